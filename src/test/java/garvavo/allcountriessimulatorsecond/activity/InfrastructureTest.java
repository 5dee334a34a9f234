package garvavo.allcountriessimulatorsecond.activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.TestDb;

@RunWith(RobolectricTestRunner.class)
public class InfrastructureTest {
    @Before
    @After
    public void reset() throws Exception {
        TestDb.reset();
    }

    @Test
    public void fundInfrastructure() throws Exception {
        Jobs.fund(7, "infrrating", "auto", R.id.ratingBar, 550, 0.25714287f);
    }

    @Test
    public void buildInfrastructure() throws Exception {
        Jobs.build(7, "infrastructuresecond", "auto", 900000, 365);
    }
}
