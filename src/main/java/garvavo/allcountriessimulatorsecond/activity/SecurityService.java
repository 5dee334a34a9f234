/*
 * Runs one screen of a country-management game: a daily simulation that adds income to the
 * treasury, grows the population, advances the date, rolls random events and wars and shows their
 * dialogs, next to controls for eight security ratings and for agent count and pay that shift
 * daily income and popularity. onCreate builds the tabs, views and listeners and loads ratings
 * from the securerating table. onResume reloads the economy from generalinfo through initStartData
 * and starts RecoverTimer, while onPause cancels the timer and writes everything back. Each tick
 * computes on the UI thread and hands its results to uiHandler, which updates views, applies
 * event costs and checks the two ways to lose.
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
import android.widget.RatingBar;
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
import garvavo.allcountriessimulatorsecond.building.SecurityServiceSecond;
import garvavo.allcountriessimulatorsecond.economyclasses.ChemicalIndustryDialog;
import garvavo.allcountriessimulatorsecond.economyclasses.ElectricalpowerDialog;
import garvavo.allcountriessimulatorsecond.economyclasses.EngineeringDialog;
import garvavo.allcountriessimulatorsecond.economyclasses.FerrousMetallurgyDialog;
import garvavo.allcountriessimulatorsecond.economyclasses.FoodIndestryDialog;
import garvavo.allcountriessimulatorsecond.economyclasses.FuelIndustryDialog;
import garvavo.allcountriessimulatorsecond.economyclasses.GlassIndustryDialog;
import garvavo.allcountriessimulatorsecond.economyclasses.LightIndustryDialog;
import garvavo.allcountriessimulatorsecond.economyclasses.MedicalDialog;
import garvavo.allcountriessimulatorsecond.economyclasses.MilitaryIndustryDialog;
import garvavo.allcountriessimulatorsecond.economyclasses.NonFerrousMetallDialog;
import garvavo.allcountriessimulatorsecond.economyclasses.TimberIndustryDialog;
import garvavo.allcountriessimulatorsecond.events.Adviser;
import garvavo.allcountriessimulatorsecond.events.DialogHelpMinRes;
import garvavo.allcountriessimulatorsecond.events.Disaster;
import garvavo.allcountriessimulatorsecond.events.Epidemic;
import garvavo.allcountriessimulatorsecond.events.Manifestation;
import garvavo.allcountriessimulatorsecond.events.PopularityDrop;
import garvavo.allcountriessimulatorsecond.events.PopulationRegulation;
import garvavo.allcountriessimulatorsecond.events.TradeGenerate;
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
 * The activity doubles as the game-state holder: money, daily income, popularity, population and
 * date live in its fields, and it passes itself as activity or this into the event, war and
 * economy classes. These fields are written both by the tick inside RecoverTimer and by UI
 * callbacks such as the rating listeners, the text watchers and the dialog buttons.
 */
public class SecurityService extends Activity {

    /**
     * Per-star price of each rating bar: its listener multiplies the change in stars by this
     * constant, so lowering m_razvedka by one star adds 550 to the pending daily income change,
     * and raising it by one star subtracts 550.
     */
    public static final float m_Cost_razvedka = 550f;
    public static final float m_Cost_kontrrazvedka = 490f;
    public static final float m_Cost_terror = 400f;
    public static final float m_Cost_kryptografia = 380f;
    public static final float m_Cost_podgkadrov = 515f;
    public static final float m_Cost_voenrazvedka = 600f;
    public static final float m_Cost_promshpion = 535f;
    public static final float m_Cost_itrazv = 675f;

    /**
     * Always this activity; it is kept as a field so the anonymous listeners and dialog callbacks
     * can reach resources and builders without an outer-class qualifier.
     */
    private Context m_Context;
    private ImageView m_pause_IV, m_play_IV, m_doubleplay_IV, m_Smile;
    /**
     * m_numberAgent_ET and m_salaryAgent_ET are the inputs for agent count and agent pay: their
     * TextWatchers price every text change, and the plus/minus buttons edit them by steps of 100.
     */
    private TextView m_Cost, m_TV_Money, m_TV_Corruption, m_TV_Popularity, m_DATE_TV, m_NEWS_TV, m_numberAgent_ET, m_salaryAgent_ET;
    /**
     * Each of the eight bars is paired with a matching m_Rating_ field that holds its previous
     * value and with a m_Cost_ constant that gives its price per star.
     */
    private RatingBar m_razvedka, m_kontrrazvedka, m_terror, m_kryptografia, m_podgkadrov, m_voenrazvedka, m_promshpion, m_itrazv;
    /**
     * Both buttons route to onClickBottom, where button2 confirms the pending rating changes and
     * button closes them through CancelChange; HideMenuLower keeps them hidden while nothing is
     * pending.
     */
    private Button m_Okay, m_Cancel;
    /**
     * Set to true whenever this screen opens another screen of the app, so that onPause skips the
     * pause command to the audio service and onDestroy does not stop it; onResume sets it back to
     * false.
     */
    private boolean m_ButtonBackTouch = false;
    /**
     * Game speed flags: every branch that changes them leaves exactly one of the three true. They
     * are boxed Booleans, so comparisons such as m_pause != true unbox them.
     */
    private Boolean m_pause = false, m_play = true, m_doubleplay = false;
    /**
     * Null while the game is paused. A java.util.Timer cannot be scheduled again once it is
     * cancelled, so each resume or speed change builds a new one before RecoverTimer runs.
     */
    private Timer myTimer;
    /**
     * Created while the activity is being constructed on the main thread, so runnables posted to
     * it from the timer thread run on the UI thread, where views may be touched.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Exact decimal treasury; it is always built from strings, and initStartData replaces this
     * zero with the saved amount.
     */
    public BigDecimal m_MONEY = new BigDecimal("0");
    /**
     * Popularity in percent. The tick and initStartData clamp it to the range 0 to 100, while
     * event deductions made in between are only clamped on the next tick.
     */
    public float m_POPULARITY = 50f;
    /**
     * Starts from StartData in onCreate and is then replaced by the saved value in initStartData.
     */
    private BigDecimal m_POPULATION;
    /**
     * Daily population increment added on every tick; PopulationRegulation overwrites it on the
     * first tick.
     */
    private float m_POPULATION_PLUS = 50f;
    /**
     * These three helpers are created lazily on the first tick and then kept for the life of the
     * activity.
     */
    private PopularityDrop m_PopularityDrop;
    private PopulationRegulation m_PopulationRegulation;
    private DialogHelpMinRes m_DialogHelpMinRes;
    /**
     * Decimal strings that are computed once in onCreate from the start population:
     * PopulationForLose is one eighth of it and PopulationForMinimum one third. For a start of
     * 9,000,000 they are 1,125,000 and 3,000,000.
     */
    private String PopulationForLose, PopulationForMinimum;
    //доход в день
    public double m_PLUSPLUS = 5000;
    /**
     * Date fields use a zero-based month, as Calendar.MONTH does. Each tick copies them from
     * m_calendar and RecordMainData saves them; the start values are only the defaults used before
     * initStartData runs.
     */
    public int m_YEAR = 2016, m_MONTH = 0, m_DAY = 1;
    /**
     * Counts ticks between news items. It starts at 2, so the very first tick produces news, and
     * after that news appears on every third tick: ticks 1, 4, 7 and so on.
     */
    private int m_CountForNews = 2;
    /**
     * Comma-separated city list read from generalinfo; the disaster code splits it to pick a
     * random city, and it falls back to the countrycity array when it is null.
     */
    private String m_city;
    /**
     * Rebuilt in initStartData from the saved date and moved forward by one day on each tick.
     */
    private Calendar m_calendar;
    private DBHelper m_DBHelper;
    /**
     * Settings holder. Its m_StatusDialogEconomy decides whether economy dialogs appear, and the
     * settings dialog toggles its music and map flags.
     */
    private Parametrs m_parametrs;
    private Adviser m_Adviser;
    /**
     * Manifestation and Zabastovka are rebuilt on every onResume with the daily income and city
     * current at that time.
     */
    private Manifestation m_Manifestation;
    private Zabastovka m_Zabastovka;
    private TradeGenerate m_TradeGenerate;
    /**
     * Indexed by the country number that AttackUs.GetCountry returns, to name the attacker in the
     * war dialogs.
     */
    private String[] nameCountry;
    //агенты
    private int m_numberAgent, m_salaryAgent;
    /**
     * Shared by all four plus/minus buttons: ACTION_DOWN stamps it, and ACTION_MOVE repeats the
     * step only once more than 800 ms have passed since then.
     */
    private long pressStartTime;
    //экономика
    private final DecimalFormat dfPopulation = new DecimalFormat("#,###");
    /**
     * Pending popularity change per star of rating: one star up adds 0.225 and one star down
     * removes 0.225 before the multiplier in onClickBottom.
     */
    private final float m_POPULARITY_FOR_RATING = 0.225f;
    /**
     * Accumulates popularity changes from the rating listeners; it is applied only when button2 is
     * confirmed and is cleared after every bottom-button click.
     */
    private float m_POPULARITY_CHANGES = 0;
    /**
     * Economy dialog objects that are created lazily on the first tick with this activity as their
     * only non-null collaborator. Each tick calls UpdateDataBuilding on them, and onPause saves
     * the ones that exist.
     */
    private ChemicalIndustryDialog m_CID = null;
    private ElectricalpowerDialog m_EPD = null;
    private EngineeringDialog m_ED = null;
    private FerrousMetallurgyDialog m_FMD = null;
    private FoodIndestryDialog m_FID = null;
    private FuelIndustryDialog m_FUID = null;
    private GlassIndustryDialog m_GID = null;
    private LightIndustryDialog m_LID = null;
    private MedicalDialog m_MEDD = null;
    private MilitaryIndustryDialog m_MLID = null;
    private NonFerrousMetallDialog m_NFD = null;
    private TimberIndustryDialog m_TID = null;
    /**
     * All three military objects are created lazily on the first tick, and AttackUs and
     * WarBetweenCountry share the one GeneralStaffArmy instance.
     */
    private GeneralStaffArmy m_GeneralStaffArmy;
    private AttackUs m_AttackUs;
    private WarBetweenCountry m_WarBetweenCountry;
    /**
     * Null until the second tab is first opened; each later visit to that tab replaces it with a
     * fresh instance.
     */
    private SecurityServiceSecond m_SSS;
    //алерт диалог для минустного расхода
    private AlertDialog myAlertDialog = null;
    //сохранение рейтинга из БД
    private float m_Rating_razvedka = 0, m_Rating_kontrrazvedka = 0, m_Rating_terror = 0, m_Rating_kryptografia = 0, m_Rating_podgkadrov = 0, m_Rating_voenrazvedka = 0, m_Rating_promshpion = 0, m_Rating_itrazv = 0;
    /**
     * Set when securerating has no row, so the next initBD inserts a row instead of updating one.
     */
    private boolean m_FirstLaunch = false;
    /**
     * Its m_Procent is computed lazily on the first tick where it is still 0, and GetProbability
     * is then rolled once per tick.
     */
    private Disaster m_Disaster;
    //епидемия
    private Epidemic m_Epidemic;

