/*
 * Drives the Taxes screen through Robolectric and checks what it stores in the taxes, taxeschief
 * and generalinfo tables. Each test opens the screen from the hub with openOnTab, works seek bars,
 * radio buttons or dialog buttons, then calls leave so the screen writes its state, and reads the
 * tables back with rows. Tab 0 holds the nineteen rates with their confirm and cancel buttons. Tab
 * 1 holds the chief, the control level, the inspection and the debt actions. Reopening after leave
 * shows that each choice is read back from the database, not kept in the old screen.
 */
package garvavo.allcountriessimulatorsecond.activity;

import android.widget.RadioButton;
import android.widget.SeekBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.TestDb;

import static garvavo.allcountriessimulatorsecond.TestDb.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The Taxes screen's jobs (hub button 16): rates, chief, control level, inspection, debt. */
@RunWith(RobolectricTestRunner.class)
public class TaxesTest {
    /**
     * Every test builds on the game this rule sets up, and its inserts and updates come on top of
     * it. Several expectations assume a starting income of 5000 and a popularity of 50.
     */
    @Rule
    public final TestRule game = newPausedGameForEachTest();

    /** Opens Taxes from the hub with the clock held still and shows the tab. */
    private static Taxes openOnTab(int tab) throws Exception {
        // Hub button 16 opens Taxes; the tab is switched only after the screen exists.
        Taxes t = open(16);
        tab(t, tab);
        return t;
    }

    /**
     * The first bar's id is "seekBar" with no number and the rest are "seekBar2" to "seekBar19",
     * so the id is looked up by name. For example, i = 3 looks up "seekBar3".
     */
    private static SeekBar bar(Taxes t, int i) {
        return (SeekBar) t.findViewById(t.getResources().getIdentifier(i == 1 ? "seekBar" : "seekBar" + i,
                "id", t.getPackageName()));
    }

