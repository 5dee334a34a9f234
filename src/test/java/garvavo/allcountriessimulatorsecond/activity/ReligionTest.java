package garvavo.allcountriessimulatorsecond.activity;

import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.TestDb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ReligionTest {
    @Before
    @After
    public void reset() throws Exception {
        TestDb.reset();
    }

    /** A tap on a hold-to-repeat button: down, then up. */
    private static void tap(Religion s, int id) {
        s.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        s.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static String field(Religion s, int id) {
        return ((TextView) s.findViewById(id)).getText().toString();
    }

    private static double income(Religion s) throws Exception {
        Field f = Religion.class.getDeclaredField("m_PLUSPLUS");
        f.setAccessible(true);
        return f.getDouble(s);
    }

    private static String refusal(Religion s, String income) {
        return s.getString(R.string.moneyranout) + "\n" + s.getString(R.string.descmoney) + income + " "
                + s.getString(R.string.in) + " " + s.getString(R.string.day3);
    }

    /** +100 to Christianity comes off the income; typing more than the income can pay is refused. */
    @Test
    public void subsidiseReligions() throws Exception {
        Religion s = (Religion) TestDb.openPaused(12);
        tap(s, R.id.plusminus2);
        assertEquals("100", field(s, R.id.textView162));
        assertNull(Jobs.alert());
        ((TextView) s.findViewById(R.id.textView35)).setText("5000");
        assertEquals(refusal(s, "-100"), Jobs.alert());
        assertEquals("0", field(s, R.id.textView35));

        s = (Religion) TestDb.reopen(s);
        assertEquals("100", field(s, R.id.textView162));
        assertEquals("100|0|0|0|0|0|0|0", TestDb.rows("SELECT numberchristianity, numberislam, numberhinduism, numberbuddhism, numbersikhism, numberjudaism, numberbahaism, numberatheism FROM religionsubsidiya"));
        assertEquals(4900, Jobs.number("SELECT plusplus FROM generalinfo"), 0);
        assertEquals(50 + 0.4 * 100 / 3000, Jobs.number("SELECT popularity FROM generalinfo"), 1e-4);
    }

    @Test
    public void buildReligiousBuildings() throws Exception {
        Jobs.build(12, "religionsecond", "christianity", 250000, 240);
    }

    /** A cut costs five times the popularity a raise earns; minus stops at 0; an emptied field refunds all. */
    @Test
    public void subsidySums() throws Exception {
        Religion s = (Religion) TestDb.openPaused(12);
        tap(s, R.id.plusminus16);
        tap(s, R.id.plusminus16);
        tap(s, R.id.plusminus15);
        assertEquals("100", field(s, R.id.textView257));
        assertEquals(4900, income(s), 0);
        assertEquals(50 + 0.4 * 200 / 3000 - 5 * 0.4 * 100 / 3000, s.m_POPULARITY, 1e-5);
        tap(s, R.id.plusminus3);
        assertEquals("0", field(s, R.id.textView216));
        assertEquals(4900, income(s), 0);

        float popularity = s.m_POPULARITY;
        ((TextView) s.findViewById(R.id.textView257)).setText("");
        assertEquals(5000, income(s), 0);
        assertEquals(popularity - 0.4 * 100 / 3000, s.m_POPULARITY, 1e-5);
    }

    /** The income may fall to exactly zero, not below; the second tab shows each group's subsidy. */
    @Test
    public void subsidyLimitAndBuildingTab() throws Exception {
        Religion s = (Religion) TestDb.openPaused(12);
        ((TextView) s.findViewById(R.id.textView36)).setText("5000");
        assertNull(Jobs.alert());
        assertEquals(0, income(s), 0);
        tap(s, R.id.plusminus12);
        assertEquals(refusal(s, "-100"), Jobs.alert());
        assertEquals("0", field(s, R.id.textView256));

        Jobs.tab(s, 1);
        assertEquals(true, Jobs.text(Jobs.row(s, 6)).endsWith(s.getString(R.string.bld_religion_subsidy, "5,000")));
    }
}