    //фиксации миилионов после запятой и тысяч с запятой
    private final DecimalFormat DF_For_Popularity = new DecimalFormat("#,##0.0");

    //расходы на изменение характеристик
    private int m_PRICE_CHANGES = 0;


    /**
     * Sets up the full-screen layout, the two tabs, the header click targets, the rating bars and
     * the agent fields. It loads the saved ratings and wires every listener, while the money,
     * population and date themselves are loaded later in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title must be turned off before setContentView, otherwise requestWindowFeature
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//Скрыть заголовок окна
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display awake while the simulation ticks on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.security_service);
        m_Context = this;
        // Shared database helper; the tables used here are securerating and generalinfo.
        m_DBHelper = DBHelper.getInstance(m_Context);
        StartData m_class_data = new StartData(m_Context);
        m_TradeGenerate = new TradeGenerate(m_Context, m_class_data);
        // Start population from StartData; onResume overwrites it with the saved value, but the
        // two thresholds below stay based on this start figure.
        m_POPULATION = new BigDecimal(m_class_data.GetPopulation());
        // divide with a rounding mode keeps the population's own scale, so an integer population
        // gives whole-number thresholds rounded half-up: 10,000,000 gives 1,250,000 here and
        // 3,333,333 on the next line.
        PopulationForLose = m_POPULATION.divide(new BigDecimal("8"), 4).toString();
        PopulationForMinimum = m_POPULATION.divide(new BigDecimal("3"), 4).toString();
        nameCountry = getResources().getStringArray(R.array.country);
        m_Disaster = new Disaster(m_Context);

        // Tells the background music service to start playing.
        startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_START"));

        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup must run before tabs are added when the TabHost is not hosted by a TabActivity.
        tabHost.setup();
        m_parametrs = new Parametrs(m_Context);

        // The first tab shows linearLayout with the ratings and agents, and the second shows the
        // linearLayout2 scroll view, which SecurityServiceSecond fills in.
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("tag1");
        tabSpec.setIndicator(getResources().getString(R.string.tabwidget1));
        tabSpec.setContent(R.id.linearLayout);
        tabHost.addTab(tabSpec);

        tabSpec = tabHost.newTabSpec("tag2");
        tabSpec.setIndicator(getResources().getString(R.string.tabwidget12));
        tabSpec.setContent(R.id.linearLayout2);
        tabHost.addTab(tabSpec);


        tabHost.setCurrentTabByTag("tag1");
        // Sets each tab strip to 40 dp in pixels, so a screen density of 2.0 gives 80 px, and
        // colours the selected title white and the other teal, matching the first tab that was
        // selected just before.
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (40 * (getResources().getDisplayMetrics().density));
            TextView t = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            if (i == 0) {
                t.setTextColor(Color.parseColor("#ffffff"));
            } else {
                t.setTextColor(Color.parseColor("#00899a"));
            }
        }

        // The scroll view and the activity alias are captured for the tab listener, because inside that
        // anonymous class this refers to the listener and not to the activity.
        final ScrollView MainLayout = (ScrollView) findViewById(R.id.linearLayout2);
        final SecurityService activity = this;
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Entering tag2 swaps the title colours and builds a fresh SecurityServiceSecond
                // on every visit; leaving it saves that instance's data, so nothing entered on the
                // second tab is lost when switching back.
                if ("tag2".equals(tabId)) {
                    TextView t;
                    t = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    t.setTextColor(Color.parseColor("#ffffff"));
                    t = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    t.setTextColor(Color.parseColor("#00899a"));

                    m_SSS = new SecurityServiceSecond(m_Context, MainLayout, activity);
                    m_SSS.UpdateTextView();
                } else {
                    TextView t;
                    t = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    t.setTextColor(Color.parseColor("#ffffff"));
                    t = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    t.setTextColor(Color.parseColor("#00899a"));
                    // m_SSS stays null until the second tab has been opened once, so the first
                    // change back to tag1 has nothing to save.
                    if (m_SSS != null) {
                        m_SSS.SaveDataToBD();
                    }
                }
            }
        });

        // From the tick code on, m_TV_Money shows the treasury with its daily change,
        // m_TV_Corruption the population in millions and m_TV_Popularity the popularity percent.
        m_TV_Money = (TextView) findViewById(R.id.textView);
        m_TV_Corruption = (TextView) findViewById(R.id.textView3);
        m_TV_Popularity = (TextView) findViewById(R.id.textView2);
        m_TV_Money.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opening the shop counts as in-app navigation, so the music is neither paused nor
                // stopped when this screen goes away.
                m_ButtonBackTouch = true;
                Intent intent = new Intent(m_Context, Shop.class);
                startActivity(intent);
            }
        });
        // Tapping the popularity or population labels only shows a help message and does not
        // change the game state.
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
        m_DATE_TV = (TextView) findViewById(R.id.textView4);
        m_NEWS_TV = (TextView) findViewById(R.id.textView222);
        m_numberAgent_ET = (TextView) findViewById(R.id.textView296);
        m_salaryAgent_ET = (TextView) findViewById(R.id.textView297);

        m_pause_IV = (ImageView) findViewById(R.id.pause);
        m_play_IV = (ImageView) findViewById(R.id.play);
        m_doubleplay_IV = (ImageView) findViewById(R.id.doubleplay);
        // Initial icons mark normal play as active, matching the default flags; initStartData
        // later sets the icons from the saved speed.
        m_pause_IV.setImageResource(R.drawable.ic_pause);
        m_play_IV.setImageResource(R.drawable.ic_play_active);
        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);

        m_Cost = (TextView) findViewById(R.id.textView6);
        m_Smile = (ImageView) findViewById(R.id.imageView54);
        m_Okay = (Button) findViewById(R.id.button2);
        m_Cancel = (Button) findViewById(R.id.button);

        m_razvedka = (RatingBar) findViewById(R.id.ratingBar);
        m_kontrrazvedka = (RatingBar) findViewById(R.id.ratingBar1);
        m_terror = (RatingBar) findViewById(R.id.ratingBar2);
        m_kryptografia = (RatingBar) findViewById(R.id.ratingBar3);
        m_podgkadrov = (RatingBar) findViewById(R.id.ratingBar4);
        m_voenrazvedka = (RatingBar) findViewById(R.id.ratingBar5);
        m_promshpion = (RatingBar) findViewById(R.id.ratingBar6);
        m_itrazv = (RatingBar) findViewById(R.id.ratingBar7);

        SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        // Only the first row of securerating is read; the writes in this class always target id 1.
        Cursor c = db.query("securerating", null, null, null, null, null, null);
        // An existing row fills the bars, the m_Rating_ fields and the agent fields. An empty
        // table means first launch, and initBD then inserts a row holding the zero defaults.
        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
            m_Rating_razvedka = c.getFloat(c.getColumnIndex("razvedka"));
            m_razvedka.setRating(m_Rating_razvedka);
            m_Rating_kontrrazvedka = c.getFloat(c.getColumnIndex("kontrrazvedka"));
            m_kontrrazvedka.setRating(m_Rating_kontrrazvedka);
            m_Rating_terror = c.getFloat(c.getColumnIndex("terror"));
            m_terror.setRating(m_Rating_terror);
            m_Rating_kryptografia = c.getFloat(c.getColumnIndex("kryptografia"));
            m_kryptografia.setRating(m_Rating_kryptografia);
            m_Rating_podgkadrov = c.getFloat(c.getColumnIndex("podgkadrov"));
            m_podgkadrov.setRating(m_Rating_podgkadrov);
            m_Rating_voenrazvedka = c.getFloat(c.getColumnIndex("voenrazvedka"));
            m_voenrazvedka.setRating(m_Rating_voenrazvedka);
            m_Rating_promshpion = c.getFloat(c.getColumnIndex("promshpion"));
            m_promshpion.setRating(m_Rating_promshpion);
            m_Rating_itrazv = c.getFloat(c.getColumnIndex("itrazv"));
            m_itrazv.setRating(m_Rating_itrazv);

            m_numberAgent = c.getInt(c.getColumnIndex("numberagent"));
            m_salaryAgent = c.getInt(c.getColumnIndex("salaryagent"));
        } else {
            m_FirstLaunch = true;
            initBD();
        }
        // The cursor is closed on both paths, including the first-launch one.
        if (c != null) {
            c.close();
        }
        // The agent texts are set before any TextWatcher is attached, so loading them does not
        // count as an edit and changes neither income nor popularity.
        m_numberAgent_ET.setText(String.valueOf(m_numberAgent));
        m_salaryAgent_ET.setText(String.valueOf(m_salaryAgent));

        // Nothing is pending yet, so the confirm and cancel controls start hidden.
        HideMenuLower(true);


        // Listeners are attached only after the saved ratings were applied, so loading does not
        // register as a change. A later setRating call, as in CancelChange, does fire them.
        m_razvedka.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Stars removed make income rise: going from 2 to 3 stars adds (2 - 3) * 550 =
                // -550. The compound assignment narrows the float sum to int, truncating any
                // fraction.
                m_PRICE_CHANGES += (m_Rating_razvedka - rating) * m_Cost_razvedka;
                // The popularity effect has the opposite sign to the price effect: the same
                // one-star rise adds 0.225 to the pending popularity change.
                m_POPULARITY_CHANGES += (rating - m_Rating_razvedka) * m_POPULARITY_FOR_RATING;
                // Green when the pending change keeps or raises daily income, red when it costs
                // income.
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                // The smiley is looked up by name among mipmap resources using the number from
                // RatingSmile for the pending amount; getIdentifier returns 0 when no resource of
                // that name exists.
                String SmileRating = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(SmileRating, "mipmap", m_Context.getPackageName()));
                // For example, -550 is shown as -550 followed by a slash and the per-day label.
                String Cost = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(Cost);
                // Stores the new value so the next change on this bar is measured from here and
                // not from the saved rating.
                m_Rating_razvedka = m_razvedka.getRating();
                // There is now a change to confirm or cancel, so the bottom controls are shown.
                HideMenuLower(false);
            }
        });

        // Same bookkeeping as the first bar, with m_Cost_kontrrazvedka: dropping from 3 stars to 1
        // adds 980 to the pending income change and takes 0.45 off the pending popularity.
        m_kontrrazvedka.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_kontrrazvedka - rating) * m_Cost_kontrrazvedka;
                m_POPULARITY_CHANGES += (rating - m_Rating_kontrrazvedka) * m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String SmileRating = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(SmileRating, "mipmap", m_Context.getPackageName()));
                String Cost = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(Cost);
                m_Rating_kontrrazvedka = m_kontrrazvedka.getRating();
                HideMenuLower(false);
            }
        });

        // Same bookkeeping with m_Cost_terror: raising from 0 stars to 2.5 subtracts 1000 from the
        // pending income change and adds 0.5625 to the pending popularity.
        m_terror.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_terror - rating) * m_Cost_terror;
                m_POPULARITY_CHANGES += (rating - m_Rating_terror) * m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String SmileRating = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(SmileRating, "mipmap", m_Context.getPackageName()));
                String Cost = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(Cost);
                m_Rating_terror = m_terror.getRating();
                HideMenuLower(false);
            }
        });

        // Same bookkeeping with m_Cost_kryptografia: a half-star rise costs 190, which is a whole
        // number, so the int truncation changes nothing here.
        m_kryptografia.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_kryptografia - rating) * m_Cost_kryptografia;
                m_POPULARITY_CHANGES += (rating - m_Rating_kryptografia) * m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String SmileRating = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(SmileRating, "mipmap", m_Context.getPackageName()));
                String Cost = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(Cost);
                m_Rating_kryptografia = m_kryptografia.getRating();
                HideMenuLower(false);
            }
        });
        // Same bookkeeping with m_Cost_podgkadrov: one star down adds 515 to pending income and
        // -0.225 to pending popularity, which the multiplier in onClickBottom turns into -4.5 on
        // confirmation.
        m_podgkadrov.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_podgkadrov - rating) * m_Cost_podgkadrov;
                m_POPULARITY_CHANGES += (rating - m_Rating_podgkadrov) * m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String SmileRating = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(SmileRating, "mipmap", m_Context.getPackageName()));
                String Cost = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(Cost);
                m_Rating_podgkadrov = m_podgkadrov.getRating();
                HideMenuLower(false);
            }
        });
        // Same bookkeeping with m_Cost_voenrazvedka: a 1.5-star rise subtracts 900 from the
        // pending income change.
        m_voenrazvedka.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_voenrazvedka - rating) * m_Cost_voenrazvedka;
                m_POPULARITY_CHANGES += (rating - m_Rating_voenrazvedka) * m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String SmileRating = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(SmileRating, "mipmap", m_Context.getPackageName()));
                String Cost = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(Cost);
                m_Rating_voenrazvedka = m_voenrazvedka.getRating();
                HideMenuLower(false);
            }
        });

        // Same bookkeeping with m_Cost_promshpion: a half-star rise from zero gives -267.5, which
        // the int compound assignment truncates to -267.
        m_promshpion.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_promshpion - rating) * m_Cost_promshpion;
                m_POPULARITY_CHANGES += (rating - m_Rating_promshpion) * m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String SmileRating = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(SmileRating, "mipmap", m_Context.getPackageName()));
                String Cost = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(Cost);
                m_Rating_promshpion = m_promshpion.getRating();
                HideMenuLower(false);
            }
        });
        // Same bookkeeping with m_Cost_itrazv, the largest per-star price here: one star up costs
        // 675 of daily income.
        m_itrazv.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_itrazv - rating) * m_Cost_itrazv;
                m_POPULARITY_CHANGES += (rating - m_Rating_itrazv) * m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String SmileRating = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(SmileRating, "mipmap", m_Context.getPackageName()));
                String Cost = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(Cost);
                m_Rating_itrazv = m_itrazv.getRating();
                HideMenuLower(false);
            }
        });


        // Attaches the four plus/minus touch handlers; they only edit the text, and the watchers
        // below do the pricing.
        ClickPlusMinus();

        //обрабатываем агентов
        m_numberAgent_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Prices a change in agent count against the last accepted count. A rise costs income
            // and a fall returns it, and popularity moves the other way. The edit is refused and
            // the text reverted when it would push daily income below zero.
            @Override
            public void afterTextChanged(Editable s) {
                if (!m_numberAgent_ET.getText().toString().trim().equals("")) {
                    // A negative Difference means more agents. The income change uses long
                    // arithmetic with whole-number pay units: adding 100 agents at pay 800 gives
                    // -100 * (800 / 80) / 600 = -1000 / 600 = -1, truncated toward zero.
                    long TempNumberAgent = Long.parseLong(m_numberAgent_ET.getText().toString().trim());
                    long Difference = m_numberAgent - TempNumberAgent;
                    float PopularityChanges = Difference / 3000f;
                    long Changes = Difference * (m_salaryAgent / 80) / 600;
                    // Accepts the change only while daily income stays at or above zero after it.
                    if ((m_PLUSPLUS + Changes) >= 0) {
                        // Popularity moves only when income actually changes. At a pay below 80,
                        // m_salaryAgent / 80 is 0, so the income change is 0 and the count changes
                        // without any effect.
                        if ((m_PLUSPLUS + Changes) != m_PLUSPLUS) {
                            // A positive change means agents were removed, so the popularity loss
                            // is multiplied by 6.5: cutting 300 agents gives 300 / 3000 = 0.1,
                            // times 6.5 is 0.65, times 0.35 is a loss of 0.2275.
                            if (Changes > 0) {
                                PopularityChanges = PopularityChanges * 6.5f;
                            }
                            m_POPULARITY = m_POPULARITY - PopularityChanges * 0.35f;
                        }
                        m_PLUSPLUS += Changes;
                        // Only after income has been adjusted is the new count stored and saved,
                        // so the next edit is priced from this value.
                        m_numberAgent = Integer.parseInt(m_numberAgent_ET.getText().toString().trim());
                        UpdateBDStat();
                    } else {
                        // Shows at most one shortfall alert at a time; its message includes the
                        // daily income the refused edit would have produced.
                        if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(m_Context.getResources().getString(R.string.moneyranout) + "\n" +
                                    getResources().getString(R.string.descmoney) + dfPopulation.format(m_PLUSPLUS + Changes) + " " + getResources().getString(R.string.in) + " " +
                                    getResources().getString(R.string.day3));
                            myAlertDialog = builder.create();
                            myAlertDialog.show();
                        }
                        // Writes the previous count back with the watcher detached, so the
                        // programmatic setText does not re-enter this method and price the
                        // reversal as another edit.
                        if (s.length() != 0) {
                            m_numberAgent_ET.removeTextChangedListener(this);
                            m_numberAgent_ET.setText(String.valueOf(m_numberAgent));
                            m_numberAgent_ET.addTextChangedListener(this);
                        }
                    }
                } else {
                    // Empty text counts as zero agents: the integer agent-cost term is added back,
                    // so 1000 agents at pay 800 give 1000 * 10 / 600 = 16, and popularity drops by
                    // count * 0.35 / 3000.
                    m_PLUSPLUS += (m_numberAgent * (m_salaryAgent / 80) / 600);
                    m_POPULARITY = m_POPULARITY - (m_numberAgent * 0.35f / 3000);
                    m_numberAgent = 0;
                    UpdateBDStat();
                }
            }
        });

        //обрабатываем зарплату агентов
        m_salaryAgent_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Prices a change in agent pay against the last accepted pay, for the current agent
            // count, and refuses changes that would push daily income below zero, like the count
            // watcher does.
            @Override
            public void afterTextChanged(Editable s) {
                if (!m_salaryAgent_ET.getText().toString().trim().equals("")) {
                    int TempSalaryAgent = Integer.parseInt(m_salaryAgent_ET.getText().toString().trim());
                    // Float arithmetic this time: raising pay by 100 for 1000 agents gives 1000 *
                    // (-100 / 80) / 600 = -2.083 of daily income, and a 100 rise in pay adds 0.25
                    // to popularity.
                    float Difference = m_salaryAgent - TempSalaryAgent;
                    float PopularityChanges = Difference / 3000;
                    float Changes = (m_numberAgent * (Difference / 80)) / 600;
                    if ((m_PLUSPLUS + Changes) >= 0) {
                        if ((m_PLUSPLUS + Changes) != m_PLUSPLUS) {
                            // A pay cut returns income and costs popularity five times over:
                            // cutting 100 for 1000 agents returns 2.083 and costs 100 / 3000 * 5 *
                            // 7.5 = 1.25 popularity.
                            if (Changes > 0) {
                                PopularityChanges = PopularityChanges * 5;
                            }
                            m_POPULARITY = m_POPULARITY - PopularityChanges * 7.5f;
                        }
                        m_PLUSPLUS += Changes;
                        // The new pay is stored only after it has been priced, keeping
                        // m_salaryAgent the base for the next edit.
                        m_salaryAgent = Integer.parseInt(m_salaryAgent_ET.getText().toString().trim());
                        UpdateBDStat();
                    } else {
                        if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(m_Context.getResources().getString(R.string.moneyranout) + "\n" +
                                    getResources().getString(R.string.descmoney) + dfPopulation.format(m_PLUSPLUS + Changes) + " " + getResources().getString(R.string.in) + " " +
                                    getResources().getString(R.string.day3));
                            myAlertDialog = builder.create();
                            myAlertDialog.show();
                        }
                        // The refused value is replaced by the previous pay with the watcher
                        // detached, for the same reentry reason as the count watcher.
                        if (s.length() != 0) {
                            m_salaryAgent_ET.removeTextChangedListener(this);
                            m_salaryAgent_ET.setText(String.valueOf(m_salaryAgent));
                            m_salaryAgent_ET.addTextChangedListener(this);
                        }
                    }
                } else {
                    // Empty text counts as zero pay: the integer agent-cost term is added back and
                    // popularity drops by pay * 7.5 / 3000, which is 2.0 for a pay of 800.
                    m_PLUSPLUS += (m_numberAgent * (m_salaryAgent / 80) / 600);
                    m_POPULARITY = m_POPULARITY - (m_salaryAgent * 7.5f / 3000);
                    m_salaryAgent = 0;
                    UpdateBDStat();
                }
            }
        });

    }

    //обновить БД при изменении агентов
    private void UpdateBDStat() {
        // Writes only the agent count and pay into row id 1 of securerating, so that row must
        // already exist, which initBD guarantees on first launch. Changes are committed only if
        // setTransactionSuccessful is reached.
        SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("numberagent", m_numberAgent);
            cv.put("salaryagent", m_salaryAgent);
            db.update("securerating", cv, "id = 1", null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }


    /**
     * super finishes this activity, and MainActivity is then opened explicitly; the flag keeps the
     * music running through the switch.
     */
    public void onBackPressed() {
        super.onBackPressed();
        m_ButtonBackTouch = true;
        Intent intent = new Intent(m_Context, MainActivity.class);
        startActivity(intent);

    }

