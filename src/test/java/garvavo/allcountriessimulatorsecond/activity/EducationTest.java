/*
 * Checks the education screen (index 2) through the shared one-star funding and first-kind
 * building helpers of TestDb.
 */
package garvavo.allcountriessimulatorsecond.activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garvavo.allcountriessimulatorsecond.R;

import static garvavo.allcountriessimulatorsecond.TestDb.*;

/** Education: funding and building; their rules are tested in CultureTest. */
@RunWith(RobolectricTestRunner.class)
public class EducationTest {
    @Rule
    public final TestRule game = newPausedGameForEachTest();

    @Test
    public void fundEducation() throws Exception {
        // One university star costs 1,100 a day, leaving 3900, with the same 0.514 popularity gain
        // as two theatre stars.
        assertOneStarFunding(2, R.id.ratingBar, "-1,100/day",
                "SELECT vnz, plusplus, round(popularity, 3) FROM educationrating, generalinfo", "1|3900|50.514");
    }

    @Test
    public void buildEducationFacility() throws Exception {
        // A university costs 800,000 and takes 365 days, starting on 1.1.2016.
        assertFirstKindBuilt(2, "University\nBuilt: 0\nUnder construction: 1, days left: 365\nPrice: 800,000",
                "SELECT buildingvnz, timevnz FROM educationsecond", "1|1.1.2016", "200000");
    }
}
