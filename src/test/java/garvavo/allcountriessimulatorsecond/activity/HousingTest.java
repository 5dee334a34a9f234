package garvavo.allcountriessimulatorsecond.activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.TestDb;

@RunWith(RobolectricTestRunner.class)
public class HousingTest {
    @Before
    @After
    public void reset() throws Exception {
        TestDb.reset();
    }

    @Test
    public void fundHousingServices() throws Exception {
        Jobs.fund(6, "housingrating", "energo", R.id.ratingBar, 790, 0.3f);
    }

    /** The building tab sits in a RelativeLayout, unlike the other screens' ScrollView. */
    @Test
    public void buildHousing() throws Exception {
        Jobs.build(6, "housingsecond", "energo", 200000, 120);
    }
}
