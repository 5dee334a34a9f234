/*
 * Shows the health-spending screen of a country simulation and, while it is in front, also runs
 * the daily game loop. Eight rating bars set spending levels for health facilities. Each change
 * adds to a pending daily cost and a pending popularity change, which the bottom buttons either
 * confirm or roll back. Confirmed levels are stored in the healthrating table and folded into the
 * daily income. onResume loads money, population, popularity, date and play mode from the
 * generalinfo table and starts a Timer whose ticks advance the state and show event dialogs.
 * onPause stops the timer and writes the state back, along with the state of every economy and
 * second-tab helper created so far.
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
import garvavo.allcountriessimulatorsecond.building.HealthSecond;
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
 * Holds the health-screen state and a working copy of the whole game state for as long as the
 * activity is in front. The copy is authoritative only between onResume, which reloads it from the
 * database, and onPause, which writes it back. Several fields are public, and the activity itself
 * is passed to the helper objects it creates.
 */
public class Health extends Activity {
	/**
	 * Set to true before starting another screen of the app (or restarting it). While true,
	 * onPause skips the pause message and onDestroy does not stop the background music, so the
	 * music keeps playing across screens. onResume sets it back to false.
	 */
	private boolean m_ButtonBackTouch = false;

	private Context m_Context;
	private DBHelper m_DBHelper;
	/**
	 * Created once in onCreate from StartData. Each tick refreshes it through InitAllData before
	 * it rolls for a trade.
	 */
	private TradeGenerate m_TradeGenerate;
	
	/**
	 * Created on the first tick. Its m_popularity and m_population latches decide whether a help
	 * dialog is shown once per dip below a threshold.
	 */
	private DialogHelpMinRes m_DialogHelpMinRes = null;
	/**
	 * Play mode flags. Every assignment in this class sets all three together, so exactly one is
	 * true. RecordMainData stores them as buttonindex 1, 2 or 3 for pause, play and double speed.
	 */
	private Boolean m_pause = false, m_play = true, m_doubleplay = false;
	private ImageView m_pause_IV, m_play_IV, m_doubleplay_IV, m_Smile;
    private TextView m_TV_Money, m_TV_Corruption, m_TV_Popularity, m_DATE_TV, m_NEWS_TV, m_Cost;
	
	private Manifestation m_Manifestation;
	private Zabastovka m_Zabastovka;
	/**
	 * Treasury balance. initStartData replaces it with the saved value, and each tick adds
	 * m_PLUSPLUS to it. It is kept as a BigDecimal so large sums add exactly.
	 */
	public BigDecimal m_MONEY = new BigDecimal("0");
	/**
	 * Daily cost of one rating star for each facility. When a bar moves by d stars, the pending
	 * cost changes by -d times this cost. For example, raising m_bolnitsa from 1 to 3 stars adds
	 * (1-3)*1150 = -2300 to m_PRICE_CHANGES.
	 */
	public static final float m_Cost_liky = 1450, m_Cost_poliklinika = 900, m_Cost_bolnitsa = 1150,
	m_Cost_sanatorii = 800, m_Cost_vakcyny = 545, m_Cost_rak = 850, m_Cost_tuberkuloz = 900, m_Cost_tools = 1050;
	
	/**
	 * Game-over and warning thresholds, set once in onCreate from the starting population rather
	 * than the saved one. They are held as decimal strings and parsed into a new BigDecimal at
	 * each comparison.
	 */
	private String PopulationForMinimum, PopulationForLose;
	
	public BigDecimal m_POPULATION;

	/**
	 * Population added on each tick. initStartData loads the saved value, and the first tick of
	 * each activity instance replaces it with PopulationRegulation.GivePopularity().
	 */
	private float m_POPULATION_PLUS = 50;
    /**
     * Daily change in money, which each tick adds to m_MONEY. Confirmed rating changes add
     * m_PRICE_CHANGES to it. Its sign chooses between the " (+" and " (" prefixes in the money
     * label.
     */
    public double m_PLUSPLUS = 5000;
	/**
	 * Popularity in percent. The tick and initStartData clamp it to 0..100, but subtractions made
	 * later in the same tick are only clamped on the next tick. The game-over check uses a value
	 * at or below 1.
	 */
	public float m_POPULARITY = 50;
	/**
	 * Current game date. The month is 0-based, as in Calendar.MONTH. Each tick copies all three
	 * back from m_calendar after advancing it one day.
	 */
	public int m_YEAR = 2016, m_MONTH = 0, m_DAY = 1;
	/**
	 * Built in initStartData from m_YEAR, m_MONTH and m_DAY. It is the only date the tick
	 * advances, and it lets Calendar handle month and year rollover.
	 */
	private Calendar m_calendar;
	
	private Button m_Okay, m_Cancel;
	
	/**
	 * Country names from resources, indexed by the country index AttackUs returns, to fill the war
	 * dialogs.
	 */
	private String[] nameCountry;
	private PopularityDrop m_PopularityDrop;
	private Disaster m_Disaster;
	
	private Parametrs m_parametrs;
	
	/**
	 * Starts at 2, so the first tick builds a news line. The counter then cycles 0, 1, 2, so news
	 * appears on every third tick.
	 */
	private int m_CountForNews = 2;
	/**
	 * Loaded from generalinfo. The disaster code splits it on commas into city names and, when it
	 * is null, fills it from the countrycity resource array.
	 */
	private String m_city;

	/**
	 * Null while paused. A cancelled java.util.Timer cannot take new tasks, so every resume or
	 * speed change builds a fresh one before calling RecoverTimer.
	 */
	private Timer myTimer;

	/**
	 * Created while the activity is constructed on the main thread, so it posts to the UI looper.
	 * Timer ticks use it to run their work on that thread.
	 */
	private final Handler uiHandler = new Handler();

	/**
	 * One bar per facility, in the same order as the m_Cost_ constants and the healthrating
	 * columns.
	 */
	private RatingBar m_liky, m_poliklinika, m_bolnitsa, m_sanatorii, m_vakcyny, m_rak, m_tuberkuloz, m_tools;
	
	/**
	 * Null until the second tab is first opened. Each later switch to that tab replaces it with a
	 * new instance.
	 */
	private HealthSecond m_HS;

    /**
     * Whole-number grouping pattern used for the pending cost and the disaster figures. For
     * example, -2900 prints as "-2,900" in a locale that groups with commas.
     */
    private final DecimalFormat dfPopulation = new DecimalFormat("#,###");

    /**
     * Multiplier applied to the pending popularity change only when a confirmed edit saves money.
     * Cutting spending therefore costs 25 times the popularity that the same raise would earn.
     */
    private final float m_POPULARITY_Cost_Health = 25;
	/**
	 * Popularity gained per star raised, or lost per star cut before the m_POPULARITY_Cost_Health
	 * multiplier.
	 */
	private final float m_POPULARITY_FOR_RATING = (float) 0.45;
	/**
	 * Pending popularity change from bar edits not yet confirmed. onClickBottom resets it to zero
	 * after either button.
	 */
	private float m_POPULARITY_CHANGES = 0;
    /**
     * Pending daily money change from bar edits. It is an int, so each float product added through
     * += is truncated toward zero, for example 0.5*545 = 272.5 becomes 272.
     */
    private int m_PRICE_CHANGES = 0;
	
	/**
	 * The twelve economy helpers below are created on the first tick with the current date. Each
	 * tick calls UpdateDataBuilding on them, and onPause saves every one that exists.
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
	
	//Rating Building
	public float m_Rating_liky = 0;
	/**
	 * This and the neighbouring m_Rating_ fields hold the last rating each bar reported. The bar
	 * listeners update them on every change, so they track the bars rather than the confirmed
	 * values. The confirmed values live in the healthrating row, and CancelChange reloads them
	 * from there.
	 */
	public float m_Rating_poliklinika = 0;
	public float m_Rating_bolnitsa = 0;
	public float m_Rating_sanatorii = 0;
	public float m_Rating_vakcyny = 0;
	public float m_Rating_rak = 0;
	public float m_Rating_tuberkuloz = 0;
	public float m_Rating_tools = 0;
	
	private Adviser m_Adviser = null;	
	/**
	 * Pattern with one decimal place, used for popularity and for population in millions.
	 */
	private final DecimalFormat DF_For_Popularity = new DecimalFormat("#,##0.0");

	/**
	 * The helpers below are created lazily inside the tick and kept for the life of the activity.
	 */
	private Epidemic m_Epidemic = null;
	private GeneralStaffArmy m_GeneralStaffArmy = null;
	private AttackUs m_AttackUs = null;
	private WarBetweenCountry m_WarBetweenCountry = null;
	private PopulationRegulation m_PopulationRegulation = null;

