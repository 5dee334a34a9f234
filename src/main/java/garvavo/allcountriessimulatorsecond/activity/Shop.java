/*
 * Runs the shop screen of a country simulation and keeps the game clock going while it is open.
 * onCreate builds four tabs, help labels, a rewarded-video ad and a billing processor whose
 * purchase callback raises money or daily income, or adds units in the generalstafsecond,
 * weaponsecond and yadernaprogramm tables. onResume reloads generalinfo through initStartData and,
 * unless the game is paused, RecoverTimer starts ticks that each advance one day, roll the game's
 * events and post the results to labels and dialogs. onPause stops the ticks and writes the fields
 * back through RecordMainData and the industry objects. Falling population or popularity wipes the
 * data and relaunches the app.
 */
package garvavo.allcountriessimulatorsecond.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Timer;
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
import garvavo.allcountriessimulatorsecond.notification.Zabastovka;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;
import garvavo.allcountriessimulatorsecond.servicefunctions.Parametrs;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.MobileAds;
import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.servicefunctions.BackgroundAudioService;
import garvavo.allcountriessimulatorsecond.servicefunctions.StartData;
import android.widget.Toast;
import com.google.android.gms.ads.AdRequest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.widget.LinearLayout;
import java.util.Random;
import java.util.TimerTask;
import garvavo.allcountriessimulatorsecond.notification.MainNews;
import garvavo.allcountriessimulatorsecond.servicefunctions.MyApplication;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.widget.Button;
import android.widget.ToggleButton;
import com.google.android.gms.ads.reward.RewardItem;

/**
 * Acts as its own rewarded-video listener: onRewarded adds 100 to daily income and saves it,
 * onRewardedVideoAdClosed starts the next load, and a failed load sets StatusErrorVideo for
 * ClickVideo to read. Most of its game state is copied in from generalinfo on every resume and
 * written back out on every pause, so the fields are only authoritative between those two calls.
 */