    public void onDestroy() {
        // Drops tick runnables that were posted but have not run yet, so they cannot touch views
        // after destruction.
        uiHandler.removeCallbacksAndMessages(null);
        // The music service is stopped only when the app is really leaving, not when moving to
        // another of its screens.
        if (!m_ButtonBackTouch) {
            Intent intent = new Intent(this, BackgroundAudioService.class);
            stopService(intent);
        }
        super.onDestroy();
    }

    /**
     * Stops the simulation and persists all state. The timer is cancelled before saving, although
     * a tick that is already posted to uiHandler may still run afterwards.
     */
    protected void onPause() {
        super.onPause();
        if (!m_ButtonBackTouch) {
            startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_PAUSE"));
        }
        // cancel prevents further ticks, and the null reference marks the timer as stopped for
        // TopMenu and the lose paths.
        if (myTimer != null) {
            myTimer.cancel();
        }
        myTimer = null;
        // RecordMainData writes m_POPULATION as a string, so it runs only when the population
        // exists.
        if (m_POPULATION != null) {
            RecordMainData();
        }

        // Each economy object exists only after at least one tick has run, so the null checks skip
        // those never created.
        if (m_EPD != null) {
            m_EPD.SaveDataToBD();
        }
        if (m_ED != null) {
            m_ED.SaveDataToBD();
        }
        if (m_FMD != null) {
            m_FMD.SaveDataToBD();
        }
        if (m_FID != null) {
            m_FID.SaveDataToBD();
        }
        if (m_FUID != null) {
            m_FUID.SaveDataToBD();
        }
        if (m_GID != null) {
            m_GID.SaveDataToBD();
        }
        if (m_LID != null) {
            m_LID.SaveDataToBD();
        }
        if (m_MEDD != null) {
            m_MEDD.SaveDataToBD();
        }
        if (m_MLID != null) {
            m_MLID.SaveDataToBD();
        }
        if (m_NFD != null) {
            m_NFD.SaveDataToBD();
        }
        if (m_TID != null) {
            m_TID.SaveDataToBD();
        }
        if (m_CID != null) {
            m_CID.SaveDataToBD();
        }
        // The second tab's instance is saved too, if that tab was ever opened.
        if (m_SSS != null) {
            m_SSS.SaveDataToBD();
        }
    }

