/*
 * Checks the Justice screen, hub button 9, through TestDb's shared funding and building jobs, each
 * test on its own fresh game.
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
public class JusticeTest {
    @Rule
    public final TestRule reset = resetAroundEachTest();

    @Test
    public void fundJustice() throws Exception {
        // Two stars at 625 a day take income from 5000 to 3750 and popularity from 50 to 50.45.
        assertFundingJob(9, "justicerating", "sud", R.id.ratingBar, 625, 0.225f);
    }

    @Test
    public void buildJustice() throws Exception {
        // Money starts at 600,000, which pays one 400,000 building and leaves 200,000, too little
        // for a second.
        assertBuildingJob(9, "justicesecond", "sud", 400000, 200);
    }
}
