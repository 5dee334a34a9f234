/*
 * Runs the screen where the player joins international organizations while the country simulation
 * keeps ticking. onCreate builds the views, shows each organization's joining fee and daily cost,
 * and loads membership flags from the organization table. onResume reloads the main game state
 * from generalinfo, rebuilds the calendar and two event objects, and then starts a Timer whose
 * ticks are posted to the main thread. Each tick advances money, population, popularity and the
 * date, rolls random events, attacks and wars, and shows their dialogs. clickbuy spends money and,
 * with a chance that grows with daily income, records a membership and lowers daily income.
 * onPause stops the timer and writes the game state and the membership flags back, and falling
 * below a population or popularity limit wipes the data and relaunches the app.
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
import android.widget.TextView;
import android.widget.ToggleButton;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.events.Adviser;
import garvavo.allcountriessimulatorsecond.events.DialogHelpMinRes;
import garvavo.allcountriessimulatorsecond.events.Disaster;
import garvavo.allcountriessimulatorsecond.events.Epidemic;
import garvavo.allcountriessimulatorsecond.events.Manifestation;
import garvavo.allcountriessimulatorsecond.events.PopularityDrop;
import garvavo.allcountriessimulatorsecond.events.PopulationRegulation;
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
 * The public methods that take a View (ClickBackActivity, TopMenu, clickbuy) branch on v.getId(),
 * so they depend on the view IDs of the international_organizations layout.
 */
public class InternationalOrganizations extends Activity {

	/**
	 * onPause and onDestroy read this flag to decide whether to pause or stop the music service.
	 * onResume checks it first and then clears it, so each navigation away from this screen only
	 * suppresses one pause and one resume of the music.
	 */
	private boolean m_ButtonBackTouch=false;//Если тыкнем на кнопку назад или в настройках нажмем, то ставим true, чтоб музыка не выключалась(пока нет паузы)
	
	private Context m_Context;//контекст
	/**
	 * Holds the music, map and economy-dialog status flags that the parameters dialog in TopMenu
	 * reads and changes.
	 */
	private Parametrs m_parametrs;//класс который хранит данные как setings
	
	/**
	 * Despite its name, m_TV_Corruption shows population in millions. Tapping it or the popularity
	 * view opens a fixed help message.
	 */
	private TextView m_TV_Money,m_TV_Corruption,m_TV_Popularity,m_DATE_TV,m_NEWS_TV;//деньги, популяция, рейтинг, дата, рядом новостей
	
	/**
	 * Each mode change swaps these between their active and plain drawables, so only the image for
	 * the current mode shows as active.
	 */
	private ImageView m_pause_IV,m_play_IV,m_doubleplay_IV;//кнопки, пауза, вкл, 2*вкл
	
	private Timer myTimer;//таймер
	
	/**
	 * Every branch that sets these leaves exactly one of them true. RecordMainData stores them as
	 * buttonindex 1, 2 or 3, and initStartData restores them from that number.
	 */
	private Boolean m_pause=false,m_play=true,m_doubleplay=false;//значения для кнопок
	
	/**
	 * Bound to the main looper because the activity is created on the main thread. The timer
	 * thread posts each tick through it, and each tick posts its UI work through it as well.
	 */
	private final Handler uiHandler=new Handler();//чтоб обновлять из основного потока все данные
	
	/**
	 * Kept as a BigDecimal and changed only through string forms of doubles and ints, so each
	 * addition is exact. It stays zero until initStartData loads the stored value.
	 */
	private BigDecimal m_MONEY=new BigDecimal("0");//основные данные(пока пустые значения), деньги, увеличение денег, город, рейтинг,население, увеличения населения
	/**
	 * Money added on every tick, and it may be negative. A successful join subtracts that
	 * organization's daily cost from it, and GetBorder derives the join chance from it.
	 */
	private double m_PLUSPLUS=5000.0;
	/**
	 * A comma-separated list of city names. The disaster dialog splits it and shows one entry. It
	 * is loaded from generalinfo, and a resource entry is used if it is null.
	 */
	private String m_city;
	/**
	 * m_POPULARITY is a percentage clamped to 0..100 on each tick. m_POPULATION_PLUS is added to
	 * the population on each tick, and PopulationRegulation replaces it on the first tick.
	 */
	private float m_POPULARITY=50,m_POPULATION_PLUS=50;
	/**
	 * Set from StartData in onCreate so the two thresholds can be derived from it. initStartData
	 * then replaces it with the stored value when a generalinfo row exists.
	 */
	private BigDecimal m_POPULATION;//население, в BigDecimal чтобы не ограничиваться int
	
	/**
	 * Uses Calendar conventions, so m_MONTH is zero-based. The date display and GeneralStaffArmy
	 * add 1 to it.
	 */
	private int m_YEAR=2016,m_MONTH=0,m_DAY=1;//дата
	
	private DBHelper m_DBHelper;//класс бд
	
	/**
	 * Starts at 2, so news is built on the first tick. After that it cycles 0, 1, 2, which gives
	 * news on every third tick.
	 */
	private int m_CountForNews=2;//позиция для новости
	
	private Epidemic m_Epidemic=null;//события
	
	/**
	 * Groups thousands, for example 1234567 becomes 1,234,567 where the locale uses commas. It
	 * formats the disaster's people count and cost.
	 */
	private final DecimalFormat dfPopulation=new DecimalFormat("#,###");//ввод данных типа 1,000,000
	
	private Calendar m_calendar;//класс календарь
	
	private Adviser m_Adviser=null;//советник
	
	/**
	 * Same grouping pattern as dfPopulation, used for the joining fee and daily cost labels built
	 * in onCreate.
	 */
	private final DecimalFormat DF_For_Money=new DecimalFormat("#,###");//ввод данных типа 1,000,000
	
	/**
	 * Kept as a string and parsed again at each comparison. It is one eighth of the starting
	 * population from StartData, not of the stored population.
	 */
	private String PopulationForLose;//нижний порог населения, ниже которого игра проиграна
	
	/**
	 * One third of the starting population. Below it, the population view turns red and the help
	 * dialog for low population is offered once.
	 */
	private String PopulationForMinimum;
	
	private Disaster m_Disaster;//событие
	
	private PopularityDrop m_PopularityDrop;//падение рейтинга
	
	/**
	 * Always shows one decimal place, with grouping. It is used for popularity and for population
	 * in millions.
	 */
	private final DecimalFormat DF_For_Popularity=new DecimalFormat("#,##0.0");
	
	/**
	 * m_Manifestation and m_Zabastovka are rebuilt in every initStartData call. The tick uses them
	 * without a null check, so initStartData must run before RecoverTimer.
	 */
	private Manifestation m_Manifestation;
	private Zabastovka m_Zabastovka;
	
	//остальные страны
	private String[] nameCountry;
	/**
	 * Created on the first tick from the current date and shared by AttackUs and
	 * WarBetweenCountry. That is why it is built before either of them.
	 */
	private GeneralStaffArmy m_GeneralStaffArmy=null;
	
	private AttackUs m_AttackUs=null;
	
	private WarBetweenCountry m_WarBetweenCountry=null;
	//флаг для создания в первый раз или изменения данных
	private boolean m_FirstLaunch=false;//создание первый раз в бд или изменение
	/**
	 * True only on the run that created the interorgtraine row, so the tutorial dialog in onResume
	 * appears at most once on this device.
	 */
	private boolean m_InterOrgTraine=false;
	
	//личные данные для каждой международной организации: стоимость вступления, стоимость по дням, статус (1 - вступили, кнопку нельзя нажать)
	
	private final int m_NATO_AMOUNT_CostOnce=400000;
	private final int m_ODKB_AMOUNT_CostOnce=250000;
	private final int m_OBSE_AMOUNT_CostOnce=150000;
	private final int m_WTO_AMOUNT_CostOnce=250000;
	private final int m_SHOS_AMOUNT_CostOnce=150000;
	private final int m_OON_AMOUNT_CostOnce=500000;
	private final int m_G7_AMOUNT_CostOnce=250000;
	private final int m_SNG_AMOUNT_CostOnce=150000;
	private final int m_ES_AMOUNT_CostOnce=500000;
	private final int m_SovetEurope_AMOUNT_CostOnce=250000;
	
	/**
	 * Daily costs. A successful join subtracts one of these from m_PLUSPLUS, and clickbuy requires
	 * income to stay strictly above zero after that subtraction.
	 */
	private final int m_NATO_AMOUNT_CostDay=8000;
	private final int m_ODKB_AMOUNT_CostDay=5000;
	private final int m_OBSE_AMOUNT_CostDay=3000;
	private final int m_WTO_AMOUNT_CostDay=5000;
	private final int m_SHOS_AMOUNT_CostDay=3000;
	private final int m_OON_AMOUNT_CostDay=10000;
	private final int m_G7_AMOUNT_CostDay=5000;
	private final int m_SNG_AMOUNT_CostDay=3000;
	private final int m_ES_AMOUNT_CostDay=10000;
	private final int m_SovetEurope_AMOUNT_CostDay=5000;
	
