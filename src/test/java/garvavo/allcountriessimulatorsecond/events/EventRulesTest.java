/*
 * Checks the event classes that the game tick draws from: Disaster, Epidemic, Manifestation,
 * Zabastovka and Adviser. Each is built on a bare Robolectric activity and given a FixedRandom
 * made from listed values, so every draw is known; the tests then read the events' fields and
 * return values. A chance has to be set, through GetProcent or GetProbability, before the event
 * flag or its figures mean anything, so the tests call them in that order. TestDb.reset runs
 * before and after each test. The adviser test fills rating tables to steer which advice is
 * picked.
 */
package garvavo.allcountriessimulatorsecond.events;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import garvavo.allcountriessimulatorsecond.FixedRandom;
import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.TestDb;
import garvavo.allcountriessimulatorsecond.notification.Zabastovka;
import garvavo.allcountriessimulatorsecond.servicefunctions.MyApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of the tick's events: chances and their bounds, and the figures they draw. */
@RunWith(RobolectricTestRunner.class)
public class EventRulesTest {
    /**
     * The plain activity serves as the Context each event is built with.
     */
    private Activity m_A;

    @Before
    @After
    public void reset() throws Exception {
        TestDb.reset();
        // A new activity is built each time, so no event shares one with an earlier test.
        m_A = Robolectric.buildActivity(Activity.class).get();
    }

    @Test
    public void disasterChanceGrowsWithPopulationFrom02To05Percent() {
        Disaster d = new Disaster(m_A);
        d.m_Random = new FixedRandom(0f, 0, 0);
        assertFalse("no chance before GetProcent", d.GetProbability());
        d.GetProcent(BigDecimal.ZERO);
        // A population of zero gives the floor of 0.2 per cent.
        assertEquals(0.2f, d.m_Procent, 1e-6);
        d.GetProcent(new BigDecimal("700000000"));
        assertEquals(0.35f, d.m_Procent, 1e-6);
        d.GetProcent(new BigDecimal("3000000000"));
        // Three billion people give the cap of 0.5 per cent.
        assertEquals(0.5f, d.m_Procent, 1e-6);
        d.m_Random = new FixedRandom(0.00499f, 0, 0);
        // With m_Procent at 0.5, a draw of 0.00499 falls below 0.005 and the disaster happens; a
        // draw of exactly 0.005 does not, so the bound is strict.
        assertTrue(d.GetProbability());
        d.m_Random = new FixedRandom(0.005f, 0, 0);
        assertFalse(d.GetProbability());
    }

    @Test
    public void disasterStrikesItsShareOfThePeopleAndCostsIncomeDays() {
        Disaster d = new Disaster(m_A);
        d.GetProcent(new BigDecimal("1000000"));
        d.m_Random = new FixedRandom(0f, 0, 3, 0);
        assertTrue(d.GetProbability());
        assertEquals(m_A.getString(R.string.disastertitle4), d.getTitle());
        // A first draw of 0 gives the smallest share, 0.0001 of a million, which is 100 people.
        assertEquals((int) (1e6f * 0.0001f), d.AmountPeople());
        assertEquals(0.5f, d.getPopularity(), 1e-6);
        // A negative income is counted by its size, so -5000 over 10 days costs 50,000.
        assertEquals(10 * 5000.0, d.GetCost(-5000), 0);
        // A chance of 100 per cent makes sure the second draw of 0.5 also strikes.
        d.m_Procent = 100f;
        d.m_Random = new FixedRandom(0.5f, 0, 0, 20);
        assertTrue(d.GetProbability());
        // The share grows from 0.0001 by 0.0009 times the draw.
        assertEquals((int) (1e6f * (0.0001f + 0.0009f * 0.5f)), d.AmountPeople());
        assertEquals(1.25f, d.getPopularity(), 1e-6);
        assertEquals(30 * 5000.0, d.GetCost(5000), 0);
    }

