/*
 * The constructor clears the container, shows a single TextView, and inserts a row of zeros when
 * securityservicesecond is empty. UpdateTextView recomputes the figures from the first row of
 * securerating and shows them. SaveDataToBD stores whatever UpdateTextView last computed, so it
 * should follow that call. The TextView stays empty until UpdateTextView runs.
 */
package garvavo.allcountriessimulatorsecond.building;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DecimalFormat;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.activity.SecurityService;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;

/**
 * SecurityService's second tab: the service's figures (agents, their salary, the service level
 * from the eight ratings and what the service costs a day), taken from securerating. They are
 * kept in table securityservicesecond, row 1.
 */
public class SecurityServiceSecond {
    private static final String[] RATINGS = {"razvedka", "kontrrazvedka", "terror", "kryptografia", "podgkadrov",
            "voenrazvedka", "promshpion", "itrazv"};
    /**
     * Per-star daily costs from SecurityService's constants, indexed like RATINGS.
     */
    private static final float[] COST = {SecurityService.m_Cost_razvedka, SecurityService.m_Cost_kontrrazvedka,
            SecurityService.m_Cost_terror, SecurityService.m_Cost_kryptografia, SecurityService.m_Cost_podgkadrov,
            SecurityService.m_Cost_voenrazvedka, SecurityService.m_Cost_promshpion, SecurityService.m_Cost_itrazv};
    private final Context m_Context;
    private final TextView m_TV;
    private final DecimalFormat m_DF = new DecimalFormat("#,###");
    private final DecimalFormat m_DF_Level = new DecimalFormat("#,##0.0");
    private int m_NumberAgent, m_SalaryAgent;
    private float m_Level, m_Cost;

    public SecurityServiceSecond(Context context, ScrollView container, SecurityService activity) {
        m_Context = context;
        container.removeAllViews();
        m_TV = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        m_TV.setPadding(pad, pad, pad, pad);
        container.addView(m_TV);
        SQLiteDatabase db = DBHelper.getInstance(context).getWritableDatabase();
        Cursor c = db.query("securityservicesecond", null, null, null, null, null, null);
        // The insert happens only when a cursor comes back with no rows; a null cursor skips it.
        if (c != null && !c.moveToFirst()) {
            ContentValues cv = new ContentValues();
            cv.put("numberagent", 0);
            cv.put("salaryagent", 0);
            cv.put("level", 0f);
            cv.put("cost", 0f);
            db.insert("securityservicesecond", null, cv);
        }
        if (c != null) {
            c.close();
        }
    }

    /** Reads the service's current ratings and staff and shows the figures. */
    public void UpdateTextView() {
        float sum = 0;
        // Reset on each call; m_NumberAgent and m_SalaryAgent are not, so if securerating has no
        // row, their previous values are used again.
        m_Cost = 0;
        Cursor c = DBHelper.getInstance(m_Context).getWritableDatabase().query("securerating", null, null, null, null, null, null);
        if (c != null && c.moveToFirst()) {
            for (int i = 0; i < RATINGS.length; i++) {
                float rating = c.getFloat(c.getColumnIndex(RATINGS[i]));
                sum += rating;
                m_Cost += rating * COST[i];
            }
            // These two feed the agent cost below in integer math: a salary of 8000 gives 8000 /
            // 80 = 100, and 1000 agents then add 1000 * 100 / 600 = 166, with the fraction
            // dropped; salaries under 80 add nothing.
            m_NumberAgent = c.getInt(c.getColumnIndex("numberagent"));
            m_SalaryAgent = c.getInt(c.getColumnIndex("salaryagent"));
        }
        if (c != null) {
            c.close();
        }
        // The agents cost what SecurityService takes from the daily income for them.
        m_Cost += m_NumberAgent * (m_SalaryAgent / 80) / 600;
        // The level is a percent of the 40 stars possible; a sum of 20 gives 50.
        m_Level = sum * 100 / (RATINGS.length * 5);
        m_TV.setText(m_Context.getString(R.string.security_figures, m_DF.format(m_NumberAgent),
                m_DF.format(m_SalaryAgent), m_DF_Level.format(m_Level), m_DF.format(m_Cost)));
    }

    /**
     * Stores the figures from the last UpdateTextView call to the row with id = 1.
     */
    public void SaveDataToBD() {
        ContentValues cv = new ContentValues();
        cv.put("numberagent", m_NumberAgent);
        cv.put("salaryagent", m_SalaryAgent);
        cv.put("level", m_Level);
        cv.put("cost", m_Cost);
        DBHelper.getInstance(m_Context).getWritableDatabase().update("securityservicesecond", cv, "id = 1", null);
    }
}
