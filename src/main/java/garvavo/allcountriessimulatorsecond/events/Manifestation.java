package garvavo.allcountriessimulatorsecond.events;

import android.app.Activity;
import android.content.Context;

import java.util.Random;

import garvavo.allcountriessimulatorsecond.R;

/**
 * A street protest. Made again on every onResume with the income and city list just loaded. The
 * roll and the text run in the day's tick; ShowDialog after it, after which the screen
 * subtracts m_MONEY and GetPopularity.
 */
public class Manifestation {
    // Daily chance in percent, twice as high while the budget loses money.
    private static final float PROCENT = 0.3f;

    public long m_MONEY = 0;
    public Random m_Random = new Random();

    protected final Context m_Context;
    protected final Activity m_Owner;
    private final double m_Income;
    protected final String m_CityList;
    private float m_Procent;
    protected float m_Popularity;
    protected String m_Text;

    public Manifestation(Context context, Activity owner, double dailyIncome, String cityList) {
        m_Context = context;
        m_Owner = owner;
        m_Income = dailyIncome;
        m_CityList = cityList;
    }

    public void GetProbability() {
        m_Procent = m_Income < 0 ? PROCENT * 2 : PROCENT;
    }

    public boolean GetEvent() {
        return m_Random.nextFloat() * 100f < m_Procent;
    }

    /** Draws the damage (1 to 3 days of income, by its size), the popularity lost and the city. */
    public void GetString() {
        m_MONEY = Math.round(Math.abs(m_Income) * (1 + m_Random.nextInt(3)));
        m_Popularity = 0.3f + 0.7f * m_Random.nextFloat();
        m_Text = String.format(m_Context.getString(R.string.manifestation2), EventDialog.PickCity(m_Context, m_CityList, m_Random));
    }

    public float GetPopularity() {
        return m_Popularity;
    }

    public void ShowDialog() {
        EventDialog.Show(m_Owner, m_Context.getString(R.string.manifestation1), m_Text,
                String.format(m_Context.getString(R.string.manifestation3), EventDialog.Number(m_MONEY)),
                String.format(m_Context.getString(R.string.eventpopularity), String.format("%.1f", m_Popularity)));
    }
}