	/**
	 * A value of 1 means joined, and UpdateButton disables the button. WTO and OON start at 1, so
	 * when no row is stored yet they are saved as joined.
	 */
	private int m_NATO_Status=0;
	private int m_ODKB_Status=0;
	private int m_OBSE_Status=0;
	private int m_WTO_Status=1;
	private int m_SHOS_Status=0;
	private int m_OON_Status=1;
	private int m_G7_Status=0;
	private int m_SNG_Status=0;
	private int m_ES_Status=0;
	private int m_SovetEurope_Status=0;
	
	/**
	 * Shared by all join rolls in clickbuy. nextInt(5000) gives 0..4999, which is compared against
	 * GetBorder.
	 */
	private static final Random rand=new Random();//randomizer
	
	/**
	 * The IDs do not follow field order: WTO uses button5 and ES uses button4. This matches
	 * costonce5/costday5 and costonce4/costday4 below, so change these three mappings together.
	 */
	private Button m_NATO_BTN,m_ODKB_BTN,m_OBSE_BTN,m_WTO_BTN,m_SHOS_BTN,m_OON_BTN,m_G7_BTN,m_SNG_BTN,m_ES_BTN,m_SovetEurope_BTN;//кнопки
	
	/**
	 * Created once on the first tick. Its value replaces m_POPULATION_PLUS only at that moment.
	 */
	private PopulationRegulation m_PopulationRegulation=null;
	
	/**
	 * Created lazily on a tick. Its popularity and population latches make each help dialog show
	 * once per drop below its limit.
	 */
	private DialogHelpMinRes m_DialogHelpMinRes=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, otherwise Android throws.
		// The window flags are set before the content for the same reason.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Keeps the screen on while the game runs in real time.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.international_organizations);
		m_Context=this;
		m_DBHelper=DBHelper.getInstance(m_Context);
		
		StartData start=new StartData(m_Context);
		// The starting population comes in as a string, so BigDecimal can hold values beyond int
		// range without rounding.
		m_POPULATION=new BigDecimal(start.GetPopulation());
		
		// The argument 4 is BigDecimal's ROUND_HALF_UP rounding mode, and the result keeps the
		// dividend's scale. For example, 8000000 gives a loss limit of 1000000, and 8000000/3
		// gives 2666667 as the minimum.
		PopulationForLose=m_POPULATION.divide(new BigDecimal("8"),4).toString();
		PopulationForMinimum=m_POPULATION.divide(new BigDecimal("3"),4).toString();
		
		// AttackUs returns an index into this array, and the attack dialogs use it to get the
		// country name.
		nameCountry=getResources().getStringArray(R.array.country);
		
		// Unlike the other event objects, Disaster is built here. The tick recomputes its
		// percentage only while m_Procent is 0.
		m_Disaster=new Disaster(m_Context);
		
		// Asks the music service to start. TEXT_PAUSE and TEXT_RESUME are sent from onPause and
		// onResume.
		startService(new Intent(this,BackgroundAudioService.class).putExtra("status","TEXT_START"));
		
