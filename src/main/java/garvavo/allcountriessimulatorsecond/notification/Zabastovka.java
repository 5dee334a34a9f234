package garvavo.allcountriessimulatorsecond.notification;

import android.app.Activity;
import android.content.Context;

import java.util.Random;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.events.EventDialog;

/**
 * A strike: the protest protocol without money, only popularity is lost. Made again on every
 * onResume. The roll and the text run on the Timer thread; ShowDialog on the UI thread.
 */
public class Zabastovka {
    // Daily chance in percent, twice as high while the budget loses money.
    private static final float PROCENT = 0.3f;

    public Random m_Random = new Random();

    private final Context m_Context;
    private final Activity m_Owner;
    private final double m_Income;
    private final String m_CityList;
    private float m_Procent;
    private float m_Popularity;
    private String m_Text;

    public Zabastovka(Context context, Activity owner, double dailyIncome, String cityList) {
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

    public void GetString() {
        m_Popularity = 0.2f + 0.6f * m_Random.nextFloat();
        m_Text = String.format(m_Context.getString(R.string.zabastovka2), EventDialog.PickCity(m_Context, m_CityList, m_Random));
    }

    public float GetPopularity() {
        return m_Popularity;
    }

    public void ShowDialog() {
        EventDialog.Show(m_Owner, m_Context.getString(R.string.zabastovka1), m_Text,
                String.format(m_Context.getString(R.string.eventpopularity), String.format("%.1f", m_Popularity)), null);
    }
}
