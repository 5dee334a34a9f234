/*
 * Runs the justice screen of a country simulation: eight rating bars set how much is spent on
 * justice institutions, while a timer advances the country one game day per tick. onCreate loads
 * the saved ratings, wires the tabs and header labels, and attaches listeners that build up a
 * pending daily cost and popularity change. onClickBottom then applies that pending change or
 * rolls it back from the database. onResume reloads the country row and starts the timer; each
 * tick, on the UI thread, moves money, population, popularity, date, news, industry sectors,
 * trade, protests, epidemics, disasters and wars forward and shows their dialogs. onPause cancels
 * the timer and writes the country row and each sector created so far back to the database.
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
import android.content.res.Resources;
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
import android.widget.ScrollView;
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
import garvavo.allcountriessimulatorsecond.building.JusticeSecond;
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
 * The activity holds all simulation state while it is shown. onResume must run before the first
 * tick, because it builds m_calendar, m_Manifestation and m_Zabastovka, and the tick uses them
 * without null checks.
 */
public class Justice extends Activity {
	
	// начальные данные - справедливость
	private Context m_Context;
	/**
	 * Lower confirmation menu. HideMenuLower(false) shows these four views together after a rating
	 * bar moves, and onClickBottom hides them again once Okay or Cancel has been handled.
	 */
	private Button m_Okay;
	private Button m_Cancel;
	private ImageView m_Smile;
	private TextView m_Cost;
		
//	******************************************************************************
	// постоянные данные - справедливость
	public static final float m_Cost_sud = 625;
	/**
	 * Like m_Cost_sud above, each constant is the daily cost of one rating star. A listener
	 * multiplies the star difference by its constant, so raising turma by one star adds -725 to
	 * the pending daily change.
	 */
	public static final float m_Cost_turma = 725;
	public static final float m_Cost_notariat = 375;
	public static final float m_Cost_procuratura = 475;
	public static final float m_Cost_pravgram = 625;
	public static final float m_Cost_control = 640;
	public static final float m_Cost_otchet = 650;
	public static final float m_Cost_freehelp = 475;
	
//	******************************************************************************
	// возврат в главную активность
	private boolean m_ButtonBackTouch = false;
	
//	******************************************************************************
	// интерфейс
	private ImageView m_pause_IV;
	private ImageView m_play_IV;
	private ImageView m_doubleplay_IV;
	/**
	 * Exactly one of these three flags is set at a time by TopMenu, initStartData and the loss and
	 * restart handlers. RecordMainData stores them as buttonindex 1, 2 or 3, and onResume restarts
	 * the timer only when play or doubleplay is set.
	 */
	private Boolean m_pause = false;
	private Boolean m_play = true;
	private Boolean m_doubleplay = false;
	/**
	 * Created on the thread that builds the activity, which is the UI thread, so runnables posted
	 * from the timer thread run there. onDestroy clears its queue.
	 */
	private final Handler uiHandler = new Handler();
	/**
	 * Header labels refreshed by initStartData and by each tick. m_TV_Corruption shows the
	 * population in millions and turns red below PopulationForMinimum; m_TV_Popularity turns red
	 * below 30.
	 */
	private TextView m_TV_Money;
	private TextView m_TV_Corruption;
	private TextView m_TV_Popularity;
	private TextView m_DATE_TV;
	private TextView m_NEWS_TV;
	
//	******************************************************************************
//	ГЕНЕРАЛЬНЫЕ ДАННЫЕ
//	******************************************************************************
	
	// таймер
	private Timer myTimer;

	// город и страна
	private String m_city;
	/**
	 * Country names from R.array.country, indexed with the country index that AttackUs returns
	 * when the war dialogs are built.
	 */
	private String[] nameCountry;
	
	// данные - деньги, население, популярность, дата
	public BigDecimal m_MONEY = new BigDecimal("0");
	/**
	 * Daily money change added to m_MONEY on each tick. Accepted rating changes adjust it, and
	 * onClickBottom refuses a change that would leave it at zero or below.
	 */
	public double m_PLUSPLUS = 5000;
	/**
	 * Both thresholds are set once in onCreate from the starting population and kept as strings.
	 * Each comparison builds a new BigDecimal from them: under PopulationForLose the game is lost,
	 * and under PopulationForMinimum the help dialog and red label appear.
	 */
	private String PopulationForLose;
	private String PopulationForMinimum;
	public BigDecimal m_POPULATION;
	/**
	 * Population added on each tick. It is replaced by PopulationRegulation.GivePopularity() when
	 * that helper is first created in a tick, and it is saved as populationplus.
	 */
	private float m_POPULATION_PLUS = 50;
	/**
	 * Clamped to 0..100 when loaded and after the daily drop in each tick. Subtractions made later
	 * in the same tick's UI step are clamped only on the next tick.
	 */
	public float m_POPULARITY = 50;
	public int m_YEAR = 2016;
	/**
	 * Zero-based, as Calendar.MONTH is. The date label, MainNews and GeneralStaffArmy get m_MONTH
	 * + 1, while the sector dialogs, TradeGenerate, AttackUs and WarBetweenCountry get it
	 * unchanged.
	 */
	public int m_MONTH = 0;
	public int m_DAY = 1;
	/**
	 * Starts at 2 so the first tick produces news. The counter then runs 0, 1, 2, so fresh news
	 * arrives on every third tick.
	 */
	private int m_CountForNews = 2; 
	
	// таймер + календарь + торговая обменка + менеджер данных + ДБ + стартовые параметры всех данных
	private DBHelper m_DBHelper;
	/**
	 * Rebuilt by initStartData from m_YEAR, m_MONTH and m_DAY, then moved forward one day per
	 * tick, so month and year rollover come from Calendar.
	 */
	private Calendar m_calendar;
	/**
	 * Created once in onCreate from the starting data. Each tick calls InitAllData on it again
	 * before asking it for a trade.
	 */
	private TradeGenerate m_TradeGenerate;
	private Parametrs m_parametrs;
	
//	******************************************************************************
//	СОБЫТИЯ ПРИ ЗАПУСКЕ ПРОГРАММЫ
//	******************************************************************************
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView below; the platform rejects them
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Keeps the screen awake so the timer-driven game days stay visible without the device
		// sleeping.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // включение контекста
        setContentView(R.layout.justice);
        // Stored so the anonymous listeners and posted runnables can reach the activity as a
        // Context and, after a cast, as an Activity for isFinishing checks.
        m_Context = this;
        
        // БД
        m_DBHelper = DBHelper.getInstance(m_Context);
        
        // генеральные данные страны (старт)
        StartData SD = new StartData(m_Context);
        
        // торговый генератор
        m_TradeGenerate = new TradeGenerate(m_Context, SD);
        
        // данные о стартовом населении страны
        m_POPULATION = new BigDecimal(SD.GetPopulation());
        // divide(BigDecimal, int) treats 4 as the rounding mode (half up), not as a scale, so the
        // result keeps the population's own scale. For example, a population of 1000001 gives
        // 125000.125, which is stored as "125000".
        PopulationForLose = m_POPULATION.divide(new BigDecimal("8"), 4).toString();
        // One third of the starting population, rounded the same way: 9000000 gives "3000000".
        // Falling below it turns the label red and triggers the help dialog.
        PopulationForMinimum = m_POPULATION.divide(new BigDecimal("3"), 4).toString();
        
        // входная строка стран
        nameCountry = getResources().getStringArray(R.array.country);
        
        // проверка на стихийку
        m_Disaster = new Disaster(m_Context);
        
//      *************************************************************//		
		// запуск фоновой мелодии
		Intent music_text = new Intent(this, BackgroundAudioService.class);
        // Asks BackgroundAudioService to start playing; onPause, onResume and onDestroy send the
        // matching pause, resume and stop requests.
        startService(music_text.putExtra("status", "TEXT_START"));
		
//		*************************************************************//
	
		// вкладки
		TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// A TabHost found with findViewById needs setup() before tabs can be added.
		tabHost.setup();

		TabHost.TabSpec tabSpec;

		// вкладка 1
		tabSpec = tabHost.newTabSpec("tag1");
		tabSpec.setIndicator(getResources().getString(R.string.tabwidget1));
		tabSpec.setContent(R.id.linearLayout);
		tabHost.addTab(tabSpec);

		// вкладка 2
		tabSpec = tabHost.newTabSpec("tag2");
		tabSpec.setIndicator(getResources().getString(R.string.tabwidget2));
		tabSpec.setContent(R.id.linearLayout2);
		tabHost.addTab(tabSpec);

		// The screen opens on the rating tab; the second tab is built only when it is selected.
		tabHost.setCurrentTabByTag("tag1");
		
		// Sets each tab to 40 dp tall, converted to pixels by screen density (density 2.0 gives 80
		// px). The selected first tab gets a white title and the other tabs the teal colour.
		for(int i=0;i<tabHost.getTabWidget().getTabCount();i++)
		{	
			tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (40 * getResources().getDisplayMetrics().density);
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
			
			if(i == 0)
			{
				tv.setTextColor(Color.parseColor("#ffffff"));
				continue;
			}
			tv.setTextColor(Color.parseColor("#00899a"));
		}
		