    @Test
    public void epidemicFlagIsFalseOnAnOutbreakWithLossesByIncomeAndStartPopulation() {
        Epidemic e = new Epidemic(m_A, m_A, "A,B", -2000);
        e.m_Random = new FixedRandom(0.5f, 0, 0);
        e.GetProcent();
        // A draw of 0.5 misses the chance, and the flag stays true, meaning no outbreak.
        assertTrue(e.statusEpidemic);
        e.m_Random = new FixedRandom(0.00199f, 0, 7, 1);
        e.GetProcent();
        assertFalse(e.statusEpidemic);
        // The loss is the size of the income times 10.
        assertEquals(2000 * 10, e.Money);
        float start = Float.parseFloat(MyApplication.m_Population[0]);
        // The people lost are counted from the first entry of the starting populations.
        assertEquals((int) (start * (0.00005f + 0.0002f * 0.00199f)), e.AmountPeople);
        e.m_Random = new FixedRandom(0.002f, 0, 0);
        e.GetProcent();
        // 0.002 does not fall below the bound, so again there is no outbreak.
        assertTrue(e.statusEpidemic);
    }

    @Test
    public void protestAndStrikeAreTwiceAsLikelyWhileTheBudgetLoses() {
        FixedRandom r = new FixedRandom(0.0045f, 0, 2);
        Manifestation gain = new Manifestation(m_A, m_A, 1000, "A");
        Manifestation loss = new Manifestation(m_A, m_A, -1000, "A");
        Zabastovka strikeGain = new Zabastovka(m_A, m_A, 1000, "A");
        Zabastovka strikeLoss = new Zabastovka(m_A, m_A, -1000, "A");
        // All four events share one FixedRandom with the draw of 0.0045.
        gain.m_Random = loss.m_Random = strikeGain.m_Random = strikeLoss.m_Random = r;
        gain.GetProbability();
        loss.GetProbability();
        strikeGain.GetProbability();
        strikeLoss.GetProbability();
        assertFalse(gain.GetEvent());
        // The same draw misses while the budget gains and hits while it loses, which shows the
        // doubled chance.
        assertTrue(loss.GetEvent());
        assertFalse(strikeGain.GetEvent());
        assertTrue(strikeLoss.GetEvent());
        loss.GetString();
        // m_MONEY is filled in by GetString.
        assertEquals(3000, loss.m_MONEY);
    }

    @Test
    public void adviserPicksShrinkingPeopleThenTheWeakestMinistryElseAGeneralTip() {
        BigDecimal start = new BigDecimal(MyApplication.m_Population[0]);
        // A population one below the start makes the shrinking-people advice win.
        Adviser a = new Adviser(start.subtract(BigDecimal.ONE), m_A, m_A);
        a.SearchId();
        assertEquals(R.string.adviser0, a.m_Advice);
        a = new Adviser(start, m_A, m_A);
        a.SearchId();
        assertEquals("no ministry rated yet: culture stands at 0 stars", R.string.adviser1, a.m_Advice);
        // Eight ministries are rated at 5 so that only the three below can be the weakest.
        for (String t : new String[]{"educationrating", "energyrating", "housingrating", "infrrating",
                "sciencerating", "securerating", "sportrating", "workrating"})
            TestDb.fill(t, 5);
        TestDb.fill("culturerating", 3);
        TestDb.fill("healthrating", 1);
        TestDb.fill("justicerating", 2);
        // the headcount and salary columns are not rating bars
        TestDb.insert("ecologyrating", "vidchody", 4, "licenziya", 4, "sotrudniky", 0, "salary", 0);
        a.SearchId();
        // Health, at 1 star in every column, gives the weakest-ministry advice adviser5.
        assertEquals(R.string.adviser5, a.m_Advice);
        TestDb.db().execSQL("UPDATE healthrating SET liky = 5, poliklinika = 5");
        TestDb.db().execSQL("UPDATE justicerating SET sud = 5, turma = 5");
        a.SearchId();
        assertEquals("health averages 2 of 5", R.string.adviser5, a.m_Advice);
        TestDb.db().execSQL("UPDATE healthrating SET bolnitsa = 5, sanatorii = 5");
        a.SearchId();
        // Once health reaches 5 in every column, the advice moves to adviser13.
        assertEquals(R.string.adviser13, a.m_Advice);
        a.m_Random = new FixedRandom(0.00499f, 0, 0);
        // The adviser uses the same strict 0.005 bound as the disaster.
        assertTrue(a.GetProbability());
        a.m_Random = new FixedRandom(0.005f, 0, 0);
        assertFalse(a.GetProbability());
    }
}
