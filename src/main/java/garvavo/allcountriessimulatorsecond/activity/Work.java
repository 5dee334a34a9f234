/*
 * Runs the main game screen, where a repeating timer advances one in-game day per tick. Each tick
 * adds the daily income m_PLUSPLUS to m_MONEY and the daily growth to m_POPULATION, then polls the
 * event, industry, trade and war objects and shows the dialogs they report. Game state lives in
 * this activity's fields: onResume reloads it from the generalinfo table and restarts the timer in
 * play or double-speed mode, and onPause cancels the timer and writes the state back together with
 * each industry object's data. Rating bars and allowance controls change the daily income and
 * popularity; bar moves stay staged until the confirm button commits them to the workrating table.
 * Dropping below the population or popularity floor pauses the game and, once the dialog is
 * dismissed, deletes the saved data and relaunches the app.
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
import android.content.DialogInterface.OnCancelListener;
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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

@SuppressWarnings("deprecation")
public class Work extends Activity {

	/**
	 * Holds this activity itself, so it serves both as the Context for dialogs and resources and,
	 * cast to Activity, for the isFinishing checks made before dialogs are shown.
	 */
	private Context m_Context;
	private TextView m_TV_Money, m_TV_Corruption, m_TV_Popularity, m_DATE_TV, m_NEWS_TV;
	private ImageView m_play_IV, m_pause_IV, m_doubleplay_IV;
	/**
	 * Set to true just before this screen starts another of the app's screens or relaunches the
	 * app. While it is true, onPause skips the TEXT_PAUSE request, onDestroy skips stopping the
	 * audio service and onResume skips TEXT_RESUME, so the music keeps playing across screen
	 * changes. onResume then clears it.
	 */
	private boolean m_ButtonBackTouch = false;
	/**
	 * Speed mode. Every mode change in this class sets all three flags, so exactly one is true
	 * afterwards. RecordMainData saves them as buttonindex 1, 2 or 3 and initStartData maps that
	 * number back.
	 */
	private Boolean m_pause = false, m_play = true, m_doubleplay = false;
	/**
	 * Created with no looper argument while the activity is constructed on the main thread, so
	 * everything posted to it runs on the UI thread; onDestroy removes whatever is still queued.
	 */
	private final Handler uiHandler = new Handler();
	private Timer myTimer;
	/**
	 * Treasury kept as a BigDecimal, so summing daily income over many ticks does not pile up
	 * binary rounding error.
	 */
	public BigDecimal m_MONEY = new BigDecimal("0");
	/**
	 * m_POPULARITY is a percentage that is clamped to 0..100 on each tick and on load, but edits
	 * between ticks can push it outside that range for a moment. m_POPULATION_PLUS is the number
	 * of people added per tick.
	 */
	private float m_POPULARITY = 50, m_POPULATION_PLUS = 50;
	/**
	 * Net daily income added to m_MONEY on each tick. Rating bars, allowance fields and
	 * work-length buttons all raise or lower it, and every restart path sets it back to 5000.
	 */
	public double m_PLUSPLUS = 5000;
	/**
	 * m_MONTH is 0-based, as in Calendar. The three date fields mirror m_calendar after each tick
	 * and are what RecordMainData saves. m_CountForNews starts at 2, so the very first tick
	 * fetches news.
	 */
	private int m_YEAR = 2016, m_MONTH = 0, m_DAY = 1, m_CountForNews = 2;
	private BigDecimal m_POPULATION;
	/**
	 * Groups thousands and drops decimals, so 1234567.8 shows as "1,234,568".
	 */
	private final DecimalFormat dfPopulation = new DecimalFormat("#,###");
	private PopularityDrop m_PopularityDrop;
	private DBHelper m_DBHelper;
	/**
	 * Popularity staged per star of any rating bar, so raising a bar by two stars stages +0.6
	 * popularity.
	 */
	private final float m_POPULARITY_FOR_RATING = 0.3f;
	/**
	 * Daily cost per star for each of the six rating bars. Raising the bar priced at 700 by one
	 * star stages -700 to the daily income.
	 */
	public static final float m_Cost_sluzhbaz = 700, m_Cost_helptrud = 800, m_Cost_discriminat = 425,
			m_Cost_invalid = 450, m_Cost_deti = 490, m_Cost_control = 800;
	/**
	 * Popularity change staged by rating-bar moves; onClickBottom applies it on confirm and zeroes
	 * it in both branches.
	 */
	private float m_POPULARITY_CHANGES = 0;
	private Button m_Okay, m_Cancel;
	private TextView m_Cost;
	private ImageView m_Smile;
	private RatingBar m_sluzhbaz, m_helptrud, m_discriminat, m_invalid, m_deti, m_control;

	private TextView m_razmerposob_ET, m_dlitelposob_ET, m_prodolzhytelnost_TV;
	private float m_Amountworker;

	private Calendar m_calendar;
	private Parametrs m_parametrs;

	// Communication with other classes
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
	private Manifestation m_Manifestation;
	/**
	 * Last rating accepted for each bar. Each listener takes the difference between the new rating
	 * and this value, then stores the bar's new rating here. Confirm copies the bars in, and
	 * CancelChange reloads these values from the database.
	 */
	private float m_Rating_sluzhbaz = 0, m_Rating_helptrud = 0, m_Rating_discriminat = 0, m_Rating_invalid = 0,
			m_Rating_deti = 0, m_Rating_control = 0;
	/**
	 * True only when the workrating table had no row at startup; initBD then inserts instead of
	 * updating and clears it.
	 */
	private boolean m_FirstLaunch = false;
	/**
	 * Remembers the last "money ran out" dialog from the allowance fields, so a second one is not
	 * stacked while the first is still showing.
	 */
	private AlertDialog myAlertDialog = null;
	/**
	 * m_PRICE_CHANGES is an int, so the float products added to it in the listeners are truncated
	 * toward zero by the compound assignment. The other three are the integer settings shown in
	 * m_razmerposob_ET, m_dlitelposob_ET and m_prodolzhytelnost_TV and saved by UpdateBDStat.
	 */
	private int m_PRICE_CHANGES = 0, m_razmerposob = 0, m_dlitelposob = 0, m_prodolzhytelnost = 0;
	private GeneralStaffArmy m_GeneralStaffArmy = null;
	private AttackUs m_AttackUs = null;
	private WarBetweenCountry m_WarBetweenCountry = null;
	private Adviser m_Adviser = null;
	private Disaster m_Disaster;
	private String m_city;
	private final DecimalFormat DF_For_Popularity = new DecimalFormat("#,##0.0");
	private Epidemic m_Epidemic = null;
	private PopulationRegulation m_PopulationRegulation = null;
	/**
	 * Fixed population thresholds worked out once in onCreate from the start population. They are
	 * stored as strings, and each comparison builds a new BigDecimal from them.
	 */
	private String PopulationForMinimum, PopulationForLose;
	private DialogHelpMinRes m_DialogHelpMinRes = null;
	private TradeGenerate m_TradeGenerate;
	private Zabastovka m_Zabastovka;
	/**
	 * Country names indexed by the index AttackUs returns, used to title the attack dialogs.
	 */
	private String nameCountry[];

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the framework throws; the
		// fullscreen and keep-screen-on flags are set at the same point.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.work);
		m_Context = this;
		// Shared database helper, used for the workrating and generalinfo tables and for
		// DeleteData on restart.
		m_DBHelper = DBHelper.getInstance(m_Context);
		// StartData supplies the start population and is handed to TradeGenerate. The figures
		// derived below come from this start value, not from the saved current population that
		// initStartData loads later.
		StartData m_StartData = new StartData(m_Context);
		m_TradeGenerate = new TradeGenerate(m_Context, m_StartData);
		m_POPULATION = new BigDecimal(m_StartData.GetPopulation());
		// divide(divisor, 4) passes rounding mode 4, which is ROUND_HALF_UP, and keeps the
		// dividend's scale. A start population of 10,000,000 gives a lose threshold of 1,250,000
		// and a minimum of 3,333,333.
		PopulationForLose = (m_POPULATION.divide(new BigDecimal("8"), 4)).toString();
		PopulationForMinimum = (m_POPULATION.divide(new BigDecimal("3"), 4)).toString();
		nameCountry = getResources().getStringArray(R.array.country);
		m_Disaster = new Disaster(m_Context);
		// Asks the audio service to start playing; onPause and onResume later send TEXT_PAUSE and
		// TEXT_RESUME to the same service.
		startService(new Intent(Work.this, BackgroundAudioService.class).putExtra("status", "TEXT_START"));

		// Tab Host
		TabSpec tabSpec;
		final TabHost tabHost = findViewById(android.R.id.tabhost);
		// setup must be called before tabs are added to a TabHost found by id; tag1 and tag2 show
		// the two content layouts.
		tabHost.setup();
		// Tab1
		tabSpec = tabHost.newTabSpec("tag1");
		tabSpec.setIndicator(getResources().getString(R.string.tabwidget1));
		tabSpec.setContent(R.id.linearLayout);
		tabHost.addTab(tabSpec);
		// Tab2
		tabSpec = tabHost.newTabSpec("tag2");
		tabSpec.setIndicator(getResources().getString(R.string.tabwidget2));
		tabSpec.setContent(R.id.linearLayout2);
		tabHost.addTab(tabSpec);
		tabHost.setCurrentTabByTag("tag1");
		for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
			// Tab height is 40 dp converted to pixels, so a screen density of 2.0 gives 80 px. The
			// initial title colors match tag1 being selected.
			tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (40 * getResources().getDisplayMetrics().density);
			TextView tv = tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
			if (i == 0)
				tv.setTextColor(Color.parseColor("#ffffff"));
			else
				tv.setTextColor(Color.parseColor("#00899a"));
		}
		// Keeps the selected tab's title white and the other one teal; any tab id other than tag1
		// counts as the second tab.
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				if ("tag1".equals(tabId)) {
					((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title))
							.setTextColor(Color.parseColor("#ffffff"));
					((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title))
							.setTextColor(Color.parseColor("#00899a"));

				} else {
					((TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title))
							.setTextColor(Color.parseColor("#ffffff"));
					((TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title))
							.setTextColor(Color.parseColor("#00899a"));

				}
			}
		});

		m_parametrs = new Parametrs(m_Context);
		m_Cost = findViewById(R.id.textView6);
		m_Smile = findViewById(R.id.imageView54);
		m_Okay = findViewById(R.id.button2);
		m_Cancel = findViewById(R.id.button);
		m_pause_IV = findViewById(R.id.pause);
		m_play_IV = findViewById(R.id.play);
		m_doubleplay_IV = findViewById(R.id.doubleplay);
		m_pause_IV.setImageResource(R.drawable.ic_pause);
		m_play_IV.setImageResource(R.drawable.ic_play_active);
		m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
		m_TV_Money = findViewById(R.id.textView);
		m_TV_Corruption = findViewById(R.id.textView3);
		m_TV_Popularity = findViewById(R.id.textView2);

		m_TV_Money.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is set before Shop starts, so this screen's onPause does not pause the
				// music.
				m_ButtonBackTouch = true;
				startActivity(new Intent(m_Context, Shop.class));
			}
		});
		// The popularity and population labels only show their help strings; the population figure
		// is shown in the view held in m_TV_Corruption.
		m_TV_Popularity.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
				adb.setMessage(getResources().getString(R.string.help25));
				adb.show();
			}
		});
		m_TV_Corruption.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
				adb.setMessage(getResources().getString(R.string.help26));
				adb.show();
			}
		});
		m_DATE_TV = findViewById(R.id.textView4);
		m_NEWS_TV = findViewById(R.id.textView222);
		m_sluzhbaz = findViewById(R.id.ratingBar);
		m_helptrud = findViewById(R.id.ratingBar1);
		m_discriminat = findViewById(R.id.ratingBar2);
		m_invalid = findViewById(R.id.ratingBar3);
		m_deti = findViewById(R.id.ratingBar4);
		m_control = findViewById(R.id.ratingBar5);
		m_razmerposob_ET = findViewById(R.id.textView294);
		m_dlitelposob_ET = findViewById(R.id.textView295);
		m_prodolzhytelnost_TV = findViewById(R.id.textView204);

		// Loads the committed ratings and settings. The bars are filled before their change
		// listeners are attached further down, so loading does not stage any cost or popularity
		// change.
		SQLiteDatabase db = m_DBHelper.getWritableDatabase();
		Cursor c = db.query("workrating", null, null, null, null, null, null);
		if (c != null && c.getCount() > 0 && c.moveToFirst()) {
			m_Rating_sluzhbaz = c.getFloat(c.getColumnIndex("sluzhbaz"));
			m_sluzhbaz.setRating(m_Rating_sluzhbaz);
			m_Rating_helptrud = c.getFloat(c.getColumnIndex("helptrud"));
			m_helptrud.setRating(m_Rating_helptrud);
			m_Rating_discriminat = c.getFloat(c.getColumnIndex("discriminat"));
			m_discriminat.setRating(m_Rating_discriminat);
			m_Rating_invalid = c.getFloat(c.getColumnIndex("invalid"));
			m_invalid.setRating(m_Rating_invalid);
			m_Rating_deti = c.getFloat(c.getColumnIndex("deti"));
			m_deti.setRating(m_Rating_deti);
			m_Rating_control = c.getFloat(c.getColumnIndex("control"));
			m_control.setRating(m_Rating_control);
			m_razmerposob = c.getInt(c.getColumnIndex("razmerposob"));
			m_dlitelposob = c.getInt(c.getColumnIndex("dlitelposob"));
			m_prodolzhytelnost = c.getInt(c.getColumnIndex("prodolzhytelnost"));
		} else {
			m_FirstLaunch = true;
			initBD();
		}
		if (c != null)
			c.close();
		m_razmerposob_ET.setText(String.valueOf(m_razmerposob));
		m_dlitelposob_ET.setText(String.valueOf(m_dlitelposob));
		m_prodolzhytelnost_TV.setText(String.valueOf(m_prodolzhytelnost));

		// The confirm/cancel bar stays hidden until a rating bar moves.
		HideMenuLower(true);

		m_sluzhbaz.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar arg0, float rating, boolean arg2) {
				// Worked example: bar at 2 moved to 3 gives (2-3)*700 = -700 staged cost and
				// (3-2)*0.3 = +0.3 staged popularity. Moving it back to 2 adds +700 and -0.3, so
				// the totals return to zero.
				m_PRICE_CHANGES += (m_Rating_sluzhbaz - rating) * (m_Cost_sluzhbaz);
				m_POPULARITY_CHANGES += (rating - m_Rating_sluzhbaz) * m_POPULARITY_FOR_RATING;
				// A staged total that saves money or costs nothing is shown green, and one that
				// costs money is shown red.
				if (m_PRICE_CHANGES >= 0)
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				// The face icon is looked up by name: "smile" plus the number RatingSmile returns
				// for the staged cost, resolved as a mipmap resource of this package.
				String smile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				final int id = m_Context.getResources().getIdentifier(smile, "mipmap", m_Context.getPackageName());
				m_Smile.setImageResource(id);
				// Shows the staged daily amount with thousand separators followed by "/" and the
				// per-day string, for example "-700/" plus that string.
				String smile0 = dfPopulation.format(m_PRICE_CHANGES) + "/"
						+ getResources().getString(R.string.day3);
				m_Cost.setText(smile0);
				m_Rating_sluzhbaz = m_sluzhbaz.getRating();
				HideMenuLower(false);
			}
		});
		// Same scheme as the first bar, at 800 per star.
		m_helptrud.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar arg0, float rating, boolean arg2) {
				m_PRICE_CHANGES += (m_Rating_helptrud - rating) * (m_Cost_helptrud);
				m_POPULARITY_CHANGES += (rating - m_Rating_helptrud) * m_POPULARITY_FOR_RATING;
				if (m_PRICE_CHANGES >= 0)
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				final String smile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				final int id = m_Context.getResources().getIdentifier(smile, "mipmap", m_Context.getPackageName());
				m_Smile.setImageResource(id);
				String smile0 = dfPopulation.format(m_PRICE_CHANGES) + "/"
						+ getResources().getString(R.string.day3);
				m_Cost.setText(smile0);
				m_Rating_helptrud = m_helptrud.getRating();
				HideMenuLower(false);
			}
		});
		// Same scheme, at 425 per star.
		m_discriminat.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar arg0, float rating, boolean arg2) {
				m_PRICE_CHANGES += (m_Rating_discriminat - rating) * (m_Cost_discriminat);
				m_POPULARITY_CHANGES += (rating - m_Rating_discriminat) * m_POPULARITY_FOR_RATING;
				if (m_PRICE_CHANGES >= 0)
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				final String smile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				final int id = m_Context.getResources().getIdentifier(smile, "mipmap", m_Context.getPackageName());
				m_Smile.setImageResource(id);
				String smile0 = dfPopulation.format(m_PRICE_CHANGES) + "/"
						+ getResources().getString(R.string.day3);
				m_Cost.setText(smile0);
				m_Rating_discriminat = m_discriminat.getRating();
				HideMenuLower(false);
			}
		});
		// Same scheme, at 450 per star.
		m_invalid.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar arg0, float rating, boolean arg2) {
				m_PRICE_CHANGES += (m_Rating_invalid - rating) * (m_Cost_invalid);
				m_POPULARITY_CHANGES += (rating - m_Rating_invalid) * m_POPULARITY_FOR_RATING;
				if (m_PRICE_CHANGES >= 0)
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				final String smile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				final int id = m_Context.getResources().getIdentifier(smile, "mipmap", m_Context.getPackageName());
				m_Smile.setImageResource(id);
				String smile0 = dfPopulation.format(m_PRICE_CHANGES) + "/"
						+ getResources().getString(R.string.day3);
				m_Cost.setText(smile0);
				m_Rating_invalid = m_invalid.getRating();
				HideMenuLower(false);
			}
		});
		// Same scheme, at 490 per star.
		m_deti.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar arg0, float rating, boolean arg2) {
				m_PRICE_CHANGES += (m_Rating_deti - rating) * (m_Cost_deti);
				m_POPULARITY_CHANGES += (rating - m_Rating_deti) * m_POPULARITY_FOR_RATING;
				if (m_PRICE_CHANGES >= 0)
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				final String smile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				final int id = m_Context.getResources().getIdentifier(smile, "mipmap", m_Context.getPackageName());
				m_Smile.setImageResource(id);
				String smile0 = dfPopulation.format(m_PRICE_CHANGES) + "/"
						+ getResources().getString(R.string.day3);
				m_Cost.setText(smile0);
				m_Rating_deti = m_deti.getRating();
				HideMenuLower(false);
			}
		});
		// Same scheme, at 800 per star.
		m_control.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar arg0, float rating, boolean arg2) {
				m_PRICE_CHANGES += (m_Rating_control - rating) * (m_Cost_control);
				m_POPULARITY_CHANGES += (rating - m_Rating_control) * m_POPULARITY_FOR_RATING;
				if (m_PRICE_CHANGES >= 0)
					m_Cost.setTextColor(Color.parseColor("#6AC521"));
				else
					m_Cost.setTextColor(Color.parseColor("#E00000"));
				final String smile = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
				final int id = m_Context.getResources().getIdentifier(smile, "mipmap", m_Context.getPackageName());
				m_Smile.setImageResource(id);
				String smile0 = dfPopulation.format(m_PRICE_CHANGES) + "/"
						+ getResources().getString(R.string.day3);
				m_Cost.setText(smile0);
				m_Rating_control = m_control.getRating();
				HideMenuLower(false);
			}
		});

		// Both figures are fixed at onCreate from the start population. A start population of
		// 3,300,000 gives 100,000 here, and 20,500,000 gives 1,000,000 for m_Amountworker.
		float m_AmountBezrobitnych = Float.parseFloat((m_POPULATION.divide(new BigDecimal("33"), 4)).toString());
		m_Amountworker = Float.parseFloat((m_POPULATION.divide(new BigDecimal("20.5"), 4)).toString());

		// Wires the four press-and-hold buttons, which change the two allowance fields by setting
		// their text, so every step passes through the watchers below.
		SetlTouchListhener();

		// Applies each edit of the allowance amount to the daily income and popularity, and
		// rejects edits that would make the income negative.
		m_razmerposob_ET.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
				if (!m_razmerposob_ET.getText().toString().trim().equals("")) {
					// The difference is old minus new, so raising the amount gives a negative
					// value. Example with 100,000 from the figure above, old 0 and new 100:
					// m_PlusMoney = -100, popularity change -3.33, income change 100,000 *
					// (-100/80) / 6000 = -20.83.
					float m_PlusMoney = (float) (m_razmerposob - Integer
							.parseInt(m_razmerposob_ET.getText().toString().trim()));
					float m_Popularity_rating = m_PlusMoney / 30;
					float m_PlusMoney_prav = m_PlusMoney / 80;
					m_PlusMoney_prav = m_AmountBezrobitnych * m_PlusMoney_prav / 6000;
					double m_PlusMoneyVal = m_PLUSPLUS + m_PlusMoney_prav;
					// Accepts the edit only while the resulting daily income stays at or above
					// zero.
					if (m_PlusMoneyVal >= 0) {
						// Popularity moves only if the income actually changes. A positive income
						// change means the amount was lowered, and then the popularity loss is
						// five times larger: lowering 100 to 0 costs 3.33 * 5 = 16.67 points,
						// while raising 0 to 100 gains 3.33.
						if (m_PlusMoneyVal != m_PLUSPLUS) {
							if (m_PlusMoney_prav > 0) {
								m_Popularity_rating = m_Popularity_rating * 5;
							}
							m_POPULARITY -= m_Popularity_rating;
						}
						m_PLUSPLUS += m_PlusMoney_prav;
						// The accepted value is taken from the field only after the income and
						// popularity have been updated with the old value.
						m_razmerposob = Integer.parseInt(m_razmerposob_ET.getText().toString().trim());
						UpdateBDStat();
					} else {
						// Reuses the check on myAlertDialog, so rapid edits show at most one
						// warning at a time.
						if (myAlertDialog == null || !(myAlertDialog.isShowing())) {
							AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
							adb.setMessage(m_Context.getResources().getString(
									R.string.moneyranout)
									+ "\n"
									+ getResources().getString(R.string.descmoney)
									+ dfPopulation.format(m_PlusMoneyVal)
									+ " " + getResources().getString(R.string.in)
									+ " "
									+ getResources().getString(R.string.day3));
							myAlertDialog = adb.create();
							myAlertDialog.show();
						}
						// When the text is not empty the field is reset to the last accepted
						// amount; detaching the watcher first keeps that setText from running this
						// method again.
						if (s.length() != 0) {
							// Restore the previous value without re-entering this watcher
							m_razmerposob_ET.removeTextChangedListener(this);
							m_razmerposob_ET.setText(String.valueOf(m_razmerposob));
							m_razmerposob_ET.addTextChangedListener(this);
						}
					}
				} else {
					// An emptied field counts as a drop to 0 and refunds income at the old amount,
					// but without the fivefold popularity loss. Old 300 with 100,000 refunds
					// 300/80 * 100,000 / 6000 = 62.5 and costs 10 popularity.
					float m_PlusMoney_prav = m_razmerposob / 80f;
					m_PLUSPLUS += m_AmountBezrobitnych * m_PlusMoney_prav / 6000;
					m_POPULARITY -= m_razmerposob / 30f;
					m_razmerposob = 0;
					UpdateBDStat();
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});

		// Same role for the duration value, whose income effect also scales with the current
		// allowance amount.
		m_dlitelposob_ET.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
				if (!m_dlitelposob_ET.getText().toString().trim().equals("")) {
					float m_PlusMoney = (m_dlitelposob - Long.parseLong(m_dlitelposob_ET.getText()
							.toString().trim()));
					// Each unit of duration is worth 1.25 popularity points, multiplied by five
					// when the duration is lowered.
					float m_Popularity_rating = 1.25f * m_PlusMoney;
					// The long cast truncates toward zero. With 100,000 and amount 100: 100,000 *
					// 100 / 80 = 125,000, so raising the duration by one gives -125,000 / 40,000 =
					// -3.125, truncated to -3.
					long m_PlusMoney_prav = (long) (m_PlusMoney * (m_AmountBezrobitnych * m_razmerposob / 80) / 40000f);
					double m_PlusMoneyVal = m_PLUSPLUS + m_PlusMoney_prav;
					if (m_PlusMoneyVal >= 0) {
						if (m_PlusMoneyVal != m_PLUSPLUS) {
							if (m_PlusMoney_prav > 0) {
								m_Popularity_rating = m_Popularity_rating * 5;
							}
							m_POPULARITY -= m_Popularity_rating;
						}
						m_PLUSPLUS += m_PlusMoney_prav;
						// Parsed with Integer.parseInt here, while the difference above uses
						// Long.parseLong on the same text.
						m_dlitelposob = Integer.parseInt(m_dlitelposob_ET.getText().toString().trim());
						UpdateBDStat();
					} else {
						if (myAlertDialog == null || !(myAlertDialog.isShowing())) {
							AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
							adb.setMessage(m_Context.getResources().getString(
									R.string.moneyranout)
									+ "\n"
									+ getResources().getString(R.string.descmoney)
									+ dfPopulation.format(m_PlusMoneyVal)
									+ " " + getResources().getString(R.string.in)
									+ " "
									+ getResources().getString(R.string.day3));
							myAlertDialog = adb.create();
							myAlertDialog.show();
						}
						if (s.length() != 0) {
							// Restore the previous value without re-entering this watcher
							m_dlitelposob_ET.removeTextChangedListener(this);
							m_dlitelposob_ET.setText(String.valueOf(m_dlitelposob));
							m_dlitelposob_ET.addTextChangedListener(this);
						}
					}
				} else {
					// An emptied field counts as a drop to 0, with the same formula but without
					// truncation or the fivefold popularity factor.
					m_PLUSPLUS += m_dlitelposob * (m_AmountBezrobitnych * m_razmerposob / 80) / 40000f;
					m_POPULARITY -= m_dlitelposob * 1.25f;
					m_dlitelposob = 0;
					UpdateBDStat();
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
	}

	/**
	 * Saves only the three allowance and work-length settings. The ratings are written separately
	 * by initBD on confirm, so staged bar moves never reach the database through this method.
	 */
	private void UpdateBDStat() {
		SQLiteDatabase db = m_DBHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put("razmerposob", m_razmerposob);
			cv.put("dlitelposob", m_dlitelposob);
			cv.put("prodolzhytelnost", m_prodolzhytelnost);
			// Updates the row with id 1, which is the single row initBD inserts on first launch;
			// the transaction makes the three values land together.
			db.update("workrating", cv, "id = " + 1, null);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed only asks for the activity to finish, so the flag is set before
		// onPause runs and the music survives the switch to MainActivity.
		m_ButtonBackTouch = true;
		startActivity(new Intent(m_Context, MainActivity.class));
	}

	@Override
	public void onDestroy() {
		// Drops any tick still queued on uiHandler, so no game day runs against a destroyed
		// activity.
		uiHandler.removeCallbacksAndMessages(null);
		// The music is stopped only when the activity ends without going to another of the app's
		// screens.
		if (!m_ButtonBackTouch) {
			Intent m_AudioIntent = new Intent(Work.this, BackgroundAudioService.class);
			stopService(m_AudioIntent);
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!m_ButtonBackTouch)
			startService(new Intent(Work.this, BackgroundAudioService.class)
					.putExtra("status", "TEXT_PAUSE"));
		// Cancelling the timer stops further ticks while the screen is hidden; the state saved
		// next is whatever the last tick or edit left.
		if (myTimer != null) {
			myTimer.cancel();
		}
		myTimer = null;
		// Guards RecordMainData, which calls toString on m_POPULATION.
		if (m_POPULATION != null)
			RecordMainData();
		// Communication with other classes
		if (m_EPD != null)
			m_EPD.SaveDataToBD();
		// The industry objects are built lazily inside the first tick, so any that is still null
		// has nothing to save.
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
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!m_ButtonBackTouch)
			startService(new Intent(Work.this, BackgroundAudioService.class)
					.putExtra("status", "TEXT_RESUME"));
		// Cleared after the audio check, so later pauses are treated as leaving the app unless a
		// navigation sets the flag again.
		m_ButtonBackTouch = false;
		// A cancelled Timer cannot be scheduled again, so each resume creates a new one before
		// RecoverTimer uses it.
		myTimer = new Timer();
		// initStartData has to run first, because each tick uses the m_calendar, m_Manifestation
		// and m_Zabastovka it builds. In pause mode the new timer is left unscheduled.
		initStartData();
		if (m_play || m_doubleplay) {
			RecoverTimer();
		}
	}

	/**
	 * This schedules the daily tick with no initial delay: every 3000 ms at normal speed and every
	 * 1000 ms at double speed. myTimer must be a new Timer, because a cancelled Timer throws on
	 * schedule. The task body is posted to the UI thread, and views are touched only inside the
	 * inner Runnable it posts to uiHandler.
	 */
	private void RecoverTimer() {
		// Period between game days in milliseconds; the first day runs at once, since the delay
		// passed to schedule is 0.
		long m_time;
		if (m_doubleplay)
			m_time = 1000;
		else
			m_time = 3000;
		// A reference to this activity, kept for the helpers that take a Work argument and for
		// sizing dialogs from its window.
		final Work activity = this;
		myTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask.run executes on the timer's own thread, so the whole tick is moved
				// onto the UI thread through uiHandler.
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
				// One game day per tick
				m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
				// On the first tick this adds the loaded or default growth; PopulationRegulation
				// replaces the value further down.
				m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
				m_calendar.add(Calendar.DATE, 1);

				String m_TV_Money_String;
				// A negative income already prints its own minus sign, so only a non-negative one
				// gets an explicit "+" inside the brackets.
				if (m_PLUSPLUS < 0)
					m_TV_Money_String = " (";
				else
					m_TV_Money_String = " (+";
				m_TV_Money_String = MyApplication.foundStringNumber(m_MONEY)
						+ m_TV_Money_String
						+ MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";

				// Population in millions, rounded half up to two places; 12,340,000 becomes 12.34
				// and is shown as "12.3" followed by the amount40 string.
				BigDecimal m_POPULATION_RATING = m_POPULATION
						.divide(new BigDecimal("1000000"), 2, 4);
				final String m_cord = DF_For_Popularity.format(
						m_POPULATION_RATING) + " " + getResources().getString(
						R.string.amount40);

				// PopularityDrop is built once, with the population of the first tick, and its
				// per-tick loss is subtracted on every tick after that.
				if (m_PopularityDrop == null) {
					m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
					m_PopularityDrop.UpdatePopularity();
				}

				m_POPULARITY -= m_PopularityDrop.GetCurrentKoffForRating();
				// The clamp runs after the drop, so popularity changed by edits since the last
				// tick is pulled back into 0..100 here.
				if (m_POPULARITY > 100)
					m_POPULARITY = 100;
				else if (m_POPULARITY < 0)
					m_POPULARITY = 0;

				final String m_POPULARITY_String = DF_For_Popularity.format(m_POPULARITY) + "%";

				// Builds dd.mm.yyyy with zero padding. Day 5 of month index 2 gives "05.03."
				// followed by the year, because the month is shifted from 0-based to 1-based.
				int m_MONTH_IF = m_calendar.get(Calendar.MONTH) + 1;
				String m_DAY_IF;
				if (m_calendar.get(Calendar.DAY_OF_MONTH) < 10)
					m_DAY_IF = 0 + String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
				else
					m_DAY_IF = String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
				String m_DD_MM_YYYY;
				if (m_MONTH_IF < 10)
					m_DD_MM_YYYY = m_DAY_IF + "." + 0 + String.valueOf(m_MONTH_IF) + "."
							+ m_calendar.get(Calendar.YEAR);
				else
					m_DD_MM_YYYY = m_DAY_IF + "." + String.valueOf(m_MONTH_IF) + "."
							+ m_calendar.get(Calendar.YEAR);
				// These fields are what RecordMainData saves and what the helper objects below
				// receive as the date.
				m_YEAR = m_calendar.get(Calendar.YEAR);
				m_MONTH = m_calendar.get(Calendar.MONTH);
				m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);
				// Population in units of 50,000, truncated, passed to MainNews together with the
				// city and the date.
				int m_NewsPopulation = (int) Float
						.parseFloat((m_POPULATION.divide(new BigDecimal("50000"), 4)).toString());
				// News is refreshed every third tick
				String m_DateNews = "";
				// The counter runs 2, 0, 1, 2, so news is fetched on the first tick and then every
				// third one. An empty string leaves the news view's previous text in place.
				if (m_CountForNews == 2) {
					MainNews mn = new MainNews(m_Context, m_city, m_NewsPopulation, m_DAY, m_MONTH_IF);
					m_DateNews = mn.getNews();
					m_CountForNews = 0;
				} else {
					m_CountForNews++;
				}

				// Built once; the growth it returns is applied from the next tick on.
				if (m_PopulationRegulation == null) {
					m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
					m_PopulationRegulation.UpdatePopulation();
					m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
				}

				if (m_DialogHelpMinRes == null) {
					m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);
				}
				// Latch: the low-popularity help is flagged once when popularity falls below 30,
				// and it re-arms only after popularity goes back above 30. At exactly 30 the latch
				// neither fires nor resets.
				if (m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1) {
					m_DialogHelpMinRes.SetPopularity(1);
					m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
				} else
					m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
				if (m_POPULARITY > 30)
					m_DialogHelpMinRes.SetPopularity(0);
				// The same latch for population, armed below PopulationForMinimum and reset above
				// it.
				if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0
						&& m_DialogHelpMinRes.m_population != 1) {
					m_DialogHelpMinRes.SetPopulation(1);
					m_DialogHelpMinRes.Set_Is_Show_Population(1);
				} else
					m_DialogHelpMinRes.Set_Is_Show_Population(0);
				if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) > 0)
					m_DialogHelpMinRes.SetPopulation(0);

				// Adviser is built once with the population of that tick; when it reports true,
				// SearchId runs now and the advice dialog is shown later on the UI runnable.
				if (m_Adviser == null)
					m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
				final boolean m_Adviser_Probability = m_Adviser.GetProbability();
				if (m_Adviser_Probability) {
					m_Adviser.SearchId();
				}

				// Communication with other classes
				if (m_CID == null)
					m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
							null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, activity);
				// Each industry object is built once in the tick and then asked every tick
				// whether its report is due. Reports are shown only while the economy-dialog
				// setting is 1.
				final boolean m_CID_Probability = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				// Each industry result is stored in a final local so the UI runnable further down
				// can read it.
				if (m_EPD == null)
					m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
							null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, activity);
				final boolean m_EPD_Probability = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_ED == null)
					m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
							null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, activity);
				final boolean m_ED_Probability = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_FMD == null)
					m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
							null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, activity);
				final boolean m_FMD_Probability = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_FID == null)
					m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
							null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, activity);
				final boolean m_FID_Probability = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_FUID == null)
					m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
							null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, activity);
				final boolean m_FUID_Probability = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_GID == null)
					m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
							null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, activity);
				final boolean m_GID_Probability = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_LID == null)
					m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
							null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, activity);
				final boolean m_LID_Probability = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_MEDD == null)
					m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
							null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, activity);
				final boolean m_MEDD_Probability = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_MLID == null)
					m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
							null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, activity);
				final boolean m_MLID_Probability = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_NFD == null)
					m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
							null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, activity);
				final boolean m_NFD_Probability = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_TID == null)
					m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR,
							null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, activity);
				final boolean m_TID_Probability = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				// TradeGenerate gets fresh data on every tick, including the non-ferrous industry
				// object built just above.
				m_TradeGenerate.InitAllData(m_POPULATION, m_NFD, m_YEAR, m_MONTH, m_DAY);
				boolean m_Trade_Generate_Probability = false;
				// A trade dialog is flagged only when a country was found, meaning ID_Country is
				// not -1, and CheckData passes; only then are the goods chosen and the price
				// updated.
				if (m_TradeGenerate.GetProbability()) {
					m_TradeGenerate.GetCountry();
					// Check country
					if (m_TradeGenerate.ID_Country != -1 && m_TradeGenerate.CheckData()) {
						m_TradeGenerate.ReturnIdTovara();
						m_TradeGenerate.UpdatePrice();
						m_Trade_Generate_Probability = true;
					}
				}

				// Manifestation and Zabastovka each roll their chance, then report whether an
				// event fires; the text is prepared now and the dialog shown later.
				m_Manifestation.GetProbability();
				final boolean m_Manifestation_Probability = m_Manifestation.GetEvent();
				if (m_Manifestation_Probability) {
					m_Manifestation.GetString();
				}
				m_Zabastovka.GetProbability();
				final boolean m_Zabastovka_Probability = m_Zabastovka.GetEvent();
				if (m_Zabastovka_Probability) {
					m_Zabastovka.GetString();
				}

				// Epidemic is built once, with the income at that moment, and its percentage is
				// refreshed on every tick.
				if (m_Epidemic == null)
					m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
				m_Epidemic.GetProcent();
				// The disaster percentage is worked out from the population only while it is still
				// 0.
				if (m_Disaster.m_Procent == 0)
					m_Disaster.GetProcent(m_POPULATION);
				final boolean statusDisaster = m_Disaster.GetProbability();
				// Defaults used when no disaster fires; they are still captured by the UI
				// runnable, which reads them only when statusDisaster is true.
				String m_string_city[] = new String[0];
				int m_NUMBER_RANDOM = 0;
				int m_AMOUNT = 0;
				String String_TITLE = null;
				float m_POPULARITY_To_Disaster = 0;
				double m_COST = 0;
				if (statusDisaster) {
					m_COST = m_Disaster.GetCost(m_PLUSPLUS);
					m_AMOUNT = m_Disaster.AmountPeople();
					String_TITLE = m_Disaster.getTitle();
					m_POPULARITY_To_Disaster = m_Disaster.getPopularity();
					Random random = new Random();
					// When no city was loaded, the city list is taken from the countrycity array
					// at the index StartData gives.
					if (m_city == null) {
						StartData m_StartData = new StartData(m_Context);
						String[] m_arrayCity = m_Context.getResources().getStringArray(R.array.countrycity);
						m_city = m_arrayCity[m_StartData.GetId()];
					}
					// The city string is split at commas and one entry is picked at random for the
					// dialog text, so a string with no comma always yields its single entry.
					m_string_city = m_city.split(",");
					m_NUMBER_RANDOM = random.nextInt(m_string_city.length);
				}

				// Built once. UpdateData receives the month shifted to 1-based, while AttackUs and
				// WarBetweenCountry receive the 0-based m_MONTH.
				if (m_GeneralStaffArmy == null) {
					int m_MONTH_T = m_MONTH + 1;
					m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
					m_GeneralStaffArmy.UpdateData(m_DAY, m_MONTH_T, m_YEAR);
				}
				if (m_AttackUs == null)
					m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
				// The date is copied into AttackUs on every tick before it rolls.
				m_AttackUs.m_YEAR = m_YEAR;
				m_AttackUs.m_MONTH = m_MONTH;
				m_AttackUs.m_DAY = m_DAY;
				boolean m_AttackUs_Probability = false;
				boolean m_m_DefenseDogovor = false;
				boolean m_m_AttackUsWin = false;
				int m_ATTACK_INDEX = 0;
				// Attack flow: roll, pick a country index, check that country. A defence treaty
				// skips the battle; otherwise AttackCountry decides whether we win. The dialogs
				// and their losses are applied on the UI runnable.
				if (m_AttackUs.GetRandom()) {

					m_ATTACK_INDEX = m_AttackUs.GetCountry();

					// Check country
					if (m_AttackUs.CheckCountryIs(m_ATTACK_INDEX)) {
						m_AttackUs_Probability = true;
						m_m_DefenseDogovor = m_AttackUs.CheckCountryDogovor(m_ATTACK_INDEX);
						if (!m_m_DefenseDogovor) {
							m_m_AttackUsWin = m_AttackUs.AttackCountry(m_ATTACK_INDEX);
						}
					}

				}

				boolean m_WarBetweenCountry_Probability = false;
				if (m_GeneralStaffArmy == null) {
					int m_MONTH_T = m_MONTH + 1;
					m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
					m_GeneralStaffArmy.UpdateData(m_DAY, m_MONTH_T, m_YEAR);
				}
				if (m_WarBetweenCountry == null)
					m_WarBetweenCountry = new WarBetweenCountry(m_Context, m_GeneralStaffArmy);
				m_WarBetweenCountry.m_YEAR = m_YEAR;
				m_WarBetweenCountry.m_MONTH = m_MONTH;
				m_WarBetweenCountry.m_DAY = m_DAY;
				// A war between other countries is simulated only when the roll succeeds and
				// CheckCountry accepts the chosen pair; this screen then only shows the result
				// dialog.
				if (m_WarBetweenCountry.GetRandom()) {
					m_WarBetweenCountry.FindCountryForAttack();
					if (m_WarBetweenCountry.CheckCountry()) {
						m_WarBetweenCountry.FindIndexCountry();
						m_WarBetweenCountry.GetDataForArmy();
						m_WarBetweenCountry.SimulateAttack();
						m_WarBetweenCountry_Probability = true;
					}
				}

				// Final copies of the tick's results, so the anonymous runnable below can capture
				// them.
				final boolean statusTrade = m_Trade_Generate_Probability;
				final boolean m_WarBetweenCountry_P = m_WarBetweenCountry_Probability;
				final boolean m_AttackUs_P = m_AttackUs_Probability;
				final boolean m_DefenseDogovor = m_m_DefenseDogovor;
				final int m_AtackedCountry = m_ATTACK_INDEX;
				final boolean m_AttackUsWin = m_m_AttackUsWin;

				final String news = m_DateNews;
				final String m_TV_Money_String_Floow = m_TV_Money_String;
				final String m_DD_MM_YYYY_Floow = m_DD_MM_YYYY;
				final String[] finalm_string_city = m_string_city;
				final int m_NUMBER_RANDOM_FI = m_NUMBER_RANDOM;
				final String String_TITLE_FI = String_TITLE;
				final int m_AMOUNT_FI = m_AMOUNT;
				final double m_COST_FI = m_COST;
				final float POPULARITY_To_Disaster = m_POPULARITY_To_Disaster;

				// Views are updated and dialogs shown in this second posted runnable, after every
				// roll of the tick has been made.
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						m_TV_Money.setText(m_TV_Money_String_Floow);
						m_TV_Corruption.setText(m_cord);
						m_TV_Popularity.setText(m_POPULARITY_String);
						// The red popularity label uses the same threshold of 30 as the help
						// latch; the population label turns red below PopulationForMinimum.
						if (m_POPULARITY < 30)
							m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
						else
							m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
						if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0)
							m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
						else
							m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));
						m_DATE_TV.setText(m_DD_MM_YYYY_Floow);
						if (!news.equals("")) {
							m_NEWS_TV.setText(news);
						}

						if (m_Adviser_Probability) {
							m_Adviser.GetDialogAdvice();
						}

						// The epidemic's costs are applied when its statusEpidemic flag is false:
						// money, popularity and population each drop by the amounts it reports.
						if (!m_Epidemic.statusEpidemic) {
							m_Epidemic.ShowDialog();
							m_MONEY = m_MONEY.subtract(new BigDecimal(Integer
									.toString(m_Epidemic.Money)));
							m_POPULARITY -= m_Epidemic.GetPopularity();
							m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer
									.toString(m_Epidemic.AmountPeople)));
						}

						// A demonstration takes its money and popularity cost at once; a strike
						// only costs popularity.
						if (m_Manifestation_Probability) {
							m_Manifestation.ShowDialog();
							m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
							m_POPULARITY -= m_Manifestation.GetPopularity();
						}

						if (statusTrade) {
							m_TradeGenerate.ShowDialog();
						}

						if (m_Zabastovka_Probability) {
							m_Zabastovka.ShowDialog();
							m_POPULARITY -= m_Zabastovka.GetPopularity();
						}

						if (m_WarBetweenCountry_P) {
							m_WarBetweenCountry.ShowDialog();
						}

						// Each flag is cleared before its dialog is shown, so the same dialog is
						// not shown again on the next tick.
						if (m_DialogHelpMinRes.m_Is_Show_popularity == 1) {
							m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
							m_DialogHelpMinRes.ShowDialogPopularity();
						}
						if (m_DialogHelpMinRes.m_Is_Show_population == 1) {
							m_DialogHelpMinRes.Set_Is_Show_Population(0);
							m_DialogHelpMinRes.ShowDialogPopulation();
						}

						// Communication with other classes
						if (m_parametrs.m_StatusDialogEconomy == 1) {
							// These flags are computed on every tick even with the setting off, so
							// turning the setting off hides the reports but does not stop the
							// updates.
							if (m_CID_Probability) {
								m_CID.DialogInform();
							}
							if (m_EPD_Probability) {
								m_EPD.DialogInform();
							}
							if (m_ED_Probability) {
								m_ED.DialogInform();
							}
							if (m_FMD_Probability) {
								m_FMD.DialogInform();
							}
							if (m_FID_Probability) {
								m_FID.DialogInform();
							}
							if (m_FUID_Probability) {
								m_FUID.DialogInform();
							}
							if (m_GID_Probability) {
								m_GID.DialogInform();
							}
							if (m_LID_Probability) {
								m_LID.DialogInform();
							}
							if (m_MEDD_Probability) {
								m_MEDD.DialogInform();
							}
							if (m_MLID_Probability) {
								m_MLID.DialogInform();
							}
							if (m_NFD_Probability) {
								m_NFD.DialogInform();
							}
							if (m_TID_Probability) {
								m_TID.DialogInform();
							}
						}

						if (m_AttackUs_P) {
							if (m_DefenseDogovor) {
								// The attack index chooses the name from nameCountry for all three
								// outcomes.
								m_AttackUs.DialogDefense(nameCountry[m_AtackedCountry]);
							} else if (m_AttackUsWin) {
								m_AttackUs.DialogWin(nameCountry[m_AtackedCountry]);
								// A win costs only the people GetPeopleDiedForWin reports.
								m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
							} else {
								m_AttackUs.DialogLose(nameCountry[m_AtackedCountry]);
								// A loss wipes the treasury to zero, takes 0.3 popularity and the
								// people GetPeopleDiedForLose reports.
								m_MONEY = m_MONEY.subtract(m_MONEY);
								m_POPULARITY -= 0.3f;
								m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
							}
						}

						if (statusDisaster) {
							// The disaster dialog cannot be dismissed by back or by touching
							// outside, so the player has to choose one of its two buttons.
							final Dialog blankPolice = new Dialog(m_Context);
							blankPolice.setCanceledOnTouchOutside(false);
							blankPolice.setCancelable(false);
							blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
							LinearLayout Hello = (LinearLayout) View.inflate(m_Context,
									R.layout.dialogdisaster, null);

							Rect displayRectangle = new Rect();
							Window window = activity.getWindow();
							window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
							// Minimum width is 60% of the visible frame; a frame 1080 px wide
							// gives 648 px.
							Hello.setMinimumWidth((int) (displayRectangle.width() * 0.6f));
							((TextView) Hello.findViewById(R.id.textView224))
									.setText(String_TITLE_FI);
							((TextView) Hello.findViewById(R.id.textView230))
									.setText(String.format(
											m_Context.getResources().getString(R.string.disaster1),
											finalm_string_city[m_NUMBER_RANDOM_FI]));
							((TextView) Hello.findViewById(R.id.textView232))
									.setText(String.format(
											m_Context.getResources().getString(R.string.disaster2),
											dfPopulation.format(m_AMOUNT_FI)));
							((TextView) Hello.findViewById(R.id.textView234))
									.setText(String.format(
											m_Context.getResources().getString(R.string.disaster3),
											dfPopulation.format(m_COST_FI)));

							// Accepting the disaster costs its popularity loss and its casualties;
							// money is untouched.
							Hello.findViewById(R.id.button21).setOnClickListener(
									new OnClickListener() {
										@Override
										public void onClick(View v) {
											m_POPULARITY -= POPULARITY_To_Disaster;
											m_POPULATION = m_POPULATION.subtract(new BigDecimal(String
													.valueOf(m_AMOUNT_FI)));
											blankPolice.dismiss();
										}
									});

							// The cancel path applies the same losses as the accept button.
							blankPolice.setOnCancelListener(new OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									m_POPULARITY -= POPULARITY_To_Disaster;
									m_POPULATION = m_POPULATION.subtract(new BigDecimal(String
											.valueOf(m_AMOUNT_FI)));
									blankPolice.dismiss();
								}
							});

							// Paying the disaster cost spends money and instead raises popularity
							// by the same amount the other choice would lose; the population is
							// spared.
							Hello.findViewById(R.id.button22).setOnClickListener(
									new OnClickListener() {
										@Override
										public void onClick(View v) {
											m_MONEY = m_MONEY
													.subtract(new BigDecimal(Double.toString(m_COST_FI)));
											m_POPULARITY += POPULARITY_To_Disaster;
											blankPolice.dismiss();
										}
									});

							blankPolice.setContentView(Hello);
							try {
								// Dialogs are shown only while the activity is not finishing, and
								// any exception from show is swallowed, so a tick that lands
								// during teardown does not crash.
								if (!((Activity) m_Context).isFinishing()) {
									blankPolice.show();
								}
							} catch (Exception e) { /* nothing */ }
						}

						// Loss by population: the game switches to pause mode and stops its timer
						// before the dialog, so no further ticks run while it is open.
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
							AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
							adb.setMessage(getResources().getString(R.string.buntypopulation));
							// The dialog has no buttons, so dismissing it with back or by touching
							// outside cancels it, and cancelling resets the game.
							adb.setOnCancelListener(new OnCancelListener() {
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
									// DeleteData clears the saved tables. The launch intent with
									// FLAG_ACTIVITY_CLEAR_TOP then restarts the app from its entry
									// screen, and the flag set just before keeps the music
									// running.
									m_DBHelper.DeleteData();
									Intent mStartActivity = getBaseContext().getPackageManager()
											.getLaunchIntentForPackage(
													getBaseContext().getPackageName());
									mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									m_ButtonBackTouch = true;
									startActivity(mStartActivity);
								}
							});
							try {
								if (!((Activity) m_Context).isFinishing()) {
									adb.show();
								}
							} catch (Exception e) { /* nothing */ }
						}

						// Loss by popularity, at 1 or below; it pauses the game just like the
						// population loss.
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
							AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
							adb.setMessage(getResources().getString(R.string.protest2)
									+ getResources().getString(R.string.protest3)
									+ getResources().getString(R.string.protest4));
							adb.setOnCancelListener(new OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									// Cancelling the first dialog opens a second one, and
									// cancelling that one runs the same reset and relaunch as the
									// population loss.
									AlertDialog.Builder adb2 = new AlertDialog.Builder(m_Context);
									adb2.setMessage(getResources().getString(R.string.protest5)
											+ getResources().getString(R.string.protest6));
									adb2.setOnCancelListener(new OnCancelListener() {
										@Override
										public void onCancel(DialogInterface dialog) {
											m_PLUSPLUS = 5000;
											m_pause = false;
											m_play = true;
											m_doubleplay = false;
											m_pause_IV.setImageResource(R.drawable.ic_pause);
											m_play_IV.setImageResource(R.drawable.ic_play_active);
											m_doubleplay_IV
													.setImageResource(R.drawable.ic_speed);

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
											Intent mStartActivity = getBaseContext()
													.getPackageManager()
													.getLaunchIntentForPackage(
															getBaseContext().getPackageName());
											mStartActivity
													.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											m_ButtonBackTouch = true;
											startActivity(mStartActivity);
										}
									});
									try {
										if (!((Activity) m_Context).isFinishing()) {
											adb2.show();
										}
									} catch (Exception e) { /* nothing */ }
								}
							});
							try {
								if (!((Activity) m_Context).isFinishing()) {
									adb.show();
								}
							} catch (Exception e) { /* nothing */ }
						}
					}
				});
					}
				});
			}
		}, 0, m_time);
	}

	// Menu

	public void ClickBackActivity(View v) {
		// Sets the flag before starting MainActivity, so the music keeps playing.
		m_ButtonBackTouch = true;
		startActivity(new Intent(m_Context, MainActivity.class));
	}

	/**
	 * Handles the top-bar views by id: the settings dialog, the three speed buttons and the shop.
	 */
	public void TopMenu(View v) {
		switch (v.getId()) {
			case R.id.imageView:

				// Settings dialog; each of its buttons dismisses it before opening its own dialog
				// or screen.
				final Dialog blankPolice = new Dialog(m_Context);
				blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
				LinearLayout Hello = (LinearLayout) View.inflate(m_Context, R.layout.dialogsettings,
						null);

				Button m_ButtonRestart = Hello.findViewById(R.id.button10);
				final Work activity = this;
				m_ButtonRestart.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						blankPolice.dismiss();

						// Restart goes through a confirmation dialog; its button22 resets
						// everything and relaunches, and button21 only closes it.
						final Dialog DialogRestart = new Dialog(m_Context);
						DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
						LinearLayout Hello = (LinearLayout) View.inflate(m_Context,
								R.layout.dialogevent, null);

						Rect displayRectangle = new Rect();
						Window window = activity.getWindow();
						window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
						Hello.setMinimumWidth((int) (displayRectangle.width() * 0.6f));

						((TextView) Hello.findViewById(R.id.textView230)).setText(getResources()
								.getString(R.string.restartmsg));

						Hello.findViewById(R.id.button22).setOnClickListener(
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										// Unlike the loss paths, this reset also sets the treasury
										// to zero before deleting the saved data and relaunching.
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
										m_DBHelper.DeleteData();
										Intent i = getBaseContext()
												.getPackageManager()
												.getLaunchIntentForPackage(
														getBaseContext().getPackageName());
										i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										m_ButtonBackTouch = true;
										startActivity(i);

										DialogRestart.dismiss();
									}
								});

						Hello.findViewById(R.id.button21).setOnClickListener(
								new OnClickListener() {
									@Override
									public void onClick(View v) {
										DialogRestart.dismiss();
									}
								});

						DialogRestart.setContentView(Hello);
						DialogRestart.show();
					}
				});

				Button m_ButtonParamenters = Hello.findViewById(R.id.button19);

				// Parameters dialog with three switches stored through Parametrs: music, map and
				// economy reports.
				m_ButtonParamenters.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						blankPolice.dismiss();
						final Dialog dialog = new Dialog(m_Context);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						LinearLayout Hello = (LinearLayout) View.inflate(m_Context,
								R.layout.dialogparametrs, null);

						Rect displayRectangle = new Rect();
						Window window = activity.getWindow();
						window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
						Hello.setMinimumWidth((int) (displayRectangle.width() * 0.8f));

						final ImageView ButtonMusic = Hello.findViewById(R.id.imageView52);
						if (m_parametrs.m_StatusMusic == 0) {
							ButtonMusic.setImageResource(R.drawable.icon_music_off);
						}
						// Music switch: 0 means off. Turning it on sends TEXT_START to the audio
						// service, and turning it off stops the service.
						ButtonMusic.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (m_parametrs.m_StatusMusic == 0) {
									m_parametrs.ChangeMusicStatus(1);
									ButtonMusic.setImageResource(R.drawable.icon_music_on);
									Intent m_AudioIntent = new Intent(activity, BackgroundAudioService.class);
									startService(m_AudioIntent.putExtra("status", "TEXT_START"));
								} else {
									m_parametrs.ChangeMusicStatus(0);
									ButtonMusic.setImageResource(R.drawable.icon_music_off);
									Intent m_AudioIntent = new Intent(activity, BackgroundAudioService.class);
									stopService(m_AudioIntent);
								}
							}
						});

						final ToggleButton ButtonMap = Hello.findViewById(R.id.toggleButton);
						if (m_parametrs.m_StatusMap == 1)
							ButtonMap.setChecked(true);
						// Each switch flips the stored status and sets the toggle to match, so the
						// shown state follows the stored value rather than the toggle's own click
						// state.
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

						final ToggleButton ButtonDialogEconomy = Hello
								.findViewById(R.id.toggleButton2);
						if (m_parametrs.m_StatusDialogEconomy == 0)
							ButtonDialogEconomy.setChecked(false);
						// This status is read by the tick to decide whether industry reports are
						// shown.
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

						dialog.setContentView(Hello);
						dialog.show();
					}
				});

				Button m_ButtonHelp = Hello.findViewById(R.id.button11);

				m_ButtonHelp.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						blankPolice.dismiss();
						// Help is another of the app's screens, so the flag keeps the music
						// running.
						m_ButtonBackTouch = true;
						startActivity(new Intent(m_Context, Help.class));
					}
				});

				Button m_FACEBOOK = Hello.findViewById(R.id.button5);
				// Opens a fixed web address in whatever activity handles ACTION_VIEW.
				m_FACEBOOK.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						blankPolice.dismiss();
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("https://social.example/gamepage")));
					}
				});

				Button m_ButtonRATING = Hello.findViewById(R.id.button193);
				m_ButtonRATING.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						blankPolice.dismiss();
						// Tries the store's own URI scheme first; when no activity can handle it,
						// ActivityNotFoundException leads to the same page as a web address.
						try {
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("market://details?id=com.example.strategygame")));
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id=com.example.strategygame")));
						}
					}
				});

				Button m_ButtonMASTERSOFQUALITY = Hello.findViewById(R.id.button12);
				m_ButtonMASTERSOFQUALITY.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						blankPolice.dismiss();
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")));
					}
				});

				blankPolice.setContentView(Hello);
				blankPolice.show();

				break;
			case R.id.play:
				// Each speed case does nothing when that mode is already active, so repeated taps
				// do not restart the day. Otherwise the old timer is replaced and ticks are
				// rescheduled at 3000 ms.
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
					myTimer = new Timer();
					RecoverTimer();
				}
				break;
			case R.id.pause:
				// Pausing only cancels the timer; onResume will not restart it while pause mode is
				// saved.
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
			case R.id.doubleplay:
				// Double speed reschedules the ticks at 1000 ms.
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
			case R.id.imageView21:
				// Same navigation to Shop as tapping the money label.
				m_ButtonBackTouch = true;
				startActivity(new Intent(m_Context, Shop.class));
				break;
		}
	}

	/**
	 * Loads the saved game row into the fields and views, then rebuilds the calendar and the
	 * Manifestation and Zabastovka helpers. With no row, the fields keep their current values and
	 * the views keep their layout text.
	 */
	private void initStartData() {

		SQLiteDatabase db = m_DBHelper.getReadableDatabase();
		Cursor c = db.query("generalinfo", null, null, null, null, null, null);
		if (c != null && c.getCount() > 0 && c.moveToFirst()) {
			// Money and population are stored as strings, so the BigDecimal values come back
			// exact.
			m_MONEY = new BigDecimal(c.getString(c.getColumnIndex("money")));
			m_PLUSPLUS = c.getDouble(c.getColumnIndex("plusplus"));
			m_POPULARITY = c.getFloat(c.getColumnIndex("popularity"));
			m_city = c.getString(c.getColumnIndex("city"));
			m_POPULATION = new BigDecimal(c.getString(c.getColumnIndex("population")));
			m_POPULATION_PLUS = c.getFloat(c.getColumnIndex("populationplus"));
			m_YEAR = c.getInt(c.getColumnIndex("year"));
			m_MONTH = c.getInt(c.getColumnIndex("month"));
			m_DAY = c.getInt(c.getColumnIndex("day"));
			// 1 is pause and 2 is play; any other number, including the 3 RecordMainData writes,
			// selects double speed.
			int m_ButtonIndex = c.getInt(c.getColumnIndex("buttonindex"));
			if (m_ButtonIndex == 1) {
				m_pause = true;
				m_play = false;
				m_doubleplay = false;
				m_pause_IV.setImageResource(R.drawable.ic_pause_active);
				m_play_IV.setImageResource(R.drawable.ic_play);
				m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
			} else if (m_ButtonIndex == 2) {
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

			String m_TV_Money_String;
			if (m_PLUSPLUS < 0)
				m_TV_Money_String = " (";
			else
				m_TV_Money_String = " (+";

			// Saved popularity may lie outside 0..100, because edits can move it after the last
			// tick's clamp.
			if (m_POPULARITY < 0)
				m_POPULARITY = 0;
			if (m_POPULARITY > 100)
				m_POPULARITY = 100;

			m_TV_Money_String = MyApplication.foundStringNumber(m_MONEY)
					+ m_TV_Money_String
					+ MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
			BigDecimal m_POPULATION_RATING = m_POPULATION.divide(
					new BigDecimal("1000000"), 2, 4);
			String m_cord = DF_For_Popularity.format(
					m_POPULATION_RATING) + " " + getResources().getString(
					R.string.amount40);

			String m_POPULARITY_String = DF_For_Popularity.format(m_POPULARITY) + "%";

			// Same dd.mm.yyyy formatting as the tick, built from the loaded fields instead of the
			// calendar.
			int m_MONTH_IF = m_MONTH + 1;
			String m_DAY_IF;
			if (m_DAY < 10)
				m_DAY_IF = 0 + String.valueOf(m_DAY);
			else
				m_DAY_IF = String.valueOf(m_DAY);
			String m_DD_MM_YYYY;
			if (m_MONTH_IF < 10)
				m_DD_MM_YYYY = m_DAY_IF + "." + 0 + String.valueOf(m_MONTH_IF) + "." + m_YEAR;
			else
				m_DD_MM_YYYY = m_DAY_IF + "." + String.valueOf(m_MONTH_IF) + "." + m_YEAR;

			m_TV_Money.setText(m_TV_Money_String);
			m_TV_Corruption.setText(m_cord);
			m_TV_Popularity.setText(m_POPULARITY_String);
			if (m_POPULARITY < 30)
				m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
			else
				m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));

			if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0)
				m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
			else
				m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));

			m_DATE_TV.setText(m_DD_MM_YYYY);
		}

		if (c != null)
			c.close();

		// clear zeroes every calendar field, including the time of day, before the saved date is
		// set, so adding one DATE per tick only moves the day.
		m_calendar = Calendar.getInstance();
		m_calendar.clear();
		m_calendar.set(m_YEAR, m_MONTH, m_DAY);

		// Both helpers are rebuilt on every resume with the income and city just loaded.
		m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
		m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);
	}

	/**
	 * Writes the whole game state to generalinfo row 1 in one transaction; the speed flags are
	 * checked in the order pause, play, double.
	 */
	private void RecordMainData() {
		SQLiteDatabase db = m_DBHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			if (m_pause)
				cv.put("buttonindex", 1);
			else if (m_play)
				cv.put("buttonindex", 2);
			else
				cv.put("buttonindex", 3);
			cv.put("money", m_MONEY.toString());
			cv.put("plusplus", m_PLUSPLUS);
			cv.put("city", m_city);
			cv.put("popularity", m_POPULARITY);
			cv.put("population", m_POPULATION.toString());
			cv.put("populationplus", m_POPULATION_PLUS);
			cv.put("year", m_YEAR);
			cv.put("month", m_MONTH);
			cv.put("day", m_DAY);
			db.update("generalinfo", cv, "id = " + 1, null);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Saves the accepted ratings and the three settings to workrating. The first call after an
	 * empty table inserts the row; later calls update row id 1.
	 */
	private void initBD() {
		SQLiteDatabase db = m_DBHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put("sluzhbaz", m_Rating_sluzhbaz);
			cv.put("helptrud", m_Rating_helptrud);
			cv.put("discriminat", m_Rating_discriminat);
			cv.put("invalid", m_Rating_invalid);
			cv.put("deti", m_Rating_deti);
			cv.put("control", m_Rating_control);
			cv.put("razmerposob", m_razmerposob);
			cv.put("dlitelposob", m_dlitelposob);
			cv.put("prodolzhytelnost", m_prodolzhytelnost);
			if (m_FirstLaunch) {
				db.insert("workrating", null, cv);
				m_FirstLaunch = false;
			} else
				db.update("workrating", cv, "id = " + 1, null);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Puts the bars back to the saved ratings. setRating can run the bars' change listeners;
	 * onClickBottom zeroes the staged totals after this call, so those echoes are dropped.
	 */
	private void CancelChange() {
		SQLiteDatabase db = m_DBHelper.getReadableDatabase();
		Cursor c = db.query("workrating", null, null, null, null, null, null);
		if (c != null && c.moveToFirst()) {
			m_Rating_sluzhbaz = c.getFloat(c.getColumnIndex("sluzhbaz"));
			m_sluzhbaz.setRating(m_Rating_sluzhbaz);
			m_Rating_helptrud = c.getFloat(c.getColumnIndex("helptrud"));
			m_helptrud.setRating(m_Rating_helptrud);
			m_Rating_discriminat = c.getFloat(c.getColumnIndex("discriminat"));
			m_discriminat.setRating(m_Rating_discriminat);
			m_Rating_invalid = c.getFloat(c.getColumnIndex("invalid"));
			m_invalid.setRating(m_Rating_invalid);
			m_Rating_deti = c.getFloat(c.getColumnIndex("deti"));
			m_deti.setRating(m_Rating_deti);
			m_Rating_control = c.getFloat(c.getColumnIndex("control"));
			m_control.setRating(m_Rating_control);
		}
		if (c != null)
			c.close();
	}

	// true hides the confirm/cancel bar, false shows it
	private void HideMenuLower(boolean m_Hide) {
		if (m_Hide) {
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
	 * Bottom bar handler: button cancels the staged bar moves, button2 confirms them. Either way
	 * the staged totals are zeroed and the bar hidden afterwards.
	 */
	public void onClickBottom(View v) {
		switch (v.getId()) {
			case R.id.button:
				CancelChange();
				break;
			case R.id.button2:
				// Confirm needs a positive resulting income. With income 500 and a staged cost of
				// -700, 500 - 700 = -200, so the change is refused and undone.
				if (m_PLUSPLUS + m_PRICE_CHANGES > 0) {
					m_Rating_sluzhbaz = m_sluzhbaz.getRating();
					m_Rating_helptrud = m_helptrud.getRating();
					m_Rating_discriminat = m_discriminat.getRating();
					m_Rating_invalid = m_invalid.getRating();
					m_Rating_deti = m_deti.getRating();
					m_Rating_control = m_control.getRating();
					initBD();
					// Cutting services, which gives a positive staged total, multiplies the
					// popularity change by 24. Lowering the 700 bar by one star stages +700 income
					// and -0.3 * 24 = -7.2 popularity, while raising it costs 700 for only +0.3.
					if (m_PRICE_CHANGES > 0)
						m_POPULARITY_CHANGES *= 24;
					m_POPULARITY += m_POPULARITY_CHANGES;
					m_PLUSPLUS = m_PLUSPLUS + m_PRICE_CHANGES;
				} else {
					AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
					adb.setMessage(getResources().getString(R.string.moneyranout));
					adb.show();
					CancelChange();
				}
				break;
		}
		m_PRICE_CHANGES = 0;
		m_POPULARITY_CHANGES = 0;
		HideMenuLower(true);
	}

	/**
	 * Press start time shared by all four hold buttons; each ACTION_DOWN overwrites it.
	 */
	private long pressStartTime;

	// Holding a +/- button for more than 800 ms keeps changing the value while moving
	@SuppressLint("ClickableViewAccessibility")
	private void SetlTouchListhener() {
		// Minus button for the allowance amount: each step subtracts 50 with a floor of 0, and an
		// empty field becomes "0".
		findViewById(R.id.plusminus1).setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Every setText below runs the amount watcher, so each step is charged to
						// income and popularity like a typed edit.
						pressStartTime = System.currentTimeMillis();
						v.setPressed(true);
						String line = m_razmerposob_ET.getText().toString().trim();
						if (!line.equals("")) {
							long value = Long.parseLong(line) - 50;
							if (value < 0) {
								m_razmerposob_ET.setText("0");
							} else {
								m_razmerposob_ET.setText(String.valueOf(value));
							}
						} else
							m_razmerposob_ET.setText("0");
						break;
					case MotionEvent.ACTION_MOVE:
						// Repeats come from ACTION_MOVE events, so after 800 ms one step is taken
						// per move event; a finger held perfectly still produces no repeats.
						if (System.currentTimeMillis() - pressStartTime > 800) {
							String line1 = m_razmerposob_ET.getText().toString().trim();
							if (!line1.equals("")) {
								long value = Long.parseLong(line1) - 50;
								if (value < 0) {
									m_razmerposob_ET.setText("0");
								} else {
									m_razmerposob_ET.setText(String.valueOf(value));
								}
							} else
								m_razmerposob_ET.setText("0");
						}
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						v.setPressed(false);
						break;
				}

				// Returning true consumes every touch event, so the button's ordinary click
				// handling never runs.
				return true;
			}
		});
		// Plus button for the amount: adds 50, and an empty field jumps to "100".
		findViewById(R.id.plusminus2).setOnTouchListener(new OnTouchListener() {
			@SuppressLint("SetTextI18n")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						pressStartTime = System.currentTimeMillis();
						v.setPressed(true);
						String line = m_razmerposob_ET.getText().toString().trim();
						if (!line.equals("")) {
							long value = Long.parseLong(line) + 50;
							m_razmerposob_ET.setText(String.valueOf(value));
						} else
							m_razmerposob_ET.setText("100");
						break;
					case MotionEvent.ACTION_MOVE:
						if (System.currentTimeMillis() - pressStartTime > 800) {
							String line1 = m_razmerposob_ET.getText().toString().trim();
							if (!line1.equals("")) {
								long value = Long.parseLong(line1) + 50;
								m_razmerposob_ET.setText(String.valueOf(value));
							} else
								m_razmerposob_ET.setText("100");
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
		// Minus button for the duration: subtracts 1 with a floor of 0.
		findViewById(R.id.plusminus3).setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						pressStartTime = System.currentTimeMillis();
						v.setPressed(true);
						String line = m_dlitelposob_ET.getText().toString().trim();
						if (!line.equals("")) {
							long value = Long.parseLong(line) - 1;
							if (value < 0) {
								m_dlitelposob_ET.setText("0");
							} else {
								m_dlitelposob_ET.setText(String.valueOf(value));
							}
						} else
							m_dlitelposob_ET.setText("0");
						break;
					case MotionEvent.ACTION_MOVE:
						if (System.currentTimeMillis() - pressStartTime > 800) {
							String line1 = m_dlitelposob_ET.getText().toString().trim();
							if (!line1.equals("")) {
								long value = Long.parseLong(line1) - 1;
								if (value < 0) {
									m_dlitelposob_ET.setText("0");
								} else {
									m_dlitelposob_ET.setText(String.valueOf(value));
								}
							} else
								m_dlitelposob_ET.setText("0");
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
		// Plus button for the duration: adds 1, and an empty field jumps to "100".
		findViewById(R.id.plusminus4).setOnTouchListener(new OnTouchListener() {
			@SuppressLint("SetTextI18n")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						pressStartTime = System.currentTimeMillis();
						v.setPressed(true);
						String line = m_dlitelposob_ET.getText().toString().trim();
						if (!line.equals("")) {
							long value = Long.parseLong(line) + 1;
							m_dlitelposob_ET.setText(String.valueOf(value));
						} else
							m_dlitelposob_ET.setText("100");
						break;
					case MotionEvent.ACTION_MOVE:
						if (System.currentTimeMillis() - pressStartTime > 800) {
							String line1 = m_dlitelposob_ET.getText().toString().trim();
							if (!line1.equals("")) {
								long value = Long.parseLong(line1) + 1;
								m_dlitelposob_ET.setText(String.valueOf(value));
							} else
								m_dlitelposob_ET.setText("100");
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

	/**
	 * Changes the work length one step at a time, within 30..60, by adjusting the income,
	 * popularity and saved settings directly instead of through a text watcher.
	 */
	public void plusminusClick(View v) {

		switch (v.getId()) {
			case R.id.plusminus5:

				// Decreasing is refused when the result would be below 30. It costs m_Amountworker
				// * current / 50000 / 5; with 1,000,000 workers at 40, that is 160 off the daily
				// income, for +1.25 popularity.
				int PRODOLZHITELNOST_temp = m_prodolzhytelnost - 1;
				float PRODOLZHITELNOST_proverka = m_Amountworker * m_prodolzhytelnost / 50000 / 5;
				double PRODOLZHITELNOST_proverka2 = m_PLUSPLUS - PRODOLZHITELNOST_proverka;

				if (PRODOLZHITELNOST_temp >= 30) {
					// The cost is charged only when the income stays at or above zero; otherwise
					// the dialog shows the amount that would have been needed.
					if (PRODOLZHITELNOST_proverka2 >= 0) {
						m_prodolzhytelnost_TV.setText(String.valueOf(PRODOLZHITELNOST_temp));
						m_prodolzhytelnost = PRODOLZHITELNOST_temp;
						m_PLUSPLUS = PRODOLZHITELNOST_proverka2;
						m_POPULARITY += 1.25f;
						UpdateBDStat();
					} else {
						AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
						adb.setMessage(m_Context.getResources().getString(R.string.moneyranout)
								+ "\n"
								+ getResources().getString(R.string.descmoney)
								+ dfPopulation.format(PRODOLZHITELNOST_proverka)
								+ " "
								+ getResources().getString(R.string.in)
								+ " "
								+ getResources().getString(R.string.day3));
						adb.show();
					}
				} else {
					AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
					adb.setMessage(getResources().getString(R.string.work1));
					adb.show();

				}

				break;
			case R.id.plusminus6:

				// Increasing is refused above 60 and gains m_Amountworker * new / 50000 / 5, at a
				// cost of 5 popularity. Going 39 to 40 gains 160, the same amount going 40 to 39
				// costs, so a step down and back up leaves the income unchanged.
				int PRODOLZHITELNOST_temp2 = m_prodolzhytelnost + 1;
				float PRODOLZHITELNOST_proverka3 = m_Amountworker * PRODOLZHITELNOST_temp2 / 50000 / 5;
				double PRODOLZHITELNOST_proverka4 = m_PLUSPLUS + PRODOLZHITELNOST_proverka3;

				if (PRODOLZHITELNOST_temp2 <= 60) {
					m_PLUSPLUS = PRODOLZHITELNOST_proverka4;
					m_prodolzhytelnost_TV.setText(String.valueOf(PRODOLZHITELNOST_temp2));
					m_prodolzhytelnost = PRODOLZHITELNOST_temp2;
					m_POPULARITY -= 5.0f;
					UpdateBDStat();
				} else {
					AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
					adb.setMessage(getResources().getString(R.string.work2));
					adb.show();
				}

				break;
		}
	}
}
