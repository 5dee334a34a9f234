/*
 * Drives the religion screen, index 12: subsidies per religion set by plus and minus taps or by
 * typed amounts, the building tab, and the music on leaving. Each subsidy step of 100 comes
 * straight off the daily income. A raise adds 0.4 × amount / 3000 to popularity, and a cut takes
 * five times that. A change that would push income below zero is refused with the message that
 * refusal builds, and reopening checks what religionsubsidiya and generalinfo kept.
 */
package garvavo.allcountriessimulatorsecond.activity;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.TestDb;

import static garvavo.allcountriessimulatorsecond.TestDb.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReligionTest {
    @Rule
    public final TestRule reset = resetAroundEachTest();

    private static double income(Religion s) throws Exception {
        // Reads m_PLUSPLUS by reflection and unboxes it from a Double, so renaming the field or
        // changing its type breaks this lookup.
        return (Double) field(s, "m_PLUSPLUS");
    }

    private static String refusal(Religion s, String income) {
        // The income argument is the value the income would reach; for 5000 typed at an income of
        // 4900 it is "-100".
        return s.getString(R.string.moneyranout) + "\n" + s.getString(R.string.descmoney) + income + " "
                + s.getString(R.string.in) + " " + s.getString(R.string.day3);
    }

    /** +100 to Christianity comes off the income; typing more than the income can pay is refused. */
    @Test
    public void subsidiseReligions() throws Exception {
        Religion s = openPaused(12);
        tap(s, R.id.plusminus2);
        assertEquals("100", text(s, R.id.textView162));
        assertNull(closeAlert());
        type(s, R.id.textView35, "5000");
        // 4900 − 5000 = −100, so the typed sum is refused and the field falls back to 0.
        assertEquals(refusal(s, "-100"), closeAlert());
        assertEquals("0", text(s, R.id.textView35));

        s = destroyAndReopen(s);
        assertEquals("100", text(s, R.id.textView162));
        assertEquals("100|0|0|0|0|0|0|0", rows("SELECT numberchristianity, numberislam, numberhinduism, numberbuddhism, numbersikhism, numberjudaism, numberbahaism, numberatheism FROM religionsubsidiya"));
        assertEquals(4900, number("SELECT plusplus FROM generalinfo"), 0);
        // One raise of 100 gives 50 + 0.4 × 100 / 3000 ≈ 50.0133.
        assertEquals(50 + 0.4 * 100 / 3000, number("SELECT popularity FROM generalinfo"), 1e-4);
    }

    @Test
    public void buildReligiousBuildings() throws Exception {
        assertBuildingJob(12, "religionsecond", "christianity", 250000, 240);
    }

    /** A cut costs five times the popularity a raise earns; minus stops at 0; an emptied field refunds all. */
    @Test
    public void subsidySums() throws Exception {
        Religion s = openPaused(12);
        tap(s, R.id.plusminus16);
        tap(s, R.id.plusminus16);
        tap(s, R.id.plusminus15);
        assertEquals("100", text(s, R.id.textView257));
        assertEquals(4900, income(s), 0);
        // Two raises and one cut give 50 + 0.0267 − 0.0667 = 49.96.
        assertEquals(50 + 0.4 * 200 / 3000 - 5 * 0.4 * 100 / 3000, s.m_POPULARITY, 1e-5);
        tap(s, R.id.plusminus3);
        // Minus on an empty subsidy stays at 0 and refunds nothing.
        assertEquals("0", text(s, R.id.textView216));
        assertEquals(4900, income(s), 0);

        float popularity = s.m_POPULARITY;
        type(s, R.id.textView257, "");
        assertEquals(5000, income(s), 0);
        // Emptying the field returns the 100 but takes only one raise's worth of popularity, not a
        // cut's fivefold amount.
        assertEquals(popularity - 0.4 * 100 / 3000, s.m_POPULARITY, 1e-5);
    }

    /** The income may fall to exactly zero, not below; the second tab shows each group's subsidy. */
    @Test
    public void subsidyLimitAndBuildingTab() throws Exception {
        Religion s = openPaused(12);
        type(s, R.id.textView36, "5000");
        assertNull(closeAlert());
        assertEquals(0, income(s), 0);
        tap(s, R.id.plusminus12);
        // At an income of 0 the next +100 would leave −100, so it is refused.
        assertEquals(refusal(s, "-100"), closeAlert());
        assertEquals("0", text(s, R.id.textView256));

        tab(s, 1);
        assertEquals(true, row(s, 6).endsWith(s.getString(R.string.bld_religion_subsidy, "5,000")));
    }

    /** Back from the shop, leaving the game asks the music to pause. */
    @Test
    public void backFromTheShopLeavingPausesTheMusic() throws Exception {
        Religion s = openPaused(12);
        s.findViewById(R.id.textView).performClick();
        resume(leave(s));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The log is cleared after the return from the shop, so the service checked comes from the
        // second leave alone.
        app.clearStartedServices();
        leave(s);
        Intent sent = app.getNextStartedService();
        // The null check turns "no service started" into a failed comparison instead of a
        // NullPointerException.
        assertEquals("TEXT_PAUSE", sent == null ? null : sent.getStringExtra("status"));
    }
}