		// The second tab's scroll view; JusticeSecond fills it and gets a reference back to this
		// activity.
		final ScrollView MainLayout = (ScrollView) findViewById(R.id.linearLayout2);
		final Justice m_Justice = this;
		
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String arg0) {
				
				// Selecting tag2 swaps the title colours and creates a new JusticeSecond on each
				// selection. The tick and onPause use whatever instance m_JS holds at that moment.
				if("tag2".equals(arg0))
				{
					TextView tv = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
					tv.setTextColor(Color.parseColor("#ffffff"));
					tv = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
					tv.setTextColor(Color.parseColor("#00899a"));	
					
					// Built here rather than in onCreate, so m_JS stays null until the second tab
					// has been opened once; the null checks in the tick and onPause depend on
					// that.
					m_JS = new JusticeSecond(m_Context, MainLayout, m_Justice); 
					
					// перезагрузка (обновление) данных билдингов
					m_JS.UpdateDataBuilding();
					
					// перезагрузка (обновление) данных текстовых
					m_JS.UpdateDataText();
					
					return;
				}
				// Returning to the first tab restores its colours and saves the second tab's
				// building data, but keeps m_JS set.
				TextView tv = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
				tv.setTextColor(Color.parseColor("#ffffff"));
				tv = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
				tv.setTextColor(Color.parseColor("#00899a"));	
				
				if (m_JS != null)
				{
					// сохранение всех данных здания в БД, при переходе на новую вкладку
					m_JS.SaveDataToBD();
				}
			}
		});
		
		// параметры игры (музыка, карта, диалоги экономики)
		m_parametrs = new Parametrs (m_Context);
		
		// нижнее меню подтверждения изменений
		m_Cost = (TextView) findViewById(R.id.textView6);
		m_Smile = (ImageView) findViewById(R.id.imageView54);
		m_Okay = (Button) findViewById(R.id.button2);
		m_Cancel = (Button) findViewById(R.id.button);
		
//      *************************************************************//
		// сброс данных об интерфейсе (играем)
		m_pause_IV = (ImageView) findViewById(R.id.pause);
		m_play_IV = (ImageView) findViewById(R.id.play);
		m_doubleplay_IV = (ImageView) findViewById(R.id.doubleplay);
		// Starting icons assume normal play; initStartData in onResume replaces them with the
		// saved speed state.
		m_pause_IV.setImageResource(R.drawable.ic_pause);
		m_play_IV.setImageResource(R.drawable.ic_play_active);
		m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
		
//      *************************************************************//
		// поднесение данных главной активности (деньги, население, популярность, дата и новости)
		m_TV_Money = (TextView) findViewById(R.id.textView); 
		m_TV_Corruption = (TextView) findViewById(R.id.textView3); 
		m_TV_Popularity = (TextView) findViewById(R.id.textView2);		
		// Opening the shop sets m_ButtonBackTouch so onPause leaves the music running during the
		// move between this app's screens.
		m_TV_Money.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// перекидываем в Activity магазина
				m_ButtonBackTouch = true;
				startActivity (new Intent (m_Context, Shop.class));
			}
		});
		// Tapping popularity only shows an explanation dialog; it does not touch game state.
		m_TV_Popularity.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// что такое популярность
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_Context);
				alertDialogBuilder.setMessage(getResources().getString(R.string.help25));
				alertDialogBuilder.show();
			}
		});
		// Shows the help text for the population label.
		m_TV_Corruption.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_Context);
				alertDialogBuilder.setMessage(getResources().getString(R.string.help26));
				alertDialogBuilder.show();
			}
		});
		m_DATE_TV = (TextView) findViewById(R.id.textView4); 
		m_NEWS_TV = (TextView) findViewById(R.id.textView222); 
		
//	******************************************************************************
//	РЕЙТИНГИ БИЛДИНГА
//	******************************************************************************
		 m_sud = (RatingBar) findViewById(R.id.ratingBar);
		 m_turma = (RatingBar) findViewById(R.id.ratingBar1);
		 m_notariat = (RatingBar) findViewById(R.id.ratingBar2);
		 m_procuratura = (RatingBar) findViewById(R.id.ratingBar3);
		 m_pravgram = (RatingBar) findViewById(R.id.ratingBar4);
		 m_control = (RatingBar) findViewById(R.id.ratingBar5);
		 m_otchet = (RatingBar) findViewById(R.id.ratingBar6);
		 m_freehelp = (RatingBar) findViewById(R.id.ratingBar7);	
		 
		 // Reads the first row of justicerating. A row found means earlier ratings exist; an empty
		 // table means first launch.
		 Cursor c_otrasli = m_DBHelper.getWritableDatabase().query("justicerating", null, null, null, null, null, null);
		 // Loads each saved value into its m_Rating_ field before calling setRating. The change
		 // listeners are attached only afterwards, so this restore does not count as a pending
		 // change.
		 if (c_otrasli != null && c_otrasli.getCount() > 0 && c_otrasli.moveToFirst()) {
	        		m_Rating_sud = c_otrasli.getFloat(c_otrasli.getColumnIndex("sud"));
		        	m_sud.setRating(m_Rating_sud);
		        	m_Rating_turma = c_otrasli.getFloat(c_otrasli.getColumnIndex("turma"));
		        	m_turma.setRating(m_Rating_turma);
		        	m_Rating_notariat = c_otrasli.getFloat(c_otrasli.getColumnIndex("notariat"));
		        	m_notariat.setRating(m_Rating_notariat);
		        	m_Rating_procuratura = c_otrasli.getFloat(c_otrasli.getColumnIndex("procuratura"));
		        	m_procuratura.setRating(m_Rating_procuratura);
		        	m_Rating_pravgram = c_otrasli.getFloat(c_otrasli.getColumnIndex("pravgram"));
		        	m_pravgram.setRating(m_Rating_pravgram);
		        	m_Rating_control = c_otrasli.getFloat(c_otrasli.getColumnIndex("control"));
		        	m_control.setRating(m_Rating_control);
		        	m_Rating_otchet = c_otrasli.getFloat(c_otrasli.getColumnIndex("otchet"));
		        	m_otchet.setRating(m_Rating_otchet);
		        	m_Rating_freehelp = c_otrasli.getFloat(c_otrasli.getColumnIndex("freehelp"));
		        	m_freehelp.setRating(m_Rating_freehelp);
	        } else {
	        	// First launch: initBD inserts a row built from the m_Rating_ fields, which still
	        	// hold their default 0, and clears m_FirstLaunch so later saves update row id 1.
	        	m_FirstLaunch = true;
	        	initBD();
	        }       

		 if (c_otrasli != null)
			 c_otrasli.close();
		 
		 // The confirmation menu stays hidden until the player moves a rating bar.
		 HideMenuLower(true);
		 
		 
		 // Each rating listener works out the change since the bar's last position, not from the
		 // saved value, and adds it to m_PRICE_CHANGES and m_POPULARITY_CHANGES. The remembered
		 // position is then updated, so several moves add up. Okay or Cancel in onClickBottom
		 // settles the total.
		 m_sud.setOnRatingBarChangeListener(new OnRatingBarChangeListener()
         {
             @Override
             public void onRatingChanged(RatingBar arg0, float arg1, boolean arg2) 
             {
            	// Raising stars costs money. Moving sud from 0 to 2 gives (0 - 2) * 625 = -1250,
            	// and moving back to 1 adds +625, leaving -625. The int cast drops any fraction of
            	// the running sum toward zero.
            	m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_sud - arg1) * m_Cost_sud);
            	// Popularity moves the other way at 0.225 per star: 0 to 2 stars adds 0.45.
            	m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (arg1 - m_Rating_sud) * m_POPULARITY_FOR_RATING;
            	
            	// Green when the pending change saves money or is zero, red when it costs money.
            	if (m_PRICE_CHANGES >= 0)
                	m_Cost.setTextColor(Color.parseColor("#6AC521")); // зеленый
                else
                	m_Cost.setTextColor(Color.parseColor("#E00000")); // красный
             	
             	// The image name is "smile" followed by the value RatingSmile gives for the
             	// pending cost, and it is looked up at run time among the mipmap resources.
             	String name = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
            	m_Smile.setImageResource(m_Context.getResources().getIdentifier(name, "mipmap", m_Context.getPackageName()));
            	// Shown with grouping and no decimals, for example "-1,250/" followed by the
            	// per-day string.
            	String s = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(s); 
                
                // запоминание последнего положения ресурс бара
				m_Rating_sud = m_sud.getRating();
				
            	// Any move, even one with a zero delta, shows the confirmation menu.
            	HideMenuLower(false);
             }
         });		 		
		 // Same running-sum arithmetic as the sud listener, using m_Cost_turma and m_Rating_turma.
		 m_turma.setOnRatingBarChangeListener(new OnRatingBarChangeListener()
         {
             @Override
             public void onRatingChanged(RatingBar arg0, float arg1, boolean arg2) 
             {
            	m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_turma - arg1) * m_Cost_turma);
            	m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (arg1 - m_Rating_turma) * m_POPULARITY_FOR_RATING;
            	
            	if (m_PRICE_CHANGES >= 0)
                	m_Cost.setTextColor(Color.parseColor("#6AC521")); // зеленый
                else
                	m_Cost.setTextColor(Color.parseColor("#E00000")); // красный
             	
             	String name = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
            	m_Smile.setImageResource(m_Context.getResources().getIdentifier(name, "mipmap", m_Context.getPackageName()));
            	String s = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(s); 
                
                // запоминание последнего положения ресурс бара
				m_Rating_turma = m_turma.getRating();
				
            	HideMenuLower(false);
             }
         });		 		
		 // Same arithmetic as the sud listener, using m_Cost_notariat and m_Rating_notariat.
		 m_notariat.setOnRatingBarChangeListener(new OnRatingBarChangeListener()
         {
             @Override
             public void onRatingChanged(RatingBar arg0, float arg1, boolean arg2) 
             {
            	m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_notariat - arg1) * m_Cost_notariat);
            	m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (arg1 - m_Rating_notariat) * m_POPULARITY_FOR_RATING;
            	
            	if (m_PRICE_CHANGES >= 0)
                	m_Cost.setTextColor(Color.parseColor("#6AC521")); // зеленый
                else
                	m_Cost.setTextColor(Color.parseColor("#E00000")); // красный
             	
             	String name = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
            	m_Smile.setImageResource(m_Context.getResources().getIdentifier(name, "mipmap", m_Context.getPackageName()));
            	String s = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(s); 
                
                // запоминание последнего положения ресурс бара
				m_Rating_notariat = m_notariat.getRating();
				
            	HideMenuLower(false);
             }
         });		 		
		 // Same arithmetic as the sud listener, using m_Cost_procuratura and m_Rating_procuratura.
		 m_procuratura.setOnRatingBarChangeListener(new OnRatingBarChangeListener()
         {
             @Override
             public void onRatingChanged(RatingBar arg0, float arg1, boolean arg2) 
             {
            	m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_procuratura - arg1) * m_Cost_procuratura);
            	m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (arg1 - m_Rating_procuratura) * m_POPULARITY_FOR_RATING;
            	
            	if (m_PRICE_CHANGES >= 0)
                	m_Cost.setTextColor(Color.parseColor("#6AC521")); // зеленый
                else
                	m_Cost.setTextColor(Color.parseColor("#E00000")); // красный
             	
             	String name = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
            	m_Smile.setImageResource(m_Context.getResources().getIdentifier(name, "mipmap", m_Context.getPackageName()));
            	String s = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(s); 
                
                // запоминание последнего положения ресурс бара
				m_Rating_procuratura = m_procuratura.getRating();
				
            	HideMenuLower(false);
             }
         });		 		
		 // Same arithmetic as the sud listener, using m_Cost_pravgram and m_Rating_pravgram.
		 m_pravgram.setOnRatingBarChangeListener(new OnRatingBarChangeListener()
         {
             @Override
             public void onRatingChanged(RatingBar arg0, float arg1, boolean arg2) 
             {
            	m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_pravgram - arg1) * m_Cost_pravgram);
            	m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (arg1 - m_Rating_pravgram) * m_POPULARITY_FOR_RATING;
            	
            	if (m_PRICE_CHANGES >= 0)
                	m_Cost.setTextColor(Color.parseColor("#6AC521")); // зеленый
                else
                	m_Cost.setTextColor(Color.parseColor("#E00000")); // красный
             	
             	String name = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
            	m_Smile.setImageResource(m_Context.getResources().getIdentifier(name, "mipmap", m_Context.getPackageName()));
            	String s = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(s); 
                
                // запоминание последнего положения ресурс бара
				m_Rating_pravgram = m_pravgram.getRating();
				
            	HideMenuLower(false);
             }
         });		 		
		 // Same arithmetic as the sud listener, using m_Cost_control and m_Rating_control.
		 m_control.setOnRatingBarChangeListener(new OnRatingBarChangeListener()
         {
             @Override
             public void onRatingChanged(RatingBar arg0, float arg1, boolean arg2) 
             {
            	m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_control - arg1) * m_Cost_control);
            	m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (arg1 - m_Rating_control) * m_POPULARITY_FOR_RATING;
            	
            	if (m_PRICE_CHANGES >= 0)
                	m_Cost.setTextColor(Color.parseColor("#6AC521")); // зеленый
                else
                	m_Cost.setTextColor(Color.parseColor("#E00000")); // красный
             	
             	String name = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
            	m_Smile.setImageResource(m_Context.getResources().getIdentifier(name, "mipmap", m_Context.getPackageName()));
            	String s = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(s); 
                
                // запоминание последнего положения ресурс бара
				m_Rating_control = m_control.getRating();
				
            	HideMenuLower(false);
             }
         });		 		
		 // Same arithmetic as the sud listener, using m_Cost_otchet and m_Rating_otchet.
		 m_otchet.setOnRatingBarChangeListener(new OnRatingBarChangeListener()
         {
             @Override
             public void onRatingChanged(RatingBar arg0, float arg1, boolean arg2) 
             {
            	m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_otchet - arg1) * m_Cost_otchet);
            	m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (arg1 - m_Rating_otchet) * m_POPULARITY_FOR_RATING;
            	
            	if (m_PRICE_CHANGES >= 0)
                	m_Cost.setTextColor(Color.parseColor("#6AC521")); // зеленый
                else
                	m_Cost.setTextColor(Color.parseColor("#E00000")); // красный
             	
             	String name = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
            	m_Smile.setImageResource(m_Context.getResources().getIdentifier(name, "mipmap", m_Context.getPackageName()));
            	String s = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(s); 
                
                // запоминание последнего положения ресурс бара
				m_Rating_otchet = m_otchet.getRating();
				
            	HideMenuLower(false);
             }
         });		 		
		 // Same arithmetic as the sud listener, using m_Cost_freehelp and m_Rating_freehelp.
		 m_freehelp.setOnRatingBarChangeListener(new OnRatingBarChangeListener()
         {
             @Override
             public void onRatingChanged(RatingBar arg0, float arg1, boolean arg2) 
             {
            	m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (m_Rating_freehelp - arg1) * m_Cost_freehelp);
            	m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (arg1 - m_Rating_freehelp) * m_POPULARITY_FOR_RATING;
            	
            	if (m_PRICE_CHANGES >= 0)
                	m_Cost.setTextColor(Color.parseColor("#6AC521")); // зеленый
                else
                	m_Cost.setTextColor(Color.parseColor("#E00000")); // красный
             	
             	String name = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
            	m_Smile.setImageResource(m_Context.getResources().getIdentifier(name, "mipmap", m_Context.getPackageName()));
            	String s = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(s); 
                
                // запоминание последнего положения ресурс бара
				m_Rating_freehelp = m_freehelp.getRating();
				
            	HideMenuLower(false);
             }
         });		 		
    }
	
