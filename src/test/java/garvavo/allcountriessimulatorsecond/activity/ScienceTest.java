package garvavo.allcountriessimulatorsecond.activity;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.TestDb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Science's jobs: research funding, research buildings and the first-visit tutorial. */
@RunWith(RobolectricTestRunner.class)
public class ScienceTest {
    private MainActivity m_Main;
    private ActivityController<Science> m_Screen;

    @Before
    @After
    public void reset() throws Exception {
        if (m_Screen != null)
            m_Screen.pause();
        m_Screen = null;
        TestDb.reset();
    }

    /** A new game with the clock held and the given money; Science opened from the hub. */
    private Science start(String money) {
        m_Main = TestDb.newGame(0);
        TestDb.db().execSQL("UPDATE generalinfo SET buttonindex = 1, money = ?", new Object[]{money});
        return open();
    }

    private Science open() {
        ((LinearLayout) m_Main.findViewById(R.id.hubbuttons)).getChildAt(13).performClick();
        m_Screen = Robolectric.buildActivity(Science.class, shadowOf(m_Main).getNextStartedActivity()).setup();
        return m_Screen.get();
    }

    /** Leaves the screen and opens it anew from the hub. */
    private Science reopen() {
        m_Screen.pause();
        return open();
    }

    private static RatingBar bar(Science s, int id) {
        return (RatingBar) s.findViewById(id);
    }

    /** Income and popularity as the screen saves them when the player leaves it. */
    private String leave() {
        m_Screen.pause();
        m_Screen = null;
        return TestDb.rows("SELECT plusplus, popularity FROM generalinfo");
    }

    private static String text(Science s, int id) {
        return ((TextView) s.findViewById(id)).getText().toString();
    }

    @Test
    public void fundResearch() {
        Science s = start("0");
        bar(s, R.id.ratingBar).setRating(5);
        assertEquals("-4,200/" + s.getString(R.string.day3), text(s, R.id.textView6));
        s.findViewById(R.id.button2).performClick();
        assertEquals("5", TestDb.rows("SELECT toplivo FROM sciencerating"));
        // the mistake: two more full bars the income of 800 left cannot pay
        bar(s, R.id.ratingBar1).setRating(5);
        bar(s, R.id.ratingBar2).setRating(5);
        s.findViewById(R.id.button2).performClick();
        assertEquals(s.getString(R.string.moneyranout), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0f, bar(s, R.id.ratingBar1).getRating(), 0f);
        s = reopen();
        assertEquals(5f, bar(s, R.id.ratingBar).getRating(), 0f);
        assertEquals(0f, bar(s, R.id.ratingBar2).getRating(), 0f);
        assertEquals("0 (+800)", text(s, R.id.textView));
        assertEquals("50.8%", text(s, R.id.textView2));
    }

    @Test
    public void aCutSavesItsCostAndCostsTenfoldPopularity() {
        m_Main = TestDb.newGame(0);
        TestDb.insert("sciencerating", "toplivo", 3);
        TestDb.db().execSQL("UPDATE generalinfo SET buttonindex = 1");
        bar(open(), R.id.ratingBar).setRating(2);
        m_Screen.get().findViewById(R.id.button2).performClick();
        assertEquals("5840|48.5", leave());
    }

    private static TabHost tabs(Science s) {
        return (TabHost) s.findViewById(android.R.id.tabhost);
    }

    private static LinearLayout buildingRow(Science s, int kind) {
        ViewGroup list = (ViewGroup) ((ViewGroup) s.findViewById(R.id.linearLayout2)).getChildAt(0);
        return (LinearLayout) list.getChildAt(kind);
    }

    @Test
    public void buildResearchCentre() {
        Science s = start("600000");
        tabs(s).setCurrentTab(1);
        buildingRow(s, 0).getChildAt(1).performClick();
        assertTrue(((TextView) buildingRow(s, 0).getChildAt(0)).getText().toString().contains("Under construction: 1, days left: 270"));
        assertEquals("1|1.1.2016", TestDb.rows("SELECT buildingtoplivo, timetoplivo FROM sciencesecond"));
        // the mistake: a second one the 100,000 left cannot pay
        buildingRow(s, 1).getChildAt(1).performClick();
        assertEquals(s.getString(R.string.moneyranout), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        s = reopen();
        assertEquals("100000", TestDb.rows("SELECT money FROM generalinfo"));
        tabs(s).setCurrentTab(1);
        assertTrue(((TextView) buildingRow(s, 0).getChildAt(0)).getText().toString().contains("Under construction: 1, days left: 270"));
        assertTrue(((TextView) buildingRow(s, 1).getChildAt(0)).getText().toString().contains("Under construction: 0"));
    }

    @Test
    public void tutorialOnFirstVisitOfTheBuildingsTab() {
        Science s = start("0");
        tabs(s).setCurrentTab(1);
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertTrue(tutorial.isShowing());
        assertEquals("1", TestDb.rows("SELECT traine FROM sciencetraine"));
        tutorial.dismiss();
        tabs(s).setCurrentTab(0);
        tabs(s).setCurrentTab(1);
        s = reopen();
        tabs(s).setCurrentTab(1);
        assertEquals(tutorial, ShadowDialog.getLatestDialog());
        assertEquals("1", TestDb.rows("SELECT traine FROM sciencetraine"));
    }
}
