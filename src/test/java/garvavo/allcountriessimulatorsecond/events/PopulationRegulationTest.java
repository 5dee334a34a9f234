/*
 * Checks that PopulationRegulation's growth is the sum of department terms, each clamped, for the
 * richest country's new game. The default embassy statuses, a stored all-zero status list and a
 * crime value each move one term.
 */
package garvavo.allcountriessimulatorsecond.events;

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
public class PopulationRegulationTest {
    @Rule
    public final TestRule reset = TestDb.resetAroundEachTest();

    /**
     * A fresh instance on each call reads the current database, so each assertion sees the rows
     * stored just before it.
     */
    private float growth(int country) {
        PopulationRegulation regulation = new PopulationRegulation(RuntimeEnvironment.getApplication(),
                new BigDecimal(MyApplication.m_Population[country]));
        regulation.UpdatePopulation();
        return regulation.GivePopularity();
    }

    /** Each of the 17 departments adds cost * its factor - 235, held within -300..300. */
    @Test
    public void growthSumsTheClampedDepartments() {
        int c = PopularityDropTest.richest();
        TestDb.newGame(c);
        // foreign affairs: 162 default embassies * 500 * 0.014395099 - 235 = 931, held at 300
        assertEquals(-16 * 235 + 300, growth(c), 0.01);
        TestDb.insert("forreignaffairssecond", "statusposolstva", String.join(",", Collections.nCopies(163, "0")));
        // With all statuses zero, foreign affairs is 0 - 235 like the rest, giving 17 * -235 =
        // -3995.
        assertEquals(-17 * 235, growth(c), 0.01);
        TestDb.insert("police", "crime", 30);
        // 30 * 840 * 0.010017406 is about 252.44, and minus 235 that is 17.44, inside the clamp.
        // The total is then -3760 + 17.44 = -3742.56.
        assertEquals(-16 * 235 + 30 * 840 * 0.010017406f - 235, growth(c), 0.01);
    }
}