    /**
     * Restarts the music, reloads the saved economy and resumes ticking at the saved speed. This
     * ordering means the state on disk, not the state in memory, is what the game continues from.
     */
    protected void onResume() {
        super.onResume();
        if (!m_ButtonBackTouch) {
            startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME"));
        }
        m_ButtonBackTouch = false;
        // A fresh Timer is needed because onPause cancelled the previous one.
        myTimer = new Timer();
        initStartData();
        // A saved paused state leaves the timer idle until TopMenu starts it.
        if (m_play || m_doubleplay) {
            RecoverTimer();
        }
    }

    /**
     * Schedules the daily tick at a fixed delay with no initial delay, so one day passes at once
     * and then every 3 s at normal speed or every 1 s at double speed. The task rolls every event
     * on the UI thread and captures results into finals, then posts one runnable that updates
     * views, applies costs, shows dialogs and checks whether the game is lost.
     */
    private void RecoverTimer() {
//отсчет
        long m_Second;
        if (m_doubleplay) {
            m_Second = 1000;
        } else {
            m_Second = 3000;
        }
        // Alias for the activity, because this inside the tick's Runnable refers to the Runnable.
        final SecurityService activity = this;
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                // Converting through Double.toString keeps the decimal text of the income, so 5000
                // is added as 5000.0 and not as an inexact binary expansion.
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                // Float.toString gives the increment as decimal text, so 50f adds 50.0 and gives
                // the population one decimal place.
                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
                // Calendar rolls months and years over: day 31 of month index 0 moves to day 1 of
                // month index 1, shown as 01.02.
                m_calendar.add(Calendar.DATE, 1);

                // The plus sign is added only for non-negative income; negative income is shown
                // without it.
                String TempMoney = " (+";
                if (m_PLUSPLUS < 0) {
                    TempMoney = " (";
                }
                final String Money = MyApplication.foundStringNumber(m_MONEY) + TempMoney + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                // Population in millions, rounded half-up to two places and then formatted to one:
                // 12,340,000 becomes 12.34 and is shown as 12.3.
                final BigDecimal var_for_popul = m_POPULATION.divide(new BigDecimal("1000000"), 2, BigDecimal.ROUND_HALF_UP);
                final String POPULATION = DF_For_Popularity.format(var_for_popul) + " " + getResources().getString(R.string.amount40);
                // Created once with the population at the first tick; its per-tick value is then
                // subtracted from popularity on every day.
                if (m_PopularityDrop == null) {
                    m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }
                m_POPULARITY = m_POPULARITY - m_PopularityDrop.GetCurrentKoffForRating();
                // Clamps popularity to 0 to 100 before it is shown or checked.
                if (m_POPULARITY > 100) {
                    m_POPULARITY = 100;
                } else if (m_POPULARITY < 0) {
                    m_POPULARITY = 0;
                }
                final String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
                // Calendar months are zero-based, so one is added for display, and day and month
                // are zero-padded to two digits.
                int month = m_calendar.get(Calendar.MONTH) + 1;
                String day = m_calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH)) : String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                String month_ = month < 10 ? "0" + String.valueOf(month) : String.valueOf(month);

                final String Date = day + "." + month_ + "." + m_calendar.get(Calendar.YEAR);
                // Copied back to the fields so RecordMainData, the economy objects and the war
                // objects see the new date.
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DATE);

                // One unit per 50,000 people, truncated: a population of 10,000,000 gives 200,
                // passed to MainNews with the city and the date.
                int CarSoldiers = (int) Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"), 4).toString());
                String news_text = "";
                // When the counter reaches 2 a news item is produced and the counter reset to 0;
                // otherwise news stays empty and the shown headline is left unchanged.
                if (m_CountForNews == 2) {
                    news_text = new MainNews(m_Context, m_city, CarSoldiers, m_DAY, month).getNews();
                    m_CountForNews = 0;
                } else {
                    m_CountForNews++;
                }
                final String news = news_text;
                // Created once with the first-tick population, and the daily increment is set from
                // it only at that moment; later ticks keep reusing that value.
                if (m_PopulationRegulation == null) {
                    m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }

                if (m_DialogHelpMinRes == null) {
                    m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);
                }
                // A latch makes the low-popularity warning fire once per dip: dropping to 29 sets
                // m_popularity and requests the dialog, later ticks below 30 only clear the
                // request, and the latch opens again only once popularity rises above 30.
                if (m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1) {
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                } else {
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                }
                if (m_POPULARITY > 30) {
                    m_DialogHelpMinRes.SetPopularity(0);
                }

                // The same latch for population, using the one-third threshold: the warning fires
                // once when the population falls below it, and is allowed again only after it
                // climbs back above.
                if ((m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum))) < 0 &&
                        m_DialogHelpMinRes.m_population != 1) {
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                } else {
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);
                }
                if ((m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum))) > 0) {
                    m_DialogHelpMinRes.SetPopulation(0);
                }


                // Created once with the first-tick population; each tick rolls GetProbability, and
                // a hit picks an advice through SearchId here, while the dialog itself is shown on
                // the UI thread.
                if(m_Adviser == null){
                    m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
                }


                final boolean statusAdviser = m_Adviser. GetProbability();
                if(statusAdviser){
                    m_Adviser.SearchId();
                }


                //проверка экономики
                if(m_CID == null){
                    // Each economy object is created on its first use with only the context, the
                    // date and this activity. Its UpdateDataBuilding result is kept as a final so
                    // the UI runnable can decide whether to show DialogInform.
                    m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, activity,
                            null, null, null, null, null);
                }
                final boolean CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if(m_EPD == null){
                    m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, activity,
                            null, null, null, null, null);
                }
                final boolean CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if(m_ED == null){
                    m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, activity,
                            null, null, null, null, null);
                }
                final boolean CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if(m_FMD == null){
                    m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, activity,
                            null, null, null, null, null);
                }
                final boolean CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if(m_FID == null){
                    m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, activity,
                            null, null, null, null, null);
                }
                final boolean CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if(m_FUID == null){
                    m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, activity,
                            null, null, null, null, null);
                }
                final boolean CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if(m_GID == null){
                    m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, activity,
                            null, null, null, null, null);
                }
                final boolean CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if(m_LID == null){
                    m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, activity,
                            null, null, null, null, null);
                }
                final boolean CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if(m_MEDD == null){
                    m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, activity,
                            null, null, null, null, null);
                }
                final boolean CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if(m_MLID == null){
                    m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, activity,
                            null, null, null, null, null);
                }
                final boolean CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if(m_NFD == null){
                    m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, activity,
                            null, null, null, null, null);
                }
                final boolean CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if(m_TID == null){
                    m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, null, null, activity,
                            null, null, null, null, null);
                }
                final boolean CheckEconomy_TID = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                // The trade offer runs as a chain: after InitAllData and a successful roll, a
                // country must be found (ID_Country not -1) and CheckData must pass before
                // ReturnIdTovara and UpdatePrice run, and only then is the dialog shown on the UI
                // thread.
                m_TradeGenerate.InitAllData(m_POPULATION, m_NFD, m_YEAR, m_MONTH, m_DAY);
                boolean status_Trade_Generate = false;
                if (m_TradeGenerate.GetProbability()) {
                    m_TradeGenerate.GetCountry();
                    if (m_TradeGenerate.ID_Country != -1 && m_TradeGenerate.CheckData()) {
                        m_TradeGenerate.ReturnIdTovara();
                        m_TradeGenerate.UpdatePrice();
                        status_Trade_Generate = true;
                    }
                }