    /** Picks a chief in the dialog of button8: button6, button4 or button8 of dialogtaxes. */
    private static void chief(Taxes t, int button) {
        // The dialog has to be open before getLatestDialog can return it, so button8 is clicked
        // first. The button id passed in then picks the chief inside that dialog.
        t.findViewById(R.id.button8).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /**
     * rows returns the query result as text, so it is parsed to compare popularity within a
     * tolerance.
     */
    private static float popularity() {
        return Float.parseFloat(rows("SELECT popularity FROM generalinfo"));
    }

    // ---- the jobs

    @Test
    public void taxRateRaisedAndConfirmedIsStoredAndStays() throws Exception {
        Taxes t = openOnTab(0);
        bar(t, 1).setProgress(10);
        assertEquals("183/day", text(t, R.id.textView6)); // 10 x 18 x 102%
        t.findViewById(R.id.button2).performClick();
        // Confirming with button2 writes the rate at once, before the screen is left.
        assertEquals("10", rows("SELECT prybylfactory FROM taxes"));
        leave(t);
        // The new rate's 183 a day is added to the starting 5000.
        assertEquals("5183", rows("SELECT plusplus FROM generalinfo"));
        t = openOnTab(0);
        assertEquals(10, bar(t, 1).getProgress());
        // The income in brackets comes from the stored plusplus, not from the bar.
        assertEquals("0 (+5,183)", text(t, R.id.textView));
    }

    @Test
    public void chiefChosenChangesIncomeAndPopularityAndStays() throws Exception {
        // The rate is seeded before opening so that the chief's percentages work on a known
        // income.
        insert("taxes", "prybylfactory", 10); // 180 a day
        Taxes t = openOnTab(1);
        chief(t, R.id.button8);
        assertEquals("Profit: +10%", text(t, R.id.textView19));
        assertEquals("Debt recovery: +9%", text(t, R.id.textView20));
        leave(t);
        // This chief costs 15 popularity, so 50 drops to 35, as the cost column below also shows.
        assertEquals("35|5014.4", rows("SELECT popularity, plusplus FROM generalinfo"));
        // The chief's row, in column order: cost 15, profit 10, debt recovery 9, corruption 0.
        assertEquals("15|10|9|0", rows("SELECT cost, prybutok, zaborgovanist, corruption FROM taxeschief"));
        t = openOnTab(1);
        assertEquals("Profit: +10%", text(t, R.id.textView19));
        assertEquals(t.getString(R.string.taxesdesc3), text(t, R.id.textView18));
    }

    @Test
    public void paidChiefComesOnlyThroughBilling() throws Exception {
        insert("taxes", "prybylfactory", 10);
        Taxes t = openOnTab(1);
        chief(t, R.id.button9);
        assertEquals("Profit: +2%", text(t, R.id.textView19)); // the stand-in answers unpaid
        // Only after paid(t) does the same button install this chief; the first click left the
        // free chief's +2% in place.
        paid(t);
        chief(t, R.id.button9);
        // With this chief the two labels swap order: textView19 shows debt recovery and textView20
        // shows profit.
        assertEquals("Debt recovery: +50%", text(t, R.id.textView19));
        assertEquals("Profit: +50%", text(t, R.id.textView20));
        leave(t);
        // Popularity stays at 50 because this chief's cost is 0.
        assertEquals("50|5086.4", rows("SELECT popularity, plusplus FROM generalinfo"));
        assertEquals("0|50|50|0", rows("SELECT cost, prybutok, zaborgovanist, corruption FROM taxeschief"));
    }

    @Test
    public void highControlCostsPopularityCutsCorruptionAndStays() throws Exception {
        insert("taxes", "prybylfactory", 10);
        Taxes t = openOnTab(1);
        // The label is read before the change so that the two texts can be compared.
        String low = text(t, R.id.textView83);
        t.findViewById(R.id.radioButton3).performClick();
        String high = text(t, R.id.textView83);
        assertEquals("Corruption losses in the 2016 tax year: -22/day", high); // 183.6 x 25% x 97% / 2 = 22.3
        assertNotEquals(low, high);
        leave(t);
        assertEquals("2|0", rows("SELECT levelcontrol, procentkorruption FROM taxeschief")); // no inspection yet
        // The high level takes 6 popularity, so 50 becomes 44.
        assertEquals(44f, popularity(), 0.001);
        t = openOnTab(1);
        // The radio button is checked again from the stored levelcontrol of 2.
        assertTrue(((RadioButton) t.findViewById(R.id.radioButton3)).isChecked());
        assertEquals(high, text(t, R.id.textView83));
    }

    @Test
    public void inspectionAfterMoreControlBringsMoney() throws Exception {
        insert("taxes", "prybylfactory", 10);
        Taxes t = openOnTab(1);
        t.findViewById(R.id.radioButton3).performClick();
        t.findViewById(R.id.button7).performClick();
        assertEquals(t.getString(R.string.taxesinspect1) + "51", alert()); // 180 x 10 / 35
        leave(t);
        // The money gets the unrounded 1800 / 35 = 51.428..., while the alert shows only the whole
        // part.
        assertTrue(rows("SELECT money FROM generalinfo").startsWith("51.428"));
    }

    @Test
    public void courtRecoversTheDebtIntoMoneyAndResetsIt() throws Exception {
        insert("taxes", "prybylfactory", 10);
        db().execSQL("UPDATE generalinfo SET year = 2018");
        Taxes t = openOnTab(1);
        // yearly income (183.6 - 31.17) x 365 = 55,638; 730 days at 1/100000 a day
        assertEquals("Tax debt: 406", text(t, R.id.textView86));
        // button14 opens the court dialog and button22 confirms it.
        t.findViewById(R.id.button14).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button22).performClick();
        assertEquals("Tax debt: 0", text(t, R.id.textView86));
        leave(t);
        // The whole debt goes into the money.
        assertTrue(rows("SELECT money FROM generalinfo").startsWith("406.1"));
        // datelast moves to the game's current date, so the next debt is counted from there.
        assertEquals("1.1.2018", rows("SELECT datelast FROM taxeschief"));
        assertEquals("Tax debt: 0", text(openOnTab(1), R.id.textView86));
    }

