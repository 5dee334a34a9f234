package garvavo.allcountriessimulatorsecond.military;

import android.content.Context;

import java.util.Random;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.events.EventDialog;
import garvavo.allcountriessimulatorsecond.servicefunctions.MyApplication;

/**
 * Two other countries fight. Everything up to SimulateAttack runs in the day's tick; ShowDialog
 * gives the news after it. The screen's own state is not changed.
 */
public class WarBetweenCountry {
    // Daily chance of a war, in percent.
    private static final float PROCENT = 0.3f;

    // The date of the tick, month 0-based; set by the screen before GetRandom.
    public int m_YEAR, m_MONTH, m_DAY;
    public Random m_Random = new Random();

    private final Context m_Context;
    private final GeneralStaffArmy m_Army;
    private int m_IndexDefense;
    private int m_IndexAttack;
    private long m_PowerAttack;
    private long m_PowerDefense;
    private boolean m_AttackWin;
    private int m_Dead;
    private String m_Date = "";

    public WarBetweenCountry(Context context, GeneralStaffArmy army) {
        m_Context = context;
        m_Army = army;
    }

    public boolean GetRandom() {
        return m_Random.nextFloat() * 100f < PROCENT;
    }

    /** The country to be attacked. */
    public void FindCountryForAttack() {
        m_IndexDefense = m_Random.nextInt(MyApplication.m_VVP.length);
    }

    /** A war between other countries: never ours. */
    public boolean CheckCountry() {
        return m_IndexDefense != m_Army.m_ID_Country;
    }

    /** The attacker: any third country. */
    public void FindIndexCountry() {
        do {
            m_IndexAttack = m_Random.nextInt(MyApplication.m_VVP.length);
        } while (m_IndexAttack == m_IndexDefense || m_IndexAttack == m_Army.m_ID_Country);
    }

    public void GetDataForArmy() {
        m_PowerAttack = m_Army.GetCountryPower(m_IndexAttack);
        m_PowerDefense = m_Army.GetCountryPower(m_IndexDefense);
    }

    /** The attacker wins with the chance of its share of both armies; the loser loses 0.1 to 0.5 percent of its people. */
    public void SimulateAttack() {
        m_AttackWin = m_Random.nextDouble() * (m_PowerAttack + m_PowerDefense) < m_PowerAttack;
        int loser = m_AttackWin ? m_IndexDefense : m_IndexAttack;
        m_Dead = (int) (Float.parseFloat(MyApplication.m_Population[loser]) * (0.001f + 0.004f * m_Random.nextFloat()));
        m_Date = String.format("%02d.%02d.%d", m_DAY, m_MONTH + 1, m_YEAR);
    }

    public void ShowDialog() {
        String[] names = m_Context.getResources().getStringArray(R.array.country);
        String winner = names[m_AttackWin ? m_IndexAttack : m_IndexDefense];
        EventDialog.Show(m_Context, m_Context.getString(R.string.warbetween1) + " " + m_Date,
                String.format(m_Context.getString(R.string.warbetween2), names[m_IndexAttack], names[m_IndexDefense]),
                String.format(m_Context.getString(R.string.warbetween3), winner),
                String.format(m_Context.getString(R.string.wardead), EventDialog.Number(m_Dead)));
    }
}
