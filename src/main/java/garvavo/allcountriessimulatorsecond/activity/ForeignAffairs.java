/*
 * Runs the foreign-affairs screen of a country simulation game: six rating bars priced per star, a
 * staff count and salary pair that shift daily income and popularity, and a game clock that
 * advances one day per timer period. onCreate loads this screen's saved ratings and staff from the
 * forreignaffairs table; onResume reloads the shared country state from generalinfo through
 * initStartData and restarts the clock; onPause cancels the clock and writes that state back,
 * along with every economy helper created so far. Each tick adds m_PLUSPLUS to money and
 * m_POPULATION_PLUS to population, moves the date and rolls the event objects, then posts the view
 * updates and dialogs. A population below one eighth of the starting value, or a popularity of 1
 * or less, stops the clock, and cancelling the resulting dialogs wipes the database and relaunches
 * the app.
 */
package garvavo.allcountriessimulatorsecond.activity;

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
import garvavo.allcountriessimulatorsecond.building.ForeignAffairsSecond;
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
 * Many fields are public, and this activity is passed as an argument to ForeignAffairsSecond,
 * Adviser, DialogHelpMinRes, Epidemic, Manifestation, Zabastovka and the twelve economy dialogs.
 * Those objects can therefore reach the money, income, popularity, rating and staff values held
 * here. Whether they read or change them is decided in their own classes, so treat these fields as
 * shared state when changing their meaning.
 */
public class ForeignAffairs extends Activity{

