/*
 * Runs the main game screen: it shows money, population, popularity and the in-game date, and
 * advances one game day on each timer tick. onCreate builds the views and starts CatTask, which
 * loads the map path lines and a GeneralStaffArmy off the UI thread and then adds the
 * MapAdditional view. onResume reloads saved state with initStartData and restarts the clock
 * through RecoverTimer; onPause cancels the clock and saves state with RecordMainData. Each tick
 * changes the numbers, rolls the event objects and posts the labels and dialogs. Population below
 * one eighth of its starting value, or popularity at or below 1, stops the clock, and cancelling
 * the message that follows wipes the database and relaunches the app.
 */
package garvavo.allcountriessimulatorsecond.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import garvavo.allcountriessimulatorsecond.MapAdditional;
import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.events.Adviser;
import garvavo.allcountriessimulatorsecond.events.DialogHelpMinRes;
import garvavo.allcountriessimulatorsecond.events.Disaster;
import garvavo.allcountriessimulatorsecond.events.Epidemic;
import garvavo.allcountriessimulatorsecond.events.Manifestation;
import garvavo.allcountriessimulatorsecond.events.PopularityDrop;
import garvavo.allcountriessimulatorsecond.events.PopulationRegulation;
import garvavo.allcountriessimulatorsecond.military.AttackUs;
import garvavo.allcountriessimulatorsecond.military.GeneralStaffArmy;
import garvavo.allcountriessimulatorsecond.military.GeneralstaffWar;
import garvavo.allcountriessimulatorsecond.notification.MainNews;
import garvavo.allcountriessimulatorsecond.notification.Zabastovka;
import garvavo.allcountriessimulatorsecond.servicefunctions.BackgroundAudioService;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;
import garvavo.allcountriessimulatorsecond.servicefunctions.MyApplication;
import garvavo.allcountriessimulatorsecond.servicefunctions.Parametrs;
import garvavo.allcountriessimulatorsecond.servicefunctions.StartData;

public class Map extends Activity {

    /**
     * Holds this activity. Dialogs and intents use it, and the code casts it back to Activity to
     * check isFinishing before showing a dialog.
     */
    private Context m_Context;
    private ImageView m_doubleplay_IV, m_play_IV, m_pause_IV;
    private Parametrs m_parametrs;
    /**
     * The treasury. Each tick adds m_PLUSPLUS to it and events subtract from it. generalinfo
     * stores it as its decimal string, so no precision is lost between sessions.
     */
    public BigDecimal m_MONEY = new BigDecimal("0");
    /**
     * Set to true just before this screen opens another screen of the app. While it is true,
     * onPause sends no pause command to the music service and onDestroy does not stop the service.
     * onResume sets it back to false.
     */
    private boolean m_ButtonBackTouch = false;
    private Calendar m_calendar;
    private TextView m_DATE_TV;
    /**
     * Game-over and warning thresholds. onCreate computes them once as decimal strings, and every
     * comparison parses them into a new BigDecimal.
     */
    private String PopulationForLose;
    private String PopulationForMinimum;
    public BigDecimal m_POPULATION;
    private Epidemic m_Epidemic = null;
    private MapAdditional m_MapAdditional;
    private Map m_Map;
    private Disaster m_Disaster;
    private DBHelper m_DBHelper;
    private final Handler uiHandler = new Handler();
    /**
     * Speed flags. Every place that changes them sets all three, so only one is true at a time:
     * pause means no timer, play ticks every 3000 ms and doubleplay every 1000 ms.
     */
    private Boolean m_pause = false, m_play = true, m_doubleplay = false;
    public float m_POPULARITY = 50;
    /**
     * Population added per tick. It is loaded from and saved to generalinfo, and it is overwritten
     * from PopulationRegulation only on the first tick after the activity is created.
     */
    private float m_POPULATION_PLUS = 50;
    /**
     * Money added per tick. Its sign decides whether the money label uses " (+" or " (" before the
     * daily amount.
     */
    public double m_PLUSPLUS = 5000;
    /**
     * Date parts copied from m_calendar after each tick. m_MONTH is zero-based like
     * Calendar.MONTH, so the display, MainNews and GeneralStaffArmy all receive m_MONTH + 1.
     */
    public int m_YEAR = 2016, m_MONTH = 0, m_DAY = 1;
    /**
     * Starts at 2, so the first tick produces a news line and resets it to 0. Counting then goes
     * 1, 2, so news is produced on every third tick.
     */
    private int m_CountForNews = 2;
    public String m_city;
    private TextView m_TV_Money, m_TV_Corruption, m_TV_Popularity;
    /**
     * Replaced with a new Timer on resume, play and doubleplay, because a cancelled
     * java.util.Timer cannot schedule again. It is null while paused or after a game-over.
     */
    private Timer myTimer;
    private GeneralStaffArmy m_GeneralStaffArmy = null;
    private AttackUs m_AttackUs = null;
    /**
     * One entry per line of the raw mappath resource. readFromFile fills it on the CatTask
     * background thread.
     */
    public ArrayList<String> mPathString = new ArrayList<String>();
    /**
     * Map display modes. ClickTopIcon sets one of them to true and clears the other three.
     * m_Zavoevannaya_Bolean is true at start.
     */
    public boolean m_Defense_Bolean = false, m_Posolstvo_Bolean = false, m_Torgovyi_Bolean = false, m_Zavoevannaya_Bolean = true;
    private ImageView m_Defense_IV, m_Posolstvo_IV, m_Torgovyi_IV, m_Zavoevannaya_IV;
    /**
     * Country names from R.array.country. The war dialogs index this array with the number that
     * AttackUs.GetCountry returned.
     */
    private String nameCountry[];
    private Manifestation m_Manifestation;
    private Zabastovka m_Zabastovka;
    /**
     * dfPopulation groups whole numbers, for example 12345 becomes "12,345". DF_For_Popularity
     * keeps one decimal and at least one integer digit, for example 0.25 may become "0.2" or "0.3"
     * depending on rounding, and 7 becomes "7.0".
     */
    private final DecimalFormat dfPopulation = new DecimalFormat("#,###");
    private final DecimalFormat DF_For_Popularity = new DecimalFormat("#,##0.0");
    private Adviser m_Adviser = null;
    /**
     * True only when onCreate finds the maptraine table empty and inserts its row. onPostExecute
     * of CatTask then shows the maptraine dialog once and clears the flag.
     */
    private boolean m_EconomyTraine = false;
    private PopularityDrop m_PopularityDrop;
    /**
     * These helpers start as null and are built on the first tick that finds them null. Each one
     * is therefore created once per activity instance, from the values current at that tick, and
     * stays in place across pause and resume.
     */
    private PopulationRegulation m_PopulationRegulation = null;
    private DialogHelpMinRes m_DialogHelpMinRes = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, or the framework rejects it. The
        // window is also made fullscreen and kept awake while this screen shows.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.map);

