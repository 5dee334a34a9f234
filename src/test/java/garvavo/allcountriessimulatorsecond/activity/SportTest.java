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

/** Sport's jobs: funding the sports, building facilities and the world ranking. */
@RunWith(RobolectricTestRunner.class)
public class SportTest {
    private static final int AFGHANISTAN = 0, MALTA = 92;

    @Rule
    public final TestRule reset = resetAroundEachTest();

    /** A new game in country with the clock held; SQL run before Sport opens from the hub. */
    private static Sport start(int country, String... sql) throws Exception {
        newPausedGame(country, sql);
        return open(15);
    }

    /** The places of football, tennis, hockey and karate on the statistics tab. */
    private static String places(Sport s) {
        tab(s, 2);
        return text(s, R.id.textView227) + " " + text(s, R.id.textView229) + " " + text(s, R.id.textView231)
                + " " + text(s, R.id.textView237);
    }

    @Test
    public void fundSports() throws Exception {
        Sport s = start(AFGHANISTAN);
        rate(s, R.id.ratingBar, 5);
        assertEquals("-2,675/" + s.getString(R.string.day3), text(s, R.id.textView6));
        s.findViewById(R.id.button2).performClick();
        // the mistake: full tennis, which the 2,325 left cannot pay
        rate(s, R.id.ratingBar1, 5);
        s.findViewById(R.id.button2).performClick();
        assertEquals(s.getString(R.string.moneyranout), alert());
        assertEquals(0f, stars(s, R.id.ratingBar1), 0f);
        s = reopenFromHub(s, 15);
        assertEquals(5f, stars(s, R.id.ratingBar), 0f);
        assertEquals("0 (+2,325)", text(s, R.id.textView));
        assertEquals("5|0", rows("SELECT football, tenis FROM sportrating"));
    }

    @Test
    public void buildSportsFacilities() throws Exception {
        Sport s = start(AFGHANISTAN, "UPDATE generalinfo SET money = '1000000'");
        tab(s, 1);
        build(s, 0);
        assertTrue(row(s, 0).contains("Under construction: 1, days left: 365"));
        // the mistake: a palace of sports the 100,000 left cannot pay
        build(s, 1);
        assertEquals(s.getString(R.string.bld_nomoney), alert());
        s = reopenFromHub(s, 15);
        tab(s, 1);
        assertTrue(row(s, 0).contains("Under construction: 1, days left: 365"));
        assertTrue(row(s, 1).contains("Under construction: 0"));
        assertEquals("1|0|100000", rows("SELECT buildingstadium, buildingpalacesports, money FROM sportsecond, generalinfo"));
    }

    @Test
    public void readTheWorldRanking() throws Exception {
        Sport s = start(MALTA);
        assertEquals("101 101 101 101", places(s));
        tab(s, 0);
        rate(s, R.id.ratingBar, 5);
        s.findViewById(R.id.button2).performClick();
        assertEquals("51 101 101 101", places(s));
        assertEquals("51 101 101 101", places(reopenFromHub(s, 15)));
    }

    @Test
    public void placesMixFundingWithFacilities() throws Exception {
        // Malta's targets are one facility of each kind: football and hockey take the mean of
        // funding and coverage; tennis takes half the funding, 2/5 of the palace of sports and
        // 1/10 of the racecourse; karate has the palace but no pool (2 wanted)
        Sport s = start(MALTA, "INSERT INTO sportrating (football, tenis) VALUES (5, 5)",
                "INSERT INTO sportsecond (amountstadium, amountpalacesports, amountracecourse, amountrink, amountpool) VALUES (1, 1, 1, 1, 1)");
        assertEquals("1 1 51 56", places(s));
    }

    @Test
    public void targetsGrowWithTerritoryAndPopulation() throws Exception {
        // Afghanistan wants 652,230 / 41,285 x 38 x 2 = 1,200.6 stadiums, cut to 1,200
        Sport s = start(AFGHANISTAN, "INSERT INTO sportrating (football) VALUES (5)", "INSERT INTO sportsecond (amountstadium) VALUES (600)");
        assertEquals("26", places(s).split(" ")[0]);
        // Malta wants one, two once its population has doubled
        reset();
        s = start(MALTA, "UPDATE generalinfo SET population = '873894'", "INSERT INTO sportrating (football) VALUES (5)",
                "INSERT INTO sportsecond (amountstadium) VALUES (1)");
        assertEquals("26", places(s).split(" ")[0]);
    }

    @Test
    public void aFacilityFinishedWhileAwayCountsInTheRanking() throws Exception {
        // Malta wants 3 chess clubs; one is built in 30 days
        Sport s = start(MALTA, "UPDATE generalinfo SET money = '40000'");
        tab(s, 1);
        build(s, 5);
        leave(s);
        db().execSQL("UPDATE generalinfo SET day = 31");
        s = open(15);
        places(s);
        assertEquals("84", text(s, R.id.textView241));
    }

    @Test
    public void aCutSavesItsCostAndCostsFortyfoldPopularity() throws Exception {
        Sport s = start(AFGHANISTAN, "INSERT INTO sportrating (football) VALUES (2)");
        rate(s, R.id.ratingBar, 1);
        s.findViewById(R.id.button2).performClick();
        leave(s);
        assertEquals("5535|46.4", rows("SELECT plusplus, round(popularity, 4) FROM generalinfo"));
    }
}