public class Shop extends Activity
        implements
        RewardedVideoAdListener
{

    private static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    private static final String MERCHANT_ID = "YOUR_MERCHANT_ID";
    /**
     * Created in onCreate and released in onDestroy. Purchase results come back through
     * onActivityResult, which has to hand them to bp.handleActivityResult, or the handler's
     * onProductPurchased never runs and nothing is credited.
     */
    private BillingProcessor bp;

    /**
     * The activity itself, handed to dialogs, the database helper and the event objects. Before a
     * tick shows a dialog, the code casts it back to Activity to ask isFinishing, so it must stay
     * an Activity and not become an application context.
     */
    private Context m_Context;
    /**
     * True while the app moves from this screen to another of its own screens or relaunches
     * itself. While set, onPause sends no TEXT_PAUSE and onDestroy leaves BackgroundAudioService
     * running, so the music carries on across screens. onResume clears it only after using it to
     * decide whether to send TEXT_RESUME.
     */
    private boolean m_ButtonBackTouch = false;
    /**
     * Speed buttons. The drawable whose name ends in _active marks the selected speed, and every
     * place in this class that changes the speed flags swaps all three images together so exactly
     * one looks selected.
     */
    private ImageView m_play_IV, m_pause_IV, m_doubleplay_IV;
    /**
     * Every assignment in this class sets exactly one of these three to true and the other two to
     * false. RecordMainData stores that choice as 1, 2 or 3 and initStartData reads the number
     * back, so a fourth speed would have to be added in both places.
     */
    private Boolean
            m_pause = false,
            m_play = true,
            m_doubleplay = false;
    /**
     * Made while the activity is constructed on the main thread, so everything posted to it runs
     * on the main looper. onDestroy clears its whole queue so no pending tick or dialog runs
     * against a destroyed screen.
     */
    private final Handler uiHandler = new Handler();
    /**
     * m_TV_Corruption actually shows the population in millions and turns red below
     * PopulationForMinimum. m_NEWS_TV keeps its last text until a tick produces a non-empty news
     * string, so headlines persist between news ticks.
     */
    private TextView m_TV_Money, m_TV_Corruption,
            m_TV_Popularity, m_NEWS_TV,
            m_DATE_TV;
    /**
     * Treasury. As a BigDecimal stored as text in generalinfo, sums such as a 1,000,000,000,000
     * purchase stay exact; each tick adds m_PLUSPLUS, a lost war sets it to zero, and events
     * subtract their costs.
     */
    public BigDecimal m_MONEY = new BigDecimal("0");
    /**
     * m_POPULARITY is a percent held in 0..100 by the tick's clamp and by initStartData; penalties
     * applied afterwards in the tick's UI step can take it below 0 until the next clamp.
     * m_POPULATION_PLUS is added to the population every tick; it starts at 50 and is replaced
     * once by PopulationRegulation.
     */
    private float           m_POPULARITY = 50, m_POPULATION_PLUS = 50;
    /**
     * Daily income added to m_MONEY on every tick. Income purchases and rewarded videos raise it,
     * a game reset puts it back to 5000, and it may be negative, in which case the money label
     * omits the plus sign.
     */
    public double m_PLUSPLUS = 5000;
    /**
     * Current game date. m_MONTH is zero-based like Calendar.MONTH, so 0 is January, and that
     * zero-based value is what RecordMainData stores; only the date label and GeneralStaffArmy
     * receive the month plus one.
     */
    private int
            m_YEAR = 2016,
            m_MONTH = 0,
            m_DAY = 1;
    /**
     * Counts ticks between news items. Starting at 2 gives news on the very first tick; it then
     * resets to 0 and counts 1 and 2 over the next two silent ticks, so news appears on ticks 1,
     * 4, 7 and so on.
     */
    private int m_CountForNews = 2;
    /**
     * Comma-separated list of city names loaded from generalinfo. A disaster splits it on commas
     * and picks one entry at random; if it is still null at that moment it is filled from
     * R.array.countrycity at the index StartData.GetId returns.
     */
    private String m_city;
    /**
     * Country names from R.array.country, indexed by the number AttackUs.GetCountry returns, so
     * the war dialogs can name the attacker.
     */
    private String []                   nameCountry;
    /**
     * Thresholds computed once in onCreate from StartData's population and kept as strings, turned
     * back into BigDecimal at every comparison. Below PopulationForMinimum the population label
     * turns red and a help dialog is raised; below PopulationForLose the game ends and resets.
     */
    private String PopulationForMinimum, PopulationForLose;
    /**
     * Set from StartData in onCreate, then replaced from generalinfo on each resume. Each tick
     * adds m_POPULATION_PLUS, while epidemics, lost or won wars and unpaid disasters subtract from
     * it.
     */
    private BigDecimal m_POPULATION;
    /**
     * Timer tasks run on the Timer's own background thread, not the UI thread, so the day's task
     * only posts the tick to uiHandler.
     */
    private Timer                    myTimer;
    /**
     * Rebuilt in initStartData from the saved date; each tick adds one day and lets Calendar carry
     * over month and year ends, so 31.12.2016 plus one day becomes 01.01.2017.
     */
    private Calendar              m_calendar;
    /**
     * Whole numbers with grouping for the disaster dialog: 1234567 prints as 1,234,567 with
     * English-locale symbols, and any fraction of the disaster cost is rounded away in the text.
     */
    private final DecimalFormat dfPopulation = new DecimalFormat("#,###");
    /**
     * Obtained through DBHelper.getInstance; every read and write in this class goes through its
     * readable or writable database, and DeleteData is what each game reset calls before
     * relaunching.
     */
    private DBHelper m_DBHelper;
    /**
     * Strike event. It is rebuilt together with m_Manifestation in every initStartData, so both
     * pick up the income and city loaded at the latest resume.
     */
    private Zabastovka m_Zabastovka;
    /**
     * Made on the first tick with a one-based month and then shared with AttackUs and
     * WarBetweenCountry, so both war objects work on the same army object.
     */
    private GeneralStaffArmy m_GeneralStaffArmy = null;
    private AttackUs                          m_AttackUs = null;
    private WarBetweenCountry           m_WarBetweenCountry = null;
    /**
     * Twelve industry objects, each made on the first tick with the activity and nulls for its
     * other arguments, then kept. Every tick calls UpdateDataBuilding on each with the new date,
     * and onPause calls SaveDataToBD on each one that exists.
     */
    private ChemicalIndustryDialog      m_CID = null;
    private ElectricalpowerDialog       m_EPD = null;
    private EngineeringDialog           m_ED = null;
    private FerrousMetallurgyDialog     m_FMD = null;
    private FoodIndestryDialog          m_FID = null;
    private FuelIndustryDialog          m_FUID = null;
    private GlassIndustryDialog         m_GID= null;
    private LightIndustryDialog         m_LID = null;
    private MedicalDialog               m_MEDD = null;
    private MilitaryIndustryDialog      m_MLID = null;
    private NonFerrousMetallDialog      m_NFD = null;
    private TimberIndustryDialog        m_TID = null;
    /**
     * Made on the first tick with that tick's population; UpdatePopularity runs only then, and
     * every later tick subtracts GetCurrentKoffForRating from popularity.
     */
    private PopularityDrop              m_PopularityDrop;
    private Manifestation               m_Manifestation;
    /**
     * Made in onCreate. Its GetProcent is rerun with the current population only while m_Procent
     * is still 0, so once set the rate stays for the activity's life.
     */
    private Disaster                    m_Disaster;
    /**
     * Made in onCreate with StartData; each tick refreshes it through InitAllData with today's
     * population and date before asking whether a trade offer happens.
     */
    private TradeGenerate               m_TradeGenerate;
    private final int
            m_AMOUNT_fortautomat = 0,
            m_AMOUNT_bortovoykraz = 0,
            m_AMOUNT_engineeringmachinery = 0,
            m_AMOUNT_btr = 0,
            m_AMOUNT_artillery = 0,
            m_AMOUNT_volleyfiresystems = 0,
            m_AMOUNT_helicopters = 0,
            m_AMOUNT_radarsystems = 0,
            m_AMOUNT_pvo = 0,
            m_AMOUNT_bpla = 0,
            m_AMOUNT_tank = 0,
            m_AMOUNT_transportavia = 0,
            m_AMOUNT_armyfighter = 0,
            m_AMOUNT_armybomber = 0,
            m_AMOUNT_armydestroyer = 0,
            m_AMOUNT_armycruiser = 0,
            m_AMOUNT_armyaircraftcarrier = 0,
            m_AMOUNT_armyapl = 0;
    private final int
            m_BULDING_fortautomat = 0,
            m_BULDING_bortovoykraz = 0,
            m_BULDING_engineeringmachinery = 0,
            m_BULDING_btr = 0,
            m_BULDING_artillery = 0,
            m_BULDING_volleyfiresystems = 0;
    private final String
            m_TIME_START_fortautomat = "",
            m_TIME_START_bortovoykraz = "",
            m_TIME_START_engineeringmachinery = "",
            m_TIME_START_btr = "",
            m_TIME_START_artillery = "",
            m_TIME_START_volleyfiresystems = "";
    private final int
            m_BULDING_helicopters = 0,
            m_BULDING_radarsystems = 0,
            m_BULDING_pvo = 0,
            m_BULDING_bpla = 0,
            m_BULDING_tank = 0,
            m_BULDING_transportavia = 0;
    private final String
            m_TIME_START_helicopters = "",
            m_TIME_START_radarsystems = "",
            m_TIME_START_pvo = "",
            m_TIME_START_bpla = "",
            m_TIME_START_tank = "",
            m_TIME_START_transportavia = "";
    private final int
            m_BULDING_armyfighter = 0,
            m_BULDING_armybomber = 0,
            m_BULDING_armydestroyer = 0,
            m_BULDING_armycruiser = 0,
            m_BULDING_armyaircraftcarrier = 0,
            m_BULDING_armyapl = 0;
    private final String
            m_TIME_START_armyfighter = "",
            m_TIME_START_armybomber = "",
            m_TIME_START_armydestroyer = "",
            m_TIME_START_armycruiser = "",
            m_TIME_START_armyaircraftcarrier = "",
            m_TIME_START_armyapl = "";
    /**
     * One decimal place with grouping, used for popularity and for population in millions: 49.8f
     * prints as 49.8 and 0 prints as 0.0.
     */
    private final DecimalFormat DF_For_Popularity = new DecimalFormat("#,##0.0");
    /**
     * Made on the first tick with the income at that moment; later income changes are not passed
     * to it.
     */
    private Epidemic        m_Epidemic = null;
    private final int
            m_AMOUNT_fortautomat_Guard = 0,
            m_AMOUNT_bortovoykraz_Guard = 0,
            m_AMOUNT_ptur_Guard = 0,
            m_AMOUNT_pzrk_Guard = 0,
            m_AMOUNT_broneauto_Guard = 0,
            m_AMOUNT_btr_Guard = 0,
            m_AMOUNT_tank_Guard = 0,
            m_AMOUNT_transportavia_Guard = 0;
    private final int
            m_BULDING_fortautomat_Guard = 0,
            m_BULDING_bortovoykraz_Guard = 0,
            m_BULDING_ptur_Guard = 0,
            m_BULDING_pzrk_Guard = 0,
            m_BULDING_broneauto_Guard = 0,
            m_BULDING_btr_Guard = 0,
            m_BULDING_tank_Guard = 0,
            m_BULDING_transportavia_Guard = 0;
    private final String
            m_TIME_START_fortautomat_Guard = "",
            m_TIME_START_bortovoykraz_Guard = "",
            m_TIME_START_ptur_Guard = "",
            m_TIME_START_pzrk_Guard = "",
            m_TIME_START_broneauto_Guard = "",
            m_TIME_START_btr_Guard = "",
            m_TIME_START_tank_Guard = "",
            m_TIME_START_transportavia_Guard = "";
    /**
     * Player settings. m_StatusDialogEconomy equal to 1 lets the tick show industry dialogs;
     * m_StatusMusic and m_StatusMap are switched from TopMenu's parameters dialog and saved
     * through Parametrs methods.
     */
    private Parametrs m_parametrs;
    /**
     * Made once, on the first tick; the value from its GivePopularity becomes m_POPULATION_PLUS,
     * the daily population growth, for the rest of the activity's life.
     */
    private PopulationRegulation m_PopulationRegulation = null;
    /**
     * Made on the first tick with that tick's population; every tick asks its GetProbability
     * whether advice comes.
     */
    private Adviser m_Adviser = null;
    /**
     * Holds show-once flags for the low-popularity and low-population help dialogs; the tick
     * raises them and the UI step clears each one before showing its dialog.
     */
    private DialogHelpMinRes m_DialogHelpMinRes = null;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * True after a video failed to load and false again once one is shown; ClickVideo uses it to
     * choose between retrying the load and asking the player to wait.
     */
    private boolean StatusErrorVideo = false;

    /**
     * Sets up views and long-lived helpers only. Game state is loaded in onResume, which follows
     * onCreate, so nothing here reads generalinfo; only the population thresholds come from
     * StartData now.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView; Android rejects a feature
        // request made after the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display awake while this activity is in front so the ticking game is not cut
        // off by the screen sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(R.layout.shop);

        m_Context = Shop.this;
        m_DBHelper = DBHelper.getInstance(m_Context);
        // StartData supplies the starting population and is passed to TradeGenerate; a second
        // StartData is made later in the tick only to look up the city list.
        StartData startData = new StartData(m_Context);


        m_TradeGenerate = new TradeGenerate(m_Context, startData);
        // The thresholds below come from this starting population, not from the saved one onResume
        // loads, so they stay fixed however the population changes during play.
        m_POPULATION = new BigDecimal(startData.GetPopulation());
        PopulationForLose = m_POPULATION.divide(new BigDecimal("8"), 4).toString();
        PopulationForMinimum = m_POPULATION.divide(new BigDecimal("3"), 4).toString();

        // Подготавливаем массив с названиями стран
        nameCountry = getResources().getStringArray(R.array.country);

        // Created once here; the tick only recomputes its rate while m_Procent is 0 and asks
        // GetProbability each day.
        m_Disaster = new Disaster(m_Context);


        // Starts the background music with TEXT_START; onPause and onResume later send TEXT_PAUSE
        // and TEXT_RESUME to the same service, and onDestroy may stop it.
        Intent serviceIntent = new Intent(this, BackgroundAudioService.class);
        serviceIntent.putExtra("status", "TEXT_START");
        startService(serviceIntent);


        // Rewarded video ads
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is set before the first load so that both the loaded and the failed
        // callbacks of that very load reach this activity.
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        // The first video is requested at creation; later ones are requested when a video closes
        // or when the player taps after a failure.
        loadRewardedVideoAd();


        final TabHost tabHost = findViewById(android.R.id.tabhost);
        // setup() must be called before adding tabs when the TabHost is not inside a TabActivity;
        // without it addTab fails.
        tabHost.setup();

        // Four tabs tagged tag1 to tag4, each showing one LinearLayout of the shop layout. The
        // tab-change listener below is keyed on these tags, so renaming one means renaming it
        // there as well.
        TabHost.TabSpec spec = tabHost.newTabSpec("tag1");
        spec.setIndicator(getResources().getString(R.string.tabwidget9));
        spec.setContent(R.id.linearLayout);
        tabHost.addTab(spec);

        spec = tabHost.newTabSpec("tag2");
        spec.setIndicator(getResources().getString(R.string.tabwidget10));
        spec.setContent(R.id.linearLayout2);
        tabHost.addTab(spec);

        spec = tabHost.newTabSpec("tag3");
        spec.setIndicator(getResources().getString(R.string.tabwidget11));
        spec.setContent(R.id.linearLayout3);
        tabHost.addTab(spec);

        // The fourth tab shows linearLayoutVideo, the free-reward page, titled with the free
        // string.
        spec = tabHost.newTabSpec("tag4");
        spec.setIndicator(getResources().getString(R.string.free));
        spec.setContent(R.id.linearLayoutVideo);
        tabHost.addTab(spec);

        // Starts on tag1, which is why the loop below paints only index 0 white.
        tabHost.setCurrentTabByTag("tag1");


        // Sets every tab to 40 dp high, converted to pixels by screen density: at density 2.0 that
        // is 80 px, at 1.5 it is 60 px.
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {

            final float scale = getResources().getDisplayMetrics().density;
            int dpHeightInPx = (int) (40 * scale);

            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = dpHeightInPx;

            TextView textView = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);

            // The selected tab's title is white and the others teal; these colours must match the
            // ones the tab-change listener uses.
            if (i == 0) {
                textView.setTextColor(Color.parseColor("#ffffff"));
            } else {
                textView.setTextColor(Color.parseColor("#00899a"));
            }
        }

        // Если changedTab
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {

                if ("tag2".equals(tabId)) {

                    TextView textView2 = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#00899a"));

                    textView2 = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#ffffff"));

                    textView2 = (TextView) tabHost.getTabWidget().getChildAt(2).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#00899a"));

                    textView2 = (TextView) tabHost.getTabWidget().getChildAt(3).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#00899a"));

                } else if ("tag3".equals(tabId)) {

                    TextView textView2 = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#00899a"));

                    textView2 = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#00899a"));

                    textView2 = (TextView) tabHost.getTabWidget().getChildAt(2).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#ffffff"));

                    textView2 = (TextView) tabHost.getTabWidget().getChildAt(3).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#00899a"));

                } else if ("tag4".equals(tabId)) {

                    TextView textView2 = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#00899a"));

                    textView2 = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#00899a"));

                    textView2 = (TextView) tabHost.getTabWidget().getChildAt(2).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#00899a"));

                    textView2 = (TextView) tabHost.getTabWidget().getChildAt(3).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#ffffff"));
                } else if ("tag1".equals(tabId)) {

                    TextView textView2 = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#ffffff"));

                    textView2 = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#00899a"));

                    textView2 = (TextView) tabHost.getTabWidget().getChildAt(2).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#00899a"));

                    textView2 = (TextView) tabHost.getTabWidget().getChildAt(3).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#00899a"));
                }

            }
        });


        // textView shows money, textView3 the population and textView2 popularity; tapping each of
        // them opens a help text explaining that value.
        m_TV_Money = (TextView) findViewById(R.id.textView);
        m_TV_Corruption = (TextView) findViewById(R.id.textView3);
        m_TV_Popularity = (TextView) findViewById(R.id.textView2);

        // A tap shows help24 in a plain dialog built without buttons, closed with back.
        m_TV_Money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context); // Вывод

                builder.setMessage(getResources().getString(R.string.help24));
                builder.show();
            }
        });

        // Tapping the popularity label shows help25 the same way.
        m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context); // Вывод

                builder.setMessage(getResources().getString(R.string.help25));
                builder.show();
            }
        });
        // Tapping the population label (m_TV_Corruption) shows help26.
        m_TV_Corruption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context); // Вывод

                builder.setMessage(getResources().getString(R.string.help26));
                builder.show();
            }
        });


        // textView4 holds the date as DD.MM.YYYY and textView222 the news line.
        m_DATE_TV = (TextView) findViewById(R.id.textView4);
        m_NEWS_TV = (TextView) findViewById(R.id.textView222);

        m_pause_IV = findViewById(R.id.pause);
        m_play_IV = findViewById(R.id.play);
        m_doubleplay_IV = findViewById(R.id.doubleplay);


        // Parametrs is built here so m_StatusDialogEconomy is ready before any tick reads it.
        m_parametrs = new Parametrs(m_Context);

        // Сразу ставим картинки
        m_pause_IV.setImageResource(R.drawable.ic_pause);
        m_play_IV.setImageResource(R.drawable.ic_play_active);
        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);


        // Если сервис оплаты недоступен - сообщаем об этом
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }

        // The handler's onProductPurchased runs after a purchase completes. Money and income
        // products change fields and save them at once, while unit products write straight into
        // the database tables.
        bp = new BillingProcessor(this, "YOUR_LICENSE_KEY", "YOUR_MERCHANT_ID", new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {

                showToast(getResources().getString(R.string.purchasedok));

                // Product ids here must match the strings onClick passes to bp.purchase; an id
                // with no case here gets only the success toast.
                switch (productId) {

                    // Money packs add a fixed sum to the treasury: firstmoney turns 250,000 into
                    // 1,250,000.
                    case "firstmoney":
                        m_MONEY = m_MONEY.add(new BigDecimal("1000000"));
                        if (m_POPULATION != null)
                            RecordMainData();
                        break;
                    // secondmoney adds 10,000,000.
                    case "secondmoney":
                        m_MONEY = m_MONEY.add(new BigDecimal("10000000"));
                        if (m_POPULATION != null)
                            RecordMainData();
                        break;
                    // thirdmoney adds 100,000,000.
                    case "thirdmoney":
                        m_MONEY = m_MONEY.add(new BigDecimal("100000000"));
                        if (m_POPULATION != null)
                            RecordMainData();
                        break;
                    // fourthmoney adds 1,000,000,000.
                    case "fourthmoney":
                        m_MONEY = m_MONEY.add(new BigDecimal("1000000000"));
                        if (m_POPULATION != null)
                            RecordMainData();
                        break;
                    // fifthmoney adds 1,000,000,000,000, held exactly by BigDecimal.
                    case "fifthmoney":
                        m_MONEY = m_MONEY.add(new BigDecimal("1000000000000"));
                        if (m_POPULATION != null)
                            RecordMainData();
                        break;
                    // Income packs raise m_PLUSPLUS for good: firstplus takes 5000 to 6000, so
                    // each normal-speed tick, every 3 s, then adds 6000 to money.
                    case "firstplus":
                        m_PLUSPLUS += 1000;
                        if (m_POPULATION != null)
                            RecordMainData();
                        break;
                    // secondplus adds 10,000 a day.
                    case "secondplus":
                        m_PLUSPLUS += 10000;
                        if (m_POPULATION != null)
                            RecordMainData();
                        break;
                    // thirdplus adds 100,000 a day.
                    case "thirdplus":
                        m_PLUSPLUS += 100000;
                        if (m_POPULATION != null)
                            RecordMainData();
                        break;
                    // fourthplus adds 1,000,000 a day.
                    case "fourthplus":
                        m_PLUSPLUS += 1000000;
                        if (m_POPULATION != null)
                            RecordMainData();
                        break;
                    // fifthplus adds 1,000,000,000 a day; the int literal is widened to double for
                    // the sum.
                    case "fifthplus":
                        m_PLUSPLUS += 1000000000;
                        if (m_POPULATION != null)
                            RecordMainData();
                        break;


                    // Automat
                    case "fortautomat":
                        // Unit products edit the row of generalstafsecond. The first row is read,
                        // and the update writes only the changed column to the row with id 1,
                        // leaving every other unit count and build timer as it was.
                        SQLiteDatabase db = m_DBHelper.getWritableDatabase();
                        Cursor c = db.query("generalstafsecond", null, null, null, null, null, null);
                        // The three tests together mean the table has a row and the cursor stands
                        // on it; an empty table falls through to the insert branch.
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {

                            // Adds 100,000 units to the stored count: a stored 250,000 becomes
                            // 350,000.
                            int data = c.getInt(c.getColumnIndex("amountfortautomat"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", data2);
                            db.update("generalstafsecond", cv, "id = 1", null);
                        } else {
                            // No row yet: a complete row is inserted with fortautomat at 300,000,
                            // every other amount, building and timebuilding value at 0 and every
                            // time text empty, so no column of the new row is left unset.
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 300000);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountengineeringmachinery", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amountartillery", 0);
                            cv.put("amountvolleyfiresystems", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingengineeringmachinery", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingartillery", 0);
                            cv.put("buildingvolleyfiresystems", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeengineeringmachinery", "");
                            cv.put("timebtr", "");
                            cv.put("timeartillery", "");
                            cv.put("timevolleyfiresystems", "");
                            cv.put("amounthelicopters", 0);
                            cv.put("amountradarsystems", 0);
                            cv.put("amountpvo", 0);
                            cv.put("amountbpla", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildinghelicopters", 0);
                            cv.put("buildingradarsystems", 0);
                            cv.put("buildingpvo", 0);
                            cv.put("buildingbpla", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timehelicopters", "");
                            cv.put("timeradarsystems", "");
                            cv.put("timepvo", "");
                            cv.put("timebpla", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            cv.put("timebuildingfortautomat", 0);
                            cv.put("timebuildingbortovoykraz", 0);
                            cv.put("timebuildingengineeringmachinery", 0);
                            cv.put("timebuildingbtr", 0);
                            cv.put("timebuildingartillery", 0);
                            cv.put("timebuildingvolleyfiresystems", 0);
                            cv.put("timebuildinghelicopters", 0);
                            cv.put("timebuildingradarsystems", 0);
                            cv.put("timebuildingpvo", 0);
                            cv.put("timebuildingbpla", 0);
                            cv.put("timebuildingtank", 0);
                            cv.put("timebuildingtransportavia", 0);
                            cv.put("amountarmyfighter", 0);
                            cv.put("amountarmybomber", 0);
                            cv.put("amountarmydestroyer", 0);
                            cv.put("amountarmycruiser", 0);
                            cv.put("amountarmyaircraftcarrier", 0);
                            cv.put("amountarmyapl", 0);
                            cv.put("buildingarmyfighter", 0);
                            cv.put("buildingarmybomber", 0);
                            cv.put("buildingarmydestroyer", 0);
                            cv.put("buildingarmycruiser", 0);
                            cv.put("buildingarmyaircraftcarrier", 0);
                            cv.put("buildingarmyapl", 0);
                            cv.put("timearmyfighter", "");
                            cv.put("timearmybomber", "");
                            cv.put("timearmydestroyer", "");
                            cv.put("timearmycruiser", "");
                            cv.put("timearmyaircraftcarrier", "");
                            cv.put("timearmyapl", "");
                            cv.put("timebuildingarmyfighter", 0);
                            cv.put("timebuildingarmybomber", 0);
                            cv.put("timebuildingarmydestroyer", 0);
                            cv.put("timebuildingarmycruiser", 0);
                            cv.put("timebuildingarmyaircraftcarrier", 0);
                            cv.put("timebuildingarmyapl", 0);
                            db.insert("generalstafsecond", null, cv);
                        }
                        // The cursor is closed after either branch; the next case reuses the db
                        // and c variables.
                        if (c != null)
                            c.close();
                        break;
                    // Same pattern for amountbortovoykraz: an existing row gains 100,000, an empty
                    // table gets a new row with 103,800 in that column.
                    case "bortovoykraz":
                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("generalstafsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amountbortovoykraz"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountbortovoykraz", data2);
                            db.update("generalstafsecond", cv, "id = 1", null);
                        } else {
                            // Same columns as the fortautomat insert; only amountbortovoykraz is
                            // non-zero.
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 103800);
                            cv.put("amountengineeringmachinery", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amountartillery", 0);
                            cv.put("amountvolleyfiresystems", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingengineeringmachinery", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingartillery", 0);
                            cv.put("buildingvolleyfiresystems", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeengineeringmachinery", "");
                            cv.put("timebtr", "");
                            cv.put("timeartillery", "");
                            cv.put("timevolleyfiresystems", "");
                            cv.put("amounthelicopters", 0);
                            cv.put("amountradarsystems", 0);
                            cv.put("amountpvo", 0);
                            cv.put("amountbpla", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildinghelicopters", 0);
                            cv.put("buildingradarsystems", 0);
                            cv.put("buildingpvo", 0);
                            cv.put("buildingbpla", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timehelicopters", "");
                            cv.put("timeradarsystems", "");
                            cv.put("timepvo", "");
                            cv.put("timebpla", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            cv.put("timebuildingfortautomat", 0);
                            cv.put("timebuildingbortovoykraz", 0);
                            cv.put("timebuildingengineeringmachinery", 0);
                            cv.put("timebuildingbtr", 0);
                            cv.put("timebuildingartillery", 0);
                            cv.put("timebuildingvolleyfiresystems", 0);
                            cv.put("timebuildinghelicopters", 0);
                            cv.put("timebuildingradarsystems", 0);
                            cv.put("timebuildingpvo", 0);
                            cv.put("timebuildingbpla", 0);
                            cv.put("timebuildingtank", 0);
                            cv.put("timebuildingtransportavia", 0);
                            cv.put("amountarmyfighter", 0);
                            cv.put("amountarmybomber", 0);
                            cv.put("amountarmydestroyer", 0);
                            cv.put("amountarmycruiser", 0);
                            cv.put("amountarmyaircraftcarrier", 0);
                            cv.put("amountarmyapl", 0);
                            cv.put("buildingarmyfighter", 0);
                            cv.put("buildingarmybomber", 0);
                            cv.put("buildingarmydestroyer", 0);
                            cv.put("buildingarmycruiser", 0);
                            cv.put("buildingarmyaircraftcarrier", 0);
                            cv.put("buildingarmyapl", 0);
                            cv.put("timearmyfighter", "");
                            cv.put("timearmybomber", "");
                            cv.put("timearmydestroyer", "");
                            cv.put("timearmycruiser", "");
                            cv.put("timearmyaircraftcarrier", "");
                            cv.put("timearmyapl", "");
                            cv.put("timebuildingarmyfighter", 0);
                            cv.put("timebuildingarmybomber", 0);
                            cv.put("timebuildingarmydestroyer", 0);
                            cv.put("timebuildingarmycruiser", 0);
                            cv.put("timebuildingarmyaircraftcarrier", 0);
                            cv.put("timebuildingarmyapl", 0);
                            db.insert("generalstafsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    // Same pattern for amountengineeringmachinery: +100,000 on an existing row, or
                    // a new row with 100,018 there.
                    case "engineeringmachinery":
                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("generalstafsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amountengineeringmachinery"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountengineeringmachinery", data2);
                            db.update("generalstafsecond", cv, "id = 1", null);
                        } else {
                            // Same full row as the other generalstafsecond inserts, with only
                            // amountengineeringmachinery set.
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountengineeringmachinery", 100018);
                            cv.put("amountbtr", 0);
                            cv.put("amountartillery", 0);
                            cv.put("amountvolleyfiresystems", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingengineeringmachinery", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingartillery", 0);
                            cv.put("buildingvolleyfiresystems", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeengineeringmachinery", "");
                            cv.put("timebtr", "");
                            cv.put("timeartillery", "");
                            cv.put("timevolleyfiresystems", "");
                            cv.put("amounthelicopters", 0);
                            cv.put("amountradarsystems", 0);
                            cv.put("amountpvo", 0);
                            cv.put("amountbpla", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildinghelicopters", 0);
                            cv.put("buildingradarsystems", 0);
                            cv.put("buildingpvo", 0);
                            cv.put("buildingbpla", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timehelicopters", "");
                            cv.put("timeradarsystems", "");
                            cv.put("timepvo", "");
                            cv.put("timebpla", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            cv.put("timebuildingfortautomat", 0);
                            cv.put("timebuildingbortovoykraz", 0);
                            cv.put("timebuildingengineeringmachinery", 0);
                            cv.put("timebuildingbtr", 0);
                            cv.put("timebuildingartillery", 0);
                            cv.put("timebuildingvolleyfiresystems", 0);
                            cv.put("timebuildinghelicopters", 0);
                            cv.put("timebuildingradarsystems", 0);
                            cv.put("timebuildingpvo", 0);
                            cv.put("timebuildingbpla", 0);
                            cv.put("timebuildingtank", 0);
                            cv.put("timebuildingtransportavia", 0);
                            cv.put("amountarmyfighter", 0);
                            cv.put("amountarmybomber", 0);
                            cv.put("amountarmydestroyer", 0);
                            cv.put("amountarmycruiser", 0);
                            cv.put("amountarmyaircraftcarrier", 0);
                            cv.put("amountarmyapl", 0);
                            cv.put("buildingarmyfighter", 0);
                            cv.put("buildingarmybomber", 0);
                            cv.put("buildingarmydestroyer", 0);
                            cv.put("buildingarmycruiser", 0);
                            cv.put("buildingarmyaircraftcarrier", 0);
                            cv.put("buildingarmyapl", 0);
                            cv.put("timearmyfighter", "");
                            cv.put("timearmybomber", "");
                            cv.put("timearmydestroyer", "");
                            cv.put("timearmycruiser", "");
                            cv.put("timearmyaircraftcarrier", "");
                            cv.put("timearmyapl", "");
                            cv.put("timebuildingarmyfighter", 0);
                            cv.put("timebuildingarmybomber", 0);
                            cv.put("timebuildingarmydestroyer", 0);
                            cv.put("timebuildingarmycruiser", 0);
                            cv.put("timebuildingarmyaircraftcarrier", 0);
                            cv.put("timebuildingarmyapl", 0);
                            db.insert("generalstafsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    // Same pattern for amountbtr: +100,000, or a new row with 106,500 there.
                    case "btr":
                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("generalstafsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amountbtr"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountbtr", data2);
                            db.update("generalstafsecond", cv, "id = 1", null);
                        } else {
                            // Full row with only amountbtr non-zero.
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountengineeringmachinery", 0);
                            cv.put("amountbtr", 106500);
                            cv.put("amountartillery", 0);
                            cv.put("amountvolleyfiresystems", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingengineeringmachinery", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingartillery", 0);
                            cv.put("buildingvolleyfiresystems", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeengineeringmachinery", "");
                            cv.put("timebtr", "");
                            cv.put("timeartillery", "");
                            cv.put("timevolleyfiresystems", "");
                            cv.put("amounthelicopters", 0);
                            cv.put("amountradarsystems", 0);
                            cv.put("amountpvo", 0);
                            cv.put("amountbpla", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildinghelicopters", 0);
                            cv.put("buildingradarsystems", 0);
                            cv.put("buildingpvo", 0);
                            cv.put("buildingbpla", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timehelicopters", "");
                            cv.put("timeradarsystems", "");
                            cv.put("timepvo", "");
                            cv.put("timebpla", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            cv.put("timebuildingfortautomat", 0);
                            cv.put("timebuildingbortovoykraz", 0);
                            cv.put("timebuildingengineeringmachinery", 0);
                            cv.put("timebuildingbtr", 0);
                            cv.put("timebuildingartillery", 0);
                            cv.put("timebuildingvolleyfiresystems", 0);
                            cv.put("timebuildinghelicopters", 0);
                            cv.put("timebuildingradarsystems", 0);
                            cv.put("timebuildingpvo", 0);
                            cv.put("timebuildingbpla", 0);
                            cv.put("timebuildingtank", 0);
                            cv.put("timebuildingtransportavia", 0);
                            cv.put("amountarmyfighter", 0);
                            cv.put("amountarmybomber", 0);
                            cv.put("amountarmydestroyer", 0);
                            cv.put("amountarmycruiser", 0);
                            cv.put("amountarmyaircraftcarrier", 0);
                            cv.put("amountarmyapl", 0);
                            cv.put("buildingarmyfighter", 0);
                            cv.put("buildingarmybomber", 0);
                            cv.put("buildingarmydestroyer", 0);
                            cv.put("buildingarmycruiser", 0);
                            cv.put("buildingarmyaircraftcarrier", 0);
                            cv.put("buildingarmyapl", 0);
                            cv.put("timearmyfighter", "");
                            cv.put("timearmybomber", "");
                            cv.put("timearmydestroyer", "");
                            cv.put("timearmycruiser", "");
                            cv.put("timearmyaircraftcarrier", "");
                            cv.put("timearmyapl", "");
                            cv.put("timebuildingarmyfighter", 0);
                            cv.put("timebuildingarmybomber", 0);
                            cv.put("timebuildingarmydestroyer", 0);
                            cv.put("timebuildingarmycruiser", 0);
                            cv.put("timebuildingarmyaircraftcarrier", 0);
                            cv.put("timebuildingarmyapl", 0);
                            db.insert("generalstafsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    // Same pattern for amountartillery: +100,000, or a new row with 105,100 there.
                    case "artillery":
                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("generalstafsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amountartillery"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountartillery", data2);
                            db.update("generalstafsecond", cv, "id = 1", null);
                        } else {
                            // Full row with only amountartillery non-zero.
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountengineeringmachinery", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amountartillery", 105100);
                            cv.put("amountvolleyfiresystems", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingengineeringmachinery", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingartillery", 0);
                            cv.put("buildingvolleyfiresystems", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeengineeringmachinery", "");
                            cv.put("timebtr", "");
                            cv.put("timeartillery", "");
                            cv.put("timevolleyfiresystems", "");
                            cv.put("amounthelicopters", 0);
                            cv.put("amountradarsystems", 0);
                            cv.put("amountpvo", 0);
                            cv.put("amountbpla", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildinghelicopters", 0);
                            cv.put("buildingradarsystems", 0);
                            cv.put("buildingpvo", 0);
                            cv.put("buildingbpla", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timehelicopters", "");
                            cv.put("timeradarsystems", "");
                            cv.put("timepvo", "");
                            cv.put("timebpla", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            cv.put("timebuildingfortautomat", 0);
                            cv.put("timebuildingbortovoykraz", 0);
                            cv.put("timebuildingengineeringmachinery", 0);
                            cv.put("timebuildingbtr", 0);
                            cv.put("timebuildingartillery", 0);
                            cv.put("timebuildingvolleyfiresystems", 0);
                            cv.put("timebuildinghelicopters", 0);
                            cv.put("timebuildingradarsystems", 0);
                            cv.put("timebuildingpvo", 0);
                            cv.put("timebuildingbpla", 0);
                            cv.put("timebuildingtank", 0);
                            cv.put("timebuildingtransportavia", 0);
                            cv.put("amountarmyfighter", 0);
                            cv.put("amountarmybomber", 0);
                            cv.put("amountarmydestroyer", 0);
                            cv.put("amountarmycruiser", 0);
                            cv.put("amountarmyaircraftcarrier", 0);
                            cv.put("amountarmyapl", 0);
                            cv.put("buildingarmyfighter", 0);
                            cv.put("buildingarmybomber", 0);
                            cv.put("buildingarmydestroyer", 0);
                            cv.put("buildingarmycruiser", 0);
                            cv.put("buildingarmyaircraftcarrier", 0);
                            cv.put("buildingarmyapl", 0);
                            cv.put("timearmyfighter", "");
                            cv.put("timearmybomber", "");
                            cv.put("timearmydestroyer", "");
                            cv.put("timearmycruiser", "");
                            cv.put("timearmyaircraftcarrier", "");
                            cv.put("timearmyapl", "");
                            cv.put("timebuildingarmyfighter", 0);
                            cv.put("timebuildingarmybomber", 0);
                            cv.put("timebuildingarmydestroyer", 0);
                            cv.put("timebuildingarmycruiser", 0);
                            cv.put("timebuildingarmyaircraftcarrier", 0);
                            cv.put("timebuildingarmyapl", 0);
                            db.insert("generalstafsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    // Same pattern for amountvolleyfiresystems: +100,000, or a new row with
                    // 100,340 there.
                    case "volleyfiresystems":
                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("generalstafsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amountvolleyfiresystems"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountvolleyfiresystems", data2);
                            db.update("generalstafsecond", cv, "id = 1", null);
                        } else {
                            // Full row with only amountvolleyfiresystems non-zero.
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountengineeringmachinery", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amountartillery", 0);
                            cv.put("amountvolleyfiresystems", 100340);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingengineeringmachinery", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingartillery", 0);
                            cv.put("buildingvolleyfiresystems", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeengineeringmachinery", "");
                            cv.put("timebtr", "");
                            cv.put("timeartillery", "");
                            cv.put("timevolleyfiresystems", "");
                            cv.put("amounthelicopters", 0);
                            cv.put("amountradarsystems", 0);
                            cv.put("amountpvo", 0);
                            cv.put("amountbpla", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildinghelicopters", 0);
                            cv.put("buildingradarsystems", 0);
                            cv.put("buildingpvo", 0);
                            cv.put("buildingbpla", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timehelicopters", "");
                            cv.put("timeradarsystems", "");
                            cv.put("timepvo", "");
                            cv.put("timebpla", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            cv.put("timebuildingfortautomat", 0);
                            cv.put("timebuildingbortovoykraz", 0);
                            cv.put("timebuildingengineeringmachinery", 0);
                            cv.put("timebuildingbtr", 0);
                            cv.put("timebuildingartillery", 0);
                            cv.put("timebuildingvolleyfiresystems", 0);
                            cv.put("timebuildinghelicopters", 0);
                            cv.put("timebuildingradarsystems", 0);
                            cv.put("timebuildingpvo", 0);
                            cv.put("timebuildingbpla", 0);
                            cv.put("timebuildingtank", 0);
                            cv.put("timebuildingtransportavia", 0);
                            cv.put("amountarmyfighter", 0);
                            cv.put("amountarmybomber", 0);
                            cv.put("amountarmydestroyer", 0);
                            cv.put("amountarmycruiser", 0);
                            cv.put("amountarmyaircraftcarrier", 0);
                            cv.put("amountarmyapl", 0);
                            cv.put("buildingarmyfighter", 0);
                            cv.put("buildingarmybomber", 0);
                            cv.put("buildingarmydestroyer", 0);
                            cv.put("buildingarmycruiser", 0);
                            cv.put("buildingarmyaircraftcarrier", 0);
                            cv.put("buildingarmyapl", 0);
                            cv.put("timearmyfighter", "");
                            cv.put("timearmybomber", "");
                            cv.put("timearmydestroyer", "");
                            cv.put("timearmycruiser", "");
                            cv.put("timearmyaircraftcarrier", "");
                            cv.put("timearmyapl", "");
                            cv.put("timebuildingarmyfighter", 0);
                            cv.put("timebuildingarmybomber", 0);
                            cv.put("timebuildingarmydestroyer", 0);
                            cv.put("timebuildingarmycruiser", 0);
                            cv.put("timebuildingarmyaircraftcarrier", 0);
                            cv.put("timebuildingarmyapl", 0);
                            db.insert("generalstafsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    // Same pattern for amounthelicopters: +100,000, or a new row with 100,163
                    // there.
                    case "helicopters":
                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("generalstafsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amounthelicopters"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amounthelicopters", data2);
                            db.update("generalstafsecond", cv, "id = 1", null);
                        } else {
                            // Full row with only amounthelicopters non-zero.
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountengineeringmachinery", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amountartillery", 0);
                            cv.put("amountvolleyfiresystems", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingengineeringmachinery", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingartillery", 0);
                            cv.put("buildingvolleyfiresystems", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeengineeringmachinery", "");
                            cv.put("timebtr", "");
                            cv.put("timeartillery", "");
                            cv.put("timevolleyfiresystems", "");
                            cv.put("amounthelicopters", 100163);
                            cv.put("amountradarsystems", 0);
                            cv.put("amountpvo", 0);
                            cv.put("amountbpla", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildinghelicopters", 0);
                            cv.put("buildingradarsystems", 0);
                            cv.put("buildingpvo", 0);
                            cv.put("buildingbpla", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timehelicopters", "");
                            cv.put("timeradarsystems", "");
                            cv.put("timepvo", "");
                            cv.put("timebpla", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            cv.put("timebuildingfortautomat", 0);
                            cv.put("timebuildingbortovoykraz", 0);
                            cv.put("timebuildingengineeringmachinery", 0);
                            cv.put("timebuildingbtr", 0);
                            cv.put("timebuildingartillery", 0);
                            cv.put("timebuildingvolleyfiresystems", 0);
                            cv.put("timebuildinghelicopters", 0);
                            cv.put("timebuildingradarsystems", 0);
                            cv.put("timebuildingpvo", 0);
                            cv.put("timebuildingbpla", 0);
                            cv.put("timebuildingtank", 0);
                            cv.put("timebuildingtransportavia", 0);
                            cv.put("amountarmyfighter", 0);
                            cv.put("amountarmybomber", 0);
                            cv.put("amountarmydestroyer", 0);
                            cv.put("amountarmycruiser", 0);
                            cv.put("amountarmyaircraftcarrier", 0);
                            cv.put("amountarmyapl", 0);
                            cv.put("buildingarmyfighter", 0);
                            cv.put("buildingarmybomber", 0);
                            cv.put("buildingarmydestroyer", 0);
                            cv.put("buildingarmycruiser", 0);
                            cv.put("buildingarmyaircraftcarrier", 0);
                            cv.put("buildingarmyapl", 0);
                            cv.put("timearmyfighter", "");
                            cv.put("timearmybomber", "");
                            cv.put("timearmydestroyer", "");
                            cv.put("timearmycruiser", "");
                            cv.put("timearmyaircraftcarrier", "");
                            cv.put("timearmyapl", "");
                            cv.put("timebuildingarmyfighter", 0);
                            cv.put("timebuildingarmybomber", 0);
                            cv.put("timebuildingarmydestroyer", 0);
                            cv.put("timebuildingarmycruiser", 0);
                            cv.put("timebuildingarmyaircraftcarrier", 0);
                            cv.put("timebuildingarmyapl", 0);
                            db.insert("generalstafsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    // Same pattern for amountradarsystems: +100,000, or a new row with 100,041
                    // there.
                    case "radarsystems":
                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("generalstafsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {

                            int data = c.getInt(c.getColumnIndex("amountradarsystems"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountradarsystems", data2);
                            db.update("generalstafsecond", cv, "id = 1", null);
                        } else {
                            // Full row with only amountradarsystems non-zero.
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountengineeringmachinery", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amountartillery", 0);
                            cv.put("amountvolleyfiresystems", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingengineeringmachinery", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingartillery", 0);
                            cv.put("buildingvolleyfiresystems", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeengineeringmachinery", "");
                            cv.put("timebtr", "");
                            cv.put("timeartillery", "");
                            cv.put("timevolleyfiresystems", "");
                            cv.put("amounthelicopters", 0);
                            cv.put("amountradarsystems", 100041);
                            cv.put("amountpvo", 0);
                            cv.put("amountbpla", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildinghelicopters", 0);
                            cv.put("buildingradarsystems", 0);
                            cv.put("buildingpvo", 0);
                            cv.put("buildingbpla", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timehelicopters", "");
                            cv.put("timeradarsystems", "");
                            cv.put("timepvo", "");
                            cv.put("timebpla", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            cv.put("timebuildingfortautomat", 0);
                            cv.put("timebuildingbortovoykraz", 0);
                            cv.put("timebuildingengineeringmachinery", 0);
                            cv.put("timebuildingbtr", 0);
                            cv.put("timebuildingartillery", 0);
                            cv.put("timebuildingvolleyfiresystems", 0);
                            cv.put("timebuildinghelicopters", 0);
                            cv.put("timebuildingradarsystems", 0);
                            cv.put("timebuildingpvo", 0);
                            cv.put("timebuildingbpla", 0);
                            cv.put("timebuildingtank", 0);
                            cv.put("timebuildingtransportavia", 0);
                            cv.put("amountarmyfighter", 0);
                            cv.put("amountarmybomber", 0);
                            cv.put("amountarmydestroyer", 0);
                            cv.put("amountarmycruiser", 0);
                            cv.put("amountarmyaircraftcarrier", 0);
                            cv.put("amountarmyapl", 0);
                            cv.put("buildingarmyfighter", 0);
                            cv.put("buildingarmybomber", 0);
                            cv.put("buildingarmydestroyer", 0);
                            cv.put("buildingarmycruiser", 0);
                            cv.put("buildingarmyaircraftcarrier", 0);
                            cv.put("buildingarmyapl", 0);
                            cv.put("timearmyfighter", "");
                            cv.put("timearmybomber", "");
                            cv.put("timearmydestroyer", "");
                            cv.put("timearmycruiser", "");
                            cv.put("timearmyaircraftcarrier", "");
                            cv.put("timearmyapl", "");
                            cv.put("timebuildingarmyfighter", 0);
                            cv.put("timebuildingarmybomber", 0);
                            cv.put("timebuildingarmydestroyer", 0);
                            cv.put("timebuildingarmycruiser", 0);
                            cv.put("timebuildingarmyaircraftcarrier", 0);
                            cv.put("timebuildingarmyapl", 0);
                            db.insert("generalstafsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    // Same pattern for amountpvo: +100,000, or a new row with 100,796 there.
                    case "pvo":
                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("generalstafsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amountpvo"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountpvo", data2);
                            db.update("generalstafsecond", cv, "id = 1", null);
                        } else {
                            // Full row with only amountpvo non-zero.
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountengineeringmachinery", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amountartillery", 0);
                            cv.put("amountvolleyfiresystems", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingengineeringmachinery", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingartillery", 0);
                            cv.put("buildingvolleyfiresystems", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeengineeringmachinery", "");
                            cv.put("timebtr", "");
                            cv.put("timeartillery", "");
                            cv.put("timevolleyfiresystems", "");
                            cv.put("amounthelicopters", 0);
                            cv.put("amountradarsystems", 0);
                            cv.put("amountpvo", 100796);
                            cv.put("amountbpla", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildinghelicopters", 0);
                            cv.put("buildingradarsystems", 0);
                            cv.put("buildingpvo", 0);
                            cv.put("buildingbpla", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timehelicopters", "");
                            cv.put("timeradarsystems", "");
                            cv.put("timepvo", "");
                            cv.put("timebpla", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            cv.put("timebuildingfortautomat", 0);
                            cv.put("timebuildingbortovoykraz", 0);
                            cv.put("timebuildingengineeringmachinery", 0);
                            cv.put("timebuildingbtr", 0);
                            cv.put("timebuildingartillery", 0);
                            cv.put("timebuildingvolleyfiresystems", 0);
                            cv.put("timebuildinghelicopters", 0);
                            cv.put("timebuildingradarsystems", 0);
                            cv.put("timebuildingpvo", 0);
                            cv.put("timebuildingbpla", 0);
                            cv.put("timebuildingtank", 0);
                            cv.put("timebuildingtransportavia", 0);
                            cv.put("amountarmyfighter", 0);
                            cv.put("amountarmybomber", 0);
                            cv.put("amountarmydestroyer", 0);
                            cv.put("amountarmycruiser", 0);
                            cv.put("amountarmyaircraftcarrier", 0);
                            cv.put("amountarmyapl", 0);
                            cv.put("buildingarmyfighter", 0);
                            cv.put("buildingarmybomber", 0);
                            cv.put("buildingarmydestroyer", 0);
                            cv.put("buildingarmycruiser", 0);
                            cv.put("buildingarmyaircraftcarrier", 0);
                            cv.put("buildingarmyapl", 0);
                            cv.put("timearmyfighter", "");
                            cv.put("timearmybomber", "");
                            cv.put("timearmydestroyer", "");
                            cv.put("timearmycruiser", "");
                            cv.put("timearmyaircraftcarrier", "");
                            cv.put("timearmyapl", "");
                            cv.put("timebuildingarmyfighter", 0);
                            cv.put("timebuildingarmybomber", 0);
                            cv.put("timebuildingarmydestroyer", 0);
                            cv.put("timebuildingarmycruiser", 0);
                            cv.put("timebuildingarmyaircraftcarrier", 0);
                            cv.put("timebuildingarmyapl", 0);
                            db.insert("generalstafsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    // Same pattern for amountbpla: +100,000, or a new row with 100,011 there.
                    case "bpla":
                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("generalstafsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amountbpla"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountbpla", data2);
                            db.update("generalstafsecond", cv, "id = 1", null);
                        } else {
                            // Full row with only amountbpla non-zero.
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountengineeringmachinery", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amountartillery", 0);
                            cv.put("amountvolleyfiresystems", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingengineeringmachinery", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingartillery", 0);
                            cv.put("buildingvolleyfiresystems", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeengineeringmachinery", "");
                            cv.put("timebtr", "");
                            cv.put("timeartillery", "");
                            cv.put("timevolleyfiresystems", "");
                            cv.put("amounthelicopters", 0);
                            cv.put("amountradarsystems", 0);
                            cv.put("amountpvo", 0);
                            cv.put("amountbpla", 100011);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildinghelicopters", 0);
                            cv.put("buildingradarsystems", 0);
                            cv.put("buildingpvo", 0);
                            cv.put("buildingbpla", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timehelicopters", "");
                            cv.put("timeradarsystems", "");
                            cv.put("timepvo", "");
                            cv.put("timebpla", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            cv.put("timebuildingfortautomat", 0);
                            cv.put("timebuildingbortovoykraz", 0);
                            cv.put("timebuildingengineeringmachinery", 0);
                            cv.put("timebuildingbtr", 0);
                            cv.put("timebuildingartillery", 0);
                            cv.put("timebuildingvolleyfiresystems", 0);
                            cv.put("timebuildinghelicopters", 0);
                            cv.put("timebuildingradarsystems", 0);
                            cv.put("timebuildingpvo", 0);
                            cv.put("timebuildingbpla", 0);
                            cv.put("timebuildingtank", 0);
                            cv.put("timebuildingtransportavia", 0);
                            cv.put("amountarmyfighter", 0);
                            cv.put("amountarmybomber", 0);
                            cv.put("amountarmydestroyer", 0);
                            cv.put("amountarmycruiser", 0);
                            cv.put("amountarmyaircraftcarrier", 0);
                            cv.put("amountarmyapl", 0);
                            cv.put("buildingarmyfighter", 0);
                            cv.put("buildingarmybomber", 0);
                            cv.put("buildingarmydestroyer", 0);
                            cv.put("buildingarmycruiser", 0);
                            cv.put("buildingarmyaircraftcarrier", 0);
                            cv.put("buildingarmyapl", 0);
                            cv.put("timearmyfighter", "");
                            cv.put("timearmybomber", "");
                            cv.put("timearmydestroyer", "");
                            cv.put("timearmycruiser", "");
                            cv.put("timearmyaircraftcarrier", "");
                            cv.put("timearmyapl", "");
                            cv.put("timebuildingarmyfighter", 0);
                            cv.put("timebuildingarmybomber", 0);
                            cv.put("timebuildingarmydestroyer", 0);
                            cv.put("timebuildingarmycruiser", 0);
                            cv.put("timebuildingarmyaircraftcarrier", 0);
                            cv.put("timebuildingarmyapl", 0);
                            db.insert("generalstafsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    // Same pattern for amounttank: +100,000, or a new row with 102,110 there.
                    case "tank":
                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("generalstafsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amounttank"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amounttank", data2);
                            db.update("generalstafsecond", cv, "id = 1", null);
                        } else {
                            // Full row with only amounttank non-zero.
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountengineeringmachinery", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amountartillery", 0);
                            cv.put("amountvolleyfiresystems", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingengineeringmachinery", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingartillery", 0);
                            cv.put("buildingvolleyfiresystems", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeengineeringmachinery", "");
                            cv.put("timebtr", "");
                            cv.put("timeartillery", "");
                            cv.put("timevolleyfiresystems", "");
                            cv.put("amounthelicopters", 0);
                            cv.put("amountradarsystems", 0);
                            cv.put("amountpvo", 0);
                            cv.put("amountbpla", 0);
                            cv.put("amounttank", 102110);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildinghelicopters", 0);
                            cv.put("buildingradarsystems", 0);
                            cv.put("buildingpvo", 0);
                            cv.put("buildingbpla", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timehelicopters", "");
                            cv.put("timeradarsystems", "");
                            cv.put("timepvo", "");
                            cv.put("timebpla", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            cv.put("timebuildingfortautomat", 0);
                            cv.put("timebuildingbortovoykraz", 0);
                            cv.put("timebuildingengineeringmachinery", 0);
                            cv.put("timebuildingbtr", 0);
                            cv.put("timebuildingartillery", 0);
                            cv.put("timebuildingvolleyfiresystems", 0);
                            cv.put("timebuildinghelicopters", 0);
                            cv.put("timebuildingradarsystems", 0);
                            cv.put("timebuildingpvo", 0);
                            cv.put("timebuildingbpla", 0);
                            cv.put("timebuildingtank", 0);
                            cv.put("timebuildingtransportavia", 0);
                            cv.put("amountarmyfighter", 0);
                            cv.put("amountarmybomber", 0);
                            cv.put("amountarmydestroyer", 0);
                            cv.put("amountarmycruiser", 0);
                            cv.put("amountarmyaircraftcarrier", 0);
                            cv.put("amountarmyapl", 0);
                            cv.put("buildingarmyfighter", 0);
                            cv.put("buildingarmybomber", 0);
                            cv.put("buildingarmydestroyer", 0);
                            cv.put("buildingarmycruiser", 0);
                            cv.put("buildingarmyaircraftcarrier", 0);
                            cv.put("buildingarmyapl", 0);
                            cv.put("timearmyfighter", "");
                            cv.put("timearmybomber", "");
                            cv.put("timearmydestroyer", "");
                            cv.put("timearmycruiser", "");
                            cv.put("timearmyaircraftcarrier", "");
                            cv.put("timearmyapl", "");
                            cv.put("timebuildingarmyfighter", 0);
                            cv.put("timebuildingarmybomber", 0);
                            cv.put("timebuildingarmydestroyer", 0);
                            cv.put("timebuildingarmycruiser", 0);
                            cv.put("timebuildingarmyaircraftcarrier", 0);
                            cv.put("timebuildingarmyapl", 0);
                            db.insert("generalstafsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    // This product does two things in order: it sets status 1 in yadernaprogramm,
                    // then adds transport aviation in generalstafsecond the same way the other
                    // unit cases add their units.
                    case "omp":

                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("yadernaprogramm", null, null, null, null, null, null);
                        // An empty table, with no row so moveToFirst is false, gets a first row
                        // with status 1; the insert runs in a transaction that
                        // setTransactionSuccessful marks for commit.
                        if (c != null && c.getCount() < 1 && c.moveToFirst() == false) {
                            db.beginTransaction();
                            try {
                                ContentValues cv = new ContentValues();
                                cv.put("status", 1);
                                db.insert("yadernaprogramm", null, cv);
                                db.setTransactionSuccessful();
                            } finally {
                                // endTransaction in finally commits when the transaction was
                                // marked successful and rolls back otherwise, so a failed insert
                                // leaves the table unchanged.
                                db.endTransaction();
                            }

                        } else {
                            // A table that already has a row gets status 1 written to id 1; buying
                            // again leaves it at 1.
                            if (c != null && c.moveToFirst()) {
                                db.beginTransaction();
                                try {
                                    ContentValues cv = new ContentValues();
                                    cv.put("status", 1);
                                    db.update("yadernaprogramm", cv, "id = 1", null);
                                    db.setTransactionSuccessful();
                                } finally {
                                    db.endTransaction();
                                }
                            }
                        }
                        // Closed before c and db are reused for the second table.
                        if (c != null)
                            c.close();

                        // теперь делаем транспортную авиацию
                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("generalstafsecond", null, null, null, null, null, null);
                        // Transport aviation: an existing row gains 100,000, an empty table gets a
                        // new row with exactly 100,000 in amounttransportavia.
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amounttransportavia"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amounttransportavia", data2);
                            db.update("generalstafsecond", cv, "id = 1", null);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountengineeringmachinery", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amountartillery", 0);
                            cv.put("amountvolleyfiresystems", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingengineeringmachinery", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingartillery", 0);
                            cv.put("buildingvolleyfiresystems", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeengineeringmachinery", "");
                            cv.put("timebtr", "");
                            cv.put("timeartillery", "");
                            cv.put("timevolleyfiresystems", "");
                            cv.put("amounthelicopters", 0);
                            cv.put("amountradarsystems", 0);
                            cv.put("amountpvo", 0);
                            cv.put("amountbpla", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 100000);
                            cv.put("buildinghelicopters", 0);
                            cv.put("buildingradarsystems", 0);
                            cv.put("buildingpvo", 0);
                            cv.put("buildingbpla", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timehelicopters", "");
                            cv.put("timeradarsystems", "");
                            cv.put("timepvo", "");
                            cv.put("timebpla", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            cv.put("timebuildingfortautomat", 0);
                            cv.put("timebuildingbortovoykraz", 0);
                            cv.put("timebuildingengineeringmachinery", 0);
                            cv.put("timebuildingbtr", 0);
                            cv.put("timebuildingartillery", 0);
                            cv.put("timebuildingvolleyfiresystems", 0);
                            cv.put("timebuildinghelicopters", 0);
                            cv.put("timebuildingradarsystems", 0);
                            cv.put("timebuildingpvo", 0);
                            cv.put("timebuildingbpla", 0);
                            cv.put("timebuildingtank", 0);
                            cv.put("timebuildingtransportavia", 0);
                            cv.put("amountarmyfighter", 0);
                            cv.put("amountarmybomber", 0);
                            cv.put("amountarmydestroyer", 0);
                            cv.put("amountarmycruiser", 0);
                            cv.put("amountarmyaircraftcarrier", 0);
                            cv.put("amountarmyapl", 0);
                            cv.put("buildingarmyfighter", 0);
                            cv.put("buildingarmybomber", 0);
                            cv.put("buildingarmydestroyer", 0);
                            cv.put("buildingarmycruiser", 0);
                            cv.put("buildingarmyaircraftcarrier", 0);
                            cv.put("buildingarmyapl", 0);
                            cv.put("timearmyfighter", "");
                            cv.put("timearmybomber", "");
                            cv.put("timearmydestroyer", "");
                            cv.put("timearmycruiser", "");
                            cv.put("timearmyaircraftcarrier", "");
                            cv.put("timearmyapl", "");
                            cv.put("timebuildingarmyfighter", 0);
                            cv.put("timebuildingarmybomber", 0);
                            cv.put("timebuildingarmydestroyer", 0);
                            cv.put("timebuildingarmycruiser", 0);
                            cv.put("timebuildingarmyaircraftcarrier", 0);
                            cv.put("timebuildingarmyapl", 0);
                            db.insert("generalstafsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;



                    // Weapon
                    case "fortautomatguard":

                        // Guard products edit the row of weaponsecond, whose columns are amount,
                        // building and time for eight units; the read, +100,000 update on id 1 and
                        // full-row insert follow the generalstafsecond cases.
                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("weaponsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amountfortautomat"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", data2);
                            db.update("weaponsecond", cv, "id = 1", null);
                        } else {
                            // Empty weaponsecond: a full row with amountfortautomat at 300,000 and
                            // every other column zero or empty.
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 300000);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountptur", 0);
                            cv.put("amountpzrk", 0);
                            cv.put("amountbroneauto", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingptur", 0);
                            cv.put("buildingpzrk", 0);
                            cv.put("buildingbroneauto", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeptur", "");
                            cv.put("timepzrk", "");
                            cv.put("timebroneauto", "");
                            cv.put("timebtr", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            db.insert("weaponsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    // The id is spelled krazduard here and in onClick. It updates
                    // amountbortovoykraz in weaponsecond, a separate column from the
                    // generalstafsecond one of the same name.
                    case "krazduard":

                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("weaponsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amountbortovoykraz"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountbortovoykraz", data2);
                            db.update("weaponsecond", cv, "id = 1", null);
                        } else {
                            // New weaponsecond row with 100,400 in amountbortovoykraz.
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 100400);
                            cv.put("amountptur", 0);
                            cv.put("amountpzrk", 0);
                            cv.put("amountbroneauto", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingptur", 0);
                            cv.put("buildingpzrk", 0);
                            cv.put("buildingbroneauto", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeptur", "");
                            cv.put("timepzrk", "");
                            cv.put("timebroneauto", "");
                            cv.put("timebtr", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            db.insert("weaponsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    // Same pattern for amountptur in weaponsecond: +100,000, or a new row with
                    // 100,050 there.
                    case "pturguard":

                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("weaponsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amountptur"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountptur", data2);
                            db.update("weaponsecond", cv, "id = 1", null);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountptur", 100050);
                            cv.put("amountpzrk", 0);
                            cv.put("amountbroneauto", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingptur", 0);
                            cv.put("buildingpzrk", 0);
                            cv.put("buildingbroneauto", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeptur", "");
                            cv.put("timepzrk", "");
                            cv.put("timebroneauto", "");
                            cv.put("timebtr", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            db.insert("weaponsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    // Same pattern for amountpzrk: +100,000, or a new row with 100,080 there.
                    case "pzrkguard":

                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("weaponsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amountpzrk"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountpzrk", data2);
                            db.update("weaponsecond", cv, "id = 1", null);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountptur", 0);
                            cv.put("amountpzrk", 100080);
                            cv.put("amountbroneauto", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingptur", 0);
                            cv.put("buildingpzrk", 0);
                            cv.put("buildingbroneauto", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeptur", "");
                            cv.put("timepzrk", "");
                            cv.put("timebroneauto", "");
                            cv.put("timebtr", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            db.insert("weaponsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    // Same pattern for amountbroneauto: +100,000, or a new row with 100,257 there.
                    case "broneautoguard":

                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("weaponsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amountbroneauto"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountbroneauto", data2);
                            db.update("weaponsecond", cv, "id = 1", null);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountptur", 0);
                            cv.put("amountpzrk", 0);
                            cv.put("amountbroneauto", 100257);
                            cv.put("amountbtr", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingptur", 0);
                            cv.put("buildingpzrk", 0);
                            cv.put("buildingbroneauto", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeptur", "");
                            cv.put("timepzrk", "");
                            cv.put("timebroneauto", "");
                            cv.put("timebtr", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            db.insert("weaponsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    // Same pattern for amountbtr in weaponsecond: +100,000, or a new row with
                    // 100,120 there.
                    case "btrguard":

                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("weaponsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amountbtr"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountbtr", data2);
                            db.update("weaponsecond", cv, "id = 1", null);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountptur", 0);
                            cv.put("amountpzrk", 0);
                            cv.put("amountbroneauto", 0);
                            cv.put("amountbtr", 100120);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingptur", 0);
                            cv.put("buildingpzrk", 0);
                            cv.put("buildingbroneauto", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeptur", "");
                            cv.put("timepzrk", "");
                            cv.put("timebroneauto", "");
                            cv.put("timebtr", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            db.insert("weaponsecond", null, cv);

                        }
                        if (c != null)
                            c.close();
                        break;
                    // Same pattern for amounttank in weaponsecond: +100,000, or a new row with
                    // 100,030 there.
                    case "tankguard":

                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("weaponsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amounttank"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amounttank", data2);
                            db.update("weaponsecond", cv, "id = 1", null);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountptur", 0);
                            cv.put("amountpzrk", 0);
                            cv.put("amountbroneauto", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amounttank", 100030);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingptur", 0);
                            cv.put("buildingpzrk", 0);
                            cv.put("buildingbroneauto", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeptur", "");
                            cv.put("timepzrk", "");
                            cv.put("timebroneauto", "");
                            cv.put("timebtr", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            db.insert("weaponsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    // Same pattern for amounttransportavia in weaponsecond: +100,000, or a new row
                    // with 100,023 there.
                    case "transportaviaguard":

                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("weaponsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amounttransportavia"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amounttransportavia", data2);
                            db.update("weaponsecond", cv, "id = 1", null);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountptur", 0);
                            cv.put("amountpzrk", 0);
                            cv.put("amountbroneauto", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 100023);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingptur", 0);
                            cv.put("buildingpzrk", 0);
                            cv.put("buildingbroneauto", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeptur", "");
                            cv.put("timepzrk", "");
                            cv.put("timebroneauto", "");
                            cv.put("timebtr", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            db.insert("weaponsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                }
            }

            @Override
            public void onPurchaseHistoryRestored() {

            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
            }

            @Override
            public void onBillingInitialized() {
            }
        });
    }

    /**
     * Requests the next rewarded video for the given ad unit with a default request; the result
     * arrives at onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad on this activity.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gives the billing library the first look at every activity result; only results it does
        // not claim go to the default handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Long toast, used for the billing notices.
     */
    private void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, but onPause and onDestroy run only after this
        // method returns, so the flag set next already keeps the music playing when they do.
        // MainActivity is then started explicitly.
        super.onBackPressed();
        m_ButtonBackTouch = true;
        Intent intent9 = new Intent(m_Context, MainActivity.class);
        startActivity(intent9);
    }

    @Override
    public void onDestroy() {
        // Releases the ad and the billing connection and drops every queued tick and dialog
        // runnable before the activity goes away.
        mRewardedVideoAd.destroy(this);
        if (bp != null) bp.release();
        uiHandler.removeCallbacksAndMessages(null);

        // The music service is stopped only when the activity closes without the in-app navigation
        // flag.
        if (!m_ButtonBackTouch) stopService(new Intent(this, BackgroundAudioService.class));

        super.onDestroy();
    }

    @Override
    protected void onPause() {

        // The ad is paused and the music told to pause unless the player is moving to another
        // screen of the app.
        mRewardedVideoAd.pause(this);

        super.onPause();

        if (!m_ButtonBackTouch) startService(new Intent(this, BackgroundAudioService.class).
                putExtra("status", "TEXT_PAUSE"));
        // Cancelling stops further ticks; a cancelled Timer cannot schedule again, so it is set to
        // null and onResume builds a new one.
        if (myTimer != null) myTimer.cancel();
        myTimer = null;

        // Writes generalinfo, then each industry object that exists writes its own data; objects
        // not yet made because no tick has run are skipped.
        if (m_POPULATION != null) RecordMainData();
        if (m_EPD != null) m_EPD.SaveDataToBD();
        if (m_ED != null) m_ED.SaveDataToBD();
        if (m_FMD != null) m_FMD.SaveDataToBD();
        if (m_FID != null) m_FID.SaveDataToBD();
        if (m_FUID != null) m_FUID.SaveDataToBD();
        if (m_GID != null) m_GID.SaveDataToBD();
        if (m_LID != null) m_LID.SaveDataToBD();
        if (m_MEDD != null) m_MEDD.SaveDataToBD();
        if (m_MLID != null) m_MLID.SaveDataToBD();
        if (m_NFD != null) m_NFD.SaveDataToBD();
        if (m_TID != null) m_TID.SaveDataToBD();
        if(m_CID != null) m_CID.SaveDataToBD();
    }

    @Override
    protected void onResume() {

        // Order matters below: initStartData must run before RecoverTimer, because the tick uses
        // m_calendar, m_Manifestation and m_Zabastovka that it builds, and the speed flags it
        // loads decide whether the timer starts at all.
        mRewardedVideoAd.resume(this);

        super.onResume();

        // TEXT_RESUME is sent only when returning from outside the app; after in-app navigation
        // the music never paused. The flag is then cleared for the next pause.
        if (!m_ButtonBackTouch) startService(new Intent(this, BackgroundAudioService.class).
                putExtra("status", "TEXT_RESUME"));
        m_ButtonBackTouch = false;
        // A fresh Timer each resume, because onPause cancelled the previous one.
        myTimer = new Timer();
        initStartData();

        // A saved paused game stays paused: the Timer exists but has no task until play or double
        // speed is pressed.
        if (m_play || m_doubleplay) RecoverTimer();
    }

    /**
     * Schedules one repeating task on myTimer, so myTimer must be a fresh, uncancelled Timer;
     * every caller creates one first. Double speed ticks every 1000 ms and normal speed every 3000
     * ms, so a game day passes three times faster at double speed.
     */
    private void RecoverTimer() {

        int time;
        if (m_doubleplay) {
            time = 1000;
        } else {
            time = 3000;
        }

        // Delay 0 runs the first day at once; after that each run waits the period.
        myTimer.schedule(new TimerTask() {
            public void run() {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                // Double.toString and Float.toString keep the arithmetic decimal: income 5000.0
                // adds exactly 5000.0 and population gains 50.0, which gives m_POPULATION one
                // decimal place from then on. Very large doubles print as exponent text such as
                // 1.0E9, which BigDecimal still parses.
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));

                // Calendar carries the extra day over month and year ends: 31.01.2017 plus one day
                // gives 01.02.2017.
                m_calendar.add(Calendar.DATE, 1);

                // Defaults for the no-disaster case; they are copied into finals below so the UI
                // step can read them.
                String disaster_Title = null, disasterCity[] = new String[]{};
                int disasterPeople = 0;
                int cityIndex = 0;
                double disasterMoney = 0;
                float disasterPopularity = 0;

                String a;
                // A non-negative income gets " (+" before it in the money label and a negative one
                // only " (", so the label reads like money (+5,000).
                if (m_PLUSPLUS < 0) {
                    a = " (";
                } else a = " (+";

                final String kolvo = MyApplication.foundStringNumber(m_MONEY)
                        + a + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";

                // Population in millions to two places, half up, then shown to one place:
                // 12,340,000 becomes 12.34 and prints as 12.3 followed by the amount40 text.
                final String people = DF_For_Popularity.format(m_POPULATION.divide(new BigDecimal("1000000"), 2, BigDecimal.ROUND_HALF_UP))
                        + " "
                        + getResources().getString(R.string.amount40);

                // The drop object is built once, with this first tick's population.
                if (m_PopularityDrop == null) {
                    m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }

                // Popularity falls by the drop coefficient each tick and is clamped to 0..100: 50
                // minus 0.2 gives 49.8, while a drop taking it below zero gives 0.
                m_POPULARITY = m_POPULARITY - m_PopularityDrop.GetCurrentKoffForRating();

                if (m_POPULARITY > 100) {
                    m_POPULARITY = 100;
                } else {
                    if (m_POPULARITY < 0) {
                        m_POPULARITY = 0;
                    }
                }

                final String popularity = DF_For_Popularity.format(m_POPULARITY) + "%";

                // Calendar months are zero-based, so one is added for the label: 5 March 2017
                // gives day 05, month 03 and the text 05.03.2017.
                final int month = m_calendar.get(Calendar.MONTH) + 1;

                String day;
                if (m_calendar.get(Calendar.DATE) < 10) {
                    day = "0" + String.valueOf(m_calendar.get(Calendar.DATE));
                } else {
                    day = String.valueOf(m_calendar.get(Calendar.DATE));
                }

                String monthS;
                if (month < 10) {
                    monthS = "0" + String.valueOf(month);
                } else {
                    monthS = String.valueOf(month);
                }

                final String data = day + "." + monthS + "." + m_calendar.get(Calendar.YEAR);

                // The advanced date is copied back so RecordMainData, the industry objects and the
                // war objects all see the new day; m_MONTH stays zero-based.
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DATE);

                // News size from population: divide by 50,000 with half-up rounding at the
                // population's scale, then truncate through float. 12,345,678.0 / 50,000 =
                // 246.91356, kept to one place as 246.9, gives 246.
                int time_news = (int) Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"), BigDecimal.ROUND_HALF_UP).toString());

                final String news;
                // MainNews is built fresh on each news tick with the city, size, day and one-based
                // month; on the other ticks the empty string leaves the news label unchanged.
                if (m_CountForNews == 2) {
                    MainNews mainNews = new MainNews(m_Context, m_city, time_news, m_DAY, month);
                    news = mainNews.getNews();
                    m_CountForNews = 0;
                } else {
                    news = "";
                    m_CountForNews++;
                }

                // PopulationRegulation runs once, on the first tick; the value from GivePopularity
                // then drives daily growth.
                if (m_PopulationRegulation == null) {
                    m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }

                // Helpers that need an Activity rather than a plain Context get this reference.
                final Shop activity = Shop.this;

                if (m_DialogHelpMinRes == null) {
                    m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);
                }

                // Show-once latch: when popularity is under 30 and the latch is not yet 1, it is
                // set and a dialog requested; while it stays at 1, later low ticks request
                // nothing. Trace: 29 shows, 25 does not, 31 resets the latch, 28 shows again.
                if (m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1) {
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                } else {
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                }

                // Only a value strictly above 30 resets the latch; exactly 30 neither raises nor
                // resets it.
                if (m_POPULARITY > 30) {
                    m_DialogHelpMinRes.SetPopularity(0);

                }

                // The same latch for population below PopulationForMinimum; a population above the
                // line resets it, one exactly equal leaves it.
                if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0
                        && m_DialogHelpMinRes.m_population != 1) {
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                } else {
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);
                }

                if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) > 0) {
                    m_DialogHelpMinRes.SetPopulation(0);
                }

                // The adviser is built once with the first tick's population.
                if (m_Adviser == null) {
                    m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
                }

                // Whether advice appears is decided now and SearchId prepares it; the dialog
                // itself waits for the UI step.
                final boolean statusAdviser = m_Adviser.GetProbability();

                if (statusAdviser) {
                    m_Adviser.SearchId();
                }

                // Declared final because the UI runnable below reads them, and an anonymous class
                // can only capture final locals.
                final boolean CheckEconomy_CID, CheckEconomy_EPD, CheckEconomy_ED,
                        CheckEconomy_FMD, CheckEconomy_FID, CheckEconomy_FUID, CheckEconomy_GID,
                        CheckEconomy_LID, CheckEconomy_MEDD, CheckEconomy_MLID, CheckEconomy_NFD,
                        CheckEconomy_TID;

                // Each industry object is made once; the long run of nulls fills constructor
                // parameters this screen does not supply, with the activity near the end.
                // UpdateDataBuilding then receives the date, zero-based month included, and its
                // boolean says whether that industry has something to report today.
                if (m_CID == null) {
                    m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
                            null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, activity, null, null, null, null);
                }
                CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_EPD == null) {
                    m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
                            null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, activity, null, null, null, null);
                }
                CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_ED == null) {
                    m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
                            null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, activity, null, null, null, null);
                }
                CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_FMD == null) {
                    m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
                            null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, activity, null, null, null, null);
                }
                CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_FID == null) {
                    m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
                            null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, activity, null, null, null, null);
                }
                CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_FUID == null) {
                    m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
                            null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, activity, null, null, null, null);
                }
                CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_GID == null) {
                    m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
                            null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, activity, null, null, null, null);
                }
                CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_LID == null) {
                    m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
                            null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, activity, null, null, null, null);
                }
                CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_MEDD == null) {
                    m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
                            null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, activity, null, null, null, null);
                }
                CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_MLID == null) {
                    m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
                            null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, activity, null, null, null, null);
                }
                CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_NFD == null) {
                    m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
                            null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, activity, null, null, null, null);
                }
                CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_TID == null) {
                    m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
                            null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, activity, null, null, null, null);
                }

                CheckEconomy_TID = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                // m_NFD goes to TradeGenerate through a final copy for this tick's trade data.
                final NonFerrousMetallDialog finalNFD = m_NFD;

                // InitAllData refreshes TradeGenerate with today's population, date and the
                // non-ferrous metals object before any of its checks run.
                m_TradeGenerate.InitAllData(m_POPULATION, finalNFD, m_YEAR, m_MONTH, m_DAY);

                final boolean statusTrade;

                // A trade offer needs all of these: the random roll passes, a country is found
                // (ID_Country not -1) and CheckData passes; only then are the goods and price
                // prepared and the dialog shown in the UI step.
                if (m_TradeGenerate.GetProbability()) {
                    m_TradeGenerate.GetCountry();
                    if (m_TradeGenerate.ID_Country != -1) {
                        if (m_TradeGenerate.CheckData()) {
                            statusTrade = true;
                            m_TradeGenerate.ReturnIdTovara();
                            m_TradeGenerate.UpdatePrice();
                        } else statusTrade = false;
                    } else statusTrade = false;
                } else statusTrade = false;

                // GetProbability rolls, GetEvent reads the outcome and GetString prepares the
                // text; ShowDialog and the penalties wait for the UI step.
                m_Manifestation.GetProbability();
                final boolean manifestBoolean;
                manifestBoolean = m_Manifestation.GetEvent();
                if (manifestBoolean) {
                    m_Manifestation.GetString();
                }

                // The strike follows the same three calls as the protest above.
                m_Zabastovka.GetProbability();
                final boolean m_ZabastovBoolean;
                m_ZabastovBoolean = m_Zabastovka.GetEvent();
                if (m_ZabastovBoolean) {
                    m_Zabastovka.GetString();
                }

                // The epidemic object is built once; GetProcent runs every tick, and the UI step
                // reads statusEpidemic to decide on the dialog.
                if (m_Epidemic == null) {
                    m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
                }
                m_Epidemic.GetProcent();

                // The disaster rate is worked out from population only while m_Procent is 0, so
                // once set it keeps the population it was computed with.
                if (m_Disaster.m_Procent == 0) {
                    m_Disaster.GetProcent(m_POPULATION);
                }
                final boolean statusDisaster = m_Disaster.GetProbability();//return true if have disaster

                if (statusDisaster) {
                    // GetCost receives the income, so the cost depends on m_PLUSPLUS; people,
                    // title and popularity come from the same disaster object, read now so the
                    // dialog and penalties refer to one disaster.
                    disasterMoney = m_Disaster.GetCost(m_PLUSPLUS);
                    disasterPeople = m_Disaster.AmountPeople();
                    disaster_Title = m_Disaster.getTitle();
                    disasterPopularity = m_Disaster.getPopularity();

                    Random generatorDisaster = new Random();

                    // m_city is null when generalinfo held no city; the list is then taken from
                    // R.array.countrycity at StartData's id and kept for later ticks.
                    if (m_city == null) {
                        StartData m_StartData = new StartData(m_Context);
                        String[] cityFromArray = m_Context.getResources().getStringArray(R.array.countrycity);
                        m_city = cityFromArray[m_StartData.GetId()];
                    }

                    // nextInt(n) returns 0 to n-1: with three names in the list the index is 0, 1
                    // or 2, and a list without commas yields one entry and index 0.
                    disasterCity = m_city.split(",");

                    cityIndex = generatorDisaster.nextInt(disasterCity.length);
                }

                // GeneralStaffArmy is given m_MONTH + 1, the one-based month, unlike the industry
                // objects.
                if (m_GeneralStaffArmy == null) {
                    int tempMonth = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, tempMonth, m_YEAR);
                }

                // AttackUs gets the shared staff object; its date fields are refreshed every tick
                // before it rolls.
                if (m_AttackUs == null) {
                    m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
                }

                m_AttackUs.m_YEAR = m_YEAR;
                m_AttackUs.m_MONTH = m_MONTH;
                m_AttackUs.m_DAY = m_DAY;
                int index = 0;
                boolean War = false, defenseDogovor = false, warResult = false;
                // Chain for an attack on the player: a random roll, a country index, a check that
                // the country qualifies, then the treaty check. With a defence treaty War is still
                // true but no battle is fought; without one AttackCountry returns whether the
                // player won.
                if (m_AttackUs.GetRandom()) {
                    index = m_AttackUs.GetCountry();
                    if (m_AttackUs.CheckCountryIs(index)) {
                        defenseDogovor = m_AttackUs.CheckCountryDogovor(index);
                        War = true;
                        if (!defenseDogovor) { //No defense treaty, so the attack is fought out
                            warResult = m_AttackUs.AttackCountry(index);
                        }
                    }
                }

                if (m_GeneralStaffArmy == null) {
                    int tempMonth = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, tempMonth, m_YEAR);
                }

                // WarBetweenCountry shares the staff object. When its roll passes and CheckCountry
                // accepts the chosen country, the battle is simulated now and only its dialog
                // waits for the UI step.
                if (m_WarBetweenCountry == null) {
                    m_WarBetweenCountry = new WarBetweenCountry(m_Context, m_GeneralStaffArmy);
                }

                m_WarBetweenCountry.m_YEAR = m_YEAR;
                m_WarBetweenCountry.m_MONTH = m_MONTH;
                m_WarBetweenCountry.m_DAY = m_DAY;
                boolean warBetweenCountryResult = false;
                if (m_WarBetweenCountry.GetRandom()) {
                    m_WarBetweenCountry.FindCountryForAttack();
                    if (m_WarBetweenCountry.CheckCountry()) {
                        m_WarBetweenCountry.FindIndexCountry();
                        m_WarBetweenCountry.GetDataForArmy();
                        m_WarBetweenCountry.SimulateAttack();
                        warBetweenCountryResult = true;
                    }
                }

                // Final copies of this tick's results, captured by the UI runnable below.
                final String[] finalCityDisaster = disasterCity;

                final int finalIndexCityDisaster = cityIndex;
                final int finalAmountDisaster = disasterPeople;
                final double finalCostDisaster = disasterMoney;
                final float finalPopularityDisaster = disasterPopularity;

                final boolean finalstatusTrade = statusTrade;
                final boolean finalwarBetweenCountryResult = warBetweenCountryResult;

                final boolean finalWar = War;
                final boolean finalDefenseDogovor = defenseDogovor;
                final int finalIndex = index;
                final boolean finalWarResult = warResult;
                final String finalTitleDisaster = disaster_Title;

                // Everything above runs in the tick on the main thread. All text, colours and
                // dialogs are still posted through uiHandler and run later on that thread. The
                // penalties applied inside run there too, one tick after the values shown in the
                // labels were computed.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Labels take the strings built earlier in this tick.
                        m_TV_Money.setText(kolvo);
                        m_TV_Corruption.setText(people);
                        m_TV_Popularity.setText(popularity);

                        // Popularity under 30 is shown red, the same line that raises the
                        // low-popularity help dialog.
                        if (m_POPULARITY < 30) {
                            m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                        } else {
                            m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                        }

                        // Population under PopulationForMinimum is shown red, matching the
                        // low-population help dialog.
                        if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0) {
                            m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
                        } else {
                            m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));
                        }

                        m_DATE_TV.setText(data);

                        // Empty news leaves the previous headline in place, so it stays until the
                        // next news tick.
                        if (!news.equals("")) {
                            m_NEWS_TV.setText(news);
                        }

                        // The advice prepared by SearchId earlier in the tick is shown now.
                        if (statusAdviser) {
                            m_Adviser.GetDialogAdvice();
                        }

                        // When statusEpidemic is false the epidemic dialog is shown and its money,
                        // popularity and population costs are applied at once; the int amounts go
                        // through decimal text into BigDecimal.
                        if (!m_Epidemic.statusEpidemic) {
                            m_Epidemic.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                            m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                        }

                        // A protest costs m_Manifestation.m_MONEY from the treasury and some
                        // popularity.
                        if (manifestBoolean) {
                            m_Manifestation.ShowDialog();

                            m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));

                            m_POPULARITY = m_POPULARITY - m_Manifestation.GetPopularity();
                        }

                        // The trade offer prepared earlier is shown; any effect of accepting it is
                        // handled inside TradeGenerate.
                        if (finalstatusTrade) {
                            m_TradeGenerate.ShowDialog();
                        }

                        // A strike costs popularity only.
                        if (m_ZabastovBoolean) {
                            m_Zabastovka.ShowDialog();

                            m_POPULARITY = m_POPULARITY - m_Zabastovka.GetPopularity();
                        }

                        // Shows the outcome of the war simulated earlier in this tick.
                        if (finalwarBetweenCountryResult) {
                            m_WarBetweenCountry.ShowDialog();
                        }

                        // Each show flag is cleared before its dialog opens, so one request yields
                        // exactly one dialog.
                        if (m_DialogHelpMinRes.m_Is_Show_popularity == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }

                        if (m_DialogHelpMinRes.m_Is_Show_population == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }

                        // Industry dialogs appear only when the economy-dialog setting is 1;
                        // otherwise a true result from UpdateDataBuilding is dropped for this
                        // tick.
                        if (m_parametrs.m_StatusDialogEconomy == 1) {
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
                        // Outcome of an attack on the player: with a treaty only a notice; a win
                        // costs the people GetPeopleDiedForWin gives; a loss sets money to zero,
                        // takes 0.3 popularity points and costs GetPeopleDiedForLose people.
                        if (finalWar) {
                            if (finalDefenseDogovor) {
                                m_AttackUs.DialogDefense(nameCountry[finalIndex]);
                            } else if (finalWarResult) {
                                m_AttackUs.DialogWin(nameCountry[finalIndex]);
                                m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                            } else {
                                m_AttackUs.DialogLose(nameCountry[finalIndex]);
                                m_MONEY = m_MONEY.subtract(m_MONEY);
                                m_POPULARITY = m_POPULARITY - 0.3f;
                                m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                            }
                        }
                        // Disaster dialog. It cannot be closed by back or an outside tap, so one
                        // of its two buttons settles the disaster.
                        if (statusDisaster) {
                            final Dialog blankPolice = new Dialog(m_Context);
                            blankPolice.setCanceledOnTouchOutside(false);
                            blankPolice.setCancelable(false);
                            blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);

                            LinearLayout inflater = (LinearLayout) View.inflate(m_Context, R.layout.dialogdisaster, null);
                            //Get visible size without status bar
                            Rect rectangle = new Rect();
                            Window window = activity.getWindow();
                            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                            // The dialog is at least 60% of the visible width: 1080 px visible
                            // gives 648 px.
                            int width = rectangle.width();
                            //set dialog size
                            final float kofMinWidth = 0.6f;
                            inflater.setMinimumWidth((int) (width * kofMinWidth));

                            ((TextView) inflater.findViewById(R.id.textView224)).setText(finalTitleDisaster);
                            ((TextView) inflater.findViewById(R.id.textView230)).setText(String.format(m_Context.getResources().getString(R.string.disaster1), finalCityDisaster[finalIndexCityDisaster]));
                            ((TextView) inflater.findViewById(R.id.textView232)).setText(String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(finalAmountDisaster)));
                            ((TextView) inflater.findViewById(R.id.textView234)).setText(String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(finalCostDisaster)));
                            final View button_no = inflater.findViewById(R.id.button21);
                            final View button_yes = inflater.findViewById(R.id.button22);
                            // Refusing to pay: the disaster's popularity and population losses are
                            // applied.
                            button_no.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {

                                    m_POPULARITY = m_POPULARITY - finalPopularityDisaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmountDisaster)));
                                    blankPolice.dismiss();
                                }
                            });
                            blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    m_POPULARITY = m_POPULARITY - finalPopularityDisaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmountDisaster)));
                                    blankPolice.dismiss();
                                }
                            });
                            // Paying: the cost leaves the treasury and popularity rises by the
                            // amount it would otherwise have fallen; a cost of 2500000.0 is
                            // subtracted as exactly that decimal text.
                            button_yes.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(finalCostDisaster)));
                                    m_POPULARITY = m_POPULARITY + finalPopularityDisaster;
                                    blankPolice.dismiss();
                                }
                            });

                            blankPolice.setContentView(inflater);

                            // Showing a dialog for a finishing activity throws, so the check skips
                            // it and the catch swallows any other failure to show.
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    blankPolice.show();
                                }
                            } catch (Exception e) {
                            }
                        }

                        // Population under PopulationForLose ends the game: the speed goes to
                        // pause, the timer stops and a message is shown. The dialog has no
                        // buttons, so it closes by cancel, and its cancel listener performs the
                        // reset.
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
                            String message = getResources().getString(R.string.buntypopulation);
                            final AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(message);

                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {

                                    // Reset to starting values: income 5000, normal speed,
                                    // popularity 50, population 0, growth 50 and the date 1
                                    // January 2016, with month 0.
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

                                    // DeleteData clears the stored game before the relaunch.
                                    m_DBHelper.DeleteData();

                                    // The flag keeps the music service running through the
                                    // relaunch; the launch intent with CLEAR_TOP brings up the
                                    // app's start screen and closes activities above it in the
                                    // task.
                                    m_ButtonBackTouch = true;
                                    Context context = getBaseContext();
                                    PackageManager packageManager = context.getPackageManager();
                                    Intent intent = packageManager.getLaunchIntentForPackage(getBaseContext().getPackageName());
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            });
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    builder.show();
                                }
                            } catch (Exception e) {
                            }
                        }

                        // Popularity at or below 1 also ends the game, with two messages in a row:
                        // cancelling the first opens the second, and cancelling the second resets
                        // and relaunches exactly as the population loss does.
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

                            String message = getResources().getString(R.string.protest2) + getResources().getString(R.string.protest3) + getResources().getString(R.string.protest4);
                            final AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(message);

                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {

                                    String message = getResources().getString(R.string.protest5) + getResources().getString(R.string.protest6);
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                    builder.setMessage(message);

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
                                            Context context = getBaseContext();
                                            PackageManager packageManager = context.getPackageManager();
                                            Intent intent = packageManager.getLaunchIntentForPackage(getBaseContext().getPackageName());
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                        }
                                    });
                                    try {
                                        if (!((Activity) m_Context).isFinishing()) {
                                            builder.show();
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });


                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    builder.show();
                                }
                            } catch (Exception e) {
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
     * Marks in-app navigation so the music continues, then opens MainActivity; this method does
     * not finish the activity.
     */
    public void ClickBackActivity(View v){

        m_ButtonBackTouch = true;

        startActivity(new Intent(m_Context, MainActivity.class));


    }

	/**
	 * Handles the top-bar views by id: imageView opens the settings menu, and pause, play and
	 * doubleplay switch the game speed.
	 */
	public void TopMenu(View v){
		
		switch (v.getId()) {
         case R.id.imageView: {
        	 
        	 
        	// Settings menu dialog; each of its buttons dismisses it before acting.
        	final Dialog blankPolice = new Dialog(m_Context);
       	    blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
       	    
       	 	final LinearLayout parent_professionals = (LinearLayout)View.inflate(m_Context, R.layout.dialogsettings, null);
        	// Restart button: opens a confirmation dialog at least 60% of the visible width.
        	parent_professionals.findViewById(R.id.button10).setOnClickListener(
        		    new Button.OnClickListener() {
        		    public void onClick(View v) {
        		    	
        		    	blankPolice.dismiss();
        		    	
                 	    final Dialog DialogRestart = new Dialog(m_Context);
                 	    DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                 	    
	        	 	    final LinearLayout RestartLinear = (LinearLayout)View.inflate(m_Context, R.layout.dialogevent, null);
	        	 	    
	        	 	    final Activity activity = Shop.this;
	        	 	    
	             	    Rect displayRectangle = new Rect();
	             	    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
	             	    
	             	    RestartLinear.setMinimumWidth((int)((float) displayRectangle.width() * 0.6f));
	             	    
	             	    ((TextView)RestartLinear.findViewById(R.id.textView230)).setText(getResources().getString(R.string.restartmsg));
	        	 	    
	             	    RestartLinear.findViewById(R.id.button22).setOnClickListener(
				        		    new Button.OnClickListener() {
				        		    // Confirming sets money to 0 and every other field to its
				        		    // start value, cancels the timer, deletes the stored game and
				        		    // relaunches the start activity with the music flag set.
				        		    public void onClick(View v) {	
				        		    	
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


										Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
										mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        							    m_ButtonBackTouch = true;
        							    startActivity(mStartActivity);
				        		    	
				        		    	DialogRestart.dismiss();

				        	     }
				        	});
	             	    
	             	    // button21 closes the confirmation without changing anything.
	             	    RestartLinear.findViewById(R.id.button21).setOnClickListener(
				        		    new Button.OnClickListener() {
				        		    public void onClick(View v) {
				        		    	
				        		    	DialogRestart.dismiss();
				        		    	
				        	     }
				        	});

	             	    DialogRestart.setContentView(RestartLinear);
	             	    DialogRestart.show();
        		    }
        		}
        	);
        	
        	// Parameters button: a dialog at least 80% of the visible width with music, map and
        	// economy-dialog switches, each saved through Parametrs immediately.
        	parent_professionals.findViewById(R.id.button19).setOnClickListener(
        		    new Button.OnClickListener() {
        		    public void onClick(View v) {
        		    	
        		    	blankPolice.dismiss();
        		    	
                 	    final Dialog DialogRestart = new Dialog(m_Context);
                 	    DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                 	    
	        	 	    final LinearLayout RestartLinear = (LinearLayout)View.inflate(m_Context, R.layout.dialogparametrs, null);
	        	 	    
	        	 	    final Activity activity = Shop.this;
	        	 	    
	             	    Rect displayRectangle = new Rect();
	             	    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
	             	    
	             	    RestartLinear.setMinimumWidth((int)((float) displayRectangle.width() * 0.8f));
	             	    
	             	   final ImageView ButtonMusic = (ImageView)RestartLinear.findViewById(R.id.imageView52);

	             	   // The music icon keeps the layout's image and is swapped to the off icon
	             	   // only when music is disabled.
	             	   if(m_parametrs.m_StatusMusic==0){
	             		  ButtonMusic.setImageResource(R.drawable.icon_music_off);
	             	   }
	             	   
	             	   ButtonMusic.setOnClickListener(
		        		    new View.OnClickListener() {
		        		    public void onClick(View v) {
		        		    	

		 				    	// Turning music on saves status 1 and starts the service with
		 				    	// TEXT_START; turning it off saves 0 and stops the service.
		 				    	if(m_parametrs.m_StatusMusic==0){
		 				    		
		 				    		m_parametrs.ChangeMusicStatus(1);
		 				    		
		 				    		ButtonMusic.setImageResource(R.drawable.icon_music_on);

									startService(new Intent(activity, BackgroundAudioService.class).putExtra("status","TEXT_START"));
		 				    	}else{
		 				    		
		 				    		m_parametrs.ChangeMusicStatus(0);
		 				    		
		 				    		ButtonMusic.setImageResource(R.drawable.icon_music_off);

									stopService(new Intent(activity, BackgroundAudioService.class));
		 				    	}
		 				    	
			        	     }
			        	});
	             	   
                 	   final ToggleButton ButtonMap = (ToggleButton)RestartLinear.findViewById(R.id.toggleButton);
		        	   
		        	    // A ToggleButton flips itself on click; the handler still sets its checked
		        	    // state from the saved status so the two cannot drift apart.
		        	    if(m_parametrs.m_StatusMap==1){
		        	    	ButtonMap.setChecked(true);
		        	    }
		        	    
		        	    ButtonMap.setOnClickListener(
		        		    new View.OnClickListener() {
		        		    public void onClick(View v) {
		        		    	
		        		    	if(m_parametrs.m_StatusMap==0){
		        		    		m_parametrs.ChangeMapStatus(1);
		        		    		
		        		    		ButtonMap.setChecked(true);
		        				}else{
		        					m_parametrs.ChangeMapStatus(0);
		        					
		        					ButtonMap.setChecked(false);
		        				}
		        				
		        	     }
		        	});
	                   
                 	   final ToggleButton ButtonDialogEconomy = (ToggleButton)RestartLinear.findViewById(R.id.toggleButton2);
		        	   
		        	    if(m_parametrs.m_StatusDialogEconomy==0){
		        	    	ButtonDialogEconomy.setChecked(false);
		        	    }
		        	    
		        	    // Same toggle logic for the economy-dialog setting, which every tick reads
		        	    // to decide whether industry dialogs appear.
		        	    ButtonDialogEconomy.setOnClickListener(
		        		    new View.OnClickListener() {
		        		    public void onClick(View v) {
		        		    	
		        		    	if(m_parametrs.m_StatusDialogEconomy==0){
		        		    		m_parametrs.ChangeDialogEconomyStatus(1);
		        		    		
		        		    		ButtonDialogEconomy.setChecked(true);
		        				}else{
		        					m_parametrs.ChangeDialogEconomyStatus(0);
		        					
		        					ButtonDialogEconomy.setChecked(false);
		        				}
		        				
		        	     }
		        	});

	             	    DialogRestart.setContentView(RestartLinear);
	             	    DialogRestart.show();
        		    }
        		}
        	);
        	
        	parent_professionals.findViewById(R.id.button11).setOnClickListener(
        		    new Button.OnClickListener() {
        		    public void onClick(View v) {
        		    	
        		    	blankPolice.dismiss();

						// Help button: the flag keeps music running while Help is in front.
						m_ButtonBackTouch = true;

						Intent myIntent = new Intent(m_Context,
								Help.class);

                    	startActivity(myIntent);
        		    }
        		}
        	);
        	
        	parent_professionals.findViewById(R.id.button5).setOnClickListener(
        		    new Button.OnClickListener() {
        		    public void onClick(View v) {
        		    	
        		    	// Opens a web page in the browser; no flag is set, so the music pauses
        		    	// while it is in front.
        		    	blankPolice.dismiss();
        		    	
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleGamePage")));
        		    }
        		}
        	);
        	
        	parent_professionals.findViewById(R.id.button193).setOnClickListener(
        		    new Button.OnClickListener() {
        		    public void onClick(View v) {
        		    	
        		    	blankPolice.dismiss();
        		    	
        		    	// Opens the store listing through the market scheme; if no app handles it,
        		    	// ActivityNotFoundException leads to the same listing on the web.
        		    	try {
	        			    startActivity(new Intent(Intent.ACTION_VIEW,
	        			        Uri.parse("market://details?id=com.example.simulatorpro")));
        		    	} catch (ActivityNotFoundException e) {
        			        startActivity(new Intent(Intent.ACTION_VIEW,
        			        Uri.parse("https://play.google.com/store/apps/details?id=com.example.simulatorpro")));
        		    	}	
        		    }
        		}
        	);
        	
        	parent_professionals.findViewById(R.id.button12).setOnClickListener(
        		    new Button.OnClickListener() {
        		    public void onClick(View v) {
        		    	
        		    	// Opens the developer page in the browser.
        		    	blankPolice.dismiss();
        		    	
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")));
        		    }
        		}
        	);

       	    blankPolice.setContentView(parent_professionals);
       	    blankPolice.show();
       	 
        	 break;
	       }
         
         case R.id.pause: {
        	 
        	 // Pause acts only when not already paused: it marks pause, swaps the icons and
        	 // cancels the timer; saving happens later in onPause.
        	 if(!m_pause){
        		 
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
	       } 
         
         case R.id.play: {
        	 
        	 // Play: a cancelled Timer cannot be reused, so a new one is made before RecoverTimer
        	 // schedules the 3000 ms tick.
        	 if(!m_play){
        		 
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
	       }
         
         case R.id.doubleplay: {
        	 
        	 // Double speed: the same steps, ending with the 1000 ms tick.
        	 if(!m_doubleplay){
        		 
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
	       } 
		}
		
	}

    /**
     * Loads generalinfo's first row into the fields and labels, then rebuilds the calendar and the
     * protest and strike objects. An empty table leaves the fields and labels as they were, but
     * the calendar and those objects are still built from the fields.
     */
    private void initStartData() {

        final SQLiteDatabase db = m_DBHelper.getReadableDatabase();
        final Cursor cursor = db.query("generalinfo", null, null, null, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                // Money and population are stored as text and parsed back into BigDecimal, keeping
                // every digit RecordMainData wrote with toString.
                m_MONEY = new BigDecimal(cursor.getString(cursor.getColumnIndex("money")));
                m_PLUSPLUS = cursor.getDouble(cursor.getColumnIndex("plusplus"));
                m_POPULARITY = cursor.getFloat(cursor.getColumnIndex("popularity"));
                // city may be null, which the disaster code later replaces from
                // R.array.countrycity.
                m_city = cursor.getString(cursor.getColumnIndex("city"));

                m_POPULATION = new BigDecimal(cursor.getString(cursor.getColumnIndex("population")));
                m_POPULATION_PLUS = cursor.getFloat(cursor.getColumnIndex("populationplus"));

                m_YEAR = cursor.getInt(cursor.getColumnIndex("year"));
                m_MONTH = cursor.getInt(cursor.getColumnIndex("month"));
                m_DAY = cursor.getInt(cursor.getColumnIndex("day"));

                // 1 means paused and 2 normal speed; any other value, 3 included, means double
                // speed.
                int buttonIndex = cursor.getInt(cursor.getColumnIndex("buttonindex"));

                if (buttonIndex == 1) // остановленно
                {
                    m_pause = true;
                    m_play = false;
                    m_doubleplay = false;
                    m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                    m_play_IV.setImageResource(R.drawable.ic_play);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);

                } else {
                    if (buttonIndex == 2) // старт
                    {
                        m_play = true;
                        m_pause = false;
                        m_doubleplay = false;
                        m_pause_IV.setImageResource(R.drawable.ic_pause);
                        m_play_IV.setImageResource(R.drawable.ic_play_active);
                        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                    } else  // x2
                    {
                        m_doubleplay = true;
                        m_pause = false;
                        m_play = false;
                        m_pause_IV.setImageResource(R.drawable.ic_pause);
                        m_play_IV.setImageResource(R.drawable.ic_play);
                        m_doubleplay_IV.setImageResource(R.drawable.ic_speed_active);
                    }
                }


                ///*** text MONEY ++++++ */
                String pp = " (+";
                // The same sign rule as the tick: a non-negative income gets " (+" and a negative
                // one only " (".
                if (m_PLUSPLUS < 0) {
                    pp = " (";
                }

                // keep popularity within 0..100
                if (m_POPULARITY < 0) {
                    // Clamped here too, so a value saved below 0 or above 100 is corrected before
                    // it is shown.
                    m_POPULARITY = 0;
                }
                if (m_POPULARITY > 100) {
                    m_POPULARITY = 100;
                }

                String stringmoney = MyApplication.foundStringNumber(m_MONEY) + pp + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";

                // population shown in millions
                BigDecimal sm = m_POPULATION.divide(new BigDecimal("1000000"), 2, BigDecimal.ROUND_HALF_UP);
                // Same millions text as the tick: a population of 12,340,000 shows 12.3 and the
                // amount40 text.
                String corruptionString = DF_For_Popularity.format(sm) + " " + getResources().getString(R.string.amount40);
                String popularity = DF_For_Popularity.format(m_POPULARITY) + "%";
                // дата в формате ДД.ММ.ГГГГ

                String datetoday = "";

                // Day and month are padded to two digits: day 7, m_MONTH 8 and year 2017 give
                // 07.09.2017.
                if (m_DAY < 10) {
                    datetoday = "0" + String.valueOf(m_DAY);
                } else {
                    datetoday = String.valueOf(m_DAY);
                }
                datetoday = datetoday + '.';
                if ((m_MONTH + 1) < 10) {
                    datetoday = datetoday + "0" + String.valueOf((m_MONTH + 1));
                } else {
                    datetoday = datetoday + String.valueOf((m_MONTH + 1));

                }

                datetoday = datetoday + '.' + m_YEAR;

                // The labels now show the loaded state before the first tick, so a paused game
                // still displays its values.
                m_TV_Money.setText(stringmoney);
                m_TV_Corruption.setText(corruptionString);
                m_TV_Popularity.setText(popularity);
                if (m_POPULARITY < 30) {
                    m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                }
                // PopulationForMinimum is set in onCreate, which runs before this, so the
                // threshold string is ready here.
                if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0) {
                    m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));
                }
                m_DATE_TV.setText(datetoday);

            }
        }
        // Closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }


        // clear() zeroes the time fields, so set() gives midnight of the saved date and adding
        // days changes only the date.
        m_calendar = Calendar.getInstance();
        m_calendar.clear();
        m_calendar.set(m_YEAR, m_MONTH, m_DAY);

        // Rebuilt on every resume so they use the income and city just loaded.
        m_Manifestation = new Manifestation(m_Context, Shop.this, m_PLUSPLUS, m_city);
        m_Zabastovka = new Zabastovka(m_Context, Shop.this, m_PLUSPLUS, m_city);

    } ///******* END initStartData *////////////////////////////////////

    private void RecordMainData() {
        // ///////////////////////////// записать //////////////////////////
        final SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        // Writes the live fields into generalinfo row id 1 inside a transaction, committed by
        // setTransactionSuccessful and ended in finally. update changes only an existing row, so
        // with no row of id 1 nothing is written.
        db.beginTransaction();

        try {

            final ContentValues cv = new ContentValues();

            // 1 - pause, 2 - play, 3 - double speed
            if (m_pause) {
                cv.put("buttonindex", 1);
            } else {
                if (m_play) {
                    cv.put("buttonindex", 2);
                } else {
                    cv.put("buttonindex", 3);
                }
            }

            // toString keeps the full BigDecimal text, such as 1250000.0, which initStartData
            // parses back without loss.
            cv.put("money", m_MONEY.toString());
            cv.put("plusplus", m_PLUSPLUS);
            // m_city may be null here, and ContentValues then writes NULL to the column.
            cv.put("city", m_city);

            cv.put("popularity", m_POPULARITY);
            cv.put("population", m_POPULATION.toString());
            cv.put("populationplus", m_POPULATION_PLUS);

            cv.put("year", m_YEAR);
            // The zero-based month is stored; initStartData passes it straight to Calendar.set.
            cv.put("month", m_MONTH);
            cv.put("day", m_DAY);

            db.update("generalinfo", cv, "id = 1", null);

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
    }///*** end RecordMainData *////////////////////////////////////

    /**
     * Each shop button consumes its product before buying it, so a product bought earlier is no
     * longer owned and can be bought again; the credit itself comes in onProductPurchased, whose
     * case strings must match these ids.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.firstplus: {
                bp.consumePurchase("firstplus");
                bp.purchase(Shop.this, "firstplus");
                break;
            }
            case R.id.secondplus: {
                bp.consumePurchase("secondplus");
                bp.purchase(Shop.this, "secondplus");
                break;
            }
            case R.id.thirdplus: {
                bp.consumePurchase("thirdplus");
                bp.purchase(Shop.this, "thirdplus");
                break;
            }
            case R.id.firstmoney: {
                bp.consumePurchase("firstmoney");
                bp.purchase(Shop.this, "firstmoney");
                break;
            }
            case R.id.fourthplus: {
                bp.consumePurchase("fourthplus");
                bp.purchase(Shop.this, "fourthplus");
                break;
            }
            case R.id.secondmoney: {
                bp.consumePurchase("secondmoney");
                bp.purchase(Shop.this, "secondmoney");
                break;
            }
            case R.id.thirdmoney: {
                bp.consumePurchase("thirdmoney");
                bp.purchase(Shop.this, "thirdmoney");
                break;
            }
            case R.id.fourthmoney: {
                bp.consumePurchase("fourthmoney");
                bp.purchase(Shop.this, "fourthmoney");
                break;
            }
            case R.id.fifthmoney: {
                bp.consumePurchase("fifthmoney");
                bp.purchase(Shop.this, "fifthmoney");
                break;
            }
            case R.id.fifthplus: {
                bp.consumePurchase("fifthplus");
                bp.purchase(Shop.this, "fifthplus");
                break;
            }
            ///////////// ВОЕННЫЕ //////////////////////////////////////////
            case R.id.artillery: {
                bp.consumePurchase("artillery");
                bp.purchase(Shop.this, "artillery");
                break;
            }
            case R.id.tank: {
                bp.consumePurchase("tank");
                bp.purchase(Shop.this, "tank");
                break;
            }
            case R.id.pvo: {
                bp.consumePurchase("pvo");
                bp.purchase(Shop.this, "pvo");
                break;
            }
            case R.id.omp: {
                bp.consumePurchase("omp");
                bp.purchase(Shop.this, "omp");
                break;
            }
            case R.id.btr: {
                bp.consumePurchase("btr");
                bp.purchase(Shop.this, "btr");
                break;
            }
            case R.id.bpla: {
                bp.consumePurchase("bpla");
                bp.purchase(Shop.this, "bpla");
                break;
            }
            // krazduard buys the weaponsecond version of bortovoykraz.
            case R.id.krazduard: {
                bp.consumePurchase("krazduard");
                bp.purchase(Shop.this, "krazduard");
                break;
            }
            case R.id.bortovoykraz: {
                bp.consumePurchase("bortovoykraz");
                bp.purchase(Shop.this, "bortovoykraz");
                break;
            }
            case R.id.helicopters: {
                bp.consumePurchase("helicopters");
                bp.purchase(Shop.this, "helicopters");
                break;
            }
            ///////////// военные УЛУЧШЕНИЕ //////////////////////////////////////////
            case R.id.tankguard: {
                bp.consumePurchase("tankguard");
                bp.purchase(Shop.this, "tankguard");
                break;
            }
            case R.id.btrguard: {
                bp.consumePurchase("btrguard");
                bp.purchase(Shop.this, "btrguard");
                break;
            }
            case R.id.broneautoguard: {
                bp.consumePurchase("broneautoguard");
                bp.purchase(Shop.this, "broneautoguard");
                break;
            }
            case R.id.pturguard: {
                bp.consumePurchase("pturguard");
                bp.purchase(Shop.this, "pturguard");
                break;
            }
            case R.id.pzrkguard: {
                bp.consumePurchase("pzrkguard");
                bp.purchase(Shop.this, "pzrkguard");
                break;
            }
            case R.id.fortautomat: {
                bp.consumePurchase("fortautomat");
                bp.purchase(Shop.this, "fortautomat");
                break;
            }
            case R.id.fortautomatguard: {
                bp.consumePurchase("fortautomatguard");
                bp.purchase(Shop.this, "fortautomatguard");
                break;
            }
            case R.id.transportaviaguard: {
                bp.consumePurchase("transportaviaguard");
                bp.purchase(Shop.this, "transportaviaguard");
                break;
            }
            case R.id.engineeringmachinery: {
                bp.consumePurchase("engineeringmachinery");
                bp.purchase(Shop.this, "engineeringmachinery");
                break;
            }
            case R.id.volleyfiresystems: {
                bp.consumePurchase("volleyfiresystems");
                bp.purchase(Shop.this, "volleyfiresystems");
                break;
            }
            case R.id.radarsystems: {
                bp.consumePurchase("radarsystems");
                bp.purchase(Shop.this, "radarsystems");
                break;
            }

        }
    } //// END onClick ///////

    /**
     * Shows a video when one is loaded; otherwise, after a failed load it retries and shows
     * videohelp1, and while a load is still pending it shows videohelp2.
     */
    public void ClickVideo(View v) {
        switch (v.getId()) {
            case R.id.videoadmob: {
                if (mRewardedVideoAd.isLoaded()) {
                    StatusErrorVideo=false;
                    mRewardedVideoAd.show();
                } else {
                    if (StatusErrorVideo) {
                        loadRewardedVideoAd();
                        showPopupMessage(getResources().getString(R.string.videohelp1));
                    } else {
                        showPopupMessage(getResources().getString(R.string.videohelp2));
                    }
                }
                break;
            }
        }
    } //// END ClickVideo ///////

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    /**
     * A new video is requested as soon as one closes, so the next tap may find it already loaded.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // Each rewarded view adds 100 to daily income for good, so 5000 becomes 5100. It is saved
        // at once because onResume reloads generalinfo after the ad's screen closes.
        m_PLUSPLUS += 100;
        if (m_POPULATION != null) {
            RecordMainData();
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Only records the failure; the retry waits until the player taps the video button.
        StatusErrorVideo=true;
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    /**
     * show dialog
     */
    private void showPopupMessage(String message) {
        // Plain message with no buttons, closed with back.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_Context);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.show();
    }

}
