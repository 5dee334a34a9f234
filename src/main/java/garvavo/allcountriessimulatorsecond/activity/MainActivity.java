/*
 * Shows either a list of countries or, once a game exists, one button per ministry screen.
 * onCreate starts the music service and builds the buttons from two parallel arrays. A country
 * click writes the new game and then re-runs ShowState, which picks the view from StartData. The
 * m_ButtonBackTouch flag links the button clicks to the lifecycle methods: it is set just before a
 * screen opens, so the pause and destroy that follow leave the music alone, and onResume clears
 * it.
 */
package garvavo.allcountriessimulatorsecond.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.servicefunctions.BackgroundAudioService;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;
import garvavo.allcountriessimulatorsecond.servicefunctions.MyApplication;
import garvavo.allcountriessimulatorsecond.servicefunctions.StartData;

/**
 * The start and the hub: a new game picks a country, then every ministry screen is opened from
 * here and returns here.
 */
public class MainActivity extends Activity {
    // the screens that only the hub opens, with their button labels
    private static final Class<?>[] m_Screens = {Culture.class, Ecology.class, Education.class, Energetics.class, ForeignAffairs.class, Health.class,
            Housing.class, Infrastructure.class, InternationalOrganizations.class, Justice.class, Map.class, PoliceWeapon.class,
            Religion.class, Science.class, SecurityService.class, Sport.class, Taxes.class, Work.class};
    /**
     * Must match m_Screens index for index: the loop walks m_Screens and reads the label at the
     * same index.
     */
    private static final int[] m_ScreenNames = {R.string.screenculture, R.string.screenecology, R.string.screeneducation, R.string.screenenergetics,
            R.string.screenforeignaffairs, R.string.screenhealth, R.string.screenhousing, R.string.screeninfrastructure,
            R.string.screeninternationalorganizations, R.string.screenjustice, R.string.screenmap, R.string.screenpoliceweapon,
            R.string.screenreligion, R.string.screenscience, R.string.screensecurityservice, R.string.screensport,
            R.string.screentaxes, R.string.screenwork};

    /**
     * True from a hub button click until the next onResume.
     */
    private boolean m_ButtonBackTouch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);

        // The music service is sent the start status once, when the activity is created.
        Intent i = new Intent(this, BackgroundAudioService.class);
        i.putExtra("status", "TEXT_START");
        startService(i);

        LinearLayout hub = (LinearLayout) findViewById(R.id.hubbuttons);
        for (int k = 0; k < m_Screens.length; k++) {
            // A final copy for each iteration, so every listener opens its own screen.
            final Class<?> screen = m_Screens[k];
            Button button = new Button(this);
            button.setText(m_ScreenNames[k]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before leaving, so onPause and onDestroy leave the music service running.
                    m_ButtonBackTouch = true;
                    startActivity(new Intent(MainActivity.this, screen));
                }
            });
            hub.addView(button);
        }

        ((ListView) findViewById(R.id.countrylist)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list adapter holds R.array.country, so the position is the country index.
                NewGame(position);
                ShowState();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from a hub screen skips the resume message because the music was never
        // paused. The flag is then cleared so that a later pause, such as leaving the app, is
        // sent.
        if (m_ButtonBackTouch == false) {
            Intent i = new Intent(this, BackgroundAudioService.class);
            i.putExtra("status", "TEXT_RESUME");
            startService(i);
        }
        m_ButtonBackTouch = false;
        // Re-run on every resume so the view matches whatever game state is now saved.
        ShowState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (m_ButtonBackTouch == false) {
            Intent i = new Intent(this, BackgroundAudioService.class);
            i.putExtra("status", "TEXT_PAUSE");
            startService(i);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the music only when the activity is not being left for one of its own screens.
        if (m_ButtonBackTouch == false)
            stopService(new Intent(this, BackgroundAudioService.class));
        super.onDestroy();
    }

    /**
     * The country choice while no game is saved, else the hub of the chosen country.
     */
    private void ShowState() {
        StartData startData = new StartData(this);
        boolean started = startData.CheckStartGame();
        TextView title = (TextView) findViewById(R.id.maintitle);
        ListView countries = (ListView) findViewById(R.id.countrylist);
        if (started) {
            title.setText(getResources().getStringArray(R.array.country)[startData.GetId()]);
            // Clears the country list, which is hidden anyway while a game runs.
            countries.setAdapter(null);
        } else {
            title.setText(R.string.choosecountry);
            countries.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                    getResources().getStringArray(R.array.country)));
        }
        countries.setVisibility(started ? View.GONE : View.VISIBLE);
        findViewById(R.id.hubbuttons).setVisibility(started ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts a new game in the chosen country, with the screens' own starting values.
     */
    private void NewGame(int id) {
        DBHelper dbHelper = DBHelper.getInstance(this);
        // a screen that restarted the game may have saved its rows again after the wipe
        dbHelper.DeleteData();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Both start rows are inserted together; if setTransactionSuccessful is not reached,
        // endTransaction in the finally block rolls them back.
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("setindex", id);
            db.insert("countryindex", null, cv);

            cv = new ContentValues();
            cv.put("id", 1);
            cv.put("money", "0");
            cv.put("plusplus", 5000);
            // R.array.countrycity must be in the same order as R.array.country, since both are
            // indexed by the chosen position.
            cv.put("city", getResources().getStringArray(R.array.countrycity)[id]);
            cv.put("popularity", 50);
            cv.put("population", MyApplication.m_Population[id]);
            cv.put("populationplus", 50);
            cv.put("year", 2016);
            // Month 0 is the first month, matching the 0-based month that BuildingTab expects from
            // a host date.
            cv.put("month", 0);
            cv.put("day", 1);
            // A fixed starting value stored with the new game.
            cv.put("buttonindex", 2);
            db.insert("generalinfo", null, cv);

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
