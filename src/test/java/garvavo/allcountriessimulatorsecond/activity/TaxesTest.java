package garvavo.allcountriessimulatorsecond.activity;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.TestDb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Taxes screen's jobs (hub button 16): rates, chief, control level, inspection, debt. */
@RunWith(RobolectricTestRunner.class)
public class TaxesTest {
    private MainActivity m_Main;
    private final List<ActivityController<Taxes>> m_Screens = new ArrayList<>();

    @Before
    public void start() throws Exception {
        TestDb.reset();
        m_Main = TestDb.newGame(0);
        TestDb.db().execSQL("UPDATE generalinfo SET buttonindex = 1");
    }

    @After
    public void end() throws Exception {
        for (ActivityController<Taxes> c : m_Screens)
            c.pause();
        m_Screens.clear();
        TestDb.reset();
    }

    /** Opens Taxes from the hub with the clock held still and shows the tab. */
    private Taxes open(int tab) {
        ((LinearLayout) m_Main.findViewById(R.id.hubbuttons)).getChildAt(16).performClick();
        ActivityController<Taxes> c = Robolectric.buildActivity(Taxes.class,
                shadowOf(m_Main).getNextStartedActivity()).setup();
        m_Screens.add(c);
        ((TabHost) c.get().findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        return c.get();
    }

    /** Leaves the open screen: the system pauses it, which saves. */
    private void leave() {
        m_Screens.remove(0).pause();
    }

    private static String text(Taxes t, int id) {
        return ((TextView) t.findViewById(id)).getText().toString();
    }

    private static SeekBar bar(Taxes t, int i) {
        return (SeekBar) t.findViewById(t.getResources().getIdentifier(i == 1 ? "seekBar" : "seekBar" + i,
                "id", t.getPackageName()));
    }

    /** Picks a chief in the dialog of button8: button6, button4 or button8 of dialogtaxes. */
    private static void chief(Taxes t, int button) {
        t.findViewById(R.id.button8).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static float popularity() {
        return Float.parseFloat(TestDb.rows("SELECT popularity FROM generalinfo"));
    }

    // ---- the jobs

    @Test
    public void taxRateRaisedAndConfirmedIsStoredAndStays() {
        Taxes t = open(0);
        bar(t, 1).setProgress(10);
        assertEquals("183/day", text(t, R.id.textView6)); // 10 x 18 x 102%
        t.findViewById(R.id.button2).performClick();
        assertEquals("10", TestDb.rows("SELECT prybylfactory FROM taxes"));
        leave();
        assertEquals("5183", TestDb.rows("SELECT plusplus FROM generalinfo"));
        t = open(0);
        assertEquals(10, bar(t, 1).getProgress());
        assertEquals("0 (+5,183)", text(t, R.id.textView));
    }

    @Test
    public void chiefChosenChangesIncomeAndPopularityAndStays() {
        TestDb.insert("taxes", "prybylfactory", 10); // 180 a day
        Taxes t = open(1);
        chief(t, R.id.button8);
        assertEquals("Profit: +10%", text(t, R.id.textView19));
        assertEquals("Debt recovery: +9%", text(t, R.id.textView20));
        leave();
        assertEquals("35|5014.4", TestDb.rows("SELECT popularity, plusplus FROM generalinfo"));
        assertEquals("15|10|9|0", TestDb.rows("SELECT cost, prybutok, zaborgovanist, corruption FROM taxeschief"));
        t = open(1);
        assertEquals("Profit: +10%", text(t, R.id.textView19));
        assertEquals(t.getString(R.string.taxesdesc3), text(t, R.id.textView18));
    }

    @Test
    public void paidChiefComesOnlyThroughBilling() throws Exception {
        TestDb.insert("taxes", "prybylfactory", 10);
        Taxes t = open(1);
        chief(t, R.id.button9);
        assertEquals("Profit: +2%", text(t, R.id.textView19)); // the stand-in answers unpaid
        ShopTest.paid(t);
        chief(t, R.id.button9);
        assertEquals("Debt recovery: +50%", text(t, R.id.textView19));
        assertEquals("Profit: +50%", text(t, R.id.textView20));
        leave();
        assertEquals("50|5086.4", TestDb.rows("SELECT popularity, plusplus FROM generalinfo"));
        assertEquals("0|50|50|0", TestDb.rows("SELECT cost, prybutok, zaborgovanist, corruption FROM taxeschief"));
    }

    @Test
    public void highControlCostsPopularityCutsCorruptionAndStays() {
        TestDb.insert("taxes", "prybylfactory", 10);
        Taxes t = open(1);
        String low = text(t, R.id.textView83);
        t.findViewById(R.id.radioButton3).performClick();
        String high = text(t, R.id.textView83);
        assertEquals("Corruption losses in the 2016 tax year: -22/day", high); // 183.6 x 25% x 97% / 2 = 22.3
        assertNotEquals(low, high);
        leave();
        assertEquals("2|10", TestDb.rows("SELECT levelcontrol, procentkorruption FROM taxeschief"));
        assertEquals(44f, popularity(), 0.001);
        t = open(1);
        assertTrue(((RadioButton) t.findViewById(R.id.radioButton3)).isChecked());
        assertEquals(high, text(t, R.id.textView83));
    }

    @Test
    public void inspectionAfterMoreControlBringsMoney() {
        TestDb.insert("taxes", "prybylfactory", 10);
        Taxes t = open(1);
        t.findViewById(R.id.radioButton3).performClick();
        t.findViewById(R.id.button7).performClick();
        assertEquals(t.getString(R.string.taxesinspect1) + "51", message()); // 180 x 10 / 35
        leave();
        assertTrue(TestDb.rows("SELECT money FROM generalinfo").startsWith("51.428"));
    }

    @Test
    public void courtRecoversTheDebtIntoMoneyAndResetsIt() {
        TestDb.insert("taxes", "prybylfactory", 10);
        TestDb.db().execSQL("UPDATE generalinfo SET year = 2018");
        Taxes t = open(1);
        // yearly income (183.6 - 31.17) x 365 = 55,638; 730 days at 1/100000 a day
        assertEquals("Tax debt: 406", text(t, R.id.textView86));
        t.findViewById(R.id.button14).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button22).performClick();
        assertEquals("Tax debt: 0", text(t, R.id.textView86));
        leave();
        assertTrue(TestDb.rows("SELECT money FROM generalinfo").startsWith("406.1"));
        assertEquals("1.1.2018", TestDb.rows("SELECT datelast FROM taxeschief"));
        assertEquals("Tax debt: 0", text(open(1), R.id.textView86));
    }

    // ---- the rules: sums, refusals, branches

    @Test
    public void sumsOfAllNineteenRatesWithTheChiefsProfit() {
        Taxes t = open(0);
        for (int i = 1; i <= 19; i++)
            bar(t, i).setProgress(1);
        // each step adds weight x 102%, cut to whole units: 18, 30, 43 ... 148
        assertEquals("148/day", text(t, R.id.textView6));
        t.findViewById(R.id.button2).performClick();
        assertEquals("1|1|1|1|1|1|1|1|1|1|1|1|1|1|1|1|1|1|1", TestDb.rows("SELECT prybylfactory, prybylpeople,"
                + " dobavlenastoimost, excise, firstregistrationauto, econalog, transneft, transgas, dobychaneftgas,"
                + " polzovaniyenedramy, zemlyanalog, radiochastotnyi, specvoda, les, selonalog, vinograd, poshlyna,"
                + " nadbavkaenergy, nadbavkagas FROM taxes"));
        ((TabHost) t.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // 152.5 x 102% less 16.975% corruption, for 365 days
        assertEquals("Expected income in the 2016 tax year: 47,138", text(t, R.id.textView84));
        leave();
        // a rise costs ten times its popularity: 19 x 0.0189 x 10
        assertEquals(46.4f, popularity(), 0.001);
        assertEquals("5148", TestDb.rows("SELECT plusplus FROM generalinfo"));
        t = open(0);
        bar(t, 2).setProgress(0);
        t.findViewById(R.id.button2).performClick();
        leave();
        // a cut gives back the plain popularity and takes 12 x 102%
        assertEquals(46.4f + 0.0189f, popularity(), 0.001);
        assertEquals("5136", TestDb.rows("SELECT plusplus FROM generalinfo"));
    }

    @Test
    public void refusedOrCancelledRatesGoBack() {
        TestDb.insert("taxes", "prybylfactory", 20);
        TestDb.db().execSQL("UPDATE generalinfo SET plusplus = 100");
        Taxes t = open(0);
        bar(t, 1).setProgress(0); // -367 a day, more than the income
        t.findViewById(R.id.button2).performClick();
        assertEquals(t.getString(R.string.moneyranout), message());
        assertEquals(20, bar(t, 1).getProgress());
        bar(t, 1).setProgress(25);
        t.findViewById(R.id.button).performClick();
        assertEquals(20, bar(t, 1).getProgress());
        assertEquals(android.view.View.GONE, t.findViewById(R.id.button2).getVisibility());
        leave();
        assertEquals("20", TestDb.rows("SELECT prybylfactory FROM taxes"));
        assertEquals("100|50", TestDb.rows("SELECT plusplus, popularity FROM generalinfo"));
    }

    @Test
    public void eachChiefRefundsTheOneBefore() {
        TestDb.insert("taxes", "prybylfactory", 100); // 1800 a day
        Taxes t = open(1);
        chief(t, R.id.button8); // +10%, 15 popularity
        chief(t, R.id.button4); // 0%, 8 popularity
        assertEquals("Debt recovery: +5%", text(t, R.id.textView19));
        assertEquals("Corruption losses: -6%", text(t, R.id.textView20));
        leave();
        assertEquals("42|4964", TestDb.rows("SELECT popularity, plusplus FROM generalinfo"));
        t = open(1);
        chief(t, R.id.button6); // back to the first: +2%, free
        leave();
        assertEquals("50|5000", TestDb.rows("SELECT popularity, plusplus FROM generalinfo"));
    }

    @Test
    public void controlLevelsReplaceEachOther() {
        TestDb.insert("taxeschief", "cost", 0, "description", "", "prybutok", 2, "zaborgovanist", 0,
                "corruption", 3, "levelcontrol", 1, "procentkorruption", 5, "datelast", "1.1.2016");
        Taxes t = open(1); // medium, already paid for
        // each change gives back what the old level took (3 or 6) and takes the new one's
        for (int id : new int[]{R.id.radioButton3, R.id.radioButton2, R.id.radioButton2, R.id.radioButton,
                R.id.radioButton3, R.id.radioButton})
            t.findViewById(id).performClick();
        leave();
        assertEquals(53f, popularity(), 0.001);
        assertEquals("0|0", TestDb.rows("SELECT levelcontrol, procentkorruption FROM taxeschief"));
    }

    @Test
    public void inspectionAfterLessControlCostsThenFindsNothing() {
        TestDb.insert("taxes", "prybylfactory", 10);
        TestDb.insert("taxeschief", "cost", 0, "description", "", "prybutok", 2, "zaborgovanist", 0,
                "corruption", 3, "levelcontrol", 0, "procentkorruption", 10, "datelast", "1.1.2016");
        Taxes t = open(1);
        t.findViewById(R.id.button7).performClick();
        assertEquals(t.getString(R.string.taxesinspect2) + "-51", message());
        t.findViewById(R.id.button7).performClick();
        assertEquals(t.getString(R.string.taxesinspect3), message());
        leave();
        assertTrue(TestDb.rows("SELECT money FROM generalinfo").startsWith("-51.428"));
    }

    @Test
    public void debtWriteOffAndCourtAreCappedAndCancelKeepsTheDebt() {
        TestDb.insert("taxes", "prybylfactory", 10);
        TestDb.insert("taxeschief", "cost", 8, "description", "", "prybutok", 0, "zaborgovanist", 5,
                "corruption", 6, "levelcontrol", 0, "procentkorruption", 0, "datelast", "1.1.1700");
        Taxes t = open(1);
        String debt = text(t, R.id.textView86); // 316 years: more than a year's income
        t.findViewById(R.id.button13).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button21).performClick();
        assertEquals(debt, text(t, R.id.textView86));
        t.findViewById(R.id.button13).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button22).performClick();
        leave();
        assertEquals(53f, popularity(), 0.001); // write-off: at most +3
        assertEquals("1.1.2016", TestDb.rows("SELECT datelast FROM taxeschief"));
        TestDb.db().execSQL("UPDATE taxeschief SET datelast = '1.1.1700'");
        t = open(1);
        t.findViewById(R.id.button14).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button22).performClick();
        leave();
        assertEquals(48f, popularity(), 0.001); // court: at most -5
        // debt x 105%: (180 less 16.45% corruption) x 365 = 54,892 a year; 115,340 days at 1/100000
        assertEquals(66478.5, Double.parseDouble(TestDb.rows("SELECT money FROM generalinfo")), 1);
    }
}
