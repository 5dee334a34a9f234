/*
 * Runs the education screen of the country simulation: seven rating bars set spending for each
 * education category, while a repeating game clock advances money, population, popularity and the
 * in-game date and fires random events. Moving a bar only adds to a pending cost and popularity
 * change; onClickBottom either writes the new values to the educationrating table or reloads the
 * old ones from it. onResume loads the generalinfo row, rebuilds the calendar and the protest
 * helpers, then starts the Timer. Each tick posts to uiHandler, which simulates one day and posts
 * a second runnable that updates the views and opens dialogs. onPause stops the Timer and writes
 * generalinfo, every economy helper and the second tab back to the database, and m_ButtonBackTouch
 * marks navigation inside the app so the background music service is neither paused nor stopped.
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
import garvavo.allcountriessimulatorsecond.building.EducationSecond;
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

public class Education extends Activity {

    /**
     * Daily cost per star for each education category. A rating listener multiplies the star
     * difference by the matching constant, so moving the first bar from 2 to 3 stars adds -1100 to
     * the pending daily change and moving it back adds +1100.
     */
    public static final float m_Cost_vnz = 1100; //Стоимость высшего образования
    public static final float m_Cost_seredne = 1300; //Стоимость среднего образования
    public static final float m_Cost_zagalne = 780; //Стоимость общего образования
    public static final float m_Cost_doshkolne = 400; //Стоимость дошкольного образования
    public static final float m_Cost_stypendii = 1500; //Стоимость стипендии
    public static final float m_Cost_books = 1150; //Стоимость помощи библиотекам
    public static final float m_Cost_vneshkolnoe = 350; //Стоимость внешклольных центров

    /**
     * Current population. It is first filled from StartData in onCreate, then replaced from the
     * generalinfo row in initStartData, and changed by every tick and by the outcomes of
     * epidemics, disasters and attacks.
     */
    public BigDecimal m_POPULATION;
    /**
     * One third of the starting population, kept as a string and turned back into a BigDecimal for
     * each comparison. Below it the population figure turns red and the population dialog of
     * DialogHelpMinRes is raised once. Example: a start of 9000000 gives 3000000.
     */
    private String PopulationForMinimum;
    private EducationSecond m_ES;

    // ИГРОВЫЕ ПАРАМЕТРЫ ДЛЯ ИГРЫ
    public BigDecimal m_MONEY = new BigDecimal("0"); //Текущее кол-во денег
    /**
     * Added to m_MONEY on every tick and shown in brackets beside it. A confirmed rating change
     * adds m_PRICE_CHANGES to it, so a negative value drains the treasury every day.
     */
    public double m_PLUSPLUS = 5000; //Изменения денег в казне за день
    /**
     * Clamped to 0–100 by each tick and by initStartData. Below 30 it is drawn red, and at or
     * below 1 the game is lost.
     */
    public float m_POPULARITY = 50; //Текущий рейтинг в процентах
    /**
     * Replaced once per activity instance, on the first tick, by the value from
     * PopulationRegulation; saved and restored through the populationplus column.
     */
    private float m_POPULATION_PLUS = 50; //Прирост населения за день

    public int m_YEAR = 2016; //Текущий год
    public int m_MONTH = 0; //Текущий месяц
    public int m_DAY = 1; //Текущий день

    private Calendar m_calendar; //Текущая дата

    // КНОПКИ УПРАВЛЕНИЯ СКОРОСТЬЮ
    private Boolean m_pause = false;
    /**
     * After every state change in TopMenu, initStartData, the loss handlers and the restart,
     * exactly one of m_pause, m_play and m_doubleplay is true. RecordMainData stores this as
     * buttonindex 1, 2 or 3.
     */
    private Boolean m_play = true;
    private Boolean m_doubleplay = false;

    private ImageView m_pause_IV, m_play_IV, m_doubleplay_IV;
    private TextView m_DATE_TV, m_NEWS_TV;
    private TextView m_TV_Money, m_TV_Corruption, m_TV_Popularity;

    //Игровой таймер
    private Timer myTimer;
    /**
     * Created on the thread that runs the activity, so runnables posted to it from the Timer
     * thread run on the main thread, where views may be touched. onDestroy removes anything still
     * queued.
     */
    private final Handler uiHandler = new Handler();

    // Переход внутри приложения: музыка не ставится на паузу и не останавливается
    private boolean m_ButtonBackTouch = false;
    /**
     * Starts at 2 so the first tick builds a news line. After that the counter cycles 0, 1, 2, so
     * news is built on every third tick.
     */
    private int m_CountForNews = 2;
    /**
     * Loaded from generalinfo. If it is still null when a disaster happens, it is filled from the
     * countrycity array. It is split on commas to pick a disaster city, so it holds a
     * comma-separated list.
     */
    private String m_city; //Наименование городов
    private DBHelper m_DBHelper;

    //Переменные, используемые для дизайна
    private Button m_Okay, m_Cancel;
    private TextView m_Cost;
    private ImageView m_Smile;

    //Школа, университет, библиотеки и тп.
    private RatingBar m_vnz, m_seredne, m_zagalne, m_doshkolne, m_stypendii, m_books, m_vneshkolnoe;

    private Context m_Context;
    private Disaster m_Disaster;
    private TradeGenerate m_TradeGenerate;
    private Manifestation m_Manifestation;
    private Zabastovka m_Zabastovka;
    private PopularityDrop m_PopularityDrop;

    /**
     * Formats whole numbers with grouping, for the pending cost and the disaster figures. Example:
     * 12345 prints as 12,345 in an English locale.
     */
    private final DecimalFormat dfPopulation = new DecimalFormat("#,###"); //Целые числа с разделителем разрядов
    /**
     * Popularity change per star. Each star gained adds it to m_POPULARITY_CHANGES and each star
     * lost subtracts it, so two stars up gives about 1.03.
     */
    private final float m_POPULARITY_FOR_RATING = 0.51428574F; //Для изменения рейтинга (Коэффициент)
    /**
     * Pending popularity change built up by the rating listeners. It reaches m_POPULARITY only
     * when a change is confirmed, and it is cleared after every bottom-button press.
     */
    private float m_POPULARITY_CHANGES = 0;  // Итоговое изменение рейтинга
    private Parametrs m_parametrs;

    //Промежуточное хранение данных перед записью в БД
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
     * Used for popularity and for population in millions. Example: 12.34 prints as 12.3.
     */
    private final DecimalFormat DF_For_Popularity = new DecimalFormat("#,##0.0"); //с разделителем разрядов + один знак после запятой
    /**
     * Country names, indexed by the id that AttackUs.GetCountry returns, for the attack dialogs.
     */
    private String[] nameCountry;

    //Значение рейтинга каждого показателя образования
    public float m_Rating_vnz = 0;
    public float m_Rating_seredne = 0;
    public float m_Rating_zagalne = 0;
    public float m_Rating_doshkolne = 0;
    public float m_Rating_stypendii = 0;
    public float m_Rating_books = 0;
    public float m_Rating_vneshkolnoe = 0;

    private Adviser m_Adviser = null;
    /**
     * Set when educationrating has no row, so that initBD inserts a row instead of updating one;
     * initBD clears it after the insert.
     */
    private boolean m_FirstLaunch = false;
    /**
     * Pending change to the daily money flow from unsaved rating moves: positive means savings,
     * negative means extra cost. It is truncated to int after each move and reset to zero after
     * every bottom-button press.
     */
    private int m_PRICE_CHANGES = 0;
    private Epidemic m_Epidemic = null;
    private GeneralStaffArmy m_GeneralStaffArmy = null;
    private AttackUs m_AttackUs = null;
    private WarBetweenCountry m_WarBetweenCountry = null;
    private PopulationRegulation m_PopulationRegulation = null;
    private DialogHelpMinRes m_DialogHelpMinRes = null;
    /**
     * One eighth of the starting population. A tick that finds the population below this line ends
     * the game. Example: 8000000 gives 1000000.
     */
    private String PopulationForLose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, otherwise the platform
        // throws. The flags make the window full-screen and keep the screen on while the game
        // runs.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.education);
        m_Context = Education.this;
        m_DBHelper = DBHelper.getInstance(m_Context);
        StartData m_StartData = new StartData(m_Context);
        m_TradeGenerate = new TradeGenerate(m_Context, m_StartData);
        // Both thresholds come from the starting population that StartData reports, not from the
        // saved one, so they stay fixed for the session. divide(x, 4) keeps the dividend's scale
        // and rounds half-up: a start of 10000000 gives 1250000 for the loss line and 3333333 for
        // the minimum line.
        m_POPULATION = new BigDecimal(m_StartData.GetPopulation());
        PopulationForLose = m_POPULATION.divide(new BigDecimal("8"), 4).toString();
        PopulationForMinimum = m_POPULATION.divide(new BigDecimal("3"), 4).toString();
        nameCountry = getResources().getStringArray(R.array.country);
        m_Disaster = new Disaster(m_Context);
        // Starts the music service. Later, onPause, onResume and onDestroy send pause, resume or
        // stop to it, unless m_ButtonBackTouch marks navigation inside the app.
        startService(new Intent(Education.this, BackgroundAudioService.class)
                .putExtra("status", "TEXT_START"));

        // Создание масива с вкладками
        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();

        TabHost.TabSpec tabSpec = tabHost.newTabSpec("tag1");
        tabSpec.setIndicator(getResources().getString(R.string.tabwidget1));
        tabSpec.setContent(R.id.linearLayout);
        tabHost.addTab(tabSpec);

        tabSpec = tabHost.newTabSpec("tag2");

        tabSpec.setIndicator(getResources().getString(R.string.tabwidget2));
        tabSpec.setContent(R.id.linearLayout2);
        tabHost.addTab(tabSpec);

        tabHost.setCurrentTabByTag("tag1");

        // Sets each tab to 40 dp converted to pixels by the display density (80 px at density
        // 2.0). The first, selected tab gets white text and the other #00899a.
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (40 * getResources().getDisplayMetrics().density);
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            if (i==0) {
                tv.setTextColor(Color.parseColor("#ffffff"));
            }
            else {
                tv.setTextColor(Color.parseColor("#00899a"));
            }
        }

        final ScrollView MainLayout = (ScrollView) findViewById (R.id.linearLayout2) ;
        final Education m_Education = Education.this;
        // Selecting tag2 builds a new EducationSecond over the ScrollView and refreshes its
        // buildings and text. Leaving the tab saves that instance. The instance stays in m_ES,
        // where ticks keep refreshing it and onPause saves it again.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if("tag2".equals(tabId)) {
                    TextView tv = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#ffffff"));

                    TextView tv2 = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv2.setTextColor(Color.parseColor("#00899a"));

                    m_ES = new EducationSecond(m_Context,MainLayout,m_Education);
                    m_ES.UpdateDataBuilding();
                    m_ES.UpdateDataText();
                } else {
                    TextView tv = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#ffffff"));

                    TextView tv2 = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv2.setTextColor(Color.parseColor("#00899a"));

                    if (m_ES!=null) {
                        m_ES.SaveDataToBD();
                    }
                }
            }
        });

        m_parametrs = new Parametrs(m_Context);
        m_Cost = (TextView) findViewById(R.id.textView6);
        m_Smile = (ImageView) findViewById(R.id.imageView54);
        m_Okay = (Button) findViewById(R.id.button2);
        m_Cancel = (Button) findViewById(R.id.button);
        m_TV_Money = (TextView) findViewById(R.id.textView); //Деньги
        // Each tick and initStartData fill this view with the population in millions; tapping it
        // shows a help message.
        m_TV_Corruption = (TextView) findViewById(R.id.textView3); //Население
        m_TV_Popularity = (TextView) findViewById(R.id.textView2); //Рейтинг популярности

        // Tapping money opens the shop. m_ButtonBackTouch keeps the music playing through the
        // switch of activity.
        m_TV_Money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_ButtonBackTouch = true;
                startActivity(new Intent(m_Context, Shop.class));
            }
        });
        m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder msgDialog = new AlertDialog.Builder(m_Context)
                        .setMessage(getResources().getString(R.string.help25));
                msgDialog.show();
            }
        });
        m_TV_Corruption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder msgDialog = new AlertDialog.Builder(m_Context)
                        .setMessage(getResources().getString(R.string.help26));
                msgDialog.show();
            }
        });
        m_DATE_TV = (TextView) findViewById(R.id.textView4); //Время в игре
        m_NEWS_TV = (TextView) findViewById(R.id.textView222); //Новости

        m_pause_IV = (ImageView) findViewById(R.id.pause); //Пауза
        m_play_IV = (ImageView) findViewById(R.id.play); //Обычная скорость
        m_doubleplay_IV = (ImageView) findViewById(R.id.doubleplay); //Ускоренная скорость

        m_pause_IV.setImageResource(R.drawable.ic_pause);
        m_play_IV.setImageResource(R.drawable.ic_play_active);
        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);

        m_vnz = (RatingBar) findViewById(R.id.ratingBar);
        m_seredne = (RatingBar) findViewById(R.id.ratingBar1);
        m_zagalne = (RatingBar) findViewById(R.id.ratingBar2);
        m_doshkolne = (RatingBar) findViewById(R.id.ratingBar3);
        m_stypendii = (RatingBar) findViewById(R.id.ratingBar4);
        m_books = (RatingBar) findViewById(R.id.ratingBar5);
        m_vneshkolnoe = (RatingBar) findViewById(R.id.ratingBar6);

        // Loads the saved star values. The bars are set before their listeners are attached below,
        // so this first setRating adds nothing to the pending totals. With no row, initBD inserts
        // one holding the zero defaults.
        Cursor m_cursor = m_DBHelper.getWritableDatabase().query("educationrating", null, null, null, null, null, null);
        if (m_cursor != null && m_cursor.getCount() > 0 && m_cursor.moveToFirst()) {
            m_Rating_vnz = m_cursor.getFloat(m_cursor.getColumnIndex("vnz"));
            m_vnz.setRating(m_Rating_vnz);
            m_Rating_seredne = m_cursor.getFloat(m_cursor.getColumnIndex("seredne"));
            m_seredne.setRating(m_Rating_seredne);
            m_Rating_zagalne = m_cursor.getFloat(m_cursor.getColumnIndex("zagalne"));
            m_zagalne.setRating(m_Rating_zagalne);
            m_Rating_doshkolne = m_cursor.getFloat(m_cursor.getColumnIndex("doshkolne"));
            m_doshkolne.setRating(m_Rating_doshkolne);
            m_Rating_stypendii = m_cursor.getFloat(m_cursor.getColumnIndex("stypendii"));
            m_stypendii.setRating(m_Rating_stypendii);
            m_Rating_books = m_cursor.getFloat(m_cursor.getColumnIndex("books"));
            m_books.setRating(m_Rating_books);
            m_Rating_vneshkolnoe = m_cursor.getFloat(m_cursor.getColumnIndex("vneshkolnoe"));
            m_vneshkolnoe.setRating(m_Rating_vneshkolnoe);
        } else {
            m_FirstLaunch = true;
            initBD();
        }
        if (m_cursor != null) {
            m_cursor.close();
        }
        // The confirm and cancel buttons, the cost text and the smile stay hidden until a rating
        // listener shows them.
        HideMenuLower(true);

        // Adds (previous − new) × 1100 to the pending money change and (new − previous) × 0.514 to
        // the pending popularity change. Example: 1 → 3 stars gives -2200 and about +1.03. The
        // cost is drawn green when zero or more and red when negative.
        m_vnz.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_vnz - rating) * m_Cost_vnz);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - m_Rating_vnz) * m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                // The drawable name is "smile" plus whatever RatingSmile returns for the pending
                // change, looked up at run time among the mipmap resources.
                String Resource = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(Education.this.getResources().getIdentifier(Resource, "mipmap", Education.this.getPackageName()));
                String cost = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(cost);
                // The bar is read back so the stored value matches what it shows, and the next
                // move is measured from it.
                m_Rating_vnz = m_vnz.getRating();
                HideMenuLower(false);
            }
        });
        // Same bookkeeping at 1300 per star. Lowering 4 → 3 adds +1300 to the pending change and
        // takes about 0.514 from pending popularity.
        m_seredne.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_seredne - rating) * m_Cost_seredne);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - m_Rating_seredne) * m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String Resource = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(Education.this.getResources().getIdentifier(Resource, "mipmap", Education.this.getPackageName()));
                String cost = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(cost);
                m_Rating_seredne = m_seredne.getRating();
                HideMenuLower(false);
            }
        });
        // Same bookkeeping at 780 per star: raising 2 → 4 adds -1560 and about +1.03.
        m_zagalne.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_zagalne - rating) * m_Cost_zagalne);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - m_Rating_zagalne) * m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String Resource = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(Education.this.getResources().getIdentifier(Resource, "mipmap", Education.this.getPackageName()));
                String cost = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(cost);
                m_Rating_zagalne = m_zagalne.getRating();
                HideMenuLower(false);
            }
        });
        // Same bookkeeping at 400 per star: raising 0 → 1 adds -400, lowering 3 → 1 adds +800.
        m_doshkolne.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_doshkolne - rating) * m_Cost_doshkolne);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - m_Rating_doshkolne) * m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String Resource = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(Education.this.getResources().getIdentifier(Resource, "mipmap", Education.this.getPackageName()));
                String cost = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(cost);
                m_Rating_doshkolne = m_doshkolne.getRating();
                HideMenuLower(false);
            }
        });
        // Same bookkeeping at 1500 per star, the highest rate. One star up costs 1500 per day and
        // one star down saves it.
        m_stypendii.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_stypendii - rating) * m_Cost_stypendii);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - m_Rating_stypendii) * m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String Resource = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(Education.this.getResources().getIdentifier(Resource, "mipmap", Education.this.getPackageName()));
                String cost = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(cost);
                m_Rating_stypendii = m_stypendii.getRating();
                HideMenuLower(false);
            }
        });
        // Same bookkeeping at 1150 per star: raising 1 → 2 then 2 → 3 accumulates -2300 across the
        // two calls.
        m_books.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_books - rating) * m_Cost_books);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - m_Rating_books) * m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String Resource = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(Education.this.getResources().getIdentifier(Resource, "mipmap", Education.this.getPackageName()));
                String cost = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(cost);
                m_Rating_books = m_books.getRating();
                HideMenuLower(false);
            }
        });
        // Same bookkeeping at 350 per star, the lowest rate: a full sweep from 0 to 5 stars adds
        // -1750.
        m_vneshkolnoe.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_vneshkolnoe - rating) * m_Cost_vneshkolnoe);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - m_Rating_vneshkolnoe) * m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String Resource = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(Education.this.getResources().getIdentifier(Resource, "mipmap", Education.this.getPackageName()));
                String cost = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(cost);
                m_Rating_vneshkolnoe = m_vneshkolnoe.getRating();
                HideMenuLower(false);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity by default. MainActivity is then started, and
        // m_ButtonBackTouch keeps onPause and onDestroy from pausing or stopping the music.
        super.onBackPressed();
        m_ButtonBackTouch = true;
        startActivity(new Intent(m_Context, MainActivity.class));
    }

    @Override
    public void onDestroy() {
        // Drops queued tick work so no posted runnable runs against this activity after it is
        // destroyed. The music service is stopped only when the activity is left for somewhere
        // outside the app.
        uiHandler.removeCallbacksAndMessages(null);
        if (!m_ButtonBackTouch) {
            Education.this.stopService(new Intent(Education.this, BackgroundAudioService.class));
            //Сохранение в БД выполняется в ф-ии onPause
        }
        super.onDestroy();
    }

    /**
     * Saves all state when leaving the screen. The timer is cancelled first so no new ticks are
     * scheduled while the rows are written. A tick already posted to uiHandler is not dropped. Each
     * economy object saves only if a tick created it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(myTimer != null) {
            myTimer.cancel();
        }
        myTimer = null;

        if (m_POPULATION != null) {
            // generalinfo is written first: RecordMainData updates row id 1 with money, rates,
            // popularity, population, city, date and speed button.
            RecordMainData();
        }

        // Сохраняем все изменения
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

        // Only leaving the app pauses the music; in-app navigation leaves it playing.
        if (!m_ButtonBackTouch) {
            startService(new Intent(Education.this, BackgroundAudioService.class)
                    .putExtra("status", "TEXT_PAUSE"));
        }
        if (m_ES!=null) {
            m_ES.SaveDataToBD();
        }
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and on every return to this screen. A new Timer is needed because
        // onPause cancelled the old one. initStartData must run before RecoverTimer: it restores
        // the speed flags that decide whether the clock runs, and builds the m_Manifestation and
        // m_Zabastovka objects every tick calls.
        super.onResume();
        if (!m_ButtonBackTouch) {
            startService(new Intent(Education.this, BackgroundAudioService.class)
                    .putExtra("status", "TEXT_RESUME"));
        }
        // Cleared here so that the next departure counts as leaving the app, unless some handler
        // sets the flag again first.
        m_ButtonBackTouch = false;
        myTimer = new Timer();
        initStartData();
        if (m_play || m_doubleplay) {
            RecoverTimer();
        }
    }

    /**
     * Schedules the game tick on myTimer, which the caller must have just created and not yet
     * cancelled. Double speed ticks every 1000 ms, normal speed every 3000 ms, and the first tick
     * runs at once. The TimerTask only posts to uiHandler, so all game state is read and changed
     * on the main thread.
     */
    private void RecoverTimer() {
        long period = 1000;
        if (m_doubleplay) {
            period = 1000;
        } else {
            period = 3000;
        }
        // Kept so the nested runnables can pass the activity itself, not the anonymous class, to
        // the event helpers.
        final Education activity = this;
        myTimer.schedule(new TimerTask() { // Определяем задачу
            @Override
            public void run() {
                // The whole day is simulated inside this posted runnable. At its end it posts a
                // second runnable for views and dialogs, which runs on a later pass of the main
                // loop.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                //Выполнение переодических действий ДЛЯ ИГРЫ
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                // Money and population grow by their daily rates. Going through Double.toString
                // and Float.toString gives BigDecimal the short decimal form, e.g. 50.0, not the
                // binary expansion of the value. The calendar then moves one day ahead, rolling
                // over month and year as needed.
                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));

                m_calendar.add(Calendar.DAY_OF_MONTH, 1);

                // Rates of zero or more get an explicit plus sign; negative rates get only the
                // bracket.
                String firstGo = " (";
                if (m_PLUSPLUS >= 0) {
                    firstGo = " (+";
                }

                String MONEY = MyApplication.foundStringNumber(m_MONEY) + firstGo + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                // Population in millions to two places, rounded half-up: 12340000 becomes 12.34,
                // then prints as 12.3.
                BigDecimal POPULATION_1 = m_POPULATION.divide(new BigDecimal("1000000"), 2, 4);
                String POPULATION = DF_For_Popularity.format(POPULATION_1) + " " + getResources().getString(R.string.amount40);

                // PopularityDrop is built once, with the population of the first tick, and
                // UpdatePopularity runs then. After that every tick subtracts its coefficient, and
                // the result is clamped, so 101.2 becomes 100 and -0.4 becomes 0.
                if (m_PopularityDrop == null) {
                    m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }
                m_POPULARITY = m_POPULARITY - m_PopularityDrop.GetCurrentKoffForRating();
                if (m_POPULARITY > 100) {
                    m_POPULARITY = 100;
                } else if (m_POPULARITY < 0) {
                    m_POPULARITY = 0;
                }

                String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
                // Calendar months start at zero, so one is added for display. Day and month are
                // padded to two digits: day 5 of month index 2 prints as 05.03 followed by the
                // year.
                int month = m_calendar.get(Calendar.MONTH) + 1;
                int day = m_calendar.get(Calendar.DAY_OF_MONTH);
                String dayStr = String.valueOf(day);
                String monthStr = String.valueOf(month);
                if(day < 10)
                    dayStr = "0"+day;
                if(month < 10)
                    monthStr = "0"+month;
                String formattedDate = dayStr+"."+monthStr+"."+m_calendar.get(Calendar.YEAR);

                // Copies the calendar into the public fields that RecordMainData saves and that
                // the economy, war and attack helpers receive. m_MONTH stays zero-based.
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);

                // Population divided by 50000 at the population's own scale, rounded half-up and
                // cut to int for MainNews: 10000000 gives 200.
                int koff_popul = (int)Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"), 4).toString());
                String news1 = "";
                // On the ticks without news the string stays empty, and the UI runnable leaves the
                // previous headline in place.
                if (m_CountForNews == 2) {
                    MainNews m_News = new MainNews(m_Context, m_city, koff_popul, m_DAY, month);
                    news1 = m_News.getNews();
                    m_CountForNews = 0;
                } else {
                    m_CountForNews++;
                }
                final String news = news1;
                // The second tab's buildings are refreshed only after that tab has been opened
                // once.
                if (m_ES!=null) {
                    m_ES.UpdateDataBuilding();
                }

                // Built once per activity instance. Its GivePopularity result becomes the daily
                // population gain from the next tick on.
                if (m_PopulationRegulation == null) {
                    m_PopulationRegulation = new PopulationRegulation(m_Context,m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }

                if (m_DialogHelpMinRes == null) {
                    m_DialogHelpMinRes = new DialogHelpMinRes(m_Context,activity);
                }

                // Проверка минимальных показателей популярности и населения
                if ((m_POPULARITY < 30) && (m_DialogHelpMinRes.m_popularity != 1)) {
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                } else {
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                }
                if (m_POPULARITY > 30) {
                    m_DialogHelpMinRes.SetPopularity(0);
                }

                // Same latch for population against one third of the start. A population exactly
                // on the line neither sets nor clears it.
                if ((m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0) && (m_DialogHelpMinRes.m_population != 1)) {
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                } else {
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);
                }
                if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) > 0) {
                    m_DialogHelpMinRes.SetPopulation(0);

                }

                // Советник
                if (m_Adviser == null) {
                    // The adviser is built once with the population of the first tick. On a tick
                    // where GetProbability is true, SearchId runs here and the advice dialog opens
                    // later from the UI runnable.
                    m_Adviser = new Adviser(m_POPULATION,m_Context,activity);
                }
                boolean statusAdviser = m_Adviser.GetProbability();
                if (statusAdviser) {
                    m_Adviser.SearchId();
                }

                //Период времени для действия экономики
                if (m_CID == null) {
                    // Each of the twelve industry helpers is built once with this day's date and
                    // the activity, then called every tick with the new date. The boolean that
                    // UpdateDataBuilding returns decides whether its DialogInform opens in the UI
                    // runnable. These objects are the ones onPause saves.
                    m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,null,null,null,
                            null,activity,null,null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,null,null);
                }
                boolean CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_EPD == null) {
                    m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR,null,null,null,
                            null,activity,null,null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,null,null);
                }
                boolean CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_ED == null) {
                    m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR,null,null,null,
                            null,activity,null,null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,null,null);
                }
                boolean CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_FMD == null) {
                    m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR,null,null,null,
                            null,activity,null,null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,null,null);
                }
                boolean CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_FID == null) {
                    m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,null,null,null,
                            null,activity,null,null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,null,null);
                }
                boolean CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_FUID == null) {
                    m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,null,null,null,
                            null,activity,null,null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,null,null);
                }
                boolean CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_GID == null) {
                    m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,null,null,null,
                            null,activity,null,null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,null,null);
                }
                boolean CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_LID == null) {
                    m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,null,null,null,
                            null,activity,null,null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,null,null);
                }
                boolean CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_MEDD == null) {
                    m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR,null,null,null,
                            null,activity,null,null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,null,null);
                }
                boolean CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_MLID == null) {
                    m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,null,null,null,
                            null,activity,null,null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,null,null);
                }
                boolean CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_NFD == null) {
                    m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR,null,null,null,
                            null,activity,null,null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,null,null);
                }
                boolean CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                if (m_TID == null) {
                    m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,null,null,null,
                            null,activity,null,null,null,null,null,null,null,null,null,null,
                            null,null,null,null,null,null,null,null,null,null,null);
                }
                boolean CheckEconomy_TID = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                //Продажа на экспорт или импорт с зарубежными странами
                m_TradeGenerate.InitAllData(m_POPULATION,m_NFD,m_YEAR,m_MONTH,m_DAY);

                // Trade happens only when every step passes: the probability roll, a partner
                // country other than -1, and CheckData. Then the goods id and price are fixed, and
                // the dialog is shown in the UI runnable.
                boolean statusTrade = false;
                if (m_TradeGenerate.GetProbability()) {
                    m_TradeGenerate.GetCountry();
                    if (m_TradeGenerate.ID_Country != -1) {
                        if (m_TradeGenerate.CheckData()) {
                            statusTrade = true;
                            m_TradeGenerate.ReturnIdTovara();
                            m_TradeGenerate.UpdatePrice();
                        }
                    }
                }

                // Манифестация
                m_Manifestation.GetProbability();
                // GetProbability runs before GetEvent. When an event occurs, its text is prepared
                // here, while the dialog and the money and popularity penalties wait for the UI
                // runnable.
                final boolean manifestBoolean = m_Manifestation.GetEvent();
                if (manifestBoolean) {
                    m_Manifestation.GetString();
                }

                // Забастовка
                m_Zabastovka.GetProbability();
                // m_Zabastovka follows the same order; when it fires, only popularity is reduced.
                final boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();
                if (m_ZabastovBoolean) {
                    m_Zabastovka.GetString();
                }

                // Epidemic is built once with the city and daily rate of the first tick.
                // GetProcent runs every tick, and the UI runnable shows its dialog and applies its
                // costs whenever statusEpidemic is false.
                if (m_Epidemic == null) {
                    m_Epidemic = new Epidemic(m_Context,activity,m_city,m_PLUSPLUS);
                }
                m_Epidemic.GetProcent();

                //Локальная ситуация с тайфуном и проблемами
                if (m_Disaster.m_Procent == 0) {
                    // The disaster chance is computed from the population only while m_Procent is
                    // still 0; GetProbability then decides this tick.
                    m_Disaster.GetProcent(m_POPULATION);
                }
                boolean statusDisaster = m_Disaster.GetProbability();
                String TitleDisaster = null;
                int AmountDisaster = 0;
                double CostDisaster = 0;
                float PopularityDisaster = 0;
                int IndexCityDisaster = 0;
                String[] CityDisaster = new String[]{};

                if (statusDisaster) {
                    // данные для диалогового окна Бедствие
                    CostDisaster = m_Disaster.GetCost(m_PLUSPLUS);
                    // The cost comes from the daily money rate. All values are gathered here and
                    // take effect only when the player answers the dialog.
                    AmountDisaster = m_Disaster.AmountPeople();
                    TitleDisaster = m_Disaster.getTitle();
                    PopularityDisaster = m_Disaster.getPopularity();
                    Random random = new Random();
                    // With no saved city, the city list of the starting country is used. One entry
                    // is then picked at random: for a list "A,B,C" the index is 0, 1 or 2.
                    if (m_city == null) {
                        StartData m_SD = new StartData(m_Context);
                        String[] city = m_Context.getResources().getStringArray(R.array.countrycity);
                        m_city = city[m_SD.GetId()];
                    }
                    CityDisaster = m_city.split(",");
                    IndexCityDisaster = random.nextInt(CityDisaster.length);
                }

                // GeneralStaffArmy is built once and given a one-based month, while AttackUs and
                // WarBetweenCountry get the zero-based fields directly on each tick.
                if (m_GeneralStaffArmy == null) {
                    int month1 = m_MONTH+1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY,month1,m_YEAR);
                }
