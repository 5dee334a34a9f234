package garvavo.allcountriessimulatorsecond.activity;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.TestDb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SecurityService's jobs: funding, agents and their salary, and the figures tab. */
@RunWith(RobolectricTestRunner.class)
public class SecurityServiceTest {
    private MainActivity m_Main;
    private ActivityController<SecurityService> m_Screen;

    @Before
    @After
    public void reset() throws Exception {
        if (m_Screen != null)
            m_Screen.pause();
        m_Screen = null;
        TestDb.reset();
    }

    /** A new game with the clock held; rows (table, column, value, ...) are set up first. */
    private SecurityService start(Object... securerating) {
        m_Main = TestDb.newGame(0);
        if (securerating.length > 0)
            TestDb.insert("securerating", securerating);
        TestDb.db().execSQL("UPDATE generalinfo SET buttonindex = 1");
        return open();
    }

    private SecurityService open() {
        ((LinearLayout) m_Main.findViewById(R.id.hubbuttons)).getChildAt(14).performClick();
        m_Screen = Robolectric.buildActivity(SecurityService.class, shadowOf(m_Main).getNextStartedActivity()).setup();
        return m_Screen.get();
    }

    private SecurityService reopen() {
        m_Screen.pause();
        return open();
    }

    /** Income and popularity (4 decimals) as the screen saves them when the player leaves it. */
    private String leave() {
        m_Screen.pause();
        m_Screen = null;
        return TestDb.rows("SELECT round(plusplus, 4) || '', round(popularity, 4) || '' FROM generalinfo");
    }

    private static TextView field(SecurityService s, int id) {
        return (TextView) s.findViewById(id);
    }

    private static void tap(SecurityService s, int id) {
        s.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        s.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static String figures(SecurityService s) {
        ((TabHost) s.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        return ((TextView) ((ViewGroup) s.findViewById(R.id.linearLayout2)).getChildAt(0)).getText().toString();
    }

    @Test
    public void fundTheService() {
        SecurityService s = start();
        ((RatingBar) s.findViewById(R.id.ratingBar)).setRating(4);
        assertEquals("-2,200/" + s.getString(R.string.day3), field(s, R.id.textView6).getText().toString());
        s.findViewById(R.id.button2).performClick();
        // the mistake: more IT intelligence than the 2,800 left can pay
        ((RatingBar) s.findViewById(R.id.ratingBar7)).setRating(5);
        s.findViewById(R.id.button2).performClick();
        assertEquals(s.getString(R.string.moneyranout), alert());
        assertEquals(0f, ((RatingBar) s.findViewById(R.id.ratingBar7)).getRating(), 0f);
        s = reopen();
        assertEquals(4f, ((RatingBar) s.findViewById(R.id.ratingBar)).getRating(), 0f);
        assertEquals("0 (+2,800)", field(s, R.id.textView).getText().toString());
        assertEquals("4|0", TestDb.rows("SELECT razvedka, itrazv FROM securerating"));
    }

    @Test
    public void setAgentsAndTheirSalary() {
        SecurityService s = start();
        field(s, R.id.textView296).setText("6000");
        tap(s, R.id.plusminus4);
        assertEquals("100", field(s, R.id.textView297).getText().toString());
        // the mistake: a salary the income cannot pay
        field(s, R.id.textView297).setText("1000000");
        assertTrue(alert().startsWith(s.getString(R.string.moneyranout) + "\n" + s.getString(R.string.descmoney)));
        assertEquals("100", field(s, R.id.textView297).getText().toString());
        assertEquals("6000|100", TestDb.rows("SELECT numberagent, salaryagent FROM securerating"));
        s = reopen();
        assertEquals("6000", field(s, R.id.textView296).getText().toString());
        assertEquals("100", field(s, R.id.textView297).getText().toString());
        assertEquals("4987.5|50.25", leave());
    }

    @Test
    public void readTheServiceFigures() {
        SecurityService s = start();
        ((RatingBar) s.findViewById(R.id.ratingBar)).setRating(5);
        s.findViewById(R.id.button2).performClick();
        field(s, R.id.textView296).setText("6000");
        field(s, R.id.textView297).setText("800");
        String shown = s.getString(R.string.security_figures, "6,000", "800", "12.5", "2,850");
        assertEquals(shown, figures(s));
        s = reopen();
        assertEquals(shown, figures(s));
        ((TabHost) s.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        assertEquals("6000|800|12.5|2850", TestDb.rows("SELECT numberagent, salaryagent, level, cost FROM securityservicesecond"));
    }

    @Test
    public void cutsCostMorePopularityThanRaisesEarn() {
        // agents: a cut of 100 at salary 800 saves 1 and costs 0.35 x 6.5 / 30; a rise costs 1 and earns 0.35 / 30
        start("numberagent", 6000, "salaryagent", 800);
        tap(m_Screen.get(), R.id.plusminus1);
        assertEquals("5001.0|49.9242", leave());
        start("numberagent", 6000, "salaryagent", 800);
        tap(m_Screen.get(), R.id.plusminus2);
        assertEquals("4999.0|50.0117", leave());
        // salary: a cut of 100 for 6,000 agents saves 12.5 and costs 7.5 x 5 / 30
        start("numberagent", 6000, "salaryagent", 800);
        tap(m_Screen.get(), R.id.plusminus3);
        assertEquals("5012.5|48.75", leave());
        // funding: a star less saves 550 and costs 0.225 x 20
        start("razvedka", 2);
        ((RatingBar) m_Screen.get().findViewById(R.id.ratingBar)).setRating(1);
        m_Screen.get().findViewById(R.id.button2).performClick();
        assertEquals("5550.0|45.5", leave());
    }

    @Test
    public void anEmptyFieldDismissesTheAgents() {
        SecurityService s = start("numberagent", 6000, "salaryagent", 800);
        field(s, R.id.textView296).setText("");
        assertEquals("0|800", TestDb.rows("SELECT numberagent, salaryagent FROM securerating"));
        assertEquals("5100.0|49.3", leave());
    }

    @Test
    public void holdingAButtonRepeatsItsStepAfter800Ms() throws Exception {
        SecurityService s = start();
        android.view.View plus = s.findViewById(R.id.plusminus2);
        plus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        plus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
        assertEquals("100", field(s, R.id.textView296).getText().toString());
        Thread.sleep(810);
        plus.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
        assertEquals("200", field(s, R.id.textView296).getText().toString());
    }
}