//	РЕЙТИНГИ БИЛДИНГА
	private RatingBar m_sud;
	private RatingBar m_turma;
	private RatingBar m_notariat;
	private RatingBar m_procuratura;
	private RatingBar m_pravgram;
	private RatingBar m_control;
	private RatingBar m_otchet;
	private RatingBar m_freehelp;
	
//	РЕЙТИНГИ БИЛДИНГА
	public float m_Rating_sud = 0;
	public float m_Rating_turma = 0;
	public float m_Rating_notariat = 0;
	public float m_Rating_procuratura = 0;
	public float m_Rating_pravgram = 0;
	public float m_Rating_control = 0;
	public float m_Rating_otchet = 0;
	public float m_Rating_freehelp = 0;
	
//	РЕЙТИНГИ БИЛДИНГА БД
	private boolean m_FirstLaunch = false;
	
	/**
	 * Finishes this screen through super and opens MainActivity. The flag is set after super, but
	 * before onPause runs, so the music is not paused during the switch.
	 */
	@Override
	public void onBackPressed() {
	    super.onBackPressed();
	    m_ButtonBackTouch = true;
	    startActivity (new Intent (m_Context, MainActivity.class));
	}
	
	@Override
	public void onDestroy() {
		
		// Drops queued tick runnables so none of them touch views or state after the activity is
		// destroyed.
		uiHandler.removeCallbacksAndMessages(null);
		// KUSOK KODA ZAPUSKA FONOVOI MUSIC!
		if (!m_ButtonBackTouch)
		{
			// остановка мелодии в сервисе
			Intent music_text = new Intent(this, BackgroundAudioService.class);
			// Stops the music only when the activity is destroyed without a move to another screen
			// of this app.
			stopService(music_text);
		}
		
		super.onDestroy();
	}
		
//	******************************************************************************
//	РАБОТА ТАЙМЕРА
//	******************************************************************************
	
	@Override
	protected void onPause () {
		// Order matters: the timer is cancelled before saving, so no new tick is scheduled while
		// the country row and sectors are written.
		super.onPause();
		
		// KUSOK KODA ZAPUSKA FONOVOI MUSIC!
		if (!m_ButtonBackTouch)
		{
			// пауза мелодии в сервисе
			Intent music_text = new Intent(this, BackgroundAudioService.class);
			// Music is paused only when the app is being left, not when m_ButtonBackTouch marks a
			// move to another of its own screens.
			startService(music_text.putExtra("status", "TEXT_PAUSE"));
		}
		
		// A cancelled java.util.Timer cannot schedule again, so the reference is dropped and
		// onResume creates a new one.
		if (myTimer != null)
			myTimer.cancel();
		myTimer = null;
		
		// m_POPULATION is set in onCreate, so this check guards only the case where onCreate did
		// not reach that point.
		if (m_POPULATION != null) 
			RecordMainData();
		// Each sector dialog exists only after the first tick has created it, so the null checks
		// skip sectors never loaded in this session.
		if (m_EPD != null)
    		m_EPD.SaveDataToBD();
    	if (m_ED != null)
    		m_ED.SaveDataToBD();
    	if (m_FMD != null)
    		m_FMD.SaveDataToBD();
    	if (m_FID != null)
    		m_FID.SaveDataToBD();
    	if (m_FUID != null)
    		m_FUID.SaveDataToBD();
    	if (m_GID != null)
    		m_GID.SaveDataToBD();
    	if (m_LID != null)
    		m_LID.SaveDataToBD();
    	if (m_MEDD != null)
    		m_MEDD.SaveDataToBD();
    	if (m_MLID != null)
    		m_MLID.SaveDataToBD();
    	if (m_NFD != null)
    		m_NFD.SaveDataToBD();
    	if (m_TID != null)
    		m_TID.SaveDataToBD();
    	if (m_CID != null)
    		m_CID.SaveDataToBD();
    	if (m_JS != null)
    		m_JS.SaveDataToBD();
	}
	@Override
	protected void onResume() {
		super.onResume();

		// KUSOK KODA DLYA FONOVOI MUSIC!
		if (!m_ButtonBackTouch)
		{
			// возобновление мелодии в сервисе
			Intent music_text = new Intent(this, BackgroundAudioService.class);
			startService(music_text.putExtra("status", "TEXT_RESUME"));
		}
		// Cleared after the music decision so that the next pause or destroy is again treated as
		// leaving the app, unless a navigation sets it first.
		m_ButtonBackTouch = false;
		
		// A new Timer is needed because onPause cancelled the previous one.
		myTimer = new Timer();
		// Must come before the speed check: it reloads m_pause, m_play and m_doubleplay from the
		// saved buttonindex and builds the objects the tick depends on.
		initStartData();

		if (m_play || m_doubleplay)
			RecoverTimer();
	}

