/*
 * Drives the Work screen, opened with openPaused(17), and checks the workrating and generalinfo
 * tables. Star bars fund programmes and are confirmed with button2. Plus/minus buttons and two
 * text fields set the unemployment benefit and how long it lasts, and another pair steps the
 * working week. Each test seeds workrating with SQL if it needs to, makes its changes, then leaves
 * so that income and popularity can be read back through incomeAndPopularity. A refusal shows an
 * alert and keeps the stored value.
 */
package garvavo.allcountriessimulatorsecond.activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.TestDb;

import static garvavo.allcountriessimulatorsecond.TestDb.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Work's jobs: funding, unemployment benefit and the working week. Afghanistan's 34,656,032
 * people give 1,050,183 unemployed and 1,690,538 workers.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkTest {
    /**
     * Because of this rule, a test that reopens through openPaused starts again from the SQL it
     * passes.
     */
    @Rule
    public final TestRule reset = resetAroundEachTest();

    @Test
    public void fundLabourProgrammes() throws Exception {
        Work s = openPaused(17);
        rate(s, R.id.ratingBar, 5);
        // The cost of five stars shows as a daily loss before anything is confirmed.
        assertEquals("-3,500/" + s.getString(R.string.day3), text(s, R.id.textView6));
        s.findViewById(R.id.button2).performClick();
        // the mistake: full labour assistance, which the 1,500 left cannot pay
        rate(s, R.id.ratingBar1, 5);
        s.findViewById(R.id.button2).performClick();
        assertEquals(s.getString(R.string.moneyranout), alert());
        // The refused bar falls back to its stored 0 stars.
        assertEquals(0f, stars(s, R.id.ratingBar1), 0f);
        s = reopenFromHub(s, 17);
        assertEquals(5f, stars(s, R.id.ratingBar), 0f);
        // 5000 - 3500 leaves 1,500 a day, shown in brackets next to the money.
        assertEquals("0 (+1,500)", text(s, R.id.textView));
        assertEquals("5|0", rows("SELECT sluzhbaz, helptrud FROM workrating"));
    }

    @Test
    public void setUnemploymentBenefit() throws Exception {
        Work s = openPaused(17);
        // The two taps raise the benefit to 50 and its length to 1, as the table check below
        // shows.
        tap(s, R.id.plusminus2);
        tap(s, R.id.plusminus4);
        // the mistake: a benefit the income cannot pay
        type(s, R.id.textView294, "1000000");
        assertTrue(alert().startsWith(s.getString(R.string.moneyranout) + "\n" + s.getString(R.string.descmoney)));
        // The refused value is replaced by the stored 50.
        assertEquals("50", text(s, R.id.textView294));
        assertEquals("50|1", rows("SELECT razmerposob, dlitelposob FROM workrating"));
        s = reopenFromHub(s, 17);
        assertEquals("50", text(s, R.id.textView294));
        assertEquals("1", text(s, R.id.textView295));
        // 50 costs 50 / 80 x 1,050,183 / 6,000 and earns 50 / 30; a day more costs 16 and earns 1.25
        leave(s);
        // 5000 - 109.39 - 16 = 4874.61, and 50 + 1.667 + 1.25 = 52.917.
        assertEquals("4874.6059|52.9167", incomeAndPopularity());
    }

    @Test
    public void setTheWorkingWeek() throws Exception {
        Work s = openPaused(17);
        // One tap raises the week by one hour.
        s.findViewById(R.id.plusminus6).performClick();
        assertEquals("1", text(s, R.id.textView204));
        // the mistake: shorter than 30 hours
        s.findViewById(R.id.plusminus5).performClick();
        assertEquals(s.getString(R.string.work1), alert());
        s = reopenFromHub(s, 17);
        assertEquals("1", text(s, R.id.textView204));
        assertEquals("1", rows("SELECT prodolzhytelnost FROM workrating"));
        // an hour more brings 1,690,538 x 1 / 50,000 / 5 and costs 5
        leave(s);
        // 5000 + 6.7622, and popularity 50 - 5.
        assertEquals("5006.7622|45.0", incomeAndPopularity());
    }

    @Test
    public void benefitCutsSaveAndCostFivefoldPopularity() throws Exception {
        Work s = openPaused(17, "INSERT INTO workrating (razmerposob, dlitelposob, prodolzhytelnost) VALUES (100, 2, 40)");
        // a day less at 100 saves (long) (1,050,183 x 100 / 80 / 40,000) = 32 and costs 1.25 x 5
        tap(s, R.id.plusminus3);
        // 50 less saves 109.394 and costs 50 / 30 x 5
        tap(s, R.id.plusminus1);
        // Both cuts are stored in the table at once.
        assertEquals("50|1", rows("SELECT razmerposob, dlitelposob FROM workrating"));
        leave(s);
        // 5000 + 32 + 109.394 = 5141.394; 50 - 6.25 - 8.333 = 35.417, which is five times the
        // plain popularity.
        assertEquals("5141.3941|35.4167", incomeAndPopularity());
    }

    @Test
    public void anEmptyBenefitFieldRefundsItsWholeCostAndCutsPopularity() throws Exception {
        Work s = openPaused(17, "INSERT INTO workrating (razmerposob, dlitelposob, prodolzhytelnost) VALUES (100, 2, 40)");
        // a cut to 0 days refunds 2 x 32.818 and costs 2 x 1.25; a cut to 0 refunds 218.788 and costs 100 / 30
        type(s, R.id.textView295, "");
        type(s, R.id.textView294, "");
        // Clearing either field stores 0.
        assertEquals("0|0", rows("SELECT razmerposob, dlitelposob FROM workrating"));
        leave(s);
        // 5000 + 65.636 + 218.788 = 5284.424; 50 - 2.5 - 3.333 = 44.167, the plain popularity
        // without the fivefold factor.
        assertEquals("5284.4246|44.1667", incomeAndPopularity());
    }

    @Test
    public void shorteningIsPricedAndTheWeekStopsAt60() throws Exception {
        // an hour less costs 1,690,538 x 40 / 50,000 / 5 and earns 1.25
        Work s = openPaused(17, "INSERT INTO workrating (prodolzhytelnost) VALUES (40)");
        s.findViewById(R.id.plusminus5).performClick();
        assertEquals("39", text(s, R.id.textView204));
        leave(s);
        // 5000 - 270.486 = 4729.514, and 50 + 1.25.
        assertEquals("4729.5139|51.25", incomeAndPopularity());
        // With an income of only 100, the same 270 a day cannot be paid.
        s = openPaused(17, "INSERT INTO workrating (prodolzhytelnost) VALUES (40)", "UPDATE generalinfo SET plusplus = 100");
        s.findViewById(R.id.plusminus5).performClick();
        assertTrue(alert().startsWith(s.getString(R.string.moneyranout)));
        assertEquals("40", text(s, R.id.textView204));
        leave(s);
        // At 60 hours, the plus button is refused with the work2 message and the week stays at 60.
        s = openPaused(17, "INSERT INTO workrating (prodolzhytelnost) VALUES (60)");
        s.findViewById(R.id.plusminus6).performClick();
        assertEquals(s.getString(R.string.work2), alert());
        assertEquals("60", text(s, R.id.textView204));
        assertEquals("60", rows("SELECT prodolzhytelnost FROM workrating"));
    }

    @Test
    public void aCutSavesItsCostAndCosts24foldPopularity() throws Exception {
        Work s = openPaused(17, "INSERT INTO workrating (sluzhbaz) VALUES (2)");
        rate(s, R.id.ratingBar, 1);
        s.findViewById(R.id.button2).performClick();
        leave(s);
        // Going from 2 stars to 1 saves 700, so 5000 becomes 5700, and costs 7.2 popularity, so 50
        // becomes 42.8.
        assertEquals("5700.0|42.8", incomeAndPopularity());
    }
}