    /**
     * Daily income cost of one star on each rating bar. A listener adds (old - new) * cost to the
     * pending total. For example, raising the foreign-policy bar from 2 to 4 stars adds (2 - 4) *
     * 550 = -1100, which means 1100 less income per day once OK is pressed.
     */
    public static final float m_Cost_ForeignPolicy = (float) 550, m_Cost_DipVidnosyny = (float) 350, m_Cost_WorldPravo = (float) 450, m_Cost_WorldDii = (float) 315, m_Cost_Contact = (float) 325, m_Cost_Consul = (float) 315;
    private Context m_Context;
    private TextView m_DATE_TV,m_NEWS_TV,m_TV_Money,m_TV_Corruption,m_TV_Popularity,m_Cost,m_AMOUNT_SOTRUDNIKOV_ET,m_SALARY_ET;
    private String m_city,PopulationForLose,PopulationForMinimum;
    /**
     * Time of the last ACTION_DOWN on any of the four plus/minus buttons. All four touch listeners
     * share this one field, so the 800 ms hold check always measures from the most recent press on
     * whichever button it came from.
     */
    private long pressStartTime;
    private String[] nameCountry;
    /**
     * Clock mode. Every place that changes these flags sets all three, so one is true at a time.
     * RecordMainData saves the mode as buttonindex 1 (pause), 2 (play) or 3 (double speed).
     * initStartData maps it back, and onResume restarts the timer only for play or double speed.
     */
    private Boolean m_pause = false,m_play = true, m_doubleplay = false;
    private ImageView m_pause_IV, m_play_IV, m_doubleplay_IV, m_Smile;
    /**
     * Marks that navigation to another game screen has started, so music pause and stop are
     * skipped. onResume sets it back to false.
     */
    private boolean m_ButtonBackTouch = false;
    /**
     * Treasury kept as a BigDecimal so daily additions do not pile up floating-point error.
     * m_PLUSPLUS is the per-day income added on each tick and may be negative. m_POPULARITY is a
     * percentage that the tick clamps to 0..100.
     */
    public BigDecimal m_MONEY = new BigDecimal("0");
    public double m_PLUSPLUS = 5000;
    public float m_POPULARITY = 50;
    /**
     * Population added per tick. On the first tick it is replaced by
     * PopulationRegulation.GivePopularity(), and from then on it is only changed by a game reset
     * or by reloading from the database.
     */
    private float m_POPULATION_PLUS = 50;
    private Timer myTimer;
    private final Handler uiHandler = new Handler();
    private BigDecimal m_POPULATION;
    /**
     * Current game date. m_MONTH is zero-based like Calendar.MONTH and is shown as m_MONTH + 1.
     * m_CountForNews starts at 2 so the first tick builds a news line, after which a new one is
     * built every third tick.
     */
    private int m_YEAR = 2016,m_MONTH = 0, m_DAY = 1,m_CountForNews = 2;
    private Calendar m_calendar;
    /**
     * Grouping format without decimals, used for costs, cash warnings and disaster figures.
     * Fractions are rounded away, so a cost of 157.5 would print as "158".
     */
    private final DecimalFormat dfPopulation = new DecimalFormat("#,###");
    /**
     * Holds the last "money ran out" dialog opened by the staff or salary watcher. Both watchers
     * check isShowing() before opening another, so repeated rejected edits do not stack warning
     * dialogs.
     */
    private AlertDialog myAlertDialog = null;
    private DBHelper m_DBHelper;
    private Parametrs m_parametrs;
    private RatingBar m_ForeignPolicy,m_DipVidnosyny,m_WorldPravo,m_WorldDii,m_Contact,m_Consul;
    private Manifestation m_Manifestation;
    private Zabastovka m_Zabastovka;
    /**
     * Popularity gained per star added (and lost per star removed). The sum is collected in
     * m_POPULARITY_CHANGES and only applied when OK is pressed.
     */
    private final float m_POPULARITY_FOR_RATING = (float) 0.3;
    private float m_POPULARITY_CHANGES = 0;
    /**
     * Economy helpers are created lazily on the first tick and then kept for the life of the
     * activity. Each one's UpdateDataBuilding runs on every tick, and onPause saves every one that
     * is not null.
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
    private PopulationRegulation m_PopulationRegulation = null;
    /**
     * One-decimal format with grouping, used for popularity ("47.3%") and for population shown in
     * millions.
     */
    private final DecimalFormat DF_For_Popularity = new DecimalFormat("#,##0.0");
    private Button m_Okay, m_Cancel;
    /**
     * Committed rating per bar. Each bar's listener measures the change against its field and then
     * stores the new rating, so several moves on one bar add up correctly. OK copies the bars into
     * these fields; CancelChange reloads them from the database.
     */
    public float m_Rating_ForeignPolicy = 0,m_Rating_DipVidnosyny = 0,m_Rating_WorldPravo = 0,m_Rating_WorldDii = 0,m_Rating_Contact = 0,m_Rating_Consul = 0;
    private Disaster m_Disaster;
    private PopularityDrop m_PopularityDrop;
    private Adviser m_Adviser = null;
    /**
     * m_FirstLaunch makes initBD insert a row instead of updating one. m_EconomyTraine is set only
     * when the foreignaffairstraine table was empty, so the intro dialog in onResume appears once
     * per fresh database.
     */
    private boolean m_FirstLaunch = false, m_EconomyTraine;
    /**
     * Staff count and salary, shown in the two text fields. They are saved to the forreignaffairs
     * row by UpdateBDStat whenever a watcher accepts a change.
     */
    public int m_AMOUNT_SOTRUDNIKOV = 0, m_SALARY = 0;
    /**
     * Pending change in daily income from rating moves, not yet applied. The listeners add float
     * products to this int, and compound assignment truncates toward zero: (0 - 0.5) * 315 =
     * -157.5 is added as -157.
     */
    private int m_PRICE_CHANGES = 0;
    private TradeGenerate m_TradeGenerate;
    private ForeignAffairsSecond m_FAS = null;
    private GeneralStaffArmy m_GeneralStaffArmy = null;
    private AttackUs m_AttackUs = null;
    private WarBetweenCountry m_WarBetweenCountry = null;
    private Epidemic m_Epidemic = null;
    private DialogHelpMinRes m_DialogHelpMinRes = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, otherwise Android throws when the
        // feature is requested. The fullscreen and keep-screen-on flags are applied to the same
        // window before the layout is set.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.foreign_affairs);
        m_Context = this;
        // DBHelper is obtained as a single shared instance. Every table used here
        // (forreignaffairs, foreignaffairstraine, generalinfo) is read and written through it.
        m_DBHelper = DBHelper.getInstance(m_Context);
        StartData m_SD = new StartData(m_Context);
        m_TradeGenerate = new TradeGenerate(m_Context,m_SD);
        // The loss and warning thresholds come from the StartData population, not from the saved
        // current population, so they stay fixed for the game. divide with rounding mode 4
        // (ROUND_HALF_UP) keeps the dividend's scale. For example, 8,000,000 / 8 gives a loss line
        // of 1,000,000, and 9,000,000 / 3 gives a warning line of 3,000,000.
        m_POPULATION = new BigDecimal(m_SD.GetPopulation());
        PopulationForLose = m_POPULATION.divide(new BigDecimal("8"),4).toString();//12,5%
        PopulationForMinimum = m_POPULATION.divide(new BigDecimal("3"),4).toString();// 33%
        nameCountry = getResources().getStringArray(R.array.country);
        m_Disaster = new Disaster(m_Context);
        // Asks the audio service to start. Later lifecycle calls send TEXT_PAUSE or TEXT_RESUME,
        // or stop the service, unless m_ButtonBackTouch marks a move to another game screen.
        startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_START"));
        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("tag1");
        tabSpec.setIndicator(getResources().getString(R.string.tabwidget1));
        tabSpec.setContent(R.id.linearLayout);
        tabHost.addTab(tabSpec);
        TabHost.TabSpec tabSpec3 = tabHost.newTabSpec("tag2");
        tabSpec3.setIndicator(getResources().getString(R.string.tabwidget5));
        tabSpec3.setContent(R.id.linearLayout2);
        tabHost.addTab(tabSpec3);
        tabHost.setCurrentTabByTag("tag1");
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            // Tab height is 40 dp converted to pixels. With a display density of 2.0 each tab is
            // 80 px tall. The selected tab's title uses the first color and the other tab's title
            // the second color; the change listener swaps them.
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (40 * getResources().getDisplayMetrics().density);
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            if (i == 0) {
                tv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tv.setTextColor(Color.parseColor("#00899a"));
            }
        }
        // Lets the anonymous listeners and timer tasks pass the activity itself, because `this`
        // inside them refers to the inner class.
        final ForeignAffairs activity = this;
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if ("tag2".equals(tabId)) {
                    ((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
                    ((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#00899a"));
                    // A new ForeignAffairsSecond is built on every switch to the second tab. m_FAS
                    // always holds the latest one, which is the only one onPause saves.
                    m_FAS = new ForeignAffairsSecond(m_Context,activity);
                } else {
                    ((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
                    ((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#00899a"));
                }
            }
        });
        m_parametrs = new Parametrs(m_Context);
        m_TV_Money = (TextView)findViewById(R.id.textView);
        m_TV_Corruption = (TextView)findViewById(R.id.textView3);
        m_TV_Popularity = (TextView)findViewById(R.id.textView2);
        m_TV_Money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the flag before leaving keeps the background music playing, because
                // onPause and onDestroy skip the pause and stop while it is true.
                m_ButtonBackTouch = true;
                startActivity(new Intent(m_Context, Shop.class));
            }
        });
        m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_Context);
                // Popularity and population labels only show help text in a plain dialog; they
                // change no state.
                alertDialogBuilder.setMessage(getResources().getString(R.string.help25));
                alertDialogBuilder.show();
            }
        });
        m_TV_Corruption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_Context);
                alertDialogBuilder.setMessage(getResources().getString(R.string.help26));
                alertDialogBuilder.show();
            }
        });
        m_DATE_TV = (TextView)findViewById(R.id.textView4);
        m_NEWS_TV = (TextView)findViewById(R.id.textView222);
        m_pause_IV = (ImageView)findViewById(R.id.pause);
        m_play_IV = (ImageView)findViewById(R.id.play);
        m_doubleplay_IV = (ImageView)findViewById(R.id.doubleplay);
        m_pause_IV.setImageResource(R.drawable.ic_pause);
        m_play_IV.setImageResource(R.drawable.ic_play_active);
        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
        m_Cost = (TextView)findViewById(R.id.textView6);
        m_Smile = (ImageView)findViewById(R.id.imageView54);
        m_Okay = (Button) findViewById(R.id.button2);
        m_Cancel = (Button) findViewById(R.id.button);
        m_AMOUNT_SOTRUDNIKOV_ET = (TextView) findViewById(R.id.textView309);
        m_SALARY_ET = (TextView) findViewById(R.id.textView322);
        m_ForeignPolicy = (RatingBar)findViewById(R.id.ratingBar);
        m_DipVidnosyny = (RatingBar)findViewById(R.id.ratingBar1);
        m_WorldPravo = (RatingBar)findViewById(R.id.ratingBar2);
        m_WorldDii = (RatingBar)findViewById(R.id.ratingBar3);
        m_Contact = (RatingBar)findViewById(R.id.ratingBar4);
        m_Consul = (RatingBar)findViewById(R.id.ratingBar5);

        SQLiteDatabase database = m_DBHelper.getWritableDatabase();
        Cursor cursor = database.query("forreignaffairs", null, null, null, null, null, null);
        // When a saved row exists, the bars and committed ratings are loaded from it. setRating
        // here runs before the rating listeners are registered below, so loading does not count as
        // a pending change.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            m_Rating_ForeignPolicy = cursor.getFloat(cursor.getColumnIndex("foreignpolicy"));
            m_ForeignPolicy.setRating(m_Rating_ForeignPolicy);
            m_Rating_DipVidnosyny = cursor.getFloat(cursor.getColumnIndex("dipvidnosyny"));
            m_DipVidnosyny.setRating(m_Rating_DipVidnosyny);
            m_Rating_WorldPravo = cursor.getFloat(cursor.getColumnIndex("worldpravo"));
            m_WorldPravo.setRating(m_Rating_WorldPravo);
            m_Rating_WorldDii = cursor.getFloat(cursor.getColumnIndex("worlddii"));
            m_WorldDii.setRating(m_Rating_WorldDii);
            m_Rating_Contact = cursor.getFloat(cursor.getColumnIndex("contact"));
            m_Contact.setRating(m_Rating_Contact);
            m_Rating_Consul = cursor.getFloat(cursor.getColumnIndex("consul"));
            m_Consul.setRating(m_Rating_Consul);
            m_AMOUNT_SOTRUDNIKOV = cursor.getInt(cursor.getColumnIndex("sotrudniky"));
            m_SALARY = cursor.getInt(cursor.getColumnIndex("salary"));
        } else {
            m_FirstLaunch = true;
            // No row yet: m_FirstLaunch makes initBD insert a row built from the field defaults,
            // which are all zero at this point.
            initBD();
        }
        if (cursor != null) cursor.close();
        SQLiteDatabase databaseED = m_DBHelper.getWritableDatabase();
        Cursor cursorED = databaseED.query("foreignaffairstraine", null, null, null, null, null, null);
        // On an empty training table a single row is inserted and m_EconomyTraine is set. The next
        // onResume shows the intro dialog once and clears the flag, and the row prevents it from
        // showing again after later launches.
        if (cursorED != null && cursorED.getCount() < 1 && !cursorED.moveToFirst()) {
            databaseED.beginTransaction();
            try {
                ContentValues cv = new ContentValues();
                cv.put("traine", 1);
                databaseED.insert("foreignaffairstraine", null, cv);
                databaseED.setTransactionSuccessful();
            } finally {
                databaseED.endTransaction();
            }
            m_EconomyTraine = true;
        }
        if (cursorED != null) cursorED.close();
        // The loaded values are written into the fields before the TextWatchers are attached
        // further down, so this setText does not run the income and popularity logic.
        m_AMOUNT_SOTRUDNIKOV_ET.setText(String.valueOf(m_AMOUNT_SOTRUDNIKOV));
        m_SALARY_ET.setText(String.valueOf(m_SALARY));
        // OK, Cancel, the cost label and the face icon stay hidden until some rating bar changes.
        HideMenuLower(true);
        m_ForeignPolicy.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
                // Worked trace: moving the bar from 1 to 3 stars adds (1 - 3) * 550 = -1100 to the
                // pending income and (3 - 1) * 0.3 = 0.6 to the pending popularity. A negative
                // total colors the cost label with the second color. The listener ignores
                // fromUser, so setRating in CancelChange also runs it, but CancelChange assigns
                // the field first, which makes the change zero.
                m_PRICE_CHANGES += (m_Rating_ForeignPolicy-rating)*m_Cost_ForeignPolicy;
                m_POPULARITY_CHANGES += (rating-m_Rating_ForeignPolicy)*m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES>=0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else m_Cost.setTextColor(Color.parseColor("#E00000"));
                // The face image is looked up by name at run time: "smile" plus the value
                // MyApplication.RatingSmile returns for the pending cost, searched in the mipmap
                // resources.
                String smile = "smile"+MyApplication.RatingSmile(m_PRICE_CHANGES);
                int resourceIdSmile = m_Context.getResources().getIdentifier(smile, "mipmap", m_Context.getPackageName());
                m_Smile.setImageResource(resourceIdSmile);
                String COST_AllTEXT = dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                m_Cost.setText(COST_AllTEXT);
                // Storing the new rating as the baseline means a further move from 3 to 3.5 adds
                // only (3 - 3.5) * 550 = -275, not the full distance from the saved value.
                m_Rating_ForeignPolicy = m_ForeignPolicy.getRating();
                HideMenuLower(false);
            }
        });
        m_DipVidnosyny.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
                // Same steps as the foreign-policy bar at 350 per star. Moving from 0 to 2 stars
                // adds -700 to the pending income and +0.6 to the pending popularity.
                m_PRICE_CHANGES += (m_Rating_DipVidnosyny-rating)*m_Cost_DipVidnosyny;
                m_POPULARITY_CHANGES += (rating-m_Rating_DipVidnosyny)*m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES>=0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else m_Cost.setTextColor(Color.parseColor("#E00000"));
                String smile = "smile"+MyApplication.RatingSmile(m_PRICE_CHANGES);
                int resourceIdSmile = m_Context.getResources().getIdentifier(smile, "mipmap", m_Context.getPackageName());
                m_Smile.setImageResource(resourceIdSmile);
                String COST_AllTEXT = dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                m_Cost.setText(COST_AllTEXT);
                m_Rating_DipVidnosyny = m_DipVidnosyny.getRating();
                HideMenuLower(false);
            }
        });
        m_WorldPravo.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
                // Same steps at 450 per star. Lowering from 4 to 3 stars adds +450 income and -0.3
                // popularity; on OK that drop is multiplied by 20 because the cost total is
                // positive.
                m_PRICE_CHANGES += (m_Rating_WorldPravo-rating)*m_Cost_WorldPravo;
                m_POPULARITY_CHANGES += (rating-m_Rating_WorldPravo)*m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES>=0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else m_Cost.setTextColor(Color.parseColor("#E00000"));
                String smile = "smile"+MyApplication.RatingSmile(m_PRICE_CHANGES);
                int resourceIdSmile = m_Context.getResources().getIdentifier(smile, "mipmap", m_Context.getPackageName());
                m_Smile.setImageResource(resourceIdSmile);
                String COST_AllTEXT = dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                m_Cost.setText(COST_AllTEXT);
                m_Rating_WorldPravo = m_WorldPravo.getRating();
                HideMenuLower(false);
            }
        });
        m_WorldDii.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
                // Same steps at 315 per star. A half-star rise from 2 to 2.5 gives -157.5, which
                // the int total receives as -157.
                m_PRICE_CHANGES += (m_Rating_WorldDii-rating)*m_Cost_WorldDii;
                m_POPULARITY_CHANGES += (rating-m_Rating_WorldDii)*m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES>=0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else m_Cost.setTextColor(Color.parseColor("#E00000"));
                String smile = "smile"+MyApplication.RatingSmile(m_PRICE_CHANGES);
                int resourceIdSmile = m_Context.getResources().getIdentifier(smile, "mipmap", m_Context.getPackageName());
                m_Smile.setImageResource(resourceIdSmile);
                String COST_AllTEXT = dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                m_Cost.setText(COST_AllTEXT);
                m_Rating_WorldDii = m_WorldDii.getRating();
                HideMenuLower(false);
            }
        });
        m_Contact.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
                // Same steps at 325 per star. Dropping from 2.5 to 1.5 stars adds +325 to the
                // pending income and -0.3 to the pending popularity.
                m_PRICE_CHANGES += (m_Rating_Contact-rating)*m_Cost_Contact;
                m_POPULARITY_CHANGES += (rating-m_Rating_Contact)*m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES>=0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else m_Cost.setTextColor(Color.parseColor("#E00000"));
                String smile = "smile"+MyApplication.RatingSmile(m_PRICE_CHANGES);
                int resourceIdSmile = m_Context.getResources().getIdentifier(smile, "mipmap", m_Context.getPackageName());
                m_Smile.setImageResource(resourceIdSmile);
                String COST_AllTEXT = dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                m_Cost.setText(COST_AllTEXT);
                m_Rating_Contact = m_Contact.getRating();
                HideMenuLower(false);
            }
        });
        m_Consul.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
                // Same steps at 315 per star. Raising from 0 to 5 stars adds -1575 income and +1.5
                // popularity.
                m_PRICE_CHANGES += (m_Rating_Consul-rating)*m_Cost_Consul;
                m_POPULARITY_CHANGES += (rating-m_Rating_Consul)*m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES>=0) m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else m_Cost.setTextColor(Color.parseColor("#E00000"));
                String smile = "smile"+MyApplication.RatingSmile(m_PRICE_CHANGES);
                int resourceIdSmile = m_Context.getResources().getIdentifier(smile, "mipmap", m_Context.getPackageName());
                m_Smile.setImageResource(resourceIdSmile);
                String COST_AllTEXT = dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                m_Cost.setText(COST_AllTEXT);
                m_Rating_Consul = m_Consul.getRating();
                HideMenuLower(false);
            }
        });
        // The four touch listeners only rewrite the staff and salary text fields. The TextWatchers
        // below then apply the income and popularity effects.
        ClickPlusMinus();
        m_AMOUNT_SOTRUDNIKOV_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field is handled by the else branch further down, which treats it as
                // zero staff. Otherwise currentStep is the old count minus the new one, so it is
                // positive when staff are cut.
                if (!m_AMOUNT_SOTRUDNIKOV_ET.getText().toString().trim().equals("")) {
                    long currentStep = m_AMOUNT_SOTRUDNIKOV - Long.parseLong(m_AMOUNT_SOTRUDNIKOV_ET.getText().toString().trim());
                    float P = currentStep/3000f;
                    // The expression uses integer arithmetic. Worked trace with a salary of 8000:
                    // 8000 / 80 = 100, and a rise from 1000 to 1100 staff gives -100 * 100 / 600 =
                    // -16, because the division truncates toward zero. A cut of 100 gives +16, and
                    // StepForMyCity = (100 / 3000) * 7 ≈ 0.233, so popularity falls by about
                    // 0.058. A rise makes the step negative (about -0.033), so popularity gains
                    // about 0.008.
                    long MoneyChangeForMyCity = currentStep*(m_SALARY/80)/600;
                    float StepForMyCity;
                    if (MoneyChangeForMyCity>0) {
                        StepForMyCity = P*7;
                    }
                    else {
                        StepForMyCity = P;
                    }
                    // The change is applied only while daily income stays non-negative. Popularity
                    // moves only when the money change is non-zero: with a salary under 80,
                    // m_SALARY / 80 is 0, so staff changes cost nothing and leave popularity
                    // alone.
                    if (m_PLUSPLUS+MoneyChangeForMyCity>=0) {
                        if (m_PLUSPLUS+MoneyChangeForMyCity != m_PLUSPLUS) {
                            m_POPULARITY -= StepForMyCity*(float)0.25;
                        }
                        m_PLUSPLUS += MoneyChangeForMyCity;
                        m_AMOUNT_SOTRUDNIKOV = Integer.parseInt(m_AMOUNT_SOTRUDNIKOV_ET.getText().toString().trim());
                        UpdateBDStat();
                    } else {
                        // Rejected change: a warning shows the income the change would produce,
                        // and the field is set back to the committed count.
                        if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_Context);
                            alertDialogBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout)+"\n"+getResources().getString(R.string.descmoney)+dfPopulation.format(m_PLUSPLUS+MoneyChangeForMyCity) +" "+getResources().getString(R.string.in)+" "+getResources().getString(R.string.day3));
                            myAlertDialog = alertDialogBuilder.create();
                            myAlertDialog.show();
                        }
                        if (editable.length() != 0) {
                            // The watcher is detached around setText so restoring the old value
                            // does not re-enter afterTextChanged and run this logic again on the
                            // restored text.
                            m_AMOUNT_SOTRUDNIKOV_ET.removeTextChangedListener(this);
                            m_AMOUNT_SOTRUDNIKOV_ET.setText(String.valueOf(m_AMOUNT_SOTRUDNIKOV));
                            m_AMOUNT_SOTRUDNIKOV_ET.addTextChangedListener(this);
                        }
                    }
                } else {
                    // Clearing the field releases all staff with the same integer math. For
                    // example, 600 staff at a salary of 8000 give +600 * 100 / 600 = 100 income
                    // and a popularity drop of 600 * 0.25 / 3000 = 0.05.
                    m_PLUSPLUS += m_AMOUNT_SOTRUDNIKOV*(m_SALARY/80)/600;
                    m_POPULARITY -= m_AMOUNT_SOTRUDNIKOV*(float)0.25/3000;
                    m_AMOUNT_SOTRUDNIKOV = 0;
                    UpdateBDStat();
                }
            }
        });
        m_SALARY_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                if (!m_SALARY_ET.getText().toString().trim().equals("")) {
                    // Float math here, unlike the staff watcher. Worked trace: 1200 staff with the
                    // salary lowered from 8000 to 7000 gives change 1000, money 1200 * 12.5 / 600
                    // = +25, step (1000 / 3000) * 5 ≈ 1.667, and popularity falls by about 6.67. A
                    // raise from 8000 to 9000 gives -25 money, step ≈ -0.333, and popularity rises
                    // by about 1.33.
                    float salary_change = m_SALARY - Integer.parseInt(m_SALARY_ET.getText().toString().trim());
                    float P = salary_change/3000;
                    float MoneyChange = m_AMOUNT_SOTRUDNIKOV*(salary_change/80)/600;
                    float StepChanges;
                    if (MoneyChange>0) {
                        StepChanges = P*5;
                    }
                    else {
                        StepChanges = P;
                    }
                    // Same acceptance rule as staff: the new salary is saved only if daily income
                    // stays at or above zero. Otherwise a warning shows and the field is reverted
                    // with the watcher detached.
                    if (m_PLUSPLUS+MoneyChange>=0) {
                        if (m_PLUSPLUS+MoneyChange != m_PLUSPLUS) {
                            m_POPULARITY -= StepChanges*4;
                        }
                        m_PLUSPLUS += MoneyChange;
                        m_SALARY = Integer.parseInt(m_SALARY_ET.getText().toString().trim());
                        UpdateBDStat();
                    } else {
                        if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_Context);
                            alertDialogBuilder.setMessage(m_Context.getResources().getString(R.string.moneyranout)+"\n"+getResources().getString(R.string.descmoney)+dfPopulation.format(m_PLUSPLUS+MoneyChange) +" "+getResources().getString(R.string.in)+" "+getResources().getString(R.string.day3));
                            myAlertDialog = alertDialogBuilder.create();
                            myAlertDialog.show();
                        }
                        if (editable.length() != 0) {
                            m_SALARY_ET.removeTextChangedListener(this);
                            m_SALARY_ET.setText(String.valueOf(m_SALARY));
                            m_SALARY_ET.addTextChangedListener(this);
                        }
                    }
                } else {
                    // An empty salary field counts as a salary of zero and uses integer math. For
                    // example, a salary of 6000 and 1200 staff give +1200 * 75 / 600 = 150 income
                    // and a popularity drop of 6000 * 4 / 3000 = 8.
                    m_PLUSPLUS += m_AMOUNT_SOTRUDNIKOV*(m_SALARY/80)/600;
                    m_POPULARITY -= m_SALARY*(float)4/3000;
                    m_SALARY = 0;
                    UpdateBDStat();
                }
            }
        });
    }

    /**
     * Writes staff and salary to the row with id 1 in a transaction. It only updates, so it relies
     * on the row initBD inserted in onCreate on first launch.
     */
    private void UpdateBDStat() {
        SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("sotrudniky", m_AMOUNT_SOTRUDNIKOV);
            cv.put("salary", m_SALARY);
            db.update("forreignaffairs", cv, "id = 1", null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, then MainActivity is started. The flag keeps
        // onPause and onDestroy from pausing or stopping the music during the switch.
        super.onBackPressed();
        m_ButtonBackTouch = true;
        startActivity(new Intent(m_Context, MainActivity.class));
    }

    @Override
    public void onDestroy() {
        // Removes every pending tick and UI runnable still queued on uiHandler. The audio service
        // is stopped only when the activity is ending without a move to another game screen.
        uiHandler.removeCallbacksAndMessages(null);
        if (!m_ButtonBackTouch) stopService(new Intent(this, BackgroundAudioService.class));
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer is cancelled and dropped before state is saved. A cancelled java.util.Timer
        // cannot accept new tasks, which is why onResume creates a fresh one.
        if (!m_ButtonBackTouch) startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_PAUSE"));
        if (myTimer !=null) myTimer.cancel();
        myTimer = null;
        if (m_POPULATION != null) RecordMainData();
        // Each economy helper saves its own data. A helper that is still null never ticked, so it
        // has nothing to save.
        if (m_EPD != null)m_EPD.SaveDataToBD();
        if (m_ED != null)m_ED.SaveDataToBD();
        if (m_FMD != null)m_FMD.SaveDataToBD();
        if (m_FID != null)m_FID.SaveDataToBD();
        if (m_FUID != null)m_FUID.SaveDataToBD();
        if (m_GID != null)m_GID.SaveDataToBD();
        if (m_LID != null)m_LID.SaveDataToBD();
        if (m_MEDD != null)m_MEDD.SaveDataToBD();
        if (m_MLID != null)m_MLID.SaveDataToBD();
        if (m_NFD != null)m_NFD.SaveDataToBD();
        if (m_TID != null)m_TID.SaveDataToBD();
        if (m_CID != null)m_CID.SaveDataToBD();
        // m_FAS exists only after the second tab has been opened at least once.
        if (m_FAS != null)m_FAS.saveDataBuild();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after it is read, so leaving the app later, without a game-screen
        // button, pauses the music again.
        if (!m_ButtonBackTouch) startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME"));
        m_ButtonBackTouch = false;
        myTimer = new Timer();
        // initStartData must run before RecoverTimer because it builds m_calendar, m_Manifestation
        // and m_Zabastovka, which the first tick uses at once. It also reloads the saved mode that
        // decides whether the timer restarts.
        initStartData();
        if (m_play || m_doubleplay) RecoverTimer();
        if (m_EconomyTraine){
            final Dialog Dialog = new Dialog(m_Context);
            Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout MyLayout = (LinearLayout) View.inflate(m_Context, R.layout.foreign_affairs_traine, null);
            Rect displayRectangle = new Rect();
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            // The intro dialog is given a minimum width of 70% of the visible window, so it does
            // not shrink to its content. Any exception from show() is dropped, and the flag is
            // cleared so it is not shown again.
            MyLayout.setMinimumWidth((int) (displayRectangle.width() * 0.7f));
            Dialog.setContentView(MyLayout);
            try{Dialog.show();}catch (Exception e){}
            m_EconomyTraine = false;
        }
    }

    /**
     * Needs a live Timer in myTimer; every caller creates one first. The period is 3000 ms, or
     * 1000 ms at double speed. Because the initial delay is 0, each call also advances one day
     * immediately. The timer thread only posts work: the day is computed in one uiHandler message,
     * which then posts a second message for views and dialogs.
     */
    private void RecoverTimer() {
        long time = 3000;
        if(m_doubleplay) {
            time = 1000;
        }
        final ForeignAffairs activity = this;
        // Fixed-rate schedule with no initial delay: the first day passes at once, then one game
        // day every 3 s, or every 1 s at double speed. The task only posts the day to uiHandler;
        // view changes go through uiHandler too.
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // uiHandler is created with the activity instance on the main thread, so this
                // runnable and the one it posts run on the main thread. All game fields are
                // therefore touched from a single thread.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                // Double.toString and Float.toString build the BigDecimal from the printed decimal
                // value. new BigDecimal(double) would carry the full binary expansion instead. For
                // example, an income of 5000.0 is added as "5000.0".
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
                m_calendar.add(Calendar.DATE, 1);
                String STRINGPLUS;
                if (m_PLUSPLUS < 0) STRINGPLUS = " (";
                else STRINGPLUS = " (+";
                final String MONEY = MyApplication.foundStringNumber(m_MONEY)+STRINGPLUS+ MyApplication.foundStringNumberDouble(m_PLUSPLUS)+ ")";
                // Population shown in millions: 3,456,789 becomes 3.46 after half-up rounding to
                // two places, and the one-decimal format then prints it as "3.5".
                BigDecimal checkDec = m_POPULATION.divide(new BigDecimal("1000000"),2,BigDecimal.ROUND_HALF_UP);
                final String POPULATION = DF_For_Popularity.format(checkDec)+" "+getResources().getString(R.string.amount40);
                // PopularityDrop is created once, with the population on the first tick, and its
                // coefficient is subtracted every day. The clamp that follows keeps popularity in
                // 0..100. Deductions made later in the posted runnable can leave it outside that
                // range until the next tick clamps it again.
                if (m_PopularityDrop == null) {
                    m_PopularityDrop = new PopularityDrop(m_Context,m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }
                m_POPULARITY -= m_PopularityDrop.GetCurrentKoffForRating();
                if (m_POPULARITY > 100) m_POPULARITY = 100f;
                else if (m_POPULARITY < 0) m_POPULARITY = 0f;
                final String POPULARITY = DF_For_Popularity.format(m_POPULARITY)+"%";
                int MONTH_toString = m_calendar.get(Calendar.MONTH)+1;
                String DAY;
                // Day and month are zero-padded so the label always has two digits each: day 5
                // gives "05", and month index 2 gives "03".
                if(m_calendar.get(Calendar.DAY_OF_MONTH)<10) DAY = "0"+String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                else DAY = String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                String MONTH;
                if(MONTH_toString<10) MONTH = "0"+String.valueOf(MONTH_toString);
                else MONTH = String.valueOf(MONTH_toString);
                String DATE = DAY+"."+MONTH+"."+m_calendar.get(Calendar.YEAR);
                // The date advanced by the calendar is copied back into the fields that
                // RecordMainData saves and that the helpers receive.
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);
                String News;
                // Population in units of 50,000, truncated to an int for MainNews. For example,
                // 3,000,000 / 50,000 = 60.
                int m_Count = (int) Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"),4).toString());

                // The news counter runs 2 → build news and reset to 0, then 1, then 2 again, so
                // news is built on every third tick. On the other ticks News stays empty and the
                // label keeps its previous text.
                if (m_CountForNews == 2) {
                    MainNews m_MN = new MainNews(m_Context, m_city, m_Count, m_DAY, MONTH_toString);
                    News = m_MN.getNews();
                    m_CountForNews = 0;
                } else {
                    m_CountForNews++;
                    News = "";
                }
                // PopulationRegulation is built once from the population on the first tick, and it
                // sets the daily population growth from then on.
                if (m_PopulationRegulation == null) {
                    m_PopulationRegulation = new PopulationRegulation(m_Context,m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }
                if (m_DialogHelpMinRes == null) m_DialogHelpMinRes = new DialogHelpMinRes(m_Context,activity);
                // The low-popularity hint fires once per drop below 30. m_popularity stays 1 until
                // popularity rises above 30; exactly 30 neither sets nor clears it.
                // Set_Is_Show_Popularity(1) asks the posted runnable to show the dialog, and that
                // runnable resets the request. The population block below follows the same rule
                // with PopulationForMinimum.
                if((m_POPULARITY < 30f)&&(m_DialogHelpMinRes.m_popularity != 1)){
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                }else {
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                }
                if (m_POPULARITY > 30f) m_DialogHelpMinRes.SetPopularity(0);
                if((m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0)&&(m_DialogHelpMinRes.m_population != 1)){
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                }else {
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);
                }
                if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) > 0) m_DialogHelpMinRes.SetPopulation(0);
                //вероятность подсказки советника
                if (m_Adviser == null) m_Adviser = new Adviser(m_POPULATION,m_Context,activity);
                // The adviser's roll happens on every tick. When it succeeds, SearchId prepares
                // the advice here, and the dialog is shown in the later UI runnable.
                final boolean statusAdviser = m_Adviser.GetProbability();
                if (statusAdviser) {
                    m_Adviser.SearchId();
                }
                // Each economy helper is built once with the current date and this activity, and
                // then updated every day. The boolean from UpdateDataBuilding decides whether that
                // helper's info dialog is shown, and only when economy dialogs are switched on in
                // the settings.
                if (m_CID == null) m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,null,null,null,null,null,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                boolean CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_EPD == null) m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR,null,null,null,null,null,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                boolean CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_ED == null) m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR,null,null,null,null,null,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                boolean CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_FMD == null) m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR,null,null,null,null,null,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                boolean CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_FID == null) m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,null,null,null,null,null,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                boolean CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_FUID == null) m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,null,null,null,null,null,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                boolean CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_GID == null) m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,null,null,null,null,null,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                boolean CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_LID == null) m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,null,null,null,null,null,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                boolean CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_MEDD == null) m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR,null,null,null,null,null,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                boolean CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_MLID == null) m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,null,null,null,null,null,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                boolean CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_NFD == null) m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR,null,null,null,null,null,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                boolean CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_TID == null) m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,null,null,null,null,null,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                boolean CheckEconomy_TID = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                // Trade data is refreshed with the population, the non-ferrous helper and the date
                // before the trade roll below uses it.
                m_TradeGenerate.InitAllData(m_POPULATION,m_NFD,m_YEAR,m_MONTH,m_DAY);//подгружаем все данные о бирже и экономики
                final boolean statusTradeGenerate;
                // A trade event needs all three conditions: the probability roll, a country other
                // than -1, and CheckData passing. The price update runs here in the tick; only the
                // dialog waits for the later UI runnable.
                if(m_TradeGenerate.GetProbability()){
                    m_TradeGenerate.GetCountry();
                    if (m_TradeGenerate.ID_Country !=(-1)) {
                        if(m_TradeGenerate.CheckData()) {
                            m_TradeGenerate.ReturnIdTovara();
                            m_TradeGenerate.UpdatePrice();
                            statusTradeGenerate = true;
                        } else statusTradeGenerate = false;
                    } else statusTradeGenerate = false;
                } else statusTradeGenerate = false;
                // Manifestation and strike objects are rebuilt in initStartData on every resume,
                // using the income and city at that moment. Here they roll and, on success,
                // prepare their text. Money and popularity are deducted only in the posted
                // runnable.
                m_Manifestation.GetProbability();
                final boolean ManifestBoolean = m_Manifestation.GetEvent();
                if (ManifestBoolean) m_Manifestation.GetString();
                m_Zabastovka.GetProbability();
                final boolean ZabastovBoolean = m_Zabastovka.GetEvent();
                if (ZabastovBoolean) m_Zabastovka.GetString();
                // Epidemic is created once with the city and income at that time. Its dialog and
                // deductions run in the posted runnable whenever statusEpidemic is false after
                // GetProcent.
                if (m_Epidemic == null) m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
                m_Epidemic.GetProcent();
                // The disaster percentage is computed from population only while m_Procent is
                // still 0.
                if (m_Disaster.m_Procent == 0) m_Disaster.GetProcent(m_POPULATION);
                final boolean statusDisaster = m_Disaster.GetProbability();
                final double m_MoneyForDisaster;
                final int m_PeopleForDisaster;
                final String m_TitleDisaster;
                final float m_PopularityDisaster;
                final String[] TextD;
                final int m_DiCi;
                // Disaster values are captured into finals so the posted runnable can use them. If
                // no city list is loaded, it is taken from the countrycity resource array at the
                // StartData id. A city is then picked at random from the comma-separated list:
                // "A,B,C" gives an index from 0 to 2.
                if (statusDisaster) {
                    m_MoneyForDisaster = m_Disaster.GetCost(m_PLUSPLUS);
                    m_PeopleForDisaster = m_Disaster.AmountPeople();
                    m_TitleDisaster = m_Disaster.getTitle();
                    m_PopularityDisaster = m_Disaster.getPopularity();
                    Random m_Random = new Random();
                    if (m_city == null){
                        StartData m_StartData = new StartData(m_Context);
                        String[] TextQ = m_Context.getResources().getStringArray(R.array.countrycity);
                        m_city = TextQ[m_StartData.GetId()];
                    }
                    TextD = m_city.split(",");
                    m_DiCi = m_Random.nextInt(TextD.length);
                } else  {
                    // Without a disaster the finals still need values, because Java requires every
                    // final to be assigned on every path before the inner class captures it.
                    m_MoneyForDisaster = 0;
                    m_PeopleForDisaster = 0;
                    m_TitleDisaster = null;
                    m_PopularityDisaster = 0;
                    TextD = new String[0];
                    m_DiCi = 0;
                }
                // GeneralStaffArmy is created once and given a one-based month, while AttackUs and
                // WarBetweenCountry below get the zero-based m_MONTH.
                if (m_GeneralStaffArmy == null) {
                    int MMMM = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, MMMM, m_YEAR);
                }
                if (m_AttackUs == null)  m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
                // Each tick copies the date into AttackUs. An attack on us needs a random hit and
                // a country index that CheckCountryIs accepts. A treaty with that country turns it
                // into a defense dialog; otherwise AttackCountry decides win or loss. The index is
                // later used to look up the name in nameCountry.
                m_AttackUs.m_YEAR = m_YEAR;
                m_AttackUs.m_MONTH = m_MONTH;
                m_AttackUs.m_DAY = m_DAY;
                int IndexIsC = 0;
                boolean statusAttackBoolean = false;
                boolean statusAttackBooleanDogovor = false;
                boolean statusAttackWin = false;
                if(m_AttackUs.GetRandom()){
                    IndexIsC = m_AttackUs.GetCountry();
                    if(m_AttackUs.CheckCountryIs(IndexIsC)) {
                        statusAttackBoolean = true;
                        statusAttackBooleanDogovor = m_AttackUs.CheckCountryDogovor(IndexIsC);
                        if (!statusAttackBooleanDogovor) {
                            statusAttackWin = m_AttackUs.AttackCountry(IndexIsC);
                        }
                    } else statusAttackBoolean = false;
                } else statusAttackBoolean = false;
                //Вероятность нападения на другую страну/войны
                if (m_GeneralStaffArmy == null) {
                    int MMMM = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, MMMM, m_YEAR);
                }
                if (m_WarBetweenCountry == null) m_WarBetweenCountry = new WarBetweenCountry(m_Context,m_GeneralStaffArmy);
                // Same pattern for a war between other countries: random roll, find a target, and
                // only if CheckCountry passes, gather army data and simulate the attack. The
                // dialog waits for the posted runnable.
                m_WarBetweenCountry.m_YEAR = m_YEAR;
                m_WarBetweenCountry.m_MONTH = m_MONTH;
                m_WarBetweenCountry.m_DAY = m_DAY;
                boolean StatusWarBetweenCountry = false;
                if (m_WarBetweenCountry.GetRandom()) {
                    m_WarBetweenCountry.FindCountryForAttack();
                    if(m_WarBetweenCountry.CheckCountry()){
                        StatusWarBetweenCountry = true;
                        m_WarBetweenCountry.FindIndexCountry();
                        m_WarBetweenCountry.GetDataForArmy();
                        m_WarBetweenCountry.SimulateAttack();
                    } else StatusWarBetweenCountry = false;
                } else StatusWarBetweenCountry = false;
                // Local variables reassigned in the branches above cannot be captured by the inner
                // class, so they are copied into finals first.
                final boolean finalStatusWarBetweenCountry = StatusWarBetweenCountry;
                final boolean finalStatusAttackBoolean = statusAttackBoolean;
                final boolean finalStatusAttackBooleanDogovor = statusAttackBooleanDogovor;
                final int finalIndexIsC = IndexIsC;
                final boolean finalStatusAttackWin = statusAttackWin;
                // The second message updates labels and opens dialogs after the day's
                // calculations. A value below 30 popularity, or below PopulationForMinimum for
                // population, turns that label to the warning color.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        m_TV_Money.setText(MONEY);
                        m_TV_Corruption.setText(POPULATION);
                        m_TV_Popularity.setText(POPULARITY);
                        if(m_POPULARITY < 30f) m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                        else m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                        if(m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0) m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
                        else m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));
                        m_DATE_TV.setText(DATE);
                        if (!News.equals("")) m_NEWS_TV.setText(News);
                        if (ManifestBoolean){
                            // Dialog.show returns at once, so the manifestation's money and
                            // popularity costs are applied immediately, not when the dialog is
                            // closed. The strike below works the same way, costing only
                            // popularity.
                            m_Manifestation.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
                            m_POPULARITY -= m_Manifestation.GetPopularity();
                        }
                        if (statusTradeGenerate) m_TradeGenerate.ShowDialog();
                        if (ZabastovBoolean){
                            m_Zabastovka.ShowDialog();
                            m_POPULARITY -= m_Zabastovka.GetPopularity();
                        }
                        if (finalStatusWarBetweenCountry) m_WarBetweenCountry.ShowDialog();
                        if (m_DialogHelpMinRes.m_Is_Show_popularity == 1) {
                            // The show request is cleared before the dialog opens, so the next
                            // tick does not open it a second time.
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }
                        if (m_DialogHelpMinRes.m_Is_Show_population == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }
                        //показываем подсказку советника
                        if (statusAdviser) m_Adviser.GetDialogAdvice();
                        if(!m_Epidemic.statusEpidemic) {
                            m_Epidemic.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                            m_POPULARITY -= m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                        }
                        // The economy helpers updated every tick regardless; this setting only
                        // controls whether their info dialogs appear.
                        if (m_parametrs.m_StatusDialogEconomy == 1) {
                            if (CheckEconomy_CID) m_CID.DialogInform();
                            if (CheckEconomy_EPD) m_EPD.DialogInform();
                            if (CheckEconomy_ED) m_ED.DialogInform();
                            if (CheckEconomy_FMD) m_FMD.DialogInform();
                            if (CheckEconomy_FID) m_FID.DialogInform();
                            if (CheckEconomy_FUID) m_FUID.DialogInform();
                            if (CheckEconomy_GID) m_GID.DialogInform();
                            if (CheckEconomy_LID) m_LID.DialogInform();
                            if (CheckEconomy_MEDD) m_MEDD.DialogInform();
                            if (CheckEconomy_MLID) m_MLID.DialogInform();
                            if (CheckEconomy_NFD) m_NFD.DialogInform();
                            if (CheckEconomy_TID) m_TID.DialogInform();
                        }
                        //Нападение на нашу страну
                        if (finalStatusAttackBoolean) {
                            // With a treaty only the defense dialog appears. A win costs the
                            // population returned by GetPeopleDiedForWin. A loss subtracts the
                            // treasury from itself, leaving zero, removes 0.3 popularity and costs
                            // the population returned by GetPeopleDiedForLose.
                            if (finalStatusAttackBooleanDogovor){
                                m_AttackUs.DialogDefense(nameCountry[finalIndexIsC]);
                            }
                            else {
                                if (finalStatusAttackWin) {
                                    m_AttackUs.DialogWin(nameCountry[finalIndexIsC]);
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                                }
                                else {
                                    m_AttackUs.DialogLose(nameCountry[finalIndexIsC]);
                                    m_MONEY = m_MONEY.subtract(m_MONEY);
                                    m_POPULARITY -= 0.3f;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                                }
                            }
                        }
                        if (statusDisaster){
                            // The disaster dialog cannot be dismissed by touching outside it or by
                            // the back key. One button (button21) accepts the loss of popularity
                            // and people. The other (button22) pays the cost in money and gains
                            // the same amount of popularity. The cancel listener repeats the first
                            // button's effect.
                            final Dialog blankPolice = new Dialog(m_Context);
                            blankPolice.setCanceledOnTouchOutside(false);
                            blankPolice.setCancelable(false);
                            blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LinearLayout MyLayout = (LinearLayout) View.inflate(m_Context,R.layout.dialogdisaster, null);
                            Rect displayRectangle = new Rect();
                            Window window = activity.getWindow();
                            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                            MyLayout.setMinimumWidth((int)(displayRectangle.width() * 0.6f));
                            TextView DisastertMessageNo = (TextView) MyLayout.findViewById(R.id.textView224);
                            DisastertMessageNo.setText(m_TitleDisaster);
                            TextView DisastertMessageNo2 = (TextView) MyLayout.findViewById(R.id.textView230);
                            DisastertMessageNo2.setText(String.format(m_Context.getResources().getString(R.string.disaster1), TextD[m_DiCi]));
                            TextView DisastertMessageNo3 = (TextView) MyLayout.findViewById(R.id.textView232);
                            DisastertMessageNo3.setText(String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(m_PeopleForDisaster)));
                            TextView DisastertMessageNo4 = (TextView) MyLayout.findViewById(R.id.textView234);
                            DisastertMessageNo4.setText(String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(m_MoneyForDisaster)));
                            View DisastertDialogButton = MyLayout.findViewById(R.id.button21);
                            DisastertDialogButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    m_POPULARITY = m_POPULARITY - m_PopularityDisaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(m_PeopleForDisaster)));
                                    blankPolice.dismiss();
                                }
                            });
                            blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    m_POPULARITY = m_POPULARITY - m_PopularityDisaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(m_PeopleForDisaster)));
                                    blankPolice.dismiss();
                                }
                            });
                            View DisastertDialogButton2 = MyLayout.findViewById(R.id.button22);
                            DisastertDialogButton2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(m_MoneyForDisaster)));
                                    m_POPULARITY = m_POPULARITY + m_PopularityDisaster;
                                    blankPolice.dismiss();
                                }
                            });
                            blankPolice.setContentView(MyLayout);
                            // The dialog is shown only while the activity is not finishing, and
                            // any exception from show() is dropped, because this runnable may run
                            // as the screen closes.
                            try{if (!((Activity) m_Context).isFinishing()) blankPolice.show();}catch (Exception e){}
                        }
                        // Game over on population: the clock stops and the controls show pause.
                        // Cancelling the dialog resets the in-memory values, calls DeleteData and
                        // relaunches the app's launch activity with FLAG_ACTIVITY_CLEAR_TOP. The
                        // flag set there keeps the music running during the restart.
                        if (m_POPULATION.compareTo(new BigDecimal(PopulationForLose)) < 0) {
                            //остановка таймера
                            m_pause =  true;
                            m_play = false;
                            m_doubleplay = false;
                            m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                            m_play_IV.setImageResource(R.drawable.ic_play);
                            m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                            if (myTimer !=null) myTimer.cancel();
                            myTimer = null;
                            //алерт диалог
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_Context);
                            alertDialogBuilder.setMessage(getResources().getString(R.string.buntypopulation));
                            alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    m_PLUSPLUS = 5000;
                                    m_pause =  false;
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
                                    if (myTimer !=null) myTimer.cancel();
                                    myTimer = null;
                                    //BD - обнуление
                                    m_DBHelper.DeleteData();
                                    m_ButtonBackTouch = true;
                                    Intent i = getBaseContext().getPackageManager()
                                            .getLaunchIntentForPackage(getBaseContext().getPackageName());
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }
                            });
                            try{if (!((Activity) m_Context).isFinishing()) alertDialogBuilder.show();}catch (Exception e){}
                        }
                        // Game over on popularity (1 or less) uses two dialogs in a chain.
                        // Cancelling the first opens the second, and only cancelling the second
                        // performs the same reset, delete and relaunch as the population loss.
                        if (m_POPULARITY <= 1) {
                            //остановка таймера
                            m_pause = true;
                            m_play = false;
                            m_doubleplay = false;
                            m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                            m_play_IV.setImageResource(R.drawable.ic_play);
                            m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                            if (myTimer !=null) myTimer.cancel();
                            myTimer = null;
                            //алерт диалог
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_Context);
                            alertDialogBuilder.setMessage(getResources().getString(R.string.protest2)+getResources().getString(R.string.protest3)+getResources().getString(R.string.protest4));
                            alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    //алерт диалог
                                    AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(m_Context);
                                    alertDialogBuilder2.setMessage(getResources().getString(R.string.protest5)+getResources().getString(R.string.protest6));
                                    alertDialogBuilder2.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            m_PLUSPLUS = 5000;
                                            m_pause =  false;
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
                                            if (myTimer !=null) myTimer.cancel();
                                            myTimer = null;
                                            //BD - обнуление
                                            m_DBHelper.DeleteData();
                                            m_ButtonBackTouch = true;
                                            Intent i = getBaseContext().getPackageManager()
                                                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(i);
                                        }
                                    });
                                    try{if (!((Activity) m_Context).isFinishing()) alertDialogBuilder2.show();}catch (Exception e){}
                                }
                            });
                            try{if (!((Activity) m_Context).isFinishing()) alertDialogBuilder.show();}catch (Exception e){}
                        }
                    }
                });
                    }
                });
            }
        }, 0, time);
    }

    /**
     * Linked from the layout. It starts MainActivity without finishing this one, and marks the
     * move as in-game so the music keeps playing.
     */
    public void ClickBackActivity(View view) {
        m_ButtonBackTouch = true;
        startActivity(new Intent(m_Context, MainActivity.class));
    }

    /**
     * The speed and pause cases act only when that mode is not already active. Restarting the
     * timer fires a day at once because of its zero initial delay, so repeated taps on play would
     * otherwise advance extra days. A new Timer is created each time because a cancelled one
     * cannot be rescheduled.
     */
    public void TopMenu(View v) {
        switch (v.getId()){
            case R.id.doubleplay:
                if (!m_doubleplay) {
                    m_pause_IV.setImageResource(R.drawable.ic_pause);
                    m_play_IV.setImageResource(R.drawable.ic_play);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed_active);
                    m_pause = false;
                    m_play = false;
                    m_doubleplay = true;
                    if (myTimer !=null) myTimer.cancel();
                    myTimer = null;
                    myTimer = new Timer();
                    RecoverTimer();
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
                    if (myTimer !=null) myTimer.cancel();
                    myTimer = null;
                    myTimer = new Timer();
                    RecoverTimer();
                }
                break;
            case R.id.pause:
                if (!m_pause) {
                    m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                    m_play_IV.setImageResource(R.drawable.ic_play);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                    m_pause = true;
                    m_play = false;
                    m_doubleplay = false;
                    if (myTimer !=null) myTimer.cancel();
                    myTimer = null;
                }
                break;
            // The shop icon works like the money label: it opens Shop with the music kept running.
            case R.id.imageView21:
                m_ButtonBackTouch = true;
                startActivity(new Intent(m_Context, Shop.class));
                break;
            case R.id.imageView:
                // The settings dialog has buttons for restart, parameters, help and three external
                // pages. Every button closes this dialog before acting.
                final Dialog blankPolice = new Dialog(m_Context);
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LinearLayout MyLayout = (LinearLayout) View.inflate(m_Context, R.layout.dialogsettings, null);
                final ForeignAffairs activity = this;
                //BUTTON_RESTART
                Button BUTTON_RESTART = (Button) MyLayout.findViewById(R.id.button10);
                BUTTON_RESTART.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // The restart confirmation is 60% of the visible width. button22 confirms
                        // and button21 only closes the dialog.
                        final Dialog DialogRestart = new Dialog(m_Context);
                        DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout MyLayout = (LinearLayout) View.inflate(m_Context, R.layout.dialogevent, null);
                        Rect displayRectangle = new Rect();
                        Window window = activity.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        MyLayout.setMinimumWidth((int)(displayRectangle.width() * 0.6f));
                        TextView DisastertMessageNo2 = (TextView) MyLayout.findViewById(R.id.textView230);
                        DisastertMessageNo2.setText(getResources().getString(R.string.restartmsg));
                        View DisastertDialogButton2 = MyLayout.findViewById(R.id.button22);
                        DisastertDialogButton2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unlike the game-over resets, this one also zeroes the treasury
                                // in memory before DeleteData and the relaunch.
                                m_MONEY = new BigDecimal("0");
                                m_PLUSPLUS = 5000;
                                m_pause =  false;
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
                                if (myTimer !=null) myTimer.cancel();
                                myTimer = null;
                                //BD - обнуление
                                m_DBHelper.DeleteData();
                                Intent i = getBaseContext().getPackageManager()
                                        .getLaunchIntentForPackage(getBaseContext().getPackageName());
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                m_ButtonBackTouch = true;
                                startActivity(i);
                                DialogRestart.dismiss();
                            }
                        });
                        View DialogRestart_Cancel = MyLayout.findViewById(R.id.button21);
                        DialogRestart_Cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogRestart.dismiss();
                            }
                        });
                        DialogRestart.setContentView(MyLayout);
                        DialogRestart.show();
                    }
                });
                Button BUTTON_MAIN = (Button) MyLayout.findViewById(R.id.button19);
                BUTTON_MAIN.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        final Dialog dialog = new Dialog(m_Context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // The parameters dialog has three switches that each toggle a value in
                        // Parametrs between 0 and 1 and update their icon or check state. The
                        // music switch also starts or stops the audio service at once.
                        LinearLayout MyLayout = (LinearLayout) View.inflate(m_Context, R.layout.dialogparametrs, null);
                        Rect displayRectangle = new Rect();
                        Window window = activity.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        MyLayout.setMinimumWidth((int)(displayRectangle.width() * 0.8f));

                        final ImageView ButtonMusic = (ImageView) MyLayout.findViewById(R.id.imageView52);
                        if (m_parametrs.m_StatusMusic == 0) ButtonMusic.setImageResource(R.drawable.icon_music_off);
                        ButtonMusic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v1) {
                                if (m_parametrs.m_StatusMusic == 0){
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

                        final ToggleButton ButtonMap = (ToggleButton) MyLayout.findViewById(R.id.toggleButton);
                        if (m_parametrs.m_StatusMap == 1) ButtonMap.setChecked(true);
                        ButtonMap.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v1) {
                                if (m_parametrs.m_StatusMap == 0){
                                    m_parametrs.ChangeMapStatus(1);
                                    ButtonMap.setChecked(true);
                                } else {
                                    m_parametrs.ChangeMapStatus(0);
                                    ButtonMap.setChecked(false);
                                }
                            }
                        });

                        // This switch sets m_StatusDialogEconomy, which the tick checks before
                        // showing economy info dialogs.
                        final ToggleButton ButtonDialogEconomy = (ToggleButton) MyLayout.findViewById(R.id.toggleButton2);
                        if (m_parametrs.m_StatusDialogEconomy == 0) ButtonDialogEconomy.setChecked(false);
                        ButtonDialogEconomy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v1) {
                                if (m_parametrs.m_StatusDialogEconomy == 0){
                                    m_parametrs.ChangeDialogEconomyStatus(1);
                                    ButtonDialogEconomy.setChecked(true);
                                } else {
                                    m_parametrs.ChangeDialogEconomyStatus(0);
                                    ButtonDialogEconomy.setChecked(false);
                                }
                            }
                        });
                        dialog.setContentView(MyLayout);
                        dialog.show();
                    }
                });
                MyLayout.findViewById(R.id.button11).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Help is opened with the in-game flag set, so the music keeps playing.
                        blankPolice.dismiss();
                        m_ButtonBackTouch = true;
                        startActivity(new Intent(m_Context,Help.class));
                    }
                });
                MyLayout.findViewById(R.id.button5).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // The external page is opened without setting the flag, so the following
                        // onPause pauses the music.
                        startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleGamePage")));
                    }
                });
                MyLayout.findViewById(R.id.button193).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // Tries the store app through the market: scheme first;
                        // ActivityNotFoundException means no app handles it, so the web page is
                        // opened instead.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.simulatorapp")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.simulatorapp")));
                        }
                    }
                });
                MyLayout.findViewById(R.id.button12).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
                    }
                });
                blankPolice.setContentView(MyLayout);
                blankPolice.show();
                break;
        }
    }

    /**
     * Reloads the shared country state from the first generalinfo row, plus the saved clock mode
     * and its icons, and refreshes the labels. With no row, the current field values and labels
     * are left as they are. The calendar and the manifestation and strike objects are rebuilt in
     * both cases.
     */
    private void initStartData() {
        String STRINGPLUS;
        //чтение
        SQLiteDatabase database = m_DBHelper.getReadableDatabase();
        Cursor cursor = database.query("generalinfo", null, null, null, null, null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            m_MONEY = new BigDecimal(cursor.getString(cursor.getColumnIndex("money")));
            m_PLUSPLUS = cursor.getDouble(cursor.getColumnIndex("plusplus"));
            m_POPULARITY = cursor.getFloat(cursor.getColumnIndex("popularity"));
            m_city = cursor.getString(cursor.getColumnIndex("city"));
            m_POPULATION = new BigDecimal(cursor.getString(cursor.getColumnIndex("population")));
            m_POPULATION_PLUS = cursor.getFloat(cursor.getColumnIndex("populationplus"));
            m_YEAR = cursor.getInt(cursor.getColumnIndex("year"));
            m_MONTH = cursor.getInt(cursor.getColumnIndex("month"));
            m_DAY = cursor.getInt(cursor.getColumnIndex("day"));
            // Any saved value other than 1 or 2 selects double speed, so a missing or unknown mode
            // starts the fast clock.
            int m_CheckButton = cursor.getInt(cursor.getColumnIndex("buttonindex"));
            //состояние кнопки времени
            if (m_CheckButton == 1) {
                m_pause = true;
                m_play = false;
                m_doubleplay = false;
                m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                m_play_IV.setImageResource(R.drawable.ic_play);
                m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
            } else if (m_CheckButton == 2) {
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
            if (m_PLUSPLUS < 0) STRINGPLUS = " (";
            else STRINGPLUS = " (+";
            //проверка popularity
            if (m_POPULARITY < 0) m_POPULARITY = 0;
            if (m_POPULARITY > 100) m_POPULARITY = 100;
            // Popularity is clamped to 0..100 before formatting, because the saved value may lie
            // outside that range when deductions happened after the last tick's clamp.
            final String MONEY = MyApplication.foundStringNumber(m_MONEY) + STRINGPLUS + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
            BigDecimal checkDec = m_POPULATION.divide(new BigDecimal("1000000"),2,BigDecimal.ROUND_HALF_UP);
            final String POPULATION = DF_For_Popularity.format(checkDec)+" "+getResources().getString(R.string.amount40);
            final String POPULARITY = DF_For_Popularity.format(m_POPULARITY)+"%";
            int MONTH_toString = m_MONTH + 1;
            String DAY;
            if (m_DAY < 10) DAY = "0" + String.valueOf(m_DAY);
            else DAY = String.valueOf(m_DAY);
            String MONTH;
            if (MONTH_toString < 10) MONTH = "0" + String.valueOf(MONTH_toString);
            else MONTH = String.valueOf(MONTH_toString);
            String DATE = DAY + "." + MONTH + "." + m_YEAR;
            m_TV_Money.setText(MONEY);
            m_TV_Corruption.setText(POPULATION);
            m_TV_Popularity.setText(POPULARITY);
            if(m_POPULARITY < 30f) m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
            else m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
            if(m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0) m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
            else m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));
            m_DATE_TV.setText(DATE);
        }
        if (cursor != null) cursor.close();
        // clear() zeroes every field, including the time of day, before the date is set, so each
        // add(DATE, 1) moves exactly one day and rolls month and year over. For example, month
        // index 11, day 31 becomes month index 0, day 1 of the next year.
        m_calendar = Calendar.getInstance();
        m_calendar.clear();
        m_calendar.set(m_YEAR, m_MONTH, m_DAY);
        m_Manifestation = new Manifestation(m_Context, this,m_PLUSPLUS,m_city);
        m_Zabastovka = new Zabastovka(m_Context, this,m_PLUSPLUS,m_city);
    }

    /**
     * Saves the clock mode and the shared country state into the generalinfo row with id 1. Money
     * and population are stored as strings so their BigDecimal values reload exactly.
     */
    private void RecordMainData() {
        SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            if(m_pause) cv.put("buttonindex", 1);
            else if(m_play) cv.put("buttonindex", 2);
            else cv.put("buttonindex", 3);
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
     * Writes all six committed ratings plus staff and salary. On first launch it inserts the row
     * and clears the flag, so every later call (from OK) updates the row with id 1.
     */
    private void initBD() {
        SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("foreignpolicy", m_Rating_ForeignPolicy);
            cv.put("dipvidnosyny", m_Rating_DipVidnosyny);
            cv.put("worldpravo", m_Rating_WorldPravo);
            cv.put("worlddii", m_Rating_WorldDii);
            cv.put("contact", m_Rating_Contact);
            cv.put("consul", m_Rating_Consul);
            cv.put("sotrudniky", m_AMOUNT_SOTRUDNIKOV);
            cv.put("salary", m_SALARY);
            if (m_FirstLaunch) {//первый запуск
                db.insert("forreignaffairs", null, cv);
                m_FirstLaunch = false;
            }
            else {
                db.update("forreignaffairs", cv, "id = 1", null);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Discards pending rating moves by reloading them from the database. Each field is assigned
     * before its bar, so the triggered listener adds a zero change. The pending totals are zeroed
     * afterwards by onClickBottom.
     */
    private void CancelChange() {
        SQLiteDatabase database = m_DBHelper.getReadableDatabase();
        Cursor cursor = database.query("forreignaffairs", null, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            m_Rating_ForeignPolicy = cursor.getFloat(cursor.getColumnIndex("foreignpolicy"));
            m_ForeignPolicy.setRating(m_Rating_ForeignPolicy);
            m_Rating_DipVidnosyny = cursor.getFloat(cursor.getColumnIndex("dipvidnosyny"));
            m_DipVidnosyny.setRating(m_Rating_DipVidnosyny);
            m_Rating_WorldPravo = cursor.getFloat(cursor.getColumnIndex("worldpravo"));
            m_WorldPravo.setRating(m_Rating_WorldPravo);
            m_Rating_WorldDii = cursor.getFloat(cursor.getColumnIndex("worlddii"));
            m_WorldDii.setRating(m_Rating_WorldDii);
            m_Rating_Contact = cursor.getFloat(cursor.getColumnIndex("contact"));
            m_Contact.setRating(m_Rating_Contact);
            m_Rating_Consul = cursor.getFloat(cursor.getColumnIndex("consul"));
            m_Consul.setRating(m_Rating_Consul);
        }
        if (cursor != null) cursor.close();
    }

    /**
     * true hides the OK/Cancel bar with its cost label and face; false shows it. A rating change
     * shows it, and each OK or Cancel hides it again.
     */
    private void HideMenuLower(boolean bool) {
        if (bool){
            m_Okay.setVisibility(View.GONE);
            m_Cancel.setVisibility(View.GONE);
            m_Cost.setVisibility(View.GONE);
            m_Smile.setVisibility(View.GONE);
        }
        else {
            m_Okay.setVisibility(View.VISIBLE);
            m_Cancel.setVisibility(View.VISIBLE);
            m_Cost.setVisibility(View.VISIBLE);
            m_Smile.setVisibility(View.VISIBLE);
        }
    }

    public void onClickBottom(View  v) {
        switch (v.getId()){
            case R.id.button2:
                // OK needs income after the change to stay strictly above zero. With an income of
                // 1000 and a pending -1000 the result is 0, so the change is rejected and
                // reverted. When accepted with a positive cost total, the popularity change is
                // multiplied by 20. Lowering a bar from 3 to 2 stars therefore saves 550 and costs
                // 6 popularity, while raising it costs 550 and gains only 0.3.
                if (m_PLUSPLUS + m_PRICE_CHANGES > 0) {
                    //OK//
                    m_Rating_ForeignPolicy = m_ForeignPolicy.getRating();
                    m_Rating_DipVidnosyny = m_DipVidnosyny.getRating();
                    m_Rating_WorldPravo = m_WorldPravo.getRating();
                    m_Rating_WorldDii = m_WorldDii.getRating();
                    m_Rating_Contact = m_Contact.getRating();
                    m_Rating_Consul = m_Consul.getRating();
                    initBD();
                    if(m_PRICE_CHANGES > 0) m_POPULARITY_CHANGES = m_POPULARITY_CHANGES * 20;
                    m_POPULARITY = m_POPULARITY + m_POPULARITY_CHANGES;
                    m_PLUSPLUS += m_PRICE_CHANGES;
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_Context);
                    alertDialogBuilder.setMessage(getResources().getString(R.string.moneyranout));
                    alertDialogBuilder.show();
                    CancelChange();
                }
                break;
            case R.id.button:
                CancelChange();
                break;
        }
        // The pending totals are cleared after any button. After a rejected OK this also drops the
        // cost built up by the reverted moves.
        m_PRICE_CHANGES = 0;
        m_POPULARITY_CHANGES = 0;
        HideMenuLower(true);
    }
    /**
     * Four buttons step staff and salary by 100: once on press, and again on each move event once
     * the press has lasted over 800 ms. Minus never goes below 0, and an empty field becomes "0"
     * or "100". Each setText triggers the matching TextWatcher, which may reject the change and
     * restore the old value. Returning true consumes the touch, so no click handling runs.
     */
    private void ClickPlusMinus() {
        View Button_Minus = findViewById(R.id.edittext1);
        Button_Minus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String MoneyS = m_AMOUNT_SOTRUDNIKOV_ET.getText().toString().trim();
                        if (!MoneyS.equals("")) {
                            // A minus press below 100 clamps to zero: 50 - 100 = -50 becomes 0.
                            long Check = Long.parseLong(MoneyS) - 100;
                            if (Check<0)  Check = 0;
                            m_AMOUNT_SOTRUDNIKOV_ET.setText(String.valueOf(Check));
                        } else {
                            m_AMOUNT_SOTRUDNIKOV_ET.setText("0");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressTime = System.currentTimeMillis();
                        // Holding without moving creates no ACTION_MOVE events, so repeats only
                        // happen while the finger moves slightly after the 800 ms mark.
                        if (pressTime - pressStartTime > 800)  {
                            String Money = m_AMOUNT_SOTRUDNIKOV_ET.getText().toString().trim();
                            if (!Money.equals("")) {
                                long Check2 = Long.parseLong(Money) - 100;
                                if (Check2<0) Check2 = 0;
                                m_AMOUNT_SOTRUDNIKOV_ET.setText(String.valueOf(Check2));
                            } else {
                                m_AMOUNT_SOTRUDNIKOV_ET.setText("0");
                            }
                        }
                        break;
                }
                return true;}
        });
        View Button_Plus = findViewById(R.id.edittext2);
        Button_Plus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String MoneyS = m_AMOUNT_SOTRUDNIKOV_ET.getText().toString().trim();
                        if (!MoneyS.equals("")) {
                            // The plus side has no upper clamp. The staff watcher still rejects a
                            // step if it would push daily income below zero.
                            long Check = Long.parseLong(MoneyS) + 100;
                            m_AMOUNT_SOTRUDNIKOV_ET.setText(String.valueOf(Check));
                        } else {
                            m_AMOUNT_SOTRUDNIKOV_ET.setText("100");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressTime = System.currentTimeMillis();
                        if (pressTime - pressStartTime > 800)  {
                            String Money = m_AMOUNT_SOTRUDNIKOV_ET.getText().toString().trim();
                            if (!Money.equals("")) {
                                long Check2 = Long.parseLong(Money) + 100;
                                m_AMOUNT_SOTRUDNIKOV_ET.setText(String.valueOf(Check2));
                            } else {
                                m_AMOUNT_SOTRUDNIKOV_ET.setText("100");
                            }
                        }
                        break;
                }
                return true;}
        });
        View Button_Minus_P = findViewById(R.id.edittext3);
        Button_Minus_P.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String MoneyS = m_SALARY_ET.getText().toString().trim();
                        if (!MoneyS.equals("")) {
                            // The salary minus button follows the same steps as the staff one, but
                            // its edits go through the salary watcher, which uses float math.
                            long Check = Long.parseLong(MoneyS) - 100;
                            if (Check<0)  Check = 0;
                            m_SALARY_ET.setText(String.valueOf(Check));
                        } else {
                            m_SALARY_ET.setText("0");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressTime = System.currentTimeMillis();
                        if (pressTime - pressStartTime > 800)  {
                            String Money = m_SALARY_ET.getText().toString().trim();
                            if (!Money.equals("")) {
                                long Check2 = Long.parseLong(Money) - 100;
                                if (Check2<0) Check2 = 0;
                                m_SALARY_ET.setText(String.valueOf(Check2));
                            } else {
                                m_SALARY_ET.setText("0");
                            }
                        }
                        break;
                }
                return true;
            }
        });
        View Button_Plus_P = findViewById(R.id.edittext4);
        Button_Plus_P.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String MoneyS = m_SALARY_ET.getText().toString().trim();
                        if (!MoneyS.equals("")) {
                            // The salary plus button has no upper clamp either. A raise lowers
                            // daily income by staff * 100 / 80 / 600 per step, for example 2.5
                            // with 1200 staff, and the salary watcher rejects it if income would
                            // go negative.
                            long Check = Long.parseLong(MoneyS) + 100;
                            m_SALARY_ET.setText(String.valueOf(Check));
                        } else {
                            m_SALARY_ET.setText("100");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressTime = System.currentTimeMillis();
                        if (pressTime - pressStartTime > 800)  {
                            String Money = m_SALARY_ET.getText().toString().trim();
                            if (!Money.equals("")) {
                                long Check2 = Long.parseLong(Money) + 100;
                                m_SALARY_ET.setText(String.valueOf(Check2));
                            } else {
                                m_SALARY_ET.setText("100");
                            }
                        }
                        break;
                }
                return true;}
        });
    }
}
