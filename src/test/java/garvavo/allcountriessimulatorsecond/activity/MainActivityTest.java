/*
 * Launches the app as the launcher does on an empty database, picks a country from the list and
 * checks what starting a game writes. It checks the chosen index, the opening generalinfo row and
 * an emptied culturerating table. Deleting the data and launching again brings the country list
 * back.
 */
package garvavo.allcountriessimulatorsecond.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.TestDb;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;
import garvavo.allcountriessimulatorsecond.servicefunctions.MyApplication;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Only the database is reset, because the test must begin with no game chosen.
     */
    @Rule
    public final TestRule reset = TestDb.resetAroundEachTest();

    @Test
    public void newGameSavesTheStartAndShowsTheHubRestartBringsTheChoiceBack() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // a row that a screen saved again after an earlier restart
        TestDb.insert("culturerating", "theatre", 3);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ListView list = (ListView) main.findViewById(R.id.countrylist);
        TextView title = (TextView) main.findViewById(R.id.maintitle);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The list has 163 rows, one per country offered.
        assertEquals(163, list.getAdapter().getCount());
        assertEquals(app.getString(R.string.choosecountry), title.getText().toString());

        // Index 140 is used throughout: the same position picks the name, the city from
        // countrycity and the population from m_Population.
        list.performItemClick(null, 140, 140);
        assertEquals(app.getResources().getStringArray(R.array.country)[140], title.getText().toString());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.hubbuttons).getVisibility());
        assertEquals("140", TestDb.rows("SELECT setindex FROM countryindex"));
        // New-game values: id 1, money 0, income 5000, popularity 50 and populationplus 50, read
        // in the query's column order.
        assertEquals("1|0|5000|50|" + app.getResources().getStringArray(R.array.countrycity)[140] + "|"
                        + MyApplication.m_Population[140] + "|50|2016|0|1|2",
                TestDb.rows("SELECT id, money, plusplus, popularity, city, population, populationplus, year, month, day, buttonindex FROM generalinfo"));
        // An empty string means no rows, so starting the game removed the row inserted before
        // launch.
        assertEquals("", TestDb.rows("SELECT * FROM culturerating"));

        DBHelper.getInstance(main).DeleteData();
        main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.countrylist).getVisibility());
    }
}
