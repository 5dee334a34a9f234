/*
 * Exercises the security service screen, which every test opens through start as hub button 14 in
 * a paused new game, in some tests after seeding a securerating row. Controls are driven with
 * rate, type and tap. Each outcome is checked on the screen, in the securerating or
 * securityservicesecond table, and, after leave, in the income and popularity the game keeps.
 * Overspending expects the moneyranout alert and leaves the previous value in place.
 */
package garvavo.allcountriessimulatorsecond.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

/** SecurityService's jobs: funding, agents and their salary, and the figures tab. */
@RunWith(RobolectricTestRunner.class)
public class SecurityServiceTest {
    @Rule
    public final TestRule reset = resetAroundEachTest();

    /** A new game with the clock held; a row of securerating (column, value, ...) set up first. */
    private static SecurityService start(Object... securerating) throws Exception {
        newPausedGame(0);
        // Values go in only when given, so start() keeps the table as the new game made it.
        if (securerating.length > 0)
            insert("securerating", securerating);
        // The seed is written before the screen opens, so the screen starts from those values.
        return open(14);
    }

    private static String figures(SecurityService s) {
        // The figures are on the second tab, as the first child of linearLayout2.
        tab(s, 1);
        return ((TextView) ((ViewGroup) s.findViewById(R.id.linearLayout2)).getChildAt(0)).getText().toString();
    }

    @Test
    public void fundTheService() throws Exception {
        SecurityService s = start();
        rate(s, R.id.ratingBar, 4);
        // Four stars at 550 each, the star price the funding cut below also shows, give a daily
        // cost of 2,200 before button2 confirms it.
        assertEquals("-2,200/" + s.getString(R.string.day3), text(s, R.id.textView6));
        s.findViewById(R.id.button2).performClick();
        // the mistake: more IT intelligence than the 2,800 left can pay
        rate(s, R.id.ratingBar7, 5);
        s.findViewById(R.id.button2).performClick();
        assertEquals(s.getString(R.string.moneyranout), alert());
        assertEquals(0f, stars(s, R.id.ratingBar7), 0f);
        // Reopening from the hub shows that the confirmed funding was kept and the refused IT
        // rating was dropped.
        s = reopenFromHub(s, 14);
        assertEquals(4f, stars(s, R.id.ratingBar), 0f);
        // Money stays 0 because the held clock adds nothing; the income is 5,000 less the 2,200
        // funding.
        assertEquals("0 (+2,800)", text(s, R.id.textView));
        assertEquals("4|0", rows("SELECT razvedka, itrazv FROM securerating"));
    }

    @Test
    public void setAgentsAndTheirSalary() throws Exception {
        SecurityService s = start();
        type(s, R.id.textView296, "6000");
        tap(s, R.id.plusminus4);
        assertEquals("100", text(s, R.id.textView297));
        // the mistake: a salary the income cannot pay
        type(s, R.id.textView297, "1000000");
        assertTrue(alert().startsWith(s.getString(R.string.moneyranout) + "\n" + s.getString(R.string.descmoney)));
        // The refused salary is replaced by the last one accepted.
        assertEquals("100", text(s, R.id.textView297));
        assertEquals("6000|100", rows("SELECT numberagent, salaryagent FROM securerating"));
        s = reopenFromHub(s, 14);
        assertEquals("6000", text(s, R.id.textView296));
        assertEquals("100", text(s, R.id.textView297));
        leave(s);
        // Income 4,987.5 is 5,000 less 12.5, the cost of a salary of 100 for 6,000 agents, which
        // is also the amount the salary cut case saves.
        assertEquals("4987.5|50.25", incomeAndPopularity());
    }

    @Test
    public void readTheServiceFigures() throws Exception {
        SecurityService s = start();
        rate(s, R.id.ratingBar, 5);
        s.findViewById(R.id.button2).performClick();
        type(s, R.id.textView296, "6000");
        type(s, R.id.textView297, "800");
        // Cost 2,850 is five stars at 550 (2,750) plus the 100 a day that 6,000 agents at 800
        // cost, the sum the empty-field test saves. The screen groups figures with commas, while
        // the table keeps plain numbers.
        String shown = s.getString(R.string.security_figures, "6,000", "800", "12.5", "2,850");
        assertEquals(shown, figures(s));
        s = reopenFromHub(s, 14);
        assertEquals(shown, figures(s));
        tab(s, 0);
        assertEquals("6000|800|12.5|2850", rows("SELECT numberagent, salaryagent, level, cost FROM securityservicesecond"));
    }

    @Test
    public void cutsCostMorePopularityThanRaisesEarn() throws Exception {
        // agents: a cut of 100 at salary 800 saves 1 and costs 0.35 x 6.5 / 30; a rise costs 1 and earns 0.35 / 30
        SecurityService s = start("numberagent", 6000, "salaryagent", 800);
        tap(s, R.id.plusminus1);
        leave(s);
        // 50 − 0.35 × 6.5 / 30 = 50 − 0.0758 gives 49.9242, and income gains the 1 saved.
        assertEquals("5001.0|49.9242", incomeAndPopularity());
        s = start("numberagent", 6000, "salaryagent", 800);
        tap(s, R.id.plusminus2);
        leave(s);
        // 50 + 0.35 / 30 = 50.0117, and income loses the 1 the extra agents cost.
        assertEquals("4999.0|50.0117", incomeAndPopularity());
        // salary: a cut of 100 for 6,000 agents saves 12.5 and costs 7.5 x 5 / 30
        s = start("numberagent", 6000, "salaryagent", 800);
        tap(s, R.id.plusminus3);
        leave(s);
        // 7.5 × 5 / 30 = 1.25 off 50 gives 48.75, and income rises by the 12.5 saved.
        assertEquals("5012.5|48.75", incomeAndPopularity());
        // funding: a star less saves 550 and costs 0.225 x 20
        s = start("razvedka", 2);
        rate(s, R.id.ratingBar, 1);
        s.findViewById(R.id.button2).performClick();
        leave(s);
        // 0.225 × 20 = 4.5 off 50 gives 45.5, and income rises from 5,000 to 5,550.
        assertEquals("5550.0|45.5", incomeAndPopularity());
    }

    @Test
    public void anEmptyFieldDismissesTheAgents() throws Exception {
        SecurityService s = start("numberagent", 6000, "salaryagent", 800);
        type(s, R.id.textView296, "");
        // An empty entry is stored as 0 agents and leaves the salary untouched.
        assertEquals("0|800", rows("SELECT numberagent, salaryagent FROM securerating"));
        leave(s);
        // Dismissing 6,000 agents at 800 saves 100 a day, which takes income to 5,100, and costs
        // 0.7 popularity.
        assertEquals("5100.0|49.3", incomeAndPopularity());
    }

    @Test
    public void holdingAButtonRepeatsItsStepAfter800Ms() throws Exception {
        SecurityService s = start();
        View plus = s.findViewById(R.id.plusminus2);
        plus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        plus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
        // Straight after the press the count shows a single step of 100, because the repeat has
        // not begun.
        assertEquals("100", text(s, R.id.textView296));
        Thread.sleep(810);
        // At 810 ms, just past the 800 ms hold delay, the next move finds a second step applied.
        plus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
        assertEquals("200", text(s, R.id.textView296));
    }
}
