/*
 * Runs a country-management game screen that also shows a question-and-answer list built from two
 * string arrays. onResume loads the saved state from the generalinfo table, refreshes the top bar
 * and starts a Timer. Each timer tick posts work to the main thread, where money, population,
 * popularity and the date advance one game day and many event helpers are polled. A second posted
 * Runnable then updates the views and shows any dialogs. onPause stops the timer and writes the
 * main state and each created industry dialog's data back to the database, so a later onResume
 * continues where play stopped.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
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
 * All game fields are read and written only inside Runnables posted to uiHandler or in lifecycle
 * and click callbacks, so they stay on the main thread even though the Timer fires on its own
 * thread.
 */
public class Help extends Activity {
	
	
	/** PAUSE
	 *  PLAY
	 *  DOUBLEPLAY
	 * 	Timer
	 * Handler
	 * Context
	 * Days
	 * month
	 * years
	 */
   private Context m_Context;
   /**
    * Zero-based month, matching Calendar.MONTH; these three fields are restored in initStartData,
    * refreshed from m_calendar on every tick and written back by RecordMainData.
    */
   private int m_YEAR = 2016;
   private int m_MONTH = 0;
   private int m_DAY = 1;
   /**
    * After every state change in this class exactly one of the three speed flags is true.
    * RecordMainData stores them as buttonindex 1 (pause), 2 (play) or 3 (double speed), and
    * onResume restarts the timer only when play or double speed is set.
    */
   private Boolean m_pause = false;
   private Boolean m_play = true;
   private Boolean m_doubleplay = false;
   /**
    * Cancelled and set to null on pause, on speed changes and on a loss. A new Timer is always
    * created before RecoverTimer because a cancelled java.util.Timer refuses new tasks.
    */
   private Timer myTimer;
   /**
    * Created while the activity is constructed on the main thread, so it is bound to the main
    * looper and every Runnable posted to it may touch views.
    */
   private final Handler uiHandler = new Handler();
   private Parametrs m_parametrs;
   
   // РАБОТА В ПОТОКАХ
   public BigDecimal m_MONEY = new BigDecimal("0");
   /**
    * Popularity percentage; each tick clamps it to 0–100 after the daily drop, and a value at or
    * below 1 ends the game.
    */
   private float m_POPULARITY = 50;
   /**
    * Population added per tick; replaced on the first tick by PopulationRegulation and set back to
    * 50 on a restart.
    */
   private float m_POPULATION_PLUS = 50;
   /**
    * Money added per tick; when it is zero or positive the top bar shows it with an explicit plus
    * sign.
    */
   public double m_PLUSPLUS = 5000;
   
   //ТЕКУЩЕЕ ВРЕМЯ(ДЕНЬ,МЕСЯЦ,ГОД)
   private Calendar m_calendar;
      /**
       * Starting at 2 makes the very first tick produce news; after that news appears on every
       * third tick, for example ticks 1, 4, 7.
       */
      private int m_CountForNews = 2;
   
   //БД
   private DBHelper m_DBHelper;
   /**
    * Country names indexed by the country number that AttackUs returns, used to name the enemy in
    * the war dialogs.
    */
   private String[] nameCountry;
   
   //НЕОБХОДИМЫЕ ДАННЫЕ
   private String m_city;
   /**
    * Current population. It is set from StartData in onCreate, overwritten by the saved value in
    * initStartData, and grows or shrinks through ticks and events.
    */
   private BigDecimal m_POPULATION;
   /**
    * Shared by the popularity text and the population-in-millions text; one decimal place with
    * thousands grouping.
    */
   private final DecimalFormat DF_For_Popularity = new DecimalFormat("#,##0.0");

   /**
    * The event and army helpers below start as null and are created lazily on the first tick, then
    * kept for the life of the activity.
    */
   private DialogHelpMinRes m_DialogHelpMinRes = null;
   private Epidemic m_Epidemic = null;
   private PopulationRegulation m_PopulationRegulation = null;
   /**
    * An eighth of the starting population; falling below it ends the game. Kept as a string and
    * turned into a BigDecimal at each comparison.
    */
   private String	PopulationForLose;
   /**
    * A third of the starting population; falling below it raises a warning and turns the
    * population text red.
    */
   private String	PopulationForMinimum;
	
   
   private Disaster m_Disaster;
   private Manifestation m_Manifestation;
   private Zabastovka m_Zabastovka;
   /**
    * Integer format with grouping, used for the disaster's death count and cost.
    */
   private final DecimalFormat dfPopulation = new DecimalFormat("#,###");
   private PopularityDrop m_PopularityDrop;
   private TradeGenerate m_TradeGenerate;
   private Adviser m_Adviser = null;
   private GeneralStaffArmy m_GeneralStaffArmy = null;
   private AttackUs m_AttackUs = null;
   private WarBetweenCountry m_WarBetweenCountry = null;
   /**
    * The twelve industry dialogs are built headless on the first tick with the context, date and
    * activity and nulls for the rest. onPause saves only those that exist.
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
   protected void onCreate(Bundle savedInstanceState) {
	   
	   super.onCreate(savedInstanceState);
	   // requestWindowFeature must run before setContentView, or Android rejects the request.
	   requestWindowFeature(Window.FEATURE_NO_TITLE);
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                          WindowManager.LayoutParams.FLAG_FULLSCREEN);
       // Keeps the display awake while the game runs.
       getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
       setContentView(R.layout.help);
       //КОНТЕКСТ
       m_Context = this;
       //ОБРАЩЕНИЕ К БД
       m_DBHelper = DBHelper.getInstance(m_Context); 
       // StartData supplies the starting population and is also handed to TradeGenerate.
       StartData m_StartData = new StartData(m_Context);
       m_TradeGenerate = new TradeGenerate(m_Context, m_StartData);
       // Starting population as given by StartData; the two thresholds below are derived from it
       // before any saved value is loaded.
       m_POPULATION = new BigDecimal(m_StartData.GetPopulation());
       // The two-argument divide uses rounding mode 4 (HALF_UP) and keeps the dividend's scale.
       // For a population of "1000000" this gives "125000" for the loss limit and "333333"
       // (rounded from 333333.33) for the warning limit.
       PopulationForLose = m_POPULATION.divide(new BigDecimal("8"),4).toString();
	   PopulationForMinimum = m_POPULATION.divide(new BigDecimal("3"),4).toString();
	     nameCountry = getResources().getStringArray(R.array.country);
	     m_Disaster = new Disaster(m_Context);
	     // Asks the music service to start playing as soon as the screen is created.
	     Intent i = new Intent(this, BackgroundAudioService.class);
	     i.putExtra("status", "TEXT_START");
	     startService(i);
	     m_TV_Money = (TextView)findViewById(R.id.textView);
	     m_TV_Corruption = (TextView)findViewById(R.id.textView3);
	     m_TV_Popularity = (TextView)findViewById(R.id.textView2);
	     // Tapping the money text opens the shop. The flag tells onPause and onDestroy that
	     // another screen of this app is taking over, so the music keeps playing.
	     m_TV_Money.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_ButtonBackTouch = true;
				Intent intent = new Intent(m_Context, Shop.class);
		        startActivity(intent);
			}
		});
	     // Tapping popularity or the third text view only shows an explanatory message dialog.
	     m_TV_Popularity.setOnClickListener(new OnClickListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				AlertDialog.Builder ad;
				ad = new AlertDialog.Builder(m_Context);  
				ad.setMessage(getResources().getString(R.string.help25));  // сообщение
				ad.show();
			}
		});
	     m_TV_Corruption.setOnClickListener(new OnClickListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				AlertDialog.Builder ad;
				ad = new AlertDialog.Builder(m_Context);  
				ad.setMessage(getResources().getString(R.string.help26));  // сообщение
				ad.show();
			}
		});
	     
	     m_DATE_TV = (TextView)findViewById(R.id.textView4);
	     m_NEWS_TV = (TextView)findViewById(R.id.textView222);
	     
	     // Initial icons match the default state, where only play is active.
	     m_pause_IV = (ImageView)findViewById(R.id.pause);
	     m_play_IV = (ImageView)findViewById(R.id.play);
	     m_doubleplay_IV = (ImageView)findViewById(R.id.doubleplay);
	     m_pause_IV.setImageResource(R.drawable.ic_pause);
	     m_play_IV.setImageResource(R.drawable.ic_play_active);
	     m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
	     
    	   // Builds the expandable list. Title i becomes a group and answer i becomes that group's
    	   // single child, so the two arrays pair up by index.
    	   String[] groups = getResources().getStringArray(R.array.faqtitle);
    	   String[] phonesOne = getResources().getStringArray(R.array.faqmessage);
    	   ArrayList<Map<String, String>> groupData = new ArrayList<Map<String, String>>();
    	   
    	   for (String s : groups) {
    	    Map<String, String> m;
    	    m = new HashMap<String, String>();
    	    groupData.add(m);
    	    m.put("groupName", s);
    	   }
    	   
    	    // Both groups and children map a single key onto android.R.id.text1 in their row
    	    // layouts.
    	    String groupFrom[] = new String[] { "groupName" };
    	    int groupTo[] = new int[] { android.R.id.text1 };
    	    
    	    
    	   ArrayList<ArrayList<Map<String, String>>> childData = new ArrayList<ArrayList<Map<String, String>>>();
    	   for (String s : phonesOne) {
    	    // у каждой группы один дочерний элемент с текстом ответа
    	    ArrayList<Map<String, String>> childTData = new ArrayList<Map<String, String>>();
    	    Map<String, String> m;
    	    m = new HashMap<String, String>();
    	    m.put("phoneName", s);
    	    childTData.add(m);
    	    childData.add(childTData);
    	   }

    	   String childFrom[] = new String[] { "phoneName" };
    	   
    	   
    	   int childTo[] = new int[] { android.R.id.text1 };
    	   
    	   SimpleExpandableListAdapter adapter = new SimpleExpandableListAdapter(
    			   this, groupData, R.layout.local_list_item, groupFrom, groupTo, childData,
    			   android.R.layout.simple_list_item_1, childFrom, childTo);
    	   // Parametrs holds the user settings. The tick reads the economy-dialog setting from it,
    	   // and the settings dialog changes it.
    	   m_parametrs = new Parametrs(m_Context);
    	   
    	   ExpandableListView lvMain = (ExpandableListView) findViewById(R.id.expandableListView);
    	   lvMain.setAdapter(adapter);
    	   
    
   }

   @Override
   public void onBackPressed() {
       // The base call finishes this activity, and MainActivity is started afterwards; the flag
       // keeps the music running through the switch.
       super.onBackPressed();
       m_ButtonBackTouch = true;
		Intent intent = new Intent(m_Context, MainActivity.class);
        startActivity(intent);
   }
   
	// Элементы интерфейса
	private TextView m_TV_Money;
	private TextView m_TV_Corruption;
	private TextView m_TV_Popularity;
	private TextView m_DATE_TV;
	private TextView m_NEWS_TV;
	private ImageView m_pause_IV;
	private ImageView m_play_IV;
	private ImageView m_doubleplay_IV;
	
	/**
	 * True while leaving for another screen of this app. While it is set, onPause does not pause
	 * the music and onDestroy does not stop it. onResume clears it again.
	 */
	private boolean m_ButtonBackTouch = false;

