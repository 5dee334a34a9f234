/*
 * Runs the housing screen of a country simulation. The player sets six service ratings whose cost
 * changes the daily income, while a timer moves the game forward one day per tick. onResume loads
 * money, income, popularity, population, date and speed from the generalinfo table. RecoverTimer
 * then schedules ticks that post to uiHandler, where the day's money, population, date, news,
 * economy, trade, protests, epidemics, disasters and wars are computed; a second post updates the
 * views and shows dialogs. onPause stops the timer and writes the state back, together with each
 * helper object the ticks have created. Rating edits build up in pending fields until the bottom
 * menu confirms or cancels them, and the housingrating table holds the confirmed ratings.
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
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.building.HousingSecond;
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

public class Housing extends Activity {

	private DBHelper		                 		        m_DBHelper;
	private PopularityDrop                                m_PopularityDrop;
	private PopulationRegulation                          m_PopulationRegulation;
	private DialogHelpMinRes                              m_DialogHelpMinRes;
    private TextView                                 	  m_TV_Corruption,m_TV_Money, m_NEWS_TV,	m_TV_Popularity, m_DATE_TV, m_Cost;
	private ImageView			                 		  m_pause_IV, m_play_IV,m_doubleplay_IV, m_Smile;
	private RatingBar    									m_energo,m_lift,m_musor,m_uborka,m_prydvorova,m_voda;
	private Button 											m_Okay, m_Cancel;

	/**
	 * Both thresholds are kept as strings and turned into a BigDecimal for each comparison. They
	 * come from the starting population given by StartData in onCreate, not from the saved
	 * population. Falling under PopulationForLose ends the game; falling under
	 * PopulationForMinimum turns the population text red and requests the help dialog.
	 */
	private String                                        PopulationForLose;
	private String                                        PopulationForMinimum;

	/**
	 * Set when moving to another screen of the app. onPause and onDestroy then leave the
	 * background music alone. onResume resets it to false.
	 */
	private boolean											m_ButtonBackTouch = false;
	/**
	 * Speed state. Every assignment in this class sets all three together, so exactly one is true.
	 * RecordMainData stores it as buttonindex 1, 2 or 3, and initStartData maps it back. onResume
	 * restarts the timer only when m_play or m_doubleplay is set.
	 */
	private Boolean                                     	m_pause = false,m_play = true,m_doubleplay = false;
	
	/**
	 * Built with the no-argument constructor, so it posts to the looper of the thread that
	 * constructs the activity. The TimerTask only posts here, so the day step runs on that thread
	 * and not on the Timer thread.
	 */
	private final Handler 								uiHandler = new Handler();
	
	private Context                                 	m_Context;

    /**
     * Treasury; each tick adds m_PLUSPLUS to it. It is written to generalinfo with toString and
     * read back with the BigDecimal string constructor, so the value survives the round trip
     * exactly.
     */
    public BigDecimal                                   m_MONEY = new BigDecimal("0");
    /**
     * Grows by m_POPULATION_PLUS each tick and is reduced by epidemics, refused disasters and
     * wars. Because the growth is added as Float.toString, the value takes on a fractional scale:
     * 1000000 plus "50.0" gives 1000050.0.
     */
    public BigDecimal                                   m_POPULATION;
    private float                                       m_POPULATION_PLUS = 50;
    /**
     * Daily change of the treasury, added every tick. Confirming rating edits adds m_PRICE_CHANGES
     * to it, and every reset path sets it back to 5000.
     */
    public double                                       m_PLUSPLUS = 5000;
    /**
     * Percentage, clamped to 0..100 at the start of each tick and in initStartData. Event effects
     * applied later in the same tick are not clamped until the next tick. At 1 or below the game
     * ends.
     */
    public float                                        m_POPULARITY = 50;
    private String                                      m_city;

	/**
	 * Current date with a zero-based month, as in Calendar. Each tick copies these from
	 * m_calendar, so RecordMainData and the helpers see the new day.
	 */
	public int                                   		m_YEAR = 2016;
	public int                                   		m_MONTH = 0;
	public int                                   		m_DAY = 1;
    private Calendar 									m_calendar;

    private Parametrs                                   m_parametrs;
    private Disaster                                    m_Disaster;
    private Manifestation                               m_Manifestation;
    private Adviser                                     m_Adviser;
    private GeneralStaffArmy                            m_GeneralStaffArmy;
    private TradeGenerate                               m_TradeGenerate;
    private Zabastovka                                  m_Zabastovka;
    private Epidemic                                    m_Epidemic;
    private HousingSecond                               m_HS;
    private AttackUs                                    m_AttackUs;
    private WarBetweenCountry                           m_WarBetweenCountry;
    private ChemicalIndustryDialog                      m_CID;
    private ElectricalpowerDialog                       m_EPD;
    private EngineeringDialog                           m_ED;
    private FerrousMetallurgyDialog                     m_FMD;
    private FoodIndestryDialog                          m_FID;
    private FuelIndustryDialog                          m_FUID;
    private GlassIndustryDialog                         m_GID;
    private LightIndustryDialog                         m_LID;
    private MedicalDialog                               m_MEDD;
    private MilitaryIndustryDialog                      m_MLID;
    private NonFerrousMetallDialog                      m_NFD;
    private TimberIndustryDialog                        m_TID;
    private String[] 									nameCountry;

    private final DecimalFormat							DF_For_Popularity = new DecimalFormat("#,##0.0");
    private final DecimalFormat 						dfPopulation = new DecimalFormat("#,###");

    /**
     * Starts at 2 so that the first tick produces a news line. After that, a news line is produced
     * on every third tick.
     */
    private int 										m_CountForNews = 2;

	// Стоимость одного пункта рейтинга в день
	public static final float       						m_Cost_energo = 790;
	public static final float       						m_Cost_lift = 360;
	public static final float  								m_Cost_voda = 600;
	public static final float      							m_Cost_musor = 480;
	public static final float       						m_Cost_uborka = 920;
	public static final float                             	m_Cost_prydvorova = 890;

	/**
	 * Popularity gained per rating point raised, or lost per point lowered. Raising a bar from 1
	 * to 3 adds 0.6 to m_POPULARITY_CHANGES.
	 */
	private final float                             		m_POPULARITY_FOR_RATING = 0.3f;
	/**
	 * Pending popularity change from unconfirmed rating edits. onClickBottom applies it on confirm
	 * and zeroes it in every case.
	 */
	private float                                          	m_POPULARITY_CHANGES = 0;
    
    /**
     * Last rating seen for each bar, used as the baseline for the next listener delta and written
     * by initBD. After a confirm these match the housingrating row; after a cancel they are
     * reloaded from it.
     */
    private float											m_Rating_energo = 0;
    private float											m_Rating_voda = 0;
    private float											m_Rating_lift = 0;
    private float											m_Rating_musor = 0;
    private float											m_Rating_uborka = 0;
    private float											m_Rating_prydvorova = 0;

	/**
	 * Null while paused. A cancelled java.util.Timer cannot schedule again, so each restart
	 * creates a new one before RecoverTimer runs.
	 */
	private Timer											myTimer;

    /**
     * Set in onCreate when housingrating has no row, so that the next initBD inserts a row instead
     * of updating row id 1.
     */
    private boolean                                     m_FirstLaunch;
    /**
     * Pending change of daily income from unconfirmed rating edits; a positive value means the
     * edits save money. Since this is an int, each compound += narrows the float product, for
     * example half a point of lift lowered adds 180.
     */
    private int                                         m_PRICE_CHANGES = 0;

	/**
	 * Sets up the activity once: a fullscreen window kept awake, starting thresholds from
	 * StartData, the music service start, the two tabs, click handlers, the rating bars loaded
	 * from housingrating (or a first row inserted), and the rating listeners. Loading the game
	 * state and starting the timer are left to onResume, which runs after onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Keeps the display on while this window is shown, so the screen does not turn off while
		// days pass.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.housing);

        m_Context = this;

        m_DBHelper =  DBHelper.getInstance(m_Context);


        StartData StartData = new StartData(m_Context);

        m_TradeGenerate = new TradeGenerate(m_Context,StartData);
        m_POPULATION = new BigDecimal(StartData.GetPopulation());

        // The int 4 is the rounding mode ROUND_HALF_UP, not a scale, so each quotient keeps the
        // scale of m_POPULATION. For a start of 1000000, one eighth gives 125000 and one third
        // gives 333333.
        PopulationForLose = m_POPULATION.divide(new BigDecimal("8"),4).toString();
        PopulationForMinimum = m_POPULATION.divide(new BigDecimal("3"),4).toString();

        nameCountry = getResources().getStringArray(R.array.country);

		/*
		 * МУЗЫКА
		 */
		m_Disaster = new Disaster(m_Context);
		// Starts BackgroundAudioService with the TEXT_START status. onPause and onResume later
		// send TEXT_PAUSE and TEXT_RESUME to the same service.
		final Intent music = new Intent(this, BackgroundAudioService.class)
				.putExtra("status", "TEXT_START");
		startService(music);

		/*
		 * ВКЛАДКИ
		 */

        final TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() must run before tabs are added to a TabHost that is found by id in a plain
        // Activity.
        tabHost.setup();
        
        TabHost.TabSpec tabSpec1 = tabHost.newTabSpec("tag1");
        tabSpec1.setIndicator(getResources().getString(R.string.tabwidget1));
        TabHost.TabSpec tabSpec2 = tabHost.newTabSpec("tag2");
        tabSpec2.setIndicator(getResources().getString(R.string.tabwidget2));
        tabSpec1.setContent(R.id.linearLayout);
        tabSpec2.setContent(R.id.linearLayout2);
        tabHost.addTab(tabSpec1);
        tabHost.addTab(tabSpec2);
        tabHost.setCurrentTabByTag("tag1");
        
        // Gives each tab header a height of 40 dp, converted to pixels by the display density (80
        // px at density 2.0). The selected first tab gets white text and the other gets the accent
        // color; onTabChanged swaps these colors.
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int)
                    (40 * getResources().getDisplayMetrics().density);
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            if (i == 0){
            	tv.setTextColor(Color.parseColor("#ffffff"));
            }else{
            	tv.setTextColor(Color.parseColor("#00899a"));
            }
        }
        
        final RelativeLayout MainLayout = (RelativeLayout) findViewById(R.id.linearLayout2);
		// Captured so that inner classes can pass the activity itself, because this inside them
		// refers to the anonymous instance.
		final Housing m_Housing = this;
        
        tabHost.setOnTabChangedListener(new OnTabChangeListener() {
            
            @Override
            public void onTabChanged(String tabId) {
                // Each time the second tab is entered, a new HousingSecond is built over
                // linearLayout2 and filled. Leaving the tab saves it. Ticks refresh whichever
                // instance is current.
                if("tag2".equals(tabId)){
                	TextView tv = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#00899a"));
                    m_HS = new HousingSecond(m_Context,MainLayout,m_Housing);
                    m_HS.UpdateDataBuilding();
                    m_HS.UpdateDataText();
                }else{
                	TextView tv = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#ffffff"));
                    tv = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv.setTextColor(Color.parseColor("#00899a"));
                    if(m_HS != null){
                    	m_HS.SaveDataToBD();
                    }
                }
            }
        });

        /*
		 * ИНИЦИАЛИЗАЦИЯ
		 */
        m_parametrs = new Parametrs(m_Context);

        m_TV_Money = (TextView) findViewById(R.id.textView);
        m_TV_Corruption = (TextView) findViewById(R.id.textView3);
        m_TV_Popularity = (TextView) findViewById(R.id.textView2);

        // Tapping the money text opens Shop and counts as in-app navigation.
        m_TV_Money.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				m_ButtonBackTouch = true;
                startActivity(new Intent(m_Context,Shop.class));
			}
		});
        
        // Tapping the popularity or population text shows a help message from the string
        // resources.
        m_TV_Popularity.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				 AlertDialog.Builder infodialog = new AlertDialog.Builder(m_Context);
					infodialog.setMessage(getResources().getString(R.string.help25));
					infodialog.show();
				
			}
		});
        
        m_TV_Corruption.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				 AlertDialog.Builder infodialog = new AlertDialog.Builder(m_Context);
					infodialog.setMessage(getResources().getString(R.string.help26));
					infodialog.show();
				
			}
		});
        m_DATE_TV = (TextView) findViewById(R.id.textView4);
        m_NEWS_TV = (TextView) findViewById(R.id.textView222);

        m_pause_IV = (ImageView) findViewById(R.id.pause);
        m_play_IV = (ImageView) findViewById(R.id.play);
        m_doubleplay_IV = (ImageView) findViewById(R.id.doubleplay);
        // These icons match the default play state. initStartData replaces them with the saved
        // speed.
        m_pause_IV.setImageResource(R.drawable.ic_pause);
        m_play_IV.setImageResource(R.drawable.ic_play_active);
        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
        
        m_Cost = (TextView) findViewById(R.id.textView6);
        m_Smile = (ImageView) findViewById(R.id.imageView54);
        m_Okay = (Button) findViewById(R.id.button2);
        m_Cancel = (Button) findViewById(R.id.button);
        
        m_energo = (RatingBar) findViewById(R.id.ratingBar);
        m_voda = (RatingBar) findViewById(R.id.ratingBar1);
        m_lift = (RatingBar) findViewById(R.id.ratingBar2);
        m_musor = (RatingBar) findViewById(R.id.ratingBar3);
        m_uborka = (RatingBar) findViewById(R.id.ratingBar5);
        m_prydvorova = (RatingBar) findViewById(R.id.ratingBar4);

		/*
		 * ПРОЧТЕНИЕ БД
		 */
		final SQLiteDatabase database = m_DBHelper.getWritableDatabase();
		// When a row exists, its six values seed both the fields and the bars. setRating runs here
		// before any listener is attached, so it adds nothing to the pending totals.
		final Cursor cursor = database.query("housingrating", null, null,
				null, null, null, null);
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {

			m_Rating_energo = cursor.getFloat(cursor.getColumnIndex("energo"));
			m_energo.setRating(m_Rating_energo);
			m_Rating_voda = cursor.getFloat(cursor.getColumnIndex("voda"));
			m_voda.setRating(m_Rating_voda);
			m_Rating_lift = cursor.getFloat(cursor.getColumnIndex("lift"));
			m_lift.setRating(m_Rating_lift);
			m_Rating_musor = cursor.getFloat(cursor.getColumnIndex("musor"));
			m_musor.setRating(m_Rating_musor);
			m_Rating_uborka = cursor.getFloat(cursor.getColumnIndex("uborka"));
			m_uborka.setRating(m_Rating_uborka);
			m_Rating_prydvorova = cursor.getFloat(cursor.getColumnIndex("prydvorova"));
			m_prydvorova.setRating(m_Rating_prydvorova);

		} else {
			// No row yet, and the fields are still 0, so initBD inserts a row of zeros and clears
			// m_FirstLaunch.
			m_FirstLaunch = true;
			initBD();
		}
		
		if(cursor != null){
			cursor.close();
		}

        // The confirm and cancel bar, with its cost and smile, stays hidden until a rating
        // changes.
        HideMenuLower(true);
        
        m_energo.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// Each listener adds the cost of the change measured against the previous rating.
				// Lowering a bar saves money and costs popularity; raising it does the opposite.
				// Moving energo from 2 to 4 adds (2 - 4) * 790 = -1580 to m_PRICE_CHANGES and (4 -
				// 2) * 0.3 = 0.6 to m_POPULARITY_CHANGES.
				m_PRICE_CHANGES += (m_Rating_energo - rating)*m_Cost_energo;
				m_POPULARITY_CHANGES += (rating - m_Rating_energo)*m_POPULARITY_FOR_RATING;
				// The sign of the running total across all six bars picks the color: one color
				// when the edits save money or cost nothing, another when they cost money.
				if(m_PRICE_CHANGES >= 0){
                	m_Cost.setTextColor(Color.parseColor("#6AC521"));
                }else{
                	m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
				// The smile image is looked up by name at run time among the mipmap resources: the
				// prefix smile plus whatever RatingSmile returns for the total.
				String robotName = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(robotName, "mipmap", m_Context.getPackageName()));
                // Uses the population pattern, so the total shows with digit grouping and no
                // decimals, followed by a per-day suffix.
                String price = dfPopulation.format(m_PRICE_CHANGES) +"/"+ getResources().getString(R.string.day3);
                m_Cost.setText(price);
				// The baseline moves after the delta, so a drag from 2 to 3 and then to 4 adds
				// -790 twice, the same as one move from 2 to 4.
				m_Rating_energo = m_energo.getRating();
                // Any rating change shows the bottom menu so the edit can be confirmed or
                // cancelled.
                HideMenuLower(false);
			}
		});
        
        m_voda.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// Same scheme at 600 per point. Lowering water from 3 to 1 adds +1200 to the
				// pending total and -0.6 to pending popularity.
				m_PRICE_CHANGES += (m_Rating_voda - rating)*m_Cost_voda;
				m_POPULARITY_CHANGES += (rating - m_Rating_voda)*m_POPULARITY_FOR_RATING;
				if(m_PRICE_CHANGES >= 0){
                	m_Cost.setTextColor(Color.parseColor("#6AC521"));
                }else{
                	m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
				String robotName = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(robotName, "mipmap", m_Context.getPackageName()));
                String price = dfPopulation.format(m_PRICE_CHANGES) +"/"+ getResources().getString(R.string.day3);
                m_Cost.setText(price);
				m_Rating_voda = m_voda.getRating();
                HideMenuLower(false);
			}
		});
        
        m_lift.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// Same scheme at 360 per point. Raising lift from 0 to 5 adds -1800 a day and +1.5
				// popularity.
				m_PRICE_CHANGES += (m_Rating_lift - rating)*m_Cost_lift;
				m_POPULARITY_CHANGES += (rating - m_Rating_lift)*m_POPULARITY_FOR_RATING;
				if(m_PRICE_CHANGES >= 0){
                	m_Cost.setTextColor(Color.parseColor("#6AC521"));
                }else{
                	m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
				String robotName = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(robotName, "mipmap", m_Context.getPackageName()));
                String price = dfPopulation.format(m_PRICE_CHANGES) +"/"+ getResources().getString(R.string.day3);
                m_Cost.setText(price);
				m_Rating_lift = m_lift.getRating();
                HideMenuLower(false);
			}
		});
        
        m_musor.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// Same scheme at 480 per point. One step up from 2 to 3 costs 480 a day and gains
				// 0.3 popularity.
				m_PRICE_CHANGES += (m_Rating_musor - rating)*m_Cost_musor;
				m_POPULARITY_CHANGES += (rating - m_Rating_musor)*m_POPULARITY_FOR_RATING;
				if(m_PRICE_CHANGES >= 0){
                	m_Cost.setTextColor(Color.parseColor("#6AC521"));
                }else{
                	m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
				String robotName = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(robotName, "mipmap", m_Context.getPackageName()));
                String price = dfPopulation.format(m_PRICE_CHANGES) +"/"+ getResources().getString(R.string.day3);
                m_Cost.setText(price);
				m_Rating_musor = m_musor.getRating();
                HideMenuLower(false);
			}
		});
        
        m_uborka.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// Same scheme at 920 per point, the highest cost. Raising it from 0 to 5 alone
				// adds -4600 a day.
				m_PRICE_CHANGES += (m_Rating_uborka - rating)*m_Cost_uborka;
				m_POPULARITY_CHANGES += (rating - m_Rating_uborka)*m_POPULARITY_FOR_RATING;
				if(m_PRICE_CHANGES >= 0){
                	m_Cost.setTextColor(Color.parseColor("#6AC521"));
                }else{
                	m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
				String robotName = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(robotName, "mipmap", m_Context.getPackageName()));
                String price = dfPopulation.format(m_PRICE_CHANGES) +"/"+ getResources().getString(R.string.day3);
                m_Cost.setText(price);
				m_Rating_uborka = m_uborka.getRating();
                HideMenuLower(false);

			}
		});
        m_prydvorova.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				// Same scheme at 890 per point. Lowering it by 2 points saves 1780 a day before
				// the popularity penalty of confirm.
				m_PRICE_CHANGES += (m_Rating_prydvorova - rating)*m_Cost_prydvorova;
				m_POPULARITY_CHANGES += (rating - m_Rating_prydvorova)*m_POPULARITY_FOR_RATING;
				if(m_PRICE_CHANGES >= 0){
                	m_Cost.setTextColor(Color.parseColor("#6AC521"));
                }else{
                	m_Cost.setTextColor(Color.parseColor("#E00000"));
                }
				String robotName = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(robotName, "mipmap", m_Context.getPackageName()));
                String price = dfPopulation.format(m_PRICE_CHANGES) +"/"+ getResources().getString(R.string.day3);
                m_Cost.setText(price);
				m_Rating_prydvorova = m_prydvorova.getRating();
                HideMenuLower(false);
			}
		});
        
	}



    /**
     * super.onBackPressed finishes this activity. The flag is set before MainActivity starts so
     * that the pause and destroy which follow leave the music running.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        m_ButtonBackTouch = true;
        startActivity(new Intent(m_Context,MainActivity.class));
    }

	@Override
	public void onDestroy() {
		// Drops queued tick and UI posts, so that no game step or dialog runs on a destroyed
		// activity.
		uiHandler.removeCallbacksAndMessages(null);
		if(!m_ButtonBackTouch){
			stopService(new Intent(this, BackgroundAudioService.class));
		}
		super.onDestroy();
	}

	/**
	 * Stops the clock and saves. The timer is cancelled so that no new ticks are queued. Then the
	 * general state and each helper created so far write themselves to the database; helpers no
	 * tick has created are still null and are skipped.
	 */
	@Override
	protected void onPause() {
        super.onPause();
		if(!m_ButtonBackTouch){
			final Intent music = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_PAUSE");
			startService(music);
		}
		//ТАЙМЕР
		if(myTimer != null)	{
			myTimer.cancel();
		}
		myTimer = null;
		//СОХРАНЕНИЕ ДАННЫХ
		if(m_POPULATION != null){
			RecordMainData();
		}
		if(m_EPD != null){
			m_EPD.SaveDataToBD();
		}
		if(m_ED != null){
			m_ED.SaveDataToBD();
		}
		if(m_FMD != null){
			m_FMD.SaveDataToBD();
		}
		if(m_FID != null){
			m_FID.SaveDataToBD();
		}
		if(m_FUID != null){
			m_FUID.SaveDataToBD();
		}
		if(m_GID != null){
			m_GID.SaveDataToBD();
		}
		if(m_LID != null){
			m_LID.SaveDataToBD();
		}
		if(m_MEDD != null){
			m_MEDD.SaveDataToBD();
		}
		if(m_MLID != null){
			m_MLID.SaveDataToBD();
		}
		if(m_NFD != null){
			m_NFD.SaveDataToBD();
		}
		if(m_TID != null){
			m_TID.SaveDataToBD();
		}
		if(m_CID != null){
			m_CID.SaveDataToBD();
		}
		if(m_HS != null){
			m_HS.SaveDataToBD();
		}
	}

	/**
	 * Runs after onCreate and on every return to this screen. initStartData must come before
	 * RecoverTimer, because it reloads the state and rebuilds m_calendar, Manifestation and
	 * Zabastovka, which every tick uses. The fresh Timer is the one RecoverTimer schedules on.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(!m_ButtonBackTouch){
			final Intent music = new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME");
			startService(music);
		}
		// Cleared here so that a later exit that is not in-app navigation pauses the music again.
		m_ButtonBackTouch = false;
		myTimer = new Timer();
		initStartData();
		if(m_play || m_doubleplay){
			RecoverTimer();
		}
	}

	/**
	 * Reloads the saved game from generalinfo into the fields and the top bar. If the table is
	 * empty, the fields keep their current values (the StartData population and the default money
	 * and date). The calendar and the protest helpers are rebuilt in both cases.
	 */
	private void initStartData(){
		//ПРОЧТЕНИЕ ДАННЫХ
		SQLiteDatabase database = m_DBHelper.getReadableDatabase();
		Cursor cursor = database.query("generalinfo", null, null,
				null, null, null, null);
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
			int index = cursor.getInt(cursor.getColumnIndex("buttonindex"));
		     
			// buttonindex 1 means pause and 2 means play. Any other value, including the 3 that
			// RecordMainData writes, selects double speed.
			if (index == 1) {
				m_pause = true;
				m_play = false;
				m_doubleplay = false;
				m_pause_IV.setImageResource(R.drawable.ic_pause_active);
				m_play_IV.setImageResource(R.drawable.ic_play);
				m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
			} else {
				if (index == 2) {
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
			}
			/*
			 * НАЧАЛЬНЫЙ ИНТЕРФЕЙС
			 */
			String plusORminus = " (+";
			// A negative income drops the plus, so only the bracket comes before the formatted
			// number.
			if(m_PLUSPLUS < 0){
				plusORminus = " (";
			}
			// Clamped before display, because event effects may have pushed the saved value
			// outside 0..100.
			if(m_POPULARITY < 0){
				m_POPULARITY = 0;
			}
			if(m_POPULARITY > 100){
				m_POPULARITY = 100;
			}
			String Money = MyApplication.foundStringNumber(m_MONEY) + plusORminus + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
			// Population in millions, with two decimals rounded half up, then printed with one
			// decimal by DF_For_Popularity. 2,500,000 becomes 2.50 and prints as 2.5.
			BigDecimal Million = m_POPULATION.divide(new BigDecimal("1000000"), 2, BigDecimal.ROUND_HALF_UP);
			String Population = DF_For_Popularity.format(Million) + " " + getResources().getString(R.string.amount40);
			String Popularity = DF_For_Popularity.format(m_POPULARITY) + "%";
			// Calendar months start at 0, so one is added for display, and day and month are
			// zero-padded. Day 5 of month 0 in 2016 shows as 05.01.2016.
			int TheirYear = m_MONTH + 1;
            String day = m_DAY < 10 ? "0" + String.valueOf(m_DAY) : String.valueOf(m_DAY);
            String month = TheirYear < 10 ? "0" + String.valueOf(TheirYear) : String.valueOf(TheirYear);
            String Date = day + "." + month + "." + m_YEAR;
			m_TV_Money.setText(Money);
			m_TV_Corruption.setText(Population);
			m_TV_Popularity.setText(Popularity);
			// Below 30 the popularity text turns red. The tick uses the same limit to request the
			// help dialog.
			if(m_POPULARITY < 30){
				m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
			}else{
				m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
			}
			// Population under a third of the starting population is shown in red.
			if(m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0){
				m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
			}else{
				m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));
			}
			m_DATE_TV.setText(Date);
		}

		if(cursor != null){
			cursor.close();
		}

		/*
		 * КАЛЕНДАРЬ
		 */
		m_calendar = Calendar.getInstance();
		m_calendar.clear();
		m_calendar.set(m_YEAR, m_MONTH, m_DAY);
		// Rebuilt on every resume, so these helpers receive the income and city that were just
		// loaded.
		m_Manifestation = new Manifestation(m_Context,this, m_PLUSPLUS, m_city);
		m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);
	}
    
    /**
     * Schedules the day loop on myTimer, which the caller must have just created. The first tick
     * runs at once, and later ticks follow at the chosen period. Inside each tick, the outer post
     * computes the day and captures its results; the inner post then applies them to views and
     * dialogs.
     */
    private void RecoverTimer(){

	long delay = 3000L;

	// Double speed shortens the period from 3000 ms to 1000 ms, which gives three times as many
	// days per minute.
	if(m_doubleplay){
		delay = 1000L;
	}

	final Housing m_Housing = this;

		// Таймер передаёт расчёт дня в uiHandler, вывод на экран — тоже через uiHandler
		myTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
				// Double.toString gives the short decimal form, such as 5000.0, so the BigDecimal
				// holds exactly that value and not the binary expansion of the double.
				m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
				m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
				// Only the calendar is advanced here. The date fields are copied back from it
				// further down.
				m_calendar.add(Calendar.DAY_OF_MONTH, 1);
				String plusORminus = " (+";
				if(m_PLUSPLUS < 0){
					plusORminus = " (";
				}
				String Money = MyApplication.foundStringNumber(m_MONEY) + plusORminus + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
				BigDecimal Million = m_POPULATION.divide(new BigDecimal("1000000"), 2, BigDecimal.ROUND_HALF_UP);
				String Population = DF_For_Popularity.format(Million) + " " + getResources().getString(R.string.amount40);
					// Created on the first tick with the population at that moment, and
					// UpdatePopularity runs only then. After that, each tick subtracts
					// GetCurrentKoffForRating from popularity.
					if(m_PopularityDrop == null){
						m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
						m_PopularityDrop.UpdatePopularity();
					}
				m_POPULARITY -= m_PopularityDrop.GetCurrentKoffForRating();
				// Clamps the drop into 0..100 before the value is formatted for display.
				if(m_POPULARITY > 100){
					m_POPULARITY = 100;
				}else if(m_POPULARITY < 0){
					m_POPULARITY = 0;
				}
				String Popularity = DF_For_Popularity.format(m_POPULARITY) + "%";
				int TheirYear = m_calendar.get(Calendar.MONTH) + 1;
				String day = m_calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH)) : String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
				String month = TheirYear < 10 ? "0" + String.valueOf(TheirYear) : String.valueOf(TheirYear);
				String Date = day + "." +  month+ "." + m_calendar.get(Calendar.YEAR);
				m_YEAR = m_calendar.get(Calendar.YEAR);
				m_MONTH = m_calendar.get(Calendar.MONTH);
				m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);
				String news = "";
				// The population is divided by 50000, keeping its own scale (the 4 is
				// ROUND_HALF_UP), and truncated to an int. 1,000,050.0 gives 20.0, so
				// NumberForNews is 20. MainNews receives it with the city and the date using a
				// 1-based month.
				float a = Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"),4).toString());
				int NumberForNews = (int) a;
				// With the counter at 2 a headline is built and the counter reset; otherwise the
				// counter only advances. This gives news on ticks 1, 4, 7 and so on.
				if(m_CountForNews == 2){
					MainNews MN = new MainNews(m_Context, m_city, NumberForNews, m_DAY, m_MONTH + 1);
					news = MN.getNews();
					m_CountForNews = 0;
				}else{
					m_CountForNews++;
				}
				// The second tab's buildings are updated only after that tab has been opened and a
				// HousingSecond exists.
				if(m_HS != null){
					m_HS.UpdateDataBuilding();
				}
				// Created once per activity instance. m_POPULATION_PLUS takes the GivePopularity
				// value only then, and keeps that value on later ticks unless a reset changes it.
				if(m_PopulationRegulation == null){
					m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
					m_PopulationRegulation.UpdatePopulation();
					m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
				}
				if(m_DialogHelpMinRes == null){
				 	m_DialogHelpMinRes = new DialogHelpMinRes(m_Context,m_Housing);
				}
				// Помощь в нехватки ресурсов
				if(m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1){
					// A dialog is requested only on a tick below 30 while m_popularity is not 1.
					// Any tick that makes no request clears the show flag. SetPopularity(0) runs
					// only above 30, so a popularity of exactly 30 changes neither.
					m_DialogHelpMinRes.SetPopularity(1);
					m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
				}else{
					m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
				}
				if(m_POPULARITY > 30){
					m_DialogHelpMinRes.SetPopularity(0);
				}
				// Same pattern for population: a request needs strictly less than
				// PopulationForMinimum while m_population is not 1. SetPopulation(0) needs
				// strictly more, so a population equal to the threshold changes neither.
				if(m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0 && m_DialogHelpMinRes.m_population != 1){
					m_DialogHelpMinRes.SetPopulation(1);
					m_DialogHelpMinRes.Set_Is_Show_Population(1);
				}else{
					m_DialogHelpMinRes.Set_Is_Show_Population(0);
				}
				if(m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) > 0){
					m_DialogHelpMinRes.SetPopulation(0);
				}
				/*
				 * Советник
				 */
				if(m_Adviser == null){
					m_Adviser = new Adviser(m_POPULATION, m_Context, m_Housing);
				}
				// The adviser's roll is made in the tick. When it succeeds, SearchId runs now and
				// GetDialogAdvice runs in the UI post.
				final boolean statusAdviser = m_Adviser.GetProbability();
				if(statusAdviser){
					m_Adviser.SearchId();
				}
				/*
				 * ЭКОНОМИКА
				 */
				if(m_CID == null){
					// Each industry helper is built on the first tick with the date, this activity
					// and nulls for the other arguments, then updated with the new date on every
					// tick. The boolean each update returns decides, in the UI post, whether its
					// DialogInform is shown, and onPause saves every helper that exists.
					m_CID = new ChemicalIndustryDialog(m_Context, m_DAY , m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, m_Housing, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
				}
				final boolean CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if(m_EPD == null){
					m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, m_Housing, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
				}
				final boolean CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if(m_ED == null){
					m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, m_Housing, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
				}
				final boolean CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if(m_FMD == null){
					m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, m_Housing, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
				}
				final boolean CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if(m_FID == null){
					m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, m_Housing, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
				}
				final boolean CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if(m_FUID == null){
					m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, m_Housing, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
				}
				final boolean CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if(m_GID == null){
					m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, m_Housing, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
				}
				final boolean CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if(m_LID == null){
					m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, m_Housing, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
				}
				final boolean CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if(m_MEDD == null){
					m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, m_Housing, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
				}
				final boolean CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if(m_MLID == null){
					m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, m_Housing, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
				}
				final boolean CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if(m_NFD == null){
					m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, m_Housing, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
				}
				final boolean CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if(m_TID == null){
					m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, m_Housing, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
				}
				final boolean CheckEconomy_TID = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				/*
				 * ТОРГОВЛЯ
				 */
				m_TradeGenerate.InitAllData(m_POPULATION,m_NFD, m_YEAR ,m_MONTH, m_DAY);
				// A trade happens only if the roll passes, a country is found (ID_Country is not
				// -1) and CheckData passes. Only then are the goods and price prepared and
				// statusTrade set for the dialog. InitAllData receives m_NFD, so the non-ferrous
				// helper above must already exist.
				boolean statusTrade = false;
				if(m_TradeGenerate.GetProbability()){
					m_TradeGenerate.GetCountry();
					if(m_TradeGenerate.ID_Country != -1){
						if(m_TradeGenerate.CheckData()){
							m_TradeGenerate.ReturnIdTovara();
							m_TradeGenerate.UpdatePrice();
							statusTrade = true;
						}
					}
				}
				/* ДЕМОНСТРАЦИИ */
				m_Manifestation.GetProbability();
				// The event is decided in the tick, and its dialog and costs are applied
				// in the UI post.
				final boolean manifestBoolean = m_Manifestation.GetEvent();
					if (manifestBoolean) {
						m_Manifestation.GetString();
					}
				/* ЗАБАСТОВКИ */
				m_Zabastovka.GetProbability();
				// Strikes follow the same steps as demonstrations: roll, decide, prepare the text
				// now, then the dialog and the popularity loss in the UI post.
				final boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();
					if(m_ZabastovBoolean) {
						m_Zabastovka.GetString();
					}
				/* ЭПИДЕМИЯ */
				if(m_Epidemic == null){
					// Created once with the city and income current at that tick. GetProcent runs
					// every tick, and the UI post reads statusEpidemic.
					m_Epidemic = new Epidemic(m_Context, m_Housing, m_city, m_PLUSPLUS);
				}
				m_Epidemic.GetProcent();
				/*
				 * СТИХИЙНОЕ БЕДСТВИЕ
				 */
				if (m_Disaster.m_Procent == 0){
					// GetProcent is called only while m_Procent is 0, so a nonzero value is reused
					// on later ticks.
					m_Disaster.GetProcent(m_POPULATION);
				}
				final boolean DisasterStatus = m_Disaster.GetProbability();
				int amount = 0,  Citypos = 0;
				float PopularityDisaster = 0f;
				double Cost = 0;
				String nameDisaster = null, city[] = new String[0];
				// On a disaster, cost comes from GetCost applied to the income, and the name,
				// victim count and popularity come from the helper. When no city was saved, the
				// city list comes from the countrycity entry chosen by StartData.GetId().
				if(DisasterStatus){
					Cost = m_Disaster.GetCost(m_PLUSPLUS);
					amount = m_Disaster.AmountPeople();
					nameDisaster = m_Disaster.getTitle();
					PopularityDisaster = m_Disaster.getPopularity();
					final Random TimeR = new Random();
					if(m_city == null){
						StartData StartData = new StartData(m_Context);
						final String Country[] = m_Context.getResources().getStringArray(R.array.countrycity);
						m_city = Country[StartData.GetId()];
					}
					// The city text is comma-separated, and a random entry names the place hit.
					// With three names, Citypos is 0, 1 or 2.
					city = m_city.split(",");
					Citypos = TimeR.nextInt(city.length);
				}
				/*
				 * ВОЕННЫЙ ГЕНШТАБ
				 */
				if(m_GeneralStaffArmy == null){
					// GeneralStaffArmy takes a 1-based month, unlike the zero-based m_MONTH.
					int Month = m_MONTH + 1;
					m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
					m_GeneralStaffArmy.UpdateData(m_DAY,Month,m_YEAR);
				}
				/*
				 * АТАКА НА НАС
				 */
				if(m_AttackUs == null){
					m_AttackUs = new AttackUs(m_Context,m_GeneralStaffArmy);
				}
				// The attack helper receives the new date before its roll on every tick.
				m_AttackUs.m_YEAR = m_YEAR;
				m_AttackUs.m_MONTH = m_MONTH;
				m_AttackUs.m_DAY = m_DAY;
				boolean StatusWarAgainstUs = false;
				boolean DogovorForDefense = false;
				int IndexCountryForWinLost = 0;
				boolean LoseOrWin = false;
				// An attack needs a successful roll and a country that passes CheckCountryIs. A
				// defense treaty skips the battle; otherwise AttackCountry returning true means a
				// win. StatusWarAgainstUs tells the UI post to show one of the three outcome
				// dialogs.
				if(m_AttackUs.GetRandom()){
					IndexCountryForWinLost = m_AttackUs.GetCountry();
					if(m_AttackUs.CheckCountryIs(IndexCountryForWinLost)){
						DogovorForDefense = m_AttackUs.CheckCountryDogovor(IndexCountryForWinLost);
						if(!DogovorForDefense){
							LoseOrWin = m_AttackUs.AttackCountry(IndexCountryForWinLost);
						}
						StatusWarAgainstUs = true;
					}
				}
				/*
				 * ВОЙНА МЕЖДУ ГОССТРАНАМИ
				 */
				if(m_GeneralStaffArmy == null){
					int Month = m_MONTH + 1;
					m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
					m_GeneralStaffArmy.UpdateData(m_DAY,Month,m_YEAR);
				}
				if(m_WarBetweenCountry == null){
					m_WarBetweenCountry = new WarBetweenCountry(m_Context,m_GeneralStaffArmy);
				}
				m_WarBetweenCountry.m_YEAR = m_YEAR;
				m_WarBetweenCountry.m_MONTH = m_MONTH;
				m_WarBetweenCountry.m_DAY = m_DAY;
				boolean StatusWarBetweenCountry = false;
				// A war between other countries needs a roll and a country that passes
				// CheckCountry. The index, army data and battle are then worked out here, and only
				// the dialog waits for the UI post.
				if(m_WarBetweenCountry.GetRandom()){
					m_WarBetweenCountry.FindCountryForAttack();
					if(m_WarBetweenCountry.CheckCountry()){
						m_WarBetweenCountry.FindIndexCountry();
						m_WarBetweenCountry.GetDataForArmy();
						m_WarBetweenCountry.SimulateAttack();
						StatusWarBetweenCountry = true;
					}
				}
				/*
				 * ВЫВОД НА ЭКРАН
				 */
				final boolean finalstatusTrade = statusTrade;

				// The day is computed in the tick. These final copies carry its results
				// into the Runnable posted to the UI thread.
				final String finalnews = news;
				final String finalPopulation = Population;
				final String finalPopularity = Popularity;
				final String finalDate = Date;
				final String finalMoney = Money;
				final boolean finalWarBetweenCountryStatus    = StatusWarBetweenCountry;
				final boolean finalStatusWarAgainstUs = StatusWarAgainstUs;
				final boolean finalDogovorForDefense = DogovorForDefense;
				final int finalIndexCountryForWinLost = IndexCountryForWinLost;
				final boolean finalLoseOrWin = LoseOrWin;

				final String finalnameDisaster = nameDisaster;
				final String[] finalcity = city;
				final int finalCitypos = Citypos;
				final int finalamount = amount;
				final double finalCost = Cost;
				final float finalPopularityDisaster = PopularityDisaster;
				// Views and dialogs are touched only inside this post, which runs later on the UI
				// thread.
				uiHandler.post(new Runnable() {

					@Override
					public void run() {
					// The top bar and the second tab get the values computed for this day.
					if(m_HS != null){
						m_HS.UpdateDataText();
					}
					m_TV_Money.setText(finalMoney);
					m_TV_Corruption.setText(finalPopulation);
					m_TV_Popularity.setText(finalPopularity);
						if(m_POPULARITY < 30){
							m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
						}else{
							m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
						}
						if(m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0){
							m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
						}else{
							m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));
						}
					m_DATE_TV.setText(finalDate);
					// The news is empty on two ticks out of three, so the previous headline stays
					// on screen.
					if (!finalnews.equals("")) {
						m_NEWS_TV.setText(finalnews);
					}

						// The demonstration's cost goes through String.valueOf, so the BigDecimal
						// subtraction uses the decimal text of m_MONEY.
						if (manifestBoolean) {
							m_Manifestation.ShowDialog();
							m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
							m_POPULARITY -= m_Manifestation.GetPopularity();
						}
	                    if(finalstatusTrade){
	                		m_TradeGenerate.ShowDialog();
	                	}
	                	if(m_ZabastovBoolean){
	                		m_Zabastovka.ShowDialog();
	                		m_POPULARITY -= m_Zabastovka.GetPopularity();
	                	}
	                	if(finalWarBetweenCountryStatus){
							m_WarBetweenCountry.ShowDialog();
						}
						// Each help request is cleared before its dialog is shown, so a later post
						// does not show it a second time.
						if(m_DialogHelpMinRes.m_Is_Show_popularity == 1){
							m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
							m_DialogHelpMinRes.ShowDialogPopularity();
						}
						if(m_DialogHelpMinRes.m_Is_Show_population == 1){
							m_DialogHelpMinRes.Set_Is_Show_Population(0);
							m_DialogHelpMinRes.ShowDialogPopulation();
						}

	                	if(statusAdviser){
	                		m_Adviser.GetDialogAdvice();
	                	}
	                	// When statusEpidemic is false, the epidemic's dialog is shown and its
	                	// money, popularity and population losses are applied.
	                	if(!m_Epidemic.statusEpidemic){
	                		m_Epidemic.ShowDialog();
							m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
							m_POPULARITY -= m_Epidemic.GetPopularity();
							m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));

	                	}

	                	// Industry dialogs appear only when the setting is 1. The industry updates
	                	// ran in the tick in both cases.
	                	if(m_parametrs.m_StatusDialogEconomy == 1){
	                		if(CheckEconomy_CID){
	                			m_CID.DialogInform();
	                		}

	                		if(CheckEconomy_EPD){
								m_EPD.DialogInform();
	                		}

	                		if(CheckEconomy_ED){
								m_ED.DialogInform();
	                		}

	                		if(CheckEconomy_FMD){
								m_FMD.DialogInform();
	                		}

	                		if(CheckEconomy_FID){
								m_FID.DialogInform();
	                		}

	                		if(CheckEconomy_FUID){
								m_FUID.DialogInform();
	                		}

	                		if(CheckEconomy_GID){
								m_GID.DialogInform();
	                		}

	                		if(CheckEconomy_LID){
								m_LID.DialogInform();
	                		}

	                		if(CheckEconomy_MEDD){
								m_MEDD.DialogInform();
	                		}

	                		if(CheckEconomy_MLID){
								m_MLID.DialogInform();
	                		}

	                		if(CheckEconomy_NFD){
								m_NFD.DialogInform();
	                		}

	                		if(CheckEconomy_TID){
								m_TID.DialogInform();
	                		}

	                	}
	                	/*
	                	 * ВЫВОД НА ЭКРАН ВОЙНЫ С НАМИ
	                	 */
	                	if(finalStatusWarAgainstUs){
	                		// A treaty only shows the defense dialog. A win costs
	                		// GetPeopleDiedForWin people. A loss empties the treasury, because
	                		// subtracting it from itself gives zero, takes 0.3 popularity and
	                		// removes GetPeopleDiedForLose people.
	                		if(finalDogovorForDefense){
								m_AttackUs.DialogDefense(nameCountry[finalIndexCountryForWinLost]);
	                		}else{
	                			if(finalLoseOrWin){
									m_AttackUs.DialogWin(nameCountry[finalIndexCountryForWinLost]);
									m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
	                			}else{
									m_AttackUs.DialogLose(nameCountry[finalIndexCountryForWinLost]);
									m_MONEY = m_MONEY.subtract(m_MONEY);
									m_POPULARITY -= 0.3f;
									m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
	                			}
	                		}
	                	}
	                	/*
	                	 * СТИХИЙНОЕ БЕДСТВИЕ
	                	 */
						if(DisasterStatus == true){
							// A dialog that cannot be cancelled, at least 60% of the visible
							// window width (648 px of 1080), showing the disaster's name, city,
							// victims and cost. Paying subtracts the cost and adds the disaster's
							// popularity. Refusing subtracts that popularity and removes the
							// victims from the population.
							final Dialog blankPolice = new Dialog(m_Context);
							blankPolice.setCanceledOnTouchOutside(false);
							blankPolice.setCancelable(false);
							blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
							LinearLayout linearLayout = (LinearLayout) View.inflate(m_Context, R.layout.dialogdisaster, null);
							Rect rect = new Rect();
							m_Housing.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
							linearLayout.setMinimumWidth((int) (rect.width() * 0.6f));
							TextView title = (TextView) linearLayout.findViewById(R.id.textView224);
							TextView text = (TextView) linearLayout.findViewById(R.id.textView230);
							TextView text2 = (TextView) linearLayout.findViewById(R.id.textView232);
							TextView text3 = (TextView) linearLayout.findViewById(R.id.textView234);
							title.setText(finalnameDisaster);
							text.setText(String.format(m_Context.getResources().getString(R.string.disaster1), finalcity[finalCitypos]));
							text2.setText(String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(finalamount)));
							text3.setText(String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(finalCost)));
							Button buttonno = (Button) linearLayout.findViewById(R.id.button21);
							Button buttonyes = (Button) linearLayout.findViewById(R.id.button22);
							buttonyes.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// Double.toString keeps the cost as its short decimal text,
									// just as the daily income is added.
									m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(finalCost)));
									m_POPULARITY += finalPopularityDisaster;
									blankPolice.dismiss();
								}
							});
							buttonno.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									m_POPULARITY -= finalPopularityDisaster;
									m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalamount)));
									blankPolice.dismiss();
								}
							});

							// The cancel listener applies the same penalty as refusing.
							blankPolice.setOnCancelListener(new OnCancelListener() {

								@Override
								public void onCancel(DialogInterface arg0) {
									m_POPULARITY -= finalPopularityDisaster;
									m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalamount)));
									blankPolice.dismiss();
								}
							});
							blankPolice.setContentView(linearLayout);
							// The isFinishing check and the swallowed exception keep a late post
							// from failing when the activity is closing and its window can no
							// longer take a dialog.
							try{
								if (!((Activity) m_Context).isFinishing()) {
									blankPolice.show();
								}
							}catch(Exception e){}
						}

						// Falling under an eighth of the starting population ends the game. The
						// speed is set to pause and the timer cancelled. The message dialog has no
						// buttons, so it is closed by back or an outside touch, which cancels it
						// and triggers the reset.
						if(m_POPULATION.compareTo(new BigDecimal(PopulationForLose)) < 0){
	                		m_pause = true;
	                		m_play = false;
	                		m_doubleplay = false;
							m_pause_IV.setImageResource(R.drawable.ic_pause_active);
							m_play_IV.setImageResource(R.drawable.ic_play);
							m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
	                		if(myTimer != null){
	                			myTimer.cancel();
	                		}
	            			myTimer = null;
		            		AlertDialog.Builder infodialog = new AlertDialog.Builder(m_Context);
							infodialog.setMessage(getResources().getString(R.string.buntypopulation));
							infodialog.setOnCancelListener(new OnCancelListener() {

								@Override
								public void onCancel(DialogInterface arg0) {
			                		// Restores the default values, calls DeleteData on the helper
			                		// and starts the app's launch activity with
			                		// FLAG_ACTIVITY_CLEAR_TOP. m_ButtonBackTouch keeps the music
			                		// running through the restart.
			                		m_PLUSPLUS = 5000;
			                		m_pause = false;
			            			m_play = true;
			            			m_doubleplay = false;
									m_pause_IV.setImageResource(R.drawable.ic_pause);
									m_play_IV.setImageResource(R.drawable.ic_play_active);
									m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
									m_POPULARITY = 50;
									m_POPULATION =  new BigDecimal("0");
									m_POPULATION_PLUS = 50;
			                		m_YEAR = 2016;
			    					m_MONTH = 0;
			    					m_DAY = 1;
			    					if(myTimer != null){
			        					myTimer.cancel();
			        				}
			        				myTimer = null;
			        				m_DBHelper.DeleteData();
									m_ButtonBackTouch = true;
									Intent mStartActivity = getBaseContext().getPackageManager()
											.getLaunchIntentForPackage(getBaseContext().getPackageName());
									mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(mStartActivity);

								}
							});
							try{
								if (!((Activity) m_Context).isFinishing()) {
									infodialog.show();
								}
							}catch(Exception e){}
	                	}
	                	// A popularity of 1 or less ends the game the same way. It pauses, cancels
	                	// the timer and chains two message dialogs; cancelling the second one
	                	// resets the game.
	                	if(m_POPULARITY <= 1){
	                		m_pause = true;
	                		m_play = false;
	                		m_doubleplay = false;
							m_pause_IV.setImageResource(R.drawable.ic_pause_active);
							m_play_IV.setImageResource(R.drawable.ic_play);
							m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
	                		if(myTimer != null){
	                			myTimer.cancel();
	                		}
	            			myTimer = null;
		            		AlertDialog.Builder infodialog = new AlertDialog.Builder(m_Context);
							infodialog.setMessage(getResources().getString(R.string.protest2) 
									+ getResources().getString(R.string.protest3)
									+ getResources().getString(R.string.protest4));
							infodialog.setOnCancelListener(new OnCancelListener() {

								@Override
								public void onCancel(DialogInterface arg0) {
									// The second message is built only when the first is
									// cancelled, and its own cancel runs the reset.
									AlertDialog.Builder wb = new AlertDialog.Builder(m_Context);
			    					wb.setMessage(getResources().getString(R.string.protest5) 
			    							+ getResources().getString(R.string.protest6));
			    					wb.setOnCancelListener(new OnCancelListener() {

										@Override
										public void onCancel(DialogInterface arg0) {
					                		m_PLUSPLUS = 5000;
					                		m_pause = false;
					            			m_play = true;
					            			m_doubleplay = false;
											m_pause_IV.setImageResource(R.drawable.ic_pause);
											m_play_IV.setImageResource(R.drawable.ic_play_active);
											m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
											m_POPULARITY = 50;
											m_POPULATION =  new BigDecimal("0");
											m_POPULATION_PLUS = 50;
					                		m_YEAR = 2016;
					    					m_MONTH = 0;
					    					m_DAY = 1;
					    					if(myTimer != null){
					        					myTimer.cancel();
					        				}
					        				myTimer = null;
					        				m_DBHelper.DeleteData();
											m_ButtonBackTouch = true;
											Intent mStartActivity = getBaseContext().getPackageManager()
													.getLaunchIntentForPackage(getBaseContext().getPackageName());
											mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(mStartActivity);
										}
									});
			    					try{
										if (!((Activity) m_Context).isFinishing()) {
											wb.show();
										}
									}catch(Exception e){}
								}
							});
							try{
								if (!((Activity) m_Context).isFinishing()) {
									infodialog.show();
								}
							}catch(Exception e){}
	                	}
					}
				});
					}
				});
			}
		}, 0, delay);
	}

	/**
	 * In-app navigation to MainActivity, so the music keeps playing across the switch.
	 */
	public void ClickBackActivity(View v){
		m_ButtonBackTouch = true;
        startActivity(new Intent(m_Context,MainActivity.class));
    }

	/**
	 * Handles the top bar: the three speed icons, the settings dialog and the shop. A speed icon
	 * acts only when it selects a different state. Play and double speed each replace the timer,
	 * and RecoverTimer reads the new flags to pick the period.
	 */
	public void TopMenu(View v){
		switch (v.getId()) {
		case R.id.pause:
			if(!m_pause){
				m_pause_IV.setImageResource(R.drawable.ic_pause_active);
				m_play_IV.setImageResource(R.drawable.ic_play);
				m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
				m_pause = true;
                m_play = false;
                m_doubleplay = false;
				// Cancelling stops future ticks, but a tick already posted to uiHandler still runs
				// once.
				if(myTimer != null){
					myTimer.cancel();
				}
				myTimer = null;
			}
			break;
		case R.id.play:
			if(!m_play){
				m_pause_IV.setImageResource(R.drawable.ic_pause);
				m_play_IV.setImageResource(R.drawable.ic_play_active);
				m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
				m_pause = false;
                m_play = true;
                m_doubleplay = false;
				if(myTimer != null){
					myTimer.cancel();
				}
				myTimer = null;
				// A new Timer is needed here, because the cancelled one cannot schedule the task
				// again.
				myTimer = new Timer();
				RecoverTimer();
			}
			break;
        case R.id.doubleplay:
            if(!m_doubleplay){
            	m_pause_IV.setImageResource(R.drawable.ic_pause);
				m_play_IV.setImageResource(R.drawable.ic_play);
				m_doubleplay_IV.setImageResource(R.drawable.ic_speed_active);
                m_pause = false;
                m_play = false;
                m_doubleplay = true;
				if(myTimer != null){
					myTimer.cancel();
				}
				myTimer = null;
				myTimer = new Timer();
				RecoverTimer();
            }
            break;
		case R.id.imageView:
			// The settings dialog offers restart, settings, help, two store pages and a social
			// page. Each button first dismisses this dialog.
			final Dialog blankPolice = new Dialog(m_Context);
			blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LinearLayout linearLayout = (LinearLayout) View.inflate(m_Context, R.layout.dialogsettings, null);
			final Housing activity = this;
			Button Restart = (Button) linearLayout.findViewById(R.id.button10);
			Restart.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					blankPolice.dismiss();
                    final Dialog DialogRestart = new Dialog(m_Context);
					DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
					LinearLayout linearLayout = (LinearLayout) View.inflate(m_Context, R.layout.dialogevent, null);
					Rect rect = new Rect();
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
					linearLayout.setMinimumWidth((int) (rect.width() * 0.6f));
					TextView text = (TextView) linearLayout.findViewById(R.id.textView230);
					text.setText(getResources().getString(R.string.restartmsg));
					Button buttonno = (Button) linearLayout.findViewById(R.id.button21);
					Button buttonyes = (Button) linearLayout.findViewById(R.id.button22);
					buttonyes.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Same reset as the game-over paths, and it also zeroes the treasury.
							// The flag is set before startActivity so the pause that follows keeps
							// the music playing.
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
							if(myTimer != null){
								myTimer.cancel();
							}
							myTimer = null;
							m_DBHelper.DeleteData();
							Intent mStartActivity = getBaseContext().getPackageManager()
                                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
                            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							m_ButtonBackTouch = true;
							startActivity(mStartActivity);
                            DialogRestart.dismiss();
						}
					});
					buttonno.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							DialogRestart.dismiss();
						}
					});
                    DialogRestart.setContentView(linearLayout);
                    DialogRestart.show();
				}
			});
			Button Settings = (Button) linearLayout.findViewById(R.id.button19);
			Settings.setOnClickListener(new OnClickListener() {

                
				@Override
				public void onClick(View v) {
					blankPolice.dismiss();

                    final Dialog dialog = new Dialog(m_Context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    LinearLayout linearLayout = (LinearLayout) View.inflate(m_Context, R.layout.dialogparametrs, null);
                    Rect rect = new Rect();
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
					linearLayout.setMinimumWidth((int)(rect.width()*0.8f));

                    final ImageView ButtonMusic = (ImageView) linearLayout.findViewById(R.id.imageView52);
                    // m_StatusMusic 0 means off. Turning music on saves 1 and starts the service
                    // with TEXT_START; turning it off saves 0 and stops the service.
                    if(m_parametrs.m_StatusMusic == 0){
                        ButtonMusic.setImageResource(R.drawable.icon_music_off);
                    }
                    ButtonMusic.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if(m_parametrs.m_StatusMusic == 0){
                                m_parametrs.ChangeMusicStatus(1);
                                ButtonMusic.setImageResource(R.drawable.icon_music_on);
                                final Intent music = new Intent(activity, BackgroundAudioService.class).putExtra("status", "TEXT_START");
                                startService(music);
                            }else{
                                m_parametrs.ChangeMusicStatus(0);
                                ButtonMusic.setImageResource(R.drawable.icon_music_off);
                                stopService(new Intent(activity, BackgroundAudioService.class));
                            }
                        }
                    });

                    final ToggleButton ButtonMap = (ToggleButton) linearLayout.findViewById(R.id.toggleButton);
                    // The map toggle mirrors m_StatusMap. Each click flips the stored value and
                    // sets the checked state to match.
                    if(m_parametrs.m_StatusMap == 1){
                    	ButtonMap.setChecked(true);
					}
                    ButtonMap.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if(m_parametrs.m_StatusMap == 0){
                                m_parametrs.ChangeMapStatus(1);
                                ButtonMap.setChecked(true);
                            }else{
                                m_parametrs.ChangeMapStatus(0);
                                ButtonMap.setChecked(false);
                            }
                        }
                    });
					// This toggle controls m_StatusDialogEconomy, which the UI post checks before
					// showing any industry dialog.
					final ToggleButton ButtonDialogEconomy = (ToggleButton) linearLayout.findViewById(R.id.toggleButton2);
					if(m_parametrs.m_StatusDialogEconomy == 0){
						ButtonDialogEconomy.setChecked(false);
					}
					ButtonDialogEconomy.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if(m_parametrs.m_StatusDialogEconomy == 0){
								m_parametrs.ChangeDialogEconomyStatus(1);
								ButtonDialogEconomy.setChecked(true);
							}else{
								m_parametrs.ChangeDialogEconomyStatus(0);
								ButtonDialogEconomy.setChecked(false);
							}
						}
					});
                    dialog.setContentView(linearLayout);
                    dialog.show();
				}
			});
			Button ButtonHelp = (Button) linearLayout.findViewById(R.id.button11);
			ButtonHelp.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					blankPolice.dismiss();
					// Help is in-app navigation, so the music keeps playing.
					m_ButtonBackTouch = true;
                    startActivity(new Intent(m_Context,Help.class));
				}
			});
            linearLayout.findViewById(R.id.button5).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    blankPolice.dismiss();
                    Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse("https://social.example/gamepage") );
                    startActivity( browse );
                }
            });
			linearLayout.findViewById(R.id.button193).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					blankPolice.dismiss();
					// The market scheme opens the store app. If no app handles it,
					// ActivityNotFoundException falls back to the web page of the same listing.
					try {
						Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse("market://details?id=com.example.game") );
						startActivity( browse );
					} catch (ActivityNotFoundException anfe) {
						Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse("https://play.google.com/store/apps/details?id=com.example.game") );
						startActivity( browse );
					}
				}
			});
            linearLayout.findViewById(R.id.button12).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    blankPolice.dismiss();
                    Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio") );
                    startActivity( browse );
                }
            });
			blankPolice.setContentView(linearLayout);
			blankPolice.show();
			break;
		case R.id.imageView21:
			m_ButtonBackTouch = true;
			startActivity(new Intent(m_Context,Shop.class));
			break;
		default:
			break;
		}
	}

	// ОБРАБОТКА НАЖАТИЙ НИЖНЕГО МЕНЮ
	public void onClickBottom(View v) {
		// Cancel reloads the stored ratings. Confirm applies the pending edits only if the income
		// stays above zero, and otherwise warns and cancels. Both cases end by clearing the
		// pending totals and hiding the bar, which also hides it again after CancelChange's
		// setRating calls.
		switch (v.getId()) {
        case R.id.button:
            CancelChange();
        	break;
		case R.id.button2:
            // With an income of 5000, raising uborka from 0 to 5 gives -4600 and is accepted,
            // because 400 > 0. Adding one point of energo on top (-790) would leave -390 and be
            // refused.
            if((m_PLUSPLUS + m_PRICE_CHANGES) > 0 ){
				m_Rating_energo = m_energo.getRating();
				m_Rating_voda = m_voda.getRating();
				m_Rating_lift = m_lift.getRating();
				m_Rating_musor = m_musor.getRating();
				m_Rating_uborka = m_uborka.getRating();
				m_Rating_prydvorova = m_prydvorova.getRating();
				initBD();
				// A positive total, meaning the edits save money, multiplies the popularity change
				// by 20. Lowering energo from 4 to 2 saves 1580 a day but costs 0.6 * 20 = 12
				// popularity, while spending keeps the plain 0.3 per point.
				if(m_PRICE_CHANGES > 0){
					m_POPULARITY_CHANGES = m_POPULARITY_CHANGES * 20;
				}
				m_POPULARITY += m_POPULARITY_CHANGES;
				m_PLUSPLUS += m_PRICE_CHANGES;
            }else{
                AlertDialog.Builder infodialog = new AlertDialog.Builder(m_Context);
                infodialog.setMessage(getResources().getString(R.string.moneyranout));
				infodialog.show();
                CancelChange();
            }
			break;
		default:
			break;
		}
		// Runs after either button, so the next edit starts from zero.
		m_PRICE_CHANGES = 0;
		m_POPULARITY_CHANGES = 0;
		HideMenuLower(true);
	}
    
    /**
     * Writes money, income, city, popularity, population, growth, date and speed into row id 1 of
     * generalinfo in a transaction. endTransaction in finally commits only when
     * setTransactionSuccessful was reached.
     */
    private void RecordMainData(){
        //ЗАПИСАТЬ В БД ПОПУЛЯРНОСТЬ, НАСЕЛЕНИЕ, $, ДАТУ
        SQLiteDatabase database = m_DBHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            // Speed is encoded as buttonindex 1 for pause, 2 for play and 3 for double speed, the
            // codes initStartData reads back.
            if(m_pause){
            	cv.put("buttonindex", 1);
            }else{
            	if(m_play){
            		cv.put("buttonindex", 2);
            	}else{
            		cv.put("buttonindex", 3);
            	}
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
            database.update("generalinfo", cv, "id = 1", null);
            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
    }
	
	/**
	 * true hides and false shows the four confirm-bar views together: both buttons, the cost text
	 * and the smile.
	 */
	private void HideMenuLower(boolean pos){
		if(pos){
			m_Okay.setVisibility(View.GONE);
			m_Cancel.setVisibility(View.GONE);
			m_Cost.setVisibility(View.GONE);
			m_Smile.setVisibility(View.GONE);
		}else{
			m_Okay.setVisibility(View.VISIBLE);
			m_Cancel.setVisibility(View.VISIBLE);
			m_Cost.setVisibility(View.VISIBLE);
			m_Smile.setVisibility(View.VISIBLE);
		}
	}
    
    /**
     * Saves the six baseline ratings in one transaction. The first launch inserts the row; later
     * calls update row id 1.
     */
    private void initBD(){
        SQLiteDatabase database = m_DBHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("energo", m_Rating_energo);
            cv.put("voda", m_Rating_voda);
            cv.put("lift", m_Rating_lift);
            cv.put("musor", m_Rating_musor);
            cv.put("uborka", m_Rating_uborka);
            cv.put("prydvorova", m_Rating_prydvorova);
            
            // Clearing the flag after the insert makes every later call an update, so the table
            // keeps a single row.
            if(m_FirstLaunch){
                database.insert("housingrating", null, cv);
                m_FirstLaunch = false;
            }else{
            	database.update("housingrating", cv, "id = 1", null);
            }
            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
    }
    
    /**
     * Restores the last confirmed ratings from housingrating; if the table has no row, nothing
     * changes. Each field is assigned before setRating, so any listener call that setRating
     * triggers computes a zero delta. Such a call may still show the bottom menu, which
     * onClickBottom hides afterwards.
     */
    private void CancelChange(){
        SQLiteDatabase database = m_DBHelper.getReadableDatabase();
        Cursor cursor = database.query("housingrating", null, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            m_Rating_energo = cursor.getFloat(cursor.getColumnIndex("energo"));
            m_energo.setRating(m_Rating_energo);
            m_Rating_voda = cursor.getFloat(cursor.getColumnIndex("voda"));
            m_voda.setRating(m_Rating_voda);
            m_Rating_lift = cursor.getFloat(cursor.getColumnIndex("lift"));
            m_lift.setRating(m_Rating_lift);
            m_Rating_musor = cursor.getFloat(cursor.getColumnIndex("musor"));
            m_musor.setRating(m_Rating_musor);
            m_Rating_uborka = cursor.getFloat(cursor.getColumnIndex("uborka"));
            m_uborka.setRating(m_Rating_uborka);
            m_Rating_prydvorova = cursor.getFloat(cursor.getColumnIndex("prydvorova"));
            m_prydvorova.setRating(m_Rating_prydvorova);
        }
        if(cursor != null){
            cursor.close();
        }
    }
}
