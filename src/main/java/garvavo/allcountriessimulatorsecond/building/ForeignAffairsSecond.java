/*
 * Loads the embassy statuses, or computes the GDP-per-person defaults and inserts them when the
 * table is empty. It then fills the activity's linearLayout2 with one row per country: a status
 * line and a toggle button. A click goes to ChangeStatus, which charges the host's money when
 * opening an embassy. The whole status string is then rewritten with saveDataBuild, and only that
 * country's row is refreshed.
 */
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

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.activity.ForeignAffairs;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;
import garvavo.allcountriessimulatorsecond.servicefunctions.MyApplication;
import garvavo.allcountriessimulatorsecond.servicefunctions.StartData;

/**
 * ForeignAffairs' second tab: the embassies, one row per country of R.array.country, where an
 * embassy can be opened (paid once from the treasury) or closed. The statuses are kept in
 * forreignaffairssecond.statusposolstva, 163 comma-separated integers, 1 for an embassy, which
 * PopularityDrop and PopulationRegulation read. With no row, the start is their default: an
 * embassy in every country with a lower GDP per capita than ours.
 */
public class ForeignAffairsSecond {
    /**
     * Charged only when opening; closing an embassy returns nothing.
     */
    private static final int m_Cost_Posolstvo = 100000;
    private final Context m_Context;
    private final ForeignAffairs m_Host;
    /**
     * Only 1 counts as an embassy; any other stored value is shown as none, with an open button.
     */
    private final int[] m_Status;
    private final TextView[] m_TV;
    private final Button[] m_Button;

    public ForeignAffairsSecond(Context context, ForeignAffairs activity) {
        m_Context = context;
        m_Host = activity;
        String[] nameCountry = context.getResources().getStringArray(R.array.country);
        m_Status = new int[nameCountry.length];
        m_TV = new TextView[nameCountry.length];
        m_Button = new Button[nameCountry.length];
        int ourId = new StartData(context).GetId();

        SQLiteDatabase db = DBHelper.getInstance(context).getWritableDatabase();
        Cursor c = db.query("forreignaffairssecond", null, null, null, null, null, null);
        String status = null;
        // Only the first row is read.
        if (c != null && c.moveToFirst()) {
            status = c.getString(c.getColumnIndex("statusposolstva"));
        }
        if (status != null) {
            String[] arrStatus = status.split(",");
            // Assumes the stored string has at least one integer for every entry of
            // R.array.country.
            for (int i = 0; i < m_Status.length; i++) {
                m_Status[i] = Integer.parseInt(arrStatus[i]);
            }
        } else {
            // Both sides are scaled by 1e9, so the comparison equals the plain ratio test. Our own
            // country compares equal to itself, so it stays 0.
            float ours = MyApplication.m_VVP[ourId] * 1e9f / Float.parseFloat(MyApplication.m_Population[ourId]);
            for (int i = 0; i < m_Status.length; i++) {
                if (ours > MyApplication.m_VVP[i] * 1e9f / Float.parseFloat(MyApplication.m_Population[i])) {
                    m_Status[i] = 1;
                }
            }
            // The defaults are inserted only into an empty table. A row whose status is null keeps
            // null until a change writes the string through the update in saveDataBuild.
            if (c != null && c.getCount() == 0) {
                ContentValues cv = new ContentValues();
                cv.put("statusposolstva", Join());
                db.insert("forreignaffairssecond", null, cv);
            }
        }
        if (c != null) {
            c.close();
        }

        ViewGroup container = (ViewGroup) activity.findViewById(R.id.linearLayout2);
        container.removeAllViews();
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < m_Status.length; i++) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(pad, pad, pad, pad);
            TextView name = new TextView(context);
            name.setText(nameCountry[i]);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.addView(name);
            m_TV[i] = new TextView(context);
            texts.addView(m_TV[i]);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            m_Button[i] = new Button(context);
            // No embassy in our own country.
            m_Button[i].setEnabled(i != ourId);
            final int country = i;
            m_Button[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeStatus(country);
                }
            });
            row.addView(m_Button[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            list.addView(row);
            // Called after the button exists, since ShowStatus sets both the text and the button
            // label.
            ShowStatus(i);
        }
        container.addView(list);
    }

    /** Closes an open embassy, or opens one if the treasury can pay for it. */
    private void ChangeStatus(int country) {
        // Closing is free and takes effect at once.
        if (m_Status[country] == 1) {
            m_Status[country] = 0;
        } else {
            BigDecimal price = new BigDecimal(m_Cost_Posolstvo);
            // Having exactly the cost is enough; with 99,999 the dialog shows and nothing changes.
            if (m_Host.m_MONEY.compareTo(price) < 0) {
                AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
                ad.setMessage(m_Context.getResources().getString(R.string.bld_nomoney));
                ad.show();
                // Returns before saving or refreshing, since no status changed.
                return;
            }
            m_Host.m_MONEY = m_Host.m_MONEY.subtract(price);
            m_Status[country] = 1;
        }
        saveDataBuild();
        ShowStatus(country);
    }

    private void ShowStatus(int country) {
        if (m_Status[country] == 1) {
            m_TV[country].setText(R.string.embassy_yes);
            m_Button[country].setText(R.string.embassy_close);
        } else {
            // The cost is shown grouped by DecimalFormat in the default locale, for example
            // 100,000 in English.
            m_TV[country].setText(m_Context.getString(R.string.embassy_no, new DecimalFormat("#,###").format(m_Cost_Posolstvo)));
            m_Button[country].setText(R.string.embassy_open);
        }
    }

    /**
     * Joins the statuses with commas and no trailing separator; for example {0, 1, 0} gives
     * "0,1,0".
     */
    private String Join() {
        StringBuilder status = new StringBuilder();
        for (int i = 0; i < m_Status.length; i++) {
            if (i > 0) {
                status.append(",");
            }
            status.append(m_Status[i]);
        }
        return status.toString();
    }

    /** Writes the statuses to row 1 of forreignaffairssecond. */
    public void saveDataBuild() {
        ContentValues cv = new ContentValues();
        cv.put("statusposolstva", Join());
        // Updates only the row with id 1; if no such row exists, nothing is written.
        DBHelper.getInstance(m_Context).getWritableDatabase().update("forreignaffairssecond", cv, "id = 1", null);
    }
}