//	******************************************************************************
//	ТАЙМЕР
//	******************************************************************************
	private void RecoverTimer() {
		// Game days run every 3000 ms at normal speed and every 1000 ms at double speed. The first
		// day runs right away because schedule is given a 0 delay.
		long DELAY = 3000;
		if (m_doubleplay)
			DELAY = 1000;
		
		// Kept so the anonymous classes can pass the activity to helpers and read its window size
		// for dialogs.
		final Justice activity = this;
		
		// One run of this task is one game day. It starts at once and repeats every DELAY ms; the
		// timer's background thread only posts the day to uiHandler, so it runs on the UI thread.
		// Views are touched only inside the inner runnable posted to uiHandler.
		myTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
				
//	******************************************************************************
//	ГЕНЕРАЛЬНЫЕ ДАННЫЕ О СТРАНЕ
//	******************************************************************************
				m_MONEY = m_MONEY.add(new BigDecimal (Double.toString(m_PLUSPLUS)));
				// Money and population grow through their decimal string forms, so a daily change
				// of 5000.0 adds exactly 5000.0 to the BigDecimal. The calendar then moves one day
				// forward, rolling over month and year.
				m_POPULATION = m_POPULATION.add(new BigDecimal (Float.toString(m_POPULATION_PLUS)));
				m_calendar.add(Calendar.DATE, 1);
				
				// A negative daily change already prints its own minus sign, so only positive
				// values get "+": "(+5,000)" compared with "(-300)".
				String s_sign = " (+";
				if (m_PLUSPLUS < 0) {
					s_sign = " (";
				}
				final String MONEY = new StringBuilder().append(MyApplication.foundStringNumber(m_MONEY)).append(s_sign).append(MyApplication.foundStringNumberDouble(m_PLUSPLUS)).append(")").toString();
				// Population in millions, rounded half up to two decimals, so 12345678 gives 12.35
				// before the one-decimal display format is applied.
				BigDecimal BD = m_POPULATION.divide(new BigDecimal("1000000"), 2, BigDecimal.ROUND_HALF_UP);
				final String POPULATION = new StringBuilder().append(DF_For_Popularity.format(BD)).append(" ").append(getResources().getString(R.string.amount40)).toString();
				// PopularityDrop is created once, from the population at the first tick, and
				// UpdatePopularity runs only then. Its coefficient is subtracted on every tick
				// after that.
				if (m_PopularityDrop == null) {
					m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
					m_PopularityDrop.UpdatePopularity();	
				}
				// The daily drop is applied and the result is clamped to 0..100 before it is
				// formatted for display.
				m_POPULARITY = m_POPULARITY - m_PopularityDrop.GetCurrentKoffForRating(); // коэффицент падения популярности
				if (m_POPULARITY > 100)
					m_POPULARITY = 100;
				if (m_POPULARITY < 0)
					m_POPULARITY = 0;
				final String POPULARITY = new StringBuilder().append(DF_For_Popularity.format(m_POPULARITY)).append("%").toString();
				// Calendar months are zero-based, so 1 is added for display. Day and month are
				// zero-padded, giving "05.03." followed by the year for 5 March.
				int month = m_calendar.get(Calendar.MONTH) + 1;
				String day = (m_calendar.get(Calendar.DATE) < 10) ? "0" + String.valueOf(m_calendar.get(Calendar.DATE)) : String.valueOf(m_calendar.get(Calendar.DATE));
				String Month = (month < 10) ? "0" + String.valueOf(month) : String.valueOf(month);
				final String formattedDate = new StringBuilder().append(day).append(".").append(Month).append(".").append(m_calendar.get(Calendar.YEAR)).toString();
				// Copying the calendar back into the fields keeps the values saved by
				// RecordMainData and passed to helpers in step with the displayed date.
				m_YEAR = m_calendar.get(Calendar.YEAR);
				m_MONTH = m_calendar.get(Calendar.MONTH);
				m_DAY = m_calendar.get(Calendar.DATE);
				
//	******************************************************************************
//	НОВОСТИ
//	******************************************************************************
				final String news;
				// Population in units of 50000. The division keeps the population's scale with
				// half-up rounding, and the result is parsed and truncated to an int for MainNews.
				int amountPeopleForNews = (int) Float.parseFloat (m_POPULATION.divide(new BigDecimal ("50000"), 4 ).toString());
				// On non-news ticks the text is empty, and the UI step then leaves the previous
				// headline in place.
				if (m_CountForNews == 2) {
					news = new MainNews(m_Context, m_city, amountPeopleForNews, m_DAY, month).getNews();
					m_CountForNews = 0;
				} else {
					m_CountForNews++;
					news = "";
				}				
//	******************************************************************************
//	ТОРГОВАЯ ОБМЕНКА	
//	******************************************************************************
				boolean statusTrade = false;

//	******************************************************************************
//	ЭКОНОМИКА - билдинги
//	******************************************************************************
				if (m_JS != null)
				{
					// The second tab's buildings are updated in the tick; its texts are updated
					// later on the UI thread.
					m_JS.UpdateDataBuilding();
				}
				// Created once. Its GivePopularity result becomes the daily population growth from
				// then on.
				if (m_PopulationRegulation == null) {
					m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
					m_PopulationRegulation.UpdatePopulation();
					m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
				}
				// Created once and reused so its latches survive between ticks.
				if (m_DialogHelpMinRes == null)
					m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);
				
				// m_popularity works as a latch: the first tick below 30 sets it and requests the
				// dialog once. Later ticks below 30 clear the show flag instead, until popularity
				// climbs above 30 and resets the latch.
				if (m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1) {
					m_DialogHelpMinRes.SetPopularity(1);
					// отображение
					m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
				} else {
					m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
				}
				// A popularity of exactly 30 neither triggers nor resets the latch.
				if (m_POPULARITY > 30) {
					m_DialogHelpMinRes.SetPopularity(0);
				}
				// The same one-shot latch for population under PopulationForMinimum. It resets
				// only once population is strictly above the threshold again.
				if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0 && m_DialogHelpMinRes.m_population != 1) {
					m_DialogHelpMinRes.SetPopulation(1);
					// отображение
					m_DialogHelpMinRes.Set_Is_Show_Population(1);
				} else {
					m_DialogHelpMinRes.Set_Is_Show_Population(0);
				}
				if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) > 0) {
					m_DialogHelpMinRes.SetPopulation(0);
				}				
				
				// The adviser is created once, with the population at that moment, and rolled
				// every tick. When the roll succeeds, SearchId runs now and the advice dialog is
				// shown in the UI step.
				if (m_Adviser == null)
					m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
				boolean statusAdviser = m_Adviser.GetProbability();

				if (statusAdviser) {
					m_Adviser.SearchId();
				}
				
				// Each sector dialog is created lazily with the context, the zero-based date and
				// the activity, and null for all other arguments. It is then reused every tick.
				if (m_CID == null)
					m_CID = new ChemicalIndustryDialog(m_Context,  m_DAY,  m_MONTH,  m_YEAR, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							activity, null, null, null,
							null, null, null, null, null, null, null, null);
				// UpdateDataBuilding advances the sector for the new date. Its result decides
				// whether DialogInform is shown in the UI step, if economy dialogs are enabled.
				boolean CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY,  m_MONTH,  m_YEAR);
			
				if (m_EPD == null)
					m_EPD = new ElectricalpowerDialog(m_Context,  m_DAY,  m_MONTH,  m_YEAR, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							activity, null, null, null,
							null, null, null, null, null, null, null, null);
				boolean CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY,  m_MONTH,  m_YEAR);
			
				if (m_ED == null)
					m_ED = new EngineeringDialog(m_Context,  m_DAY,  m_MONTH,  m_YEAR, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							activity, null, null, null,
							null, null, null, null, null, null, null, null);
				boolean CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY,  m_MONTH,  m_YEAR);
			
				if (m_FMD == null)
					m_FMD = new FerrousMetallurgyDialog(m_Context,  m_DAY,  m_MONTH,  m_YEAR, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							activity, null, null, null,
							null, null, null, null, null, null, null, null);
				boolean CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY,  m_MONTH,  m_YEAR);
			
				if (m_FID == null)
					m_FID = new FoodIndestryDialog(m_Context,  m_DAY,  m_MONTH,  m_YEAR, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							activity, null, null, null,
							null, null, null, null, null, null, null, null);
				boolean CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY,  m_MONTH,  m_YEAR);
			
				if (m_FUID == null)
					m_FUID = new FuelIndustryDialog(m_Context,  m_DAY,  m_MONTH,  m_YEAR, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							activity, null, null, null,
							null, null, null, null, null, null, null, null);
				boolean CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY,  m_MONTH,  m_YEAR);
			
				if (m_GID == null)
					m_GID = new GlassIndustryDialog(m_Context,  m_DAY,  m_MONTH,  m_YEAR, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							activity, null, null, null,
							null, null, null, null, null, null, null, null);
				boolean CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY,  m_MONTH,  m_YEAR);
			
				if (m_LID == null)
					m_LID = new LightIndustryDialog(m_Context,  m_DAY,  m_MONTH,  m_YEAR, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							activity, null, null, null,
							null, null, null, null, null, null, null, null);
				boolean CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY,  m_MONTH,  m_YEAR);
			
				if (m_MEDD == null)
					m_MEDD = new MedicalDialog(m_Context,  m_DAY,  m_MONTH,  m_YEAR, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							activity, null, null, null,
							null, null, null, null, null, null, null, null);
				boolean CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY,  m_MONTH,  m_YEAR);
			
				if (m_MLID == null)
					m_MLID = new MilitaryIndustryDialog(m_Context,  m_DAY,  m_MONTH,  m_YEAR, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							activity, null, null, null,
							null, null, null, null, null, null, null, null);
				boolean CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY,  m_MONTH,  m_YEAR);
			
				if (m_NFD == null)
					m_NFD = new NonFerrousMetallDialog(m_Context,  m_DAY,  m_MONTH,  m_YEAR, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							activity, null, null, null,
							null, null, null, null, null, null, null, null);
				boolean CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH,  m_YEAR);
			
				if (m_TID == null)
					m_TID = new TimberIndustryDialog(m_Context,  m_DAY,  m_MONTH,  m_YEAR, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							activity, null, null, null,
							null, null, null, null, null, null, null, null);
				boolean CheckEconomy_TID = m_TID.UpdateDataBuilding(m_DAY,  m_MONTH,  m_YEAR);
			
				// Trade setup receives the population, the non-ferrous metals sector and the date.
				// A trade dialog is queued only if the roll succeeds, a partner is found
				// (ID_Country is not -1) and CheckData passes.
				m_TradeGenerate.InitAllData(m_POPULATION, m_NFD, m_YEAR, m_MONTH, m_DAY);
				if (m_TradeGenerate.GetProbability()) {
					m_TradeGenerate.GetCountry();
					if (m_TradeGenerate.ID_Country != -1)
						if (m_TradeGenerate.CheckData()) {
							m_TradeGenerate.ReturnIdTovara();
							m_TradeGenerate.UpdatePrice();
							statusTrade = true;
						}
				}

