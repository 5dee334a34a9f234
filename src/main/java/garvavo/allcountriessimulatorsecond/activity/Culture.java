/*
 * Runs the culture screen of the country simulation and, while the screen is visible, the daily
 * simulation step. onCreate builds the two tabs and loads the stored culture ratings from the
 * culturerating table. It also attaches one listener per rating bar, and each listener adds to a
 * pending cost and popularity change that onClickBottom either commits or reverts. onResume
 * reloads the general game row through initStartData and starts ticking through RecoverTimer.
 * onPause stops the Timer and writes the game row and every helper object back to the database.
 * TopMenu switches between pause, normal and double speed and opens a settings dialog, and several
 * paths call DeleteData and relaunch the app.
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
import garvavo.allcountriessimulatorsecond.building.CultureSecond;
import garvavo.allcountriessimulatorsecond.building.CultureThird;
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
 * Culture screen. The player sets a rating per cultural category, each unit of rating costs money
 * per game day, and while the screen is shown a Timer advances the whole simulation one day per
 * tick. The game state fields are written only on the main thread, where the Timer posts each day.
 */
public class Culture extends Activity {
    /**
     * Both are rebuilt by initStartData on every resume with the current daily income and city.
     * Each tick asks them for a probability and an event, and the main-thread part of the tick
     * shows their dialog and applies their penalties.
     */
    private Zabastovka m_Zabastovka;
    private Manifestation m_Manifestation;
    private Context m_Context;
    /**
     * True while the screen is being left for another screen of this app, such as the shop, help,
     * main menu or a relaunch. While it is set, onPause skips the music pause request and
     * onDestroy leaves the music service running. onResume clears it only after it has decided
     * whether to send the resume request.
     */
    private boolean m_ButtonBackTouch=false;
    /**
     * Game date, moved forward one day per tick. initStartData builds it from m_YEAR, m_MONTH and
     * m_DAY, and the tick copies it back into those three fields after each step. Its month is
     * zero-based, as in java.util.Calendar.
     */
    private Calendar m_calendar;
    /**
     * Drives the ticks. A cancelled java.util.Timer rejects new tasks with IllegalStateException.
     * For that reason every restart path assigns a fresh Timer before calling RecoverTimer, and
     * every stop path cancels the Timer and sets the field to null.
     */
    private Timer myTimer;
    private TextView m_TV_Money;
    private TextView m_TV_Popularity;
    /**
     * Shows the population in millions, not a corruption value. It turns red while the population
     * is below PopulationForMinimum.
     */
    private TextView m_TV_Corruption;
    private TextView m_DATE_TV;
    private TextView m_NEWS_TV;

    private Parametrs m_parametrs;
    private ImageView m_pause_IV;
    private ImageView m_play_IV;
    private ImageView m_doubleplay_IV;

    /**
     * Daily cost of one rating star in each category. A bar listener adds (old rating − new
     * rating) × cost to the pending change, so raising a bar costs money and lowering it saves
     * money. For example, raising the theatre bar from 2 to 3 stars adds −820.
     */
    public static final float m_Cost_theatre=820f;
    public static final float m_Cost_cinema=600f;
    public static final float m_Cost_tvorsouz=360f;
    public static final float m_Cost_library=490f;
    public static final float m_Cost_museum=570f;
    public static final float m_Cost_smi=890f;
    public static final float m_Cost_izdaniye=900f;


    /**
     * One bar per cost constant above. Each bar's listener uses only its own constant and its own
     * m_Rating_ field.
     */
    private RatingBar m_theatre;
    private RatingBar m_cinema;
    private RatingBar m_tvorsouz;
    private RatingBar m_library;
    private RatingBar m_museum;
    private RatingBar m_smi;
    private RatingBar m_izdaniye;

    /**
     * The bottom controls stay hidden by HideMenuLower(true) until a bar moves. m_Cost shows the
     * pending daily change and m_Smile shows a face picked from it.
     */
    private TextView m_Cost;
    private ImageView m_Smile;
    private Button m_Okay;
    private Button m_Cancel;
    private DBHelper m_DBHelper;
    /**
     * Every path that sets these three flags leaves exactly one of them true. RecordMainData
     * stores them as buttonindex 1, 2 or 3, and onResume starts the Timer only when play or
     * doubleplay is set.
     */
    private Boolean m_pause = false;
    private Boolean m_play = true;
    private Boolean m_doubleplay = false;
    /**
     * Created during field initialization on the main thread, so every runnable posted to it runs
     * there. The Timer thread reaches game state only by posting to this handler, and onDestroy
     * removes anything still queued.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Treasury as an exact decimal. Each tick adds m_PLUSPLUS through its decimal string, so no
     * binary rounding enters the sum. For example, 5000.0 adds exactly 5000.0.
     */
    public BigDecimal m_MONEY = new BigDecimal("0");
    /**
     * Daily net income, added to m_MONEY on every tick. A committed culture change adds
     * m_PRICE_CHANGES to it, and the restart paths set it back to 5000.
     */
    public double m_PLUSPLUS = 5000f;
    /**
     * Popularity in percent. The tick clamps it to 0–100 right after the daily drop. Event
     * penalties later in the same tick are applied after that clamp, so the value can leave the
     * range until the next tick. At 1 or below, the game-over dialogs start.
     */
    public float m_POPULARITY = 50f;
    /**
     * Set in onCreate from StartData and replaced by the stored value in initStartData. Its
     * decimal scale becomes at least 1 after the first tick, because the daily increase is added
     * as a string such as 50.0.
     */
    public BigDecimal m_POPULATION;
    /**
     * Daily population increase. On the first tick it is taken from PopulationRegulation when that
     * helper is created. It is loaded from and saved to the populationplus column.
     */
    private float m_POPULATION_PLUS = 50f;
    /**
     * The stored date, kept in step with m_calendar by the tick. m_MONTH is zero-based, so the
     * date display and GeneralStaffArmy receive m_MONTH + 1.
     */
    public int m_YEAR = 2016;
    public int m_MONTH=0;
    public int m_DAY=1;
    /**
     * Comma-separated list of city names; the disaster step splits it and picks one at random. It
     * is loaded from generalinfo, and when it is null the disaster step fills it from the
     * countrycity array.
     */
    public String m_city;
    private StartData m_SD;
    /**
     * Counts ticks between news lines. The starting value of 2 makes the first tick produce news.
     * After that the counter runs 0, 1, 2, so news appears on every third tick.
     */
    private int m_CountForNews=2;
    /**
     * String forms of one eighth and one third of the starting population, computed once in
     * onCreate. Below the eighth the game ends. Below the third the population text turns red and
     * the low-population help dialog is offered.
     */
    private String PopulationForLose;
    private String PopulationForMinimum;
    private final DecimalFormat dfPopulation = new DecimalFormat("#,###");
    /**
     * Each of these helpers is created on the first tick with only the context, the date and this
     * activity. Every tick then asks each one, through UpdateDataBuilding, whether its building
     * data changed. onPause saves every helper that exists.
     */
    private ChemicalIndustryDialog m_CID;
    private ElectricalpowerDialog m_EPD;
    private EngineeringDialog m_ED;
    private FerrousMetallurgyDialog m_FMD;
    private FoodIndestryDialog m_FID;
    private FuelIndustryDialog m_FUID;
    private GlassIndustryDialog m_GID;
    private LightIndustryDialog m_LID;
    private MedicalDialog m_MEDD;
    private MilitaryIndustryDialog m_MLID;
    private NonFerrousMetallDialog m_NFD;
    private TimberIndustryDialog m_TID;
    private PopulationRegulation m_PopulationRegulation;
    /**
     * Last rating seen for each bar. Between commits it follows the bar after every move, so each
     * listener call adds only the step just made. Two moves of theatre from 2 to 3 and then from 3
     * to 4 add −820 twice, for −1640 in total. onClickBottom and CancelChange set these fields to
     * the committed or stored values.
     */
    public float m_Rating_theatre;
    public float m_Rating_cinema;
    public float m_Rating_tvorsouz;
    public float m_Rating_library;
    public float m_Rating_museum;
    public float m_Rating_smi;
    public float m_Rating_izdaniye;
    /**
     * Popularity per star, 9/35 ≈ 0.257. A committed increase of one star adds about 0.257. A
     * commit that saves money multiplies the summed change by 20, so one star less costs about
     * 5.14 points.
     */
    private final float m_POPULARITY_FOR_RATING = 9f/35f;
    /**
     * Pending popularity change from rating moves that are not yet committed. onClickBottom
     * applies it or drops it, then resets it to 0.
     */
    private float m_POPULARITY_CHANGES = 0;
    private final DecimalFormat DF_For_Popularity = new DecimalFormat("#,##0.0");
    /**
     * Set when the culturerating table has no row. initBD then inserts a row instead of updating
     * one, and clears this flag so that later saves update.
     */
    private boolean m_FirstLaunch=false;
    /**
     * Pending change to daily income from rating moves that are not yet committed. A positive
     * value means spending less. The field is an int, so each compound addition of a float product
     * is narrowed to int, truncating toward zero.
     */
    private int m_PRICE_CHANGES=0;
    private PopularityDrop m_PopularityDrop;
    private CultureSecond m_CS;
    private CultureThird m_CultureThird;
    private Adviser m_Adviser;
    private Epidemic m_Epidemic;
    private TradeGenerate m_TradeGenerate;
    private Disaster m_Disaster;
    private GeneralStaffArmy m_GeneralStaffArmy;
    private AttackUs m_AttackUs;
    private WarBetweenCountry m_WarBetweenCountry;
    private DialogHelpMinRes m_DialogHelpMinRes;
    /**
     * Country names, indexed by the value AttackUs.GetCountry returns and used in the war dialogs.
     */
    private String[] nameCountry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request has to come before setContentView; the framework throws if a window
        // feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.culture);
        m_Context=this;
        m_DBHelper = DBHelper.getInstance(m_Context);
        m_SD = new StartData(m_Context);
        m_TradeGenerate = new TradeGenerate(m_Context,m_SD);

