/*
 * Runs one screen of a country-management game. Its three tabs are rating bars that set funding
 * for twenty sports, a facilities panel and a table of each sport's place. While the screen is
 * shown, a java.util.Timer advances the game one day per tick. The core state (money, daily
 * income, popularity, population, date and speed) is read from the generalinfo table by
 * initStartData in onResume and written back by RecordMainData in onPause; committed sport ratings
 * live in the sportrating table. Each tick rolls random events through helper objects and then
 * shows their dialogs. Rating-bar listeners only stage a pending cost and popularity change, which
 * onClickBottom commits or discards.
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
import garvavo.allcountriessimulatorsecond.building.SportSecond;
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
 * new Handler() in the field initializer binds to the looper of the thread that builds the
 * activity, which is the main thread, so every view change routed through uiHandler happens there.
 */
public class Sport extends Activity 
{
	private Context m_Context;
	private TextView m_DATE_TV, m_NEWS_TV, m_Cost, 
	                 m_TV_Money, m_TV_Corruption, m_TV_Popularity,
	                 m_football_TV, m_tenis_TV, m_hockey_TV, m_basketball_TV, m_biatlon_TV,
	                 m_karate_TV, m_legkaatletyka_TV, m_chess_TV, m_ganball_TV, m_voleyball_TV,
	                 m_box_TV, m_swimming_TV, m_automoto_TV, m_bilyard_TV, m_velosport_TV,
	                 m_golf_TV, m_cybersport_TV, m_nasttenis_TV, m_parussport_TV, m_regby_TV;
	private ImageView m_Smile, m_doubleplay_IV, m_pause_IV, m_play_IV;
	private String m_city;
	private Timer myTimer;	
	private StartData m_StartData = null;
	/**
	 * Speed mode flags. Every place in this class that changes them sets exactly one to true.
	 * RecordMainData maps them to buttonindex 1, 2 or 3, and initStartData maps them back.
	 */
	private Boolean m_pause = false, m_play = true, m_doubleplay = false;
	private final Handler uiHandler = new Handler();
	/**
	 * Treasury kept as BigDecimal so the daily additions of m_PLUSPLUS stay exact however large
	 * the sum grows. It is replaced by the saved value in initStartData.
	 */
	public BigDecimal m_MONEY = new BigDecimal("0"); 
	private Parametrs m_parametrs;
	/**
	 * Population added on each tick. It is overwritten by the saved value in initStartData and, on
	 * the first tick that has no PopulationRegulation yet, by that object's GivePopularity result.
	 */
	private float m_POPULATION_PLUS = 50;
	public float m_POPULARITY = 50;
	/**
	 * Daily income added to m_MONEY on every tick. A confirmed funding change adds m_PRICE_CHANGES
	 * to it, so raising ratings lowers it. The lose paths reset it to 5000.
	 */
	public double m_PLUSPLUS = 5000;
	/**
	 * Game date, with the month 0-based like Calendar.MONTH. Each tick copies these from
	 * m_calendar, and RecordMainData stores them.
	 */
	public int m_YEAR = 2016, m_MONTH = 0, m_DAY = 1;
	private Calendar m_calendar;
	/**
	 * Counts ticks between headlines. Because it starts at 2, the first tick already produces
	 * news.
	 */
	private int m_CountForNews = 2;
	private final DecimalFormat dfPopulation = new DecimalFormat("#,###");
	private PopularityDrop m_PopularityDrop;
	/**
	 * Popularity gained per rating star. For example, raising one bar by 2 stars stages 2 * 0.09 =
	 * 0.18 points.
	 */
	private final float m_POPULARITY_FOR_RATING = 0.09f;
	/**
	 * Popularity change staged by the rating listeners since the last confirm or cancel.
	 * onClickBottom applies it (times 40 when the change saves money) and then zeroes it.
	 */
	private float m_POPULARITY_CHANGES = 0;
	private Manifestation m_Manifestation;
	private DBHelper m_DBHelper;
	private Zabastovka m_Zabastovka;
	private Button m_Okay, m_Cancel;
	private TradeGenerate m_TradeGenerate;
	private BigDecimal m_POPULATION;
	private PopulationRegulation m_PopulationRegulation;
	private DialogHelpMinRes m_DialogHelpMinRes;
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
    private Adviser m_Adviser = null;
    private final DecimalFormat DF_For_Popularity = new DecimalFormat("#,##0.0");
    private Epidemic m_Epidemic = null;    
    private Disaster m_Disaster;
    private RatingBar m_football, m_tenis, m_hockey, m_basketball, m_biatlon,
    				  m_karate, m_legkaatletyka, m_chess, m_ganball, m_voleyball, 
    			      m_box, m_swimming, m_automoto, m_bilyard, m_velosport, 
    			      m_golf, m_cybersport, m_nasttenis, m_parussport, m_regby;
    /**
     * Last value each rating bar reported. A listener needs this to compute how far its bar moved.
     * CancelChange and onCreate reload them from the sportrating row; the listeners and the
     * confirm path refresh them from the bars.
     */
    private float m_Rating_football = 0, m_Rating_tenis = 0, m_Rating_hockey = 0, m_Rating_basketball = 0, m_Rating_biatlon = 0,
	   	  		  m_Rating_karate = 0, m_Rating_legkaatletyka = 0, m_Rating_chess = 0, m_Rating_ganball = 0, m_Rating_voleyball = 0,
	   	  		  m_Rating_box = 0, m_Rating_swimming = 0, m_Rating_automoto = 0, m_Rating_bilyard = 0, m_Rating_velosport = 0,
	   	  		  m_Rating_golf = 0, m_Rating_cybersport = 0, m_Rating_nasttenis = 0, m_Rating_parussport = 0, m_Rating_regby = 0;    
    private SportSecond m_SS;
    /**
     * Set when onCreate finds no sportrating row. initBD then inserts a row instead of updating
     * row id 1, and clears the flag so later saves update.
     */
    private boolean m_FirstLaunch = false;        
    /**
     * Daily cost of one rating star per sport. A listener multiplies the change in stars by it.
     * Sailing (990) is the highest and chess (250) the lowest.
     */
    public final static float m_Cost_football = 535, m_Cost_tenis = 750, m_Cost_hockey = 850, m_Cost_basketball = 850, m_Cost_biatlon = 750,
  			   			  m_Cost_karate = 500, m_Cost_legkaatletyka = 400, m_Cost_chess = 250, m_Cost_ganball = 675, m_Cost_voleyball = 400,
  			   			  m_Cost_box = 675, m_Cost_swimming = 425, m_Cost_automoto = 900, m_Cost_bilyard = 490, m_Cost_velosport = 450,
  			   			  m_Cost_golf = 525, m_Cost_cybersport = 380, m_Cost_nasttenis = 490, m_Cost_parussport = 990, m_Cost_regby = 900;
    /**
     * Net daily income change staged by the listeners. A positive value means money is saved and a
     * negative one means more spending. The field is an int, so each compound += truncates the
     * float sum toward zero.
     */
    private int m_PRICE_CHANGES = 0;
    private String[] nameCountry;
	private GeneralStaffArmy m_GeneralStaffArmy = null;
	private AttackUs m_AttackUs = null;
	private WarBetweenCountry m_WarBetweenCountry = null;
	/**
	 * Thresholds derived from the starting population as decimal strings. A tick compares
	 * m_POPULATION against them to flag a shortage (one third) or end the game (one eighth).
	 */
	private String PopulationForLose, PopulationForMinimum;
	/**
	 * True once the user leaves through in-app navigation; pause and destroy then leave the audio
	 * service alone. onResume sets it back to false.
	 */
	private boolean m_ButtonBackTouch = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so the title removal comes
		// before the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.sport);
		m_Context = this;	
		m_DBHelper = DBHelper.getInstance(m_Context);
		m_StartData = new StartData(m_Context);
		m_TradeGenerate = new TradeGenerate(m_Context, m_StartData);
		// The starting population from StartData is the baseline for both thresholds and for the
		// per-capita facility needs in getStat. m_POPULATION is replaced by the saved value once
		// onResume runs.
		m_POPULATION = new BigDecimal(m_StartData.GetPopulation());
		// divide(divisor, 4) uses rounding mode 4 (half up) and keeps the dividend's scale. For a
		// start of 9,000,000 this gives a lose threshold of 1,125,000 and a minimum of 3,000,000.
		PopulationForLose = m_POPULATION.divide(new BigDecimal("8"), 4).toString();
		PopulationForMinimum = m_POPULATION.divide(new BigDecimal("3"), 4).toString();
		nameCountry = getResources().getStringArray(R.array.country);
		m_Disaster = new Disaster(m_Context);
		
		// Starts the background audio service. onPause, onResume and onDestroy later send it
		// pause, resume or stop unless in-app navigation set m_ButtonBackTouch.
		startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_START"));
		
		TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		
		TabSpec tabSpec = tabHost.newTabSpec("tag1");
		tabSpec.setIndicator(getResources().getString(R.string.tabwidget1));
		tabSpec.setContent(R.id.linearLayout);
		tabHost.addTab(tabSpec);		

		tabSpec = tabHost.newTabSpec("tag2");
		tabSpec.setIndicator(getResources().getString(R.string.tabwidget2));
		tabSpec.setContent(R.id.linearLayout2);
		tabHost.addTab(tabSpec);
		
		tabSpec = tabHost.newTabSpec("tag3");
		tabSpec.setIndicator(getResources().getString(R.string.tabwidget7));
		tabSpec.setContent(R.id.linearLayout3);
		tabHost.addTab(tabSpec);
		
		tabHost.setCurrentTabByTag("tag1");
		
