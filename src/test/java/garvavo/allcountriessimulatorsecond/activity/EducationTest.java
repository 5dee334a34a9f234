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

/** Education: funding (P1) and building (P3); their rules are tested in CultureTest. */
@RunWith(RobolectricTestRunner.class)
public class EducationTest {
    @Before
    public void setUp() throws Exception {
        newGame();
    }

    @After
    public void tearDown() throws Exception {
        reset();
    }

    @Test
    public void fundEducation() throws Exception {
        ActivityController<Education> screen = open(2);
        Education s = screen.get();
        rate(s, R.id.ratingBar, 1);
        assertEquals("-1,100/day", text(s, R.id.textView6));
        s.findViewById(R.id.button2).performClick();
        s = reopen(screen, 2);
        assertEquals(1f, stars(s, R.id.ratingBar), 0);
        assertEquals("1|3900|50.514", TestDb.rows("SELECT vnz, plusplus, round(popularity, 3) FROM educationrating, generalinfo"));
    }

    @Test
    public void buildEducationFacility() throws Exception {
        TestDb.db().execSQL("UPDATE generalinfo SET money = '1000000'");
        ActivityController<Education> screen = open(2);
        Education s = screen.get();
        tab(s, 1);
        build(s, 0);
        s = reopen(screen, 2);
        tab(s, 1);
        assertTrue(row(s, 0).startsWith("University\nBuilt: 0\nUnder construction: 1, days left: 365\nPrice: 800,000"));
        assertEquals("1|1.1.2016", TestDb.rows("SELECT buildingvnz, timevnz FROM educationsecond"));
        assertEquals("200000", TestDb.rows("SELECT money FROM generalinfo"));
    }
}
