package garvavo.allcountriessimulatorsecond.building;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;

/**
 * The building tab of a ministry: one row per kind of building with its name, how many stand,
 * how many are being built with the days left, the price and a button to build one.
 *
 * The state lives in a one-row table (id = 1) with, per kind x, amount<x> (built), building<x>
 * (under construction) and time<x> (start of the construction, "day.month.year" with a 1-based
 * month, "" when idle). All units under construction of one kind finish together, m_Days days
 * after the last order of that kind.
 *
 * Each change is written at once and the row is read again before each change, so an instance
 * that a screen keeps across a visit to another screen (the Shop adds to weaponsecond) never
 * writes back old figures. UpdateDataBuilding runs on the clock's thread and touches no view.
 */
public abstract class BuildingTab {
    protected final Context m_Context;
    private final String m_Table;
    private final String[] m_Kinds;
    private final int[] m_Names;
    private final int[] m_Price;
    private final int[] m_Days;
    protected final int[] m_Amount;
    protected final int[] m_Building;
    private final String[] m_Time;
    /** The tab's content; its tag is this object, so a block added later can find it. */
    protected final LinearLayout m_List;
    private final TextView[] m_TV;
    protected final DecimalFormat m_DF = new DecimalFormat("#,###");

    /**
     * Loads the state (a missing row is inserted with the amounts of start, or zeros when start is
     * null) and replaces the container's content with the rows.
     */
    protected BuildingTab(Context context, ViewGroup container, String table, String[] kinds,
                          int[] names, int[] price, int[] days, int[] start) {
        m_Context = context;
        m_Table = table;
        m_Kinds = kinds;
        m_Names = names;
        m_Price = price;
        m_Days = days;
        m_Amount = new int[kinds.length];
        m_Building = new int[kinds.length];
        m_Time = new String[kinds.length];
        m_TV = new TextView[kinds.length];
        Load(start != null ? start : new int[kinds.length]);

        container.removeAllViews();
        m_List = new LinearLayout(context);
        m_List.setOrientation(LinearLayout.VERTICAL);
        m_List.setTag(this);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < kinds.length; i++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setBaselineAligned(false);
            row.setPadding(pad, pad, pad, pad);
            m_TV[i] = new TextView(context);
            row.addView(m_TV[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            Button button = new Button(context);
            button.setText(R.string.bld_build);
            final int kind = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Build(kind);
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            m_List.addView(row);
        }
        container.addView(m_List);
    }

    /** The host's money. */
    protected abstract BigDecimal GetMoney();

    protected abstract void SetMoney(BigDecimal money);

    /** The host's date: {day, month (0-based), year}. */
    protected abstract int[] GetDate();

    /** A line of the subclass's own added under a row, or "". */
    protected String ExtraText(int kind) {
        return "";
    }

    /** Called after the amounts may have changed. */
    protected void AmountsChanged() {
    }

    /** Completes every construction whose day has come (due <= today). No views. */
    public synchronized void UpdateDataBuilding() {
        Load(null);
        if (Complete()) {
            Save();
        }
        AmountsChanged();
    }

    /** Shows the rows' figures. UI thread. */
    public synchronized void UpdateDataText() {
        long today = DayNumber(GetDate());
        for (int i = 0; i < m_Kinds.length; i++) {
            String text = m_Context.getString(m_Names[i]) + "\n"
                    + m_Context.getString(R.string.bld_amount, m_DF.format(m_Amount[i])) + "\n";
            if (m_Building[i] > 0) {
                text += m_Context.getString(R.string.bld_inwork, m_DF.format(m_Building[i]), (int) DaysLeft(i, today));
            } else {
                text += m_Context.getString(R.string.bld_nowork);
            }
            text += "\n" + m_Context.getString(R.string.bld_price, m_DF.format(m_Price[i]), m_Days[i]) + ExtraText(i);
            m_TV[i].setText(text);
        }
    }

    /** Writes the state to the table, with what has come due completed. */
    public synchronized void SaveDataToBD() {
        Load(null);
        Complete();
        Save();
        AmountsChanged();
    }

    /** Orders one building of this kind, paid from the host's money, started on the host's date. */
    private synchronized void Build(int kind) {
        Load(null);
        Complete();
        BigDecimal price = new BigDecimal(m_Price[kind]);
        if (GetMoney().compareTo(price) < 0) {
            AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
            ad.setMessage(m_Context.getResources().getString(R.string.bld_nomoney));
            ad.show();
        } else {
            SetMoney(GetMoney().subtract(price));
            int[] date = GetDate();
            m_Building[kind]++;
            m_Time[kind] = date[0] + "." + (date[1] + 1) + "." + date[2];
        }
        Save();
        AmountsChanged();
        UpdateDataText();
    }

    private boolean Complete() {
        long today = DayNumber(GetDate());
        boolean changed = false;
        for (int i = 0; i < m_Kinds.length; i++) {
            if (m_Building[i] > 0 && DaysLeft(i, today) <= 0) {
                m_Amount[i] += m_Building[i];
                m_Building[i] = 0;
                m_Time[i] = "";
                changed = true;
            }
        }
        return changed;
    }

    private long DaysLeft(int kind, long today) {
        String[] start = m_Time[kind].split("\\.");
        return DayNumber(new int[]{Integer.parseInt(start[0]), Integer.parseInt(start[1]) - 1,
                Integer.parseInt(start[2])}) + m_Days[kind] - today;
    }

    /** Days since 1970 of {day, month (0-based), year}. */
    private static long DayNumber(int[] date) {
        Calendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(date[2], date[1], date[0]);
        return c.getTimeInMillis() / 86400000L;
    }

    /** Reads row 1; if there is none and start is given, inserts it with those amounts. */
    private void Load(int[] start) {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor c = db.query(m_Table, null, null, null, null, null, null);
        if (c != null && c.moveToFirst()) {
            for (int i = 0; i < m_Kinds.length; i++) {
                m_Amount[i] = c.getInt(c.getColumnIndex("amount" + m_Kinds[i]));
                m_Building[i] = c.getInt(c.getColumnIndex("building" + m_Kinds[i]));
                m_Time[i] = c.getString(c.getColumnIndex("time" + m_Kinds[i]));
                if (m_Time[i] == null) {
                    m_Time[i] = "";
                }
            }
        } else if (start != null) {
            ContentValues cv = new ContentValues();
            for (int i = 0; i < m_Kinds.length; i++) {
                m_Amount[i] = start[i];
                m_Building[i] = 0;
                m_Time[i] = "";
                cv.put("amount" + m_Kinds[i], m_Amount[i]);
                cv.put("building" + m_Kinds[i], m_Building[i]);
                cv.put("time" + m_Kinds[i], m_Time[i]);
            }
            db.insert(m_Table, null, cv);
        }
        if (c != null) {
            c.close();
        }
    }

    /** Updates row 1 only, so a save after the data was wiped creates nothing. */
    private void Save() {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < m_Kinds.length; i++) {
            cv.put("amount" + m_Kinds[i], m_Amount[i]);
            cv.put("building" + m_Kinds[i], m_Building[i]);
            cv.put("time" + m_Kinds[i], m_Time[i]);
        }
        DBHelper.getInstance(m_Context).getWritableDatabase().update(m_Table, cv, "id = 1", null);
    }
}
