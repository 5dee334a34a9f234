package garvavo.allcountriessimulatorsecond.activity;

import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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

/**
 * Work's jobs: funding, unemployment benefit and the working week. Afghanistan's 34,656,032
 * people give 1,050,183 unemployed and 1,690,538 workers.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkTest {
    private MainActivity m_Main;
    private ActivityController<Work> m_Screen;

    @Before
    @After
    public void reset() throws Exception {
        if (m_Screen != null)
            m_Screen.pause();
        m_Screen = null;
        TestDb.reset();
    }

    /** A new game with the clock held; SQL run before Work opens from the hub. */
    private Work start(String... sql) {
        if (m_Screen != null)
            m_Screen.pause();
        m_Main = TestDb.newGame(0);
        TestDb.db().execSQL("UPDATE generalinfo SET buttonindex = 1");
        for (String line : sql)
            TestDb.db().execSQL(line);
        return open();
    }

    private Work open() {
        ((LinearLayout) m_Main.findViewById(R.id.hubbuttons)).getChildAt(17).performClick();
        m_Screen = Robolectric.buildActivity(Work.class, shadowOf(m_Main).getNextStartedActivity()).setup();
        return m_Screen.get();
    }

    private Work reopen() {
        m_Screen.pause();
        return open();
    }

    /** Income and popularity (4 decimals) as the screen saves them when the player leaves it. */
    private String leave() {
        m_Screen.pause();
        m_Screen = null;
        return TestDb.rows("SELECT round(plusplus, 4) || '', round(popularity, 4) || '' FROM generalinfo");
    }

    private static String text(Work s, int id) {
        return ((TextView) s.findViewById(id)).getText().toString();
    }

    private static void tap(Work s, int id) {
        s.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        s.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void fundLabourProgrammes() {
        Work s = start();
        ((RatingBar) s.findViewById(R.id.ratingBar)).setRating(5);
        assertEquals("-3,500/" + s.getString(R.string.day3), text(s, R.id.textView6));
        s.findViewById(R.id.button2).performClick();
        // the mistake: full labour assistance, which the 1,500 left cannot pay
        ((RatingBar) s.findViewById(R.id.ratingBar1)).setRating(5);
        s.findViewById(R.id.button2).performClick();
        assertEquals(s.getString(R.string.moneyranout), alert());
        assertEquals(0f, ((RatingBar) s.findViewById(R.id.ratingBar1)).getRating(), 0f);
        s = reopen();
        assertEquals(5f, ((RatingBar) s.findViewById(R.id.ratingBar)).getRating(), 0f);
        assertEquals("0 (+1,500)", text(s, R.id.textView));
        assertEquals("5|0", TestDb.rows("SELECT sluzhbaz, helptrud FROM workrating"));
    }

    @Test
    public void setUnemploymentBenefit() {
        Work s = start();
        tap(s, R.id.plusminus2);
        tap(s, R.id.plusminus4);
        // the mistake: a benefit the income cannot pay
        ((TextView) s.findViewById(R.id.textView294)).setText("1000000");
        assertTrue(alert().startsWith(s.getString(R.string.moneyranout) + "\n" + s.getString(R.string.descmoney)));
        assertEquals("50", text(s, R.id.textView294));
        assertEquals("50|1", TestDb.rows("SELECT razmerposob, dlitelposob FROM workrating"));
        s = reopen();
        assertEquals("50", text(s, R.id.textView294));
        assertEquals("1", text(s, R.id.textView295));
        // 50 costs 50 / 80 x 1,050,183 / 6,000 and earns 50 / 30; a day more costs 16 and earns 1.25
        assertEquals("4874.6059|52.9167", leave());
    }

    @Test
    public void setTheWorkingWeek() {
        Work s = start();
        s.findViewById(R.id.plusminus6).performClick();
        assertEquals("1", text(s, R.id.textView204));
        // the mistake: shorter than 30 hours
        s.findViewById(R.id.plusminus5).performClick();
        assertEquals(s.getString(R.string.work1), alert());
        s = reopen();
        assertEquals("1", text(s, R.id.textView204));
        assertEquals("1", TestDb.rows("SELECT prodolzhytelnost FROM workrating"));
        // an hour more brings 1,690,538 x 1 / 50,000 / 5 and costs 5
        assertEquals("5006.7622|45.0", leave());
    }

    @Test
    public void benefitCutsSaveAndCostFivefoldPopularity() {
        Work s = start("INSERT INTO workrating (razmerposob, dlitelposob, prodolzhytelnost) VALUES (100, 2, 40)");
        // a day less at 100 saves (long) (1,050,183 x 100 / 80 / 40,000) = 32 and costs 1.25 x 5
        tap(s, R.id.plusminus3);
        // 50 less saves 109.394 and costs 50 / 30 x 5
        tap(s, R.id.plusminus1);
        assertEquals("50|1", TestDb.rows("SELECT razmerposob, dlitelposob FROM workrating"));
        assertEquals("5141.3941|35.4167", leave());
    }

    @Test
    public void anEmptyDurationRefundsItsWholeCost() {
        Work s = start("INSERT INTO workrating (razmerposob, dlitelposob, prodolzhytelnost) VALUES (100, 2, 40)");
        ((TextView) s.findViewById(R.id.textView295)).setText("");
        assertEquals("0", TestDb.rows("SELECT dlitelposob FROM workrating"));
        assertEquals("5065.6364|52.5", leave());
    }

    @Test
    public void shorteningIsPricedAndTheWeekStopsAt60() {
        // an hour less costs 1,690,538 x 40 / 50,000 / 5 and earns 1.25
        Work s = start("INSERT INTO workrating (prodolzhytelnost) VALUES (40)");
        s.findViewById(R.id.plusminus5).performClick();
        assertEquals("39", text(s, R.id.textView204));
        assertEquals("4729.5139|51.25", leave());
        s = start("INSERT INTO workrating (prodolzhytelnost) VALUES (40)", "UPDATE generalinfo SET plusplus = 100");
        s.findViewById(R.id.plusminus5).performClick();
        assertTrue(alert().startsWith(s.getString(R.string.moneyranout)));
        assertEquals("40", text(s, R.id.textView204));
        s = start("INSERT INTO workrating (prodolzhytelnost) VALUES (60)");
        s.findViewById(R.id.plusminus6).performClick();
        assertEquals(s.getString(R.string.work2), alert());
        assertEquals("60", text(s, R.id.textView204));
        assertEquals("60", TestDb.rows("SELECT prodolzhytelnost FROM workrating"));
    }

    @Test
    public void aCutSavesItsCostAndCosts24foldPopularity() {
        Work s = start("INSERT INTO workrating (sluzhbaz) VALUES (2)");
        ((RatingBar) s.findViewById(R.id.ratingBar)).setRating(1);
        s.findViewById(R.id.button2).performClick();
        assertEquals("5700.0|42.8", leave());
    }
}
