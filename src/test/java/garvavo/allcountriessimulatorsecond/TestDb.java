package garvavo.allcountriessimulatorsecond;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import garvavo.allcountriessimulatorsecond.activity.MainActivity;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;

/**
 * The tests' shared steps: the game and its screens as a player opens them from the hub, the
 * database, the views, and the ministry jobs several screens share (funding, staff,
 * building). DBHelper is one instance per process, while Robolectric gives every test a new
 * Application and new files: reset before and after each test, through a @Rule of
 * resetAroundEachTest() or newPausedGameForEachTest().
 */
public final class TestDb {
    /** The screens opened here and not left: reset pauses them. */
    private static final List<ActivityController<?>> m_Opened = new ArrayList<>();
    /** The hub of the last new game, whose buttons open(button) clicks. */
    private static MainActivity m_Hub;

    // ---- the game and its screens

    /** Pauses the screens still open, and closes and forgets the shared DBHelper, so the next getInstance opens this test's database. */
    public static void reset() throws Exception {
        // a screen left running would go on ticking into the next test
        for (ActivityController<?> screen : m_Opened)
            screen.pause();
        m_Opened.clear();
        m_Hub = null;
        Field f = DBHelper.class.getDeclaredField("m_Instance");
        f.setAccessible(true);
        if (f.get(null) != null)
            ((DBHelper) f.get(null)).close();
        f.set(null, null);
    }