// Попадание в нашу страну + Решение конфликта
                if (m_AttackUs == null) {
                    m_AttackUs = new AttackUs(m_Context,m_GeneralStaffArmy);
                }
                m_AttackUs.m_YEAR = m_YEAR;
                m_AttackUs.m_MONTH = m_MONTH;
                m_AttackUs.m_DAY = m_DAY;

                int AttackCountry = 0;
                boolean war = false;
                boolean defense = false;
                boolean win = false;

                // An attack happens only if the roll succeeds and CheckCountryIs accepts the
                // chosen country. A defence treaty with that country prevents the battle;
                // otherwise AttackCountry returns whether we won.
                if (m_AttackUs.GetRandom()) {
                    AttackCountry = m_AttackUs.GetCountry(); // Получение ID атакующей нас страны
                    if (m_AttackUs.CheckCountryIs(AttackCountry)) {
                        war = true;
                        defense = m_AttackUs.CheckCountryDogovor(AttackCountry);

                        if (!defense) { // Если страна не имеет с Нами оборонительного договора она нас атакует
                            win = m_AttackUs.AttackCountry(AttackCountry);
                        }
                    }
                }

// Конфликт между странами
                if (m_GeneralStaffArmy == null) {
                    int month1 = m_MONTH+1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY,month1,m_YEAR);
                }
                boolean warBetweenCountry = false;
                if (m_WarBetweenCountry == null) {
                    m_WarBetweenCountry = new WarBetweenCountry(m_Context,m_GeneralStaffArmy);
                }
                m_WarBetweenCountry.m_YEAR = m_YEAR;
                m_WarBetweenCountry.m_MONTH = m_MONTH;
                m_WarBetweenCountry.m_DAY = m_DAY;
                // Once the roll succeeds and CheckCountry accepts a target, the war between two
                // other countries runs through four steps in this order; its dialog opens in the
                // UI runnable.
                if (m_WarBetweenCountry.GetRandom()) {
                    m_WarBetweenCountry.FindCountryForAttack();
                    if (m_WarBetweenCountry.CheckCountry()) {
                        m_WarBetweenCountry.FindIndexCountry();
                        m_WarBetweenCountry.GetDataForArmy();
                        m_WarBetweenCountry.SimulateAttack();
                        warBetweenCountry = true;
                    }
                }

                // Copied into final locals because the inner runnable can only capture effectively
                // final values, and the originals are reassigned above.
                final boolean finalstatusTrade = statusTrade;
                final boolean finalwarBetweenCountryResult = warBetweenCountry;
                final boolean finalWar = war;
                final boolean finalDefenseDogovor  = defense;
                final int finalIndex = AttackCountry;
                final boolean finalWarResult = win;
                final String finalTitleDisaster = TitleDisaster;
                final String[] finalCityDisaster = CityDisaster;
                final int finalIndexCityDisaster = IndexCityDisaster;
                final int finalAmountDisaster = AmountDisaster;
                final double finalCostDisaster = CostDisaster;
                final float finalPopularityDisaster = PopularityDisaster;
                final boolean statusAdviser1 = statusAdviser;

                //Обновление UI
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after the day's simulation. It writes the prepared texts, then
                        // applies event effects in order, so the loss checks at the end see the
                        // money, popularity and population after every event of this tick.
                        if (m_ES != null) {
                            m_ES.UpdateDataText();
                        }
                        m_TV_Money.setText(MONEY);
                        m_TV_Corruption.setText(POPULATION);
                        m_TV_Popularity.setText(POPULARITY);
                        // Red marks popularity under 30 and population under one third of the
                        // start, the same lines the latches use.
                        if (m_POPULARITY < 30) { m_TV_Popularity.setTextColor(Color.parseColor("#FF0000")); } else { m_TV_Popularity.setTextColor(Color.parseColor("#ffffff")); }
                        if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0) { m_TV_Corruption.setTextColor(Color.parseColor("#FF0000")); } else {m_TV_Corruption.setTextColor(Color.parseColor("#ffffff")); }
                        m_DATE_TV.setText(formattedDate);
                        // Blank news means this was not a news tick, so the old headline stays.
                        if(!news.equals("")){
                            m_NEWS_TV.setText(news);
                        }

                        if (manifestBoolean) {
                            m_Manifestation.ShowDialog();
                            // The protest penalty is read from m_Manifestation.m_MONEY after
                            // ShowDialog; String.valueOf gives BigDecimal a decimal string to
                            // parse.
                            m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
                            m_POPULARITY = m_POPULARITY - m_Manifestation.GetPopularity();
                        }
                        if (finalstatusTrade) {
                            m_TradeGenerate.ShowDialog();
                        }
                        if (m_ZabastovBoolean) {
                            m_Zabastovka.ShowDialog();
                            m_POPULARITY = m_POPULARITY - m_Zabastovka.GetPopularity();
                        }
                        if (finalwarBetweenCountryResult) {
                            m_WarBetweenCountry.ShowDialog();
                        }

                        // Each show flag is reset before its dialog opens, so one latch event
                        // gives one dialog.
                        if (m_DialogHelpMinRes.m_Is_Show_popularity == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }

                        if (m_DialogHelpMinRes.m_Is_Show_population == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }

                        if (statusAdviser1) {
                            m_Adviser.GetDialogAdvice();
                        }

                        // When statusEpidemic is false, the dialog opens and the epidemic's money,
                        // popularity and casualties are subtracted at once.
                        if (!m_Epidemic.statusEpidemic){
                            m_Epidemic.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                            m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                        }
                        // Запуск диалоговых окон для экономики
                        if (m_parametrs.m_StatusDialogEconomy == 1) {
                            // Industry reports open only while the economy switch in the settings
                            // dialog is on.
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

                        // nameCountry is indexed by the attacker's id. A win costs only the dead
                        // from GetPeopleDiedForWin. A loss empties the treasury (money minus
                        // itself is zero), takes 0.3 popularity and the dead from
                        // GetPeopleDiedForLose.
                        if (finalWar) {
                            if (finalDefenseDogovor) {
                                // отображение диалогового окна Нас атакуют но у нас есть оборонительный договор
                                m_AttackUs.DialogDefense(nameCountry[finalIndex]);

                            } else {
                                if (finalWarResult) {
                                    // отображение диалогового окна Нас атакуют но мы победили
                                    m_AttackUs.DialogWin(nameCountry[finalIndex]);
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                                } else {
                                    // отображение диалогового окна Нас атакуют и мы проиграли
                                    m_AttackUs.DialogLose(nameCountry[finalIndex]);
                                    m_MONEY = m_MONEY.subtract(m_MONEY);
                                    m_POPULARITY = m_POPULARITY - 0.3f;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                                }
                            }
                        }

                        if (statusDisaster) {
                            // The disaster dialog cannot be closed by back or by an outside touch,
                            // so one of its buttons must be pressed. Its width is at least 60% of
                            // the visible frame, e.g. 648 px on a frame 1080 px wide.
                            final Dialog blankPolice = new Dialog(m_Context);
                            blankPolice.setCanceledOnTouchOutside(false);
                            blankPolice.setCancelable(false);
                            blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LinearLayout viewlayout = (LinearLayout) View.inflate(m_Context, R.layout.dialogdisaster, null);
                            Rect displayRectangle = new Rect();
                            Window window = activity.getWindow();
                            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                            viewlayout.setMinimumWidth((int) (displayRectangle.width() * 0.6f));

                            ((TextView) viewlayout.findViewById(R.id.textView224)).setText(finalTitleDisaster);
                            ((TextView) viewlayout.findViewById(R.id.textView230)).setText(String.format(
                                    m_Context.getResources().getString(R.string.disaster1),finalCityDisaster[finalIndexCityDisaster]));
                            ((TextView) viewlayout.findViewById(R.id.textView232)).setText(String.format(
                                    m_Context.getResources().getString(R.string.disaster2),dfPopulation.format(finalAmountDisaster)));
                            ((TextView) viewlayout.findViewById(R.id.textView234)).setText(String.format(
                                    m_Context.getResources().getString(R.string.disaster3),dfPopulation.format(finalCostDisaster)));
                            // button21 accepts the damage: popularity drops and the affected
                            // people are removed. button22 pays the cost from the treasury and
                            // raises popularity by the same amount instead.
                            viewlayout.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    m_POPULARITY = m_POPULARITY - finalPopularityDisaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmountDisaster)));
                                    blankPolice.dismiss();
                                }
                            });
                            blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    m_POPULARITY = m_POPULARITY - finalPopularityDisaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmountDisaster)));
                                    blankPolice.dismiss();
                                }
                            });
                            viewlayout.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(finalCostDisaster)));
                                    m_POPULARITY = m_POPULARITY + finalPopularityDisaster;

                                    blankPolice.dismiss();
                                }
                            });
                            blankPolice.setContentView(viewlayout);
                            try {
                                // show is skipped while the activity is finishing; any exception
                                // from show is caught and ignored.
                                if (!((Activity) m_Context).isFinishing()) {
                                    blankPolice.show();
                                }
                            } catch (Exception e) {

                            }
                        }

                        // Losing by population: the clock stops and the icons show pause. The
                        // message has no buttons, so cancelling it (back or outside touch) resets
                        // the fields, calls DeleteData, and relaunches the app's launch activity
                        // with CLEAR_TOP. m_ButtonBackTouch keeps the music running through the
                        // relaunch.
                        if (m_POPULATION.compareTo(new BigDecimal(PopulationForLose)) < 0) { // Проигрыш: население слишком мало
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
                            AlertDialog.Builder msgDialog = new AlertDialog.Builder(m_Context)
                                    .setMessage(getResources().getString(R.string.buntypopulation));
                            msgDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    m_PLUSPLUS = 5000; //Изменение денег в казне за день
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
                                    //Очистка БД
                                    m_DBHelper.DeleteData();
                                    m_ButtonBackTouch = true;
                                    Intent i = getBaseContext().getPackageManager()
                                            .getLaunchIntentForPackage(getBaseContext().getPackageName() );
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }
                            });
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    msgDialog.show();
                                }
                            } catch (Exception e) {

                            }
                        }
                        // Losing by popularity at or below 1 uses two chained messages, and the
                        // reset runs when the second one is cancelled. The two loss checks are
                        // independent, so both can trigger on the same tick.
                        if (m_POPULARITY <= 1) { // Проигрыш: популярность слишком низкая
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
                            AlertDialog.Builder msgDialog = new AlertDialog.Builder(m_Context)
                                    .setMessage(getResources().getString(R.string.protest2) + getResources().getString(R.string.protest3) + getResources().getString(R.string.protest4));
                            msgDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    AlertDialog.Builder msgDialog2 = new AlertDialog.Builder(m_Context)
                                            .setMessage(getResources().getString(R.string.protest5) + getResources().getString(R.string.protest6));
                                    msgDialog2.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            m_PLUSPLUS = 5000; //Изменение денег в казне за день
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
                                            //Очистка БД
                                            m_DBHelper.DeleteData();
                                            m_ButtonBackTouch = true;
                                            Intent i = getBaseContext().getPackageManager()
                                                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(i);
                                        }
                                    });
                                    try {
                                        if (!((Activity) m_Context).isFinishing()) {
                                            msgDialog2.show();
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            });
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    msgDialog.show();
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                });
                    }
                });
            }
        }, 0L, period);
    }

    /**
     * Layout click handler. It opens MainActivity without finishing this activity and keeps the
     * music playing.
     */
    public void ClickBackActivity(View view) {
        m_ButtonBackTouch = true;
        startActivity(new Intent(m_Context, MainActivity.class));
    }

    /**
     * Layout click handler for the three speed icons, the settings icon and the shop icon. Picking
     * the speed that is already active does nothing.
     */
    public void TopMenu(View view) {
        switch (view.getId()) {
            case R.id.pause:
                // Pausing only cancels the Timer. The game state stays in the fields, and onPause
                // still saves it.
                if (m_pause == false)
                {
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
                // A cancelled java.util.Timer refuses new tasks, so resuming builds a new one.
                // RecoverTimer reads m_doubleplay, which is false here, and picks the 3000 ms
                // period.
                if (m_play == false)
                {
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
                // Same switch for double speed; RecoverTimer then picks the 1000 ms period.
                if (m_doubleplay == false)
                {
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
                // Builds the settings dialog; each of its buttons dismisses it before acting.
                final Dialog blankPolice = new Dialog(m_Context);
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LinearLayout Dview = (LinearLayout) View.inflate(m_Context, R.layout.dialogsettings, null);
                final Education activity = this;
                //Настройки Рестарт
                Dview.findViewById(R.id.button10).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        final Dialog DialogRestart = new Dialog(m_Context);
                        DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout viewlayout = (LinearLayout) View.inflate(m_Context, R.layout.dialogevent, null);

                        Rect displayRectangle = new Rect();
                        Window window = activity.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        viewlayout.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
                        ((TextView) viewlayout.findViewById(R.id.textView230)).setText(getResources().getString(R.string.restartmsg));
                        // Confirming the restart zeroes money and rates, resets the date,
                        // popularity and speed, calls DeleteData and relaunches the app's launch
                        // activity with CLEAR_TOP. m_ButtonBackTouch keeps the music going during
                        // the relaunch.
                        viewlayout.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {

                                m_MONEY = new BigDecimal("0"); //Текущее кол-во денег
                                m_PLUSPLUS = 5000; //Изменение денег в казне за день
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
                                //Очистка БД
                                m_DBHelper.DeleteData();

                                Intent i = getBaseContext().getPackageManager()
                                        .getLaunchIntentForPackage( getBaseContext().getPackageName() );
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                m_ButtonBackTouch = true;
                                startActivity(i);
                                DialogRestart.dismiss();
                            }
                        });
                        viewlayout.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                DialogRestart.dismiss();
                            }
                        });
                        DialogRestart.setContentView(viewlayout);
                        DialogRestart.show();
                    }
                });

                //Настройки Параметры
                Dview.findViewById(R.id.button19).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        final Dialog dialog = new Dialog(m_Context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout viewlayout = (LinearLayout) View.inflate(m_Context, R.layout.dialogparametrs, null);

                        Rect displayRectangle = new Rect();
                        Window window = activity.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        viewlayout.setMinimumWidth((int) (displayRectangle.width() * 0.8f));

                        // The music icon shows the layout's default unless the stored status is 0.
                        // A tap stores the new status through Parametrs and starts or stops the
                        // service directly.
                        final ImageView ButtonMusic = (ImageView) viewlayout.findViewById(R.id.imageView52);
                        if (m_parametrs.m_StatusMusic == 0) {
                            ButtonMusic.setImageResource(R.drawable.icon_music_off);
                        }
                        ButtonMusic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (m_parametrs.m_StatusMusic == 0) {
                                    m_parametrs.ChangeMusicStatus(1);
                                    ButtonMusic.setImageResource(R.drawable.icon_music_on);
                                    startService(new Intent(activity, BackgroundAudioService.class)
                                            .putExtra("status", "TEXT_START"));
                                } else {
                                    m_parametrs.ChangeMusicStatus(0);
                                    ButtonMusic.setImageResource(R.drawable.icon_music_off);
                                    stopService(new Intent(activity, BackgroundAudioService.class));
                                }
                            }
                        });

                        // The map switch only stores its status through Parametrs; nothing on this
                        // screen reads it.
                        final ToggleButton ButtonMap = (ToggleButton)viewlayout.findViewById(R.id.toggleButton);
                        if (m_parametrs.m_StatusMap == 1) {
                            ButtonMap.setChecked(true);
                        }
                        ButtonMap.setOnClickListener(new View.OnClickListener() {
                            @Override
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

                        // The economy switch drives m_StatusDialogEconomy, which every tick checks
                        // before opening industry reports.
                        final ToggleButton ButtonDialogEconomy = (ToggleButton)viewlayout.findViewById(R.id.toggleButton2);
                        if (m_parametrs.m_StatusDialogEconomy == 0) {
                            ButtonDialogEconomy.setChecked(false);
                        }
                        ButtonDialogEconomy.setOnClickListener(new View.OnClickListener() {
                            @Override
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

                        dialog.setContentView(viewlayout);
                        dialog.show();
                    }
                });

                //Настройки Инструкция
                Dview.findViewById(R.id.button11).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        m_ButtonBackTouch = true;
                        startActivity(new Intent(m_Context, Help.class));
                    }
                }); //Настройки Фейсбук
                // Opens an external page in a viewer. m_ButtonBackTouch is not set, so onPause
                // sends the pause command to the music.
                Dview.findViewById(R.id.button5).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleGame"));
                        startActivity(intent);
                    }
                });
                //Настройки Оценить в Mаркете
                Dview.findViewById(R.id.button193).setOnClickListener(new View.OnClickListener() {
                    // The store app's scheme is tried first; when no activity handles it,
                    // ActivityNotFoundException leads to the web page instead.
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        try {
                            //Попытка зайти в google play (на случай, если установлен)
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.game")));
                        } catch (ActivityNotFoundException anfe) {
                            //Пытаемся зайти на сайт с возможным переходом в google play
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.game")));
                        }
                    }
                });
                //Настройки Другие игры
                Dview.findViewById(R.id.button12).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
                    }
                });
                blankPolice.setContentView(Dview);
                blankPolice.show();
                break;
            case R.id.imageView21:
                // Opens the shop and keeps the music playing, like tapping the money figure.
                m_ButtonBackTouch = true;
                startActivity(new Intent(m_Context, Shop.class));
                break;
        }
    }

    /**
     * Reads the first generalinfo row into the game fields and redraws the top bar. With no row
     * the fields keep their current values. The calendar and the two protest helpers are rebuilt
     * in either case, so this must run before any tick.
     */
    private void initStartData() {
        Cursor m_cursor = m_DBHelper.getReadableDatabase().query("generalinfo", null, null, null, null, null, null);
        if (m_cursor != null) {
            if (m_cursor.moveToFirst()) {
                String money = m_cursor.getString(m_cursor.getColumnIndex("money"));
                m_MONEY = new BigDecimal(money);
                m_PLUSPLUS = m_cursor.getDouble(m_cursor.getColumnIndex("plusplus"));
                m_POPULARITY = m_cursor.getFloat(m_cursor.getColumnIndex("popularity"));
                m_city = m_cursor.getString(m_cursor.getColumnIndex("city"));
                String population = m_cursor.getString(m_cursor.getColumnIndex("population"));
                m_POPULATION = new BigDecimal(population);
                m_POPULATION_PLUS = m_cursor.getFloat(m_cursor.getColumnIndex("populationplus"));
                m_YEAR = m_cursor.getInt(m_cursor.getColumnIndex("year"));
                m_MONTH = m_cursor.getInt(m_cursor.getColumnIndex("month"));
                m_DAY = m_cursor.getInt(m_cursor.getColumnIndex("day"));
                // buttonindex 1 means pause, 2 means normal speed, and any other value double
                // speed, matching what RecordMainData writes.
                int buttonindex = m_cursor.getInt(m_cursor.getColumnIndex("buttonindex"));

                if (buttonindex == 1) {
                    m_pause = true;
                    m_play = false;
                    m_doubleplay = false;
                    m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                    m_play_IV.setImageResource(R.drawable.ic_play);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                } else if (buttonindex == 2) {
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
                String firstGo = " (+";
                if (m_PLUSPLUS < 0) { firstGo = " ("; }
                BigDecimal POPULATION_1;

                // Clamped before display so a stored value outside 0–100 shows as the nearest
                // limit.
                if (m_POPULARITY < 0) { m_POPULARITY = 0; }
                if (m_POPULARITY > 100) { m_POPULARITY = 100;}
                String MONEY = MyApplication.foundStringNumber(m_MONEY) + firstGo + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                POPULATION_1 = m_POPULATION.divide(new BigDecimal("1000000"), 2, 4);
                String POPULATION = DF_For_Popularity.format(POPULATION_1) + " " + getResources().getString(R.string.amount40);
                String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";

                int month = m_MONTH + 1;
                int day = m_DAY;
                String dayStr = String.valueOf(day);
                String monthStr = String.valueOf(month);
                if (day < 10) { dayStr = "0" + day; }
                if (month < 10) { monthStr = "0" + month; }
                String formattedDate = dayStr + "." + monthStr + "." + m_YEAR;

                m_TV_Money.setText(MONEY);
                m_TV_Corruption.setText(POPULATION);
                m_TV_Popularity.setText(POPULARITY);
                if (m_POPULARITY < 30) { m_TV_Popularity.setTextColor(Color.parseColor("#FF0000")); } else { m_TV_Popularity.setTextColor(Color.parseColor("#ffffff")); }
                if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0) { m_TV_Corruption.setTextColor(Color.parseColor("#FF0000")); } else {m_TV_Corruption.setTextColor(Color.parseColor("#ffffff")); }
                m_DATE_TV.setText(formattedDate);
            }
        }
        if (m_cursor != null) {
            m_cursor.close();
        }
        //Для работы с календарем и временем (пауза учитывается)
        m_calendar = Calendar.getInstance();//Создаю календарь в соответствии с текущей датой и временем
        // clear removes the time of day, so the calendar is built only from the saved year,
        // zero-based month and day, and each tick's one-day step starts from that date.
        m_calendar.clear(); //Очищаю все поля календаря
        m_calendar.set(m_YEAR, m_MONTH, m_DAY); //Текущая дата в игре

        //Проверка на появление
        m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
        // Both helpers are rebuilt on every resume with the daily rate and city just loaded.
        m_Zabastovka = new Zabastovka(m_Context,this,m_PLUSPLUS,m_city);
    }

    /**
     * Writes the main game state to row id 1 of generalinfo inside a transaction; if that row is
     * missing, the update changes nothing. Money and population are stored as strings so their
     * BigDecimal values survive unchanged.
     */
    private void RecordMainData() {
        SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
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
            int id = 1;

            String WhereFrom = "id = " + id;
            db.update("generalinfo", cv, WhereFrom, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Saves the seven confirmed star values: an insert on first launch, otherwise an update of row
     * id 1. The transaction is marked successful only after the write, so an exception rolls it
     * back.
     */
    private void initBD() {
        SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            String WhereFrom;
            cv.put("vnz", m_Rating_vnz);
            cv.put("seredne", m_Rating_seredne);
            cv.put("zagalne", m_Rating_zagalne);
            cv.put("doshkolne", m_Rating_doshkolne);
            cv.put("stypendii", m_Rating_stypendii);
            cv.put("books", m_Rating_books);
            cv.put("vneshkolnoe", m_Rating_vneshkolnoe);
            if (m_FirstLaunch) {
                db.insert("educationrating", null, cv);
                m_FirstLaunch = false; //Перевод параметра с true на false
            } else {
                int id = 1;

                WhereFrom = "id = " + id;
                db.update("educationrating", cv, WhereFrom, null);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Puts the bars and fields back to the values stored in educationrating. Each field is
     * assigned before setRating, so if a bar's listener fires it sees no difference and leaves the
     * pending totals alone; onClickBottom clears them afterwards anyway.
     */
    private void CancelChange(){
        Cursor cursor = m_DBHelper.getReadableDatabase().query("educationrating", null, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                m_Rating_vnz = cursor.getFloat(cursor.getColumnIndex("vnz"));
                m_vnz.setRating(m_Rating_vnz);
                m_Rating_seredne = cursor.getFloat(cursor.getColumnIndex("seredne"));
                m_seredne.setRating(m_Rating_seredne);
                m_Rating_zagalne = cursor.getFloat(cursor.getColumnIndex("zagalne"));
                m_zagalne.setRating(m_Rating_zagalne);
                m_Rating_doshkolne = cursor.getFloat(cursor.getColumnIndex("doshkolne"));
                m_doshkolne.setRating(m_Rating_doshkolne);
                m_Rating_stypendii = cursor.getFloat(cursor.getColumnIndex("stypendii"));
                m_stypendii.setRating(m_Rating_stypendii);
                m_Rating_books = cursor.getFloat(cursor.getColumnIndex("books"));
                m_books.setRating(m_Rating_books);
                m_Rating_vneshkolnoe = cursor.getFloat(cursor.getColumnIndex("vneshkolnoe"));
                m_vneshkolnoe.setRating(m_Rating_vneshkolnoe);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * true hides the confirm bar, the cost and the smile; false shows them. Every rating move
     * calls it with false.
     */
    private void HideMenuLower(boolean IsHide) {
        if (IsHide) {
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
     * Layout click handler: button2 confirms the pending moves and button reverts them.
     */
    public void onClickBottom(View view) {
        switch (view.getId()) {
            case R.id.button2:
                // Confirming requires the daily rate after the change to stay above zero. With
                // m_PLUSPLUS 5000, a pending -4000 passes (1000 left) but -5000 fails, shows the
                // out-of-money message and reverts the bars.
                if ((m_PLUSPLUS + m_PRICE_CHANGES) > 0) {
                    m_Rating_vnz = m_vnz.getRating();
                    m_Rating_seredne = m_seredne.getRating();
                    m_Rating_zagalne = m_zagalne.getRating();
                    m_Rating_doshkolne = m_doshkolne.getRating();
                    m_Rating_stypendii = m_stypendii.getRating();
                    m_Rating_books = m_books.getRating();
                    m_Rating_vneshkolnoe = m_vneshkolnoe.getRating();
                    initBD();

                    // Net savings multiply the pending popularity change by 30: lowering one bar
                    // by a star gives about -0.514 × 30 ≈ -15.4. Net cost applies it unchanged.
                    if (m_PRICE_CHANGES > 0) {
                        m_POPULARITY_CHANGES = m_POPULARITY_CHANGES * 30;
                    }
                    m_POPULARITY = m_POPULARITY + m_POPULARITY_CHANGES; // Изменяем рейтинг
                    m_PLUSPLUS = m_PLUSPLUS + m_PRICE_CHANGES;
                } else {
                    AlertDialog.Builder msgDialog = new AlertDialog.Builder(m_Context)
                            .setMessage(getResources().getString(R.string.moneyranout));
                    msgDialog.show();
                    CancelChange();
                }
                break;
            case R.id.button:
                CancelChange();
                break;
        }
        // The pending totals are cleared and the bar hidden after either button, including a
        // refused confirm.
        m_PRICE_CHANGES = 0;
        m_POPULARITY_CHANGES = 0;
        HideMenuLower(true);
    }
}
