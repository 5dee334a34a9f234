/*
 * Runs one game screen: two tabs whose contents come from the PoliceWeaponFirst and
 * PoliceWeaponSecond helpers, a top bar showing money, popularity, population and date, and a day
 * clock that drives the game state. onCreate builds the tabs and views. onResume loads the saved
 * generalinfo row through initStartData, and RecoverTimer then schedules a repeating task. Once
 * per game day that task adds income and population, runs the event helpers (news, trade,
 * Manifestation, Zabastovka, Epidemic, Disaster, AttackUs, WarBetweenCountry), and posts the view
 * updates and dialogs. onPause cancels the clock and writes the state back through RecordMainData
 * and each helper's SaveDataToBD. TopMenu, initStartData and RecordMainData share the pause, play
 * and double-speed flags, which decide whether the clock runs and how fast, while
 * m_ButtonBackTouch tells the lifecycle methods to leave the background music alone during in-app
 * moves.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import garvavo.allcountriessimulatorsecond.building.PoliceWeaponFirst;
import garvavo.allcountriessimulatorsecond.building.PoliceWeaponSecond;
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

public class PoliceWeapon extends Activity {

	/**
	 * Set to true just before moving to another screen of the app (shop, help, main menu or a
	 * restart), so onPause skips pausing the music service and onDestroy skips stopping it;
	 * onResume clears it again.
	 */
	private boolean m_ButtonBackTouch = false;
	private TextView m_TV_Money;
	private TextView m_TV_Popularity;
	private TextView m_TV_Corruption;
	private Context m_Context;
	private TextView m_DATE_TV;

	private ImageView m_pause_IV;
	private ImageView m_play_IV;
	private ImageView m_doubleplay_IV;
	private String m_city;
	/**
	 * Exactly one of these three flags is true at a time, because every place that changes one of
	 * them assigns all three. RecordMainData stores the mode as buttonindex 1, 2 or 3, and
	 * initStartData decodes it.
	 */
	private Boolean m_pause = false;
	private Boolean m_play = true;
	private Boolean m_doubleplay = false;
	/**
	 * Recreated in onResume and by the play and double-speed buttons, because a cancelled Timer
	 * cannot be scheduled again; it is set to null after every cancel.
	 */
	private Timer myTimer;
	/**
	 * Created on the main thread, so everything posted to it runs on the UI thread; onDestroy
	 * drops whatever is still queued.
	 */
	private final Handler uiHandler = new Handler();
	private DBHelper m_DBHelper;
	private Parametrs m_parametrs;
	private Calendar m_calendar;
	private Manifestation m_Manifestation;
	private Zabastovka m_Zabastovka;
	private TradeGenerate m_TradeGenerate;
	/**
	 * Treasury kept as an exact decimal; it grows by m_PLUSPLUS on each tick and is saved as its
	 * string form.
	 */
	public BigDecimal m_MONEY = new BigDecimal("0");
	// Популярность
	private float m_POPULARITY = 50;
	// Кол-во населения
	private BigDecimal m_POPULATION;
	
	/**
	 * Added to m_POPULATION on every tick. On the first tick of this activity instance it is
	 * replaced by the PopulationRegulation value; on later resumes it comes from the saved row.
	 */
	private float m_POPULATION_PLUS = 50; // Плюс кол-во населения

	// Начальное ПЛЮС в доходе
	public double m_PLUSPLUS = 5000;
	/**
	 * Game date with a zero-based month, the Calendar convention. initStartData overwrites these
	 * from the database, and each tick copies them back from m_calendar.
	 */
	public int m_YEAR = 2016;
	public int m_MONTH = 0;
	public int m_DAY = 1;
	private TextView m_NEWS_TV;
	private Disaster m_Disaster;
	/**
	 * Starts at 2 so that the first tick fetches a news item; after that the counter runs 0, 1, 2,
	 * so news is fetched on every third tick.
	 */
	private int m_CountForNews = 2;
	// Общий массив стран
	private String[] nameCountry;
	/**
	 * Whole numbers with grouping separators in the default locale, used for disaster victims and
	 * disaster cost; for example, 12500 shows as 12,500 with English symbols.
	 */
	private final DecimalFormat dfPopulation = new DecimalFormat("#,###");

	// Таб 1
	private PoliceWeaponFirst m_PWF;

	// 2 Вкладка
	private PoliceWeaponSecond m_PWS;
	
	/**
	 * Created lazily on the first tick; its GetCurrentKoffForRating value is subtracted from
	 * popularity on every tick.
	 */
	private PopularityDrop m_PopularityDrop;
	// Окна диалога
	private ChemicalIndustryDialog m_CID = null;
	/**
	 * These economy helpers are created lazily on the first tick with only the context, the date
	 * and this activity. Every tick asks each of them to update, and onPause saves each one that
	 * exists.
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

	/**
	 * True until onResume has built the first tab once; later resumes keep the tab helpers that
	 * already exist.
	 */
	private boolean m_StartLaunch = true;
	// Окно Главного штаба армии
	private GeneralStaffArmy m_GeneralStaffArmy = null;
	private AttackUs m_AttackUs = null;
	private WarBetweenCountry m_WarBetweenCountry = null;
	private Epidemic m_Epidemic = null;
	/**
	 * One decimal place with grouping; used for the popularity percent and for population in
	 * millions.
	 */
	private final DecimalFormat DF_For_Popularity = new DecimalFormat("#,##0.0");
	private Adviser m_Adviser = null;
	private PopulationRegulation m_PopulationRegulation = null;
	// Пороги населения: проигрыш и предупреждение
	private String PopulationForLose;
	/**
	 * Both thresholds are fixed in onCreate from the starting population and kept as strings, then
	 * turned back into BigDecimal for each comparison. Falling below PopulationForMinimum gives a
	 * one-time warning and red text, and falling below PopulationForLose ends the game.
	 */
	private String PopulationForMinimum;

	private DialogHelpMinRes m_DialogHelpMinRes = null;

	/**
	 * Sets up a full-screen window that keeps the screen on, plus the tabs, top-bar views and
	 * their help popups. The game state itself is loaded later in onResume, so the listeners set
	 * here read fields that onResume fills.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.police_weapon);
		// Контекст
		m_Context = this;
		// БД
		m_DBHelper = DBHelper.getInstance(m_Context);
		// StartData supplies the starting population from which both thresholds are derived, and
		// it is also handed to TradeGenerate.
		StartData m_SD = new StartData(m_Context);
		m_TradeGenerate = new TradeGenerate(m_Context, m_SD);
		m_POPULATION = new BigDecimal(m_SD.GetPopulation());
		// divide(divisor, 4) keeps the dividend's scale and rounds with mode 4, ROUND_HALF_UP. A
		// starting population of 8000000 gives a loss threshold of 1000000 and a warning threshold
		// of 2666666.67 rounded up to 2666667.
		PopulationForLose = m_POPULATION.divide(new BigDecimal("8"), 4).toString();
		PopulationForMinimum = m_POPULATION.divide(new BigDecimal("3"), 4).toString();
		// Общий массив стран
		nameCountry = getResources().getStringArray(R.array.country);
		// Класс Disaster
		m_Disaster = new Disaster(m_Context);
		// Запускаем фоновую музыку
		startService(new Intent(PoliceWeapon.this, BackgroundAudioService.class).putExtra(
				"status", "TEXT_START"));
		// Активируем таб хост
		TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// setup must run before any tab is added, because this TabHost is found with findViewById
		// rather than being hosted by a TabActivity.
		tabHost.setup();
		TabHost.TabSpec tabSpec = tabHost.newTabSpec("tag1");
		tabSpec.setIndicator(getResources().getString(R.string.tabwidget13));
		tabSpec.setContent(R.id.linearLayout);
		tabHost.addTab(tabSpec);
		tabSpec = tabHost.newTabSpec("tag2");
		tabSpec.setIndicator(getResources().getString(R.string.tabwidget11));
		tabSpec.setContent(R.id.linearLayout2);
		tabHost.addTab(tabSpec);
		// Each tab indicator gets a height of 40dp converted to pixels by the screen density (a
		// density of 2.0 gives 80 px). The first tab starts in the selected white and the other in
		// the unselected teal.
		for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
			tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (40 * (getResources().getDisplayMetrics().density));
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
			if (i == 0)
				tv.setTextColor(Color.parseColor("#ffffff"));
			else
				tv.setTextColor(Color.parseColor("#00899a"));
		}
		final ScrollView MainLayout = (ScrollView) findViewById(R.id.linearLayout);
		final ScrollView MainLayout2 = (ScrollView) findViewById(R.id.linearLayout2);
		// Captured because this inside the anonymous listener refers to the listener, while the
		// tab helpers need the activity itself.
		final PoliceWeapon m_PoliceWeapon = this;
		// Each switch swaps the title colours, builds a fresh helper for the shown tab's
		// ScrollView and refreshes it. It then saves the other tab's helper so its changes reach
		// the database before that tab is left.
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
				if ("tag1".equals(tabId)) {
					TextView tv = (TextView) tabHost.getTabWidget().getChildAt(0)
							.findViewById(android.R.id.title);
					tv.setTextColor(Color.parseColor("#ffffff"));
					tv = (TextView) tabHost.getTabWidget().getChildAt(1)
							.findViewById(android.R.id.title);
					tv.setTextColor(Color.parseColor("#00899a"));
					m_PWF = new PoliceWeaponFirst(m_Context, MainLayout, m_PoliceWeapon);
					m_PWF.UpdateDataBuilding();
					m_PWF.UpdateDataText();
					if (m_PWS != null)
						m_PWS.SaveDataToBD();
				} else {
					TextView tv = (TextView) tabHost.getTabWidget().getChildAt(1)
							.findViewById(android.R.id.title);
					tv.setTextColor(Color.parseColor("#ffffff"));
					tv = (TextView) tabHost.getTabWidget().getChildAt(0)
							.findViewById(android.R.id.title);
					tv.setTextColor(Color.parseColor("#00899a"));
					m_PWS = new PoliceWeaponSecond(m_Context, MainLayout2, m_PoliceWeapon);
					m_PWS.UpdateDataBuilding();
					m_PWS.UpdateDataText();
					if (m_PWF != null)
						m_PWF.SaveDataToBD();
				}
			}
		});
		// The listener is attached after the first tab is already selected, so the first tab's
		// helper is built in onResume under m_StartLaunch.
		tabHost.setCurrentTabByTag("tag1");
		// Кнопки
		m_pause_IV = (ImageView) findViewById(R.id.pause);
		m_play_IV = (ImageView) findViewById(R.id.play);
		m_doubleplay_IV = (ImageView) findViewById(R.id.doubleplay);
		// Класс с параметрами
		m_parametrs = new Parametrs(m_Context);
		// Картинки данных кнопок
		m_pause_IV.setImageResource(R.drawable.ic_pause);
		// These default images match the default play mode; initStartData replaces them with the
		// saved mode.
		m_play_IV.setImageResource(R.drawable.ic_play_active);
		m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
		// Деньги
		m_TV_Money = (TextView) findViewById(R.id.textView);
		// Население
		m_TV_Corruption = (TextView) findViewById(R.id.textView3);
		// Популярность
		m_TV_Popularity = (TextView) findViewById(R.id.textView2);
		// Деньги
		m_TV_Money.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks this as an in-app move so the music keeps playing while the shop is open.
				m_ButtonBackTouch = true;
				startActivity(new Intent(m_Context, Shop.class));
			}
		});
		// Популярность
		m_TV_Popularity.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
				builder.setMessage(getResources().getString(R.string.help25));
				builder.show();
			}
		});
		// Население
		m_TV_Corruption.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
				builder.setMessage(getResources().getString(R.string.help26));
				builder.show();
			}
		});
		// ДАТА
		m_DATE_TV = (TextView) findViewById(R.id.textView4);
		// ЖУРНАЛ НОВОСТЕЙ
		m_NEWS_TV = (TextView) findViewById(R.id.textView222);
	}

	/**
	 * The default super.onBackPressed finishes this activity, and then the main menu is started.
	 * Setting the flag between the two keeps onPause and onDestroy from pausing or stopping the
	 * music.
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
		// Removing every queued callback stops tick work that was posted before the timer was
		// cancelled from touching the views of a destroyed activity.
		uiHandler.removeCallbacksAndMessages(null);
		// The music service stops only when the activity is destroyed without a preceding in-app
		// move.
		if (!m_ButtonBackTouch) {
			// Останавливаем фоновую музыку
			Intent m_Intent = new Intent(this, BackgroundAudioService.class);
			stopService(m_Intent);
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ставим фоновую музыку на паузу
		if (!m_ButtonBackTouch) {
			startService(new Intent(PoliceWeapon.this, BackgroundAudioService.class).putExtra(
					"status", "TEXT_PAUSE"));
		}
		// Выключаем timer
		if (myTimer != null)
			myTimer.cancel();
		// cancel stops future ticks, but a runnable already posted to uiHandler can still run once
		// afterwards.
		myTimer = null;
		// The main state row is written first. After it, each helper created this session writes
		// its own data, and helpers that are still null are skipped.
		if (m_POPULATION != null)
			RecordMainData();
		// Для экономики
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
		if (m_PWF != null)
			m_PWF.SaveDataToBD();
		if (m_PWS != null)
			m_PWS.SaveDataToBD();
	}

	@Override
	protected void onResume() {
		// Order matters here. The Timer must exist before RecoverTimer schedules on it, and
		// initStartData must set the mode flags and m_calendar before RecoverTimer reads them. A
		// paused game gets no scheduled task.
		super.onResume();
		// Возобновляем фоновую музыку
		if (!m_ButtonBackTouch) {
			startService(new Intent(PoliceWeapon.this, BackgroundAudioService.class).putExtra(
					"status", "TEXT_RESUME"));
		}
		// Cleared here so that a later leave which is not an in-app move pauses the music again.
		m_ButtonBackTouch = false;
		myTimer = new Timer();
		// Подгрузка данных
		initStartData();
		// Если определен, что время идет, то восстанавливаем timer
		if (m_play || m_doubleplay)
			RecoverTimer();
		// Only the first resume builds the first tab's helper; after that the tab listener and the
		// existing helpers keep it current.
		if (m_StartLaunch) {
			final ScrollView MainLayout = (ScrollView) findViewById(R.id.linearLayout);
			// Обновляем комнаты
			// для 1 вкладки
			m_PWF = new PoliceWeaponFirst(m_Context, MainLayout, this);
			m_PWF.UpdateDataBuilding();
			m_PWF.UpdateDataText();
			m_StartLaunch = false;
		}
	}

	/**
	 * Schedules the daily tick on myTimer, which the caller must have created: one game day every
	 * 3000 ms at normal speed or every 1000 ms at double speed. Each tick first advances the state
	 * and runs every event check, then posts a second runnable that refreshes the views, applies
	 * the effects of the dialogs and checks both loss conditions.
	 */
	private void RecoverTimer() {
		long milisec = 3000;
		if (m_doubleplay)
			milisec = 1000;
		// Only indexes 1 to 3 are written: 1 holds population in millions, and 2 and 3 hold
		// population in units of 50000 for the news.
		final BigDecimal m_UpdatePopulation[] = new BigDecimal[4];
		final PoliceWeapon activity = this;
		// This task only posts the day from the Timer's background thread to uiHandler, so it runs
		// on the UI thread, and every view change is posted again to uiHandler below. The strings
		// and flags it hands over are copied into final locals so the posted code sees this tick's
		// values. The first tick fires at once because the delay is 0.
		myTimer.schedule(new TimerTask() {
			public void run() {
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
				// Прогрузка изменяемых данных
				m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
				// As with the income just above, going through Float.toString keeps the short
				// decimal form, so a growth of 0.1 adds exactly 0.1 rather than the binary
				// expansion that new BigDecimal of a double would give.
				m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
				// Увеличение времени игры
				m_calendar.add(Calendar.DATE, 1);
				// Построение строк
				String DOHOD = " (+";
				// The plus sign is added only for non-negative income, so a negative income is not
				// shown with a plus before it.
				if (m_PLUSPLUS < 0)
					DOHOD = " (";
				final String MONEY = MyApplication.foundStringNumber(m_MONEY) + DOHOD
						+ MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
				// Подгрузка форматированных данных
				m_UpdatePopulation[1] = m_POPULATION.divide(new BigDecimal("1000000"), 2, 4);
				// Population is shown in millions at two decimals, rounded half up, and then
				// formatted to one decimal: 2500000 becomes 2.50 and shows as 2.5 followed by the
				// amount40 text.
				final String POPULATION = DF_For_Popularity.format(m_UpdatePopulation[1]) + " "
						+ getResources().getString(R.string.amount40);
				// Создаем изменитель популярности если обьект не существует
				if (m_PopularityDrop == null) {
					m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
					m_PopularityDrop.UpdatePopularity();
				}
				// Popularity loses the PopularityDrop rate on every tick and is then held between
				// 0 and 100. Later deductions in the posted runnable are not clamped until the
				// next tick or the next load.
				m_POPULARITY = m_POPULARITY - m_PopularityDrop.GetCurrentKoffForRating();
				// Проверка популярности
				if (m_POPULARITY > 100)
					m_POPULARITY = 100;
				else if (m_POPULARITY < 0)
					m_POPULARITY = 0;
				final String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
				// Дата
				final int mo = m_calendar.get(Calendar.MONTH) + 1;
				String DAY_AND_MONTH;
				if (m_calendar.get(Calendar.DAY_OF_MONTH) < 10)
					DAY_AND_MONTH = "0" + String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
				else
					DAY_AND_MONTH = String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH));
				if (mo < 10)
					DAY_AND_MONTH = DAY_AND_MONTH + ".0" + String.valueOf(mo);
				else
					DAY_AND_MONTH = DAY_AND_MONTH + "." + String.valueOf(mo);
				final String formattedDate = DAY_AND_MONTH + "."
						+ m_calendar.get(Calendar.YEAR);
				// Сохраняем текущую дату
				m_YEAR = m_calendar.get(Calendar.YEAR);
				// m_MONTH keeps the zero-based value, which matches what initStartData passes back
				// to Calendar.set.
				m_MONTH = m_calendar.get(Calendar.MONTH);
				m_DAY = m_calendar.get(Calendar.DAY_OF_MONTH);
				// Население в единицах по 50000 для новостей
				m_UpdatePopulation[2] = m_POPULATION.divide(new BigDecimal("50000"), 4);
				// Population is divided into units of 50000 at the population's own scale, then
				// passed through float to an int for MainNews; 2600000 gives 52.
				m_UpdatePopulation[3] = new BigDecimal(m_UpdatePopulation[2].toString());
				final float[] popul = new float[1];
				popul[0] = Float.parseFloat(m_UpdatePopulation[3].toString());
				final int POP = (int) popul[0];
				String OUT_STRING = "";
				// MainNews is consulted on every third tick only. On the ticks between, OUT_STRING
				// stays empty and the news view keeps its old text.
				if (m_CountForNews == 2) {
					m_CountForNews = 0;
					OUT_STRING = new MainNews(m_Context, m_city, POP, m_DAY, mo).getNews();
				} else
					m_CountForNews++;
				final String var_OUT_STRING = OUT_STRING;
				// Обновляем все данные
				if (m_PWF != null) {
					m_PWF.UpdateDataBuilding();
				}
				if (m_PWS != null) {
					m_PWS.UpdateDataBuilding();
				}
				// Делаем корректировку популяции если объект m_PopulationRegulation пуст
				if (m_PopulationRegulation == null) {
					// Built once per activity instance, so the growth per tick is taken from the
					// population at the first tick and then stays fixed until the activity is
					// recreated.
					m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
					m_PopulationRegulation.UpdatePopulation();
					m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
				}
				// Проверка минимальной популярности и населения
				if (m_DialogHelpMinRes == null)
					m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);
				// The warning fires once per dip. Below 30, with the stored flag not yet 1, the
				// code sets the flag and requests one dialog. Only a value above 30 resets the
				// flag, so exactly 30 neither warns nor re-arms the warning.
				if (m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1) {
					m_DialogHelpMinRes.SetPopularity(1);
					m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
				} else
					m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
				if (m_POPULARITY > 30)
					m_DialogHelpMinRes.SetPopularity(0);
				// The population warning follows the same once-per-dip pattern, using the
				// PopulationForMinimum threshold.
				if ((m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0)
						&& m_DialogHelpMinRes.m_population != 1) {
					m_DialogHelpMinRes.SetPopulation(1);
					m_DialogHelpMinRes.Set_Is_Show_Population(1);
				} else
					m_DialogHelpMinRes.Set_Is_Show_Population(0);
				if ((m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) > 0))
					m_DialogHelpMinRes.SetPopulation(0);
				// Проверка советника
				if (m_Adviser == null)
					m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
				// The probability roll and SearchId run now, while the advice dialog itself opens
				// in the posted runnable.
				final boolean m_Adviser_status = m_Adviser.GetProbability();
				if (m_Adviser_status)
					m_Adviser.SearchId();
				// Для экономики
				if (m_CID == null)
					m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
							null, null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, null, activity, null, null, null, null,
							null, null, null);
				// Each helper's update result is kept in a final local so that the posted runnable
				// can show that helper's information dialog. Those dialogs appear only while the
				// economy-dialog setting is 1.
				final boolean CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_EPD == null)
					m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
							null, null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, null, activity, null, null, null, null,
							null, null, null);
				final boolean CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_ED == null)
					m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null,null, null, null,
							null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null,
							null, null, null, null, null, null);
				final boolean CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_FMD == null)
					m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
							null, null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, null, activity, null, null, null, null,
							null, null, null);
				final boolean CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_FID == null)
					m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null,
							null, null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, activity, null, null, null, null, null,
							null, null);
				final boolean CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_FUID == null)
					m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null,
							null, null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, activity, null, null, null, null, null,
							null, null);
				final boolean CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_GID == null)
					m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null,
							null, null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, activity, null, null, null, null, null,
							null, null);
				final boolean CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_LID == null)
					m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null,
							null, null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, activity, null, null, null, null, null,
							null, null);
				final boolean CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_MEDD == null)
					m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null,
							null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null,
							null, null, null, null, null, null);
				final boolean CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_MLID == null)
					m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
							null, null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, null, activity, null, null, null, null,
							null, null, null);
				final boolean CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_NFD == null)
					m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
							null, null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, null, activity, null, null, null, null,
							null, null, null);
				final boolean CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				if (m_TID == null)
					m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null,
							null, null, null, null, null, null, null, null, null, null, null,
							null, null, null, null, null, activity, null, null, null, null, null,
							null, null);
				final boolean CheckEconomy_TID = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);
				// Обновить все данные торговли
				m_TradeGenerate.InitAllData(m_POPULATION, m_NFD, m_YEAR, m_MONTH, m_DAY);
				// A trade offer is shown only when every step passes: the probability roll, a
				// country id other than -1, and CheckData. Only then are the goods and price
				// chosen.
				final boolean statusTrade;
				if (m_TradeGenerate.GetProbability()) {
					m_TradeGenerate.GetCountry();
					if (m_TradeGenerate.ID_Country != -1) {
						if (m_TradeGenerate.CheckData()) {
							m_TradeGenerate.ReturnIdTovara();
							m_TradeGenerate.UpdatePrice();
							statusTrade = true;
						} else
							statusTrade = false;
					} else
						statusTrade = false;
				} else
					statusTrade = false;
				// Проверка митингов
				m_Manifestation.GetProbability();
				// For both Manifestation and Zabastovka, GetProbability runs before GetEvent, and
				// GetString runs only for an event that fired; each is shown and charged later in
				// the posted runnable.
				final boolean manifestBoolean = m_Manifestation.GetEvent();
				if (manifestBoolean)
					m_Manifestation.GetString();
				// Проверка забастовок
				m_Zabastovka.GetProbability();
				boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();
				if (m_ZabastovBoolean)
					m_Zabastovka.GetString();
				if (m_Epidemic == null)
					m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
				// Epidemic is created once, with the income at that moment. GetProcent is called
				// on every tick, and its statusEpidemic flag decides in the posted runnable
				// whether the dialog and losses apply.
				m_Epidemic.GetProcent();
				// Проверка на стихийное бедствие
				if (m_Disaster.m_Procent == 0)
					m_Disaster.GetProcent(m_POPULATION);
				// The disaster rate is computed from population only while m_Procent is still 0,
				// and after that the same rate is reused for the roll.
				boolean statusDisaster = m_Disaster.GetProbability();
				double costDisaster;
				int amountDisaster;
				String titleDisaster;
				int indexCityDisaster;
				String[] cityDisaster;
				float popularityDisaster;
				// Disaster details are read now but applied only when the player answers the
				// dialog. The city list is a comma-separated string. When no saved city exists, it
				// is taken from the countrycity array at the StartData id, and one entry is picked
				// at random.
				if (statusDisaster) {
					costDisaster = m_Disaster.GetCost(m_PLUSPLUS);
					amountDisaster = m_Disaster.AmountPeople();
					titleDisaster = m_Disaster.getTitle();
					popularityDisaster = m_Disaster.getPopularity();
					Random random = new Random();
					if(m_city == null)
					{
						StartData data = new StartData(m_Context);
						String[] cityBase = m_Context.getResources()
								.getStringArray(R.array.countrycity);
						m_city = cityBase[data.GetId()];
					}
					cityDisaster = m_city.split(",");
					indexCityDisaster = random.nextInt(cityDisaster.length);
				}
				else{
					// Neutral values give the final-by-use locals a definite value when no
					// disaster happens. The empty array is never indexed, because the dialog is
					// built only when statusDisaster is true.
					costDisaster = 0;
					amountDisaster = 0;
					titleDisaster = null;
					popularityDisaster = 0;
					cityDisaster = new String[0];
					indexCityDisaster = 0;
				}
				// Проверка нападения на нас
				if (m_GeneralStaffArmy == null) {
					// GeneralStaffArmy is built once and given the date with a one-based month,
					// whereas AttackUs and WarBetweenCountry receive the zero-based m_MONTH.
					int counter = m_MONTH + 1;
					m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
					m_GeneralStaffArmy.UpdateData(m_DAY, counter, m_YEAR);
				}
				if (m_AttackUs == null)
					m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
				m_AttackUs.m_YEAR = m_YEAR;
				m_AttackUs.m_MONTH = m_MONTH;
				m_AttackUs.m_DAY = m_DAY;
				// The attack chain runs a roll, picks a country index, then calls CheckCountryIs
				// and CheckCountryDogovor. If the last returns true, the outcome is the defense
				// dialog; otherwise AttackCountry decides win or loss. All four results are handed
				// to the posted runnable.
				boolean status = m_AttackUs.GetRandom();
				int numbercountry = 0;
				boolean attackcountry = false;
				boolean statuscountry = false;
				boolean winattack = false;
				if (status) {
					numbercountry = m_AttackUs.GetCountry();
					statuscountry = m_AttackUs.CheckCountryIs(numbercountry);
					if (statuscountry) {
						attackcountry = m_AttackUs
								.CheckCountryDogovor(numbercountry);
						if (!attackcountry) {
							winattack = m_AttackUs.AttackCountry(numbercountry);
						}
					}
				}
				// Проверка войны между странами
				if (m_GeneralStaffArmy == null) {
					int counter = m_MONTH + 1;
					m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
					m_GeneralStaffArmy.UpdateData(m_DAY, counter, m_YEAR);
				}
				if (m_WarBetweenCountry == null)
					m_WarBetweenCountry = new WarBetweenCountry(m_Context,
							m_GeneralStaffArmy);
				m_WarBetweenCountry.m_YEAR = m_YEAR;
				m_WarBetweenCountry.m_MONTH = m_MONTH;
				m_WarBetweenCountry.m_DAY = m_DAY;
				// A war roll counts only if CheckCountry passes, and in that case the fight is
				// simulated now and reported by a dialog later. A failed check clears resultwar so
				// that no dialog appears.
				boolean resultwar = m_WarBetweenCountry.GetRandom();
				if (resultwar) {
					m_WarBetweenCountry.FindCountryForAttack();
					boolean status2 = m_WarBetweenCountry.CheckCountry();
					if (status2) {
						m_WarBetweenCountry.FindIndexCountry();
						m_WarBetweenCountry.GetDataForArmy();
						m_WarBetweenCountry.SimulateAttack();
					} else
						resultwar = false;
				}
				final int finalNumberCountry = numbercountry;
				final boolean finalAttackCountry = attackcountry;
				final boolean finalStatusCountry = statuscountry;
				final boolean finalWinAttack = winattack;
				final boolean finalResultWar = resultwar;
				// Several dialogs can open on the same tick, one for each event that fired. They
				// run in the order written below, after the whole simulation step above has
				// finished.
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						if (m_PWF != null)
							m_PWF.UpdateDataText();
						if (m_PWS != null) {
							m_PWS.UpdateDataText();
						}
						m_TV_Money.setText(MONEY);
						m_TV_Corruption.setText(POPULATION);
						m_TV_Popularity.setText(POPULARITY);
						// Пересоздаем цвет
						if (m_POPULARITY < 30)
							m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
						else
							m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
						// The population text turns red while below the warning threshold, using
						// the same comparison as the one-time warning.
						if ((m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0))
							m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
						else
							m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));
						// ДАТА
						m_DATE_TV.setText(formattedDate);
						// ЖУРНАЛ НОВОСТЕЙ
						if (!var_OUT_STRING.equals(""))
							m_NEWS_TV.setText(var_OUT_STRING);
						// The advice dialog appears only on ticks where the adviser's probability
						// roll succeeded.
						if (m_Adviser_status)
							m_Adviser.GetDialogAdvice();
						// The epidemic dialog and its money, popularity and population losses
						// apply on every tick where statusEpidemic is false.
						if (!m_Epidemic.statusEpidemic) {
							m_Epidemic.ShowDialog();
							m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
							m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
							m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
						}
						// Обновляем митинг
						if (manifestBoolean) {
							// A rally costs money and popularity, while the strike below costs
							// popularity only.
							m_Manifestation.ShowDialog();
							m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
							m_POPULARITY = m_POPULARITY - m_Manifestation.GetPopularity();
						}
						if (statusTrade) {
							m_TradeGenerate.ShowDialog();
						}
						// Обновляем забастовку
						if (m_ZabastovBoolean) {
							m_Zabastovka.ShowDialog();
							m_POPULARITY = m_POPULARITY - m_Zabastovka.GetPopularity();
						}
						if (finalResultWar) {
							m_WarBetweenCountry.ShowDialog();
						}
						// если у нас популярность меньше 30 процентов, то выдаем
						// предупреждение
						if (m_DialogHelpMinRes.m_Is_Show_popularity == 1) {
							// Each show flag is cleared before its dialog opens, so a later tick
							// does not show the same warning again.
							m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
							m_DialogHelpMinRes.ShowDialogPopularity();
						}
						if (m_DialogHelpMinRes.m_Is_Show_population == 1) {
							m_DialogHelpMinRes.Set_Is_Show_Population(0);
							m_DialogHelpMinRes.ShowDialogPopulation();
						}
						// The economy information dialogs depend on the setting, but the updates
						// above ran on every tick regardless.
						if (m_parametrs.m_StatusDialogEconomy == 1) {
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
						// finalStatusCountry is true only when an attack roll found a valid
						// country, and nameCountry is indexed by that country number.
						if (finalStatusCountry) {
							if (finalAttackCountry) {
								m_AttackUs
										.DialogDefense(nameCountry[finalNumberCountry]);
							} else {
								if (finalWinAttack) {
									m_AttackUs
											.DialogWin(nameCountry[finalNumberCountry]);
									m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
								} else {
									m_AttackUs.DialogLose(nameCountry[finalNumberCountry]);
									// Losing an attack sets the treasury to zero by subtracting it
									// from itself, cuts popularity by 0.3 points and removes the
									// dead from the population.
									m_MONEY = m_MONEY.subtract(m_MONEY);
									m_POPULARITY = m_POPULARITY - 0.3f;
									m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
								}
							}
						}
						// The dialog cannot be cancelled, so the player must choose. button21
						// accepts the popularity and population loss; button22 pays the cost and
						// instead gains the same popularity. The dialog is at least 60% of the
						// visible window width. show is skipped while the activity is finishing,
						// and any exception from it is swallowed.
						if (statusDisaster) {
							final Dialog blankPolice = new Dialog(m_Context);
							blankPolice.setCanceledOnTouchOutside(false);
							blankPolice.setCancelable(false);
							blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
							LinearLayout ll = (LinearLayout) View.inflate(
									m_Context, R.layout.dialogdisaster, null);
							Rect r = new Rect();
							View mainView = activity.getWindow().getDecorView();
							mainView.getWindowVisibleDisplayFrame(r);
							ll.setMinimumWidth((int) ((r.width()) * 0.6f));
							TextView title = (TextView) ll
									.findViewById(R.id.textView224);
							title.setText(titleDisaster);
							TextView content = (TextView) ll
									.findViewById(R.id.textView230);
							content.setText(String.format(m_Context.getResources()
									.getString(R.string.disaster1), cityDisaster[indexCityDisaster]));
							content = (TextView) ll.findViewById(R.id.textView232);
							content.setText(String.format(m_Context.getResources()
									.getString(R.string.disaster2), dfPopulation.format(amountDisaster)));
							content = (TextView) ll.findViewById(R.id.textView234);
							content.setText(String.format(m_Context.getResources()
									.getString(R.string.disaster3), dfPopulation.format(costDisaster)));
							ll.findViewById(R.id.button21).setOnClickListener(
									new OnClickListener() {

										@Override
										public void onClick(View v) {
											m_POPULARITY = m_POPULARITY - popularityDisaster;
											m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(amountDisaster)));
											blankPolice.dismiss();
										}
									});
							// Applies the same losses as button21 if the dialog is cancelled.
							blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									m_POPULARITY = m_POPULARITY - popularityDisaster;
									m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(amountDisaster)));
									blankPolice.dismiss();
								}
							});
							ll.findViewById(R.id.button22).setOnClickListener(
									new OnClickListener() {
										@Override
										public void onClick(View v) {
											m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(costDisaster)));
											m_POPULARITY = m_POPULARITY + popularityDisaster;
											blankPolice.dismiss();
										}
									});
							blankPolice.setContentView(ll);
							try {
								if(!((Activity)m_Context).isFinishing())
									blankPolice.show();
							}
							catch (Exception e)
							{

							}
						}
						// Falling below one eighth of the starting population pauses the game,
						// stops the timer and shows an alert. Cancelling the alert resets the
						// fields, clears the database through DeleteData and restarts the app's
						// launch activity with CLEAR_TOP, with m_ButtonBackTouch set so the music
						// is not paused.
						if ((m_POPULATION.compareTo(new BigDecimal(PopulationForLose)) < 0)) {
							m_pause = true;
							m_play = false;
							m_doubleplay = false;
							// ОТПРАВЛЯЕМ В ПАУЗУ
							m_pause_IV.setImageResource(R.drawable.ic_pause_active);
							m_play_IV.setImageResource(R.drawable.ic_play);
							m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
							// Выключаем timer
							if (myTimer != null)
								myTimer.cancel();
							myTimer = null;
							// Выводим предупреждение
							AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
							builder.setMessage(getResources().getString(R.string.buntypopulation));
							builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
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
									Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
									mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(mStartActivity);
								}
							});
							try {
								if (!((Activity) m_Context).isFinishing())
									builder.show();
							} catch (Exception e) {

							}
						}
						// Проверка: если популярность не больше 1 процента, то
						// игра проиграна
						if (m_POPULARITY <= 1) {
							// Popularity of 1 percent or less causes the same pause, followed by
							// two chained alerts. Cancelling the second alert performs the same
							// reset and relaunch as the population loss.
							m_pause = true;
							m_play = false;
							m_doubleplay = false;
							// ОТПРАВЛЯЕМ В ПАУЗУ
							m_pause_IV.setImageResource(R.drawable.ic_pause_active);
							m_play_IV.setImageResource(R.drawable.ic_play);
							m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
							// Выключаем timer
							if (myTimer != null)
								myTimer.cancel();
							myTimer = null;
							// Выводим предупреждение
							AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
							builder.setMessage(getResources().getString(R.string.protest2) + getResources().getString(R.string.protest3) + getResources().getString(R.string.protest4));
							builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
									builder.setMessage(getResources().getString(R.string.protest5) + getResources().getString(R.string.protest6));
									builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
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
											Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
											mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(mStartActivity);
										}
									});
									try {
										if (!((Activity) m_Context).isFinishing())
											builder.show();
									} catch (Exception e) {

									}
								}
							});
							try {
								if (!((Activity) m_Context).isFinishing())
									builder.show();
							} catch (Exception e) {

							}
						}
					}
				});
					}
				});
			}
		}, 0, milisec);
	}

	// Нажатие на кнопку НАЗАД
	public void ClickBackActivity(View v) {
		// Opens the main menu without finishing this activity, so onPause still saves the state
		// and cancels the timer.
		m_ButtonBackTouch = true;
		Intent intent = new Intent(m_Context, MainActivity.class);
		startActivity(intent);
	}

	// MENU
	public void TopMenu(View v) {
		// Dispatches by view id. Choosing the mode that is already active does nothing. Pause
		// cancels the timer; play and double speed cancel it and schedule on a new Timer, because
		// a cancelled Timer throws IllegalStateException on schedule. The chosen mode is saved by
		// RecordMainData in the next onPause.
		switch (v.getId()) {
		case R.id.pause: // если пауза не нажата
			if (!m_pause) {
				m_pause_IV.setImageResource(R.drawable.ic_pause_active);
				m_play_IV.setImageResource(R.drawable.ic_play);
				m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
				m_pause = true;
				m_play = false;
				m_doubleplay = false;
				// Выключаем timer
				if (myTimer != null)
					myTimer.cancel();
				myTimer = null;
			}
			break;
		case R.id.play: // если play не нажата
			if (!m_play) {
				m_pause_IV.setImageResource(R.drawable.ic_pause);
				m_play_IV.setImageResource(R.drawable.ic_play_active);
				m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
				m_pause = false;
				m_play = true;
				m_doubleplay = false;
				// Выключаем timer
				if (myTimer != null)
					myTimer.cancel();
				myTimer = null;
				myTimer = new Timer();
				RecoverTimer();
			}
			break;
		case R.id.doubleplay: // если двойная не нажата
			if (!m_doubleplay) {
				m_pause_IV.setImageResource(R.drawable.ic_pause);
				m_play_IV.setImageResource(R.drawable.ic_play);
				m_doubleplay_IV.setImageResource(R.drawable.ic_speed_active);
				m_pause = false;
				m_play = false;
				m_doubleplay = true;
				// Выключаем timer
				if (myTimer != null)
					myTimer.cancel();
				myTimer = null;
				myTimer = new Timer();
				RecoverTimer();
			}
			break;
		case R.id.imageView21:
			m_ButtonBackTouch = true;
			startActivity(new Intent(m_Context, Shop.class));
			break;
		// The settings dialog offers restart, parameters, help and external pages, and each of its
		// buttons first dismisses it.
		case R.id.imageView: // Настройки
			// Создаем разметку
			final Dialog blankPolice = new Dialog(m_Context);
			blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LinearLayout ll = (LinearLayout) View.inflate(m_Context, R.layout.dialogsettings, null);
			// Captured so that the nested listeners can reach this activity's window to size their
			// dialogs: 60% of the visible width for restart, 80% for parameters.
			PoliceWeapon activity = this;
			// Начать сначала
			Button button = (Button) ll.findViewById(R.id.button10);
			// Restart asks for confirmation in a second dialog, where button22 performs the reset
			// and button21 only closes it.
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					blankPolice.dismiss();
					// Пользователь нажал кнопку, то подтверждаем
					Dialog DialogRestart = new Dialog(m_Context);
					DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
					LinearLayout ll = (LinearLayout) View.inflate(m_Context, R.layout.dialogevent, null);
					// Построение ширины
					Rect r = new Rect();
					View mainView = activity.getWindow().getDecorView();
					mainView.getWindowVisibleDisplayFrame(r);
					ll.setMinimumWidth((int) (r.width() * 0.6f));
					TextView content = (TextView) ll.findViewById(R.id.textView230);
					content.setText(getResources().getString(R.string.restartmsg));
					ll.findViewById(R.id.button22).setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							// The confirmed restart resets money as well as the other fields,
							// deletes the saved data and relaunches the app's launch activity with
							// CLEAR_TOP.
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
							if (myTimer != null)
								myTimer.cancel();
							myTimer = null;
							m_DBHelper.DeleteData();
							Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
							mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							m_ButtonBackTouch = true;
							startActivity(mStartActivity);
							DialogRestart.dismiss();
						}
					});
					// Ничего не делать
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
			button = (Button) ll.findViewById(R.id.button19); // Параметры
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					blankPolice.dismiss();
					final Dialog dialog = new Dialog(m_Context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					LinearLayout ll = (LinearLayout) View.inflate(m_Context, R.layout.dialogparametrs, null);
					// Построение ширины
					Rect r = new Rect();
					View mainView = activity.getWindow().getDecorView();
					mainView.getWindowVisibleDisplayFrame(r);
					ll.setMinimumWidth((int) (r.width() * 0.8f));
					// m_StatusMusic 0 means off. Turning it on starts the music service with
					// TEXT_START; turning it off stops the service.
					final ImageView ButtonMusic = (ImageView) ll.findViewById(R.id.imageView52); // Музыка
					if (m_parametrs.m_StatusMusic == 0)
						ButtonMusic.setImageResource(R.drawable.icon_music_off);
					ButtonMusic.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (m_parametrs.m_StatusMusic == 0) {
								m_parametrs.ChangeMusicStatus(1);
								ButtonMusic.setImageResource(R.drawable.icon_music_on);
								startService(new Intent(activity, BackgroundAudioService.class).putExtra("status", "TEXT_START"));
							} else {
								m_parametrs.ChangeMusicStatus(0);
								ButtonMusic.setImageResource(R.drawable.icon_music_off);
								Intent m_Intent = new Intent(activity, BackgroundAudioService.class);
								stopService(m_Intent);
							}
						}
					});
					// The toggle mirrors m_StatusMap, and each click flips the stored value
					// between 0 and 1.
					final ToggleButton ButtonMap = (ToggleButton) ll.findViewById(R.id.toggleButton);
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
					// This setting is read on every tick to decide whether economy information
					// dialogs appear.
					final ToggleButton ButtonDialogEconomy = (ToggleButton) ll.findViewById(R.id.toggleButton2);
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
			// Opening help is an in-app move, so the music keeps playing.
			button = (Button) ll.findViewById(R.id.button11); // Руководство
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					blankPolice.dismiss();
					m_ButtonBackTouch = true;
					// Переходим на активность Помощь
					startActivity(new Intent(m_Context, Help.class));
				}
			});
			// Facebook и т.д.
			ll.findViewById(R.id.button5).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens an external web page through whatever app handles ACTION_VIEW for it.
					blankPolice.dismiss();
					// Обращаемся к странице в Facebook
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExamplePage")));
				}
			});
			ll.findViewById(R.id.button193).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					blankPolice.dismiss();
					// Tries the market: scheme first and falls back to the web address when no app
					// can handle that scheme.
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app")));
					} catch (ActivityNotFoundException e) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")));
					}
				}
			});
			// Opens the developer's store page in a browser view.
			ll.findViewById(R.id.button12).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					blankPolice.dismiss();
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
				}
			});
			blankPolice.setContentView(ll); // устанавливаем контент окна
			// Показываем окно
			blankPolice.show();
			break;
		}
	}

	// Начальная загрузка данных
	private void initStartData() {
		// Reads the first row of generalinfo into the fields and shows it; with no rows, the
		// fields keep their current values. m_calendar and the Manifestation and Zabastovka
		// helpers are rebuilt after the read on every call, so they start from the loaded date,
		// income and city.
		Cursor cursor = m_DBHelper.getReadableDatabase().query("generalinfo", null, null, null, null, null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					// Деньги
					m_MONEY = new BigDecimal(cursor.getString(cursor.getColumnIndex("money")));
					// Плюс на тик
					m_PLUSPLUS = cursor.getDouble(cursor.getColumnIndex("plusplus"));
					// Популярность
					m_POPULARITY = cursor.getFloat(cursor.getColumnIndex("popularity"));
					// Город
					m_city = cursor.getString(cursor.getColumnIndex("city"));
					// Население
					m_POPULATION = new BigDecimal(cursor.getString(cursor.getColumnIndex("population")));
					m_POPULATION_PLUS = cursor.getFloat(cursor.getColumnIndex("populationplus"));
					// Дата в игре
					m_YEAR = cursor.getInt(cursor.getColumnIndex("year"));
					m_MONTH = cursor.getInt(cursor.getColumnIndex("month"));
					m_DAY = cursor.getInt(cursor.getColumnIndex("day"));
					// Кнопка в паузе или воспроизведении
					int index = cursor.getInt(cursor.getColumnIndex("buttonindex"));
					// buttonindex 1 means pause, 2 means normal play, and any other value means
					// double speed, mirroring RecordMainData.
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
					// Строим строки
					String DOHOD = " (+";
					if (m_PLUSPLUS < 0)
						DOHOD = " (";
					// Правки
					if (m_POPULARITY < 0)
						m_POPULARITY = 0;
					// Popularity is clamped to 0..100 before display, and the clamped value is
					// what the next save writes.
					if (m_POPULARITY > 100)
						m_POPULARITY = 100;
					String MONEY = MyApplication.foundStringNumber(m_MONEY) + DOHOD + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";
					// Деление на миллионы
					BigDecimal m_CORR = m_POPULATION.divide(new BigDecimal("1000000"), 2, 4);
					// Same text building as a tick, so the screen is correct before the first tick
					// runs, and also while paused, when no tick runs at all.
					String POPULATION = DF_For_Popularity.format(m_CORR) + " "
							+ getResources().getString(R.string.amount40);
					String POPULARITY = DF_For_Popularity.format(m_POPULARITY) + "%";
					final int MONTH = m_MONTH + 1;
					String DAY_AND_MONTH;
					if (m_DAY < 10)
						DAY_AND_MONTH = "0" + String.valueOf(m_DAY);
					else
						DAY_AND_MONTH = String.valueOf(m_DAY);
					if (MONTH < 10)
						DAY_AND_MONTH = DAY_AND_MONTH + ".0" + String.valueOf(MONTH);
					else
						DAY_AND_MONTH = DAY_AND_MONTH + "." + String.valueOf(MONTH);
					final String formattedDate = DAY_AND_MONTH + "." + m_YEAR;
					m_TV_Money.setText(MONEY);
					m_TV_Corruption.setText(POPULATION);
					m_TV_Popularity.setText(POPULARITY);
					// Меняем цвет
					if (m_POPULARITY < 30)
						m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
					else
						m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
					if ((m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0))
						m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
					else
						m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));
					m_DATE_TV.setText(formattedDate);
				}
			}
		}
		// Closed outside the nested checks so that a cursor with no rows is closed too.
		if (cursor != null)
			cursor.close();
		// Массив календаря
		m_calendar = Calendar.getInstance();
		// clear resets every field, time included, so set gives midnight of the loaded date;
		// m_MONTH is zero-based, as Calendar expects.
		m_calendar.clear();
		m_calendar.set(m_YEAR, m_MONTH, m_DAY);
		// Rebuilt on each resume so these helpers use the income and city just loaded.
		m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS,
				m_city);
		m_Zabastovka = new Zabastovka(m_Context, this, m_PLUSPLUS, m_city);
	}

	// Запись данных
	private void RecordMainData() {
		// Writes all the main state to the row with id 1 of generalinfo inside a transaction.
		// update changes nothing if that row is absent.
		SQLiteDatabase db = m_DBHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			int index;
			// buttonindex encodes the mode as 1 for pause, 2 for play and 3 for double speed, the
			// values that initStartData decodes.
			if (m_pause) {
				index = 1;
				cv.put("buttonindex", index);
			} else {
				if (m_play) {
					index = 2;
					cv.put("buttonindex", index);
				} else {
					index = 3;
					cv.put("buttonindex", index);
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
			db.update("generalinfo", cv, "id = 1", null);
			db.setTransactionSuccessful();
		} finally {
			// endTransaction commits only if setTransactionSuccessful ran, so an exception in
			// between rolls the update back.
			db.endTransaction();
		}
	}

}
