/*
 * Checks the ecology screen: star funding, staff and salary fields with their income and
 * popularity sums, refusal of changes that leave negative income, and the statistics tab. Staff
 * and salary edits apply as soon as they are typed, with no confirm step. Each test then reopens
 * screen 1 and reads ecologyrating and generalinfo rows.
 */
package garvavo.allcountriessimulatorsecond.activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garvavo.allcountriessimulatorsecond.R;

import static garvavo.allcountriessimulatorsecond.TestDb.*;
import static org.junit.Assert.assertEquals;

/** Ecology: funding, staff and salary (its rules, tested here for all screens), statistics. */
@RunWith(RobolectricTestRunner.class)
public class EcologyTest {
    @Rule
    public final TestRule game = newPausedGameForEachTest();

    @Test
    public void fundEcology() throws Exception {
        // One nadry star costs 750 a day: income 5000 - 750 = 4250, popularity 50 to 50.2.
        assertOneStarFunding(1, R.id.ratingBar8, "-750/day",
                "SELECT nadry, plusplus, round(popularity, 3) FROM ecologyrating, generalinfo", "1|4250|50.2");
    }

    @Test
    public void setStaffAndSalary() throws Exception {
        Ecology e = open(1);
        // Tapping this control raises staff from 0 to 100.
        tap(e, R.id.edittext2);
        assertEquals("100", text(e, R.id.textView273));
        type(e, R.id.textView274, "8000");
        // The row is already written before reopening, so edits apply at once.
        assertEquals("100|8000", rows("SELECT sotrudniky, salary FROM ecologyrating"));
        e = reopenFromHub(e, 1);
        assertEquals("100", text(e, R.id.textView273));
        assertEquals("8000", text(e, R.id.textView274));
        // 5000 - 100 × (8000 / 80) / 600 = 4983.33.
        assertEquals("4983.33|60.667", rows("SELECT round(plusplus, 2), round(popularity, 3) FROM generalinfo"));
    }

    /** Staff moves income by whole salary/80 steps, salary by exact ones; a cut costs 5x popularity. */
    @Test
    public void staffAndSalarySums() throws Exception {
        insert("ecologyrating", "sotrudniky", 1000, "salary", 8050);
        Ecology e = open(1);
        // This control lowers staff by 100, from 1000 to 900.
        tap(e, R.id.edittext1);
        assertEquals("900", text(e, R.id.textView273));
        // 100 * (8050 / 80 = 100) / 600 = 16.667; popularity -100 / 3000 * 5 * 0.25
        type(e, R.id.textView274, "8130");
        // 900 * (-80 / 80f) / 600 = -1.5; popularity +80 / 3000 * 4
        reopenFromHub(e, 1);
        // Income 5000 + 16.667 - 1.5 = 5015.17; popularity 50 - 0.042 + 0.107 = 50.065.
        assertEquals("900|8130|5015.17|50.065", rows(
                "SELECT sotrudniky, salary, round(plusplus, 2), round(popularity, 3) FROM ecologyrating, generalinfo"));
    }

    /** A change that makes income negative is refused with the income it would give; zero is allowed. */
    @Test
    public void changeTheIncomeCannotPayIsRefusedAndRestored() throws Exception {
        db().execSQL("UPDATE generalinfo SET plusplus = 10");
        insert("ecologyrating", "sotrudniky", 600, "salary", 8000);
        Ecology e = open(1);
        // The rise costs 600 × (1000 / 80) / 600 = 12.5, so income 10 - 12.5 = -2.5, reported as
        // -2.
        type(e, R.id.textView274, "9000");
        assertEquals(e.getString(R.string.moneyranout) + "\nYour income would be -2 per day", alert());
        // The field and the row both keep the old 8000.
        assertEquals("8000", text(e, R.id.textView274));
        assertEquals("8000", rows("SELECT salary FROM ecologyrating"));
        // A rise to 8800 costs exactly 10, leaving income at 0, which is accepted.
        type(e, R.id.textView274, "8800");
        reopenFromHub(e, 1);
        assertEquals("8800|0", rows("SELECT salary, plusplus FROM ecologyrating, generalinfo"));
    }

    /** An emptied staff field means no staff: their cost comes back in whole units. */
    @Test
    public void emptyStaffFieldMeansNoStaff() throws Exception {
        insert("ecologyrating", "sotrudniky", 1000, "salary", 8000);
        Ecology e = open(1);
        type(e, R.id.textView273, "");
        reopenFromHub(e, 1);
        // 1000 × (8000 / 80) / 600 = 166.67 comes back, yet income ends at 5166, in whole units.
        assertEquals("0|5166|49.917", rows(
                "SELECT sotrudniky, plusplus, round(popularity, 3) FROM ecologyrating, generalinfo"));
    }

    @Test
    public void readEnvironmentalStatistics() throws Exception {
        // twice the starting population doubles every figure
        db().execSQL("UPDATE generalinfo SET population = '69312064'");
        Ecology e = open(1);
        tab(e, 1);
        assertEquals("12.1 million m³", text(e, R.id.textView277));
        assertEquals("High", text(e, R.id.textView128));
        assertEquals("18,800  thousand ha", text(e, R.id.textView129));
        tab(e, 0);
        // Back on the first tab, staff is set to 17328 before the statistics are read again.
        type(e, R.id.textView273, "17328");
        e = reopenFromHub(e, 1);
        tab(e, 1);
        // With staff, the figure falls from 12.1 to 9.1 and the level from High to Medium.
        assertEquals("9.1 million m³", text(e, R.id.textView277));
        assertEquals("Medium", text(e, R.id.textView128));
    }
}