		// Each tab header is set to 40 dp, converted to pixels through the display density
		// (density 2.0 gives 80 px). The first tab's title gets the highlight color because tag1
		// is selected first.
		for (int i=0; i < tabHost.getTabWidget().getTabCount(); i++)
		{	
		    tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (40 * getResources().getDisplayMetrics().density);
		    TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title); 
		    if (i == 0)
		    {
		    	tv.setTextColor(Color.parseColor("#ffffff"));
		    }
		    else 
			{
		    	tv.setTextColor(Color.parseColor("#00899a"));
			}	    	
		}
		
		final ScrollView MainLayout = (ScrollView)findViewById(R.id.linearLayout2); 
		final Sport m_Sport = Sport.this;
		
    	// Recolors the three tab titles to mark the selected one and hands work to the tab being
    	// opened. The stats tab saves the facilities panel first, so getStat reads its current
    	// counts.
    	tabHost.setOnTabChangedListener(new OnTabChangeListener() 
		{	
			@Override
			public void onTabChanged(String tabId) 
			{		
				if ("tag2".equals(tabId)) 
				{
			    	((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#00899a"));
			    	((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
			    	((TextView) tabHost.getTabWidget().getChildAt(2).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#00899a")); 
			    	// A new SportSecond is built on every visit to the facilities tab, replacing
			    	// the previous one. The tick, onPause and getStat use whichever instance is
			    	// newest.
			    	m_SS = new SportSecond(m_Context, MainLayout, m_Sport);
			    	m_SS.UpdateDataBuilding();
			    	m_SS.UpdateDataText();
			    }
				else if ("tag3".equals(tabId))
			    {
			    	((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#00899a"));
			    	((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#00899a"));
			    	((TextView) tabHost.getTabWidget().getChildAt(2).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
			    	if (m_SS != null)
			    	{
			    		// The facilities panel is saved whenever the user leaves it for another
			    		// tab. onPause also saves it if the app goes to the background.
			    		m_SS.SaveDataToBD();
			    	}
			    	getStat();
			    }
			    else if ("tag1".equals(tabId)) 
			    {
			    	((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
			    	((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#00899a"));
			    	((TextView) tabHost.getTabWidget().getChildAt(2).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#00899a"));
			    	if (m_SS != null)
			    	{
			    		m_SS.SaveDataToBD();
			    	}    	
			    }
			}
		});
	    
    	m_parametrs = new Parametrs(m_Context);
	    m_TV_Money = (TextView)findViewById(R.id.textView);	
	    m_TV_Corruption = (TextView)findViewById(R.id.textView3); 
	    m_TV_Popularity = (TextView)findViewById(R.id.textView2); 
	    // Tapping the money display opens the shop. The flag is set before navigation so this
	    // screen's pause does not pause the music.
	    m_TV_Money.setOnClickListener(
        new OnClickListener()
        {
           public void onClick(View v)
           {
           	m_ButtonBackTouch = true;
           	startActivity(new Intent(m_Context, Shop.class));
           }
         }
        ); 
	    
	    m_TV_Popularity.setOnClickListener(
	            new OnClickListener()
	            {
	               public void onClick(View v)
	               {
	            	   AlertDialog.Builder tempadd = new AlertDialog.Builder(m_Context);
					   tempadd.setMessage(getResources().getString(R.string.help25));
					   tempadd.show();
	               }
	             }
	            );
	    
	    m_TV_Corruption.setOnClickListener(
	            new OnClickListener()
	            {
	               public void onClick(View v)
	               {
	                   AlertDialog.Builder tempadd = new AlertDialog.Builder(m_Context);
	            	   tempadd.setMessage(getResources().getString(R.string.help26));
	            	   tempadd.show();
	               }
	             }
	            );
	    
	    m_DATE_TV = (TextView)findViewById(R.id.textView4);
	    m_NEWS_TV = (TextView)findViewById(R.id.textView222);
	    m_pause_IV = (ImageView)findViewById(R.id.pause);
	    m_play_IV = (ImageView)findViewById(R.id.play);
	    m_doubleplay_IV = (ImageView)findViewById(R.id.doubleplay);
	    // Initial icons match the default play mode. onResume's initStartData replaces both icons
	    // and flags with the saved speed.
	    m_pause_IV.setImageResource(R.drawable.ic_pause);
	    m_play_IV.setImageResource(R.drawable.ic_play_active);
	    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
	    
	    m_Cost = (TextView) findViewById(R.id.textView6);
	    m_Smile = (ImageView) findViewById(R.id.imageView54);
	    m_Okay = (Button) findViewById(R.id.button2);
	    m_Cancel = (Button) findViewById(R.id.button);
	    
	    m_football_TV = (TextView) findViewById(R.id.textView227);
	    m_tenis_TV = (TextView) findViewById(R.id.textView229);
	    m_hockey_TV = (TextView) findViewById(R.id.textView231);
	    m_basketball_TV = (TextView) findViewById(R.id.textView233);
	    m_biatlon_TV = (TextView) findViewById(R.id.textView235);
	    m_karate_TV = (TextView) findViewById(R.id.textView237);
	    m_legkaatletyka_TV = (TextView) findViewById(R.id.textView239);
	    m_chess_TV = (TextView) findViewById(R.id.textView241);
	    m_ganball_TV = (TextView) findViewById(R.id.textView243);
	    m_voleyball_TV = (TextView) findViewById(R.id.textView245);
	    m_box_TV = (TextView) findViewById(R.id.textView247);
	    m_swimming_TV = (TextView) findViewById(R.id.textView249);
	    m_automoto_TV = (TextView) findViewById(R.id.textView251);
	    m_bilyard_TV = (TextView) findViewById(R.id.textView253);
	    m_velosport_TV = (TextView) findViewById(R.id.textView255);
	    m_golf_TV = (TextView) findViewById(R.id.textView259);
	    m_cybersport_TV = (TextView) findViewById(R.id.textView261);
	    m_nasttenis_TV = (TextView) findViewById(R.id.textView263);
	    m_parussport_TV = (TextView) findViewById(R.id.textView265);
	    m_regby_TV = (TextView) findViewById(R.id.textView267);
	    
	    m_football = (RatingBar) findViewById(R.id.ratingBar);
	    m_tenis = (RatingBar) findViewById(R.id.ratingBar1);
	    m_hockey = (RatingBar) findViewById(R.id.ratingBar2);
	    m_basketball = (RatingBar) findViewById(R.id.ratingBar3);
	    m_biatlon = (RatingBar) findViewById(R.id.ratingBar4);
	    m_karate = (RatingBar) findViewById(R.id.ratingBar5);
	    m_legkaatletyka = (RatingBar) findViewById(R.id.ratingBar6);
	    m_chess = (RatingBar) findViewById(R.id.ratingBar7);
	    m_ganball = (RatingBar) findViewById(R.id.ratingBar8);
	    m_voleyball = (RatingBar) findViewById(R.id.ratingBar9);
	    m_box = (RatingBar) findViewById(R.id.ratingBar10);
	    m_swimming = (RatingBar) findViewById(R.id.ratingBar11);
	    m_automoto = (RatingBar) findViewById(R.id.ratingBar12);
	    m_bilyard = (RatingBar) findViewById(R.id.ratingBar13);
	    m_velosport = (RatingBar) findViewById(R.id.ratingBar14);
	    m_golf = (RatingBar) findViewById(R.id.ratingBar16);
	    m_cybersport = (RatingBar) findViewById(R.id.ratingBar17);
	    m_nasttenis = (RatingBar) findViewById(R.id.ratingBar18);	    
	    m_parussport = (RatingBar) findViewById(R.id.ratingBar19);
	    m_regby = (RatingBar) findViewById(R.id.ratingBar20);	    
	    
	    // Ratings are loaded before any listener is attached (listeners are attached from the line
	    // with football onward), so these setRating calls stage no cost or popularity change.
	    Cursor cursorSquare = m_DBHelper.getWritableDatabase().query("sportrating", null, null, null, null, null, null);
	    // Only the first row is read. An empty table means this screen has never saved ratings, so
	    // the all-zero defaults are written as a new row.
	    if (cursorSquare != null && cursorSquare.getCount() > 0 && cursorSquare.moveToFirst())
	    {
	        	m_Rating_football = cursorSquare.getFloat(cursorSquare.getColumnIndex("football"));
	        	m_football.setRating(m_Rating_football);
	        	m_Rating_tenis = cursorSquare.getFloat(cursorSquare.getColumnIndex("tenis"));
	        	m_tenis.setRating(m_Rating_tenis);
	        	m_Rating_hockey = cursorSquare.getFloat(cursorSquare.getColumnIndex("hockey"));
	        	m_hockey.setRating(m_Rating_hockey);
	        	m_Rating_basketball = cursorSquare.getFloat(cursorSquare.getColumnIndex("basketball"));
	        	m_basketball.setRating(m_Rating_basketball);
	        	m_Rating_biatlon = cursorSquare.getFloat(cursorSquare.getColumnIndex("biatlon"));
	        	m_biatlon.setRating(m_Rating_biatlon);
	        	m_Rating_karate = cursorSquare.getFloat(cursorSquare.getColumnIndex("karate"));
	        	m_karate.setRating(m_Rating_karate);
	        	m_Rating_legkaatletyka = cursorSquare.getFloat(cursorSquare.getColumnIndex("legkaatletyka"));
	        	m_legkaatletyka.setRating(m_Rating_legkaatletyka);
	        	m_Rating_chess = cursorSquare.getFloat(cursorSquare.getColumnIndex("chess"));
	        	m_chess.setRating(m_Rating_chess);
	        	m_Rating_ganball = cursorSquare.getFloat(cursorSquare.getColumnIndex("ganball"));
	        	m_ganball.setRating(m_Rating_ganball);
	        	m_Rating_voleyball = cursorSquare.getFloat(cursorSquare.getColumnIndex("voleyball"));
	        	m_voleyball.setRating(m_Rating_voleyball);
	        	m_Rating_box = cursorSquare.getFloat(cursorSquare.getColumnIndex("box"));
	        	m_box.setRating(m_Rating_box);
	        	m_Rating_swimming = cursorSquare.getFloat(cursorSquare.getColumnIndex("swimming"));
	        	m_swimming.setRating(m_Rating_swimming);
	        	m_Rating_automoto = cursorSquare.getFloat(cursorSquare.getColumnIndex("automoto"));
	        	m_automoto.setRating(m_Rating_automoto);
	        	m_Rating_bilyard = cursorSquare.getFloat(cursorSquare.getColumnIndex("bilyard"));
	        	m_bilyard.setRating(m_Rating_bilyard);
	        	m_Rating_velosport = cursorSquare.getFloat(cursorSquare.getColumnIndex("velosport"));
	        	m_velosport.setRating(m_Rating_velosport);
	        	m_Rating_golf = cursorSquare.getFloat(cursorSquare.getColumnIndex("golf"));
	        	m_golf.setRating(m_Rating_golf);
	        	m_Rating_cybersport = cursorSquare.getFloat(cursorSquare.getColumnIndex("cybersport"));
	        	m_cybersport.setRating(m_Rating_cybersport);
	        	m_Rating_nasttenis = cursorSquare.getFloat(cursorSquare.getColumnIndex("nasttenis"));
	        	m_nasttenis.setRating(m_Rating_nasttenis);
	        	m_Rating_parussport = cursorSquare.getFloat(cursorSquare.getColumnIndex("parussport"));
	        	m_parussport.setRating(m_Rating_parussport);
	        	m_Rating_regby = cursorSquare.getFloat(cursorSquare.getColumnIndex("regby"));
	        	m_regby.setRating(m_Rating_regby);
	    }
	    else
	    {
	    	m_FirstLaunch = true;
	    	initBD();
	    }
	    if (cursorSquare != null)
	    {
	    	cursorSquare.close();
	    }
	    
	    // The confirm and cancel buttons, the cost label and the face icon stay hidden until a
	    // rating bar moves.
	    HideMenuLower(true);
	    
	    // Every listener follows the same steps: stage the price and popularity change against the
	    // bar's previous value, color and label the running cost, pick a face icon, remember the
	    // new value and reveal the confirm menu.
	    m_football.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() 
		{
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{			
				// For example, moving the football bar from 0 to 1.5 stars adds (0 - 1.5) * 535 =
				// -802.5. The int compound assignment stores -802, so the pending change reads as
				// 802 more spending per day.
				m_PRICE_CHANGES += (m_Rating_football - rating)*m_Cost_football;
				// This is the same move in the opposite sign: +1.5 stars adds 1.5 * 0.09 = 0.135
				// pending popularity.
				m_POPULARITY_CHANGES += (rating - m_Rating_football)*m_POPULARITY_FOR_RATING;
				// Zero or positive (money saved) gets one color and negative (extra spending) the
				// other.
				if (m_PRICE_CHANGES >= 0)
				{
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}
				else
				{
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				}
				// The face icon is looked up by name at runtime as "smile" plus the value returned
				// by RatingSmile. getIdentifier returns 0 when no mipmap has that name.
				String nameResSmile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(nameResSmile , "mipmap", m_Context.getPackageName()));
				
				String MONEY2 = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(MONEY2);
				
				// The stored value is refreshed only after the delta is computed. Swapping these
				// steps would make every later delta zero.
				m_Rating_football = m_football.getRating();
				
				HideMenuLower(false);
			}
		});
	    
	    // Tennis uses the same staging at 750 per star. Dropping from 3 to 2 stars adds +750 to
	    // the pending change and -0.09 popularity.
	    m_tenis.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() 
		{
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{			
				m_PRICE_CHANGES += (m_Rating_tenis - rating)*m_Cost_tenis;
				m_POPULARITY_CHANGES += (rating - m_Rating_tenis)*m_POPULARITY_FOR_RATING;
				if (m_PRICE_CHANGES >= 0)
				{
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}
				else
				{
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				}
				String nameResSmile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(nameResSmile , "mipmap", m_Context.getPackageName()));
				
				String MONEY2 = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(MONEY2);
				
				m_Rating_tenis = m_tenis.getRating();
				
				HideMenuLower(false);
			}
		});
	    
	    // Hockey stages at 850 per star. A half-star rise adds (h - (h + 0.5)) * 850 = -425.
	    m_hockey.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() 
		{
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{			
				m_PRICE_CHANGES += (m_Rating_hockey - rating)*m_Cost_hockey;
				m_POPULARITY_CHANGES += (rating - m_Rating_hockey)*m_POPULARITY_FOR_RATING;
				if (m_PRICE_CHANGES >= 0)
				{
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}
				else
				{
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				}
				String nameResSmile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(nameResSmile , "mipmap", m_Context.getPackageName()));
				
				String MONEY2 = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(MONEY2);
								
				m_Rating_hockey = m_hockey.getRating();
				
				HideMenuLower(false);
			}
		});
	    
	    m_basketball.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() 
		{
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{			
				m_PRICE_CHANGES += (m_Rating_basketball - rating)*m_Cost_basketball;
				m_POPULARITY_CHANGES += (rating - m_Rating_basketball)*m_POPULARITY_FOR_RATING;
				if (m_PRICE_CHANGES >= 0)
				{
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}
				else
				{
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				}
				String nameResSmile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(nameResSmile , "mipmap", m_Context.getPackageName()));
				
				String MONEY2 = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(MONEY2);
												
				m_Rating_basketball = m_basketball.getRating();
				
				HideMenuLower(false);
			}
		});
	    
	    m_biatlon.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() 
		{
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{			
				m_PRICE_CHANGES += (m_Rating_biatlon - rating)*m_Cost_biatlon;
				m_POPULARITY_CHANGES += (rating - m_Rating_biatlon)*m_POPULARITY_FOR_RATING;
				if (m_PRICE_CHANGES >= 0)
				{
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}
				else
				{
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				}
				String nameResSmile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(nameResSmile , "mipmap", m_Context.getPackageName()));
				
				String MONEY2 = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(MONEY2);
								
				m_Rating_biatlon = m_biatlon.getRating();
				
				HideMenuLower(false);
			}
		});
	    
	    // Karate stages at 500 per star.
	    m_karate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() 
		{
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{			
				m_PRICE_CHANGES += (m_Rating_karate - rating)*m_Cost_karate;
				m_POPULARITY_CHANGES += (rating - m_Rating_karate)*m_POPULARITY_FOR_RATING;
				if (m_PRICE_CHANGES >= 0)
				{
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}
				else
				{
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				}
				String nameResSmile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(nameResSmile , "mipmap", m_Context.getPackageName()));
				
				String MONEY2 = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(MONEY2);
												
				m_Rating_karate = m_karate.getRating();
				
				HideMenuLower(false);
			}
		});
	    
	    m_legkaatletyka.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() 
		{
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{			
				m_PRICE_CHANGES += (m_Rating_legkaatletyka - rating)*m_Cost_legkaatletyka;
				m_POPULARITY_CHANGES += (rating - m_Rating_legkaatletyka)*m_POPULARITY_FOR_RATING;
				if (m_PRICE_CHANGES >= 0)
				{
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}
				else
				{
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				}
				String nameResSmile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(nameResSmile , "mipmap", m_Context.getPackageName()));
				
				String MONEY2 = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(MONEY2);
												
				m_Rating_legkaatletyka = m_legkaatletyka.getRating();
				
				HideMenuLower(false);
			}
		});
	    
	    // Chess stages at 250 per star, the cheapest of the twenty sports. Its place in getStat
	    // also depends on chess-club coverage.
	    m_chess.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() 
		{
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{			
				m_PRICE_CHANGES += (m_Rating_chess - rating)*m_Cost_chess;
				m_POPULARITY_CHANGES += (rating - m_Rating_chess)*m_POPULARITY_FOR_RATING;
				if (m_PRICE_CHANGES >= 0)
				{
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}
				else
				{
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				}
				String nameResSmile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(nameResSmile , "mipmap", m_Context.getPackageName()));
				
				String MONEY2 = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(MONEY2);
												
				m_Rating_chess = m_chess.getRating();
				
				HideMenuLower(false);
			}
		});
	    
	    m_ganball.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() 
		{
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{			
				m_PRICE_CHANGES += (m_Rating_ganball - rating)*m_Cost_ganball;
				m_POPULARITY_CHANGES += (rating - m_Rating_ganball)*m_POPULARITY_FOR_RATING;
				if (m_PRICE_CHANGES >= 0)
				{
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}
				else
				{
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				}
				String nameResSmile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(nameResSmile , "mipmap", m_Context.getPackageName()));
				
				String MONEY2 = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(MONEY2);
								
				m_Rating_ganball = m_ganball.getRating();
				
				HideMenuLower(false);
			}
		});
	    
	    m_voleyball.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() 
		{
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{			
				m_PRICE_CHANGES += (m_Rating_voleyball - rating)*m_Cost_voleyball;
				m_POPULARITY_CHANGES += (rating - m_Rating_voleyball)*m_POPULARITY_FOR_RATING;
				if (m_PRICE_CHANGES >= 0)
				{
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}
				else
				{
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				}
				String nameResSmile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(nameResSmile , "mipmap", m_Context.getPackageName()));
				
				String MONEY2 = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(MONEY2);
												
				m_Rating_voleyball = m_voleyball.getRating();
				
				HideMenuLower(false);
			}
		});
	    
	    m_box.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() 
		{
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{			
				m_PRICE_CHANGES += (m_Rating_box - rating)*m_Cost_box;
				m_POPULARITY_CHANGES += (rating - m_Rating_box)*m_POPULARITY_FOR_RATING;
				if (m_PRICE_CHANGES >= 0)
				{
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}
				else
				{
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				}
				String nameResSmile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(nameResSmile , "mipmap", m_Context.getPackageName()));
				
				String MONEY2 = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(MONEY2);
												
				m_Rating_box = m_box.getRating();
				
				HideMenuLower(false);
			}
		});
	    
	    m_swimming.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() 
		{
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{			
				m_PRICE_CHANGES += (m_Rating_swimming - rating)*m_Cost_swimming;
				m_POPULARITY_CHANGES += (rating - m_Rating_swimming)*m_POPULARITY_FOR_RATING;
				if (m_PRICE_CHANGES >= 0)
				{
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}
				else
				{
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				}
				String nameResSmile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(nameResSmile , "mipmap", m_Context.getPackageName()));
				
				String MONEY2 = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(MONEY2);
								
				m_Rating_swimming = m_swimming.getRating();
				
				HideMenuLower(false);
			}
		});
	    
	    // Motor sport stages at 900 per star. Its place in getStat is driven by speedway coverage.
	    m_automoto.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() 
		{
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{			
				m_PRICE_CHANGES += (m_Rating_automoto - rating)*m_Cost_automoto;
				m_POPULARITY_CHANGES += (rating - m_Rating_automoto)*m_POPULARITY_FOR_RATING;
				if (m_PRICE_CHANGES >= 0)
				{
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}
				else
				{
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				}
				String nameResSmile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(nameResSmile , "mipmap", m_Context.getPackageName()));
				
				String MONEY2 = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(MONEY2);
												
				m_Rating_automoto = m_automoto.getRating();
				
				HideMenuLower(false);
			}
		});
	    
	    m_bilyard.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() 
		{
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{			
				m_PRICE_CHANGES += (m_Rating_bilyard - rating)*m_Cost_bilyard;
				m_POPULARITY_CHANGES += (rating - m_Rating_bilyard)*m_POPULARITY_FOR_RATING;
				if (m_PRICE_CHANGES >= 0)
				{
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}
				else
				{
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				}
				String nameResSmile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(nameResSmile , "mipmap", m_Context.getPackageName()));
				
				String MONEY2 = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(MONEY2);
												
				m_Rating_bilyard = m_bilyard.getRating();
				
				HideMenuLower(false);
			}
		});
	    
	    m_velosport.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() 
		{
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{			
				m_PRICE_CHANGES += (m_Rating_velosport - rating)*m_Cost_velosport;
				m_POPULARITY_CHANGES += (rating - m_Rating_velosport)*m_POPULARITY_FOR_RATING;
				if (m_PRICE_CHANGES >= 0)
				{
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}
				else
				{
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				}
				String nameResSmile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(nameResSmile , "mipmap", m_Context.getPackageName()));
				
				String MONEY2 = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(MONEY2);
												
				m_Rating_velosport = m_velosport.getRating();
				
				HideMenuLower(false);
			}
		});
	    
	    m_golf.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() 
		{
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{			
				m_PRICE_CHANGES += (m_Rating_golf - rating)*m_Cost_golf;
				m_POPULARITY_CHANGES += (rating - m_Rating_golf)*m_POPULARITY_FOR_RATING;
				if (m_PRICE_CHANGES >= 0)
				{
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}
				else
				{
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				}
				String nameResSmile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(nameResSmile , "mipmap", m_Context.getPackageName()));
				
				String MONEY2 = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(MONEY2);
								
				m_Rating_golf = m_golf.getRating();
				
				HideMenuLower(false);
			}
		});
	    
	    m_cybersport.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() 
		{
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{			
				m_PRICE_CHANGES += (m_Rating_cybersport - rating)*m_Cost_cybersport;
				m_POPULARITY_CHANGES += (rating - m_Rating_cybersport)*m_POPULARITY_FOR_RATING;
				if (m_PRICE_CHANGES >= 0)
				{
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}
				else
				{
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				}
				String nameResSmile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(nameResSmile , "mipmap", m_Context.getPackageName()));
				
				String MONEY2 = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(MONEY2);
								
				m_Rating_cybersport = m_cybersport.getRating();
				
				HideMenuLower(false);
			}
		});
	    
	    m_nasttenis.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() 
		{
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{			
				m_PRICE_CHANGES += (m_Rating_nasttenis - rating)*m_Cost_nasttenis;
				m_POPULARITY_CHANGES += (rating - m_Rating_nasttenis)*m_POPULARITY_FOR_RATING;
				if (m_PRICE_CHANGES >= 0)
				{
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}
				else
				{
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				}
				String nameResSmile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(nameResSmile , "mipmap", m_Context.getPackageName()));
				
				String MONEY2 = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(MONEY2);
								
				m_Rating_nasttenis = m_nasttenis.getRating();
				
				HideMenuLower(false);
			}
		});
	    
	    // Sailing stages at 990 per star, the highest cost here. A full 5-star rise from zero adds
	    // -4950 to the pending change.
	    m_parussport.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() 
		{
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{			
				m_PRICE_CHANGES += (m_Rating_parussport - rating)*m_Cost_parussport;
				m_POPULARITY_CHANGES += (rating - m_Rating_parussport)*m_POPULARITY_FOR_RATING;
				if (m_PRICE_CHANGES >= 0)
				{
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}
				else
				{
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				}
				String nameResSmile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(nameResSmile , "mipmap", m_Context.getPackageName()));
				
				String MONEY2 = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(MONEY2);
								
				m_Rating_parussport = m_parussport.getRating();
				
				HideMenuLower(false);
			}
		});
	    
	    m_regby.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() 
		{
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) 
			{			
				m_PRICE_CHANGES += (m_Rating_regby - rating)*m_Cost_regby;
				m_POPULARITY_CHANGES += (rating - m_Rating_regby)*m_POPULARITY_FOR_RATING;
				if (m_PRICE_CHANGES >= 0)
				{
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}
				else
				{
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				}
				String nameResSmile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(nameResSmile , "mipmap", m_Context.getPackageName()));
				
				String MONEY2 = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
				m_Cost.setText(MONEY2);
								
				m_Rating_regby = m_regby.getRating();
				
				HideMenuLower(false);
			}
		});
	}	
		
	/**
	 * super.onBackPressed finishes this activity, then the main screen is started. The flag is set
	 * in the same call, before the later onPause and onDestroy run, so those leave the music
	 * playing.
	 */
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		m_ButtonBackTouch = true;
		Intent tempintent = new Intent(m_Context, MainActivity.class);
		startActivity(tempintent);
	}
	
	@Override
    public void onDestroy() 
	{		
		// Drops any tick updates still queued on uiHandler so none of them touch this activity's
		// views after it is destroyed.
		uiHandler.removeCallbacksAndMessages(null); 
		// The audio service is stopped only when the screen ends without in-app navigation. Moving
		// to another screen of the app keeps it playing.
		if (!m_ButtonBackTouch)
    	{
			stopService(new Intent(this, BackgroundAudioService.class));	
    	}		
        super.onDestroy();
    }
	
	@Override
    protected void onPause() 
	{
        super.onPause();
        
        if (!m_ButtonBackTouch)
    	{
        	// Sends the pause command only when leaving the app, not when moving to another of its
        	// screens.
        	startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_PAUSE"));	
    	}
        
        // Cancelling stops further ticks from being scheduled, and nulling the field makes
        // onResume and the speed buttons build a fresh Timer. A tick already posted to uiHandler
        // can still run after this.
        if (myTimer != null)
        {
        	myTimer.cancel();
        }
		myTimer = null;
		
        if (m_POPULATION != null)
		{
			// Writes money, income, popularity, population, date and speed to generalinfo so
			// initStartData can restore them in onResume.
			RecordMainData();			
		}
        
        // Each industry object exists only after the first tick has created it, hence the null
        // checks. The same pattern holds for the facilities panel at the end.
        if (m_EPD != null)
        {
        	m_EPD.SaveDataToBD();
        }
        if (m_ED != null)
        {
        	m_ED.SaveDataToBD();
        }
        if (m_FMD != null)
        {
        	m_FMD.SaveDataToBD();
        }
        if (m_FID != null)
        {
        	m_FID.SaveDataToBD();
        }
        if (m_FUID != null)
        {
        	m_FUID.SaveDataToBD();
        }
        if (m_GID != null)
        {
        	m_GID.SaveDataToBD();
        }
        if (m_LID != null)
        {
        	m_LID.SaveDataToBD();
        }
        if (m_MEDD != null)
        {
        	m_MEDD.SaveDataToBD();
        }
        if (m_MLID != null)
        {
        	m_MLID.SaveDataToBD();
        }
        if (m_NFD != null)
        {
        	m_NFD.SaveDataToBD();
        }
        if (m_TID != null)
        {
        	m_TID.SaveDataToBD();
        }
        if (m_CID != null)
        {
        	m_CID.SaveDataToBD();
        }
        if (m_SS != null)
	    {
	    	m_SS.SaveDataToBD();
	    }	    
    }
	
	@Override
    protected void onResume() 
	{
        super.onResume();
        
        // A resume after in-app navigation leaves the audio alone because the service was never
        // paused. The flag is cleared right after, so the next exit from the app pauses it again.
        if (!m_ButtonBackTouch)
    	{
	        startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME"));	
    	} 
        
        m_ButtonBackTouch = false;
        
        // The timer cancelled in onPause cannot be reused, so a new one is built before
        // RecoverTimer may schedule on it.
        myTimer = new Timer();
        
        // Reloads saved state, rebuilds m_calendar and creates m_Manifestation and m_Zabastovka.
        // The tick reads all of these, so this must run before RecoverTimer.
        initStartData();
        
        // initStartData has already restored the saved speed, so a game saved while paused resumes
        // paused and no tick is scheduled.
        if (m_play || m_doubleplay)
        {
        	RecoverTimer();      
        }
    }
	
	private void RecoverTimer()
	{
		// The tick period is 3000 ms in normal play and 1000 ms in double speed. schedule(task, 0,
		// period) runs the first day immediately.
		long tempvar = 3000;
		if (m_doubleplay)
			tempvar = 1000;
		final Sport activity = Sport.this;
		// The task posts each day to the UI thread; every view change is handed to uiHandler
		// below. A cancelled Timer cannot take new tasks and a null one cannot be used, so callers
		// must put a fresh Timer in myTimer before calling this.
		myTimer.schedule(new TimerTask()
        {
            public void run()
            {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
            	// Converting through Double.toString and Float.toString gives BigDecimal exact
            	// decimal text. For example, an income of 5000 becomes "5000.0" and the money
            	// total stays exact.
            	m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
				m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
				m_calendar.add(Calendar.DAY_OF_MONTH, 1);
				
				String MONEY, POPULATION, POPULARITY, formattedDate = null, news;

				// Only non-negative income gets a plus sign inside the brackets. Negative income
				// is left for foundStringNumberDouble to render.
				String PLUSPLUS = " (+";
				if (m_PLUSPLUS < 0) PLUSPLUS = " (";	
				MONEY = MyApplication.foundStringNumber(m_MONEY) + PLUSPLUS + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
							
				BigDecimal MILLION = new BigDecimal ("1000000");
				// Population is shown in millions with two decimals rounded half up and then
				// formatted to one decimal. For example, 12,340,000 becomes 12.34 and is shown as
				// "12.3" followed by the unit string.
				BigDecimal populationInMillions = m_POPULATION.divide(MILLION, 2, BigDecimal.ROUND_HALF_UP);
				POPULATION = DF_For_Popularity.format(populationInMillions) + " " + getResources().getString(R.string.amount40);
				
				// PopularityDrop is built once, from the population on the first tick, and its
				// per-day drop is subtracted on every tick after.
				if (m_PopularityDrop == null)
				{
					m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
					m_PopularityDrop.UpdatePopularity();
				}
				m_POPULARITY = m_POPULARITY - m_PopularityDrop.GetCurrentKoffForRating();
				
				// Popularity is clamped to 0–100 after the daily drop. Event penalties applied
				// later in the UI step can still push it below 0 until the next tick clamps it.
				if (m_POPULARITY > 100) m_POPULARITY = 100;
				else if (m_POPULARITY < 0) m_POPULARITY = 0;
				POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
							
				// Calendar.MONTH is 0-based, so one is added for display. Day and month below 10
				// get a leading zero, giving a two-digit dd.MM.yyyy text.
				int Month = m_calendar.get(Calendar.MONTH) + 1;
				String gotDay = String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
				if (m_calendar.get(Calendar.DAY_OF_MONTH) < 10)
				{
					gotDay = "0" + gotDay;
				}
				String gotMonth = String.valueOf(Month);
				if (Month < 10)
				{
					gotMonth = "0" + String.valueOf(Month);
				}
				formattedDate = gotDay + "." + gotMonth + "." + m_calendar.get(Calendar.YEAR);
				
				// Copies the advanced calendar back into the public date fields. The industry
				// objects, AttackUs, WarBetweenCountry and RecordMainData all read these.
				m_YEAR = m_calendar.get(Calendar.YEAR);
				m_MONTH = m_calendar.get(Calendar.MONTH);
				m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);
				
				// This value is population divided by 50,000 and cut to an int; for example,
				// 2,500,000 gives 50. It is passed to MainNews along with the city and the date.
				int RealMONEY = (int) Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"), 4).toString());
				
				// A headline is produced when the counter reaches 2, and the counter is then
				// reset. News therefore appears on ticks 1, 4, 7 and so on; other ticks pass an
				// empty string, which the UI step skips.
				if (m_CountForNews == 2)
				{
					MainNews story = new MainNews(m_Context, m_city, RealMONEY, m_DAY, Month);
					news = story.getNews();
					m_CountForNews = 0;
				}
				else 
				{
					m_CountForNews += 1;
					news = "";
				}
				
				// The population growth rate is taken from PopulationRegulation only when that
				// object is first built. Later ticks keep the same m_POPULATION_PLUS for as long
				// as this activity lives.
				if (m_PopulationRegulation == null)
				{
					m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
					m_PopulationRegulation.UpdatePopulation();
					m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
				}
				
				if (m_DialogHelpMinRes == null)
				{
					m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);
				}
				
				// m_popularity acts as a latch. For example, the first tick below 30 sets it and
				// requests the dialog; following low ticks request nothing. Only a tick above 30
				// clears it, so a later drop shows the dialog again. A value of exactly 30 neither
				// sets nor clears it.
				if(m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1)
				{
					m_DialogHelpMinRes.SetPopularity(1);
					m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
				}
				else {m_DialogHelpMinRes.Set_Is_Show_Popularity(0);}
				
				if (m_POPULARITY > 30)
				{
					m_DialogHelpMinRes.SetPopularity(0);
				}
				
				// Population uses the same latch pattern against the one-third threshold. The UI
				// step shows the dialog once per drop below it and clears the request.
				if(m_POPULATION.compareTo(new BigDecimal (PopulationForMinimum)) < 0 && m_DialogHelpMinRes.m_population != 1)
				{
					m_DialogHelpMinRes.SetPopulation(1);
					m_DialogHelpMinRes.Set_Is_Show_Population(1);
				}
				else { m_DialogHelpMinRes.Set_Is_Show_Population(0); }
				
				if (m_POPULATION.compareTo(new BigDecimal (PopulationForMinimum)) > 0)
				{
					m_DialogHelpMinRes.SetPopulation(0);
				}
				
				if (m_Adviser == null)
				{
					m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
				}
				
				// The advice roll is made here in the tick, and its dialog is shown later on
				// the UI thread below.
				final boolean resultadviser = m_Adviser.GetProbability();
				if (resultadviser)
				{
					m_Adviser.SearchId();
				}	
				
				if (m_SS != null)
				{
					// The facilities panel's data is updated on every tick while it exists. Its
					// text is refreshed later in the UI step.
					m_SS.UpdateDataBuilding();
				}
				
				// Each of the twelve industry objects is built on first use with the current date
				// and this activity, then advanced every tick. Its boolean result decides whether
				// its DialogInform appears in the UI step when economy dialogs are enabled.
				if (m_CID == null)
				{
					m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null);
				}
				boolean CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_EPD == null)
				{
					m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null);
				}
				boolean CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_ED == null)
				{
					m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null);
				}
				boolean CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_FMD == null)
				{
					m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null);
				}
				boolean CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_FID == null)
				{
					m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null);
				}
				boolean CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_FUID == null)
				{
					m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null);
				}
				boolean CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_GID == null)
				{
					m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null);
				}
				boolean CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_LID == null)
				{
					m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null);
				}
				boolean CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_MEDD == null)
				{
					m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null);
				}
				boolean CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_MLID == null)
				{
					m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null);
				}
				boolean CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_NFD == null)
				{
					m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null);
				}
				boolean CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_TID == null)
				{
					m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null, null);
				}
				boolean CheckEconomy_TID = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				
				// A trade dialog is shown only if the probability roll succeeds, GetCountry finds
				// a partner (ID_Country is not -1), and CheckData passes. Only then are the goods
				// chosen and the price updated.
				m_TradeGenerate.InitAllData(m_POPULATION, m_NFD, m_YEAR, m_MONTH, m_DAY);
				final boolean	resultTrade = m_TradeGenerate.GetProbability();
				boolean	statusTrade = false;
				if (resultTrade)
				{
					m_TradeGenerate.GetCountry();
					if (m_TradeGenerate.ID_Country != -1)
					{
						if (m_TradeGenerate.CheckData())
						{
							m_TradeGenerate.ReturnIdTovara();
							m_TradeGenerate.UpdatePrice();
							statusTrade = true;
						}
					}
				}
					
				// The anonymous Runnable below can capture only final locals, so each computed
				// value is copied into a final before posting.
				final	String	finalPOPULATION = POPULATION,
								finalMONEY = MONEY,
								finalPOPULARITY = POPULARITY,
								finalnews = news,
								finalformattedDate = formattedDate;
										
				// Demonstrations and strikes each roll a probability and then ask whether the
				// event fires. The message text is prepared here, and the dialog and penalties are
				// applied in the UI step.
				m_Manifestation.GetProbability();
				final boolean resultManifestation = m_Manifestation.GetEvent();
				if (resultManifestation)
				{
					m_Manifestation.GetString();
				}
					
				m_Zabastovka.GetProbability();
				final boolean resultZabastov = m_Zabastovka.GetEvent();
				if (resultZabastov)
				{
					m_Zabastovka.GetString();
				}	
					
				final	boolean finalresultTrade = statusTrade,
							finalresultadviser = resultadviser,
									finalDialogEconomy_CID = CheckEconomy_CID,
									finalDialogEconomy_EPD = CheckEconomy_EPD,
									finalDialogEconomy_ED = CheckEconomy_ED,
									finalDialogEconomy_FMD = CheckEconomy_FMD,
									finalDialogEconomy_FID = CheckEconomy_FID,
									finalDialogEconomy_FUID = CheckEconomy_FUID,
									finalDialogEconomy_GID = CheckEconomy_GID,
									finalDialogEconomy_LID = CheckEconomy_LID,
									finalDialogEconomy_MEDD = CheckEconomy_MEDD,
									finalDialogEconomy_MLID = CheckEconomy_MLID,
									finalDialogEconomy_NFD = CheckEconomy_NFD,
									finalDialogEconomy_TID = CheckEconomy_TID;
					
				if (m_Epidemic == null)
				{
					// Epidemic is built once with the city and the income at that time. GetProcent
					// runs every tick, and the UI step shows its dialog and applies its costs
					// whenever statusEpidemic is false.
					m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
				}
				m_Epidemic.GetProcent();
				
				// The disaster chance is computed from population only while m_Procent is still 0,
				// so after it becomes non-zero later population changes do not alter it.
				if (m_Disaster.m_Procent == 0f)
				{
					m_Disaster.GetProcent(m_POPULATION);
				}
				final boolean statusDisaster = m_Disaster.GetProbability();
				final String[] tempcity;
				String titledisaster = null; 
				final float popularitydisaster;
				final int amountdisaster;
				double costdisaster = 0;
				final int randomcity;
				if (statusDisaster)
				{
					costdisaster = m_Disaster.GetCost(m_PLUSPLUS);
					amountdisaster = m_Disaster.AmountPeople();
					titledisaster = m_Disaster.getTitle();
					popularitydisaster = m_Disaster.getPopularity();
					Random rn = new Random();
					// If no city was saved, the city list is taken from the countrycity array at
					// this country's id. The list is comma-separated, and one entry is picked at
					// random for the dialog.
					if (m_city == null)
				 	{
						StartData startData = new StartData(m_Context);
						String[] CCity = m_Context.getResources().getStringArray(R.array.countrycity);
						m_city = CCity[startData.GetId()];
				 	}
					tempcity = m_city.split(",");
					randomcity = rn.nextInt(tempcity.length);									
				}
				else
				{
					// With no disaster, placeholder values fill the finals the UI step needs. That
					// step reads the city array only when statusDisaster is true, so the empty
					// array is never indexed.
					amountdisaster = 0;
					popularitydisaster = 0;
					randomcity = 0;
					tempcity = new String[0];
				}
				
				if (m_GeneralStaffArmy == null)
				{
					// GeneralStaffArmy takes a 1-based month, unlike the 0-based m_MONTH.
					int MonthTemp = m_MONTH + 1;
					m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
					m_GeneralStaffArmy.UpdateData(m_DAY, MonthTemp, m_YEAR);
				}
				
				if (m_AttackUs == null)
				{
					m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
				}			
				m_AttackUs.m_YEAR = m_YEAR;
				m_AttackUs.m_MONTH = m_MONTH;
				m_AttackUs.m_DAY = m_DAY;			
				boolean status = false;
		    	int Temp = 0;
		    	Boolean DogovorResult = false;
		    	boolean AttackUsResult = false;
		    	// An attack on the player needs a successful roll, a chosen country that
		    	// CheckCountryIs accepts, and no treaty with it. Only then is the battle resolved.
		    	// Temp keeps the country index for the names in the UI step.
		    	if (m_AttackUs.GetRandom())
		    	{
		    		Temp = m_AttackUs.GetCountry();
		    		if (m_AttackUs.CheckCountryIs(Temp))
		    		{
		    			status = true;
		    			DogovorResult = m_AttackUs.CheckCountryDogovor(Temp);
		    			if (!DogovorResult)
		    			{
		    				AttackUsResult = m_AttackUs.AttackCountry(Temp);
		    			}
		    		}
		    	}
			    
		    	if (m_GeneralStaffArmy == null)
				{
					int GeneralStaffMonth = m_MONTH + 1;
					m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
					m_GeneralStaffArmy.UpdateData(m_DAY, GeneralStaffMonth, m_YEAR);
				}
		    	
		    	if (m_WarBetweenCountry == null)
		    	{
		    		m_WarBetweenCountry = new WarBetweenCountry(m_Context, m_GeneralStaffArmy);
		    	}		    	
		    	m_WarBetweenCountry.m_YEAR = m_YEAR;
		    	m_WarBetweenCountry.m_MONTH = m_MONTH;
		    	m_WarBetweenCountry.m_DAY = m_DAY;	
		    	boolean PlayerAttack = false;
		    	// A war between other countries is simulated only when the roll succeeds and
		    	// CheckCountry accepts the chosen target. The dialog is shown later only in that
		    	// case.
		    	if (m_WarBetweenCountry.GetRandom())
		    	{
		    		m_WarBetweenCountry.FindCountryForAttack();
		    		if (m_WarBetweenCountry.CheckCountry())
		    		{
		    			m_WarBetweenCountry.FindIndexCountry();
		    			m_WarBetweenCountry.GetDataForArmy();
		    			m_WarBetweenCountry.SimulateAttack();
		    			PlayerAttack = true;
		    		}
		    	}
		    	final boolean warBetweenCountryResult = PlayerAttack;
		    	
		    	final boolean finalstatus = status;
		    	final boolean finalDogovor = DogovorResult;
		    	final boolean finalAttackUsResult = AttackUsResult;
		    	final int finalTemp = Temp;
		    	final String finaltitledisaster = titledisaster;
		    	final String[] finaltempcity = tempcity;
		    	final int finalrandomcity = randomcity;
		    	final int finalamountdisaster = amountdisaster;
		    	final double finalcostdisaster = costdisaster;
		    	final float finalpopularitydisaster = popularitydisaster;
		    	
				// Views are updated and every dialog is shown in this second post, after all the
				// rolls above have finished.
				uiHandler.post(new Runnable()
				{
					@Override
			    	public void run()
					{ 
						if (m_SS != null)
				    	{
							m_SS.UpdateDataText();
				    	}
						
						m_TV_Money.setText(finalMONEY);
						// m_TV_Corruption displays the population text, and its color flags a
						// shortage below the one-third threshold.
						m_TV_Corruption.setText(finalPOPULATION);
						m_TV_Popularity.setText(finalPOPULARITY);
						
						if (m_POPULARITY < 30)
		           		 {
		           			 m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
		           		 }
		           		 else {m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));}
						
						if (m_POPULATION.compareTo(new BigDecimal (PopulationForMinimum)) < 0)
		           		 {
		           			 m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
		           		 }
		           		 else {m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));}
						
						m_DATE_TV.setText(finalformattedDate);
						// Ticks without a headline pass an empty string, so the previous headline
						// stays on screen.
						if(!finalnews.equals(""))
						{
							m_NEWS_TV.setText(finalnews);
						}
						
						if(finalresultadviser)
						{
							m_Adviser.GetDialogAdvice();
						}
						
						if(!m_Epidemic.statusEpidemic)
		    			{
		    				m_Epidemic.ShowDialog();
		    				// The epidemic's money, popularity and people are subtracted here in
		    				// the UI step, after its dialog is shown.
		    				m_MONEY = m_MONEY.subtract(new BigDecimal (Integer.toString(m_Epidemic.Money)));
		    				m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
		    				m_POPULATION = m_POPULATION.subtract(new BigDecimal (Integer.toString(m_Epidemic.AmountPeople)));
		    			}
						
						if (resultManifestation)
						{
							m_Manifestation.ShowDialog();
							m_MONEY = m_MONEY.subtract(new BigDecimal (String.valueOf(m_Manifestation.m_MONEY)));
							m_POPULARITY = m_POPULARITY - m_Manifestation.GetPopularity();
						}
						
						if(finalresultTrade)
						{
							m_TradeGenerate.ShowDialog();
						}
						
						if (resultZabastov)
						{
							m_Zabastovka.ShowDialog();
							m_POPULARITY = m_POPULARITY - m_Zabastovka.GetPopularity();
						}
						
						if(warBetweenCountryResult)
						{
							m_WarBetweenCountry.ShowDialog();
						}
						
						// Each shortage dialog is requested by the tick's latch logic and cleared
						// here before showing, so one request gives one dialog.
						if (m_DialogHelpMinRes.m_Is_Show_popularity == 1)
						{
							m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
							m_DialogHelpMinRes.ShowDialogPopularity();
						}
						
						if (m_DialogHelpMinRes.m_Is_Show_population == 1)
						{
							m_DialogHelpMinRes.Set_Is_Show_Population(0);
							m_DialogHelpMinRes.ShowDialogPopulation();
						}
							
						// Industry report dialogs appear only when economy dialogs are switched on
						// in settings (m_StatusDialogEconomy is 1), and only for industries whose
						// update returned true.
						if (m_parametrs.m_StatusDialogEconomy == 1)
		    			{
		    				if (finalDialogEconomy_CID)
		    				{
		    					m_CID.DialogInform();
		    				}
		    				if (finalDialogEconomy_EPD)
		    				{
		    					m_EPD.DialogInform();
		    				}
		    				if (finalDialogEconomy_ED)
		    				{
		    					m_ED.DialogInform();
		    				}
		    				if (finalDialogEconomy_FMD)
		    				{
		    					m_FMD.DialogInform();
		    				}
		    				if (finalDialogEconomy_FID)
		    				{
		    					m_FID.DialogInform();
		    				}
		    				if (finalDialogEconomy_FUID)
		    				{
		    					m_FUID.DialogInform();
		    				}
		    				if (finalDialogEconomy_GID)
		    				{
		    					m_GID.DialogInform();
		    				}
		    				if (finalDialogEconomy_LID)
		    				{
		    					m_LID.DialogInform();
		    				}
		    				if (finalDialogEconomy_MEDD)
		    				{
		    					m_MEDD.DialogInform();
		    				}
		    				if (finalDialogEconomy_MLID)
		    				{
		    					m_MLID.DialogInform();
		    				}
		    				if (finalDialogEconomy_NFD)
		    				{
		    					m_NFD.DialogInform();
		    				}
		    				if (finalDialogEconomy_TID)
		    				{
		    					m_TID.DialogInform();
		    				}
		    			} 
						
						// When a treaty applies, only a defense dialog appears. A won battle costs
						// the dead reported by AttackUs. A lost one empties the treasury, takes
						// 0.3 popularity and also costs people.
						if (finalstatus)
		    			{
		    				if(finalDogovor)
		    				{
		    					m_AttackUs.DialogDefense(nameCountry[finalTemp]);
		    				}
		    				else 
		    				{
		    					if (finalAttackUsResult)
		    					{
		    						m_AttackUs.DialogWin(nameCountry[finalTemp]);
		    						m_POPULATION = m_POPULATION.subtract(new BigDecimal (m_AttackUs.GetPeopleDiedForWin()));
		    					}
		    					else
		    					{
		    						m_AttackUs.DialogLose(nameCountry[finalTemp]);
		    						// Subtracting the value from itself leaves zero money at the
		    						// same scale.
		    						m_MONEY = m_MONEY.subtract(m_MONEY);
		    						m_POPULARITY = m_POPULARITY - 0.3f;
		    						m_POPULATION = m_POPULATION.subtract(new BigDecimal (m_AttackUs.GetPeopleDiedForLose()));
		    					}
		    				}		    				
		    			}
						
						if(statusDisaster)
				    	{
							// The disaster dialog cannot be dismissed by tapping outside or by
							// back. Its buttons are the way out: accept the losses, or pay the
							// cost to restore popularity.
							final Dialog blankPolice = new Dialog(m_Context);
			    	    	blankPolice.setCanceledOnTouchOutside(false);
			    	    	blankPolice.setCancelable(false);
			    	    	
			    	 	   	blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
			    	 	   	LinearLayout RL = (LinearLayout) View.inflate(m_Context, R.layout.dialogdisaster, null);
			    	 	   	Rect displayRectangle = new Rect();
				    	   	Window window = activity.getWindow();
				    	   	window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
				    	   	// The dialog's minimum width is 60% of the visible window; for
				    	   	// example, a 1080 px frame gives 648 px.
				    	   	RL.setMinimumWidth((int)(displayRectangle.width() * 0.6f));
				    	   	
				    	   	TextView temptext = (TextView) RL.findViewById(R.id.textView224);
				    	   	temptext.setText(finaltitledisaster);
				    	   	temptext = (TextView) RL.findViewById(R.id.textView230);
				    	   	// The city, people count and cost are filled into format strings from
				    	   	// resources. The counts use the "#,###" grouping.
				    	   	temptext.setText(String.format(m_Context.getResources().getString(R.string.disaster1), finaltempcity[finalrandomcity]));
				    	   	temptext = (TextView) RL.findViewById(R.id.textView232);
				    	   	temptext.setText(String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(finalamountdisaster)));
				    	   	temptext = (TextView) RL.findViewById(R.id.textView234);
				    	   	temptext.setText(String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(finalcostdisaster)));
				    	   	View temp;
				    	   	temp = RL.findViewById(R.id.button21);
				    	   	temp.setOnClickListener(new View.OnClickListener()
					    	{
								@Override
					    		public void onClick(View v)
					    		{
								   	// Accepting applies the disaster's popularity and population
								   	// loss. The cancel listener below applies the same loss.
								   	m_POPULARITY = m_POPULARITY - finalpopularitydisaster;
			    					m_POPULATION = m_POPULATION.subtract(new BigDecimal (String.valueOf(finalamountdisaster)));
			    					blankPolice.dismiss();
					    		}
					    	});
				    	   	blankPolice.setOnCancelListener(new OnCancelListener()
				    	   	{
				    	   		@Override
				    	   		public void onCancel(DialogInterface arg0)
				    	   		{
				    	   			m_POPULARITY = m_POPULARITY - finalpopularitydisaster;
									m_POPULATION = m_POPULATION.subtract(new BigDecimal (String.valueOf(finalamountdisaster)));
				    	   			blankPolice.dismiss();
				    	   		}
				    	   	});				    	   	
				    	   	temp = RL.findViewById(R.id.button22);
				    	   	temp.setOnClickListener(new View.OnClickListener()
					    	{
								@Override
					    		public void onClick(View v)
					    		{
								   	// Paying subtracts the cost from money and adds the popularity
								   	// amount instead of losing it. No population is subtracted in
								   	// this branch.
								   	m_MONEY = m_MONEY.subtract(new BigDecimal (Double.toString(finalcostdisaster)));
			    					m_POPULARITY = m_POPULARITY + finalpopularitydisaster;
					    			blankPolice.dismiss();
					    		}
					    	});
			    	 	   	blankPolice.setContentView(RL);
			    	 	   	try 
							{
								// Showing is skipped while the activity is finishing, and any
								// exception thrown by show is ignored.
								if (!((Activity) m_Context).isFinishing()) 
								{
									blankPolice.show();
								}
							} 
							catch (Exception e) {}
				    	}
						
						// Population below one eighth of the start ends the game. Play is paused
						// and the timer stopped first, so no further tick runs while the message
						// is up.
						if (m_POPULATION.compareTo(new BigDecimal (PopulationForLose)) < 0)
						{
							m_pause = true;
							m_play = false;
							m_doubleplay = false;
							m_pause_IV.setImageResource(R.drawable.ic_pause_active);
							m_play_IV.setImageResource(R.drawable.ic_play);
							m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
							if (myTimer != null)
						    {
						    	myTimer.cancel();
						    }
						    myTimer = null;
						    
							AlertDialog.Builder tempadd = new AlertDialog.Builder(m_Context);
							tempadd.setMessage(getResources().getString(R.string.buntypopulation));					
							// The reset happens when the message is cancelled. Fields return to
							// their start values, the game database is cleared through DeleteData,
							// and the app's launch activity is started with CLEAR_TOP.
							tempadd.setOnCancelListener(new OnCancelListener()
				    	   	{
				    	   		@Override
				    	   		public void onCancel(DialogInterface arg0)
				    	   		{				    	   			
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
						    	 	{
						    	 		myTimer.cancel();
						    		}
				    	 	   		myTimer = null;
				    	 	   		m_DBHelper.DeleteData();
				    	 	   		// The flag is set before leaving so this screen's pause and
				    	 	   		// destroy do not pause or stop the music during the restart.
				    	 	   		m_ButtonBackTouch = true;
						    	 	Intent i = getBaseContext().getPackageManager()
					    	    	        .getLaunchIntentForPackage(getBaseContext().getPackageName() );
					    	    	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					    	    	startActivity(i);				    	 	   		
				    	   		}
				    	   	});
			    	 	   	try 
							{
								if (!((Activity) m_Context).isFinishing()) 
								{
							    	tempadd.show();
								}
							} 
							catch (Exception e) {}
						}
						
						// Popularity at or below 1 also ends the game. It shows two messages in a
						// row, and the reset and restart run only when the second one is
						// cancelled.
						if(m_POPULARITY <= 1)
		    			{
		    				m_pause = true;
		    				m_play = false;
		    				m_doubleplay = false;
		    				m_pause_IV.setImageResource(R.drawable.ic_pause_active);
		    				m_play_IV.setImageResource(R.drawable.ic_play);
							m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
		    				if (myTimer != null)
						    {
						    	myTimer.cancel();
						    }
						    myTimer = null;
						    
						    AlertDialog.Builder tempadd = new AlertDialog.Builder(m_Context);
							tempadd.setMessage(getResources().getString(R.string.protest2) +
											   getResources().getString(R.string.protest3) +
											   getResources().getString(R.string.protest4) );
							tempadd.setOnCancelListener(new OnCancelListener()
				    	   	{
				    	   		@Override
				    	   		public void onCancel(DialogInterface arg0)
				    	   		{
				    	   			AlertDialog.Builder tempDialog = new AlertDialog.Builder(m_Context);
									tempDialog.setMessage(getResources().getString(R.string.protest5) +
														  getResources().getString(R.string.protest6));
									tempDialog.setOnCancelListener(new OnCancelListener()
						    	   	{
						    	   		@Override
						    	   		public void onCancel(DialogInterface arg0)
						    	   		{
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
									    	{
									    		myTimer.cancel();
									    	}
									    	myTimer = null;
									    	m_DBHelper.DeleteData();
									    	m_ButtonBackTouch = true;
									    	Intent i = getBaseContext().getPackageManager()
							    	    	        .getLaunchIntentForPackage(getBaseContext().getPackageName() );
							    	    	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							    	    	startActivity(i);							    	   			
						    	   		}
						    	   	});
							    	try 
									{
										if (!((Activity) m_Context).isFinishing()) 
										{
											tempDialog.show();
										}
									} 
									catch (Exception e) {}
				    	   		}
				    	   	});
					    	try 
							{
								if (!((Activity) m_Context).isFinishing()) 
								{
									tempadd.show();
								}
							} 
							catch (Exception e) {}
		    			}
					}	
					});
                    }
                });
			}
        }, 0, tempvar);		
	}
	
	public void ClickBackActivity(View v)
	{
		// Same navigation to the main screen as back, but this screen is not finished here.
		m_ButtonBackTouch = true;
		Intent tempintent = new Intent(m_Context, MainActivity.class);
		startActivity(tempintent);
	}
	
	public void TopMenu(View v) 
	{
		// This handler serves the top bar by view id: the shop icon, the settings icon, and the
		// three speed buttons.
		switch(v.getId())
		{
		case R.id.imageView21:
      	  	m_ButtonBackTouch = true;
      	  	startActivity(new Intent(m_Context, Shop.class));
		break;
        case R.id.imageView:			
        	// The settings dialog offers restart, parameters, help and three outside links. Each
        	// button dismisses it before doing its own work.
        	final Dialog blankPolice = new Dialog(m_Context);
	     	blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
	     		LinearLayout RL = (LinearLayout) View.inflate(m_Context, R.layout.dialogsettings, null);
	     		final Sport activity = Sport.this;	
	     		Button temp = (Button)RL.findViewById(R.id.button10);
	     		temp.setOnClickListener(new View.OnClickListener() 
	     		{ 
	     			@Override
	     			public void onClick(View view) 
	     			{   
	     				blankPolice.dismiss();
	     				
	     				// Restart asks for confirmation first. Confirming resets state, clears the
	     				// database, starts the launch activity with CLEAR_TOP and then closes the
	     				// confirmation. The other button only closes it.
	     				final Dialog DialogRestart = new Dialog(m_Context);
	     				DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
	     				LinearLayout RLRestart = (LinearLayout) View.inflate(m_Context, R.layout.dialogevent, null);
	     				Rect displayRectangle = new Rect();
				    	Window window = activity.getWindow();
				    	window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
				    	RLRestart.setMinimumWidth((int)(displayRectangle.width() * 0.6f)); 
				    	View Hematoma; 
				    	TextView m_TextView230RE = (TextView) RLRestart.findViewById(R.id.textView230);
				    	m_TextView230RE.setText(getResources().getString(R.string.restartmsg));
				    	Hematoma = RLRestart.findViewById(R.id.button22);
				    	Hematoma.setOnClickListener(new View.OnClickListener() 
				    	{
							@Override
							public void onClick(View v) 
							{
								// Unlike the lose paths, this restart also resets money to zero
								// before clearing stored data.
								m_MONEY = new BigDecimal("0"); 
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
								{
									myTimer.cancel();
								}
								myTimer = null;
								m_DBHelper.DeleteData();								
								
					    	 	Intent i = getBaseContext().getPackageManager()
					    	        .getLaunchIntentForPackage(getBaseContext().getPackageName() );
					    	 	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					    	 	m_ButtonBackTouch = true;
					    	 	startActivity(i);
					        	
					    	 	DialogRestart.dismiss();
					        }
				    	 });	
				    	 Hematoma = RLRestart.findViewById(R.id.button21);
				    	 Hematoma.setOnClickListener(new View.OnClickListener() 
				    	 {
							@Override
							public void onClick(View v)
							{
								DialogRestart.dismiss();
							}
				    	 });
				    	 DialogRestart.setContentView(RLRestart);
				    	 DialogRestart.show();     			   
	     			}				
	     		}); 		
	     		
	     		temp = (Button)RL.findViewById(R.id.button19); 
	     		temp.setOnClickListener(new View.OnClickListener() 
				{ 		
	     			@Override
					public void onClick(View view) 
					{     	   				
	     				blankPolice.dismiss();
	     				// The parameters dialog is 80% of the visible width. Its three controls
	     				// read their starting state from Parametrs and write changes back through
	     				// its Change methods.
	     				final Dialog dialog = new Dialog(m_Context);
	     		     	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	     		     	LinearLayout RL1 = (LinearLayout) View.inflate(m_Context, R.layout.dialogparametrs, null);
	     		     	Rect displayRectangle = new Rect();
				    	Window window = activity.getWindow();
				    	window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
				    	RL1.setMinimumWidth((int)(displayRectangle.width() * 0.8f));
				    	
				    	final ImageView ButtonMusic;
				    	ButtonMusic = (ImageView) RL1.findViewById(R.id.imageView52);
				    	// The icon starts in the "off" state only when music is stored as 0.
				    	// Otherwise the layout's own icon is kept.
				    	if (m_parametrs.m_StatusMusic == 0)
				    	{
				    		ButtonMusic.setImageResource(R.drawable.icon_music_off);
				    	}
				    	ButtonMusic.setOnClickListener(new View.OnClickListener() 
	     		     	{
							@Override
							public void onClick(View v) 
							{
								// Turning music on stores 1 and starts the audio service. Turning
								// it off stores 0 and stops the service.
								if (m_parametrs.m_StatusMusic == 0)
								{
									m_parametrs.ChangeMusicStatus(1);
									ButtonMusic.setImageResource(R.drawable.icon_music_on);
									startService(new Intent(activity, BackgroundAudioService.class).putExtra("status", "TEXT_START"));	
								}
								else 
								{
									m_parametrs.ChangeMusicStatus(0);
									ButtonMusic.setImageResource(R.drawable.icon_music_off);
									stopService(new Intent(activity, BackgroundAudioService.class));
								}
							}				
	     		     	});
				    		     
				    	final ToggleButton ButtonMap;
				    	ButtonMap = (ToggleButton) RL1.findViewById(R.id.toggleButton);
				    	if (m_parametrs.m_StatusMap == 1)
				    	{
				    		ButtonMap.setChecked(true); 
				    	}
				    	ButtonMap.setOnClickListener(new View.OnClickListener() 
				    	{
							@Override
							public void onClick(View v) 
							{
								// The map toggle only flips and stores m_StatusMap. Nothing on
								// this screen reads it.
								if (m_parametrs.m_StatusMap == 0)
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
				    	
				    	final ToggleButton ButtonDialogEconomy;
			    		ButtonDialogEconomy = (ToggleButton) RL1.findViewById(R.id.toggleButton2);
			    		if (m_parametrs.m_StatusDialogEconomy == 0)
				    	{
			    			ButtonDialogEconomy.setChecked(false);
				    	}
			    		ButtonDialogEconomy.setOnClickListener(new View.OnClickListener() 
				    	{
							@Override
							public void onClick(View v) 
							{
								// This setting is read by each tick to decide whether industry
								// report dialogs appear.
								if (m_parametrs.m_StatusDialogEconomy == 0)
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
				    	dialog.setContentView(RL1);
	    		     	dialog.show();
	    			}
		     	});
				
				temp = (Button)RL.findViewById(R.id.button11); 
				temp.setOnClickListener(new View.OnClickListener() 
				{     	   				
					@Override
					public void onClick(View view) 
					{
						blankPolice.dismiss();
						// The flag keeps the music running while the help screen is open.
						m_ButtonBackTouch = true;
		        		startActivity(new Intent(m_Context, Help.class));
					}				
				});
				
				View linkButton = RL.findViewById(R.id.button5); 
				linkButton.setOnClickListener(new View.OnClickListener() 
				{     	   				
					@Override
					public void onClick(View view) 
					{
						blankPolice.dismiss();
						// Opens an outside web page in whatever app handles ACTION_VIEW for it.
						Intent irate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example.game.page"));
		        	    startActivity(irate);
					}				
				});
				
				linkButton = RL.findViewById(R.id.button193); 
				linkButton.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View view) 
					{
						blankPolice.dismiss();
						// The store's market: address is tried first. If no app can handle it,
						// startActivity throws ActivityNotFoundException and the same listing is
						// opened as a web address instead.
						try
						{
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.strategygame")));
						}
						catch (ActivityNotFoundException anfe) 
						{
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.strategygame")));
						}
					}
				});
				
				linkButton = RL.findViewById(R.id.button12); 
				linkButton.setOnClickListener(new View.OnClickListener() 
				{     	   				
					@Override
					public void onClick(View view) 
					{
						blankPolice.dismiss();
						Intent irate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
		        	    startActivity(irate);
					}				
				});
	     	
	     	blankPolice.setContentView(RL);
	     	blankPolice.show();	
	  		break;
        case R.id.pause:
        	// Pausing twice is ignored. Otherwise the timer is cancelled and dropped, so no new
        	// day is scheduled until play or double speed is chosen.
        	if(!m_pause)
        	{
        		m_pause_IV.setImageResource(R.drawable.ic_pause_active);
        		m_play_IV.setImageResource(R.drawable.ic_play);
             	m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
             	m_pause = true;
    			m_play = false;
    			m_doubleplay = false;
    			
    			if (myTimer != null)
			    {
			    	myTimer.cancel();
			    }
    			
    			myTimer = null;
        	}
        break;
        case R.id.play:
        	// Switching to play cancels any running timer before building a new one, so two tick
        	// streams never run together. A new Timer is needed because a cancelled one cannot
        	// take tasks.
        	if(!m_play)
        	{
        		m_pause_IV.setImageResource(R.drawable.ic_pause);
             	m_play_IV.setImageResource(R.drawable.ic_play_active);
             	m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
             	m_pause = false;
    			m_play = true;
    			m_doubleplay = false;
    			
    			if (myTimer != null)
			    {
			    	myTimer.cancel();
			    }
    			
    			myTimer = null;
    			myTimer = new Timer();
    			
    			RecoverTimer();
        	}
        break;
        case R.id.doubleplay:
        	// Double speed follows the same steps. RecoverTimer sees m_doubleplay and uses the
        	// 1000 ms period.
        	if(!m_doubleplay)
        	{
        		m_pause_IV.setImageResource(R.drawable.ic_pause);
        		m_play_IV.setImageResource(R.drawable.ic_play);
        		m_doubleplay_IV.setImageResource(R.drawable.ic_speed_active);
             	m_pause = false;
    			m_play = false;
    			m_doubleplay = true;
    			
    			if (myTimer != null)
			    {
			    	myTimer.cancel();
			    }
    			
    			myTimer = null;
    			myTimer = new Timer();
    			
    			RecoverTimer();
        	}
        break;
		}
	}
	
	/**
	 * Reads the single saved game row, restores the core fields and speed mode, and redraws the
	 * top bar. It then rebuilds the calendar and the demonstration and strike objects that the
	 * tick needs.
	 */
	private void initStartData() 
	{
		Cursor cursorSquare = m_DBHelper.getReadableDatabase().query("generalinfo", null, null, null, null, null, null);
	    // With no saved row, the fields keep their current values and the top-bar views stay
	    // unchanged. The calendar and event objects are still rebuilt below.
	    if (cursorSquare != null && cursorSquare.getCount() > 0){
	        if(cursorSquare.moveToFirst()){
	        	m_MONEY = new BigDecimal (cursorSquare.getString(cursorSquare.getColumnIndex("money")));
	        	m_PLUSPLUS = cursorSquare.getDouble(cursorSquare.getColumnIndex("plusplus"));
	        	m_POPULARITY = cursorSquare.getFloat(cursorSquare.getColumnIndex("popularity"));
	        	m_city = cursorSquare.getString(cursorSquare.getColumnIndex("city"));
	        	m_POPULATION = new BigDecimal (cursorSquare.getString(cursorSquare.getColumnIndex("population")));
	        	m_POPULATION_PLUS = cursorSquare.getFloat(cursorSquare.getColumnIndex("populationplus"));
	        	m_YEAR = cursorSquare.getInt(cursorSquare.getColumnIndex("year"));
	        	m_MONTH = cursorSquare.getInt(cursorSquare.getColumnIndex("month"));
	        	m_DAY = cursorSquare.getInt(cursorSquare.getColumnIndex("day"));
	        	
	        	// Saved speed mapping: 1 is pause, 2 is play, and any other value means double
	        	// speed, matching the 1/2/3 written by RecordMainData.
	        	int tempbutton = cursorSquare.getInt(cursorSquare.getColumnIndex("buttonindex"));
	        	if (tempbutton == 1)
	        	{
	        		m_pause = true;
	        		m_play = false;
	        		m_doubleplay = false;
	        		m_pause_IV.setImageResource(R.drawable.ic_pause_active);
	             	m_play_IV.setImageResource(R.drawable.ic_play);
	             	m_doubleplay_IV.setImageResource(R.drawable.ic_speed);       
	        	}
        		else if (tempbutton == 2)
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
	        	
	        	String PLUSPLUS = " (+";
	        	if (m_PLUSPLUS < 0) PLUSPLUS = " (";	
	        	
	        	// Popularity loaded from storage is clamped to 0–100, since the UI step can leave
	        	// it outside that range before a save.
	        	if (m_POPULARITY < 0) m_POPULARITY = 0;
	        	if (m_POPULARITY > 100) m_POPULARITY = 100;
	        	
	        	String MONEY = MyApplication.foundStringNumber(m_MONEY) + PLUSPLUS + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";					
				BigDecimal MILLION = new BigDecimal ("1000000");
				BigDecimal populationInMillions = m_POPULATION.divide(MILLION, 2, BigDecimal.ROUND_HALF_UP);
				String POPULATION = DF_For_Popularity.format(populationInMillions) + " " + getResources().getString(R.string.amount40);
				String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
				
				int Month = m_MONTH + 1;
				String gotDay = String.valueOf(m_DAY);
				if (m_DAY < 10)
				{
					gotDay = "0" + gotDay;
				}
				String gotMonth = String.valueOf(Month);
				if (Month < 10)
				{
					gotMonth = "0" + String.valueOf(Month);
				}
	    	 	String formattedDate = gotDay + "." + gotMonth + "." + m_YEAR;
	    	 	
	    	 	m_TV_Money.setText(MONEY);
				m_TV_Corruption.setText(POPULATION);
				m_TV_Popularity.setText(POPULARITY);
								
				if (m_POPULARITY < 30)
   				{
   					m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
   				}
   				else {m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));}
				
				if (m_POPULATION.compareTo(new BigDecimal (PopulationForMinimum)) < 0)
          		{
          			m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
          		}
          		else {m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));}
				
				m_DATE_TV.setText(formattedDate);
	        }
	    }
	    if (cursorSquare != null)
	    {
	    	cursorSquare.close();
	    }
	    // clear() drops the current time-of-day fields so the calendar holds just the saved date.
	    // The tick then adds one day at a time from it.
	    m_calendar = Calendar.getInstance();  
   	 	m_calendar.clear();  
   	 	m_calendar.set(m_YEAR, m_MONTH, m_DAY);
   	 	// Both event objects are rebuilt on every resume with the income and city just loaded, so
   	 	// later income changes reach them only after the next resume.
   	 	m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
        m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);  
	}
	
	private void RecordMainData() 
	{
		SQLiteDatabase db = m_DBHelper.getWritableDatabase();
		db.beginTransaction();     
		try {
			ContentValues values = new ContentValues();  
			// The speed is saved as 1 for pause, 2 for play and 3 for double speed, the values
			// initStartData expects.
			if (m_pause)
			 {
				int tempbutton = 1;
				values.put("buttonindex", tempbutton);
				
			 }
			 else if (m_play)
			 {
				 int tempbutton = 2;
				 values.put("buttonindex", tempbutton);
			 }
			 else 
			 {
				 int tempbutton = 3;
				 values.put("buttonindex", tempbutton);
			 }     
		values.put("money", m_MONEY.toString());
		values.put("plusplus", m_PLUSPLUS);
		values.put("city", m_city);	
		values.put("popularity", m_POPULARITY);
		values.put("population", m_POPULATION.toString());
		values.put("populationplus", m_POPULATION_PLUS);
		values.put("year", m_YEAR);
		values.put("month", m_MONTH);
		values.put("day", m_DAY);	
		// Only row id 1 is updated. If that row does not exist, nothing is written. The
		// transaction is committed only when setTransactionSuccessful is reached, and
		// endTransaction in finally always closes it.
		db.update("generalinfo", values, "id = 1", null);	
		db.setTransactionSuccessful();	    
		}	finally	{db.endTransaction();}	
	}

	/**
	 * Saves the twenty rating fields to sportrating: an insert on the first launch, an update of
	 * row id 1 afterwards. onCreate calls it to create the zero row, and the confirm button calls
	 * it to commit.
	 */
	private void initBD() 
	{
		SQLiteDatabase db = m_DBHelper.getWritableDatabase();
		db.beginTransaction();   
		try {
		ContentValues values = new ContentValues();     
		values.put("football", m_Rating_football);
		values.put("tenis", m_Rating_tenis);
		values.put("hockey", m_Rating_hockey);
		values.put("basketball", m_Rating_basketball);
		values.put("biatlon", m_Rating_biatlon);
		values.put("karate", m_Rating_karate);
		values.put("legkaatletyka", m_Rating_legkaatletyka);
		values.put("chess", m_Rating_chess);
		values.put("ganball", m_Rating_ganball);
		values.put("voleyball", m_Rating_voleyball);
		values.put("box", m_Rating_box);
		values.put("swimming", m_Rating_swimming);
		values.put("automoto", m_Rating_automoto);
		values.put("bilyard", m_Rating_bilyard);
		values.put("velosport", m_Rating_velosport);
		values.put("golf", m_Rating_golf);
		values.put("cybersport", m_Rating_cybersport);
		values.put("nasttenis", m_Rating_nasttenis);
		values.put("parussport", m_Rating_parussport);
		values.put("regby", m_Rating_regby);
		if (m_FirstLaunch)
    	{
			db.insert("sportrating", null, values); 
			m_FirstLaunch = false;
    	}
    	else 
    	{
	    	db.update("sportrating", values, "id = 1", null);
    	}	
		db.setTransactionSuccessful();	    
		}
		finally {db.endTransaction();}			
	}
	
	/**
	 * Discards staged changes by reloading each committed rating into its field and then its bar.
	 * Because the field is set first, any listener fired by setRating adds (stored - stored) *
	 * cost = 0. onClickBottom then zeroes the pending totals and hides the menu.
	 */
	private void CancelChange() 
	{
		Cursor cursorSquare = m_DBHelper.getReadableDatabase().query("sportrating", null, null, null, null, null, null);
	    if (cursorSquare != null && cursorSquare.moveToFirst())
        {
    	    m_Rating_football = cursorSquare.getFloat(cursorSquare.getColumnIndex("football"));
    	    m_football.setRating(m_Rating_football);
    	    m_Rating_tenis = cursorSquare.getFloat(cursorSquare.getColumnIndex("tenis"));
    	    m_tenis.setRating(m_Rating_tenis);
    	    m_Rating_hockey = cursorSquare.getFloat(cursorSquare.getColumnIndex("hockey"));
    	    m_hockey.setRating(m_Rating_hockey);
    	    m_Rating_basketball = cursorSquare.getFloat(cursorSquare.getColumnIndex("basketball"));
    	    m_basketball.setRating(m_Rating_basketball);
    	    m_Rating_biatlon = cursorSquare.getFloat(cursorSquare.getColumnIndex("biatlon"));
    	    m_biatlon.setRating(m_Rating_biatlon);
    	    m_Rating_karate = cursorSquare.getFloat(cursorSquare.getColumnIndex("karate"));
    	    m_karate.setRating(m_Rating_karate);
    	    m_Rating_legkaatletyka = cursorSquare.getFloat(cursorSquare.getColumnIndex("legkaatletyka"));
    	    m_legkaatletyka.setRating(m_Rating_legkaatletyka);
    	    m_Rating_chess = cursorSquare.getFloat(cursorSquare.getColumnIndex("chess"));
    	    m_chess.setRating(m_Rating_chess);
    	    m_Rating_ganball = cursorSquare.getFloat(cursorSquare.getColumnIndex("ganball"));
    	    m_ganball.setRating(m_Rating_ganball);
    	    m_Rating_voleyball = cursorSquare.getFloat(cursorSquare.getColumnIndex("voleyball"));
    	    m_voleyball.setRating(m_Rating_voleyball);
    	    m_Rating_box = cursorSquare.getFloat(cursorSquare.getColumnIndex("box"));
    	    m_box.setRating(m_Rating_box);
    	    m_Rating_swimming = cursorSquare.getFloat(cursorSquare.getColumnIndex("swimming"));
    	    m_swimming.setRating(m_Rating_swimming);
    	    m_Rating_automoto = cursorSquare.getFloat(cursorSquare.getColumnIndex("automoto"));
    	    m_automoto.setRating(m_Rating_automoto);
    	    m_Rating_bilyard = cursorSquare.getFloat(cursorSquare.getColumnIndex("bilyard"));
    	    m_bilyard.setRating(m_Rating_bilyard);
    	    m_Rating_velosport = cursorSquare.getFloat(cursorSquare.getColumnIndex("velosport"));
    	    m_velosport.setRating(m_Rating_velosport);
    	    m_Rating_golf = cursorSquare.getFloat(cursorSquare.getColumnIndex("golf"));
    	    m_golf.setRating(m_Rating_golf);
    	    m_Rating_cybersport = cursorSquare.getFloat(cursorSquare.getColumnIndex("cybersport"));
    	    m_cybersport.setRating(m_Rating_cybersport);
    	    m_Rating_nasttenis = cursorSquare.getFloat(cursorSquare.getColumnIndex("nasttenis"));
    	    m_nasttenis.setRating(m_Rating_nasttenis);
    	    m_Rating_parussport = cursorSquare.getFloat(cursorSquare.getColumnIndex("parussport"));
    	    m_parussport.setRating(m_Rating_parussport);
    	    m_Rating_regby = cursorSquare.getFloat(cursorSquare.getColumnIndex("regby"));
    	    m_regby.setRating(m_Rating_regby);
    	}  
	    if (cursorSquare != null)
	    {
	    	cursorSquare.close();
	    }
	}
	
	private void HideMenuLower(boolean param) 
	{
		// The values 8 and 0 are View.GONE and View.VISIBLE. Hiding removes the four controls from
		// the layout, and showing brings them back.
		if (param)
		{
			m_Okay.setVisibility(8);
			m_Cancel.setVisibility(8);
			m_Cost.setVisibility(8);
			m_Smile.setVisibility(8);
		}
		else
		{
			m_Okay.setVisibility(0);
			m_Cancel.setVisibility(0);
			m_Cost.setVisibility(0);
			m_Smile.setVisibility(0);
		}
	}	

	public void onClickBottom(View v) 
	{
		switch(v.getId())
		{
		case R.id.button: // нет			
			// Cancel reverts the bars to the values stored in sportrating.
			CancelChange();
			break;
			
		case R.id.button2:			
			// A change is committed only if daily income stays positive afterwards. For example,
			// with 5000 income and -802 pending the new income is 4198 and the change is
			// committed. With -5200 pending the result is -200, so the no-money message appears
			// and the bars are reverted.
			if ( (m_PLUSPLUS + m_PRICE_CHANGES) > 0 )
			{
				m_Rating_football = m_football.getRating();
				m_Rating_tenis = m_tenis.getRating();
				m_Rating_hockey = m_hockey.getRating();
				m_Rating_basketball = m_basketball.getRating();
				m_Rating_biatlon = m_biatlon.getRating();
				m_Rating_karate = m_karate.getRating();
				m_Rating_legkaatletyka = m_legkaatletyka.getRating();
				m_Rating_chess = m_chess.getRating();
				m_Rating_ganball = m_ganball.getRating();
				m_Rating_voleyball = m_voleyball.getRating();
				m_Rating_box = m_box.getRating();
				m_Rating_swimming = m_swimming.getRating();
				m_Rating_automoto = m_automoto.getRating();
				m_Rating_bilyard = m_bilyard.getRating();
				m_Rating_velosport = m_velosport.getRating();
				m_Rating_golf = m_golf.getRating();
				m_Rating_cybersport = m_cybersport.getRating();
				m_Rating_nasttenis = m_nasttenis.getRating();
				m_Rating_parussport = m_parussport.getRating();
				m_Rating_regby = m_regby.getRating();

				initBD();
				
				// When the change saves money (ratings lowered), the pending popularity, which is
				// then negative, is multiplied by 40. For example, dropping football by one star
				// earns +535 per day but costs 0.09 * 40 = 3.6 popularity. A rise in ratings adds
				// its small gain unmultiplied.
				if (m_PRICE_CHANGES > 0)
				{
					m_POPULARITY_CHANGES = m_POPULARITY_CHANGES * 40;
				}
				m_POPULARITY += m_POPULARITY_CHANGES;
				m_PLUSPLUS += m_PRICE_CHANGES;
			}
			else 
			{
				AlertDialog.Builder tempadd = new AlertDialog.Builder(m_Context);
				tempadd.setMessage(getResources().getString(R.string.moneyranout));
				tempadd.show();
				CancelChange();
			}			
			break;
		}
		// Pending totals are cleared and the menu hidden after either button, so the next bar move
		// starts from zero.
		m_PRICE_CHANGES = 0;
		m_POPULARITY_CHANGES = 0;
		HideMenuLower(true);
	}

	/**
	 * Replaces the last two digits with zeros; for example, 437 becomes 400 and 1234 becomes 1200.
	 * getStat calls it only for values above 100, so the number always has at least three digits.
	 */
	private int RoundInt(int MONEY) 
	{
		char[] StringNumber = String.valueOf(MONEY).toCharArray();
		StringNumber[StringNumber.length-1] = '0';
		StringNumber[StringNumber.length-2] = '0';
		String StringNumberFinal = "";
		for (char tempstring: StringNumber)
		{
			StringNumberFinal += tempstring;
		}
		return Integer.parseInt(StringNumberFinal);		
	}

	// Fills the statistics tab: each sport's place (1 is best) from its funding rating and the coverage of its facilities
	private void getStat()
	{
		// Builds the facilities object if the stats tab is opened before the facilities tab, since
		// the facility counts below are read from it.
		if (m_SS == null)
    	{
    		m_SS = new SportSecond(m_Context, (ScrollView)findViewById(R.id.linearLayout2), Sport.this);
    	} 
		
		// The percentage variables are named after sports but hold one facility type each. The
		// comments at each block show which count feeds which variable.
		float temp_AMOUNT_stadium = 0, temp_AMOUNT_palacesports = 0, temp_AMOUNT_shootingrange = 0, temp_AMOUNT_basketballarena = 0, temp_AMOUNT_rink = 0,
			  temp_AMOUNT_chessclub = 0, temp_AMOUNT_pool = 0, temp_AMOUNT_speedway = 0, temp_AMOUNT_racecourse = 0, temp_AMOUNT_cycling = 0,	
			  temp_finalpercentage = 0, temp_finalpercentage_basketball = 0, temp_finalpercentage_shooting = 0,
			  temp_finalpercentage_tenis_karate = 0, temp_finalpercentage_volgan_boxing = 0, temp_finalpercentage_basketball_hockey = 0,
			  temp_finalpercentage_poolcyclingroad = 0, temp_finalpercentage_bilyard = 0, temp_finalpercentage_speedway = 0, temp_finalpercentage_stadium = 0;
		
		int amountstadium, amountpalacesports, amountshootingrange, amountrink, amountbasketballarena, amountchessclub,
			amountpool, amountspeedway, amountcycling, amountracecourse;
		
		// The number of each facility the country needs is this country's territory entry times a
		// per-facility factor, divided by the entry at index 140, times 2, and cut to an int. For
		// example, equal entries give 200 * 2 = 400 chess clubs, which RoundInt keeps at 400.
		// Results of 100 or less are kept as they are, and results below 1 are raised to 1.
		amountchessclub = (int) (MyApplication.m_territory[m_StartData.GetId()]*200/MyApplication.m_territory[140]*2f);
		if (amountchessclub > 100)
		{
			amountchessclub = RoundInt(amountchessclub);
		}
		else
			if (amountchessclub < 1)
			{
				amountchessclub = 1;
			}
		amountcycling = (int) (MyApplication.m_territory[m_StartData.GetId()]*280/MyApplication.m_territory[140]*2f);
		if (amountcycling > 100)
		{
			// For example, equal territory entries give 560 cycling tracks, which RoundInt keeps
			// at 560's rounded form 500.
			amountcycling = RoundInt(amountcycling);
		}
		else
			if (amountcycling < 1)
			{
				amountcycling = 1;
			}
		
		amountrink = (int) (MyApplication.m_territory[m_StartData.GetId()]*35/MyApplication.m_territory[140]*2f);
		if (amountrink > 100)
		{
			amountrink = RoundInt(amountrink);
		}
		else
			if (amountrink < 1)
			{
				amountrink = 1;
			}
		
		amountbasketballarena = (int) (MyApplication.m_territory[m_StartData.GetId()]*12/MyApplication.m_territory[140]*2f);
		if (amountbasketballarena > 100)
		{
			amountbasketballarena = RoundInt(amountbasketballarena);
		}
		else
			if (amountbasketballarena < 1)
			{
				amountbasketballarena = 1;
			}
		
		amountpool = (int) (MyApplication.m_territory[m_StartData.GetId()]*180/MyApplication.m_territory[140]*2f);
		if (amountpool > 100)
		{
			amountpool = RoundInt(amountpool);
		}
		else
			if (amountpool < 1)
			{
				amountpool = 1;
			}
		
		amountshootingrange = (int) (MyApplication.m_territory[m_StartData.GetId()]*28/MyApplication.m_territory[140]*2f);
		if (amountshootingrange > 100)
		{
			amountshootingrange = RoundInt(amountshootingrange);
		}
		else
			if (amountshootingrange < 1)
			{
				amountshootingrange = 1;
			}
		
		amountracecourse = (int) (MyApplication.m_territory[m_StartData.GetId()]*5/MyApplication.m_territory[140]*2f);
		if (amountracecourse > 100)
		{
			amountracecourse = RoundInt(amountracecourse);
		}
		else
			if (amountracecourse < 1)
			{
				amountracecourse = 1;
			}
		
		// The speedway factor is 1, so with equal territory entries the need is 2.
		amountspeedway = (int) (MyApplication.m_territory[m_StartData.GetId()]*1/MyApplication.m_territory[140]*2f);
		if (amountspeedway > 100)
		{
			amountspeedway = RoundInt(amountspeedway);
		}
		else
			if (amountspeedway < 1)
			{
				amountspeedway = 1;
			}
		
		amountpalacesports = (int) (MyApplication.m_territory[m_StartData.GetId()]*5/MyApplication.m_territory[140]*2f);
		if (amountpalacesports > 100)
		{
			amountpalacesports = RoundInt(amountpalacesports);
		}
		else
			if (amountpalacesports < 1)
			{
				amountpalacesports = 1;
			}
		
		amountstadium = (int) (MyApplication.m_territory[m_StartData.GetId()]*38/MyApplication.m_territory[140]*2f);
		if (amountstadium > 100)
		{
			amountstadium = RoundInt(amountstadium);
		}
		else
			if (amountstadium < 1)
			{
				amountstadium = 1;
			}
		
		//stadium
		BigDecimal res = m_POPULATION.multiply(new BigDecimal (String.valueOf(amountstadium)));
		// The need scales with current population against the starting population. For example, a
		// stadium need of 76 with population at half the start becomes 38.
		res = res.divide(new BigDecimal (m_StartData.GetPopulation()), 4);
		temp_AMOUNT_stadium = m_SS.m_AMOUNT_stadium;
		// Coverage is built stadiums as a percentage of the need, capped at 100; for example, 19
		// built of 38 needed gives 50. If population reaches 0 the need is 0, and the float
		// division gives infinity (capped to 100), or NaN when nothing is built.
		temp_finalpercentage_stadium = 100*temp_AMOUNT_stadium/Float.parseFloat(res.toString());
		if (temp_finalpercentage_stadium > 100)
		{
			temp_finalpercentage_stadium = 100;
		}
		
		//palacesports
		res = m_POPULATION.multiply(new BigDecimal (String.valueOf(amountpalacesports)));
		res = res.divide(new BigDecimal (m_StartData.GetPopulation()), 4);
		temp_AMOUNT_palacesports = m_SS.m_AMOUNT_palacesports;
		// Palace-of-sports coverage is stored in temp_finalpercentage_volgan_boxing. Ten of the
		// sports below use it as their second term.
		temp_finalpercentage_volgan_boxing = 100*temp_AMOUNT_palacesports/Float.parseFloat(res.toString());
		if (temp_finalpercentage_volgan_boxing > 100)
		{
			temp_finalpercentage_volgan_boxing = 100;
		}
		
		//shootingrange
		res = m_POPULATION.multiply(new BigDecimal (String.valueOf(amountshootingrange)));
		res = res.divide(new BigDecimal (m_StartData.GetPopulation()), 4);
		temp_AMOUNT_shootingrange = m_SS.m_AMOUNT_shootingrange;
		temp_finalpercentage_shooting = 100*temp_AMOUNT_shootingrange/Float.parseFloat(res.toString());
		if (temp_finalpercentage_shooting > 100)
		{
			temp_finalpercentage_shooting = 100;
		}
		
		//rink
		res = m_POPULATION.multiply(new BigDecimal (String.valueOf(amountrink)));
		res = res.divide(new BigDecimal (m_StartData.GetPopulation()), 4);
		temp_AMOUNT_rink = m_SS.m_AMOUNT_rink;
		// Rink coverage goes into temp_finalpercentage_basketball_hockey and is used only for
		// hockey.
		temp_finalpercentage_basketball_hockey = 100*temp_AMOUNT_rink/Float.parseFloat(res.toString());
		if (temp_finalpercentage_basketball_hockey > 100)
		{
			temp_finalpercentage_basketball_hockey = 100;
		}
		
		//basketballarena
		res = m_POPULATION.multiply(new BigDecimal (String.valueOf(amountbasketballarena)));
		res = res.divide(new BigDecimal (m_StartData.GetPopulation()), 4);
		temp_AMOUNT_basketballarena = m_SS.m_AMOUNT_basketballarena;
		temp_finalpercentage_basketball = 100*temp_AMOUNT_basketballarena/Float.parseFloat(res.toString());
		if (temp_finalpercentage_basketball > 100)
		{
			temp_finalpercentage_basketball = 100;
		}
		
		//chessclub
		res = m_POPULATION.multiply(new BigDecimal (String.valueOf(amountchessclub)));
		res = res.divide(new BigDecimal (m_StartData.GetPopulation()), 4);
		temp_AMOUNT_chessclub = m_SS.m_AMOUNT_chessclub;
		// Chess-club coverage is stored in temp_finalpercentage_bilyard. It feeds chess directly
		// and billiards as a minor term.
		temp_finalpercentage_bilyard = 100*temp_AMOUNT_chessclub/Float.parseFloat(res.toString());
		if (temp_finalpercentage_bilyard > 100)
		{
			temp_finalpercentage_bilyard = 100;
		}
		
		//pool
		res = m_POPULATION.multiply(new BigDecimal (String.valueOf(amountpool)));
		res = res.divide(new BigDecimal (m_StartData.GetPopulation()), 4);
		temp_AMOUNT_pool = m_SS.m_AMOUNT_pool;
		// Pool coverage is stored in temp_finalpercentage_tenis_karate. It feeds swimming directly
		// and karate as a minor term.
		temp_finalpercentage_tenis_karate = 100*temp_AMOUNT_pool/Float.parseFloat(res.toString());
		if (temp_finalpercentage_tenis_karate > 100)
		{
			temp_finalpercentage_tenis_karate = 100;
		}
		
		//speedway
		res = m_POPULATION.multiply(new BigDecimal (String.valueOf(amountspeedway)));
		res = res.divide(new BigDecimal (m_StartData.GetPopulation()), 4);
		temp_AMOUNT_speedway = m_SS.m_AMOUNT_speedway;
		temp_finalpercentage_speedway = 100*temp_AMOUNT_speedway/Float.parseFloat(res.toString());
		if (temp_finalpercentage_speedway > 100)
		{
			temp_finalpercentage_speedway = 100;
		}
		
		//cycling
		res = m_POPULATION.multiply(new BigDecimal (String.valueOf(amountcycling)));
		res = res.divide(new BigDecimal (m_StartData.GetPopulation()), 4);
		temp_AMOUNT_cycling = m_SS.m_AMOUNT_cycling;
		// Cycling coverage is stored in temp_finalpercentage_poolcyclingroad. It feeds cycling
		// directly and athletics and golf as a minor term.
		temp_finalpercentage_poolcyclingroad = 100*temp_AMOUNT_cycling/Float.parseFloat(res.toString());
		if (temp_finalpercentage_poolcyclingroad > 100)
		{
			temp_finalpercentage_poolcyclingroad = 100;
		}
	
		//racecourse
		res = m_POPULATION.multiply(new BigDecimal (String.valueOf(amountracecourse)));
		res = res.divide(new BigDecimal (m_StartData.GetPopulation()), 4);
		temp_AMOUNT_racecourse = m_SS.m_AMOUNT_racecourse;
		// Racecourse coverage is stored in the plainly named temp_finalpercentage and feeds
		// tennis, sailing and rugby as a minor term.
		temp_finalpercentage = 100*temp_AMOUNT_racecourse/Float.parseFloat(res.toString());
		if (temp_finalpercentage > 100)
		{
			temp_finalpercentage = 100;
		}
	
		float ratingPercent;
		
		// The funding rating is turned into a percentage of 5 stars, so 2.5 stars gives 50, and
		// capped at 100.
		ratingPercent = 100*m_Rating_football/5;
		ratingPercent = ratingPercent > 100 ? 100 : ratingPercent;
		// The place is 101 minus the average of coverage and rating, cut to an int and kept at 1
		// or more. Full coverage and 5 stars give 1, and nothing at all gives 101. For example,
		// 50% coverage and 2.5 stars give 101 - 50 = 51. A NaN coverage casts to 0 and ends as
		// place 1.
		int m_Champion = (int) (101 - (temp_finalpercentage_stadium + ratingPercent)/2);
		m_Champion = m_Champion < 1 ? 1 : m_Champion;
		m_football_TV.setText(String.valueOf(m_Champion)); 
		
		ratingPercent = 100*m_Rating_biatlon/5;
		ratingPercent = ratingPercent > 100 ? 100 : ratingPercent;
		m_Champion = (int) (101 - (temp_finalpercentage_shooting + ratingPercent)/2);
		m_Champion = m_Champion < 1 ? 1 : m_Champion;
		m_biatlon_TV.setText(String.valueOf(m_Champion));
		
		ratingPercent = 100*m_Rating_tenis/5;
		ratingPercent = ratingPercent > 100 ? 100 : ratingPercent;
		// These sports use a weighted sum: half the rating, palace coverage divided by 2.5, and a
		// tenth of a second facility. Maximum values add up to 50 + 40 + 10 = 100, giving place 1.
		// For example, 3 stars (60), 50% palace and 0% racecourse give 101 - (30 + 20 + 0) = 51.
		m_Champion = (int) (101 - (ratingPercent/2 + temp_finalpercentage_volgan_boxing/2.5f + temp_finalpercentage/10));
		m_Champion = m_Champion < 1 ? 1 : m_Champion;
		m_tenis_TV.setText(String.valueOf(m_Champion));
		
		ratingPercent = 100*m_Rating_karate/5;
		ratingPercent = ratingPercent > 100 ? 100 : ratingPercent;
		m_Champion = (int) (101 - (ratingPercent/2 + temp_finalpercentage_volgan_boxing/2.5f + temp_finalpercentage_tenis_karate/10));
		m_Champion = m_Champion < 1 ? 1 : m_Champion;
		m_karate_TV.setText(String.valueOf(m_Champion));
		
		ratingPercent = 100*m_Rating_ganball/5;
		ratingPercent = ratingPercent > 100 ? 100 : ratingPercent;
		m_Champion = (int) (101 - (ratingPercent/2 + temp_finalpercentage_volgan_boxing/2.5f + temp_finalpercentage_stadium/10));
		m_Champion = m_Champion < 1 ? 1 : m_Champion;
		m_ganball_TV.setText(String.valueOf(m_Champion));
		
		ratingPercent = 100*m_Rating_voleyball/5;
		ratingPercent = ratingPercent > 100 ? 100 : ratingPercent;
		m_Champion = (int) (101 - (ratingPercent/2 + temp_finalpercentage_volgan_boxing/2.5f + temp_finalpercentage_stadium/10));
		m_Champion = m_Champion < 1 ? 1 : m_Champion;
		m_voleyball_TV.setText(String.valueOf(m_Champion));
		
		ratingPercent = 100*m_Rating_box/5;
		ratingPercent = ratingPercent > 100 ? 100 : ratingPercent;
		m_Champion = (int) (101 - (ratingPercent/2 + temp_finalpercentage_volgan_boxing/2.5f + temp_finalpercentage_stadium/10));
		m_Champion = m_Champion < 1 ? 1 : m_Champion;
		m_box_TV.setText(String.valueOf(m_Champion));
		
		ratingPercent = 100*m_Rating_bilyard/5;
		ratingPercent = ratingPercent > 100 ? 100 : ratingPercent;
		m_Champion = (int) (101 - (ratingPercent/2 + temp_finalpercentage_volgan_boxing/2.5f + temp_finalpercentage_bilyard/10));
		m_Champion = m_Champion < 1 ? 1 : m_Champion;
		m_bilyard_TV.setText(String.valueOf(m_Champion));
		
		ratingPercent = 100*m_Rating_legkaatletyka/5;
		ratingPercent = ratingPercent > 100 ? 100 : ratingPercent;
		m_Champion = (int) (101 - (ratingPercent/2 + temp_finalpercentage_volgan_boxing/2.5f + temp_finalpercentage_poolcyclingroad/10));
		m_Champion = m_Champion < 1 ? 1 : m_Champion;
		m_legkaatletyka_TV.setText(String.valueOf(m_Champion));
		
		ratingPercent = 100*m_Rating_golf/5;
		ratingPercent = ratingPercent > 100 ? 100 : ratingPercent;
		m_Champion = (int) (101 - (ratingPercent/2 + temp_finalpercentage_volgan_boxing/2.5f + temp_finalpercentage_poolcyclingroad/10));
		m_Champion = m_Champion < 1 ? 1 : m_Champion;
		m_golf_TV.setText(String.valueOf(m_Champion));
		
		ratingPercent = 100*m_Rating_cybersport/5;
		ratingPercent = ratingPercent > 100 ? 100 : ratingPercent;
		// Cybersport and table tennis take their minor term from shooting-range coverage.
		m_Champion = (int) (101 - (ratingPercent/2 + temp_finalpercentage_volgan_boxing/2.5f + temp_finalpercentage_shooting/10));
		m_Champion = m_Champion < 1 ? 1 : m_Champion;
		m_cybersport_TV.setText(String.valueOf(m_Champion));
		
		ratingPercent = 100*m_Rating_nasttenis/5;
		ratingPercent = ratingPercent > 100 ? 100 : ratingPercent;
		m_Champion = (int) (101 - (ratingPercent/2 + temp_finalpercentage_volgan_boxing/2.5f + temp_finalpercentage_shooting/10));
		m_Champion = m_Champion < 1 ? 1 : m_Champion;
		m_nasttenis_TV.setText(String.valueOf(m_Champion));
		
		ratingPercent = 100*m_Rating_parussport/5;
		ratingPercent = ratingPercent > 100 ? 100 : ratingPercent;
		m_Champion = (int) (101 - (ratingPercent/2 + temp_finalpercentage_volgan_boxing/2.5f + temp_finalpercentage/10));
		m_Champion = m_Champion < 1 ? 1 : m_Champion;
		m_parussport_TV.setText(String.valueOf(m_Champion));
		
		ratingPercent = 100*m_Rating_regby/5;
		ratingPercent = ratingPercent > 100 ? 100 : ratingPercent;
		m_Champion = (int) (101 - (ratingPercent/2 + temp_finalpercentage_volgan_boxing/2.5f + temp_finalpercentage/10));
		m_Champion = m_Champion < 1 ? 1 : m_Champion;
		m_regby_TV.setText(String.valueOf(m_Champion));
		
		ratingPercent = 100*m_Rating_hockey/5;
		ratingPercent = ratingPercent > 100 ? 100 : ratingPercent;
		// Hockey averages its rating with rink coverage, using the same formula as football.
		m_Champion = (int) (101 - (temp_finalpercentage_basketball_hockey + ratingPercent)/2);
		m_Champion = m_Champion < 1 ? 1 : m_Champion;
		m_hockey_TV.setText(String.valueOf(m_Champion));
		
		ratingPercent = 100*m_Rating_basketball/5;
		ratingPercent = ratingPercent > 100 ? 100 : ratingPercent;
		m_Champion = (int) (101 - (temp_finalpercentage_basketball + ratingPercent)/2);
		m_Champion = m_Champion < 1 ? 1 : m_Champion;
		m_basketball_TV.setText(String.valueOf(m_Champion));
		
		ratingPercent = 100*m_Rating_chess/5;
		ratingPercent = ratingPercent > 100 ? 100 : ratingPercent;
		m_Champion = (int) (101 - (temp_finalpercentage_bilyard + ratingPercent)/2);
		m_Champion = m_Champion < 1 ? 1 : m_Champion;
		m_chess_TV.setText(String.valueOf(m_Champion));
		
		ratingPercent = 100*m_Rating_swimming/5;
		ratingPercent = ratingPercent > 100 ? 100 : ratingPercent;
		m_Champion = (int) (101 - (temp_finalpercentage_tenis_karate + ratingPercent)/2);
		m_Champion = m_Champion < 1 ? 1 : m_Champion;
		m_swimming_TV.setText(String.valueOf(m_Champion));
		
		ratingPercent = 100*m_Rating_automoto/5;
		ratingPercent = ratingPercent > 100 ? 100 : ratingPercent;
		// Motor sport averages its rating with speedway coverage. With the smallest need of all
		// facility types, a few speedways can already reach 100%.
		m_Champion = (int) (101 - (temp_finalpercentage_speedway + ratingPercent)/2);
		m_Champion = m_Champion < 1 ? 1 : m_Champion;
		m_automoto_TV.setText(String.valueOf(m_Champion));
		
		ratingPercent = 100*m_Rating_velosport/5;
		ratingPercent = ratingPercent > 100 ? 100 : ratingPercent;
		// Cycling averages its rating with cycling-track coverage, the last of the twenty places
		// written to the stats tab.
		m_Champion = (int) (101 - (temp_finalpercentage_poolcyclingroad + ratingPercent)/2);
		m_Champion = m_Champion < 1 ? 1 : m_Champion;
		m_velosport_TV.setText(String.valueOf(m_Champion));
	}	
}
