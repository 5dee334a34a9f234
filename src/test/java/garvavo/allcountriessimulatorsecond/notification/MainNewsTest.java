/*
 * Tests the text that MainNews gives for a chosen country. On 1 January the text greets that
 * country by name. On 2 January, 100 fresh instances are sampled and their texts are split into
 * the four police and tax status lines and general news. The status lines chosen flip when the
 * police crime value reaches 20 and the tax prybylfactory value reaches 238.
 */
package garvavo.allcountriessimulatorsecond.notification;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.TestDb;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MainNewsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Indices 0 and 3 are the lines at or above the thresholds, and 1 and 2 those below.
     */
    private final String[] status = {app.getString(R.string.news18), app.getString(R.string.news19),
            app.getString(R.string.news20), app.getString(R.string.news21)};

    @Rule
    public final TestRule reset = TestDb.resetAroundEachTest();

    /** The police and tax lines among the news of 100 ticks on 2 January; the rest is general news. */
    private Set<String> statusNews() {
        Set<String> news = new HashSet<>();
        for (int i = 0; i < 100; i++)
            news.add(new MainNews(app, null, 0, 2, 1).getNews());
        assertFalse(news.contains(""));
        int all = news.size();
        news.retainAll(Arrays.asList(status));
        // At least one general line must have been dropped by retainAll, proving that mixed news
        // appears.
        assertTrue(all > news.size());
        return news;
    }

    @Test
    public void holidayGreetsTheChosenCountry() {
        TestDb.newGame(140);
        assertEquals(String.format(app.getString(R.string.news22), app.getResources().getStringArray(R.array.country)[140]),
                new MainNews(app, null, 0, 1, 1).getNews());
    }

    /** Police levels summing to 20 of 40 are good news, taxes summing to 238 of 475 bad news. */
    @Test
    public void otherDaysMixGeneralNewsWithPoliceAndTaxLevels() {
        TestDb.newGame(140);
        TestDb.insert("police", "crime", 19);
        TestDb.insert("taxes", "prybylfactory", 237);
        assertEquals(new HashSet<>(Arrays.asList(status[1], status[2])), statusNews());
        TestDb.db().execSQL("UPDATE police SET crime = 20");
        TestDb.db().execSQL("UPDATE taxes SET prybylfactory = 238");
        assertEquals(new HashSet<>(Arrays.asList(status[0], status[3])), statusNews());
    }
}
