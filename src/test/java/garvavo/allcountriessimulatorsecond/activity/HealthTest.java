/*
 * Checks the health ministry, screen 5 of a fresh paused game, with two shared TestDb assertions:
 * one for a single funding step and one for building the first facility kind.
 */
package garvavo.allcountriessimulatorsecond.activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garvavo.allcountriessimulatorsecond.R;

import static garvavo.allcountriessimulatorsecond.TestDb.*;

/** Health: funding and building; their rules are tested in CultureTest. */
@RunWith(RobolectricTestRunner.class)
public class HealthTest {
    @Rule
    public final TestRule game = newPausedGameForEachTest();

    @Test
    public void fundHealth() throws Exception {
        // The income of 5000 less the shown 1,450 a day gives the 3550 in the expected row.
        assertOneStarFunding(5, R.id.ratingBar, "-1,450/day",
                "SELECT liky, plusplus, round(popularity, 3) FROM healthrating, generalinfo", "1|3550|50.45");
    }

    @Test
    public void buildHealthFacility() throws Exception {
        // The pharmacy's start day, 1.1.2016, is stored beside its count of 1.
        assertFirstKindBuilt(5, "Pharmacy\nBuilt: 0\nUnder construction: 1, days left: 60\nPrice: 60,000",
                "SELECT buildingliky, timeliky FROM healthsecond", "1|1.1.2016", "940000");
    }
}
