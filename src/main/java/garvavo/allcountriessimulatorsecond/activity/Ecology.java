/*
 * Runs the ecology screen, where the player sets nine ecology ratings plus a staff count and a
 * salary, while the game clock keeps running. Each day is a TimerTask that posts to uiHandler.
 * That post advances money, population, date and popularity, polls the economy, trade, protest,
 * strike, epidemic, disaster, war and advice helpers, then posts a second runnable that updates
 * the header and shows whatever dialogs fired. Rating edits build up in m_PRICE_CHANGES and
 * m_POPULARITY_CHANGES until onClickBottom confirms or reverts them, while staff and salary edits
 * change daily income and popularity at once. Session state lives in the generalinfo table,
 * reloaded in onResume and saved in onPause; ratings, staff and salary live in ecologyrating.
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
 * Holds both the live game clock and the ecology controls. The timer thread only posts to
 * uiHandler, so every field here is read and written on the main thread.
 */
public class Ecology extends Activity {
    //*******ПЕРЕМЕННЫЕ***********
    private Context m_Context;
    /**
     * Drives the daily ticks. It is set to null whenever it is cancelled and replaced by a new
     * Timer on resume and on play or double speed, because a cancelled Timer cannot schedule
     * again.
     */
    private Timer myTimer;
    /**
     * True while this screen is being left for another screen of the app or for a restart. It
     * stops onPause and onDestroy from pausing or stopping the music and onResume from sending the
     * resume message, and onResume clears it again.
     */
    private boolean m_ButtonBackTouch=false;

    /**
     * Defeat threshold kept as a decimal string: the start population divided by 8, rounded
     * half-up at the start population's scale, so 10,000,000 gives 1250000. A tick that finds the
     * population below it ends the game.
     */
    private String PopulationForLose;
    /**
     * Warning threshold: the start population divided by 3 in the same way, so 10,000,000 gives
     * 3333333. Below it the population text turns red and a one-time help dialog is queued.
     */
    private String PopulationForMinimum;

    //Библиотека
    private DBHelper m_DBHelper;

    /**
     * Speed mode flags. Every assignment sets all three, leaving exactly one true, and
     * RecordMainData stores them as buttonindex 1, 2 or 3.
     */
    private Boolean  m_pause=false;
    private Boolean  m_play=true;
    private Boolean  m_doubleplay=false;

    // Создаем Handler, чтобы потом в таймере обновить UI.
    private final Handler uiHandler = new Handler();

    //Деньги
    public BigDecimal m_MONEY=new BigDecimal("0");

    //Данные из стартового окна
    private StartData m_StartData=null;

    //Популярность и прирост населения
    private float m_POPULARITY=50f;
    /**
     * Population added each day. initStartData overwrites it with the saved value, and
     * PopulationRegulation replaces it on the first tick of this activity.
     */
    private float m_POPULATION_PLUS=50f;

    //Доход в день
    public double m_PLUSPLUS=5000f;

    //Дата
    private Calendar m_calendar;
    /**
     * Date of the last processed day, with the month zero-based as in Calendar. The tick refreshes
     * these from m_calendar and passes them to the economy, war and trade helpers.
     */
    private int m_YEAR=2016,m_MONTH=0,m_DAY=1;

    //Количество для нью (Основная активность), выйдет новость 1/3
    private int m_CountForNews=2;

    //Популяция
    private BigDecimal m_POPULATION;

    //Популяция в большем формате
    private final DecimalFormat dfPopulation = new DecimalFormat("#,###");

    //Город и названия стран
    private String m_city;
    /**
     * Country names from R.array.country, indexed by the country index the attack logic returns,
     * used to name the attacker in war dialogs.
     */
    private String[] nameCountry;

    //********ACTIVITY***********
    private TextView  m_TV_Money,m_TV_Corruption,m_TV_Popularity,m_DATE_TV,m_NEWS_TV,m_Cost;
    private ImageView m_Smile;
    private ImageView m_pause_IV,m_play_IV, m_doubleplay_IV;
    private TextView m_AmountSotrudnikov_ET,m_Salary_ET,m_Zabrudnenya_vody_TV,m_Vtraty_vody_TV,m_Zabrudnenya_Poverchnevych_Vod_TV;
    private TextView m_ZagybelRiver_TV,m_QualityWater_TV,m_ZabrudnenyaMoriv_TV,m_Les_TV,m_Brakonyery_TV;
    private TextView  m_PobutoviVidchody_Proizvedeno_TV,m_PobutoviVidchody_Potrebleno_TV,m_SeredneZabrudnenya_TV;
    private RatingBar m_vidchody,m_licenziya,m_zabrudnenyaair,m_roslyny,m_tvaryny,m_zapovidnyky,m_vidtvorenyavody,m_rozvytokvody,m_nadry;
    private Button m_Okay,m_Cancel; //Нижние кнопки

    /**
     * Popularity change per star on any rating: raising one bar by one star adds 0.2 to the
     * pending popularity change, and lowering it takes 0.2 away.
     */
    private final float m_POPULARITY_FOR_RATING=0.2f;
    /**
     * Pending popularity change summed over all rating edits since the last confirm or cancel.
     * onClickBottom applies it, multiplied by 30 when the edits save money, and then sets it back
     * to zero.
     */
    private float m_POPULARITY_CHANGES=0;
    /**
     * Staff count that getStat treats as 100 percent: the start population divided by 2000, so
     * 10,000,000 gives 5000.
     */
    private int m_AmountSotrudnikov_Ideal;

    //Возможные потерянные окошки
    private AlertDialog myAlertDialog=null;
    /**
     * The twelve industry dialog objects are created lazily by the first tick, updated on every
     * tick, and asked to save their data in onPause.
     */
    private ChemicalIndustryDialog m_CID=null;
    private ElectricalpowerDialog m_EPD=null;
    private EngineeringDialog m_ED=null;
    private FerrousMetallurgyDialog m_FMD=null;
    private FoodIndestryDialog m_FID=null;
    private FuelIndustryDialog m_FUID=null;
    private GlassIndustryDialog m_GID=null;
    private LightIndustryDialog m_LID=null;
    private MedicalDialog m_MEDD=null;
    private MilitaryIndustryDialog m_MLID=null;
    private NonFerrousMetallDialog m_NFD=null;
    private TimberIndustryDialog m_TID=null;

    //Класс для регуляции популяции
    private PopulationRegulation m_PopulationRegulation=null;

    //Падение популярности
    private PopularityDrop m_PopularityDrop;

    //Старые рейтинги
    private float m_Rating_vidchody = 0f, m_Rating_licenziya=0f,m_Rating_zabrudnenyaair=0f,m_Rating_roslyny=0f,m_Rating_tvaryny=0f,m_Rating_zapovidnyky=0f,m_Rating_vidtvorenyavody=0f;
    /**
     * Ratings as last seen by the listeners. Each listener prices a change as the difference from
     * this baseline. The values are loaded from ecologyrating and reloaded by CancelChange.
     */
    private float m_Rating_rozvytokvody = 0f,m_Rating_nadry=0f;

    //Стоимость возможных затрат
    public static final float m_Cost_vidchody = 575f;
    /**
     * Daily cost of one star for each rating, starting with vidchody just above. Once a change is
     * confirmed, adding a star lowers daily income by this amount and removing a star raises it.
     */
    public static final float m_Cost_licenziya = 500f;
    public static final float m_Cost_zabrudnenyaair = 700f;
    public static final float m_Cost_roslyny=480f;
    public static final float m_Cost_tvaryny=750f;
    public static final float m_Cost_zapovidnyky=630f;
    public static final float m_Cost_vidtvorenyavody=800f;
    public static final float m_Cost_rozvytokvody=500f;
    public static final float m_Cost_nadry=750f;

    //Формат стринга для популярности
    private final DecimalFormat DF_For_Popularity = new DecimalFormat("#,##0.0");

    //Первая ли это запись в базу данных
    private boolean m_FirstLaunch=false;

    //Эпидемия
    private Epidemic m_Epidemic=null;

    //***************ВОЙНА***********************************
    private AttackUs m_AttackUs=null;
    private WarBetweenCountry m_WarBetweenCountry=null;
    private GeneralStaffArmy m_GeneralStaffArmy=null;

    //Событие для обмена данными
    private TradeGenerate m_TradeGenerate=null;
    //Манифестация
    private Manifestation m_Manifestation=null;

    //Землетрясение/наводнение
    private Disaster m_Disaster=null;

    //Забастовка
    private Zabastovka m_Zabastovka=null;

    //Класс диалоговое окошко с помощью(мин. ресурсы)
    private DialogHelpMinRes m_DialogHelpMinRes=null;

    //****Обновление****
    private int m_PRICE_CHANGES=0;

    //**************СОВЕТНИК************************
    private Adviser m_Adviser=null;
    /**
     * Player settings. The tick reads m_StatusDialogEconomy to decide whether industry dialogs
     * appear, and the settings dialog uses this object to toggle music, map and that flag.
     */
    private Parametrs m_parametrs;

    //Сотрудники и зарплата
    private int m_AmountSotrudnikov=0;
    /**
     * Staff and salary as last accepted. The two TextWatchers price each edit against these values
     * before replacing them, and UpdateBDStat saves them.
     */
    private int m_Salary=0;

    //*******ЖИЗНЬ ПРОЕКТА*****************
    //****СОЗДАНИЕ*******
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen with no title bar, and the screen stays on while this activity is visible.
        // The window feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.ecology);

        m_Context=this;
        // Shared database helper; every read and write in this class goes through it.
        m_DBHelper=DBHelper.getInstance(m_Context);

        // StartData supplies the start population and the start country index; TradeGenerate is
        // built with it.
        m_StartData=new StartData(m_Context);
        m_TradeGenerate=new TradeGenerate(m_Context,m_StartData);

        // The start population stays fixed for the session. It is the base for both thresholds and
        // for scaling the statistics in getStat.
        m_POPULATION=new BigDecimal(m_StartData.GetPopulation());
        PopulationForLose=m_POPULATION.divide(new BigDecimal("8"),4).toString();
        PopulationForMinimum=m_POPULATION.divide(new BigDecimal("3"),4).toString();

        nameCountry = getResources().getStringArray(R.array.country);
        // Disaster is created once here, unlike the other event helpers, which the tick creates
        // lazily.
        m_Disaster=new Disaster(m_Context);
        //**********МУЗЫКА******************
        startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_START"));

