/*
 * Drives the international organizations screen, index 8, with its static Random seeded through
 * reflection so that each application's outcome is fixed in advance. A test sets money and income
 * with SQL, clicks a membership button and reads the alert. It then destroys and reopens the
 * screen to check what persisted: the ten membership flags in FLAGS order, and the money and
 * income in generalinfo.
 */
package garvavo.allcountriessimulatorsecond.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Random;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.TestDb;
import garvavo.allcountriessimulatorsecond.military.AttackUs;

import static garvavo.allcountriessimulatorsecond.TestDb.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InternationalOrganizationsTest {
    /**
     * Expected strings follow this column order, so "0|0|1|1|0|1|0|0|0|0" marks obse, wto and oon.
     */
    private static final String FLAGS = "SELECT nato, odkb, obse, wto, shos, oon, gigantseven, sng, europeunited, soveteurope FROM organization";

    @Rule
    public final TestRule reset = resetAroundEachTest();

    /** Seeds the screen's dice so that the next roll of nextInt(5000) is `roll`. */
    private static void nextRoll(int roll) throws Exception {
        // The field is read with get(null), so it is static, and one seed steers the screen's next
        // roll.
        Field f = InternationalOrganizations.class.getDeclaredField("rand");
        f.setAccessible(true);
        // Random is deterministic per seed: the first seed from 0 whose first nextInt(5000) equals
        // roll makes the screen draw that roll next.
        long seed = 0;
        while (new Random(seed).nextInt(5000) != roll)
            seed++;
        ((Random) f.get(null)).setSeed(seed);
    }

    private static Activity open(String... sql) throws Exception {
        Activity s = openPaused(8, sql);
        // Closes the first-visit tutorial so that closeAlert later reads the screen's own answer.
        ShadowDialog.getLatestDialog().dismiss();
        return s;
    }

    /** OSCE accepts (a roll under income/100): fee paid, income lowered for good, button shows membership. */
    @Test
    public void joinOrganisation() throws Exception {
        Activity s = open("UPDATE generalinfo SET money = '1000000'");
        // Roll 49 is under 5000/100 = 50, the highest roll that still accepts at an income of
        // 5000.
        nextRoll(49);
        Button osce = (Button) s.findViewById(R.id.button3);
        osce.performClick();
        assertEquals(s.getString(R.string.internationalorg15), closeAlert());
        assertFalse(osce.isEnabled());
        assertEquals(s.getString(R.string.internationalorg11), osce.getText().toString());
        s.findViewById(R.id.button1).performClick();
        assertEquals(s.getString(R.string.internationalorg13), closeAlert());

        s = destroyAndReopen(s);
        assertFalse(s.findViewById(R.id.button3).isEnabled());
        assertEquals("0|0|1|1|0|1|0|0|0|0", rows(FLAGS));
        // Money fell by the 150,000 fee and income from 5000 to 2000; button1's answer changed
        // neither.
        assertEquals("850000|2000", rows("SELECT money, plusplus FROM generalinfo"));
    }

    /** The first visit shows the tutorial once. */
    @Test
    public void firstVisitTutorial() throws Exception {
        Activity s = openPaused(8);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(firstText(View.inflate(s, R.layout.traineinternationalorg, null)), firstText(d.getWindow().getDecorView()));
        d.dismiss();
        destroyAndReopen(s);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1", rows("SELECT traine FROM interorgtraine"));
    }

    /**
     * Too little money pays nothing; a rejected application keeps the fee; the odds stop at
     * 1000 in 5000 however large the income.
     */
    @Test
    public void refusals() throws Exception {
        Activity s = open("UPDATE generalinfo SET money = '300000', plusplus = 200000");
        s.findViewById(R.id.button4).performClick();
        assertEquals(s.getString(R.string.internationalorg12), closeAlert());
        // An income of 200,000 would give 2000 chances in 5000, but with the cap at 1000 this roll
        // of 1000 is refused.
        nextRoll(1000);
        s.findViewById(R.id.button8).performClick();
        assertEquals(s.getString(R.string.internationalorg16), closeAlert());
        s = destroyAndReopen(s);
        assertTrue(s.findViewById(R.id.button8).isEnabled());
        // 300,000 less 250,000 leaves 50,000: the fee stays paid although the application failed,
        // and income is untouched.
        assertEquals("50000|200000", rows("SELECT money, plusplus FROM generalinfo"));
    }

    /** A new game is in the WTO and the UN; joining CSTO brings allies against an attack. */
    @Test
    public void membershipsAndDefence() throws Exception {
        Activity s = open("UPDATE generalinfo SET money = '1000000', plusplus = 100000");
        assertFalse(s.findViewById(R.id.button5).isEnabled());
        assertFalse(s.findViewById(R.id.button7).isEnabled());
        assertTrue(s.findViewById(R.id.button2).isEnabled());
        AttackUs attack = new AttackUs(s, null);
        assertFalse(attack.CheckCountryDogovor(1));
        // At an income of 100,000 the odds reach the cap, and 999 is the highest roll under 1000.
        nextRoll(999);
        s.findViewById(R.id.button2).performClick();
        assertEquals(s.getString(R.string.internationalorg15), closeAlert());
        destroyAndReopen(s);
        assertEquals("0|1|0|1|0|1|0|0|0|0", rows(FLAGS));
        // The same AttackUs object now answers true, so its check is not fixed when the object is
        // built.
        assertTrue(attack.CheckCountryDogovor(1));
    }
}
