package garvavo.allcountriessimulatorsecond.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.TestDb;

import static org.robolectric.Shadows.shadowOf;

/** The hub as a player uses it: screens opened from its buttons, left and opened again. */
final class HubScreens {
    private static MainActivity s_Main;
    private static final List<ActivityController<?>> s_Open = new ArrayList<>();

    /** A new game in country 0 with the clock held still (paused). */
    static void newGame() throws Exception {
        reset();
        s_Main = TestDb.newGame(0);
        TestDb.db().execSQL("UPDATE generalinfo SET buttonindex = 1");
    }

    /** Opens the screen of hub button k, created, started and resumed. */
    static <T extends Activity> ActivityController<T> open(int k) throws Exception {
        ((LinearLayout) s_Main.findViewById(R.id.hubbuttons)).getChildAt(k).performClick();
        return start(shadowOf(s_Main).getNextStartedActivity());
    }

    /** Opens the screen an intent names, created, started and resumed. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
        ActivityController<T> screen = (ActivityController<T>) Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        s_Open.add(screen);
        return screen.setup();
    }

    /** Leaves the screen (pause, stop), then opens it anew from the hub. */
    static <T extends Activity> T reopen(ActivityController<T> screen, int k) throws Exception {
        screen.pause().stop();
        s_Open.remove(screen);
        return HubScreens.<T>open(k).get();
    }

    static void tab(Activity screen, int i) {
        ((TabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTab(i);
    }

    /** The building tab's list (P3): one row per kind, text then Build button. */
    static LinearLayout rows(Activity a) {
        return (LinearLayout) ((ScrollView) a.findViewById(R.id.linearLayout2)).getChildAt(0);
    }

    static String row(Activity a, int i) {
        return ((TextView) ((LinearLayout) rows(a).getChildAt(i)).getChildAt(0)).getText().toString();
    }

    static void build(Activity a, int i) {
        ((LinearLayout) rows(a).getChildAt(i)).getChildAt(1).performClick();
    }

    /** A tap on a hold-to-repeat button. */
    static void tap(Activity a, int id) {
        a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void rate(Activity a, int id, float stars) {
        ((RatingBar) a.findViewById(id)).setRating(stars);
    }

    static float stars(Activity a, int id) {
        return ((RatingBar) a.findViewById(id)).getRating();
    }

    /** The message of the latest alert dialog, or null. */
    static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : shadowOf(d).getMessage().toString();
    }

    static void reset() throws Exception {
        for (ActivityController<?> screen : s_Open)
            screen.pause();
        s_Open.clear();
        TestDb.reset();
    }
}