//	******************************************************************************
//	СОБЫТИЯ
//	******************************************************************************
				m_Manifestation.GetProbability();
				// GetProbability runs first, and GetEvent then reports whether a manifestation
				// happened on this tick; the dialog and its money and popularity costs follow in
				// the UI step.
				boolean manifestBoolean = m_Manifestation.GetEvent();
				if (manifestBoolean)
					m_Manifestation.GetString();
				
				// Same roll, event and text steps as the manifestation, for m_Zabastovka; only
				// popularity is taken in the UI step.
				m_Zabastovka.GetProbability();
				boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();
				if (m_ZabastovBoolean)
					m_Zabastovka.GetString();
				
				// Created once, with the daily change at that moment. GetProcent runs on each
				// tick, and the UI step reads statusEpidemic afterwards.
				if (m_Epidemic == null)
					m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS); 
				m_Epidemic.GetProcent();
				
				// Default values for a day without a disaster. They are copied into final locals
				// below, so the UI step can read them.
				String m_titleDisaster = null;
				String[] m_cityDisaster = {};
				int m_indexCityDisaster = 0;
				int m_amountDisaster = 0;
				double m_costDisaster = 0;
				float m_popularityDisaster = 0;
				// GetProcent runs only while m_Procent is 0, so in the usual case it is computed
				// once, from the population at that point.
				if (m_Disaster.m_Procent == 0)
					m_Disaster.GetProcent(m_POPULATION);
				boolean statusDisaster = m_Disaster.GetProbability();
				if (statusDisaster) {
					m_costDisaster = m_Disaster.GetCost(m_PLUSPLUS);
					m_amountDisaster = m_Disaster.AmountPeople();
					m_titleDisaster = m_Disaster.getTitle();
					m_popularityDisaster = m_Disaster.getPopularity();
					Random random = new Random();
					// If no city was loaded from the database, the comma-separated city list is
					// taken from R.array.countrycity at the starting country's id.
					if (m_city == null) {
						// создание данных Старта
						StartData SD = new StartData(m_Context);
						Resources res = m_Context.getResources();
						String[] s = res.getStringArray(R.array.countrycity);
						m_city = s[SD.GetId()];
					}
					// One city is picked at random from the split list; a list with no commas
					// gives that single name.
					m_cityDisaster = m_city.split(",");
					m_indexCityDisaster = random.nextInt(m_cityDisaster.length);
				}
				
				/* WAR SYSTEM */
				boolean war = false, defenceDogovor = false, warResult = false, war_between_result = false;
				int index = 0;
				// The general staff is created once, with a one-based month, and is shared by
				// AttackUs and WarBetweenCountry.
				if (m_GeneralStaffArmy == null) {
					int MONTH = m_MONTH + 1;
					m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
					m_GeneralStaffArmy.UpdateData(m_DAY, MONTH, m_YEAR);
				}
				if (m_AttackUs == null)
					m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
				// The attack helper gets the current zero-based date before each roll.
				m_AttackUs.m_YEAR = m_YEAR;
				m_AttackUs.m_MONTH = m_MONTH;
				m_AttackUs.m_DAY = m_DAY;
				// Attack chain: a random roll, then a target country, then a check that it exists.
				// A treaty check follows, and the battle result is computed only when no treaty
				// applies.
				if (m_AttackUs.GetRandom()) {
					index = m_AttackUs.GetCountry();
					if (m_AttackUs.CheckCountryIs(index)) {
						// проверка на отказ защиты / договор о защите
						defenceDogovor = m_AttackUs.CheckCountryDogovor(index);
						// With no treaty, AttackCountry decides the outcome: true shows the win
						// dialog, false shows the loss dialog in the UI step.
						if (!defenceDogovor) {
							warResult = m_AttackUs.AttackCountry(index);
						}
						war = true;
					}
				}
				
				/* war between countries */
				if (m_GeneralStaffArmy == null) {
					int MONTH = m_MONTH + 1;
					m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
					m_GeneralStaffArmy.UpdateData(m_DAY, MONTH, m_YEAR);
				}
				// A war between two other countries goes through the same roll, target, check and
				// simulation steps. Its dialog is shown only when the simulation ran.
				if (m_WarBetweenCountry == null)
					m_WarBetweenCountry = new WarBetweenCountry(m_Context, m_GeneralStaffArmy);
				
				m_WarBetweenCountry.m_YEAR = m_YEAR;
				m_WarBetweenCountry.m_MONTH = m_MONTH;
				m_WarBetweenCountry.m_DAY = m_DAY;
				
				if (m_WarBetweenCountry.GetRandom()) {
					m_WarBetweenCountry.FindCountryForAttack();
					if (m_WarBetweenCountry.CheckCountry()) {
						m_WarBetweenCountry.FindIndexCountry();
						m_WarBetweenCountry.GetDataForArmy();
						m_WarBetweenCountry.SimulateAttack();
						war_between_result = true; 
					}
				}
				
				// итоговые значения для потока интерфейса
				final boolean finalStatusTrade = statusTrade;
				final boolean finalWar = war;
				final boolean finalDefenceDogovor = defenceDogovor;
				final boolean finalWarResult = warResult;
				final boolean finalWarBetweenResult = war_between_result;
				final int finalIndex = index;
				final int indexCityDisaster = m_indexCityDisaster; 
				final String title = m_titleDisaster;
				final int amountDisaster = m_amountDisaster;
				final double costDisaster = m_costDisaster;
				final String[] cityDisaster = m_cityDisaster;
				final float popularityDisaster = m_popularityDisaster;
				
				// This second post runs after the current runnable returns, on the same UI thread.
				// All view updates and dialogs therefore come after the whole day's state has been
				// computed.
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						// The second tab's texts are refreshed only if it has been opened.
						if (m_JS != null)
							m_JS.UpdateDataText();
						
//	******************************************************************************
//	ГЕНЕРАЛЬНЫЕ ДАННЫЕ О СТРАНЕ
//	******************************************************************************
						m_TV_Money.setText(MONEY);
						m_TV_Corruption.setText(POPULATION);
						m_TV_Popularity.setText(POPULARITY);
						// Colours use the popularity after the daily drop; the dialog costs
						// applied further down show up on the next tick.
						if (m_POPULARITY < 30)
							m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
						else
							m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
						if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0)
							m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
						else 
							m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));
						// A date label built earlier in this tick, in dd.MM.yyyy order.
						m_DATE_TV.setText(formattedDate);
						
//Новости
						if (!news.equals(""))
							m_NEWS_TV.setText(news);
						
//	******************************************************************************
//	Советник
//	******************************************************************************
						if (statusAdviser) {
							// The advice dialog is shown only on ticks where the adviser roll
							// succeeded.
							m_Adviser.GetDialogAdvice();
						}

/*Epidemic Dialog*/
						if (!m_Epidemic.statusEpidemic) {
							// Runs when statusEpidemic is false: the dialog is shown, then the
							// epidemic's Money, popularity and AmountPeople are subtracted at
							// once, without waiting for the player.
							m_Epidemic.ShowDialog();
							m_MONEY = m_MONEY.subtract(new BigDecimal (Integer.toString(m_Epidemic.Money)));
							m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
							m_POPULATION = m_POPULATION.subtract(new BigDecimal (Integer.toString(m_Epidemic.AmountPeople)));
						}
						
/*Manifestation Dialog Stroitsia*/
						if (manifestBoolean)
						{
							// The manifestation's cost and popularity loss are applied as soon as
							// its dialog is shown.
							m_Manifestation.ShowDialog();
							m_MONEY = m_MONEY.subtract(new BigDecimal (String.valueOf(m_Manifestation.m_MONEY)));
							m_POPULARITY = m_POPULARITY - m_Manifestation.GetPopularity();
						}
/*Manifestation Dialog Stroitsia*/
						
/*TradeGenerate Dialog Stroitsia*/
						if (finalStatusTrade)
							m_TradeGenerate.ShowDialog();
/*TradeGenerate Dialog Stroitsia*/
						
/*Zabastovka Dialog Stroitsia*/
						if (m_ZabastovBoolean)
						{
							// A strike removes only popularity; money is not changed here.
							m_Zabastovka.ShowDialog();
							m_POPULARITY = m_POPULARITY - m_Zabastovka.GetPopularity();
						}
/*Zabastovka Dialog Stroitsia*/
						
/*War Between Country Dialog Stroitsia*/
						if (finalWarBetweenResult)
							m_WarBetweenCountry.ShowDialog();
/*War Between Country Dialog Stroitsia*/
						
