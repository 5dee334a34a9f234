package garvavo.allcountriessimulatorsecond.military;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;
import garvavo.allcountriessimulatorsecond.servicefunctions.MyApplication;
import garvavo.allcountriessimulatorsecond.servicefunctions.StartData;

/**
 * Our army: the equipment stock of table generalstafsecond (row id 1, which Shop adds purchases
 * to). Built and updated in the day's tick; no view work.
 */
public class GeneralStaffArmy {
    // The units, in the column order "amount" + unit.
    public static final String[] UNITS = {"fortautomat", "bortovoykraz", "engineeringmachinery",
            "btr", "artillery", "volleyfiresystems", "helicopters", "radarsystems", "pvo", "bpla",
            "tank", "transportavia", "armyfighter", "armybomber", "armydestroyer", "armycruiser",
            "armyaircraftcarrier", "armyapl"};
    // Starting stock; Shop's insert into an empty table is this plus the 100000 bought.
    private static final int[] START_AMOUNT = {200000, 3800, 18, 6500, 5100, 340, 163, 41, 796,
            11, 2110, 0, 0, 0, 0, 0, 0, 0};
    // Strength of one unit.
    private static final int[] POWER = {1, 5, 20, 30, 40, 60, 150, 50, 80, 30, 100, 60, 300, 400,
            1000, 2000, 5000, 3000};

    public final int[] m_Amount = new int[UNITS.length];
    public final int m_ID_Country;
    // The date of the last UpdateData, month 1-based.
    public int m_DAY, m_MONTH, m_YEAR;

    private final Context m_Context;

    public GeneralStaffArmy(Context context) {
        m_Context = context;
        m_ID_Country = new StartData(context).GetId();
    }

    /** Reads the stock; an empty table first gets the starting stock. The month is 1-based. */
    public void UpdateData(int day, int month, int year) {
        m_DAY = day;
        m_MONTH = month;
        m_YEAR = year;
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        Cursor c = db.query("generalstafsecond", null, null, null, null, null, null);
        if (c.moveToFirst()) {
            for (int i = 0; i < UNITS.length; i++) {
                m_Amount[i] = c.getInt(c.getColumnIndex("amount" + UNITS[i]));
            }
        } else {
            ContentValues cv = new ContentValues();
            for (int i = 0; i < UNITS.length; i++) {
                m_Amount[i] = START_AMOUNT[i];
                cv.put("amount" + UNITS[i], START_AMOUNT[i]);
                cv.put("building" + UNITS[i], 0);
                cv.put("time" + UNITS[i], "");
                cv.put("timebuilding" + UNITS[i], 0);
            }
            db.insert("generalstafsecond", null, cv);
        }
        c.close();
    }

    /** Our army's total strength: each unit's amount times its strength. */
    public long GetArmyPower() {
        long power = 0;
        for (int i = 0; i < UNITS.length; i++) {
            power += (long) m_Amount[i] * POWER[i];
        }
        return power;
    }

    /**
     * Strength of another country's army: our starting army scaled by its GDP against ours, so a
     * country as rich as ours starts as strong as we do.
     */
    public long GetCountryPower(int index) {
        long start = 0;
        for (int i = 0; i < UNITS.length; i++) {
            start += (long) START_AMOUNT[i] * POWER[i];
        }
        return (long) ((double) start * MyApplication.m_VVP[index] / MyApplication.m_VVP[m_ID_Country]);
    }
}