        // The starting population fixes both thresholds below for the life of this activity, even
        // after initStartData loads a different saved population.
        m_POPULATION = new BigDecimal(m_SD.GetPopulation());
        // The second argument of divide is the rounding mode 4, BigDecimal.ROUND_HALF_UP, and the
        // quotient keeps the dividend's scale. For an integer population of 10,000,000 this gives
        // 1,250,000 for the loss line. For the minimum line it gives 3,333,333, because
        // 3,333,333.33 is rounded at scale 0.
        PopulationForLose = m_POPULATION.divide(new BigDecimal("8"),4).toString();
        PopulationForMinimum = m_POPULATION.divide(new BigDecimal("3"),4).toString();

        nameCountry = getResources().getStringArray(R.array.country);
        m_Disaster = new Disaster(m_Context);

        // Asks the background music service to start. onResume and onPause send the same service
        // other status values.
        startService(new Intent(this, BackgroundAudioService.class)
                .putExtra("status","TEXT_START"));

        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        TabHost.TabSpec tabSpec;

        // The first tab shows the rating bars in linearLayout. The second tab holds the scroll
        // view that CultureSecond and CultureThird fill.
        tabSpec = tabHost.newTabSpec("tag1");
        tabSpec.setIndicator(getResources().getString(R.string.tabwidget1));
        tabSpec.setContent(R.id.linearLayout);
        tabHost.addTab(tabSpec);

        tabSpec = tabHost.newTabSpec("tag2");
        tabSpec.setIndicator(getResources().getString(R.string.tabwidget2));
        tabSpec.setContent(R.id.linearLayout2);
        tabHost.addTab(tabSpec);

        tabHost.setCurrentTabByTag("tag1");

        // Sets each tab to 40 dp tall, converted to pixels with the screen density; at density 2
        // that is 80 px. The selected first tab gets a white title and the other tab a teal one,
        // and the change listener swaps these colors.
        for(int i=0; i<tabHost.getTabWidget().getTabCount(); i++) {
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (40f*getResources().getDisplayMetrics().density);
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            if(i==0){
                tv.setTextColor(Color.parseColor("#ffffff"));
            }
            else{
                tv.setTextColor(Color.parseColor("#00899a"));
            }
        }

        final ScrollView MainLayout = (ScrollView)findViewById(R.id.linearLayout2);
        final Culture m_Culture = this;
        // Opening the second tab builds a new CultureSecond and CultureThird each time and
        // refreshes both. Leaving that tab saves whichever of them exist. Once they exist, the
        // tick also refreshes them and onPause saves them.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if("tag2".equals(tabId)){
                    TextView tv = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#00899a"));

