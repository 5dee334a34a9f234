package garvavo.allcountriessimulatorsecond.events;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.Random;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;
import garvavo.allcountriessimulatorsecond.servicefunctions.StartData;

/**
 * An occasional advice. GetProbability and SearchId run in the day's tick, GetDialogAdvice shows
 * the advice after it. The advice goes to the most pressing matter: a population below
 * the start, else the ministry whose rating bars average lowest if that is under half the stars,
 * else a general tip.
 */
public class Adviser {
    // Daily chance in percent.
    private static final float PROCENT = 0.5f;
    // Rating bars have 5 stars; a ministry under half of them gets the advice.
    private static final float LOW_RATING = 2.5f;
    private static final String[] TABLES = {"culturerating", "ecologyrating", "educationrating",
            "energyrating", "healthrating", "housingrating", "infrrating", "justicerating",
            "sciencerating", "securerating", "sportrating", "workrating"};
    private static final int[] ADVICES = {R.string.adviser1, R.string.adviser2, R.string.adviser3,
            R.string.adviser4, R.string.adviser5, R.string.adviser6, R.string.adviser7,
            R.string.adviser8, R.string.adviser9, R.string.adviser10, R.string.adviser11,
            R.string.adviser12};

    public Random m_Random = new Random();
    public int m_Advice = R.string.adviser13;

    private final BigDecimal m_Population;
    private final Context m_Context;
    private final Activity m_Owner;

    public Adviser(BigDecimal population, Context context, Activity owner) {
        m_Population = population;
        m_Context = context;
        m_Owner = owner;
    }

    public boolean GetProbability() {
        return m_Random.nextFloat() * 100f < PROCENT;
    }

    /** Picks the advice into m_Advice. */
    public void SearchId() {
        if (m_Population.compareTo(new BigDecimal(new StartData(m_Context).GetPopulation())) < 0) {
            m_Advice = R.string.adviser0;
            return;
        }
        m_Advice = R.string.adviser13;
        float lowest = LOW_RATING;
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getReadableDatabase();
        for (int i = 0; i < TABLES.length; i++) {
            // A table without a row belongs to a screen not yet opened: a ministry at 0 stars.
            Cursor c = db.query(TABLES[i], null, null, null, null, null, null);
            if (c.moveToFirst()) {
                float sum = 0;
                int bars = 0;
                // The rating bars are the REAL columns; headcounts and salaries are INTEGER.
                for (int col = 0; col < c.getColumnCount(); col++) {
                    if (c.getType(col) == Cursor.FIELD_TYPE_FLOAT) {
                        sum += c.getFloat(col);
                        bars++;
                    }
                }
                if (bars > 0 && sum / bars < lowest) {
                    lowest = sum / bars;
                    m_Advice = ADVICES[i];
                }
            } else if (0 < lowest) {
                lowest = 0;
                m_Advice = ADVICES[i];
            }
            c.close();
        }
    }

    public void GetDialogAdvice() {
        EventDialog.Show(m_Owner, m_Context.getString(R.string.advisertitle), m_Context.getString(m_Advice), null, null);
    }
}