	/**
	 * Builds the screen, sets up both tabs and the labels, and loads the stored ratings, creating
	 * the row on first launch. It attaches the bar listeners only after the bars hold their stored
	 * values, so that loading does not count as an edit. The game state itself is loaded later, in
	 * onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		// Keeps the display awake because ticks keep advancing while the player only watches.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		
		setContentView(R.layout.health);
		m_Context = this;
		m_DBHelper = DBHelper.getInstance(m_Context);
		StartData sd = new StartData(m_Context);
		m_TradeGenerate = new TradeGenerate(m_Context, sd);
		// Starting population from StartData. It is used here only to derive the two thresholds;
		// onResume replaces m_POPULATION with the saved value.
		m_POPULATION = new BigDecimal(sd.GetPopulation());
		// Division with scale 4. For example, a starting population of 9,000,000 gives a lose
		// threshold of 1125000.0000 and, on the next line, a warning threshold of 3000000.0000.
		PopulationForLose = m_POPULATION.divide(new BigDecimal("8"),4).toString();
		PopulationForMinimum = m_POPULATION.divide(new BigDecimal("3"),4).toString();
		nameCountry = getResources().getStringArray(R.array.country);
		m_Disaster = new Disaster(m_Context);		
		// Asks the audio service to start, using the "status" extra that the pause and resume
		// paths also use.
		startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_START")); 
		
		/*********************  TabHost  **************************/
		final TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// A TabHost found by id, outside a TabActivity, must be set up before tabs are added.
		tabHost.setup();
	    TabSpec spec = tabHost.newTabSpec("tag1");	      
	    spec.setIndicator(getResources().getString(R.string.tabwidget1));
	    spec.setContent(R.id.linearLayout);
	    tabHost.addTab(spec);
	    TabSpec spec3 = tabHost.newTabSpec("tag2");	 
	    spec3.setIndicator(getResources().getString(R.string.tabwidget2));
	    spec3.setContent(R.id.linearLayout2);
	    tabHost.addTab(spec3);	
	    tabHost.setCurrentTabByTag("tag1"); 
	    for(int i=0;i<tabHost.getTabWidget().getTabCount();i++) { 	
	    	// Fixes each tab header at 40 density-independent pixels. On a screen with density 2.0
	    	// that is 80 physical pixels.
	    	tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (40 * getResources().getDisplayMetrics().density);
	        TextView iv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
	        // The first tab starts selected, so its title is white and the other is teal. The
	        // change listener swaps these colours.
	        if (0 == i){
	        	iv.setTextColor(Color.parseColor("#ffffff"));
	        }else{
	        	iv.setTextColor(Color.parseColor("#00899a"));
	        }
        } 
	    final ScrollView MainLayout = (ScrollView) findViewById(R.id.linearLayout2);
	    final Health activity = this;	    
	    // Switching to the second tab builds a new HealthSecond and fills it. Switching back saves
	    // its data. onPause also saves it, so edits there are kept on both paths.
	    tabHost.setOnTabChangedListener(new OnTabChangeListener() {
	          @Override
	          public void onTabChanged(String tabId) {
	        		if ("tag2".equals(tabId)){
	        			((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
	        			((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#00899a"));
	        			// A new instance is made on each visit, bound to the second tab's
	        			// ScrollView and to this activity.
	        			m_HS = new HealthSecond(m_Context, MainLayout, activity);
	        			m_HS.UpdateDataBuilding();
	        			m_HS.UpdateDataText();
	        		}else{
	        			((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#ffffff"));
	        			((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title)).setTextColor(Color.parseColor("#00899a"));
	        			if(m_HS != null){
	        				// Guarded because the first tab can be reselected before the second
	        				// tab has ever been opened.
	        				m_HS.SaveDataToBD();
	        			}
		        	}
	          }
	    });
	    /*********************  TabHost  **************************/
		m_parametrs = new Parametrs(m_Context);
        m_Smile = (ImageView) findViewById(R.id.imageView54);
        m_Cost = (TextView) findViewById(R.id.textView6);
		m_Okay = (Button) findViewById(R.id.button2);
		m_Cancel = (Button) findViewById(R.id.button);	
		m_pause_IV = (ImageView) findViewById(R.id.pause);
		m_play_IV = (ImageView) findViewById(R.id.play);
		m_doubleplay_IV = (ImageView) findViewById(R.id.doubleplay);
		m_pause_IV.setImageResource(R.drawable.ic_pause);
		m_play_IV.setImageResource(R.drawable.ic_play_active);
		m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
		m_TV_Money = (TextView) findViewById(R.id.textView);
		m_TV_Corruption = (TextView) findViewById(R.id.textView3);
		m_TV_Popularity = (TextView) findViewById(R.id.textView2);	
		// Tapping the money label opens the shop. The flag keeps the music playing across the
		// switch.
		m_TV_Money.setOnClickListener(new OnClickListener() {         

             @Override
             public void onClick(View v) {
            	m_ButtonBackTouch = true;
        		Intent intent = new Intent(m_Context, Shop.class);
        		startActivity(intent);
             }
        });	
		
		// Tapping popularity or population only shows a help text. No game state changes.
		m_TV_Popularity.setOnClickListener(new OnClickListener() {         

            @Override
            public void onClick(View v) {
				AlertDialog.Builder HelpPopularity = new AlertDialog.Builder(m_Context);
				HelpPopularity.setMessage(getResources().getString(R.string.help25));
				HelpPopularity.show();
          }
       });         
		
		m_TV_Corruption.setOnClickListener(new OnClickListener() {         

           @Override
           public void onClick(View v) {
				AlertDialog.Builder HelpPopularity = new AlertDialog.Builder(m_Context);
				HelpPopularity.setMessage(getResources().getString(R.string.help26));
				HelpPopularity.show();
         }
      });         
		
		m_DATE_TV = (TextView) findViewById(R.id.textView4);
		m_NEWS_TV = (TextView) findViewById(R.id.textView222);
		
		m_liky = (RatingBar) findViewById(R.id.ratingBar);
		m_poliklinika = (RatingBar) findViewById(R.id.ratingBar1);
		m_bolnitsa = (RatingBar) findViewById(R.id.ratingBar2);
		m_sanatorii = (RatingBar) findViewById(R.id.ratingBar3);
		m_vakcyny = (RatingBar) findViewById(R.id.ratingBar4);
		m_rak = (RatingBar) findViewById(R.id.ratingBar5);
		m_tuberkuloz = (RatingBar) findViewById(R.id.ratingBar6);
		m_tools = (RatingBar) findViewById(R.id.ratingBar7);
		
		/*********************  Rating  **************************/
		SQLiteDatabase db = m_DBHelper.getWritableDatabase();
		// Reads the first healthrating row into both the m_Rating_ fields and the bars.
		Cursor c = db.query("healthrating", null, null, null, null, null, null);
		if ((c != null && c.getCount() > 0) && c.moveToFirst()) {
			m_Rating_liky = c.getFloat(c.getColumnIndex("liky"));
			m_liky.setRating(m_Rating_liky);		
			m_Rating_poliklinika = c.getFloat(c.getColumnIndex("poliklinika"));
			m_poliklinika.setRating(m_Rating_poliklinika);
			m_Rating_bolnitsa = c.getFloat(c.getColumnIndex("bolnitsa"));
			m_bolnitsa.setRating(m_Rating_bolnitsa);		
			m_Rating_sanatorii = c.getFloat(c.getColumnIndex("sanatorii"));
			m_sanatorii.setRating(m_Rating_sanatorii);
			m_Rating_vakcyny = c.getFloat(c.getColumnIndex("vakcyny"));
			m_vakcyny.setRating(m_Rating_vakcyny);		
			m_Rating_rak = c.getFloat(c.getColumnIndex("rak"));
			m_rak.setRating(m_Rating_rak);
			m_Rating_tuberkuloz = c.getFloat(c.getColumnIndex("tuberkuloz"));
			m_tuberkuloz.setRating(m_Rating_tuberkuloz);		
			m_Rating_tools = c.getFloat(c.getColumnIndex("tools"));
			m_tools.setRating(m_Rating_tools);	
		} else {
			// No row yet: m_FirstLaunch makes initBD insert a row built from the field defaults,
			// so all ratings start at zero.
			m_FirstLaunch = true;
			initBD();
		}
		if (c != null) c.close();
		/*********************  Rating  **************************/

		HideMenuLower(true);
		
		// Each bar listener adds the cost and popularity effect of moving from the last reported
		// rating to the new one, then records the new rating. Several edits in a row therefore add
		// up. For example, m_liky moving from 0 to 2 stars gives m_PRICE_CHANGES -2900 and
		// m_POPULARITY_CHANGES +0.9. The label shows "-2,900/" followed by the per-day text, in
		// red because the total is negative.
		m_liky.setOnRatingBarChangeListener(new OnRatingBarChangeListener(){
		    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser){
		    	// Compound assignment narrows the float product to int.
		    	m_PRICE_CHANGES += (m_Rating_liky - rating)*m_Cost_liky; 
		    	m_POPULARITY_CHANGES += (rating - m_Rating_liky)*m_POPULARITY_FOR_RATING;				
				// Green when the pending edits save money or cost nothing, red when they cost
				// money.
				if(m_PRICE_CHANGES >= 0){
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}else{
					m_Cost.setTextColor(Color.parseColor("#E00000"));	
				}
				// The icon is looked up by resource name at run time: "smile" plus the value
				// MyApplication.RatingSmile returns, in the mipmap folder.
				String SmileName = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(SmileName, "mipmap", m_Context.getPackageName()));
				String TEXT = dfPopulation.format(m_PRICE_CHANGES)+"/"+ getResources().getString(R.string.day3);	
				m_Cost.setText(TEXT);
				// Recorded after the deltas so the next change is measured from this rating.
				m_Rating_liky = m_liky.getRating();
				// Shows the confirm and cancel controls as soon as something is pending.
				HideMenuLower(false);
		    }
		});
		// Same bookkeeping as the m_liky listener, priced with m_Cost_poliklinika.
		m_poliklinika.setOnRatingBarChangeListener(new OnRatingBarChangeListener(){
		    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser){
		    	m_PRICE_CHANGES += (m_Rating_poliklinika - rating)*m_Cost_poliklinika; 
		    	m_POPULARITY_CHANGES += (rating - m_Rating_poliklinika)*m_POPULARITY_FOR_RATING;				
				if(m_PRICE_CHANGES >= 0){
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}else{
					m_Cost.setTextColor(Color.parseColor("#E00000"));	
				}
				String SmileName = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(SmileName, "mipmap", m_Context.getPackageName()));
				String TEXT = dfPopulation.format(m_PRICE_CHANGES)+"/"+ getResources().getString(R.string.day3);	
				m_Cost.setText(TEXT);
				m_Rating_poliklinika = m_poliklinika.getRating();
				HideMenuLower(false);
		    }
		});	
		// Same bookkeeping, priced with m_Cost_bolnitsa.
		m_bolnitsa.setOnRatingBarChangeListener(new OnRatingBarChangeListener(){
		    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser){
		    	m_PRICE_CHANGES += (m_Rating_bolnitsa - rating)*m_Cost_bolnitsa; 
		    	m_POPULARITY_CHANGES += (rating - m_Rating_bolnitsa)*m_POPULARITY_FOR_RATING;				
				if(m_PRICE_CHANGES >= 0){
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}else{
					m_Cost.setTextColor(Color.parseColor("#E00000"));	
				}
				String SmileName = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(SmileName, "mipmap", m_Context.getPackageName()));
				String TEXT = dfPopulation.format(m_PRICE_CHANGES)+"/"+ getResources().getString(R.string.day3);	
				m_Cost.setText(TEXT);
				m_Rating_bolnitsa = m_bolnitsa.getRating();
				HideMenuLower(false);
		    }
		});
		// Same bookkeeping, priced with m_Cost_sanatorii.
		m_sanatorii.setOnRatingBarChangeListener(new OnRatingBarChangeListener(){
		    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser){
		    	m_PRICE_CHANGES += (m_Rating_sanatorii - rating)*m_Cost_sanatorii; 
		    	m_POPULARITY_CHANGES += (rating - m_Rating_sanatorii)*m_POPULARITY_FOR_RATING;				
				if(m_PRICE_CHANGES >= 0){
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}else{
					m_Cost.setTextColor(Color.parseColor("#E00000"));	
				}
				String SmileName = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(SmileName, "mipmap", m_Context.getPackageName()));
				String TEXT = dfPopulation.format(m_PRICE_CHANGES)+"/"+ getResources().getString(R.string.day3);	
				m_Cost.setText(TEXT);
				m_Rating_sanatorii = m_sanatorii.getRating();
				HideMenuLower(false);
		    }
		});
		// Same bookkeeping, priced with m_Cost_vakcyny.
		m_vakcyny.setOnRatingBarChangeListener(new OnRatingBarChangeListener(){
		    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser){
		    	m_PRICE_CHANGES += (m_Rating_vakcyny - rating)*m_Cost_vakcyny; 
		    	m_POPULARITY_CHANGES += (rating - m_Rating_vakcyny)*m_POPULARITY_FOR_RATING;				
				if(m_PRICE_CHANGES >= 0){
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}else{
					m_Cost.setTextColor(Color.parseColor("#E00000"));	
				}
				String SmileName = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(SmileName, "mipmap", m_Context.getPackageName()));
				String TEXT = dfPopulation.format(m_PRICE_CHANGES)+"/"+ getResources().getString(R.string.day3);	
				m_Cost.setText(TEXT);
				m_Rating_vakcyny = m_vakcyny.getRating();
				HideMenuLower(false);
		    }
		});
		// Same bookkeeping, priced with m_Cost_rak.
		m_rak.setOnRatingBarChangeListener(new OnRatingBarChangeListener(){
		    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser){
		    	m_PRICE_CHANGES += (m_Rating_rak - rating)*m_Cost_rak; 
		    	m_POPULARITY_CHANGES += (rating - m_Rating_rak)*m_POPULARITY_FOR_RATING;				
				if(m_PRICE_CHANGES >= 0){
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}else{
					m_Cost.setTextColor(Color.parseColor("#E00000"));	
				}
				String SmileName = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(SmileName, "mipmap", m_Context.getPackageName()));
				String TEXT = dfPopulation.format(m_PRICE_CHANGES)+"/"+ getResources().getString(R.string.day3);	
				m_Cost.setText(TEXT);
				m_Rating_rak = m_rak.getRating();
				HideMenuLower(false);
		    }
		});
		// Same bookkeeping, priced with m_Cost_tuberkuloz.
		m_tuberkuloz.setOnRatingBarChangeListener(new OnRatingBarChangeListener(){
		    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser){
		    	m_PRICE_CHANGES += (m_Rating_tuberkuloz - rating)*m_Cost_tuberkuloz; 
		    	m_POPULARITY_CHANGES += (rating - m_Rating_tuberkuloz)*m_POPULARITY_FOR_RATING;				
				if(m_PRICE_CHANGES >= 0){
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}else{
					m_Cost.setTextColor(Color.parseColor("#E00000"));	
				}
				String SmileName = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(SmileName, "mipmap", m_Context.getPackageName()));
				String TEXT = dfPopulation.format(m_PRICE_CHANGES)+"/"+ getResources().getString(R.string.day3);	
				m_Cost.setText(TEXT);
				m_Rating_tuberkuloz = m_tuberkuloz.getRating();
				HideMenuLower(false);
		    }
		});
		// Same bookkeeping, priced with m_Cost_tools.
		m_tools.setOnRatingBarChangeListener(new OnRatingBarChangeListener(){
		    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser){
		    	m_PRICE_CHANGES += (m_Rating_tools - rating)*m_Cost_tools; 
		    	m_POPULARITY_CHANGES += (rating - m_Rating_tools)*m_POPULARITY_FOR_RATING;				
				if(m_PRICE_CHANGES >= 0){
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				}else{
					m_Cost.setTextColor(Color.parseColor("#E00000"));	
				}
				String SmileName = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				m_Smile.setImageResource(m_Context.getResources().getIdentifier(SmileName, "mipmap", m_Context.getPackageName()));
				String TEXT = dfPopulation.format(m_PRICE_CHANGES)+"/"+ getResources().getString(R.string.day3);	
				m_Cost.setText(TEXT);
				m_Rating_tools = m_tools.getRating();
				HideMenuLower(false);
		    }
		});
	}
	
	/**
	 * Finishes this screen and opens MainActivity. The flag keeps the music playing through the
	 * pause and destroy that follow.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		m_ButtonBackTouch = true;
		Intent intent = new Intent(m_Context, MainActivity.class);
		startActivity(intent);
	}
	
    @Override
    public  void  onDestroy() {
        // Drops any tick or UI work still queued on the handler, so none of it runs against a
        // destroyed activity.
        uiHandler.removeCallbacksAndMessages(null);
        if (!m_ButtonBackTouch) {
			stopService(new Intent(this, BackgroundAudioService.class));
		}
        super.onDestroy();  
    }

    @Override
    protected void onPause() {
    	super.onPause();
    	if (!m_ButtonBackTouch) {
			startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_PAUSE"));
		}
    	// Cancels the timer and drops the reference, which marks the game as not ticking until
    	// onResume or TopMenu makes a new Timer.
    	if (myTimer != null) myTimer.cancel();myTimer = null;
    	// m_POPULATION is null only if onCreate did not get far enough to set it.
    	if (m_POPULATION != null){
    		RecordMainData();	
    	}  		
    	// Each helper exists only once a tick or the second tab has created it, hence the null
    	// checks.
    	if (m_EPD != null) m_EPD.SaveDataToBD();
    	if (m_ED != null) m_ED.SaveDataToBD();
    	if (m_FMD != null) m_FMD.SaveDataToBD();
    	if (m_FID != null) m_FID.SaveDataToBD();
    	if (m_FUID != null) m_FUID.SaveDataToBD();
    	if (m_GID != null) m_GID.SaveDataToBD();
    	if (m_LID != null) m_LID.SaveDataToBD();
    	if (m_MEDD != null) m_MEDD.SaveDataToBD();
    	if (m_MLID != null) m_MLID.SaveDataToBD();
    	if (m_NFD != null) m_NFD.SaveDataToBD();
    	if (m_TID != null) m_TID.SaveDataToBD();
    	if (m_CID != null) m_CID.SaveDataToBD();
    	if (m_HS != null) m_HS.SaveDataToBD();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	if (!m_ButtonBackTouch) {
			startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME"));
		}
    	m_ButtonBackTouch = false;
    	// initStartData must run before RecoverTimer, because the tick needs the m_calendar,
    	// m_Manifestation and m_Zabastovka objects it builds. A paused game gets a Timer but no
    	// task until play is pressed.
    	myTimer = new Timer();
    	initStartData();
    	if (m_play || m_doubleplay) RecoverTimer();
    }
  
	/**
	 * Schedules the daily simulation tick, which the timer thread posts to the UI thread through
	 * uiHandler. All state changes and event rolls happen in the tick. Label and dialog work is
	 * then posted to the UI thread through uiHandler again and runs afterwards.
	 */
	private void RecoverTimer() {
		// Tick period in milliseconds: 3000 at normal speed and 1000 at double speed. schedule
		// with period runs first at once and then with this fixed delay between runs.
		long sleepTime = 3000;
		if (m_doubleplay) sleepTime = 1000;
		final Health activity = this;
		
        myTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // The timer thread only posts. All reads and writes of game fields happen on the
                // UI thread, the same thread as the click handlers.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                // Going through Double.toString gives a BigDecimal with the short decimal form of
                // the value. The double constructor would carry the exact binary value instead.
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
                m_calendar.add(Calendar.DATE, 1);
                String sign = " (+";
                if (m_PLUSPLUS < 0) sign = " (";         	    	
                final String MONEY = MyApplication.foundStringNumber(m_MONEY)+ sign+ MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
                // Population in millions, rounded half-up to two places and then printed with one
                // decimal. For example, 9,123,456 becomes 9.12 and then "9.1".
                BigDecimal Population = m_POPULATION.divide(new BigDecimal("1000000"),2,BigDecimal.ROUND_HALF_UP);
                final String POPULATION = DF_For_Popularity.format(Population)+" "+(getResources().getString(R.string.amount40));
                // Built on the first tick from that tick's population and updated once. After
                // that, each tick subtracts its current coefficient from popularity.
                if (m_PopularityDrop == null){
                	m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
                	m_PopularityDrop.UpdatePopularity();
                }
                m_POPULARITY = m_POPULARITY - m_PopularityDrop.GetCurrentKoffForRating();
                if(m_POPULARITY > 100) m_POPULARITY = 100;
                else if (m_POPULARITY < 0) m_POPULARITY = 0;              
                final String POPULARITY = DF_For_Popularity.format(m_POPULARITY)+"%";                      
                // Builds dd.MM.yyyy with zero padding. Calendar months are 0-based, so 1 is added.
                // For example, day 5 of month index 0 prints as "05.01." followed by the year.
                int m_MONTH_T = m_calendar.get(Calendar.MONTH)+1;
                String DATE;
                if (m_calendar.get(Calendar.DAY_OF_MONTH)<10){
                    DATE = "0"+String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH)); 
                }else{
                    DATE = String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
                } 
                if (m_MONTH_T<10){
                    DATE += "."+"0"+String.valueOf(m_MONTH_T);
                }else{
                	DATE += "."+String.valueOf(m_MONTH_T);
                } 	               
                DATE+="."+m_calendar.get(Calendar.YEAR);
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);
                String NEWS = "";
                // Population in units of 50,000, truncated, passed to the news builder. For
                // example, 9,000,000 gives 180.
                int PEOPLE = (int) Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"),4).toString());
                if (m_CountForNews == 2){
                	// A news line is built only when the counter has reached 2; otherwise NEWS
                	// stays empty and the label keeps its old text.
                	NEWS = new MainNews(m_Context, m_city, PEOPLE, m_DAY, m_MONTH_T).getNews();
                	m_CountForNews = 0;     
                }else{
                	m_CountForNews++;
                }
                final String news = NEWS;
                
                final String formattedDate = DATE;
                
                // Only the building data is refreshed here. Its text is updated later, in the UI
                // runnable.
                if (m_HS != null) m_HS.UpdateDataBuilding();

                // Runs once per activity instance. After the first tick, the population increment
                // stays fixed until the activity is recreated.
                if (m_PopulationRegulation == null){
                	m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
                	m_PopulationRegulation.UpdatePopulation();
                	m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }

        		// The help dialogs use latches. When popularity first falls below 30, m_popularity
        		// is set and one dialog is requested. It is not requested again until popularity
        		// rises above 30 and clears the latch. A value of exactly 30 neither requests nor
        		// clears.
        		if (m_DialogHelpMinRes == null){
        			m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);
        		}
        		
        		/** /Help**/
        		if (m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1){
        			m_DialogHelpMinRes.SetPopularity(1);
        			m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
        		}else{
        			m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
        		}
        		if (m_POPULARITY > 30){
        			m_DialogHelpMinRes.SetPopularity(0);
        		}        		
        		// Same latch for population. It is armed below PopulationForMinimum and cleared
        		// only above it, so a population equal to the threshold leaves the latch as it is.
        		if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0 && m_DialogHelpMinRes.m_population != 1){
        			m_DialogHelpMinRes.SetPopulation(1);
        			m_DialogHelpMinRes.Set_Is_Show_Population(1);
        		}else{
        			m_DialogHelpMinRes.Set_Is_Show_Population(0);
        			
        		}
        		if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) > 0){
        			m_DialogHelpMinRes.SetPopulation(0);
        		} 	        		
        		/** /Help**/
        		if(m_Adviser == null){
        			m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
        		}
        		// The roll is made in the tick, and the advice dialog is shown from the UI
        		// runnable.
        		final boolean statusAdviser = m_Adviser.GetProbability();
        		if (statusAdviser) {
        			// SearchId runs in the tick only when the roll succeeded, preparing what
        			// GetDialogAdvice later shows.
        			m_Adviser.SearchId();
        		}          
        		        		
        		// Each economy helper is updated with the new date. The boolean it returns is kept
        		// so the UI runnable can decide whether to show its information dialog.
        		if(m_CID == null)
        		{
        			m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        		}
        		// The result is final so the UI runnable below can capture it.
        		final boolean CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);	        			     		
        		if(m_EPD == null)
        		{
        			m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        		}
        		final boolean CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);		
        		if(m_ED == null)
        		{
        			m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        		}
        		final boolean CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);		
        		if(m_FMD == null)
        		{
        			m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        		}
        		final boolean CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);		
        		if(m_FID == null)
        		{
        			m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        		}
        		final boolean CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);			
        		if(m_FUID == null)
        		{
        			m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        		}
        		final boolean CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);	
        		if(m_GID == null)
        		{
        			m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        		}
        		final boolean CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);			
        		if(m_LID == null)
        		{
        			m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        		}
        		final boolean CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
        		if(m_MEDD == null)
        		{
        			m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        		}
        		final boolean CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);		
        		if(m_MLID == null)
        		{
        			m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        		}
        		final boolean CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);								
        		if(m_NFD == null)
        		{
        			m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        		}
        		final boolean CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);            			
        		if(m_TID == null)
        		{
        			m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, activity, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        		}
        		final boolean CheckEconomy_TID = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
                    
                /********************************    TRADE     **********************************************************************/

        		m_TradeGenerate.InitAllData(m_POPULATION, m_NFD, m_YEAR, m_MONTH, m_DAY);
        		// A trade happens only when every step succeeds: the probability roll, a country
        		// found (ID_Country not -1) and CheckData. Only then are the goods and price set
        		// and the dialog requested.
        		boolean TradeStatus = false;
        		if (m_TradeGenerate.GetProbability()){
        			m_TradeGenerate.GetCountry();
        			if (m_TradeGenerate.ID_Country != -1){
	        			if (m_TradeGenerate.CheckData()){
	        				m_TradeGenerate.ReturnIdTovara();
	            			m_TradeGenerate.UpdatePrice();
	            			TradeStatus = true;
	        			}
        			}
        		}       		

                // The event roll and text are prepared in the tick. The dialog and its money and
                // popularity costs are applied in the UI runnable.
                m_Manifestation.GetProbability();
                final boolean manifestBoolean = m_Manifestation.GetEvent();
                if (manifestBoolean){
                	m_Manifestation.GetString();
                }    
                
                // Same two-step handling for the strike event.
                m_Zabastovka.GetProbability();
                final boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();
                if (m_ZabastovBoolean){
                	m_Zabastovka.GetString();
                }   

                /*****************************     EPIDEMIC     ******************************************************************/

                if (m_Epidemic == null) {
                	m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
            	} 
                // The helper is created with the m_PLUSPLUS in force at creation. Each tick
                // recomputes its chance, and the UI runnable checks statusEpidemic to apply its
                // effect.
                m_Epidemic.GetProcent();
                
                // A zero m_Procent is taken as not yet computed, so the chance is derived from the
                // current population once and then reused.
                if (m_Disaster.m_Procent == 0) m_Disaster.GetProcent(m_POPULATION);
                boolean statusDisaster = m_Disaster.GetProbability();
                boolean DisasterBoolean = false;
                double costDiseaster = 0;
                int amountPeople = 0;
                String[] globalSplitStr = {};
                int globalSplitIndexResult = 0;
                String title = null;
                float popularity = 0;
                // Only on a disaster are the cost, victims, title, popularity effect and city
                // chosen. Otherwise the locals keep their empty defaults, which the UI runnable
                // ignores because finalDisaster is false.
                if (statusDisaster){
                	DisasterBoolean = true;
                	costDiseaster = m_Disaster.GetCost(m_PLUSPLUS);
                	amountPeople = m_Disaster.AmountPeople();
                	title = m_Disaster.getTitle();
                	popularity = m_Disaster.getPopularity();
                	Random random = new Random();
                	// Fills a missing city list from the country's entry in the countrycity
                	// resource, at the StartData id.
                	if (m_city == null){
                		StartData SD = new StartData(m_Context);
                		final String[] city = m_Context.getResources().getStringArray(R.array.countrycity);
    					m_city = city[SD.GetId()];
                	}
        	    	String[] splitStr = m_city.split(",");
        	    	globalSplitStr = splitStr;
        	    	// Picks one of the comma-separated cities uniformly. A list with no commas
        	    	// yields its single entry.
        	    	int splitIndexResult = random.nextInt(splitStr.length);
        	    	globalSplitIndexResult = splitIndexResult;
                }
                
                /*************************   AttackUs    *********************************************************************/
        		if (m_GeneralStaffArmy == null){    			
        			// GeneralStaffArmy receives a 1-based month, unlike the 0-based m_MONTH.
        			int MonthForArmy = m_MONTH+1;
        			m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
        			m_GeneralStaffArmy.UpdateData(m_DAY, MonthForArmy, m_YEAR);
        		}
        		if(m_AttackUs == null){
        			m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
        		}
        		// The date is copied in on every tick, because the object outlives a single tick.
        		m_AttackUs.m_YEAR = m_YEAR;
        		m_AttackUs.m_MONTH = m_MONTH;
        		m_AttackUs.m_DAY = m_DAY;
        		boolean AttackUsWar = false;
        		boolean AttackUsBoolean = false;
        		boolean AttackUs3Boolean = false;
        		int AttackUsIndex = 0;
        		// Outcome chain: a random attack, a target country index, a check that the country
        		// exists, then a defence treaty. Without a treaty, AttackCountry decides the
        		// battle and returns true on a win.
        		if (m_AttackUs.GetRandom()){
        			int index = m_AttackUs.GetCountry();
        			AttackUsIndex = index;
                	if (m_AttackUs.CheckCountryIs(index)){
                		AttackUsWar = true;
                		AttackUsBoolean = m_AttackUs.CheckCountryDogovor(index);
                		if (!AttackUsBoolean){
                			AttackUs3Boolean = m_AttackUs.AttackCountry(index);
                		}
                	}
        		}
            	
        		/*************************   WarBetweenCountry    *********************************************************************/
        		if (m_GeneralStaffArmy == null){    			
        			int MonthForArmy = m_MONTH+1;
        			m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
        			m_GeneralStaffArmy.UpdateData(m_DAY, MonthForArmy, m_YEAR);
        		}
        		if(m_WarBetweenCountry == null){
        			m_WarBetweenCountry = new WarBetweenCountry(m_Context, m_GeneralStaffArmy);
        		}
        		m_WarBetweenCountry.m_YEAR = m_YEAR;
        		m_WarBetweenCountry.m_MONTH = m_MONTH;
        		m_WarBetweenCountry.m_DAY = m_DAY;
        		boolean WarBetweenCountryBoolean = false;
        		// A war between two other countries is simulated only when the roll succeeds and
        		// CheckCountry accepts the chosen pair. The result is shown later by ShowDialog.
        		if (m_WarBetweenCountry.GetRandom()){
        			m_WarBetweenCountry.FindCountryForAttack();
        			if (m_WarBetweenCountry.CheckCountry()){
        				m_WarBetweenCountry.FindIndexCountry();
        				m_WarBetweenCountry.GetDataForArmy();
        				m_WarBetweenCountry.SimulateAttack();
        				WarBetweenCountryBoolean = true;
        			}
        		}

        		// Anonymous Runnables can capture only final locals, so each result of the tick is
        		// copied into a final local here.
        		final boolean finalTradeStatus = TradeStatus;
        		final boolean finalWarBetweenCountry = WarBetweenCountryBoolean;
        		final boolean finalAttackUsWar = AttackUsWar;
        		final boolean finalDefenseDogovor = AttackUsBoolean;
        		final boolean finalWarResult = AttackUs3Boolean;
        		final int finalAttackUsIndex = AttackUsIndex;
        		final boolean finalDisaster = DisasterBoolean;
        		final float popularityDisaster = popularity;
        		final double finalCostDisaster = costDiseaster;
        		final int finalAmountDisaster = amountPeople;
        		final String finalTitleDisaster = title;
        		final String[] finalCityDisaster = globalSplitStr;
        		final int finalIndexCityDisaster = globalSplitIndexResult;

                // Queued behind the current runnable, so label updates and dialogs run after every
                // state change of this tick is done.
                uiHandler.post(new Runnable() {

                    @Override
                    public void run() {                   	                    	
                    	
                    	// Refreshes the second-tab text only if that tab has been opened.
                    	if (m_HS != null) m_HS.UpdateDataText();
                    	m_TV_Money.setText(MONEY);
                    	m_TV_Corruption.setText(POPULATION);
                    	m_TV_Popularity.setText(POPULARITY);
                    	// Popularity below 30 is shown in red, matching the threshold of the
                    	// popularity help latch.
                    	if(m_POPULARITY < 30){
                    		m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                    	}else{
                    		m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                    	}
                    	
                		// The population label turns red below the warning threshold derived in
                		// onCreate.
                		if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0){
                			m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
                		}else{
                			m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));
                		}               		
                    	
                    	m_DATE_TV.setText(formattedDate);
                    	// An empty news string means no news was built on this tick, so the
                    	// previous headline stays.
                    	if (!news.equals("")) m_NEWS_TV.setText(news);
                    	
                    	// The money and popularity costs are applied here, right after the dialog
                    	// is shown. m_MONEY is converted through String.valueOf.
                    	if(manifestBoolean){
                    		m_Manifestation.ShowDialog();
                    		m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
                    		m_POPULARITY = m_POPULARITY - m_Manifestation.GetPopularity();
                    	}                          

                    	if(finalTradeStatus){
                    		m_TradeGenerate.ShowDialog();
                    	}                          
                    	
                    	if (m_ZabastovBoolean){
                    		m_Zabastovka.ShowDialog();
                    		m_POPULARITY = m_POPULARITY - m_Zabastovka.GetPopularity();
                    	}
                    	if(finalWarBetweenCountry){
                    		m_WarBetweenCountry.ShowDialog();
                    	}
                    	
                    	/*****************************     POPULARITY     ******************************************************************/
                    	
                		if (m_DialogHelpMinRes.m_Is_Show_popularity == 1){
                			// The show flag is cleared before the dialog appears, so the same dip
                			// produces only one dialog.
                			m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                			m_DialogHelpMinRes.ShowDialogPopularity();
                			
                		}  
                		
                		if (m_DialogHelpMinRes.m_Is_Show_population == 1){
                			m_DialogHelpMinRes.Set_Is_Show_Population(0);
                			m_DialogHelpMinRes.ShowDialogPopulation();
                		}  
                    	
                    	/***************************     Advice     ****************************************************************************/
            			if (statusAdviser) {
            				m_Adviser.GetDialogAdvice();
                		}  
                    	
						/***************************     Epidemic     ****************************************************************************/

						if (m_Epidemic.statusEpidemic == false){
							// The dialog and its money, popularity and population losses apply
							// when statusEpidemic is false.
							m_Epidemic.ShowDialog();
			                m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
							m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
							m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
						}
						
	                	/***************************     CHEMICAL      ****************************************************************************/
	                	if (m_parametrs.m_StatusDialogEconomy == 1) {
	                		// The economy information dialogs appear only when the parameter
	                		// m_StatusDialogEconomy is 1, which the settings toggle sets.
	                		// Otherwise their update results are discarded.
	                		if(CheckEconomy_CID){
	                			m_CID.DialogInform();
	                		}
		                	/***************************     EPD      ****************************************************************************/
		                	if(CheckEconomy_EPD){
		            			m_EPD.DialogInform();
		            		}	
		                	
		                	/***************************     ED      ****************************************************************************/
		                	if(CheckEconomy_ED){
		            			m_ED.DialogInform();
		            		}	
		                	/***************************     FMD      ****************************************************************************/
		                	if(CheckEconomy_FMD){
		            			m_FMD.DialogInform();	
		            		}	
		                	/***************************     FID      ****************************************************************************/
		                	if(CheckEconomy_FID){
		            			m_FID.DialogInform();
		            		}	
		                	/***************************     FUID      ****************************************************************************/
		                	if(CheckEconomy_FUID){
		            			m_FUID.DialogInform();  
		            		}	           		
							/***************************     GID      ****************************************************************************/
		                	if(CheckEconomy_GID){
		            			m_GID.DialogInform();
		            		}	
		                	
		                	/***************************     LID      ****************************************************************************/
		                	if(CheckEconomy_LID){
		            			m_LID.DialogInform();
		            		}	
		                	
		                	/***************************     MEDD      ****************************************************************************/
		                	if(CheckEconomy_MEDD){
		            			m_MEDD.DialogInform();
		            		}	
		                	
		                	/***************************     MLID      ****************************************************************************/
		                	if(CheckEconomy_MLID){
		            			m_MLID.DialogInform();
		            		}	
		                	
		                	/***************************     NFD      ****************************************************************************/
		                	if(CheckEconomy_NFD){
		            			m_NFD.DialogInform();
		            		}	
		                	
		                	/***************************     TID      ****************************************************************************/
		                	if(CheckEconomy_TID){
		            			m_TID.DialogInform();
		            		}	                
	                	}

	                	/***************************     WAR      ****************************************************************************/
	                	if (finalAttackUsWar) {
		                	if (finalDefenseDogovor) {
		                		// With a defence treaty, the attack is only reported. Otherwise a
		                		// win costs population, and a loss empties the treasury, lowers
		                		// popularity by 0.3 and costs population.
		                		m_AttackUs.DialogDefense(nameCountry[finalAttackUsIndex]);
		                	}else{
		                		if (finalWarResult) {
		                			m_AttackUs.DialogWin(nameCountry[finalAttackUsIndex]);
		                			m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
		                		}else{
		                			m_AttackUs.DialogLose(nameCountry[finalAttackUsIndex]);
		                			// Subtracting the balance from itself sets it to zero while
		                			// keeping a BigDecimal.
		                			m_MONEY = m_MONEY.subtract(m_MONEY);
		                			m_POPULARITY = m_POPULARITY - (float) 0.3;
		                			m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose())); 
		                		}
		                	}
	                	}
	                	
	                	/***************************     Disaster      ****************************************************************************/
	                	if (finalDisaster){
    						// The disaster dialog cannot be dismissed by touching outside or
    						// pressing back, so the player must pick one of its two buttons.
    						final Dialog blankPolice = new Dialog(m_Context);
                	    	blankPolice.setCanceledOnTouchOutside(false);
                	    	blankPolice.setCancelable(false);
    						blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);	
    						final LinearLayout mRlayout = (LinearLayout) View.inflate(m_Context,R.layout.dialogdisaster, null);
    				       	Rect displayRectangle = new Rect();
    				       	activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
    				       	// The dialog is at least 60 percent of the visible window width.
    				       	mRlayout.setMinimumWidth((int)(displayRectangle.width() * 0.6f));		
                			((TextView)mRlayout.findViewById(R.id.textView224)).setText(finalTitleDisaster);
    						((TextView)mRlayout.findViewById(R.id.textView230)).setText(String.format(m_Context.getResources().getString(R.string.disaster1), finalCityDisaster[finalIndexCityDisaster]));
    						((TextView)mRlayout.findViewById(R.id.textView232)).setText(String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(finalAmountDisaster)));
    						((TextView)mRlayout.findViewById(R.id.textView234)).setText(String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(finalCostDisaster)));	
    						// Accepting the disaster costs the chosen popularity and the victims
    						// from the population, but no money.
    						mRlayout.findViewById(R.id.button21).setOnClickListener(new OnClickListener() {
    							
    							@Override
    							public void onClick(View v) {
    								m_POPULARITY = m_POPULARITY - popularityDisaster;
    								m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmountDisaster)));
    								blankPolice.dismiss();
    							}
    						});
    						// The cancel path applies the same penalty as button21.
    						blankPolice.setOnCancelListener(new OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {				
    								m_POPULARITY = m_POPULARITY - popularityDisaster;
    								m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmountDisaster)));
    								blankPolice.dismiss();
								}
							});
    						// Paying the cost removes money and raises popularity by the same
    						// amount that the other choice would have lowered it.
    						mRlayout.findViewById(R.id.button22).setOnClickListener(new OnClickListener() {
    							
    							@Override
    							public void onClick(View v) {
    								m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(finalCostDisaster)));
    								m_POPULARITY = m_POPULARITY + popularityDisaster;
    								blankPolice.dismiss();
    							}
    						});
    						blankPolice.setContentView(mRlayout);	
							// Shows the dialog only while the activity is not finishing, and
							// ignores any exception from show.
							try {
		    					if (!((Activity) m_Context).isFinishing()) {
		    						blankPolice.show();
		    					}
		    				}catch (Exception e) {

		    				} 
	                	}

	                	// Falling below one eighth of the starting population ends the game. The
	                	// game is paused and the timer stopped, and the dialog has no buttons, so
	                	// closing it takes the cancel path.
	                	if (m_POPULATION.compareTo(new BigDecimal(PopulationForLose)) < 0) {                		
                    		m_pause = true;
                    		m_play = false;
                    		m_doubleplay = false;
                    		m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                    		m_play_IV.setImageResource(R.drawable.ic_play);
                    		m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                    		if (myTimer != null) myTimer.cancel();;
                    		myTimer = null;	
							AlertDialog.Builder GameOver = new AlertDialog.Builder(m_Context);				
							GameOver.setMessage(getResources().getString(R.string.buntypopulation)); 
							// On cancel, the in-memory state is reset and the stored game data is
							// deleted through DBHelper.DeleteData. The app's launch activity is
							// then started with CLEAR_TOP, and the flag keeps the music playing.
							GameOver.setOnCancelListener(new OnCancelListener() {
	                			@Override
								public void onCancel(DialogInterface dialog) {
                    				//SetDATA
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
                    		        if (myTimer != null) myTimer.cancel();;
                    		        myTimer = null;
                    		        //Drop Table
                    		        m_DBHelper.DeleteData();
                    		        //Restart
                   				 	m_ButtonBackTouch = true;
                    				// The launch intent comes from the package manager for this
                    				// app's own package.
                    				Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                    				mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    				startActivity(mStartActivity);
								}

                			});	
							try {
		    					if (!((Activity) m_Context).isFinishing()) {
		    						GameOver.show();
		    					}
	    					}catch (Exception e) {

	    					} 
                		}

					// Popularity at or below 1 also ends the game. The first dialog's cancel opens
					// a second one, and only cancelling the second performs the same reset and
					// restart as the population loss.
					if (m_POPULARITY <= 1) {	
                		m_pause = true;
                		m_play = false;
                		m_doubleplay = false;
                		m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                		m_play_IV.setImageResource(R.drawable.ic_play);
                		m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                		if (myTimer != null) myTimer.cancel();;
                		myTimer = null;	               		
                		final AlertDialog.Builder GameOver = new AlertDialog.Builder(m_Context);				
                		GameOver.setMessage(getResources().getString(R.string.protest2)+getResources().getString(R.string.protest3)+getResources().getString(R.string.protest4)); 
						GameOver.setOnCancelListener(new OnCancelListener() {
                			@Override
							public void onCancel(DialogInterface dialog) {		
								// Built and shown inside the first dialog's cancel listener, so
								// the two messages appear one after the other.
								final AlertDialog.Builder GameOver2 = new AlertDialog.Builder(m_Context);				
								GameOver2.setMessage(getResources().getString(R.string.protest5)+getResources().getString(R.string.protest6)); 
								GameOver2.setOnCancelListener(new OnCancelListener() {
		                			@Override
									public void onCancel(DialogInterface dialog) {
		                				//SetDATA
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
		                		        if (myTimer != null) myTimer.cancel();;
		                		        myTimer = null;
		                		        //Drop Table
		                		        m_DBHelper.DeleteData();
		                		        //Restart
		               				 	m_ButtonBackTouch = true;
		                				Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
		                				mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                				startActivity(mStartActivity);
									}

		                		});	
								try {
			    					if (!((Activity) m_Context).isFinishing()) {
			    						GameOver2.show();
			    					}
		    					}catch (Exception e) {

		    					} 
                			}
                		});	
						try {
	    					if (!((Activity) m_Context).isFinishing()) {
	    						GameOver.show();
	    					}
    					}catch (Exception e) {

    					} 
                	}     
                } 

        });	
                    }
                });
            }
        }, 0L, sleepTime);
    } 
    

	/**
	 * Same as the back key, without finishing this screen first.
	 */
	public void ClickBackActivity(View view) {
		m_ButtonBackTouch = true;
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Click handler for the top bar. The three speed buttons act only when their mode is not
	 * already active. The other two entries open the settings dialog or the shop.
	 */
	public void TopMenu(View view) {	
		switch (view.getId()) {
		case R.id.pause:
			// Pausing cancels the timer. The next play or double speed builds a new one.
			if (!m_pause) {				
				m_pause_IV.setImageResource(R.drawable.ic_pause_active);
				m_play_IV.setImageResource(R.drawable.ic_play);
				m_doubleplay_IV.setImageResource(R.drawable.ic_speed);		
				m_pause = true;
				m_play = false;
				m_doubleplay = false;
				if (myTimer != null) myTimer.cancel();;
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
				// The old timer is cancelled and replaced, because a cancelled Timer cannot
				// schedule RecoverTimer's task. Without the cancel, a second periodic task would
				// run alongside the first.
				if (myTimer != null) myTimer.cancel();;
				myTimer = null;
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
				if (myTimer != null) myTimer.cancel();;
				myTimer = null;
				myTimer = new Timer();
				RecoverTimer();
            }
			break;
		case R.id.imageView:	
			// Settings menu dialog. Each of its buttons dismisses the menu before opening its own
			// dialog or page.
			final Dialog blankPolice = new Dialog(m_Context);
	    	blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);			     	        	           
	        final LinearLayout mRlayout = (LinearLayout) View.inflate(m_Context, R.layout.dialogsettings, null);
	        
	        final Button ButtonRestart = (Button) mRlayout.findViewById(R.id.button10);
	        final Health activity = this;
	        ButtonRestart.setOnClickListener(new OnClickListener() { 
	            @Override
	            public void onClick(View v) {    
					blankPolice.dismiss();      
			        // A confirmation dialog for restarting. button22 resets and relaunches,
			        // button21 only closes it.
			        final Dialog DialogRestart = new Dialog(m_Context);	 
			      	DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);	 			    			
		 			final LinearLayout mRlayout = (LinearLayout) View.inflate(m_Context, R.layout.dialogevent, null);
		 			Rect displayRectangle = new Rect();
		 			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
		 			mRlayout.setMinimumWidth((int)(displayRectangle.width() * 0.6f));
		 			((TextView)mRlayout.findViewById(R.id.textView230)).setText(getResources().getString(R.string.restartmsg));
		 			mRlayout.findViewById(R.id.button22).setOnClickListener(new OnClickListener() {
	 				
		 				@Override
		 				public void onClick(View v) {
		 					//Put Started Data
		 					m_MONEY = new BigDecimal("0");
		 					// Resets the in-memory fields and stops the timer before deleting the
		 					// stored game, so no tick writes the old state back.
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
		 					if (myTimer != null) myTimer.cancel();;
		 					myTimer = null;
	             			//Drop table
	             			m_DBHelper.DeleteData();
		 					//Restart
	             			Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
	             			// CLEAR_TOP relaunches the app's entry activity. The flag keeps the
	             			// music playing.
	             			mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	             			m_ButtonBackTouch = true;
						    startActivity(mStartActivity);
	             			DialogRestart.dismiss();
		 				}
		 			});		 	        
		 			mRlayout.findViewById(R.id.button21).setOnClickListener(new OnClickListener() {
		 			
		 				@Override
		 				public void onClick(View v) {
		 					DialogRestart.dismiss();			 					
		 				}
		 			});	
		 			DialogRestart.setContentView(mRlayout);
		 			DialogRestart.show(); 
	            }
	       });		

	       // The parameters dialog has three toggles, each stored through Parametrs and mirrored
	       // in its control.
	       final Button ButtonParameter = (Button) mRlayout.findViewById(R.id.button19);	        
	       ButtonParameter.setOnClickListener(new OnClickListener() {             
	              @Override
	              public void onClick(View v) {
						blankPolice.dismiss();
				      	final Dialog dialog = new Dialog(m_Context);
				      	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);				      	
				        final LinearLayout mRlayout = (LinearLayout) View.inflate(m_Context, R.layout.dialogparametrs, null);
				       	Rect displayRectangle = new Rect();
				       	activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
				       	mRlayout.setMinimumWidth((int)(displayRectangle.width() * 0.8f));
				       	
						final ImageView ButtonMusic = ((ImageView)mRlayout.findViewById(R.id.imageView52)); 
						// The icon starts as "off" only when music is disabled. Turning music on
						// starts the audio service, and turning it off stops it.
						if (m_parametrs.m_StatusMusic == 0){
							ButtonMusic.setImageResource(R.drawable.icon_music_off);
						}
						ButtonMusic.setOnClickListener(new OnClickListener() { 
				            @Override
				            public void onClick(View v) {
								if (m_parametrs.m_StatusMusic == 0){
									m_parametrs.ChangeMusicStatus(1);
									ButtonMusic.setImageResource(R.drawable.icon_music_on);
									startService(new Intent(activity, BackgroundAudioService.class).putExtra("status", "TEXT_START")); 
								}else{
									m_parametrs.ChangeMusicStatus(0);
									ButtonMusic.setImageResource(R.drawable.icon_music_off);
									stopService(new Intent(activity, BackgroundAudioService.class));
								}
				            }
				        });
				       	
						final ToggleButton ButtonMap = ((ToggleButton)mRlayout.findViewById(R.id.toggleButton)); 
						// The map toggle is shown checked only when the stored status is 1.
						if (m_parametrs.m_StatusMap == 1){
							ButtonMap.setChecked(true);
						}
						ButtonMap.setOnClickListener(new OnClickListener() { 
				            @Override
				            public void onClick(View v) {
								if (m_parametrs.m_StatusMap == 0){
									m_parametrs.ChangeMapStatus(1);
									ButtonMap.setChecked(true);
								}else{
									m_parametrs.ChangeMapStatus(0);
									ButtonMap.setChecked(false);
								}
				            }
				        });
						
						final ToggleButton ButtonDialogEconomy = ((ToggleButton)mRlayout.findViewById(R.id.toggleButton2)); 
						// The control is unchecked only when the stored status is 0; otherwise it
						// keeps its initial state from the layout. The stored value is what the
						// tick checks before showing economy dialogs.
						if (m_parametrs.m_StatusDialogEconomy == 0){
							ButtonDialogEconomy.setChecked(false);
						}
						ButtonDialogEconomy.setOnClickListener(new OnClickListener() { 
				            @Override
				            public void onClick(View v) {
								if (m_parametrs.m_StatusDialogEconomy == 0){
									m_parametrs.ChangeDialogEconomyStatus(1);
									ButtonDialogEconomy.setChecked(true);
								}else{
									m_parametrs.ChangeDialogEconomyStatus(0);
									ButtonDialogEconomy.setChecked(false);
								}
				            }
				        });
				       	dialog.setContentView(mRlayout);
				    	dialog.show();
	              }
	        });	       

	        final Button ButtonHelp = (Button) mRlayout.findViewById(R.id.button11);	        
	        ButtonHelp.setOnClickListener(new OnClickListener() { 
	              @Override
	              public void onClick(View v) {
	            	blankPolice.dismiss();
	   				// The flag keeps the music playing while the help screen is open.
	   				m_ButtonBackTouch = true;
	            	startActivity(new Intent(m_Context, Help.class));
	              }
	        });	 

	        final View ButtonFacebook = mRlayout.findViewById(R.id.button5);	        
	        ButtonFacebook.setOnClickListener(new OnClickListener() { 
	              @Override
	              public void onClick(View v) {
	            	// Opens a web page in whichever app handles ACTION_VIEW for that link.
	            	blankPolice.dismiss();
		      		Intent ii = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/PresidentSimulator"));
		      		startActivity(ii);
	              }
	        });	 

	        final View ButtonXXX = mRlayout.findViewById(R.id.button193);	        
	        ButtonXXX.setOnClickListener(new OnClickListener() { 
	              @Override
	              public void onClick(View v) {
	            	blankPolice.dismiss();
	          		// Tries the store app's market scheme first. If no activity handles it, the
	          		// same store page is opened as a web link.
	          		try {
	          			startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=gosoft.allcountriesprosimulatorsecond")));
	          		} catch (ActivityNotFoundException e) {
	          			startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=gosoft.allcountriesprosimulatorsecond")));
	          		}	            	
	              }
	        });	 
	        
	        final View ButtonGooglePlay = mRlayout.findViewById(R.id.button12);	        
	        ButtonGooglePlay.setOnClickListener(new OnClickListener() { 
	              @Override
	              public void onClick(View v) {
	            	blankPolice.dismiss();
	          		// Opens a store web page through ACTION_VIEW.
	          		startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Garvavo")));
	              }
	        });	 
		    
	       	blankPolice.setContentView(mRlayout);
	   		blankPolice.show();				
			break;
		// Top-bar shortcut to the shop, keeping the music playing like the money label.
		case R.id.imageView21:
			m_ButtonBackTouch = true;
    		Intent i = new Intent(this, Shop.class);
    		startActivity(i);			
			break;
		}
		
	}  
	
    /**
     * Loads the saved game state from the first generalinfo row, shows it in the labels and
     * restores the play mode. Without a row, the fields keep their current values. In either case
     * it builds the date calendar and the event helpers.
     */
    private void initStartData() {
		SQLiteDatabase db = m_DBHelper.getReadableDatabase();
		Cursor c = db.query("generalinfo", null, null, null, null, null, null);
		if ((c != null && c.getCount() > 0) && c.moveToFirst()) {
			m_MONEY = new BigDecimal(c.getString(c.getColumnIndex("money")));
			m_PLUSPLUS = c.getDouble(c.getColumnIndex("plusplus"));
			m_POPULARITY = c.getFloat(c.getColumnIndex("popularity"));
			m_city = c.getString(c.getColumnIndex("city"));
			m_POPULATION = new BigDecimal(c.getString(c.getColumnIndex("population")));
			m_POPULATION_PLUS = c.getFloat(c.getColumnIndex("populationplus"));
			m_YEAR = c.getInt(c.getColumnIndex("year"));
			m_MONTH = c.getInt(c.getColumnIndex("month"));
			m_DAY = c.getInt(c.getColumnIndex("day"));
			// Saved play mode: 1 is pause and 2 is play. Any other value, including the 3 that
			// RecordMainData writes, restores double speed.
			int index = c.getInt(c.getColumnIndex("buttonindex"));
			if (index == 1){
				m_pause = true;
				m_play = false;
				m_doubleplay = false;
				m_pause_IV.setImageResource(R.drawable.ic_pause_active);
				m_play_IV.setImageResource(R.drawable.ic_play);
				m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
			}else if(index == 2){
				m_play = true;
				m_pause = false;
				m_doubleplay = false;
				m_pause_IV.setImageResource(R.drawable.ic_pause);
				m_play_IV.setImageResource(R.drawable.ic_play_active);
				m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
			}else{
				m_doubleplay = true;
				m_pause = false;
				m_play = false;
				m_pause_IV.setImageResource(R.drawable.ic_pause);
				m_play_IV.setImageResource(R.drawable.ic_play);
				m_doubleplay_IV.setImageResource(R.drawable.ic_speed_active);
			}
			
			String sign = " (+";
			if (m_PLUSPLUS < 0) sign = " (";
	        // Clamps popularity to 0..100 before it is shown.
	        if (m_POPULARITY < 0) m_POPULARITY = 0;
	        if (m_POPULARITY > 100) m_POPULARITY = 100;			
			String MONEY = MyApplication.foundStringNumber(m_MONEY)+ sign+ MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
			
            BigDecimal Population = m_POPULATION.divide(new BigDecimal("1000000"),2,BigDecimal.ROUND_HALF_UP);
            String POPULATION = DF_For_Popularity.format(Population)+" "+(getResources().getString(R.string.amount40));
            String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
            String DATE;
            int m_MONTH_T = m_MONTH+1;
            if (m_DAY<10){
                DATE = "0"+String.valueOf(m_DAY); 
            }else{
                DATE = String.valueOf(m_DAY);
            } 
            if (m_MONTH_T<10){
                DATE += "."+"0"+String.valueOf(m_MONTH_T);
            }else{
            	DATE += "."+String.valueOf(m_MONTH_T);
            } 	               
            DATE+="."+m_YEAR;	
            
    		m_TV_Money.setText(MONEY);
    		m_TV_Corruption.setText(POPULATION);
    		m_TV_Popularity.setText(POPULARITY);
	    	if(m_POPULARITY < 30){
	    		m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
	    	}else{
	    		m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
	    	}
	    	if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0){
	    		m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
	    	}else{
	    		m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));
	    	}          		
			m_DATE_TV.setText(DATE);
		}
		if (c != null) c.close();
		// Calendar.getInstance carries the current time, so clear resets every field before the
		// game date is set, leaving midnight on that day.
		m_calendar = Calendar.getInstance();
    	m_calendar.clear();
    	m_calendar.set(m_YEAR, m_MONTH, m_DAY);
    	// Rebuilt on every resume so these helpers use the current m_PLUSPLUS and city.
    	m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);   
    	m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);             	
    }
    
    /**
     * Writes the working state into row id 1 of generalinfo inside a transaction. endTransaction
     * in finally commits only if setTransactionSuccessful was reached. Nothing is written if no
     * such row exists.
     */
    private void RecordMainData() {
    	SQLiteDatabase db = m_DBHelper.getWritableDatabase();
    	db.beginTransaction();
		try {    
			ContentValues cv = new ContentValues();
        	// The play flags become buttonindex 1, 2 or 3 in the order pause, play, double speed.
        	if (m_pause){
        		cv.put("buttonindex", 1);
        	}else if(m_play){
        		cv.put("buttonindex", 2);
        	}else{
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
			db.update("generalinfo", cv, "id = 1", null);
			db.setTransactionSuccessful();
        } finally {
        	db.endTransaction();
        }
    }

    /**
     * Instance field initialisers run before onCreate, so this is false at the rating check even
     * though it is declared after it.
     */
    private boolean m_FirstLaunch = false;

	/**
	 * Stores the current m_Rating_ values in healthrating. It inserts the first row only while
	 * m_FirstLaunch is set, then clears that flag so later calls update row id 1.
	 */
	private void initBD() {
		SQLiteDatabase db = m_DBHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put("liky", m_Rating_liky);
			cv.put("poliklinika", m_Rating_poliklinika);
			cv.put("bolnitsa", m_Rating_bolnitsa);
			cv.put("sanatorii", m_Rating_sanatorii);	
			cv.put("vakcyny", m_Rating_vakcyny);	
			cv.put("rak", m_Rating_rak);	
			cv.put("tuberkuloz", m_Rating_tuberkuloz);	
			cv.put("tools", m_Rating_tools);	
			if (m_FirstLaunch){
				db.insert("healthrating", null, cv);
				m_FirstLaunch = false;
			}else{
				db.update("healthrating", cv, "id = 1", null);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Restores the confirmed ratings from the database. Each m_Rating_ field is set before its
	 * bar, so a listener call from setRating that reports the same value adds nothing to the
	 * pending totals.
	 */
	private void CancelChange(){
		SQLiteDatabase db = m_DBHelper.getReadableDatabase();
		Cursor c = db.query("healthrating", null, null, null, null, null, null);
		if ((c != null) && c.moveToFirst()) {
			m_Rating_liky = c.getFloat(c.getColumnIndex("liky"));
			m_liky.setRating(m_Rating_liky);		
			m_Rating_poliklinika = c.getFloat(c.getColumnIndex("poliklinika"));
			m_poliklinika.setRating(m_Rating_poliklinika);
			m_Rating_bolnitsa = c.getFloat(c.getColumnIndex("bolnitsa"));
			m_bolnitsa.setRating(m_Rating_bolnitsa);
			m_Rating_sanatorii = c.getFloat(c.getColumnIndex("sanatorii"));
			m_sanatorii.setRating(m_Rating_sanatorii);
			m_Rating_vakcyny = c.getFloat(c.getColumnIndex("vakcyny"));
			m_vakcyny.setRating(m_Rating_vakcyny);
			m_Rating_rak = c.getFloat(c.getColumnIndex("rak"));
			m_rak.setRating(m_Rating_rak);
			m_Rating_tuberkuloz = c.getFloat(c.getColumnIndex("tuberkuloz"));
			m_tuberkuloz.setRating(m_Rating_tuberkuloz);
			m_Rating_tools = c.getFloat(c.getColumnIndex("tools"));
			m_tools.setRating(m_Rating_tools);
		}	
		if (c != null) c.close();
	}
	
	/**
	 * true hides the confirm button, cancel button, cost label and smile icon; false shows them.
	 */
	private void HideMenuLower(boolean boolE){
		if (boolE){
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
	 * Bottom buttons: button rolls back the pending edits, and button2 confirms them. Either way
	 * the pending totals are zeroed and the controls hidden afterwards.
	 */
	public void onClickBottom(View view) {
		switch (view.getId()) {
	    	case R.id.button:
	    		CancelChange();
				break;
	    	case R.id.button2:
	    		// A confirmation is accepted only if the daily income stays above zero. For
	    		// example, m_PLUSPLUS 5000 with pending -2900 gives 2100 and passes, while pending
	    		// -5000 gives 0 and is rejected with a message and a rollback.
	    		if ((m_PLUSPLUS + m_PRICE_CHANGES) > 0){
	    			m_Rating_liky = m_liky.getRating();
	    			m_Rating_poliklinika = m_poliklinika.getRating();
	    			m_Rating_bolnitsa = m_bolnitsa.getRating();
	    			m_Rating_sanatorii = m_sanatorii.getRating();
	    			m_Rating_vakcyny = m_vakcyny.getRating();
	    			m_Rating_rak = m_rak.getRating();
	    			m_Rating_tuberkuloz = m_tuberkuloz.getRating();
	    			m_Rating_tools = m_tools.getRating();
	    			// The bars' current ratings become the confirmed values before they are
	    			// stored.
	    			initBD();
					
		    		// A positive pending total means spending was cut. The popularity loss is then
		    		// multiplied by 25; for example, one star of m_liky cut gives +1450 per day
		    		// and -0.45*25 = -11.25 popularity.
		    		if (m_PRICE_CHANGES > 0){
		    			m_POPULARITY_CHANGES = m_POPULARITY_CHANGES * m_POPULARITY_Cost_Health;
		    		}
		    		
		    		m_POPULARITY += m_POPULARITY_CHANGES;
		    		m_PLUSPLUS += m_PRICE_CHANGES;
	    		}else{
					final AlertDialog.Builder RanOut = new AlertDialog.Builder(m_Context); 
					RanOut.setMessage(getResources().getString(R.string.moneyranout));
					RanOut.show();
					CancelChange();
	    		}
				break;		
		}		
		// Cleared after both branches, including any listener calls caused by CancelChange, so the
		// next edit starts from zero.
		m_PRICE_CHANGES = 0;
		m_POPULARITY_CHANGES = 0;
		HideMenuLower(true);
    	
	}

}
