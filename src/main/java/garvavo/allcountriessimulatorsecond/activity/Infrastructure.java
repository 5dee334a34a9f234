/*
 * Runs the infrastructure screen of a country simulation and, alongside it, the game's daily
 * clock. The player moves seven star ratings; their pending cost per day and popularity effect are
 * shown, then committed to the infrrating table or rolled back. A java.util.Timer fires every 3 s
 * in play mode or every 1 s in double speed, and each firing posts one simulated day to the main
 * thread: money and population grow by stored daily amounts, popularity drops, and news, advice,
 * industry reports, trade, protests, epidemics, disasters and wars are rolled. Their effects are
 * applied and shown in a second post, which also resets the game when population or popularity
 * falls too low. onResume loads the shared game fields from the generalinfo table and onPause
 * writes them back, together with every helper object built so far.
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
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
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
import garvavo.allcountriessimulatorsecond.building.InfrastructureSecond;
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

public class Infrastructure extends Activity {

    private Context m_Context;
    private DBHelper m_DBHelper;
    /**
     * Set just before this activity opens another screen of the app, so that onPause and onDestroy
     * leave the background music running. onResume clears it again.
     */
    private boolean m_ButtonBackTouch = false;
    private TradeGenerate m_TradeGenerate;
    private TextView m_TV_Money, m_TV_Corruption, m_TV_Popularity, m_DATE_TV, m_NEWS_TV, m_Cost;
    private Parametrs m_parametrs;
    private Manifestation m_Manifestation;
    private Zabastovka m_Zabastovka;
    private Button m_Cancel, m_Okay;
    private ImageView m_play_IV, m_pause_IV, m_doubleplay_IV, m_Smile;
    /**
     * Speed mode. Every assignment in this class sets exactly one of the three to true.
     * RecoverTimer reads m_doubleplay to choose the period, and RecordMainData stores the mode as
     * buttonindex 1, 2 or 3.
     */
    private Boolean m_pause = false, m_play = true, m_doubleplay = false;
    private Timer myTimer;
    private Calendar m_calendar;
    /**
     * Money added to m_MONEY on every tick, and it may be negative. Confirming rating changes adds
     * m_PRICE_CHANGES to it, and the lose and restart paths set it back to 5000.
     */
    public double m_PLUSPLUS = 5000;
    /**
     * Thresholds taken from the starting population in onCreate and kept as strings. Every
     * comparison parses them again into BigDecimal. Below PopulationForLose the game resets, and
     * below PopulationForMinimum the population header turns red and a hint dialog can appear.
     */
    private String PopulationForLose, PopulationForMinimum;
    /**
     * Population added on each tick. The first tick replaces it with the value from
     * PopulationRegulation, and RecordMainData persists it.
     */
    private float m_POPULATION_PLUS = 50;
    public float m_POPULARITY = 50;
    public int m_YEAR = 2016, m_MONTH = 0, m_DAY = 1;
    private String m_city;
    private Disaster m_Disaster;
    public BigDecimal m_POPULATION;
    public BigDecimal m_MONEY = new BigDecimal("0");
    /**
     * Starts at 2 so that the very first tick produces news. After that it cycles through 0, 1 and
     * 2, so news is generated on every third tick.
     */
    private int m_CountForNews = 2;
    /**
     * Created while the activity is constructed, on the main thread, so everything posted to it
     * runs on the UI thread. onDestroy removes all of its pending callbacks.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Formats with grouping and no fraction digits. It is used for the pending cost and for the
     * disaster figures; for example, -1100 becomes "-1,100".
     */
    private final DecimalFormat dfPopulation = new DecimalFormat("#,###");
    private final DecimalFormat DF_For_Popularity = new DecimalFormat("#,##0.0");
    private PopularityDrop m_PopularityDrop;
    private PopulationRegulation m_PopulationRegulation;
    private DialogHelpMinRes m_DialogHelpMinRes;

    /**
     * Money per day for one rating step of each item. The rating listeners multiply the change in
     * stars by these values.
     */
    public static final float m_Cost_parky = 250;
    public static final float m_Cost_velo = 450;
    public static final float m_Cost_zdputi = 900;
    public static final float m_Cost_voda = 500;
    public static final float m_Cost_svyaz = 550;
    public static final float m_Cost_auto = 550;
    public static final float m_Cost_lep = 825;
    /**
     * Popularity change per rating step before confirmation. For example, raising a bar by 2 stars
     * adds 2 × 0.25714287 ≈ 0.514 to m_POPULARITY_CHANGES.
     */
    private final float m_POPULARITY_FOR_RATING = 0.25714287F;
    /**
     * Popularity effect of the rating moves that are not yet confirmed. onClickBottom applies it
     * (multiplied by 20 when the net change saves money) and then resets it to 0.
     */
    private float m_POPULARITY_CHANGES = 0;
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
     * The last rating each listener has seen, or the committed value after a confirm or cancel.
     * Each listener computes its delta from these fields, so they must track the bars' current
     * values for the costs to add up correctly.
     */
    public float m_Rating_auto = 0;
    public float m_Rating_zdputi = 0;
    public float m_Rating_velo = 0;
    public float m_Rating_lep = 0;
    public float m_Rating_voda = 0;
    public float m_Rating_svyaz = 0;
    public float m_Rating_parky = 0;
    private RatingBar m_auto, m_zdputi, m_velo, m_lep, m_voda, m_svyaz, m_parky;
    private Adviser m_Adviser = null;
    private InfrastructureSecond m_IS;

    /**
     * True only while the infrrating table has no row, so that initBD inserts that row instead of
     * updating it.
     */
    private boolean m_FirstLaunch = false;
    /**
     * Running total of the daily money change caused by pending rating moves. It is positive when
     * ratings were lowered, truncated to int at every move, and reset to 0 by onClickBottom.
     */
    private int m_PRICE_CHANGES = 0;

    private Epidemic m_Epidemic = null;
    private GeneralStaffArmy m_GeneralStaffArmy = null;
    private AttackUs m_AttackUs = null;
    private WarBetweenCountry m_WarBetweenCountry = null;

    /**
     * Country names from R.array.country. The war dialogs index into this array with the id
     * returned by AttackUs.GetCountry.
     */
    private String[] nameCountry;


    /**
     * Builds the UI, computes the loss thresholds, starts the music service, sets up the two tabs
     * and loads the stored ratings. The rating listeners are attached only after the stored values
     * are set on the bars, so restoring the bars here adds nothing to m_PRICE_CHANGES. Game fields
     * and the timer are set up later, in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.infrastructure);
        m_Context = this;
        m_DBHelper = DBHelper.getInstance(m_Context);

        StartData m_Start = new StartData(m_Context);
        m_TradeGenerate = new TradeGenerate(m_Context, m_Start);
        m_POPULATION = new BigDecimal(m_Start.GetPopulation());
        // divide(divisor, roundingMode) keeps the population's own scale and rounds half up (mode
        // 4). A starting population of 9000000 gives 1125000 for PopulationForLose and 3000000 for
        // PopulationForMinimum.
        PopulationForLose = m_POPULATION.divide(new BigDecimal("8"),4).toString();
        PopulationForMinimum = m_POPULATION.divide(new BigDecimal("3"),4).toString();
        nameCountry = getResources().getStringArray(R.array.country);
        m_Disaster = new Disaster(m_Context);
        // The TEXT_START extra is read by BackgroundAudioService. onPause and onResume later send
        // TEXT_PAUSE and TEXT_RESUME unless m_ButtonBackTouch is set.
        startService(new Intent(Infrastructure.this, BackgroundAudioService.class).putExtra("status", "TEXT_START"));

        // вкладки
        TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);
        // setup() is required before tabs can be added to a TabHost that was taken from the layout
        // with findViewById.
        tabs.setup();

        TabHost.TabSpec spec1 = tabs.newTabSpec("tag1");
        spec1.setIndicator(getResources().getString(R.string.tabwidget1));
        spec1.setContent(R.id.linearLayout);
        tabs.addTab(spec1);
        TabHost.TabSpec spec3 = tabs.newTabSpec("tag2");
        spec3.setIndicator(getResources().getString(R.string.tabwidget2));
        spec3.setContent(R.id.linearLayout2);
        tabs.addTab(spec3);

        tabs.setCurrentTabByTag("tag1");
        for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
            TextView tv = (TextView) tabs.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            // Tab height is set in dp, converted to pixels with the screen density; for example,
            // 40 dp at density 2.0 is 80 px.
            tabs.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (40 * getResources().getDisplayMetrics().density);
            if (i == 0) {
                tv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tv.setTextColor(Color.parseColor("#00899a"));
            }
        }
        final ScrollView MainLayout = (ScrollView) findViewById(R.id.linearLayout2);
        final Infrastructure m_Infrastructure = this;
        // Switches the white highlight to the selected tab and dims the other. Every switch to
        // tag2 builds a new InfrastructureSecond over the ScrollView and fills it. Switching back
        // to tag1 saves the current one to the database.
        tabs.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if ("tag2".equals(tabId)) {
                    TextView tv = (TextView) tabs.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv = (TextView) tabs.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#00899a"));
                    // m_IS stays non-null after the first visit, so the timer tick keeps updating
                    // it and onPause keeps saving it even while tag1 is showing.
                    m_IS = new InfrastructureSecond(m_Context, MainLayout, m_Infrastructure);
                    m_IS.UpdateDataBuilding();
                    m_IS.UpdateDataText();
                } else {
                    TextView tv = (TextView) tabs.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv = (TextView) tabs.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#00899a"));
                    if (m_IS != null) {
                        m_IS.SaveDataToBD();
                    }
                }
            }
        });

        //Параметры
        m_parametrs = new Parametrs(m_Context);

        //Шапка экрана
        m_TV_Money = (TextView) findViewById(R.id.textView);
        m_TV_Corruption = (TextView) findViewById(R.id.textView3);
        m_TV_Popularity = (TextView) findViewById(R.id.textView2);
        m_TV_Money.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Marked as navigation within the app, so that onPause does not send TEXT_PAUSE to
                // the music service.
                m_ButtonBackTouch = true;
                Intent intent = new Intent(m_Context, Shop.class);
                startActivity(intent);
            }

        });
        m_TV_Popularity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder m_DialogMenu = new AlertDialog.Builder(m_Context);
                m_DialogMenu.setMessage(getResources().getString(R.string.help25));
                m_DialogMenu.show();
            }
        });
        m_TV_Corruption.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder m_DialogMenu = new AlertDialog.Builder(m_Context);
                m_DialogMenu.setMessage(getResources().getString(R.string.help26));
                m_DialogMenu.show();
            }

        });
        m_DATE_TV = (TextView) findViewById(R.id.textView4);
        m_NEWS_TV = (TextView) findViewById(R.id.textView222);
        m_pause_IV = (ImageView) findViewById(R.id.pause);
        m_play_IV = (ImageView) findViewById(R.id.play);
        m_doubleplay_IV = (ImageView) findViewById(R.id.doubleplay);
        m_pause_IV.setImageResource(R.drawable.ic_pause);
        m_play_IV.setImageResource(R.drawable.ic_play_active);
        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);

        m_Cost = (TextView) findViewById(R.id.textView6);
        m_Smile = (ImageView) findViewById(R.id.imageView54);
        m_Okay = (Button) findViewById(R.id.button2);
        m_Cancel = (Button) findViewById(R.id.button);
        m_auto = (RatingBar) findViewById(R.id.ratingBar);
        m_zdputi = (RatingBar) findViewById(R.id.ratingBar1);
        m_velo = (RatingBar) findViewById(R.id.ratingBar2);
        m_lep = (RatingBar) findViewById(R.id.ratingBar3);
        m_voda = (RatingBar) findViewById(R.id.ratingBar4);
        m_svyaz = (RatingBar) findViewById(R.id.ratingBar5);
        m_parky = (RatingBar) findViewById(R.id.ratingBar6);
        // Reads the single ratings row and puts each value into both its field and its bar. This
        // happens before the listeners exist, so no pending cost is created.
        SQLiteDatabase m_db = m_DBHelper.getWritableDatabase();
        Cursor m_Cursor = m_db.query("infrrating", null, null, null, null, null, null);
        if ((m_Cursor != null) && (m_Cursor.getCount() > 0)) {
            if (m_Cursor.moveToFirst()) {
                m_Rating_auto = m_Cursor.getFloat(m_Cursor.getColumnIndex("auto"));
                m_auto.setRating(m_Rating_auto);
                m_Rating_zdputi = m_Cursor.getFloat(m_Cursor.getColumnIndex("zdputi"));
                m_zdputi.setRating(m_Rating_zdputi);
                m_Rating_velo = m_Cursor.getFloat(m_Cursor.getColumnIndex("velo"));
                m_velo.setRating(m_Rating_velo);
                m_Rating_lep = m_Cursor.getFloat(m_Cursor.getColumnIndex("lep"));
                m_lep.setRating(m_Rating_lep);
                m_Rating_voda = m_Cursor.getFloat(m_Cursor.getColumnIndex("voda"));
                m_voda.setRating(m_Rating_voda);
                m_Rating_svyaz = m_Cursor.getFloat(m_Cursor.getColumnIndex("svyaz"));
                m_svyaz.setRating(m_Rating_svyaz);
                m_Rating_parky = m_Cursor.getFloat(m_Cursor.getColumnIndex("parky"));
                m_parky.setRating(m_Rating_parky);
            }
        } else {
            // With no row yet, all rating fields are still 0. initBD inserts them as the first
            // row.
            m_FirstLaunch = true;
            initBD();
        }
        if (m_Cursor != null) {
            m_Cursor.close();
        }
        // The confirm bar (buttons, cost text and smile) stays hidden until a rating moves.
        HideMenuLower(true);

        // Adds (old − new) × m_Cost_auto to the pending money and (new − old) ×
        // m_POPULARITY_FOR_RATING to the pending popularity. Moving from 1 to 3 stars gives −1100
        // and about +0.514. The text turns green when the total is ≥ 0 and red when it is below 0,
        // and the bar's rating becomes the new baseline.
        m_auto.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The (int) cast truncates toward zero at each move. If the bar allowed half
                // steps, moving lep from 0 to 0.5 would add (int)(−412.5) = −412.
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_auto - rating) * m_Cost_auto);

                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - m_Rating_auto) * m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                // MyApplication.RatingSmile maps the running total to a suffix. The drawable is
                // looked up by name ("smile" + suffix) in mipmap at runtime, so a suffix with no
                // matching image yields id 0.
                String smileName = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(smileName, "mipmap", m_Context.getPackageName()));
                String cost = dfPopulation.format(m_PRICE_CHANGES) + "/"
                        + getResources().getString(R.string.day3);
                m_Cost.setText(cost);
                // Moving the baseline to the current rating makes the next move count only its own
                // difference, so dragging 1→2→3 costs the same as 1→3.
                m_Rating_auto = m_auto.getRating();
                HideMenuLower(false);
            }
        });
        // Same bookkeeping as the auto bar, priced with m_Cost_zdputi (900 per star).
        m_zdputi.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_zdputi - rating) * m_Cost_zdputi);

                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - m_Rating_zdputi) * m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String smileName = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(smileName, "mipmap", m_Context.getPackageName()));
                String cost = dfPopulation.format(m_PRICE_CHANGES) + "/"
                        + getResources().getString(R.string.day3);
                m_Cost.setText(cost);
                m_Rating_zdputi = m_zdputi.getRating();
                HideMenuLower(false);
            }
        });
        // Same bookkeeping as the auto bar, priced with m_Cost_velo (450 per star).
        m_velo.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_velo - rating) * m_Cost_velo);

                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - m_Rating_velo) * m_POPULARITY_FOR_RATING;

                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String smileName = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(smileName, "mipmap", m_Context.getPackageName()));
                String cost = dfPopulation.format(m_PRICE_CHANGES) + "/"
                        + getResources().getString(R.string.day3);
                m_Cost.setText(cost);
                m_Rating_velo = m_velo.getRating();
                HideMenuLower(false);
            }
        });
        // Same bookkeeping, priced with m_Cost_lep (825 per star).
        m_lep.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_lep - rating) * m_Cost_lep);

                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - m_Rating_lep) * m_POPULARITY_FOR_RATING;

                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String smileName = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(smileName, "mipmap", m_Context.getPackageName()));
                String cost = dfPopulation.format(m_PRICE_CHANGES) + "/"
                        + getResources().getString(R.string.day3);
                m_Cost.setText(cost);
                m_Rating_lep = m_lep.getRating();
                HideMenuLower(false);
            }
        });
        // Same bookkeeping, priced with m_Cost_voda (500 per star).
        m_voda.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_voda - rating) * m_Cost_voda);

                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - m_Rating_voda) * m_POPULARITY_FOR_RATING;

                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String smileName = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);

                m_Smile.setImageResource(m_Context.getResources().getIdentifier(smileName, "mipmap", m_Context.getPackageName()));
                String cost = dfPopulation.format(m_PRICE_CHANGES) + "/"
                        + getResources().getString(R.string.day3);
                m_Cost.setText(cost);
                m_Rating_voda = m_voda.getRating();
                HideMenuLower(false);
            }
        });
        // Same bookkeeping, priced with m_Cost_svyaz (550 per star).
        m_svyaz.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_svyaz - rating) * m_Cost_svyaz);

                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - m_Rating_svyaz) * m_POPULARITY_FOR_RATING;

                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String smileName = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(smileName, "mipmap", m_Context.getPackageName()));
                String cost = dfPopulation.format(m_PRICE_CHANGES) + "/"
                        + getResources().getString(R.string.day3);
                m_Cost.setText(cost);
                m_Rating_svyaz = m_svyaz.getRating();
                HideMenuLower(false);
            }
        });
        // Same bookkeeping, priced with m_Cost_parky (250 per star). Lowering parky from 4 to 2
        // adds +500 to the pending money.
        m_parky.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_parky - rating) * m_Cost_parky);

                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - m_Rating_parky) * m_POPULARITY_FOR_RATING;

                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String smileName = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(smileName, "mipmap", m_Context.getPackageName()));
                String cost = dfPopulation.format(m_PRICE_CHANGES) + "/"
                        + getResources().getString(R.string.day3);
                m_Cost.setText(cost);
                m_Rating_parky = m_parky.getRating();
                HideMenuLower(false);
            }
        });
    }

    /**
     * super finishes the activity, and MainActivity is then started explicitly. The flag is set
     * before onPause runs, so the music keeps playing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        m_ButtonBackTouch = true;
        Intent intent1 = new Intent(m_Context, MainActivity.class);
        startActivity(intent1);
    }

    /**
     * Dropping pending uiHandler posts stops queued ticks from touching views after destruction.
     * The music service is stopped only when the activity is not being left for another screen of
     * the app.
     */
    @Override
    public void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
        if ((!m_ButtonBackTouch)) {
            stopService(new Intent(Infrastructure.this, BackgroundAudioService.class));
        }
        super.onDestroy();
    }

    /**
     * Stops the clock and persists state whenever the activity leaves the foreground. The timer is
     * cancelled and set to null so that onResume can create a fresh one. After that the main
     * fields and every industry dialog or second-tab view built so far write their own data.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if ((!m_ButtonBackTouch)) {
            startService(new Intent(Infrastructure.this, BackgroundAudioService.class).putExtra("status", "TEXT_PAUSE"));
        }
        if (myTimer != null) {
            myTimer.cancel();
        }
        myTimer = null;
        // m_POPULATION is set in onCreate, so this write runs on every pause after creation.
        if (m_POPULATION != null) {
            RecordMainData();
        }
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
        if (m_IS != null) {
            m_IS.SaveDataToBD();
        }
    }

    /**
     * Creates a new Timer every time, because a cancelled Timer cannot schedule again.
     * initStartData must run before RecoverTimer: it loads the fields the tick reads, sets the
     * speed flags and builds m_Manifestation and m_Zabastovka, which the tick uses without null
     * checks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if ((!m_ButtonBackTouch)) {
            startService(new Intent(Infrastructure.this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME"));
        }
        // The flag has done its job for this pause/resume pair and is cleared, so the next pause
        // treats leaving the app as leaving.
        m_ButtonBackTouch = false;
        myTimer = new Timer();
        initStartData();
        if ((m_play) || (m_doubleplay)) {
            RecoverTimer();
        }
    }

    /**
     * Schedules the daily tick on myTimer, which the caller must have just created. Each tick
     * computes one day's outcomes on the UI thread and then posts a second runnable that shows
     * them and applies event costs. Lazy fields are built on the first tick and reused afterwards.
     */
    private void RecoverTimer() {
        final Infrastructure activity=this;
        long m_period;
        // Only the two running modes reach here, because onResume and TopMenu call this only when
        // play or double speed is active.
        if (m_doubleplay) {
            m_period = 1000;
        } else { //m_play
            m_period = 3000;
        }
        // The task posts each day to uiHandler, so it runs on the UI thread. Game state is advanced
        // there, and every view update is posted through uiHandler again. The delay of 0 means a
        // day passes at once whenever the timer is started, so every resume or speed change adds
        // one immediate tick.
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                // Converting through Double.toString keeps the short decimal form (5000.0 becomes
                // "5000.0") instead of the exact binary value that new BigDecimal(double) would
                // give. The population gets the same treatment, so it carries scale 1 after its
                // first tick.
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
                m_calendar.add(Calendar.DATE, 1);

                //Для вывода сообщений
                String plusplus1;
                // Negative amounts get no "+", so the header reads like "(+5000)" or "(-300)",
                // depending on how foundStringNumberDouble formats the number.
                if (m_PLUSPLUS < 0) {
                    plusplus1 = " (";
                } else {
                    plusplus1 = " (+";
                }
                final String m_money = MyApplication.foundStringNumber(m_MONEY) + plusplus1 + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                // The population is shown in millions at scale 2, rounded half up, then formatted
                // with one decimal; 7260000 becomes 7.26 and is shown as "7.3", followed by the
                // amount40 text.
                final String m_population_seconf = DF_For_Popularity.format(m_POPULATION.divide(new BigDecimal("1000000"), 2,4))
                        + " " + getResources().getString(R.string.amount40);
                //Для падения популярности
                if (m_PopularityDrop==null){
                    // Built once from the population of the first tick. Later ticks reuse its
                    // factor even though the population changes.
                    m_PopularityDrop=new PopularityDrop(m_Context,m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }
                // Clamped to 0–100 only here, so event deductions made later in the UI post can
                // push it outside that range until the next tick.
                m_POPULARITY -= m_PopularityDrop.GetCurrentKoffForRating();
                if (m_POPULARITY > 100) {
                    m_POPULARITY = 100;
                } else  if (m_POPULARITY < 0) {
                    m_POPULARITY = 0;
                }
                final String m_populartity = DF_For_Popularity.format(m_POPULARITY)
                        + "%";
                // Calendar months are zero-based, so 1 is added for display only. 5 March 2017 is
                // shown as "05.03.2017".
                int m_month = m_calendar.get(Calendar.MONTH) + 1;
                String date = "";
                if (m_calendar.get(Calendar.DAY_OF_MONTH) < 10) {
                    date = date + "0" + String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH)) + ".";
                } else {
                    date = date + String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH)) + ".";
                }
                if (m_month < 10) {
                    date = date + "0" + String.valueOf(m_month) + ".";
                } else {
                    date = date + String.valueOf(m_month) + ".";
                }
                date = date + String.valueOf(m_calendar.get(Calendar.YEAR));
                // The stored fields keep the zero-based month, which matches how initStartData
                // passes it back to Calendar.set.
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);

                //Для новостей
                final String m_string ;
                // With the counter cycling 2 → 0 → 1 → 2, news is built on one tick out of three.
                // On the other ticks m_string is empty and the UI post leaves the previous news
                // text in place.
                if (m_CountForNews == 2) {
                    // The division keeps the population's scale and rounds half up, and the int
                    // cast drops any fraction; 10000000.0 / 50000 gives 200.0, so MainNews
                    // receives 200.
                    MainNews m_News = new MainNews(m_Context,m_city, (int) Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"), 4).toString()), m_DAY, m_month);
                    m_string = m_News.getNews();
                    m_CountForNews = 0;
                } else {
                    m_CountForNews++;
                    m_string = "";
                }

                // Refreshes the second tab's buildings only after that tab has been opened at
                // least once.
                if (m_IS != null) {
                    m_IS.UpdateDataBuilding();
                }

                //Для прироста населения
                if (m_PopulationRegulation == null) {
                    // Only the first tick after creation replaces the daily growth with the
                    // regulated value. RecordMainData then saves it, and initStartData reloads it
                    // on resume.
                    m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }

                //Для подсказок при низкой популярности и малом населении
                if (m_DialogHelpMinRes == null) {
                    m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);
                }
                // Hysteresis: the hint is flagged once when popularity drops below 30, and it
                // re-arms only after popularity rises above 30. At exactly 30 neither branch
                // changes the flag, and every other tick clears the pending show mark.
                if (m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1) {
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                } else {
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                }
                if (m_POPULARITY > 30) {
                    m_DialogHelpMinRes.SetPopularity(0);
                }
                // The same one-shot logic for population, against the third of the starting
                // population stored in PopulationForMinimum.
                if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0 && m_DialogHelpMinRes.m_population != 1) {
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                } else {
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);
                }
                if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) > 0) {
                    m_DialogHelpMinRes.SetPopulation(0);
                }

                //Для придворного аналитика
                if (m_Adviser == null) {
                    m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
                }
                // The probability roll and the id search run here; the advice dialog itself waits
                // for the UI post.
                final boolean m_ShowDialogAdviser = m_Adviser.GetProbability();
                if (m_ShowDialogAdviser) {
                    m_Adviser.SearchId();
                }

                //Для вывода сообщений за экономику
                if (m_CID == null) {
                    // Each industry dialog is built lazily in the tick and kept for the
                    // life of the activity; onPause saves only those built so far.
                    m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, activity,
                            null, null, null, null, null, null, null, null, null, null, null, null);
                }
                // Each UpdateDataBuilding call advances one industry to the current date. Its
                // result decides whether DialogInform is shown later, and only when the economy
                // dialogs setting is 1.
                final boolean m_CID_B = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_EPD == null) {
                    m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, activity,
                            null, null, null, null, null, null, null, null, null, null, null, null);
                }
                final boolean m_EPD_B = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_ED == null) {
                    m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, activity,
                            null, null, null, null, null, null, null, null, null, null, null, null);
                }
                final boolean m_ED_B = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_FMD == null) {
                    m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, activity,
                            null, null, null, null, null, null, null, null, null, null, null, null);
                }
                final boolean m_FMD_B = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_FID == null) {
                    m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, activity,
                            null, null, null, null, null, null, null, null, null, null, null, null);
                }
                final boolean m_FID_B = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_FUID == null) {
                    m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, activity,
                            null, null, null, null, null, null, null, null, null, null, null, null);
                }
                final boolean m_FUID_B = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_GID == null) {
                    m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, activity,
                            null, null, null, null, null, null, null, null, null, null, null, null);
                }
                final boolean m_GID_B = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_LID == null) {
                    m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, activity,
                            null, null, null, null, null, null, null, null, null, null, null, null);
                }
                final boolean m_LID_B = m_LID
                        .UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_MEDD == null) {
                    m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, activity,
                            null, null, null, null, null, null, null, null, null, null, null, null);
                }
                final boolean m_MEDD_B = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_MLID == null) {
                    m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, activity,
                            null, null, null, null, null, null, null, null, null, null, null, null);
                }
                final boolean m_MLID_B = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_NFD == null) {
                    m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, activity,
                            null, null, null, null, null, null, null, null, null, null, null, null);
                }
                final boolean m_NFD_B = m_NFD
                        .UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_TID == null) {
                    m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
                            null, null, null, null, null, null, null, null, null, null, null, null, null, activity,
                            null, null, null, null, null, null, null, null, null, null, null, null);
                }
                final boolean m_TID_B = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                //Для продажи сырья
                m_TradeGenerate.InitAllData(m_POPULATION, m_NFD, m_YEAR, m_MONTH, m_DAY);
                //Для дополнительной торговой операции
                boolean m_ShowDialogTrade = false;
                // A trade dialog is queued only when all three checks pass: the roll succeeds, a
                // country is found (its id is not −1), and CheckData accepts it. Its goods and
                // price are prepared now, and ShowDialog runs in the UI post.
                if (m_TradeGenerate.GetProbability()) {
                    m_TradeGenerate.GetCountry();
                    if (m_TradeGenerate.ID_Country != -1) {
                        if (m_TradeGenerate.CheckData()) {
                            m_ShowDialogTrade = true;
                            m_TradeGenerate.ReturnIdTovara();
                            m_TradeGenerate.UpdatePrice();
                        }
                    }
                }
                //Для проведения мирное собрание
                m_Manifestation.GetProbability();
                // The roll happens in the tick, and the dialog and its effects come later
                // on the UI thread.
                final boolean m_ShowDialog = m_Manifestation.GetEvent();
                if (m_ShowDialog) {
                    m_Manifestation.GetString();
                }
                //Для проведения забастовки
                m_Zabastovka.GetProbability();
                // The Zabastovka object follows the same roll-then-show order as m_Manifestation,
                // and its popularity loss is also applied in the UI post.
                final boolean m_ShowDialog2 = m_Zabastovka.GetEvent();
                if (m_ShowDialog2) {
                    m_Zabastovka.GetString();
                }
                //Для проведения эпидемии
                if (m_Epidemic == null) {
                    // Built once with the daily income of the first tick. GetProcent runs on every
                    // tick, and the UI post checks statusEpidemic to decide whether to show the
                    // dialog and apply losses.
                    m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
                }
                m_Epidemic.GetProcent();


                //Для проведения стихийного бедствия
                if (m_Disaster.m_Procent == 0) {
                    // The disaster percentage is computed only while m_Procent is 0, so after its
                    // first computation the population passed here is not used again.
                    m_Disaster.GetProcent(m_POPULATION);
                }
                boolean m_ShowDialogDisaster = false;
                String[] m_HelpStringCity = new String[0];
                int m_IdNumberCity = 0;
                int m_AmountPeopleDisaster = 0;
                String m_TitleDisaster = null;
                float m_popularityDisaster = 0;
                double m_moneyDisaster = 0;
                if (m_Disaster.GetProbability()) {
                    m_ShowDialogDisaster = true;
                    m_moneyDisaster = m_Disaster.GetCost(m_PLUSPLUS);
                    m_AmountPeopleDisaster = m_Disaster.AmountPeople();
                    m_TitleDisaster = m_Disaster.getTitle();
                    m_popularityDisaster = m_Disaster.getPopularity();
                    Random random = new Random();
                    // m_city normally comes from generalinfo. If it is still null, the city list
                    // for the StartData id is taken from R.array.countrycity, and that becomes the
                    // comma-separated list used for disasters.
                    if (m_city == null) {
                        StartData m_sd = new StartData(m_Context);
                        String[] m_HelpString = m_Context.getResources().getStringArray(R.array.countrycity);
                        m_city = m_HelpString[m_sd.GetId()];
                    }
                    m_HelpStringCity = m_city.split(",");
                    // Picks one city at random. The empty default array is indexed only when
                    // m_ShowDialogDisaster is true, and in that case it has been filled.
                    m_IdNumberCity = random.nextInt(m_HelpStringCity.length);
                }

                /**
                 * Алгоритм для нас - нападение
                 * Начало
                 */
                if (m_GeneralStaffArmy == null) {
                    int month=m_MONTH+1;
                    // GeneralStaffArmy receives a one-based month, while AttackUs and
                    // WarBetweenCountry receive the zero-based fields below.
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, month, m_YEAR);
                }
                if (m_AttackUs == null) {
                    m_AttackUs = new AttackUs(m_Context,m_GeneralStaffArmy);
                }
                // The date is copied in on every tick, because AttackUs reads it from public
                // fields instead of taking it as arguments.
                m_AttackUs.m_YEAR=m_YEAR;
                m_AttackUs.m_MONTH=m_MONTH;
                m_AttackUs.m_DAY=m_DAY;
                boolean m_Winner = false;
                int m_IdCountry=0;
                boolean m_flagWar = false;
                boolean m_Defense = false;
                // Attack flow: a random roll, then a country id, then CheckCountryIs. If a treaty
                // exists (CheckCountryDogovor), only the defense dialog is shown. Otherwise
                // AttackCountry decides the winner. m_flagWar marks that some war dialog is due.
                boolean m_flag = m_AttackUs.GetRandom();
                if (m_flag) {
                    m_IdCountry=m_AttackUs.GetCountry();
                    boolean m_CheckIs = m_AttackUs.CheckCountryIs(m_IdCountry);
                    if (m_CheckIs) {
                        boolean m_CheckDefense = m_AttackUs.CheckCountryDogovor(m_IdCountry);
                        if (!m_CheckDefense) {
                            m_flagWar = true;
                            m_Winner = m_AttackUs.AttackCountry(m_IdCountry);
                        } else {
                            m_Defense = true;
                            m_flagWar = true;
                        }
                    }
                }

                /**
                 * Конец
                 */



                /**Алгоритм для сторонних стран
                 * Начало
                 */

                if (m_GeneralStaffArmy == null) {
                    int month=m_MONTH+1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, month, m_YEAR);
                }
                if (m_WarBetweenCountry == null) {
                    // Shares the single GeneralStaffArmy instance used by AttackUs.
                    m_WarBetweenCountry = new WarBetweenCountry(m_Context,m_GeneralStaffArmy);
                }
                m_WarBetweenCountry.m_YEAR=m_YEAR;
                m_WarBetweenCountry.m_MONTH=m_MONTH;
                m_WarBetweenCountry.m_DAY=m_DAY;

                boolean SimulationMWW = false;

                // A war between other countries runs fully here, through selection, checks, army
                // data and simulation. Only its dialog waits for the UI post.
                boolean m_flag_Second = m_WarBetweenCountry.GetRandom();
                if (m_flag_Second){
                    //Шанс пройден
                    m_WarBetweenCountry.FindCountryForAttack();
                    boolean m_Next_After_Check=m_WarBetweenCountry.CheckCountry();
                    if (m_Next_After_Check){
                        m_WarBetweenCountry.FindIndexCountry();
                        m_WarBetweenCountry.GetDataForArmy();
                        SimulationMWW = true;
                        m_WarBetweenCountry.SimulateAttack();
                    }
                }

                /**
                 * Конец
                 */
                final String finalDate = date;
                // Anonymous Runnables can capture only final locals, so every result computed in
                // this tick is frozen into a final copy for the UI post.
                final String[] finalM_HelpStringCity = m_HelpStringCity;
                final double finalM_moneyDisaster = m_moneyDisaster;
                final boolean finalM_ShowDialogDisaster = m_ShowDialogDisaster;
                final int finalM_IdNumberCity = m_IdNumberCity;
                final int finalM_AmountPeopleDisaster = m_AmountPeopleDisaster;
                final String finalM_TitleDisaster = m_TitleDisaster;
                final float finalM_popularityDisaster = m_popularityDisaster;
                final boolean finalM_ShowDialogTrade = m_ShowDialogTrade;
                final boolean finalM_CID_B = m_CID_B;
                final boolean finalM_EPD_B = m_EPD_B;
                final boolean finalM_FID_B = m_FID_B;
                final boolean finalM_ED_B = m_ED_B;
                final boolean finalM_FMD_B = m_FMD_B;
                final boolean finalM_LID_B = m_LID_B;
                final boolean finalM_FUID_B = m_FUID_B;
                final boolean finalM_MLID_B = m_MLID_B;
                final boolean finalM_MEDD_B = m_MEDD_B;
                final boolean finalM_NFD_B = m_NFD_B;
                final boolean finalM_GID_B = m_GID_B;
                final boolean finalM_TID_B = m_TID_B;
                final boolean finalM_Winner = m_Winner;
                final boolean finalM_IsRandomNumber = SimulationMWW;
                final boolean finalM_flag = m_flagWar;
                final boolean finalM_Defense = m_Defense;
                final int finalM_IdCountry = m_IdCountry;

                final boolean finalM_ShowDialogAdviser = m_ShowDialogAdviser;
                // Everything below runs later on the UI thread. Money, popularity and population
                // changes from events are applied there, not in the tick itself.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The second tab's text is refreshed only after that tab has been opened.
                        if (m_IS != null){
                            m_IS.UpdateDataText();
                        }
                        m_TV_Money.setText(m_money);
                        m_TV_Corruption.setText(m_population_seconf);
                        m_TV_Popularity.setText(m_populartity);
                        // Red warns of popularity below 30 or population below
                        // PopulationForMinimum; otherwise the text is white.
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
                        m_DATE_TV.setText(finalDate);
                        // Ticks without news keep the previous headline on screen.
                        if (!(m_string.equals(""))) {
                            m_NEWS_TV.setText(m_string);
                        }
                        // Money and popularity are reduced right after the dialog is shown, using
                        // the values Manifestation computed during the tick.
                        if (m_ShowDialog) {
                            m_Manifestation.ShowDialog();
                            m_MONEY = m_MONEY
                                    .subtract(new BigDecimal(String
                                            .valueOf(m_Manifestation.m_MONEY)));
                            m_POPULARITY = m_POPULARITY
                                    - m_Manifestation.GetPopularity();
                        }
                        if (finalM_ShowDialogTrade) {
                            m_TradeGenerate.ShowDialog();
                        }

                        if (m_ShowDialog2) {
                            m_Zabastovka.ShowDialog();
                            m_POPULARITY = m_POPULARITY
                                    - m_Zabastovka.GetPopularity();
                        }

                        if (finalM_IsRandomNumber){
                            m_WarBetweenCountry.ShowDialog();
                        }

                        // The show mark is cleared before the dialog opens, so a second post
                        // cannot show the same hint twice.
                        if (m_DialogHelpMinRes.m_Is_Show_popularity==1){
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }
                        if (m_DialogHelpMinRes.m_Is_Show_population==1){
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }

                        if (finalM_ShowDialogAdviser) {
                            m_Adviser.GetDialogAdvice();
                        }
                        // The dialog is shown, and money, popularity and people are deducted, on
                        // every post in which statusEpidemic is false.
                        if (!(m_Epidemic.statusEpidemic)) {
                            m_Epidemic.ShowDialog();
                            m_MONEY = m_MONEY
                                    .subtract(new BigDecimal(Integer
                                            .toString(m_Epidemic.Money)));
                            m_POPULARITY = m_POPULARITY
                                    - m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION
                                    .subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                        }
                        // Industry dialogs appear only when the economy dialogs toggle in settings
                        // is 1, though UpdateDataBuilding ran either way.
                        if (m_parametrs.m_StatusDialogEconomy == 1) {
                            if (finalM_CID_B) {
                                m_CID.DialogInform();
                            }
                            if (finalM_EPD_B) {
                                m_EPD.DialogInform();
                            }
                            if (finalM_ED_B) {
                                m_ED.DialogInform();
                            }
                            if (finalM_FMD_B) {
                                m_FMD.DialogInform();
                            }
                            if (finalM_FID_B) {
                                m_FID.DialogInform();
                            }
                            if (finalM_FUID_B) {
                                m_FUID.DialogInform();
                            }
                            if (finalM_GID_B) {
                                m_GID.DialogInform();
                            }
                            if (finalM_LID_B) {
                                m_LID.DialogInform();
                            }
                            if (finalM_MEDD_B) {
                                m_MEDD.DialogInform();
                            }
                            if (finalM_MLID_B) {
                                m_MLID.DialogInform();
                            }
                            if (finalM_NFD_B) {
                                m_NFD.DialogInform();
                            }
                            if (finalM_TID_B) {
                                m_TID.DialogInform();
                            }
                        }
                        // A treaty partner only shows the defense dialog. A won war costs the
                        // people AttackUs reports, and a lost war costs all money, 0.3 popularity
                        // and more people.
                        if (finalM_flag) {
                            if (finalM_Defense) {
                                m_AttackUs.DialogDefense(nameCountry[finalM_IdCountry]);
                            } else {
                                if (finalM_Winner) {
                                    m_AttackUs
                                            .DialogWin(nameCountry[finalM_IdCountry]);
                                    m_POPULATION = m_POPULATION
                                            .subtract(new BigDecimal(m_AttackUs
                                                    .GetPeopleDiedForWin()));
                                } else {
                                    m_AttackUs
                                            .DialogLose(nameCountry[finalM_IdCountry]);
                                    // Subtracting the value from itself zeroes the money while
                                    // keeping BigDecimal arithmetic.
                                    m_MONEY = m_MONEY
                                            .subtract(m_MONEY);
                                    m_POPULARITY = m_POPULARITY
                                            - 0.3f;
                                    m_POPULATION = m_POPULATION
                                            .subtract(new BigDecimal(m_AttackUs
                                                    .GetPeopleDiedForLose()));
                                }
                            }
                        }
                        if (finalM_ShowDialogDisaster) {
                            // The disaster dialog cannot be dismissed by back or by touching
                            // outside, so the player must pick one of its two buttons.
                            final Dialog blankPolice = new Dialog(
                                    m_Context);
                            blankPolice.setCanceledOnTouchOutside(false);
                            blankPolice.setCancelable(false);
                            blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LinearLayout helpLevelLayout = (LinearLayout) View
                                    .inflate(m_Context,
                                            R.layout.dialogdisaster, null);
                            Rect displayRectangle = new Rect();
                            activity.getWindow().getDecorView()
                                    .getWindowVisibleDisplayFrame(displayRectangle);
                            // Minimum width is 60% of the visible window; on a 1080 px wide frame
                            // that is 648 px.
                            helpLevelLayout.setMinimumWidth((int) (displayRectangle
                                                        .width() * 0.6f));
                            ((TextView) helpLevelLayout
                                    .findViewById(R.id.textView224))
                                    .setText(finalM_TitleDisaster);
                            ((TextView) helpLevelLayout
                                    .findViewById(R.id.textView230))
                                    .setText(String.format(
                                            m_Context.getResources().getString(
                                                    R.string.disaster1),
                                            finalM_HelpStringCity[finalM_IdNumberCity]));
                            ((TextView) helpLevelLayout
                                    .findViewById(R.id.textView232))
                                    .setText(String
                                            .format(m_Context.getResources()
                                                            .getString(
                                                                    R.string.disaster2),
                                                    dfPopulation
                                                            .format(finalM_AmountPeopleDisaster)));
                            ((TextView) helpLevelLayout
                                    .findViewById(R.id.textView234))
                                    .setText(String
                                            .format(m_Context.getResources()
                                                            .getString(
                                                                    R.string.disaster3),
                                                    dfPopulation
                                                            .format(finalM_moneyDisaster)));
                            // Accepting the disaster costs popularity and the affected people, but
                            // no money.
                            helpLevelLayout.findViewById(R.id.button21)
                                    .setOnClickListener(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            m_POPULARITY = m_POPULARITY
                                                    - finalM_popularityDisaster;
                                            m_POPULATION = m_POPULATION
                                                    .subtract(new BigDecimal(String.valueOf(finalM_AmountPeopleDisaster)));
                                            blankPolice.dismiss();
                                        }
                                    });
                            // Cancel applies the same losses as button21, so a cancel by any route
                            // cannot avoid them.
                            blankPolice.setOnCancelListener(new OnCancelListener() {

                                @Override
                                public void onCancel(DialogInterface arg0) {
                                    m_POPULARITY = m_POPULARITY
                                            - finalM_popularityDisaster;
                                    m_POPULATION = m_POPULATION
                                            .subtract(new BigDecimal(String.valueOf(finalM_AmountPeopleDisaster)));
                                    blankPolice.dismiss();
                                }
                            });
                            // Paying removes the disaster cost from money and adds the same
                            // popularity that accepting would remove, so the two choices differ by
                            // twice that amount.
                            helpLevelLayout.findViewById(R.id.button22)
                                    .setOnClickListener(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            m_MONEY = m_MONEY
                                                    .subtract(new BigDecimal(Double.toString(finalM_moneyDisaster)));
                                            m_POPULARITY = m_POPULARITY
                                                    + finalM_popularityDisaster;
                                            blankPolice.dismiss();
                                        }
                                    });
                            blankPolice
                                    .setContentView(helpLevelLayout);
                            // Showing a dialog for a finishing activity throws, because its window
                            // token is gone. The isFinishing check and the catch block let such a
                            // tick end quietly.
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    blankPolice.show();
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        // The game is lost when the population falls below one eighth of its
                        // starting value. The clock stops at once, because myTimer is cancelled
                        // from this post, and the reset waits for the dialog to be cancelled.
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
                            AlertDialog.Builder m_DialogMenu = new AlertDialog.Builder(m_Context);
                            m_DialogMenu.setMessage(getResources().getString(R.string.buntypopulation));
                            // The dialog has only a message and no buttons, so closing it by back
                            // or by touching outside is what triggers this reset.
                            m_DialogMenu.setOnCancelListener(new OnCancelListener() {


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
                                    // DeleteData clears the stored game, and the app's launch
                                    // intent with CLEAR_TOP restarts it. The flag keeps the coming
                                    // onPause from pausing the music.
                                    m_DBHelper.DeleteData();
                                    m_ButtonBackTouch = true;
                                    Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(m_Context.getPackageName());
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }
                            });
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    m_DialogMenu.show();
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        // At popularity ≤ 1 two messages are shown one after the other. Cancelling
                        // the first opens the second, and cancelling the second performs the same
                        // reset as the population loss.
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
                            AlertDialog.Builder m_DialogMenu = new AlertDialog.Builder(m_Context);
                            m_DialogMenu.setMessage(getResources().getString(R.string.protest2) + getResources().getString(R.string.protest3) + getResources().getString(R.string.protest4));
                            m_DialogMenu.setOnCancelListener(new OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // The new builder shadows the outer m_DialogMenu, so the
                                    // second message uses its own listener.
                                    AlertDialog.Builder m_DialogMenu = new AlertDialog.Builder(m_Context);
                                    m_DialogMenu.setMessage(getResources().getString(R.string.protest5) + getResources().getString(R.string.protest6));
                                    m_DialogMenu.setOnCancelListener(new OnCancelListener() {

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
                                            Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(m_Context.getPackageName());
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(i);
                                        }
                                    });
                                    try {
                                        if (!((Activity) m_Context).isFinishing()) {
                                            m_DialogMenu.show();
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                            });
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    m_DialogMenu.show();
                                }
                            } catch (Exception ignored) {
                            }
                        }

                    }
                });
                    }
                });
            }
        }, 0, m_period);
    }

    /**
     * Returns to MainActivity without finishing this activity, and keeps the music running through
     * the flag. It takes a View so it can serve as a click handler.
     */
    public void ClickBackActivity(View v){
        m_ButtonBackTouch = true;
        Intent intent = new Intent(m_Context, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Click handler for the top bar. It switches speed modes, opens the shop, or opens the
     * settings dialog, depending on the view id.
     */
    public void TopMenu(View v) {
        switch (v.getId()) {
            case R.id.pause:
                // Each mode button acts only when its mode is not already active, so repeated taps
                // do not restart the timer or add extra ticks.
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
                    if (myTimer != null) {
                        myTimer.cancel();
                    }
                    myTimer = null;
                    // A new Timer is needed because the old one was cancelled, and a cancelled
                    // Timer cannot accept new tasks.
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
            // The flag is set before startActivity, so the pause that follows keeps the music
            // running.
            case R.id.imageView21:
                m_ButtonBackTouch = true;
                Intent intent = new Intent(m_Context, Shop.class);
                startActivity(intent);
                break;
            case R.id.imageView:
                // Settings dialog. Each of its buttons dismisses it first and then opens a restart
                // confirmation, preferences, help, or an external page.
                final Dialog blankPolice = new Dialog(m_Context);
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LinearLayout helpLevelLayout = (LinearLayout) View.inflate(m_Context, R.layout.dialogsettings, null);
                final Infrastructure activity=this;
                Button button = (Button) helpLevelLayout.findViewById(R.id.button10);
                button.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        final Dialog DialogRestart = new Dialog(m_Context);
                        DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout helpLevelLayout = (LinearLayout) View.inflate(m_Context, R.layout.dialogevent, null);
                        Rect displayRectangle = new Rect();
                        activity.getWindow().getDecorView()
                                .getWindowVisibleDisplayFrame(displayRectangle);
                        helpLevelLayout.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
                        ((TextView) helpLevelLayout.findViewById(R.id.textView230)).setText(getResources().getString(R.string.restartmsg));
                        helpLevelLayout.findViewById(R.id.button22).setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Restart resets the in-memory fields to the starting values
                                // before relaunching. onPause still runs RecordMainData afterwards
                                // and issues its update with whatever these fields then hold.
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
                                // DeleteData clears the saved game before the launch intent
                                // restarts the app from the top.
                                m_DBHelper.DeleteData();
                                Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(m_Context.getPackageName());
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                m_ButtonBackTouch = true;
                                startActivity(i);
                                DialogRestart.dismiss();
                            }
                        });
                        helpLevelLayout.findViewById(R.id.button21).setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                DialogRestart.dismiss();
                            }
                        });
                        DialogRestart.setContentView(helpLevelLayout);
                        DialogRestart.show();
                    }
                });
                button = (Button) helpLevelLayout.findViewById(R.id.button19);
                button.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        final Dialog m_DialogStory = new Dialog(m_Context);
                        m_DialogStory.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout helpLevelLayout = (LinearLayout) View.inflate(m_Context, R.layout.dialogparametrs, null);
                        Rect displayRectangle = new Rect();
                        activity.getWindow().getDecorView()
                                .getWindowVisibleDisplayFrame(displayRectangle);
                        helpLevelLayout.setMinimumWidth((int) (displayRectangle.width() * 0.8f));
                        final ImageView ButtonMusic = (ImageView) helpLevelLayout.findViewById(R.id.imageView52);
                        if (m_parametrs.m_StatusMusic == 0) {
                            ButtonMusic.setImageResource(R.drawable.icon_music_off);
                        }
                        ButtonMusic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Toggles the stored music status and starts or stops
                                // BackgroundAudioService at once to match, swapping the icon.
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
                        final ToggleButton ButtonMap = (ToggleButton) helpLevelLayout.findViewById(R.id.toggleButton);
                        if (m_parametrs.m_StatusMap == 1) {
                            ButtonMap.setChecked(true);
                        }
                        ButtonMap.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // m_parametrs keeps the map status, and the toggle's checked state
                                // is set to mirror it after each change.
                                if (m_parametrs.m_StatusMap == 0) {
                                    m_parametrs.ChangeMapStatus(1);
                                    ButtonMap.setChecked(true);
                                } else {
                                    m_parametrs.ChangeMapStatus(0);
                                    ButtonMap.setChecked(false);
                                }
                            }
                        });

                        final ToggleButton ButtonDialogEconomy = (ToggleButton) helpLevelLayout.findViewById(R.id.toggleButton2);
                        if (m_parametrs.m_StatusDialogEconomy == 0) {
                            ButtonDialogEconomy.setChecked(false);
                        }
                        ButtonDialogEconomy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This status controls whether industry DialogInform popups appear
                                // in the timer's UI post.
                                if (m_parametrs.m_StatusDialogEconomy == 0) {
                                    m_parametrs.ChangeDialogEconomyStatus(1);
                                    ButtonDialogEconomy.setChecked(true);
                                } else {
                                    m_parametrs.ChangeDialogEconomyStatus(0);
                                    ButtonDialogEconomy.setChecked(false);
                                }
                            }
                        });
                        m_DialogStory.setContentView(helpLevelLayout);
                        m_DialogStory.show();
                    }
                });
                button = (Button) helpLevelLayout.findViewById(R.id.button11);
                button.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        m_ButtonBackTouch = true;
                        // Help is another screen of the app, so the music flag is set before
                        // leaving.
                        Intent intent = new Intent(m_Context, Help.class);
                        startActivity(intent);
                    }
                });

                helpLevelLayout.findViewById(R.id.button5).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // Opens an external page through ACTION_VIEW.
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://www.facebook.com/ExamplePage")));
                    }
                });
                helpLevelLayout.findViewById(R.id.button193).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // The first URI needs an app that handles its scheme. If none is
                        // installed, startActivity throws ActivityNotFoundException and the web
                        // address is opened instead.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")));
                        }
                    }
                });
                helpLevelLayout.findViewById(R.id.button12).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")));
                    }
                });
                blankPolice.setContentView(helpLevelLayout);
                blankPolice.show();
                break;
        }
    }

    /**
     * Loads the saved game from the generalinfo row, sets the speed flags and icons, and refreshes
     * the header. When the table has no row, the fields keep their current values. The calendar
     * and the two event objects are built in either case.
     */
    private void initStartData() {
        SQLiteDatabase m_db = m_DBHelper.getReadableDatabase();
        String plusplus1;
        String m_population_seconf;
        String m_populartity;
        String m_money;
        Cursor m_Cursor = m_db.query("generalinfo", null, null, null, null, null, null);
        if ((m_Cursor != null) && (m_Cursor.getCount() > 0)) {
            if (m_Cursor.moveToFirst()) {
                m_MONEY = new BigDecimal(m_Cursor.getString(m_Cursor.getColumnIndex("money")));
                m_PLUSPLUS = m_Cursor.getDouble(m_Cursor.getColumnIndex("plusplus"));
                m_POPULARITY = m_Cursor.getFloat(m_Cursor.getColumnIndex("popularity"));
                m_city = m_Cursor.getString(m_Cursor.getColumnIndex("city"));
                m_POPULATION = new BigDecimal(m_Cursor.getString(m_Cursor.getColumnIndex("population")));
                m_POPULATION_PLUS = m_Cursor.getFloat(m_Cursor.getColumnIndex("populationplus"));
                m_YEAR = m_Cursor.getInt(m_Cursor.getColumnIndex("year"));
                m_MONTH = m_Cursor.getInt(m_Cursor.getColumnIndex("month"));
                m_DAY = m_Cursor.getInt(m_Cursor.getColumnIndex("day"));
                int buttonIndex = m_Cursor.getInt(m_Cursor.getColumnIndex("buttonindex"));

                // Mirrors RecordMainData: 1 means pause, 2 means play, and any other stored value
                // falls through to double speed.
                if (buttonIndex == 1) {
                    m_pause = true;
                    m_play = false;
                    m_doubleplay = false;
                    m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                    m_play_IV.setImageResource(R.drawable.ic_play);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                } else if (buttonIndex == 2) {
                    m_pause = false;
                    m_play = true;
                    m_doubleplay = false;
                    m_pause_IV.setImageResource(R.drawable.ic_pause);
                    m_play_IV.setImageResource(R.drawable.ic_play_active);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                } else {
                    m_pause = false;
                    m_play = false;
                    m_doubleplay = true;
                    m_pause_IV.setImageResource(R.drawable.ic_pause);
                    m_play_IV.setImageResource(R.drawable.ic_play);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed_active);
                }
                if (m_PLUSPLUS < 0) {
                    plusplus1 = " (";
                } else {
                    plusplus1 = " (+";
                }
                // The stored popularity can lie outside 0–100 because event deductions happen
                // after the tick's clamp, so it is clamped again before display.
                if (m_POPULARITY < 0) {
                    m_POPULARITY = 0;
                }
                if (m_POPULARITY > 100) {
                    m_POPULARITY = 100;
                }
                m_money = MyApplication.foundStringNumber(m_MONEY) + plusplus1 + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                m_population_seconf = DF_For_Popularity.format(m_POPULATION.divide(new BigDecimal("1000000"), 2, 4))
                        + " " + getResources().getString(R.string.amount40);
                m_populartity = DF_For_Popularity.format(m_POPULARITY) + "%";
                int m_month=m_MONTH + 1;

                String date = "";
                if (m_DAY < 10) {
                    date = date + "0" + String.valueOf(m_DAY) + ".";
                } else {
                    date = date + String.valueOf(m_DAY) + ".";
                }
                if (m_month < 10) {
                    date = date + "0" + String.valueOf(m_month) + ".";
                } else {
                    date = date + String.valueOf(m_month) + ".";
                }
                date = date + String.valueOf(m_YEAR);
                m_TV_Money.setText(m_money);
                m_TV_Corruption.setText(m_population_seconf);
                m_TV_Popularity.setText(m_populartity);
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
                m_DATE_TV.setText(date);
            }
        }
        if (m_Cursor != null) {
            m_Cursor.close();
        }
        // clear() resets every field, including the time of day, before set() applies the stored
        // date, so adding one day moves only the date.
        m_calendar = Calendar.getInstance();
        m_calendar.clear();
        m_calendar.set(m_YEAR, m_MONTH, m_DAY);
        // Both objects are rebuilt on every resume with the current daily income and city, so
        // their costs follow the latest m_PLUSPLUS.
        m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
        m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);
    }

    /**
     * Writes the game fields into the generalinfo row with id 1 inside a transaction. Without
     * setTransactionSuccessful, endTransaction rolls the update back.
     */
    private void RecordMainData() {
        SQLiteDatabase m_db = m_DBHelper.getWritableDatabase();
        m_db.beginTransaction();
        try {
            ContentValues m_Values = new ContentValues();
            // The mode is stored as 1 for pause, 2 for play and 3 for double speed, and
            // initStartData reads those codes back.
            if (m_pause) {
                m_Values.put("buttonindex", 1);
            } else if (m_play) {
                m_Values.put("buttonindex", 2);
            } else {
                m_Values.put("buttonindex", 3);
            }
            // Money and population are stored as BigDecimal strings, so no precision is lost
            // through a floating-point column.
            m_Values.put("money", m_MONEY.toString());
            m_Values.put("plusplus", m_PLUSPLUS);
            m_Values.put("city", m_city);
            m_Values.put("popularity", m_POPULARITY);
            m_Values.put("population", m_POPULATION.toString());
            m_Values.put("populationplus", m_POPULATION_PLUS);
            m_Values.put("year", m_YEAR);
            m_Values.put("month", m_MONTH);
            m_Values.put("day", m_DAY);
            m_db.update("generalinfo", m_Values, "id = 1", null);
            m_db.setTransactionSuccessful();
        } finally {
            m_db.endTransaction();
        }
    }

    /**
     * Persists the seven rating fields, inserting the first row when m_FirstLaunch is set and
     * otherwise updating the row with id 1. It is called from onCreate when the table is empty and
     * from onClickBottom on confirm.
     */
    private void initBD() {
        SQLiteDatabase m_db = m_DBHelper.getWritableDatabase();
        m_db.beginTransaction();
        try {
            ContentValues m_Values = new ContentValues();
            m_Values.put("auto", m_Rating_auto);
            m_Values.put("zdputi", m_Rating_zdputi);
            m_Values.put("velo", m_Rating_velo);
            m_Values.put("lep", m_Rating_lep);
            m_Values.put("voda", m_Rating_voda);
            m_Values.put("svyaz", m_Rating_svyaz);
            m_Values.put("parky", m_Rating_parky);
            if (m_FirstLaunch) {
                m_db.insert("infrrating", null, m_Values);
                m_FirstLaunch = false;
            } else {
                m_db.update("infrrating", m_Values, "id = 1", null);
            }
            m_db.setTransactionSuccessful();
        } finally {
            m_db.endTransaction();
        }
    }

    /**
     * Restores the ratings from the stored row. Each field is set before its bar, so any listener
     * callback from setRating sees a zero delta and adds nothing to the pending totals.
     */
    private void CancelChange() {
        SQLiteDatabase m_db = m_DBHelper.getReadableDatabase();
        Cursor m_Cursor = m_db.query("infrrating", null, null, null, null, null, null);
        if ((m_Cursor != null) && (m_Cursor.moveToFirst())) {
            m_Rating_auto = m_Cursor.getFloat(m_Cursor.getColumnIndex("auto"));
            m_auto.setRating(m_Rating_auto);
            m_Rating_zdputi = m_Cursor.getFloat(m_Cursor.getColumnIndex("zdputi"));
            m_zdputi.setRating(m_Rating_zdputi);
            m_Rating_velo = m_Cursor.getFloat(m_Cursor.getColumnIndex("velo"));
            m_velo.setRating(m_Rating_velo);
            m_Rating_lep = m_Cursor.getFloat(m_Cursor.getColumnIndex("lep"));
            m_lep.setRating(m_Rating_lep);
            m_Rating_voda = m_Cursor.getFloat(m_Cursor.getColumnIndex("voda"));
            m_voda.setRating(m_Rating_voda);
            m_Rating_svyaz = m_Cursor.getFloat(m_Cursor.getColumnIndex("svyaz"));
            m_svyaz.setRating(m_Rating_svyaz);
            m_Rating_parky = m_Cursor.getFloat(m_Cursor.getColumnIndex("parky"));
            m_parky.setRating(m_Rating_parky);
        }
        if (m_Cursor != null) {
            m_Cursor.close();
        }
    }

    /**
     * true hides the confirm bar (buttons, cost text and smile) and false shows it. The rating
     * listeners show it, and onClickBottom and onCreate hide it.
     */
    private void HideMenuLower(boolean type) {
        if (type) {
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

    /**
     * Confirms or cancels the pending rating changes. Either way, the pending totals are reset and
     * the bar is hidden afterwards.
     */
    public void onClickBottom(View view) {
        switch (view.getId()) {
            case R.id.button2:
                // The new daily income must stay above zero. With m_PLUSPLUS at 1000, a pending
                // −1100 gives −100, so the change is refused and rolled back; a result of exactly
                // 0 is refused as well.
                if (m_PLUSPLUS + m_PRICE_CHANGES > 0) {
                    m_Rating_auto = m_auto.getRating();
                    m_Rating_zdputi = m_zdputi.getRating();
                    m_Rating_velo = m_velo.getRating();
                    m_Rating_lep = m_lep.getRating();
                    m_Rating_voda = m_voda.getRating();
                    m_Rating_svyaz = m_svyaz.getRating();
                    m_Rating_parky = m_parky.getRating();
                    initBD();
                    // Only a net saving multiplies the popularity effect by 20. Lowering parky
                    // from 4 to 2 gives +500 money and about −0.514 popularity, which becomes
                    // about −10.3. Raising ratings keeps the unscaled gain.
                    if (m_PRICE_CHANGES > 0) {
                        m_POPULARITY_CHANGES = m_POPULARITY_CHANGES * 20;
                    }
                    m_POPULARITY = m_POPULARITY + m_POPULARITY_CHANGES;
                    m_PLUSPLUS = m_PLUSPLUS + m_PRICE_CHANGES;
                } else {
                    AlertDialog.Builder m_Dialog = new AlertDialog.Builder(m_Context);
                    m_Dialog.setMessage(getResources().getString(R.string.moneyranout));
                    m_Dialog.show();
                    CancelChange();
                }
                break;
            case R.id.button:
                CancelChange();
                break;
        }
        // Runs after every branch, so a refused or cancelled change leaves no pending cost behind.
        m_PRICE_CHANGES = 0;
        m_POPULARITY_CHANGES = 0;
        HideMenuLower(true);
    }
}