    // ---- the rules: sums, refusals, branches

    @Test
    public void sumsOfAllNineteenRatesWithTheChiefsProfit() throws Exception {
        Taxes t = openOnTab(0);
        // Every rate from seekBar to seekBar19 is raised by one step.
        for (int i = 1; i <= 19; i++)
            bar(t, i).setProgress(1);
        // each step adds weight x 102%, cut to whole units: 18, 30, 43 ... 148
        assertEquals("148/day", text(t, R.id.textView6));
        t.findViewById(R.id.button2).performClick();
        // Confirming stores all nineteen columns at once.
        assertEquals("1|1|1|1|1|1|1|1|1|1|1|1|1|1|1|1|1|1|1", rows("SELECT prybylfactory, prybylpeople,"
                + " dobavlenastoimost, excise, firstregistrationauto, econalog, transneft, transgas, dobychaneftgas,"
                + " polzovaniyenedramy, zemlyanalog, radiochastotnyi, specvoda, les, selonalog, vinograd, poshlyna,"
                + " nadbavkaenergy, nadbavkagas FROM taxes"));
        tab(t, 1);
        // 152.5 x 102% less 16.975% corruption, for 365 days
        assertEquals("Expected income in the 2016 tax year: 47,138", text(t, R.id.textView84));
        leave(t);
        // a rise costs ten times its popularity: 19 x 0.0189 x 10
        assertEquals(46.4f, popularity(), 0.001);
        // The daily total of 148 is added to the starting 5000.
        assertEquals("5148", rows("SELECT plusplus FROM generalinfo"));
        t = openOnTab(0);
        // Lowering the second rate from 1 to 0 shows the rule for a cut.
        bar(t, 2).setProgress(0);
        t.findViewById(R.id.button2).performClick();
        leave(t);
        // a cut gives back the plain popularity and takes 12 x 102%
        assertEquals(46.4f + 0.0189f, popularity(), 0.001);
        // 12 x 102% = 12.24, cut to 12, so 5148 becomes 5136.
        assertEquals("5136", rows("SELECT plusplus FROM generalinfo"));
    }

    @Test
    public void refusedOrCancelledRatesGoBack() throws Exception {
        insert("taxes", "prybylfactory", 20);
        // An income of only 100 makes the cut below unaffordable.
        db().execSQL("UPDATE generalinfo SET plusplus = 100");
        Taxes t = openOnTab(0);
        bar(t, 1).setProgress(0); // -367 a day, more than the income
        t.findViewById(R.id.button2).performClick();
        // The refusal puts the bar back to the stored 20.
        assertEquals(t.getString(R.string.moneyranout), alert());
        assertEquals(20, bar(t, 1).getProgress());
        bar(t, 1).setProgress(25);
        // The cancel button also restores the stored value and hides the confirm button.
        t.findViewById(R.id.button).performClick();
        assertEquals(20, bar(t, 1).getProgress());
        assertEquals(android.view.View.GONE, t.findViewById(R.id.button2).getVisibility());
        leave(t);
        assertEquals("20", rows("SELECT prybylfactory FROM taxes"));
        // Neither the refusal nor the cancel touched income or popularity.
        assertEquals("100|50", rows("SELECT plusplus, popularity FROM generalinfo"));
    }

    @Test
    public void eachChiefRefundsTheOneBefore() throws Exception {
        insert("taxes", "prybylfactory", 100); // 1800 a day
        Taxes t = openOnTab(1);
        chief(t, R.id.button8); // +10%, 15 popularity
        chief(t, R.id.button4); // 0%, 8 popularity
        assertEquals("Debt recovery: +5%", text(t, R.id.textView19));
        assertEquals("Corruption losses: -6%", text(t, R.id.textView20));
        leave(t);
        // 50 - 15 + 15 - 8 = 42, so the first chief's 15 came back before the second chief's 8 was
        // taken.
        assertEquals("42|4964", rows("SELECT popularity, plusplus FROM generalinfo"));
        t = openOnTab(1);
        chief(t, R.id.button6); // back to the first: +2%, free
        leave(t);
        // Returning to the free chief restores both figures to the start.
        assertEquals("50|5000", rows("SELECT popularity, plusplus FROM generalinfo"));
    }