        //Вкладки
        TabHost  tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup must run before tabs are added to a TabHost found by id. Two tabs follow: tag1
        // showing linearLayout and tag2 showing linearLayout2, whose selection refreshes the
        // statistics.
        tabHost.setup();
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("tag1");
        tabSpec.setIndicator(getResources().getString(R.string.tabwidget1));
        tabSpec.setContent(R.id.linearLayout);
        tabHost.addTab(tabSpec);
        tabSpec = tabHost.newTabSpec("tag2");
        tabSpec.setIndicator(getResources().getString(R.string.tabwidget4));
        tabSpec.setContent(R.id.linearLayout2);
        tabHost.addTab(tabSpec);
        tabHost.setCurrentTabByTag("tag1");

        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            // Tab height is 40 dp converted to pixels, for example 80 px at density 2.0. The first
            // tab's title starts white as the selected one and the other starts teal.
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (40 * getResources().getDisplayMetrics().density);
            TextView tv = tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            if (i == 0)
                tv.setTextColor(Color.parseColor("#ffffff"));
            else
                tv.setTextColor(Color.parseColor("#00899a"));
        }

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Swapping the two title colors marks the selected tab. Opening tag2 also
                // recomputes the statistics from the current population, staff, salary and
                // ratings.
                if ("tag2".equals(tabId)) {
                    TextView tv = tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv = tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#00899a"));
                    getStat();
                } else {
                    TextView tv = tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv = tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#00899a"));
                }
            }
        });

        m_parametrs=new Parametrs(m_Context);

        //Идеальное количество сотрудников
        m_AmountSotrudnikov_Ideal=(int)Float.parseFloat(m_POPULATION.divide(new BigDecimal("2000"), 4).toString());

        //Находим активити
        m_TV_Money=(TextView)findViewById(R.id.textView);
        m_TV_Corruption=(TextView)findViewById(R.id.textView3);
        m_TV_Popularity=(TextView)findViewById(R.id.textView2);

        //Нажали на деньги
        m_TV_Money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Переход в другой активити
                m_ButtonBackTouch=true;
                // The flag set just above stops onPause from pausing the music while the shop
                // screen opens.
                startActivity(new Intent(m_Context, Shop.class));
            }
        });

        //Нажали на поп
        m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Диалоговое окошко с помощью
                AlertDialog.Builder DialogHelp = new AlertDialog.Builder(m_Context);
                // Tapping popularity or population only opens a plain help message from resources;
                // no state changes.
                DialogHelp.setMessage(getResources().getString(R.string.help25));
                DialogHelp.show();
            }
        });

        //Нажали на коррупцию
        m_TV_Corruption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Диалоговое окошко с помощью
                AlertDialog.Builder DialogHelp = new AlertDialog.Builder(m_Context);
                DialogHelp.setMessage(getResources().getString(R.string.help26));
                DialogHelp.show();
            }
        });

        m_DATE_TV=(TextView)findViewById(R.id.textView4);
        m_NEWS_TV=(TextView)findViewById(R.id.textView222);
        m_Cost=(TextView)findViewById(R.id.textView6);
        m_Smile=(ImageView)findViewById(R.id.imageView54);

        m_Okay=(Button)findViewById(R.id.button2);
        m_Cancel=(Button)findViewById(R.id.button);

        //Инитим все для закравки времени
        m_pause_IV=(ImageView)findViewById(R.id.pause);
        m_play_IV=(ImageView)findViewById(R.id.play);
        m_doubleplay_IV=(ImageView)findViewById(R.id.doubleplay);

        // These icons match the default play mode. initStartData replaces them with the saved mode
        // in onResume.
        m_pause_IV.setImageResource(R.drawable.ic_pause);
        m_play_IV.setImageResource(R.drawable.ic_play_active);
        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);

        //Инитим контроль over сотрудниками, зарплатой
        m_AmountSotrudnikov_ET=(TextView)findViewById(R.id.textView273);
        m_Salary_ET=(TextView)findViewById(R.id.textView274);

        //Инитим поля статистики
        m_Zabrudnenya_vody_TV=(TextView)findViewById(R.id.textView277);
        m_Vtraty_vody_TV=(TextView)findViewById(R.id.textView124);
        m_Zabrudnenya_Poverchnevych_Vod_TV=(TextView)findViewById(R.id.textView125);
        m_ZagybelRiver_TV=(TextView)findViewById(R.id.textView126);
        m_QualityWater_TV=(TextView)findViewById(R.id.textView127);
        m_ZabrudnenyaMoriv_TV=(TextView)findViewById(R.id.textView128);
        m_Les_TV=(TextView)findViewById(R.id.textView129);
        m_Brakonyery_TV=(TextView)findViewById(R.id.textView130);
        m_PobutoviVidchody_Proizvedeno_TV=(TextView)findViewById(R.id.textView131);
        m_PobutoviVidchody_Potrebleno_TV=(TextView)findViewById(R.id.textView132);
        m_SeredneZabrudnenya_TV=(TextView)findViewById(R.id.textView133);

        //Инитим рейтинги
        m_vidchody=(RatingBar)findViewById(R.id.ratingBar);
        m_licenziya=(RatingBar)findViewById(R.id.ratingBar1);
        m_zabrudnenyaair=(RatingBar)findViewById(R.id.ratingBar2);
        m_roslyny=(RatingBar)findViewById(R.id.ratingBar3);
        m_tvaryny=(RatingBar)findViewById(R.id.ratingBar4);
        m_zapovidnyky=(RatingBar)findViewById(R.id.ratingBar5);
        m_vidtvorenyavody=(RatingBar)findViewById(R.id.ratingBar6);
        m_rozvytokvody=(RatingBar)findViewById(R.id.ratingBar7);
        m_nadry=(RatingBar)findViewById(R.id.ratingBar8);

        //Запрос к базе стартовых параметров
        SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        // ecologyrating holds the ecology row, and only the first row is read. If there is no row,
        // this is treated as the first launch.
        Cursor c = db.query("ecologyrating", null, null, null, null, null, null);
        // The ratings are set here, before the listeners are attached below, so loading them is
        // not priced as a player change and does not show the confirm bar.
        if (c != null&& c.getCount()>0 && c.moveToFirst()) {
            m_Rating_vidchody=c.getFloat(c.getColumnIndex("vidchody"));
            m_vidchody.setRating(m_Rating_vidchody);

            m_Rating_licenziya=c.getFloat(c.getColumnIndex("licenziya"));
            m_licenziya.setRating(m_Rating_licenziya);

            m_Rating_zabrudnenyaair=c.getFloat(c.getColumnIndex("zabrudnenyaair"));
            m_zabrudnenyaair.setRating(m_Rating_zabrudnenyaair);

            m_Rating_roslyny=c.getFloat(c.getColumnIndex("roslyny"));
            m_roslyny.setRating(m_Rating_roslyny);

            m_Rating_tvaryny=c.getFloat(c.getColumnIndex("tvaryny"));
            m_tvaryny.setRating(m_Rating_tvaryny);

            m_Rating_zapovidnyky=c.getFloat(c.getColumnIndex("zapovidnyky"));
            m_zapovidnyky.setRating(m_Rating_zapovidnyky);

            m_Rating_vidtvorenyavody=c.getFloat(c.getColumnIndex("vidtvorenyavody"));
            m_vidtvorenyavody.setRating(m_Rating_vidtvorenyavody);

            m_Rating_rozvytokvody=c.getFloat(c.getColumnIndex("rozvytokvody"));
            m_rozvytokvody.setRating(m_Rating_rozvytokvody);

            m_Rating_nadry=c.getFloat(c.getColumnIndex("nadry"));
            m_nadry.setRating(m_Rating_nadry);

            //Сотрудники и зарплата
            m_AmountSotrudnikov=c.getInt(c.getColumnIndex("sotrudniky"));
            m_Salary=c.getInt(c.getColumnIndex("salary"));
        }
        else{
            //Первый запуск, инитим базу
            m_FirstLaunch=true;
            // Inserts the default row, with every rating, staff and salary at zero, and clears
            // m_FirstLaunch so later saves update that row.
            initBD();
        }
        if (c!=null)
            c.close();

        //Скрываем нижнее меню
        HideMenuLower(true);

        // The texts are filled before the TextWatchers are attached, so this does not trigger a
        // pricing pass.
        m_AmountSotrudnikov_ET.setText(String.valueOf(m_AmountSotrudnikov));
        m_Salary_ET.setText(String.valueOf(m_Salary));

        //Меняем рейтинги
        m_vidchody.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // The pending daily cost changes by (old - new) * 575 per star and the sum is
                // truncated to int. Going from 2 to 3 stars adds -575 (more spending) and going
                // back adds +575. Pending popularity moves the other way by 0.2 per star.
                m_PRICE_CHANGES=(int)(m_PRICE_CHANGES+(m_Rating_vidchody-v)*m_Cost_vidchody);
                m_POPULARITY_CHANGES=m_POPULARITY_CHANGES+(v-m_Rating_vidchody)*m_POPULARITY_FOR_RATING;

                String value="";
                if(m_PRICE_CHANGES>=0){
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                }
                else{
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                // The smiley image name is "smile" followed by RatingSmile's result and is looked
                // up as a mipmap by name, so every result that can occur needs a mipmap with that
                // name.
                value="smile"+MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(value, "mipmap", m_Context.getPackageName()));
                // Shows the pending amount per day, for example "-575/" followed by the day
                // string. The text is green when the total is zero or positive and red when it is
                // negative.
                value=dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                m_Cost.setText(value);
                // The baseline moves to the new value, so the next change is priced from here
                // rather than from the saved rating. Cancel restores the saved ratings from the
                // database.
                m_Rating_vidchody=m_vidchody.getRating();
                // Any change shows the confirm and cancel buttons together with the cost and the
                // smiley.
                HideMenuLower(false);
            }
        });

        m_licenziya.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Same pricing at 500 per star: going from 1 to 4 stars adds (1 - 4) * 500 = -1500
                // to the pending cost and 0.6 to pending popularity.
                m_PRICE_CHANGES=(int)(m_PRICE_CHANGES+(m_Rating_licenziya-v)*m_Cost_licenziya);
                m_POPULARITY_CHANGES=m_POPULARITY_CHANGES+(v-m_Rating_licenziya)*m_POPULARITY_FOR_RATING;

                String value="";
                if(m_PRICE_CHANGES>=0){
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                }
                else{
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                value="smile"+MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(value, "mipmap", m_Context.getPackageName()));
                value=dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                m_Cost.setText(value);
                m_Rating_licenziya=m_licenziya.getRating();
                HideMenuLower(false);
            }
        });

        m_zabrudnenyaair.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Air pollution rating at 700 per star. The rating is a float, so a 0.5-star move
                // would be priced at 350.
                m_PRICE_CHANGES=(int)(m_PRICE_CHANGES+(m_Rating_zabrudnenyaair-v)*m_Cost_zabrudnenyaair);
                m_POPULARITY_CHANGES=m_POPULARITY_CHANGES+(v-m_Rating_zabrudnenyaair)*m_POPULARITY_FOR_RATING;

                String value="";
                if(m_PRICE_CHANGES>=0){
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                }
                else{
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                value="smile"+MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(value, "mipmap", m_Context.getPackageName()));
                value=dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                m_Cost.setText(value);
                m_Rating_zabrudnenyaair=m_zabrudnenyaair.getRating();
                HideMenuLower(false);
            }
        });

        m_roslyny.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // 480 per star. The running total plus this step's product is truncated toward
                // zero by the int cast on each change.
                m_PRICE_CHANGES=(int)(m_PRICE_CHANGES+(m_Rating_roslyny-v)*m_Cost_roslyny);
                m_POPULARITY_CHANGES=m_POPULARITY_CHANGES+(v-m_Rating_roslyny)*m_POPULARITY_FOR_RATING;

                String value="";
                if(m_PRICE_CHANGES>=0){
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                }
                else{
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                value="smile"+MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(value, "mipmap", m_Context.getPackageName()));
                value=dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                m_Cost.setText(value);
                m_Rating_roslyny=m_roslyny.getRating();
                HideMenuLower(false);
            }
        });

        m_tvaryny.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // 750 per star, the same cost as the nadry bar.
                m_PRICE_CHANGES=(int)(m_PRICE_CHANGES+(m_Rating_tvaryny-v)*m_Cost_tvaryny);
                m_POPULARITY_CHANGES=m_POPULARITY_CHANGES+(v-m_Rating_tvaryny)*m_POPULARITY_FOR_RATING;

                String value="";
                if(m_PRICE_CHANGES>=0){
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                }
                else{
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                value="smile"+MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(value, "mipmap", m_Context.getPackageName()));
                value=dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                m_Cost.setText(value);
                m_Rating_tvaryny=m_tvaryny.getRating();
                HideMenuLower(false);
            }
        });

        m_zapovidnyky.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // 630 per star, with the same 0.2 popularity step as every bar.
                m_PRICE_CHANGES=(int)(m_PRICE_CHANGES+(m_Rating_zapovidnyky-v)*m_Cost_zapovidnyky);
                m_POPULARITY_CHANGES=m_POPULARITY_CHANGES+(v-m_Rating_zapovidnyky)*m_POPULARITY_FOR_RATING;

                String value="";
                if(m_PRICE_CHANGES>=0){
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                }
                else{
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                value="smile"+MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(value, "mipmap", m_Context.getPackageName()));
                value=dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                m_Cost.setText(value);
                m_Rating_zapovidnyky=m_zapovidnyky.getRating();
                HideMenuLower(false);
            }
        });

        m_vidtvorenyavody.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // 800 per star, the highest cost of the nine ratings.
                m_PRICE_CHANGES=(int)(m_PRICE_CHANGES+(m_Rating_vidtvorenyavody-v)*m_Cost_vidtvorenyavody);
                m_POPULARITY_CHANGES=m_POPULARITY_CHANGES+(v-m_Rating_vidtvorenyavody)*m_POPULARITY_FOR_RATING;

                String value="";
                if(m_PRICE_CHANGES>=0){
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                }
                else{
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                value="smile"+MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(value, "mipmap", m_Context.getPackageName()));
                value=dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                m_Cost.setText(value);
                m_Rating_vidtvorenyavody=m_vidtvorenyavody.getRating();
                HideMenuLower(false);
            }
        });

        m_rozvytokvody.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // 500 per star, the same as the licence rating.
                m_PRICE_CHANGES=(int)(m_PRICE_CHANGES+(m_Rating_rozvytokvody-v)*m_Cost_rozvytokvody);
                m_POPULARITY_CHANGES=m_POPULARITY_CHANGES+(v-m_Rating_rozvytokvody)*m_POPULARITY_FOR_RATING;

                String value="";
                if(m_PRICE_CHANGES>=0){
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                }
                else{
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                value="smile"+MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(value, "mipmap", m_Context.getPackageName()));
                value=dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                m_Cost.setText(value);

                m_Rating_rozvytokvody=m_rozvytokvody.getRating();
                HideMenuLower(false);
            }
        });

        m_nadry.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // 750 per star. Like every listener here, it also fires when CancelChange calls
                // setRating; onClickBottom then clears the pending totals afterwards.
                m_PRICE_CHANGES=(int)(m_PRICE_CHANGES+(m_Rating_nadry-v)*m_Cost_nadry);
                m_POPULARITY_CHANGES=m_POPULARITY_CHANGES+(v-m_Rating_nadry)*m_POPULARITY_FOR_RATING;

                String value="";
                if(m_PRICE_CHANGES>=0){
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                }
                else{
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                value="smile"+MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(value, "mipmap", m_Context.getPackageName()));
                value=dfPopulation.format(m_PRICE_CHANGES)+"/"+getResources().getString(R.string.day3);
                m_Cost.setText(value);

                m_Rating_nadry=m_nadry.getRating();
                HideMenuLower(false);
            }
        });

        // Attaches the hold-to-repeat ±100 controls. They only change the two texts, and the
        // TextWatchers below do the pricing.
        ClickPlusMinus();

        m_AmountSotrudnikov_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A blank field is handled in the else branch as dropping the staff count to zero.
                if(!m_AmountSotrudnikov_ET.getText().toString().trim().equals("")) {
                    // m is old staff minus new staff, positive when staff is cut. g is the change
                    // in daily income: m times salary/80 (integer division) divided by 600. At
                    // salary 8000, going from 1000 to 1100 staff gives m = -100 and g = -100 * 100
                    // / 600 ≈ -16.7, so income falls by about 16.7 a day.
                    float m=(m_AmountSotrudnikov - Integer.parseInt(m_AmountSotrudnikov_ET.getText().toString().trim()));
                    float insta=m/3000f;
                    float g=m * ( m_Salary/80  ) /600f;
                    double valueMONEY=m_PLUSPLUS + g;
                    // The edit is accepted only if daily income stays at zero or above after it.
                    if(valueMONEY>=0) {
                        // Popularity moves only when income actually changes. insta = m/3000 is
                        // multiplied by 5 when staff is cut (g > 0), so cuts hurt five times more
                        // than hiring helps. At salary 80 or more, cutting 300 staff costs
                        // 300/3000 * 5 * 0.25 = 0.125 popularity, while hiring 300 gains 0.025.
                        if (valueMONEY != m_PLUSPLUS) {
                            if (g > 0) {
                                insta = insta * 5;
                            }
                            m_POPULARITY = m_POPULARITY - insta * 0.25f;
                        }
                        m_PLUSPLUS=m_PLUSPLUS + g;
                        // The new count is stored only after the income check passes. The
                        // statistics are then recomputed, and staff and salary are written to
                        // ecologyrating.
                        m_AmountSotrudnikov = Integer.parseInt(m_AmountSotrudnikov_ET.getText().toString().trim());
                        getStat();
                        UpdateBDStat();
                    }
                    else{
                        // Warnings do not stack: a new one opens only if none is currently
                        // showing.
                        if(myAlertDialog==null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(m_Context.getResources().getString(R.string.moneyranout) + "\n" + getResources().getString(R.string.descmoney) + dfPopulation.format(valueMONEY) + " " + getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3));
                            myAlertDialog = builder.create();
                            myAlertDialog.show();
                        }
                        // The watcher is detached while the text is reset to the last accepted
                        // count. Otherwise setText would call afterTextChanged again.
                        if(editable.length()!=0){
                            m_AmountSotrudnikov_ET.removeTextChangedListener(this);
                            m_AmountSotrudnikov_ET.setText(String.valueOf(m_AmountSotrudnikov));
                            m_AmountSotrudnikov_ET.addTextChangedListener(this);
                        }
                    }
                }
                else{
                    // Clearing the field counts as going to zero staff. Income rises by staff *
                    // (salary/80) / 600 in int arithmetic, so 1000 staff at salary 8000 adds 166.
                    // Popularity falls by staff * 0.25 / 3000, without the factor of 5.
                    m_PLUSPLUS= m_PLUSPLUS +m_AmountSotrudnikov *(m_Salary/80)/600;
                    m_POPULARITY=m_POPULARITY -(m_AmountSotrudnikov *0.25f/3000f);
                    m_AmountSotrudnikov=0;
                    getStat();
                    UpdateBDStat();
                }
            }
        });

        // Salary edits are priced the same way, except that m is old salary minus new salary, g =
        // staff * (m / 80) / 600 in float, and the popularity effect is weighted by 4.
        m_Salary_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(!m_Salary_ET.getText().toString().trim().equals("")) {
                    float m=(m_Salary - Integer.parseInt(m_Salary_ET.getText().toString().trim()));
                    float insta=m/3000f;
                    // Example: 1000 staff and a salary change from 8000 to 7000 give m = 1000 and
                    // g = 1000 * 12.5 / 600 ≈ 20.8 more income a day. Because g > 0, popularity
                    // falls by 1000/3000 * 5 * 4 ≈ 6.67.
                    float g=m_AmountSotrudnikov*(m/80f)/600f;
                    double valueMONEY=m_PLUSPLUS + g;
                    if(valueMONEY>=0) {
                        if (valueMONEY != m_PLUSPLUS) {
                            if (g > 0) {
                                insta = insta * 5;
                            }
                            m_POPULARITY = m_POPULARITY - insta * 4f;
                        }
                        m_PLUSPLUS=m_PLUSPLUS + g;
                        m_Salary = Integer.parseInt(m_Salary_ET.getText().toString().trim());
                        getStat();
                        UpdateBDStat();
                    }
                    else{
                        if(myAlertDialog==null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(m_Context.getResources().getString(R.string.moneyranout) + "\n" + getResources().getString(R.string.descmoney) + dfPopulation.format(valueMONEY) + " " + getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3));
                            myAlertDialog = builder.create();
                            myAlertDialog.show();
                        }
                        if(editable.length()!=0) {
                            // Detached again so that putting back the old salary does not run the
                            // pricing on itself.
                            m_Salary_ET.removeTextChangedListener(this);
                            m_Salary_ET.setText(String.valueOf(m_Salary));
                            m_Salary_ET.addTextChangedListener(this);
                        }
                    }
                }
                else{
                    // A blank salary counts as zero. Income gains staff * (salary/80) / 600 in int
                    // arithmetic, and popularity drops by salary * 4 / 3000, which is 1.5 for a
                    // salary of 1125.
                    m_PLUSPLUS= m_PLUSPLUS +m_AmountSotrudnikov *(m_Salary/80)/600;
                    m_POPULARITY=m_POPULARITY -(m_Salary*4f/3000f);
                    m_Salary=0;
                    getStat();
                    UpdateBDStat();
                }
            }
        });
    }

    /**
     * Writes only staff and salary to row id = 1 of ecologyrating inside a transaction.
     * endTransaction in the finally block commits only if setTransactionSuccessful was reached,
     * and rolls back otherwise.
     */
    private void UpdateBDStat() {
        final SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("sotrudniky", m_AmountSotrudnikov);
            cv.put("salary", m_Salary);
            //Обновление в базе
            db.update("ecologyrating", cv, "id = 1", null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity. The flag set next keeps the music running while the main
        // screen starts.
        super.onBackPressed();
        m_ButtonBackTouch=true;
        startActivity(new Intent(m_Context, MainActivity.class));
    }

    @Override
    public void onDestroy() {
        // Removes any queued day or UI runnables so none of them runs against a destroyed
        // activity.
        uiHandler.removeCallbacksAndMessages(null);

        // Music stops only when the screen is destroyed without moving on to another screen of the
        // app.
        if(!m_ButtonBackTouch){
            stopService(new Intent(Ecology.this, BackgroundAudioService.class));
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // cancel stops future ticks but does not drop one already posted to uiHandler. The state
        // is saved right after.
        if (myTimer!=null) {
            myTimer.cancel();
        }
        myTimer=null;
        // Saving is skipped if m_POPULATION was never set; otherwise the session state is written
        // to generalinfo.
        if (m_POPULATION!=null)
            RecordMainData();

        //*******************Если есть чо-то записанное, то сейвим нафиг
        if (m_EPD!=null)
            m_EPD.SaveDataToBD();
        // An industry dialog object exists only after the first tick has run, and each one that
        // exists saves its own data.
        if (m_ED!=null)
            m_ED.SaveDataToBD();
        if (m_FMD!=null)
            m_FMD.SaveDataToBD();
        if (m_FID!=null)
            m_FID.SaveDataToBD();
        if (m_FUID!=null)
            m_FUID.SaveDataToBD();
        if (m_GID!=null)
            m_GID.SaveDataToBD();
        if (m_LID!=null)
            m_LID.SaveDataToBD();
        if (m_MEDD!=null)
            m_MEDD.SaveDataToBD();
        if (m_MLID!=null)
            m_MLID.SaveDataToBD();
        if (m_NFD!=null)
            m_NFD.SaveDataToBD();
        if (m_TID!=null)
            m_TID.SaveDataToBD();
        if (m_CID!=null)
            m_CID.SaveDataToBD();

        // The music service is told to pause unless another screen of the app is opening.
        if(!m_ButtonBackTouch)
            startService(new Intent(this, BackgroundAudioService.class).putExtra("status","TEXT_PAUSE"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!m_ButtonBackTouch)
            startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME"));
        // The flag is used up here, so a later pause caused by leaving the app pauses the music
        // again.
        m_ButtonBackTouch=false;

        // A new Timer is needed on every resume because onPause cancelled the old one.
        myTimer = new Timer();
        // Loads the saved state before any tick runs. The tick depends on m_calendar and on the
        // m_Manifestation and m_Zabastovka objects this rebuilds.
        initStartData();
        // In pause mode the new Timer stays idle until TopMenu switches to play or double speed.
        if (m_play || m_doubleplay) {
            RecoverTimer();
        }
    }

    /**
     * One scheduled task is one game day. The period is 1000 ms in double mode and 3000 ms
     * otherwise, and the first day runs with no delay. The task only posts the day to uiHandler,
     * and all view updates and dialogs go through uiHandler too. The caller must supply a fresh,
     * uncancelled myTimer.
     */
    private void RecoverTimer(){
        long speed;
        if (m_doubleplay)
            speed=1000;
        else
            speed=3000;
        // activity is this screen, passed to event classes constructed inside the tick's Runnable,
        // where this is the Runnable.
        final Ecology activity=this;
        // With a delay of 0 the first day runs at once. Timer.schedule with a period is
        // fixed-delay, so each run is timed from when the previous one actually ran.
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                //Деньги
                m_MONEY=m_MONEY.add(new BigDecimal (Double.toString(m_PLUSPLUS)));
                // Money and population move first by their daily amounts. Going through
                // Double.toString and Float.toString makes the BigDecimal hold the printed value,
                // such as 5000.0, rather than the exact binary expansion.
                m_POPULATION=m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));

                // Calendar handles month and year rollover, so 31.12 plus one day becomes 01.01 of
                // the next year.
                m_calendar.add(Calendar.DATE, 1);

                //Деньги
                String striing=(m_PLUSPLUS < 0) ? " (" : " (+";
                // Header money text: the total, then the daily change in brackets, with a plus
                // sign unless the change is negative.
                final String m_foundMONEY=MyApplication.foundStringNumber(m_MONEY)+striing+MyApplication.foundStringNumberDouble(m_PLUSPLUS)+")";

                //Население
                BigDecimal bigDecimal = m_POPULATION.divide(new BigDecimal("1000000"),2, 4);
                // Population is shown in millions at scale 2, rounded half-up, then printed with
                // one decimal: 12,340,000 shows as 12.3 followed by the amount40 unit.
                final String POPULATION=DF_For_Popularity.format(bigDecimal)+" "+getResources().getString(R.string.amount40);

                // PopularityDrop is built once per activity, on the first tick, from that day's
                // population. Its coefficient is then subtracted every day.
                if (m_PopularityDrop==null){
                    m_PopularityDrop=new PopularityDrop(m_Context,m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }
                m_POPULARITY=m_POPULARITY-m_PopularityDrop.GetCurrentKoffForRating();
                // Popularity is clamped to 0..100 before its text is built. Deductions that the UI
                // runnable applies later are clamped on the next tick.
                if (m_POPULARITY>100) {
                    m_POPULARITY=100;
                }
                else{
                    if (m_POPULARITY<0) {
                        m_POPULARITY=0f;
                    }
                }
                //Популярность
                final String POPULARITY=DF_For_Popularity.format(m_POPULARITY)+"%";

                //Дата и начало игры
                String m_DAY_STR=(m_calendar.get(Calendar.DAY_OF_MONTH)<10) ? "0"+String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH)) : String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                String m_MOUNT_STR=( (m_calendar.get(Calendar.MONTH)+1)<10)  ? "0"+String.valueOf(m_calendar.get(Calendar.MONTH)+1) : String.valueOf(m_calendar.get(Calendar.MONTH)+1);
                // Date text in dd.MM.yyyy with zero padding, so 5 March 2017 gives 05.03.2017. The
                // month gets +1 because Calendar months start at 0.
                final String m_LASTSTR=m_DAY_STR+"."+m_MOUNT_STR+"."+m_calendar.get(Calendar.YEAR);

                //Запись для всяких там евентов
                m_YEAR=m_calendar.get(Calendar.YEAR);
                // These fields keep the zero-based month; code that needs a 1-based month adds 1
                // itself.
                m_MONTH=m_calendar.get(Calendar.MONTH);
                m_DAY=m_calendar.get(Calendar.DAY_OF_MONTH);

                //**********НОВОСТИ******************************************
                //**************************************ТРИ ДНЯ ДЛЯ НОВОСТИ*****
                String m=null;
                // The news size value is population / 50000 at the population's scale, so
                // 10,000,000 gives 200.
                int mount=(int)Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"),4).toString());
                // m_CountForNews starts at 2, so the first tick builds news and every third tick
                // after that does too. Other ticks pass an empty string, which the UI runnable
                // skips, so the last news item stays on screen.
                if(m_CountForNews==2){
                    m=new MainNews(m_Context,m_city,mount, m_DAY, m_calendar.get(Calendar.MONTH)+1).getNews();
                    m_CountForNews=0;
                }
                else{
                    m="";
                    m_CountForNews++;
                }
                final String NEWS=m;
                //*************НОВОСТИ------------------------------------------

                //Регуляция популяции
                if (m_PopulationRegulation==null){
                    // Regulation is computed once per activity, and its result sets the daily
                    // population growth from then on.
                    m_PopulationRegulation=new PopulationRegulation(m_Context,m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS=m_PopulationRegulation.GivePopularity();
                }

                //**************ПОМОЩЬ ПРИ ЕСЛИ ЧТО-ТО КРАСНЫМ ЦВЕТОМ ПОДСВЕЧЕНО************
                if (m_DialogHelpMinRes==null){
                    // Keeps the warned and show flags for the low-popularity and low-population
                    // help dialogs from one tick to the next.
                    m_DialogHelpMinRes=new DialogHelpMinRes(m_Context,activity);
                }
                //Если популярность < 30
                if (m_POPULARITY<30&&m_DialogHelpMinRes.m_popularity!=1){
                    // The show flag is raised only on the first tick below 30. The warned flag
                    // stays 1 until popularity rises above 30, so each dip produces one dialog. At
                    // exactly 30 neither branch resets it.
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                }
                else
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);

                if (m_POPULARITY>30){
                    m_DialogHelpMinRes.SetPopularity(0);
                }

                //Если популяция ниже минимума
                if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0&&m_DialogHelpMinRes.m_population!=1){
                    // Same once-per-dip scheme for population below the warning threshold. A
                    // population exactly equal to the threshold neither warns nor resets.
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                }
                else
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);

                if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) > 0){
                    m_DialogHelpMinRes.SetPopulation(0);
                }

                //**************СОВЕТНИК********************************************
                if (m_Adviser==null){
                    // The Adviser is created once, with the population at its first tick. Each day
                    // a random roll decides whether an advice is looked up now and shown later by
                    // the UI runnable.
                    m_Adviser=new Adviser(m_POPULATION,m_Context,activity);
                }
                boolean m_advice=m_Adviser.GetProbability(); //Возможность дать совет
                if (m_advice){
                    m_Adviser.SearchId(); //Найти совет
                }

                //Экономика
                if (m_CID==null){
                    // Created once with the current date and this activity, all other constructor
                    // arguments null. UpdateDataBuilding then runs every day, and its result
                    // decides whether the UI runnable informs the player.
                    m_CID=new ChemicalIndustryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                }
                boolean m_CID_BOOL=m_CID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);

                if (m_EPD==null){
                    m_EPD=new ElectricalpowerDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                }
                boolean m_EPD_BOOL=m_EPD.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);

                if (m_ED==null){
                    m_ED=new EngineeringDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                }
                boolean m_ED_BOOL=m_ED.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);

                if (m_FMD==null){
                    m_FMD=new FerrousMetallurgyDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                }
                boolean m_FMD_BOOL=m_FMD.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);

                if (m_FID==null){
                    m_FID=new FoodIndestryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                }
                boolean m_FID_BOOL=m_FID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);

                if (m_FUID==null){
                    m_FUID=new FuelIndustryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                }
                boolean m_FUID_BOOL=m_FUID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);

                if (m_GID==null){
                    m_GID=new GlassIndustryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                }
                boolean m_GID_BOOL=m_GID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);

                if (m_LID==null){
                    m_LID=new LightIndustryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                }
                boolean m_LID_BOOL=m_LID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);

                if (m_MEDD==null){
                    m_MEDD=new MedicalDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                }
                boolean m_MEDD_BOOL=m_MEDD.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);

                if (m_MLID==null){
                    m_MLID=new MilitaryIndustryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                }
                boolean m_MLID_BOOL=m_MLID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);

                if (m_NFD==null){
                    m_NFD=new NonFerrousMetallDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                }
                boolean m_NFD_BOOL=m_NFD.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);

                if (m_TID==null){
                    m_TID=new TimberIndustryDialog(m_Context,m_DAY,m_MONTH,m_YEAR,null,null,null,activity,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null,null);
                }
                boolean m_TID_BOOL=m_TID.UpdateDataBuilding(m_DAY,m_MONTH,m_YEAR);

                //************ТОРГОВЛЯ***********************
                //Обновление информации
                m_TradeGenerate.InitAllData(m_POPULATION,m_NFD,m_YEAR,m_MONTH,m_DAY);
                // m_TradeGenerate is given the non-ferrous dialog, which the blocks above have
                // just ensured exists. statusTrade becomes true only if the roll passes, a country
                // is found (ID_Country not -1) and CheckData agrees. The goods and price are
                // prepared now and the dialog is shown later.
                boolean statusTrade=false;
                if (m_TradeGenerate.GetProbability()){
                    m_TradeGenerate.GetCountry();
                    if (m_TradeGenerate.ID_Country!=-1){
                        if (m_TradeGenerate.CheckData()) {
                            statusTrade=true;
                            m_TradeGenerate.ReturnIdTovara();
                            m_TradeGenerate.UpdatePrice();
                        }
                    }
                }

                //**************МАНИФЕСТАЦИЯ***********************************************
                //****Узнаем вероятность
                m_Manifestation.GetProbability();
                //****Узнаем событие
                boolean manifestBoolean=m_Manifestation.GetEvent();
                // m_Manifestation and m_Zabastovka are rebuilt in initStartData on every resume,
                // so they are never null here. Their money and popularity effects are applied in
                // the UI runnable, not here.
                if (manifestBoolean){
                    //****Генерируем строку на основе полученных данных
                    m_Manifestation.GetString();
                }
                //**************МАНИФЕСТАЦИЯ-------------------------------------------

                //ЗАБАСТОВКА
                //****Узнаем вероятность
                m_Zabastovka.GetProbability();
                //****Узнаем событие
                boolean m_ZabastovBoolean=m_Zabastovka.GetEvent();
                // The strike string is built here and its popularity effect applied later on the
                // UI thread.
                if (m_ZabastovBoolean){
                    //****Генерируем строку на основе полученных данных
                    m_Zabastovka.GetString();
                }
                //*************---------------------------------------------------------

                //Эпидемия
                if (m_Epidemic==null){
                    // The Epidemic object is created once, with the daily income at that moment.
                    // GetProcent runs every day, and the UI runnable applies its money, popularity
                    // and population losses whenever statusEpidemic is false.
                    m_Epidemic=new Epidemic(m_Context,activity,m_city,m_PLUSPLUS);
                }
                m_Epidemic.GetProcent();

                //Землетрясение/Наводнение
                if (m_Disaster.m_Procent==0){
                    // The disaster percentage is computed only while it is still 0, so normally
                    // just once.
                    m_Disaster.GetProcent(m_POPULATION);
                }
                // Locals captured by the inner runnable must be final, and both branches assign
                // every one of them.
                boolean statusDisaster=m_Disaster.GetProbability();
                final int finalAmountDisaster;
                final String finalTitleDisaster;
                final double finalCostDisaster;
                final float finalPopularityDisaster;
                final int finalIndexCityDisaster;
                final String[] finalCityDisaster;
                if (statusDisaster){
                    //Факт наличия
                    finalCostDisaster= m_Disaster.GetCost(m_PLUSPLUS);
                    // GetCost is given the current daily income, so the size of the disaster bill
                    // depends on it.
                    finalAmountDisaster=m_Disaster.AmountPeople();
                    finalTitleDisaster=m_Disaster.getTitle();
                    finalPopularityDisaster=m_Disaster.getPopularity();
                    Random rand = new Random();
                    // The city list comes from the saved game when it is known. Otherwise it is
                    // taken from the countrycity array at the start country's index and kept in
                    // m_city for later days.
                    if (m_city==null){
                        StartData startData=new StartData(m_Context);
                        String[] countryCity=m_Context.getResources().getStringArray(R.array.countrycity);
                        m_city=countryCity[startData.GetId()];
                    }
                    // The list is comma-separated and one entry is picked at random, so "A,B,C"
                    // gives index 0, 1 or 2.
                    finalCityDisaster=m_city.split(",");
                    finalIndexCityDisaster=rand.nextInt(finalCityDisaster.length);
                }
                else {
                    // Without a disaster these placeholders are not read, because the dialog is
                    // built only when statusDisaster is true.
                    finalCityDisaster = new String[]{};
                    finalIndexCityDisaster=0;
                    finalCostDisaster=0;
                    finalAmountDisaster=0;
                    finalTitleDisaster=null;
                    finalPopularityDisaster=0;
                }
                //Землетрясение/Наводнение ---------------------------------------------------

                //ГЕНШТБ***********************
                if (m_GeneralStaffArmy==null){
                    //Месяц с единицы
                    int monthNumber = m_MONTH+1;

                    // The general staff object is shared by the attack logic and the war between
                    // other countries. It is created once and given a 1-based month.
                    m_GeneralStaffArmy=new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY,monthNumber,m_YEAR);
                }

                boolean statusAttackUs;
                boolean statusWinIsWn;
                int indexCountry; //Индекс страны
                boolean statusD; //Статус договора

                //Реализация
                if (m_AttackUs==null){
                    // AttackUs is given the zero-based date every day, unlike the staff object
                    // above.
                    m_AttackUs=new AttackUs(m_Context,m_GeneralStaffArmy);
                }
                //Иниц даннные
                m_AttackUs.m_YEAR = m_YEAR;
                m_AttackUs.m_MONTH = m_MONTH;
                m_AttackUs.m_DAY = m_DAY;

                //Обнуление
                statusAttackUs=false;
                statusWinIsWn=false;
                indexCountry=0;
                statusD=false;

                // Flow: a random roll, then a country index. If that country can attack, a defence
                // treaty turns the attack into a defence dialog; otherwise AttackCountry decides
                // the outcome, with true meaning a win. All four results start false each day.
                if (m_AttackUs.GetRandom()){
                    indexCountry=m_AttackUs.GetCountry();
                    //Если СТРАНА МОЖЕТ НАПАСТЬ НА НАС
                    if (m_AttackUs.CheckCountryIs(indexCountry)){
                        statusAttackUs=true;
                        //Если есть договор о защите
                        if ( m_AttackUs.CheckCountryDogovor(indexCountry) ){
                            statusD=true;
                        }
                        else{
                            statusWinIsWn=m_AttackUs.AttackCountry(indexCountry);
                        }
                    }
                }
                //******************--------------

                //Война между другими странами
                if (m_GeneralStaffArmy==null){
                    //Месяц с единицы
                    int monthNumber = m_MONTH+1;

                    m_GeneralStaffArmy=new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY,monthNumber,m_YEAR);
                }

                boolean statusAttack;
                //Реализация
                if (m_WarBetweenCountry==null){
                    // War between other countries runs in this order: roll, target search,
                    // existence check, index lookup, army data, simulation. Only a completed
                    // simulation sets statusAttack.
                    m_WarBetweenCountry=new WarBetweenCountry(m_Context,m_GeneralStaffArmy);
                }
                //Иниц даннные
                m_WarBetweenCountry.m_YEAR = m_YEAR;
                m_WarBetweenCountry.m_MONTH = m_MONTH;
                m_WarBetweenCountry.m_DAY = m_DAY;
                //Узнали о возможности генерации
                if (m_WarBetweenCountry.GetRandom()){
                    //Поиск страны для нападения
                    m_WarBetweenCountry.FindCountryForAttack();
                    //Проверка на существование страны
                    if (m_WarBetweenCountry.CheckCountry()){
                        //НАШЛИ, ЕСТЬ ДАННЫЕ!
                        statusAttack=true;
                        //Нашли индекс страны, которая атаковалась и на которую нападают
                        m_WarBetweenCountry.FindIndexCountry();
                        //Инициализировали статданные в класс (Соотношение атаки и обороны)
                        m_WarBetweenCountry.GetDataForArmy();
                        //Идем на войну
                        m_WarBetweenCountry.SimulateAttack();
                    }
                    else{
                        statusAttack=false;
                    }
                }
                else{
                    statusAttack=false;
                }
                //*************-----------------------------------

                //Значения для потока UI
                final String moneyText=m_foundMONEY;
                // Copied into finals for the UI runnable; the protest and strike booleans are
                // already effectively final locals.
                final boolean finalstatusTrade=statusTrade;
                final boolean finalwarBetweenCountryResult=statusAttack;
                final boolean finalWar=statusAttackUs;
                final boolean finalDefenseDogovor=statusD;
                final int finalIndex=indexCountry;
                final boolean finalWarResult=statusWinIsWn;

                // Everything below runs on the main thread. It may apply money, population and
                // popularity changes after the tick has already moved on to the next day.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    //Вывод денег
                    m_TV_Money.setText(moneyText);
                    //Вывод населения
                    m_TV_Corruption.setText(POPULATION);
                    //Вывод популярности
                    m_TV_Popularity.setText(POPULARITY);

                    //Если популярность < 30, то красным подсвечивается
                    if (m_POPULARITY<30)
                        m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                    else
                        m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));

                    // The population text turns red below the warning threshold and white
                    // otherwise, separately from the once-only dialog.
                    if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0)
                        m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
                    else
                        m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));

                    //Вывод даты
                    m_DATE_TV.setText(m_LASTSTR);
                    //Вывод новости
                    if(!NEWS.equals(""))
                        m_NEWS_TV.setText(NEWS);
                    //Событие Манифестация
                    if(manifestBoolean){
                        // The dialog is shown first, then the protest's money and popularity
                        // amounts are subtracted.
                        m_Manifestation.ShowDialog();
                        m_MONEY=m_MONEY.subtract(new BigDecimal( String.valueOf(m_Manifestation.m_MONEY)));
                        m_POPULARITY=m_POPULARITY-m_Manifestation.GetPopularity();
                    }
                    //Событие перевод товара
                    if(finalstatusTrade){
                        m_TradeGenerate.ShowDialog();
                    }
                    //Событие Забастовка
                    if (m_ZabastovBoolean){
                        m_Zabastovka.ShowDialog();
                        m_POPULARITY=m_POPULARITY-m_Zabastovka.GetPopularity();
                    }
                    //События нападение страны на другое государство
                    if (finalwarBetweenCountryResult){
                        m_WarBetweenCountry.ShowDialog();
                    }
                    //Подсказки при низких показателях
                    if (m_DialogHelpMinRes.m_Is_Show_popularity==1) {
                        // The show flag is cleared before the dialog opens, so a later UI runnable
                        // cannot show the same warning again.
                        m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                        m_DialogHelpMinRes.ShowDialogPopularity();
                    }

                    if (m_DialogHelpMinRes.m_Is_Show_population==1) {
                        m_DialogHelpMinRes.Set_Is_Show_Population(0);
                        m_DialogHelpMinRes.ShowDialogPopulation();
                    }

                    //Совет
                    if (m_advice){
                        // Advice shows only on days when the probability roll succeeded in the
                        // tick.
                        m_Adviser.GetDialogAdvice();
                    }

                    //**************ЭПИДЕМИЯ********************************
                    if (!m_Epidemic.statusEpidemic) {
                        m_Epidemic.ShowDialog();
                        m_MONEY= m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                        m_POPULARITY-=m_Epidemic.GetPopularity();
                        m_POPULATION=m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                    }
                    //**************ЭПИДЕМИЯ--------------------------------

                    //********ПРОВЕРКА НА ПОЯВЛЕНИЕ ДИАЛОГОВОГОГО ОКОШКА ЭКОНОМИКИ
                    if (m_parametrs.m_StatusDialogEconomy==1){
                        // Industry dialogs appear only while the economy dialog setting is 1, and
                        // only for industries whose update returned true today.
                        if (m_CID_BOOL) {
                            m_CID.DialogInform();
                        }
                        if (m_EPD_BOOL) {
                            m_EPD.DialogInform();
                        }
                        if (m_ED_BOOL) {
                            m_ED.DialogInform();
                        }
                        if (m_FMD_BOOL) {
                            m_FMD.DialogInform();
                        }
                        if (m_FID_BOOL) {
                            m_FID.DialogInform();
                        }
                        if (m_FUID_BOOL) {
                            m_FUID.DialogInform();
                        }
                        if (m_GID_BOOL) {
                            m_GID.DialogInform();
                        }
                        if (m_LID_BOOL) {
                            m_LID.DialogInform();
                        }
                        if (m_MEDD_BOOL) {
                            m_MEDD.DialogInform();
                        }
                        if (m_MLID_BOOL) {
                            m_MLID.DialogInform();
                        }
                        if (m_NFD_BOOL) {
                            m_NFD.DialogInform();
                        }
                        if (m_TID_BOOL) {
                            m_TID.DialogInform();
                        }
                    }
                    //********ПРОВЕРКА НА ПОЯВЛЕНИЕ ДИАЛОГОВОГОГО ОКОШКА ЭКОНОМИКИ-----

                    //***************ВОЙНА*****************************************
                    //****Если есть нападение
                    if (finalWar) {
                        //Есть договор о защите
                        if (finalDefenseDogovor) {
                            // nameCountry is indexed by the attacker index chosen in the tick.
                            m_AttackUs.DialogDefense(nameCountry[finalIndex]);
                        }
                        else {
                            //Если победа
                            if (finalWarResult) {
                                // On a win, only the reported deaths are lost.
                                m_AttackUs.DialogWin(nameCountry[finalIndex]);
                                //Погибшие вычитаются из населения
                                m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                            }
                            //Проигрыш
                            else {
                                // On a loss, money drops to zero by subtracting it from itself,
                                // popularity loses 0.3, and the deaths come off the population.
                                m_AttackUs.DialogLose(nameCountry[finalIndex]);
                                //Все деньги теряются
                                m_MONEY=m_MONEY.subtract(m_MONEY);
                                //Популярность падает
                                m_POPULARITY=m_POPULARITY-0.3f;
                                //Погибшие вычитаются из населения
                                m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                            }
                        }
                    }
                    //***************ВОЙНА-----------------------

                    //ЕСТЬ ЗЕМЛЕТРЯСЕНИЕ/ТОРНАДО/НАВОДНЕНИЕ :*****************
                    if (statusDisaster){
                        // The disaster dialog cannot be closed with back or an outside touch, so
                        // one of its two buttons decides the outcome.
                        final Dialog blankPolice = new Dialog(m_Context); //Весь диалог
                        blankPolice.setCanceledOnTouchOutside(false);
                        blankPolice.setCancelable(false);

                        blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout content = (LinearLayout) View.inflate(m_Context,R.layout.dialogdisaster, null);
                        //Получаем размеры экрана телефона
                        Rect displayRectangle = new Rect();
                        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        // The dialog is at least 60 percent of the visible window width, for
                        // example 648 px on a frame 1080 px wide.
                        content.setMinimumWidth((int) (displayRectangle.width() * 0.6f));

                        TextView m_Title = content.findViewById(R.id.textView224);
                        m_Title.setText(finalTitleDisaster);

                        TextView m_City= content.findViewById(R.id.textView230);
                        // The disaster city comes from the random index chosen in the tick.
                        m_City.setText(String.format( m_Context.getResources().getString(R.string.disaster1),finalCityDisaster[finalIndexCityDisaster]));
                        TextView m_Amount= content.findViewById(R.id.textView232);
                        m_Amount.setText(String.format(m_Context.getResources().getString(R.string.disaster2),dfPopulation.format(finalAmountDisaster)));
                        TextView m_Cost= content.findViewById(R.id.textView234);
                        m_Cost.setText(String.format(m_Context.getResources().getString(R.string.disaster3),dfPopulation.format(finalCostDisaster)));

                        //Первая кнопка
                        Button m_Help_Button = content.findViewById(R.id.button21);
                        //Если нажали
                        m_Help_Button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // This button (button21) accepts the losses: popularity drops by
                                // the disaster value and the affected people come off the
                                // population.
                                m_POPULARITY=m_POPULARITY-finalPopularityDisaster;
                                m_POPULATION=m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmountDisaster)));
                                blankPolice.dismiss();
                            }
                        });

                        //Закрыли без помощи
                        blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                // The same losses apply if the dialog is cancelled in code.
                                m_POPULARITY=m_POPULARITY-finalPopularityDisaster;
                                m_POPULATION=m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmountDisaster)));
                                blankPolice.dismiss();
                            }
                        });

                        //Вторая кнопка
                        Button m_NotHelp_Button = content.findViewById(R.id.button22);
                        //Если нажали
                        m_NotHelp_Button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // This button (button22) pays the cost from money instead and adds
                                // the disaster popularity, so paying turns the loss into a gain of
                                // the same size.
                                m_MONEY=m_MONEY.subtract(new BigDecimal(Double.toString(finalCostDisaster)));
                                m_POPULARITY=m_POPULARITY+finalPopularityDisaster;
                                blankPolice.dismiss();
                            }
                        });

                        blankPolice.setContentView(content);
                        try {
                            // The dialog is shown only while the activity is not finishing, and
                            // any exception from show is caught so the runnable carries on.
                            if (!((Activity) m_Context).isFinishing()) {
                                blankPolice.show();
                            }
                        } catch (Exception e) {
                        }
                    }
                    //ЕСТЬ ЗЕМЛЕТРЯСЕНИЕ/ТОРНАДО/НАВОДНЕНИЕ :-----------------

                    //Проверка на поражение, если население упало ниже предела
                    if (m_POPULATION.compareTo(new BigDecimal(PopulationForLose)) < 0){
                        // Defeat by population: the game is forced into pause mode and the timer
                        // is stopped before the dialog appears, so no more days pass.
                        m_pause=true;
                        m_play=false;
                        m_doubleplay=false;

                        m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                        m_play_IV.setImageResource(R.drawable.ic_play);
                        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);

                        if (myTimer!=null) {
                            myTimer.cancel();
                        }
                        myTimer=null;
                        AlertDialog.Builder DIALOGGAMEOVER = new AlertDialog.Builder(m_Context);
                        DIALOGGAMEOVER.setMessage(getResources().getString(R.string.buntypopulation));
                        // Cancelling the dialog with back or an outside touch resets the session.
                        // The fields go back to new-game values, the timer stops, all saved data
                        // is deleted, and the app is relaunched through its launch intent.
                        DIALOGGAMEOVER.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                //Если нажали в любую точку за пределами окошка :)))
                                m_PLUSPLUS =5000;

                                m_pause=false;
                                m_play=true;
                                m_doubleplay=false;

                                m_pause_IV.setImageResource(R.drawable.ic_pause);
                                m_play_IV.setImageResource(R.drawable.ic_play_active);
                                m_doubleplay_IV.setImageResource(R.drawable.ic_speed);

                                m_POPULARITY=50f; //Популярность
                                m_POPULATION=new BigDecimal("0");
                                m_POPULATION_PLUS=50f;
                                m_YEAR=2016;
                                m_MONTH=0;
                                m_DAY=1;

                                if (myTimer!=null) {
                                    myTimer.cancel();
                                }
                                myTimer=null;

                                //Вызываем удаление всех данных из базы
                                m_DBHelper.DeleteData();

                                //Закрываем все дела
                                m_ButtonBackTouch=true;
                                //Перезапуск приложения
                                Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                // CLEAR_TOP clears activities above the launcher activity if it is
                                // already in the task. The flag set above stops the pause and stop
                                // messages from reaching the music service.
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                            }
                        });

                        try {
                            if (!((Activity) m_Context).isFinishing()) {
                                DIALOGGAMEOVER.show();
                            }
                        } catch (Exception e) {
                        }
                    }

                    //Проверка на популярность
                    if (m_POPULARITY<=1){
                        // Defeat by popularity at 1 or below, checked after all of the day's
                        // changes. It is handled like the population defeat but with two messages.
                        m_pause=true;
                        m_play=false;
                        m_doubleplay=false;

                        m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                        m_play_IV.setImageResource(R.drawable.ic_play);
                        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);

                        if (myTimer!=null) {
                            myTimer.cancel();
                        }
                        myTimer=null;
                        AlertDialog.Builder DIALOGGAMEOVER = new AlertDialog.Builder(m_Context);
                        DIALOGGAMEOVER.setMessage(getResources().getString(R.string.protest2) + getResources().getString(R.string.protest3) + getResources().getString(R.string.protest4));
                        // Cancelling the first message opens the second; only cancelling the
                        // second one resets the game and relaunches the app.
                        DIALOGGAMEOVER.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                //Если нажали в любую точку за пределами окошка :)))
                                AlertDialog.Builder DIALOGSECONDGAMEOVER = new AlertDialog.Builder(m_Context);
                                DIALOGSECONDGAMEOVER.setMessage(getResources().getString(R.string.protest5)+getResources().getString(R.string.protest6));
                                DIALOGSECONDGAMEOVER.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        m_PLUSPLUS =5000;

                                        m_pause=false;
                                        m_play=true;
                                        m_doubleplay=false;

                                        m_pause_IV.setImageResource(R.drawable.ic_pause);
                                        m_play_IV.setImageResource(R.drawable.ic_play_active);
                                        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);

                                        m_POPULARITY=50f; //Популярность
                                        m_POPULATION=new BigDecimal("0");
                                        m_POPULATION_PLUS=50f;
                                        m_YEAR=2016;
                                        m_MONTH=0;
                                        m_DAY=1;

                                        if (myTimer!=null) {
                                            myTimer.cancel();
                                        }
                                        myTimer=null;

                                        //Вызываем удаление всех данных из базы
                                        m_DBHelper.DeleteData();

                                        //Закрываем все дела
                                        m_ButtonBackTouch=true;
                                        //Перезапуск приложения
                                        Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(i);
                                    }
                                });

                                try {
                                    if (!((Activity) m_Context).isFinishing()) {
                                        DIALOGSECONDGAMEOVER.show();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });

                        try {
                            if (!((Activity) m_Context).isFinishing()) {
                                DIALOGGAMEOVER.show();
                            }
                        } catch (Exception e) {
                        }

                    }
                    }
                });
                    }
                });
            }
        },0, speed);
    }

    //Возврат на главный экран
    public void ClickBackActivity(View view) {
        // Opens the main screen without finishing this one; the flag keeps the music playing.
        m_ButtonBackTouch=true;
        startActivity(new Intent(m_Context, MainActivity.class));
    }

    //Действия при касании центральных кнопок
    public void TopMenu(View view) {
        // Handler for the top bar views, chosen by view id.
        switch(view.getId()){
            case R.id.pause:
                // Each speed button acts only when its mode is not already active, so repeated
                // taps do not restart the timer.
                if (!m_pause) {
                    m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                    m_play_IV.setImageResource(R.drawable.ic_play);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);

                    m_pause=true;
                    m_play=false;
                    m_doubleplay=false;

                    if (myTimer!=null) {
                        myTimer.cancel();
                    }
                    myTimer=null;
                }
                break;
            case R.id.play:
                if (!m_play) {
                    m_pause_IV.setImageResource(R.drawable.ic_pause);
                    m_play_IV.setImageResource(R.drawable.ic_play_active);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);

                    m_pause=false;
                    m_play=true;
                    m_doubleplay=false;

                    if (myTimer!=null) {
                        myTimer.cancel();
                    }
                    myTimer=null;
                    // A new Timer after the cancel, then RecoverTimer schedules the first day at
                    // once, with 3000 ms per day.
                    myTimer = new Timer();

                    RecoverTimer();
                }
                break;
            case R.id.doubleplay:
                if (!m_doubleplay) {
                    m_pause_IV.setImageResource(R.drawable.ic_pause);
                    m_play_IV.setImageResource(R.drawable.ic_play);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed_active);

                    m_pause=false;
                    m_play=false;
                    m_doubleplay=true;

                    if (myTimer!=null) {
                        myTimer.cancel();
                    }
                    myTimer=null;
                    // Double speed restarts the timer the same way, but RecoverTimer sees
                    // m_doubleplay and uses 1000 ms per day.
                    myTimer = new Timer();

                    RecoverTimer();
                }
                break;
            // Shop icon; the flag is set so the music keeps playing.
            case R.id.imageView21:
                m_ButtonBackTouch=true;
                startActivity(new Intent(m_Context, Shop.class));
                break;
            case R.id.imageView:
                // Menu dialog; each of its buttons dismisses it before acting.
                final Dialog blankPolice = new Dialog(m_Context);
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);

                LinearLayout content = (LinearLayout) View.inflate(m_Context,R.layout.dialogsettings, null);

                //Начать заново
                Button m_Again_Button=content.findViewById(R.id.button10);
                // activity is this screen, used for window size and service intents inside the
                // listeners, where this is the listener.
                final Ecology activity=this;
                m_Again_Button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                //Подтверждение перезапуска
                blankPolice.dismiss();

                // A restart asks for confirmation in a second dialog sized to 60 percent of the
                // visible width.
                final Dialog DialogRestart = new Dialog(m_Context);
                DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LinearLayout content = (LinearLayout) View.inflate(m_Context,R.layout.dialogevent, null);
                //Получаем размеры экрана телефона
                Rect displayRectangle = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

                content.setMinimumWidth((int) (displayRectangle.width() * 0.6f));

                TextView DescriptionEvent = content.findViewById(R.id.textView230);
                DescriptionEvent.setText(getResources().getString(R.string.restartmsg));

                Button Cancel = content.findViewById(R.id.button22);
                // This dialog's button22 performs the restart: money and game fields go back to
                // new-game values, the timer stops, saved data is deleted, and the app is
                // relaunched. button21 only closes the dialog.
                Cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        m_MONEY =new BigDecimal("0");

                        m_PLUSPLUS =5000;

                        m_pause=false;
                        m_play=true;
                        m_doubleplay=false;

                        m_pause_IV.setImageResource(R.drawable.ic_pause);
                        m_play_IV.setImageResource(R.drawable.ic_play_active);
                        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);

                        m_POPULARITY=50f; //Популярность
                        m_POPULATION=new BigDecimal("0");
                        m_POPULATION_PLUS=50f;
                        m_YEAR=2016;
                        m_MONTH=0;
                        m_DAY=1;

                        if (myTimer!=null) {
                            myTimer.cancel();
                        }
                        myTimer=null;

                        //Вызываем удаление всех данных из базы
                        m_DBHelper.DeleteData();

                        //Перезапуск приложения
                        Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        m_ButtonBackTouch=true;
                        // The flag is set before startActivity, so the pause that follows does not
                        // pause the music.
                        startActivity(i);
                        DialogRestart.dismiss();
                    }
                });

                Button Approve = content.findViewById(R.id.button21);
                Approve.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogRestart.dismiss();
                    }
                });

                DialogRestart.setContentView(content);
                DialogRestart.show();
            }});

                //Настройки
                Button m_Settings_Button=content.findViewById(R.id.button19);
                m_Settings_Button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //Если нажали
                        blankPolice.dismiss();
                        final Dialog dlg = new Dialog(m_Context);
                        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout content = (LinearLayout) View.inflate(m_Context,R.layout.dialogparametrs, null);
                        //Получаем размеры экрана телефона
                        Rect displayRectangle = new Rect();
                        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

                        // The settings dialog is wider, at 80 percent of the visible width.
                        content.setMinimumWidth((int) (displayRectangle.width() * 0.8f));
                        //Музыка
                        final ImageView ButtonMusic=content.findViewById(R.id.imageView52);

                        //Разовое применение для установки параметров
                        if (m_parametrs.m_StatusMusic==0){
                            // The music icon is set once from the saved status before any
                            // toggling.
                            ButtonMusic.setImageResource(R.drawable.icon_music_off);
                        }

                        ButtonMusic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Each toggle flips the stored status through Parametrs and
                                // updates its control. Turning music on also starts the audio
                                // service, and turning it off stops it.
                                if (m_parametrs.m_StatusMusic==0) {
                                    m_parametrs.ChangeMusicStatus(1);
                                    ButtonMusic.setImageResource(R.drawable.icon_music_on);
                                    //Вызываем музыку
                                    startService(new Intent(activity, BackgroundAudioService.class).putExtra("status","TEXT_START"));
                                }
                                else{
                                    m_parametrs.ChangeMusicStatus(0);
                                    ButtonMusic.setImageResource(R.drawable.icon_music_off);
                                    stopService(new Intent(activity, BackgroundAudioService.class));
                                }
                            }
                        });

                        //Карта
                        final ToggleButton ButtonMap= content.findViewById(R.id.toggleButton);
                        //Если карта включена, то
                        if (m_parametrs.m_StatusMap==1){
                            // The map toggle starts checked only when the stored status is 1.
                            ButtonMap.setChecked(true);
                        }
                        ButtonMap.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (m_parametrs.m_StatusMap==0){
                                    m_parametrs.ChangeMapStatus(1);
                                    ButtonMap.setChecked(true);
                                }
                                else{
                                    m_parametrs.ChangeMapStatus(0);
                                    ButtonMap.setChecked(false);
                                }
                            }
                        });

                        //Окошки при экономике
                        final ToggleButton ButtonDialogEconomy= content.findViewById(R.id.toggleButton2);
                        //Если окошки экономики выключены, то
                        if (m_parametrs.m_StatusDialogEconomy==0){
                            // The economy dialog toggle is unchecked when the stored status is 0;
                            // the tick reads this status every day.
                            ButtonDialogEconomy.setChecked(false);
                        }
                        ButtonDialogEconomy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (m_parametrs.m_StatusDialogEconomy==0){
                                    m_parametrs.ChangeDialogEconomyStatus(1);
                                    ButtonDialogEconomy.setChecked(true);
                                }
                                else{
                                    m_parametrs.ChangeDialogEconomyStatus(0);
                                    ButtonDialogEconomy.setChecked(false);
                                }
                            }
                        });

                        dlg.setContentView(content);
                        dlg.show();
            }});

                //Помощь
                Button m_Help_Button=content.findViewById(R.id.button11);
                m_Help_Button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //Если нажали
                        blankPolice.dismiss();
                        // The help screen opens with the flag set, so the music keeps playing.
                        m_ButtonBackTouch=true;
                        startActivity(new Intent(m_Context, Help.class));
                    }
                });

                //Страница игры в соцсети
                Button m_Facebook_Button=content.findViewById(R.id.button5);
                // The three link buttons dismiss the menu and open an external page with
                // ACTION_VIEW. They do not set the flag, so the music pauses in onPause.
                m_Facebook_Button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //Если нажали
                        blankPolice.dismiss();

                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/game-page")));
                    }
                });

                //Ссылка на другую игру
                Button m_Other_Games_Button=content.findViewById(R.id.button193);
                m_Other_Games_Button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //Если нажали
                        blankPolice.dismiss();

                        // The store app scheme is tried first; if no app handles it, the
                        // ActivityNotFoundException leads to the web address instead.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.othergame")));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.othergame")));
                        }
                    }
                });

                //Ссылка на аккаунт
                Button m_Akk_Button=content.findViewById(R.id.button12);
                m_Akk_Button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //Если нажали
                        blankPolice.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")));
                    }
                });

                blankPolice.setContentView(content);
                blankPolice.show();
                break;
        }
    }

    //Инит стартовых данных
    private void initStartData() {
        // generalinfo holds the session state, and its first row is used. With no row, the fields
        // keep their current values and only the calendar and the event objects are set up.
        SQLiteDatabase db = m_DBHelper.getReadableDatabase();
        Cursor c = db.query("generalinfo", null, null, null, null, null, null);

        if (c != null) {
            if (c.getCount()>0) {
                if (c.moveToFirst()) {
                    // Money and population are stored as decimal strings, so BigDecimal keeps its
                    // full precision.
                    m_MONEY =new BigDecimal (c.getString(c.getColumnIndex("money")));
                    m_PLUSPLUS =c.getDouble(c.getColumnIndex("plusplus"));
                    m_POPULARITY=c.getFloat(c.getColumnIndex("popularity"));
                    m_city=c.getString(c.getColumnIndex("city"));
                    m_POPULATION=new BigDecimal(c.getString(c.getColumnIndex("population")));
                    m_POPULATION_PLUS=c.getFloat(c.getColumnIndex("populationplus"));
                    m_YEAR=c.getInt(c.getColumnIndex("year"));
                    m_MONTH=c.getInt(c.getColumnIndex("month"));
                    m_DAY=c.getInt(c.getColumnIndex("day"));
                    //Логика закравки времени на каком случае
                    int index=c.getInt(c.getColumnIndex("buttonindex"));

                    // buttonindex 1 means pause, 2 means play, and any other value means double
                    // speed; the icons follow the flags.
                    if (index==1){
                        m_pause=true;
                        m_play=false;
                        m_doubleplay=false;

                        m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                        m_play_IV.setImageResource(R.drawable.ic_play);
                        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                    }
                    else if (index==2){
                        m_play=true;
                        m_pause=false;
                        m_doubleplay=false;

                        m_pause_IV.setImageResource(R.drawable.ic_pause);
                        m_play_IV.setImageResource(R.drawable.ic_play_active);
                        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                    }
                    else {
                        m_doubleplay=true;
                        m_pause=false;
                        m_play=false;

                        m_pause_IV.setImageResource(R.drawable.ic_pause);
                        m_play_IV.setImageResource(R.drawable.ic_play);
                        m_doubleplay_IV.setImageResource(R.drawable.ic_speed_active);
                    }

                    //Деньги
                    String striing=(m_PLUSPLUS < 0) ? " (" : " (+";
                    String m_foundMONEY=MyApplication.foundStringNumber(m_MONEY)+striing+MyApplication.foundStringNumberDouble(m_PLUSPLUS)+")";

                    //Популяция для (первый запуск)
                    BigDecimal bigDecimal = m_POPULATION.divide(new BigDecimal("1000000"),2, 4);
                    String POPULATION=DF_For_Popularity.format(bigDecimal)+" "+getResources().getString(R.string.amount40);

                    //Популярность (первый запуск)
                    if (m_POPULARITY<0) {
                        // The stored popularity is clamped to 0..100 here too, before it is shown.
                        m_POPULARITY=0f;
                    }
                    if (m_POPULARITY>100) {
                        m_POPULARITY=100;
                    }
                    String POPULARITY=DF_For_Popularity.format(m_POPULARITY)+"%";

                    //Дата (первый запуск)
                    String m_MOUNTH=(m_MONTH+1<10) ? "0"+String.valueOf(m_MONTH+1) : String.valueOf(m_MONTH+1);
                    // Same dd.MM.yyyy format as the tick, built from the zero-based month plus 1.
                    String m_DAYS=(m_DAY<10) ? "0"+String.valueOf(m_DAY) : String.valueOf(m_DAY);
                    String date=m_DAYS+"."+m_MOUNTH+"."+m_YEAR;

                    //Вывод денег
                    m_TV_Money.setText(m_foundMONEY);
                    //Вывод населения
                    m_TV_Corruption.setText(POPULATION);
                    //Вывод популярности
                    m_TV_Popularity.setText(POPULARITY);

                    //Если популярность < 30, то красным подсвечивается
                    if (m_POPULARITY<30)
                        m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                    else
                        m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));

                    if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0)
                        m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
                    else
                        m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));

                    //Вывод даты
                    m_DATE_TV.setText(date);
                }
            }
            c.close();
        }

        // clear resets every calendar field, including the time of day, so the calendar holds
        // midnight of the saved date before any days are added.
        m_calendar= Calendar.getInstance();
        m_calendar.clear();
        m_calendar.set(m_YEAR, m_MONTH, m_DAY);

        //---------------Инитим все события необходимые!
        m_Manifestation=new Manifestation(m_Context,this,m_PLUSPLUS,m_city);
        // Protest and strike objects are rebuilt on every resume with the current daily income and
        // city, so their amounts follow the loaded state.
        m_Zabastovka=new Zabastovka(m_Context,this,m_PLUSPLUS,m_city);
    }

    //Обновление полей базы
    private void RecordMainData(){
        // Writes the whole session snapshot to row id = 1 of generalinfo in one transaction. It
        // only updates and never inserts.
        final SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            //Режим скорости времени

            if (m_pause){
                // Speed mode is stored as pause 1, play 2 and double 3, the mapping initStartData
                // reads back.
                cv.put("buttonindex", 1);
            }
            else{
                if (m_play){
                    cv.put("buttonindex", 2);
                }
                else{
                    cv.put("buttonindex", 3);
                }
            }
            // Money and population are stored as strings, matching how initStartData parses them.
            cv.put("money", m_MONEY.toString());
            cv.put("plusplus", m_PLUSPLUS);
            cv.put("city",m_city);
            cv.put("popularity", m_POPULARITY);
            cv.put("population",m_POPULATION.toString());
            cv.put("populationplus",m_POPULATION_PLUS);
            cv.put("year", m_YEAR);
            cv.put("month", m_MONTH);
            cv.put("day", m_DAY);
            //Обновление в базе
            db.update("generalinfo", cv, "id = 1", null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    //СОЗДАНИЕ БАЗЫ ДАННЫХ
    private void initBD() {
        // Saves all nine ratings plus staff and salary. On a first launch the first call inserts
        // the row; later calls update row id = 1.
        final SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("vidchody", m_Rating_vidchody);
            cv.put("licenziya", m_Rating_licenziya);
            cv.put("zabrudnenyaair", m_Rating_zabrudnenyaair);
            cv.put("roslyny", m_Rating_roslyny);
            cv.put("tvaryny", m_Rating_tvaryny);
            cv.put("zapovidnyky", m_Rating_zapovidnyky);
            cv.put("vidtvorenyavody", m_Rating_vidtvorenyavody);
            cv.put("rozvytokvody", m_Rating_rozvytokvody);
            cv.put("nadry", m_Rating_nadry);

            cv.put("sotrudniky", m_AmountSotrudnikov);
            cv.put("salary", m_Salary);

            if (m_FirstLaunch){
                //Вставка первой записи
                db.insert("ecologyrating", null, cv);
                // Cleared so that the next confirm updates the row instead of inserting another
                // one.
                m_FirstLaunch=false;
            }
            else{
                //Обновление в базе
                db.update("ecologyrating", cv, "id = 1", null);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Undo for unconfirmed rating edits: reloads every rating and its baseline from ecologyrating.
     */
    private void CancelChange(){
        //Запрос к базе стартовых параметров
        SQLiteDatabase db = m_DBHelper.getReadableDatabase();
        Cursor c = db.query("ecologyrating", null, null, null, null, null, null);
        if (c!=null) {
            if (c.moveToFirst()) {
                m_Rating_vidchody=c.getFloat(c.getColumnIndex("vidchody"));
                // setRating fires the bar's listener, which prices the move again and shows the
                // bar. onClickBottom clears the totals and hides the bar after this returns.
                m_vidchody.setRating(m_Rating_vidchody);

                m_Rating_licenziya=c.getFloat(c.getColumnIndex("licenziya"));
                m_licenziya.setRating(m_Rating_licenziya);

                m_Rating_zabrudnenyaair=c.getFloat(c.getColumnIndex("zabrudnenyaair"));
                m_zabrudnenyaair.setRating(m_Rating_zabrudnenyaair);

                m_Rating_roslyny=c.getFloat(c.getColumnIndex("roslyny"));
                m_roslyny.setRating(m_Rating_roslyny);

                m_Rating_tvaryny=c.getFloat(c.getColumnIndex("tvaryny"));
                m_tvaryny.setRating(m_Rating_tvaryny);

                m_Rating_zapovidnyky=c.getFloat(c.getColumnIndex("zapovidnyky"));
                m_zapovidnyky.setRating(m_Rating_zapovidnyky);

                m_Rating_vidtvorenyavody=c.getFloat(c.getColumnIndex("vidtvorenyavody"));
                m_vidtvorenyavody.setRating(m_Rating_vidtvorenyavody);

                m_Rating_rozvytokvody=c.getFloat(c.getColumnIndex("rozvytokvody"));
                m_rozvytokvody.setRating(m_Rating_rozvytokvody);

                m_Rating_nadry=c.getFloat(c.getColumnIndex("nadry"));
                m_nadry.setRating(m_Rating_nadry);
            }
        }
        if (c!=null)
            c.close();
    }

    /**
     * true hides the confirm and cancel buttons, the cost and the smiley; false shows them.
     */
    private void HideMenuLower(boolean status){
        if (status){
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

    //Нажали на кнопку в разделе экологии
    public void onClickBottom(View view) {
        // Handler for the confirm and cancel bar. Whichever branch runs, the pending totals are
        // cleared and the bar is hidden at the end.
        switch (view.getId()){
            case R.id.button:
                CancelChange();
                break;
            case R.id.button2:
                // A confirm is accepted only if daily income after the pending change stays
                // strictly above 0. With income 1000 and a pending -1000 the result is 0, so the
                // confirm is refused.
                if(m_PLUSPLUS + m_PRICE_CHANGES>0) {
                    m_Rating_vidchody = m_vidchody.getRating();
                    m_Rating_licenziya = m_licenziya.getRating();
                    m_Rating_zabrudnenyaair = m_zabrudnenyaair.getRating();
                    m_Rating_roslyny = m_roslyny.getRating();
                    m_Rating_tvaryny = m_tvaryny.getRating();
                    m_Rating_zapovidnyky = m_zapovidnyky.getRating();
                    m_Rating_vidtvorenyavody = m_vidtvorenyavody.getRating();
                    m_Rating_rozvytokvody = m_rozvytokvody.getRating();
                    m_Rating_nadry = m_nadry.getRating();

                    // The ratings are written to the database before income and popularity change.
                    initBD();
                    // Pending popularity is multiplied by 30 only when the edits save money.
                    // Lowering nadry by one star gives +750 a day but 30 * -0.2 = -6 popularity,
                    // while raising it costs 750 and gains only 0.2.
                    if (m_PRICE_CHANGES > 0)
                        m_POPULARITY_CHANGES = m_POPULARITY_CHANGES * 30f;
                    m_POPULARITY = m_POPULARITY + m_POPULARITY_CHANGES;

                    m_PLUSPLUS = m_PLUSPLUS+m_PRICE_CHANGES;
                }
                else{
                    // On a refusal, a warning appears and the bars roll back to the saved ratings.
                    AlertDialog.Builder DIALOGGAMEOVER = new AlertDialog.Builder(m_Context);
                    DIALOGGAMEOVER.setMessage(getResources().getString(R.string.moneyranout));
                    DIALOGGAMEOVER.show();

                    CancelChange();
                }
                break;
        }
        //Занулить все суетные данные
        m_PRICE_CHANGES=0;
        // Clearing after the switch also discards the amounts that CancelChange's setRating calls
        // pushed through the listeners.
        m_POPULARITY_CHANGES=0;
        //Скрыть нижнее меню
        HideMenuLower(true);
    }

    /**
     * Press start time shared by all four step controls; an ACTION_DOWN on any of them resets it.
     */
    private long pressStartTime;
    //Ограничеине на 0 и больше 0
    private void ClickPlusMinus() {
        // Staff minus: each ACTION_DOWN subtracts 100 with a floor of 0, and a blank field becomes
        // 0. The TextWatcher on the text then prices the change.
        findViewById(R.id.edittext1).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String countss = m_AmountSotrudnikov_ET.getText().toString().trim();
                        if (!countss.equals("")){
                            long value= Long.parseLong(countss) - 100;
                            if (value<0){
                                m_AmountSotrudnikov_ET.setText("0");
                            }
                            else
                                m_AmountSotrudnikov_ET.setText(String.valueOf(value));
                        }
                        else{
                            m_AmountSotrudnikov_ET.setText("0");
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        // Once the press has lasted more than 800 ms, every ACTION_MOVE event
                        // steps again, so the repeat rate follows how often move events arrive
                        // rather than a fixed interval.
                        if (pressDuration > 800) {
                            countss = m_AmountSotrudnikov_ET.getText().toString().trim();
                            if (!countss.equals("")){
                                long value= Long.parseLong(countss) - 100;
                                if (value<0){
                                    m_AmountSotrudnikov_ET.setText("0");
                                }
                                else
                                    m_AmountSotrudnikov_ET.setText(String.valueOf(value));
                            }
                            else{
                                m_AmountSotrudnikov_ET.setText("0");
                            }
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                }
                // Returning true consumes every event, so the view gets no click handling of its
                // own.
                return true;
            }
        });

        // Staff plus: +100 per press, and again on each move event after 800 ms; a blank field
        // becomes 100. This control sets no upper bound.
        findViewById(R.id.edittext2).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String countss = m_AmountSotrudnikov_ET.getText().toString().trim();
                        if (!countss.equals("")){
                            long value= Long.parseLong(countss) + 100;
                            m_AmountSotrudnikov_ET.setText(String.valueOf(value));
                        }
                        else{
                            m_AmountSotrudnikov_ET.setText("100");
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            countss = m_AmountSotrudnikov_ET.getText().toString().trim();
                            if (!countss.equals("")){
                                long value= Long.parseLong(countss) + 100;
                                m_AmountSotrudnikov_ET.setText(String.valueOf(value));
                            }
                            else{
                                m_AmountSotrudnikov_ET.setText("100");
                            }
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                }
                return true;
            }
        });

        // Salary minus follows the same rules as staff minus: steps of 100 and a floor of 0.
        findViewById(R.id.edittext3).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String countss = m_Salary_ET.getText().toString().trim();
                        if (!countss.equals("")){
                            long value= Long.parseLong(countss) - 100;
                            if (value<0){
                                m_Salary_ET.setText("0");
                            }
                            else
                                m_Salary_ET.setText(String.valueOf(value));
                        }
                        else{
                            m_Salary_ET.setText("0");
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            countss = m_Salary_ET.getText().toString().trim();
                            if (!countss.equals("")){
                                long value= Long.parseLong(countss) - 100;
                                if (value<0){
                                    m_Salary_ET.setText("0");
                                }
                                else
                                    m_Salary_ET.setText(String.valueOf(value));
                            }
                            else{
                                m_Salary_ET.setText("0");
                            }
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                }
                return true;
            }
        });

        // Salary plus: steps of 100, and a blank field becomes 100.
        findViewById(R.id.edittext4).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String countss = m_Salary_ET.getText().toString().trim();
                        if (!countss.equals("")){
                            long value= Long.parseLong(countss) + 100;
                            m_Salary_ET.setText(String.valueOf(value));
                        }
                        else{
                            m_Salary_ET.setText("100");
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        v.setPressed(false);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            countss = m_Salary_ET.getText().toString().trim();
                            if (!countss.equals("")){
                                long value= Long.parseLong(countss) + 100;
                                m_Salary_ET.setText(String.valueOf(value));
                            }
                            else{
                                m_Salary_ET.setText("100");
                            }
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                }
                return true;
            }
        });
    }

    //Логика подсчета статистики
    private void getStat(){
        // One decimal with grouping, so 2.61 shows as 2.6.
        DecimalFormat df = new DecimalFormat ("#,###.#");

        // Staff as a percent of the ideal count, capped at 100: 2500 staff with an ideal of 5000
        // gives 50. With an ideal of 0, any positive staff count gives float Infinity, which the
        // cap turns into 100.
        float procent=(m_AmountSotrudnikov*100f/m_AmountSotrudnikov_Ideal);
        if (procent>100)
            procent=100.0f;

        // Salary as a percent of 10000, capped at 100: a salary of 5000 gives 50.
        float procent2=(m_Salary*100f/10000);
        if (procent2>100)
            procent2=100.0f;

        //Проценты общие по всем параметрам
        float Total=(m_Rating_vidchody+m_Rating_licenziya+m_Rating_zabrudnenyaair+m_Rating_roslyny+m_Rating_tvaryny+m_Rating_zapovidnyky+m_Rating_vidtvorenyavody+m_Rating_rozvytokvody+m_Rating_nadry)*100f/45f;

        //Итоговая величина для рассчетов

        float CalculateProcent=procent/4+procent2/4+Total/2;

        //Зависимость чистоты вод/воздуха от указанной статистики общей
        //Загрязнение воды
        float Nearly=(101f-CalculateProcent)*3f/50f;

        // Total is the nine ratings summed times 100/45, so all at 5 gives 100. CalculateProcent
        // weights staff and salary a quarter each and the ratings a half. Staff 100, salary 50 and
        // a ratings sum of 18 (Total 40) give 25 + 12.5 + 20 = 57.5, so the water pollution factor
        // Nearly = (101 - 57.5) * 3 / 50 = 2.61.
        String netValue;
        BigDecimal value;
        // Each per-capita figure is scaled by current population over start population. At the
        // start population, 2.61 stays 2.61; after 10 percent growth it becomes about 2.87. The
        // division rounds half-up at the scale of the product.
        value=m_POPULATION.multiply(new BigDecimal(Float.toString(Nearly)));
        value=value.divide(new BigDecimal(m_StartData.GetPopulation()),4);
        netValue=df.format(value)+" "+getResources().getString(R.string.amount8);
        m_Zabrudnenya_vody_TV.setText(netValue);

        //Утечки воды
        Nearly=(101f-(procent/4+procent2/2+Total/4))*2.6f/50f;

        // Water losses weight salary at a half. The same example gives 25 + 25 + 10 = 60, so (101
        // - 60) * 2.6 / 50 = 2.132.
        value=m_POPULATION.multiply(new BigDecimal(Float.toString(Nearly)));
        value=value.divide(new BigDecimal(m_StartData.GetPopulation()),4);
        netValue=df.format(value)+" "+getResources().getString(R.string.amount8);
        m_Vtraty_vody_TV.setText(netValue);

        //Загрязнение поверхностных вод
        Nearly=(101f-CalculateProcent)*6f/50f;

        // Surface water pollution uses twice the water pollution factor: 43.5 * 6 / 50 = 5.22 in
        // the example.
        value=m_POPULATION.multiply(new BigDecimal(Float.toString(Nearly)));
        value=value.divide(new BigDecimal(m_StartData.GetPopulation()),4);
        netValue=df.format(value)+" "+getResources().getString(R.string.amount8);
        m_Zabrudnenya_Poverchnevych_Vod_TV.setText(netValue);

        // River die-off shows tak below 50 and ni from 50 up; the example's 57.5 gives ni.
        if (CalculateProcent<50f){
            m_ZagybelRiver_TV.setText(getResources().getString(R.string.tak));
        }
        else{
            m_ZagybelRiver_TV.setText(getResources().getString(R.string.ni));
        }

        // Water quality has three bands on CalculateProcent: under 30, 30 up to 60, and 60 and
        // above.
        if (CalculateProcent<30){
            m_QualityWater_TV.setText(getResources().getString(R.string.eco1));
        }
        else{
            if (CalculateProcent<60){
                m_QualityWater_TV.setText(getResources().getString(R.string.eco2));
            }
            else{
                m_QualityWater_TV.setText(getResources().getString(R.string.eco3));
            }
        }

        // Equal-weight average of the three percents, for example (100 + 50 + 40) / 3 ≈ 63.3,
        // banded at 30 and 60 for sea pollution.
        float YavaInteresa=procent/3+procent2/3+Total/3;
        if (YavaInteresa<30){
            m_ZabrudnenyaMoriv_TV.setText(getResources().getString(R.string.eco4));
        }
        else{
            if (YavaInteresa<60){
                m_ZabrudnenyaMoriv_TV.setText(getResources().getString(R.string.eco5));
            }
            else{
                m_ZabrudnenyaMoriv_TV.setText(getResources().getString(R.string.eco6));
            }
        }

        // The poaching figure weights staff at a half: 50 + 12.5 + 10 = 72.5 in the example. It is
        // banded the same way and reuses eco4 to eco6.
        float NearlyNew=procent/2+procent2/4+Total/4;
        if (NearlyNew<30){
            m_Brakonyery_TV.setText(getResources().getString(R.string.eco4));
        }
        else{
            if (NearlyNew<60){
                m_Brakonyery_TV.setText(getResources().getString(R.string.eco5));
            }
            else{
                m_Brakonyery_TV.setText(getResources().getString(R.string.eco6));
            }
        }

        // The forest figure is the fixed 9400 scaled by the population ratio, independent of
        // ratings, staff and salary.
        value=m_POPULATION.multiply(new BigDecimal("9400"));
        value=value.divide(new BigDecimal(m_StartData.GetPopulation()),4);
        netValue=df.format(value)+"  "+getResources().getString(R.string.amount13);

        m_Les_TV.setText(netValue);

        // Household waste produced is 12.1 scaled by the population ratio. The next figure, waste
        // handled, is that amount times NearlyNew / 100, for example 12.1 * 0.725 ≈ 8.77.
        value=m_POPULATION.multiply(new BigDecimal("12.1"));
        value=value.divide(new BigDecimal(m_StartData.GetPopulation()),4);
        netValue= df.format(value)+" "+getResources().getString(R.string.amount4);
        m_PobutoviVidchody_Proizvedeno_TV.setText(netValue);

        value=m_POPULATION.multiply(new BigDecimal(String.valueOf(NearlyNew*12.1f/100f)));
        value=value.divide(new BigDecimal(m_StartData.GetPopulation()),4);
        netValue= df.format(value)+" "+getResources().getString(R.string.amount4);
        m_PobutoviVidchody_Potrebleno_TV.setText(netValue);

        //Среднее загрязнение
        value=m_POPULATION.multiply(new BigDecimal(Float.toString((101f-YavaInteresa)*8.7f/50f)));
        // Average pollution is (101 - YavaInteresa) * 8.7 / 50, scaled the same way and shown
        // without a unit: about 37.7 * 8.7 / 50 ≈ 6.55 in the example.
        value=value.divide(new BigDecimal(m_StartData.GetPopulation()),4);
        m_SeredneZabrudnenya_TV.setText(df.format(value));
    }
}