	 @Override
	 public void onDestroy() {
	     // Drops any tick Runnables still queued, so none of them run against a destroyed
	     // activity.
	     uiHandler.removeCallbacksAndMessages(null);
	     // Music stops only when the app is really being left, not when it moves to another of its
	     // own screens.
	     if(m_ButtonBackTouch == false)
	     {	Intent i = new Intent(this, BackgroundAudioService.class);
	     	stopService(i);	}
	     super.onDestroy();
     }
	   
    @Override
    protected void onPause() { 
    	super.onPause();
    	
    	// Pauses the music unless the pause comes from moving to another screen of the app.
    	if(m_ButtonBackTouch == false)
    	{
    		Intent i = new Intent(this, BackgroundAudioService.class);
    		i.putExtra("status", "TEXT_PAUSE");
    		 startService(i);
    	}    	
    	/**
    	 * ОСТАНАВЛИВАЕМ ТАЙМЕР
    	 */   
    		if(myTimer != null)
	    		myTimer.cancel();
    		myTimer = null;
    	/**
    	 * ПРИ СВОРАЧИВАНИИ ПРОГРАММЫ СОХРАНЯЕМ ДАННЫЕ В БД
    	 */
    	if(m_POPULATION != null)
    		RecordMainData();
    	// Each industry dialog persists its own building state. The null checks skip industries
    	// that never ticked because the timer never fired.
    	if(m_EPD != null)
    		m_EPD.SaveDataToBD();
    	if(m_ED != null)
    		m_ED.SaveDataToBD();
    	if(m_FMD != null)
    		m_FMD.SaveDataToBD();
    	if(m_FID != null)
    		m_FID.SaveDataToBD();
    	if(m_FUID != null)
    		m_FUID.SaveDataToBD();
    	if(m_GID != null)
    		m_GID.SaveDataToBD();
    	if(m_LID != null)
    		m_LID.SaveDataToBD();
    	if(m_MEDD != null)
    		m_MEDD.SaveDataToBD();
    	if(m_MLID != null)
    		m_MLID.SaveDataToBD();
    	if(m_NFD != null)
    		m_NFD.SaveDataToBD();
    	if(m_TID != null)
    		m_TID.SaveDataToBD();
    	if(m_CID != null)
    		m_CID.SaveDataToBD();
    	}
  
   	/**
   	 * 
   	 * ПРИ ВОСТАНОВЛЕНИИ ПРОГРАММЫ ЗАПУСКАЕТ ТАЙМЕР
   	 */

   	@Override
   	protected void onResume() {
   		// The in-app navigation flag is read here to decide whether to resume the music, then
   		// cleared for the next pause.
   		super.onResume();
   		if(m_ButtonBackTouch == false)
   		{
   			Intent i = new Intent(this, BackgroundAudioService.class);
    		i.putExtra("status", "TEXT_RESUME");
    		 startService(i);
   		}
   		m_ButtonBackTouch = false;

   		// A fresh Timer is needed because onPause cancelled the previous one.
   		myTimer = new Timer();
   		// Must come before RecoverTimer. It restores the fields, builds m_calendar and creates
   		// Manifestation and Zabastovka, all of which the first tick uses at once.
   		initStartData();
   		if(this.m_play == true || this.m_doubleplay == true)
   			RecoverTimer();
    }
   	    