/* Help Popularity */
						if (m_DialogHelpMinRes.m_Is_Show_popularity == 1) {
							// The show flag is cleared before showing, so the dialog appears once
							// per latch trigger.
							m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
							m_DialogHelpMinRes.ShowDialogPopularity();
						}

/* Help Population */
						if (m_DialogHelpMinRes.m_Is_Show_population == 1) {
							// Same one-shot show for the population help dialog.
							m_DialogHelpMinRes.Set_Is_Show_Population(0);
							m_DialogHelpMinRes.ShowDialogPopulation();
						}

/*Economy Dialog Stroitsia*/
						if (m_parametrs.m_StatusDialogEconomy == 1) {
							// Sector information dialogs appear only when the economy dialog
							// setting is 1. The setting is read on each tick, so a change in the
							// settings dialog takes effect on the next day.
							if (CheckEconomy_CID)
								m_CID.DialogInform();
							if (CheckEconomy_EPD)
								m_EPD.DialogInform();
							if (CheckEconomy_ED)
								m_ED.DialogInform();
							if (CheckEconomy_FMD)
								m_FMD.DialogInform();
							if (CheckEconomy_FID)
								m_FID.DialogInform();
							if (CheckEconomy_FUID)
								m_FUID.DialogInform();
							if (CheckEconomy_GID)
								m_GID.DialogInform();
							if (CheckEconomy_LID)
								m_LID.DialogInform();
							if (CheckEconomy_MEDD)
								m_MEDD.DialogInform();
							if (CheckEconomy_MLID)	
								m_MLID.DialogInform();
							if (CheckEconomy_NFD)
								m_NFD.DialogInform();				
							if (CheckEconomy_TID)
								m_TID.DialogInform();
						}
/*Economy Dialog Stroitsia*/
						
/*War System Dialog Stroitsia*/
						if (finalWar) {
							// nameCountry[finalIndex] names the attacker. A treaty shows only the
							// defence dialog, a win costs GetPeopleDiedForWin people, and a loss
							// costs GetPeopleDiedForLose people, 0.3 popularity and all money.
							if (finalDefenceDogovor)
								m_AttackUs.DialogDefense(nameCountry[finalIndex]);
							else {
								if (finalWarResult) {
									m_AttackUs.DialogWin(nameCountry[finalIndex]);
									m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
								} else {
									m_AttackUs.DialogLose(nameCountry[finalIndex]);
									// Subtracting m_MONEY from itself sets money to zero while
									// keeping its scale.
									m_MONEY = m_MONEY.subtract(m_MONEY);
									m_POPULARITY = m_POPULARITY - 0.3f;
									m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
								}
							}
						}
						
/*War System Dialog Stroitsia*/

/*Disaster Dialog*/
						if (statusDisaster) {
							// The disaster dialog cannot be dismissed by back or an outside touch,
							// so the player must pick one of its two buttons.
							final Dialog blankPolice = new Dialog(m_Context);
							blankPolice.setCanceledOnTouchOutside(false);
							blankPolice.setCancelable(false);
							blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
							LinearLayout ll = (LinearLayout) View.inflate(m_Context, R.layout.dialogdisaster, null);
							Rect displayRectangle = new Rect();
							Window window = activity.getWindow();
							window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
							// The dialog is at least 60% as wide as the visible window area.
							ll.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
							TextView textV = (TextView) ll.findViewById(R.id.textView224);
							textV.setText(title);
							textV = (TextView) ll.findViewById(R.id.textView230);
							// The chosen city, casualties and cost fill three format strings;
							// amounts get thousands grouping and no decimals.
							textV.setText(String.format(m_Context.getResources().getString(R.string.disaster1), cityDisaster[indexCityDisaster]));
							textV = (TextView) ll.findViewById(R.id.textView232);
							textV.setText(String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(amountDisaster)));
							textV = (TextView) ll.findViewById(R.id.textView234);
							textV.setText(String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(costDisaster)));
							// Accepting the disaster loses popularityDisaster and amountDisaster
							// people, but no money.
							ll.findViewById(R.id.button21).setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									m_POPULARITY = m_POPULARITY - popularityDisaster;
									m_POPULATION = m_POPULATION.subtract (new BigDecimal (String.valueOf(amountDisaster)));
									blankPolice.dismiss();
								}
							});
							// The cancel path applies the same losses as the first button.
							blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
								 @Override
								public void onCancel(DialogInterface dialog) {
									m_POPULARITY = m_POPULARITY - popularityDisaster;
									m_POPULATION = m_POPULATION.subtract (new BigDecimal (String.valueOf(amountDisaster)));
									blankPolice.dismiss();
								      }
								});
							// Paying removes costDisaster from money and adds popularityDisaster
							// instead of subtracting it, so the population is spared.
							ll.findViewById(R.id.button22).setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									m_MONEY = m_MONEY.subtract(new BigDecimal (Double.toString(costDisaster)));
									m_POPULARITY = m_POPULARITY + popularityDisaster;
									
									blankPolice.dismiss();
								}
							});
							blankPolice.setContentView(ll);		
							// isFinishing keeps the dialog from opening on a closing activity, and
							// any exception from show is swallowed, so the tick still completes.
							try{
								if(!((Activity) m_Context).isFinishing())
								{
									blankPolice.show();
								}
							}catch(Exception e){
								
							}
						}
						// Loss by population: once below one eighth of the starting population,
						// the game is paused and its timer stopped before the dialog appears.
						if (m_POPULATION.compareTo(new BigDecimal(PopulationForLose)) < 0) {
							m_pause = true;
							m_play = false;
							m_doubleplay = false;
							m_pause_IV.setImageResource(R.drawable.ic_pause_active);
							m_play_IV.setImageResource(R.drawable.ic_play);
							m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
							if (myTimer != null)
								myTimer.cancel();
							myTimer = null;
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_Context);
							alertDialogBuilder.setMessage(getResources().getString(R.string.buntypopulation));
							// The reset runs only from the dialog's cancel listener. It restores
							// the start values, deletes the saved data and relaunches the app.
							alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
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
						        	  m_POPULATION = new BigDecimal ("0");
						        	  m_POPULATION_PLUS = 50;
						        	  m_YEAR = 2016;
						        	  m_MONTH = 0;
						        	  m_DAY = 1;
						        	  if (myTimer != null)
						        		  myTimer.cancel();
						        	  myTimer = null;

						        	  // Saved game data is removed through DBHelper.DeleteData
						        	  // before the app is relaunched.
						        	  m_DBHelper.DeleteData();
						        	  
						        	  // Set so that the pause and destroy that follow the relaunch
						        	  // do not pause or stop the music.
						        	  m_ButtonBackTouch = true;
									  // Relaunches the app's launcher activity;
									  // FLAG_ACTIVITY_CLEAR_TOP clears activities above it if it
									  // is already in the task.
									  Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage( getBaseContext().getPackageName() );
									  i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									  startActivity(i);   
								      }
								});	
							try{
								if(!((Activity)m_Context).isFinishing())
								{
									alertDialogBuilder.show();
								}
							}catch(Exception e){
								
							}
						}
						// Loss by popularity at 1 or below: the game is paused, then two messages
						// are chained. Cancelling the first opens the second, and cancelling the
						// second performs the same reset and relaunch as the population loss.
						if (m_POPULARITY <= 1) {
							m_pause = true;
							m_play = false;
							m_doubleplay = false;
							m_pause_IV.setImageResource(R.drawable.ic_pause_active);
							m_play_IV.setImageResource(R.drawable.ic_play);
							m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
							if (myTimer != null)
								myTimer.cancel();
							myTimer = null;
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_Context);
							alertDialogBuilder.setMessage(getResources().getString(R.string.protest2) + getResources().getString(R.string.protest3) + getResources().getString(R.string.protest4));
							alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
								 @Override
								public void onCancel(DialogInterface dialog) {
						        	  // A second message, built inside the first dialog's cancel
						        	  // listener, so it appears only after the first is dismissed.
						        	  AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_Context);
									  alertDialogBuilder.setMessage(getResources().getString(R.string.protest5) + getResources().getString(R.string.protest6));
									  alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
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
									    	  if (myTimer != null)
									    		  myTimer.cancel();
									    	  myTimer = null;
		
									    	  m_DBHelper.DeleteData();
									    	  
									    	  m_ButtonBackTouch = true;
											  Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage( getBaseContext().getPackageName() );
											  i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											  startActivity(i);  	
										      }
										});	
									  try{
											if(!((Activity)m_Context).isFinishing())
											{
												alertDialogBuilder.show();
											}
										}catch(Exception e){
											
									  }     
								      }
								});	
							try{
								if(!((Activity)m_Context).isFinishing())
								{
									alertDialogBuilder.show();
								}
							}catch(Exception e){
								
							}   
						}
					}
				});
					}
				});
				}}, 0, DELAY);
	}
	
