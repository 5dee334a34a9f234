package garvavo.allcountriessimulatorsecond;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

import garvavo.allcountriessimulatorsecond.activity.MainActivity;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;

/**
 * Shared test set-up. DBHelper is one instance per process, while Robolectric gives every test a
 * new Application and new files: call reset() in @Before and @After.
 */
public final class TestDb {
    /** Closes and forgets the shared DBHelper, so the next getInstance opens this test's database. */
    public static void reset() throws Exception {
        // a screen left running would go on ticking into the next test
        for (ActivityController<?> screen : m_Opened)
            screen.pause();
        m_Opened.clear();
        Field f = DBHelper.class.getDeclaredField("m_Instance");
        f.setAccessible(true);
        if (f.get(null) != null)
            ((DBHelper) f.get(null)).close();
        f.set(null, null);
    }

    /** Starts a new game in country id the player's way, through MainActivity's country list. */
    public static MainActivity newGame(int id) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ListView) main.findViewById(R.id.countrylist)).performItemClick(null, id, id);
        return main;
    }

    /** Builds the screen an intent names and takes it through create, start and resume. */
    public static Activity open(Intent intent) throws Exception {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        m_Opened.add(screen);
        return screen.setup().get();
    }

    private static final List<ActivityController<?>> m_Opened = new ArrayList<>();

    /** A new game in country 0 with the clock held still, then the statements sql, and the screen of hub button k opened. */
    public static Activity openPaused(int button, String... sql) throws Exception {
        MainActivity main = newGame(0);
        db().execSQL("UPDATE generalinfo SET buttonindex = 1");
        for (String s : sql)
            db().execSQL(s);
        ((LinearLayout) main.findViewById(R.id.hubbuttons)).getChildAt(button).performClick();
        return open(shadowOf(main).getNextStartedActivity());
    }

    /** Leaves a screen opened through open (pause, stop, destroy), and opens it anew. */
    public static Activity reopen(Activity screen) throws Exception {
        for (ActivityController<?> c : m_Opened)
            if (c.get() == screen) {
                m_Opened.remove(c);
                c.pause().stop().destroy();
                break;
            }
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
}