   	private void RecoverTimer()
   	{
   		// Milliseconds between game days: 3000 at normal speed and 1000 at double speed, so the
   		// faster mode runs three days in the time normal speed takes one.
   		long Periot = 3000;
   		if(m_doubleplay == true)
   			Periot = 1000;
   		// Inside the tick's anonymous Runnable, this is the Runnable, so the activity is captured for
   		// the event helpers.
   		final Help activity = this;
   		
   		// The task only posts the day to uiHandler, and every view update and dialog is posted
   		// to uiHandler again below. Values the posted Runnable needs are copied into finals
   		// first. An initial delay of 0 means one game day passes as soon as the timer is
   		// scheduled, on every resume and every speed change.
   		myTimer.schedule(new TimerTask() { 
			   // Runs on the Timer's background thread and does nothing but hand the tick to the
			   // main thread.
			   @Override
			   public void run() { 
			   	uiHandler.post(new Runnable() {
			   		@Override
			   		public void run() {
				  
				    	
				    	// СЧЕТ ДЕНЬГ
			    	m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
			    		// СЧЕТ НАСЕЛЕНИЯ
			    	m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
				    		
			    		// СЧЕТ ДАТЫ
			    	m_calendar.add(Calendar.DAY_OF_MONTH, 1);

			    		// ПЕРЕДАЧА ВСЕХ ДАННЫХ НА ЭКРАН
			    	String plus_plus = " (";
			    	// A zero or positive increment is shown as " (+5000)"-style text; a negative
			    	// one gets only the bracket.
			    	if(m_PLUSPLUS >= 0)
			    		plus_plus = " (+";
			    	final String MONEY = MyApplication.foundStringNumber(m_MONEY)+plus_plus +MyApplication.foundStringNumberDouble(m_PLUSPLUS)+")";
			    	// Scale 2 with rounding mode 4 (HALF_UP). For example, 3,456,789 people gives
			    	// 3.46, which the "#,##0.0" format then shows as "3.5".
			    	final BigDecimal SuperCorruption = m_POPULATION.divide(new BigDecimal("1000000"), 2, 4);
			    	final String POPULATION = DF_For_Popularity.format(SuperCorruption)+" "+getResources().getString(R.string.amount40);
			    	
			    	// Built once with the population of the first tick; after that its coefficient
			    	// is subtracted from popularity on every tick.
			    	if(m_PopularityDrop == null)
			    	{
			    		m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
			    		m_PopularityDrop.UpdatePopularity();
			    	}
			    	m_POPULARITY -= m_PopularityDrop.GetCurrentKoffForRating();
			    	
			    	// Clamped here, but later event penalties in the UI Runnable can push the
			    	// value outside 0–100 again until the next tick.
			    	if(m_POPULARITY > 100)
			    		m_POPULARITY = 100;
			    	else if(m_POPULARITY < 0)
			    		m_POPULARITY = 0;
			    	final String POPULARITY = DF_For_Popularity.format(m_POPULARITY)+"%";
			    	
			    	
			    	
			    	// Calendar months are zero-based, so one is added for display.
			    	final int month = m_calendar.get(Calendar.MONTH) + 1;
	
			    	final String formattedDate;
			    	// Day and month are zero-padded to two digits. For example, day 5 of
			    	// zero-based month 2 is shown as "05.03." followed by the year.
			    	if (m_calendar.get(Calendar.DAY_OF_MONTH) < 10)
			    		formattedDate = "0" + String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH)) + "." + (month < 10 ? "0" + String.valueOf(month) : String.valueOf(month)) + "." + m_calendar.get(Calendar.YEAR);
			    	else
			    		formattedDate = String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH)) + "." + (month < 10 ? "0" + String.valueOf(month) : String.valueOf(month)) + "." + m_calendar.get(Calendar.YEAR);
			    	
			    	// Copies the new date back into the fields that RecordMainData saves and that
			    	// the economy and war helpers receive.
			    	m_YEAR = m_calendar.get(Calendar.YEAR);
			    	m_MONTH = m_calendar.get(Calendar.MONTH);
			    	m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);
			    	// Population in units of 50000, truncated to int for the news text. For
			    	// example, 2,500,000 people gives 50.
			    	float f_population = Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"),4).toString());
			    	final int populationday = (int) f_population;
			    	final String news;
			    	// The counter cycles 2 → 0 → 1 → 2. Only the tick that finds 2 builds news;
			    	// the others pass an empty string.
			    	if(m_CountForNews == 2)
			    	{
				    	news = new MainNews(m_Context, m_city, populationday, m_DAY, month).getNews();
				    	m_CountForNews = 0;
			    	}
			    	else
			    	{
			    		m_CountForNews++;
			    		news = "";
			    	}
			    	
			    	
			    	// The daily population increment is fixed from the population of the first
			    	// tick and is not recomputed while this activity lives.
			    	if(m_PopulationRegulation == null)
			    	{
			    		m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
			    		m_PopulationRegulation.UpdatePopulation();
			    		m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
			    	}
			    	if(m_DialogHelpMinRes == null)
			    		m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);
			    	// The warning fires once when popularity first drops below 30. m_popularity
			    	// stays 1 until popularity rises above 30, so no repeat dialog appears
			    	// meanwhile. At exactly 30, neither branch changes the latch.
			    	if(m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1)
			    	{
			    		m_DialogHelpMinRes.SetPopularity(1);
			    		m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
			    	}
			    	else
			    	{
			    		m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
			    	}
			    	if(m_POPULARITY > 30)
			    	{
			    		m_DialogHelpMinRes.SetPopularity(0);
			    	}
			    	// Same one-shot latch for the population warning, using the one-third
			    	// threshold computed in onCreate.
			    	if(m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0 && m_DialogHelpMinRes.m_population != 1){
			    		m_DialogHelpMinRes.SetPopulation(1);
			    		m_DialogHelpMinRes.Set_Is_Show_Population(1);
			    	}
			    	else
			    	{
			    		m_DialogHelpMinRes.Set_Is_Show_Population(0);
			    	}
			    	if(m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) > 0)
			    	{
			    		m_DialogHelpMinRes.SetPopulation(0);
			    	}
			    	    	

					// The adviser rolls its chance every tick; only on success is an advice id
					// chosen, and the advice dialog is shown in the UI Runnable.
					if (m_Adviser == null)
						m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
					final boolean statusAdviser = m_Adviser.GetProbability();
					if(statusAdviser == true)
					{
						m_Adviser.SearchId();
					}
					
