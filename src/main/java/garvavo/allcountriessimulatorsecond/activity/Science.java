/*
 * Runs a game screen with two tabs. The first tab holds twelve rating bars whose pending daily
 * cost and popularity effect are shown until the player confirms or cancels them; the second tab
 * is filled by ScienceSecond. While the screen is resumed and not paused, a java.util.Timer fires
 * every 3 or 1 seconds and posts each game tick to a main-thread Handler. That tick advances
 * money, population and the calendar, polls many event and industry helpers, then posts a second
 * Runnable that updates the labels and shows dialogs. Shared game state lives in fields: onResume
 * loads it from generalinfo and onPause writes it back with every helper created so far.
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
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.building.ScienceSecond;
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

public class Science extends Activity
{
    /**
     * Price per unit of rating, per day, for m_toplivo. The rating listeners multiply the change
     * in rating by these constants, so raising m_toplivo by 2 costs 1,680 of daily income. The
     * other eleven constants below work the same way for their own bars.
     */
    public static final float m_Cost_toplivo = 840.0f;
    public static final float m_Cost_electro = 480.0f;
    public static final float m_Cost_chernametall = 1200.0f;
    public static final float m_Cost_tctvetnametall = 360.0f;
    public static final float m_Cost_chimichna = 570.0f;
    public static final float m_Cost_machynostroi = 870.0f;
    public static final float m_Cost_legka = 900.0f;
    public static final float m_Cost_farfor = 945.0f;
    public static final float m_Cost_food = 840.0f;
    public static final float m_Cost_les = 1200.0f;
    public static final float m_Cost_voennyi = 360.0f;
    public static final float m_Cost_medicine = 480.0f;

    /**
     * Set before this screen opens another screen of the app, or relaunches it. While it is set,
     * onPause does not send TEXT_PAUSE and onDestroy does not stop the music service, so the music
     * keeps playing across screens. onResume clears it after skipping its own TEXT_RESUME.
     */
    private boolean m_ButtonBackTouch = false;
    private Zabastovka m_Zabastovka;
    private Manifestation m_Manifestation;
    private Disaster m_Disaster;
    private Context m_Context;
    private Calendar m_calendar;
    private String m_city;
    /**
     * Thresholds stored as text and parsed into BigDecimal at each comparison. PopulationForLose
     * is an eighth of the starting population and ends the game when the population falls below
     * it. PopulationForMinimum is a third and marks the population as low (red label and a help
     * notice).
     */
    private String PopulationForLose;
    private String PopulationForMinimum;
    private String[] nameCountry;
    private DBHelper m_DBHelper;
    private TextView m_TV_Money;
    private TextView m_TV_Popularity;
    private TextView m_TV_Corruption;
    private TextView m_DATE_TV;
    private TextView m_NEWS_TV;
    private TextView m_Cost;
    /**
     * Speed state. Every assignment in this class sets exactly one of the three to true.
     * RecordMainData saves it as buttonindex 1, 2 or 3, and initStartData reads it back the same
     * way.
     */
    private Boolean m_pause = false;
    private Boolean m_play = true;
    private Boolean m_doubleplay = false;
    private ImageView m_pause_IV, m_play_IV, m_doubleplay_IV;
    private ImageView m_Smile;
    /**
     * Drives the ticks. A cancelled Timer cannot be scheduled again, so each stop cancels it and
     * sets it to null, and each restart first assigns a new Timer.
     */
    private Timer myTimer;
    /**
     * Created together with the activity on the main thread, so every Runnable posted here runs on
     * that thread. onDestroy drops any that are still queued.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Treasury, kept as BigDecimal so that repeated daily additions stay exact. It is saved as
     * text in generalinfo.
     */
    public BigDecimal m_MONEY = new BigDecimal("0");
    private float m_POPULARITY = 50.0f;// Рейтинг популярности Президента.
    /**
     * Population added on each tick. It is replaced once by PopulationRegulation on the first tick
     * of this activity instance.
     */
    private float m_POPULATION_PLUS = 50.0f;
    private BigDecimal m_POPULATION;
    /**
     * Daily income added to m_MONEY on every tick. Confirming rating changes adds the pending
     * m_PRICE_CHANGES to it.
     */
    public double m_PLUSPLUS = 5000.0;
    /**
     * Game date. m_MONTH is zero-based, as in Calendar. The tick copies these fields back from
     * m_calendar after adding a day.
     */
    public int m_YEAR = 2016;
    public int m_MONTH = 0;
    public int m_DAY = 1;
    /**
     * Tick counter for the news. Starting at 2 makes the first tick produce a news item; after
     * that every third tick does.
     */
    private int m_CountForNews = 2;
    /**
     * Whole-number format with grouped thousands. It is used for the pending cost label and the
     * numbers in the disaster dialog.
     */
    private final DecimalFormat dfPopulation = new DecimalFormat("#,###");
    /**
     * Popularity change per unit of rating. Raising a bar by 2 adds 0.3 to m_POPULARITY_CHANGES;
     * lowering it by 2 subtracts 0.3.
     */
    private final float m_POPULARITY_FOR_RATING = 0.15f;
    /**
     * Pending popularity change from rating moves not yet confirmed. onClickBottom applies it or
     * discards it, and then resets it to 0.
     */
    private float m_POPULARITY_CHANGES = 0.0f;
    private Button m_Okay, m_Cancel;
    private RatingBar m_toplivo, m_electro, m_chernametall, m_tctvetnametall, m_chimichna, m_machynostroi, m_les, m_farfor, m_food, m_legka, m_voennyi, m_medicine;
    private ScienceSecond m_SS;
    private Parametrs m_parametrs;
    private PopularityDrop m_PopularityDrop;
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
     * Baseline rating for each bar: the value loaded from sciencerating, or the value the bar's
     * listener saw last time. Each listener computes its delta against this baseline and then
     * moves it to the new rating. As a result, the pending totals always equal the sum of the
     * moves made since the last confirm or cancel.
     */
    private float m_Rating_toplivo = 0.0f;
    private float m_Rating_chernametall = 0.0f;
    private float m_Rating_tctvetnametall = 0.0f;
    private float m_Rating_electro = 0.0f;
    private float m_Rating_chimichna = 0.0f;
    private float m_Rating_machynostroi = 0.0f;
    private float m_Rating_legka = 0.0f;
    private float m_Rating_farfor = 0.0f;
    private float m_Rating_food = 0.0f;
    private float m_Rating_les = 0.0f;
    private float m_Rating_voennyi = 0.0f;
    private float m_Rating_medicine = 0.0f;
    /**
     * True when sciencerating had no row at startup. It tells the next initBD call to insert a row
     * instead of updating one.
     */
    private boolean m_FirstLaunch = false;
    private Epidemic m_Epidemic = null;
    /**
     * One-decimal format with grouping. It is shared by the popularity percentage and the
     * population shown in millions.
     */
    private final DecimalFormat DF_For_Popularity = new DecimalFormat("#,##0.0");
    private Adviser m_Adviser = null;
    /**
     * Pending change to daily income from rating moves not yet confirmed. The field is an int, so
     * each += with a float product truncates the sum toward zero. For example, 0 plus 472.5 is
     * stored as 472.
     */
    private int m_PRICE_CHANGES = 0;
    private GeneralStaffArmy m_GeneralStaffArmy = null;
    private AttackUs m_AttackUs = null;
    private WarBetweenCountry m_WarBetweenCountry = null;
    private PopulationRegulation m_PopulationRegulation = null;
    private DialogHelpMinRes m_DialogHelpMinRes = null;
    private TradeGenerate m_TradeGenerate;
    /**
     * True while the sciencetraine table has no row. The first visit to tab 2 then shows a
     * one-time guide dialog and inserts a row, so the guide is not offered again.
     */
    private boolean m_ScienceTraine = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {//начальный запуск Активити
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the title bar is removed
        // first. The window also goes fullscreen and keeps the screen on while this activity is
        // visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.science);

        //создаем помошника для работы с БД
        m_Context = this;
        // Shared database helper. Every table this screen reads or writes goes through it.
        m_DBHelper = DBHelper.getInstance(m_Context);
        // StartData supplies the starting population, and the two thresholds below are derived
        // from it. The live population is replaced from generalinfo in onResume when that table
        // has a row.
        StartData SD = new StartData(m_Context);
        m_TradeGenerate = new TradeGenerate(m_Context, SD);
        m_POPULATION = new BigDecimal(SD.GetPopulation());
        // divide with a rounding-mode argument (4 is half up) keeps the dividend's scale. So
        // 8,000,003 / 8 = 1,000,000.375 is stored as 1000000.
        PopulationForLose = m_POPULATION.divide(new BigDecimal("8"),4).toString();
        // Same rounding for a third: 9,000,002 / 3 = 3,000,000.67, which is stored as 3000001.
        PopulationForMinimum = m_POPULATION.divide(new BigDecimal("3"),4).toString();
        // Country names. The war dialogs in the tick index this array with the country number from
        // AttackUs.
        nameCountry = getResources().getStringArray(R.array.country);//массив полных названий стран мира.
        m_Disaster = new Disaster(m_Context);

        //запускаем фоновую музыку
        startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_START"));

        // Команда, описывающая нажатие кнопки на НАУКЕ, TabWidget
        final TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup must run before tabs are added, because the TabHost is found by id rather than
        // supplied by a TabActivity.
        tabHost.setup();
        TabSpec tabSpec = tabHost.newTabSpec("tag1");
        // задаем описание таба через строковые ресурсы
        tabSpec.setIndicator(getResources().getString(R.string.tabwidget1));
        // Tab 1 shows the rating bars in R.id.linearLayout. Tab 2 uses the ScrollView that
        // ScienceSecond fills later.
        tabSpec.setContent(R.id.linearLayout);
        tabHost.addTab(tabSpec);

        // затем в таком же стиле добавим остальные табы
        TabSpec tabSpec3 = tabHost.newTabSpec("tag2");
        // tabSpec3 зад. через ресурсы
        tabSpec3.setIndicator(getResources().getString(R.string.tabwidget14));
        tabSpec3.setContent(R.id.linearLayout2);
        tabHost.addTab(tabSpec3);

        // устанавливаем текущий таб, по умолчанию - любое значение
        tabHost.setCurrentTabByTag("tag1");


        //получаем все для манипуляции с 2 Вкладкой
        final ScrollView MainLayout = (ScrollView) findViewById(R.id.linearLayout2);
        // Named reference to the activity for use inside the anonymous listener, where this would
        // mean the listener itself.
        final Science m_Science = this;
        //Метод прослеживает на изменения в табах
        tabHost.setOnTabChangedListener(new OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // Returning to tab 1 saves the current ScienceSecond, if one exists. The active
                // tab title turns white and the other one teal.
                if("tag1".equals(tabId)){//при переключении на табу 1 меняем цвет и сохраняем зданеия науки на 2 вкладке
                    ((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
                    ((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#00899a"));
                    if(m_SS != null){//если уже был создан экземпляр класса ScienceSecond то мы ему посылем команду записать его данные в БД
                        m_SS.SaveDataToBD();
                    }
                }else{//если это другая табуляция (а их всего 2) то мы создаем экземпляр класса ScienceSecond и сообщаем ему строить все здания на Табе 2 + обновлять информацию
                    ((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
                    ((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#00899a"));
                    // A new ScienceSecond is built on every visit to tab 2 and replaces the
                    // previous one. The tick then refreshes whichever instance m_SS holds.
                    m_SS = new ScienceSecond(m_Context, MainLayout, m_Science);
                    m_SS.UpdateDataBuilding();
                    m_SS.UpdateDataText();
                    //dialog science traine
                    if(m_ScienceTraine == true)
                    {
                        // One-time guide dialog, at least 70% of the visible width wide. A visible
                        // frame 1,080 pixels wide gives 756.
                        final Dialog blankPolice = new Dialog(m_Context);
                        blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        final LinearLayout dialogLayout = (LinearLayout) View.inflate(m_Context, R.layout.sciencetraine, null);
                        Rect displayRectangle = new Rect();
                        m_Science.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        dialogLayout.setMinimumWidth((int) (displayRectangle.width() * 0.7f));
                        blankPolice.setContentView(dialogLayout);
                        // Errors while showing the guide are ignored. The flag and the row below
                        // are still written, so the guide is not offered again.
                        try {
                            blankPolice.show();
                        }catch (Exception e){}
                        m_ScienceTraine = false;
                        // After any row is in sciencetraine, the startup check in onCreate finds
                        // the table non-empty on later launches and leaves m_ScienceTraine false.
                        SQLiteDatabase SQ = m_DBHelper.getWritableDatabase();
                        SQ.beginTransaction();
                        try {
                            ContentValues cv = new ContentValues();
                            cv.put("traine", 1);
                            SQ.insert("sciencetraine", null, cv);
                            SQ.setTransactionSuccessful();
                        } finally {
                            SQ.endTransaction();
                        }
                    }
                }
            }
        });
        //задаем дизайн для табов
        for(int i=0;i<tabHost.getTabWidget().getTabCount();i++)
        {
            // Tab height of 40 density-independent pixels. At a display density of 2.0 this is 80
            // pixels.
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int)(40 * getResources().getDisplayMetrics().density);
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            // Only tab 1 starts white. setCurrentTabByTag ran before the listener was attached, so
            // the listener never coloured the initial tab; it keeps the colours in step after
            // that.
            if(i == 0){//первая табуляция активная.Цвет дизайна по умолчанию
                tv.setTextColor(Color.parseColor("#ffffff"));
            }else{
                tv.setTextColor(Color.parseColor("#00899a"));
            }
        }

        //блок для элементов 1 Таба
        m_Cost = (TextView) findViewById(R.id.textView6);
        m_Smile = (ImageView) findViewById(R.id.imageView54);
        m_Okay = (Button) findViewById(R.id.button2);
        m_Cancel = (Button) findViewById(R.id.button);
        //отображение элементов сверху (Деньги, Коррупция, Рейтинг популярности + Дата с картинками background
        //установка обработчика нажатий на текстовыe метки на главном экране
        //ДЕНЬГИ
        m_TV_Money = (TextView) findViewById(R.id.textView);
        //Коррупция
        m_TV_Corruption = (TextView) findViewById(R.id.textView3);
        //Рейтинг популярности
        m_TV_Popularity = (TextView) findViewById(R.id.textView2);
        //ДЕНЬГИ
        m_TV_Money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the shop counts as in-app navigation, so the music keeps playing through
                // this activity's onPause.
                m_ButtonBackTouch = true;
                startActivity(new Intent(m_Context, Shop.class));
            }
        });
        //Рейтинг популярности
        m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Help note for the popularity label. Like the population label below, it uses a
                // plain dialog with only a message and no buttons.
                AlertDialog.Builder ad=new AlertDialog.Builder(m_Context);
                ad.setMessage(getResources().getString(R.string.help25));
                ad.show();
            }
        });
        //Коррупция
        m_TV_Corruption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder ad=new AlertDialog.Builder(m_Context);
                ad.setMessage(getResources().getString(R.string.help26));
                ad.show();
            }
        });
        //получаем интерфейсные элементы
        //Дата
        m_DATE_TV = (TextView) findViewById(R.id.textView4);
        //Новости
        m_NEWS_TV = (TextView) findViewById(R.id.textView222);
        //метки для перехода между фазами игры
        m_pause_IV = (ImageView) findViewById(R.id.pause);
        m_play_IV = (ImageView) findViewById(R.id.play);
        m_doubleplay_IV = (ImageView) findViewById(R.id.doubleplay);
        // The starting icons match the field defaults (normal speed on). initStartData may switch
        // them to match the saved state.
        m_pause_IV.setImageResource(R.drawable.ic_pause);
        m_play_IV.setImageResource(R.drawable.ic_play_active);
        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);

        // Each bar pairs with an m_Rating_ baseline and an m_Cost_ constant in its own listener
        // further down.
        m_toplivo = (RatingBar) findViewById(R.id.ratingBar);
        m_electro = (RatingBar) findViewById(R.id.ratingBar1);
        m_chernametall = (RatingBar) findViewById(R.id.ratingBar2);
        m_tctvetnametall = (RatingBar) findViewById(R.id.ratingBar4);
        m_chimichna = (RatingBar) findViewById(R.id.ratingBar5);
        m_machynostroi = (RatingBar) findViewById(R.id.ratingBar6);
        m_les = (RatingBar) findViewById(R.id.ratingBar7);
        m_farfor = (RatingBar) findViewById(R.id.ratingBar8);
        m_food = (RatingBar) findViewById(R.id.ratingBar9);
        m_legka = (RatingBar) findViewById(R.id.ratingBar10);
        m_voennyi = (RatingBar) findViewById(R.id.ratingBar11);
        m_medicine = (RatingBar) findViewById(R.id.ratingBar12);

        // Settings holder. Its m_StatusDialogEconomy value decides, on every tick, whether
        // industry notices are shown.
        m_parametrs = new Parametrs(m_Context);

        //инициализация рейтингов
        //проверяем не первый ли это запуск. если первый (т.е. если в БД нет данных), то записываем в БД нулевые рейтинги
        SQLiteDatabase SQ = m_DBHelper.getWritableDatabase();
        Cursor c = SQ.query("sciencerating", null, null, null, null, null, null);
        if (c != null && c.getCount() > 0 && c.moveToFirst())
        {
            // The bars are set here, before their listeners are attached below, so loading the
            // saved ratings adds nothing to the pending cost.
            m_Rating_toplivo = c.getFloat(c.getColumnIndex("toplivo"));
            m_toplivo.setRating(m_Rating_toplivo);
            m_Rating_electro = c.getFloat(c.getColumnIndex("electro"));
            m_electro.setRating(m_Rating_electro);
            m_Rating_chernametall = c.getFloat(c.getColumnIndex("chernametall"));
            m_chernametall.setRating(m_Rating_chernametall);
            m_Rating_tctvetnametall = c.getFloat(c.getColumnIndex("tctvetnametall"));
            m_tctvetnametall.setRating(m_Rating_tctvetnametall);
            m_Rating_chimichna = c.getFloat(c.getColumnIndex("chimichna"));
            m_chimichna.setRating(m_Rating_chimichna);
            m_Rating_machynostroi = c.getFloat(c.getColumnIndex("machynostroi"));
            m_machynostroi.setRating(m_Rating_machynostroi);
            m_Rating_les = c.getFloat(c.getColumnIndex("les"));
            m_les.setRating(m_Rating_les);
            m_Rating_farfor = c.getFloat(c.getColumnIndex("farfor"));
            m_farfor.setRating(m_Rating_farfor);
            m_Rating_food = c.getFloat(c.getColumnIndex("food"));
            m_food.setRating(m_Rating_food);
            m_Rating_legka = c.getFloat(c.getColumnIndex("legka"));
            m_legka.setRating(m_Rating_legka);
            m_Rating_voennyi = c.getFloat(c.getColumnIndex("voennyi"));
            m_voennyi.setRating(m_Rating_voennyi);
            m_Rating_medicine = c.getFloat(c.getColumnIndex("medicine"));
            m_medicine.setRating(m_Rating_medicine);
        }else {
            // The flag must be set before initBD runs, so that it inserts a row rather than
            // updating a row that does not exist.
            m_FirstLaunch = true;
            initBD();
        }
        if (c != null) {
            c.close();
        }

        //check science traine
        SQLiteDatabase SQL = m_DBHelper.getWritableDatabase();
        c = SQL.query("sciencetraine", null, null, null, null, null, null);
        if (c != null)
        {
            // The guide flag is raised only when sciencetraine holds no rows at all.
            if (c.getCount() < 1)
            {
                if (!c.moveToFirst()) {
                    m_ScienceTraine = true;
                }
            }
        }
        if (c != null) {
            c.close();
        }

        // The bottom bar starts hidden. The first rating move shows it.
        HideMenuLower(true);

        //обработчики нажатий на оценки рейтинговых объектов
        m_toplivo.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {

                // Pending cost is old rating minus new rating, times the price. Raising m_toplivo
                // from 1 to 3 adds (1-3)*840 = -1,680 to the daily change. Popularity moves the
                // other way: (3-1)*0.15 = +0.3.
                m_PRICE_CHANGES += (m_Rating_toplivo - rating) * m_Cost_toplivo;//считаем сумму, вышеперечисленную бюджету
                m_POPULARITY_CHANGES += (rating - m_Rating_toplivo) * m_POPULARITY_FOR_RATING;//отнимаем/прибавляем очки популярности

                // The colour follows the sign of the running total across all bars, not just this
                // move. Green means zero or a net saving; red means a net cost.
                if(m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));//если + - зеленый цвет
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));//если - красный цвет

                //выбираем картинку smile в зависимости от цены
                String temp = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                //устанавливаем картинку
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(temp, "mipmap",  m_Context.getPackageName()));

                //выводим на метку данное значение и добавляем в конец "сутки"
                String otrPrice = "";
                    // Shown with grouped thousands and no decimals, followed by the per-day
                    // string. A total of -1680 appears as -1,680 with that suffix in an English
                    // locale.
                    otrPrice = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);//преобразование

                m_Cost.setText(otrPrice);

                //устанавливаем сам рейтинг
                m_Rating_toplivo = m_toplivo.getRating();
                //показываем кнопки подтверждения/отмены, цену и смайл
                HideMenuLower(false);
            }
        });

        // Same steps as the m_toplivo listener, at 480 per unit. Lowering m_electro from 2 to 0
        // adds +960 to the pending cost and -0.3 to the popularity change.
        m_electro.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_electro - rating) * m_Cost_electro;
                m_POPULARITY_CHANGES += (rating - m_Rating_electro) * m_POPULARITY_FOR_RATING;
                if(m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));

                String temp = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(temp, "mipmap",  m_Context.getPackageName()));

                String otrPrice = "";
                    otrPrice = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);//преобразование

                m_Cost.setText(otrPrice);

                m_Rating_electro = m_electro.getRating();
                HideMenuLower(false);
            }
        });

        // Same steps at 1,200 per unit. Raising m_chernametall from 0 to 1 adds -1,200 to the
        // pending cost and +0.15 to the popularity change.
        m_chernametall.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_chernametall - rating) * m_Cost_chernametall;
                m_POPULARITY_CHANGES += (rating - m_Rating_chernametall) * m_POPULARITY_FOR_RATING;
                if(m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));

                String temp = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(temp, "mipmap",  m_Context.getPackageName()));

                String otrPrice = "";
                    otrPrice = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);//преобразование

                m_Cost.setText(otrPrice);

                m_Rating_chernametall = m_chernametall.getRating();
                HideMenuLower(false);
            }
        });

        // Same steps at 360 per unit. Raising m_tctvetnametall from 3 to 5 adds -720 to the
        // pending cost and +0.3 to the popularity change.
        m_tctvetnametall.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_tctvetnametall - rating) * m_Cost_tctvetnametall;
                m_POPULARITY_CHANGES += (rating - m_Rating_tctvetnametall) * m_POPULARITY_FOR_RATING;
                if(m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));

                String temp = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(temp, "mipmap",  m_Context.getPackageName()));

                String otrPrice = "";
                    otrPrice = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);//преобразование

                m_Cost.setText(otrPrice);

                m_Rating_tctvetnametall = m_tctvetnametall.getRating();
                HideMenuLower(false);
            }
        });

        // Same steps at 570 per unit. Raising m_chimichna from 1 to 2 adds -570 to the pending
        // cost and +0.15 to the popularity change.
        m_chimichna.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_chimichna - rating) * m_Cost_chimichna;
                m_POPULARITY_CHANGES += (rating - m_Rating_chimichna) * m_POPULARITY_FOR_RATING;
                if(m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));

                String temp = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(temp, "mipmap",  m_Context.getPackageName()));

                String otrPrice = "";
                    otrPrice = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);//преобразование

                m_Cost.setText(otrPrice);

                m_Rating_chimichna = m_chimichna.getRating();
                HideMenuLower(false);
            }
        });

        // Same steps at 870 per unit. Lowering m_machynostroi from 4 to 2 adds +1,740 to the
        // pending cost and -0.3 to the popularity change.
        m_machynostroi.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_machynostroi - rating) * m_Cost_machynostroi;
                m_POPULARITY_CHANGES += (rating - m_Rating_machynostroi) * m_POPULARITY_FOR_RATING;
                if(m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));

                String temp = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(temp, "mipmap",  m_Context.getPackageName()));

                String otrPrice = "";
                    otrPrice = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);//преобразование

                m_Cost.setText(otrPrice);

                m_Rating_machynostroi = m_machynostroi.getRating();
                HideMenuLower(false);
            }
        });

        // Same steps at 1,200 per unit. Raising m_les by 1 adds -1,200 to the pending cost and
        // +0.15 to the popularity change.
        m_les.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_les - rating) * m_Cost_les;
                m_POPULARITY_CHANGES += (rating - m_Rating_les) * m_POPULARITY_FOR_RATING;
                if(m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));

                String temp = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(temp, "mipmap",  m_Context.getPackageName()));

                String otrPrice = "";
                    otrPrice = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);//преобразование

                m_Cost.setText(otrPrice);

                m_Rating_les = m_les.getRating();
                HideMenuLower(false);
            }
        });

        // Same steps at 945 per unit. Raising m_farfor by 2 adds -1,890 to the pending cost and
        // +0.3 to the popularity change.
        m_farfor.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_farfor - rating) * m_Cost_farfor;
                m_POPULARITY_CHANGES += (rating - m_Rating_farfor) * m_POPULARITY_FOR_RATING;
                if(m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));

                String temp = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(temp, "mipmap",  m_Context.getPackageName()));

                String otrPrice = "";
                    otrPrice = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);//преобразование

                m_Cost.setText(otrPrice);

                m_Rating_farfor = m_farfor.getRating();
                HideMenuLower(false);
            }
        });

        // Same steps at 840 per unit. Lowering m_food by 1 adds +840 to the pending cost and -0.15
        // to the popularity change.
        m_food.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_food - rating) * m_Cost_food;
                m_POPULARITY_CHANGES += (rating - m_Rating_food) * m_POPULARITY_FOR_RATING;
                if(m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));

                String temp = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(temp, "mipmap",  m_Context.getPackageName()));

                String otrPrice = "";
                    otrPrice = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);//преобразование

                m_Cost.setText(otrPrice);

                m_Rating_food = m_food.getRating();
                HideMenuLower(false);
            }
        });

        // Same steps at 900 per unit. Raising m_legka by 3 adds -2,700 to the pending cost and
        // +0.45 to the popularity change.
        m_legka.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_legka - rating) * m_Cost_legka;
                m_POPULARITY_CHANGES += (rating - m_Rating_legka) * m_POPULARITY_FOR_RATING;
                if(m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));

                String temp = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(temp, "mipmap",  m_Context.getPackageName()));

                String otrPrice = "";
                    otrPrice = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);//преобразование

                m_Cost.setText(otrPrice);

                m_Rating_legka = m_legka.getRating();
                HideMenuLower(false);
            }
        });

        // Same steps at 360 per unit. Raising m_voennyi by 1 adds -360 to the pending cost and
        // +0.15 to the popularity change.
        m_voennyi.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_voennyi - rating) * m_Cost_voennyi;
                m_POPULARITY_CHANGES += (rating - m_Rating_voennyi) * m_POPULARITY_FOR_RATING;
                if(m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));

                String temp = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(temp, "mipmap",  m_Context.getPackageName()));

                String otrPrice = "";
                    otrPrice = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);//преобразование

                m_Cost.setText(otrPrice);

                m_Rating_voennyi = m_voennyi.getRating();
                HideMenuLower(false);
            }
        });

        // Same steps at 480 per unit. Raising m_medicine by 2 adds -960 to the pending cost and
        // +0.3 to the popularity change.
        m_medicine.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                m_PRICE_CHANGES += (m_Rating_medicine - rating) * m_Cost_medicine;
                m_POPULARITY_CHANGES += (rating - m_Rating_medicine) * m_POPULARITY_FOR_RATING;
                if(m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));

                String temp = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(temp, "mipmap",  m_Context.getPackageName()));

                String otrPrice = "";
                    otrPrice = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);//преобразование

                m_Cost.setText(otrPrice);

                m_Rating_medicine = m_medicine.getRating();
                HideMenuLower(false);
            }
        });
    }

    @Override
    public void onBackPressed()
    {//при нажатии системной кнопки Назад
        // super.onBackPressed finishes this activity, and then MainActivity is started explicitly.
        // The flag keeps the music running across the switch.
        super.onBackPressed();
        m_ButtonBackTouch = true;
        startActivity(new Intent(m_Context, MainActivity.class));
    }

    @Override
    public void onDestroy()
    {//уничтожение активности - остановка музыки
        // Drops queued tick Runnables so none of them run against a destroyed activity.
        uiHandler.removeCallbacksAndMessages(null);
        // The music service is stopped only when the activity is destroyed without in-app
        // navigation having been flagged.
        if(!m_ButtonBackTouch)
            stopService(new Intent(this, BackgroundAudioService.class));

        super.onDestroy();
    }

    @Override
    protected void onPause()
    {//метод реагирует на паузу/сворачивание экрана
        super.onPause();

        //пауза фоновой музыки
        if(!m_ButtonBackTouch)
            startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_PAUSE"));

        //если таймер уже создан, то мы его пока останавливаем
        if (myTimer != null)
        {
            // The timer is stopped before anything is saved, so no new tick is posted while the
            // state below is written.
            myTimer.cancel();
        }
        // Null marks the timer as stopped. onResume creates a new one.
        myTimer = null;

        //записываем информацию о производственных зданиях
        //проверка на null стоит, т.к. они создаются только при первом ходе таймера
        if(m_POPULATION != null) {
            //записываем в БД основные данные
            RecordMainData();
        }
        if(m_EPD != null) {
            m_EPD.SaveDataToBD();
        }
        if(m_ED != null) {
            m_ED.SaveDataToBD();
        }
        if(m_FMD != null) {
            m_FMD.SaveDataToBD();
        }
        if(m_FID != null) {
            m_FID.SaveDataToBD();
        }
        if(m_FUID != null) {
            m_FUID.SaveDataToBD();
        }
        if(m_GID != null) {
            m_GID.SaveDataToBD();
        }
        if(m_LID != null) {
            m_LID.SaveDataToBD();
        }
        if(m_MEDD != null) {
            m_MEDD.SaveDataToBD();
        }
        if(m_MLID != null) {
            m_MLID.SaveDataToBD();
        }
        if(m_NFD != null) {
            m_NFD.SaveDataToBD();
        }
        if(m_TID != null) {
            m_TID.SaveDataToBD();
        }
        if(m_CID != null) {
            m_CID.SaveDataToBD();
        }
        // Tab 2 data is saved here too, the same way as when the player switches back to tab 1.
        if(m_SS != null) {
            m_SS.SaveDataToBD();
        }
    }

    @Override
    protected void onResume()
    {//восстановление закрытой или вернувшейся из фона активити
        super.onResume();

        //возобновление фоновой музыки
        if(!m_ButtonBackTouch)
            startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME"));
        // Cleared here so the next onPause pauses the music again, unless another in-app
        // navigation sets the flag first.
        m_ButtonBackTouch = false;

    //берем состояние с последней паузы или с прошлого запуска
        myTimer = new Timer();
        // Loads money, population, date and speed, and rebuilds m_calendar, m_Manifestation and
        // m_Zabastovka. The tick uses all of these, so this call must come before RecoverTimer.
        initStartData();

        //создается и запускается таймер в зависимости от рузультата if.
        //(состояние берется по кнопке)
        if (m_play || m_doubleplay)
        {
            // The speed restored by initStartData sets the tick delay inside this call.
            RecoverTimer();
        }
    }

    /**
     * Schedules the game tick on myTimer, which the caller must have just created. The delay is
     * 1,000 ms at double speed and 3,000 ms otherwise, and the first run is immediate.
     * The timer thread only posts each tick to uiHandler, so a slow tick does not delay the Timer;
     * ticks posted meanwhile wait behind it on the UI thread and then run one after another.
     */
    private void RecoverTimer()
    {
        //скорость фаз игры
        long Tick;
        //проверка стоит ли режим очень быстрой игры или нет.
        if (m_doubleplay)
            Tick = 1000;
        else
            Tick = 3000;
        // This names the activity for use inside the tick's anonymous Runnable, where this would
        // mean the Runnable.
        final Science activity = this;
        TimerTask mt = new TimerTask()
        {
            @Override
            public void run()
            {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                //ход игры считается в UI-потоке (через post), отображение - позже (через Runnable и post)
                //1) добавление m_MONEY на m_PLUSPLUS ( развитие страны)
                //2) добавление главной переменной населения на плюсовое значение
                //3) добавляем день и обновляем календарь
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                // Float.toString keeps the decimal point, so 50.0f adds "50.0". The population
                // therefore carries one decimal place from the first tick onward.
                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
                // Calendar.add rolls the month and year over, so the last day of a month is
                // followed by day 1 of the next month.
                m_calendar.add(Calendar.DATE, 1);

                //форматируем деньги
                String otr_money = MyApplication.foundStringNumber(m_MONEY);

                // A plus sign is added only for zero or positive income. Negative income is shown
                // exactly as MyApplication formats it.
                String plusplus = "";
                if (m_PLUSPLUS < 0)
                {
                    plusplus = otr_money + " (" + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                }
                else
                {
                    plusplus = otr_money + " (+" + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                }

                //переменная коррупция отображается как Общее кол-во населения.
                BigDecimal decimal = m_POPULATION.divide(new BigDecimal("1000000"), 2, BigDecimal.ROUND_HALF_UP);
                // The population is shown in millions: 7,261,000 becomes 7.26 after the division,
                // then 7.3 in the one-decimal format, followed by the unit string.
                String POPULATION = DF_For_Popularity.format(decimal) + " " + getResources().getString(R.string.amount40);

                //переменная которая отображает рейтинг популярности президента.
                //вначале обновляем значение ее класса-обертки метод GetCurrentKoffForRating() возвращает коэффициент.
                //метод UpdatePopularity() расчитывает новое значение.
                if (m_PopularityDrop == null)
                {
                    // Built once, from the population at the first tick. After that, the same
                    // object supplies the drop on every tick.
                    m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }
                // The coefficient is subtracted on each tick, so a positive value lowers
                // popularity a little every game day before the clamp below.
                m_POPULARITY = m_POPULARITY - m_PopularityDrop.GetCurrentKoffForRating();

                //если переменная больше 100 то ставим 100(т.к. процент) если меньше 0 то ставим 0
                if (m_POPULARITY > 100.0f)
                {
                    m_POPULARITY = 100.0f;
                } else if (m_POPULARITY < 0.0f)
                {
                    m_POPULARITY = 0.0f;
                }
                String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";

                //данные для инициализации Новостей
                String mCity = "";
                String mDAY = "";
                String mMONTH = "", mYEAR = "";
                int amoutpeopleforNews = 0;

                //получение данных для инициализации Новостей
                int Month = m_calendar.get(Calendar.MONTH) + 1;
                // Calendar.MONTH is zero-based, hence the +1 above. Day and month are padded to
                // two digits, so day 5 prints as 05.
                if (m_calendar.get(Calendar.DATE) < 10)
                    mDAY = "0" + String.valueOf(m_calendar.get(Calendar.DATE));
                else
                    mDAY = String.valueOf(m_calendar.get(Calendar.DATE));

                if (Month < 10)
                    mMONTH = "0" + String.valueOf(Month);
                else
                    mMONTH = String.valueOf(Month);

                mYEAR = String.valueOf(m_calendar.get(Calendar.YEAR));

                //Дата в Отформатированном состоянии для отображения на интерфейсе
                String Data = mDAY + "." + mMONTH + "." + mYEAR;

                //текущая дата игры
                m_YEAR = m_calendar.get(Calendar.YEAR);
                // These fields mirror the calendar so that RecordMainData and the helpers below
                // receive the advanced date. m_MONTH stays zero-based.
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DATE);

                //получение данных для инициализации Новостей
                amoutpeopleforNews = (int) Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"),4).toString());
                // amoutpeopleforNews counts the population in units of 50,000. For 10,000,050.0,
                // dividing with half-up rounding at one decimal gives 200.0, which becomes 200.
                mCity = m_city;
                //переменная для содержания новости
                String str = "";

                // MainNews receives the day as a number and the one-based month. On ticks without
                // news, str stays empty.
                if (m_CountForNews == 2)
                {
                    //main news
                    MainNews MN = new MainNews(m_Context, mCity, amoutpeopleforNews, Integer.parseInt(mDAY), Month);
                    str = MN.getNews();
                    // Reset to 0 so the next two ticks only count up before news is produced
                    // again.
                    m_CountForNews = 0;
                }
                else
                    m_CountForNews++;
                final String news = str;

                //посылка команды на обновление информации
                if(m_SS != null)
                    m_SS.UpdateDataBuilding();

                //регулирование населения создается один раз и задает прирост населения
                if (m_PopulationRegulation == null)
                {
                    // Created only once per activity instance. m_POPULATION_PLUS is therefore
                    // fixed from the population at the first tick and replaces the value loaded
                    // from generalinfo.
                    m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }

                //dialog help min res
                if (m_DialogHelpMinRes == null)
                {
                    m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);
                }
                //popularity
                if(m_POPULARITY < 30.0f && m_DialogHelpMinRes.m_popularity != 1)
                {
                    // The low-popularity notice is requested once per dip. It is raised only while
                    // popularity is below 30 and m_popularity is not 1. SetPopularity(0) below
                    // re-arms it only after popularity rises above 30; at exactly 30, neither
                    // branch re-arms it.
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                }
                else
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                if(m_POPULARITY > 30.0f)
                    m_DialogHelpMinRes.SetPopularity(0);

                //population
                if(m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0 && m_DialogHelpMinRes.m_population != 1)
                {
                    // Same once-per-dip rule for the population, measured against a third of the
                    // starting population.
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                }
                else
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);
                if(m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) > 0)
                    m_DialogHelpMinRes.SetPopulation(0);

                //Adviser
                if (m_Adviser == null)
                {
                    // Adviser is built with the population at the first tick. Each tick rolls
                    // GetProbability; on success, SearchId runs here and the dialog is shown later
                    // by the display Runnable.
                    m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
                }
                boolean statusAdviser = m_Adviser.GetProbability();
                if (statusAdviser == true)
                {
                    m_Adviser.SearchId();
                }

                /**check states**/
                //chemicalIndustry
                if (m_CID == null)
                    m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null);
                // Each industry helper is created once, given only the context, the date and the
                // activity. It is then checked on every tick with the new date, and the returned
                // boolean decides later whether its DialogInform is shown.
                boolean CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                //Electricalpower
                if (m_EPD == null)
                    m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null);
                boolean CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                //Engineering
                if (m_ED == null)
                    m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null);
                boolean CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                //FerrousMetallurgy
                if (m_FMD == null)
                    m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null);
                boolean CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                //FoodIndestry
                if (m_FID == null)
                    m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null);
                boolean CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                //FuelIndustry
                if (m_FUID == null)
                    m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null);
                boolean CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                //GlassIndustry
                if (m_GID == null)
                    m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null);
                boolean CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                //LightIndustry
                if (m_LID == null)
                    m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null);
                boolean CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                //Medical
                if (m_MEDD == null)
                    m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null);
                boolean CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                //MilitaryIndustry
                if (m_MLID == null)
                    m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null);
                boolean CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                //NonFerrousMetall
                if (m_NFD == null)
                    m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null);
                boolean CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                //TimberIndustry
                if (m_TID == null)
                    m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null);
                boolean CheckEconomy_TID = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                /**end states**/

                //Trade
                final boolean finalstatusTrade;
                // m_NFD is passed in here, so this step must stay after the industry block that
                // creates it.
                m_TradeGenerate.InitAllData(m_POPULATION, m_NFD, m_YEAR, m_MONTH, m_DAY);
                if (m_TradeGenerate.GetProbability() == true)
                {
                    m_TradeGenerate.GetCountry();
                    // An offer is made only when a country was found (ID_Country is not -1) and
                    // CheckData accepts it. ReturnIdTovara and UpdatePrice prepare the offer now;
                    // its dialog follows in the display Runnable.
                    if (m_TradeGenerate.ID_Country != -1 && m_TradeGenerate.CheckData())
                    {
                        m_TradeGenerate.ReturnIdTovara();
                        m_TradeGenerate.UpdatePrice();
                        finalstatusTrade = true;
                    }
                    else
                    {
                        finalstatusTrade = false;
                    }
                }
                else
                {
                    finalstatusTrade = false;
                }

                //manifestation
                m_Manifestation.GetProbability();
                // GetProbability runs before GetEvent on every tick. The event text is prepared
                // only when an event occurs. The object itself is created by initStartData.
                final boolean manifestBoolean = m_Manifestation.GetEvent();
                if (manifestBoolean == true)
                    m_Manifestation.GetString();

                //zabastovka
                m_Zabastovka.GetProbability();
                final boolean m_ZabastovBoolean;
                // Same order of probability, event and text as the manifestation above.
                m_ZabastovBoolean = m_Zabastovka.GetEvent();
                if (m_ZabastovBoolean == true)
                    m_Zabastovka.GetString();

                //epidemic
                if (m_Epidemic == null)
                    m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
                // m_Epidemic is built once, with the city and income of the first tick. GetProcent
                // runs on every tick, and the display Runnable acts when statusEpidemic is false.
                m_Epidemic.GetProcent();

                //disaster
                if (m_Disaster.m_Procent == 0.0f)
                    m_Disaster.GetProcent(m_POPULATION);
                // The disaster percentage is computed once, on the first tick where m_Procent is
                // still 0.0, from the population at that moment. The roll itself happens on every
                // tick.
                final boolean statusDisaster = m_Disaster.GetProbability();

                // These are declared final so the display Runnable can capture them. The else
                // branch assigns placeholder values because Java requires each final to be
                // assigned on both paths.
                final String TitleDisaster;
                final String[] MasCityDisaster;
                final int IndexAttackCityDisaster;
                final int AmountPeopleDisaster;
                final double CostDisaster;
                final float PopularityDisaster;
                if (statusDisaster == true)
                {
                    CostDisaster = m_Disaster.GetCost(m_PLUSPLUS);
                    AmountPeopleDisaster = m_Disaster.AmountPeople();
                    TitleDisaster = m_Disaster.getTitle();
                    PopularityDisaster = m_Disaster.getPopularity();
                    Random rnd = new Random();
                    // m_city can be null when generalinfo supplied none. The city list is then
                    // taken from the countrycity array at the StartData country index.
                    if (m_city == null)
                    {
                        StartData sd = new StartData(m_Context);
                        String[] Country_City = m_Context.getResources().getStringArray(R.array.countrycity);
                        m_city = Country_City[sd.GetId()];
                    }
                    // The comma-separated list gives the places a disaster can hit. One of them is
                    // picked at random for the dialog text.
                    MasCityDisaster = m_city.split(",");
                    IndexAttackCityDisaster = rnd.nextInt(MasCityDisaster.length);
                }
                else
                {
                    CostDisaster = 0.0;
                    AmountPeopleDisaster = 0;
                    TitleDisaster = null;
                    PopularityDisaster = 0.0f;
                    MasCityDisaster = new String[0];
                    IndexAttackCityDisaster = 0;
                }

                //war
                if (m_GeneralStaffArmy == null)
                {
                    // GeneralStaffArmy receives a one-based month. AttackUs and WarBetweenCountry
                    // below receive the zero-based m_MONTH instead.
                    int month_temp = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, month_temp, m_YEAR);
                }

                boolean init = false;
                boolean status = false;
                boolean status_win = false;
                int index_country_for_store_attack = 0;
                // AttackUs is built once and shares m_GeneralStaffArmy with WarBetweenCountry.
                if (m_AttackUs == null)
                {
                    m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
                }
                // AttackUs keeps its own copy of the date, which is refreshed before each roll.
                m_AttackUs.m_YEAR = m_YEAR;
                m_AttackUs.m_MONTH = m_MONTH;
                m_AttackUs.m_DAY = m_DAY;
                // Outcome flags: init means an attack is reported, status means a defence treaty
                // answered it, and status_win is the battle result. When the chosen country fails
                // CheckCountryIs, nothing is reported.
                if (m_AttackUs.GetRandom())
                {
                    index_country_for_store_attack = m_AttackUs.GetCountry();
                    if (m_AttackUs.CheckCountryIs(index_country_for_store_attack))
                    {
                        boolean status_dogovor = m_AttackUs.CheckCountryDogovor(index_country_for_store_attack);
                        if (status_dogovor == false)
                        {
                            // With no treaty, the battle is simulated now. Only its result is
                            // carried over to the display Runnable.
                            status_win = m_AttackUs.AttackCountry(index_country_for_store_attack);
                            init = true;
                        }
                        else
                        {
                            // With a treaty, the attack is still reported, but as a defence dialog
                            // with no losses applied.
                            status = true;
                            init = true;
                            status_win = false;
                        }
                    }
                    else
                    {
                        status = false;
                        init = false;
                    }
                }

                //generalstaff
                if (m_GeneralStaffArmy == null)
                {
                    int month_temp = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, month_temp, m_YEAR);
                }

                //warbetweencountries
                boolean status_war = false;
                // Built once and shares m_GeneralStaffArmy with AttackUs.
                if (m_WarBetweenCountry == null)
                {
                    m_WarBetweenCountry = new WarBetweenCountry(m_Context, m_GeneralStaffArmy);
                }
                // Like AttackUs, this helper receives the zero-based date fields before each roll.
                m_WarBetweenCountry.m_YEAR = m_YEAR;
                m_WarBetweenCountry.m_MONTH = m_MONTH;
                m_WarBetweenCountry.m_DAY = m_DAY;
                if (m_WarBetweenCountry.GetRandom())
                {
                    // The steps run in a fixed order: pick the attacker, check it, find the target
                    // index, load army data, then simulate.
                    m_WarBetweenCountry.FindCountryForAttack();
                    if (m_WarBetweenCountry.CheckCountry())
                    {
                        m_WarBetweenCountry.FindIndexCountry();
                        m_WarBetweenCountry.GetDataForArmy();
                        m_WarBetweenCountry.SimulateAttack();

                        // status_war only signals that a dialog is due; SimulateAttack has already
                        // run in the tick.
                        status_war = true;
                    }
                }

                //передаем результаты хода в Runnable основного потока приложения
                final String finalmMONEY = plusplus;
                // Copied into finals so the display Runnable can capture them. The underlying
                // fields can still change before that Runnable runs.
                final String finalPOPULATION = POPULATION;
                final String finalPOPULARITY = POPULARITY;
                final String finalData = Data;
                final boolean checkZabastovka = m_ZabastovBoolean;
                final boolean checkManifestation = manifestBoolean;
                final boolean finalstatusTrade1 = finalstatusTrade;
                final boolean finalwarBetweenCountryResult = status_war;
                final boolean finalWar = init;
                final boolean finalDefenseDogovor = status;
                final int finalIndex = index_country_for_store_attack;
                final boolean finalWarResult = status_win;
                // Views may only be touched on the main thread. uiHandler was created with the
                // activity on that thread, so this tick's results are applied there in a later
                // message, after the calculation above, which ran there too.
                uiHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {//основной поток приложения - отображение всей инфы

                        //обновляем текст на Табе 2, если ScienceSecond уже создан
                        if(m_SS != null)
                            m_SS.UpdateDataText();

                        //дополнительные поля
                        //обновляем текст на метках.
                        m_TV_Money.setText(finalmMONEY);
                        // The labels show the values from the calculation step. Changes made by
                        // the event blocks below appear on the next tick.
                        m_TV_Corruption.setText(finalPOPULATION);
                        m_TV_Popularity.setText(finalPOPULARITY);

                        //если рейтинг популярности меньше 30% то устанавливаем цвет - красный.
                        if (m_POPULARITY < 30.0f)
                        {
                            // Red below 30% popularity, the same limit at which the help notice is
                            // requested.
                            m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                        }
                        else
                        {
                            //иначе цвет белый
                            m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                        }

                        //то же самое для населения.
                        if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0)
                        {
                            // Red while the population is below a third of the starting
                            // population.
                            m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
                        }
                        else {
                            m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));
                        }

                        m_DATE_TV.setText(finalData);

                        //если новость не пустая, выводим её на экран
                        if (!news.equals(""))
                        {
                            // On the ticks without news, the last headline stays visible.
                            m_NEWS_TV.setText(news);
                        }

                        if (statusAdviser == true)
                        {
                            // SearchId already ran in the calculation step; only the dialog is
                            // shown here.
                            m_Adviser.GetDialogAdvice();
                        }

                        //проверяем вернула ли эпидемия false, если да то отображаем диалоговое окно.
                        if (m_Epidemic.statusEpidemic == false)
                        {
                            // When statusEpidemic is false after GetProcent, the epidemic costs
                            // money, popularity and people at once.
                            m_Epidemic.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                            m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                        }

                        //если произошла манифестация, отображаем диалоговое окно. Отнимаем от бюджета и рейтинга.
                        if (checkManifestation == true)
                        {
                            // The popularity loss is not clamped here. The next tick clamps
                            // popularity to 0..100 after its own drop, while the checks at the end
                            // of this Runnable see the unclamped value.
                            m_Manifestation.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
                            m_POPULARITY = m_POPULARITY - m_Manifestation.GetPopularity();
                        }

                        //торговое предложение
                        if (finalstatusTrade1 == true)
                        {
                            // UpdatePrice already ran during the calculation step; only the offer
                            // dialog is shown.
                            m_TradeGenerate.ShowDialog();
                        }

                        //то же самое с забастовкой
                        if (checkZabastovka == true)
                        {
                            // A strike lowers popularity only; money and population are not
                            // changed.
                            m_Zabastovka.ShowDialog();
                            m_POPULARITY = m_POPULARITY - m_Zabastovka.GetPopularity();
                        }

                        if (finalwarBetweenCountryResult == true) {
                            m_WarBetweenCountry.ShowDialog();
                        }

                        //dialog min res
                        if (m_DialogHelpMinRes.m_Is_Show_popularity == 1)
                        {
                            // The flag is cleared before the dialog opens, so the notice appears
                            // only once for this request.
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }
                        if (m_DialogHelpMinRes.m_Is_Show_population == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }

                        //показ диалоговых окон в зависимости от переменной статуса
                        if (m_parametrs.m_StatusDialogEconomy == 1)
                        {
                            // Economy notices are shown only while the economy-dialog setting is
                            // 1. The checks themselves ran in the tick either way.
                            if (CheckEconomy_CID == true)
                            {
                                m_CID.DialogInform();
                            }
                            if (CheckEconomy_EPD == true)
                            {
                                m_EPD.DialogInform();
                            }
                            if (CheckEconomy_ED == true)
                            {
                                m_ED.DialogInform();
                            }
                            if (CheckEconomy_FMD == true)
                            {
                                m_FMD.DialogInform();
                            }
                            if (CheckEconomy_FID == true)
                            {
                                m_FID.DialogInform();
                            }
                            if (CheckEconomy_FUID == true)
                            {
                                m_FUID.DialogInform();
                            }
                            if (CheckEconomy_GID == true)
                            {
                                m_GID.DialogInform();
                            }
                            if (CheckEconomy_LID == true)
                            {
                                m_LID.DialogInform();
                            }
                            if (CheckEconomy_MEDD == true)
                            {
                                m_MEDD.DialogInform();
                            }
                            if (CheckEconomy_MLID == true)
                            {
                                m_MLID.DialogInform();
                            }
                            if (CheckEconomy_NFD == true)
                            {
                                m_NFD.DialogInform();
                            }
                            if (CheckEconomy_TID == true)
                            {
                                m_TID.DialogInform();
                            }
                        }

                        /**War***/
                        if (finalWar == true) {
                            if (finalDefenseDogovor == true) {
                                // finalIndex selects a name from the country array loaded in
                                // onCreate.
                                m_AttackUs.DialogDefense(nameCountry[finalIndex]);
                            }
                            else {
                                if (finalWarResult == true) {
                                    m_AttackUs.DialogWin(nameCountry[finalIndex]);
                                    // A win costs only the people reported by GetPeopleDiedForWin.
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                                }
                                else {
                                    m_AttackUs.DialogLose(nameCountry[finalIndex]);
                                    // A loss empties the treasury (money minus itself is zero),
                                    // takes 0.30 popularity points, and removes the people
                                    // reported by GetPeopleDiedForLose.
                                    m_MONEY = m_MONEY.subtract(m_MONEY);
                                    m_POPULARITY = m_POPULARITY - 0.30f;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                                }
                            }
                        }
                        /**End War**/

                        //показ информации о катастрофе
                        if (statusDisaster == true)
                        {
                            // The disaster dialog cannot be closed by touching outside it or by
                            // pressing Back, so the player has to pay or refuse.
                            final Dialog blankPolice = new Dialog(m_Context);
                            blankPolice.setCanceledOnTouchOutside(false);
                            blankPolice.setCancelable(false);
                            blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LinearLayout dialogLayout = (LinearLayout) View.inflate(m_Context, R.layout.dialogdisaster, null);
                            Rect displayRectangle = new Rect();
                            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                            // At least 60% of the visible width wide. A frame 1,080 pixels wide
                            // gives 648.
                            dialogLayout.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
                            TextView tv_title = (TextView) dialogLayout.findViewById(R.id.textView224);
                            tv_title.setText(TitleDisaster);
                            TextView tv_description = (TextView) dialogLayout.findViewById(R.id.textView230);
                            // The place name is the randomly chosen entry of MasCityDisaster. The
                            // people count and the cost use whole-number grouping.
                            tv_description.setText(String.format(m_Context.getResources().getString(R.string.disaster1), MasCityDisaster[IndexAttackCityDisaster]));
                            TextView tv_popularity = (TextView) dialogLayout.findViewById(R.id.textView232);
                            tv_popularity.setText(String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(AmountPeopleDisaster)));
                            TextView tv_money = (TextView) dialogLayout.findViewById(R.id.textView234);
                            tv_money.setText(String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(CostDisaster)));
                            blankPolice.setContentView(dialogLayout);
                            Button B_No = (Button) dialogLayout.findViewById(R.id.button21);
                            B_No.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Refusing keeps the money, but loses PopularityDisaster
                                    // points and AmountPeopleDisaster people.
                                    m_POPULARITY = m_POPULARITY - PopularityDisaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(AmountPeopleDisaster)));
                                    blankPolice.dismiss();
                                }
                            });
                            blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // A cancel applies the same loss as refusing.
                                    m_POPULARITY = m_POPULARITY - PopularityDisaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(AmountPeopleDisaster)));
                                    blankPolice.dismiss();
                                }
                            });
                            Button B_Yes = (Button) dialogLayout.findViewById(R.id.button22);
                            B_Yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //оплачиваем ликвидацию катастрофы из бюджета
                                    m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(CostDisaster)));
                                    // Paying gains PopularityDisaster points instead of losing
                                    // them, and the population is left unchanged.
                                    m_POPULARITY = m_POPULARITY + PopularityDisaster;
                                    blankPolice.dismiss();
                                }
                            });
                            try {
                                // The dialog is shown only while the activity is not finishing,
                                // and any error from show is ignored. The other dialogs below
                                // follow the same pattern.
                                if (((Activity) m_Context).isFinishing() == false)
                                {
                                    blankPolice.show();
                                }
                            }
                            catch (Exception e)
                            {}
                        }

                        //проверяем не уменьшилось ли население страны ниже 1/8 начального
                        //если да, то игра останавливается. Предлагается начать заново.
                        if (m_POPULATION.compareTo(new BigDecimal(PopulationForLose)) < 0)
                        {
                            // The game is lost here. Speed is forced to paused and the timer is
                            // stopped, so no further ticks are scheduled.
                            m_pause = true;
                            m_play = false;
                            m_doubleplay = false;
                            m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                            m_play_IV.setImageResource(R.drawable.ic_play);
                            m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                            //если таймер уже создан, то мы его пока останавливаем
                            if (myTimer != null)
                            {
                                myTimer.cancel();
                            }
                            myTimer = null;
                            // The notice has only a message, so the player can only cancel it.
                            // Cancelling resets the fields, calls DeleteData and relaunches the
                            // app's launch activity.
                            AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
                            ad.setMessage(getResources().getString(R.string.buntypopulation));
                            ad.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {

                                    m_PLUSPLUS = 5000.0;
                                    m_pause = false;
                                    m_play = true;
                                    m_doubleplay = false;
                                    m_pause_IV.setImageResource(R.drawable.ic_pause);
                                    m_play_IV.setImageResource(R.drawable.ic_play_active);
                                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                                    m_POPULARITY = 50.0f;
                                    m_POPULATION = new BigDecimal("0");
                                    m_POPULATION_PLUS = 50.0f;
                                    m_YEAR = 2016;
                                    m_MONTH = 0;
                                    m_DAY = 1;
                                    if (myTimer != null)
                                    {
                                        myTimer.cancel();
                                    }
                                    myTimer = null;
                                    m_DBHelper.DeleteData();
                                    // Marked as in-app navigation so the music is neither paused
                                    // nor stopped during the relaunch.
                                    m_ButtonBackTouch = true;
                                    Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                    // CLEAR_TOP removes any activities above the launch activity
                                    // if it is already in the task.
                                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(mStartActivity);
                                }
                            });
                            try {
                                if (((Activity) m_Context).isFinishing() == false)
                                {
                                    ad.show();
                                }
                            }
                            catch (Exception e)
                            {}
                        }

                        //если рейтинг популярности меньше либо равняется 1
                        //см остальной блок метода.
                        if (m_POPULARITY <= 1.0f)
                        {
                            // Popularity at or below 1 ends the game through two notices in a row.
                            // Only cancelling the second one resets the game and relaunches.
                            m_pause = true;
                            m_play = false;
                            m_doubleplay = false;
                            m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                            m_play_IV.setImageResource(R.drawable.ic_play);
                            m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                            //если таймер уже создан, то мы его пока останавливаем
                            if (myTimer != null)
                            {
                                myTimer.cancel();
                            }
                            myTimer = null;
                            AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
                            ad.setMessage(getResources().getString(R.string.protest2) + getResources().getString(R.string.protest3) + getResources().getString(R.string.protest4));
                            ad.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // The second notice, reached by cancelling the first.
                                    AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
                                    ad.setMessage(getResources().getString(R.string.protest5) + getResources().getString(R.string.protest6));
                                    ad.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            m_PLUSPLUS = 5000.0;
                                            m_pause = false;
                                            m_play = true;
                                            m_doubleplay = false;
                                            m_pause_IV.setImageResource(R.drawable.ic_pause);
                                            m_play_IV.setImageResource(R.drawable.ic_play_active);
                                            m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                                            m_POPULARITY = 50.0f;
                                            m_POPULATION = new BigDecimal("0");
                                            m_POPULATION_PLUS = 50.0f;
                                            m_YEAR = 2016;
                                            m_MONTH = 0;
                                            m_DAY = 1;
                                            if (myTimer != null)
                                            {
                                                myTimer.cancel();
                                            }
                                            myTimer = null;
                                            m_DBHelper.DeleteData();
                                            m_ButtonBackTouch = true;
                                            Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(mStartActivity);
                                        }
                                    });
                                    try {
                                        if (((Activity) m_Context).isFinishing() == false)
                                        {
                                            ad.show();
                                        }
                                    }
                                    catch (Exception e)
                                    {}
                                }
                            });
                            try {
                                if (((Activity) m_Context).isFinishing() == false)
                                {
                                    ad.show();
                                }
                            }
                            catch (Exception e)
                            {}
                        }
                    }
                });
                    }
                });
            }
        };
        //инициализация таймера.
        myTimer.schedule(mt, 0, Tick);//первый запуск - мгновенно
    }

    //возврат на главный экран
    public void ClickBackActivity(View v)
    {
        // Marked as in-app navigation so the music continues into MainActivity. This activity is
        // not finished here.
        m_ButtonBackTouch = true;
        startActivity(new Intent(m_Context, MainActivity.class));
    }

    //обработка нажатий на элементы меню наверху
    public void TopMenu(View v)
    {
        // Each speed button acts only when its mode is not already on, so tapping the active
        // button does nothing.
        switch (v.getId()) {
            case R.id.pause:
                if (m_pause == false)
                {
                    m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                    m_play_IV.setImageResource(R.drawable.ic_play);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                    m_pause = true;
                    m_play = false;
                    m_doubleplay = false;
                    //если таймер уже создан, то мы его пока останавливаем
                    if (myTimer != null)
                    {
                        // Pausing cancels and drops the timer so no new ticks are posted. onResume
                        // reads the saved paused state and leaves the new timer unscheduled.
                        myTimer.cancel();
                    }
                    myTimer = null;
                }
                break;

            case R.id.play:
                if (m_play == false)
                {
                    m_pause_IV.setImageResource(R.drawable.ic_pause);
                    m_play_IV.setImageResource(R.drawable.ic_play_active);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                    m_pause = false;
                    m_play = true;
                    m_doubleplay = false;
                    //если таймер уже создан, то мы его пока останавливаем
                    if (myTimer != null)
                    {
                        // The old timer is cancelled and a new one is created, because a cancelled
                        // Timer cannot be scheduled again. RecoverTimer reads m_doubleplay as
                        // false here and picks 3,000 ms.
                        myTimer.cancel();
                    }
                    myTimer = null;
                    myTimer = new Timer();
                    RecoverTimer();
                }
                break;

            case R.id.doubleplay:
                if (m_doubleplay == false)
                {
                    m_pause_IV.setImageResource(R.drawable.ic_pause);
                    m_play_IV.setImageResource(R.drawable.ic_play);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed_active);
                    m_pause = false;
                    m_play = false;
                    m_doubleplay = true;
                    //если таймер уже создан, то мы его пока останавливаем
                    if (myTimer != null)
                    {
                        // Same restart, but with m_doubleplay set, which gives the 1,000 ms delay.
                        myTimer.cancel();
                    }
                    myTimer = null;
                    myTimer = new Timer();
                    RecoverTimer();
                }
                break;

            case R.id.imageView:
                //окошко Settings
                final Dialog blankPolice = new Dialog(m_Context);//Blank1
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                final LinearLayout dialogLayout = (LinearLayout) View.inflate(m_Context, R.layout.dialogsettings, null);
                final Science MA1 = this;
                Button B_Restart = (Button) dialogLayout.findViewById(R.id.button10);
                B_Restart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();

                        //окошко событий. Restart
                        final Dialog DialogRestart = new Dialog(m_Context);//Blank2
                        DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout LL1 = (LinearLayout) View.inflate(m_Context, R.layout.dialogevent, null);
                        Rect displayRectangle = new Rect();
                        MA1.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        LL1.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
                        TextView tv = (TextView) LL1.findViewById(R.id.textView230);
                        tv.setText(getResources().getString(R.string.restartmsg));
                        Button B_Yes1 = (Button) LL1.findViewById(R.id.button22);
                        B_Yes1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Restart resets money as well as the other fields, stops the
                                // timer, calls DeleteData and relaunches the launch activity as
                                // in-app navigation.
                                m_MONEY = new BigDecimal("0");
                                m_PLUSPLUS = 5000.0;
                                m_pause = false;
                                m_play = true;
                                m_doubleplay = false;
                                m_pause_IV.setImageResource(R.drawable.ic_pause);
                                m_play_IV.setImageResource(R.drawable.ic_play_active);
                                m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                                m_POPULARITY = 50.0f;
                                m_POPULATION = new BigDecimal("0");
                                m_POPULATION_PLUS = 50.0f;
                                m_YEAR = 2016;
                                m_MONTH = 0;
                                m_DAY = 1;
                                //если таймер уже создан, то мы его пока останавливаем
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
                        Button B_No1 = (Button) LL1.findViewById(R.id.button21);
                        B_No1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogRestart.dismiss();
                            }
                        });
                        DialogRestart.setContentView(LL1);
                        //показываем окно Blank2
                        DialogRestart.show();
                    }
                });
                Button B_Parametrs = (Button) dialogLayout.findViewById(R.id.button19);
                B_Parametrs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        blankPolice.dismiss();

                        //окошко параметров
                        final Dialog dialog = new Dialog(m_Context);//Blank3
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        final LinearLayout LL2 = (LinearLayout) View.inflate(m_Context, R.layout.dialogparametrs, null);
                        Rect displayRectangle = new Rect();
                        MA1.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        LL2.setMinimumWidth((int) (displayRectangle.width() * 0.8f));

                        /*Настройка ImageView с параметрами
                          Музыка. Параметр хранится в m_StatusMusic,
                          для изменения параметра используется метод ChangeMusicStatus.
                        */
                        final ImageView ButtonMusic = (ImageView) LL2.findViewById(R.id.imageView52);
                        //если 0 то ставим иконку выключенной музыки.
                        if (m_parametrs.m_StatusMusic == 0) {
                            ButtonMusic.setImageResource(R.drawable.icon_music_off);
                        }
                        //устанавливаем обработчик нажатий
                        ButtonMusic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Toggling music writes the setting through Parametrs and starts
                                // or stops the service to match, so the setting and the playback
                                // stay in step.
                                if (m_parametrs.m_StatusMusic == 0) {
                                    m_parametrs.ChangeMusicStatus(1);
                                    ButtonMusic.setImageResource(R.drawable.icon_music_on);
                                    startService(new Intent(MA1, BackgroundAudioService.class).putExtra("status", "TEXT_START"));
                                } else {
                                    m_parametrs.ChangeMusicStatus(0);
                                    ButtonMusic.setImageResource(R.drawable.icon_music_off);
                                    stopService(new Intent(MA1, BackgroundAudioService.class));
                                }
                            }
                        });

                        /*Настройка переключателя карты.
                            */
                        final ToggleButton ButtonMap = (ToggleButton) LL2.findViewById(R.id.toggleButton);
                        // The toggle mirrors the saved map setting. Each click flips the stored
                        // value and the checked state together.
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

                        /*
                            Настройка переключателя показа диалоговых окон экономики.
                            */
                        final ToggleButton ButtonDialogEconomy = (ToggleButton) LL2.findViewById(R.id.toggleButton2);
                        // Only the off state is set explicitly here; the on state relies on the
                        // toggle's initial state. Turning the toggle off stops industry notices in
                        // the display Runnable from the next tick on, but the checks themselves
                        // keep running.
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

                        dialog.setContentView(LL2);
                        //показываем окно Blank3
                        dialog.show();
                    }
                });
                Button B_Help = (Button) dialogLayout.findViewById(R.id.button11);
                B_Help.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        m_ButtonBackTouch = true;
                        startActivity(new Intent(m_Context, Help.class));
                    }
                });
                dialogLayout.findViewById(R.id.button5).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // Opens an external page through whichever app handles the view intent.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage")));
                    }
                });
                dialogLayout.findViewById(R.id.button193).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        blankPolice.dismiss();
                        try
                        {
                            // Tries the store app's market scheme first, and falls back to the web
                            // page when no activity can handle it.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app")));
                        }
                        catch(ActivityNotFoundException e)
                        {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")));
                        }
                    }
                });
                Button B_Apps = (Button) dialogLayout.findViewById(R.id.button12);
                B_Apps.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // Opens the developer's app list page through a view intent.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
                    }
                });
                blankPolice.setContentView(dialogLayout);

                //показываем окно Blank1
                blankPolice.show();
                break;

            case R.id.imageView21:
                // The shop is opened as in-app navigation, which keeps the music playing.
                m_ButtonBackTouch = true;
                startActivity(new Intent(m_Context, Shop.class));
                break;
        }
    }

    //метод считывет все данные из БД и инициализирует ими уже запущенную игру или её загрузку.
    private void initStartData() {
        // Reads the first row of generalinfo. If there is no row, the fields keep their previous
        // values and the labels are not updated, but the calendar and the two event helpers below
        // are still rebuilt.
        SQLiteDatabase SQ = m_DBHelper.getReadableDatabase();
        Cursor c = SQ.query("generalinfo", null, null, null, null, null, null);
        if (c != null) {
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
                // buttonindex 1 means paused, 2 means normal speed, and any other value means
                // double speed. This matches what RecordMainData writes.
                int index = c.getInt(c.getColumnIndex("buttonindex"));
                if (index == 1) {
                    m_pause = true;
                    m_play = false;
                    m_doubleplay = false;
                    m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                    m_play_IV.setImageResource(R.drawable.ic_play);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                } else if (index == 2) {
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

                String otr_money = "";
                String plusplus = "";
                String otr_corrupt = "";
                String popularity = "";
                String otr_data = "";

                otr_money = MyApplication.foundStringNumber(m_MONEY);
                if (m_PLUSPLUS < 0)
                {
                    plusplus = otr_money + " (" + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                }
                else
                {
                    plusplus = otr_money + " (+" + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                }

                // The stored popularity is clamped to 0..100 before display, just as the tick
                // does.
                if (m_POPULARITY < 0)
                    m_POPULARITY = 0;

                if (m_POPULARITY > 100.0)
                    m_POPULARITY = 100;

                // Same label formats as the tick, so the saved state is visible immediately even
                // when the game is resumed in the paused state.
                BigDecimal decimal = m_POPULATION.divide(new BigDecimal("1000000"), 2, BigDecimal.ROUND_HALF_UP);
                otr_corrupt = DF_For_Popularity.format(decimal) + " " + getResources().getString(R.string.amount40);
                popularity = DF_For_Popularity.format(m_POPULARITY) + "%";

                String mDAY = "";
                String mMONTH = "", mYEAR = "";

                // m_MONTH is zero-based, so month 0 prints as 01.
                int Month = m_MONTH + 1;
                if (m_DAY < 10)
                    mDAY = "0" + String.valueOf(m_DAY);
                else
                    mDAY = String.valueOf(m_DAY);

                if (Month < 10)
                    mMONTH = "0" + String.valueOf(Month);
                else
                    mMONTH = String.valueOf(Month);

                mYEAR = String.valueOf(m_YEAR);

                otr_data = mDAY + "." + mMONTH + "." + mYEAR;

                m_TV_Money.setText(plusplus);
                m_TV_Corruption.setText(otr_corrupt);
                m_TV_Popularity.setText(popularity);
                if(m_POPULARITY < 30.0f)
                    m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                else
                    m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));

                if(m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0)
                    m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
                else
                    m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));

                m_DATE_TV.setText(otr_data);
            }
        }

        if (c != null) {
            c.close();
        }

        //инициализация календаря текущей датой игры
        m_calendar = Calendar.getInstance();
        m_calendar.clear();//очищаем календарь от предыдущих параметров, чтобы установить их данной активити.
        // After clear, set gives exactly the saved day at midnight. m_MONTH is passed as stored,
        // zero-based, as Calendar expects.
        m_calendar.set(m_YEAR, m_MONTH, m_DAY);

        // Rebuilt on every resume, so these helpers start from the loaded income and city.
        m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
        m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);

    }

    //метод для записи всех определенных данных в БД
    private void RecordMainData()
    {
        // All fields are written in one transaction. Only an existing row with id 1 is updated, so
        // if generalinfo has no such row, nothing is saved.
        SQLiteDatabase SQ = m_DBHelper.getWritableDatabase();
        SQ.beginTransaction();
        try
        {
            ContentValues cv = new ContentValues();
            // Speed is saved as 1 for paused, 2 for normal and 3 for double, the values
            // initStartData decodes.
            if(m_pause)
                cv.put("buttonindex", 1);
            else if(m_play)
                cv.put("buttonindex", 2);
            else
                cv.put("buttonindex", 3);
            // Money and population are saved as BigDecimal text so that no digits are lost.
            cv.put("money", m_MONEY.toString());
            cv.put("plusplus", m_PLUSPLUS);
            cv.put("city", m_city);
            cv.put("popularity", m_POPULARITY);
            cv.put("population", m_POPULATION.toString());
            cv.put("populationplus", m_POPULATION_PLUS);
            cv.put("year", m_YEAR);
            cv.put("month", m_MONTH);
            cv.put("day", m_DAY);
            SQ.update("generalinfo", cv,  "id = " + 1, null);
            SQ.setTransactionSuccessful();
        }
        finally
        {
            SQ.endTransaction();
        }
    }

    //метод записи рейтингов науки в БД.
    private void initBD()
    {
        // Saves the current baselines. It is called both to create the first row and to store
        // confirmed ratings.
        SQLiteDatabase SQ = m_DBHelper.getWritableDatabase();
        SQ.beginTransaction();
        try
        {
            ContentValues cv = new ContentValues();
            cv.put("toplivo", m_Rating_toplivo);
            cv.put("chernametall", m_Rating_chernametall);
            cv.put("tctvetnametall", m_Rating_tctvetnametall);
            cv.put("electro", m_Rating_electro);
            cv.put("chimichna", m_Rating_chimichna);
            cv.put("machynostroi", m_Rating_machynostroi);
            cv.put("legka", m_Rating_legka);
            cv.put("farfor", m_Rating_farfor);
            cv.put("food", m_Rating_food);
            cv.put("les", m_Rating_les);
            cv.put("voennyi", m_Rating_voennyi);
            cv.put("medicine", m_Rating_medicine);
            // After the first insert the flag is cleared, so later saves update the row with id 1.
            if(m_FirstLaunch)
            {
                SQ.insert("sciencerating", null, cv);
                m_FirstLaunch = false;
            }
            else
                SQ.update("sciencerating", cv,  "id = " + 1, null);
            SQ.setTransactionSuccessful();
        }
        finally {
            SQ.endTransaction();
        }
    }

    //метод отмены всех изменений.
    private void CancelChange()
    {
        // Reloads the saved ratings into both the baselines and the bars. Each baseline is set
        // before its bar, so if setRating notifies the listener, the listener sees a zero
        // difference and adds nothing to the pending totals. With no row, nothing changes.
        SQLiteDatabase SQ = m_DBHelper.getReadableDatabase();
        Cursor c = SQ.query("sciencerating", null, null, null, null, null, null);
        if (c != null) {
            if (c.moveToFirst()) {
                m_Rating_toplivo = c.getFloat(c.getColumnIndex("toplivo"));
                m_toplivo.setRating(m_Rating_toplivo);
                m_Rating_chernametall = c.getFloat(c.getColumnIndex("chernametall"));
                m_chernametall.setRating(m_Rating_chernametall);
                m_Rating_tctvetnametall = c.getFloat(c.getColumnIndex("tctvetnametall"));
                m_tctvetnametall.setRating(m_Rating_tctvetnametall);
                m_Rating_electro = c.getFloat(c.getColumnIndex("electro"));
                m_electro.setRating(m_Rating_electro);
                m_Rating_chimichna = c.getFloat(c.getColumnIndex("chimichna"));
                m_chimichna.setRating(m_Rating_chimichna);
                m_Rating_machynostroi = c.getFloat(c.getColumnIndex("machynostroi"));
                m_machynostroi.setRating(m_Rating_machynostroi);
                m_Rating_legka = c.getFloat(c.getColumnIndex("legka"));
                m_legka.setRating(m_Rating_legka);
                m_Rating_farfor = c.getFloat(c.getColumnIndex("farfor"));
                m_farfor.setRating(m_Rating_farfor);
                m_Rating_food = c.getFloat(c.getColumnIndex("food"));
                m_food.setRating(m_Rating_food);
                m_Rating_les = c.getFloat(c.getColumnIndex("les"));
                m_les.setRating(m_Rating_les);
                m_Rating_voennyi = c.getFloat(c.getColumnIndex("voennyi"));
                m_voennyi.setRating(m_Rating_voennyi);
                m_Rating_medicine = c.getFloat(c.getColumnIndex("medicine"));
                m_medicine.setRating(m_Rating_medicine);
            }
        }
        if (c != null) {
            c.close();
        }
    }

    /* метод-обертка для скрытия/показа
     1) Цены
     2) Кнопки "галочка"
     3) Кнопки "крестик"
     4) Смайла
    */
    private void HideMenuLower(boolean flag)
    {
        // true hides the price, both buttons and the smile; false shows all four.
        if(flag)
        {
            m_Okay.setVisibility(View.GONE);
            m_Cancel.setVisibility(View.GONE);
            m_Cost.setVisibility(View.GONE);
            m_Smile.setVisibility(View.GONE);
        }
        else
        {
            m_Okay.setVisibility(View.VISIBLE);
            m_Cancel.setVisibility(View.VISIBLE);
            m_Cost.setVisibility(View.VISIBLE);
            m_Smile.setVisibility(View.VISIBLE);
        }
    }

    //обработка нажатий нижних кнопок
    public void onClickBottom(View v)
    {
        // button2 confirms and button cancels. Either way, the pending totals are cleared and the
        // bar is hidden at the end.
        switch (v.getId()) {
            // A confirm is accepted only if daily income stays above zero after the change. With
            // income 5,000, a pending -1,680 leaves 3,320 and is accepted; a pending -5,000 leaves
            // 0 and is refused.
            case R.id.button2:

                //проверка хватит ли денег
                if (m_PLUSPLUS + m_PRICE_CHANGES > 0)
                {//при условии что хватит суммы - значит записываем в БД изменения
                    // Baselines are read from the bars again before saving, so initBD stores
                    // exactly what is on screen.
                    m_Rating_toplivo = m_toplivo.getRating();
                    m_Rating_chernametall = m_chernametall.getRating();
                    m_Rating_tctvetnametall = m_tctvetnametall.getRating();
                    m_Rating_electro = m_electro.getRating();
                    m_Rating_chimichna = m_chimichna.getRating();
                    m_Rating_machynostroi = m_machynostroi.getRating();

                    m_Rating_legka = m_legka.getRating();
                    m_Rating_farfor = m_farfor.getRating();
                    m_Rating_food = m_food.getRating();
                    m_Rating_les = m_les.getRating();
                    m_Rating_voennyi = m_voennyi.getRating();
                    m_Rating_medicine = m_medicine.getRating();
                    //сохраняем сами значения в БД
                    initBD();

                    // Cutting ratings, which gives a positive pending total, costs ten times the
                    // popularity. Lowering m_toplivo by 2 gives +1,680 income but -0.3 * 10 = -3.0
                    // popularity.
                    if (m_PRICE_CHANGES > 0)
                        m_POPULARITY_CHANGES *= 10.0f;
                    m_POPULARITY = m_POPULARITY + m_POPULARITY_CHANGES;
                    // Income changes only on confirm. The tick adds the new m_PLUSPLUS to the
                    // treasury from then on.
                    m_PLUSPLUS = m_PLUSPLUS + m_PRICE_CHANGES;
                }
                else
                {
                    AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);

                    //если закончились деньги - пишем данное сообщение.
                    ad.setMessage(getResources().getString(R.string.moneyranout));
                    ad.show();

                    // Refused changes are rolled back to the saved ratings.
                    CancelChange();
                }
                break;
            case R.id.button:

                //если нажали "крестик" то отменяем приращение рейтинга и цены
                CancelChange();
                break;
        }

        //в конце метода зачищаем все переменные класса, чтобы готовиться заного считать условия.
        m_PRICE_CHANGES = 0;
        m_POPULARITY_CHANGES = 0.0f;
        HideMenuLower(true);
    }

}
