/*
 * Holds three settings (music, map and the economy dialog) and keeps them in the parametrsstatus
 * table. The constructor loads the first row, or inserts a row with the field defaults when the
 * table is empty. Each Change method sets its field and writes that one column to the row with id
 * 1 inside a transaction.
 */
package garvavo.allcountriessimulatorsecond.servicefunctions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class Parametrs {
    /**
     * Defaults written into the first inserted row; BackgroundAudioService plays music only when
     * this is 1.
     */
    public int m_StatusMusic = 1;
    public int m_StatusMap = 0;
    public int m_StatusDialogEconomy = 1;

    private final Context m_Context;
    private DBHelper m_DBHelper;

    public Parametrs(Context context) {
        m_Context = context;
        m_DBHelper = DBHelper.getInstance(m_Context);

        GetData();
    }

    private void GetData() {
        SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        Cursor c = db.query("parametrsstatus", null, null, null, null, null, null);

        if (c != null) {
            // On an empty table moveToFirst returns false, so the defaults are inserted and the
            // fields keep their initial values.
            if (c.getCount() < 1) {
                if (!c.moveToFirst()) {
                    db.beginTransaction();
                    try {
                        ContentValues cv = new ContentValues();
                        cv.put("music", m_StatusMusic);
                        cv.put("statusmap", m_StatusMap);
                        cv.put("dialogeconomy", m_StatusDialogEconomy);
                        db.insert("parametrsstatus", null, cv);

                        // Without this call endTransaction rolls the insert back.
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                }
            } else {
                // Only the first row is read; any further rows are ignored.
                if (c.moveToFirst()) {
                    int m_levelidMusic = c.getColumnIndex("music");
                    int m_levelidMap = c.getColumnIndex("statusmap");
                    int m_levelidEconomy = c.getColumnIndex("dialogeconomy");

                    m_StatusMusic = c.getInt(m_levelidMusic);
                    m_StatusMap = c.getInt(m_levelidMap);
                    m_StatusDialogEconomy = c.getInt(m_levelidEconomy);
                }
            }
        }

        if (c != null) {
            c.close();
        }
    }

    public void ChangeMusicStatus(int key) {
        // The field changes even if no row with id 1 exists. In that case update changes nothing,
        // and the new value lasts only for this object.
        m_StatusMusic = key;

        SQLiteDatabase db = m_DBHelper.getWritableDatabase();

        db.beginTransaction();

        try {
            ContentValues cv = new ContentValues();
            cv.put("music", key);
            db.update("parametrsstatus", cv, "id = 1", null);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void ChangeMapStatus(int key) {
        m_StatusMap = key;

        SQLiteDatabase db = m_DBHelper.getWritableDatabase();

        db.beginTransaction();

        try {
            ContentValues cv = new ContentValues();
            cv.put("statusmap", key);
            db.update("parametrsstatus", cv, "id = 1", null);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void ChangeDialogEconomyStatus(int key) {
        m_StatusDialogEconomy = key;

        SQLiteDatabase db = m_DBHelper.getWritableDatabase();

        db.beginTransaction();

        try {
            ContentValues cv = new ContentValues();
            cv.put("dialogeconomy", key);
            db.update("parametrsstatus", cv, "id = 1", null);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
