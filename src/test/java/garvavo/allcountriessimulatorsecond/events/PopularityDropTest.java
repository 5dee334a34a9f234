/*
 * Tests the popularity-drop rate from PopularityDrop against the database state set up through
 * TestDb. Each test starts from a database that the rule resets, sets up a game for one country
 * and stores rows. It then reads the rate from a fresh PopularityDrop built with that country's
 * population. The rate is pinned at 0.05 for a new game and 0.005 with every table full. Between
 * those it falls linearly with a summed cost. A last sweep over all 163 countries also bounds
 * PopulationRegulation's growth.
 */
package garvavo.allcountriessimulatorsecond.events;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Collections;

import garvavo.allcountriessimulatorsecond.TestDb;
import garvavo.allcountriessimulatorsecond.servicefunctions.MyApplication;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PopularityDropTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Resets the database before and after each test, so rows stored by one test never reach
     * another.
     */
    @Rule
    public final TestRule reset = TestDb.resetAroundEachTest();

    /** The country with the highest GDP per person: all 162 others get embassy status 1 by default. */
    static int richest() {
        // Starts from country 0 and replaces it only on a strictly greater GDP per person, so a
        // tie keeps the lower index.
        int rich = 0;
        for (int i = 1; i < 163; i++)
            if (MyApplication.m_VVP[i] / Float.parseFloat(MyApplication.m_Population[i])
                    > MyApplication.m_VVP[rich] / Float.parseFloat(MyApplication.m_Population[rich]))
                rich = i;
        return rich;
    }

    /**
     * A new PopularityDrop is built for each reading, so the result reflects only what the
     * database holds at the moment of the call.
     */
    private float rate(int country) {
        PopularityDrop drop = new PopularityDrop(app, new BigDecimal(MyApplication.m_Population[country]));
        drop.UpdatePopularity();
        return drop.GetCurrentKoffForRating();
    }

    @Test
    public void rateIsCappedForANewGameAndFloored() {
        int c = richest();
        TestDb.newGame(c);
        // A new game gives exactly the upper cap.
        assertEquals(0.05f, rate(c), 0);
        // every column of every table at 100
        for (String table : TestDb.rows("SELECT name FROM sqlite_master WHERE type = 'table' AND name <> 'android_metadata'").split(";"))
            TestDb.fill(table, 100);
        // The floor holds even with every column of every table at 100.
        assertEquals(0.005f, rate(c), 0);
    }

    @Test
    public void rateFallsWithTheCostAndTheEmbassiesWhichAStoredListReplaces() {
        int c = richest();
        TestDb.newGame(c);
        TestDb.insert("police", "crime", 300);
        // 300 * 840 + 162 default embassies * 500
        assertEquals(0.0731f - 1.6e-7f * 333000, rate(c), 1e-6);
        // An all-zero stored list removes the 81000 from the defaults, leaving 252000 and a rate
        // of 0.0731 - 0.04032 = 0.03278.
        TestDb.insert("forreignaffairssecond", "statusposolstva", String.join(",", Collections.nCopies(163, "0")));
        assertEquals(0.0731f - 1.6e-7f * 252000, rate(c), 1e-6);
    }

    @Test
    public void everyCountryGetsARateAndAGrowth() {
        // The UPDATE in the loop only changes an existing row, so one countryindex row is stored
        // first.
        TestDb.insert("countryindex", "setindex", 0);
        for (int c = 0; c < 163; c++) {
            TestDb.db().execSQL("UPDATE countryindex SET setindex = ?", new Object[]{c});
            float rate = rate(c);
            assertTrue(c + ": " + rate, rate >= 0.005f && rate <= 0.05f);
            PopulationRegulation regulation = new PopulationRegulation(app, new BigDecimal(MyApplication.m_Population[c]));
            regulation.UpdatePopulation();
            // The bound of 5100 is 17 departments each held within 300 either way.
            assertTrue(c + "", Math.abs(regulation.GivePopularity()) <= 5100);
        }
    }
}
