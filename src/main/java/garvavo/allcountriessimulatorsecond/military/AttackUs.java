package garvavo.allcountriessimulatorsecond.military;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Random;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.events.EventDialog;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;
import garvavo.allcountriessimulatorsecond.servicefunctions.MyApplication;

/**
 * Another country attacks us. The roll, the checks and the battle run in the day's tick; the
 * dialogs after it, and the screen applies the losses itself.
 */
public class AttackUs {
    // Daily chance of an attack, in percent.
    private static final float PROCENT = 0.1f;

    // The date of the tick, month 0-based; set by the screen before GetRandom.
    public int m_YEAR, m_MONTH, m_DAY;
    public Random m_Random = new Random();

    private final Context m_Context;
    private final GeneralStaffArmy m_Army;
    private int m_PeopleDiedForWin;
    private int m_PeopleDiedForLose;
    private String m_Date = "";

    public AttackUs(Context context, GeneralStaffArmy army) {
        m_Context = context;
        m_Army = army;
    }

    public boolean GetRandom() {
        return m_Random.nextFloat() * 100f < PROCENT;
    }

    /** A random country, index into R.array.country. */
    public int GetCountry() {
        m_Date = String.format("%02d.%02d.%d", m_DAY, m_MONTH + 1, m_YEAR);
        return m_Random.nextInt(MyApplication.m_VVP.length);
    }

    /** Any other country whose army is at least half as strong as ours dares to attack. */
    public boolean CheckCountryIs(int index) {
        return index != m_Army.m_ID_Country && 2 * m_Army.GetCountryPower(index) >= m_Army.GetArmyPower();
    }

    /** A member of a defence alliance (NATO or CSTO) is defended by its allies. */
    public boolean CheckCountryDogovor(int index) {
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getReadableDatabase();
        Cursor c = db.query("organization", null, null, null, null, null, null);
        boolean treaty = false;
        if (c.moveToFirst()) {
            treaty = c.getInt(c.getColumnIndex("nato")) == 1 || c.getInt(c.getColumnIndex("odkb")) == 1;
        }
        c.close();
        return treaty;
    }

    /**
     * The battle: we win with the chance our/(our + theirs) of the two armies' strengths. The dead
     * grow with the attacker's share: up to 0.2 percent of our population on a win, up to 1 percent
     * on a loss.
     */
    public boolean AttackCountry(int index) {
        long our = m_Army.GetArmyPower();
        long their = m_Army.GetCountryPower(index);
        double share = their / (double) (our + their);
        boolean win = m_Random.nextDouble() >= share;
        float population = Float.parseFloat(MyApplication.m_Population[m_Army.m_ID_Country]);
        if (win) m_PeopleDiedForWin = (int) (population * 0.002 * share);
        else m_PeopleDiedForLose = (int) (population * 0.01 * share);
        return win;
    }

    public int GetPeopleDiedForWin() {
        return m_PeopleDiedForWin;
    }

    public int GetPeopleDiedForLose() {
        return m_PeopleDiedForLose;
    }

    public void DialogDefense(String countryName) {
        Show(String.format(m_Context.getString(R.string.attackus2), countryName), null);
    }

    public void DialogWin(String countryName) {
        Show(String.format(m_Context.getString(R.string.attackus3), countryName), m_PeopleDiedForWin);
    }

    public void DialogLose(String countryName) {
        Show(String.format(m_Context.getString(R.string.attackus4), countryName), m_PeopleDiedForLose);
    }

    private void Show(String text, Integer dead) {
        EventDialog.Show(m_Context, m_Context.getString(R.string.attackus1) + " " + m_Date, text,
                dead == null ? null : String.format(m_Context.getString(R.string.wardead), EventDialog.Number(dead)), null);
    }
}
