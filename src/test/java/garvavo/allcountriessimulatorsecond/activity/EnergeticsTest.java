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

/** Energetics: funding (P1), staff and salary (P2), statistics. */
@RunWith(RobolectricTestRunner.class)
public class EnergeticsTest {
    @Before
    public void setUp() throws Exception {
        newGame();
    }

    @After
    public void tearDown() throws Exception {
        reset();
    }

    @Test
    public void fundEnergetics() throws Exception {
        ActivityController<Energetics> screen = open(3);
        Energetics s = screen.get();
        rate(s, R.id.ratingBar, 1);
        assertEquals("-495/day", text(s, R.id.textView6));
        s.findViewById(R.id.button2).performClick();
        s = reopen(screen, 3);
        assertEquals(1f, stars(s, R.id.ratingBar), 0);
        assertEquals("1|4505|50.257", TestDb.rows("SELECT aes, plusplus, round(popularity, 3) FROM energyrating, generalinfo"));
    }

    @Test
    public void setStaffAndSalary() throws Exception {
        ActivityController<Energetics> screen = open(3);
        Energetics s = screen.get();
        tap(s, R.id.edittext2);
        type(s, R.id.textView272, "8000");
        s = reopen(screen, 3);
        assertEquals("100", text(s, R.id.textView269));
        assertEquals("8000", text(s, R.id.textView272));
        assertEquals("100|8000|4983.33|58", TestDb.rows(
                "SELECT sotrudniky, salary, round(plusplus, 2), round(popularity, 3) FROM energyrating, generalinfo"));
    }

    /** Power from the plants of the industry table, use from the population, two quality figures. */
    @Test
    public void readEnergyStatistics() throws Exception {
        TestDb.insert("industry", "name", "electro", "amount", 40, "due", 99999999);
        // 7 stars of 35; a half of the ideal staff (34656032 / 2000 = 17328) and salary 6000 of 10000
        TestDb.insert("energyrating", "aes", 5, "ses", 2, "sotrudniky", 8664, "salary", 6000);
        Energetics s = HubScreens.<Energetics>open(3).get();
        tab(s, 1);
        assertEquals("140 bn kWh", text(s, R.id.textView145));
        assertEquals("121.3 bn kWh", text(s, R.id.textView146));
        assertEquals("20%", text(s, R.id.textView149));
        assertEquals("55%", text(s, R.id.textView148));
    }
}
