/*
 * Runs a religion screen: one tab edits eight per-religion subsidy amounts kept in the
 * religionsubsidiya table, the other is filled by a ReligionSecond object, and a top bar shows
 * money, population, popularity and date. A TextWatcher per amount turns each edit into a change
 * of the daily income m_PLUSPLUS and of popularity; the +/- buttons only rewrite the text, so they
 * pass through it. onResume reloads state from generalinfo and, unless paused, starts a Timer
 * whose tick advances one day, applies income and growth, rolls events and posts view updates to
 * the UI thread. onPause stops the timer and saves the state back.
 */
package garvavo.allcountriessimulatorsecond.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.building.ReligionSecond;
import garvavo.allcountriessimulatorsecond.events.Adviser;
import garvavo.allcountriessimulatorsecond.events.DialogHelpMinRes;
import garvavo.allcountriessimulatorsecond.events.Disaster;
import garvavo.allcountriessimulatorsecond.events.Epidemic;
import garvavo.allcountriessimulatorsecond.events.Manifestation;
import garvavo.allcountriessimulatorsecond.events.PopularityDrop;
import garvavo.allcountriessimulatorsecond.events.PopulationRegulation;
import garvavo.allcountriessimulatorsecond.military.AttackUs;
import garvavo.allcountriessimulatorsecond.military.GeneralStaffArmy;
import garvavo.allcountriessimulatorsecond.military.WarBetweenCountry;
import garvavo.allcountriessimulatorsecond.notification.MainNews;
import garvavo.allcountriessimulatorsecond.notification.Zabastovka;
import garvavo.allcountriessimulatorsecond.servicefunctions.BackgroundAudioService;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;
import garvavo.allcountriessimulatorsecond.servicefunctions.MyApplication;
import garvavo.allcountriessimulatorsecond.servicefunctions.Parametrs;
import garvavo.allcountriessimulatorsecond.servicefunctions.StartData;

/**
 * All state lives in fields that the tick, the watchers, the dialogs and the lifecycle methods
 * share. The timer thread only posts work to uiHandler, so every read and write of m_MONEY,
 * m_PLUSPLUS, m_POPULARITY and m_POPULATION happens on the UI thread. Changes made by the tick
 * stay in memory until onPause calls RecordMainData.
 */
public class Religion extends Activity {

    /**
     * Null while paused and after onPause. A cancelled java.util.Timer cannot schedule again, so
     * every restart (onResume, the play and double-speed buttons) builds a new Timer before
     * calling RecoverTimer.
     */
    private Timer myTimer;
    private DBHelper m_DBHelper;
    private Context m_Context;
    private Manifestation m_Manifestation;
    private Disaster m_Disaster;
    /**
     * Set to true just before this activity opens another screen of the app or restarts it. While
     * it is true, onPause sends no TEXT_PAUSE and onDestroy does not stop the music service.
     * onResume sets it back to false.
     */
    private boolean m_ButtonBackTouch = false;

    /**
     * The labels do not match their names: m_TV_Corruption shows the population in millions, as
     * both the tick and initStartData set it. m_NEWS_TV keeps its last headline until a new one
     * arrives.
     */
    private TextView m_TV_Money, m_TV_Corruption, m_TV_Popularity, m_DATE_TV, m_NEWS_TV;

    /**
     * After every transition in this class exactly one of the three flags is true. RecordMainData
     * stores them as buttonindex 1 (pause), 2 (play) or 3 (double speed), and initStartData
     * restores them from that index.
     */
    private Boolean m_pause = false, m_play = true, m_doubleplay = false;
    private ImageView m_pause_IV, m_play_IV, m_doubleplay_IV;
    private final Handler uiHandler = new Handler();
    /**
     * Treasury. Each tick adds m_PLUSPLUS. A manifestation, an epidemic, a lost attack and a
     * paid-off disaster take money away in the tick's UI runnable.
     */
    public BigDecimal m_MONEY = new BigDecimal("0");
    /**
     * Popularity in percent. The tick clamps it to 0..100 right after the daily drop. Event
     * penalties applied later in the same tick are not clamped until the next tick or the next
     * initStartData.
     */
    public float m_POPULARITY = 50;
    /**
     * Daily population growth. PopulationRegulation.GivePopularity replaces it on the first tick
     * of this activity instance, and initStartData restores it from generalinfo on every resume.
     */
    private float m_POPULATION_PLUS = 50;
    /**
     * Daily income added to m_MONEY on each tick; the default is 5000. A subsidy edit moves it by
     * the old amount minus the new one. The watchers reject an edit that would take it below zero.
     */
    private double m_PLUSPLUS = 5000;
    /**
     * Population as a BigDecimal. Adding Float.toString of the growth (for example "50.0") gives
     * it a scale of at least one after the first tick.
     */
    public BigDecimal m_POPULATION;
    /**
     * Thresholds computed once in onCreate from the starting population and kept as strings, then
     * parsed back for each comparison. Below PopulationForLose (one eighth) the game ends. Below
     * PopulationForMinimum (one third) a help dialog is raised and the population label turns red.
     */
    private String PopulationForLose, PopulationForMinimum;
    /**
     * Comma-separated list of city names. A disaster splits it and picks one entry at random.
     * initStartData loads it from generalinfo; if it is still null when a disaster strikes, the
     * countrycity resource array is used.
     */
    private String m_city;
    /**
     * Game date with a zero-based month, as java.util.Calendar uses. 2016, 0, 1 is only the
     * default until generalinfo is read.
     */
    public int m_YEAR = 2016, m_MONTH = 0, m_DAY = 1;
    /**
     * Counts ticks between news headlines. Starting at 2 makes the very first tick fetch news;
     * after that, news is fetched on every third tick.
     */
    private int m_CountForNews = 2;
    private Calendar m_calendar;
    private Parametrs m_parametrs;
    /**
     * Groups thousands and shows no decimals. It is used for population-like counts, disaster
     * costs and the income shown in the out-of-money dialog.
     */
    private final DecimalFormat dfPopulation = new DecimalFormat("#,###");
    private GeneralStaffArmy m_GeneralStaffArmy = null;
    private AttackUs m_AttackUs = null;
    private WarBetweenCountry m_WarBetweenCountry = null;
    private PopularityDrop m_PopularityDrop;
    private Adviser m_Adviser = null;
    /**
     * Always shows one decimal. It formats both the population in millions and the popularity
     * percent.
     */
    private final DecimalFormat DF_For_Popularity = new DecimalFormat("#,##0.0");
    private Epidemic m_Epidemic = null;
    /**
     * Holds the out-of-money dialog that the eight watchers share, so at most one of them is on
     * screen at a time.
     */
    private AlertDialog myAlertDialog = null;
    private Zabastovka m_Zabastovka;
    /**
     * A new instance is built every time the second tab is opened. It stays null until then, so
     * the tick and onPause check it first.
     */
    private ReligionSecond m_RS;

    /**
     * Last accepted subsidy amount for each religion. Each watcher subtracts the new text from it
     * to get the change in income, and RecordDataReligion writes all eight back.
     */
    private int m_numberChristianity = 0, m_numberIslam = 0, m_numberHinduism = 0, m_numberBuddhism = 0, m_numberSikhism = 0,
    m_numberJudaism = 0, m_numberBahaism = 0, m_numberAtheism = 0;
    /**
     * Time of the last ACTION_DOWN on any of the sixteen +/- buttons. A move event that comes more
     * than 800 ms after it repeats the step.
     */
    private long pressStartTime;
    private TextView m_numberChristianity_ET, m_numberIslam_ET, m_numberHinduism_ET, m_numberBuddhism_ET, m_numberSikhism_ET,
            m_numberJudaism_ET, m_numberBahaism_ET, m_numberAtheism_ET;
    /**
     * Country names from resources, indexed by the number that AttackUs.GetCountry returns.
     */
    private String[] nameCountry;
    /**
     * Created lazily on the first tick. After that, GivePopularity sets the daily growth.
     */
    private PopulationRegulation m_PopulationRegulation = null;
    /**
     * Created lazily on the first tick. Its m_popularity and m_population fields act as latches,
     * so each low-value warning is raised once per dip.
     */
    private DialogHelpMinRes m_DialogHelpMinRes = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise the platform throws.
        // The window flags make the screen full-screen and keep it awake while the timer runs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.religion);
        // The ScrollView with id linearLayout2 is also the content of the second tab. It is handed
        // to every ReligionSecond that the tab listener builds.
        ScrollView MainLayout = (ScrollView) findViewById(R.id.linearLayout2);

        m_Context = this;

        // Single shared database helper. The subsidy table, generalinfo and the restart's
        // DeleteData all go through it.
        m_DBHelper = DBHelper.getInstance(m_Context);

        StartData m_StartLoadData = new StartData(m_Context);

        m_POPULATION = new BigDecimal(m_StartLoadData.GetPopulation());
        // The int argument of this divide overload is a rounding mode (4 is ROUND_HALF_UP), not a
        // scale, so the quotient keeps the population's own scale. For an integer population of
        // 8,000,004, the lose threshold is 1,000,000.5 rounded to 1,000,001.
        PopulationForLose = m_POPULATION.divide(new BigDecimal("8"), 4).toString();
        // Same overload, dividing by 3. For 8,000,004 the minimum threshold is exactly 2,666,668.
        // Below it the help dialog fires once and the population label turns red.
        PopulationForMinimum = m_POPULATION.divide(new BigDecimal("3"), 4).toString();
        nameCountry = getResources().getStringArray(R.array.country);

        m_Disaster = new Disaster(m_Context);

        // Starts the background music through the service. The service itself decides what
        // TEXT_START does.
        startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_START"));

        m_TV_Money = (TextView) findViewById(R.id.textView);
        m_TV_Corruption = (TextView) findViewById(R.id.textView3);
        m_TV_Popularity = (TextView) findViewById(R.id.textView2);

