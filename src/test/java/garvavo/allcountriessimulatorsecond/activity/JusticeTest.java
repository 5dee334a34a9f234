package garvavo.allcountriessimulatorsecond.activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.TestDb;

@RunWith(RobolectricTestRunner.class)
public class JusticeTest {
    @Before
    @After
    public void reset() throws Exception {
        TestDb.reset();
    }

    @Test
    public void fundJustice() throws Exception {
        Jobs.fund(9, "justicerating", "sud", R.id.ratingBar, 625, 0.225f);
    }

    @Test
    public void buildJustice() throws Exception {
        Jobs.build(9, "justicesecond", "sud", 400000, 200);
    }
}