//	******************************************************************************
//	Обработка нажатия на меню
//	******************************************************************************
	public void ClickBackActivity (View v) {
		// Layout click handler: returns to MainActivity and flags the move so the music continues.
		m_ButtonBackTouch = true;
		startActivity (new Intent (m_Context, MainActivity.class));
	}
	
	public void TopMenu (View v) {
    	// Handler for the top bar. The three speed buttons switch flags and icons, imageView opens
    	// the settings dialog, and imageView21 opens the shop.
    	switch (v.getId()) {
        case R.id.pause:
        	// Pressing the active mode again does nothing. Without these guards, play and
        	// doubleplay would start a second timer.
        	if (m_pause)
        		break;
        	m_pause_IV.setImageResource(R.drawable.ic_pause_active);
			m_play_IV.setImageResource(R.drawable.ic_play);
			m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
			m_pause = true;
			m_play = false;
			m_doubleplay = false;
        	if (myTimer != null)
        		myTimer.cancel();
        	// Pausing only stops the timer; the next resume or play press creates a new one.
        	myTimer = null;
            break;
        case R.id.play:
        	if (m_play)
        		break;
        	m_pause_IV.setImageResource(R.drawable.ic_pause);
			m_play_IV.setImageResource(R.drawable.ic_play_active);
			m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
			m_pause = false;
			m_play = true;
			m_doubleplay = false;
        	if (myTimer != null)
        		myTimer.cancel();
        	myTimer = null;
        	// A cancelled Timer cannot be rescheduled, so a new one is made before RecoverTimer
        	// reads m_doubleplay to choose the interval.
        	myTimer = new Timer();
			RecoverTimer();
            break;
        case R.id.doubleplay:
        	if (m_doubleplay)
        		break;
        	m_pause_IV.setImageResource(R.drawable.ic_pause);
			m_play_IV.setImageResource(R.drawable.ic_play);
			m_doubleplay_IV.setImageResource(R.drawable.ic_speed_active);
			m_pause = false;
			m_play = false;
			m_doubleplay = true;
        	if (myTimer != null)
        		myTimer.cancel();
        	myTimer = null;
        	myTimer = new Timer();
			RecoverTimer();
            break;
        // Settings dialog. Each button first dismisses it, then opens restart, parameters, help or
        // an external page.
        case R.id.imageView:
        	final Dialog blankPolice = new Dialog(m_Context);
    		final Justice activity = this;
			blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
    		LinearLayout ll = (LinearLayout) View.inflate(m_Context, R.layout.dialogsettings, null);
    		Button B = (Button) ll.findViewById(R.id.button10);
    		B.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
		    		blankPolice.dismiss();	 
					// Restart asks for confirmation; button22 resets and relaunches, button21 only
					// closes.
					final Dialog DialogRestart = new Dialog(m_Context);
		    		DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    		LinearLayout ll = (LinearLayout) View.inflate(m_Context, R.layout.dialogevent, null);
		    		Rect displayRectangle = new Rect();
				    Window window = activity.getWindow();
				    window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
	    			ll.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
		    		TextView TV = (TextView) ll.findViewById(R.id.textView230);
			    	TV.setText(getResources().getString(R.string.restartmsg));
			    	ll.findViewById(R.id.button22).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
					    	  // Restart resets money to zero, the daily change to 5000, popularity
					    	  // to 50, the date fields and the play state. It then deletes the
					    	  // saved data before relaunching.
					    	  m_MONEY = new BigDecimal ("0");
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
					    	  if (myTimer != null)
					    		  myTimer.cancel();
					    	  myTimer = null;
					    	  
					    	  m_DBHelper.DeleteData();
					    	  
							  Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage( getBaseContext().getPackageName() );
							  i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							  m_ButtonBackTouch = true;
							  startActivity(i);  
							  DialogRestart.dismiss();				 
						      }
						});				
			    	ll.findViewById(R.id.button21).setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
				    	  DialogRestart.dismiss();
						      }
						});	
			    	DialogRestart.setContentView(ll);
			    	DialogRestart.show();	
    			}
    		});
    		B = (Button) ll.findViewById(R.id.button19);
    		B.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
		    		blankPolice.dismiss();
		    		final Dialog dialog = new Dialog(m_Context);
		    		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    		LinearLayout ll = (LinearLayout) View.inflate(m_Context, R.layout.dialogparametrs, null);
		    		Rect displayRectangle = new Rect();
				    Window window = activity.getWindow();
				    window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
	    			// The parameters dialog is at least 80% as wide as the visible window.
	    			ll.setMinimumWidth((int) (displayRectangle.width() * 0.8f));
	    			
	    			final ImageView ButtonMusic = (ImageView) ll.findViewById(R.id.imageView52);
		    		// Icons follow m_parametrs: music shows its off icon when the status is 0.
		    		if (m_parametrs.m_StatusMusic == 0)
		    			ButtonMusic.setImageResource(R.drawable.icon_music_off);
		    		ButtonMusic.setOnClickListener(new OnClickListener() {
		    			
		    			@Override
		    			public void onClick(View v) {
		    				// Toggling music changes the stored status and starts or stops
		    				// BackgroundAudioService to match.
		    				if (m_parametrs.m_StatusMusic == 0) {
		    					m_parametrs.ChangeMusicStatus(1);
		    					ButtonMusic.setImageResource(R.drawable.icon_music_on);
		    					
		    					// запуск фоновой мелодии
		    					Intent music_text = new Intent(activity, BackgroundAudioService.class);
			    		        startService(music_text.putExtra("status", "TEXT_START"));
		    				} else {
			    				m_parametrs.ChangeMusicStatus(0);
			    				ButtonMusic.setImageResource(R.drawable.icon_music_off);
		    					
			    				// остановка мелодии
	    		            	Intent music_text = new Intent(activity, BackgroundAudioService.class);
	    		            	stopService(music_text);
		    				}
		    			}
		    		});
		    		
		    		final ToggleButton ButtonMap = (ToggleButton) ll.findViewById(R.id.toggleButton);
		    		// The map switch is checked when the map status is 1, and each click flips the
		    		// status and the switch together.
		    		if (m_parametrs.m_StatusMap == 1)
		    			ButtonMap.setChecked(true);
		    		ButtonMap.setOnClickListener(new OnClickListener() {
		    			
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
		    		
		    		final ToggleButton ButtonDialogEconomy = (ToggleButton) ll.findViewById(R.id.toggleButton2);
		    		// The economy switch is unchecked only when the setting is 0; otherwise the
		    		// layout's own checked state is kept.
		    		if (m_parametrs.m_StatusDialogEconomy == 0)
		    			ButtonDialogEconomy.setChecked(false);
		    		ButtonDialogEconomy.setOnClickListener(new OnClickListener() {
		    			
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
		    		
		    		dialog.setContentView(ll);
			    	dialog.show();
    			}
    		});
    		B = (Button) ll.findViewById(R.id.button11);
    		B.setOnClickListener(new OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
		    		blankPolice.dismiss();
		    		m_ButtonBackTouch = true;
					startActivity( new Intent( m_Context, Help.class));
    			}
    		});
    		B = (Button) ll.findViewById(R.id.button5);
    		// Opens an external web page in whatever app handles ACTION_VIEW.
    		B.setOnClickListener(new OnClickListener() {	// страница в Facebook
				
				@Override
				public void onClick(View v) {
					blankPolice.dismiss();			
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://www.facebook.com/ExampleGamePage")));
				}
			});
    		B = (Button) ll.findViewById(R.id.button193);
    		B.setOnClickListener(new OnClickListener() {	// Оценить
				
				@Override
				public void onClick(View v) {
					blankPolice.dismiss();
					   // Tries the store's market: scheme first, and falls back to the web page
					   // when no app handles it (ActivityNotFoundException).
					   try {
						    startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + 
						    		"com.example.game")));
					    } catch (ActivityNotFoundException anfe) {
					        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=" + 
					        		"com.example.game")));
					    }
				}
			});
    		B = (Button) ll.findViewById(R.id.button12);
    		B.setOnClickListener(new OnClickListener() {	// Другие приложения
				
				@Override
				public void onClick(View v) {
					blankPolice.dismiss();			
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
				}
			});
			blankPolice.setContentView(ll);
			blankPolice.show();	
        	break;
        // Same shop navigation as tapping the money label, with the music kept running.
        case R.id.imageView21:
        	m_ButtonBackTouch = true;
			startActivity (new Intent(m_Context, Shop.class));
			break;
		default:
			break;
        }
    }
	
//	******************************************************************************
//	ЗАГРУЗКА ГЕНЕРАЛЬНЫХ ДАННЫХ ИЗ БД
//	******************************************************************************
	private void initStartData() {
		// Reads the single generalinfo row. If the table is empty, the fields keep their current
		// values and the labels are not refreshed.
		Cursor c_info = m_DBHelper.getReadableDatabase().query("generalinfo", null, null, null, null, null, null);
		if (c_info != null && c_info.getCount() > 0 && c_info.moveToFirst()) {
			m_MONEY = new BigDecimal(c_info.getString(c_info.getColumnIndex("money")));
			m_PLUSPLUS = c_info.getDouble(c_info.getColumnIndex("plusplus"));
			m_POPULARITY = c_info.getFloat(c_info.getColumnIndex("popularity"));
			m_city = c_info.getString(c_info.getColumnIndex("city"));
			m_POPULATION = new BigDecimal(c_info.getString(c_info.getColumnIndex("population")));
			m_POPULATION_PLUS = c_info.getFloat(c_info.getColumnIndex("populationplus"));
			m_YEAR = c_info.getInt(c_info.getColumnIndex("year"));
			m_MONTH = c_info.getInt(c_info.getColumnIndex("month"));
			m_DAY = c_info.getInt(c_info.getColumnIndex("day"));
			
			// 1 - пауза, 2 - игра, иначе - ускоренная игра
			int buttonIndex = c_info.getInt(c_info.getColumnIndex("buttonindex"));
			// Maps the saved buttonindex to the three speed flags and icons: 1 is pause, 2 is
			// play, and any other value is double speed.
			if (buttonIndex == 1) {
				m_pause = true;
				m_play = false;
				m_doubleplay = false;
				m_pause_IV.setImageResource(R.drawable.ic_pause_active);
				m_play_IV.setImageResource(R.drawable.ic_play);
				m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
			} else if (buttonIndex == 2) {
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
			
			String s_sign = " (+";
			if (m_PLUSPLUS < 0)
				s_sign = " (";
			// Popularity from the database is clamped to 0..100 before display.
			if (m_POPULARITY < 0)
				m_POPULARITY = 0;
			if (m_POPULARITY > 100)
				m_POPULARITY = 100;
			String MONEY = MyApplication.foundStringNumber(m_MONEY) + s_sign + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
			BigDecimal BD = m_POPULATION.divide(new BigDecimal("1000000"), 2, BigDecimal.ROUND_HALF_UP);
			String POPULATION = DF_For_Popularity.format(BD) + " " + getResources().getString(R.string.amount40);
			String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
			int month = m_MONTH + 1;
			String day = (m_DAY < 10) ? "0" + String.valueOf(m_DAY) : String.valueOf(m_DAY);
			String Month = (month < 10) ? "0" + String.valueOf(month) : String.valueOf(month);
			String formattedDate = day + "." + Month + "." + m_YEAR;
			
			m_TV_Money.setText(MONEY);
			m_TV_Corruption.setText(POPULATION);
			m_TV_Popularity.setText(POPULARITY);
			if (m_POPULARITY < 30)
				m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
			else
				m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
			if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0)
				m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
			else
				m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));
			m_DATE_TV.setText(formattedDate);
		}
		if (c_info != null)
			c_info.close();
		
		// clear() removes the current time and fields before set(), so the calendar holds only the
		// saved date at midnight.
		m_calendar = Calendar.getInstance();
		m_calendar.clear();
		m_calendar.set(m_YEAR, m_MONTH, m_DAY);
		
		// Both helpers are rebuilt on each resume with the current daily change and city. The tick
		// calls them without null checks, so this must run before RecoverTimer.
		m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
		m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);
	}
	