//обработка диалог манифеста
                final boolean manifestBoolean;
                // GetProbability runs before GetEvent, and GetString only runs when the event
                // fired; the dialog and its money and popularity cost come later on the UI thread.
                m_Manifestation.GetProbability();
                manifestBoolean = m_Manifestation.GetEvent();
                if (manifestBoolean) {
                    m_Manifestation.GetString();
                }

//обработка забастовки
                m_Zabastovka.GetProbability();
                // Same sequence as Manifestation; a hit shows the dialog and subtracts popularity
                // on the UI thread.
                final boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();
                if (m_ZabastovBoolean) {
                    m_Zabastovka.GetString();
                }

//обработка эпидемии
                if (m_Epidemic == null) {
                    // Created once with the city and daily income current at the first tick;
                    // GetProcent is called on every tick after that.
                    m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
                }
                m_Epidemic.GetProcent();
                // The disaster percentage is computed once from the population and reused while it
                // stays non-zero.
                if(m_Disaster.m_Procent == 0){
                    m_Disaster.GetProcent(m_POPULATION);
                }
                final boolean statusDisaster = m_Disaster.GetProbability();

                //обработка стихийных бедствий

                double disaster_cost = 0;
                // Defaults used when no disaster happens; the empty city array is never indexed
                // because the dialog only shows when statusDisaster is true.
                int disaster_people = 0;
                String disaster_title = null;
                float disaster_popularity = 0;
                String[] city = new String[0];
                int disaster_city = 0;
                // Cost, casualties, title and popularity effect are all read in the tick and
                // later shown together in one dialog.
                if (statusDisaster) {
                    disaster_cost = m_Disaster.GetCost(m_PLUSPLUS);
                    disaster_people = m_Disaster.AmountPeople();
                    disaster_title = m_Disaster.getTitle();
                    disaster_popularity = m_Disaster.getPopularity();

                    //выбор случайного города
                    Random disaster_rand = new Random();
                    // Falls back to the country's entry in countrycity, chosen by StartData.GetId,
                    // when no city was saved.
                    if(m_city == null) {
                        StartData m_class_data = new StartData(m_Context);
                        String[] city_list_for_disaster = m_Context.getResources().getStringArray(R.array.countrycity);
                        m_city = city_list_for_disaster[m_class_data.GetId()];
                    }
                    // Picks one city from the comma-separated list with equal chance: a list of
                    // three names gives an index from 0 to 2.
                    city = m_city.split(",");
                    disaster_city = disaster_rand.nextInt(city.length);



                }


                //      обработка генштаба
                if (m_GeneralStaffArmy == null) {
                    // GeneralStaffArmy receives a one-based month, unlike the zero-based m_MONTH.
                    int m_Date = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, m_Date, m_YEAR);
                }
                if (m_AttackUs == null){
                        m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
                }

                // The attack object's date is updated on every tick before it is used.
                m_AttackUs.m_YEAR = m_YEAR;
                m_AttackUs.m_MONTH = m_MONTH;
                m_AttackUs.m_DAY = m_DAY;

                int attack_country = 0;
                boolean statusDefense = false, war = false, win = false;
                // An attack needs a successful roll and a country that passes CheckCountryIs. If
                // CheckCountryDogovor holds, the attack ends as a defense and AttackCountry is not
                // called; otherwise AttackCountry decides win or lose.
                if(m_AttackUs.GetRandom()){
                    attack_country = m_AttackUs.GetCountry();
                    if(m_AttackUs.CheckCountryIs(attack_country)){
                        statusDefense = m_AttackUs.CheckCountryDogovor(attack_country);
                        war = true;
                        if(!statusDefense) {
                            win = m_AttackUs.AttackCountry(attack_country);
                        }
                    }
                }


                if (m_GeneralStaffArmy == null) {
                    int m_Date = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, m_Date, m_YEAR);
                }
                // Shares the same GeneralStaffArmy instance as AttackUs.
                if (m_WarBetweenCountry == null) {
                    m_WarBetweenCountry = new WarBetweenCountry(m_Context, m_GeneralStaffArmy);
                }

                m_WarBetweenCountry.m_YEAR = m_YEAR;
                m_WarBetweenCountry.m_MONTH = m_MONTH;
                m_WarBetweenCountry.m_DAY = m_DAY;

                // A war between other countries is simulated only when the roll succeeds and
                // CheckCountry passes, and only then is its dialog queued.
                boolean status_All_War = false;
                if(m_WarBetweenCountry.GetRandom()){
                    m_WarBetweenCountry.FindCountryForAttack();
                    if(m_WarBetweenCountry.CheckCountry()){
                        m_WarBetweenCountry.FindIndexCountry();
                        m_WarBetweenCountry.GetDataForArmy();
                        m_WarBetweenCountry.SimulateAttack();
                        status_All_War = true;
                    }
                }


                // Local results are copied into finals because the anonymous Runnable below can
                // only capture effectively final locals.
                final boolean status_T = status_Trade_Generate;
                final boolean defense_war = statusDefense;
                final int country_index = attack_country;
                final boolean d_war = war;
                final boolean all_war = status_All_War;
                final boolean war_win = win;

                final boolean statuss;
                statuss = statusDisaster;

                final String title_disaster = disaster_title;
                final String[] city_disaster = city;
                final int index_city_disaster = disaster_city;
                final int people_disaster = disaster_people;
                final double cost_disaster = disaster_cost;
                final float popularity_disaster = disaster_popularity;

                // Everything that touches views, or shows dialogs, runs on the UI thread. The
                // order is refresh the labels, apply and show events, then check the two lose
                // conditions, so that costs applied in this same runnable already count toward
                // losing.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Keeps the second tab's figures in step with the tick while it is open.
                        if(m_SSS != null) {
                            m_SSS.UpdateTextView();
                        }
                        m_TV_Money.setText(Money);
                        m_TV_Corruption.setText(POPULATION);
                        m_TV_Popularity.setText(POPULARITY);
                        // Popularity under 30 is shown in red, and population under the one-third
                        // threshold in red as well.
                        if (m_POPULARITY < 30) {
                            m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                        } else {
                            m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                        }
                        if (((m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum))))< 0) {
                            m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
                        } else {
                            m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));
                        }
                        m_DATE_TV.setText(Date);
                        // The headline is replaced only on ticks that produced news, so it stays
                        // visible between them.
                        if (!news.equals("")) {
                            m_NEWS_TV.setText(news);
                        } 
                        
                        
                        //совет советника
                        if(statusAdviser){
                            // Shows the advice chosen earlier in this tick.
                            m_Adviser.GetDialogAdvice();
                        }

                        if(!m_Epidemic.statusEpidemic){
                            // On every tick where statusEpidemic is false, the dialog is shown and
                            // the epidemic's money, popularity and people are subtracted.
                            m_Epidemic.ShowDialog();

                            m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                            m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                        }


                        //отработка манифеста
                        if (manifestBoolean) {
                            m_Manifestation.ShowDialog();
                            // The Manifestation's money loss is applied through its decimal
                            // string, keeping the treasury exact.
                            m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
                            m_POPULARITY = m_POPULARITY - m_Manifestation.GetPopularity();
                        }

                        //диалог генерации трейда
                        if(status_T){
                            // Shows the trade offer prepared earlier in this tick.
                            m_TradeGenerate.ShowDialog();

                        }

                        //отработка забастовки
                        if (m_ZabastovBoolean) {
                                m_Zabastovka.ShowDialog();
                                m_POPULARITY = m_POPULARITY - m_Zabastovka.GetPopularity();
                        }
                        //отработка диалога всех войн
                        if(all_war){
                            // Only informs about a war between other countries; nothing here
                            // changes this country's state.
                            m_WarBetweenCountry.ShowDialog();
                        }

                        //диалоги минимальных значениий
                        if (m_DialogHelpMinRes.m_Is_Show_popularity == 1) {
                            // The request flag is cleared before showing, so a later runnable does
                            // not repeat the same warning.
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }
                        if (m_DialogHelpMinRes.m_Is_Show_population== 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }

                        //диалоги экономики
                        if(m_parametrs.m_StatusDialogEconomy == 1) {
                            // Economy notices appear only while the setting is on; each is shown
                            // only if its UpdateDataBuilding returned true on this tick.
                            if (CheckEconomy_CID) {
                                m_CID.DialogInform();
                            }
                            if (CheckEconomy_EPD) {
                                m_EPD.DialogInform();
                            }
                            if (CheckEconomy_ED) {
                                m_ED.DialogInform();
                            }
                            if (CheckEconomy_FMD) {
                                m_FMD.DialogInform();
                            }
                            if (CheckEconomy_FID) {
                                m_FID.DialogInform();
                            }
                            if (CheckEconomy_FUID) {
                                m_FUID.DialogInform();
                            }
                            if (CheckEconomy_GID) {
                                m_GID.DialogInform();
                            }
                            if (CheckEconomy_LID) {
                                m_LID.DialogInform();
                            }
                            if (CheckEconomy_MEDD) {
                                m_MEDD.DialogInform();
                            }
                            if (CheckEconomy_MLID) {
                                m_MLID.DialogInform();
                            }
                            if (CheckEconomy_NFD) {
                                m_NFD.DialogInform();
                            }
                            if (CheckEconomy_TID) {
                                m_TID.DialogInform();
                            }
                        }

                        if (d_war) {
                            if (defense_war) {
                                // Defense shows its own dialog with no cost. A win costs the
                                // people from GetPeopleDiedForWin, while a loss empties the
                                // treasury, costs 0.3 popularity and costs the people from
                                // GetPeopleDiedForLose.
                                m_AttackUs.DialogDefense(nameCountry[country_index]);
                            } else if(war_win){
                                m_AttackUs.DialogWin(nameCountry[country_index]);
                                m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                            } else{
                                m_AttackUs.DialogLose(nameCountry[country_index]);
                                // Subtracting the treasury from itself sets it to zero.
                                m_MONEY = m_MONEY.subtract(m_MONEY);
                                m_POPULARITY = m_POPULARITY - 0.3f;
                                m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                            }
                        }

                        if(statuss){
                            // The dialog cannot be closed by tapping outside or pressing back, so
                            // the player must pick one of its two buttons.
                            final Dialog blankPolice = new Dialog(m_Context);
                            blankPolice.setCanceledOnTouchOutside(false);
                            blankPolice.setCancelable(false);
                            blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE); //Убираем заголовок
                            LinearLayout view = (LinearLayout) View.inflate(m_Context, R.layout.dialogdisaster, null);
                            //Для определения размеров и положения диалогового окна
                            Rect displayRectangle = new Rect();
                            // Width is 60% of the visible window frame, so a 1080 px wide frame
                            // gives 648 px.
                            Window window = activity.getWindow();
                            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                            //Задаются новые размеры и положение
                            view.setMinimumWidth((int)(displayRectangle.width() * 0.6f));
                            ((TextView)view.findViewById(R.id.textView224)).setText(title_disaster);
                            ((TextView)view.findViewById(R.id.textView230)).setText(String.format(m_Context.getResources().getString(R.string.disaster1), city_disaster[index_city_disaster]));
                            ((TextView)view.findViewById(R.id.textView232)).setText(String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(people_disaster)));
                            ((TextView)view.findViewById(R.id.textView234)).setText(String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(cost_disaster)));

                            // Ignoring the disaster costs the popularity and the people, but no
                            // money.
                            View IgnoreDisaster = view.findViewById(R.id.button21);
                            IgnoreDisaster.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    m_POPULARITY = m_POPULARITY - popularity_disaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(people_disaster)));
                                    blankPolice.dismiss();
                                }
                            });
                            // The cancel path applies the same penalty as ignoring, in case the
                            // dialog is cancelled in some other way.
                            blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    m_POPULARITY = m_POPULARITY - popularity_disaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(people_disaster)));
                                    blankPolice.dismiss();
                                }
                            });
                            // Paying for the disaster takes the cost from the treasury, adds the
                            // popularity instead of removing it, and spares the people.
                            View EliminateDisaster = view.findViewById(R.id.button22);
                            EliminateDisaster.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(cost_disaster)));
                                    m_POPULARITY = m_POPULARITY + popularity_disaster;
                                    blankPolice.dismiss();
                                }
                            });
                            blankPolice.setContentView(view);


                            // The dialog is not shown on a finishing activity, and any exception
                            // from show is caught so the remaining checks in this runnable still
                            // run.
                            try {
                                if(!((Activity)m_Context).isFinishing()) {
                                    blankPolice.show();
                                }

                            } catch (Exception ex) { }
                        }

                        // Losing by population: below one eighth of the start population the game
                        // stops and the speed icons show pause, and the timer is cancelled so no
                        // further ticks run.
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
                            // The reset happens only when the dialog is cancelled, by back or by
                            // touching outside. The in-memory fields return to start values,
                            // DeleteData wipes the database and the app's launch activity reopens
                            // above a cleared stack.
                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    m_PLUSPLUS = 5000;
                                    m_pause = false;
                                    m_play = true;
                                    m_doubleplay = false;
                                    m_pause_IV.setImageResource(R.drawable.ic_pause);
                                    m_play_IV.setImageResource(R.drawable.ic_play_active);
                                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                                    m_POPULARITY = 50f;
                                    m_POPULATION = new BigDecimal("0");
                                    m_POPULATION_PLUS = 50f;
                                    m_YEAR = 2016;
                                    m_MONTH = 0;
                                    m_DAY = 1;
                                    if (myTimer != null) {
                                        myTimer.cancel();
                                    }
                                    myTimer = null;
                                    m_DBHelper.DeleteData();
                                    // Set before relaunching so that this activity's onPause and
                                    // onDestroy leave the music alone.
                                    m_ButtonBackTouch = true;
                                    Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage( getBaseContext().getPackageName() );
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }
                            });
                            try {
                                if(!((Activity)m_Context).isFinishing()) {
                                    builder.show();
                                }

                            } catch (Exception ex) { }

                        }

                        // Losing by popularity at 1% or less: the game stops as above, but the
                        // reset needs two dialogs, because the first dialog's cancel only opens
                        // the second and cancelling the second performs the wipe and relaunch.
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
                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                    builder.setMessage(getResources().getString(R.string.protest5) + getResources().getString(R.string.protest6));
                                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        public void onCancel(DialogInterface dialog) {
                                            m_PLUSPLUS = 5000;
                                            m_pause = false;
                                            m_play = true;
                                            m_doubleplay = false;
                                            m_pause_IV.setImageResource(R.drawable.ic_pause);
                                            m_play_IV.setImageResource(R.drawable.ic_play_active);
                                            m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                                            m_POPULARITY = 50f;
                                            m_POPULATION = new BigDecimal("0");
                                            m_POPULATION_PLUS = 50f;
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
                                        if(!((Activity)m_Context).isFinishing()) {
                                            builder.show();
                                        }

                                    } catch (Exception ex) { }

                                }
                            });
                            try {
                                if(!((Activity)m_Context).isFinishing()) {
                                    builder.show();
                                }
                            } catch (Exception ex) { }
                        }


                    }
                });
                    }
                });
            }
        }, 0, m_Second);
    }

    /**
     * Opens MainActivity while keeping the music running; unlike onBackPressed, this screen is not
     * finished here.
     */
    public void ClickBackActivity(View v) {
        m_ButtonBackTouch = true;
        Intent intent = new Intent(m_Context, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Dispatches the top-bar taps: three speed buttons, the shop icon and the settings icon.
     */
    public void TopMenu(View v) {

        switch (v.getId()) {
            case ((R.id.pause)):
                // Pausing a game that is already paused does nothing; otherwise the icons are
                // switched and the timer cancelled and dropped.
                if (m_pause != true) {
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
            case ((R.id.play)):
                // Starting normal speed needs a new Timer, because a cancelled one cannot be
                // reused; the old timer is cancelled first so two tickers never run together.
                if (m_play != true) {
                    m_pause_IV.setImageResource(R.drawable.ic_pause);
                    m_play_IV.setImageResource(R.drawable.ic_play_active);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                    m_pause = false;
                    m_play = true;
                    m_doubleplay = false;
                    if (myTimer != null) {
                        myTimer.cancel();
                    }
                    myTimer = null;
                    myTimer = new Timer();
                    RecoverTimer();
                }

                break;
            case ((R.id.doubleplay)):
                // Double speed rebuilds the timer the same way, and RecoverTimer then picks the 1
                // s interval from m_doubleplay.
                if (m_doubleplay != true) {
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
            // Opens the shop as in-app navigation, with the music kept playing.
            case ((R.id.imageView21)):
                m_ButtonBackTouch = true;
                Intent intent = new Intent(m_Context, Shop.class);
                startActivity(intent);
                break;
            case ((R.id.imageView)):
                // Settings dialog: its buttons open the restart confirmation, the parameters,
                // help, and three outside pages, and each closes the settings dialog first.
                final Dialog blankPolice = new Dialog(m_Context);
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE); //Убираем заголовок
                LinearLayout view = (LinearLayout) View.inflate(m_Context, R.layout.dialogsettings, null);

                final SecurityService activity = this;

                // Opens a confirmation dialog sized to 60% of the visible window width.
                Button butt = (Button) view.findViewById(R.id.button10);
                butt.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        final Dialog DialogRestart = new Dialog(m_Context);
                        DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE); //Убираем заголовок
                        LinearLayout view = (LinearLayout) View.inflate(m_Context, R.layout.dialogevent, null);
                        //Для определения размеров и положения диалогового окна
                        Rect displayRectangle = new Rect();
                        Window window = activity.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        //Задаются новые размеры и положение
                        view.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
                        ((TextView) view.findViewById(R.id.textView230)).setText(getResources().getString(R.string.restartmsg));


                        // button22 performs the full reset: fields go back to start values, the
                        // timer stops, DeleteData wipes the database and the launch activity
                        // reopens, with the flag set so the music keeps playing.
                        View buttCancel = view.findViewById(R.id.button22);
                        buttCancel.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {

                                m_MONEY = new BigDecimal("0");
                                m_PLUSPLUS = 5000;
                                m_pause = false;
                                m_play = true;
                                m_doubleplay = false;
                                m_pause_IV.setImageResource(R.drawable.ic_pause);
                                m_play_IV.setImageResource(R.drawable.ic_play_active);
                                m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                                m_POPULARITY = 50f;
                                m_POPULATION = new BigDecimal("0");
                                m_POPULATION_PLUS = 50f;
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
                        // button21 only closes the confirmation without any reset.
                        View buttOkay = view.findViewById(R.id.button21);
                        buttOkay.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                DialogRestart.dismiss();
                            }
                        });
                        DialogRestart.setContentView(view);
                        DialogRestart.show();

                    }
                });
                // Parameters dialog sized to 80% of the visible width; each control writes its
                // setting through Parametrs at once.
                Button butt2 = (Button) view.findViewById(R.id.button19);
                butt2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        final Dialog dialog = new Dialog(m_Context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //Убираем заголовок
                        LinearLayout view = (LinearLayout) View.inflate(m_Context, R.layout.dialogparametrs, null);
                        //Для определения размеров и положения диалогового окна
                        Rect displayRectangle = new Rect();
                        Window window = activity.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        //Задаются новые размеры и положение
                        view.setMinimumWidth((int) (displayRectangle.width() * 0.8f));

                        // The music icon reflects m_StatusMusic: turning music on starts the
                        // service with TEXT_START, and turning it off stops the service.
                        final ImageView ButtonMusic = (ImageView) view.findViewById(R.id.imageView52);
                        if(m_parametrs.m_StatusMusic == 0) {
                            ButtonMusic.setImageResource(R.drawable.icon_music_off);
                        }
                        ButtonMusic.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (m_parametrs.m_StatusMusic == 0) {
                                    m_parametrs.ChangeMusicStatus(1);
                                    ButtonMusic.setImageResource(R.drawable.icon_music_on);
                                    Intent intent = new Intent(activity, BackgroundAudioService.class).putExtra("status", "TEXT_START");
                                    startService(intent);
                                } else {
                                    m_parametrs.ChangeMusicStatus(0);
                                    ButtonMusic.setImageResource(R.drawable.icon_music_off);
                                    Intent intent = new Intent(activity, BackgroundAudioService.class);
                                    stopService(intent);
                                }
                            }
                        });
                        // The map toggle flips between 0 and 1 and sets the checked state itself,
                        // based on the stored status and not on the widget's own toggling.
                        final ToggleButton ButtonMap = (ToggleButton) view.findViewById(R.id.toggleButton);
                        if(m_parametrs.m_StatusMap == 1) {
                            ButtonMap.setChecked(true);
                        }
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
                        // Only status 0 sets the toggle's initial state here, so with status 1 it
                        // keeps the checked state from the layout. Clicks flip the value that
                        // RecoverTimer consults before showing economy notices.
                        final ToggleButton ButtonDialogEconomy = (ToggleButton) view.findViewById(R.id.toggleButton2);
                        if(m_parametrs.m_StatusDialogEconomy == 0) {
                            ButtonDialogEconomy.setChecked(false);
                        }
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

                        dialog.setContentView(view);
                        dialog.show();
                    }
                });
                // Opens the help screen as in-app navigation.
                Button butt3 = (Button) view.findViewById(R.id.button11);
                butt3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        m_ButtonBackTouch = true;
                        Intent intent = new Intent(m_Context, Help.class);
                        startActivity(intent);
                    }
                });
                // Opens an outside web page with a VIEW intent; no handler check is made here.
                View butt4 = view.findViewById(R.id.button5);
                butt4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse("https://www.facebook.com/ExampleStudioPage"));
                        startActivity(intent);

                    }
                });
                View butt5 = view.findViewById(R.id.button193);
                butt5.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();

                        // Tries the store app's own URI scheme first, and falls back to the web
                        // listing when no activity handles it.
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW",
                                    Uri.parse("market://details?id=com.example.app"));
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            Intent intent = new Intent("android.intent.action.VIEW",
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"));
                            startActivity(intent);
                        }

                    }
                });
                // Opens the developer's web listing.
                View butt6 = view.findViewById(R.id.button12);
                butt6.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"));
                        startActivity(intent);

                    }
                });

                blankPolice.setContentView(view);
                blankPolice.show();

                break;
        }
    }