    /** For a test class's @Rule: reset before and after each test. */
    public static TestRule resetAroundEachTest() {
        return (test, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                reset();
                try {
                    test.evaluate();
                } finally {
                    reset();
                }
            }
        };
    }

    /** For a test class's @Rule: reset around each test, which starts with newPausedGame(0). */
    public static TestRule newPausedGameForEachTest() {
        return (test, description) -> resetAroundEachTest().apply(new Statement() {
            @Override
            public void evaluate() throws Throwable {
                newPausedGame(0);
                test.evaluate();
            }
        }, description);
    }

    /** Starts a new game in country id the player's way, through MainActivity's country list. */
    public static MainActivity newGame(int id) {
        m_Hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) m_Hub.findViewById(R.id.countrylist)).performItemClick(null, id, id);
        return m_Hub;
    }

    /** A new game in country id with the clock held still (pause saved), then the statements sql. */
    public static MainActivity newPausedGame(int id, String... sql) {
        newGame(id);
        db().execSQL("UPDATE generalinfo SET buttonindex = 1");
        for (String s : sql)
            db().execSQL(s);
        return m_Hub;
    }

    /** Clicks hub button `button` of the last new game and opens the screen it asks for. */
    public static <T extends Activity> T open(int button) throws Exception {
        ((LinearLayout) m_Hub.findViewById(R.id.hubbuttons)).getChildAt(button).performClick();
        return open(shadowOf(m_Hub).getNextStartedActivity());
    }

    /** A new game in country 0 with the clock held still, then the statements sql, and the screen of hub button `button` opened. */
    public static <T extends Activity> T openPaused(int button, String... sql) throws Exception {
        newPausedGame(0, sql);
        return open(button);
    }

    /** Builds the screen an intent names and takes it through create, start and resume. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        m_Opened.add(screen);
        return (T) screen.setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> opened(T screen) {
        for (ActivityController<?> c : m_Opened)
            if (c.get() == screen)
                return (ActivityController<T>) c;
        throw new IllegalStateException(screen + " is not open");
    }

    /** Leaves a screen opened here: the system pauses it, which saves. Returns it for resume. */
    public static <T extends Activity> ActivityController<T> leave(T screen) {
        ActivityController<T> c = opened(screen);
        m_Opened.remove(c);
        return c.pause();
    }

    /** Comes back to a screen left. */
    public static <T extends Activity> T resume(ActivityController<T> screen) {
        m_Opened.add(screen);
        return screen.resume().get();
    }

    /** Leaves the screen for the hub (pause, stop), then opens it anew from hub button `button`. */
    public static <T extends Activity> T reopenFromHub(T screen, int button) throws Exception {
        leave(screen).stop();
        return open(button);
    }

    /** Leaves a screen for good (pause, stop, destroy), and opens it anew by the same intent. */
    public static <T extends Activity> T destroyAndReopen(T screen) throws Exception {
        leave(screen).stop().destroy();
        return open(screen.getIntent());
    }

    /** Waits up to 5 s for the screen's day clock to show the date day, and returns the date shown. */
    public static String tick(Activity screen, String day) throws Exception {
        TextView date = (TextView) screen.findViewById(R.id.textView4);
        for (int i = 0; i < 100 && !date.getText().toString().equals(day); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return date.getText().toString();
    }

    // ---- reaching into a screen

    /**
     * Makes the screen's billing answer paid, by test code alone: its BillingProcessor is replaced
     * by one whose purchase starts the store's page and gets a paid result at once, which reaches
     * the handler that the screen gave the stand-in only through the screen's onActivityResult.
     */
    public static void paid(Activity screen) throws Exception {
        Field bp = screen.getClass().getDeclaredField("bp");
        bp.setAccessible(true);
        Field h = BillingProcessor.class.getDeclaredField("handler");
        h.setAccessible(true);
        final BillingProcessor.IBillingHandler handler = (BillingProcessor.IBillingHandler) h.get(bp.get(screen));
        bp.set(screen, new BillingProcessor(screen, "", "", handler) {
            private String m_Product;

            @Override
            public boolean purchase(Activity activity, String productId) {
                m_Product = productId;
                Intent store = new Intent("store.purchase");
                activity.startActivityForResult(store, 32459);
                shadowOf(activity).receiveResult(store, Activity.RESULT_OK, new Intent());
                return true;
            }

            @Override
            public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode != 32459)
                    return false;
                handler.onProductPurchased(m_Product, new TransactionDetails());
                return true;
            }
        });
    }

    /** The value of the field name declared by o's class or one of its superclasses. */
    public static Object field(Object o, String name) throws Exception {
        return declared(o, name).get(o);
    }

    public static void setField(Object o, String name, Object value) throws Exception {
        declared(o, name).set(o, value);
    }

    private static Field declared(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null)
                    throw e;
            }
        }
    }

    // ---- the database

    public static SQLiteDatabase db() {
        return DBHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /** Inserts one row (column, value, column, value, ...) and returns its id. */
    public static long insert(String table, Object... pairs) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2)
            cv.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        return db().insert(table, "id", cv);
    }

    /** Inserts one row in which every column but id holds value. */
    public static void fill(String table, Object value) {
        Cursor c = db().rawQuery("PRAGMA table_info(" + table + ")", null);
        ContentValues cv = new ContentValues();
        while (c.moveToNext())
            if (!c.getString(1).equals("id"))
                cv.put(c.getString(1), String.valueOf(value));
        c.close();
        db().insert(table, null, cv);
    }

    /** The result of a query: columns joined by '|', rows by ';', "" for no row. */
    public static String rows(String sql) {
        Cursor c = db().rawQuery(sql, null);
        StringBuilder s = new StringBuilder();
        while (c.moveToNext())
            for (int i = 0; i < c.getColumnCount(); i++)
                s.append(i > 0 ? "|" : s.length() > 0 ? ";" : "").append(c.getString(i));
        c.close();
        return s.toString();
    }

    /** The one value a query gives, as a number. */
    public static double number(String sql) {
        return Double.parseDouble(rows(sql));
    }

    /** Income and popularity to four places, as a screen left has saved them: "5000.0|50.0". */
    public static String incomeAndPopularity() {
        return rows("SELECT round(plusplus, 4) || '', round(popularity, 4) || '' FROM generalinfo");
    }

    // ---- the views

    public static void tab(Activity screen, int i) {
        ((TabHost) screen.findViewById(android.R.id.tabhost)).setCurrentTab(i);
    }

    /**
     * The list in the second tab: the content of linearLayout2, or of the ScrollView that Housing
     * places in it. A building tab's rows hold a text, then a Build button.
     */
    public static ViewGroup secondTab(Activity screen) {
        View list = ((ViewGroup) screen.findViewById(R.id.linearLayout2)).getChildAt(0);
        return (ViewGroup) (list instanceof ScrollView ? ((ScrollView) list).getChildAt(0) : list);
    }

    /** The text of row i of the second tab. */
    public static String row(Activity screen, int i) {
        return ((TextView) ((ViewGroup) secondTab(screen).getChildAt(i)).getChildAt(0)).getText().toString();
    }

    /** Clicks the Build button of row i of the second tab. */
    public static void build(Activity screen, int i) {
        ((ViewGroup) secondTab(screen).getChildAt(i)).getChildAt(1).performClick();
    }

    /** A tap on a hold-to-repeat button: down, then up. */
    public static void tap(Activity screen, int id) {
        screen.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        screen.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static void rate(Activity screen, int id, float stars) {
        ((RatingBar) screen.findViewById(id)).setRating(stars);
    }

    public static float stars(Activity screen, int id) {
        return ((RatingBar) screen.findViewById(id)).getRating();
    }

    /** The message of the latest alert dialog, shown or closed, which stays as it is; null if none was made. */
    public static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : shadowOf(d).getMessage().toString();
    }

    /** The message of the alert dialog showing now, which is closed; null if none shows. */
    public static String closeAlert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (d == null || !d.isShowing())
            return null;
        d.dismiss();
        return shadowOf(d).getMessage().toString();
    }

    /** The views of a type in v and below it, in layout order. */
    public static <T extends View> List<T> find(View v, Class<T> type) {
        List<T> found = new ArrayList<>();
        find(v, type, found);
        return found;
    }

    private static <T extends View> void find(View v, Class<T> type, List<T> found) {
        if (type.isInstance(v))
            found.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                find(((ViewGroup) v).getChildAt(i), type, found);
    }

    /** The text of the first TextView in v. */
    public static String firstText(View v) {
        return find(v, TextView.class).get(0).getText().toString();
    }

    // ---- the ministry jobs several screens share: short forms on the game the rule started, the
    // screen opened again from the hub; full forms on a game of their own, with the refusal, the
    // screen destroyed and opened again

    /**
     * Funding on the screen of hub button `button`: one star on bar barId shows cost
     * before OK; OK saves it; the star is still there when the screen is opened again from the
     * hub, and the query sql gives saved.
     */
    public static void assertOneStarFunding(int button, int barId, String cost, String sql, String saved) throws Exception {
        Activity s = open(button);
        rate(s, barId, 1);
        assertEquals(cost, text(s, R.id.textView6));
        s.findViewById(R.id.button2).performClick();
        s = reopenFromHub(s, button);
        assertEquals(1f, stars(s, barId), 0);
        assertEquals(saved, rows(sql));
    }

    /**
     * Staff and salary on the screen of hub button `button`: a tap on edittext2 hires 100 staff
     * and a salary of 8000 is typed; both are shown when the screen is opened again from the hub,
     * and the query sql gives saved.
     */
    public static void assertStaffAndSalarySet(int button, int staffId, int salaryId, String sql, String saved) throws Exception {
        Activity s = open(button);
        tap(s, R.id.edittext2);
        type(s, salaryId, "8000");
        s = reopenFromHub(s, button);
        assertEquals("100", text(s, staffId));
        assertEquals("8000", text(s, salaryId));
        assertEquals(saved, rows(sql));
    }

    /**
     * Building on the screen of hub button `button`, with 1,000,000 money: one building of the first
     * kind ordered; opened again from the hub, its row starts with shown, the query sql gives saved
     * and the money left is money.
     */
    public static void assertFirstKindBuilt(int button, String shown, String sql, String saved, String money) throws Exception {
        db().execSQL("UPDATE generalinfo SET money = '1000000'");
        Activity s = open(button);
        tab(s, 1);
        build(s, 0);
        s = reopenFromHub(s, button);
        tab(s, 1);
        assertTrue(row(s, 0).startsWith(shown));
        assertEquals(saved, rows(sql));
        assertEquals(money, rows("SELECT money FROM generalinfo"));
    }

    /**
     * Funding in full on the screen of hub button `button`: two stars on bar `barId` cost 2 x cost a
     * day, shown before OK; OK stores them, the income and the popularity; a raise of every other
     * bar to five stars, more than the income can pay, is refused and put back; all carries over.
     */
    public static void assertFundingJob(int button, String table, String column, int barId, int cost, float popularity) throws Exception {
        Activity s = openPaused(button);
        rate(s, barId, 2);
        assertEquals("-" + String.format("%,d", 2 * cost) + "/" + s.getString(R.string.day3), text(s, R.id.textView6));
        s.findViewById(R.id.button2).performClick();
        assertEquals(View.GONE, s.findViewById(R.id.textView6).getVisibility());
        assertNull(closeAlert());

        List<RatingBar> bars = find(s.findViewById(R.id.linearLayout), RatingBar.class);
        for (RatingBar bar : bars)
            if (bar.getId() != barId)
                bar.setRating(5);
        s.findViewById(R.id.button2).performClick();
        assertEquals(s.getString(R.string.moneyranout), closeAlert());
        float sum = 0;
        for (RatingBar bar : bars)
            sum += bar.getRating();
        assertEquals(2f, sum, 0);

        s = destroyAndReopen(s);
        assertEquals(2f, stars(s, barId), 0);
        assertEquals(2.0, number("SELECT " + column + " FROM " + table), 0);
        assertEquals(5000 - 2 * cost, number("SELECT plusplus FROM generalinfo"), 0);
        assertEquals(50 + 2 * popularity, number("SELECT popularity FROM generalinfo"), 1e-4);
    }

    /**
     * Building in full on the screen of hub button `button`: with money for one building of the first
     * kind, the second tab builds one (paid, under construction from today for `days` days) and
     * refuses the next with bld_nomoney; the construction carries over.
     */
    public static void assertBuildingJob(int button, String table, String kind, int price, int days) throws Exception {
        Activity s = openPaused(button, "UPDATE generalinfo SET money = '" + price * 3 / 2 + "'");
        tab(s, 1);
        build(s, 0);
        assertNull(closeAlert());
        String building = s.getString(R.string.bld_inwork, "1", days);
        assertEquals(true, row(s, 0).contains(building));
        build(s, 0);
        assertEquals(s.getString(R.string.bld_nomoney), closeAlert());

        s = destroyAndReopen(s);
        tab(s, 1);
        assertEquals(true, row(s, 0).contains(building));
        assertEquals("1|1.1.2016", rows("SELECT building" + kind + ", time" + kind + " FROM " + table));
        assertEquals(price / 2, number("SELECT money FROM generalinfo"), 0);
    }
}