        m_Context = this;

        m_DBHelper = DBHelper.getInstance(m_Context);
        StartData m_StartData = new StartData(m_Context);
        // The starting population from StartData fixes both thresholds for this activity instance.
        // For example, 9,000,000 gives a game-over limit of 1,125,000 (one eighth) and a warning
        // limit of 3,000,000 (one third). The two-argument divide keeps the population's own scale
        // and rounds with the given mode.
        m_POPULATION = new BigDecimal(m_StartData.GetPopulation());
        PopulationForLose = m_POPULATION.divide(new BigDecimal("8"), 4).toString();
        PopulationForMinimum = m_POPULATION.divide(new BigDecimal("3"), 4).toString();
        nameCountry = getResources().getStringArray(R.array.country);
        m_Map = this;
        m_Disaster = new Disaster(m_Context);
        // Starts the music service with TEXT_START. onPause and onResume later send TEXT_PAUSE and
        // TEXT_RESUME to the same service.
        startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_START"));
        m_TV_Money = findViewById(R.id.textView);
        // Despite its name, m_TV_Corruption shows the population in millions; both tick updates
        // and initStartData write the population text into it.
        m_TV_Corruption = findViewById(R.id.textView3);
        m_TV_Popularity = findViewById(R.id.textView2);
        m_TV_Money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the Shop screen starts, so the onPause that follows
                // leaves the music playing.
                m_ButtonBackTouch = true;
                startActivity(new Intent(m_Context, Shop.class));
            }
        });
        // Tapping the popularity label or the population label shows a one-line help message.
        // These messages do not affect game state.
        m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(getResources().getString(R.string.help25));
                builder.show();
            }
        });
        m_TV_Corruption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(getResources().getString(R.string.help26));
                builder.show();
            }
        });
        m_DATE_TV = findViewById(R.id.textView4);
        m_NEWS_TV = findViewById(R.id.textView222);
        m_pause_IV = findViewById(R.id.pause);
        m_play_IV = findViewById(R.id.play);
        m_doubleplay_IV = findViewById(R.id.doubleplay);

        m_pause_IV.setImageResource(R.drawable.ic_pause);
        m_play_IV.setImageResource(R.drawable.ic_play_active);
        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
        m_parametrs = new Parametrs(m_Context);
        m_Defense_IV = findViewById(R.id.imageView43);
        m_Posolstvo_IV = findViewById(R.id.imageView45);
        m_Torgovyi_IV = findViewById(R.id.imageView47);
        m_Zavoevannaya_IV = findViewById(R.id.imageView46);

        // On the first visit the maptraine table is empty. The code then inserts a single row with
        // traine = 1 inside a transaction and sets m_EconomyTraine. On later visits the row exists
        // and nothing is written. Both getCount() < 1 and a failing moveToFirst() describe the
        // same empty cursor.
        SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        Cursor cursor = db.query("maptraine", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() < 1) {
                if (!cursor.moveToFirst()) {
                    db.beginTransaction();
                    try {
                        ContentValues cv0 = new ContentValues();
                        cv0.put("traine", 1);
                        db.insert("maptraine", null, cv0);
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                    m_EconomyTraine = true;
                }
            }
        }
        if (cursor != null)
            cursor.close();
        // Starts the background load. Until its onPostExecute runs, m_MapAdditional stays null,
        // and ClickTopIcon then shows only the mapinfo message.
        new CatTask().execute();
    }

    /**
     * Switches the map display mode according to the id of the tapped icon. Each of the four
     * branches highlights its own icon, resets the other three to their plain images, sets its
     * flag and clears the other three, then invalidates m_MapAdditional so the map redraws in the
     * new mode. Before CatTask has added the map view, every icon shows the mapinfo message and
     * changes nothing.
     */
    public void ClickTopIcon(View view) {
        switch (view.getId()) {
            case R.id.imageView45:
                if (m_MapAdditional != null) {
                    m_Defense_IV.setImageResource(R.drawable.icon_map_2);
                    m_Posolstvo_IV.setImageResource(R.drawable.icon_map_1_active);
                    m_Torgovyi_IV.setImageResource(R.drawable.icon_map_4);
                    m_Zavoevannaya_IV.setImageResource(R.drawable.icon_map_3);
                    m_Posolstvo_Bolean = true;
                    m_Torgovyi_Bolean = false;
                    m_Zavoevannaya_Bolean = false;
                    m_Defense_Bolean = false;
                    m_MapAdditional.invalidate();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.mapinfo));
                    builder.show();
                }
                break;
            case R.id.imageView47:
                if (m_MapAdditional != null) {
                    m_Defense_IV.setImageResource(R.drawable.icon_map_2);
                    m_Posolstvo_IV.setImageResource(R.drawable.icon_map_1);
                    m_Torgovyi_IV.setImageResource(R.drawable.icon_map_4_active);
                    m_Zavoevannaya_IV.setImageResource(R.drawable.icon_map_3);
                    m_Torgovyi_Bolean = true;
                    m_Posolstvo_Bolean = false;
                    m_Zavoevannaya_Bolean = false;
                    m_Defense_Bolean = false;
                    m_MapAdditional.invalidate();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.mapinfo));
                    builder.show();
                }
                break;
            case R.id.imageView46:
                if (m_MapAdditional != null) {
                    m_Defense_IV.setImageResource(R.drawable.icon_map_2);
                    m_Posolstvo_IV.setImageResource(R.drawable.icon_map_1);
                    m_Torgovyi_IV.setImageResource(R.drawable.icon_map_4);
                    m_Zavoevannaya_IV.setImageResource(R.drawable.icon_map_3_active);
                    m_Zavoevannaya_Bolean = true;
                    m_Torgovyi_Bolean = false;
                    m_Posolstvo_Bolean = false;
                    m_Defense_Bolean = false;
                    m_MapAdditional.invalidate();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.mapinfo));
                    builder.show();
                }
                break;
            case R.id.imageView43:
                if (m_MapAdditional != null) {
                    m_Defense_IV.setImageResource(R.drawable.icon_map_2_active);
                    m_Posolstvo_IV.setImageResource(R.drawable.icon_map_1);
                    m_Torgovyi_IV.setImageResource(R.drawable.icon_map_4);
                    m_Zavoevannaya_IV.setImageResource(R.drawable.icon_map_3);
                    m_Defense_Bolean = true;
                    m_Posolstvo_Bolean = false;
                    m_Torgovyi_Bolean = false;
                    m_Zavoevannaya_Bolean = false;
                    m_MapAdditional.invalidate();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.mapinfo));
                    builder.show();
                }
                break;

        }


    }

    /**
     * Reads the raw resource named mappath line by line into mPathString. CatTask calls it off the
     * UI thread. An IOException is swallowed, so the list keeps whatever lines were read before
     * the failure.
     */
    private void readFromFile() {
        try {
            // The resource id is looked up by its name at run time rather than through the
            // generated R field.
            int resourceId = getResources().getIdentifier("mappath", "raw", this.getPackageName());
            InputStream inputStream = this.getResources().openRawResource(resourceId);
            if (inputStream != null) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";

                // readLine removes the line terminator. Each line, including an empty one, becomes
                // one list entry in file order.
                while ((receiveString = bufferedReader.readLine()) != null) {
                    mPathString.add(receiveString);
                }

                inputStream.close();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * super.onBackPressed finishes this activity. MainActivity is then started explicitly, and the
     * flag is set first so the music keeps playing through the switch.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        m_ButtonBackTouch = true;
        startActivity(new Intent(m_Context, MainActivity.class));
    }

    @Override
    public void onDestroy() {
        // Drops every runnable still queued on uiHandler, so no pending tick updates views of a
        // destroyed activity. The music stops only when the activity is not being left through
        // in-app navigation.
        uiHandler.removeCallbacksAndMessages(null);
        if (!m_ButtonBackTouch)
            stopService(new Intent(this, BackgroundAudioService.class));
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the clock and saves state. RecordMainData runs last, so the saved buttonindex and
        // values are the ones in effect at the moment of leaving.
        if (!m_ButtonBackTouch)
            startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_PAUSE"));
        if (myTimer != null) {
            myTimer.cancel();
        }
        myTimer = null;
        // m_POPULATION is set in onCreate, so this guard only skips the save when onCreate did not
        // complete.
        if (m_POPULATION != null)
            RecordMainData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Order matters here. A fresh Timer must exist before RecoverTimer schedules on it.
        // initStartData must run first because it reloads the saved state and speed flags from
        // generalinfo and rebuilds m_calendar, and the flags decide whether the clock restarts.
        if (!m_ButtonBackTouch)
            startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME"));
        m_ButtonBackTouch = false;
        myTimer = new Timer();
        initStartData();
        if (m_play || m_doubleplay) {
            RecoverTimer();
        }
    }

    /**
     * Schedules the daily tick on myTimer. The caller must have just placed a new, uncancelled
     * Timer in myTimer. The interval comes from the speed flags read at call time, so a speed
     * change needs a new call.
     */
    private void RecoverTimer() {
        long time = 3000;
        if (m_doubleplay)
            time = 1000;
        // Keeps a reference to this activity for the nested anonymous classes, which pass it to
        // the event helpers and use it for window measurements.
        final Map activity = this;

        // The task fires on the Timer's own thread with no initial delay and posts the day to
        // uiHandler, so the first day passes on the UI thread as soon as play starts. Its period
        // is 3000 ms for play and 1000 ms for double speed. Anything that touches a view must go
        // through uiHandler. The values computed here are snapshots that the inner posted
        // runnable applies later.
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // All game logic of a tick runs inside this runnable on the UI thread. The fields
                // it changes are therefore not changed at the same moment by the button handlers,
                // which also run on the UI thread.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                // Both increments go through their decimal string forms, so a double such as
                // 5000.0 enters as exactly "5000.0". For example, money 120000 with m_PLUSPLUS
                // 5000 becomes 125000.0.
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
                // Calendar.add rolls over month and year ends. For example, the last day of a
                // month moves to day 1 of the next month.
                m_calendar.add(Calendar.DATE, 1);
                String knak = " (+";
                if (m_PLUSPLUS < 0) {
                    knak = " (";
                }
                final String MONEY = MyApplication.foundStringNumber(m_MONEY) + knak + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                BigDecimal divisor = new BigDecimal("1000000");
                // Population in millions, rounded half up to two places and shown with one
                // decimal. For example, 12,340,000 gives 12.34, which is shown as "12.3" followed
                // by the amount40 text.
                BigDecimal quotient = m_POPULATION.divide(divisor, 2, BigDecimal.ROUND_HALF_UP);
                final String POPULATION = DF_For_Popularity.format(quotient) + " " + getResources().getString(R.string.amount40);
                // The PopularityDrop built on the first tick keeps the population of that tick.
                // Later ticks reuse the same coefficient source without passing the current
                // population again.
                if (m_PopularityDrop == null) {
                    m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }
                // Popularity falls by the current coefficient each tick and is clamped to 0 to
                // 100. For example, 50 with a coefficient of 0.2 gives 49.8, shown as "49.8%".
                m_POPULARITY = m_POPULARITY - m_PopularityDrop.GetCurrentKoffForRating();
                if (m_POPULARITY > 100) {
                    m_POPULARITY = 100;
                } else if (m_POPULARITY < 0) {
                    m_POPULARITY = 0;
                }
                final String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
                // Calendar months are zero-based, so the code adds 1 for display. Day and month
                // are padded to two digits: day 5 of the third month gives "05.03." followed by
                // the year.
                int month = m_calendar.get(Calendar.MONTH) + 1;
                String nulldate = "";
                int day = m_calendar.get(Calendar.DAY_OF_MONTH);
                if (day < 10) {
                    nulldate = "0" + String.valueOf(day);
                } else {
                    nulldate = String.valueOf(day);
                }
                String nullempty = "";
                if (month < 10)
                    nullempty = "0" + String.valueOf(month);
                else
                    nullempty = String.valueOf(month);
                final String DATE = nulldate + "." + nullempty + "." + m_calendar.get(Calendar.YEAR);
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);

                // Passes roughly the population divided by 50,000 to MainNews as an int. For
                // example, 5,000,000 gives 100.
                divisor = new BigDecimal("50000");
                quotient = m_POPULATION.divide(divisor, 4);
                int population = (int) Float.parseFloat(quotient.toString());

                String NEWS = "";
                if (m_CountForNews == 2) {
                    MainNews mainNews = new MainNews(m_Context, m_city, population, m_DAY, month);
                    NEWS = mainNews.getNews();
                    m_CountForNews = 0;
                } else {
                    m_CountForNews++;
                }



                // m_POPULATION_PLUS is taken from PopulationRegulation only when the helper is
                // created. Later ticks keep that daily growth, unless onResume loads a different
                // value from the database.
                if (m_PopulationRegulation == null) {
                    m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }
                if (m_DialogHelpMinRes == null) {
                    m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);
                }
                // m_popularity works as a latch. The first tick with popularity below 30 sets it
                // and arms a one-time dialog. Later low ticks only disarm the show flag. The latch
                // resets once popularity goes above 30, and exactly 30 neither arms nor resets it.
                if (m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1) {
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                } else {
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                }
                if (m_POPULARITY > 30) {
                    m_DialogHelpMinRes.SetPopularity(0);
                }

                // The same one-time latch, applied to the population warning. It arms when the
                // population falls below PopulationForMinimum and resets only when the population
                // rises above it.
                if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0 && m_DialogHelpMinRes.m_population != 1) {
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                } else {
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);
                }

                if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) > 0) {
                    m_DialogHelpMinRes.SetPopulation(0);
                }

                if (m_Adviser == null) {
                    m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
                }
                // The adviser is rolled every tick. When GetProbability succeeds, SearchId
                // prepares the advice here, and the posted runnable shows it with GetDialogAdvice.
                boolean m_AdvisorBoolean = m_Adviser.GetProbability();
                if (m_AdvisorBoolean) {
                    m_Adviser.SearchId();
                }

                // For both Manifestation and Zabastovka, GetProbability runs first and GetEvent
                // then reports whether the event fires. GetString is called only when it fires.
                // The dialog and its cost are applied in the posted runnable.
                m_Manifestation.GetProbability();
                boolean m_ManifestBooelan = m_Manifestation.GetEvent();
                if (m_ManifestBooelan) {
                    m_Manifestation.GetString();
                }

                m_Zabastovka.GetProbability();
                boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();
                if (m_ZabastovBoolean) {
                    m_Zabastovka.GetString();
                }

                // The Epidemic is created once with the m_PLUSPLUS of this tick. GetProcent runs
                // every tick, and the posted runnable checks statusEpidemic afterwards.
                if (m_Epidemic == null) {
                    m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
                }
                m_Epidemic.GetProcent();
                // The disaster chance is set from the population only while m_Procent is 0, so a
                // chance that is already set is not recalculated.
                if (m_Disaster.m_Procent == 0) {
                    m_Disaster.GetProcent(m_POPULATION);
                }
                final boolean probabilityDisaster = m_Disaster.GetProbability();
                // These defaults describe the no-disaster case. The disaster dialog is built only
                // when probabilityDisaster is true, so an empty city array is never indexed.
                double m_CostDisaster = 0;
                int m_AmountDisaster = 0;
                String m_TitleDisaster = null;
                float m_PopularityDisaster = 0;
                String[] m_CityDisaster = new String[0];
                int m_IndexCityDisaster = 0;
                if (probabilityDisaster) {
                    m_CostDisaster = m_Disaster.GetCost(m_PLUSPLUS);
                    m_AmountDisaster = m_Disaster.AmountPeople();
                    m_TitleDisaster = m_Disaster.getTitle();
                    m_PopularityDisaster = m_Disaster.getPopularity();
                    Random random_city = new Random();
                    // When no city list was loaded from the database, the comma-separated entry of
                    // R.array.countrycity at the StartData id is used and kept in m_city.
                    if (m_city == null) {
                        StartData m_StartData = new StartData(m_Context);
                        String m_cityFull[] = m_Context.getResources().getStringArray(R.array.countrycity);
                        m_city = m_cityFull[m_StartData.GetId()];
                    }
                    // Picks one random city from the comma-separated list. For example, "A,B,C"
                    // gives an index from 0 to 2.
                    m_CityDisaster = m_city.split(",");
                    m_IndexCityDisaster = random_city.nextInt(m_CityDisaster.length);
                }

                if (m_GeneralStaffArmy == null) {

                    // GeneralStaffArmy expects a one-based month, so the zero-based m_MONTH is
                    // shifted.
                    int month_one = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, month_one, m_YEAR);
                }

                if (m_AttackUs == null) {
                    m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
                }

                // AttackUs receives the current date before GetRandom, because the attack roll and
                // later calls may depend on it.
                m_AttackUs.m_YEAR = m_YEAR;
                m_AttackUs.m_MONTH = m_MONTH;
                m_AttackUs.m_DAY = m_DAY;
                boolean m_War = false;
                boolean m_WarResult = false;
                boolean m_DefenseDogovor = false;
                int m_index = 0;
                // An attack happens only if the random roll passes and CheckCountryIs accepts the
                // chosen country. A defense agreement with that country skips the battle. Without
                // one, AttackCountry decides win or lose. The result is shown later.
                if (m_AttackUs.GetRandom()) {
                    m_index = m_AttackUs.GetCountry();
                    if (m_AttackUs.CheckCountryIs(m_index)) {
                        m_DefenseDogovor = m_AttackUs.CheckCountryDogovor(m_index);
                        if (!m_DefenseDogovor) {
                            m_WarResult = m_AttackUs.AttackCountry(m_index);
                        }
                        m_War = true;
                    }
                }

                // These final copies let the posted runnable read this tick's outcome, since Java
                // lambdas and anonymous classes can capture only effectively final locals.
                final boolean m_ManifestBooelanFinal = m_ManifestBooelan;
                final boolean m_AdvisorBooleanFinal = m_AdvisorBoolean;
                final boolean m_ZabastovBooleanFinal = m_ZabastovBoolean;
                final boolean m_WarFinal = m_War;
                final String NEWS_FINAL = NEWS;
                final boolean m_DefenseDogovorFinal = m_DefenseDogovor;
                final int m_indexFinal = m_index;
                final boolean m_WarResultFinal = m_WarResult;
                final String m_TitleDisasterFinal = m_TitleDisaster;
                final String[] m_CityDisasterFinal = m_CityDisaster;
                final int m_IndexCityDisasterFinal = m_IndexCityDisaster;
                final double m_CostDisasterFinal = m_CostDisaster;
                final int m_AmountDisasterFinal = m_AmountDisaster;
                final float m_PopularityDisasterFinal = m_PopularityDisaster;

                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        m_TV_Money.setText(MONEY);
                        m_TV_Corruption.setText(POPULATION);
                        m_TV_Popularity.setText(POPULARITY);


                        // Popularity below 30 and population below PopulationForMinimum turn their
                        // labels red. At or above those limits the labels are white.
                        if (m_POPULARITY < 30) {
                            m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                        } else {
                            m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                        }

                        if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0) {
                            m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
                        } else {
                            m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));
                        }

                        m_DATE_TV.setText(DATE);
                        // On ticks without news, NEWS is empty and the previous headline stays on
                        // screen.
                        if (!NEWS_FINAL.equals(""))
                            m_NEWS_TV.setText(NEWS_FINAL);
                        if (m_AdvisorBooleanFinal) {
                            m_Adviser.GetDialogAdvice();
                        }
                        // While statusEpidemic is false, each tick shows the epidemic dialog and
                        // subtracts its money, popularity and population costs.
                        if (!m_Epidemic.statusEpidemic) {
                            m_Epidemic.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                            m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                        }
                        if (m_ManifestBooelanFinal) {
                            m_Manifestation.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
                            m_POPULARITY = m_POPULARITY - m_Manifestation.GetPopularity();
                        }
                        if (m_ZabastovBooleanFinal) {
                            m_Zabastovka.ShowDialog();
                            m_POPULARITY = m_POPULARITY - m_Zabastovka.GetPopularity();
                        }


                        // Each warning flag is cleared before its dialog is shown, so the same
                        // warning is not shown again until the latch resets.
                        if (m_DialogHelpMinRes.m_Is_Show_popularity == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }
                        if (m_DialogHelpMinRes.m_Is_Show_population == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }

                        if (m_WarFinal) {
                            if (m_DefenseDogovorFinal) {
                                // Under a defense agreement only a message appears. A won war
                                // costs the people returned by GetPeopleDiedForWin. A lost war
                                // empties the treasury, subtracting money from itself to give 0,
                                // lowers popularity by 0.3 and costs GetPeopleDiedForLose people.
                                m_AttackUs.DialogDefense(nameCountry[m_indexFinal]);
                            } else {
                                if (m_WarResultFinal) {
                                    m_AttackUs.DialogWin(nameCountry[m_indexFinal]);
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                                } else {
                                    m_AttackUs.DialogLose(nameCountry[m_indexFinal]);
                                    m_MONEY = m_MONEY.subtract(m_MONEY);
                                    m_POPULARITY = m_POPULARITY - 0.3f;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                                }
                            }
                        }
                        if (probabilityDisaster) {
                            // The disaster dialog cannot be dismissed with the back button or a
                            // touch outside, so the player must pick one of its two buttons.
                            final Dialog blankPolice = new Dialog(m_Context);
                            blankPolice.setCanceledOnTouchOutside(false);
                            blankPolice.setCancelable(false);
                            blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LinearLayout m_LinearLayout = (LinearLayout) View
                                    .inflate(m_Context, R.layout.dialogdisaster, null);
                            Rect rectangle = new Rect();
                            Window window = activity.getWindow();
                            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                            // The dialog is at least 60 percent of the visible window width. For
                            // example, a 1920-pixel-wide frame gives 1152 pixels.
                            int m_width = (int) (rectangle.width() * 0.6f);
                            m_LinearLayout.setMinimumWidth(m_width);

                            ((TextView) m_LinearLayout.findViewById(R.id.textView224)).setText(m_TitleDisasterFinal);
                            ((TextView) m_LinearLayout.findViewById(R.id.textView230)).setText(String.format(m_Context.getResources().getString(R.string.disaster1), m_CityDisasterFinal[m_IndexCityDisasterFinal]));
                            ((TextView) m_LinearLayout.findViewById(R.id.textView232)).setText(String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(m_AmountDisasterFinal)));
                            ((TextView) m_LinearLayout.findViewById(R.id.textView234)).setText(String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(m_CostDisasterFinal)));

                            // button21 takes the losses: popularity drops by the disaster amount
                            // and the disaster's death toll is removed from the population. No
                            // money is spent.
                            m_LinearLayout.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    m_POPULARITY = m_POPULARITY - m_PopularityDisasterFinal;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(m_AmountDisasterFinal)));
                                    blankPolice.dismiss();
                                }
                            });
                            // This listener repeats the button21 outcome if the dialog is ever
                            // cancelled. setCancelable(false) above blocks the back-button path.
                            blankPolice.setOnCancelListener(new OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    m_POPULARITY = m_POPULARITY - m_PopularityDisasterFinal;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(m_AmountDisasterFinal)));
                                    blankPolice.dismiss();
                                }
                            });
                            // button22 pays the disaster cost from the treasury and raises
                            // popularity by the disaster amount. The population stays unchanged.
                            m_LinearLayout.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(m_CostDisasterFinal)));
                                    m_POPULARITY = m_POPULARITY + m_PopularityDisasterFinal;
                                    blankPolice.dismiss();
                                }
                            });

                            blankPolice.setContentView(m_LinearLayout);
                            // A dialog is shown only while the activity is not finishing. Any
                            // exception from show() is ignored, so a tick never crashes on a
                            // dialog.
                            try {
                                if (!((Activity) m_Context).isFinishing())
                                    blankPolice.show();
                            } catch (Exception ignored) {
                            }
                        }
                        // Game over by population. The clock stops and the speed icons switch to
                        // pause. The message has no buttons, so only cancelling it, by back or an
                        // outside touch, triggers the reset below.
                        if (m_POPULATION.compareTo(new BigDecimal(PopulationForLose)) < 0) {
                            m_pause = true;
                            m_play = false;
                            m_doubleplay = false;
                            m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                            m_play_IV.setImageResource(R.drawable.ic_play);
                            m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                            if (myTimer != null) {
                                myTimer.cancel();
                            }
                            myTimer = null;
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(getResources().getString(R.string.buntypopulation));
                            builder.setOnCancelListener(new OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    m_PLUSPLUS = 5000;
                                    m_pause = false;
                                    m_play = true;
                                    m_doubleplay = false;
                                    m_pause_IV.setImageResource(R.drawable.ic_pause);
                                    m_play_IV.setImageResource(R.drawable.ic_play_active);
                                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                                    m_POPULARITY = 50;
                                    // The in-memory state is reset and DeleteData clears the
                                    // database. The app's launch intent is then started with
                                    // FLAG_ACTIVITY_CLEAR_TOP, and m_ButtonBackTouch is set so
                                    // this pause does not send a music pause command.
                                    m_POPULATION = new BigDecimal("0");
                                    m_POPULATION_PLUS = 50;
                                    m_YEAR = 2016;
                                    m_MONTH = 0;
                                    m_DAY = 1;
                                    if (myTimer != null) {
                                        myTimer.cancel();
                                    }
                                    myTimer = null;
                                    m_DBHelper.DeleteData();
                                    m_ButtonBackTouch = true;
                                    Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }
                            });

                            try {
                                if (!((Activity) m_Context).isFinishing())
                                    builder.show();
                            } catch (Exception ignored) {
                            }
                        }

                        // Game over by popularity at or below 1. Two messages appear one after the
                        // other: cancelling the first shows the second, and cancelling the second
                        // performs the same reset and relaunch as the population case.
                        if (m_POPULARITY <= 1) {
                            m_pause = true;
                            m_play = false;
                            m_doubleplay = false;
                            m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                            m_play_IV.setImageResource(R.drawable.ic_play);
                            m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                            if (myTimer != null) {
                                myTimer.cancel();
                            }
                            myTimer = null;
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(getResources().getString(R.string.protest2) + getResources().getString(R.string.protest3) + getResources().getString(R.string.protest4));
                            builder.setOnCancelListener(new OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    AlertDialog.Builder bld = new AlertDialog.Builder(m_Context);
                                    bld.setMessage(getResources().getString(R.string.protest5) + getResources().getString(R.string.protest6));
                                    bld.setOnCancelListener(new OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            m_PLUSPLUS = 5000;
                                            m_pause = false;
                                            m_play = true;
                                            m_doubleplay = false;
                                            m_pause_IV.setImageResource(R.drawable.ic_pause);
                                            m_play_IV.setImageResource(R.drawable.ic_play_active);
                                            m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                                            m_POPULARITY = 50;
                                            m_POPULATION = new BigDecimal("0");
                                            m_POPULATION_PLUS = 50;
                                            m_YEAR = 2016;
                                            m_MONTH = 0;
                                            m_DAY = 1;
                                            if (myTimer != null) {
                                                myTimer.cancel();
                                            }
                                            myTimer = null;

                                            m_DBHelper.DeleteData();
                                            m_ButtonBackTouch = true;
                                            Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(i);
                                        }
                                    });
                                    try {
                                        if (!((Activity) m_Context).isFinishing())
                                            bld.show();
                                    } catch (Exception ignored) {
                                    }
                                }
                            });

                            try {
                                if (!((Activity) m_Context).isFinishing())
                                    builder.show();
                            } catch (Exception ignored) {
                            }
                        }

                    }
                });

                    }
                });
            }
        }, 0, time);
    }

    /**
     * Returns to MainActivity without finishing this activity. The flag keeps the music running.
     */
    public void ClickBackActivity(View view) {
        m_ButtonBackTouch = true;
        startActivity(new Intent(m_Context, MainActivity.class));
    }

    /**
     * Handles the top bar. The three speed icons do nothing when their mode is already active. The
     * gear icon opens the settings dialog and the shop icon opens Shop.
     */
    public void TopMenu(View view) {
        switch (view.getId()) {
            case R.id.pause:
                // Pausing cancels the timer and leaves myTimer null. The next play or doubleplay
                // creates a new one.
                if (!m_pause) {
                    m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                    m_play_IV.setImageResource(R.drawable.ic_play);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                    m_pause = true;
                    m_play = false;
                    m_doubleplay = false;
                    if (myTimer != null) {
                        myTimer.cancel();
                    }
                    myTimer = null;
                }
                break;
            case R.id.play:
                if (!m_play) {
                    m_pause_IV.setImageResource(R.drawable.ic_pause);
                    m_play_IV.setImageResource(R.drawable.ic_play_active);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                    m_pause = false;
                    m_play = true;
                    m_doubleplay = false;
                    // The old timer is cancelled before its replacement is scheduled. Otherwise
                    // both timers would post ticks and the days would advance twice as often.
                    if (myTimer != null) {
                        myTimer.cancel();
                    }
                    myTimer = null;
                    myTimer = new Timer();
                    RecoverTimer();
                }
                break;
            case R.id.doubleplay:
                if (!m_doubleplay) {
                    m_pause_IV.setImageResource(R.drawable.ic_pause);
                    m_play_IV.setImageResource(R.drawable.ic_play);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed_active);
                    m_pause = false;
                    m_play = false;
                    m_doubleplay = true;
                    if (myTimer != null) {
                        myTimer.cancel();
                    }
                    myTimer = null;
                    myTimer = new Timer();
                    RecoverTimer();
                }
                break;
            case R.id.imageView:
                // Settings dialog. Each button on it closes it first, then opens its own dialog,
                // activity or link.
                final Dialog blankPolice = new Dialog(m_Context);
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LinearLayout m_LinearLayout =
                        (LinearLayout) View.inflate(m_Context, R.layout.dialogsettings, null);
                final Map activity = this;

                // Restart first asks for confirmation in a dialogevent dialog. button22 confirms
                // and button21 only closes it.
                Button ButtonRestart = (Button) m_LinearLayout.findViewById(R.id.button10);
                ButtonRestart.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        final Dialog DialogRestart = new Dialog(m_Context);
                        DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout m_LinearLayout =
                                (LinearLayout) View.inflate(m_Context, R.layout.dialogevent, null);
                        Rect rectangle = new Rect();
                        Window window = activity.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                        int m_width = (int) (rectangle.width() * 0.6f);
                        m_LinearLayout.setMinimumWidth(m_width);

                        ((TextView) m_LinearLayout.findViewById(R.id.textView230)).setText(getResources().getString(R.string.restartmsg));
                        m_LinearLayout.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Confirmation resets the money, income, speed, popularity,
                                // population and date fields, cancels the clock, calls DeleteData
                                // and relaunches the app from its launch intent with
                                // FLAG_ACTIVITY_CLEAR_TOP.
                                m_MONEY = new BigDecimal("0");
                                m_PLUSPLUS = 5000;
                                m_pause = false;
                                m_play = true;
                                m_doubleplay = false;
                                m_pause_IV.setImageResource(R.drawable.ic_pause);
                                m_play_IV.setImageResource(R.drawable.ic_play_active);
                                m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                                m_POPULARITY = 50;
                                m_POPULATION = new BigDecimal("0");
                                m_POPULATION_PLUS = 50;
                                m_YEAR = 2016;
                                m_MONTH = 0;
                                m_DAY = 1;
                                if (myTimer != null) {
                                    myTimer.cancel();
                                }
                                myTimer = null;

                                m_DBHelper.DeleteData();
                                Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                m_ButtonBackTouch = true;
                                startActivity(i);
                                DialogRestart.dismiss();
                            }
                        });
                        m_LinearLayout.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DialogRestart.dismiss();
                            }
                        });
                        DialogRestart.setContentView(m_LinearLayout);
                        DialogRestart.show();
                    }
                });
                Button ButtonSettings = (Button) m_LinearLayout.findViewById(R.id.button19);
                ButtonSettings.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // This local dialog shadows the outer blankPolice, which is already
                        // dismissed. The parameters dialog is at least 80 percent of the visible
                        // width.
                        final Dialog blankPolice = new Dialog(m_Context);
                        blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout m_LinearLayout =
                                (LinearLayout) View.inflate(m_Context, R.layout.dialogparametrs, null);
                        Rect rectangle = new Rect();
                        Window window = activity.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                        int m_width = (int) (rectangle.width() * 0.8f);
                        m_LinearLayout.setMinimumWidth(m_width);
                        final ImageView ButtonMusic = m_LinearLayout.findViewById(R.id.imageView52);
                        // The music icon mirrors m_parametrs.m_StatusMusic. Turning music on saves
                        // 1 and starts the service with TEXT_START; turning it off saves 0 and
                        // stops the service.
                        if (m_parametrs.m_StatusMusic == 0) {
                            ButtonMusic.setImageResource(R.drawable.icon_music_off);
                        }
                        ButtonMusic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (m_parametrs.m_StatusMusic == 0) {
                                    m_parametrs.ChangeMusicStatus(1);
                                    ButtonMusic.setImageResource(R.drawable.icon_music_on);
                                    startService(new Intent(activity, BackgroundAudioService.class).putExtra("status", "TEXT_START"));
                                } else {
                                    m_parametrs.ChangeMusicStatus(0);
                                    ButtonMusic.setImageResource(R.drawable.icon_music_off);
                                    stopService(new Intent(activity, BackgroundAudioService.class));
                                }
                            }
                        });
                        // A ToggleButton flips its own checked state on click. The handler then
                        // sets the state explicitly from the stored status it just changed, so the
                        // switch always matches Parametrs.
                        final ToggleButton ButtonMap = m_LinearLayout.findViewById(R.id.toggleButton);
                        if (m_parametrs.m_StatusMap == 1) {
                            ButtonMap.setChecked(true);
                        }
                        ButtonMap.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (m_parametrs.m_StatusMap == 0) {
                                    m_parametrs.ChangeMapStatus(1);
                                    ButtonMap.setChecked(true);
                                } else {
                                    m_parametrs.ChangeMapStatus(0);
                                    ButtonMap.setChecked(false);
                                }
                            }
                        });
                        // The economy-dialog switch works the same way as the map switch, with its
                        // own stored status. The code only unchecks it when that status is 0, so
                        // otherwise it keeps the checked state from the layout.
                        final ToggleButton ButtonDialogEconomy = m_LinearLayout.findViewById(R.id.toggleButton2);
                        if (m_parametrs.m_StatusDialogEconomy == 0) {
                            ButtonDialogEconomy.setChecked(false);
                        }
                        ButtonDialogEconomy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (m_parametrs.m_StatusDialogEconomy == 0) {
                                    m_parametrs.ChangeDialogEconomyStatus(1);
                                    ButtonDialogEconomy.setChecked(true);
                                } else {
                                    m_parametrs.ChangeDialogEconomyStatus(0);
                                    ButtonDialogEconomy.setChecked(false);
                                }
                            }
                        });
                        blankPolice.setContentView(m_LinearLayout);
                        blankPolice.show();
                    }
                });
                Button ButtonHelp = (Button) m_LinearLayout.findViewById(R.id.button11);
                ButtonHelp.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // Help is in-app navigation, so the flag is set to keep the music running.
                        m_ButtonBackTouch = true;
                        startActivity(new Intent(m_Context, Help.class));
                    }
                });
                View ButtonFacebook = m_LinearLayout.findViewById(R.id.button5);
                ButtonFacebook.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // Opens an external web page in whatever app handles ACTION_VIEW for that
                        // URL.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleGamePage")));
                    }
                });
                View ButtonRate = m_LinearLayout.findViewById(R.id.button193);
                ButtonRate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // Tries the market: URI first. When no installed app handles it,
                        // ActivityNotFoundException leads to the same listing as an https address.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.countrysim")));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.countrysim")));
                        }
                    }
                });

                View ButtonStudio = m_LinearLayout.findViewById(R.id.button12);
                ButtonStudio.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")));
                    }
                });

                blankPolice.setContentView(m_LinearLayout);
                blankPolice.show();
                break;
            case R.id.imageView21:
                m_ButtonBackTouch = true;
                startActivity(new Intent(m_Context, Shop.class));
                break;
        }
    }

    /**
     * Loads saved state from the first row of generalinfo, sets the speed flags and icons from
     * buttonindex, and fills the labels. It then rebuilds m_calendar and the Manifestation and
     * Zabastovka helpers. When the table has no rows, the fields keep their current values and
     * only the calendar and helpers are rebuilt.
     */
    private void initStartData() {
        SQLiteDatabase db = m_DBHelper.getReadableDatabase();
        String[] columns = null;
        Cursor cursor = db.query("generalinfo", columns, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    // Money and population are stored as strings and parsed back into BigDecimal,
                    // so their precision survives the round trip.
                    m_MONEY = new BigDecimal(cursor.getString(cursor.getColumnIndex("money")));
                    m_PLUSPLUS = cursor.getDouble(cursor.getColumnIndex("plusplus"));
                    m_POPULARITY = cursor.getFloat(cursor.getColumnIndex("popularity"));
                    m_city = cursor.getString(cursor.getColumnIndex("city"));
                    m_POPULATION = new BigDecimal(cursor.getString(cursor.getColumnIndex("population")));
                    m_POPULATION_PLUS = cursor.getFloat(cursor.getColumnIndex("populationplus"));
                    m_YEAR = cursor.getInt(cursor.getColumnIndex("year"));
                    m_MONTH = cursor.getInt(cursor.getColumnIndex("month"));
                    m_DAY = cursor.getInt(cursor.getColumnIndex("day"));
                    // buttonindex 1 restores pause and 2 restores play. Any other value, including
                    // 3 written by RecordMainData, restores double speed.
                    int button = cursor.getInt(cursor.getColumnIndex("buttonindex"));
                    if (button == 1) {
                        m_pause = true;
                        m_play = false;
                        m_doubleplay = false;
                        m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                        m_play_IV.setImageResource(R.drawable.ic_play);
                        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                    } else if (button == 2) {
                        m_play = true;
                        m_pause = false;
                        m_doubleplay = false;
                        m_pause_IV.setImageResource(R.drawable.ic_pause);
                        m_play_IV.setImageResource(R.drawable.ic_play_active);
                        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                    } else {
                        m_doubleplay = true;
                        m_pause = false;
                        m_play = false;
                        m_pause_IV.setImageResource(R.drawable.ic_pause);
                        m_play_IV.setImageResource(R.drawable.ic_play);
                        m_doubleplay_IV.setImageResource(R.drawable.ic_speed_active);
                    }

                    String knak = " (+";
                    if (m_PLUSPLUS < 0) {
                        knak = " (";
                    }

                    // A saved popularity outside 0 to 100 is clamped before display. For example,
                    // a stored -3.5 shows as "0.0%".
                    if (m_POPULARITY < 0)
                        m_POPULARITY = 0;
                    if (m_POPULARITY > 100)
                        m_POPULARITY = 100;
                    String MONEY = MyApplication.foundStringNumber(m_MONEY) + knak + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                    BigDecimal divisor = new BigDecimal("1000000");
                    BigDecimal quotient = m_POPULATION.divide(divisor, 2, BigDecimal.ROUND_HALF_UP);
                    String POPULATION = DF_For_Popularity.format(quotient) + " " + getResources().getString(R.string.amount40);
                    String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
                    int month = m_MONTH + 1;
                    String nulldate = "";
                    if (m_DAY < 10) {
                        nulldate = "0" + String.valueOf(m_DAY);
                    } else {
                        nulldate = String.valueOf(m_DAY);
                    }
                    String nullempty = "";
                    if (month < 10) {
                        nullempty = "0" + String.valueOf(month);
                    } else {
                        nullempty = String.valueOf(month);
                    }
                    String DATE = nulldate + "." + nullempty + "." + m_YEAR;

                    m_TV_Money.setText(MONEY);
                    m_TV_Corruption.setText(POPULATION);
                    m_TV_Popularity.setText(POPULARITY);
                    if (m_POPULARITY < 30) {
                        m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                    } else {
                        m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                    }
                    if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0) {
                        m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
                    } else {
                        m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));
                    }
                    m_DATE_TV.setText(DATE);
                }
            }
        }
        if (cursor != null)
            cursor.close();

        // clear() zeroes every calendar field before set. m_calendar therefore holds exactly the
        // saved date with no time of day, and a tick adding one day cannot be affected by the
        // current clock.
        m_calendar = Calendar.getInstance();
        m_calendar.clear();
        m_calendar.set(m_YEAR, m_MONTH, m_DAY);
        // Both helpers are recreated on every resume with the current income and city, because
        // their inputs may have changed while this screen was away.
        m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
        m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);
    }

    /**
     * News line label. Set only on ticks that produce a non-empty headline.
     */
    private TextView m_NEWS_TV;

    /**
     * Saves the running state into the row with id 1 of generalinfo in one transaction. If that
     * row does not exist, update changes nothing and nothing is saved.
     */
    private void RecordMainData() {
        SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            // The speed mode is encoded as 1 for pause, 2 for play and 3 for doubleplay, which
            // initStartData decodes.
            if (m_pause) {
                cv.put("buttonindex", 1);
            } else if (m_play) {
                cv.put("buttonindex", 2);
            } else {
                cv.put("buttonindex", 3);
            }
            cv.put("money", m_MONEY.toString());
            cv.put("plusplus", m_PLUSPLUS);
            cv.put("city", m_city);
            cv.put("popularity", m_POPULARITY);
            cv.put("population", m_POPULATION.toString());
            cv.put("populationplus", m_POPULATION_PLUS);
            cv.put("year", m_YEAR);
            cv.put("month", m_MONTH);
            cv.put("day", m_DAY);

            db.update("generalinfo", cv, "id = 1", null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Background load run once from onCreate. It shows a quote dialog, reads the map path lines
     * and builds a GeneralStaffArmy off the UI thread, then adds the MapAdditional view and shows
     * the maptraine dialog if it is pending.
     */
    private class CatTask extends AsyncTask<Void, Void, Void> {

        Dialog mDialog = null;
        /**
         * This field belongs to the task and hides the activity's field of the same name. The
         * instance built here goes only to GeneralstaffWar and MapAdditional, while the tick
         * builds its own for AttackUs.
         */
        GeneralStaffArmy m_GeneralStaffArmy;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            final Map activity = m_Map;
            // The dialog is built only once per task. It shows a random entry of
            // R.array.citations, for example index 2 of a five-entry array, at 60 percent of the
            // visible width.
            if (mDialog == null) {
                mDialog = new Dialog(m_Context);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LinearLayout m_LinearLayout =
                        (LinearLayout) View.inflate(m_Context, R.layout.dialogmapquotes, null);
                Rect rectangle = new Rect();
                Window window = activity.getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                int m_width = (int) (rectangle.width() * 0.6f);
                m_LinearLayout.setMinimumWidth(m_width);

                String[] stringArray = getResources().getStringArray(R.array.citations);

                Random random = new Random();
                int index = random.nextInt(stringArray.length);
                TextView m_TextView = m_LinearLayout.findViewById(R.id.text);
                m_TextView.setText(stringArray[index]);

                mDialog.setContentView(m_LinearLayout);
            }
            mDialog.show();


        }

        /**
         * Runs on a worker thread. readFromFile fills mPathString, and the GeneralStaffArmy is
         * prepared with a one-based month taken from the date fields current at that moment.
         */
        @Override
        protected Void doInBackground(Void... params) {
            readFromFile();

            try {
                // A fixed 400 ms pause keeps the quote dialog on screen at least that long, even
                // when loading finishes quickly.
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
            int month_one = m_MONTH + 1;
            m_GeneralStaffArmy.UpdateData(m_DAY, month_one, m_YEAR);
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            // Runs on the UI thread after loading. The map view is appended to the maplayout
            // container, and from then on ClickTopIcon can switch its modes.
            LinearLayout m_LinearLayout = (LinearLayout) findViewById(R.id.maplayout);
            GeneralstaffWar m_GeneralstaffWar = new GeneralstaffWar(m_Context, m_GeneralStaffArmy, m_Map);
            m_MapAdditional = new MapAdditional(m_Context, m_Map, m_GeneralstaffWar, m_GeneralStaffArmy);
            m_LinearLayout.addView(m_MapAdditional);
            // Dismissing can fail if the window is already gone, so the exception is ignored and
            // the reference is always cleared.
            try {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            } catch (final Exception e) {
            } finally {
                mDialog = null;
            }
            // Shows the maptraine dialog at 70 percent of the visible width, only on the visit
            // that created the maptraine row. The flag is then cleared so this task cannot show it
            // again.
            if (m_EconomyTraine) {
                final Dialog blankPolice = new Dialog(m_Context);
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LinearLayout m_LinearLayout1 =
                        (LinearLayout) View.inflate(m_Context, R.layout.maptraine, null);
                Rect rectangle = new Rect();
                Window window = m_Map.getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                int width = (int) (rectangle.width() * 0.7f);
                m_LinearLayout1.setMinimumWidth(width);

                blankPolice.setContentView(m_LinearLayout1);
                try {
                    if (!((Activity) m_Context).isFinishing())
                        blankPolice.show();
                } catch (Exception ignored) {
                }
                m_EconomyTraine = false;
            }
        }

    }
}
