package garvavo.allcountriessimulatorsecond.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Random;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.TestDb;
import garvavo.allcountriessimulatorsecond.military.AttackUs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InternationalOrganizationsTest {
    private static final String FLAGS = "SELECT nato, odkb, obse, wto, shos, oon, gigantseven, sng, europeunited, soveteurope FROM organization";

    @Before
    @After
    public void reset() throws Exception {
        TestDb.reset();
    }

    /** Seeds the screen's dice so that the next roll of nextInt(5000) is `roll`. */
    private static void nextRoll(int roll) throws Exception {
        Field f = InternationalOrganizations.class.getDeclaredField("rand");
        f.setAccessible(true);
        long seed = 0;
        while (new Random(seed).nextInt(5000) != roll)
            seed++;
        ((Random) f.get(null)).setSeed(seed);
    }

    private static Activity open(String... sql) throws Exception {
        Activity s = TestDb.openPaused(8, sql);
        ShadowDialog.getLatestDialog().dismiss();
        return s;
    }

    /** OSCE accepts (a roll under income/100): fee paid, income lowered for good, button shows membership. */
    @Test
    public void joinOrganisation() throws Exception {
        Activity s = open("UPDATE generalinfo SET money = '1000000'");
        nextRoll(49);
        Button osce = (Button) s.findViewById(R.id.button3);
        osce.performClick();
        assertEquals(s.getString(R.string.internationalorg15), Jobs.alert());
        assertFalse(osce.isEnabled());
        assertEquals(s.getString(R.string.internationalorg11), osce.getText().toString());
        s.findViewById(R.id.button1).performClick();
        assertEquals(s.getString(R.string.internationalorg13), Jobs.alert());

        s = TestDb.reopen(s);
        assertFalse(s.findViewById(R.id.button3).isEnabled());
        assertEquals("0|0|1|1|0|1|0|0|0|0", TestDb.rows(FLAGS));
        assertEquals("850000|2000", TestDb.rows("SELECT money, plusplus FROM generalinfo"));
    }

    /** The first visit shows the tutorial once. */
    @Test
    public void firstVisitTutorial() throws Exception {
        Activity s = TestDb.openPaused(8);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        String first = ((TextView) Jobs.find(View.inflate(s, R.layout.traineinternationalorg, null), TextView.class, new ArrayList<TextView>()).get(0)).getText().toString();
        assertEquals(first, Jobs.find(d.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>()).get(0).getText().toString());
        d.dismiss();
        TestDb.reopen(s);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1", TestDb.rows("SELECT traine FROM interorgtraine"));
    }

    /**
     * Too little money pays nothing; a rejected application keeps the fee; the odds stop at
     * 1000 in 5000 however large the income.
     */
    @Test
    public void refusals() throws Exception {
        Activity s = open("UPDATE generalinfo SET money = '300000', plusplus = 200000");
        s.findViewById(R.id.button4).performClick();
        assertEquals(s.getString(R.string.internationalorg12), Jobs.alert());
        nextRoll(1000);
        s.findViewById(R.id.button8).performClick();
        assertEquals(s.getString(R.string.internationalorg16), Jobs.alert());
        s = TestDb.reopen(s);
        assertTrue(s.findViewById(R.id.button8).isEnabled());
        assertEquals("50000|200000", TestDb.rows("SELECT money, plusplus FROM generalinfo"));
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
        nextRoll(999);
        s.findViewById(R.id.button2).performClick();
        assertEquals(s.getString(R.string.internationalorg15), Jobs.alert());
        TestDb.reopen(s);
        assertEquals("0|1|0|1|0|1|0|0|0|0", TestDb.rows(FLAGS));
        assertTrue(attack.CheckCountryDogovor(1));
    }
}
