/*
 * Checks housing, screen 6, through the shared funding and building job assertions, both keyed to
 * the energo column of the housingrating and housingsecond tables.
 */
package garvavo.allcountriessimulatorsecond.activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.TestDb;

import static garvavo.allcountriessimulatorsecond.TestDb.*;

@RunWith(RobolectricTestRunner.class)
public class HousingTest {
    /**
     * Only the database is reset here; no game is started, and the screen index goes to each
     * helper instead.
     */
    @Rule
    public final TestRule reset = resetAroundEachTest();

    @Test
    public void fundHousingServices() throws Exception {
        assertFundingJob(6, "housingrating", "energo", R.id.ratingBar, 790, 0.3f);
    }

    /** The building tab sits in a RelativeLayout, unlike the other screens' ScrollView. */
    @Test
    public void buildHousing() throws Exception {
        assertBuildingJob(6, "housingsecond", "energo", 200000, 120);
    }
}