//Получение начальных данных
    private void initStartData() {
        // Loads money, income, popularity, city, population, date and saved speed from the first
        // generalinfo row, and updates the icons and labels to match. It then rebuilds the
        // calendar and the Manifestation and Zabastovka objects. With no row, the field defaults
        // stay.
        SQLiteDatabase db = m_DBHelper.getReadableDatabase();
        Cursor c = db.query("generalinfo", null, null, null, null, null, null);
        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
            m_MONEY = new BigDecimal(c.getString(c.getColumnIndex("money")));
            m_PLUSPLUS = c.getDouble(c.getColumnIndex("plusplus"));
            m_POPULARITY = c.getFloat(c.getColumnIndex("popularity"));
            m_city = c.getString(c.getColumnIndex("city"));
            m_POPULATION = new BigDecimal(c.getString(c.getColumnIndex("population")));
            m_POPULATION_PLUS = c.getFloat(c.getColumnIndex("populationplus"));
            m_YEAR = c.getInt(c.getColumnIndex("year"));
            m_MONTH = c.getInt(c.getColumnIndex("month"));
            m_DAY = c.getInt(c.getColumnIndex("day"));
            int status_ButtonPlay = c.getInt(c.getColumnIndex("buttonindex"));
            // buttonindex 1 means paused, 2 normal speed and any other value double speed, which
            // is the reverse of the mapping RecordMainData writes.
            if (status_ButtonPlay == 1) {
                m_pause = true;
                m_play = false;
                m_doubleplay = false;
                m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                m_play_IV.setImageResource(R.drawable.ic_play);
                m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
            } else if (status_ButtonPlay == 2) {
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

            // Same label rules as the tick: a plus sign only for non-negative income, and
            // popularity clamped to 0 to 100 before display.
            String TempMoney = " (+";
            if (m_PLUSPLUS < 0) {
                TempMoney = " (";
            }

            if(m_POPULARITY < 0) {
                m_POPULARITY = 0;
            }
            if(m_POPULARITY > 100) {
                m_POPULARITY = 100;
            }
            String Money = MyApplication.foundStringNumber(m_MONEY) + TempMoney + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
            BigDecimal var_for_popul = m_POPULATION.divide(new BigDecimal("1000000"), 2, BigDecimal.ROUND_HALF_UP);
            String POPULATION = DF_For_Popularity.format(var_for_popul) + " " + getResources().getString(R.string.amount40);
            String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
            int month = m_MONTH + 1;
            String day = m_DAY < 10 ? "0" + String.valueOf(m_DAY) : String.valueOf(m_DAY);
            String month_ = month < 10 ? "0" + String.valueOf(month) : String.valueOf(month);
            String Date = day + "." + month_ + "." + m_YEAR;

            m_TV_Money.setText(Money);
            m_TV_Corruption.setText(POPULATION);
            m_TV_Popularity.setText(POPULARITY);
            if (m_POPULARITY < 30) {
                m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
            } else {
                m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
            }

            // The minimum threshold comes from onCreate's start population, so it must be computed
            // before this runs.
            if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0 ) {
                m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
            } else {
                m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));
            }
            m_DATE_TV.setText(Date);
        }
        if (c != null) {
            c.close();
        }

        m_calendar = Calendar.getInstance();
        // clear zeroes the time fields, so adding days on each tick never carries over a leftover
        // time of day.
        m_calendar.clear();
        m_calendar.set(m_YEAR, m_MONTH, m_DAY);

        // These take the income and city loaded just above, which is why they are rebuilt on every
        // resume.
        m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
        m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);
    }
    //сохранение игровых данных
    private void RecordMainData() {
        // Writes the whole economy into row id 1 of generalinfo inside a transaction; if no such
        // row exists, update changes nothing.
        SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            // Encodes the speed as 1, 2 or 3 so initStartData can restore both flags and icons.
            if (m_pause) {
                cv.put("buttonindex", 1);
            } else if (m_play) {
                cv.put("buttonindex", 2);
            } else {
                cv.put("buttonindex", 3);
            }
            // Money and population are stored as decimal strings so the BigDecimal values load
            // back without losing precision.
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
//Обновить БД рейтинга
    private void initBD() {
        // Writes all eight committed ratings and the agent values. On first launch it inserts the
        // row and clears m_FirstLaunch, so every later call updates row id 1 instead of inserting
        // a duplicate.
        SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("razvedka", m_Rating_razvedka);
            cv.put("kontrrazvedka", m_Rating_kontrrazvedka);
            cv.put("terror", m_Rating_terror);
            cv.put("kryptografia", m_Rating_kryptografia);
            cv.put("podgkadrov", m_Rating_podgkadrov);
            cv.put("voenrazvedka", m_Rating_voenrazvedka);
            cv.put("promshpion", m_Rating_promshpion);
            cv.put("itrazv", m_Rating_itrazv);

            cv.put("numberagent", m_numberAgent);
            cv.put("salaryagent", m_salaryAgent);
            if (m_FirstLaunch) {
                db.insert("securerating", null, cv);
                m_FirstLaunch = false;
            } else {
                db.update("securerating", cv, "id = 1", null);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

    }

    //отмена изменений рейтинга
    private void CancelChange() {
        // Restores all bars from the saved row. Each setRating fires that bar's listener, which
        // undoes the pending price and popularity changes for it and reshows the controls, so
        // onClickBottom must clear the totals and hide the controls afterwards.
        SQLiteDatabase db = m_DBHelper.getReadableDatabase();
        Cursor c = db.query("securerating", null, null, null, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                m_Rating_razvedka = c.getFloat(c.getColumnIndex("razvedka"));
                m_razvedka.setRating(m_Rating_razvedka);
                m_Rating_kontrrazvedka = c.getFloat(c.getColumnIndex("kontrrazvedka"));
                m_kontrrazvedka.setRating(m_Rating_kontrrazvedka);
                m_Rating_terror = c.getFloat(c.getColumnIndex("terror"));
                m_terror.setRating(m_Rating_terror);
                m_Rating_kryptografia = c.getFloat(c.getColumnIndex("kryptografia"));
                m_kryptografia.setRating(m_Rating_kryptografia);
                m_Rating_podgkadrov = c.getFloat(c.getColumnIndex("podgkadrov"));
                m_podgkadrov.setRating(m_Rating_podgkadrov);
                m_Rating_voenrazvedka = c.getFloat(c.getColumnIndex("voenrazvedka"));
                m_voenrazvedka.setRating(m_Rating_voenrazvedka);
                m_Rating_promshpion = c.getFloat(c.getColumnIndex("promshpion"));
                m_promshpion.setRating(m_Rating_promshpion);
                m_Rating_itrazv = c.getFloat(c.getColumnIndex("itrazv"));
                m_itrazv.setRating(m_Rating_itrazv);
            }
        }
        if (c != null) {
            c.close();
        }
    }



    //скрыть\раскрыть нижний кусок меню
    private void HideMenuLower(boolean hide) {
        // true hides the confirm, cancel, cost and smiley views, and false shows them; the
        // listeners show them after any change.
        if (hide) {
            m_Okay.setVisibility(View.GONE);
            m_Cancel.setVisibility(View.GONE);
            m_Cost.setVisibility(View.GONE);
            m_Smile.setVisibility(View.GONE);
        } else {
            m_Okay.setVisibility(View.VISIBLE);
            m_Cancel.setVisibility(View.VISIBLE);
            m_Cost.setVisibility(View.VISIBLE);
            m_Smile.setVisibility(View.VISIBLE);
        }
    }

    //нажатие на нижние кнопки меню
    public void onClickBottom(View v) {

        // Both buttons end in the same cleanup after the switch: pending totals cleared and
        // controls hidden.
        switch (v.getId()) {
            case ((R.id.button)):
                CancelChange();

                break;
            case ((R.id.button2)):

                // Confirmation needs daily income to stay strictly above zero, while the agent
                // watchers also accept exactly zero. With income 500, a pending -500 is refused
                // and the bars are reverted.
                if (m_PLUSPLUS + (m_PRICE_CHANGES) > 0) {
                    m_Rating_razvedka = m_razvedka.getRating();
                    m_Rating_kontrrazvedka = m_kontrrazvedka.getRating();
                    m_Rating_terror = m_terror.getRating();
                    m_Rating_kryptografia = m_kryptografia.getRating();
                    m_Rating_podgkadrov = m_podgkadrov.getRating();
                    m_Rating_voenrazvedka = m_voenrazvedka.getRating();
                    m_Rating_promshpion = m_promshpion.getRating();
                    m_Rating_itrazv = m_itrazv.getRating();
                    // The m_Rating_ fields were just copied from the bars, so initBD saves exactly
                    // what is on screen.
                    initBD();
                    // A net cut in spending multiplies the popularity loss by 20: one star down on
                    // m_razvedka gives +550 income and 0.225 * 20 = 4.5 popularity lost, while
                    // rises are applied without any multiplier.
                    if(m_PRICE_CHANGES > 0) {
                        m_POPULARITY_CHANGES = m_POPULARITY_CHANGES * 20f;
                    }
                    m_POPULARITY += m_POPULARITY_CHANGES;
                    m_PLUSPLUS += (m_PRICE_CHANGES);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.moneyranout));
                    builder.show();
                    // A refused confirmation also reverts the bars, so the screen matches the
                    // saved ratings.
                    CancelChange();
                }

                break;
        }
        // Runs for every click, so nothing pending carries over into the next round of changes.
        m_PRICE_CHANGES = 0;
        m_POPULARITY_CHANGES = 0f;
        HideMenuLower(true);
    }


