package garvavo.allcountriessimulatorsecond.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.TestDb;
import garvavo.allcountriessimulatorsecond.building.BuildingTab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The steps the ministry job tests share: a rating budget (P1) and a building tab (P3). */
final class Jobs {
    private Jobs() {
    }

    /** The message of the alert dialog showing now, which is closed; null if none shows. */
    static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (d == null || !d.isShowing())
            return null;
        d.dismiss();
        return shadowOf(d).getMessage().toString();
    }

    static void tab(Activity s, int i) {
        ((TabHost) s.findViewById(android.R.id.tabhost)).setCurrentTab(i);
    }

    static <T extends View> List<T> find(View v, Class<T> type, List<T> found) {
        if (type.isInstance(v))
            found.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                find(((ViewGroup) v).getChildAt(i), type, found);
        return found;
    }

    /** Row k of the building tab shown in the second tab: its text and its build button. */
    static ViewGroup row(Activity s, int k) {
        for (ViewGroup g : find(s.findViewById(R.id.linearLayout2), ViewGroup.class, new ArrayList<ViewGroup>()))
            if (g.getTag() instanceof BuildingTab)
                return (ViewGroup) g.getChildAt(k);
        throw new AssertionError("no building tab");
    }

    static String text(ViewGroup row) {
        return ((TextView) row.getChildAt(0)).getText().toString();
    }

    static double number(String sql) {
        return Double.parseDouble(TestDb.rows(sql));
    }

    /**
     * P1 as the player runs it on screen `button`: two stars on bar `barId` cost 2 x cost a day,
     * shown before OK; OK stores them, the income and the popularity; a raise of every other bar to
     * five stars, more than the income can pay, is refused and put back; all carries over.
     */
    static void fund(int button, String table, String column, int barId, int cost, float popularity) throws Exception {
        Activity s = TestDb.openPaused(button);
        ((RatingBar) s.findViewById(barId)).setRating(2);
        TextView change = (TextView) s.findViewById(R.id.textView6);
        assertEquals("-" + String.format("%,d", 2 * cost) + "/" + s.getString(R.string.day3), change.getText().toString());
        s.findViewById(R.id.button2).performClick();
        assertEquals(View.GONE, change.getVisibility());
        assertNull(alert());

        List<RatingBar> bars = find(s.findViewById(R.id.linearLayout), RatingBar.class, new ArrayList<RatingBar>());
        for (RatingBar bar : bars)
            if (bar.getId() != barId)
                bar.setRating(5);
        s.findViewById(R.id.button2).performClick();
        assertEquals(s.getString(R.string.moneyranout), alert());
        float sum = 0;
        for (RatingBar bar : bars)
            sum += bar.getRating();
        assertEquals(2f, sum, 0);

        s = TestDb.reopen(s);
        assertEquals(2f, ((RatingBar) s.findViewById(barId)).getRating(), 0);
        assertEquals(2.0, number("SELECT " + column + " FROM " + table), 0);
        assertEquals(5000 - 2 * cost, number("SELECT plusplus FROM generalinfo"), 0);
        assertEquals(50 + 2 * popularity, number("SELECT popularity FROM generalinfo"), 1e-4);
    }

    /**
     * P3 as the player runs it on screen `button`: with money for one building of the first kind,
     * the second tab builds one (paid, under construction from today for `days` days) and refuses
     * the next with moneyranout; the construction carries over.
     */
    static void build(int button, String table, String kind, int price, int days) throws Exception {
        Activity s = TestDb.openPaused(button, "UPDATE generalinfo SET money = '" + price * 3 / 2 + "'");
        tab(s, 1);
        ViewGroup row = row(s, 0);
        row.getChildAt(1).performClick();
        assertNull(alert());
        String building = s.getString(R.string.bld_inwork, "1", days);
        assertEquals(true, text(row).contains(building));
        row.getChildAt(1).performClick();
        assertEquals(s.getString(R.string.moneyranout), alert());

        s = TestDb.reopen(s);
        tab(s, 1);
        assertEquals(true, text(row(s, 0)).contains(building));
        assertEquals("1|1.1.2016", TestDb.rows("SELECT building" + kind + ", time" + kind + " FROM " + table));
        assertEquals(price / 2, number("SELECT money FROM generalinfo"), 0);
    }
}