	    			// Every industry follows the same pattern: create once, then advance it to the
	    			// current date each tick. The returned flag is copied to a final so the later
	    			// Runnable can decide whether to call DialogInform.
	    			if(m_CID == null)
	    			{
	    				m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
	    						null,null,null,
	    						null,null,null,
	    						null,null,null,
	    						null, activity,null, null,
	    						null,null,null,
	    						null,null,null,
	    						null,null,null,
	    						null,null,null, null);
	    			}
	    			final boolean CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
	    			
	    			if(m_EPD == null)
	    			{
	    				m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
	    						null,null,null,
	    						null,null,null,
	    						null,null,null,
	    						null, activity, null, null,
	    						null,null,null,
	    						null,null,null,
	    						null,null,null,
	    						null,null,null, null);
	    			}
	    			final boolean CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
	    			
	    			if(m_ED == null)
	    			{
	    				m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
	    						null,null,null,
	    						null,null,null,
	    						null,null,null,
	    						null, activity, null, null,
	    						null,null,null,
	    						null,null,null,
	    						null,null,null,
	    						null,null,null, null);
	    			}
	    			final boolean CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
	    			
	    			if(m_FMD == null)
	    			{
	    				m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
	    						null,null,null,
	    						null,null,null,
	    						null,null,null,
	    						null, activity, null, null,
	    						null,null,null,
	    						null,null,null,
	    						null,null,null,
	    						null,null,null, null);
	    			}
	    			final boolean CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
	    			
	    			if(m_FID == null)
	    			{
	    				m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
	    						null,null,null,
	    						null,null,null,
	    						null,null,null,
	    						null, activity,null,  null,
	    						null,null,null,
	    						null,null,null,
	    						null,null,null,
	    						null, null,null, null);
	    			}
	    			final boolean CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
	    			
	    			if(m_FUID == null)
	    			{
	    				m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
	    						null,null,null,
	    						null,null,null,
	    						null,null,null,
	    						null, activity, null, null,
	    						null,null,null,
	    						null,null,null,
	    						null,null,null,
	    						null, null,null, null);
	    			}
	    			final boolean CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
	    			
	    			if(m_GID == null)
	    			{
	    				m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
	    						null,null,null,
	    						null,null,null,
	    						null,null,null,
	    						null,activity, null, null,
	    						null,null,null,
	    						null,null,null,
	    						null, null,null,
	    						null,null,null,null);
	    			}
	    			final boolean CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
	    			
	    			if(m_LID == null)
	    			{
	    				m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
	    						null,null,null,
	    						null,null,null,
	    						null,null,null,
	    						null, activity,null, null,
	    						null,null,null,
	    						null,null,null,
	    						null,null,null,
	    						null, null, null, null);
	    			}
	    			final boolean CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
	    			
	    			if(m_MEDD == null)
	    			{
	    				m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
	    						null,null,null,
	    						null,null,null,
	    						null,null,null,
	    						null, activity,null,  null,
	    						null,null,null,
	    						null,null,null,
	    						null,null,null,
	    						null, null,null, null);
	    			}
	    			final boolean CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
	    			
	    			if(m_MLID == null)
	    			{
	    				m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
	    						null,null,null,
	    						null,null,null,
	    						null,null,null,
	    						null, activity, null, null,
	    						null,null,null,
	    						null,null,null,
	    						null,null,null,
	    						null, null,null, null);
	    			}
	    			final boolean CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
	    			
	    			
	    			if(m_NFD == null)
	    			{
	    				m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
	    						null,null,null,
	    						null,null,null,
	    						null,null,null,
	    						null, activity,null,  null,
	    						null,null,null,
	    						null,null,null,
	    						null,null,null,
	    						null, null,null, null);
	    			}
	    			final boolean CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
	    			
	    			if(m_TID == null)
	    			{
	    				m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
	    						null,null,null,
	    						null,null,null,
	    						null,null,null,
	    						null, activity, null, null,
	    						null,null,null,
	    						null,null,null,
	    						null,null,null,
	    						null, null,null, null);
	    			}
	    			final boolean CheckEconomy_TID = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
	    			
	    			// Receives the non-ferrous metal dialog, so it must run after m_NFD has been
	    			// created above.
	    			m_TradeGenerate.InitAllData(m_POPULATION, m_NFD, m_YEAR, m_MONTH, m_DAY);
	    			
	    			boolean statusTrade = false;
	    			// A trade offer happens only when the chance succeeds, a country is found (an
	    			// ID_Country of -1 means none), and CheckData passes. Only then are the goods
	    			// and price set and the dialog requested.
	    			if(m_TradeGenerate.GetProbability())
				    {
				    	m_TradeGenerate.GetCountry();
				    	if(m_TradeGenerate.ID_Country != -1)
				    	{
				    		if(m_TradeGenerate.CheckData() == true)
				    		{
				    			m_TradeGenerate.ReturnIdTovara();
				    			m_TradeGenerate.UpdatePrice();
				    			statusTrade = true;
				    		}
				    	}
				    }
	    			// Inner classes can capture only final locals, so the trade result is copied
	    			// into a final.
	    			final boolean finalstatusTrade = statusTrade;
	    			    	
	    			    	
			   	// ВЫЗОВ МИТИНГОВ
		    	m_Manifestation.GetProbability();
		    	final boolean manifestBoolean = m_Manifestation.GetEvent();
		    	if(manifestBoolean == true)
		    	{
		    		m_Manifestation.GetString();
		    	}
		    	
		    	m_Zabastovka.GetProbability();
		    	final boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();
		    	if(m_ZabastovBoolean == true)
		    	{
		    		m_Zabastovka.GetString();
		    	}

		    	// Created once, using the money increment as it is on that first tick.
		    	if(m_Epidemic == null)
		    		m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
		    	
		    		m_Epidemic.GetProcent();
		    		final Epidemic finalEpidemic = m_Epidemic; 
			    	final Disaster finalDisaster = m_Disaster;
	    			// The disaster percentage is computed once, from the population at that
	    			// moment, and reused for as long as it stays non-zero.
	    			if(finalDisaster.m_Procent == 0)
	    				finalDisaster.GetProcent(m_POPULATION);
	    			final boolean statusDisaster = finalDisaster.GetProbability();
	    			final double m_CostedCorruption; 
	    			final int amountDisaster;
	    			final String finalTitle;
	    			final String[] finalcityID;
	    			final float popularityDisaster;
	    			final int cityID;
	    			// The disaster's cost, death count, title and popularity change are gathered
	    			// now. The player's choice in the dialog decides which of them is applied.
	    			if(statusDisaster == true)
	    			{
	    				m_CostedCorruption = finalDisaster.GetCost(m_PLUSPLUS);
	    				amountDisaster = finalDisaster.AmountPeople();
	    				finalTitle = finalDisaster.getTitle();
	    				popularityDisaster = finalDisaster.getPopularity();
	    				
	    					Random random = new Random();
	    					
	    					// Falls back to the country's city list from the countrycity array,
	    					// selected by StartData's id, when no city string was saved.
	    					if (m_city == null)
	    					{
	    						StartData StartData = new StartData(m_Context);
	    						String[] countrycity = m_Context.getResources().getStringArray(R.array.countrycity);
	    						m_city = countrycity[StartData.GetId()];
	    					}
	    					// m_city holds comma-separated city names, and one of them is picked
	    					// at random for the disaster text.
	    					finalcityID = m_city.split(",");
	    					cityID = random.nextInt(finalcityID.length);
	    				
	    			}
	    			else
	    			{
	    				// Both branches assign every final so Java's definite-assignment rule is
	    				// met. These values are never read when no disaster occurred.
	    				m_CostedCorruption = 0;
	    				amountDisaster = 0;
	    				finalTitle = null;
	    				popularityDisaster = 0;
	    				finalcityID = new String[0];
	    				cityID = 0;
	    			}
	    			
	    			
	    			// GeneralStaffArmy receives a one-based month, unlike the zero-based m_MONTH
	    			// given to the other helpers.
	    			if(m_GeneralStaffArmy == null)
	    			{
	    				final int arg0 = m_MONTH+1;
	    				m_GeneralStaffArmy = new GeneralStaffArmy(m_Context); 
	    				m_GeneralStaffArmy.UpdateData(m_DAY, arg0, m_YEAR);
	    			}
	    			
	    			if(m_AttackUs == null)
	    					m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
	    			// AttackUs reads the date through its public fields, so they are refreshed on
	    			// every tick.
	    			m_AttackUs.m_YEAR = m_YEAR;
	    			m_AttackUs.m_MONTH = m_MONTH;
	    			m_AttackUs.m_DAY = m_DAY;
	    			final AttackUs finalAttackus = m_AttackUs;
	    			
	    			boolean War = false;
	    			boolean WarDogovor = false;
	    			boolean WarResult = false;
	    			int CountryForWar = 0;
	    			// An attack is simulated only when a random enemy exists. With a treaty, only
	    			// a defense dialog follows. Otherwise AttackCountry decides win or loss, and
	    			// the UI Runnable applies the outcome.
	    			if(m_AttackUs.GetRandom() == true)
	    			{
	    				CountryForWar = m_AttackUs.GetCountry();
	    				if(m_AttackUs.CheckCountryIs(CountryForWar) == true)
	    				{
	    					WarDogovor = m_AttackUs.CheckCountryDogovor(CountryForWar);
	    					War = true;
			    			if(WarDogovor == false)
			    			{
		    					WarResult = m_AttackUs.AttackCountry(CountryForWar);
			    			}
	    				}
	    			}
	    			final boolean finalWar = War;
	    			final boolean finalWarDogovor = WarDogovor;
	    			final boolean finalWarResult = WarResult;
	    			final int finalCountryForWar = CountryForWar;
	    		
	    			
	    			
	    			if(m_GeneralStaffArmy == null)
	    			{
	    				final int arg0 = m_MONTH+1;
	    				m_GeneralStaffArmy = new GeneralStaffArmy(m_Context); 
	    				m_GeneralStaffArmy.UpdateData(m_DAY, arg0, m_YEAR);
	    			}
					// War between other countries is resolved fully here, and its dialog is shown
					// only when a valid attacker was found.
					if(m_WarBetweenCountry == null)
	    				m_WarBetweenCountry = new WarBetweenCountry(m_Context, m_GeneralStaffArmy);
	    			m_WarBetweenCountry.m_YEAR = m_YEAR;
					m_WarBetweenCountry.m_MONTH = m_MONTH;
					m_WarBetweenCountry.m_DAY = m_DAY;
					
					final WarBetweenCountry m_WarCountry = m_WarBetweenCountry;
	    			boolean BetweenCountry = false;
	    			if(m_WarBetweenCountry.GetRandom() == true)
	    			{
	    				m_WarBetweenCountry.FindCountryForAttack();
	    				if(m_WarBetweenCountry.CheckCountry() == true)
	    				{
	    					m_WarBetweenCountry.FindIndexCountry();
	    					m_WarBetweenCountry.GetDataForArmy();
	    					m_WarBetweenCountry.SimulateAttack();
	    					BetweenCountry = true;
	    				}
	    			}
	    			final boolean finalBetweenCountry = BetweenCountry;
	    			
					
					// Posted behind the current Runnable, so all simulation work above is finished
					// before any view changes or dialogs appear.
					uiHandler.post(new Runnable() { 
						   public void run() 
						   { 	    

			    			m_TV_Money.setText(MONEY);
			    			m_TV_Corruption.setText(POPULATION);
			    			m_TV_Popularity.setText(POPULARITY);
			    			// Popularity below 30 is shown in red.
			    			if(m_POPULARITY < 30)
			    			{
			    				m_TV_Popularity.setTextColor(Color.parseColor("#e00000"));
			    			}
			    			else
			    			{
			    				m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
			    			}
					    	m_DATE_TV.setText(formattedDate);
	
					    	// Ticks without news leave the previous headline on screen.
					    	if(news.equals("") == false)
					    	{
					    		m_NEWS_TV.setText(news);
					    	}
							
					    	// The protest cost is taken from money and popularity when its dialog
					    	// is shown, not when the player dismisses it.
					    	if(manifestBoolean)
					    	{
					    		m_Manifestation.ShowDialog();
					    		m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
					    		m_POPULARITY -= m_Manifestation.GetPopularity();
					    	}
					    	
					    	
					    	 if(finalstatusTrade)
					    	{
					    		 m_TradeGenerate.ShowDialog();
					    	}
					    	 if(m_ZabastovBoolean)
					    	 {
					    		 m_Zabastovka.ShowDialog();
					    		 m_POPULARITY -= m_Zabastovka.GetPopularity();
					    	 }
					    	 
					    	 if(finalBetweenCountry == true)
					    	 {
					    		 m_WarCountry.ShowDialog();
					    	 }
					    	
					    	 // Each show-request flag is cleared before its dialog is shown, so
					    	 // the warning appears once per latch.
					    	 if(m_DialogHelpMinRes.m_Is_Show_popularity == 1)
					    	 {
					    		 m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
					    		 m_DialogHelpMinRes.ShowDialogPopularity();
					    	 }
					    	 if(m_DialogHelpMinRes.m_Is_Show_population == 1)
					    	 {
					    		 m_DialogHelpMinRes.Set_Is_Show_Population(0);
					    		 m_DialogHelpMinRes.ShowDialogPopulation();
					    	 }
					    
					    	 if(statusAdviser == true)
					    	 {
					    		m_Adviser.GetDialogAdvice();
					    	 }
					    	// When statusEpidemic is false, the epidemic's money cost, popularity
					    	// loss and deaths are applied together with its dialog.
					    	if(finalEpidemic.statusEpidemic == false)
					    	{
					    		finalEpidemic.ShowDialog();
					    		m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(finalEpidemic.Money)));
					    		m_POPULARITY -= finalEpidemic.GetPopularity();
					    		m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(finalEpidemic.AmountPeople)));
					    	}
					    	 /**
			    			  * ПОКАЗЫВАЕМ СООБЩЕНИЯ ПРОИЗВОДСТВ
			    			  */
			    			 if(m_parametrs.m_StatusDialogEconomy == 1)
			    			 {
					    	 if (CheckEconomy_CID == true)
					    	 {
					    		 m_CID.DialogInform();
					    	 }
					    	 if (CheckEconomy_EPD == true)
					    	 {
					    		 m_EPD.DialogInform();
					    	 }
					    	 if(CheckEconomy_ED == true)
					    	 {
					    		 m_ED.DialogInform();
					    	 }
					    	 if(CheckEconomy_FMD == true)
					    	 {
					    		 m_FMD.DialogInform();
					    	 }
					    	 if (CheckEconomy_FID == true)
					    	 {
					    		m_FID.DialogInform();
					    	 }
					    	 if(CheckEconomy_FUID == true)
					    	 {
					    		 m_FUID.DialogInform();
					    	 }
					    	 if (CheckEconomy_GID == true)
					    	 {
					    		 m_GID.DialogInform();
					    	 }
					    	 if(CheckEconomy_LID == true)
					    	 {
					    		 m_LID.DialogInform();
					    	 }
					    	 if (CheckEconomy_MEDD == true)
					    	 {
					    		 m_MEDD.DialogInform();
					    	 }
					    	 if(CheckEconomy_MLID == true)
					    	 {
					    		 m_MLID.DialogInform();
					    	 }
					    	 if (CheckEconomy_NFD == true)
					    	 {
					    		 m_NFD.DialogInform();
					    	 }
					    	 if(CheckEconomy_TID == true)
					    	 {
					    		 m_TID.DialogInform();
					    	 }
			    			 }
					    	/**
					    	 * ВОЙНА С НАМИ
					    	 */
					    	 
				    		if(finalWar == true)
				    		{
				    			// With a treaty, only the defense dialog is shown and nothing else
				    			// changes.
				    			if(finalWarDogovor == true)
				    			{
				    				finalAttackus.DialogDefense(nameCountry[finalCountryForWar]);
				    			}
				    			else
				    			{
				    				if(finalWarResult == true)
					    			{
					    				finalAttackus.DialogWin(nameCountry[finalCountryForWar]);
				    					m_POPULATION = m_POPULATION.subtract(new BigDecimal(finalAttackus.GetPeopleDiedForWin()));
					    			}
					    			else
					    			{
					    				finalAttackus.DialogLose(nameCountry[finalCountryForWar]);
					    				// Losing a war takes all the money (the amount minus
					    				// itself is zero), plus 0.3 popularity and the reported
					    				// war dead.
					    				m_MONEY = m_MONEY.subtract(m_MONEY);
					    				m_POPULARITY -= 0.3f;
				    					m_POPULATION = m_POPULATION.subtract(new BigDecimal(finalAttackus.GetPeopleDiedForLose()));
					    			}
				    			}
					    		
					    	}
					    	if(statusDisaster == true)
			    			{
			    				// Modal disaster dialog that cannot be cancelled or closed by
			    				// touching outside it, so the player must pick one of its two
			    				// buttons.
			    				final Dialog blankPolice = new Dialog(m_Context);
			    				blankPolice.setCanceledOnTouchOutside(false);
			    				blankPolice.setCancelable(false);
		    					blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE); //Убираем заголовок
		    					LinearLayout linear = (LinearLayout) LinearLayout.inflate(m_Context, R.layout.dialogdisaster, null);
		    					Rect rectangle= new Rect();
		    					Window window= getWindow();
		    					window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		    					double m_width = rectangle.width();
		    					// The dialog is at least 60% of the visible window width. For
		    					// example, a 1080-pixel frame gives 648.
		    					m_width *= 0.6f;
		    					int m_DisplayWidth = (int) m_width; // узнаем размеры экрана в пикселах
		    					linear.setMinimumWidth(m_DisplayWidth);
		    					
		    					TextView SuperTitle = (TextView)linear.findViewById(R.id.textView224);
		    					SuperTitle.setText(finalTitle);
		    					TextView HelloTitle = (TextView)linear.findViewById(R.id.textView230);
			    				HelloTitle.setText(String.format(m_Context.getResources().getString(R.string.disaster1), finalcityID[cityID]));
			    				TextView PeopleTitle = (TextView) linear.findViewById(R.id.textView232);
			    				PeopleTitle.setText(String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(amountDisaster)));
			    				TextView MoneyTitle = (TextView) linear.findViewById(R.id.textView234);
				    			MoneyTitle.setText(String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(m_CostedCorruption)));
			    				
				    			View b = linear.findViewById(R.id.button21);
			    				// The first button accepts the disaster: popularity falls and the
			    				// dead are removed from the population.
			    				b.setOnClickListener(new OnClickListener() {
			    					public void onClick(View v) {
			    						m_POPULARITY -= popularityDisaster;
			    						m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(amountDisaster)));
			    					blankPolice.dismiss();
			    					}
			    				  });
			    				blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() { 
			    				    @Override 
			    				    public void onCancel(DialogInterface dialogInterface) { 
			    				    	m_POPULARITY -= popularityDisaster;
			    						m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(amountDisaster)));
			    				    	blankPolice.dismiss();
			    				    } 
			    				});
								b = linear.findViewById(R.id.button22);
			    				// The second button pays the cost from the treasury and turns the
			    				// popularity change into a gain instead of a loss.
			    				b.setOnClickListener(new OnClickListener() {
			    					public void onClick(View v) {
			    						m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(m_CostedCorruption)));
			    		    			m_POPULARITY += popularityDisaster;
			    					blankPolice.dismiss();
			    					}
			    				  });
			    				blankPolice.setContentView(linear);
			    				// Shows the dialog only while the activity is not finishing. Any
			    				// exception from show is swallowed so a tick cannot crash the app.
			    				try{
			    				    if (!((Activity) m_Context).isFinishing())
			    				    	blankPolice.show();
			    					}
			    					catch (Exception e) {  
			    					}
			    			}
					    	/**
					    	 * ПРОИГРЫШ
					    	 * НАСЕЛЕНИЕ МЕНЬШЕ МИНИМУМА
					    	 */
					    if(m_POPULATION.compareTo(new BigDecimal(PopulationForLose)) < 0)
					    {
					    	// The game pauses as if the pause button were pressed, so no further
					    	// ticks run while the loss dialog is up.
					    	m_pause = true;
					    	m_play = false;
					    	m_doubleplay = false;
					    	m_pause_IV.setImageResource(R.drawable.ic_pause_active);
						    m_play_IV.setImageResource(R.drawable.ic_play);
						    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
					    	if(myTimer != null)
					    		myTimer.cancel();
					    		myTimer = null;
								AlertDialog.Builder ad;
								ad = new AlertDialog.Builder(m_Context);
								ad.setMessage(getResources().getString(R.string.buntypopulation));  // сообщение
								// Cancelling the loss message resets the fields, calls DeleteData,
								// and relaunches the app's launcher activity with CLEAR_TOP. The
								// flag keeps onPause and onDestroy from pausing or stopping the
								// music during that switch.
								ad.setOnCancelListener(new DialogInterface.OnCancelListener() { 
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
								    	if(myTimer != null)
								    		myTimer.cancel();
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
							    if (!((Activity) m_Context).isFinishing())
							    {  
							    	ad.show();
							    }
							}
							catch (Exception e) {
							  
							}
					    }
					    /***
					     * ПРОИГРЫШ
					     * РЕЙТИНГ МЕНЬШЕ МИНИМУМА
					     */
					    
					    if(m_POPULARITY <= 1)
					    {
					    	// A popularity loss pauses the game the same way as a population loss.
					    	m_pause = true;
					    	m_play = false;
					    	m_doubleplay = false;
					    	m_pause_IV.setImageResource(R.drawable.ic_pause_active);
						    m_play_IV.setImageResource(R.drawable.ic_play);
						    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
					    	if(myTimer != null)
					    		myTimer.cancel();
					    		myTimer = null;
								AlertDialog.Builder ad;
								ad = new AlertDialog.Builder(m_Context);
								ad.setMessage(getResources().getString(R.string.protest2)+getResources().getString(R.string.protest3)+getResources().getString(R.string.protest4));  // сообщение
								ad.setOnCancelListener(new DialogInterface.OnCancelListener() { 
								    @Override 
								    public void onCancel(DialogInterface dialog) { 
								
										// The second message is built only when the first is
										// cancelled, so the two appear one after the other. Only
										// cancelling the second one restarts the game.
										AlertDialog.Builder ad;
										ad = new AlertDialog.Builder(m_Context);
										ad.setMessage(getResources().getString(R.string.protest5)+getResources().getString(R.string.protest6));  // сообщение
										ad.setOnCancelListener(new DialogInterface.OnCancelListener() { 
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
										    	if(myTimer != null)
										    		myTimer.cancel();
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
										    if (!((Activity) m_Context).isFinishing())
										    {  
										    	ad.show();
										    }
										}
										catch (Exception e) {
										  
										}
								    } 
								});
					    	try{
							    if (!((Activity) m_Context).isFinishing())
							    {  
							    	ad.show();
							    }
							}
							catch (Exception e) {
							  
							}
					    }
							}
						});

				   
				  
			   		}
			   	});
			   } 
			       
		   }, 0, Periot); 
   	
	
   }
   public void ClickBackActivity(View v) {
	   // Opens MainActivity without finishing this screen; the flag keeps the music playing
	   // through the switch.
	   m_ButtonBackTouch = true;
	   Intent intent = new Intent(m_Context, MainActivity.class);
       startActivity(intent);
   }

	/**
	 * Shared click handler for the top-bar views, which tells them apart by view id.
	 */
	public void TopMenu(View v) {
		Button b;
		switch(v.getId())
		{
			case R.id.doubleplay:
			    // Ignored when double speed is already active. Otherwise the old timer is
			    // cancelled and a new one is scheduled at the one-second period.
			    if(m_doubleplay == false)
			    {
			    	m_pause_IV.setImageResource(R.drawable.ic_pause);
				    m_play_IV.setImageResource(R.drawable.ic_play);
				    m_doubleplay_IV.setImageResource(R.drawable.ic_speed_active);
			    	m_pause = false;
			    	m_play = false;
			    	m_doubleplay = true;		
			    	if(myTimer != null)
			    		myTimer.cancel();
			    		myTimer = null;
			    	myTimer = new Timer();
					RecoverTimer();	
			    }
			    break;
			case R.id.imageView:
				// Settings menu dialog. Each of its buttons dismisses it before acting.
				final Dialog blankPolice = new Dialog(m_Context);
				blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE); // Убираем
																	// заголовок
				final LinearLayout linear = (LinearLayout) LinearLayout.inflate(
						m_Context, R.layout.dialogsettings, null);
				final Help activity = this;
				// Restart asks for confirmation in a second dialog that is at least 60% of the
				// window width.
				b = (Button) linear.findViewById(R.id.button10);
				b.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						blankPolice.dismiss();
						final Dialog DialogRestart = new Dialog(m_Context);
						DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE); // Убираем
																							// заголовок
						LinearLayout linear = (LinearLayout) LinearLayout.inflate(
								m_Context, R.layout.dialogevent, null);
						Rect rectangle = new Rect();
						Window window = activity.getWindow();
						window.getDecorView().getWindowVisibleDisplayFrame(
								rectangle);
						double m_width = rectangle.width();
						m_width *= 0.6f;
						int m_DisplayWidth = (int) m_width; // узнаем размеры экрана в
															// пикселах
						linear.setMinimumWidth(m_DisplayWidth);
						TextView HelloTitle = (TextView) linear
								.findViewById(R.id.textView230);
						HelloTitle.setText(getResources().getString(R.string.restartmsg));
						
						View b = linear.findViewById(R.id.button22);
						b.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								// Confirming restores the starting values, cancels the timer,
								// calls DeleteData, and relaunches the launcher activity. The flag
								// is set before startActivity so the music is not stopped.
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
						    	if(myTimer != null)
						    		myTimer.cancel();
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
						b = linear.findViewById(R.id.button21);
						b.setOnClickListener(new OnClickListener() {
									public void onClick(View v) {
										DialogRestart.dismiss();
									}
								});
						DialogRestart.setContentView(linear);
						DialogRestart.show();
					}
				});
				b = (Button) linear.findViewById(R.id.button11);
				b.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						blankPolice.dismiss();
						m_ButtonBackTouch = true;
						// Starts a new instance of this same screen.
						Intent intent = new Intent(m_Context, Help.class);
						startActivity(intent);
					}
				});
				linear.findViewById(R.id.button5).setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						blankPolice.dismiss();
						String url = "https://www.facebook.com/ExampleGamePage";
					    // Opens a web page in the browser.
					    Intent i = new Intent(Intent.ACTION_VIEW);
					    i.setData(Uri.parse(url));
					    startActivity(i);
					}
				});
				linear.findViewById(R.id.button193).setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						blankPolice.dismiss();
						try {
				            // Tries the store app's market scheme first; if no activity handles
				            // it, the same page opens as an https link.
				            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app")));
				        } catch (ActivityNotFoundException anfe) {
				            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")));
				        }
					}
				});
				linear.findViewById(R.id.button12).setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						blankPolice.dismiss();
						String url = "https://play.google.com/store/apps/developer?id=ExampleDeveloper";
					    Intent i = new Intent(Intent.ACTION_VIEW);
					    i.setData(Uri.parse(url));
					    startActivity(i);
					}
				});
				b = (Button) linear.findViewById(R.id.button19);
				b.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						blankPolice.dismiss();
						// Parameter dialog, at least 80% of the window width. Each toggle writes
						// its new value through Parametrs.
						final Dialog d = new Dialog(m_Context);
						d.requestWindowFeature(Window.FEATURE_NO_TITLE); // Убираем
																							// заголовок
						LinearLayout linear = (LinearLayout) LinearLayout.inflate(
								m_Context, R.layout.dialogparametrs, null);
						Rect rectangle = new Rect();
						Window window = activity.getWindow();
						window.getDecorView().getWindowVisibleDisplayFrame(
								rectangle);
						double m_width = rectangle.width();
						m_width *= 0.8f;
						int m_DisplayWidth = (int) m_width; // узнаем размеры экрана в
															// пикселах
						linear.setMinimumWidth(m_DisplayWidth);
						
						final ImageView ButtonMusic = (ImageView) linear
								.findViewById(R.id.imageView52);
						// The music icon shows "off" only when the stored status is 0; otherwise
						// the layout's default icon stays.
						if(m_parametrs.m_StatusMusic == 0)
							ButtonMusic.setImageResource(R.drawable.icon_music_off);
						ButtonMusic.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								// Turning music on starts the service with TEXT_START; turning it
								// off stops the service entirely.
								if(m_parametrs.m_StatusMusic == 0)
								{
									m_parametrs.ChangeMusicStatus(1);
									ButtonMusic.setImageResource(R.drawable.icon_music_on);
									Intent i = new Intent(activity, BackgroundAudioService.class);
						    		i.putExtra("status", "TEXT_START");
						    		 startService(i);
								}
								else
								{
									m_parametrs.ChangeMusicStatus(0);
									ButtonMusic.setImageResource(R.drawable.icon_music_off);
									Intent i = new Intent(activity, BackgroundAudioService.class);
									stopService(i);
								}
							}
						});
						final ToggleButton ButtonMap = (ToggleButton) linear.findViewById(R.id.toggleButton);
						// Only the checked state is set here; an unchecked map toggle relies on
						// the layout's default.
						if(m_parametrs.m_StatusMap == 1)
						{
							ButtonMap.setChecked(true);
						}
						ButtonMap.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								if(m_parametrs.m_StatusMap == 0)
								{
									m_parametrs.ChangeMapStatus(1);
									ButtonMap.setChecked(true);
								}
								else
								{
									m_parametrs.ChangeMapStatus(0);
									ButtonMap.setChecked(false);
								}
							}
						});
						final ToggleButton ButtonDialogEconomy = (ToggleButton) linear.findViewById(R.id.toggleButton2);
						// Only the unchecked state is set here; a checked economy toggle relies on
						// the layout's default.
						if(m_parametrs.m_StatusDialogEconomy == 0)
						{
							ButtonDialogEconomy.setChecked(false);
						}
						ButtonDialogEconomy.setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								if(m_parametrs.m_StatusDialogEconomy == 0)
								{
									m_parametrs.ChangeDialogEconomyStatus(1);
									ButtonDialogEconomy.setChecked(true);
								}
								else
								{
									m_parametrs.ChangeDialogEconomyStatus(0);
									ButtonDialogEconomy.setChecked(false);
								}
							}
						});
						d.setContentView(linear);
						d.show();
					}
				});
				blankPolice.setContentView(linear);
				blankPolice.show();

				break;
			case R.id.imageView21:
				// Opens the shop; the flag keeps the music running.
				m_ButtonBackTouch = true;
				Intent intent = new Intent(m_Context, Shop.class);
		        startActivity(intent);
				break;
			case R.id.pause:
				 // Ignored when already paused. Otherwise the timer is cancelled, and nothing
				 // restarts it until play, double speed or onResume.
				 if(m_pause == false)
				    {
				    	m_pause_IV.setImageResource(R.drawable.ic_pause_active);
					    m_play_IV.setImageResource(R.drawable.ic_play);
					    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
				    	m_pause = true;
				    	m_play = false;
				    	m_doubleplay = false;	
				    	if(myTimer != null)
				    		myTimer.cancel();
				    		myTimer = null;
				    }
				break;
			case R.id.play:
				 // Ignored when already playing. Otherwise the timer is replaced and rescheduled
				 // at the three-second period.
				 if(m_play == false)
				    {
				    	m_pause_IV.setImageResource(R.drawable.ic_pause);
					    m_play_IV.setImageResource(R.drawable.ic_play_active);
					    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
				    	m_pause = false;
				    	m_play = true;
				    	m_doubleplay = false;		
				    	if(myTimer != null)
				    		myTimer.cancel();
				    		myTimer = null;
				    	myTimer = new Timer();
						RecoverTimer();
				    }
				break;
		}
	}
	
   /**
    * МЕТОД ЗАПИСИ ОСНОВНЫХ ДАННЫХ В БД
    */
    private void RecordMainData()
    {		
    	// Everything is written inside one transaction. The update only changes an existing row
    	// with id 1; it never inserts a row.
    	SQLiteDatabase db = m_DBHelper.getWritableDatabase();
    	db.beginTransaction(); 
    	try
    	{
    		ContentValues cv = new ContentValues();
	    	// The three speed flags collapse into buttonindex: 1 for pause, 2 for play, 3 for
	    	// double speed.
	    	if (m_pause == true)
	    	{
	    		cv.put("buttonindex", 1);
	    	}
	    	else if(m_play == true)
	    	{
	    			cv.put("buttonindex", 2);
	    	}
	    	else
	    	{
	    			cv.put("buttonindex", 3);
	    	}
	    		cv.put("money", m_MONEY.toString());
            	cv.put("plusplus", m_PLUSPLUS);
            	cv.put("city", m_city);
            	cv.put("popularity", m_POPULARITY);
            	cv.put("population", m_POPULATION.toString());
            	cv.put("populationplus", m_POPULATION_PLUS);
            	cv.put("year",m_YEAR);
            	cv.put("month",m_MONTH);
            	cv.put("day",m_DAY);
            	db.update("generalinfo", cv, "id = 1", null);

            	// Marking success before endTransaction commits the update; without it,
            	// endTransaction rolls back.
            	db.setTransactionSuccessful();
            } 
    		finally
            {
            	db.endTransaction();
            }
    }
    /**
     * МЕТОД ПОЛУЧЕНИЯ ВСЕХ СОХРАНЕННЫХ НАМИ ДАННЫХ В SQLite, И НАЧАЛЬНЫХ, ЕСЛИ В БД НЕТ ДАННЫХ
     */
    private void initStartData()
    {
    	// Обращение к SQLite для получения необходимых для обработки данных
    	SQLiteDatabase mDBHelperInitData = m_DBHelper.getReadableDatabase();
		// Reads all generalinfo rows but uses only the first. With no rows, the fields keep the
		// values set in their declarations and in onCreate.
		Cursor c = mDBHelperInitData.query("generalinfo", null, null, null, null, null, null);
		// Перемещаем курсор на первую позицию и читаем сохранённые данные
		if (c != null)
		{ 
			if(c.getCount() > 0)
			{ 
				if (c.moveToFirst())
				{
					m_MONEY = new BigDecimal(c.getString(c.getColumnIndex("money")));
					m_PLUSPLUS =  c.getDouble(c.getColumnIndex("plusplus"));
					m_POPULARITY =  c.getFloat(c.getColumnIndex("popularity"));
					m_city = c.getString(c.getColumnIndex("city"));
					m_POPULATION = new BigDecimal(c.getString(c.getColumnIndex("population")));
					m_POPULATION_PLUS = c.getFloat(c.getColumnIndex("populationplus"));
					m_YEAR = c.getInt(c.getColumnIndex("year"));
			    	m_MONTH = c.getInt(c.getColumnIndex("month"));
			    	m_DAY = c.getInt(c.getColumnIndex("day"));
					// Any buttonindex other than 1 or 2 is treated as double speed.
					int count = c.getInt(c.getColumnIndex("buttonindex"));
					if(count == 1)
					{
						 m_pause = true;
						 m_play = false;
						 m_doubleplay = false;
					     m_pause_IV.setImageResource(R.drawable.ic_pause_active);
					     m_play_IV.setImageResource(R.drawable.ic_play);
					     m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
					}
					else if(count == 2)
					{
						 m_play = true;
						 m_pause = false;
						 m_doubleplay = false;
					    m_pause_IV.setImageResource(R.drawable.ic_pause);
					    m_play_IV.setImageResource(R.drawable.ic_play_active);
					    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
					}
					else
					{
						 m_doubleplay = true;
						 m_pause = false;
						 m_play = false;
					    m_pause_IV.setImageResource(R.drawable.ic_pause);
					    m_play_IV.setImageResource(R.drawable.ic_play);
					    m_doubleplay_IV.setImageResource(R.drawable.ic_speed_active);
					}
					String plus_plus = " (+";
					if(m_PLUSPLUS < 0)
			    		plus_plus = " (";
					// The saved popularity is clamped to 0–100 before it is shown.
					if(m_POPULARITY < 0)
						m_POPULARITY = 0;
					if(m_POPULARITY > 100)
						m_POPULARITY = 100;
					String MONEY = MyApplication.foundStringNumber(m_MONEY)+plus_plus +MyApplication.foundStringNumberDouble(m_PLUSPLUS)+")";
			    	BigDecimal superpopulation = m_POPULATION.divide(new BigDecimal("1000000"), 2, 4);
			    	String POPULATION = DF_For_Popularity.format(superpopulation)+" "+getResources().getString(R.string.amount40);
			    	String POPULARITY = DF_For_Popularity.format(m_POPULARITY)+"%";
			    	// The saved month is zero-based, so one is added and both parts are
			    	// zero-padded. For example, day 9 of month 10 becomes "09.11." followed by the
			    	// year.
			    	int alldays = m_MONTH + 1;
			    	String mm;
			    	String data;
			    	if (m_DAY < 10)
			    		mm = "0" + String.valueOf(m_DAY);
					else
						mm = String.valueOf(m_DAY);
					if (alldays < 10)
			    		data = "0" + String.valueOf(alldays);
					else
						data = String.valueOf(alldays);
					String year = mm + "." + data + "."+m_YEAR;
					m_TV_Money.setText(MONEY);
					m_TV_Corruption.setText(POPULATION);
					m_TV_Popularity.setText(POPULARITY);
					if(m_POPULARITY < 30)
					{
						m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
					}
					else
					{
						m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
					}
					// Below a third of the starting population, the population text turns red.
					if(m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0)
			    	{
			    		m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
			    	}
					else
					{
						m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));
					}
			    	m_DATE_TV.setText(year);
				}

			}
		}
		// The cursor is closed whether or not any row was read.
		if(c != null)
			c.close();
		
		m_calendar = Calendar.getInstance();
		// clear() zeroes the time fields so only the date is kept; set() takes the zero-based
		// month directly.
		m_calendar.clear();
		m_calendar.set(m_YEAR, m_MONTH, m_DAY); 
		
		// Protest and strike helpers are rebuilt on every resume with the current money increment
		// and city, which the tick then uses without null checks.
		m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
		m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);
    }
}