        // Tapping the money label opens the shop. Setting the flag first keeps the music service
        // running through this activity's onPause.
        m_TV_Money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_ButtonBackTouch = true;
                startActivity(new Intent(m_Context, Shop.class));
            }
        });
        // Tapping the popularity label only shows a help text. No game state changes.
        m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder blank5g = new AlertDialog.Builder(m_Context);
                blank5g.setMessage(getResources().getString(R.string.help25));
                blank5g.show();
            }
        });
        // Tapping the population label (named corruption here) shows a second help text.
        m_TV_Corruption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder blank5g = new AlertDialog.Builder(m_Context);
                blank5g.setMessage(getResources().getString(R.string.help26));
                blank5g.show();
            }
        });

        m_DATE_TV = (TextView) findViewById(R.id.textView4);
        m_NEWS_TV = (TextView) findViewById(R.id.textView222);
        m_pause_IV = (ImageView) findViewById(R.id.pause);
        m_play_IV = (ImageView) findViewById(R.id.play);
        m_doubleplay_IV = (ImageView) findViewById(R.id.doubleplay);

        // The first icons show normal-speed play. initStartData may change them from the stored
        // buttonindex.
        m_pause_IV.setImageResource(R.drawable.ic_pause);
        m_play_IV.setImageResource(R.drawable.ic_play_active);
        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);

        // Holds the music, map and economy-dialog settings that the settings dialog in TopMenu
        // reads and toggles.
        m_parametrs = new Parametrs(m_Context);

        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // A TabHost that is found by id, rather than owned by a TabActivity, must have setup()
        // called before any addTab.
        tabHost.setup();

        m_parametrs = new Parametrs(m_Context);
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("tag1");
        tabSpec.setIndicator(getResources().getString(R.string.religiontab));
        tabSpec.setContent(R.id.linearLayout);
        tabHost.addTab(tabSpec);

        tabSpec = tabHost.newTabSpec("tag2");
        tabSpec.setIndicator(getResources().getString(R.string.tabwidget2));
        tabSpec.setContent(R.id.linearLayout2);
        tabHost.addTab(tabSpec);

        tabHost.setCurrentTabByTag("tag1");


        // Each tab indicator is sized to 40 dp converted to pixels. At a density of 2.0 that is 80
        // px. The selected first tab gets a white title and the other a teal one; the change
        // listener swaps these colours.
        for(int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (40f * getResources().getDisplayMetrics().density);

            TextView BD40 = (TextView)tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            if (i==0){
                BD40.setTextColor(Color.parseColor("#ffffff"));
            } else {
                BD40.setTextColor(Color.parseColor("#00899a"));
            }
        }

        // Captured here because inside the anonymous listener below, `this` would refer to the
        // listener rather than the activity.
        Religion m_Religion = this;
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // When the user switches to tag2, the current subsidy amounts are written to
                // religionsubsidiya first. Then a new ReligionSecond is built on the scroll view
                // and filled. Any previous instance is simply replaced.
                if ("tag2".equals(tabId)) {
                    RecordDataReligion();

                    TextView BD40 = (TextView)tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    BD40.setTextColor(Color.parseColor("#00899a"));
                    BD40 = (TextView)tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    BD40.setTextColor(Color.parseColor("#ffffff"));

                    m_RS = new ReligionSecond(m_Context, MainLayout, m_Religion);
                    m_RS.UpdateDataBuilding();
                    m_RS.UpdateDataText();
                } else if ("tag1".equals(tabId)) {
                    TextView BD40 = (TextView)tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    BD40.setTextColor(Color.parseColor("#ffffff"));
                    BD40 = (TextView)tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    BD40.setTextColor(Color.parseColor("#00899a"));

                    if (m_RS != null)
                        m_RS.SaveDataToBD();
                }
            }
        });

        m_numberChristianity_ET = (TextView) findViewById(R.id.textView162);
        m_numberIslam_ET = (TextView) findViewById(R.id.textView216);
        m_numberHinduism_ET = (TextView) findViewById(R.id.textView217);
        m_numberBuddhism_ET = (TextView) findViewById(R.id.textView223);
        m_numberSikhism_ET = (TextView) findViewById(R.id.textView35);
        m_numberJudaism_ET = (TextView) findViewById(R.id.textView256);
        m_numberBahaism_ET = (TextView) findViewById(R.id.textView36);
        m_numberAtheism_ET = (TextView) findViewById(R.id.textView257);

        // One row of religionsubsidiya holds all eight amounts. It is read once here, and
        // RecordDataReligion updates it.
        SQLiteDatabase db_BS = m_DBHelper.getWritableDatabase();
        Cursor cursor_Z = db_BS.query("religionsubsidiya", null, null, null, null, null, null);
        if (cursor_Z != null) {
            // An empty table (no rows, so moveToFirst fails) gets a first row of zeros. The fields
            // keep their default of 0. Otherwise only the first row is read.
            if (cursor_Z.getCount() < 1) {
                if (!cursor_Z.moveToFirst()) {
                    // endTransaction in finally commits only if setTransactionSuccessful was
                    // reached. An exception during insert leaves the table empty, and the next
                    // launch tries again.
                    db_BS.beginTransaction();
                    try {
                        ContentValues cv = new ContentValues();
                        cv.put("numberchristianity", m_numberChristianity);
                        cv.put("numberislam", m_numberIslam);
                        cv.put("numberhinduism", m_numberHinduism);
                        cv.put("numberbuddhism", m_numberBuddhism);
                        cv.put("numbersikhism", m_numberSikhism);
                        cv.put("numberjudaism", m_numberJudaism);
                        cv.put("numberbahaism", m_numberBahaism);
                        cv.put("numberatheism", m_numberAtheism);
                        db_BS.insert("religionsubsidiya", null, cv);
                        db_BS.setTransactionSuccessful();
                    } finally {
                        db_BS.endTransaction();
                    }
                }
            } else {
                if (cursor_Z.moveToFirst()) {
                    m_numberChristianity = cursor_Z.getInt(cursor_Z.getColumnIndex("numberchristianity"));
                    m_numberIslam = cursor_Z.getInt(cursor_Z.getColumnIndex("numberislam"));
                    m_numberHinduism = cursor_Z.getInt(cursor_Z.getColumnIndex("numberhinduism"));
                    m_numberBuddhism = cursor_Z.getInt(cursor_Z.getColumnIndex("numberbuddhism"));
                    m_numberSikhism = cursor_Z.getInt(cursor_Z.getColumnIndex("numbersikhism"));
                    m_numberJudaism = cursor_Z.getInt(cursor_Z.getColumnIndex("numberjudaism"));
                    m_numberBahaism = cursor_Z.getInt(cursor_Z.getColumnIndex("numberbahaism"));
                    m_numberAtheism = cursor_Z.getInt(cursor_Z.getColumnIndex("numberatheism"));
                }
            }
        }
        if (cursor_Z != null) {
            cursor_Z.close();
        }
        // The loaded amounts are written into the fields before any watcher is attached, so
        // filling the views is not taken as an edit and does not move income or popularity.
        m_numberChristianity_ET.setText(String.valueOf(m_numberChristianity));
        m_numberIslam_ET.setText(String.valueOf(m_numberIslam));
        m_numberHinduism_ET.setText(String.valueOf(m_numberHinduism));
        m_numberBuddhism_ET.setText(String.valueOf(m_numberBuddhism));
        m_numberSikhism_ET.setText(String.valueOf(m_numberSikhism));
        m_numberJudaism_ET.setText(String.valueOf(m_numberJudaism));
        m_numberBahaism_ET.setText(String.valueOf(m_numberBahaism));
        m_numberAtheism_ET.setText(String.valueOf(m_numberAtheism));

        // The +/- buttons change the same TextViews. Because each change goes through the watchers
        // added below, the step buttons follow the same income and popularity rules as typing.
        SetOnTouch();

        // Each subsidy change moves the daily income and the popularity; a change the income cannot cover is reverted
        m_numberChristianity_ET.addTextChangedListener(new TextWatcher() {

            // Only afterTextChanged acts, once the text holds its final value. The two other
            // callbacks are required by the interface and left empty.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            // A blank text goes to the else branch, which treats it as a subsidy of zero. Any
            // other text is parsed as a whole number.
            public void afterTextChanged(Editable s) {
                if (!m_numberChristianity_ET.getText().toString().trim().equals("")) {
                    // m_Var is the old amount minus the new one, so a rise gives a negative m_Var
                    // and less income. For example, going from 0 to 300 gives m_Var -300.
                    long m_Var = m_numberChristianity - Long.parseLong(m_numberChristianity_ET.getText().toString().trim());
                    // Popularity moves by 0.4 points per 3000 units of change before the factor
                    // below. A change of -300 gives -0.1 here.
                    float m_Procent = m_Var / 3000f;

                    // The edit is accepted only if the daily income stays at or above zero after
                    // it. With an income of 5000, raising a subsidy by 6000 would give -1000 and
                    // is refused.
                    if (m_PLUSPLUS + m_Var >= 0) {
                        // An m_Var of zero leaves the income unchanged, so popularity is skipped.
                        // That happens when the text is set to the amount it already had.
                        if (m_PLUSPLUS + m_Var != m_PLUSPLUS) {
                            // Cutting a subsidy hurts five times as much as raising it helps.
                            // Going from 300 to 200 gives m_Var 100, 100/3000 is about 0.0333, and
                            // times 5 that is about 0.1667.
                            if (m_Var > 0)
                                m_Procent = m_Procent * 5;
                            // Subtracting 0.4 times the value gives the result. A rise from 0 to
                            // 300 adds 0.04 points, and a cut from 300 to 200 removes about 0.0667
                            // points.
                            m_POPULARITY = m_POPULARITY - 0.4f * m_Procent;
                        }
                        // The income takes the change, and the new text becomes the baseline for
                        // the next diff. Each step is applied against the previous accepted value,
                        // not against the stored one.
                        m_PLUSPLUS = m_PLUSPLUS + m_Var;
                        m_numberChristianity = Integer.parseInt(m_numberChristianity_ET.getText().toString().trim());
                    } else {
                        // Shows a new out-of-money dialog only if none is open. Fast repeated
                        // steps from a held + button would otherwise stack dialogs.
                        if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder blank5g = new AlertDialog.Builder(m_Context);
                            // The message includes the income the edit would have produced. For an
                            // income of 5000 and a rise of 6000 that is -1,000, followed by the
                            // per-day wording.
                            blank5g.setMessage(m_Context.getResources().getString(R.string.moneyranout) + "\n" + (getResources().getString(R.string.descmoney)) + dfPopulation.format(m_PLUSPLUS + m_Var) + " " + getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3));
                            myAlertDialog = blank5g.create();
                            myAlertDialog.show();
                        }
                        // The rejected text is replaced by the last accepted amount. The watcher
                        // is detached during setText so this restore does not re-enter
                        // afterTextChanged and get applied as an edit.
                        if (s.length() != 0) {
                            m_numberChristianity_ET.removeTextChangedListener(this);
                            m_numberChristianity_ET.setText(String.valueOf(m_numberChristianity));
                            m_numberChristianity_ET.addTextChangedListener(this);
                        }
                    }
                } else {
                    // A cleared field counts as a subsidy of zero. The old amount goes back into
                    // income and popularity drops by 0.4 per 3000, without the factor of 5.
                    // Clearing 600 adds 600 a day and removes 0.08 points.
                    m_PLUSPLUS = m_PLUSPLUS + m_numberChristianity;
                    m_POPULARITY = m_POPULARITY - 0.4f * m_numberChristianity / 3000f;
                    m_numberChristianity = 0;
                }
            }
        });

        m_numberIslam_ET.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            // Same rules as the Christianity watcher, applied to m_numberIslam.
            public void afterTextChanged(Editable s) {
                if (!m_numberIslam_ET.getText().toString().trim().equals("")) {
                    // Example of a full cut: going from 3000 to 0 gives m_Var 3000. Below,
                    // 3000/3000 = 1, times 5 is 5, so popularity loses 2.0 points and income gains
                    // 3000.
                    long m_Var = m_numberIslam - Long.parseLong(m_numberIslam_ET.getText().toString().trim());
                    float m_Procent = m_Var / 3000f;

                    if (m_PLUSPLUS + m_Var >= 0) {
                        if (m_PLUSPLUS + m_Var != m_PLUSPLUS) {
                            if (m_Var > 0)
                                m_Procent = m_Procent * 5;
                            m_POPULARITY = m_POPULARITY - 0.4f * m_Procent;
                        }
                        m_PLUSPLUS = m_PLUSPLUS + m_Var;
                        m_numberIslam = Integer.parseInt(m_numberIslam_ET.getText().toString().trim());
                    } else {
                        // The refusal dialog is shared with the other seven watchers through
                        // myAlertDialog. If any watcher's dialog is still showing, this one only
                        // restores the text.
                        if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder blank5g = new AlertDialog.Builder(m_Context);
                            blank5g.setMessage(m_Context.getResources().getString(R.string.moneyranout) + "\n" + (getResources().getString(R.string.descmoney)) + dfPopulation.format(m_PLUSPLUS + m_Var) + " " + getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3));
                            myAlertDialog = blank5g.create();
                            myAlertDialog.show();
                        }
                        if (s.length() != 0) {
                            m_numberIslam_ET.removeTextChangedListener(this);
                            m_numberIslam_ET.setText(String.valueOf(m_numberIslam));
                            m_numberIslam_ET.addTextChangedListener(this);
                        }
                    }
                } else {
                    // Clearing the Islam field gives the amount back to income. For example, 1500
                    // cleared adds 1500 a day and removes 0.2 points.
                    m_PLUSPLUS = m_PLUSPLUS + m_numberIslam;
                    m_POPULARITY = m_POPULARITY - 0.4f * m_numberIslam / 3000f;
                    m_numberIslam = 0;
                }
            }
        });

        m_numberHinduism_ET.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            // Same rules as the Christianity watcher, applied to m_numberHinduism.
            public void afterTextChanged(Editable s) {
                if (!m_numberHinduism_ET.getText().toString().trim().equals("")) {
                    long m_Var = m_numberHinduism - Long.parseLong(m_numberHinduism_ET.getText().toString().trim());
                    float m_Procent = m_Var / 3000f;

                    // Example of a refusal: with an income of 200, raising Hinduism from 0 to 500
                    // gives 200 - 500 = -300. The dialog shows -300 and the text goes back to 0,
                    // with income and the field untouched.
                    if (m_PLUSPLUS + m_Var >= 0) {
                        if (m_PLUSPLUS + m_Var != m_PLUSPLUS) {
                            if (m_Var > 0)
                                m_Procent = m_Procent * 5;
                            m_POPULARITY = m_POPULARITY - 0.4f * m_Procent;
                        }
                        m_PLUSPLUS = m_PLUSPLUS + m_Var;
                        // Only reached when the income check passed, so m_numberHinduism never
                        // takes a value that would have made income negative.
                        m_numberHinduism = Integer.parseInt(m_numberHinduism_ET.getText().toString().trim());
                    } else {
                        if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder blank5g = new AlertDialog.Builder(m_Context);
                            blank5g.setMessage(m_Context.getResources().getString(R.string.moneyranout) + "\n" + (getResources().getString(R.string.descmoney)) + dfPopulation.format(m_PLUSPLUS + m_Var) + " " + getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3));
                            myAlertDialog = blank5g.create();
                            myAlertDialog.show();
                        }
                        if (s.length() != 0) {
                            m_numberHinduism_ET.removeTextChangedListener(this);
                            m_numberHinduism_ET.setText(String.valueOf(m_numberHinduism));
                            m_numberHinduism_ET.addTextChangedListener(this);
                        }
                    }
                } else {
                    // Clearing the field cannot be refused, because giving a subsidy back only
                    // raises income.
                    m_PLUSPLUS = m_PLUSPLUS + m_numberHinduism;
                    m_POPULARITY = m_POPULARITY - 0.4f * m_numberHinduism / 3000f;
                    m_numberHinduism = 0;
                }
            }
        });

        m_numberBuddhism_ET.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            // Same rules as the Christianity watcher, applied to m_numberBuddhism.
            public void afterTextChanged(Editable s) {
                if (!m_numberBuddhism_ET.getText().toString().trim().equals("")) {
                    // Example of a rise: going from 0 to 1500 gives m_Var -1500. Below, that is
                    // -0.5 with no factor, so popularity gains 0.2 points and income falls by
                    // 1500.
                    long m_Var = m_numberBuddhism - Long.parseLong(m_numberBuddhism_ET.getText().toString().trim());
                    float m_Procent = m_Var / 3000f;

                    // The check uses the income at the moment of the edit. An earlier accepted
                    // edit to another religion has already lowered m_PLUSPLUS, so the limit is
                    // shared by all eight subsidies.
                    if (m_PLUSPLUS + m_Var >= 0) {
                        if (m_PLUSPLUS + m_Var != m_PLUSPLUS) {
                            if (m_Var > 0)
                                m_Procent = m_Procent * 5;
                            m_POPULARITY = m_POPULARITY - 0.4f * m_Procent;
                        }
                        m_PLUSPLUS = m_PLUSPLUS + m_Var;
                        m_numberBuddhism = Integer.parseInt(m_numberBuddhism_ET.getText().toString().trim());
                    } else {
                        if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder blank5g = new AlertDialog.Builder(m_Context);
                            blank5g.setMessage(m_Context.getResources().getString(R.string.moneyranout) + "\n" + (getResources().getString(R.string.descmoney)) + dfPopulation.format(m_PLUSPLUS + m_Var) + " " + getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3));
                            myAlertDialog = blank5g.create();
                            myAlertDialog.show();
                        }
                        if (s.length() != 0) {
                            m_numberBuddhism_ET.removeTextChangedListener(this);
                            m_numberBuddhism_ET.setText(String.valueOf(m_numberBuddhism));
                            m_numberBuddhism_ET.addTextChangedListener(this);
                        }
                    }
                } else {
                    // A cleared Buddhism field returns its amount to income and lowers popularity,
                    // like the other seven.
                    m_PLUSPLUS = m_PLUSPLUS + m_numberBuddhism;
                    m_POPULARITY = m_POPULARITY - 0.4f * m_numberBuddhism / 3000f;
                    m_numberBuddhism = 0;
                }
            }
        });

        m_numberSikhism_ET.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            // Same rules as the Christianity watcher, applied to m_numberSikhism.
            public void afterTextChanged(Editable s) {
                if (!m_numberSikhism_ET.getText().toString().trim().equals("")) {
                    long m_Var = m_numberSikhism - Long.parseLong(m_numberSikhism_ET.getText().toString().trim());
                    float m_Procent = m_Var / 3000f;

                    if (m_PLUSPLUS + m_Var >= 0) {
                        // When setText writes the current value again (for example the restore
                        // after a refused edit, which runs with the watcher detached, or a minus
                        // step already at 0 writing "0"), m_Var is 0 and nothing changes.
                        if (m_PLUSPLUS + m_Var != m_PLUSPLUS) {
                            if (m_Var > 0)
                                m_Procent = m_Procent * 5;
                            m_POPULARITY = m_POPULARITY - 0.4f * m_Procent;
                        }
                        m_PLUSPLUS = m_PLUSPLUS + m_Var;
                        // The new baseline for the next Sikhism edit.
                        m_numberSikhism = Integer.parseInt(m_numberSikhism_ET.getText().toString().trim());
                    } else {
                        if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder blank5g = new AlertDialog.Builder(m_Context);
                            blank5g.setMessage(m_Context.getResources().getString(R.string.moneyranout) + "\n" + (getResources().getString(R.string.descmoney)) + dfPopulation.format(m_PLUSPLUS + m_Var) + " " + getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3));
                            myAlertDialog = blank5g.create();
                            myAlertDialog.show();
                        }
                        if (s.length() != 0) {
                            m_numberSikhism_ET.removeTextChangedListener(this);
                            m_numberSikhism_ET.setText(String.valueOf(m_numberSikhism));
                            m_numberSikhism_ET.addTextChangedListener(this);
                        }
                    }
                } else {
                    // Clearing the field gives the old amount back to the daily income.
                    m_PLUSPLUS = m_PLUSPLUS + m_numberSikhism;
                    m_POPULARITY = m_POPULARITY - 0.4f * m_numberSikhism / 3000f;
                    m_numberSikhism = 0;
                }
            }
        });

        m_numberJudaism_ET.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            // Same rules as the Christianity watcher, applied to m_numberJudaism.
            public void afterTextChanged(Editable s) {
                if (!m_numberJudaism_ET.getText().toString().trim().equals("")) {
                    long m_Var = m_numberJudaism - Long.parseLong(m_numberJudaism_ET.getText().toString().trim());
                    float m_Procent = m_Var / 3000f;

                    // The limit is inclusive. With an income of 400, raising Judaism from 0 to 400
                    // gives a sum of exactly 0, which is accepted and leaves a daily income of 0.
                    if (m_PLUSPLUS + m_Var >= 0) {
                        if (m_PLUSPLUS + m_Var != m_PLUSPLUS) {
                            if (m_Var > 0)
                                m_Procent = m_Procent * 5;
                            m_POPULARITY = m_POPULARITY - 0.4f * m_Procent;
                        }
                        m_PLUSPLUS = m_PLUSPLUS + m_Var;
                        m_numberJudaism = Integer.parseInt(m_numberJudaism_ET.getText().toString().trim());
                    } else {
                        if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder blank5g = new AlertDialog.Builder(m_Context);
                            blank5g.setMessage(m_Context.getResources().getString(R.string.moneyranout) + "\n" + (getResources().getString(R.string.descmoney)) + dfPopulation.format(m_PLUSPLUS + m_Var) + " " + getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3));
                            myAlertDialog = blank5g.create();
                            myAlertDialog.show();
                        }
                        if (s.length() != 0) {
                            m_numberJudaism_ET.removeTextChangedListener(this);
                            m_numberJudaism_ET.setText(String.valueOf(m_numberJudaism));
                            m_numberJudaism_ET.addTextChangedListener(this);
                        }
                    }
                } else {
                    // A cleared Judaism field returns its amount to income.
                    m_PLUSPLUS = m_PLUSPLUS + m_numberJudaism;
                    m_POPULARITY = m_POPULARITY - 0.4f * m_numberJudaism / 3000f;
                    m_numberJudaism = 0;
                }
            }
        });

        m_numberBahaism_ET.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            // Same rules as the Christianity watcher, applied to m_numberBahaism.
            public void afterTextChanged(Editable s) {
                if (!m_numberBahaism_ET.getText().toString().trim().equals("")) {
                    // Example of a minus step: 300 becomes 200, so m_Var is 100. That is 0.0333
                    // times 5, about 0.1667, so popularity loses about 0.0667 points and income
                    // gains 100.
                    long m_Var = m_numberBahaism - Long.parseLong(m_numberBahaism_ET.getText().toString().trim());
                    float m_Procent = m_Var / 3000f;

                    if (m_PLUSPLUS + m_Var >= 0) {
                        if (m_PLUSPLUS + m_Var != m_PLUSPLUS) {
                            if (m_Var > 0)
                                m_Procent = m_Procent * 5;
                            m_POPULARITY = m_POPULARITY - 0.4f * m_Procent;
                        }
                        m_PLUSPLUS = m_PLUSPLUS + m_Var;
                        m_numberBahaism = Integer.parseInt(m_numberBahaism_ET.getText().toString().trim());
                    } else {
                        if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder blank5g = new AlertDialog.Builder(m_Context);
                            blank5g.setMessage(m_Context.getResources().getString(R.string.moneyranout) + "\n" + (getResources().getString(R.string.descmoney)) + dfPopulation.format(m_PLUSPLUS + m_Var) + " " + getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3));
                            myAlertDialog = blank5g.create();
                            myAlertDialog.show();
                        }
                        if (s.length() != 0) {
                            m_numberBahaism_ET.removeTextChangedListener(this);
                            m_numberBahaism_ET.setText(String.valueOf(m_numberBahaism));
                            m_numberBahaism_ET.addTextChangedListener(this);
                        }
                    }
                } else {
                    // A cleared Bahaism field returns its amount to income.
                    m_PLUSPLUS = m_PLUSPLUS + m_numberBahaism;
                    m_POPULARITY = m_POPULARITY - 0.4f * m_numberBahaism / 3000f;
                    m_numberBahaism = 0;
                }
            }
        });

        m_numberAtheism_ET.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // Same rules as the Christianity watcher, applied to m_numberAtheism, the last of the
            // eight amounts.
            public void afterTextChanged(Editable s) {
                if (!m_numberAtheism_ET.getText().toString().trim().equals("")) {
                    long m_Var = m_numberAtheism - Long.parseLong(m_numberAtheism_ET.getText().toString().trim());
                    float m_Procent = m_Var / 3000f;

                    // Refused edits leave both the income and m_numberAtheism as they were. Only
                    // the text is restored.
                    if (m_PLUSPLUS + m_Var >= 0) {
                        if (m_PLUSPLUS + m_Var != m_PLUSPLUS) {
                            if (m_Var > 0)
                                m_Procent = m_Procent * 5;
                            m_POPULARITY = m_POPULARITY - 0.4f * m_Procent;
                        }
                        m_PLUSPLUS = m_PLUSPLUS + m_Var;
                        m_numberAtheism = Integer.parseInt(m_numberAtheism_ET.getText().toString().trim());
                    } else {
                        if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder blank5g = new AlertDialog.Builder(m_Context);
                            blank5g.setMessage(m_Context.getResources().getString(R.string.moneyranout) + "\n" + (getResources().getString(R.string.descmoney)) + dfPopulation.format(m_PLUSPLUS + m_Var) + " " + getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3));
                            myAlertDialog = blank5g.create();
                            myAlertDialog.show();
                        }
                        if (s.length() != 0) {
                            m_numberAtheism_ET.removeTextChangedListener(this);
                            m_numberAtheism_ET.setText(String.valueOf(m_numberAtheism));
                            m_numberAtheism_ET.addTextChangedListener(this);
                        }
                    }
                } else {
                    // Clearing 1500 here adds 1500 to the daily income and removes 0.2 popularity
                    // points.
                    m_PLUSPLUS = m_PLUSPLUS + m_numberAtheism;
                    m_POPULARITY = m_POPULARITY - 0.4f * m_numberAtheism / 3000f;
                    m_numberAtheism = 0;
                }
            }
        });

    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();

        m_ButtonBackTouch = true;
        startActivity(new Intent(m_Context, MainActivity.class));
    }

    @Override
    public void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
        if (!m_ButtonBackTouch)
            stopService(new Intent(this, BackgroundAudioService.class));
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (!m_ButtonBackTouch)
            startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_PAUSE"));

        // Cancelling first stops the timer thread from posting new ticks while the state is being
        // saved.
        if (myTimer != null)
            myTimer.cancel();
        myTimer = null;

        // Saves money, income, popularity, population, growth, city, date and speed to
        // generalinfo. initStartData reads them back on the next resume.
        if (m_POPULATION != null)
            RecordMainData();

        RecordDataReligion();

        if (m_RS != null)
            m_RS.SaveDataToBD();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!m_ButtonBackTouch)
            startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME"));
        // Cleared only after it has been read, so the return from Shop, Help or MainActivity does
        // not send TEXT_RESUME.
        m_ButtonBackTouch = false;

        myTimer = new Timer();

        // Must run before RecoverTimer. It sets m_calendar, m_Manifestation and m_Zabastovka,
        // which the tick uses without null checks. It also decides m_play and m_doubleplay from
        // buttonindex.
        initStartData();

        if (m_play || m_doubleplay)
            RecoverTimer();
    }

    /**
     * Schedules the daily tick on myTimer. The caller must supply a fresh, uncancelled Timer. The
     * timer thread only posts the tick body to uiHandler, so it runs on the UI thread, and
     * everything that touches views or shows dialogs is posted to uiHandler again from there.
     */
    private void RecoverTimer() {

        // One game day every 3000 ms at normal speed, or every 1000 ms at double speed.
        long time = 3000;
        if (m_doubleplay)
            time = 1000;

        // Kept so the event helpers and the dialog sizing inside the nested runnables get the
        // activity itself.
        Religion activity = this;

        // With a delay of 0, the first day passes right after the timer starts, and then once per
        // period.
        myTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Only this post runs on the timer thread. The whole tick body below runs on the
                // UI thread.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                // Double.toString keeps the exact decimal text of the income. An income of 5000
                // adds "5000.0", so after the first tick m_MONEY has a scale of one.
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));

                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));

                // Calendar.add rolls over months and years. 31.12.2016 plus one day gives
                // 01.01.2017.
                m_calendar.add(Calendar.DATE, 1);

                // Non-negative income is shown with a leading plus sign. A negative income gets no
                // plus sign.
                String sd = " (+";
                if (m_PLUSPLUS < 0)
                    sd = " (";

                String STR_MONEY = MyApplication.foundStringNumber(m_MONEY) + sd + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                // Population in millions, rounded half-up to two places, then shown with one
                // decimal. For example, 12,340,000 gives 12.34, which is shown as "12.3".
                BigDecimal m_BD = m_POPULATION.divide(new BigDecimal("1000000"), 2, BigDecimal.ROUND_HALF_UP);
                String STR_POPULATION = DF_For_Popularity.format(m_BD) + " " + getResources().getString(R.string.amount40);

                // Built once per activity instance from the population at the first tick. After
                // that, only its rating factor is read each day.
                if (m_PopularityDrop == null) {
                    m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }
                // The daily drop is applied before the clamp, so a drop can never leave popularity
                // below 0 or above 100 at this point.
                m_POPULARITY = m_POPULARITY - m_PopularityDrop.GetCurrentKoffForRating();
                if (m_POPULARITY > 100)
                    m_POPULARITY = 100;
                else if (m_POPULARITY < 0)
                    m_POPULARITY = 0;

                String STR_POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
                String STR_CALENDER;

                // Builds dd.MM.yyyy with zero padding. Calendar month 2 on day 5 of 2017 gives
                // "05.03.2017".
                int m_MONTH_STR = m_calendar.get(Calendar.MONTH) + 1;

                if (m_calendar.get(Calendar.DAY_OF_MONTH) < 10)
                    STR_CALENDER = "0" + String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                else
                    STR_CALENDER = String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));

                if (m_MONTH_STR < 10)
                    STR_CALENDER = STR_CALENDER + "." + "0" + String.valueOf(m_MONTH_STR);
                else
                    STR_CALENDER = STR_CALENDER + "." + String.valueOf(m_MONTH_STR);

                STR_CALENDER = STR_CALENDER + "." + m_calendar.get(Calendar.YEAR);

                // The fields follow the calendar so that RecordMainData saves the advanced date,
                // and the military helpers below receive it.
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);

                String m_NEWS = "";

                // The divide overload with a rounding mode keeps the population's scale. For
                // 12,340,000.0 this gives 246.8, which is cut to 246 when passed to MainNews.
                float m_divide = Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"), 4).toString());
                // When the counter is at 2, news is fetched and the counter resets to 0. Otherwise
                // it counts up, so headlines come on ticks 1, 4, 7 and so on.
                if (m_CountForNews == 2) {
                    MainNews m_MainNews = new MainNews(m_Context, m_city, (int) m_divide, m_DAY, m_MONTH_STR);
                    m_NEWS = m_MainNews.getNews();
                    m_CountForNews = 0;
                } else
                    m_CountForNews++;

                // Runs in the tick. The matching UpdateDataText call is posted to the UI thread
                // below.
                if (m_RS != null)
                    m_RS.UpdateDataBuilding();

                // Built once per activity instance, so the daily growth is taken from it only on
                // the first tick after creation.
                if (m_PopulationRegulation == null) {
                    m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }

                if (m_DialogHelpMinRes == null)
                    m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);

                // Latch for the low-popularity help. At 29 with the latch clear, the latch is set
                // and the show flag raised. At 28 the next day the latch blocks it, so the show
                // flag stays 0.
                if (((m_POPULARITY < 30) && (m_DialogHelpMinRes.m_popularity != 1))) {
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                } else
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);

                // The latch is cleared only above 30. At exactly 30 it is neither set nor cleared,
                // and a later fall below 30 raises the help again.
                if ((m_POPULARITY > 30))
                    m_DialogHelpMinRes.SetPopularity(0);

                // The same latch logic for population under one third of the starting value.
                if (((m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0) && (m_DialogHelpMinRes.m_population != 1))) {
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                } else
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);

                // The population latch is cleared only strictly above the threshold.
                if ((m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) > 0))
                    m_DialogHelpMinRes.SetPopulation(0);

                // Created once per activity instance with the population at that time.
                if (m_Adviser == null)
                    m_Adviser = new Adviser(m_POPULATION, m_Context, activity);

                // The draw is made in the tick and the dialog is shown later on the UI thread, so
                // the result is copied into a final local.
                final boolean m_AdviserBoolean = m_Adviser.GetProbability();

                // SearchId runs only on days when the draw succeeded. Its dialog is shown later by
                // GetDialogAdvice in the UI runnable.
                if (m_AdviserBoolean)
                    m_Adviser.SearchId();

                // GetProbability must run before GetEvent reads its result. GetString prepares the
                // text that ShowDialog uses later in the UI runnable.
                m_Manifestation.GetProbability();
                final boolean m_ManifestBoolean = m_Manifestation.GetEvent();

                if (m_ManifestBoolean)
                    m_Manifestation.GetString();

                // Same three-step order as the manifestation: draw, read the event flag, then
                // prepare the text.
                m_Zabastovka.GetProbability();
                final boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();

                if (m_ZabastovBoolean)
                    m_Zabastovka.GetString();

                // Built once per activity instance with the income at that time. GetProcent runs
                // every day, and statusEpidemic is checked in the UI runnable.
                if (m_Epidemic == null)
                    m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);

                m_Epidemic.GetProcent();

                // The disaster chance is computed only while m_Procent is still 0, so in practice
                // once, from the population at that moment.
                if (m_Disaster.m_Procent == 0)
                    m_Disaster.GetProcent(m_POPULATION);

                final boolean m_Disaater_Boolean = m_Disaster.GetProbability();

                // Neutral defaults used when no disaster happens. They are read only when
                // m_Disaater_Boolean is true.
                float m_Disaster_Procent = 0;
                double m_CostDisaster = 0;
                int m_AmountDisaster = 0;
                String m_CityDisaster[] =  {};
                int m_IndexCityDisaster = 0;
                String m_TitleDisaster = null;

                if (m_Disaater_Boolean) {
                    // Cost, victims, title and popularity effect are fixed at the time of the draw
                    // and copied into finals for the dialog.
                    m_CostDisaster = m_Disaster.GetCost(m_PLUSPLUS);
                    m_AmountDisaster = m_Disaster.AmountPeople();
                    m_TitleDisaster = m_Disaster.getTitle();
                    m_Disaster_Procent = m_Disaster.getPopularity();

                    Random rand = new Random();
                    // The city list can be missing if generalinfo had none. It then comes from the
                    // countrycity array at the country id that StartData returns.
                    if (m_city == null) {
                        StartData m_StartData = new StartData(m_Context);
                        String[] m_CountryCity = m_Context.getResources().getStringArray(R.array.countrycity);
                        m_city = m_CountryCity[m_StartData.GetId()];
                    }
                    // Picks one city at random. For "A,B,C" the index is 0, 1 or 2 with equal
                    // chance.
                    m_CityDisaster = m_city.split(",");
                    m_IndexCityDisaster = rand.nextInt(m_CityDisaster.length);
                }

                // The staff needs a one-based month, so the zero-based m_MONTH gets 1 added.
                if (m_GeneralStaffArmy == null) {
                    int M = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, M, m_YEAR);
                }

                if (m_AttackUs == null) {
                    m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
                }

                // The attack helper is created once but gets the current date on every tick.
                m_AttackUs.m_YEAR = m_YEAR;
                m_AttackUs.m_MONTH = m_MONTH;
                m_AttackUs.m_DAY = m_DAY;

                // Arrays, because the later runnable can only capture effectively final locals.
                // Index 0 means this country was attacked, index 1 that the war was won, and index
                // 2 that a treaty turned the attack away.
                final boolean[] m_Info_AttackUs = {false, false, false};
                final int[] m_Country = new int[1];

                // If a random attack happens and the chosen country passes CheckCountryIs, a
                // treaty only leads to the defense dialog. Without one, AttackCountry decides the
                // war. Otherwise nothing is flagged.
                if (m_AttackUs.GetRandom()) {
                    m_Country[0] = m_AttackUs.GetCountry();
                    if (m_AttackUs.CheckCountryIs(m_Country[0])) {
                        m_Info_AttackUs[0] = true;
                        if (!m_AttackUs.CheckCountryDogovor(m_Country[0])) {
                            m_Info_AttackUs[0] = true;
                            m_Info_AttackUs[1] = m_AttackUs.AttackCountry(m_Country[0]);
                        } else
                            m_Info_AttackUs[2] = true;
                    }
                }

                if (m_GeneralStaffArmy == null) {
                    int M = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, M, m_YEAR);
                }

                // Same lazy creation and daily date update as the attack helper, shared with the
                // same GeneralStaffArmy.
                if (m_WarBetweenCountry == null) {
                    m_WarBetweenCountry = new WarBetweenCountry(m_Context, m_GeneralStaffArmy);
                }

                m_WarBetweenCountry.m_YEAR = m_YEAR;
                m_WarBetweenCountry.m_MONTH = m_MONTH;
                m_WarBetweenCountry.m_DAY = m_DAY;

                boolean m_Random_WarBetweenCountry = false;

                // This is a war between other countries. Only its dialog reaches the inner
                // runnable on the UI thread.
                if (m_WarBetweenCountry.GetRandom()) {
                    // Finding the pair, reading their armies and simulating the attack all happen
                    // in the tick. Only a successful CheckCountry marks the dialog for showing.
                    m_WarBetweenCountry.FindCountryForAttack();
                    if (m_WarBetweenCountry.CheckCountry()) {
                        m_WarBetweenCountry.FindIndexCountry();
                        m_WarBetweenCountry.GetDataForArmy();
                        m_WarBetweenCountry.SimulateAttack();
                        m_Random_WarBetweenCountry = true;
                    }
                }

                // Final copies of the day's outcomes so the nested runnable can read them.
                final boolean finalwarBetweenCountryResult = m_Random_WarBetweenCountry;
                final boolean finalM_AttackUsResult = m_Info_AttackUs[0];
                final boolean finalWarResult = m_Info_AttackUs[1];
                final boolean finalDefenseResult = m_Info_AttackUs[2];


                String[] finalCityDisaster = m_CityDisaster;
                int finalIndexCityDisaster = m_IndexCityDisaster;
                String finalTitleDisaster = m_TitleDisaster;
                double finalCostDisaster = m_CostDisaster;
                int finalAmountDisaster = m_AmountDisaster;
                float finalPopularityDisaster = m_Disaster_Procent;
                String finalCalender = STR_CALENDER;
                String finalNews = m_NEWS;

                // Posted as a second step so that this day's state changes are done before the
                // labels are refreshed and any dialogs open.
                uiHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        if (m_RS != null)
                            m_RS.UpdateDataText();


                        // The labels show the strings built before the event penalties below are
                        // applied. Those penalties appear on the next day's labels.
                        m_TV_Money.setText(STR_MONEY);
                        m_TV_Corruption.setText(STR_POPULATION);
                        m_TV_Popularity.setText(STR_POPULARITY);

                        // The popularity label turns red below 30, the same threshold as the help
                        // latch.
                        if (m_POPULARITY < 30)
                            m_TV_Popularity.setTextColor(Color.parseColor("#e00000"));
                        else
                            m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));

                        m_DATE_TV.setText(finalCalender);
                        // An empty string means no news today, so the previous headline stays.
                        if (!finalNews.equals(""))
                            m_NEWS_TV.setText(finalNews);

                        // Applies the manifestation's cost and popularity loss only on days it
                        // fired. The dialog just informs the player.
                        if (m_ManifestBoolean) {
                            m_Manifestation.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
                            m_POPULARITY = m_POPULARITY - m_Manifestation.GetPopularity();
                        }

                        if (m_ZabastovBoolean) {
                            m_Zabastovka.ShowDialog();
                            m_POPULARITY = m_POPULARITY - m_Zabastovka.GetPopularity();
                        }

                        if (finalwarBetweenCountryResult)
                            m_WarBetweenCountry.ShowDialog();

                        // The show flag is cleared before the dialog opens, so each latched
                        // warning opens only once.
                        if (m_DialogHelpMinRes.m_Is_Show_popularity == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }

                        if (m_DialogHelpMinRes.m_Is_Show_population == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }

                        if (m_AdviserBoolean) {
                            m_Adviser.GetDialogAdvice();
                        }

                        // Costs money, popularity and people whenever statusEpidemic is false,
                        // with amounts taken from the Epidemic object.
                        if (!m_Epidemic.statusEpidemic) {
                            m_Epidemic.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                            m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                        }

                        // The defense dialog costs nothing. A won war costs only the people
                        // reported by GetPeopleDiedForWin. A lost war empties the treasury, costs
                        // 0.3 popularity points and costs the people reported by
                        // GetPeopleDiedForLose.
                        if (finalM_AttackUsResult) {
                            if (finalDefenseResult)
                                m_AttackUs.DialogDefense(nameCountry[m_Country[0]]);
                            else {
                                if (finalWarResult) {
                                    m_AttackUs.DialogWin(nameCountry[m_Country[0]]);
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                                } else {
                                    m_AttackUs.DialogLose(nameCountry[m_Country[0]]);
                                    // Subtracting the value from itself sets the treasury to zero
                                    // and keeps its scale.
                                    m_MONEY = m_MONEY.subtract(m_MONEY);
                                    m_POPULARITY = m_POPULARITY - 0.3F;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                                }
                            }
                        }

                        // The player must choose one of two answers: accept the losses, or pay the
                        // cost to avoid them and gain popularity.
                        if (m_Disaater_Boolean) {
                            final Dialog blankChristianity = new Dialog(m_Context);
                            // Touching outside the dialog and pressing back do not close it, so
                            // one of the buttons has to be used.
                            blankChristianity.setCanceledOnTouchOutside(false);
                            blankChristianity.setCancelable(false);
                            blankChristianity.requestWindowFeature(Window.FEATURE_NO_TITLE);

                            final LinearLayout LLView = (LinearLayout) View.inflate(m_Context, R.layout.dialogdisaster, null);

                            final Rect mRect = new Rect();
                            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(mRect);
                            // The dialog is at least 60% of the visible window width. A 1080 px
                            // wide frame gives 648 px.
                            LLView.setMinimumWidth((int) (mRect.width() * 0.6f));

                            TextView BD40 = (TextView) LLView.findViewById(R.id.textView224);
                            BD40.setText(finalTitleDisaster);

                            BD40 = (TextView) LLView.findViewById(R.id.textView230);
                            BD40.setText(String.format(m_Context.getResources().getString(R.string.disaster1), finalCityDisaster[finalIndexCityDisaster]));

                            BD40 = (TextView) LLView.findViewById(R.id.textView232);
                            BD40.setText(String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(finalAmountDisaster)));

                            BD40 = (TextView) LLView.findViewById(R.id.textView234);
                            BD40.setText(String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(finalCostDisaster)));

                            // Accepting the losses subtracts the disaster's popularity effect and
                            // its victims.
                            LLView.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    m_POPULARITY = m_POPULARITY - finalPopularityDisaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmountDisaster)));
                                    blankChristianity.dismiss();
                                }
                            });
                            // Cancelling applies the same losses as the first button.
                            blankChristianity.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    m_POPULARITY = m_POPULARITY - finalPopularityDisaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmountDisaster)));
                                    blankChristianity.dismiss();
                                }
                            });
                            // Paying subtracts the cost from the treasury and adds the popularity
                            // effect instead of removing it. The population is left untouched.
                            LLView.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(finalCostDisaster)));
                                    m_POPULARITY = m_POPULARITY + finalPopularityDisaster;
                                    blankChristianity.dismiss();
                                }
                            });

                            blankChristianity.setContentView(LLView);

                            // The dialog is shown only while the activity is not finishing. Any
                            // exception from show is caught and ignored, so the rest of this
                            // runnable still runs.
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    blankChristianity.show();
                                }
                            } catch (Exception e){}
                        }

                        // Losing condition: population under one eighth of the starting value. The
                        // game is paused, the timer is dropped and a dialog explains the loss.
                        if (m_POPULATION.compareTo(new BigDecimal(PopulationForLose)) < 0) {
                            m_pause = true;
                            m_play = false;
                            m_doubleplay = false;
                            m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                            m_play_IV.setImageResource(R.drawable.ic_play);
                            m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                            if (myTimer != null)
                                myTimer.cancel();
                            myTimer = null;

                            AlertDialog.Builder blank5g = new AlertDialog.Builder(m_Context);
                            blank5g.setMessage(getResources().getString(R.string.buntypopulation));
                            // Closing the dialog resets the fields, deletes the saved game and
                            // restarts the app from its launch intent. The back flag keeps the
                            // music service running through the restart.
                            blank5g.setOnCancelListener(new DialogInterface.OnCancelListener() {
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

                                    if (myTimer != null)
                                        myTimer.cancel();
                                    myTimer = null;

                                    m_DBHelper.DeleteData();
                                    m_ButtonBackTouch = true;
                                    // The app's own launch intent with CLEAR_TOP brings its root
                                    // activity back to the top and drops the activities above it.
                                    final Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(mStartActivity);
                                }
                            });
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    blank5g.show();
                                }
                            } catch (Exception e){}
                        }
                        // A second losing condition: popularity at or below 1. The game is paused
                        // the same way.
                        if (m_POPULARITY <= 1) {
                            m_pause = true;
                            m_play = false;
                            m_doubleplay = false;
                            m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                            m_play_IV.setImageResource(R.drawable.ic_play);
                            m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                            if (myTimer != null)
                                myTimer.cancel();
                            myTimer = null;

                            AlertDialog.Builder blank5g = new AlertDialog.Builder(m_Context);
                            blank5g.setMessage(getResources().getString(R.string.protest2) + getResources().getString(R.string.protest3) + getResources().getString(R.string.protest4));
                            // Closing the first protest message opens a second one. Closing that
                            // one performs the same reset and restart as the population loss.
                            blank5g.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {

                                    AlertDialog.Builder blank5g = new AlertDialog.Builder(m_Context);
                                    blank5g.setMessage(getResources().getString(R.string.protest5) + getResources().getString(R.string.protest6));
                                    blank5g.setOnCancelListener(new DialogInterface.OnCancelListener() {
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

                                            if (myTimer != null)
                                                myTimer.cancel();
                                            myTimer = null;

                                            m_DBHelper.DeleteData();
                                            m_ButtonBackTouch = true;
                                            final Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(mStartActivity);
                                        }
                                    });
                                    try {
                                        if (!((Activity) m_Context).isFinishing()) {
                                            blank5g.show();
                                        }
                                    } catch (Exception e){}
                                }
                            });
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    blank5g.show();
                                }
                            } catch (Exception e){}
                        }
                    }
                });
                    }
                });
            }
        }, 0, time);
    }

    public void ClickBackActivity(View view) {
        // Returns to MainActivity without finishing this activity. The flag keeps the music
        // running.
        m_ButtonBackTouch = true;
        startActivity(new Intent(m_Context, MainActivity.class));
    }

    public void TopMenu(View view) {
        // One click handler for the top bar. It branches on the id of the view that was clicked.
        switch (view.getId()) {
        case R.id.imageView:
            // The settings dialog. Each of its buttons dismisses it before doing its own action.
            final Dialog blankChristianity = new Dialog(m_Context);
            blankChristianity.requestWindowFeature(Window.FEATURE_NO_TITLE);

            final LinearLayout LLView = (LinearLayout) View.inflate(m_Context, R.layout.dialogsettings, null);

            Religion activity = this;

            Button m_b = (Button) LLView.findViewById(R.id.button10);
            m_b.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    blankChristianity.dismiss();

                    // Restart needs a second confirmation. Only button22 resets the game, and
                    // button21 just closes the question.
                    final Dialog DialogRestart = new Dialog(m_Context);
                    DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    final LinearLayout Restart = (LinearLayout) View.inflate(m_Context, R.layout.dialogevent, null);

                    Rect mRect = new Rect();
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(mRect);
                    Restart.setMinimumWidth((int) (mRect.width() * 0.6f));

                    TextView BD30 = (TextView) Restart.findViewById(R.id.textView230);
                    BD30.setText(getResources().getString(R.string.restartmsg));

                    Restart.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Resets the in-memory state and deletes the saved data, then
                            // relaunches the app. Setting the back flag before startActivity keeps
                            // the music service running through onPause.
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

                            if (myTimer != null)
                                myTimer.cancel();
                            myTimer = null;
                            m_DBHelper.DeleteData();
                            final Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            m_ButtonBackTouch = true;
                            startActivity(mStartActivity);

                            DialogRestart.dismiss();
                        }
                    });
                    Restart.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            DialogRestart.dismiss();
                        }
                    });
                    DialogRestart.setContentView(Restart);
                    DialogRestart.show();
                }
            });

            m_b = (Button) LLView.findViewById(R.id.button19);
            m_b.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    blankChristianity.dismiss();

                    // The parameter dialog shows the stored settings and writes each change
                    // through Parametrs straight away.
                    final Dialog dialogparametrs = new Dialog(m_Context);
                    dialogparametrs.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    final LinearLayout LLparametrs = (LinearLayout) View.inflate(m_Context, R.layout.dialogparametrs, null);
                    Rect mRect = new Rect();
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(mRect);
                    LLparametrs.setMinimumWidth((int) (mRect.width() * 0.8f));

                    final ImageView ButtonMusic = (ImageView) LLparametrs.findViewById(R.id.imageView52);
                    // The music icon starts as "on" unless the stored status is 0. Switching on
                    // starts the music service and switching off stops it.
                    if (m_parametrs.m_StatusMusic == 0)
                        ButtonMusic.setImageResource(R.drawable.icon_music_off);
                    ButtonMusic.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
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

                    // The map and economy-dialog switches only change the stored flags. This
                    // screen does not read them otherwise.
                    final ToggleButton ButtonMap = (ToggleButton) LLparametrs.findViewById(R.id.toggleButton);
                    if (m_parametrs.m_StatusMap == 1)
                        ButtonMap.setChecked(true);
                    ButtonMap.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (m_parametrs.m_StatusMap == 0) {
                                m_parametrs.ChangeMapStatus(1);
                                ButtonMap.setChecked(true);
                            } else {
                                m_parametrs.ChangeMapStatus(0);
                                ButtonMap.setChecked(false);
                            }
                        }
                    });

                    final ToggleButton ButtonDialogEconomy = (ToggleButton) LLparametrs.findViewById(R.id.toggleButton2);
                    if (m_parametrs.m_StatusDialogEconomy == 0)
                        ButtonDialogEconomy.setChecked(false);
                    ButtonDialogEconomy.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (m_parametrs.m_StatusDialogEconomy == 0) {
                                m_parametrs.ChangeDialogEconomyStatus(1);
                                ButtonDialogEconomy.setChecked(true);
                            } else {
                                m_parametrs.ChangeDialogEconomyStatus(0);
                                ButtonDialogEconomy.setChecked(false);
                            }
                        }
                    });

                    dialogparametrs.setContentView(LLparametrs);
                    dialogparametrs.show();
                }
            });
            // Opening Help counts as in-app navigation, so the music keeps playing.
            m_b = (Button) LLView.findViewById(R.id.button11);
            m_b.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    blankChristianity.dismiss();
                    m_ButtonBackTouch = true;
                    startActivity(new Intent(m_Context, Help.class));
                }
            });

            // Opens an external web page through any app that handles ACTION_VIEW. The back flag
            // is not set here.
            LLView.findViewById(R.id.button5).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    blankChristianity.dismiss();
                    Uri address = Uri.parse("https://www.facebook.com/ExampleGamePage");
                    startActivity(new Intent(Intent.ACTION_VIEW, address));
                }
            });

            // Tries the store app's market scheme first. If no activity handles it,
            // ActivityNotFoundException leads to the same page on the web.
            LLView.findViewById(R.id.button193).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    blankChristianity.dismiss();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.simulatorpro")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.simulatorpro")));
                    }
                }
            });

            // Opens the publisher's store page in a browser or store app through ACTION_VIEW.
            LLView.findViewById(R.id.button12).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    blankChristianity.dismiss();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")));
                }
            });
            blankChristianity.setContentView(LLView);
            blankChristianity.show();
            break;
        case R.id.imageView21:
            m_ButtonBackTouch = true;
            startActivity(new Intent(m_Context, Shop.class));
            break;
        // Pausing cancels the timer and drops it. Pressing it again while paused does nothing.
        case R.id.pause:
            if (!m_pause) {
                m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                m_play_IV.setImageResource(R.drawable.ic_play);
                m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                m_pause = true;
                m_play = false;
                m_doubleplay = false;
                if (myTimer != null)
                    myTimer.cancel();
                myTimer = null;
            }
            break;
        // Normal speed replaces any running timer with a new one at 3000 ms. The flags must be set
        // before RecoverTimer, because it reads m_doubleplay to choose the period.
        case R.id.play:
            if (!m_play) {
                m_pause_IV.setImageResource(R.drawable.ic_pause);
                m_play_IV.setImageResource(R.drawable.ic_play_active);
                m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                m_pause = false;
                m_play = true;
                m_doubleplay = false;
                if (myTimer != null)
                    myTimer.cancel();
                myTimer = null;
                myTimer = new Timer();
                RecoverTimer();
            }
            break;
        // Double speed replaces the timer with one at 1000 ms. Pressing it again at double speed
        // does nothing.
        case R.id.doubleplay:
            if (!m_doubleplay) {
                m_pause_IV.setImageResource(R.drawable.ic_pause);
                m_play_IV.setImageResource(R.drawable.ic_play);
                m_doubleplay_IV.setImageResource(R.drawable.ic_speed_active);
                m_pause = false;
                m_play = false;
                m_doubleplay = true;
                if (myTimer != null)
                    myTimer.cancel();
                myTimer = null;
                myTimer = new Timer();
                RecoverTimer();
            }
            break;
        }
    }

    private void initStartData() {

        SQLiteDatabase db = m_DBHelper.getReadableDatabase();
        Cursor c = db.query("generalinfo", null, null, null, null, null, null);
        if (c != null) {
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    m_MONEY = new BigDecimal(c.getString(c.getColumnIndex("money")));
                    m_PLUSPLUS = c.getDouble(c.getColumnIndex("plusplus"));
                    m_POPULARITY = c.getFloat(c.getColumnIndex("popularity"));
                    m_city = c.getString(c.getColumnIndex("city"));
                    m_POPULATION = new BigDecimal(c.getString(c.getColumnIndex("population")));
                    m_POPULATION_PLUS = c.getFloat(c.getColumnIndex("populationplus"));
                    m_YEAR = c.getInt(c.getColumnIndex("year"));
                    m_MONTH = c.getInt(c.getColumnIndex("month"));
                    m_DAY = c.getInt(c.getColumnIndex("day"));

                    // 1 restores pause and 2 restores normal play. Any other value, including 3,
                    // restores double speed.
                    int m_Index = c.getInt(c.getColumnIndex("buttonindex"));
                    if (m_Index==1){
                        m_pause = true;
                        m_play = false;
                        m_doubleplay = false;
                        m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                        m_play_IV.setImageResource(R.drawable.ic_play);
                        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                    } else if (m_Index==2){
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

                    String sd = " (+";
                    if (m_PLUSPLUS < 0)
                        sd = " (";
                    // Stored popularity is clamped to 0..100 again here, because event penalties
                    // can leave it outside that range when saved.
                    if (m_POPULARITY < 0)
                        m_POPULARITY = 0;
                    if (m_POPULARITY > 100)
                        m_POPULARITY = 100;

                    String m_MON_STR, m_POP_STR, m_CORR_STR;

                    m_MON_STR = MyApplication.foundStringNumber(m_MONEY) + sd + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                    BigDecimal m_BD = m_POPULATION.divide(new BigDecimal("1000000"), 2, BigDecimal.ROUND_HALF_UP);
                    m_CORR_STR = DF_For_Popularity.format(m_BD) + " " + getResources().getString(R.string.amount40);
                    m_POP_STR = DF_For_Popularity.format(m_POPULARITY) + "%";

                    String STR_CALENDER;
                    int MONTH_STR = m_MONTH + 1;

                    if (m_DAY < 10)
                        STR_CALENDER = "0" + String.valueOf(m_DAY);
                    else
                        STR_CALENDER = String.valueOf(m_DAY);

                    if (MONTH_STR < 10)
                        STR_CALENDER = STR_CALENDER + "." + "0" + String.valueOf(MONTH_STR);
                    else
                        STR_CALENDER = STR_CALENDER + "." + String.valueOf(MONTH_STR);

                    STR_CALENDER = STR_CALENDER + "." + m_YEAR;

                    m_TV_Money.setText(m_MON_STR);
                    m_TV_Corruption.setText(m_CORR_STR);
                    m_TV_Popularity.setText(m_POP_STR);

                    // Red below 30, the same threshold as in the tick, though with a slightly
                    // different red.
                    if (m_POPULARITY < 30)
                        m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                    else
                        m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));

                    // The population label is red under one third of the starting population. This
                    // check only runs when the stored state is loaded.
                    if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0)
                        m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
                    else
                        m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));

                    m_DATE_TV.setText(STR_CALENDER);
                }
            }
        }
        if (c != null) {
            c.close();
        }

        // clear() removes the current time of day before the stored date is set, so adding days
        // moves only the date fields.
        m_calendar = Calendar.getInstance();
        m_calendar.clear();
        m_calendar.set(m_YEAR, m_MONTH, m_DAY);

        // Rebuilt on every resume with the income and city just loaded, so they follow changes
        // made while away.
        m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
        m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);
    }

    private void RecordMainData() {
        // Writes the state to the generalinfo row with id 1 inside a transaction. The update is
        // kept only if setTransactionSuccessful was reached.
        SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            // Encodes the one true speed flag as 1 for pause, 2 for play and 3 for double speed.
            // initStartData decodes it.
            if (m_pause)
                cv.put("buttonindex", 1);
            else if (m_play)
                cv.put("buttonindex", 2);
            else
                cv.put("buttonindex", 3);
            // Money and population are stored as BigDecimal text so their full precision comes
            // back on load.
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

    private void SetOnTouch(){
        // Sixteen touch handlers in pairs: odd ids step a religion's amount down by 100 and even
        // ids step it up by 100. The pairs are 1 and 2 for Christianity, 3 and 4 Islam, 5 and 6
        // Hinduism, 7 and 8 Buddhism, 9 and 10 Sikhism, 11 and 12 Judaism, 13 and 14 Bahaism, and
        // 15 and 16 Atheism.
        View TV = findViewById(R.id.plusminus1);
        TV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The pressed look is set by hand, because returning true consumes every event and
                // the view never sees them itself.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // Every press steps once immediately and records the start time used by
                        // the repeat check.
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String m_ChristianityStr = m_numberChristianity_ET.getText().toString().trim();
                        if (!m_ChristianityStr.equals("")) {
                            // A step down never goes below zero: at 60, 60 - 100 = -40, so the
                            // text becomes "0". A blank field also becomes "0".
                            long m_Percent = Long.parseLong(m_ChristianityStr) - 100;
                            if (m_Percent < 0)
                                m_numberChristianity_ET.setText("0");
                            else
                                m_numberChristianity_ET.setText(String.valueOf(m_Percent));
                        } else
                            m_numberChristianity_ET.setText("0");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // After 800 ms each move event steps again. Holding still sends no moves,
                        // so a held press repeats only while the finger moves slightly.
                        if (System.currentTimeMillis() - pressStartTime > 800) {
                            m_ChristianityStr = m_numberChristianity_ET.getText().toString().trim();
                            if (!m_ChristianityStr.equals("")) {
                                long m_Percent = Long.parseLong(m_ChristianityStr) - 100;
                                if (m_Percent < 0)
                                    m_numberChristianity_ET.setText("0");
                                else
                                    m_numberChristianity_ET.setText(String.valueOf(m_Percent));
                            } else
                                m_numberChristianity_ET.setText("0");
                        }
                        break;
                }
                // Returning true keeps the following events coming to this listener for the same
                // press, so ACTION_MOVE and ACTION_UP arrive here.
                return true;
            }
        });

        TV = findViewById(R.id.plusminus2);
        // Steps Christianity up by 100. A blank field becomes "100". The watcher then checks
        // whether the income can carry the rise.
        TV.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String m_ChristianityStr = m_numberChristianity_ET.getText().toString().trim();
                        if (!m_ChristianityStr.equals("")) {
                            long m_Percent = Long.parseLong(m_ChristianityStr) + 100;
                            m_numberChristianity_ET.setText(String.valueOf(m_Percent));
                        } else
                            m_numberChristianity_ET.setText("100");

                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800) {
                            m_ChristianityStr = m_numberChristianity_ET.getText().toString().trim();
                            if (!m_ChristianityStr.equals("")) {
                                long m_Percent = Long.parseLong(m_ChristianityStr) + 100;
                                m_numberChristianity_ET.setText(String.valueOf(m_Percent));
                            } else
                                m_numberChristianity_ET.setText("100");

                        }
                        break;
                }
                return true;
            }
        });

        TV = findViewById(R.id.plusminus3);
        // Steps Islam down by 100 with the same clamp at zero and the same 800 ms repeat.
        TV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String m_ChristianityStr = m_numberIslam_ET.getText().toString().trim();
                        if (!m_ChristianityStr.equals("")) {
                            long m_Percent = Long.parseLong(m_ChristianityStr) - 100;
                            if (m_Percent < 0)
                                m_numberIslam_ET.setText("0");
                            else
                                m_numberIslam_ET.setText(String.valueOf(m_Percent));
                        } else
                            m_numberIslam_ET.setText("0");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800) {
                            m_ChristianityStr = m_numberIslam_ET.getText().toString().trim();
                            if (!m_ChristianityStr.equals("")) {
                                long m_Percent = Long.parseLong(m_ChristianityStr) - 100;
                                if (m_Percent < 0)
                                    m_numberIslam_ET.setText("0");
                                else
                                    m_numberIslam_ET.setText(String.valueOf(m_Percent));
                            } else
                                m_numberIslam_ET.setText("0");
                        }
                        break;
                }

                return true;
            }
        });

        TV = findViewById(R.id.plusminus4);
        // Steps Islam up by 100. A refused rise is rolled back by the watcher, so the next step
        // starts from the restored amount.
        TV.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String m_ChristianityStr = m_numberIslam_ET.getText().toString().trim();
                        if (!m_ChristianityStr.equals("")) {
                            long m_Percent = Long.parseLong(m_ChristianityStr) + 100;
                            m_numberIslam_ET.setText(String.valueOf(m_Percent));
                        } else
                            m_numberIslam_ET.setText("100");

                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800) {
                            m_ChristianityStr = m_numberIslam_ET.getText().toString().trim();
                            if (!m_ChristianityStr.equals("")) {
                                long m_Percent = Long.parseLong(m_ChristianityStr) + 100;
                                m_numberIslam_ET.setText(String.valueOf(m_Percent));
                            } else
                                m_numberIslam_ET.setText("100");

                        }
                        break;
                }

                return true;
            }
        });

        TV = findViewById(R.id.plusminus5);
        // Steps Hinduism down by 100, clamped at zero.
        TV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String m_ChristianityStr = m_numberHinduism_ET.getText().toString().trim();
                        if (!m_ChristianityStr.equals("")) {
                            long m_Percent = Long.parseLong(m_ChristianityStr) - 100;
                            if (m_Percent < 0)
                                m_numberHinduism_ET.setText("0");
                            else
                                m_numberHinduism_ET.setText(String.valueOf(m_Percent));
                        } else
                            m_numberHinduism_ET.setText("0");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800) {
                            m_ChristianityStr = m_numberHinduism_ET.getText().toString().trim();
                            if (!m_ChristianityStr.equals("")) {
                                long m_Percent = Long.parseLong(m_ChristianityStr) - 100;
                                if (m_Percent < 0)
                                    m_numberHinduism_ET.setText("0");
                                else
                                    m_numberHinduism_ET.setText(String.valueOf(m_Percent));
                            } else
                                m_numberHinduism_ET.setText("0");
                        }
                        break;
                }

                return true;
            }
        });

        TV = findViewById(R.id.plusminus6);
        // Steps Hinduism up by 100, starting from "100" when the field is blank.
        TV.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String m_ChristianityStr = m_numberHinduism_ET.getText().toString().trim();
                        if (!m_ChristianityStr.equals("")) {
                            long m_Percent = Long.parseLong(m_ChristianityStr) + 100;
                            m_numberHinduism_ET.setText(String.valueOf(m_Percent));
                        } else
                            m_numberHinduism_ET.setText("100");

                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800) {
                            m_ChristianityStr = m_numberHinduism_ET.getText().toString().trim();
                            if (!m_ChristianityStr.equals("")) {
                                long m_Percent = Long.parseLong(m_ChristianityStr) + 100;
                                m_numberHinduism_ET.setText(String.valueOf(m_Percent));
                            } else
                                m_numberHinduism_ET.setText("100");
                        }
                        break;
                }

                return true;
            }
        });

        TV = findViewById(R.id.plusminus7);
        // Steps Buddhism down by 100, clamped at zero.
        TV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String m_ChristianityStr = m_numberBuddhism_ET.getText().toString().trim();
                        if (!m_ChristianityStr.equals("")) {
                            long m_Percent = Long.parseLong(m_ChristianityStr) - 100;
                            if (m_Percent < 0)
                                m_numberBuddhism_ET.setText("0");
                            else
                                m_numberBuddhism_ET.setText(String.valueOf(m_Percent));
                        } else
                            m_numberBuddhism_ET.setText("0");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800) {
                            m_ChristianityStr = m_numberBuddhism_ET.getText().toString().trim();
                            if (!m_ChristianityStr.equals("")) {
                                long m_Percent = Long.parseLong(m_ChristianityStr) - 100;
                                if (m_Percent < 0)
                                    m_numberBuddhism_ET.setText("0");
                                else
                                    m_numberBuddhism_ET.setText(String.valueOf(m_Percent));
                            } else
                                m_numberBuddhism_ET.setText("0");
                        }
                        break;
                }

                return true;
            }
        });

        TV = findViewById(R.id.plusminus8);
        // Steps Buddhism up by 100.
        TV.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String m_ChristianityStr = m_numberBuddhism_ET.getText().toString().trim();
                        if (!m_ChristianityStr.equals("")) {
                            long m_Percent = Long.parseLong(m_ChristianityStr) + 100;
                            m_numberBuddhism_ET.setText(String.valueOf(m_Percent));
                        } else
                            m_numberBuddhism_ET.setText("100");

                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800) {
                            m_ChristianityStr = m_numberBuddhism_ET.getText().toString().trim();
                            if (!m_ChristianityStr.equals("")) {
                                long m_Percent = Long.parseLong(m_ChristianityStr) + 100;
                                m_numberBuddhism_ET.setText(String.valueOf(m_Percent));
                            } else
                                m_numberBuddhism_ET.setText("100");
                        }
                        break;
                }

                return true;
            }
        });

        TV = findViewById(R.id.plusminus9);
        // Steps Sikhism down by 100, clamped at zero.
        TV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String m_ChristianityStr = m_numberSikhism_ET.getText().toString().trim();
                        if (!m_ChristianityStr.equals("")) {
                            long m_Percent = Long.parseLong(m_ChristianityStr) - 100;
                            if (m_Percent < 0)
                                m_numberSikhism_ET.setText("0");
                            else
                                m_numberSikhism_ET.setText(String.valueOf(m_Percent));
                        } else
                            m_numberSikhism_ET.setText("0");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800) {
                            m_ChristianityStr = m_numberSikhism_ET.getText().toString().trim();
                            if (!m_ChristianityStr.equals("")) {
                                long m_Percent = Long.parseLong(m_ChristianityStr) - 100;
                                if (m_Percent < 0)
                                    m_numberSikhism_ET.setText("0");
                                else
                                    m_numberSikhism_ET.setText(String.valueOf(m_Percent));
                            } else
                                m_numberSikhism_ET.setText("0");
                        }
                        break;
                }

                return true;
            }
        });

        TV = findViewById(R.id.plusminus10);
        // Steps Sikhism up by 100.
        TV.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String m_ChristianityStr = m_numberSikhism_ET.getText().toString().trim();
                        if (!m_ChristianityStr.equals("")) {
                            long m_Percent = Long.parseLong(m_ChristianityStr) + 100;
                            m_numberSikhism_ET.setText(String.valueOf(m_Percent));
                        } else
                            m_numberSikhism_ET.setText("100");

                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800) {
                            m_ChristianityStr = m_numberSikhism_ET.getText().toString().trim();
                            if (!m_ChristianityStr.equals("")) {
                                long m_Percent = Long.parseLong(m_ChristianityStr) + 100;
                                m_numberSikhism_ET.setText(String.valueOf(m_Percent));
                            } else
                                m_numberSikhism_ET.setText("100");
                        }
                        break;
                }

                return true;
            }
        });

        TV = findViewById(R.id.plusminus11);
        // Steps Judaism down by 100, clamped at zero.
        TV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String m_ChristianityStr = m_numberJudaism_ET.getText().toString().trim();
                        if (!m_ChristianityStr.equals("")) {
                            long m_Percent = Long.parseLong(m_ChristianityStr) - 100;
                            if (m_Percent < 0)
                                m_numberJudaism_ET.setText("0");
                            else
                                m_numberJudaism_ET.setText(String.valueOf(m_Percent));
                        } else
                            m_numberJudaism_ET.setText("0");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800) {
                            m_ChristianityStr = m_numberJudaism_ET.getText().toString().trim();
                            if (!m_ChristianityStr.equals("")) {
                                long m_Percent = Long.parseLong(m_ChristianityStr) - 100;
                                if (m_Percent < 0)
                                    m_numberJudaism_ET.setText("0");
                                else
                                    m_numberJudaism_ET.setText(String.valueOf(m_Percent));
                            } else
                                m_numberJudaism_ET.setText("0");
                        }
                        break;
                }

                return true;
            }
        });

        TV = findViewById(R.id.plusminus12);
        // Steps Judaism up by 100.
        TV.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String m_ChristianityStr = m_numberJudaism_ET.getText().toString().trim();
                        if (!m_ChristianityStr.equals("")) {
                            long m_Percent = Long.parseLong(m_ChristianityStr) + 100;
                            m_numberJudaism_ET.setText(String.valueOf(m_Percent));
                        } else
                            m_numberJudaism_ET.setText("100");

                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800) {
                            m_ChristianityStr = m_numberJudaism_ET.getText().toString().trim();
                            if (!m_ChristianityStr.equals("")) {
                                long m_Percent = Long.parseLong(m_ChristianityStr) + 100;
                                m_numberJudaism_ET.setText(String.valueOf(m_Percent));
                            } else
                                m_numberJudaism_ET.setText("100");
                        }
                        break;
                }

                return true;
            }
        });

        TV = findViewById(R.id.plusminus13);
        // Steps Bahaism down by 100, clamped at zero.
        TV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String m_ChristianityStr = m_numberBahaism_ET.getText().toString().trim();
                        if (!m_ChristianityStr.equals("")) {
                            long m_Percent = Long.parseLong(m_ChristianityStr) - 100;
                            if (m_Percent < 0)
                                m_numberBahaism_ET.setText("0");
                            else
                                m_numberBahaism_ET.setText(String.valueOf(m_Percent));
                        } else
                            m_numberBahaism_ET.setText("0");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800) {
                            m_ChristianityStr = m_numberBahaism_ET.getText().toString().trim();
                            if (!m_ChristianityStr.equals("")) {
                                long m_Percent = Long.parseLong(m_ChristianityStr) - 100;
                                if (m_Percent < 0)
                                    m_numberBahaism_ET.setText("0");
                                else
                                    m_numberBahaism_ET.setText(String.valueOf(m_Percent));
                            } else
                                m_numberBahaism_ET.setText("0");
                        }
                        break;
                }

                return true;
            }
        });

        TV = findViewById(R.id.plusminus14);
        // Steps Bahaism up by 100.
        TV.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String m_ChristianityStr = m_numberBahaism_ET.getText().toString().trim();
                        if (!m_ChristianityStr.equals("")) {
                            long m_Percent = Long.parseLong(m_ChristianityStr) + 100;
                            m_numberBahaism_ET.setText(String.valueOf(m_Percent));
                        } else
                            m_numberBahaism_ET.setText("100");

                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800) {
                            m_ChristianityStr = m_numberBahaism_ET.getText().toString().trim();
                            if (!m_ChristianityStr.equals("")) {
                                long m_Percent = Long.parseLong(m_ChristianityStr) + 100;
                                m_numberBahaism_ET.setText(String.valueOf(m_Percent));
                            } else
                                m_numberBahaism_ET.setText("100");
                        }
                        break;
                }

                return true;
            }
        });

        TV = findViewById(R.id.plusminus15);
        // Steps Atheism down by 100, clamped at zero.
        TV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String m_ChristianityStr = m_numberAtheism_ET.getText().toString().trim();
                        if (!m_ChristianityStr.equals("")) {
                            long m_Percent = Long.parseLong(m_ChristianityStr) - 100;
                            if (m_Percent < 0)
                                m_numberAtheism_ET.setText("0");
                            else
                                m_numberAtheism_ET.setText(String.valueOf(m_Percent));
                        } else
                            m_numberAtheism_ET.setText("0");
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800) {
                            m_ChristianityStr = m_numberAtheism_ET.getText().toString().trim();
                            if (!m_ChristianityStr.equals("")) {
                                long m_Percent = Long.parseLong(m_ChristianityStr) - 100;
                                if (m_Percent < 0)
                                    m_numberAtheism_ET.setText("0");
                                else
                                    m_numberAtheism_ET.setText(String.valueOf(m_Percent));
                            } else
                                m_numberAtheism_ET.setText("0");
                        }
                        break;

                }

                return true;
            }
        });

        TV = findViewById(R.id.plusminus16);
        // Steps Atheism up by 100. This is the last of the sixteen handlers, and all of them share
        // pressStartTime.
        TV.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String m_ChristianityStr = m_numberAtheism_ET.getText().toString().trim();
                        if (!m_ChristianityStr.equals("")) {
                            long m_Percent = Long.parseLong(m_ChristianityStr) + 100;
                            m_numberAtheism_ET.setText(String.valueOf(m_Percent));
                        } else
                            m_numberAtheism_ET.setText("100");

                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800) {
                            m_ChristianityStr = m_numberAtheism_ET.getText().toString().trim();
                            if (!m_ChristianityStr.equals("")) {
                                long m_Percent = Long.parseLong(m_ChristianityStr) + 100;
                                m_numberAtheism_ET.setText(String.valueOf(m_Percent));
                            } else
                                m_numberAtheism_ET.setText("100");
                        }
                        break;

                }

                return true;
            }
        });

    }

    private void RecordDataReligion() {
        // Writes the eight accepted amounts, not the texts, to the religionsubsidiya row with id
        // 1. Called when the second tab is opened and from onPause.
        SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("numberchristianity", m_numberChristianity);
            cv.put("numberislam", m_numberIslam);
            cv.put("numberhinduism", m_numberHinduism);
            cv.put("numberbuddhism", m_numberBuddhism);
            cv.put("numbersikhism", m_numberSikhism);
            cv.put("numberjudaism", m_numberJudaism);
            cv.put("numberbahaism", m_numberBahaism);
            cv.put("numberatheism", m_numberAtheism);
            db.update("religionsubsidiya", cv, "id = 1", null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

}