		m_parametrs=new Parametrs(m_Context);
		m_TV_Money=(TextView)findViewById(R.id.textView);//соответствие
		m_TV_Corruption=(TextView)findViewById(R.id.textView3);
		m_TV_Popularity=(TextView)findViewById(R.id.textView2);
		//слушатель на тыканиe на TextView с деньгами, чтоб можно было вызвать магазин
		m_TV_Money.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//если вышли то ставим флаг, чтоб музыка не выключалась
				m_ButtonBackTouch=true;
				//интент на второе окно
				Intent intent=new Intent(m_Context,Shop.class);
				startActivity(intent);
			}
		});
		m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder adb=new AlertDialog.Builder(m_Context);
				adb.setMessage(getResources().getString(R.string.help25));
				adb.show();
			}
		});
		m_TV_Corruption.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder adb=new AlertDialog.Builder(m_Context);
				adb.setMessage(getResources().getString(R.string.help26));
				adb.show();
			}
		});
		m_DATE_TV=(TextView)findViewById(R.id.textView4);
		
		m_NEWS_TV=(TextView)findViewById(R.id.textView222);
		
		
		
		m_pause_IV=(ImageView)findViewById(R.id.pause);
		m_play_IV=(ImageView)findViewById(R.id.play);
		m_doubleplay_IV=(ImageView)findViewById(R.id.doubleplay);
		
		// These icons assume play mode. initStartData replaces them if the stored buttonindex says
		// otherwise.
		m_pause_IV.setImageResource(R.drawable.ic_pause);
		m_play_IV.setImageResource(R.drawable.ic_play_active);
		m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
		// Same out-of-order mapping as the buttons: cost9 is costonce4 and shows the ES fee, and
		// cost4 is costonce5 and shows the WTO fee.
		TextView cost1=(TextView)findViewById(R.id.costonce1),cost2=(TextView)findViewById(R.id.costonce2),cost3=(TextView)findViewById(R.id.costonce3),cost4=(TextView)findViewById(R.id.costonce5),
				cost5=(TextView)findViewById(R.id.costonce6),cost6=(TextView)findViewById(R.id.costonce7),cost7=(TextView)findViewById(R.id.costonce8),cost8=(TextView)findViewById(R.id.costonce9),cost9=(TextView)findViewById(R.id.costonce4),
				cost10=(TextView)findViewById(R.id.costonce10);
		// For example, 400000 is shown as 400,000.
		cost1.setText(DF_For_Money.format(m_NATO_AMOUNT_CostOnce));
		cost2.setText(DF_For_Money.format(m_ODKB_AMOUNT_CostOnce));
		cost3.setText(DF_For_Money.format(m_OBSE_AMOUNT_CostOnce));
		cost4.setText(DF_For_Money.format(m_WTO_AMOUNT_CostOnce));
		cost5.setText(DF_For_Money.format(m_SHOS_AMOUNT_CostOnce));
		cost6.setText(DF_For_Money.format(m_OON_AMOUNT_CostOnce));
		cost7.setText(DF_For_Money.format(m_G7_AMOUNT_CostOnce));
		cost8.setText(DF_For_Money.format(m_SNG_AMOUNT_CostOnce));
		cost9.setText(DF_For_Money.format(m_ES_AMOUNT_CostOnce));
		cost10.setText(DF_For_Money.format(m_SovetEurope_AMOUNT_CostOnce));
		
		TextView costday1=(TextView)findViewById(R.id.costday1),costday2=(TextView)findViewById(R.id.costday2),costday3=(TextView)findViewById(R.id.costday3),costday4=(TextView)findViewById(R.id.costday5),
				costday5=(TextView)findViewById(R.id.costday6),costday6=(TextView)findViewById(R.id.costday7),costday7=(TextView)findViewById(R.id.costday8),costday8=(TextView)findViewById(R.id.costday9),costday9=(TextView)findViewById(R.id.costday4),
				costday10=(TextView)findViewById(R.id.costday10);
		// Adds a slash and the per-day word, for example 8,000/ followed by that word.
		costday1.setText(DF_For_Money.format(m_NATO_AMOUNT_CostDay)+"/"+getResources().getString(R.string.day3));
		costday2.setText(DF_For_Money.format(m_ODKB_AMOUNT_CostDay)+"/"+getResources().getString(R.string.day3));
		costday3.setText(DF_For_Money.format(m_OBSE_AMOUNT_CostDay)+"/"+getResources().getString(R.string.day3));
		costday4.setText(DF_For_Money.format(m_WTO_AMOUNT_CostDay)+"/"+getResources().getString(R.string.day3));
		costday5.setText(DF_For_Money.format(m_SHOS_AMOUNT_CostDay)+"/"+getResources().getString(R.string.day3));
		costday6.setText(DF_For_Money.format(m_OON_AMOUNT_CostDay)+"/"+getResources().getString(R.string.day3));
		costday7.setText(DF_For_Money.format(m_G7_AMOUNT_CostDay)+"/"+getResources().getString(R.string.day3));
		costday8.setText(DF_For_Money.format(m_SNG_AMOUNT_CostDay)+"/"+getResources().getString(R.string.day3));
		costday9.setText(DF_For_Money.format(m_ES_AMOUNT_CostDay)+"/"+getResources().getString(R.string.day3));
		costday10.setText(DF_For_Money.format(m_SovetEurope_AMOUNT_CostDay)+"/"+getResources().getString(R.string.day3));
		
		m_NATO_BTN=(Button)findViewById(R.id.button1);
		m_ODKB_BTN=(Button)findViewById(R.id.button2);
		m_OBSE_BTN=(Button)findViewById(R.id.button3);
		m_WTO_BTN=(Button)findViewById(R.id.button5);
		m_SHOS_BTN=(Button)findViewById(R.id.button6);
		m_OON_BTN=(Button)findViewById(R.id.button7);
		m_G7_BTN=(Button)findViewById(R.id.button8);
		m_SNG_BTN=(Button)findViewById(R.id.button9);
		m_ES_BTN=(Button)findViewById(R.id.button4);
		m_SovetEurope_BTN=(Button)findViewById(R.id.button10);
		
		//обучение
		SQLiteDatabase db=m_DBHelper.getWritableDatabase();
		Cursor c=db.query("interorgtraine",null,null,null,null,null,null);
		if(c!=null){
			// An empty table means the first visit. A single row is inserted in a transaction so
			// later launches find it and skip the tutorial.
			if(c.getCount()<1 && !c.moveToFirst()){
				db.beginTransaction();
				try{
					ContentValues cv1=new ContentValues();
					cv1.put("traine",1);
					db.insert("interorgtraine",null,cv1);
					db.setTransactionSuccessful();
				}finally{
					db.endTransaction();
				}
				// Read and cleared in onResume, where the tutorial dialog is shown.
				m_InterOrgTraine=true;
			}
		}
		if(c!=null)
			c.close();
		// Statuses must be loaded before UpdateButton so the buttons show the stored memberships.
		// On an empty table this also inserts the default statuses.
		GetDataForOrganization();
		UpdateButton();
	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed only starts finishing the activity. onPause runs later, so the flag
		// set next still stops the music from being paused.
		super.onBackPressed();
		//если вышли то ставим флаг, чтоб музыка не выключалась
		m_ButtonBackTouch=true;
		//интент на второе окно
		Intent intent=new Intent(m_Context,MainActivity.class);
		startActivity(intent);
	}
	@Override
	public void onDestroy(){
		// Drops ticks and UI updates still queued on uiHandler, so none run on destroyed views.
		uiHandler.removeCallbacksAndMessages(null);
		//если не переходили в другое окно, выключаем музыку
		if(!m_ButtonBackTouch)
			stopService(new Intent(this,BackgroundAudioService.class));
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		//если приложение на паузе, то отключаем таймер
		if(myTimer!=null)myTimer.cancel();
		myTimer=null;
		//записываем данные, если они есть
		if(m_POPULATION!=null)
			RecordMainData();//записываем данные
		if(!m_ButtonBackTouch)
			startService(new Intent(this,BackgroundAudioService.class).putExtra("status","TEXT_PAUSE"));//чтобы музыка не играла
		// Saves the memberships together with the game state. Without this, joins made here would
		// be lost on the next reload.
		SaveDataForOrganization();
	}
	@Override
	protected void onResume() {
		super.onResume();
		//запускаем музыку
		if(!m_ButtonBackTouch)
			startService(new Intent(this,BackgroundAudioService.class).putExtra("status","TEXT_RESUME"));
		m_ButtonBackTouch=false;
		
		//задействуем таймер
		myTimer=new Timer();
		//вызываем для вывода или получения данных из бд
		initStartData();
		
		// In pause mode no timer task is scheduled. The new Timer stays idle until TopMenu selects
		// play or double speed.
		if(m_play==true || m_doubleplay==true)
			//вызываем каждые 1 или 3 секунды наш тред
			RecoverTimer();
		//обучение
		if(m_InterOrgTraine==true){
			final Dialog blankPolice=new Dialog(m_Context);//делаем диалог
			blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);//убираем у него шапку
			LinearLayout design_diaoge=(LinearLayout)View.inflate(m_Context,R.layout.traineinternationalorg,null);//выбираем доску
			Rect rectgle= new Rect();
            Window window= getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
            design_diaoge.setMinimumWidth((int)(rectgle.width()*0.7f));
			blankPolice.setContentView(design_diaoge);//положить на диалог
			blankPolice.show();//показать
			m_InterOrgTraine=false;
		}
	}
	/**
	 * Schedules the game tick on myTimer, which must be a new Timer that has not been canceled.
	 * The task posts each tick to uiHandler, so money, population, popularity and date advance and
	 * the display strings are built on the main thread. Every view change and every dialog is then
	 * posted to uiHandler as well.
	 */
	private void RecoverTimer(){
		// Double speed ticks every 1000 ms and normal play every 3000 ms. Each tick advances the
		// date by one day.
		long IntervalSecond=m_doubleplay==true?1000:3000;
		// Lets the anonymous classes pass the activity to event constructors and call getWindow on
		// it.
		final InternationalOrganizations activity=this;
		// Delay 0 runs the first tick right away, and later ticks follow at the chosen interval.
		myTimer.schedule(new TimerTask() {
			@Override public void run() {
				uiHandler.post(new Runnable(){
				@Override public void run() {
				// Double.toString turns 5000.0 into "5000.0", so the BigDecimal gets exactly that
				// value instead of the double's binary expansion.
				m_MONEY=m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));//меняем значение денег
				//тут для  увеличения популяции
				m_POPULATION=m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));
				//увеличение даты
				m_calendar.add(Calendar.DAY_OF_MONTH,1);
				//формируем строку
				//если + или -
				final String raznitsa=m_PLUSPLUS<0?" (":" (+";
				//деньги + разница
				final String MONEYSTRING=MyApplication.foundStringNumber(m_MONEY)+raznitsa+MyApplication.foundStringNumberDouble(m_PLUSPLUS)+")";
				// Converts to millions with two decimals, rounding half up. For example, 12340000
				// becomes 12.34, and the one-decimal format shows it as 12.3.
				BigDecimal pop=m_POPULATION.divide(new BigDecimal("1000000"),2,BigDecimal.ROUND_HALF_UP);
				//население в миллионах
				final String CORRUPTIONSTRING=DF_For_Popularity.format(pop)+" "+getResources().getString(R.string.amount40);
				//для рейтинга
				if(m_PopularityDrop==null){
					m_PopularityDrop=new PopularityDrop(m_Context,m_POPULATION);
					m_PopularityDrop.UpdatePopularity();
				}
				// The drop is subtracted on every tick, and the result is clamped on the next
				// lines so the display and saved value stay within 0..100.
				m_POPULARITY-=m_PopularityDrop.GetCurrentKoffForRating();
				//ограничение до 0 и 100
				if(m_POPULARITY>100.0f)m_POPULARITY=100.0f;
				else
					if(m_POPULARITY<0.0f)m_POPULARITY=0.0f;
				final String PopularityString=DF_For_Popularity.format(m_POPULARITY)+"%";
				//дата
				final int month=m_calendar.get(Calendar.MONTH)+1;
				// The day and month are padded to two digits. For example, day 5 of month index 2
				// becomes "05.03." followed by the year.
				final String dateTextView=(m_calendar.get(Calendar.DAY_OF_MONTH)<10?"0"+String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH)):String.valueOf(m_calendar.get(Calendar.DAY_OF_MONTH)))
						+"."+(month<10?"0"+String.valueOf(month):String.valueOf(month))
						+"."+m_calendar.get(Calendar.YEAR);
				// Copies the calendar back into the fields so RecordMainData saves the current
				// date and the army classes get it below.
				m_YEAR=m_calendar.get(Calendar.YEAR);
				m_MONTH=m_calendar.get(Calendar.MONTH);
				m_DAY=m_calendar.get(Calendar.DAY_OF_MONTH);
				//новость выводим каждый третий тик
				int size=(int)Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"),4).toString());//население / 50000
				// On non-news ticks NEWS is empty, and the UI step then leaves the previous news
				// on screen.
				final String NEWS=m_CountForNews==2?new MainNews(m_Context,m_city,size,m_DAY,month).getNews():"";
				if(m_CountForNews==2)m_CountForNews=0;
				else
					m_CountForNews++;
				// Runs only on the first tick. It sets the per-tick population growth from the
				// population at that moment.
				if(m_PopulationRegulation==null){
					m_PopulationRegulation=new PopulationRegulation(m_Context,m_POPULATION);
					m_PopulationRegulation.UpdatePopulation();
					m_POPULATION_PLUS=m_PopulationRegulation.GivePopularity();
				}
				//Диалог помощи
				if(m_DialogHelpMinRes==null)
					m_DialogHelpMinRes=new DialogHelpMinRes(m_Context,activity);
				//подсчитываем рейтинг
				if(m_POPULARITY<30.0f && m_DialogHelpMinRes.m_popularity!=1){
					m_DialogHelpMinRes.SetPopularity(1);
					m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
				}
				else
					m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
				if(m_POPULARITY>30.0f){
					m_DialogHelpMinRes.SetPopularity(0);
				}
				// The same latch for population against PopulationForMinimum. A value exactly at
				// the limit keeps the latch in its current state.
				if(m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum))<0 && m_DialogHelpMinRes.m_population!=1){
					m_DialogHelpMinRes.SetPopulation(1);
					m_DialogHelpMinRes.Set_Is_Show_Population(1);
				}
				else
					m_DialogHelpMinRes.Set_Is_Show_Population(0);
				if(m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum))>0){
					m_DialogHelpMinRes.SetPopulation(0);
				}
				//если нет объекта, создаем
				if(m_Adviser==null)
					m_Adviser=new Adviser(m_POPULATION,m_Context,activity);
				final boolean m_Adviser_Boolean=m_Adviser.GetProbability();
				if(m_Adviser_Boolean)m_Adviser.SearchId();
				// The probability is updated before GetEvent rolls. GetString prepares the text
				// only when the event fires, and the money and popularity effects are applied
				// later in the UI step.
				m_Manifestation.GetProbability();
				final boolean m_ManifestationBoolean=m_Manifestation.GetEvent();
				if(m_ManifestationBoolean)m_Manifestation.GetString();
				m_Zabastovka.GetProbability();
				final boolean m_ZabastovBoolean=m_Zabastovka.GetEvent();
				if(m_ZabastovBoolean)m_Zabastovka.GetString();
				//инициализируем класс Эпидемия
				if(m_Epidemic==null)
					m_Epidemic=new Epidemic(m_Context,activity,m_city,m_PLUSPLUS);
				m_Epidemic.GetProcent();
				//инициализируем класс Катастрофа
				if(m_Disaster.m_Procent==0.0f)
					m_Disaster.GetProcent(m_POPULATION);
				final boolean DisasterBoolean=m_Disaster.GetProbability();
				//для вывода данных для катастрофы
				String TitleDisaster = null;
				int AmountPeopleDisaster = 0,index=0;
				double CostDisaster=0;
				float PopularityMinusDisaster=0;
				String[] mainArrayCountry=new String[0];
				if(DisasterBoolean==true){
					//получаем данные катастрофы для диалога
					CostDisaster=m_Disaster.GetCost(m_PLUSPLUS);
					AmountPeopleDisaster=m_Disaster.AmountPeople();
					TitleDisaster=m_Disaster.getTitle();
					PopularityMinusDisaster=m_Disaster.getPopularity();
					Random rand=new Random();
					// Fallback when no city was loaded: the entry of the countrycity array at the
					// country index from StartData.
					if(m_city==null)
						m_city=m_Context.getResources().getStringArray(R.array.countrycity)[new StartData(m_Context).GetId()];
					// For example, "A,B,C" gives three entries, and nextInt(3) picks index 0, 1 or
					// 2 for the dialog text.
					mainArrayCountry=m_city.split(",");
					index=rand.nextInt(mainArrayCountry.length);
				}
				//MAIN CODE FOR ARMY
				if(m_GeneralStaffArmy==null){
					int tempMonth=m_MONTH+1;
					m_GeneralStaffArmy=new GeneralStaffArmy(m_Context);
					m_GeneralStaffArmy.UpdateData(m_DAY,tempMonth,m_YEAR);
				}
				int IndexCountryAttack=0;//индекс страны которая нас атакует
				boolean AttackCountryBoolean=false;//true - если страна нас атакует
				boolean DogovorOborona=false;//true - если нас атакуемая страна имеет с нами договор о взаимопомощи
				boolean AttackCountryWinBoolean=false;//true - выиграли битву (не зависишмо от дальнейших событий)
				if(m_AttackUs==null)
					m_AttackUs=new AttackUs(m_Context,m_GeneralStaffArmy);
				// The date is copied on every tick because AttackUs reads these fields, not the
				// calendar.
				m_AttackUs.m_YEAR=m_YEAR;
				m_AttackUs.m_MONTH=m_MONTH;
				m_AttackUs.m_DAY=m_DAY;
				// The steps run in order: roll, choose a country, check it, check for a defense
				// treaty, and fight only when there is no treaty. The outcome is shown in the UI
				// step.
				if(m_AttackUs.GetRandom()){//если сработала случайность атаки
					IndexCountryAttack=m_AttackUs.GetCountry();
					if(m_AttackUs.CheckCountryIs(IndexCountryAttack)){
						AttackCountryBoolean=true;
						//проверяем есть ли с ней соглашение (true - есть)
						DogovorOborona=m_AttackUs.CheckCountryDogovor(IndexCountryAttack);
						if(DogovorOborona!=true)
							AttackCountryWinBoolean=m_AttackUs.AttackCountry(IndexCountryAttack);
					}
				}
				//MAIN CODE FOR WARBETWEENCOUNTRY
				boolean ActivateClass=false;//true - вызываем класс который создает и выводит диалог
				if(m_GeneralStaffArmy==null){
					int tempMonth=m_MONTH+1;
					m_GeneralStaffArmy=new GeneralStaffArmy(m_Context);
					m_GeneralStaffArmy.UpdateData(m_DAY,tempMonth,m_YEAR);
				}
				if(m_WarBetweenCountry==null)
					m_WarBetweenCountry=new WarBetweenCountry(m_Context,m_GeneralStaffArmy);
				m_WarBetweenCountry.m_YEAR=m_YEAR;
				m_WarBetweenCountry.m_MONTH=m_MONTH;
				m_WarBetweenCountry.m_DAY=m_DAY;
				// The steps run in a fixed order: pick a target, check it, resolve its index,
				// gather forces, simulate. Only a fully run sequence sets ActivateClass.
				if(m_WarBetweenCountry.GetRandom()){//случайность войны
					m_WarBetweenCountry.FindCountryForAttack();//ищем страну с которой будем воевать
					if(m_WarBetweenCountry.CheckCountry()){//проверяем ее
						m_WarBetweenCountry.FindIndexCountry();//вытаскиваем ее индекс
						m_WarBetweenCountry.GetDataForArmy();//забираем сил
						m_WarBetweenCountry.SimulateAttack();//атакуем
						ActivateClass=true;//отправляем диалог на выход
					}
				}
				//неизменяемые копии для основного потока
				final boolean finalActivateClass=ActivateClass;
				final boolean finalAttackCountryBoolean=AttackCountryBoolean;
				final boolean finalDogovorOborona=DogovorOborona;
				final int finalIndexCountryAttack=IndexCountryAttack;
				final boolean finalAttackCountryWinBoolean=AttackCountryWinBoolean;
				final String finalTitleDisaster=TitleDisaster;
				final String[] finalMainArrayCountry=mainArrayCountry;
				final int finalIndexCity=index;
				final int finalAmountPeopleDisaster=AmountPeopleDisaster;
				final double finalCostDisaster=CostDisaster;
				final float finalPopularityMinusDisaster=PopularityMinusDisaster;
				// Posting again queues the view changes and dialogs behind the current runnable on
				// the same main thread, so this tick's state changes are finished before anything
				// is shown.
				uiHandler.post(new Runnable(){
					//MAIN THREAD
					//обновляем UI в основном потоке
					@Override public void run() {
						//обновление данных, ниже - переменные с UI
						m_TV_Money.setText(MONEYSTRING);
						m_TV_Corruption.setText(CORRUPTIONSTRING);
						m_TV_Popularity.setText(PopularityString);
						// Popularity under 30% is shown in red, which matches the help dialog
						// limit.
						if(m_POPULARITY<30.0f)
							m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
						else
							m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
						// Population under one third of the starting value is shown in red.
						if(m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum))<0)
							m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
						else
							m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));
						m_DATE_TV.setText(dateTextView);
						if(!NEWS.equals(""))
							m_NEWS_TV.setText(NEWS);
						// The manifestation's dialog is shown first, and then its money and
						// popularity costs are applied.
						if(m_ManifestationBoolean){
							m_Manifestation.ShowDialog();
							m_MONEY=m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
							m_POPULARITY=m_POPULARITY-m_Manifestation.GetPopularity();
						}
						if(m_ZabastovBoolean){
							m_Zabastovka.ShowDialog();
							m_POPULARITY=m_POPULARITY-m_Zabastovka.GetPopularity();
						}
						//вызов класса
						if(finalActivateClass)
							m_WarBetweenCountry.ShowDialog();
						//вызываем диалог помощи
						if(m_DialogHelpMinRes.m_Is_Show_popularity==1){
							m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
							m_DialogHelpMinRes.ShowDialogPopularity();
						}
						if(m_DialogHelpMinRes.m_Is_Show_population==1){
							m_DialogHelpMinRes.Set_Is_Show_Population(0);
							m_DialogHelpMinRes.ShowDialogPopulation();
						}
						if(m_Adviser_Boolean)
							m_Adviser.GetDialogAdvice();
						// While statusEpidemic is false, the dialog shows and money, popularity
						// and population are reduced on that tick.
						if(!m_Epidemic.statusEpidemic){
							m_Epidemic.ShowDialog();
							m_MONEY=m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
							m_POPULARITY=m_POPULARITY-m_Epidemic.GetPopularity();
							m_POPULATION=m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
						}
						// With a treaty only the defense dialog shows. Without one, a win costs
						// population, and a loss costs population and 0.3 popularity and leaves
						// money at zero.
						if(finalAttackCountryBoolean){
							if(finalDogovorOborona){
								m_AttackUs.DialogDefense(nameCountry[finalIndexCountryAttack]);
							}
							else{
								if(finalAttackCountryWinBoolean){
									m_AttackUs.DialogWin(nameCountry[finalIndexCountryAttack]);
									m_POPULATION=m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
								}
								else{
									m_AttackUs.DialogLose(nameCountry[finalIndexCountryAttack]);
									m_MONEY=m_MONEY.subtract(m_MONEY);
									m_POPULARITY=m_POPULARITY-0.3f;
									m_POPULATION=m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
								}
							}
						}
						// The disaster dialog asks the player to choose between losing popularity
						// and population or paying the cost.
						if(DisasterBoolean==true){
							//не дает свернуть диалог пока не решим что делать
							final Dialog blankPolice=new Dialog(m_Context);//делаем диалог
							// Outside touches and the back key are both disabled, so one of the
							// two buttons has to be used.
							blankPolice.setCanceledOnTouchOutside(false);//при клике за пределы не закрываеться
							blankPolice.setCancelable(false);//отключаем кнопку назад
							blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);//убираем у него шапку
							LinearLayout design_diaoge=(LinearLayout)View.inflate(m_Context,R.layout.dialogdisaster,null);//выбираем доску
							Rect rectgle= new Rect();
				            Window window= activity.getWindow();
				            window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
				            // The dialog gets 60% of the visible window width.
				            design_diaoge.setMinimumWidth((int)(rectgle.width()*0.6f));
							blankPolice.setContentView(design_diaoge);//положить на диалог
							//вывод данных на диалог
							TextView tv1=(TextView)design_diaoge.findViewById(R.id.textView224);
							tv1.setText(finalTitleDisaster);
							TextView tv2=(TextView)design_diaoge.findViewById(R.id.textView230);
							tv2.setText(String.format(m_Context.getResources().getString(R.string.disaster1),finalMainArrayCountry[finalIndexCity]));
							TextView tv3=(TextView)design_diaoge.findViewById(R.id.textView232);
							tv3.setText(String.format(m_Context.getResources().getString(R.string.disaster2),dfPopulation.format(finalAmountPeopleDisaster)));
							TextView tv4=(TextView)design_diaoge.findViewById(R.id.textView234);
							tv4.setText(String.format(m_Context.getResources().getString(R.string.disaster3),dfPopulation.format(finalCostDisaster)));
							View b1=design_diaoge.findViewById(R.id.button21);
							// Accepting the loss subtracts the disaster's popularity and people
							// counts.
							b1.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									//минусуем рейтинг и население
									m_POPULARITY=m_POPULARITY-finalPopularityMinusDisaster;
									m_POPULATION=m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmountPeopleDisaster)));
									blankPolice.dismiss();
								}
							});
							//при отмене диалога
							blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									m_POPULARITY=m_POPULARITY-finalPopularityMinusDisaster;
									m_POPULATION=m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmountPeopleDisaster)));
									blankPolice.dismiss();
								}
							});
							View b2=design_diaoge.findViewById(R.id.button22);
							// Paying the cost subtracts it from money and adds the same popularity
							// amount that the other choice would remove.
							b2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									//минусуем деньги и плюсуем рейтинг
									m_MONEY=m_MONEY.subtract(new BigDecimal(Double.toString(finalCostDisaster)));
									m_POPULARITY=m_POPULARITY+finalPopularityMinusDisaster;
									blankPolice.dismiss();
								}
							});
							// Showing a dialog for a finishing activity fails, so it is skipped
							// then, and any exception from show is ignored.
							try {
							    if (!((Activity) m_Context).isFinishing()) {
							    	blankPolice.show();
							    }
							} catch (Exception ignored) {}
						}
						//если население упало ниже порога, показываем диалог и начинаем игру заново
						if(m_POPULATION.compareTo(new BigDecimal(PopulationForLose))<0){
							m_pause=true;
							m_play=false;
							m_doubleplay=false;
							m_pause_IV.setImageResource(R.drawable.ic_pause_active);
							m_play_IV.setImageResource(R.drawable.ic_play);
							m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
							// Ticks stop before the dialog, so the loss cannot be reported again
							// while it is open.
							if(myTimer!=null)myTimer.cancel();
							myTimer=null;
							
							final AlertDialog.Builder adb=new AlertDialog.Builder(m_Context);
							adb.setMessage(getResources().getString(R.string.buntypopulation));
							// The reset runs only when the dialog is cancelled by back or an
							// outside touch, since the dialog has no buttons.
							adb.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									//при закрытии диалога
									m_PLUSPLUS=5000.0;
									m_pause=false;
									m_play=true;
									m_doubleplay=false;
									m_pause_IV.setImageResource(R.drawable.ic_pause);
									m_play_IV.setImageResource(R.drawable.ic_play_active);
									m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
									m_POPULARITY=50;
									m_POPULATION=new BigDecimal("0");;
									m_POPULATION_PLUS=50;
									m_YEAR=2016;
									m_MONTH=0;
									m_DAY=1;
									if(myTimer!=null)myTimer.cancel();
									myTimer=null;
									//Удаление данных
									m_DBHelper.DeleteData();
									//Перезапуск приложения
									m_ButtonBackTouch=true;
									Intent launchIntent=getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
									launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(launchIntent);
								}
							});
							try {
							    if (!((Activity) m_Context).isFinishing()) {
							        adb.show();
							    }
							} catch (Exception ignored) {}
						}
						//если рейтинг упал до 1% и ниже
						if(m_POPULARITY<=1){
							m_pause=true;
							m_play=false;
							m_doubleplay=false;
							m_pause_IV.setImageResource(R.drawable.ic_pause_active);
							m_play_IV.setImageResource(R.drawable.ic_play);
							m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
							if(myTimer!=null)myTimer.cancel();
							myTimer=null;
							final AlertDialog.Builder adb=new AlertDialog.Builder(m_Context);
							adb.setMessage(getResources().getString(R.string.protest2)+getResources().getString(R.string.protest3)+getResources().getString(R.string.protest4));
							// Cancelling the first message opens a second one, and only cancelling
							// that second message resets and relaunches.
							adb.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									final AlertDialog.Builder adb=new AlertDialog.Builder(m_Context);
									adb.setMessage(getResources().getString(R.string.protest5)+getResources().getString(R.string.protest6));
									adb.setOnCancelListener(new DialogInterface.OnCancelListener() {
										@Override
										public void onCancel(DialogInterface dialog) {
											//при закрытии диалога
											m_PLUSPLUS=5000.0;
											m_pause=false;
											m_play=true;
											m_doubleplay=false;
											m_pause_IV.setImageResource(R.drawable.ic_pause);
											m_play_IV.setImageResource(R.drawable.ic_play_active);
											m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
											m_POPULARITY=50;
											m_POPULATION=new BigDecimal("0");;
											m_POPULATION_PLUS=50;
											m_YEAR=2016;
											m_MONTH=0;
											m_DAY=1;
											if(myTimer!=null)myTimer.cancel();
											myTimer=null;
											//Удаление данных
											m_DBHelper.DeleteData();
											//Перезапуск приложения
											m_ButtonBackTouch=true;
											Intent launchIntent=getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
											launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											startActivity(launchIntent);
										}
									});
									try {
									    if (!((Activity) m_Context).isFinishing()) {
									        adb.show();
									    }
									} catch (Exception ignored) {}
								}
							});
							try {
							    if (!((Activity) m_Context).isFinishing()) {
							        adb.show();
							    }
							} catch (Exception ignored) {}
						}
					}
				});
				}
				});
			}
		},0,IntervalSecond);
	}
	/**
	 * Opens the main screen without calling finish, so this activity stays on the back stack.
	 */
	public void ClickBackActivity(View v){
		m_ButtonBackTouch=true;
		Intent intent=new Intent(m_Context,MainActivity.class);
		startActivity(intent);
	}
	public void TopMenu(View v){
		switch(v.getId()){
		case R.id.pause:
			// Each mode branch runs only when that mode is not already active, so tapping the
			// current mode does nothing.
			if(m_pause!=true){
				m_pause_IV.setImageResource(R.drawable.ic_pause_active);
				m_play_IV.setImageResource(R.drawable.ic_play);
				m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
				m_pause=true;
				m_play=false;
				m_doubleplay=false;
				// Pausing only cancels the timer. onResume will not restart ticks while pause mode
				// is set.
				if(myTimer!=null)myTimer.cancel();
				myTimer=null;
			}
			break;
		case R.id.play:
			if(m_play!=true){
				m_pause_IV.setImageResource(R.drawable.ic_pause);
				m_play_IV.setImageResource(R.drawable.ic_play_active);
				m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
				m_pause=false;
				m_play=true;
				m_doubleplay=false;
				// Any old timer is cancelled before a new one starts, so two timers never tick
				// together and double the game speed.
				if(myTimer!=null)myTimer.cancel();
				myTimer=null;
				myTimer=new Timer();
				RecoverTimer();
			}
			break;
		case R.id.doubleplay:
			if(m_doubleplay!=true){
				m_pause_IV.setImageResource(R.drawable.ic_pause);
				m_play_IV.setImageResource(R.drawable.ic_play);
				m_doubleplay_IV.setImageResource(R.drawable.ic_speed_active);
				m_pause=false;
				m_play=false;
				m_doubleplay=true;
				if(myTimer!=null)myTimer.cancel();
				myTimer=null;
				myTimer=new Timer();
				RecoverTimer();
			}
			break;
		// Opens the shop and sets the flag so the music keeps playing.
		case R.id.imageView21:
			//если вышли то ставим флаг, чтоб музыка не выключалась
			m_ButtonBackTouch=true;
			//интент на второе окно
			Intent intent=new Intent(m_Context,Shop.class);
			startActivity(intent);
			break;
		// Builds the settings dialog. Each of its buttons dismisses it before doing its own
		// action.
		case R.id.imageView:
			//при выборе Settings
			final Dialog blankPolice=new Dialog(m_Context);//делаем диалог
			blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);//убираем у него шапку
			LinearLayout design_diaoge=(LinearLayout)View.inflate(m_Context,R.layout.dialogsettings,null);//выбираем доску
			final InternationalOrganizations activity=this;
			Button reset=(Button)design_diaoge.findViewById(R.id.button10);//выбираем кнопку
			// Reset opens a confirmation dialog at 60% width. Only its button22 wipes the game.
			reset.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					blankPolice.dismiss();
					//если нажал на кнопку - ресет
					final Dialog DialogRestart=new Dialog(m_Context);//делаем диалог
					DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);//убираем у него шапку
					LinearLayout design_diaoge_restart=(LinearLayout)View.inflate(m_Context,R.layout.dialogevent,null);//выбираем доску
					Rect rectgle= new Rect();
		            Window window= activity.getWindow();
		            window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
		            design_diaoge_restart.setMinimumWidth((int)(rectgle.width()*0.6f));
					final TextView tv2=(TextView)design_diaoge_restart.findViewById(R.id.textView230);
					tv2.setText(getResources().getString(R.string.restartmsg));
					View butt2=design_diaoge_restart.findViewById(R.id.button22);
					butt2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//если нажали в окне  на кнопку ок, то обнуляем все и перезапускаем приложение
							m_MONEY=new BigDecimal("0");;
							m_PLUSPLUS=5000.0;
							m_pause=false;
							m_play=true;
							m_doubleplay=false;
							m_pause_IV.setImageResource(R.drawable.ic_pause);
							m_play_IV.setImageResource(R.drawable.ic_play_active);
							m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
							m_POPULARITY=50;
							m_POPULATION=new BigDecimal("0");;
							m_POPULATION_PLUS=50;
							m_YEAR=2016;
							m_MONTH=0;
							m_DAY=1;
							if(myTimer!=null)myTimer.cancel();
							myTimer=null;
							//Удаление данных
							m_DBHelper.DeleteData();
							//Перезапуск приложения
							Intent launchIntent=getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
							launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							//если вышли то ставим флаг, чтоб музыка не выключалась
							m_ButtonBackTouch=true;
							startActivity(launchIntent);
							DialogRestart.dismiss();
						}
					});
					//если в окне не нажимаем ОК, то просто закрываем диалог
					View back=design_diaoge_restart.findViewById(R.id.button21);
					back.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogRestart.dismiss();
						}
					});
					DialogRestart.setContentView(design_diaoge_restart);//положить на диалог
					DialogRestart.show();//показать
				}
			});
			// The parameters dialog, at 80% width, edits the flags stored in m_parametrs.
			Button parametrs_setted=(Button)design_diaoge.findViewById(R.id.button19);
			parametrs_setted.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					blankPolice.dismiss();
					//диалог параметров
					final Dialog dialog = new Dialog(m_Context);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//убираем шапку
					LinearLayout design_diaoge=(LinearLayout)View.inflate(m_Context,R.layout.dialogparametrs,null);//выбираем доску
					
					Rect rectgle= new Rect();
		            Window window= activity.getWindow();
		            window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
		            design_diaoge.setMinimumWidth((int)(rectgle.width()*0.8f));
					final ImageView ButtonMusic=(ImageView)design_diaoge.findViewById(R.id.imageView52);
			        //Если музыка не играет .
			        if (m_parametrs.m_StatusMusic== 0){
			        	ButtonMusic.setImageResource(R.drawable.icon_music_off);
			        }
			        ButtonMusic.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//менять статус на противопложный, и если музыка не играет включить и наоборот
					        if (m_parametrs.m_StatusMusic == 0) {
					        	m_parametrs.ChangeMusicStatus(1);
					        	ButtonMusic.setImageResource(R.drawable.icon_music_on);
					            startService(new Intent(activity, BackgroundAudioService.class).putExtra("status","TEXT_START"));
					        } else {
					        	m_parametrs.ChangeMusicStatus(0);
					        	ButtonMusic.setImageResource(R.drawable.icon_music_off);
					            stopService(new Intent(activity, BackgroundAudioService.class));
					        }
						}
					});
			        final ToggleButton ButtonMap=(ToggleButton)design_diaoge.findViewById(R.id.toggleButton);
			        // A ToggleButton flips itself on click, and setChecked then forces it to match
			        // the stored status.
			        if(m_parametrs.m_StatusMap==1)ButtonMap.setChecked(true);
			        ButtonMap.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(m_parametrs.m_StatusMap==0){
								m_parametrs.ChangeMapStatus(1);
								ButtonMap.setChecked(true);
							}
							else{
								m_parametrs.ChangeMapStatus(0);
								ButtonMap.setChecked(false);
							}
						}
					});
			        final ToggleButton ButtonDialogEconomy=(ToggleButton)design_diaoge.findViewById(R.id.toggleButton2);
			        // The economy-dialog toggle follows the same pattern, but only the off state
			        // is set before the first click.
			        if(m_parametrs.m_StatusDialogEconomy==0)ButtonDialogEconomy.setChecked(false);
			        ButtonDialogEconomy.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(m_parametrs.m_StatusDialogEconomy==0){
								m_parametrs.ChangeDialogEconomyStatus(1);
								ButtonDialogEconomy.setChecked(true);
							}
							else{
								m_parametrs.ChangeDialogEconomyStatus(0);
								ButtonDialogEconomy.setChecked(false);
							}
						}
					});
					dialog.setContentView(design_diaoge);//положить на диалог
					dialog.show();//показать
				}
			});
			
			//вариант из диалога Settings, открываем справку
			Button button11=(Button)design_diaoge.findViewById(R.id.button11);
			button11.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					blankPolice.dismiss();
					//если вышли то ставим флаг, чтоб музыка не выключалась
					m_ButtonBackTouch=true;
					Intent intent=new Intent(m_Context, Help.class);
					startActivity(intent);
				}
			});
			
			// Opens an external web page with ACTION_VIEW. The flag is not set here, so onPause
			// pauses the music.
			View facebook=design_diaoge.findViewById(R.id.button5);
			facebook.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					blankPolice.dismiss();
					startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse("https://www.facebook.com/ExampleGamePage")));
				}
			});
			// Tries the store app's URI first. If no activity handles it, the web address is
			// opened instead.
			View rate=design_diaoge.findViewById(R.id.button193);
			rate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					blankPolice.dismiss();
					try {
						startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.example.presidentgame")));
					} catch (ActivityNotFoundException ignored) {
						startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.example.presidentgame")));
					}
				}
			});
			
			// Opens an external developer page with ACTION_VIEW.
			View ww=design_diaoge.findViewById(R.id.button12);
			ww.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					blankPolice.dismiss();
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")));
				}
			});
			//обрытие диалога
			blankPolice.setContentView(design_diaoge);//положить на диалог
			blankPolice.show();//показать
			//конец диалога выбора настроек
			break;
		default:
			break;
		}
	}
	/**
	 * Loads the game state from the first generalinfo row and fills the views. It then sets up the
	 * calendar and the two event objects that the tick needs.
	 */
	private void initStartData(){
		//БД - открываем на чтение
		SQLiteDatabase db=m_DBHelper.getReadableDatabase();
		Cursor c=db.query("generalinfo",null,null,null,null,null,null);
		if(c!=null){
			// If there is no row, the fields keep their current values and the views keep the
			// layout's text.
			if(c.getCount()>0 && c.moveToFirst()){
				m_MONEY=new BigDecimal(c.getString(c.getColumnIndex("money")));
				m_PLUSPLUS=c.getDouble(c.getColumnIndex("plusplus"));
				m_POPULARITY=c.getFloat(c.getColumnIndex("popularity"));
				m_city=c.getString(c.getColumnIndex("city"));
				m_POPULATION=new BigDecimal(c.getString(c.getColumnIndex("population")));
				m_POPULATION_PLUS=c.getFloat(c.getColumnIndex("populationplus"));
				m_YEAR=c.getInt(c.getColumnIndex("year"));
				m_MONTH=c.getInt(c.getColumnIndex("month"));
				m_DAY=c.getInt(c.getColumnIndex("day"));
				// 1 means pause and 2 means play. Any other value, including 3, selects double
				// speed.
				int index_button=c.getInt(c.getColumnIndex("buttonindex"));
				if(index_button==1){
					m_pause=true;
					m_play=false;
					m_doubleplay=false;
					m_pause_IV.setImageResource(R.drawable.ic_pause_active);
					m_play_IV.setImageResource(R.drawable.ic_play);
					m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
				}
				else
					if(index_button==2){
						m_play=true;
						m_pause=false;
						m_doubleplay=false;
						m_pause_IV.setImageResource(R.drawable.ic_pause);
						m_play_IV.setImageResource(R.drawable.ic_play_active);
						m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
					}
					else{
						m_doubleplay=true;
						m_pause=false;
						m_play=false;
						m_pause_IV.setImageResource(R.drawable.ic_pause);
						m_play_IV.setImageResource(R.drawable.ic_play);
						m_doubleplay_IV.setImageResource(R.drawable.ic_speed_active);
					}
				
				final String raznitsa=m_PLUSPLUS<0?" (":" (+";
				// Clamps a stored value that went out of range before it is shown.
				if(m_POPULARITY<0.0f)m_POPULARITY=0.0f;
				if(m_POPULARITY>100.0f)m_POPULARITY=100.0f;
				
				// Builds the same display strings as a tick, so the screen is right before the
				// first tick.
				final String MONEYSTRING=MyApplication.foundStringNumber(m_MONEY)+raznitsa+MyApplication.foundStringNumberDouble(m_PLUSPLUS)+")";
				BigDecimal pop=m_POPULATION.divide(new BigDecimal("1000000"),2,BigDecimal.ROUND_HALF_UP);
				//население в миллионах
				final String CORRUPTIONSTRING=DF_For_Popularity.format(pop)+" "+getResources().getString(R.string.amount40);
				final String PopularityString=DF_For_Popularity.format(m_POPULARITY)+"%";
				final int month=m_MONTH+1;
				final String dateTextView=(m_DAY<10?"0"+String.valueOf(m_DAY):String.valueOf(m_DAY))+"."
											+(month<10?"0"+String.valueOf(month):String.valueOf(month))
											+"."+m_YEAR;
				m_TV_Money.setText(MONEYSTRING);
				m_TV_Corruption.setText(CORRUPTIONSTRING);
				m_TV_Popularity.setText(PopularityString);
				if(m_POPULARITY<30.0f)
					m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
				else
					m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
				if(m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum))<0)
					m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
				else
					m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));
				m_DATE_TV.setText(dateTextView);
			}
		}
		if(c!=null)c.close();
		
		m_calendar=Calendar.getInstance();
		
		// clear resets every field, including the time of day, so set leaves only the stored date.
		m_calendar.clear();
		
		// Without a row, this uses the default starting date fields with month index 0 and day 1.
		m_calendar.set(m_YEAR,m_MONTH,m_DAY);

		// Rebuilt on every resume, so they use the current income and city.
		m_Manifestation=new Manifestation(m_Context,this,m_PLUSPLUS,m_city);
		
		m_Zabastovka=new Zabastovka(m_Context,this,m_PLUSPLUS,m_city);
	}
	/**
	 * Writes the whole game state in one transaction. It updates only the row with id 1, so if
	 * that row is missing nothing is written.
	 */
	private void RecordMainData(){
		//БД - открываем на запись
		SQLiteDatabase db=m_DBHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues values=new ContentValues();
			// Encodes the mode so initStartData can decode it: pause is 1, play is 2, double speed
			// is 3.
			if(m_pause==true)
				values.put("buttonindex",1);
			else
				if(m_play==true)
					values.put("buttonindex",2);
				else
					values.put("buttonindex",3);
			values.put("money",m_MONEY.toString());
			values.put("plusplus",m_PLUSPLUS);
			values.put("city",m_city);
			values.put("popularity",m_POPULARITY);
			values.put("population",m_POPULATION.toString());
			values.put("populationplus",m_POPULATION_PLUS);
			values.put("year",m_YEAR);
			values.put("month",m_MONTH);
			values.put("day",m_DAY);
			db.update("generalinfo",values,"id = 1",null);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
	/**
	 * Every case follows the same steps: check the fee against money, check that income stays
	 * above zero after the daily cost, take the fee, roll, and on success subtract the daily cost,
	 * set the status and refresh the buttons.
	 */
	public void clickbuy(View v){
		String message="";
		switch(v.getId()){
			case R.id.button1:
				// Equivalent to money >= fee. The message for insufficient money is used
				// otherwise.
				if(m_MONEY.subtract(new BigDecimal(String.valueOf(m_NATO_AMOUNT_CostOnce))).compareTo(BigDecimal.ZERO)>=0){
					// The check is strict, so income equal to the daily cost is refused.
					if((m_PLUSPLUS-(double)m_NATO_AMOUNT_CostDay)>0){
						// The fee is taken before the roll, so a failed roll still costs the fee
						// and leaves the status at 0.
						m_MONEY=m_MONEY.subtract(new BigDecimal(String.valueOf(m_NATO_AMOUNT_CostOnce)));
						// The success chance is GetBorder()/5000. For example, income 5000 gives
						// border 50, which is a 1% chance.
						if(rand.nextInt(5000)<GetBorder()){
							m_PLUSPLUS-=(double)m_NATO_AMOUNT_CostDay;
							m_NATO_Status=1;
							message=m_Context.getResources().getString(R.string.internationalorg15);
							UpdateButton();
						}
						else
							message=m_Context.getResources().getString(R.string.internationalorg16);
					}
					else
						message=m_Context.getResources().getString(R.string.internationalorg13);
				}
				else
					message=m_Context.getResources().getString(R.string.internationalorg12);
				break;
			case R.id.button2:
				if(m_MONEY.subtract(new BigDecimal(String.valueOf(m_ODKB_AMOUNT_CostOnce))).compareTo(BigDecimal.ZERO)>=0){
					if((m_PLUSPLUS-(double)m_ODKB_AMOUNT_CostDay)>0){
						m_MONEY=m_MONEY.subtract(new BigDecimal(String.valueOf(m_ODKB_AMOUNT_CostOnce)));
						if(rand.nextInt(5000)<GetBorder()){
							m_PLUSPLUS-=(double)m_ODKB_AMOUNT_CostDay;
							m_ODKB_Status=1;
							message=m_Context.getResources().getString(R.string.internationalorg15);
							UpdateButton();
						}
						else
							message=m_Context.getResources().getString(R.string.internationalorg16);
					}
					else
						message=m_Context.getResources().getString(R.string.internationalorg13);
				}
				else
					message=m_Context.getResources().getString(R.string.internationalorg12);
				break;
			case R.id.button3:
				if(m_MONEY.subtract(new BigDecimal(String.valueOf(m_OBSE_AMOUNT_CostOnce))).compareTo(BigDecimal.ZERO)>=0){
					if((m_PLUSPLUS-(double)m_OBSE_AMOUNT_CostDay)>0){
						m_MONEY=m_MONEY.subtract(new BigDecimal(String.valueOf(m_OBSE_AMOUNT_CostOnce)));
						if(rand.nextInt(5000)<GetBorder()){
							m_PLUSPLUS-=(double)m_OBSE_AMOUNT_CostDay;
							m_OBSE_Status=1;
							message=m_Context.getResources().getString(R.string.internationalorg15);
							UpdateButton();
						}
						else
							message=m_Context.getResources().getString(R.string.internationalorg16);
					}
					else
						message=m_Context.getResources().getString(R.string.internationalorg13);
				}
				else
					message=m_Context.getResources().getString(R.string.internationalorg12);
				break;
			case R.id.button5:
				if(m_MONEY.subtract(new BigDecimal(String.valueOf(m_WTO_AMOUNT_CostOnce))).compareTo(BigDecimal.ZERO)>=0){
					if((m_PLUSPLUS-(double)m_WTO_AMOUNT_CostDay)>0){
						m_MONEY=m_MONEY.subtract(new BigDecimal(String.valueOf(m_WTO_AMOUNT_CostOnce)));
						if(rand.nextInt(5000)<GetBorder()){
							m_PLUSPLUS-=(double)m_WTO_AMOUNT_CostDay;
							m_WTO_Status=1;
							message=m_Context.getResources().getString(R.string.internationalorg15);
							UpdateButton();
						}
						else
							message=m_Context.getResources().getString(R.string.internationalorg16);
					}
					else
						message=m_Context.getResources().getString(R.string.internationalorg13);
				}
				else
					message=m_Context.getResources().getString(R.string.internationalorg12);
				break;
			case R.id.button6:
				if(m_MONEY.subtract(new BigDecimal(String.valueOf(m_SHOS_AMOUNT_CostOnce))).compareTo(BigDecimal.ZERO)>=0){
					if((m_PLUSPLUS-(double)m_SHOS_AMOUNT_CostDay)>0){
						m_MONEY=m_MONEY.subtract(new BigDecimal(String.valueOf(m_SHOS_AMOUNT_CostOnce)));
						if(rand.nextInt(5000)<GetBorder()){
							m_PLUSPLUS-=(double)m_SHOS_AMOUNT_CostDay;
							m_SHOS_Status=1;
							message=m_Context.getResources().getString(R.string.internationalorg15);
							UpdateButton();
						}
						else
							message=m_Context.getResources().getString(R.string.internationalorg16);
					}
					else
						message=m_Context.getResources().getString(R.string.internationalorg13);
				}
				else
					message=m_Context.getResources().getString(R.string.internationalorg12);
				break;
			case R.id.button7:
				if(m_MONEY.subtract(new BigDecimal(String.valueOf(m_OON_AMOUNT_CostOnce))).compareTo(BigDecimal.ZERO)>=0){
					if((m_PLUSPLUS-(double)m_OON_AMOUNT_CostDay)>0){
						m_MONEY=m_MONEY.subtract(new BigDecimal(String.valueOf(m_OON_AMOUNT_CostOnce)));
						if(rand.nextInt(5000)<GetBorder()){
							m_PLUSPLUS-=(double)m_OON_AMOUNT_CostDay;
							m_OON_Status=1;
							message=m_Context.getResources().getString(R.string.internationalorg15);
							UpdateButton();
						}
						else
							message=m_Context.getResources().getString(R.string.internationalorg16);
					}
					else
						message=m_Context.getResources().getString(R.string.internationalorg13);
				}
				else
					message=m_Context.getResources().getString(R.string.internationalorg12);
				break;
			case R.id.button8:
				if(m_MONEY.subtract(new BigDecimal(String.valueOf(m_G7_AMOUNT_CostOnce))).compareTo(BigDecimal.ZERO)>=0){
					if((m_PLUSPLUS-(double)m_G7_AMOUNT_CostDay)>0){
						m_MONEY=m_MONEY.subtract(new BigDecimal(String.valueOf(m_G7_AMOUNT_CostOnce)));
						if(rand.nextInt(5000)<GetBorder()){
							m_PLUSPLUS-=(double)m_G7_AMOUNT_CostDay;
							m_G7_Status=1;
							message=m_Context.getResources().getString(R.string.internationalorg15);
							UpdateButton();
						}
						else
							message=m_Context.getResources().getString(R.string.internationalorg16);
					}
					else
						message=m_Context.getResources().getString(R.string.internationalorg13);
				}
				else
					message=m_Context.getResources().getString(R.string.internationalorg12);
				break;
			case R.id.button9:
				if(m_MONEY.subtract(new BigDecimal(String.valueOf(m_SNG_AMOUNT_CostOnce))).compareTo(BigDecimal.ZERO)>=0){
					if((m_PLUSPLUS-(double)m_SNG_AMOUNT_CostDay)>0){
						m_MONEY=m_MONEY.subtract(new BigDecimal(String.valueOf(m_SNG_AMOUNT_CostOnce)));
						if(rand.nextInt(5000)<GetBorder()){
							m_PLUSPLUS-=(double)m_SNG_AMOUNT_CostDay;
							m_SNG_Status=1;
							message=m_Context.getResources().getString(R.string.internationalorg15);
							UpdateButton();
						}
						else
							message=m_Context.getResources().getString(R.string.internationalorg16);
					}
					else
						message=m_Context.getResources().getString(R.string.internationalorg13);
				}
				else
					message=m_Context.getResources().getString(R.string.internationalorg12);
				break;
			case R.id.button4:
				if(m_MONEY.subtract(new BigDecimal(String.valueOf(m_ES_AMOUNT_CostOnce))).compareTo(BigDecimal.ZERO)>=0){
					if((m_PLUSPLUS-(double)m_ES_AMOUNT_CostDay)>0){
						m_MONEY=m_MONEY.subtract(new BigDecimal(String.valueOf(m_ES_AMOUNT_CostOnce)));
						if(rand.nextInt(5000)<GetBorder()){
							m_PLUSPLUS-=(double)m_ES_AMOUNT_CostDay;
							m_ES_Status=1;
							message=m_Context.getResources().getString(R.string.internationalorg15);
							UpdateButton();
						}
						else
							message=m_Context.getResources().getString(R.string.internationalorg16);
					}
					else
						message=m_Context.getResources().getString(R.string.internationalorg13);
				}
				else
					message=m_Context.getResources().getString(R.string.internationalorg12);
				break;
			case R.id.button10:
				if(m_MONEY.subtract(new BigDecimal(String.valueOf(m_SovetEurope_AMOUNT_CostOnce))).compareTo(BigDecimal.ZERO)>=0){
					if((m_PLUSPLUS-(double)m_SovetEurope_AMOUNT_CostDay)>0){
						m_MONEY=m_MONEY.subtract(new BigDecimal(String.valueOf(m_SovetEurope_AMOUNT_CostOnce)));
						if(rand.nextInt(5000)<GetBorder()){
							m_PLUSPLUS-=(double)m_SovetEurope_AMOUNT_CostDay;
							m_SovetEurope_Status=1;
							message=m_Context.getResources().getString(R.string.internationalorg15);
							UpdateButton();
						}
						else
							message=m_Context.getResources().getString(R.string.internationalorg16);
					}
					else
						message=m_Context.getResources().getString(R.string.internationalorg13);
				}
				else
					message=m_Context.getResources().getString(R.string.internationalorg12);
				break;
			default:
				break;
		}
		// Each handled case sets a message. The default case leaves it empty, so no dialog
		// appears.
		if(!message.equals("")){
			AlertDialog.Builder adb=new AlertDialog.Builder(m_Context);
			adb.setMessage(message);
			adb.show();
		}
	}
	/**
	 * Returns income/100, truncated and capped at 1000. For example, 250000 is capped to 1000, a
	 * 20% chance, and income below 100 gives 0, so the roll never succeeds.
	 */
	private int GetBorder(){
		int border=(int)(m_PLUSPLUS/100.0);
		return border>1000?1000:border;
	}
	/**
	 * Unjoined organizations get an enabled button with one label. Joined ones get a disabled
	 * button with another label, so they cannot be joined twice.
	 */
	private void UpdateButton(){
		if(m_NATO_Status==0){
			m_NATO_BTN.setEnabled(true);
			m_NATO_BTN.setText(getResources().getString(R.string.internationalorg0));
		}
		else{
			m_NATO_BTN.setEnabled(false);
			m_NATO_BTN.setText(getResources().getString(R.string.internationalorg11));
		}
		if(m_ODKB_Status==0){
			m_ODKB_BTN.setEnabled(true);
			m_ODKB_BTN.setText(getResources().getString(R.string.internationalorg0));
		}
		else{
			m_ODKB_BTN.setEnabled(false);
			m_ODKB_BTN.setText(getResources().getString(R.string.internationalorg11));
		}
		if(m_OBSE_Status==0){
			m_OBSE_BTN.setEnabled(true);
			m_OBSE_BTN.setText(getResources().getString(R.string.internationalorg0));
		}
		else{
			m_OBSE_BTN.setEnabled(false);
			m_OBSE_BTN.setText(getResources().getString(R.string.internationalorg11));
		}
		if(m_WTO_Status==0){
			m_WTO_BTN.setEnabled(true);
			m_WTO_BTN.setText(getResources().getString(R.string.internationalorg0));
		}
		else{
			m_WTO_BTN.setEnabled(false);
			m_WTO_BTN.setText(getResources().getString(R.string.internationalorg11));
		}
		if(m_SHOS_Status==0){
			m_SHOS_BTN.setEnabled(true);
			m_SHOS_BTN.setText(getResources().getString(R.string.internationalorg0));
		}
		else{
			m_SHOS_BTN.setEnabled(false);
			m_SHOS_BTN.setText(getResources().getString(R.string.internationalorg11));
		}
		if(m_OON_Status==0){
			m_OON_BTN.setEnabled(true);
			m_OON_BTN.setText(getResources().getString(R.string.internationalorg0));
		}
		else{
			m_OON_BTN.setEnabled(false);
			m_OON_BTN.setText(getResources().getString(R.string.internationalorg11));
		}
		if(m_G7_Status==0){
			m_G7_BTN.setEnabled(true);
			m_G7_BTN.setText(getResources().getString(R.string.internationalorg0));
		}
		else{
			m_G7_BTN.setEnabled(false);
			m_G7_BTN.setText(getResources().getString(R.string.internationalorg11));
		}
		if(m_SNG_Status==0){
			m_SNG_BTN.setEnabled(true);
			m_SNG_BTN.setText(getResources().getString(R.string.internationalorg0));
		}
		else{
			m_SNG_BTN.setEnabled(false);
			m_SNG_BTN.setText(getResources().getString(R.string.internationalorg11));
		}
		if(m_ES_Status==0){
			m_ES_BTN.setEnabled(true);
			m_ES_BTN.setText(getResources().getString(R.string.internationalorg0));
		}
		else{
			m_ES_BTN.setEnabled(false);
			m_ES_BTN.setText(getResources().getString(R.string.internationalorg11));
		}
		if(m_SovetEurope_Status==0){
			m_SovetEurope_BTN.setEnabled(true);
			m_SovetEurope_BTN.setText(getResources().getString(R.string.internationalorg0));
		}
		else{
			m_SovetEurope_BTN.setEnabled(false);
			m_SovetEurope_BTN.setText(getResources().getString(R.string.internationalorg11));
		}
	}
	/**
	 * Reads membership flags from the first organization row. If the table is empty, the current
	 * defaults are stored as a new row.
	 */
	private void GetDataForOrganization(){
		//БД - открываем на чтение
		SQLiteDatabase db=m_DBHelper.getReadableDatabase();
		Cursor c=db.query("organization",null,null,null,null,null,null);
		if(c!=null){
			if(c.getCount()>0 && c.moveToFirst()){
				m_NATO_Status=c.getInt(c.getColumnIndex("nato"));
				m_ODKB_Status=c.getInt(c.getColumnIndex("odkb"));
				m_OBSE_Status=c.getInt(c.getColumnIndex("obse"));
				m_WTO_Status=c.getInt(c.getColumnIndex("wto"));
				m_SHOS_Status=c.getInt(c.getColumnIndex("shos"));
				m_OON_Status=c.getInt(c.getColumnIndex("oon"));
				m_G7_Status=c.getInt(c.getColumnIndex("gigantseven"));
				m_SNG_Status=c.getInt(c.getColumnIndex("sng"));
				m_ES_Status=c.getInt(c.getColumnIndex("europeunited"));
				m_SovetEurope_Status=c.getInt(c.getColumnIndex("soveteurope"));
			}
			else{
				// Marks the next save as an insert, so the row exists before later updates by id.
				m_FirstLaunch=true;
				SaveDataForOrganization();
			}
		}
		if(c!=null)c.close();
	}
	/**
	 * Saves all ten flags in one transaction: it inserts on first launch and otherwise updates the
	 * row with id 1.
	 */
	private void SaveDataForOrganization(){
		//БД - открываем на запись
		SQLiteDatabase db=m_DBHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues values=new ContentValues();
			values.put("nato",m_NATO_Status);
			values.put("odkb",m_ODKB_Status);
			values.put("obse",m_OBSE_Status);
			values.put("wto",m_WTO_Status);
			values.put("shos",m_SHOS_Status);
			values.put("oon",m_OON_Status);
			values.put("gigantseven",m_G7_Status);
			values.put("sng",m_SNG_Status);
			values.put("europeunited",m_ES_Status);
			values.put("soveteurope",m_SovetEurope_Status);
			// The flag is cleared after the insert, so the later save from onPause becomes an
			// update instead of a second row.
			if(m_FirstLaunch){
				db.insert("organization",null,values);
				m_FirstLaunch=false;
			}
			else{
				db.update("organization",values,"id = 1",null);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
