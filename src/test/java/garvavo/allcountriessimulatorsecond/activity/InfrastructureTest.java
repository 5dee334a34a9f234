/*
 * Checks infrastructure, screen 7, through the shared funding and building job assertions, keyed
 * to the auto column of infrrating and infrastructuresecond.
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
public class InfrastructureTest {
    /**
     * The database is reset around each test; no game is started, and each helper takes the screen
     * index.
     */
    @Rule
    public final TestRule reset = resetAroundEachTest();

    @Test
    public void fundInfrastructure() throws Exception {
        assertFundingJob(7, "infrrating", "auto", R.id.ratingBar, 550, 0.25714287f);
    }

    @Test
    public void buildInfrastructure() throws Exception {
        assertBuildingJob(7, "infrastructuresecond", "auto", 900000, 365);
    }
}
