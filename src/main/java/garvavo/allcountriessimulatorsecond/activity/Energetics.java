/*
 * Runs the energy-sector screen of the country simulation and, while it is open, the daily game
 * clock. Seven rating bars set the level of each plant type and safety measure, and two counters
 * set staff size and salary. Bar moves are only previewed as a pending daily cost and popularity
 * change until the confirm button stores them in the energyrating table and adds them to
 * m_PLUSPLUS, the daily income, while staff and salary edits apply and are stored at once.
 * onResume loads money, population, popularity, date and speed from generalinfo and then starts a
 * repeating Timer; onPause cancels it and writes everything back. Each tick adds income and
 * growth, rolls news, trade, protest, strike, epidemic, disaster and war events through helper
 * classes, then shows their dialogs on the main thread, where event costs land and game-over
 * checks can wipe the database and relaunch the app.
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
import garvavo.allcountriessimulatorsecond.economyclasses.Electricalpower;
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

public class Energetics extends Activity {
    /**
     * Daily cost of one star on each rating bar. A bar's listener multiplies the star difference
     * by its cost and adds it to m_PRICE_CHANGES, so raising aes from 2 to 3 stars adds (2 - 3) *
     * 495 = -495 to the pending daily change, and lowering it again gives back the same 495. The
     * two security bars use the last two constants in the same way.
     */
    public final static float m_Cost_aes = 495;
    public final static float m_Cost_ges = 425;
    public final static float m_Cost_tes = 410;
    public final static float m_Cost_ses = 300;
    public final static float m_Cost_ves = 325;
    public final static float m_Cost_securityproizvodstvo = 385;
    public final static float m_Cost_securityobjest = 375;
    /**
     * Popularity change per star, summed by every rating listener into m_POPULARITY_CHANGES with
     * the sign of the move, so raising a bar adds and lowering it subtracts. onClickBottom
     * multiplies the sum by 20 before applying it when the confirmed change saves money overall.
     */
    private final float m_POPULARITY_FOR_RATING = 0.25714287f;
    /**
     * Daily income added to m_MONEY on every tick. The 5000 default is replaced by the stored
     * plusplus column in initStartData on every resume; confirmed rating changes, staff and salary
     * edits shift it, and the game-over and restart handlers set it back to 5000.
     */
    public double m_PLUSPLUS = 5000;
    private Context m_Context;
    private DBHelper m_DBHelper;
    /**
     * Time of the most recent ACTION_DOWN on any of the four plus/minus controls. All four touch
     * listeners share it, so ACTION_MOVE measures how long the current press has lasted; after 800
     * ms every further move event steps the value by another 100.
     */
    private long pressStartTime;
    /**
     * This flag is set before every move to another screen of the app, so onPause, onResume and
     * onDestroy leave the music alone. onResume sets it back to false once this screen is shown again.
     */
    private boolean m_ButtonBackTouch = false;
    private Parametrs m_parametrs;
    private ImageView m_pause_IV, m_play_IV, m_doubleplay_IV;
    /**
     * Speed state, with one of the three flags true in every branch that sets them. TopMenu,
     * initStartData and the game-over handlers change them together with the three icons,
     * RecordMainData stores them as buttonindex 1, 2 or 3, and onResume starts the clock only when
     * play or double play is set.
     */
    private Boolean m_pause = false, m_play = true, m_doubleplay = false;
    /**
     * Created together with the activity on the main thread, so everything posted to it from the
     * Timer thread runs on the main thread. onDestroy clears its queue so no queued day touches
     * views after teardown.
     */
    private final Handler uiHandler = new Handler();
    private TextView m_NEWS_TV, m_TV_Money, m_TV_Popularity, m_TV_Corruption, m_DATE_TV, m_Proizvodstvo_TV,
            m_Cost, m_Potrebleniye_TV, m_QualityVedomstvo_TV, m_QualitySety_TV, m_AmountSotrudnikov_ET, m_Salary_ET;
    /**
     * Treasury as BigDecimal, so large sums and the daily additions stay exact. It is stored as
     * text in the generalinfo money column and rebuilt from that text on resume.
     */
    public BigDecimal m_MONEY = new BigDecimal("0");
    /**
     * m_POPULARITY_CHANGES holds the unconfirmed popularity effect of bar moves and is reset to 0
     * after either bottom button. m_POPULARITY is the current popularity in percent; ticks and
     * initStartData clamp it to 0..100, and the red label, help dialog and game-over checks all
     * compare against it.
     */
    private float m_POPULARITY_CHANGES = 0, m_POPULARITY = 50;
    /**
     * One eighth of the start population, kept as text and parsed into a BigDecimal for each
     * comparison. A tick that ends with the population below it stops the clock and ends the game.
     */
    private String PopulationForLose;
    /**
     * One third of the start population. Below it the population label turns red and
     * DialogHelpMinRes is flagged to show its population help once.
     */
    private String PopulationForMinimum;
    /**
     * Staff count that counts as fully staffed: the start population divided by 2000. getStat
     * gives up to 50 quality points in proportion to m_AmountSotrudnikov against it.
     */
    private int m_AmountSotrudnikov_Ideal;
    private Button m_Okay, m_Cancel;
    private RatingBar m_aes, m_ges, m_tes, m_ses, m_ves, m_securityproizvodstvo, m_securityobjest;
    /**
     * Baseline rating of each bar. A listener takes the difference from this value, then stores
     * the new rating, so several moves of the same bar add up to the net change from where it
     * started; confirming copies the bars in, cancelling reloads them from the table.
     */
    private float m_Rating_aes, m_Rating_ges, m_Rating_tes, m_Rating_ses, m_Rating_ves, m_Rating_securityproizvodstvo, m_Rating_securityobjest;
    private final DecimalFormat dfPopulation = new DecimalFormat("#,###");
    private final DecimalFormat DF_For_Popularity = new DecimalFormat("#,##0.0");
    /**
     * Set in onCreate only when energyrating had no row; initBD then inserts instead of updating
     * and clears it, so later saves update row id 1.
     */
    private boolean m_FirstLaunch = false;
    private ImageView m_Smile;
    /**
     * m_PRICE_CHANGES is the pending daily cost of unconfirmed bar moves, positive when the moves
     * save money. Being an int, each listener's += casts the float product back to int, dropping
     * any fraction toward zero. m_AmountSotrudnikov and m_Salary mirror the two counters and the
     * sotrudniky and salary columns.
     */
    private int m_PRICE_CHANGES = 0, m_AmountSotrudnikov = 0, m_Salary = 0;
    /**
     * Remembers the last "money ran out" dialog so the staff and salary watchers show no second
     * copy while one is still on screen, even though every rejected edit reaches that branch.
     */
    private AlertDialog myAlertDialog = null;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Убирание заголовка и полноэкранный режим
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Не засыпать
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // setContentView runs after requestWindowFeature, because the platform refuses a window
        // feature request once content has been set.
        setContentView(R.layout.energetics);

        m_Context = this;
        m_DBHelper = DBHelper.getInstance(m_Context);
        // StartData supplies the start population that the thresholds and ideal staff are derived
        // from. m_POPULATION holds this start value only until initStartData replaces it with the
        // saved population in onResume.
        StartData startData = new StartData(m_Context);
        m_TradeGenerate = new TradeGenerate(m_Context, startData);
        m_POPULATION = new BigDecimal(startData.GetPopulation());
        // divide(divisor, 4) keeps the dividend's scale and rounds half up, 4 being BigDecimal's
        // ROUND_HALF_UP. For a start population of 1000000 with no fraction digits this gives
        // 125000 here and 333333 on the next line, where 333333.33 is rounded to whole people.
        PopulationForLose = m_POPULATION.divide(new BigDecimal("8"), 4).toString();
        PopulationForMinimum = m_POPULATION.divide(new BigDecimal("3"), 4).toString();
        nameCountry = getResources().getStringArray(R.array.country);
        // Выпадающее сообщение для Бедствия
        m_Disaster = new Disaster(m_Context);
        // Музыка
        startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_START"));

        // Стартуем TabSpec from TabHost
        TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() is required before addTab when the TabHost comes from findViewById rather than a
        // TabActivity. The first tab shows the rating bars, the second the statistics filled by
        // getStat.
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
        // Every tab gets a fixed 40 dp height; the first tab, selected just above, gets white text
        // and the other the inactive teal, matching the colours the change listener swaps later.
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (40 * getResources().getDisplayMetrics().density);
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);

            if (i == 0) {
                tv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tv.setTextColor(Color.parseColor("#00899a"));
            }
        }
        // Установить новый цвет текста для активного таба
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if ("tag2".equals(tabId)) {
                    ((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
                    ((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#00899a"));
                    getStat();
                } else {
                    ((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
                    ((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#00899a"));
                }
            }
        });

        // Получение данных из таблицы Parametrs
        m_parametrs = new Parametrs(m_Context);
        // Ideal staff is population / 2000 at the dividend's scale, rounded half up, then passed
        // through text and float to an int. For 1234567 people that is 617.28, rounded to 617.
        m_AmountSotrudnikov_Ideal = (int) Float.parseFloat(m_POPULATION.divide(new BigDecimal("2000"), 4).toString());
        // Получаем значения для работы с кнопками
        m_pause_IV = (ImageView) findViewById(R.id.pause);
        m_play_IV = (ImageView) findViewById(R.id.play);
        m_doubleplay_IV = (ImageView) findViewById(R.id.doubleplay);
        m_pause_IV.setImageResource(R.drawable.ic_pause);
        m_play_IV.setImageResource(R.drawable.ic_play_active);
        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
        // Для деняг, населения и популярности
        m_TV_Money = (TextView) findViewById(R.id.textView);
        m_TV_Corruption = (TextView) findViewById(R.id.textView3);
        m_TV_Popularity = (TextView) findViewById(R.id.textView2);

        // Переход на форму Магазин по клику на деньги
        m_TV_Money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_ButtonBackTouch = true;
                Intent intent = new Intent(m_Context, Shop.class);
                startActivity(intent);
            }
        });
        // Помощь
        m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                dialog.setMessage(getResources().getString(R.string.help25));
                dialog.show();
            }
        });
        // Помощь
        m_TV_Corruption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                dialog.setMessage(getResources().getString(R.string.help26));
                dialog.show();
            }
        });
        // Дата
        m_DATE_TV = (TextView) findViewById(R.id.textView4);
        // Новости
        m_NEWS_TV = (TextView) findViewById(R.id.textView222);
        // Цена
        m_Cost = (TextView) findViewById(R.id.textView6);
        // Смайл для цена
        m_Smile = (ImageView) findViewById(R.id.imageView54);
        // Подтвердить
        m_Okay = (Button) findViewById(R.id.button2);
        // Отменить
        m_Cancel = (Button) findViewById(R.id.button);
        m_Proizvodstvo_TV = (TextView) findViewById(R.id.textView145);
        m_Potrebleniye_TV = (TextView) findViewById(R.id.textView146);
        m_QualityVedomstvo_TV = (TextView) findViewById(R.id.textView148);
        m_QualitySety_TV = (TextView) findViewById(R.id.textView149);
        m_AmountSotrudnikov_ET = (TextView) findViewById(R.id.textView269);
        m_Salary_ET = (TextView) findViewById(R.id.textView272);

        m_aes = (RatingBar) findViewById(R.id.ratingBar);
        m_ges = (RatingBar) findViewById(R.id.ratingBar1);
        m_tes = (RatingBar) findViewById(R.id.ratingBar2);
        m_ses = (RatingBar) findViewById(R.id.ratingBar3);
        m_ves = (RatingBar) findViewById(R.id.ratingBar4);
        m_securityproizvodstvo = (RatingBar) findViewById(R.id.ratingBar5);
        m_securityobjest = (RatingBar) findViewById(R.id.ratingBar6);
        // Получение данных из таблицы energyrating
        Cursor m_Cursor = m_DBHelper.getWritableDatabase().query("energyrating", null, null, null, null, null, null);
        if (m_Cursor != null && m_Cursor.getCount() > 0 && m_Cursor.moveToFirst()) {
            m_Rating_aes = m_Cursor.getFloat(m_Cursor.getColumnIndex("aes"));
            m_aes.setRating(m_Rating_aes);
            m_Rating_ges = m_Cursor.getFloat(m_Cursor.getColumnIndex("ges"));
            m_ges.setRating(m_Rating_ges);
            m_Rating_tes = m_Cursor.getFloat(m_Cursor.getColumnIndex("tes"));
            m_tes.setRating(m_Rating_tes);
            m_Rating_ses = m_Cursor.getFloat(m_Cursor.getColumnIndex("ses"));
            m_ses.setRating(m_Rating_ses);
            m_Rating_ves = m_Cursor.getFloat(m_Cursor.getColumnIndex("ves"));
            m_ves.setRating(m_Rating_ves);
            m_Rating_securityproizvodstvo = m_Cursor.getFloat(m_Cursor.getColumnIndex("securityproizvodstvo"));
            m_securityproizvodstvo.setRating(m_Rating_securityproizvodstvo);
            m_Rating_securityobjest = m_Cursor.getFloat(m_Cursor.getColumnIndex("securityobjest"));
            m_securityobjest.setRating(m_Rating_securityobjest);
            m_AmountSotrudnikov = m_Cursor.getInt(m_Cursor.getColumnIndex("sotrudniky"));
            m_Salary = m_Cursor.getInt(m_Cursor.getColumnIndex("salary"));
        } else {
            // No saved row: the rating fields still hold their default 0, so initBD inserts a row
            // of zero ratings, zero staff and zero salary that later saves update.
            m_FirstLaunch = true;
            initBD();
        }
        if (m_Cursor != null) m_Cursor.close();
        // These setText calls run before the text watchers are added further down, so showing the
        // loaded staff and salary is not treated as an edit that would change income or
        // popularity.
        m_AmountSotrudnikov_ET.setText(String.valueOf(m_AmountSotrudnikov));
        m_Salary_ET.setText(String.valueOf(m_Salary));
        // Убираем невидимым с помощью логической переменной
        HideMenuLower(true);
        // Поехали с наблюдение на рейтинг бары на изменение
        m_aes.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Baseline minus new value, so removing stars gives a positive amount that
                // increases income and adding stars a negative one. Example: aes from 3 down to 1
                // adds (3 - 1) * 495 = 990.
                m_PRICE_CHANGES += (m_Rating_aes - v) * m_Cost_aes;
                m_POPULARITY_CHANGES += (v - m_Rating_aes) * m_POPULARITY_FOR_RATING;
                // Green when the pending total leaves income the same or higher, red when it would
                // cost money per day; the colour follows the running total, not just this move.
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                // The image name is "smile" plus whatever MyApplication.RatingSmile returns for
                // the pending amount, looked up by name among mipmap resources; getIdentifier
                // returns 0 when no resource has that name.
                String r = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(r, "mipmap", m_Context.getPackageName()));
                String m_costS = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(m_costS);
                // Storing the bar's current value as the new baseline lets the next move of this
                // bar count only its own difference instead of counting earlier steps again.
                m_Rating_aes = m_aes.getRating();
                // Showing confirm and cancel lets the player apply or drop the whole pending set
                // at once.
                HideMenuLower(false);
            }
        });
        // Hydro bar, 425 per star. Example: dropping it from 4 to 2 stars adds (4 - 2) * 425 = 850
        // to the pending change and subtracts twice the popularity constant from the pending
        // popularity change.
        m_ges.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                m_PRICE_CHANGES += (m_Rating_ges - v) * m_Cost_ges;
                m_POPULARITY_CHANGES += (v - m_Rating_ges) * m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String r = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(r, "mipmap", m_Context.getPackageName()));
                String m_costS = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(m_costS);
                m_Rating_ges = m_ges.getRating();
                HideMenuLower(false);
            }
        });
        // Thermal bar, 410 per star. Example: raising it from 1 to 4 stars adds (1 - 4) * 410 =
        // -1230 to the pending change, turning the cost label red if the running total becomes
        // negative.
        m_tes.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                m_PRICE_CHANGES += (m_Rating_tes - v) * m_Cost_tes;
                m_POPULARITY_CHANGES += (v - m_Rating_tes) * m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String r = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(r, "mipmap", m_Context.getPackageName()));
                String m_costS = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(m_costS);
                m_Rating_tes = m_tes.getRating();
                HideMenuLower(false);
            }
        });
        // Solar bar, the cheapest at 300 per star. Example: one added star adds -300, so with
        // another bar lowered by one aes star the running total would be 495 - 300 = 195 and stay
        // green.
        m_ses.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                m_PRICE_CHANGES += (m_Rating_ses - v) * m_Cost_ses;
                m_POPULARITY_CHANGES += (v - m_Rating_ses) * m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String r = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(r, "mipmap", m_Context.getPackageName()));
                String m_costS = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(m_costS);
                m_Rating_ses = m_ses.getRating();
                HideMenuLower(false);
            }
        });
        // Wind bar, 325 per star; its pending popularity effect per star is the same as every
        // other bar's, only the cost differs.
        m_ves.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                m_PRICE_CHANGES += (m_Rating_ves - v) * m_Cost_ves;
                m_POPULARITY_CHANGES += (v - m_Rating_ves) * m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String r = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(r, "mipmap", m_Context.getPackageName()));
                String m_costS = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(m_costS);
                m_Rating_ves = m_ves.getRating();
                HideMenuLower(false);
            }
        });
        // Production security bar, 385 per star, kept in the securityproizvodstvo column and
        // counted in the network quality sum in getStat like the plant bars.
        m_securityproizvodstvo.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                m_PRICE_CHANGES += (m_Rating_securityproizvodstvo - v) * m_Cost_securityproizvodstvo;
                m_POPULARITY_CHANGES += (v - m_Rating_securityproizvodstvo) * m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String r = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(r, "mipmap", m_Context.getPackageName()));
                String m_costS = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(m_costS);
                m_Rating_securityproizvodstvo = m_securityproizvodstvo.getRating();
                HideMenuLower(false);
            }
        });
        // Object security bar, 375 per star, kept in the securityobjest column; the steps match
        // the other six listeners.
        m_securityobjest.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                m_PRICE_CHANGES += (m_Rating_securityobjest - v) * m_Cost_securityobjest;
                m_POPULARITY_CHANGES += (v - m_Rating_securityobjest) * m_POPULARITY_FOR_RATING;
                if (m_PRICE_CHANGES >= 0) {
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                } else {
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
                String r = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(r, "mipmap", m_Context.getPackageName()));
                String m_costS = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(m_costS);
                m_Rating_securityobjest = m_securityobjest.getRating();
                HideMenuLower(false);
            }
        });
        // Нажатие на кнопки
        ClickPlusMinus();
        // Сотрудники
        m_AmountSotrudnikov_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-empty field is the new staff count; m_Rating is old minus new, so hiring
                // is negative. The income change is m_Rating * (salary / 80) / 600 in whole-number
                // arithmetic. Example: salary 8000, staff 1000 to 1100: -100 * 100 = -10000, / 600
                // = -16 per day after truncation toward zero.
                if (!m_AmountSotrudnikov_ET.getText().toString().trim().equals("")) {
                    long m_Rating = m_AmountSotrudnikov - Long.parseLong(m_AmountSotrudnikov_ET.getText().toString().trim());
                    // Popularity effect of the edit: 100 staff hired gives -100 / 3000 = -0.0333,
                    // which the subtraction below turns into a gain of 0.0083.
                    float m_Rating_FOR_Population = m_Rating / 3000f;
                    long m_changes = m_Rating * (m_Salary / 80) / 600;
                    if ((m_PLUSPLUS + m_changes) >= 0) {
                        // This branch runs only when the edit actually changes income. With a
                        // salary below 80, salary / 80 is 0, so the count is stored without
                        // touching income or popularity.
                        if ((m_PLUSPLUS + m_changes) != m_PLUSPLUS) {
                            // Cutting staff raises income, and then the popularity loss is
                            // multiplied by 7. Example: firing 100 at salary 8000 gives 100 / 3000
                            // * 7 * 0.25 = 0.058 lost against 0.008 gained for hiring 100.
                            if (m_changes > 0) {
                                m_Rating_FOR_Population *= 7;
                            }
                            m_POPULARITY -= m_Rating_FOR_Population * 0.25f;
                        }
                        // Income, count, statistics and the sotrudniky column are updated
                        // together, so the stored count always matches the one used for the income
                        // already charged.
                        m_PLUSPLUS += m_changes;
                        m_AmountSotrudnikov = Integer.parseInt(m_AmountSotrudnikov_ET.getText().toString().trim());
                        getStat();
                        UpdateBDStat();
                    } else {
                        // The edit would push daily income below zero, so it is refused: at most
                        // one "money ran out" dialog shows the income it would have left, and the
                        // field is put back to the last accepted count.
                        if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                            String m_Descr_Money_Auto = m_Context.getResources().getString(R.string.moneyranout) + "\n" +
                                    getResources().getString(R.string.descmoney) + dfPopulation.format((m_PLUSPLUS + m_changes)) + " " +
                                    getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3);
                            dialog.setMessage(m_Descr_Money_Auto);

                            myAlertDialog = dialog.create();
                            myAlertDialog.show();
                        }
                        if (s.length() != 0) {
                            // The watcher is removed around setText, because restoring the old
                            // value would otherwise call afterTextChanged again on the same field.
                            m_AmountSotrudnikov_ET.removeTextChangedListener(this);
                            m_AmountSotrudnikov_ET.setText(String.valueOf(m_AmountSotrudnikov));
                            m_AmountSotrudnikov_ET.addTextChangedListener(this);
                        }
                    }
                } else {
                    // An emptied field counts as zero staff: their whole daily cost, count *
                    // (salary / 80) / 600, goes back into income and popularity drops by count *
                    // 0.25 / 3000. Example: 1200 staff at salary 8000 returns 200 a day and costs
                    // 0.1 popularity. No funds check is needed since income only rises.
                    m_PLUSPLUS += (m_AmountSotrudnikov * (m_Salary / 80)) / 600;
                    m_POPULARITY -= m_AmountSotrudnikov * 0.25f / 3000f;
                    m_AmountSotrudnikov = 0;
                    getStat();
                    UpdateBDStat();
                }
            }
        });
        // Зарплата
        m_Salary_ET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same scheme for salary, but m_Rating is a float, so the cost uses float division
                // without truncation. Example: 600 staff, salary 8000 to 9000: m_Rating is -1000,
                // -1000 / 80 = -12.5, 600 * -12.5 / 600 = -12.5 a day.
                if (!m_Salary_ET.getText().toString().trim().equals("")) {
                    float m_Rating = m_Salary - Integer.parseInt(m_Salary_ET.getText().toString().trim());
                    float m_Rating_FOR_Population = m_Rating / 3000f;
                    // With zero staff the change is 0, so any salary is accepted and popularity
                    // stays as it was.
                    float m_changes = (m_AmountSotrudnikov * (m_Rating / 80)) / 600f;
                    if ((m_PLUSPLUS + m_changes) >= 0) {
                        if ((m_PLUSPLUS + m_changes) != m_PLUSPLUS) {
                            // A salary cut raises income, and its popularity loss is multiplied by
                            // 5. Example: cutting by 1000 costs 1000 / 3000 * 5 * 3 = 5 points,
                            // while raising by 1000 gains 1000 / 3000 * 3 = 1 point.
                            if (m_changes > 0) {
                                m_Rating_FOR_Population *= 5;
                            }
                            m_POPULARITY -= m_Rating_FOR_Population * 3;
                        }
                        m_PLUSPLUS += m_changes;
                        m_Salary = Integer.parseInt(m_Salary_ET.getText().toString().trim());
                        getStat();
                        UpdateBDStat();
                    } else {
                        if (myAlertDialog == null || !myAlertDialog.isShowing()) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                            String m_Descr_Money_Auto = m_Context.getResources().getString(R.string.moneyranout) + "\n" +
                                    getResources().getString(R.string.descmoney) + dfPopulation.format((m_PLUSPLUS + m_changes)) + " " +
                                    getResources().getString(R.string.in) + " " + getResources().getString(R.string.day3);
                            dialog.setMessage(m_Descr_Money_Auto);

                            myAlertDialog = dialog.create();
                            myAlertDialog.show();
                        }
                        if (s.length() != 0) {
                            m_Salary_ET.removeTextChangedListener(this);
                            m_Salary_ET.setText(String.valueOf(m_Salary));
                            m_Salary_ET.addTextChangedListener(this);
                        }
                    }
                } else {
                    // An emptied salary field counts as zero pay: staff * (salary / 80) / 600 in
                    // whole numbers goes back into income, and popularity falls by salary / 1000,
                    // so a salary of 8000 costs 8 points.
                    m_PLUSPLUS += (m_AmountSotrudnikov * (m_Salary / 80)) / 600;
                    m_POPULARITY -= m_Salary * 3f / 3000f;
                    m_Salary = 0;
                    getStat();
                    UpdateBDStat();
                }
            }
        });
    }

    /**
     * Writes only staff and salary, to row id 1 of energyrating; ratings go through initBD on
     * confirm. If that row has another id, the update matches nothing and the values live only in
     * memory until the screen is left.
     */
    private void UpdateBDStat() {
        SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues updateValues = new ContentValues();
            updateValues.put("sotrudniky", m_AmountSotrudnikov);
            updateValues.put("salary", m_Salary);
            db.update("energyrating", updateValues, "id = 1", null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * super.onBackPressed finishes this screen and MainActivity is started in its place. finish
     * only schedules the teardown, so the flag set afterwards is already true when onPause and
     * onDestroy run and the music keeps playing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        m_ButtonBackTouch = true;
        Intent intent = new Intent(m_Context, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Drops queued day runnables so none of them touches views after destruction; the music
        // service is stopped only when the screen closes without moving to another screen of the
        // app.
        uiHandler.removeCallbacksAndMessages(null);
        if (!m_ButtonBackTouch) stopService(new Intent(this, BackgroundAudioService.class));
        super.onDestroy();
    }

    /**
     * Date cursor for the clock, rebuilt by initStartData from the three date fields on every
     * resume; each tick adds one day and copies the fields back, so month, year and leap-year
     * rollovers come from Calendar.
     */
    private Calendar m_calendar;
    /**
     * Default date fields, with the month zero-based as in Calendar; initStartData replaces them
     * with the saved date when generalinfo has a row, and the game-over and restart handlers set
     * them back.
     */
    public int m_YEAR = 2016, m_MONTH = 0, m_DAY = 1;
    public BigDecimal m_POPULATION;
    /**
     * People added to the population each tick, loaded from populationplus on resume; the first
     * tick that creates PopulationRegulation replaces it with that helper's GivePopularity result.
     */
    private float m_POPULATION_PLUS = 50;
    /**
     * Comma-separated city names from generalinfo. The disaster branch picks one at random and
     * falls back to the countrycity array entry for StartData's id when it is null.
     */
    private String m_city;
    private String[] nameCountry;
    private PopularityDrop m_PopularityDrop;
    /**
     * Starts at 2 so the first tick generates news; after that the counter goes 0, 1, 2, so news
     * is generated on every third tick and the label keeps the previous headline in between.
     */
    private int m_CountForNews = 2;
    /**
     * The event helpers below are created lazily on the first tick that needs them and then reused
     * for as long as the activity lives; only m_Disaster, m_Manifestation and m_Zabastovka are
     * created elsewhere.
     */
    private PopulationRegulation m_PopulationRegulation;
    private DialogHelpMinRes m_DialogHelpMinRes;
    private Adviser m_Adviser;
    private Disaster m_Disaster;
    private TradeGenerate m_TradeGenerate;
    private WarBetweenCountry m_WarBetweenCountry;
    private GeneralStaffArmy m_GeneralStaffArmy;
    private AttackUs m_AttackUs;
    private Timer myTimer;
    private Manifestation m_Manifestation;
    private Zabastovka m_Zabastovka;
    private Epidemic m_Epidemic;
    /**
     * Industry helpers, built by the first tick with the context, date and this activity and nulls
     * for the rest. Each tick advances their construction with UpdateDataBuilding, and onPause
     * saves every one that exists.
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

    @Override
    protected void onPause() {
        super.onPause();
        // Завершение работы таймера
        if (myTimer != null) myTimer.cancel();
        // The clock is cancelled before anything is saved, so no new tick is scheduled while the
        // values are written; the reference is cleared so onResume creates a fresh Timer.
        myTimer = null;
        // m_POPULATION is set in onCreate, so the main data is normally saved on every pause and
        // onResume reloads it.
        if (m_POPULATION != null) {
            RecordMainData();
        }
        // Only helpers that a tick has already created are saved; a screen paused before its first
        // tick has none.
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
        // Поставить на паузу
        if (!m_ButtonBackTouch) {
            // The music service is paused when the app leaves the foreground, and not when the
            // pause comes from moving to another screen of the app.
            startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_PAUSE"));
        }
    }

    @Override
    protected void onResume() {
        // Music resumes unless the player came back from another screen of the app, where it kept
        // playing; the flag is then cleared for the next departure.
        super.onResume();
        if (!m_ButtonBackTouch) {
            // Сделать старт
            startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME"));
        }
        m_ButtonBackTouch = false;
        // A new Timer is needed on every resume because a cancelled java.util.Timer rejects
        // further tasks with IllegalStateException.
        myTimer = new Timer();
        // initStartData must run before the clock starts: it rebuilds m_calendar and creates
        // m_Manifestation and m_Zabastovka, which every tick uses.
        initStartData();
        // A saved pause state leaves the new Timer idle until TopMenu starts it.
        if (m_play || m_doubleplay) {
            RecoverTimer();
        }
    }

    private void RecoverTimer() {
        // One day per second at double speed and one per three seconds otherwise; schedule with a
        // period repeats with a fixed delay between runs.
        long time;
        if (m_doubleplay) {
            time = 1000;
        } else {
            time = 3000;
        }
        final Energetics activity = this;
        // The task has no initial delay, so one day passes at once on resume or on a speed change.
        // The Timer's own thread only posts the day to uiHandler, which was created on the main
        // thread, so the game state and the views are changed there.
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                // The income goes through Double.toString so the BigDecimal is built from its
                // short decimal text, e.g. 12.5 becomes exactly 12.5 rather than the binary
                // expansion of the double; growth uses Float.toString in the same way.
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
                // Прибавляем день
                m_calendar.add(Calendar.DATE, 1);
                // Non-negative income gets a "+" inside the brackets; negative income keeps its
                // own minus sign from the number text.
                String m_DetailsMoney = " (+";
                if (m_PLUSPLUS < 0) {
                    m_DetailsMoney = " (";
                }

                final String m_MONEY_S = MyApplication.foundStringNumber(m_MONEY) + m_DetailsMoney +
                        MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                // Population in millions with two decimals, rounded half up, then formatted with
                // one decimal: 8126000 gives 8.13, shown as "8.1".
                BigDecimal m_POPULATION_B = m_POPULATION.divide(new BigDecimal("1000000"), 2, 4);
                String m_POPULATION_S = DF_For_Popularity.format(m_POPULATION_B) + " " + getResources().getString(R.string.amount40);
                // Created on the first tick with the population at that moment; from then on each
                // tick subtracts its GetCurrentKoffForRating value from popularity before the
                // clamp.
                if (m_PopularityDrop == null) {
                    m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }
                m_POPULARITY -= m_PopularityDrop.GetCurrentKoffForRating();
                // Popularity is held to 0..100 here, before the text is built and before the help
                // and game-over checks compare against it; dialog handlers later in the tick can
                // still push it past either bound until the next tick.
                if (m_POPULARITY > 100) {
                    m_POPULARITY = 100f;
                } else if (m_POPULARITY < 0) {
                    m_POPULARITY = 0f;
                }
                String m_POPULARITY_S = DF_For_Popularity.format(m_POPULARITY) + "%";

                // Calendar months start at 0, so one is added for display, and day and month are
                // zero-padded, so the 5th of March shows as "05.03." followed by the year.
                final int month = m_calendar.get(Calendar.MONTH) + 1;
                String sDay;
                String sMonth;
                if (m_calendar.get(Calendar.DAY_OF_MONTH) < 10)
                    sDay = "0" + String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                else
                    sDay = String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                if (month < 10)
                    sMonth = "0" + String.valueOf(month);
                else
                    sMonth = String.valueOf(month);


                final String m_DATE_S = sDay + "." + sMonth + "." + m_calendar.get(Calendar.YEAR);
                // Copying the fields back keeps rollovers, such as the last day of a month turning
                // into the 1st of the next, in the values saved by RecordMainData and passed to
                // the helpers.
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);
                // Population / 50000, truncated, is the figure MainNews receives: 10000000 people
                // give 200.
                int news_Population = (int) Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"), 4).toString());
                // Генерация новости
                String m_TEXT_News;
                if (m_CountForNews == 2) {
                    MainNews m_news = new MainNews(m_Context, m_city, news_Population, m_DAY, month);
                    m_TEXT_News = m_news.getNews();
                    m_CountForNews = 0;
                } else {
                    m_CountForNews += 1;
                    m_TEXT_News = "";
                }
                // PopulationRegulation is created only once, so the daily growth taken from it on
                // that first tick stays in use until the activity is recreated.
                if (m_PopulationRegulation == null) {
                    m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }
                // The help helper receives this activity so it can show its own dialogs later,
                // when the UI part of the tick asks.
                if (m_DialogHelpMinRes == null) {
                    m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);
                }
                // The popularity help works as a latch: falling below 30 sets m_popularity to 1
                // and marks the dialog for this tick only, and it is re-armed only after
                // popularity climbs above 30, so it shows once per fall. Exactly 30 neither marks
                // nor re-arms.
                if (m_POPULARITY < 30f && m_DialogHelpMinRes.m_popularity != 1) {
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                } else {
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                }
                if (m_POPULARITY > 30f) {
                    m_DialogHelpMinRes.SetPopularity(0);
                }
                // The same latch for population against one third of the start population: it
                // marks once when the population first drops below and re-arms only after it
                // climbs back above.
                if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0 && m_DialogHelpMinRes.m_population != 1) {
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                } else {
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);
                }
                if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) > 0) {
                    m_DialogHelpMinRes.SetPopulation(0);
                }
                // The adviser is created with the population of the first tick; each tick rolls
                // GetProbability and, on success, chooses advice with SearchId now and shows it in
                // the UI part.
                if (m_Adviser == null) {
                    m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
                }
                // Встреча с советником
                boolean m_PopUpAdviser = m_Adviser.GetProbability();
                if (m_PopUpAdviser) m_Adviser.SearchId();
                // Химическая промышленность
                if (m_CID == null) {
                    // Every industry helper follows the same pattern: built once, then
                    // UpdateDataBuilding advances it to today's date and returns a flag kept until
                    // the UI part, which shows that helper's inform dialog only when economy
                    // dialogs are switched on.
                    m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                // Обновление данных строительства
                boolean m_CID_ChemicalIndustry = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                // Электроэнергетика
                if (m_EPD == null) {
                    m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                // Обновление данных строительства
                boolean m_EPD_Electricalpower = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                // Машионстроение
                if (m_ED == null) {
                    m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                // Обновление данных строительства
                boolean m_ED_Engineering = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                // Черная металлургия
                if (m_FMD == null) {
                    m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                // Обновление данных строительства
                boolean m_FMD_FerrousMetallurgy = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                // Пищевая промышленность
                if (m_FID == null) {
                    m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                // Обновление данных строительства
                boolean m_FID_FoodIndestry = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                // Топливная промышленность
                if (m_FUID == null) {
                    m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                // Обновление данных строительства
                boolean m_FUID_FuelIndestry = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                // Стеклоения промышленность
                if (m_GID == null) {
                    m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                // Обновление данных строительства
                boolean m_GID_GlassIndestry = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                // Лёгкая промышленность
                if (m_LID == null) {
                    m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                // Обновление данных строительства
                boolean m_LID_LightIndustry = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                // Медицина
                if (m_MEDD == null) {
                    m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                // Обновление данных строительства
                boolean m_MEDD_Medical = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                // Военная промышленность
                if (m_MLID == null) {
                    m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                // Обновление данных строительства
                boolean m_MLID_MilitaryIndustry = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                // Цветная металлургия
                if (m_NFD == null) {
                    m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                // Обновление данных строительства
                boolean m_NFD_NonFerrousMetall = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                // Лесная промышленность
                if (m_TID == null) {
                    m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                }
                // Обновление данных строительства
                boolean m_TID_TimberIndustry = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                // Trade gets today's population, date and the non-ferrous helper. A trade dialog
                // is planned only when the roll succeeds, a country is found (ID_Country is not
                // -1) and CheckData accepts it; the goods and price are set now and the dialog is
                // shown later.
                m_TradeGenerate.InitAllData(m_POPULATION, m_NFD, m_YEAR, m_MONTH, m_DAY);
                boolean m_PopUpTrade = false;
                boolean m_TradeProbability = m_TradeGenerate.GetProbability();
                if (m_TradeProbability) {
                    m_TradeGenerate.GetCountry();
                    if (m_TradeGenerate.ID_Country != -1) {
                        if (m_TradeGenerate.CheckData()) {

                            m_TradeGenerate.ReturnIdTovara();
                            m_TradeGenerate.UpdatePrice();
                            m_PopUpTrade = true;
                        }
                    }
                }
                // Манифестация
                m_Manifestation.GetProbability();
                // GetProbability rolls first and GetEvent reports whether a protest happened,
                // whose text GetString then prepares; the money and popularity cost are taken only
                // when the dialog is shown in the UI part. The strike below works the same way.
                boolean m_PopUpManifestation = m_Manifestation.GetEvent();
                if (m_PopUpManifestation) m_Manifestation.GetString();
                // Забастовка
                m_Zabastovka.GetProbability();
                boolean m_PopUpZabastovka = m_Zabastovka.GetEvent();
                if (m_PopUpZabastovka) m_Zabastovka.GetString();
                // Эпедемия
                if (m_Epidemic == null) {
                    // The epidemic helper is built once with the income at that time; later income
                    // changes are not passed to it, and GetProcent is called on every tick.
                    m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
                }
                m_Epidemic.GetProcent();
                // Дисастер
                if (m_Disaster.m_Procent == 0) m_Disaster.GetProcent(m_POPULATION);
                // The disaster chance is computed from the population only while m_Procent is
                // still 0, so it is normally set once and reused by later ticks.
                boolean m_PopUpManifestation_Disaster = m_Disaster.GetProbability();
                String m_Disaster_Name_CITY = null;
                String m_Disaster_Name_Title = null;
                int m_Disaster_Name_Aumount = 0;
                double m_Disaster_Name_Money = 0;
                float m_Disaster_Name_popularity = 0;
                // For a disaster the cost, victims, title, popularity effect and a random city are
                // fixed now, so the dialog shows numbers that match what its buttons apply.
                if (m_PopUpManifestation_Disaster) {
                    m_Disaster_Name_Money = m_Disaster.GetCost(m_PLUSPLUS);
                    m_Disaster_Name_Aumount = m_Disaster.AmountPeople();
                    m_Disaster_Name_Title = m_Disaster.getTitle();
                    m_Disaster_Name_popularity = m_Disaster.getPopularity();
                    Random random = new Random();
                    if (m_city == null) {
                        StartData startData = new StartData(m_Context);
                        String[] countryCities = m_Context.getResources().getStringArray(R.array.countrycity);
                        m_city = countryCities[startData.GetId()];
                    }
                    // One of the comma-separated cities is chosen at random; a list with no comma
                    // yields just that one city.
                    String[] str2 = m_city.split(",");
                    int random_Disaster_City_Id = random.nextInt(str2.length);
                    m_Disaster_Name_CITY = str2[random_Disaster_City_Id];
                }
                // Вторжение
                if (m_GeneralStaffArmy == null) {
                    // GeneralStaffArmy gets a one-based month, unlike the zero-based fields copied
                    // into AttackUs and WarBetweenCountry below.
                    final int month1 = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, month1, m_YEAR);
                }
                if (m_AttackUs == null) {
                    m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
                }
                m_AttackUs.m_YEAR = m_YEAR;
                m_AttackUs.m_MONTH = m_MONTH;
                m_AttackUs.m_DAY = m_DAY;
                // These defaults mean no attack this tick; the branch below sets getCountry only
                // when the chosen country is active, and then either m_Defence for a treaty or the
                // battle result.
                boolean getCountry = false;
                boolean m_AttackResult = false;
                int m_IndexCountry = 0;
                boolean m_Defence = false;
                // Attack on us: if the roll hits and the chosen country is active, a treaty ends
                // it in a defence dialog, otherwise AttackCountry decides win or loss. Casualties
                // and losses are applied only in the UI part.
                if (m_AttackUs.GetRandom()) {
                    // выбираем страну для атаки
                    m_IndexCountry = m_AttackUs.GetCountry();
                    // проверяем проснулась ли она
                    if (m_AttackUs.CheckCountryIs(m_IndexCountry)) {
                        getCountry = true;
                        // проверяем есть ли дополнительные соглашения с данной страной
                        if (!(m_AttackUs.CheckCountryDogovor(m_IndexCountry))) {
                            // высчитываем результат атаки
                            m_AttackResult = m_AttackUs.AttackCountry(m_IndexCountry);
                        } else m_Defence = true;
                    }
                }
                // АтакаНа
                if (m_GeneralStaffArmy == null) {
                    final int month2 = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, month2, m_YEAR);
                }
                // War between other countries: when the roll hits and CheckCountry accepts the
                // pair, the whole battle is simulated now and only its dialog waits for the UI
                // part.
                if (m_WarBetweenCountry == null) {
                    m_WarBetweenCountry = new WarBetweenCountry(m_Context, m_GeneralStaffArmy);
                }
                m_WarBetweenCountry.m_YEAR = m_YEAR;
                m_WarBetweenCountry.m_MONTH = m_MONTH;
                m_WarBetweenCountry.m_DAY = m_DAY;
                boolean m_WarBetweenCountryResult = false;
                if (m_WarBetweenCountry.GetRandom()) {
                    m_WarBetweenCountry.FindCountryForAttack();
                    if (m_WarBetweenCountry.CheckCountry()) {
                        m_WarBetweenCountry.FindIndexCountry();
                        m_WarBetweenCountry.GetDataForArmy();
                        m_WarBetweenCountry.SimulateAttack();
                        m_WarBetweenCountryResult = true;
                    }
                }
                // These final copies let the anonymous Runnable capture values computed earlier
                // in the tick.
                final boolean finalm_NAPASTT = m_PopUpTrade;
                final boolean finalm_AttackResult = m_WarBetweenCountryResult;
                final boolean finalgetCountry = getCountry;
                final boolean finalm_Defence = m_Defence;
                final int finalm_IndexCountry = m_IndexCountry;
                final boolean finalm_AttackResult1 = m_AttackResult;
                final String finalm_Disaster_Name_CITY = m_Disaster_Name_CITY;
                final String finalm_Disaster_Name_Title = m_Disaster_Name_Title;
                final int finalm_Disaster_Name_Aumount = m_Disaster_Name_Aumount;
                final double finalm_Disaster_Name_Money = m_Disaster_Name_Money;
                final float finalm_Disaster_Name_popularity = m_Disaster_Name_popularity;
                final boolean finalm_PopUpManifestation_Disaster = m_PopUpManifestation_Disaster;
                // This second post queues the display work behind anything already waiting on the
                // main thread; all values it needs were computed above and copied into final
                // locals.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Labels are refreshed first; popularity below 30 and population below one
                        // third turn their labels red, the same rule initStartData applies on
                        // resume.
                        m_TV_Money.setText(m_MONEY_S);
                        m_TV_Corruption.setText(m_POPULATION_S);
                        m_TV_Popularity.setText(m_POPULARITY_S);
                        if (m_POPULARITY < 30f) {
                            m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                        } else {
                            m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                        }
                        if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0) {
                            m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
                        } else {
                            m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));
                        }
                        m_DATE_TV.setText(m_DATE_S);
                        // An empty string means no news this tick, so the previous headline stays
                        // on screen.
                        if (!m_TEXT_News.equals("")) {
                            m_NEWS_TV.setText(m_TEXT_News);
                        }
                        // Event costs are applied on the UI thread, when their dialogs are shown,
                        // not in the tick itself.
                        if (m_PopUpManifestation) {
                            // The protest cost is taken from the treasury when its dialog opens,
                            // and popularity drops by the amount the helper reports.
                            m_Manifestation.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
                            m_POPULARITY -= m_Manifestation.GetPopularity();
                        }
                        // Торговля
                        if (finalm_NAPASTT) {
                            // The trade dialog is only shown here; its price and goods were set
                            // during the tick.
                            m_TradeGenerate.ShowDialog();
                        }
                        // Забастовка
                        if (m_PopUpZabastovka) {
                            m_Zabastovka.ShowDialog();
                            m_POPULARITY -= m_Zabastovka.GetPopularity();
                        }
                        // Only the war between other countries is reported; this tick changes no
                        // local money or population for it.
                        if (finalm_AttackResult) {
                            m_WarBetweenCountry.ShowDialog();
                        }
                        // Each help flag is cleared before its dialog is shown, so a flag set once
                        // shows its dialog once.
                        if (m_DialogHelpMinRes.m_Is_Show_popularity == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }
                        if (m_DialogHelpMinRes.m_Is_Show_population == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }
                        // The advice chosen during the tick is shown now.
                        if (m_PopUpAdviser) m_Adviser.GetDialogAdvice();
                        // Эпедемия
                        if (!m_Epidemic.statusEpidemic) {
                            // On any tick where statusEpidemic is false, the dialog shows and the
                            // helper's money, popularity and people losses are all applied at
                            // once.
                            m_Epidemic.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                            m_POPULARITY -= m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                        }
                        // The building updates ran whether or not this setting is on;
                        // m_StatusDialogEconomy only decides whether the finished-construction
                        // dialogs appear, and the settings dialog in TopMenu switches it.
                        if (m_parametrs.m_StatusDialogEconomy == 1) {
                            if (m_CID_ChemicalIndustry) {
                                m_CID.DialogInform();
                            }
                            if (m_EPD_Electricalpower) {
                                m_EPD.DialogInform();
                            }
                            if (m_ED_Engineering) {
                                m_ED.DialogInform();
                            }
                            if (m_FMD_FerrousMetallurgy) {
                                m_FMD.DialogInform();
                            }
                            if (m_FID_FoodIndestry) {
                                m_FID.DialogInform();
                            }
                            if (m_FUID_FuelIndestry) {
                                m_FUID.DialogInform();
                            }
                            if (m_GID_GlassIndestry) {
                                m_GID.DialogInform();
                            }
                            if (m_LID_LightIndustry) {
                                m_LID.DialogInform();
                            }
                            if (m_MEDD_Medical) {
                                m_MEDD.DialogInform();
                            }
                            if (m_MLID_MilitaryIndustry) {
                                m_MLID.DialogInform();
                            }
                            if (m_NFD_NonFerrousMetall) {
                                m_NFD.DialogInform();
                            }
                            if (m_TID_TimberIndustry) {
                                m_TID.DialogInform();
                            }
                        }

                        // Нападение на нас
                        if (finalgetCountry) {
                            // A treaty only shows the defence dialog. A won battle costs the
                            // people GetPeopleDiedForWin reports; a lost one empties the treasury,
                            // costs 0.30 popularity and GetPeopleDiedForLose people.
                            if (finalm_Defence) {
                                m_AttackUs.DialogDefense(nameCountry[finalm_IndexCountry]);
                            } else {
                                if (finalm_AttackResult1) {
                                    m_AttackUs.DialogWin(nameCountry[finalm_IndexCountry]);
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                                } else {
                                    m_AttackUs.DialogLose(nameCountry[finalm_IndexCountry]);
                                    // Subtracting the treasury from itself leaves exactly zero
                                    // money.
                                    m_MONEY = m_MONEY.subtract(m_MONEY);
                                    m_POPULARITY -= 0.30f;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                                }
                            }
                        }
                        // Дисастер
                        if (finalm_PopUpManifestation_Disaster) {
                            // The disaster dialog cannot be closed by a back press or an outside
                            // touch, so the player has to choose: ignoring it costs popularity and
                            // the victims, helping costs the money and adds the popularity
                            // instead.
                            final Dialog blankPolice = new Dialog(m_Context);
                            blankPolice.setCanceledOnTouchOutside(false);
                            blankPolice.setCancelable(false);
                            blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            final LinearLayout d3layout = (LinearLayout) View.inflate(m_Context, R.layout.dialogdisaster, null);
                            Rect displayRectangle1 = new Rect();
                            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle1);
                            // The dialog is at least 60 percent as wide as the visible window
                            // area.
                            d3layout.setMinimumWidth((int) (displayRectangle1.width() * 0.6f));
                            TextView m_Disaster_Name_TV = (TextView) d3layout.findViewById(R.id.textView224);
                            m_Disaster_Name_TV.setText(finalm_Disaster_Name_Title);

                            TextView m_Disaster_CityPeople_TV = (TextView) d3layout.findViewById(R.id.textView230);
                            m_Disaster_CityPeople_TV.setText(String.format(m_Context.getResources().getString(R.string.disaster1), finalm_Disaster_Name_CITY));
                            TextView m_Disaster_TV = (TextView) d3layout.findViewById(R.id.textView232);
                            m_Disaster_TV.setText(String.format(m_Context.getResources().getString(R.string.disaster2),
                                    dfPopulation.format(finalm_Disaster_Name_Aumount)));
                            TextView m_Disaster_Money_TV = (TextView) d3layout.findViewById(R.id.textView234);
                            m_Disaster_Money_TV.setText(String.format(m_Context.getResources().getString(R.string.disaster3),
                                    dfPopulation.format(finalm_Disaster_Name_Money)));

                            // Отменить
                            d3layout.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Ignoring removes the precomputed victims from the population
                                    // and subtracts the disaster's popularity value.
                                    m_POPULARITY -= finalm_Disaster_Name_popularity;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalm_Disaster_Name_Aumount)));
                                    blankPolice.dismiss();
                                }
                            });
                            // Отмена диалога
                            blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    m_POPULARITY -= finalm_Disaster_Name_popularity;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalm_Disaster_Name_Aumount)));
                                    blankPolice.dismiss();
                                }
                            });
                            // Оказать помощь
                            d3layout.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Helping pays the precomputed cost, built through
                                    // Double.toString like the income, and adds the popularity
                                    // value instead of losing it; the population stays as it was.
                                    m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(finalm_Disaster_Name_Money)));
                                    m_POPULARITY += finalm_Disaster_Name_popularity;
                                    blankPolice.dismiss();
                                }
                            });
                            blankPolice.setContentView(d3layout);
                            try {
                                // The dialog is shown only while the activity is not finishing,
                                // and any exception from show is ignored so a failed window cannot
                                // stop the tick.
                                if (!((Activity) m_Context).isFinishing()) {
                                    blankPolice.show();
                                }
                            } catch (Exception ignore) {
                            }
                        }
                        // 1/8 от населения
                        if (m_POPULATION.compareTo(new BigDecimal(PopulationForLose)) < 0) {
                            // Population below one eighth of the start value ends the game: speed
                            // is set to pause, the clock is cancelled so no further day runs, and
                            // a message dialog is shown.
                            m_pause = true;
                            m_play = false;
                            m_doubleplay = false;
                            m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                            m_play_IV.setImageResource(R.drawable.ic_play);
                            m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                            // Завершение работы таймера
                            if (myTimer != null) myTimer.cancel();
                            myTimer = null;
                            // The message has no buttons, so cancelling it, by back press or
                            // outside touch, is the only way to continue, and that cancel starts
                            // the reset.
                            AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                            String m_Descr = getResources().getString(R.string.buntypopulation);
                            dialog.setMessage(m_Descr);
                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // The reset puts income, speed, popularity, population, growth
                                    // and date back to their defaults and cancels any clock.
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
                                    // Завершение работы таймера
                                    if (myTimer != null) myTimer.cancel();
                                    myTimer = null;
                                    // The saved game is deleted and the app's launch activity is
                                    // started with CLEAR_TOP, so play begins again from the first
                                    // screen; the flag keeps this screen's pause and destroy from
                                    // touching the music.
                                    m_DBHelper.DeleteData();
                                    m_ButtonBackTouch = true;
                                    // ре-старт приложения
                                    Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(mStartActivity);
                                }
                            });
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    dialog.show();
                                }
                            } catch (Exception ignore) {
                            }
                        }
                        // Popularity at or below 1 ends the game as well, with the same pause and
                        // clock stop but a chain of two messages.
                        if (m_POPULARITY <= 1f) {
                            m_pause = true;
                            m_play = false;
                            m_doubleplay = false;
                            m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                            m_play_IV.setImageResource(R.drawable.ic_play);
                            m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                            // Завершение работы таймера
                            if (myTimer != null) myTimer.cancel();
                            myTimer = null;
                            AlertDialog.Builder dialog = new AlertDialog.Builder(m_Context);
                            String m_D_Retina = getResources().getString(R.string.protest2) + getResources().getString(R.string.protest3) + getResources().getString(R.string.protest4);
                            dialog.setMessage(m_D_Retina);
                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // Cancelling the first message opens the second, and only
                                    // cancelling the second performs the same reset and relaunch
                                    // as the population loss above.
                                    AlertDialog.Builder dialog2 = new AlertDialog.Builder(m_Context);
                                    String m_D_2 = getResources().getString(R.string.protest5) + getResources().getString(R.string.protest6);
                                    dialog2.setMessage(m_D_2);
                                    dialog2.setOnCancelListener(new DialogInterface.OnCancelListener() {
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
                                            // Завершение работы таймера
                                            if (myTimer != null) myTimer.cancel();
                                            myTimer = null;
                                            m_DBHelper.DeleteData();
                                            m_ButtonBackTouch = true;
                                            // ре-старт приложения
                                            Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(mStartActivity);
                                        }
                                    });
                                    try {
                                        if (!((Activity) m_Context).isFinishing()) {
                                            dialog2.show();
                                        }
                                    } catch (Exception ignore) {
                                    }
                                }
                            });
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    dialog.show();
                                }
                            } catch (Exception ignore) {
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
     * Public and taking a View, the form a layout's android:onClick uses. Unlike onBackPressed it
     * only starts MainActivity and does not finish this screen.
     */
    public void ClickBackActivity(View v) {
        m_ButtonBackTouch = true;
        Intent intent = new Intent(m_Context, MainActivity.class);
        startActivity(intent);
    }

    // Верхнее главное меню
    public void TopMenu(View v) {
        // The three speed buttons do nothing when their speed is already active. Changing speed
        // cancels the running Timer, and play and double play start a fresh one, because a
        // cancelled Timer cannot take new tasks; the new task runs one day at once.
        switch (v.getId()) {
            case R.id.doubleplay:
                if (!m_doubleplay) {
                    m_pause_IV.setImageResource(R.drawable.ic_pause);
                    m_play_IV.setImageResource(R.drawable.ic_play);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed_active);
                    m_pause = false;
                    m_play = false;
                    m_doubleplay = true;
                    // Завершение работы таймера
                    if (myTimer != null) myTimer.cancel();
                    myTimer = null;
                    myTimer = new Timer();
                    RecoverTimer();
                }
                break;
            case R.id.pause:
                // Pause only cancels the clock; the state is saved by the next onPause and
                // restored as paused on resume, when no Timer task is scheduled.
                if (!m_pause) {
                    m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                    m_play_IV.setImageResource(R.drawable.ic_play);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                    m_pause = true;
                    m_play = false;
                    m_doubleplay = false;
                    // Завершение работы таймера
                    if (myTimer != null) myTimer.cancel();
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
                    // Завершение работы таймера
                    if (myTimer != null) myTimer.cancel();
                    myTimer = null;
                    myTimer = new Timer();
                    RecoverTimer();
                }
                break;
            // Shop icon: the flag is set first so the music carries on into the next screen.
            case R.id.imageView21:
                m_ButtonBackTouch = true;
                Intent intent = new Intent(m_Context, Shop.class);
                startActivity(intent);
                break;
            case R.id.imageView:
                // Settings dialog with restart, help, parameters and three external links; each
                // button first closes this dialog.
                final Dialog blankPolice = new Dialog(m_Context);
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LinearLayout d2layout = (LinearLayout) View.inflate(m_Context, R.layout.dialogsettings, null);
                final Energetics activity = this;
                // Рестарт
                Button m_Restart_Button = (Button) d2layout.findViewById(R.id.button10);
                m_Restart_Button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // Окно
                        final Dialog DialogRestart = new Dialog(m_Context);
                        DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout laydv = (LinearLayout) View.inflate(m_Context, R.layout.dialogevent, null);
                        Rect displayRectangle = new Rect();
                        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        laydv.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
                        TextView message = (TextView) laydv.findViewById(R.id.textView230);
                        message.setText(getResources().getString(R.string.restartmsg));
                        // Подтвердить
                        laydv.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirmed restart: the same reset as game over, plus money back
                                // to 0, then the saved game is deleted and the launch activity is
                                // started with CLEAR_TOP.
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
                                // Завершение работы таймера
                                if (myTimer != null) myTimer.cancel();
                                myTimer = null;
                                m_DBHelper.DeleteData();
                                // ре-старт приложения
                                Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // The flag is set before startActivity so the pause that follows
                                // keeps the music playing.
                                m_ButtonBackTouch = true;
                                startActivity(mStartActivity);
                                DialogRestart.dismiss();
                            }
                        });
                        // Отменить
                        laydv.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogRestart.dismiss();
                            }
                        });
                        DialogRestart.setContentView(laydv);
                        DialogRestart.show();
                    }
                });
                // Помощь
                Button m_WELL_Button = (Button) d2layout.findViewById(R.id.button11);
                m_WELL_Button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        m_ButtonBackTouch = true;
                        Intent intent = new Intent(m_Context, Help.class);
                        startActivity(intent);
                    }
                });
                // Параметры
                final Button m_PARAMETRS_Button = (Button) d2layout.findViewById(R.id.button19);
                m_PARAMETRS_Button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // Окно
                        final Dialog dialog = new Dialog(m_Context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout laydv = (LinearLayout) View.inflate(m_Context, R.layout.dialogparametrs, null);
                        Rect displayRectangle = new Rect();
                        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        laydv.setMinimumWidth((int) (displayRectangle.width() * 0.8f));
                        // Кнопка музыки
                        final ImageView ButtonMusic = (ImageView) laydv.findViewById(R.id.imageView52);
                        // 0-выключена, 1-включена
                        if (m_parametrs.m_StatusMusic == 0) {
                            ButtonMusic.setImageResource(R.drawable.icon_music_off);
                        }

                        // Each tap flips the stored music status through m_parametrs and starts or
                        // stops the music service to match, so the choice holds on later screens.
                        ButtonMusic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (m_parametrs.m_StatusMusic == 0) {
                                    m_parametrs.ChangeMusicStatus(1);
                                    ButtonMusic.setImageResource(R.drawable.icon_music_on);
                                    // Сделать старт
                                    startService(new Intent(activity, BackgroundAudioService.class).putExtra("status", "TEXT_START"));
                                } else {
                                    m_parametrs.ChangeMusicStatus(0);
                                    ButtonMusic.setImageResource(R.drawable.icon_music_off);
                                    // Сделать стоп
                                    stopService(new Intent(activity, BackgroundAudioService.class));
                                }
                            }
                        });
                        // Кнопка карты
                        final ToggleButton ButtonMap = (ToggleButton) laydv.findViewById(R.id.toggleButton);
                        // 0-выключена, 1-включена
                        if (m_parametrs.m_StatusMap == 1) {
                            ButtonMap.setChecked(true);
                        }
                        // The map setting is only stored here; this screen does not read it.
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
                        // Кнопка экономических диалогов
                        final ToggleButton ButtonDialogEconomy = (ToggleButton) laydv.findViewById(R.id.toggleButton2);
                        // 0-выключена, 1-включена
                        if (m_parametrs.m_StatusDialogEconomy == 0) {
                            ButtonDialogEconomy.setChecked(false);
                        }
                        // This setting is read by every tick, so switching it takes effect from
                        // the next day.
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
                        dialog.setContentView(laydv);
                        dialog.show();
                    }
                });
                // Страница в соцсети
                d2layout.findViewById(R.id.button5).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // External buttons: a social page, the store's rating page and a
                        // developer's game list, each in whatever app handles the link.
                        blankPolice.dismiss();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/game-page"));
                        startActivity(i);
                    }
                });
                // Star
                d2layout.findViewById(R.id.button193).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        try {
                            // The market: link opens a store app; when no app handles it,
                            // startActivity throws ActivityNotFoundException and the web page of
                            // the same listing is opened instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")));
                        }
                    }
                });
                // Доп. игры
                d2layout.findViewById(R.id.button12).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                        startActivity(i);
                    }
                });
                blankPolice.setContentView(d2layout);
                blankPolice.show();
                break;
            default:
                break;
        }
    }

    // Инициализацию данных
    private void initStartData() {
        // Получение данных из таблицы generalinfo
        Cursor m_Cursor = m_DBHelper.getReadableDatabase().query("generalinfo", null, null, null, null, null, null);
        // Loads the saved state from the first row of generalinfo; when there is none the fields
        // keep their current values and only the calendar and event helpers are rebuilt.
        if (m_Cursor != null && m_Cursor.getCount() > 0) {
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
                // buttonindex 1 means pause and 2 means play; any other value, including the 3
                // that RecordMainData writes, means double play.
                int m_status = m_Cursor.getInt(m_Cursor.getColumnIndex("buttonindex"));
                if (m_status == 1) {
                    m_pause = true;
                    m_play = false;
                    m_doubleplay = false;
                    m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                    m_play_IV.setImageResource(R.drawable.ic_play);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                } else if (m_status == 2) {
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
                // Знак дохода
                String m_DetailsMoney = " (+";
                // The same sign and clamp rules as the tick, so the labels look the same before
                // the first day runs.
                if (m_PLUSPLUS < 0) {
                    m_DetailsMoney = " (";
                }

                // Проверка популярности
                if (m_POPULARITY < 0) {
                    m_POPULARITY = 0f;
                }
                if (m_POPULARITY > 100) {
                    m_POPULARITY = 100f;
                }

                final String m_MONEY_S = MyApplication.foundStringNumber(m_MONEY) + m_DetailsMoney +
                        MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                // Same million-based population text and colours as each tick shows.
                BigDecimal m_POPULATION_B = m_POPULATION.divide(new BigDecimal("1000000"), 2, 4);
                String m_POPULATION_S = DF_For_Popularity.format(m_POPULATION_B) + " " + getResources().getString(R.string.amount40);
                String m_POPULARITY_S = DF_For_Popularity.format(m_POPULARITY) + "%";
                String sDay;
                String sMonth;
                final int month = m_MONTH + 1;
                if (m_DAY < 10)
                    sDay = "0" + String.valueOf(m_DAY);
                else
                    sDay = String.valueOf(m_DAY);
                if (month < 10)
                    sMonth = "0" + String.valueOf(month);
                else
                    sMonth = String.valueOf(month);
                final String m_DATE_S = sDay + "." + sMonth + "." + m_YEAR;

                m_TV_Money.setText(m_MONEY_S);
                m_TV_Corruption.setText(m_POPULATION_S);
                m_TV_Popularity.setText(m_POPULARITY_S);
                if (m_POPULARITY < 30f) {
                    m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                }
                if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0) {
                    m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));
                }
                m_DATE_TV.setText(m_DATE_S);
            }
        }
        // The cursor is closed whether or not a row was found.
        if (m_Cursor != null) m_Cursor.close();

        m_calendar = Calendar.getInstance();
        // clear() removes the current time of day that getInstance carries, so the calendar holds
        // only the saved date and adding a day lands on midnight of the next one.
        m_calendar.clear();
        m_calendar.set(m_YEAR, m_MONTH, m_DAY);
        // The protest and strike helpers are rebuilt on every resume with the current income and
        // city, since each tick uses them without a null check.
        m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
        m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);
    }

    /**
     * Saves the main state to row id 1 of generalinfo in one transaction; money and population go
     * in as text so their BigDecimal values load back exactly.
     */
    private void RecordMainData() {
        SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues updateValues = new ContentValues();
            // Статус
            if (m_pause) {
                // Speed is stored as 1 pause, 2 play, 3 double play, the codes initStartData reads
                // back.
                updateValues.put("buttonindex", 1);
            } else if (m_play) {
                updateValues.put("buttonindex", 2);
            } else {
                updateValues.put("buttonindex", 3);
            }
            updateValues.put("money", m_MONEY.toString());
            updateValues.put("plusplus", m_PLUSPLUS);
            updateValues.put("city", m_city);
            updateValues.put("popularity", m_POPULARITY);
            updateValues.put("population", m_POPULATION.toString());
            updateValues.put("populationplus", m_POPULATION_PLUS);
            updateValues.put("year", m_YEAR);
            updateValues.put("month", m_MONTH);
            updateValues.put("day", m_DAY);
            db.update("generalinfo", updateValues, "id = 1", null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction() ;
        }
    }

    /**
     * Writes all seven ratings plus staff and salary; endTransaction without
     * setTransactionSuccessful rolls the write back if a put or the insert throws.
     */
    private void initBD() {
        SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("aes", m_Rating_aes);
            cv.put("ges", m_Rating_ges);
            cv.put("tes", m_Rating_tes);
            cv.put("ses", m_Rating_ses);
            cv.put("ves", m_Rating_ves);
            cv.put("securityproizvodstvo", m_Rating_securityproizvodstvo);
            cv.put("securityobjest", m_Rating_securityobjest);
            cv.put("sotrudniky", m_AmountSotrudnikov);
            cv.put("salary", m_Salary);
            // Insert runs only the first time; afterwards the row is updated at id 1.
            if (m_FirstLaunch) {
                db.insert("energyrating", null, cv);
                m_FirstLaunch = false;
            } else {
                db.update("energyrating", cv, "id = 1", null);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction() ;
        }
    }

    // Отмена изменений
    private void CancelChange() {
        // Получение данных из таблицы energyrating с помощью курсора
        Cursor m_Cursor = m_DBHelper.getReadableDatabase().query("energyrating", null, null, null, null, null, null);
        // Reloads the saved ratings. Each baseline is set before setRating, so if a bar's listener
        // runs for this programmatic change it sees a zero difference and adds nothing to the
        // pending totals.
        if (m_Cursor != null && m_Cursor.moveToFirst()) {
            m_Rating_aes = m_Cursor.getFloat(m_Cursor.getColumnIndex("aes"));
            m_aes.setRating(m_Rating_aes);
            m_Rating_ges = m_Cursor.getFloat(m_Cursor.getColumnIndex("ges"));
            m_ges.setRating(m_Rating_ges);
            m_Rating_tes = m_Cursor.getFloat(m_Cursor.getColumnIndex("tes"));
            m_tes.setRating(m_Rating_tes);
            m_Rating_ses = m_Cursor.getFloat(m_Cursor.getColumnIndex("ses"));
            m_ses.setRating(m_Rating_ses);
            m_Rating_ves = m_Cursor.getFloat(m_Cursor.getColumnIndex("ves"));
            m_ves.setRating(m_Rating_ves);
            m_Rating_securityproizvodstvo = m_Cursor.getFloat(m_Cursor.getColumnIndex("securityproizvodstvo"));
            m_securityproizvodstvo.setRating(m_Rating_securityproizvodstvo);
            m_Rating_securityobjest = m_Cursor.getFloat(m_Cursor.getColumnIndex("securityobjest"));
            m_securityobjest.setRating(m_Rating_securityobjest);
        }
        if (m_Cursor != null) m_Cursor.close();
    }

    // Спрятать нижнее меню
    private void HideMenuLower(boolean m_Type) {
        // true hides confirm, cancel, cost and face; false shows them.
        if (m_Type) {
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
     * Handler for the bottom buttons. Whatever is pressed, the pending totals are reset and the
     * bar hidden at the end.
     */
    public void onClickBottom(View v) {
        switch (v.getId()) {
            // отменить
            case R.id.button:
                // Cancel puts the bars back to the stored ratings and drops the pending cost and
                // popularity.
                CancelChange();
                break;
            // подтвердить
            case R.id.button2:
                // Confirm needs income plus the pending change to stay strictly positive. Example:
                // income 300 with one aes star added gives 300 - 495 = -195, so the change is
                // refused and the bars reverted; with income 600 it is accepted and income becomes
                // 105.
                if ((m_PLUSPLUS + (double) m_PRICE_CHANGES) > 0) {
                    m_Rating_aes = m_aes.getRating();
                    m_Rating_ges = m_ges.getRating();
                    m_Rating_tes = m_tes.getRating();
                    m_Rating_ses = m_ses.getRating();
                    m_Rating_ves = m_ves.getRating();
                    m_Rating_securityproizvodstvo = m_securityproizvodstvo.getRating();
                    m_Rating_securityobjest = m_securityobjest.getRating();
                    // Заносим в базу данных
                    initBD();
                    // A change that saves money overall came from removing stars, so its
                    // popularity change is negative and is multiplied by 20 before it is applied.
                    if (m_PRICE_CHANGES > 0) m_POPULARITY_CHANGES *= 20f;
                    m_POPULARITY += m_POPULARITY_CHANGES;
                    m_PLUSPLUS += m_PRICE_CHANGES;
                } else {
                    // A refused confirmation shows the out-of-money message and reverts the bars
                    // like cancel.
                    AlertDialog.Builder money_ranout = new AlertDialog.Builder(m_Context);
                    money_ranout.setMessage(getResources().getString(R.string.moneyranout));
                    money_ranout.show();
                    CancelChange();
                }
                break;
        }
        m_PRICE_CHANGES = 0;
        m_POPULARITY_CHANGES = 0;
        HideMenuLower(true);
    }

    /**
     * Recomputes the statistics tab. A new Electricalpower supplies production and consumption,
     * both shown in the same unit.
     */
    private void getStat() {
        DecimalFormat df = new DecimalFormat("#,###.#");
        Electricalpower je = new Electricalpower(m_Context, this);

        String m_PRODUCE = df.format(je.m_Proizvedeno) + " " + m_Context.getResources().getString(R.string.amount2);
        m_Proizvodstvo_TV.setText(m_PRODUCE);

        String m_CONSUME = df.format(je.m_Potrebleno) + " " + m_Context.getResources().getString(R.string.amount2);
        m_Potrebleniye_TV.setText(m_CONSUME);

        // Network quality is the sum of the seven baseline ratings scaled by 100 / 35: all bars at
        // 3 stars give 21 * 100 / 35 = 60%.
        float quality = m_Rating_aes + m_Rating_ges + m_Rating_tes + m_Rating_ses + m_Rating_ves +
                m_Rating_securityproizvodstvo + m_Rating_securityobjest;
        String q = df.format(quality * 100f / 35f) + "%";
        if (quality < 0f) {
            q = df.format(0f) + "%";
        }
        m_QualitySety_TV.setText(q);

        // Department quality is up to 50 points for staff against the ideal count plus up to 50
        // for salary against 10000. Example: 250 staff with an ideal of 500 give 25, salary 8000
        // gives 40, together 65%.
        float m_AMOUNT = m_AmountSotrudnikov * 50f / m_AmountSotrudnikov_Ideal;
        if (m_AMOUNT > 50f) m_AMOUNT = 50f;
        float m_SALARY = m_Salary * 50f / 10000;
        if (m_SALARY > 50f) m_SALARY = 50f;
        float quality2 = m_AMOUNT + m_SALARY;
        String q2 = df.format(quality2) + "%";
        if (quality2 < 0f) {
            q2 = df.format(0f) + "%";
        }
        m_QualityVedomstvo_TV.setText(q2);
    }

    // Сотрудники и зарплата
    private void ClickPlusMinus() {
        // Сотрудников min
        findViewById(R.id.edittext1).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each press of a control steps the field by 100 once on ACTION_DOWN; while the
                // press lasts past 800 ms, every move event steps again. Each setText fires the
                // field's watcher, so every step is charged or refused on its own.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        // The minus control never goes below 0, and an empty field becomes 0.
                        String m_Text = m_AmountSotrudnikov_ET.getText().toString().trim();
                        long m_Count;
                        if (!m_Text.equals("")) {
                            m_Count = Long.parseLong(m_Text) - 100L;
                            if (m_Count < 0L) {
                                m_AmountSotrudnikov_ET.setText("0");
                            } else {
                                m_AmountSotrudnikov_ET.setText(String.valueOf(m_Count));
                            }
                        } else {
                            m_AmountSotrudnikov_ET.setText("0");
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            String m_Text1 = m_AmountSotrudnikov_ET.getText().toString().trim();
                            long m_Count1;
                            if (!m_Text1.equals("")) {
                                m_Count1 = Long.parseLong(m_Text1) - 100L;
                                if (m_Count1 < 0L) {
                                    m_AmountSotrudnikov_ET.setText("0");
                                } else {
                                    m_AmountSotrudnikov_ET.setText(String.valueOf(m_Count1));
                                }
                            } else {
                                m_AmountSotrudnikov_ET.setText("0");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                }
                // Returning true consumes the gesture, so later events of the same press keep
                // arriving here and the control's pressed look is handled by hand.
                return true;
            }
        });

        // Сотрудников plus
        findViewById(R.id.edittext2).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String m_Text = m_AmountSotrudnikov_ET.getText().toString().trim();
                        long m_Count;
                        if (!m_Text.equals("")) {
                            // The plus control has no upper limit; an empty field becomes 100, and
                            // the watcher refuses any step that would push daily income below
                            // zero.
                            m_Count = Long.parseLong(m_Text) + 100L;
                            m_AmountSotrudnikov_ET.setText(String.valueOf(m_Count));
                        } else {
                            m_AmountSotrudnikov_ET.setText("100");
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            String m_Text1 = m_AmountSotrudnikov_ET.getText().toString().trim();
                            long m_Count1;
                            if (!m_Text1.equals("")) {
                                m_Count1 = Long.parseLong(m_Text1) + 100L;
                                m_AmountSotrudnikov_ET.setText(String.valueOf(m_Count1));
                            } else {
                                m_AmountSotrudnikov_ET.setText("100");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                }
                return true;
            }
        });

        // Зарплата min
        findViewById(R.id.edittext3).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String m_Text = m_Salary_ET.getText().toString().trim();
                        long m_Count;
                        if (!m_Text.equals("")) {
                            // Same stepping for salary: down by 100 with a floor of 0, and each
                            // step goes through the salary watcher.
                            m_Count = Long.parseLong(m_Text) - 100L;
                            if (m_Count < 0L) {
                                m_Salary_ET.setText("0");
                            } else {
                                m_Salary_ET.setText(String.valueOf(m_Count));
                            }
                        } else {
                            m_Salary_ET.setText("0");
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            String m_Text1 = m_Salary_ET.getText().toString().trim();
                            long m_Count1;
                            if (!m_Text1.equals("")) {
                                m_Count1 = Long.parseLong(m_Text1) - 100L;
                                if (m_Count1 < 0L) {
                                    m_Salary_ET.setText("0");
                                } else {
                                    m_Salary_ET.setText(String.valueOf(m_Count1));
                                }
                            } else {
                                m_Salary_ET.setText("0");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                }
                return true;
            }
        });

        // Зарплата plus
        findViewById(R.id.edittext4).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        pressStartTime = System.currentTimeMillis();
                        v.setPressed(true);
                        String m_Text = m_Salary_ET.getText().toString().trim();
                        long m_Count;
                        if (!m_Text.equals("")) {
                            // Salary plus control: up by 100, an empty field becomes 100, and an
                            // unaffordable step is put back by the watcher.
                            m_Count = Long.parseLong(m_Text) + 100L;
                            m_Salary_ET.setText(String.valueOf(m_Count));
                        } else {
                            m_Salary_ET.setText("100");
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long pressDuration = System.currentTimeMillis() - pressStartTime;
                        if (pressDuration > 800) {
                            String m_Text1 = m_Salary_ET.getText().toString().trim();
                            long m_Count1;
                            if (!m_Text1.equals("")) {
                                m_Count1 = Long.parseLong(m_Text1) + 100L;
                                m_Salary_ET.setText(String.valueOf(m_Count1));
                            } else {
                                m_Salary_ET.setText("100");
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.setPressed(false);
                        break;
                }
                return true;
            }
        });

    }
}
