/*
 * Reads the chosen country index from the countryindex table when an instance is built and serves
 * it to callers, along with a population string from a static array held by MyApplication and
 * indexed by it. The index stays 0 when the table is empty or the query throws SQLException.
 */
package garvavo.allcountriessimulatorsecond.servicefunctions;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class StartData {
    private int ID_Country = 0;
    private DBHelper m_DBHelper;

    public StartData(Context context) {
        m_DBHelper = DBHelper.getInstance(context);

        InitBD();
    }

    /**
     * Changes only the in-memory index; nothing is written to the table.
     */
    public void UpdateCountryID(int key) {
        ID_Country = key;
    }

    private void InitBD() {
        try {
            SQLiteDatabase db = m_DBHelper.getWritableDatabase();
            Cursor c = db.query("countryindex", null, null, null, null, null, null);

            if (c != null)
                if (c.getCount() > 0) {
                    if (c.moveToFirst()) {
                        int m_levelid = c.getColumnIndex("setindex");

                        int ResultV = c.getInt(m_levelid);
                        ID_Country = ResultV;
                    }
                }

            if (c != null) {
                c.close();
            }

        } catch (SQLException e) {
        }
    }

    public String GetPopulation() {
        return MyApplication.m_Population[ID_Country];
    }

    public int GetId() {
        return ID_Country;
    }

    /**
     * Queries the table again and returns true only when it holds at least one row.
     */
    public boolean CheckStartGame() {
        SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        Cursor c = db.query("countryindex", null, null, null, null, null, null);

        boolean m_Result = false;

        if (c != null) {
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    m_Result = true;
                }
            }
        }

        if (c != null) {
            c.close();
        }

        return m_Result;
    }
}
