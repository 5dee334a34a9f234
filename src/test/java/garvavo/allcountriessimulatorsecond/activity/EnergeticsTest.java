/*
 * Checks the energetics screen (index 3): one-star funding and the staff and salary sums through
 * shared TestDb helpers. It also reads the statistics tab after seeding power plants in the
 * industry table and ratings in energyrating.
 */
package garvavo.allcountriessimulatorsecond.activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garvavo.allcountriessimulatorsecond.R;

import static garvavo.allcountriessimulatorsecond.TestDb.*;
import static org.junit.Assert.assertEquals;

/** Energetics: funding, staff and salary, statistics. */
@RunWith(RobolectricTestRunner.class)
public class EnergeticsTest {
    @Rule
    public final TestRule game = newPausedGameForEachTest();

    @Test
    public void fundEnergetics() throws Exception {
        // One aes star costs 495 a day: 5000 - 495 = 4505, popularity 50.257.
        assertOneStarFunding(3, R.id.ratingBar, "-495/day",
                "SELECT aes, plusplus, round(popularity, 3) FROM energyrating, generalinfo", "1|4505|50.257");
    }

    @Test
    public void setStaffAndSalary() throws Exception {
        // Gives the same income as ecology for 100 staff at 8000, but popularity ends at 58
        // instead of 60.667.
        assertStaffAndSalarySet(3, R.id.textView269, R.id.textView272,
                "SELECT sotrudniky, salary, round(plusplus, 2), round(popularity, 3) FROM energyrating, generalinfo", "100|8000|4983.33|58");
    }

    /** Power from the plants of the industry table, use from the population, two quality figures. */
    @Test
    public void readEnergyStatistics() throws Exception {
        // Forty electro rows in the industry table are the power plants that produce the output
        // figure.
        insert("industry", "name", "electro", "amount", 40, "due", 99999999);
        // 7 stars of 35; a half of the ideal staff (34656032 / 2000 = 17328) and salary 6000 of 10000
        insert("energyrating", "aes", 5, "ses", 2, "sotrudniky", 8664, "salary", 6000);
        Energetics s = open(3);
        tab(s, 1);
        assertEquals("140 bn kWh", text(s, R.id.textView145));
        assertEquals("121.3 bn kWh", text(s, R.id.textView146));
        // 20% matches 7 of 35 stars.
        assertEquals("20%", text(s, R.id.textView149));
        // 55% matches the mean of the half staff (50%) and the salary 6000 of 10000 (60%).
        assertEquals("55%", text(s, R.id.textView148));
    }
}
