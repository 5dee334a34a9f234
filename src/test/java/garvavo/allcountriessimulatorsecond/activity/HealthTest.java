package garvavo.allcountriessimulatorsecond.activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.TestDb;

import static garvavo.allcountriessimulatorsecond.activity.HubScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Health: funding (P1) and building (P3); their rules are tested in CultureTest. */
@RunWith(RobolectricTestRunner.class)
public class HealthTest {
    @Before
    public void setUp() throws Exception {
        newGame();
    }

    @After
    public void tearDown() throws Exception {
        reset();
    }

    @Test
    public void fundHealth() throws Exception {
        ActivityController<Health> screen = open(5);
        Health s = screen.get();
        rate(s, R.id.ratingBar, 1);
        assertEquals("-1,450/day", text(s, R.id.textView6));
        s.findViewById(R.id.button2).performClick();
        s = reopen(screen, 5);
        assertEquals(1f, stars(s, R.id.ratingBar), 0);
        assertEquals("1|3550|50.45", TestDb.rows("SELECT liky, plusplus, round(popularity, 3) FROM healthrating, generalinfo"));
    }

    @Test
    public void buildHealthFacility() throws Exception {
        TestDb.db().execSQL("UPDATE generalinfo SET money = '1000000'");
        ActivityController<Health> screen = open(5);
        Health s = screen.get();
        tab(s, 1);
        build(s, 0);
        s = reopen(screen, 5);
        tab(s, 1);
        assertTrue(row(s, 0).startsWith("Pharmacy\nBuilt: 0\nUnder construction: 1, days left: 60\nPrice: 60,000"));
        assertEquals("1|1.1.2016", TestDb.rows("SELECT buildingliky, timeliky FROM healthsecond"));
        assertEquals("940000", TestDb.rows("SELECT money FROM generalinfo"));
    }
}
