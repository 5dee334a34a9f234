package garvavo.allcountriessimulatorsecond.notification;

import android.app.Activity;
import android.content.Context;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.events.EventDialog;
import garvavo.allcountriessimulatorsecond.events.Manifestation;

/**
 * A strike: the protest protocol without money (m_MONEY stays 0), only popularity is lost. Made
 * again on every onResume. The roll and the text run in the day's tick; ShowDialog after it,
 * through uiHandler.
 */
public class Zabastovka extends Manifestation {
    public Zabastovka(Context context, Activity owner, double dailyIncome, String cityList) {
        super(context, owner, dailyIncome, cityList);
    }

    @Override
    public void GetString() {
        m_Popularity = 0.2f + 0.6f * m_Random.nextFloat();
        m_Text = String.format(m_Context.getString(R.string.zabastovka2), EventDialog.PickCity(m_Context, m_CityList, m_Random));
    }

    @Override
    public void ShowDialog() {
        EventDialog.Show(m_Owner, m_Context.getString(R.string.zabastovka1), m_Text,
                String.format(m_Context.getString(R.string.eventpopularity), String.format("%.1f", m_Popularity)), null);
    }
}
