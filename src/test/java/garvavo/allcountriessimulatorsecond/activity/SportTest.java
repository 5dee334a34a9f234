package garvavo.allcountriessimulatorsecond.activity;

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

/** Sport's jobs: funding the sports, building facilities and the world ranking. */
@RunWith(RobolectricTestRunner.class)
public class SportTest {
    private static final int AFGHANISTAN = 0, MALTA = 92;
    private MainActivity m_Main;
    private ActivityController<Sport> m_Screen;

    @Before
    @After
    public void reset() throws Exception {
        if (m_Screen != null)
            m_Screen.pause();
        m_Screen = null;
        TestDb.reset();
    }

    /** A new game in country with the clock held; SQL run before Sport opens from the hub. */
    private Sport start(int country, String... sql) {
        m_Main = TestDb.newGame(country);
        TestDb.db().execSQL("UPDATE generalinfo SET buttonindex = 1");
        for (String line : sql)
            TestDb.db().execSQL(line);
        return open();
    }

    private Sport open() {
        ((LinearLayout) m_Main.findViewById(R.id.hubbuttons)).getChildAt(15).performClick();
        m_Screen = Robolectric.buildActivity(Sport.class, shadowOf(m_Main).getNextStartedActivity()).setup();
        return m_Screen.get();
    }

    private Sport reopen() {
        m_Screen.pause();
        return open();
    }

    private static RatingBar bar(Sport s, int id) {
        return (RatingBar) s.findViewById(id);
    }

    private static String text(Sport s, int id) {
        return ((TextView) s.findViewById(id)).getText().toString();
    }

    private static TabHost tabs(Sport s) {
        return (TabHost) s.findViewById(android.R.id.tabhost);
    }

    private static LinearLayout buildingRow(Sport s, int kind) {
        return (LinearLayout) ((ViewGroup) ((ViewGroup) s.findViewById(R.id.linearLayout2)).getChildAt(0)).getChildAt(kind);
    }

    /** The places of football, tennis, hockey and karate on the statistics tab. */
    private static String places(Sport s) {
        tabs(s).setCurrentTab(2);
        return text(s, R.id.textView227) + " " + text(s, R.id.textView229) + " " + text(s, R.id.textView231)
                + " " + text(s, R.id.textView237);
    }

    @Test
    public void fundSports() {
        Sport s = start(AFGHANISTAN);
        bar(s, R.id.ratingBar).setRating(5);
        assertEquals("-2,675/" + s.getString(R.string.day3), text(s, R.id.textView6));
        s.findViewById(R.id.button2).performClick();
        // the mistake: full tennis, which the 2,325 left cannot pay
        bar(s, R.id.ratingBar1).setRating(5);
        s.findViewById(R.id.button2).performClick();
        assertEquals(s.getString(R.string.moneyranout), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(0f, bar(s, R.id.ratingBar1).getRating(), 0f);
        s = reopen();
        assertEquals(5f, bar(s, R.id.ratingBar).getRating(), 0f);
        assertEquals("0 (+2,325)", text(s, R.id.textView));
        assertEquals("5|0", TestDb.rows("SELECT football, tenis FROM sportrating"));
    }

    @Test
    public void buildSportsFacilities() {
        Sport s = start(AFGHANISTAN, "UPDATE generalinfo SET money = '1000000'");
        tabs(s).setCurrentTab(1);
        buildingRow(s, 0).getChildAt(1).performClick();
        assertTrue(((TextView) buildingRow(s, 0).getChildAt(0)).getText().toString().contains("Under construction: 1, days left: 365"));
        // the mistake: a palace of sports the 100,000 left cannot pay
        buildingRow(s, 1).getChildAt(1).performClick();
        assertEquals(s.getString(R.string.moneyranout), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        s = reopen();
        tabs(s).setCurrentTab(1);
        assertTrue(((TextView) buildingRow(s, 0).getChildAt(0)).getText().toString().contains("Under construction: 1, days left: 365"));
        assertTrue(((TextView) buildingRow(s, 1).getChildAt(0)).getText().toString().contains("Under construction: 0"));
        assertEquals("1|0|100000", TestDb.rows("SELECT buildingstadium, buildingpalacesports, money FROM sportsecond, generalinfo"));
    }

    @Test
    public void readTheWorldRanking() {
        Sport s = start(MALTA);
        assertEquals("101 101 101 101", places(s));
        tabs(s).setCurrentTab(0);
        bar(s, R.id.ratingBar).setRating(5);
        s.findViewById(R.id.button2).performClick();
        assertEquals("51 101 101 101", places(s));
        assertEquals("51 101 101 101", places(reopen()));
    }

    @Test
    public void placesMixFundingWithFacilities() {
        // Malta's targets are one facility of each kind: football and hockey take the mean of
        // funding and coverage; tennis takes half the funding, 2/5 of the palace of sports and
        // 1/10 of the racecourse; karate has the palace but no pool (2 wanted)
        start(MALTA, "INSERT INTO sportrating (football, tenis) VALUES (5, 5)",
                "INSERT INTO sportsecond (amountstadium, amountpalacesports, amountracecourse, amountrink, amountpool) VALUES (1, 1, 1, 1, 1)");
        assertEquals("1 1 51 56", places(m_Screen.get()));
    }

    @Test
    public void targetsGrowWithTerritoryAndPopulation() throws Exception {
        // Afghanistan wants 652,230 / 41,285 x 38 x 2 = 1,200.6 stadiums, cut to 1,200
        start(AFGHANISTAN, "INSERT INTO sportrating (football) VALUES (5)", "INSERT INTO sportsecond (amountstadium) VALUES (600)");
        assertEquals("26", places(m_Screen.get()).split(" ")[0]);
        // Malta wants one, two once its population has doubled
        reset();
        start(MALTA, "UPDATE generalinfo SET population = '873894'", "INSERT INTO sportrating (football) VALUES (5)",
                "INSERT INTO sportsecond (amountstadium) VALUES (1)");
        assertEquals("26", places(m_Screen.get()).split(" ")[0]);
    }

    @Test
    public void aFacilityFinishedWhileAwayCountsInTheRanking() {
        // Malta wants 3 chess clubs; one is built in 30 days
        Sport s = start(MALTA, "UPDATE generalinfo SET money = '40000'");
        tabs(s).setCurrentTab(1);
        buildingRow(s, 5).getChildAt(1).performClick();
        m_Screen.pause();
        TestDb.db().execSQL("UPDATE generalinfo SET day = 31");
        s = open();
        places(s);
        assertEquals("84", text(s, R.id.textView241));
    }

    @Test
    public void aCutSavesItsCostAndCostsFortyfoldPopularity() {
        Sport s = start(AFGHANISTAN, "INSERT INTO sportrating (football) VALUES (2)");
        bar(s, R.id.ratingBar).setRating(1);
        s.findViewById(R.id.button2).performClick();
        m_Screen.pause();
        m_Screen = null;
        assertEquals("5535|46.4", TestDb.rows("SELECT plusplus, round(popularity, 4) FROM generalinfo"));
    }
}
