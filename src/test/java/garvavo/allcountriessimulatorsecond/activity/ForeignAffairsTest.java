/*
 * Checks the foreign affairs screen (index 4): consul funding, diplomatic staff and salary, and
 * opening embassies on the second tab, which has one row per country. It also checks the tutorial
 * dialog shown on the first visit. Embassy state is read back as a comma-separated flag list in
 * forreignaffairssecond, with the money in generalinfo.
 */
package garvavo.allcountriessimulatorsecond.activity;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import garvavo.allcountriessimulatorsecond.R;

import static garvavo.allcountriessimulatorsecond.TestDb.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** ForeignAffairs: funding, staff and salary, embassies, and the first-visit tutorial. */
@RunWith(RobolectricTestRunner.class)
public class ForeignAffairsTest {
    @Rule
    public final TestRule game = newPausedGameForEachTest();

    @Test
    public void fundDiplomacy() throws Exception {
        // One consul star costs 315 a day: 5000 - 315 = 4685, popularity 50.3.
        assertOneStarFunding(4, R.id.ratingBar5, "-315/day",
                "SELECT consul, plusplus, round(popularity, 3) FROM forreignaffairs, generalinfo", "1|4685|50.3");
    }

    @Test
    public void setDiplomaticStaffAndSalary() throws Exception {
        assertStaffAndSalarySet(4, R.id.textView309, R.id.textView322,
                "SELECT sotrudniky, salary, round(plusplus, 2), round(popularity, 3) FROM forreignaffairs, generalinfo", "100|8000|4983.33|60.667");
    }

    /**
     * The child at a country's index on the second tab is that country's embassy row.
     */
    private static LinearLayout embassy(ForeignAffairs s, int country) {
        return (LinearLayout) secondTab(s).getChildAt(country);
    }

    private static String status(ForeignAffairs s, int country) {
        // The status text is the second view inside the row's first child.
        return ((TextView) ((LinearLayout) embassy(s, country).getChildAt(0)).getChildAt(1)).getText().toString();
    }

    /** We play Afghanistan (0): Albania (1), richer per head, has no embassy at the start. */
    @Test
    public void openAnEmbassy() throws Exception {
        db().execSQL("UPDATE generalinfo SET money = '250000'");
        ForeignAffairs s = open(4);
        tab(s, 1);
        // 163 rows, one per country.
        assertEquals(163, secondTab(s).getChildCount());
        assertEquals(s.getString(R.string.embassy_no, "100,000"), status(s, 1));
        // The row's second child is the button that opens the embassy.
        embassy(s, 1).getChildAt(1).performClick();
        s = reopenFromHub(s, 4);
        tab(s, 1);
        assertEquals(s.getString(R.string.embassy_yes), status(s, 1));
        // One flag per country: Afghanistan 0, Albania now 1.
        assertTrue(rows("SELECT statusposolstva FROM forreignaffairssecond").startsWith("0,1,"));
        // 250,000 - 100,000 = 150000.
        assertEquals("150000", rows("SELECT money FROM generalinfo"));
    }

    @Test
    public void embassyWithoutTheMoneyIsRefused() throws Exception {
        // One below the 100,000 embassy price.
        db().execSQL("UPDATE generalinfo SET money = '99999'");
        ForeignAffairs s = open(4);
        tab(s, 1);
        embassy(s, 1).getChildAt(1).performClick();
        assertEquals(s.getString(R.string.bld_nomoney), alert());
        assertEquals(s.getString(R.string.embassy_no, "100,000"), status(s, 1));
        reopenFromHub(s, 4);
        // Albania's flag stays 0 and the money is untouched.
        assertTrue(rows("SELECT statusposolstva FROM forreignaffairssecond").startsWith("0,0,"));
        assertEquals("99999", rows("SELECT money FROM generalinfo"));
    }

    /** The first-visit tutorial, tested here for all screens: once, on the first visit, at 70 % of the screen width. */
    @Test
    public void tutorialOnTheFirstVisitOnly() throws Exception {
        ForeignAffairs s = open(4);
        // The latest dialog is the tutorial shown on opening the screen.
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertNotNull(tutorial);
        assertTrue(tutorial.isShowing());
        LinearLayout layout = (LinearLayout) ((ViewGroup) tutorial.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Foreign affairs", ((TextView) layout.getChildAt(0)).getText().toString());
        Rect frame = new Rect();
        s.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        assertEquals((int) (frame.width() * 0.7f), layout.getMinimumWidth());
        // Keeps the width check from passing as 0 equals 0 on an empty frame.
        assertTrue(layout.getMinimumWidth() > 0);
        // The first visit is recorded in foreignaffairstraine.
        assertEquals("1", rows("SELECT traine FROM foreignaffairstraine"));
        tutorial.dismiss();
        reopenFromHub(s, 4);
        // Reopening shows no second tutorial: the first remains the only dialog ever shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
