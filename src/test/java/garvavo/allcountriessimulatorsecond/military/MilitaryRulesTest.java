/*
 * Tests GeneralStaffArmy's stock and power, AttackUs's choice of attackers and its battle outcome,
 * and WarBetweenCountry's war between two other countries. setUp resets the database, builds a
 * Robolectric activity and loads the army for 2 January 2016, and tearDown resets the database
 * again. The same army object is passed to AttackUs and WarBetweenCountry, so calling UpdateData
 * after a table change alters the power they use. Random outcomes are fixed by replacing m_Random
 * with a FixedRandom holding chosen values.
 */
package garvavo.allcountriessimulatorsecond.military;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import garvavo.allcountriessimulatorsecond.FixedRandom;
import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.TestDb;
import garvavo.allcountriessimulatorsecond.servicefunctions.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Our army's stock, an attack on us (country 0, Afghanistan) and wars between others. */
@RunWith(RobolectricTestRunner.class)
public class MilitaryRulesTest {
    private static final int BHUTAN = 14, ARMENIA = 5, USA = 155;
    private Activity m_A;
    private GeneralStaffArmy m_Army;

    @Before
    public void setUp() throws Exception {
        TestDb.reset();
        m_A = Robolectric.buildActivity(Activity.class).setup().get();
        m_Army = new GeneralStaffArmy(m_A);
        // On an empty stock this call writes the starting row that the first test reads back.
        m_Army.UpdateData(2, 1, 2016);
    }

    @After
    public void tearDown() throws Exception {
        TestDb.reset();
    }

    @Test
    public void theArmyIsReadFromTheStockAfterAnEmptyStockGetsTheStart() {
        long start = m_Army.GetArmyPower();
        // There is exactly one stock row, holding the starting amounts.
        assertEquals("1|200000|2110|0", TestDb.rows("SELECT count(*), amountfortautomat, amounttank, amountarmyapl FROM generalstafsecond"));
        assertEquals("a country as rich as ours starts as strong", start, m_Army.GetCountryPower(0));
        TestDb.db().execSQL("UPDATE generalstafsecond SET amounttank = amounttank + 100000, amountarmyapl = 2");
        // A second UpdateData reads the changed row back rather than writing the start again.
        m_Army.UpdateData(3, 1, 2016);
        assertEquals(2110 + 100000, m_Army.m_Amount[10]);
        // Each added tank adds 100 to the power and each amountarmyapl unit adds 3000, so the rise
        // is 10000000 + 6000.
        assertEquals(start + 100000L * 100 + 2 * 3000, m_Army.GetArmyPower());
    }

    @Test
    public void onlyAnotherCountryHalfAsStrongAttacksAndAnAllianceDefends() {
        AttackUs attack = new AttackUs(m_A, m_Army);
        assertFalse(attack.CheckCountryIs(0));
        // BHUTAN is rejected and ARMENIA accepted, and our own index 0 never qualifies.
        assertFalse(attack.CheckCountryIs(BHUTAN));
        assertTrue(attack.CheckCountryIs(ARMENIA));
        assertFalse(attack.CheckCountryDogovor(USA));
        // Once odkb is set to 1, the check for USA turns true.
        TestDb.insert("organization", "nato", 0, "odkb", 1);
        assertTrue(attack.CheckCountryDogovor(USA));
    }

    @Test
    public void weWinWithOurShareOfBothArmiesAndLoseMorePeopleWhenLosing() {
        AttackUs attack = new AttackUs(m_A, m_Army);
        float people = Float.parseFloat(MyApplication.m_Population[0]);
        long our = m_Army.GetArmyPower(), their = m_Army.GetCountryPower(ARMENIA);
        // The share is their power over both armies. A draw equal to the share wins, and the next
        // smaller float loses, so the boundary counts as a win.
        double share = their / (double) (our + their);
        attack.m_Random = new FixedRandom(0f, share, 0);
        assertTrue(attack.AttackCountry(ARMENIA));
        // The dead are truncated to an int: people * 0.002 * share on a win, and 0.01 on a loss.
        assertEquals((int) (people * 0.002 * share), attack.GetPeopleDiedForWin());
        attack.m_Random = new FixedRandom(0f, Math.nextDown(share), 0);
        assertFalse(attack.AttackCountry(ARMENIA));
        assertEquals((int) (people * 0.01 * share), attack.GetPeopleDiedForLose());
        // a stronger army of ours wins where it lost, with fewer dead
        TestDb.db().execSQL("UPDATE generalstafsecond SET amountarmyaircraftcarrier = 100");
        m_Army.UpdateData(3, 1, 2016);
        assertTrue(attack.AttackCountry(ARMENIA));
        assertTrue(attack.GetPeopleDiedForWin() < (int) (people * 0.002 * share));
    }

    @Test
    public void aWarIsBetweenTwoOtherCountriesAndTheStrongerShareWins() {
        WarBetweenCountry war = new WarBetweenCountry(m_A, m_Army);
        // With all-zero draws, CheckCountry rejects the picked pair.
        war.m_Random = new FixedRandom(0f, 0, 0);
        war.FindCountryForAttack();
        assertFalse("we are never attacked here", war.CheckCountry());
        // These draws lead to a war in which the dialog names USA and ARMENIA.
        war.m_Random = new FixedRandom(0f, 0.999, ARMENIA, 0, ARMENIA, USA);
        war.FindCountryForAttack();
        assertTrue(war.CheckCountry());
        // The test runs these steps in this order before reading the dialog: indices, army data,
        // simulation and then display.
        war.FindIndexCountry();
        war.GetDataForArmy();
        war.SimulateAttack();
        war.ShowDialog();
        Dialog d = ShadowDialog.getLatestDialog();
        String[] names = m_A.getResources().getStringArray(R.array.country);
        // USA is named first in the opening line and alone in the result line.
        assertEquals(String.format(m_A.getString(R.string.warbetween2), names[USA], names[ARMENIA]), text(d, R.id.textView230));
        assertEquals(String.format(m_A.getString(R.string.warbetween3), names[USA]), text(d, R.id.textView232));
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView in the dialog.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
