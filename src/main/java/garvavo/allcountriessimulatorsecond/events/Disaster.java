package garvavo.allcountriessimulatorsecond.events;

import android.content.Context;

import java.math.BigDecimal;
import java.util.Random;

import garvavo.allcountriessimulatorsecond.R;

/**
 * A natural disaster. The screen builds the dialog and applies the effects; this class gives the
 * chance, the victims, the relief cost, the title and the popularity at stake. Run in the
 * day's tick; no view work.
 */
public class Disaster {
    // Daily chance in percent: 0.2 for a tiny country up to 0.5 from 1.4 billion people on.
    private static final float MIN_PROCENT = 0.2f;
    private static final float MAX_EXTRA_PROCENT = 0.3f;
    private static final float MAX_POPULATION = 1.4e9f;
    private static final int[] TITLES = {R.string.disastertitle1, R.string.disastertitle2,
            R.string.disastertitle3, R.string.disastertitle4};

    public float m_Procent = 0;
    public Random m_Random = new Random();

    private final Context m_Context;
    private BigDecimal m_Population = BigDecimal.ZERO;
    private int m_Title;
    private int m_People;
    private int m_Days;
    private float m_Popularity;

    public Disaster(Context context) {
        m_Context = context;
    }

    /** Sets the daily chance from the population, which is also kept for the victims. */
    public void GetProcent(BigDecimal population) {
        m_Population = population;
        float share = Math.min(population.floatValue() / MAX_POPULATION, 1f);
        m_Procent = MIN_PROCENT + MAX_EXTRA_PROCENT * share;
    }

    /** The daily roll; on a disaster it also draws its kind and size. */
    public boolean GetProbability() {
        if (m_Procent == 0 || m_Random.nextFloat() * 100f >= m_Procent) return false;
        m_Title = TITLES[m_Random.nextInt(TITLES.length)];
        // 0.01 to 0.1 percent of the population.
        m_People = (int) (m_Population.floatValue() * (0.0001f + 0.0009f * m_Random.nextFloat()));
        m_Days = 10 + m_Random.nextInt(21);
        m_Popularity = 0.5f + 1.5f * m_Random.nextFloat();
        return true;
    }

    /** Relief costs 10 to 30 days of income; a negative income counts by its size. */
    public double GetCost(double dailyIncome) {
        return Math.abs(dailyIncome) * m_Days;
    }

    public int AmountPeople() {
        return m_People;
    }

    public String getTitle() {
        return m_Context.getString(m_Title);
    }

    public float getPopularity() {
        return m_Popularity;
    }
}
