package garvavo.allcountriessimulatorsecond.building;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DecimalFormat;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.activity.Culture;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;

/**
 * The figures of the culture buildings, a text block under CultureSecond's rows. It is built
 * right after CultureSecond on the same ScrollView, so it adds itself to the list CultureSecond
 * put there and reads that CultureSecond's figures. They are kept in table culturethird, row 1.
 */
public class CultureThird {
    private final Context m_Context;
    private final Culture m_Host;
    private final CultureSecond m_CS;
    private final TextView m_TV;
    private final DecimalFormat m_DF = new DecimalFormat("#,##0.0###");
    private int m_Amount, m_Building;
    private double m_PerMillion;

    public CultureThird(Context context, ScrollView container, Culture activity) {
        m_Context = context;
        m_Host = activity;
        LinearLayout list = (LinearLayout) container.getChildAt(0);
        m_CS = (CultureSecond) list.getTag();
        m_TV = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        m_TV.setPadding(pad, pad, pad, pad);
        list.addView(m_TV);
        SQLiteDatabase db = DBHelper.getInstance(context).getWritableDatabase();
        Cursor c = db.query("culturethird", null, null, null, null, null, null);
        if (c != null && !c.moveToFirst()) {
            ContentValues cv = new ContentValues();
            cv.put("amount", 0);
            cv.put("building", 0);
            cv.put("permillion", 0.0);
            db.insert("culturethird", null, cv);
        }
        if (c != null) {
            c.close();
        }
    }

    /** Totals of built and building culture buildings, and the built ones per million people. */
    public void UpdateTextView() {
        m_Amount = 0;
        m_Building = 0;
        for (int i = 0; i < m_CS.m_Amount.length; i++) {
            m_Amount += m_CS.m_Amount[i];
            m_Building += m_CS.m_Building[i];
        }
        m_PerMillion = m_Amount * 1000000.0 / m_Host.m_POPULATION.doubleValue();
        m_TV.setText(m_Context.getString(R.string.bld_culture_figures, m_CS.m_DF.format(m_Amount),
                m_CS.m_DF.format(m_Building), m_DF.format(m_PerMillion)));
    }

    public void SaveDataToBD() {
        ContentValues cv = new ContentValues();
        cv.put("amount", m_Amount);
        cv.put("building", m_Building);
        cv.put("permillion", m_PerMillion);
        DBHelper.getInstance(m_Context).getWritableDatabase().update("culturethird", cv, "id = 1", null);
    }
}
