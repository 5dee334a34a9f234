package garvavo.allcountriessimulatorsecond.events;

import android.app.Activity;
import android.content.Context;

import java.util.Random;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.servicefunctions.StartData;

/**
 * An epidemic. GetProcent rolls every day in the day's tick; statusEpidemic false means an
 * outbreak today, and Money, AmountPeople and GetPopularity then hold its losses, which the screen
 * subtracts after ShowDialog (posted after the tick).
 */
public class Epidemic {
    // Daily chance in percent.
    private static final float PROCENT = 0.2f;

    public volatile boolean statusEpidemic = true;
    public int Money = 0;
    public int AmountPeople = 0;
    public Random m_Random = new Random();

    private final Context m_Context;
    private final Activity m_Owner;
    private final String m_CityList;
    private final double m_Income;
    private final float m_StartPopulation;
    private float m_Popularity;
    private String m_City;

    public Epidemic(Context context, Activity owner, String cityList, double dailyIncome) {
        m_Context = context;
        m_Owner = owner;
        m_CityList = cityList;
        m_Income = dailyIncome;
        m_StartPopulation = Float.parseFloat(new StartData(context).GetPopulation());
    }

    public void GetProcent() {
        boolean outbreak = m_Random.nextFloat() * 100f < PROCENT;
        if (outbreak) {
            // Treatment costs 3 to 10 days of income; a negative income counts by its size.
            Money = (int) (Math.abs(m_Income) * (3 + m_Random.nextInt(8)));
            // 0.005 to 0.025 percent of the starting population die.
            AmountPeople = (int) (m_StartPopulation * (0.00005f + 0.0002f * m_Random.nextFloat()));
            m_Popularity = 0.5f + m_Random.nextFloat();
            m_City = EventDialog.PickCity(m_Context, m_CityList, m_Random);
        }
        statusEpidemic = !outbreak;
    }

    public float GetPopularity() {
        return m_Popularity;
    }

    public void ShowDialog() {
        EventDialog.Show(m_Owner, m_Context.getString(R.string.epidemic1),
                String.format(m_Context.getString(R.string.epidemic2), m_City),
                String.format(m_Context.getString(R.string.epidemic3), EventDialog.Number(AmountPeople)),
                String.format(m_Context.getString(R.string.epidemic4), EventDialog.Number(Money)));
    }
}