    @Test
    public void controlLevelsReplaceEachOther() throws Exception {
        // A chief row with levelcontrol 1 makes the screen start on medium without charging for
        // it.
        insert("taxeschief", "cost", 0, "description", "", "prybutok", 2, "zaborgovanist", 0,
                "corruption", 3, "levelcontrol", 1, "procentkorruption", 5, "datelast", "1.1.2016");
        Taxes t = openOnTab(1); // medium, already paid for
        // each change gives back what the old level took (3 or 6) and takes the new one's
        for (int id : new int[]{R.id.radioButton3, R.id.radioButton2, R.id.radioButton2, R.id.radioButton,
                R.id.radioButton3, R.id.radioButton})
            t.findViewById(id).performClick();
        leave(t);
        assertEquals(53f, popularity(), 0.001);
        // levelcontrol 0 is the low level; procentkorruption keeps its seeded 5.
        assertEquals("0|5", rows("SELECT levelcontrol, procentkorruption FROM taxeschief"));
    }

    @Test
    public void inspectionAfterLessControlCostsThenFindsNothing() throws Exception {
        insert("taxes", "prybylfactory", 10);
        insert("taxeschief", "cost", 0, "description", "", "prybutok", 2, "zaborgovanist", 0,
                "corruption", 3, "levelcontrol", 0, "procentkorruption", 10, "datelast", "1.1.2016");
        Taxes t = openOnTab(1);
        t.findViewById(R.id.button7).performClick();
        assertEquals(t.getString(R.string.taxesinspect2) + "-51", alert());
        // A second inspection in a row finds nothing and only shows the taxesinspect3 message.
        t.findViewById(R.id.button7).performClick();
        assertEquals(t.getString(R.string.taxesinspect3), alert());
        leave(t);
        // The money fell by the unrounded 1800 / 35.
        assertTrue(rows("SELECT money FROM generalinfo").startsWith("-51.428"));
    }

    @Test
    public void debtWriteOffAndCourtAreCappedAndCancelKeepsTheDebt() throws Exception {
        insert("taxes", "prybylfactory", 10);
        insert("taxeschief", "cost", 8, "description", "", "prybutok", 0, "zaborgovanist", 5,
                "corruption", 6, "levelcontrol", 0, "procentkorruption", 0, "datelast", "1.1.1700");
        Taxes t = openOnTab(1);
        String debt = text(t, R.id.textView86); // 316 years: more than a year's income
        t.findViewById(R.id.button13).performClick();
        // button21 closes the write-off dialog without changing the debt.
        ShadowDialog.getLatestDialog().findViewById(R.id.button21).performClick();
        assertEquals(debt, text(t, R.id.textView86));
        t.findViewById(R.id.button13).performClick();
        // button22 confirms the write-off.
        ShadowDialog.getLatestDialog().findViewById(R.id.button22).performClick();
        leave(t);
        assertEquals(53f, popularity(), 0.001); // write-off: at most +3
        // The write-off also moves datelast to the game's date.
        assertEquals("1.1.2016", rows("SELECT datelast FROM taxeschief"));
        // The old date is written back so that the court has the same large debt to recover.
        db().execSQL("UPDATE taxeschief SET datelast = '1.1.1700'");
        t = openOnTab(1);
        t.findViewById(R.id.button14).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button22).performClick();
        leave(t);
        assertEquals(48f, popularity(), 0.001); // court: at most -5
        // debt x 105%: (180 less 16.45% corruption) x 365 = 54,892 a year; 115,340 days at 1/100000
        assertEquals(66478.5, Double.parseDouble(rows("SELECT money FROM generalinfo")), 1);
    }
}
