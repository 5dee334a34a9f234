package garvavo.allcountriessimulatorsecond.activity;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.TestDb;

import static garvavo.allcountriessimulatorsecond.activity.HubScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** ForeignAffairs: funding (P1), staff and salary (P2), embassies, and the first-visit tutorial (P4). */
@RunWith(RobolectricTestRunner.class)
public class ForeignAffairsTest {
    @Before
    public void setUp() throws Exception {
        newGame();
    }

    @After
    public void tearDown() throws Exception {
        reset();
    }

    @Test
    public void fundDiplomacy() throws Exception {
        ActivityController<ForeignAffairs> screen = open(4);
        ForeignAffairs s = screen.get();
        rate(s, R.id.ratingBar5, 1);
        assertEquals("-315/day", text(s, R.id.textView6));
        s.findViewById(R.id.button2).performClick();
        s = reopen(screen, 4);
        assertEquals(1f, stars(s, R.id.ratingBar5), 0);
        assertEquals("1|4685|50.3", TestDb.rows("SELECT consul, plusplus, round(popularity, 3) FROM forreignaffairs, generalinfo"));
    }

    @Test
    public void setDiplomaticStaffAndSalary() throws Exception {
        ActivityController<ForeignAffairs> screen = open(4);
        ForeignAffairs s = screen.get();
        tap(s, R.id.edittext2);
        type(s, R.id.textView322, "8000");
        s = reopen(screen, 4);
        assertEquals("100", text(s, R.id.textView309));
        assertEquals("8000", text(s, R.id.textView322));
        assertEquals("100|8000|4983.33|60.667", TestDb.rows(
                "SELECT sotrudniky, salary, round(plusplus, 2), round(popularity, 3) FROM forreignaffairs, generalinfo"));
    }

    private static LinearLayout embassy(ForeignAffairs s, int country) {
        return (LinearLayout) rows(s).getChildAt(country);
    }

    private static String status(ForeignAffairs s, int country) {
        return ((TextView) ((LinearLayout) embassy(s, country).getChildAt(0)).getChildAt(1)).getText().toString();
    }

    /** We play Afghanistan (0): Albania (1), richer per head, has no embassy at the start. */
    @Test
    public void openAnEmbassy() throws Exception {
        TestDb.db().execSQL("UPDATE generalinfo SET money = '250000'");
        ActivityController<ForeignAffairs> screen = open(4);
        ForeignAffairs s = screen.get();
        tab(s, 1);
        assertEquals(163, rows(s).getChildCount());
        assertEquals(s.getString(R.string.embassy_no, "100,000"), status(s, 1));
        embassy(s, 1).getChildAt(1).performClick();
        s = reopen(screen, 4);
        tab(s, 1);
        assertEquals(s.getString(R.string.embassy_yes), status(s, 1));
        assertTrue(TestDb.rows("SELECT statusposolstva FROM forreignaffairssecond").startsWith("0,1,"));
        assertEquals("150000", TestDb.rows("SELECT money FROM generalinfo"));
    }

    @Test
    public void embassyWithoutTheMoneyIsRefused() throws Exception {
        TestDb.db().execSQL("UPDATE generalinfo SET money = '99999'");
        ActivityController<ForeignAffairs> screen = open(4);
        ForeignAffairs s = screen.get();
        tab(s, 1);
        embassy(s, 1).getChildAt(1).performClick();
        assertEquals(s.getString(R.string.moneyranout), alert());
        assertEquals(s.getString(R.string.embassy_no, "100,000"), status(s, 1));
        reopen(screen, 4);
        assertTrue(TestDb.rows("SELECT statusposolstva FROM forreignaffairssecond").startsWith("0,0,"));
        assertEquals("99999", TestDb.rows("SELECT money FROM generalinfo"));
    }

    /** P4, tested here for all screens: once, on the first visit, at 70 % of the screen width. */
    @Test
    public void tutorialOnTheFirstVisitOnly() throws Exception {
        ActivityController<ForeignAffairs> screen = open(4);
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertNotNull(tutorial);
        assertTrue(tutorial.isShowing());
        LinearLayout layout = (LinearLayout) ((ViewGroup) tutorial.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Foreign affairs", ((TextView) layout.getChildAt(0)).getText().toString());
        Rect frame = new Rect();
        screen.get().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        assertEquals((int) (frame.width() * 0.7f), layout.getMinimumWidth());
        assertTrue(layout.getMinimumWidth() > 0);
        assertEquals("1", TestDb.rows("SELECT traine FROM foreignaffairstraine"));
        tutorial.dismiss();
        reopen(screen, 4);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
