/*
 * Each test opens the science screen, index 13, in a paused game. It makes a change the budget can
 * pay and then one it cannot, and reopens the screen from the hub to prove that only the paid
 * change was saved.
 */
package garvavo.allcountriessimulatorsecond.activity;

import android.app.Dialog;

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
import static org.junit.Assert.assertTrue;

/** Science's jobs: research funding, research buildings and the first-visit tutorial. */
@RunWith(RobolectricTestRunner.class)
public class ScienceTest {
    @Rule
    public final TestRule reset = resetAroundEachTest();

    @Test
    public void fundResearch() throws Exception {
        Science s = openPaused(13, "UPDATE generalinfo SET money = '0'");
        rate(s, R.id.ratingBar, 5);
        // Five stars cost 4,200 a day, which is 840 a star.
        assertEquals("-4,200/" + s.getString(R.string.day3), text(s, R.id.textView6));
        s.findViewById(R.id.button2).performClick();
        // The five stars are stored once button2 is pressed.
        assertEquals("5", rows("SELECT toplivo FROM sciencerating"));
        // the mistake: two more full bars the income of 800 left cannot pay
        rate(s, R.id.ratingBar1, 5);
        rate(s, R.id.ratingBar2, 5);
        s.findViewById(R.id.button2).performClick();
        assertEquals(s.getString(R.string.moneyranout), alert());
        // The refused bar falls back to no stars.
        assertEquals(0f, stars(s, R.id.ratingBar1), 0f);
        s = reopenFromHub(s, 13);
        assertEquals(5f, stars(s, R.id.ratingBar), 0f);
        assertEquals(0f, stars(s, R.id.ratingBar2), 0f);
        // Money is 0 and income is 5000 − 4200 = 800.
        assertEquals("0 (+800)", text(s, R.id.textView));
        assertEquals("50.8%", text(s, R.id.textView2));
    }

    @Test
    public void aCutSavesItsCostAndCostsTenfoldPopularity() throws Exception {
        // The three stars are stored before the screen opens, so the cut starts from saved state.
        newPausedGame(0);
        insert("sciencerating", "toplivo", 3);
        Science s = open(13);
        rate(s, R.id.ratingBar, 2);
        s.findViewById(R.id.button2).performClick();
        leave(s);
        // Cutting one 840 star lifts income from 5000 to 5840, while popularity drops from 50 to
        // 48.5.
        assertEquals("5840|48.5", rows("SELECT plusplus, popularity FROM generalinfo"));
    }

    @Test
    public void buildResearchCentre() throws Exception {
        Science s = openPaused(13, "UPDATE generalinfo SET money = '600000'");
        tab(s, 1);
        build(s, 0);
        // The first research centre takes 270 days to build.
        assertTrue(row(s, 0).contains("Under construction: 1, days left: 270"));
        assertEquals("1|1.1.2016", rows("SELECT buildingtoplivo, timetoplivo FROM sciencesecond"));
        // the mistake: a second one the 100,000 left cannot pay
        build(s, 1);
        assertEquals(s.getString(R.string.bld_nomoney), alert());
        s = reopenFromHub(s, 13);
        // Only 100,000 of the 600,000 is left, so the first centre cost 500,000 and the refused
        // one charged nothing.
        assertEquals("100000", rows("SELECT money FROM generalinfo"));
        tab(s, 1);
        assertTrue(row(s, 0).contains("Under construction: 1, days left: 270"));
        assertTrue(row(s, 1).contains("Under construction: 0"));
    }

    @Test
    public void tutorialOnFirstVisitOfTheBuildingsTab() throws Exception {
        Science s = openPaused(13, "UPDATE generalinfo SET money = '0'");
        tab(s, 1);
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertTrue(tutorial.isShowing());
        // The shown flag is stored as soon as the tutorial appears, before it is dismissed.
        assertEquals("1", rows("SELECT traine FROM sciencetraine"));
        tutorial.dismiss();
        tab(s, 0);
        tab(s, 1);
        s = reopenFromHub(s, 13);
        tab(s, 1);
        // The latest dialog is still the first tutorial, so neither the tab switch nor the reopen
        // showed another.
        assertEquals(tutorial, ShadowDialog.getLatestDialog());
        assertEquals("1", rows("SELECT traine FROM sciencetraine"));
    }
}