//	******************************************************************************
//	СОХРАНЕНИЕ ГЕНЕРАЛЬНЫХ ДАННЫХ В БД
//	******************************************************************************
	private void RecordMainData() {
		// Updates only the row with id 1 inside a transaction; if that row does not exist, nothing
		// is written.
		SQLiteDatabase db = m_DBHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			// Speed is stored as 1 for pause, 2 for play and 3 for double speed, which
			// initStartData reads back.
			if (m_pause)
				cv.put("buttonindex", Integer.valueOf(1));
			else if (m_play)
				cv.put("buttonindex", Integer.valueOf(2));
			else
				cv.put("buttonindex", Integer.valueOf(3));
			cv.put("money", m_MONEY.toString());
			cv.put("plusplus", Double.valueOf(m_PLUSPLUS));
			cv.put("city", m_city);
			cv.put("popularity", Float.valueOf(m_POPULARITY));
			cv.put("population", m_POPULATION.toString());
			cv.put("populationplus", Float.valueOf(m_POPULATION_PLUS));
			cv.put("year", Integer.valueOf(m_YEAR));
			cv.put("month", Integer.valueOf(m_MONTH));
			cv.put("day", Integer.valueOf(m_DAY));
			db.update("generalinfo", cv, "id = 1", null);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
	
//	******************************************************************************
//	СОХРАНЕНИЕ РЕЙТИНГОВ БИЛДИНГА В БД
//	******************************************************************************
	private void initBD() {
		// Writes the eight current rating fields. It inserts on first launch and updates row id 1
		// afterwards; the transaction is committed only if no exception occurs.
		SQLiteDatabase db = m_DBHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put("sud", Float.valueOf(m_Rating_sud));
			cv.put("turma", Float.valueOf(m_Rating_turma));
			cv.put("notariat", Float.valueOf(m_Rating_notariat));
			cv.put("procuratura", Float.valueOf(m_Rating_procuratura));
			cv.put("pravgram", Float.valueOf(m_Rating_pravgram));
			cv.put("control", Float.valueOf(m_Rating_control));
			cv.put("otchet", Float.valueOf(m_Rating_otchet));
			cv.put("freehelp", Float.valueOf(m_Rating_freehelp));
			// After the first insert, m_FirstLaunch is cleared so later saves update the existing
			// row instead of adding rows.
			if (m_FirstLaunch) {
				db.insert("justicerating", null, cv);
				m_FirstLaunch = false;
			} else {
				db.update("justicerating", cv, "id = 1", null);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
	
	// отмена изменений - возврат рейтингов из БД
	private void CancelChange() {
		// Restores bars from the saved row. Each field is assigned before setRating, so the
		// listener sees a zero delta and the pending totals are not changed.
		Cursor c_otrasli = m_DBHelper.getReadableDatabase().query("justicerating", null, null, null, null, null, null);
		if (c_otrasli != null && c_otrasli.moveToFirst()) {
			m_Rating_sud = c_otrasli.getFloat(c_otrasli.getColumnIndex("sud"));
			m_sud.setRating(m_Rating_sud);
			m_Rating_turma = c_otrasli.getFloat(c_otrasli.getColumnIndex("turma"));
			m_turma.setRating(m_Rating_turma);
			m_Rating_notariat = c_otrasli.getFloat(c_otrasli.getColumnIndex("notariat"));
			m_notariat.setRating(m_Rating_notariat);
			m_Rating_procuratura = c_otrasli.getFloat(c_otrasli.getColumnIndex("procuratura"));
			m_procuratura.setRating(m_Rating_procuratura);
			m_Rating_pravgram = c_otrasli.getFloat(c_otrasli.getColumnIndex("pravgram"));
			m_pravgram.setRating(m_Rating_pravgram);
			m_Rating_control = c_otrasli.getFloat(c_otrasli.getColumnIndex("control"));
			m_control.setRating(m_Rating_control);
			m_Rating_otchet = c_otrasli.getFloat(c_otrasli.getColumnIndex("otchet"));
			m_otchet.setRating(m_Rating_otchet);
			m_Rating_freehelp = c_otrasli.getFloat(c_otrasli.getColumnIndex("freehelp"));
			m_freehelp.setRating(m_Rating_freehelp);
		}
		if (c_otrasli != null)
			c_otrasli.close();
	}
	
	// скрытие / отображение нижнего меню подтверждения
	private void HideMenuLower(boolean hide) {
		// The four lower-menu views are always hidden or shown together.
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
	
	/**
	 * Settles the pending rating change. Cancel restores the saved ratings; Okay applies the
	 * change if the daily change stays positive. Both paths then clear the pending totals and hide
	 * the menu.
	 */
	public void onClickBottom (View v) {
		int id = v.getId();
		if (id == R.id.button) {
			CancelChange();
		} else if (id == R.id.button2) {
			// With a daily change of 5000 and a pending -1250, 3750 > 0 is accepted. With -100 and
			// +50, -50 is refused with a dialog and a rollback.
			if (m_PLUSPLUS + m_PRICE_CHANGES > 0) {
				m_Rating_sud = m_sud.getRating();
				m_Rating_turma = m_turma.getRating();
				m_Rating_notariat = m_notariat.getRating();
				m_Rating_procuratura = m_procuratura.getRating();
				m_Rating_pravgram = m_pravgram.getRating();
				m_Rating_control = m_control.getRating();
				m_Rating_otchet = m_otchet.getRating();
				m_Rating_freehelp = m_freehelp.getRating();
				initBD();
				// A saving (positive price change) multiplies the popularity change by 27:
				// dropping one star gives -0.225 * 27 = -6.075, while spending keeps its smaller
				// gain.
				if (m_PRICE_CHANGES > 0)
					m_POPULARITY_CHANGES *= 27;
				m_POPULARITY += m_POPULARITY_CHANGES;
				m_PLUSPLUS += (double) m_PRICE_CHANGES;
			} else {
				// не хватает денег
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_Context);
				alertDialogBuilder.setMessage(getResources().getString(R.string.moneyranout));
				alertDialogBuilder.show();
				CancelChange();
			}
		}
		// Pending totals are cleared on every path, so the next rating move starts from zero.
		m_PRICE_CHANGES = 0;
		m_POPULARITY_CHANGES = 0;
		HideMenuLower(true);
	}
	
//	********************************* ЭКОНОМИКА *********************************
//	****************************************************************************
	// отрасли для обработки 
	private ChemicalIndustryDialog m_CID = null;
	/**
	 * Industry sector dialogs, null until the first tick creates them; they are saved in onPause.
	 */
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
	
//	********************************* Justice *********************************
//	****************************************************************************
	private JusticeSecond m_JS;
	
//	********************************* ПОСТОЯННЫЕ *********************************
//	****************************************************************************
	private final DecimalFormat dfPopulation = new DecimalFormat("#,###");
	/**
	 * Created in onCreate, and its percentage is filled in lazily by the tick.
	 */
	private Disaster m_Disaster;
	private PopularityDrop m_PopularityDrop;
	/**
	 * Popularity change per rating star, before the ×27 penalty that onClickBottom applies to
	 * savings.
	 */
	private final float m_POPULARITY_FOR_RATING = (float) 0.225;
	/**
	 * Pending popularity change summed by the rating listeners and applied by onClickBottom.
	 */
	private float m_POPULARITY_CHANGES = 0;
	/**
	 * Pending daily money change in whole units; negative means extra spending and positive means
	 * saving.
	 */
	private int m_PRICE_CHANGES = 0;
	
/* GENERAL STAFF SYSTEM */
	/* Атаки на нас*/
	private GeneralStaffArmy m_GeneralStaffArmy = null;
	/**
	 * Created lazily in the tick and sharing m_GeneralStaffArmy, which is built once with a
	 * one-based month.
	 */
	private AttackUs m_AttackUs = null;
	private WarBetweenCountry m_WarBetweenCountry = null;
/* GENERAL STAFF SYSTEM */
	
/* Popularity & Population Helping */
	private PopulationRegulation m_PopulationRegulation = null;
	/**
	 * Holds the low-popularity and low-population latches and show flags between ticks.
	 */
	private DialogHelpMinRes m_DialogHelpMinRes = null;
/* Popularity & Population Helping */
	
	/*Manifestacia*/
	private Manifestation m_Manifestation;
	/**
	 * Rebuilt by initStartData on each resume, not created lazily like most event helpers.
	 */
	private Zabastovka m_Zabastovka;
	/*Manifestacia*/
	
	/*Advisor*/
	private Adviser m_Adviser = null;
	/**
	 * One-decimal format with grouping, used for popularity and for population in millions.
	 */
	private final DecimalFormat DF_For_Popularity = new DecimalFormat("#,##0.0");
	/*Advisor*/
	
	/*Epidemic*/
	private Epidemic m_Epidemic = null;
	/*Epidemic*/
}