                    m_CS = new CultureSecond(m_Context,MainLayout,m_Culture);
                    m_CS.UpdateDataBuilding();
                    m_CS.UpdateDataText();
                    m_CultureThird = new CultureThird(m_Context,MainLayout,m_Culture);
                    m_CultureThird.UpdateTextView();
                }
                else{
                    TextView tv = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#00899a"));
                    if(m_CS!=null){m_CS.SaveDataToBD(); }
                    if(m_CultureThird!=null){m_CultureThird.SaveDataToBD();}
                }
            }
        });

        m_parametrs = new Parametrs(m_Context);

        m_TV_Money = (TextView)findViewById(R.id.textView);
        m_TV_Corruption = (TextView)findViewById(R.id.textView3);
        m_TV_Popularity = (TextView)findViewById(R.id.textView2);


        // Opens the shop. The flag is set first so that the music keeps playing across the switch
        // of screens.
        m_TV_Money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_ButtonBackTouch = true;
                Intent intent = new Intent(m_Context, Shop.class);
                startActivity(intent);
            }
        });
        // The popularity and population texts each open a plain help message when tapped.
        m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(getResources().getString(R.string.help25));
                adb.show();
            }
        });
        m_TV_Corruption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                adb.setMessage(getResources().getString(R.string.help26));
                adb.show();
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
        m_Okay = (Button)findViewById(R.id.button2);
        m_Cancel = (Button)findViewById(R.id.button);

        m_theatre = (RatingBar)findViewById(R.id.ratingBar);
        m_cinema = (RatingBar)findViewById(R.id.ratingBar1);
        m_tvorsouz = (RatingBar)findViewById(R.id.ratingBar2);
        m_library = (RatingBar)findViewById(R.id.ratingBar3);
        m_museum = (RatingBar)findViewById(R.id.ratingBar4);
        m_smi = (RatingBar)findViewById(R.id.ratingBar5);
        m_izdaniye = (RatingBar)findViewById(R.id.ratingBar6);

        // Reads the first row of culturerating. With a row present, each stored rating goes to
        // both the field and its bar. These setRating calls happen before any listener is
        // attached, so they add nothing to the pending change. Without a row, initBD inserts one
        // with every rating at 0.
        SQLiteDatabase database = m_DBHelper.getWritableDatabase();
        Cursor cursor = database.query("culturerating", null, null, null, null, null, null);
        if(cursor!=null && cursor.getCount() > 0 && cursor.moveToFirst())
        {
            int theatreColIndex = cursor.getColumnIndex("theatre");
            m_Rating_theatre= cursor.getFloat(theatreColIndex);
            m_theatre.setRating(m_Rating_theatre);
            theatreColIndex = cursor.getColumnIndex("cinema");
            m_Rating_cinema= cursor.getFloat(theatreColIndex);
            m_cinema.setRating(m_Rating_cinema);
            theatreColIndex = cursor.getColumnIndex("tvorsouz");
            m_Rating_tvorsouz= cursor.getFloat(theatreColIndex);
            m_tvorsouz.setRating(m_Rating_tvorsouz);
            theatreColIndex = cursor.getColumnIndex("library");
            m_Rating_library= cursor.getFloat(theatreColIndex);
            m_library.setRating(m_Rating_library);
            theatreColIndex = cursor.getColumnIndex("museum");
            m_Rating_museum= cursor.getFloat(theatreColIndex);
            m_museum.setRating(m_Rating_museum);
            theatreColIndex = cursor.getColumnIndex("smi");
            m_Rating_smi= cursor.getFloat(theatreColIndex);
            m_smi.setRating(m_Rating_smi);
            theatreColIndex = cursor.getColumnIndex("izdaniye");
            m_Rating_izdaniye= cursor.getFloat(theatreColIndex);
            m_izdaniye.setRating(m_Rating_izdaniye);
        }
        else{
            m_FirstLaunch=true;
            initBD();
        }
        if(cursor!=null){cursor.close();}
        // The commit and cancel controls stay hidden until a bar moves.
        HideMenuLower(true);

        // Each move adds the difference from the last rating seen. Moving theatre from 3 to 1 adds
        // (3−1)×820 = 1640 to the pending saving and (1−3)×9/35 ≈ −0.51 to the pending popularity.
        // The cost text turns green for a saving or for zero, and red for extra spending.
        m_theatre.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
        {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
            {
                m_PRICE_CHANGES += (m_Rating_theatre - rating) * m_Cost_theatre;
                m_POPULARITY_CHANGES +=(rating - m_Rating_theatre) * m_POPULARITY_FOR_RATING;
                if(m_PRICE_CHANGES>=0){m_Cost.setTextColor(Color.parseColor("#6AC521"));}
                else{m_Cost.setTextColor(Color.parseColor("#E00000"));}

                // Picks a face image by name, built from MyApplication.RatingSmile of the pending
                // change, and looks it up among the mipmap resources.
                String m_Smile_string = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(m_Smile_string,
                        "mipmap", m_Context.getPackageName()));

                // Shows the pending change with thousands separators and no decimals, followed by
                // a per-day label; for example, 1640 shows as 1,640.
                String m_TV_string=dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                m_Cost.setText(m_TV_string);

                // The baseline moves to the new rating only after both deltas are added, so the
                // next move of this bar counts from here.
                m_Rating_theatre = m_theatre.getRating();

                HideMenuLower(false);
            }
        });
        // Same steps as the theatre bar, at 600 per star. Lowering cinema by two stars adds 1200
        // to the pending saving.
        m_cinema.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
        {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
            {
                m_PRICE_CHANGES += (m_Rating_cinema - rating) * m_Cost_cinema;
                m_POPULARITY_CHANGES +=(rating - m_Rating_cinema) * m_POPULARITY_FOR_RATING;
                if(m_PRICE_CHANGES>=0){m_Cost.setTextColor(Color.parseColor("#6AC521"));}
                else{m_Cost.setTextColor(Color.parseColor("#E00000"));}

                String m_Smile_string = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(m_Smile_string,
                        "mipmap", m_Context.getPackageName()));

                String m_TV_string=dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                m_Cost.setText(m_TV_string);

                m_Rating_cinema = m_cinema.getRating();
                HideMenuLower(false);
            }
        });
        // Same steps as the theatre bar, at 360 per star. Raising this bar by half a star adds
        // −180.
        m_tvorsouz.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
        {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
            {
                m_PRICE_CHANGES += (m_Rating_tvorsouz - rating) * m_Cost_tvorsouz;
                m_POPULARITY_CHANGES +=(rating - m_Rating_tvorsouz) * m_POPULARITY_FOR_RATING;
                if(m_PRICE_CHANGES>=0){m_Cost.setTextColor(Color.parseColor("#6AC521"));}
                else{m_Cost.setTextColor(Color.parseColor("#E00000"));}

                String m_Smile_string = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(m_Smile_string,
                        "mipmap", m_Context.getPackageName()));

                String m_TV_string=dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                m_Cost.setText(m_TV_string);

                m_Rating_tvorsouz = m_tvorsouz.getRating();
                HideMenuLower(false);
            }
        });
        // Same steps as the theatre bar, at 490 per star. Lowering the library bar by one star
        // adds 490.
        m_library.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
        {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
            {
                m_PRICE_CHANGES += (m_Rating_library - rating) * m_Cost_library;
                m_POPULARITY_CHANGES +=(rating - m_Rating_library) * m_POPULARITY_FOR_RATING;
                if(m_PRICE_CHANGES>=0){m_Cost.setTextColor(Color.parseColor("#6AC521"));}
                else{m_Cost.setTextColor(Color.parseColor("#E00000"));}

                String m_Smile_string = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(m_Smile_string,
                        "mipmap", m_Context.getPackageName()));

                String m_TV_string=dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                m_Cost.setText(m_TV_string);

                m_Rating_library = m_library.getRating();
                HideMenuLower(false);
            }
        });
        // Same steps as the theatre bar, at 570 per star.
        m_museum.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
        {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
            {
                m_PRICE_CHANGES += (m_Rating_museum - rating) * m_Cost_museum;
                m_POPULARITY_CHANGES +=(rating - m_Rating_museum) * m_POPULARITY_FOR_RATING;
                if(m_PRICE_CHANGES>=0){m_Cost.setTextColor(Color.parseColor("#6AC521"));}
                else{m_Cost.setTextColor(Color.parseColor("#E00000"));}

                String m_Smile_string = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(m_Smile_string,
                        "mipmap", m_Context.getPackageName()));

                String m_TV_string=dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                m_Cost.setText(m_TV_string);

                m_Rating_museum = m_museum.getRating();
                HideMenuLower(false);
            }
        });
        // Same steps as the theatre bar, at 890 per star. Raising this bar by two stars adds
        // −1780.
        m_smi.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
        {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
            {
                m_PRICE_CHANGES += (m_Rating_smi - rating) * m_Cost_smi;
                m_POPULARITY_CHANGES +=(rating - m_Rating_smi) * m_POPULARITY_FOR_RATING;
                if(m_PRICE_CHANGES>=0){m_Cost.setTextColor(Color.parseColor("#6AC521"));}
                else{m_Cost.setTextColor(Color.parseColor("#E00000"));}

                String m_Smile_string = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(m_Smile_string,
                        "mipmap", m_Context.getPackageName()));

                String m_TV_string=dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                m_Cost.setText(m_TV_string);

                m_Rating_smi = m_smi.getRating();
                HideMenuLower(false);
            }
        });
        // Same steps as the theatre bar, at 900 per star, the highest of the seven costs.
        m_izdaniye.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener()
        {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser)
            {
                m_PRICE_CHANGES += (m_Rating_izdaniye - rating) * m_Cost_izdaniye;
                m_POPULARITY_CHANGES +=(rating - m_Rating_izdaniye) * m_POPULARITY_FOR_RATING;
                if(m_PRICE_CHANGES>=0){m_Cost.setTextColor(Color.parseColor("#6AC521"));}
                else{m_Cost.setTextColor(Color.parseColor("#E00000"));}

                String m_Smile_string = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(m_Smile_string,
                        "mipmap", m_Context.getPackageName()));

                String m_TV_string=dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                m_Cost.setText(m_TV_string);

                m_Rating_izdaniye = m_izdaniye.getRating();
                HideMenuLower(false);
            }
        });
    }
    @Override
    public void onBackPressed() {
        // super finishes this activity. The flag keeps the music running through onPause and
        // onDestroy, and the main screen is started explicitly.
        super.onBackPressed();
        m_ButtonBackTouch=true;
        Intent intent = new Intent(m_Context, MainActivity.class);
        m_Context.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Drops any ticks and UI updates still queued on uiHandler, so none of them runs against
        // this destroyed activity's views.
        uiHandler.removeCallbacksAndMessages(null);
        // Stops the music only when the app is not moving to another of its own screens.
        if(m_ButtonBackTouch==false){
            doStopService();
        }
        super.onDestroy();
    }

    private void doStopService() {
        stopService(new Intent(this, BackgroundAudioService.class));
    }
    /**
     * The Timer is cancelled first so no new tick is scheduled while state is written.
     * Timer.cancel does not drop a tick that is already posted to uiHandler.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (myTimer != null) {myTimer.cancel();}
        myTimer=null;
        // The general game row is saved only when a population exists. Each economy helper and
        // culture tab object is saved only if the tick or the tab listener has created it.
        if (m_POPULATION != null) {RecordMainData();}
        if (m_EPD != null) {m_EPD.SaveDataToBD();}
        if (m_ED != null) {m_ED.SaveDataToBD();}
        if (m_FMD != null) {m_FMD.SaveDataToBD();}
        if (m_FID != null) {m_FID.SaveDataToBD();}
        if (m_FUID != null) {m_FUID.SaveDataToBD();}
        if (m_GID != null) {m_GID.SaveDataToBD();}
        if (m_LID != null) {m_LID.SaveDataToBD();}
        if (m_MEDD != null) {m_MEDD.SaveDataToBD();}
        if (m_MLID != null) {m_MLID.SaveDataToBD();}
        if (m_NFD != null) {m_NFD.SaveDataToBD();}
        if (m_TID != null) {m_TID.SaveDataToBD();}
        if (m_CID != null) {m_CID.SaveDataToBD();}

        // Sends the music pause request only when the app itself is being left, not when another
        // of its screens opens.
        if(m_ButtonBackTouch==false){
            startService(new Intent(this, BackgroundAudioService.class)
                    .putExtra("status","TEXT_PAUSE"));
        }
        if(m_CS!=null){m_CS.SaveDataToBD(); }
        if(m_CultureThird!=null){m_CultureThird.SaveDataToBD();}
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the music resume request only when returning from outside the app. The flag is
        // cleared afterwards, so the next pause is treated as leaving the app unless something
        // sets it again.
        if(m_ButtonBackTouch==false){
            startService(new Intent(this, BackgroundAudioService.class)
                    .putExtra("status","TEXT_RESUME"));
        }
        m_ButtonBackTouch=false;
        // A fresh Timer is needed because onPause cancelled the previous one.
        myTimer = new Timer();
        // initStartData has to run before RecoverTimer. It restores the speed flags checked on the
        // next line, and it sets m_calendar, m_Manifestation and m_Zabastovka, which every tick
        // uses.
        initStartData();

        if(m_play==true || m_doubleplay==true){
            RecoverTimer();
        }
    }

    /**
     * Schedules one simulation day per tick, the first at once, then every 1000 ms at double speed
     * and every 3000 ms otherwise. myTimer must be a fresh, uncancelled Timer, and m_calendar,
     * m_Manifestation and m_Zabastovka must already be set. The task posts the day's computation
     * to uiHandler, and that computation hands all view work and dialogs to uiHandler in turn.
     */
    private void RecoverTimer()
    {
        long test;
        if(m_doubleplay==true){test=1000;}else{test=3000;}
        myTimer.schedule(new TimerTask() { // Определяем задачу
            @Override
            public void run() {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                // Daily step: add the day's income and population increase, each through its
                // decimal string, then move the date forward one day. Calendar rolls the month and
                // year over on its own.
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                m_POPULATION=m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
                m_calendar.add(Calendar.DAY_OF_MONTH, 1);

                String strSign = " (";
                // A non-negative daily change gets an explicit plus sign inside the brackets after
                // the treasury.
                if(m_PLUSPLUS>=0){strSign=" (+"; }
                final String MONEY= MyApplication.foundStringNumber(m_MONEY)+strSign+MyApplication.foundStringNumberDouble(m_PLUSPLUS)+")";
                // Divides by one million to two decimals, rounding half up, then displays one
                // decimal. For example, 12,340,000 becomes 12.34 and is shown as 12.3.
                BigDecimal m_POPULATION_DELEN = m_POPULATION.divide(new BigDecimal("1000000"),2, BigDecimal.ROUND_HALF_UP);
                final String POPULATION = DF_For_Popularity.format(m_POPULATION_DELEN)+" "+getResources().getString(R.string.amount40);
                // Created on the first tick with the population at that moment. UpdatePopularity
                // runs only then, while GetCurrentKoffForRating is read on every tick.
                if(m_PopularityDrop==null){
                    m_PopularityDrop = new PopularityDrop(m_Context,m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();}

                // Applies the daily popularity drop, then clamps to 0–100.
                m_POPULARITY=m_POPULARITY-m_PopularityDrop.GetCurrentKoffForRating();
                if(m_POPULARITY>100){m_POPULARITY=100f;}
                else if(m_POPULARITY<0){m_POPULARITY=0f;}
                final String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";

                // Builds the date as day.month.year, padding the day and the one-based month to
                // two digits; a day of 5 becomes 05.
                int tempMonth = m_calendar.get(Calendar.MONTH) + 1;
                String tempDay,tempMo;
                if(m_calendar.get(Calendar.DAY_OF_MONTH)<10){tempDay="0"+String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));}
                else{tempDay=String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));}
                if(tempMonth<10){tempMo="0"+String.valueOf(tempMonth);}
                else{tempMo=String.valueOf(tempMonth);}
                final String DATE_STRING = tempDay+"."+tempMo+"."+String.valueOf(m_calendar.get(Calendar.YEAR));
                // Copies the advanced calendar back into the stored fields, which the helpers
                // below receive as the current date.
                m_YEAR=m_calendar.get(Calendar.YEAR);
                m_MONTH=m_calendar.get(Calendar.MONTH);
                m_DAY=m_calendar.get(Calendar.DAY_OF_MONTH);



                final String NEWS;
                // Produces news only when the counter reaches 2; on other ticks NEWS stays empty
                // and the main-thread part leaves the old news text in place.
                if(m_CountForNews==2){
                    // The third argument is the population in units of 50,000. It is divided with
                    // rounding mode 4 (half up) at the population's scale, then truncated to int,
                    // so 10,000,000 gives 200. The day and the one-based month are passed as well.
                    MainNews MN = new MainNews(m_Context,m_city,(int)Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"),4).toString()),m_DAY,tempMonth);
                    NEWS = MN.getNews();
                    m_CountForNews=0;
                }
                else{NEWS="";m_CountForNews++;}
                if(m_CS!=null){m_CS.UpdateDataBuilding();}

                // Created only once, on the first tick. From then on the daily increase stays at
                // the value taken here unless other code changes it.
                if(m_PopulationRegulation==null){
                    m_PopulationRegulation = new PopulationRegulation(m_Context,m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS=m_PopulationRegulation.GivePopularity();
                }

                // The warning flags latch. m_popularity becomes 1 the first time popularity drops
                // below 30, and the dialog is queued once. It returns to 0 only above 30, so a
                // value of exactly 30 neither queues the dialog nor rearms it. Population uses the
                // same scheme with PopulationForMinimum.
                if(m_DialogHelpMinRes==null){m_DialogHelpMinRes=new DialogHelpMinRes(m_Context,Culture.this);}
                if (m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity!=1) {
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                } else{
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                }
                if(m_POPULARITY>30){m_DialogHelpMinRes.SetPopularity(0);}

                if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0 && m_DialogHelpMinRes.m_population!=1) {
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                } else{
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);
                }
                if(m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum))>0){m_DialogHelpMinRes.SetPopulation(0);}


                // The adviser is rolled on every tick. When GetProbability succeeds, SearchId runs
                // here, and its dialog opens in the main-thread part.
                if(m_Adviser==null){m_Adviser = new Adviser(m_POPULATION,m_Context,Culture.this);}
                final boolean statusAdviser=m_Adviser.GetProbability();
                if(statusAdviser==true){m_Adviser.SearchId();}


                // The economy helpers are created lazily, then advanced to the new date each tick.
                // Each boolean records whether that helper has a notice to show later.
                if(m_CID==null){m_CID = new ChemicalIndustryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,Culture.this,
                        null,null, null,null,null,null,null,null,null,null,null,null, null, null, null,null,null,null,null,null,null,null,null);}
                final boolean CheckEconomy_CID=m_CID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);
                if(m_EPD==null){m_EPD = new ElectricalpowerDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,Culture.this,
                        null,null, null,null,null,null,null,null,null,null,null,null, null, null, null,null,null,null,null,null,null,null,null);}
                final boolean CheckEconomy_EPD=m_EPD.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);
                if(m_ED==null){m_ED = new EngineeringDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,Culture.this,
                        null,null, null,null,null,null,null,null,null,null,null,null, null, null, null,null,null,null,null,null,null,null,null);}
                final boolean CheckEconomy_ED=m_ED.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);
                if(m_FMD==null){m_FMD = new FerrousMetallurgyDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,Culture.this,
                        null,null, null,null,null,null,null,null,null,null,null,null, null, null, null,null,null,null,null,null,null,null,null);}
                final boolean CheckEconomy_FMD=m_FMD.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);
                if(m_FID==null){m_FID = new FoodIndestryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,Culture.this,
                        null,null, null,null,null,null,null,null,null,null,null,null, null, null, null,null,null,null,null,null,null,null,null);}
                final boolean CheckEconomy_FID=m_FID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);
                if(m_FUID==null){m_FUID = new FuelIndustryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,Culture.this,
                        null,null, null,null,null,null,null,null,null,null,null,null, null, null, null,null,null,null,null,null,null,null,null);}
                final boolean CheckEconomy_FUID=m_FUID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);
                if(m_GID==null){m_GID = new GlassIndustryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,Culture.this,
                        null,null, null,null,null,null,null,null,null,null,null,null, null, null, null,null,null,null,null,null,null,null,null);}
                final boolean CheckEconomy_GID=m_GID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);
                if(m_LID==null){m_LID = new LightIndustryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,Culture.this,
                        null,null, null,null,null,null,null,null,null,null,null,null, null, null, null,null,null,null,null,null,null,null,null);}
                final boolean CheckEconomy_LID=m_LID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);
                if(m_MEDD==null){m_MEDD = new MedicalDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,Culture.this,
                        null,null, null,null,null,null,null,null,null,null,null,null, null, null, null,null,null,null,null,null,null,null,null);}
                final boolean CheckEconomy_MEDD=m_MEDD.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);
                if(m_MLID==null){m_MLID = new MilitaryIndustryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,Culture.this,
                        null,null, null,null,null,null,null,null,null,null,null,null, null, null, null,null,null,null,null,null,null,null,null);}
                final boolean CheckEconomy_MLID=m_MLID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);
                if(m_NFD==null){m_NFD = new NonFerrousMetallDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,Culture.this,
                        null,null, null,null,null,null,null,null,null,null,null,null, null, null, null,null,null,null,null,null,null,null,null);}
                final boolean CheckEconomy_NFD=m_NFD.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);
                if(m_TID==null){m_TID = new TimberIndustryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,Culture.this,
                        null,null, null,null,null,null,null,null,null,null,null,null, null, null, null,null,null,null,null,null,null,null,null);}
                final boolean CheckEconomy_TID=m_TID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);

                // A trade offer has to pass four steps: the daily probability, a country other
                // than −1, CheckData, then selection of the goods and price. Only then does
                // statusTrade let its dialog open.
                m_TradeGenerate.InitAllData(m_POPULATION,m_NFD,m_YEAR,m_MONTH,m_DAY);
                boolean statusTrade=false;
                if(m_TradeGenerate.GetProbability()){
                    m_TradeGenerate.GetCountry();
                    if(m_TradeGenerate.ID_Country!=-1){
                        if(m_TradeGenerate.CheckData()){
                            m_TradeGenerate.ReturnIdTovara();
                            m_TradeGenerate.UpdatePrice();
                            statusTrade=true;
                        }
                    }
                }


                // Both events are rolled here, and their text is prepared only when they fire.
                // Their dialogs and their money and popularity costs come in the main-thread part.
                m_Manifestation.GetProbability();
                boolean manifestBoolean=m_Manifestation.GetEvent();
                if(manifestBoolean==true){m_Manifestation.GetString();}

                m_Zabastovka.GetProbability();
                boolean m_ZabastovBoolean=m_Zabastovka.GetEvent();
                if(m_ZabastovBoolean==true){m_Zabastovka.GetString();}

                // Created on the first tick with the income at that time. GetProcent runs on every
                // tick, and statusEpidemic decides later whether its dialog and losses apply.
                if(m_Epidemic==null){m_Epidemic = new Epidemic(m_Context,Culture.this,m_city,m_PLUSPLUS);}
                m_Epidemic.GetProcent();

                // The disaster percentage is computed from the population only while it is still
                // 0, so usually just once.
                if(m_Disaster.m_Procent==0){m_Disaster.GetProcent(m_POPULATION);}
                boolean statusDisaster=m_Disaster.GetProbability();
                int m_random3=0;
                double m_cost=0;
                int m_peopleDisaster=0;
                float m_popularityDisaster=0;
                String m_TitleDisaster=null;
                String[] m_city_array=new String[]{};

                // When a disaster fires, its cost (derived from the daily income), affected
                // people, title and popularity effect are collected for the dialog.
                if(statusDisaster==true){
                    m_cost=m_Disaster.GetCost(m_PLUSPLUS);
                    m_peopleDisaster=m_Disaster.AmountPeople();
                    m_TitleDisaster=m_Disaster.getTitle();
                    m_popularityDisaster=m_Disaster.getPopularity();
                    Random m_rand3 = new Random();
                    // Fills a missing city list from the countrycity array, using the index
                    // StartData reports. The local StartData hides the field of the same name.
                    if(m_city==null){
                        StartData m_SD = new StartData(m_Context);
                        String[] CountryCityEveryonArray = m_Context.getResources().getStringArray(R.array.countrycity);
                        m_city = CountryCityEveryonArray[m_SD.GetId()];
                    }

                    // Picks one city at random from the comma-separated list for the dialog text.
                    m_city_array = m_city.split(",");
                    m_random3 = m_rand3.nextInt(m_city_array.length);
                }

                /**
                 СТАРТ. Воина выигранная или проигранная
                 */
                if(m_GeneralStaffArmy==null){
                    // GeneralStaffArmy receives a one-based month, unlike the zero-based m_MONTH.
                    int tempMonth2 = m_MONTH+1;
                    m_GeneralStaffArmy= new GeneralStaffArmy(m_Context);m_GeneralStaffArmy.UpdateData(m_DAY, tempMonth2, m_YEAR);
                }
                if(m_AttackUs==null){
                    m_AttackUs = new AttackUs(m_Context,m_GeneralStaffArmy);
                }
                // AttackUs and WarBetweenCountry read the date from public fields, so these fields
                // are set before each roll.
                m_AttackUs.m_YEAR=m_YEAR;m_AttackUs.m_MONTH=m_MONTH; m_AttackUs.m_DAY=m_DAY;
                boolean war=false;
                boolean statusAttackEvent=m_AttackUs.GetRandom();
                int tempIndex=0;
                boolean defenseDogovor=false;
                boolean warResult=false;
                // An attack on the player goes through the random roll, a country index, a check
                // that the country qualifies, and a defense treaty check. The battle itself is
                // simulated only when no treaty protects the player.
                if(statusAttackEvent==true){
                    tempIndex=m_AttackUs.GetCountry();
                    war=m_AttackUs.CheckCountryIs(tempIndex);
                    if(war==true){
                        defenseDogovor=m_AttackUs.CheckCountryDogovor(tempIndex);
                        if(defenseDogovor==false){
                            warResult=m_AttackUs.AttackCountry(tempIndex);
                        }
                    }
                }
                // These final copies carry this tick's results into the main-thread runnable
                // below.
                final boolean finalWar = war;
                final int finalIndex = tempIndex;
                final boolean finalDefenseDogovor = defenseDogovor;
                final boolean finalWarResult = warResult;
                /**
                КОНЕЦ. Воина выигранная или проигранная
                 */

                /**
                 СТАРТ. Армии стран нападают друг на друга
                 */

                if(m_GeneralStaffArmy==null){
                    int tempMonth3 = m_MONTH+1;
                    m_GeneralStaffArmy= new GeneralStaffArmy(m_Context);m_GeneralStaffArmy.UpdateData(m_DAY, tempMonth3, m_YEAR);
                }
                if(m_WarBetweenCountry==null){
                    m_WarBetweenCountry = new WarBetweenCountry(m_Context,m_GeneralStaffArmy);
                }
                m_WarBetweenCountry.m_YEAR=m_YEAR;m_WarBetweenCountry.m_MONTH=m_MONTH; m_WarBetweenCountry.m_DAY=m_DAY;
                boolean statusWarBetweenCountry=false;
                // A war between other countries goes through the random roll, target search and a
                // country check. Only then are armies gathered and the attack simulated, and only
                // then is its dialog shown.
                boolean warBetweenCountry=m_WarBetweenCountry.GetRandom();
                if(warBetweenCountry==true){
                    m_WarBetweenCountry.FindCountryForAttack();
                    statusWarBetweenCountry=m_WarBetweenCountry.CheckCountry();
                    if(statusWarBetweenCountry==true){
                        m_WarBetweenCountry.FindIndexCountry();
                        m_WarBetweenCountry.GetDataForArmy();
                        m_WarBetweenCountry.SimulateAttack();
                        statusWarBetweenCountry=true;
                    }
                }
                final boolean finalwarBetweenCountry=statusWarBetweenCountry;
                /**
                 КОНЕЦ. Армии стран нападают друг на друга
                 */


                final boolean finalstatusTrade = statusTrade;
                final boolean finalstatusDisaster=statusDisaster;
                final int finalRandom3=m_random3;
                final String[] finalCity_array=m_city_array;
                final int finalPeopleDisaster=m_peopleDisaster;
                final double finalCost=m_cost;
                final String finalTitleDisaster=m_TitleDisaster;
                final float finalPopularityDisaster=m_popularityDisaster;
                // Everything below runs on the main thread after the tick's computation. It also
                // changes money, popularity and population, which the next tick reads.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Refreshes the second-tab views when they exist, then the top bar texts.
                        if(m_CS!=null){m_CS.UpdateDataText();}
                        if(m_CultureThird!=null){m_CultureThird.UpdateTextView();}

                        m_TV_Money.setText(MONEY);
                        m_TV_Corruption.setText(POPULATION);
                        m_TV_Popularity.setText(POPULARITY);

                        // Popularity below 30 and population below one third of the start are
                        // shown in red, matching the thresholds of the help dialogs.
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

                        m_DATE_TV.setText(DATE_STRING);
                        // An empty NEWS means no news on this tick, so the previous line stays on
                        // screen.
                        if(NEWS.equals("")==false){
                            m_NEWS_TV.setText(NEWS);
                        }

                        // A demonstration costs its money amount and its popularity. A strike
                        // costs popularity only.
                        if(manifestBoolean==true){
                            m_Manifestation.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
                            m_POPULARITY = m_POPULARITY-m_Manifestation.GetPopularity();
                        }
                        if(finalstatusTrade==true){  m_TradeGenerate.ShowDialog();}
                        if(m_ZabastovBoolean==true){
                            m_Zabastovka.ShowDialog();
                            m_POPULARITY = m_POPULARITY-m_Zabastovka.GetPopularity();
                        }

                        if(finalwarBetweenCountry==true){
                            m_WarBetweenCountry.ShowDialog();
                        }

                        // Each help dialog shows once per queued warning; its show flag is cleared
                        // before the dialog opens.
                        if(m_DialogHelpMinRes.m_Is_Show_popularity==1){
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }
                        if(m_DialogHelpMinRes.m_Is_Show_population==1){
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }

                        if(statusAdviser==true){m_Adviser.GetDialogAdvice();}
                        // When statusEpidemic is false, the epidemic dialog shows and its money,
                        // popularity and people are subtracted.
                        if(m_Epidemic.statusEpidemic==false){
                            m_Epidemic.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                            m_POPULARITY = m_POPULARITY-m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                        }

                        // The economy notices appear only with the setting on
                        // (m_StatusDialogEconomy == 1). The UpdateDataBuilding calls in the tick
                        // run either way.
                        if(m_parametrs.m_StatusDialogEconomy==1){
                            if(CheckEconomy_CID==true){m_CID.DialogInform();}
                            if(CheckEconomy_EPD==true){m_EPD.DialogInform();}
                            if(CheckEconomy_ED==true){m_ED.DialogInform();}
                            if(CheckEconomy_FMD==true){m_FMD.DialogInform();}
                            if(CheckEconomy_FID==true){m_FID.DialogInform();}
                            if(CheckEconomy_FUID==true){m_FUID.DialogInform();}
                            if(CheckEconomy_GID==true){m_GID.DialogInform();}
                            if(CheckEconomy_LID==true){m_LID.DialogInform();}
                            if(CheckEconomy_MEDD==true){m_MEDD.DialogInform();}
                            if(CheckEconomy_MLID==true){m_MLID.DialogInform();}
                            if(CheckEconomy_NFD==true){m_NFD.DialogInform();}
                            if(CheckEconomy_TID==true){m_TID.DialogInform();}
                        }
                        // With a defense treaty, only the treaty dialog appears. Otherwise a win
                        // subtracts the dead from GetPeopleDiedForWin. A loss sets money to zero
                        // by subtracting it from itself, takes 0.3 popularity and subtracts the
                        // dead from GetPeopleDiedForLose.
                        if(finalWar==true){
                            if(finalDefenseDogovor==true){
                                m_AttackUs.DialogDefense(nameCountry[finalIndex]);
                            }
                            else{
                                if(finalWarResult==true){
                                    m_AttackUs.DialogWin(nameCountry[finalIndex]);
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                                }
                                else{
                                    m_AttackUs.DialogLose(nameCountry[finalIndex]);
                                    m_MONEY = m_MONEY.subtract(m_MONEY);
                                    m_POPULARITY = m_POPULARITY-0.3f;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                                }
                            }

                        }

                        // The disaster dialog cannot be dismissed with the back key or an outside
                        // touch, so the player has to choose. Refusing (button21) costs popularity
                        // and the affected people. Helping (button22) pays the cost and gains the
                        // same amount of popularity.
                        if(finalstatusDisaster==true){
                            final Dialog blankPolice = new Dialog(m_Context);
                            blankPolice.setCanceledOnTouchOutside(false);
                            blankPolice.setCancelable(false);
                            blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LinearLayout AnTajik = (LinearLayout)View.inflate(
                                    m_Context, R.layout.dialogdisaster, null);
                            Rect displayRectangle3 = new Rect();
                            Window window3 = Culture.this.getWindow();
                            window3.getDecorView().getWindowVisibleDisplayFrame(displayRectangle3);
                            // The dialog is at least 60% as wide as the visible window.
                            AnTajik.setMinimumWidth((int)((displayRectangle3.width()) * 0.6f));

                            TextView TjTitle = (TextView)AnTajik.findViewById(R.id.textView224);
                            TjTitle.setText(finalTitleDisaster);

                            TextView TjText = (TextView)AnTajik.findViewById(R.id.textView230);
                            TjText.setText(String.format(m_Context.getResources().getString(R.string.disaster1),finalCity_array[finalRandom3]));

                            TextView TjCost = (TextView)AnTajik.findViewById(R.id.textView232);
                            TjCost.setText(String.format(m_Context.getResources().getString(R.string.disaster2),dfPopulation.format(finalPeopleDisaster)));
                            TextView TjParams = (TextView)AnTajik.findViewById(R.id.textView234);
                            TjParams.setText(String.format(m_Context.getResources().getString(R.string.disaster3),dfPopulation.format(finalCost)));

                            Button TjOtmena = (Button)AnTajik.findViewById(R.id.button21);
                            TjOtmena.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    m_POPULARITY=m_POPULARITY-finalPopularityDisaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalPeopleDisaster)));

                                    blankPolice.dismiss();
                                }
                            });
                            blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    m_POPULARITY=m_POPULARITY-finalPopularityDisaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalPeopleDisaster)));
                                    blankPolice.dismiss();
                                }});

                            Button TjPomoch = (Button)AnTajik.findViewById(R.id.button22);
                            TjPomoch.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(finalCost)));
                                    m_POPULARITY=m_POPULARITY+finalPopularityDisaster;
                                    blankPolice.dismiss();
                                }
                            });
                            blankPolice.setContentView(AnTajik);
                            // Showing a dialog over a finishing activity fails, so the show is
                            // skipped in that case, and any exception from show is ignored.
                            try {if (! ((Activity) m_Context).isFinishing()) {blankPolice.show();}}
                            catch (Exception e) {}
                        }

                        // Below one eighth of the starting population the game stops: the speed is
                        // set to pause and the Timer is cancelled before the message appears.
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
                            AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
                            ad.setMessage(getResources().getString(R.string.buntypopulation));
                            // When this message is cancelled, the fields are reset, DeleteData is
                            // called, and the launcher activity starts with CLEAR_TOP. The flag
                            // keeps the music running through the switch.
                            ad.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    m_PLUSPLUS = 5000f;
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
                                    Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(
                                            getBaseContext().getPackageName());
                                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(mStartActivity);
                                }
                            });
                            try {if (! ((Activity) m_Context).isFinishing()) {ad.show();}}
                            catch (Exception e) {}
                        }

                        // At 1% popularity or below, the game stops and shows two messages in
                        // turn. Cancelling the second one resets and relaunches the game, the same
                        // way the population loss does.
                        if (m_POPULARITY <= 1f) {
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
                            AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
                            ad.setMessage(getResources().getString(R.string.protest2)+getResources().getString(R.string.protest3)+getResources().getString(R.string.protest4));
                            ad.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
                                    ad.setMessage(getResources().getString(R.string.protest5)+getResources().getString(R.string.protest6));
                                    ad.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            m_PLUSPLUS = 5000f;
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
                                            Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(
                                                    getBaseContext().getPackageName());
                                            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(mStartActivity);
                                        }
                                    });
                                    try {if (! ((Activity) m_Context).isFinishing()) {ad.show();}}
                                    catch (Exception e) {}
                                }
                            });
                            try {if (! ((Activity) m_Context).isFinishing()) {ad.show();}}
                            catch (Exception e) {}
                        }

                    }
                });
                    }
                });
            }
        }, 0L, test);
    }

    public void ClickBackActivity(View view) {
        // Leaves for the main screen with the flag set, so the music is neither paused nor
        // stopped.
        m_ButtonBackTouch=true;
        Intent intent = new Intent(m_Context, MainActivity.class);
        m_Context.startActivity(intent);
    }

    /**
     * Handles taps on the top bar by view id: the three speed icons, the shop icon and the
     * settings icon.
     */
    public void TopMenu(View v) {
        switch (v.getId()) {
            case R.id.pause:
                // Pausing cancels the Timer and sets it to null; a tick that is already posted to
                // uiHandler still runs.
                if (m_pause == false) {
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
                // Ignored while already playing. Otherwise the Timer is replaced, because a
                // cancelled one cannot take new tasks, and ticks start at once and then every 3000
                // ms.
                if (m_play == false) {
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
            case R.id.doubleplay:
                // Ignored while already at double speed. Otherwise a fresh Timer ticks every 1000
                // ms.
                if (m_doubleplay == false) {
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
            case R.id.imageView21:
                m_ButtonBackTouch = true;
                Intent intent = new Intent(m_Context, Shop.class);
                startActivity(intent);
                break;
            // Settings dialog with restart, parameters, help, rating and two external pages.
            case R.id.imageView:
                final Dialog blankPolice = new Dialog(Culture.this.m_Context);
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LinearLayout AnTajik = (LinearLayout) View.inflate(
                        Culture.this.m_Context, R.layout.dialogsettings, null);
                final Culture activity = Culture.this;

                // Restart asks for confirmation in a second dialog at least 60% of the window
                // wide.
                Button kick_off_peopleButton = (Button)AnTajik.findViewById(R.id.button10);
                kick_off_peopleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        final Dialog DialogRestart=new Dialog(Culture.this.m_Context);
                        DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout AnTajik = (LinearLayout) View.inflate(
                                Culture.this.m_Context, R.layout.dialogevent, null);
                        Rect displayRectangle3 = new Rect();
                        Window window3 = activity.getWindow();
                        window3.getDecorView().getWindowVisibleDisplayFrame(displayRectangle3);
                        AnTajik.setMinimumWidth((int)((displayRectangle3.width()) * 0.6f));
                        TextView TV = (TextView)AnTajik.findViewById(R.id.textView230);
                        TV.setText(getResources().getString(R.string.restartmsg));
                        Button Okay = (Button)AnTajik.findViewById(R.id.button22);
                        Okay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unlike the game-over paths, this reset also sets money to 0
                                // before DeleteData runs and the launcher activity is started.
                                m_MONEY = new BigDecimal("0");
                                m_PLUSPLUS =5000f;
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
                                m_MONTH=0;
                                m_DAY=1;
                                if(myTimer!=null){myTimer.cancel();}
                                myTimer=null;
                                m_DBHelper.DeleteData();
                                Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(
                                        getBaseContext().getPackageName());
                                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                m_ButtonBackTouch=true;
                                startActivity(mStartActivity);
                                DialogRestart.dismiss();
                            }
                        });
                        Button Cancel = (Button)AnTajik.findViewById(R.id.button21);
                        Cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogRestart.dismiss();
                            }
                        });
                        DialogRestart.setContentView(AnTajik);
                        DialogRestart.show();
                    }
                });

                // The parameters dialog is at least 80% of the window wide and changes three
                // stored settings in place.
                Button parametrButton = (Button)AnTajik.findViewById(R.id.button19);
                parametrButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        final Dialog Parametrical=new Dialog(Culture.this.m_Context);
                        Parametrical.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout AnTajik = (LinearLayout) View.inflate(
                                Culture.this.m_Context, R.layout.dialogparametrs, null);
                        Rect displayRectangle3 = new Rect();
                        Window window3 = activity.getWindow();
                        window3.getDecorView().getWindowVisibleDisplayFrame(displayRectangle3);
                        AnTajik.setMinimumWidth((int)((displayRectangle3.width()) * 0.8f));

                        final ImageView ButtonMusic = (ImageView)AnTajik.findViewById(R.id.imageView52);
                        // Music on starts the background service, and music off stops it. The icon
                        // shows the new state.
                        if(m_parametrs.m_StatusMusic==0){ButtonMusic.setImageResource(R.drawable.icon_music_off);}
                        ButtonMusic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(m_parametrs.m_StatusMusic==0){
                                    m_parametrs.ChangeMusicStatus(1);
                                    ButtonMusic.setImageResource(R.drawable.icon_music_on);
                                    startService(new Intent(activity, BackgroundAudioService.class)
                                            .putExtra("status","TEXT_START"));
                                }
                                else{
                                    m_parametrs.ChangeMusicStatus(0);
                                    ButtonMusic.setImageResource(R.drawable.icon_music_off);
                                    stopService(new Intent(activity, BackgroundAudioService.class));
                                }
                            }
                        });

                        final ToggleButton ButtonMap = (ToggleButton)AnTajik.findViewById(R.id.toggleButton);
                        // Reflects the stored map setting; each tap flips both the stored value
                        // and the toggle.
                        if(m_parametrs.m_StatusMap==1){ButtonMap.setChecked(true);}
                        ButtonMap.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(m_parametrs.m_StatusMap==0){
                                    m_parametrs.ChangeMapStatus(1);
                                    ButtonMap.setChecked(true);
                                }
                                else{
                                    m_parametrs.ChangeMapStatus(0);
                                    ButtonMap.setChecked(false);
                                }
                            }
                        });

                        // Drives m_parametrs.m_StatusDialogEconomy, which the tick reads to decide
                        // whether economy notices appear.
                        final ToggleButton ButtonDialogEconomy = (ToggleButton)AnTajik.findViewById(R.id.toggleButton2);
                        if(m_parametrs.m_StatusDialogEconomy==0){ButtonDialogEconomy.setChecked(false);}
                        ButtonDialogEconomy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(m_parametrs.m_StatusDialogEconomy==0){
                                    m_parametrs.ChangeDialogEconomyStatus(1);
                                    ButtonDialogEconomy.setChecked(true);
                                }
                                else{
                                    m_parametrs.ChangeDialogEconomyStatus(0);
                                    ButtonDialogEconomy.setChecked(false);
                                }
                            }
                        });

                        Parametrical.setContentView(AnTajik);
                        Parametrical.show();
                    }
                });

                Button Button11 = (Button)AnTajik.findViewById(R.id.button11);
                // Help opens with the flag set, so the music keeps playing.
                Button11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        m_ButtonBackTouch = true;
                        Intent intent = new Intent(m_Context, Help.class);
                        startActivity(intent);
                    }
                });
                Button Button5 = (Button)AnTajik.findViewById(R.id.button5);
                Button5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/ExamplePage"));
                        startActivity(viewIntent);
                    }
                });
                // Opens the store page through the store app's scheme first, and falls back to the
                // web page when no activity handles that scheme.
                Button kick_off_gradeButton = (Button)AnTajik.findViewById(R.id.button193);
                kick_off_gradeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id="+"YOUR_APP_ID")));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id="+"YOUR_APP_ID")));
                        }
                    }
                });
                Button Button12 = (Button)AnTajik.findViewById(R.id.button12);
                Button12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        Intent viewIntent =
                                new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                        startActivity(viewIntent);
                    }
                });
                blankPolice.setContentView(AnTajik);
                blankPolice.show();
                break;
        }
    }
    /**
     * Loads the first generalinfo row into the game fields and the top bar, and restores the speed
     * flags and icons from buttonindex: 1 means pause, 2 play, and any other value double speed.
     * Without a row, the fields keep their current values, but the calendar and the two event
     * helpers are still rebuilt, which RecoverTimer needs.
     */
    private void initStartData(){
        SQLiteDatabase database = m_DBHelper.getReadableDatabase();
        Cursor cursor = database.query("generalinfo", null, null, null, null, null, null);
        if(cursor!=null)
        {
            if (cursor.moveToFirst()) {
                int idColIndex = cursor.getColumnIndex("money");
                m_MONEY = new BigDecimal(cursor.getString(idColIndex));
                idColIndex = cursor.getColumnIndex("plusplus");
                m_PLUSPLUS = cursor.getDouble(idColIndex);
                idColIndex = cursor.getColumnIndex("popularity");
                m_POPULARITY = cursor.getFloat(idColIndex);
                idColIndex = cursor.getColumnIndex("city");
                m_city = cursor.getString(idColIndex);
                idColIndex = cursor.getColumnIndex("population");
                m_POPULATION = new BigDecimal(cursor.getString(idColIndex));
                idColIndex = cursor.getColumnIndex("populationplus");
                m_POPULATION_PLUS = cursor.getFloat(idColIndex);
                idColIndex = cursor.getColumnIndex("year");
                m_YEAR = cursor.getInt(idColIndex);
                idColIndex = cursor.getColumnIndex("month");
                m_MONTH = cursor.getInt(idColIndex);
                idColIndex = cursor.getColumnIndex("day");
                m_DAY = cursor.getInt(idColIndex);

                idColIndex = cursor.getColumnIndex("buttonindex");
                int buttonIndex = cursor.getInt(idColIndex);

                if(buttonIndex==1){
                    m_pause = true;
                    m_play = false;
                    m_doubleplay = false;
                    m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                    m_play_IV.setImageResource(R.drawable.ic_play);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                }
                else if(buttonIndex==2){
                    m_pause = false;
                    m_play = true;
                    m_doubleplay = false;
                    m_pause_IV.setImageResource(R.drawable.ic_pause);
                    m_play_IV.setImageResource(R.drawable.ic_play_active);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                }
                else{
                    m_pause = false;
                    m_play = false;
                    m_doubleplay = true;
                    m_pause_IV.setImageResource(R.drawable.ic_pause);
                    m_play_IV.setImageResource(R.drawable.ic_play);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed_active);
                }

                String strSign = " (+";
                if(m_PLUSPLUS<0){strSign=" (";}
                // Clamps a stored popularity into 0–100 before it is shown.
                if(m_POPULARITY<0){m_POPULARITY=0f;}
                if(m_POPULARITY>100){m_POPULARITY=100f;}
                String MONEY= MyApplication.foundStringNumber(m_MONEY)+strSign+MyApplication.foundStringNumberDouble(m_PLUSPLUS)+")";
                BigDecimal m_POPULATION_DELEN = m_POPULATION.divide(new BigDecimal("1000000"),2, BigDecimal.ROUND_HALF_UP);
                String POPULATION = DF_For_Popularity.format(m_POPULATION_DELEN)+" "+getResources().getString(R.string.amount40);
                String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";

                String tempDay,tempMo;
                // Pads the day and the one-based month to two digits, the same way the tick
                // formats the date.
                int tempMonth=m_MONTH+1;
                if(m_DAY<10){tempDay="0"+String.valueOf(m_DAY);}
                else{tempDay=String.valueOf(m_DAY);}
                if(tempMonth<10){tempMo="0"+String.valueOf(tempMonth);}
                else{tempMo=String.valueOf(tempMonth);}

                String DATE_STRING = tempDay+"."+tempMo+"."+String.valueOf(m_YEAR);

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

                m_DATE_TV.setText(DATE_STRING);
            }
        }
        if(cursor!=null){cursor.close();}
        m_calendar = Calendar.getInstance();
        // clear() removes the time-of-day values that getInstance filled in, so the calendar holds
        // only the stored date.
        m_calendar.clear();
        m_calendar.set(m_YEAR,m_MONTH,m_DAY);


        // New helpers on every resume pick up the current income and city.
        m_Manifestation = new Manifestation(m_Context,Culture.this,m_PLUSPLUS,m_city);
        m_Zabastovka = new Zabastovka(m_Context,Culture.this,m_PLUSPLUS,m_city);
    }

    /**
     * Writes inside one transaction. If anything throws, endTransaction runs without
     * setTransactionSuccessful and the write is rolled back. Only the row with id 1 is updated, so
     * nothing is written when that row is missing.
     */
    private void RecordMainData(){
        SQLiteDatabase db_main = m_DBHelper.getWritableDatabase();
        db_main.beginTransaction();
        try {
            ContentValues m_CV = new ContentValues();

            // Uses the same encoding that initStartData decodes: 1 pause, 2 play, 3 double speed.
            if(m_pause==true){m_CV.put("buttonindex",1);}
            else if(m_play==true){m_CV.put("buttonindex",2);}
            else{m_CV.put("buttonindex",3);}

            m_CV.put("money", m_MONEY.toString());
            m_CV.put("plusplus", m_PLUSPLUS);
            m_CV.put("city",m_city);
            m_CV.put("popularity", m_POPULARITY);
            m_CV.put("population",m_POPULATION.toString());
            m_CV.put("populationplus", m_POPULATION_PLUS);
            m_CV.put("year", m_YEAR);
            m_CV.put("month",m_MONTH);
            m_CV.put("day",m_DAY);
            String selection = "id = " + 1;
            db_main.update("generalinfo", m_CV, selection, null);
            db_main.setTransactionSuccessful();
        } finally {
            db_main.endTransaction();
        }
    }
    /**
     * Saves the seven committed ratings. It inserts on the first launch and otherwise updates the
     * row with id 1, inside a transaction.
     */
    private void initBD(){
        SQLiteDatabase db_main = m_DBHelper.getWritableDatabase();
        db_main.beginTransaction();
        try {
            ContentValues m_CV = new ContentValues();
            m_CV.put("theatre", m_Rating_theatre);
            m_CV.put("cinema",m_Rating_cinema);
            m_CV.put("tvorsouz", m_Rating_tvorsouz);
            m_CV.put("library", m_Rating_library);
            m_CV.put("museum", m_Rating_museum);
            m_CV.put("smi", m_Rating_smi);
            m_CV.put("izdaniye", m_Rating_izdaniye);

            if(m_FirstLaunch==true){
                db_main.insert("culturerating", null, m_CV);
                m_FirstLaunch=false;
            }
            else{
                String selection = "id = " + 1;
                db_main.update("culturerating", m_CV, selection, null);
            }

            db_main.setTransactionSuccessful();
        } finally {
            db_main.endTransaction();
        }
    }
    /**
     * Reloads the stored ratings into the fields and the bars. Each field is set before its bar,
     * so a bar callback that fires would see zero difference and add nothing to the pending
     * totals.
     */
    private void CancelChange(){
        SQLiteDatabase database = m_DBHelper.getReadableDatabase();
        Cursor cursor = database.query("culturerating", null, null, null, null, null, null);
        if(cursor!=null) {
            if (cursor.moveToFirst()) {
                int theatreColIndex = cursor.getColumnIndex("theatre");
                m_Rating_theatre= cursor.getFloat(theatreColIndex);
                m_theatre.setRating(m_Rating_theatre);
                theatreColIndex = cursor.getColumnIndex("cinema");
                m_Rating_cinema= cursor.getFloat(theatreColIndex);
                m_cinema.setRating(m_Rating_cinema);
                theatreColIndex = cursor.getColumnIndex("tvorsouz");
                m_Rating_tvorsouz= cursor.getFloat(theatreColIndex);
                m_tvorsouz.setRating(m_Rating_tvorsouz);
                theatreColIndex = cursor.getColumnIndex("library");
                m_Rating_library= cursor.getFloat(theatreColIndex);
                m_library.setRating(m_Rating_library);
                theatreColIndex = cursor.getColumnIndex("museum");
                m_Rating_museum= cursor.getFloat(theatreColIndex);
                m_museum.setRating(m_Rating_museum);
                theatreColIndex = cursor.getColumnIndex("smi");
                m_Rating_smi= cursor.getFloat(theatreColIndex);
                m_smi.setRating(m_Rating_smi);
                theatreColIndex = cursor.getColumnIndex("izdaniye");
                m_Rating_izdaniye= cursor.getFloat(theatreColIndex);
                m_izdaniye.setRating(m_Rating_izdaniye);

            }
        }
        if(cursor!=null){cursor.close();}
    }
    /**
     * Passing true hides the commit button, the cancel button, the cost text and the face, and
     * passing false shows them.
     */
    private void HideMenuLower(boolean value){
        if(value){
            m_Okay.setVisibility(View.GONE);
            m_Cancel.setVisibility(View.GONE);
            m_Cost.setVisibility(View.GONE);
            m_Smile.setVisibility(View.GONE);
        }
        else{
            m_Okay.setVisibility(View.VISIBLE);
            m_Cancel.setVisibility(View.VISIBLE);
            m_Cost.setVisibility(View.VISIBLE);
            m_Smile.setVisibility(View.VISIBLE);
        }
    }
    public void onClickBottom(View view) {
        switch (view.getId()) {
            case R.id.button2:
                // The commit is allowed only if daily income stays above zero afterwards. With an
                // income of 500, raising theatre by one star (−820) gives −320, so the commit is
                // refused and the stored ratings are reloaded.
                if (m_PLUSPLUS + m_PRICE_CHANGES > 0) {
                    m_Rating_theatre = m_theatre.getRating();
                    m_Rating_cinema = m_cinema.getRating();
                    m_Rating_tvorsouz = m_tvorsouz.getRating();
                    m_Rating_library = m_library.getRating();
                    m_Rating_museum = m_museum.getRating();
                    m_Rating_smi = m_smi.getRating();
                    m_Rating_izdaniye = m_izdaniye.getRating();
                    initBD();
                    // A commit that saves money multiplies the popularity change by 20. Lowering
                    // theatre from 3 to 1 gives about −0.51 × 20 ≈ −10.3 points, while raising it
                    // from 1 to 3 adds only about 0.51.
                    if(m_PRICE_CHANGES>0){m_POPULARITY_CHANGES=m_POPULARITY_CHANGES*20;}
                    m_POPULARITY += m_POPULARITY_CHANGES;
                    m_PLUSPLUS+=m_PRICE_CHANGES;

                } else {
                    AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
                    ad.setMessage(getResources().getString(R.string.moneyranout));
                    ad.show();
                    CancelChange();
                }
                break;
            case R.id.button:
                CancelChange();
                break;
        }
        // Runs after either button, including after CancelChange, so the pending totals start
        // again at zero and the bottom controls hide even if bar callbacks had shown them.
        m_PRICE_CHANGES=0;
        m_POPULARITY_CHANGES=0f;
        HideMenuLower(true);
    }

}