// нажатие кнопок
    private void ClickPlusMinus() {

        // Each plus/minus button steps its field by 100 through setText, and every step fires the
        // field's TextWatcher, which prices it separately. Returning true consumes the touch, so
        // the view raises no click of its own.
        findViewById(R.id.plusminus1).setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // The press time is stamped first so ACTION_MOVE can tell a long press
                        // from a tap.
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        // The agent count never goes below 0: 50 minus 100 becomes 0, and empty
                        // text also becomes 0.
                        if (!m_numberAgent_ET.getText().toString().trim().equals("")) {
                            long TempNumberAgent = Long.parseLong(m_numberAgent_ET.getText().toString().trim());
                            TempNumberAgent = TempNumberAgent - 100;
                            if (TempNumberAgent < 0) {
                                m_numberAgent_ET.setText("0");
                            } else {
                                m_numberAgent_ET.setText(String.valueOf(TempNumberAgent));
                            }
                        } else {
                            m_numberAgent_ET.setText("0");
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // повтор при долгом нажатии
                        if (System.currentTimeMillis() - pressStartTime > 800) {
                            if (!m_numberAgent_ET.getText().toString().trim().equals("")) {
                                long TempNumberAgent = Long.parseLong(m_numberAgent_ET.getText().toString().trim());
                                TempNumberAgent = TempNumberAgent - 100;
                                if (TempNumberAgent < 0) {
                                    m_numberAgent_ET.setText("0");
                                } else {
                                    m_numberAgent_ET.setText(String.valueOf(TempNumberAgent));
                                }
                            } else {
                                m_numberAgent_ET.setText("0");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Both up and cancel release the pressed look, so an interrupted gesture
                        // does not leave the button highlighted.
                        v.setPressed(false);
                        break;

                }
                return true;
            }
        });

        // Adds 100 agents per step with no upper bound, and empty text becomes 100; the watcher
        // may still refuse the step if income would go negative.
        findViewById(R.id.plusminus2).setOnTouchListener(new View.OnTouchListener() {


            @Override
            @SuppressLint("SetTextI18n")
            public boolean onTouch(View v, MotionEvent event) {


                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);

                        if (!m_numberAgent_ET.getText().toString().trim().equals("")) {
                            long TempNumberAgent = Long.parseLong(m_numberAgent_ET.getText().toString().trim());
                            TempNumberAgent = TempNumberAgent + 100;
                            m_numberAgent_ET.setText(String.valueOf(TempNumberAgent));
                        } else {
                            m_numberAgent_ET.setText("100");
                        }

                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime >
                                800) {
                            if (!m_numberAgent_ET.getText().toString().trim().equals("")) {
                                long TempNumberAgent = Long.parseLong(m_numberAgent_ET.getText().toString().trim());
                                TempNumberAgent = TempNumberAgent + 100;
                                m_numberAgent_ET.setText(String.valueOf(TempNumberAgent));
                            } else {
                                m_numberAgent_ET.setText("100");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;
                }
                return true;
            }
        });

        // Lowers agent pay by 100 with the same floor at 0 and the same long-press repeat as the
        // count buttons.
        findViewById(R.id.plusminus3).setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        if (!m_salaryAgent_ET.getText().toString().trim().equals("")) {
                            long TempSalaryAgent = Long.parseLong(m_salaryAgent_ET.getText().toString().trim());
                            TempSalaryAgent = TempSalaryAgent - 100;
                            if (TempSalaryAgent < 0) {
                                m_salaryAgent_ET.setText("0");
                            } else {
                                m_salaryAgent_ET.setText(String.valueOf(TempSalaryAgent));
                            }
                        } else {
                            m_salaryAgent_ET.setText("0");
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800) {
                            if (!m_salaryAgent_ET.getText().toString().trim().equals("")) {
                                long TempSalaryAgent = Long.parseLong(m_salaryAgent_ET.getText().toString().trim());
                                TempSalaryAgent = TempSalaryAgent - 100;
                                if (TempSalaryAgent < 0) {
                                    m_salaryAgent_ET.setText("0");
                                } else {
                                    m_salaryAgent_ET.setText(String.valueOf(TempSalaryAgent));
                                }
                            } else {
                                m_salaryAgent_ET.setText("0");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;

                }
                return true;
            }
        });

        // Raises agent pay by 100 per step, and empty text becomes 100; each step is priced by the
        // pay watcher, which reverts it if daily income would drop below zero.
        findViewById(R.id.plusminus4).setOnTouchListener(new View.OnTouchListener() {


            @Override
            @SuppressLint("SetTextI18n")
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        if (!m_salaryAgent_ET.getText().toString().trim().equals("")) {
                            long TempSalaryAgent = Long.parseLong(m_salaryAgent_ET.getText().toString().trim());
                            TempSalaryAgent = TempSalaryAgent + 100;
                            m_salaryAgent_ET.setText(String.valueOf(TempSalaryAgent));
                        } else {
                            m_salaryAgent_ET.setText("100");
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (System.currentTimeMillis() - pressStartTime > 800) {
                            if (!m_salaryAgent_ET.getText().toString().trim().equals("")) {
                                long TempSalaryAgent = Long.parseLong(m_salaryAgent_ET.getText().toString().trim());
                                TempSalaryAgent = TempSalaryAgent + 100;
                                m_salaryAgent_ET.setText(String.valueOf(TempSalaryAgent));
                            } else {
                                m_salaryAgent_ET.setText("100");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;

                }
                return true;
            }
        });
    }
}
