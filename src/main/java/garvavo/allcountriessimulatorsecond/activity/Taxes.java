/*
 * Declares the state of a single Android screen that lets the player set a group of taxes and
 * watch the running game: money, popularity, population, the in-game date, debt and corruption.
 * Each tax appears as a set of same-suffix members: a public float constant, a SeekBar, and an int
 * rating counter starting at zero. The remaining fields hold text and image views, play/pause
 * flags, a Handler and a Timer, nullable references to industry dialogs and event objects, and a
 * billing processor. All of it is instance state and starts at the initial values shown.
 */
package garvavo.allcountriessimulatorsecond.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Timer;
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
import garvavo.allcountriessimulatorsecond.notification.Zabastovka;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;
import garvavo.allcountriessimulatorsecond.servicefunctions.Parametrs;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.Toast;
import com.anjlab.android.iab.v3.TransactionDetails;
import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.servicefunctions.BackgroundAudioService;
import garvavo.allcountriessimulatorsecond.servicefunctions.MyApplication;
import garvavo.allcountriessimulatorsecond.servicefunctions.StartData;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.widget.LinearLayout;
import java.util.Random;
import java.util.TimerTask;
import garvavo.allcountriessimulatorsecond.notification.MainNews;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.widget.ToggleButton;

/**
 * Extends the plain android.app.Activity rather than a support-library activity, so lifecycle
 * callbacks and findViewById come straight from the platform class.
 */
public class Taxes extends Activity {
    /**
     * Public static final floats, so other classes can read these per-tax values without an
     * instance. Being compile-time constants, they are inlined into any class that reads them.
     */
    public static final float m_Cost_PrybylPeople = (float) 12.0;
    public static final float m_Cost_PrybylFactory = (float) 18.0;
    public static final float m_Cost_DobavlenaStoimost = (float) 13.5;
    public static final float m_Cost_Excise = (float) 10.0;
    public static final float m_Cost_FirstRegistrationAuto = (float) 3.5;
    public static final float m_Cost_EcoNalog = (float) 2.5;
    public static final float m_Cost_TransNeft = (float) 9.5;
    public static final float m_Cost_TransGas = (float) 8.5;
    public static final float m_Cost_DobychaNeftGas = (float) 13.0;
    public static final float m_Cost_PolzovaniyeNedramy = (float) 11.5;
    public static final float m_Cost_ZemlyaNalog = (float) 5.0;
    public static final float m_Cost_Radiochastotnyi = (float) 4.0;
    public static final float m_Cost_SpecVoda = (float) 5.0;
    public static final float m_Cost_Les = (float) 7.5;
    public static final float m_Cost_SeloNalog = (float) 4.0;
    public static final float m_Cost_Vinograd = (float) 5.0;
    public static final float m_Cost_Poshlyna = (float) 6.0;
    public static final float m_Cost_TselevayaNadbavkaEnergy = (float) 6.5;
    public static final float m_Cost_NadbavkaGas = (float) 7.5;
    private static final String MERCHANT_ID = "YOUR_MERCHANT_ID";
    private static final String PRODUCT_ID = "taxescomm";
    private static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    private DBHelper m_DBHelper;
    private BigDecimal m_POPULATION;
    /**
     * Three radio buttons declared together; as RadioButtons they are mutually exclusive only if
     * placed in one RadioGroup.
     */
    private RadioButton m_High, m_Medium, m_Low;
    private TextView m_NEWS_TV;
    private TextView m_CurrentZadolzhenost_TV;
    private TextView m_TV_Money, m_TV_Popularity;
    private TextView m_Corruption_TV;
    private TextView m_FIRST_PARAMETR_TV, m_SECOND_PARAMETR_TV, m_DESCRIPTION_PARAMETR_TV;

    private Button m_Okay, m_Cancel;
    private ImageView m_Smile, m_IconCommander_IV;
    private SeekBar m_PrybylPeople, m_PrybylFactory;
    private SeekBar m_DobavlenaStoimost, m_Excise, m_EcoNalog;
    private SeekBar m_FirstRegistrationAuto, m_ZemlyaNalog, m_Radiochastotnyi;
    private SeekBar m_SpecVoda, m_Les, m_SeloNalog, m_Vinograd, m_Poshlyna;
    private SeekBar m_TransNeft, m_TselevayaNadbavkaEnergy, m_TransGas, m_NadbavkaGas;
    private SeekBar m_DobychaNeftGas, m_PolzovaniyeNedramy;
    private Calendar m_calendar;
    private Context m_Context;

    /**
     * Starts false, so no back-button press is recorded when the screen opens.
     */
    private boolean m_ButtonBackTouch = false;
    private TextView m_DATE_TV, m_OrientirDochod_TV;
    private ImageView m_pause_IV, m_doubleplay_IV, m_play_IV;
    /**
     * Boxed Booleans rather than primitives, so comparing two of them with == checks identity, not
     * value. Initially only m_play is true, so the screen starts in normal play rather than paused
     * or double speed.
     */
    private Boolean m_pause = false, m_play = true, m_doubleplay = false;
    /**
     * The no-argument Handler binds to the Looper of the thread constructing the Activity, which
     * is the main thread, so runnables posted through uiHandler can touch views.
     */
    private final Handler uiHandler = new Handler();

    /**
     * Built from the string "0" so the value is exactly zero with scale 0; BigDecimal keeps money
     * free of float rounding while the other counters in this class are float or double.
     */
    public BigDecimal m_MONEY = new BigDecimal("0");
    /**
     * m_POPULARITY and m_POPULATION_PLUS both start at 50, while m_PLUSPLUS is a public double
     * starting at 5000.
     */
    private float m_POPULARITY = 50;
    private float m_POPULATION_PLUS = 50;
    public double m_PLUSPLUS = 5000;
    /**
     * The month starts at 0 while the day starts at 1, matching java.util.Calendar, whose MONTH
     * field is zero-based and DAY_OF_MONTH one-based.
     */
    private int m_YEAR = 2016, m_MONTH = 0, m_DAY = 1;
    private TextView m_Cost;
    private String m_city;
    private float m_realTaxes;
    private float m_CurrentDochod, m_CurrentDolg;
    /**
     * Starts at 2 rather than 0.
     */
    private int m_CountForNews = 2;

    private Parametrs m_parametrs;
    private String[] nameCountry;

    /**
     * The pattern groups digits in threes with no decimals, so 1234567 formats as "1,234,567"
     * using the default locale's grouping separator.
     */
    private final DecimalFormat dfPopulation = new DecimalFormat("#,###");
    private final float m_POPULARITY_FOR_RATING = (float) 0.018947368;
    private float m_POPULARITY_CHANGES = 0;

    /**
     * Both strings start null until assigned.
     */
    private String PopulationForLose;
    private String PopulationForMinimum;

    private Timer myTimer;

    /**
     * Each of these dialog and event references starts null, so using one before it is assigned
     * throws a NullPointerException.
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
    private PopulationRegulation m_PopulationRegulation = null;
    /**
     * Always shows exactly one decimal and a leading zero, so 5 formats as "5.0", 0.5 as "0.5",
     * and 1234.56 as "1,234.6".
     */
    private final DecimalFormat DF_For_Popularity = new DecimalFormat("#,##0.0");

    private PopularityDrop m_PopularityDrop;
    private TradeGenerate m_TradeGenerate;
    private Manifestation m_Manifestation;
    private Zabastovka m_Zabastovka;
    private TextView m_TV_Corruption;
    private Disaster m_Disaster;
    private Adviser m_Adviser = null;

    /**
     * One int per tax, each starting at zero and sharing its suffix with the matching SeekBar and
     * m_Cost_ constant.
     */
    private int m_Rating_PrybylFactory = 0;
    private int m_Rating_PrybylPeople = 0;
    private int m_Rating_DobavlenaStoimost = 0;
    private int m_Rating_Excise = 0;
    private int m_Rating_FirstRegistrationAuto = 0;
    private int m_Rating_EcoNalog = 0;
    private int m_Rating_TransNeft = 0;
    private int m_Rating_TransGas = 0;
    private int m_Rating_DobychaNeftGas = 0;
    private int m_Rating_PolzovaniyeNedramy = 0;
    private int m_Rating_ZemlyaNalog = 0;
    private int m_Rating_Radiochastotnyi = 0;
    private int m_Rating_SpecVoda = 0;
    private int m_Rating_Les = 0;
    private int m_Rating_SeloNalog = 0;
    private int m_Rating_Vinograd = 0;
    private int m_Rating_Poshlyna = 0;
    private int m_Rating_TselevayaNadbavkaEnergy = 0;
    private int m_Rating_NadbavkaGas = 0;

    /**
     * Starts false, so the screen does not treat its opening as a first launch.
     */
    private boolean m_FirstLaunch = false;
    private int m_PRICE_CHANGES = 0;
    private int m_LevelControl = 0;
    /**
     * Both coefficients start at 0, so any ratio taken against m_LastCoff would divide by zero.
     */
    private float m_CurrentCoff = 0, m_LastCoff = 0;
    private int m_COST_COMMANDER = 0;
    /**
     * Starts at 2, while the corruption value below starts at 3 and the debt value at 0.
     */
    private int m_COMMANDER_prybutok = 2;
    private int m_COMMANDER_zaborgovanist = 0;
    private int m_COMMANDER_corruption = 3;

    /**
     * Held as a day.month.year string rather than a Calendar, so comparing it with m_calendar
     * needs parsing first.
     */
    private String m_DateLastSpisaniye = "1.1.2016";
    private String m_DESCRIPTION_COMMANDER;

    /**
     * Float ratings, unlike the int tax ratings above, all starting at zero.
     */
    private float m_Rating_Crime = 0;
    private float m_Rating_Patrol = 0;
    private float m_Rating_PreTrial = 0;
    private float m_Rating_Security = 0;
    private float m_Rating_Special = 0;
    private float m_Rating_SpecialPurpose = 0;
    private float m_Rating_President = 0;
    private float m_Rating_Proprietary = 0;

    /**
     * The army, attack, war, epidemic and help dialog references also start null.
     */
    private GeneralStaffArmy m_GeneralStaffArmy = null;
    private AttackUs m_AttackUs = null;
    private WarBetweenCountry m_WarBetweenCountry = null;
    private Epidemic m_Epidemic = null;
    private DialogHelpMinRes m_DialogHelpMinRes = null;

    /**
     * A BillingProcessor from the anjlab in-app billing library. The field has no initializer, so
     * it is null until constructed with a Context and a license key.
     */
    private BillingProcessor bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // Disable the activity header
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // Disable the default Android OS header inside the activity
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // Keep the screen on
        this.setContentView(R.layout.taxes); // Set the layout

        m_Context = this;
        //DataBase
        m_DBHelper = DBHelper.getInstance(m_Context);

        StartData m_StartData = new StartData(m_Context);
        m_TradeGenerate = new TradeGenerate(m_Context, m_StartData);
        // Population
        m_POPULATION = new BigDecimal(m_StartData.GetPopulation());
        PopulationForLose = m_POPULATION.divide(new BigDecimal("8"), 4).toString();
        PopulationForMinimum = m_POPULATION.divide(new BigDecimal("3"), 4).toString();
        // Names of countries
        nameCountry = getResources().getStringArray(R.array.country);
        // Disasters
        m_Disaster = new Disaster(m_Context);
        // Default commander description
        m_DESCRIPTION_COMMANDER = getResources().getString(R.string.taxesdesc1);

        startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_START"));

        final TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("tag1");
        tabSpec.setIndicator(getResources().getString(R.string.tabwidget8));
        tabSpec.setContent(R.id.linearLayout);
        tabHost.addTab(tabSpec);
        TabHost.TabSpec tabSpec2 = tabHost.newTabSpec("tag2");
        tabSpec2.setIndicator(getResources().getString(R.string.tabwidget1));
        tabSpec2.setContent(R.id.linearLayout2);
        tabHost.addTab(tabSpec2);
        tabHost.setCurrentTabByTag("tag1");
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (40 * this.getResources().getDisplayMetrics().density);
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            // Highlight the first tab as active
            if (i == 0) {
                tv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tv.setTextColor(Color.parseColor("#00899a"));
            }
        }

        // Init controls
        m_Smile = (ImageView) findViewById(R.id.imageView54);
        m_Cost = (TextView) findViewById(R.id.textView6);
        m_Okay = (Button) findViewById(R.id.button2);
        m_Cancel = (Button) findViewById(R.id.button);
        m_pause_IV = (ImageView) findViewById(R.id.pause);
        m_play_IV = (ImageView) findViewById(R.id.play);
        m_doubleplay_IV = (ImageView) findViewById(R.id.doubleplay);
        m_IconCommander_IV = (ImageView) findViewById(R.id.iconcommander);
        m_pause_IV.setImageResource(R.drawable.ic_pause);
        m_play_IV.setImageResource(R.drawable.ic_play_active);
        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
        m_TV_Money = (TextView) findViewById(R.id.textView);
        m_TV_Corruption = (TextView) findViewById(R.id.textView3);
        m_TV_Popularity = (TextView) findViewById(R.id.textView2);
        m_TV_Money.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                m_ButtonBackTouch = true;
                startActivity(new Intent(m_Context, Shop.class));
            }
        });
        m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(getResources().getString(R.string.help25));
                builder.show();
            }
        });
        m_TV_Corruption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(getResources().getString(R.string.help26));
                builder.show();
            }
        });
        m_DATE_TV = (TextView) findViewById(R.id.textView4);
        m_NEWS_TV = (TextView) findViewById(R.id.textView222);
        m_parametrs = new Parametrs(m_Context);

        // Tax sliders on the first tab
        m_PrybylFactory = (SeekBar) findViewById(R.id.seekBar);
        m_PrybylPeople = (SeekBar) findViewById(R.id.seekBar2);
        m_DobavlenaStoimost = (SeekBar) findViewById(R.id.seekBar3);
        m_Excise = (SeekBar) findViewById(R.id.seekBar4);
        m_FirstRegistrationAuto = (SeekBar) findViewById(R.id.seekBar5);
        m_EcoNalog = (SeekBar) findViewById(R.id.seekBar6);
        m_TransNeft = (SeekBar) findViewById(R.id.seekBar7);
        m_TransGas = (SeekBar) findViewById(R.id.seekBar8);
        m_DobychaNeftGas = (SeekBar) findViewById(R.id.seekBar9);
        m_PolzovaniyeNedramy = (SeekBar) findViewById(R.id.seekBar10);
        m_ZemlyaNalog = (SeekBar) findViewById(R.id.seekBar11);
        m_Radiochastotnyi = (SeekBar) findViewById(R.id.seekBar12);
        m_SpecVoda = (SeekBar) findViewById(R.id.seekBar13);
        m_Les = (SeekBar) findViewById(R.id.seekBar14);
        m_SeloNalog = (SeekBar) findViewById(R.id.seekBar15);
        m_Vinograd = (SeekBar) findViewById(R.id.seekBar16);
        m_Poshlyna = (SeekBar) findViewById(R.id.seekBar17);
        m_TselevayaNadbavkaEnergy = (SeekBar) findViewById(R.id.seekBar18);
        m_NadbavkaGas = (SeekBar) findViewById(R.id.seekBar19);

        m_Low = (RadioButton) findViewById(R.id.radioButton);
        m_Medium = (RadioButton) findViewById(R.id.radioButton2);
        m_High = (RadioButton) findViewById(R.id.radioButton3);
        // Init controls
        m_FIRST_PARAMETR_TV = (TextView) findViewById(R.id.textView19);
        m_SECOND_PARAMETR_TV = (TextView) findViewById(R.id.textView20);
        m_DESCRIPTION_PARAMETR_TV = (TextView) findViewById(R.id.textView18);
        m_Corruption_TV = (TextView) findViewById(R.id.textView83);
        m_OrientirDochod_TV = (TextView) findViewById(R.id.textView84);
        m_CurrentZadolzhenost_TV = (TextView) findViewById(R.id.textView86);
        // Control level radio buttons
        m_Low.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (m_LevelControl != 0) {
                    if (m_Medium.isChecked()) {
                        m_CurrentCoff = m_CurrentCoff - 5;
                        m_POPULARITY = m_POPULARITY + 3;
                    } else if (m_High.isChecked()) {
                        m_CurrentCoff = m_CurrentCoff - 10;
                        m_POPULARITY = m_POPULARITY + 6;
                    }
                    m_Low.setChecked(true);
                    m_Medium.setChecked(false);
                    m_High.setChecked(false);
                    m_LevelControl = 0;
                    UpdateCorruptionTaxe();
                }
            }
        });
        m_Medium.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (m_LevelControl != 1) {
                    if (m_High.isChecked()) {
                        m_CurrentCoff = m_CurrentCoff - 10;
                        m_POPULARITY = m_POPULARITY + 6;
                    }
                    m_CurrentCoff = m_CurrentCoff + 5;
                    m_Low.setChecked(false);
                    m_Medium.setChecked(true);
                    m_High.setChecked(false);
                    m_LevelControl = 1;
                    m_POPULARITY = m_POPULARITY - 3;
                    UpdateCorruptionTaxe();
                }
            }
        });
        m_High.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (m_LevelControl != 2) {
                    if (m_Medium.isChecked()) {
                        m_CurrentCoff = m_CurrentCoff - 5;
                        m_POPULARITY = m_POPULARITY + 3;
                    }
                    m_CurrentCoff = m_CurrentCoff + 10;
                    m_Low.setChecked(false);
                    m_Medium.setChecked(false);
                    m_High.setChecked(true);
                    m_LevelControl = 2;
                    m_POPULARITY = m_POPULARITY - 6;
                    UpdateCorruptionTaxe();
                }
            }
        });

        SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        Cursor c = db.query("taxes", null, null, null, null, null, null);
        boolean m_TAXE_BOOL;
        if ((c != null) && (c.getCount() > 0) && (c.moveToFirst())) {
            m_TAXE_BOOL = true;
        } else {
            m_TAXE_BOOL = false;
        }
        if (!m_TAXE_BOOL) {
            m_FirstLaunch = true;
            initBD();
        } else {
            m_Rating_PrybylFactory = c.getInt(c.getColumnIndex("prybylfactory"));
            m_PrybylFactory.setProgress(m_Rating_PrybylFactory);
            m_Rating_PrybylPeople = c.getInt(c.getColumnIndex("prybylpeople"));
            m_PrybylPeople.setProgress(m_Rating_PrybylPeople);
            m_Rating_DobavlenaStoimost = c.getInt(c.getColumnIndex("dobavlenastoimost"));
            m_DobavlenaStoimost.setProgress(m_Rating_DobavlenaStoimost);
            m_Rating_Excise = c.getInt(c.getColumnIndex("excise"));
            m_Excise.setProgress(m_Rating_Excise);
            m_Rating_FirstRegistrationAuto = c.getInt(c.getColumnIndex("firstregistrationauto"));
            m_FirstRegistrationAuto.setProgress(m_Rating_FirstRegistrationAuto);
            m_Rating_EcoNalog = c.getInt(c.getColumnIndex("econalog"));
            m_EcoNalog.setProgress(m_Rating_EcoNalog);
            m_Rating_TransNeft = c.getInt(c.getColumnIndex("transneft"));
            m_TransNeft.setProgress(m_Rating_TransNeft);
            m_Rating_TransGas = c.getInt(c.getColumnIndex("transgas"));
            m_TransGas.setProgress(m_Rating_TransGas);
            m_Rating_DobychaNeftGas = c.getInt(c.getColumnIndex("dobychaneftgas"));
            m_DobychaNeftGas.setProgress(m_Rating_DobychaNeftGas);
            m_Rating_PolzovaniyeNedramy = c.getInt(c.getColumnIndex("polzovaniyenedramy"));
            m_PolzovaniyeNedramy.setProgress(m_Rating_PolzovaniyeNedramy);
            m_Rating_ZemlyaNalog = c.getInt(c.getColumnIndex("zemlyanalog"));
            m_ZemlyaNalog.setProgress(m_Rating_ZemlyaNalog);
            m_Rating_Radiochastotnyi = c.getInt(c.getColumnIndex("radiochastotnyi"));
            m_Radiochastotnyi.setProgress(m_Rating_Radiochastotnyi);
            m_Rating_SpecVoda = c.getInt(c.getColumnIndex("specvoda"));
            m_SpecVoda.setProgress(m_Rating_SpecVoda);
            m_Rating_Les = c.getInt(c.getColumnIndex("les"));
            m_Les.setProgress(m_Rating_Les);
            m_Rating_SeloNalog = c.getInt(c.getColumnIndex("selonalog"));
            m_SeloNalog.setProgress(m_Rating_SeloNalog);
            m_Rating_Vinograd = c.getInt(c.getColumnIndex("vinograd"));
            m_Vinograd.setProgress(m_Rating_Vinograd);
            m_Rating_Poshlyna = c.getInt(c.getColumnIndex("poshlyna"));
            m_Poshlyna.setProgress(m_Rating_Poshlyna);
            m_Rating_TselevayaNadbavkaEnergy = c.getInt(c.getColumnIndex("nadbavkaenergy"));
            m_TselevayaNadbavkaEnergy.setProgress(m_Rating_TselevayaNadbavkaEnergy);
            m_Rating_NadbavkaGas = c.getInt(c.getColumnIndex("nadbavkagas"));
            m_NadbavkaGas.setProgress(m_Rating_NadbavkaGas);
        }
        if (c != null) {
            c.close();
        }
// Police ratings
        SQLiteDatabase db_police = m_DBHelper.getWritableDatabase();
        Cursor c_police = db_police.query("police", null, null, null, null, null, null);
        boolean m_POLICE_BOOL;
        if ((c_police != null) && (c_police.getCount() > 0) && (c_police.moveToFirst())) {
            m_POLICE_BOOL = true;
        } else {
            m_POLICE_BOOL = false;
        }
        if (m_POLICE_BOOL) {
            m_Rating_Crime = c_police.getFloat(c_police.getColumnIndex("crime"));
            m_Rating_Patrol = c_police.getFloat(c_police.getColumnIndex("patrol"));
            m_Rating_PreTrial = c_police.getFloat(c_police.getColumnIndex("pretrial"));
            m_Rating_Security = c_police.getFloat(c_police.getColumnIndex("security"));
            m_Rating_Special = c_police.getFloat(c_police.getColumnIndex("special"));
            m_Rating_SpecialPurpose = c_police.getFloat(c_police.getColumnIndex("specialpurpose"));
            m_Rating_President = c_police.getFloat(c_police.getColumnIndex("president"));
            m_Rating_Proprietary = c_police.getFloat(c_police.getColumnIndex("proprietary"));
        }
        if (c_police != null) {
            c_police.close();
        }
        // Corruption percentage derived from the police ratings; the control level is added below,
        // once the chief's row has given it
        m_CurrentCoff = m_Rating_Crime + m_Rating_Patrol + m_Rating_PreTrial + m_Rating_Security + m_Rating_Special + m_Rating_SpecialPurpose + m_Rating_President + m_Rating_Proprietary;
        m_CurrentCoff = m_CurrentCoff * 25.0F / 40.0F;
        m_LastCoff = m_CurrentCoff;
// Commander
        SQLiteDatabase db_commander = m_DBHelper.getWritableDatabase();
        Cursor c_commander = db_commander.query("taxeschief", null, null, null, null, null, null);
        if ((c_commander != null) && (c_commander.getCount() < 1) && (!c_commander.moveToFirst())) {
            db_commander.beginTransaction();
            try {
                // initialize the values for writing to the database
                ContentValues cv = new ContentValues();
                cv.put("cost", m_COST_COMMANDER);
                cv.put("description", m_DESCRIPTION_COMMANDER);
                cv.put("prybutok", m_COMMANDER_prybutok);
                cv.put("zaborgovanist", m_COMMANDER_zaborgovanist);
                cv.put("corruption", m_COMMANDER_corruption);
                cv.put("levelcontrol", m_LevelControl);
                cv.put("procentkorruption", m_CurrentCoff);
                cv.put("datelast", m_DateLastSpisaniye);
                db_commander.insert("taxeschief", null, cv);
                db_commander.setTransactionSuccessful();
            } finally {
                db_commander.endTransaction();
            }
        } else {
            if ((c_commander != null) && (c_commander.moveToFirst())) {
                m_COST_COMMANDER = c_commander.getInt(c_commander.getColumnIndex("cost"));
                m_DESCRIPTION_COMMANDER = c_commander.getString(c_commander.getColumnIndex("description"));
                m_COMMANDER_prybutok = c_commander.getInt(c_commander.getColumnIndex("prybutok"));
                m_COMMANDER_zaborgovanist = c_commander.getInt(c_commander.getColumnIndex("zaborgovanist"));
                m_COMMANDER_corruption = c_commander.getInt(c_commander.getColumnIndex("corruption"));
                m_LevelControl = c_commander.getInt(c_commander.getColumnIndex("levelcontrol"));
                m_LastCoff = c_commander.getFloat(c_commander.getColumnIndex("procentkorruption"));
                m_DateLastSpisaniye = c_commander.getString(c_commander.getColumnIndex("datelast"));
            }
        }
        if (c_commander != null) {
            c_commander.close();
        }
        if (m_LevelControl == 1) {
            m_CurrentCoff = m_CurrentCoff + 5;
        } else if (m_LevelControl == 2) {
            m_CurrentCoff = m_CurrentCoff + 10;
        }
// Update commander parametr
        if ((m_COMMANDER_prybutok == 2) && (m_COMMANDER_corruption == 3)) {
            String temp = getResources().getString(R.string.taxesprybutok) + m_COMMANDER_prybutok + "%";
            m_FIRST_PARAMETR_TV.setText(temp);
            String temp2 = getResources().getString(R.string.taxescorruption) + m_COMMANDER_corruption + "%";
            m_SECOND_PARAMETR_TV.setText(temp2);
            m_IconCommander_IV.setImageResource(R.drawable.icon_taxes_1);
        } else if ((m_COMMANDER_zaborgovanist == 5) && (m_COMMANDER_corruption == 6)) {
            String temp = getResources().getString(R.string.taxeszaborgovanist) + m_COMMANDER_zaborgovanist + "%";
            m_FIRST_PARAMETR_TV.setText(temp);
            String temp2 = getResources().getString(R.string.taxescorruption) + m_COMMANDER_corruption + "%";
            m_SECOND_PARAMETR_TV.setText(temp2);
            m_IconCommander_IV.setImageResource(R.drawable.icon_taxes_2);
        } else if ((m_COMMANDER_prybutok == 10) && (m_COMMANDER_zaborgovanist == 9)) {
            String temp = getResources().getString(R.string.taxesprybutok) + m_COMMANDER_prybutok + "%";
            m_FIRST_PARAMETR_TV.setText(temp);
            String temp2 = getResources().getString(R.string.taxeszaborgovanist) + m_COMMANDER_zaborgovanist + "%";
            m_SECOND_PARAMETR_TV.setText(temp2);
            m_IconCommander_IV.setImageResource(R.drawable.icon_taxes_3);
        } else if ((m_COMMANDER_zaborgovanist == 50) && (m_COMMANDER_prybutok == 50)) {
            String temp = getResources().getString(R.string.taxeszaborgovanist) + m_COMMANDER_zaborgovanist + "%";
            m_FIRST_PARAMETR_TV.setText(temp);
            String temp2 = getResources().getString(R.string.taxesprybutok) + m_COMMANDER_prybutok + "%";
            m_SECOND_PARAMETR_TV.setText(temp2);
            m_IconCommander_IV.setImageResource(R.drawable.icon_taxes_4);
        }
        m_DESCRIPTION_PARAMETR_TV.setText(m_DESCRIPTION_COMMANDER);
        // Hide layout menu
        HideMenuLower(true);

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            public void onTabChanged(String tabId) {
                if ("tag2".equals(tabId)) {
                    TextView tv2 = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv2.setTextColor(Color.parseColor("#ffffff"));
                    TextView tv3 = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv3.setTextColor(Color.parseColor("#00899a"));
                    if (m_LevelControl == 0) {
                        m_Low.setChecked(true);
                        m_Medium.setChecked(false);
                        m_High.setChecked(false);
                    } else if (m_LevelControl == 1) {
                        m_Low.setChecked(false);
                        m_Medium.setChecked(true);
                        m_High.setChecked(false);
                    } else if (m_LevelControl == 2) {
                        m_Low.setChecked(false);
                        m_Medium.setChecked(false);
                        m_High.setChecked(true);
                    }
                    UpdateCorruptionTaxe();
                } else {
                    TextView tv2 = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv2.setTextColor(Color.parseColor("#ffffff"));
                    TextView tv3 = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv3.setTextColor(Color.parseColor("#00899a"));
                }
            }
        });

        m_PrybylFactory.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_PrybylFactory;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 18.0F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_PrybylFactory = m_PrybylFactory.getProgress();
                HideMenuLower(false);
            }
        });

        m_PrybylPeople.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_PrybylPeople;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 12.0F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_PrybylPeople = m_PrybylPeople.getProgress();
                HideMenuLower(false);
            }
        });

        m_DobavlenaStoimost.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_DobavlenaStoimost;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 13.5F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_DobavlenaStoimost = m_DobavlenaStoimost.getProgress();
                HideMenuLower(false);
            }
        });

        m_Excise.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_Excise;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 10.0F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_Excise = m_Excise.getProgress();
                HideMenuLower(false);
            }
        });

        m_FirstRegistrationAuto.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_FirstRegistrationAuto;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 3.5F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_FirstRegistrationAuto = m_FirstRegistrationAuto.getProgress();
                HideMenuLower(false);
            }
        });

        m_EcoNalog.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_EcoNalog;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 2.5F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_EcoNalog = m_EcoNalog.getProgress();
                HideMenuLower(false);
            }
        });

        m_TransNeft.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_TransNeft;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 9.5F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_TransNeft = m_TransNeft.getProgress();
                HideMenuLower(false);
            }
        });

        m_TransGas.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_TransGas;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 8.5F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_TransGas = m_TransGas.getProgress();
                HideMenuLower(false);
            }
        });

        m_DobychaNeftGas.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_DobychaNeftGas;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 13.0F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_DobychaNeftGas = m_DobychaNeftGas.getProgress();
                HideMenuLower(false);
            }
        });

        m_PolzovaniyeNedramy.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_PolzovaniyeNedramy;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 11.5F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_PolzovaniyeNedramy = m_PolzovaniyeNedramy.getProgress();
                HideMenuLower(false);
            }
        });

        m_ZemlyaNalog.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_ZemlyaNalog;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 5.0F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_ZemlyaNalog = m_ZemlyaNalog.getProgress();
                HideMenuLower(false);
            }
        });

        m_Radiochastotnyi.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_Radiochastotnyi;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 4.0F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_Radiochastotnyi = m_Radiochastotnyi.getProgress();
                HideMenuLower(false);
            }
        });

        m_SpecVoda.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_SpecVoda;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 5.0F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_SpecVoda = m_SpecVoda.getProgress();
                HideMenuLower(false);
            }
        });

        m_Les.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_Les;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 7.5F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_Les = m_Les.getProgress();
                HideMenuLower(false);
            }
        });

        m_SeloNalog.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_SeloNalog;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 4.0F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_SeloNalog = m_SeloNalog.getProgress();
                HideMenuLower(false);
            }
        });

        m_Vinograd.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_Vinograd;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 5.0F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_Vinograd = m_Vinograd.getProgress();
                HideMenuLower(false);
            }
        });

        m_Poshlyna.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_Poshlyna;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 6.0F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_Poshlyna = m_Poshlyna.getProgress();
                HideMenuLower(false);
            }
        });

        m_TselevayaNadbavkaEnergy.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_TselevayaNadbavkaEnergy;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 6.5F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_TselevayaNadbavkaEnergy = m_TselevayaNadbavkaEnergy.getProgress();
                HideMenuLower(false);
            }
        });

        m_NadbavkaGas.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_NadbavkaGas;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 7.5F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_NadbavkaGas = m_NadbavkaGas.getProgress();
                HideMenuLower(false);
            }
        });

        if (!BillingProcessor.isIabServiceAvailable(this)) {
            showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }

        bp = new BillingProcessor(this, "YOUR_LICENSE_KEY", "YOUR_MERCHANT_ID", new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                showToast(getResources().getString(R.string.purchasedok));
                m_POPULARITY = m_POPULARITY + m_COST_COMMANDER;
                float temp1 = m_realTaxes - ((m_realTaxes * (100 - m_COMMANDER_prybutok)) / 100);
                m_PLUSPLUS = m_PLUSPLUS - temp1;
                m_COMMANDER_prybutok = 50;
                m_PLUSPLUS = m_PLUSPLUS + ((m_realTaxes * m_COMMANDER_prybutok) / 100);
                m_COMMANDER_zaborgovanist = 50;
                m_COMMANDER_corruption = 0;
                m_DESCRIPTION_COMMANDER = getResources().getString(R.string.taxesdesc4);
                m_COST_COMMANDER = 0;
                UpdateCommander();
                UpdateCorruptionTaxe();
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
            }

            @Override
            public void onBillingInitialized() {
            }

            @Override
            public void onPurchaseHistoryRestored() {
            }
        });
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The store's answer to bp.purchase reaches onProductPurchased only through the billing
        // processor.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    // On press button back user to back activitity
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        m_ButtonBackTouch = true;
        startActivity(new Intent(m_Context, MainActivity.class));
    }

    // Destroy handler
    @Override
    public void onDestroy() {
        // Destroy billing library
        if (bp != null) {
            bp.release();
        }
        uiHandler.removeCallbacksAndMessages(null); // clear pending uiHandler callbacks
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
        if (myTimer != null) {
            myTimer.cancel();
        }
        myTimer = null;
        if (m_POPULATION != null) {
            RecordMainData();
        }

        UpdateBDCommander();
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!m_ButtonBackTouch) {
            startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME"));
        }
        m_ButtonBackTouch = false;
        myTimer = new Timer();
        initStartData();
        if (m_play || m_doubleplay) {
            RecoverTimer();
        }
    }

    // Restarts the game clock: each tick advances one day and updates all events
    private void RecoverTimer() {

        // Period between ticks in milliseconds. The initial delay passed to schedule is 0, so the
        // first tick runs immediately.
        long delay;

        if (m_doubleplay)
            delay = 1000;
        else
            delay = 3000;

        // Captures the activity for helpers that take the Taxes instance and for getWindow() in
        // the disaster dialog, because inside the tick's anonymous Runnable "this" is the Runnable.
        final Taxes activity = this;
        // Everything up to the inner uiHandler.post also runs on the UI thread, in the tick. Views
        // are only touched inside that inner posted Runnable.
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                // Going through the decimal string keeps the exact printed value. For example,
                // 5000.0 becomes "5000.0" and is added as BigDecimal 5000.0.
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));

                m_calendar.add(Calendar.DATE, 1);

                String temp1;

                // A negative change already prints its own minus sign, so only a zero or positive
                // change gets an explicit "+".
                if (m_PLUSPLUS < 0) {
                    temp1 = " (";
                } else {
                    temp1 = " (+";
                }

                final String money = MyApplication.foundStringNumber(m_MONEY) + temp1 + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";

                // Population in millions, rounded half-up to two decimals. For example, 12,345,678
                // gives 12.35 before the unit string is appended.
                BigDecimal temp3 = m_POPULATION.divide(new BigDecimal("1000000"), 2, BigDecimal.ROUND_HALF_UP);
                final String population = DF_For_Popularity.format(temp3) + " " + getResources().getString(R.string.amount40);

                // Created once from the population at the first tick. Its coefficient is then
                // subtracted from popularity on every tick.
                if (m_PopularityDrop == null) {
                    m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }

                m_POPULARITY = m_POPULARITY - m_PopularityDrop.GetCurrentKoffForRating();

                // Clamps the popularity after the daily drop. For example, 0.4 minus a coefficient
                // of 0.6 gives -0.2, which becomes 0.
                if (m_POPULARITY > 100) {
                    m_POPULARITY = 100;
                } else if (m_POPULARITY < 0) {
                    m_POPULARITY = 0;
                }

                final String popularity = DF_For_Popularity.format(m_POPULARITY) + "%";

                // Calendar.MONTH counts from 0, so 1 is added for display and for MainNews.
                int month = m_calendar.get(Calendar.MONTH) + 1;
                String temp_month, temp_day;

                // Day and month are zero-padded to two digits. For example, day 5 of month index 2
                // shows as "05.03".
                if (m_calendar.get(Calendar.DATE) < 10) {
                    temp_day = "0" + String.valueOf(m_calendar.get(Calendar.DATE));
                } else {
                    temp_day = String.valueOf(m_calendar.get(Calendar.DATE));
                }

                if (month < 10) {
                    temp_month = "0" + String.valueOf(month);
                } else {
                    temp_month = String.valueOf(month);
                }

                final String date = temp_day + "." + temp_month + "." + m_calendar.get(Calendar.YEAR);

                // Copies the date into fields so the helpers below and the later UI callbacks all
                // see today's date.
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DATE);

                BigDecimal newsDivisor = new BigDecimal("50000");
                // The int argument is the legacy rounding-mode constant for ROUND_HALF_UP, not a
                // scale, so the quotient keeps m_POPULATION's scale. For example, 1,000,000.0 /
                // 50000 gives 20.0, which is truncated to the int 20 for MainNews.
                BigDecimal populationUnits = m_POPULATION.divide(newsDivisor, 4);
                int populationUnitsInt = (int) Float.parseFloat(populationUnits.toString());
                String news1 = "";
                MainNews mainNews;

                // News is generated only when the counter reaches 2. Otherwise news1 stays empty,
                // and the UI keeps the previous headline.
                if (m_CountForNews == 2) {
                    mainNews = new MainNews(m_Context, m_city, populationUnitsInt, m_DAY, month);
                    news1 = mainNews.getNews();
                    m_CountForNews = 0;
                } else {
                    m_CountForNews++;
                }

                // Inner classes can capture only effectively final locals, so each result is
                // copied into a final variable before posting.
                final String news = news1;

                // The growth rate is computed once from the population at the first tick and never
                // recomputed here.
                if (m_PopulationRegulation == null) {
                    m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }

                if (m_DialogHelpMinRes == null) {
                    m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, activity);
                }

                // Latch for the popularity warning. Below 30 with no latch set, it latches and
                // requests a dialog; every other case clears the request. For example, 29 shows
                // once, 25 on the next tick does not, and 31 releases the latch.
                if ((m_POPULARITY < 30) && (!(m_DialogHelpMinRes.m_popularity == 1))) {
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                } else {
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                }

                // The latch clears only strictly above 30. Exactly 30 neither shows the warning
                // nor re-arms it.
                if (m_POPULARITY > 30) {
                    m_DialogHelpMinRes.SetPopularity(0);
                }

                // Same latch scheme for the population against PopulationForMinimum. A value
                // exactly equal to the threshold leaves the latch unchanged.
                if ((m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0) && (!(m_DialogHelpMinRes.m_population == 1))) {
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                } else {
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);
                }
                if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) > 0) {
                    m_DialogHelpMinRes.SetPopulation(0);
                }

                if (m_Adviser == null) {
                    m_Adviser = new Adviser(m_POPULATION, m_Context, activity);
                }

                // The probability roll and SearchId run in the tick. The advice dialog
                // itself is shown later on the UI thread.
                final boolean statusAdviser = m_Adviser.GetProbability();

                if (statusAdviser) {
                    m_Adviser.SearchId();
                }

                // All twelve industry helpers are updated on every tick, whatever the value of
                // m_parametrs.m_StatusDialogEconomy. That setting only decides whether their
                // notification dialogs appear.
                if (m_CID == null) {
                    m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null);
                }

                final boolean CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_EPD == null) {
                    m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null);
                }

                final boolean CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_ED == null) {
                    m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null);
                }

                final boolean CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_FMD == null) {
                    m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null);
                }

                final boolean CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_FID == null) {
                    m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null);
                }

                final boolean CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_FUID == null) {
                    m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null);
                }

                final boolean CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_GID == null) {
                    m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null);
                }

                final boolean CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_LID == null) {
                    m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null);
                }

                final boolean CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_MEDD == null) {
                    m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null);
                }

                final boolean CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_MLID == null) {
                    m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null);
                }

                final boolean CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_NFD == null) {
                    m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null);
                }

                final boolean CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_TID == null) {
                    m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, activity, null, null);
                }

                final boolean CheckEconomy_TID = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                // Runs after m_NFD has been created, because it is passed in. Population and date
                // are refreshed on every tick, before the trade roll.
                m_TradeGenerate.InitAllData(m_POPULATION, m_NFD, m_YEAR, m_MONTH, m_DAY);

                boolean statustrade = false;

                // A trade needs every step to pass: the probability roll, a country pick other
                // than -1, and CheckData. Only then are the goods and price prepared and the
                // dialog flagged.
                if (m_TradeGenerate.GetProbability()) {
                    m_TradeGenerate.GetCountry();

                    if (m_TradeGenerate.ID_Country != -1) {
                        if (m_TradeGenerate.CheckData()) {
                            m_TradeGenerate.ReturnIdTovara();
                            m_TradeGenerate.UpdatePrice();

                            statustrade = true;
                        }
                    }
                }

                // GetProbability is called before GetEvent on each tick. When the event fires,
                // GetString prepares its text here, and the dialog and money/popularity cost
                // follow on the UI thread.
                m_Manifestation.GetProbability();
                final boolean manifestBoolean = m_Manifestation.GetEvent();

                if (manifestBoolean) {
                    m_Manifestation.GetString();
                }

                // Same order as the manifestation. Only popularity is reduced when this event
                // fires.
                m_Zabastovka.GetProbability();
                final boolean m_ZabastovBoolean = m_Zabastovka.GetEvent();
                if (m_ZabastovBoolean) {
                    m_Zabastovka.GetString();
                }

                if (m_Epidemic == null) {
                    // Created once, with the daily money change at the first tick.
                    m_Epidemic = new Epidemic(m_Context, activity, m_city, m_PLUSPLUS);
                }

                // Rolled on every tick. The UI step treats statusEpidemic == false as an outbreak
                // and applies its money, popularity and population losses.
                m_Epidemic.GetProcent();

                // The disaster percentage is computed from the population only while m_Procent is
                // still 0.
                if (m_Disaster.m_Procent == 0) {
                    m_Disaster.GetProcent(m_POPULATION);
                }

                final boolean statusDisaster = m_Disaster.GetProbability();

                String[] temparr = {};

                final int m_IndexCityDisaster;
                final int m_Amount;
                final String m_TitleDisaster;
                final float m_PopularityDisaster;
                final double m_CostDisaster;

                // On a disaster, its cost, victims, title and popularity effect are fixed here so
                // the UI dialog shows consistent values.
                if (statusDisaster) {
                    m_CostDisaster = m_Disaster.GetCost(m_PLUSPLUS);
                    m_Amount = m_Disaster.AmountPeople();
                    m_TitleDisaster = m_Disaster.getTitle();
                    m_PopularityDisaster = m_Disaster.getPopularity();

                    Random m_Random = new Random();

                    // If no city list is set yet, it is taken from the countrycity array at the
                    // index given by StartData.GetId(), and it is kept for later ticks.
                    if (m_city == null) {
                        StartData m_StartData = new StartData(m_Context);
                        String[] m_countrycity = m_Context.getResources().getStringArray(R.array.countrycity);

                        m_city = m_countrycity[m_StartData.GetId()];
                    }

                    // m_city is a comma-separated list, and one entry is picked at random. For
                    // example, "A,B,C" yields an index from 0 to 2.
                    temparr = m_city.split(",");
                    m_IndexCityDisaster = m_Random.nextInt(temparr.length);
                } else {
                    // Every final local must be assigned on both branches; these neutral values
                    // are never shown because statusDisaster is false.
                    m_TitleDisaster = null;
                    m_IndexCityDisaster = 0;
                    m_Amount = 0;
                    m_PopularityDisaster = 0;
                    m_CostDisaster = 0.00;
                }

                if (m_GeneralStaffArmy == null) {
                    int temp_month1 = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    // GeneralStaffArmy receives a 1-based month, unlike the zero-based m_MONTH
                    // given to AttackUs.
                    m_GeneralStaffArmy.UpdateData(m_DAY, temp_month1, m_YEAR);
                }

                if (m_AttackUs == null) {
                    m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
                }

                // The attack helper's date fields are refreshed on every tick before it rolls.
                m_AttackUs.m_YEAR = m_YEAR;
                m_AttackUs.m_MONTH = m_MONTH;
                m_AttackUs.m_DAY = m_DAY;

                boolean m_WarBoolean = false, m_DefenseDogovor = false, win = false;
                int m_IndexNameCountry = 0;

                // The attack chain is: random roll, country pick, then an existence check. A
                // defense treaty marks a war with no battle; otherwise AttackCountry decides
                // whether the player wins.
                if (m_AttackUs.GetRandom()) {
                    m_IndexNameCountry = m_AttackUs.GetCountry();

                    if (m_AttackUs.CheckCountryIs(m_IndexNameCountry)) {
                        m_DefenseDogovor = m_AttackUs.CheckCountryDogovor(m_IndexNameCountry);

                        if (!m_DefenseDogovor) {
                            win = m_AttackUs.AttackCountry(m_IndexNameCountry);
                            m_WarBoolean = true;
                        } else {
                            m_WarBoolean = true;
                        }
                    }
                }

                if (m_GeneralStaffArmy == null) {
                    int temp_month1 = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, temp_month1, m_YEAR);
                }

                // Shares the same GeneralStaffArmy instance as AttackUs.
                if (m_WarBetweenCountry == null) {
                    m_WarBetweenCountry = new WarBetweenCountry(m_Context, m_GeneralStaffArmy);
                }

                m_WarBetweenCountry.m_YEAR = m_YEAR;
                m_WarBetweenCountry.m_MONTH = m_MONTH;
                m_WarBetweenCountry.m_DAY = m_DAY;

                boolean m_WarBoolean_Between_Country = false;

                // A war between other countries is simulated fully here and only reported by a
                // dialog on the UI thread.
                if (m_WarBetweenCountry.GetRandom()) {
                    m_WarBetweenCountry.FindCountryForAttack();
                    if (m_WarBetweenCountry.CheckCountry()) {
                        m_WarBetweenCountry.FindIndexCountry();
                        m_WarBetweenCountry.GetDataForArmy();
                        m_WarBetweenCountry.SimulateAttack();
                        m_WarBoolean_Between_Country = true;
                    }
                }

                // Snapshot of this tick's outcomes for the UI Runnable. Fields such as
                // m_POPULARITY are read again when the Runnable runs, so the dialog penalties
                // below use the live values.
                final boolean finalstatusTrade = statustrade;
                final boolean m_WarBetweenCountryResult = m_WarBoolean_Between_Country;
                final boolean finalWar = m_WarBoolean;
                final boolean finaldefense = m_DefenseDogovor;
                final int finalindex = m_IndexNameCountry;
                final boolean finalwin = win;
                final String m_TitleDisasterView = m_TitleDisaster;
                final String[] m_IndexCityDisasterView = temparr;
                final int m_IndexCityDisasterView2 = m_IndexCityDisaster;
                final int m_AmountView = m_Amount;
                final double m_CostView = m_CostDisaster;
                final float m_PopularityView = m_PopularityDisaster;

                // The Runnable runs later on the main thread. Dialogs are queued in the order
                // below, and the game-over checks come last so they see the penalties applied just
                // before them.
                uiHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        m_TV_Money.setText(money);
                        m_TV_Corruption.setText(population);
                        m_TV_Popularity.setText(popularity);

                        // Popularity turns red below 30, the same threshold as the warning dialog.
                        if (m_POPULARITY < 30) {
                            m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                        } else {
                            m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                        }

                        if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0) {
                            m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
                        } else {
                            m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));
                        }

                        m_DATE_TV.setText(date);

                        // An empty string means this was not a news tick, so the last headline
                        // stays on screen.
                        if (!(news.equals(""))) {
                            m_NEWS_TV.setText(news);
                        }

                        if (statusAdviser) {
                            m_Adviser.GetDialogAdvice();
                        }

                        // Each epidemic's dialog and deductions (money, popularity, people) are
                        // applied together.
                        if (!m_Epidemic.statusEpidemic) {
                            m_Epidemic.ShowDialog();

                            m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                            m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                        }

                        if (manifestBoolean) {
                            m_Manifestation.ShowDialog();
                            // The manifestation's cost is read from its m_MONEY field through its
                            // string form.
                            m_MONEY = m_MONEY.subtract(new BigDecimal(String.valueOf(m_Manifestation.m_MONEY)));
                            m_POPULARITY = m_POPULARITY - m_Manifestation.GetPopularity();
                        }

                        if (finalstatusTrade) {
                            m_TradeGenerate.ShowDialog();
                        }

                        if (m_ZabastovBoolean) {
                            m_Zabastovka.ShowDialog();
                            m_POPULARITY = m_POPULARITY - m_Zabastovka.GetPopularity();
                        }

                        if (m_WarBetweenCountryResult) {
                            m_WarBetweenCountry.ShowDialog();
                        }

                        // The show flag is cleared before showing, so the dialog is not repeated
                        // while the latch stays set.
                        if (m_DialogHelpMinRes.m_Is_Show_popularity == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }

                        if (m_DialogHelpMinRes.m_Is_Show_population == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }

                        // Only a value of 1 enables the industry notification dialogs; each one is
                        // shown only if its update reported a change.
                        if (m_parametrs.m_StatusDialogEconomy == 1) {

                            if (CheckEconomy_CID) {
                                m_CID.DialogInform();
                            }

                            if (CheckEconomy_EPD) {
                                m_EPD.DialogInform();
                            }

                            if (CheckEconomy_ED) {
                                m_ED.DialogInform();
                            }

                            if (CheckEconomy_FMD) {
                                m_FMD.DialogInform();
                            }

                            if (CheckEconomy_FID) {
                                m_FID.DialogInform();
                            }

                            if (CheckEconomy_FUID) {
                                m_FUID.DialogInform();
                            }

                            if (CheckEconomy_GID) {
                                m_GID.DialogInform();
                            }

                            if (CheckEconomy_LID) {
                                m_LID.DialogInform();
                            }

                            if (CheckEconomy_MEDD) {
                                m_MEDD.DialogInform();
                            }

                            if (CheckEconomy_MLID) {
                                m_MLID.DialogInform();
                            }

                            if (CheckEconomy_NFD) {
                                m_NFD.DialogInform();
                            }

                            if (CheckEconomy_TID) {
                                m_TID.DialogInform();
                            }
                        }

                        // War outcomes: a defense treaty shows a dialog only, a win costs
                        // population, and a loss empties the treasury, lowers popularity by 0.3
                        // and costs population.
                        if (finalWar) {
                            if (finaldefense) {
                                // finalindex must be a valid index into nameCountry, since it is
                                // used directly.
                                m_AttackUs.DialogDefense(nameCountry[finalindex]);
                            } else if (finalwin) {
                                m_AttackUs.DialogWin(nameCountry[finalindex]);
                                m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                            } else {
                                m_AttackUs.DialogLose(nameCountry[finalindex]);
                                // Subtracting the balance from itself sets the money to zero.
                                m_MONEY = m_MONEY.subtract(m_MONEY);
                                m_POPULARITY = m_POPULARITY - 0.3f;
                                m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                            }
                        }

                        if (statusDisaster) {
                            // The disaster dialog cannot be dismissed by outside touch or back, so
                            // the player has to choose one of its two buttons.
                            final Dialog m_blankPolice = new Dialog(m_Context);
                            m_blankPolice.setCanceledOnTouchOutside(false);
                            m_blankPolice.setCancelable(false);
                            m_blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);

                            LinearLayout m_CustomLayAll = (LinearLayout) View.inflate(m_Context, R.layout.dialogdisaster, null);
                            Rect displayRect = new Rect();
                            Window window = activity.getWindow();
                            window.getDecorView().getWindowVisibleDisplayFrame(displayRect);
                            // The layout is at least 60% of the visible window width. For example,
                            // a frame 1080 px wide gives a minimum of 648 px.
                            m_CustomLayAll.setMinimumWidth((int) (displayRect.width() * 0.6f));

                            TextView m_Title = (TextView) m_CustomLayAll.findViewById(R.id.textView224);
                            m_Title.setText(m_TitleDisasterView);

                            TextView m_IndexCity = (TextView) m_CustomLayAll.findViewById(R.id.textView230);
                            // Uses the index and the split array chosen together in the tick,
                            // so the index is always within that array.
                            m_IndexCity.setText(String.format(m_Context.getResources().getString(R.string.disaster1), m_IndexCityDisasterView[m_IndexCityDisasterView2]));

                            TextView m_Amount = (TextView) m_CustomLayAll.findViewById(R.id.textView232);
                            m_Amount.setText(String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(m_AmountView)));

                            TextView m_Cost = (TextView) m_CustomLayAll.findViewById(R.id.textView234);
                            m_Cost.setText(String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(m_CostView)));

                            // Accept: popularity drops by the disaster's popularity value and the
                            // victims are removed from the population.
                            m_CustomLayAll.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    m_POPULARITY = m_POPULARITY - m_PopularityView;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(m_AmountView)));
                                    m_blankPolice.dismiss();
                                }
                            });

                            // Applies the same losses as the accept button if the dialog is
                            // cancelled.
                            m_blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    m_POPULARITY = m_POPULARITY - m_PopularityView;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(m_AmountView)));
                                    m_blankPolice.dismiss();
                                }
                            });

                            // Pay: the cost is subtracted from money, and popularity rises by the
                            // same value it would otherwise lose. The victims are not removed in
                            // this case.
                            m_CustomLayAll.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(m_CostView)));
                                    m_POPULARITY = m_POPULARITY + m_PopularityView;
                                    m_blankPolice.dismiss();
                                }
                            });

                            m_blankPolice.setContentView(m_CustomLayAll);

                            // The cast requires m_Context to be an Activity. Any exception from
                            // show is swallowed, so the dialog just does not appear.
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    m_blankPolice.show();
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        // Game over by population: the flags and icons switch to paused, and the
                        // timer is cancelled so no further ticks run.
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
                            // Nulling the reference means a later RecoverTimer needs a new Timer
                            // assigned first.
                            myTimer = null;

                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(getResources().getString(R.string.buntypopulation));
                            // The builder has no buttons, so the reset runs only when the dialog
                            // is cancelled by back or outside touch. All fields return to their
                            // initial values, stored data is deleted, and the app is relaunched.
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
                                    // The population restarts at 0. The relaunched launch activity
                                    // takes over from here.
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
                                    // Set right before relaunching; this flag is set here only for
                                    // the game-over restart.
                                    m_ButtonBackTouch = true;

                                    // Builds this app's own launcher intent.
                                    // FLAG_ACTIVITY_CLEAR_TOP clears activities above it if it is
                                    // already in the task.
                                    Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }
                            });

                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    builder.show();
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        // Game over by popularity: 1 or less counts as lost. It pauses the same
                        // way as the population loss but shows two messages in sequence.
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

                            AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(getResources().getString(R.string.protest2) + getResources().getString(R.string.protest3) + getResources().getString(R.string.protest4));
                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // The second message is created and shown only after the first
                                    // is cancelled, and cancelling it performs the full reset.
                                    AlertDialog.Builder builder3 = new AlertDialog.Builder(m_Context);
                                    builder3.setMessage(getResources().getString(R.string.protest5) + getResources().getString(R.string.protest6));
                                    builder3.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            // Same reset and relaunch sequence as the population
                                            // game over.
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
                                            m_ButtonBackTouch = true;

                                            Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(i);
                                        }
                                    });

                                    try {
                                        if (!((Activity) m_Context).isFinishing()) {
                                            builder3.show();
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                            });

                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    builder.show();
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                });
                    }
                });
            }
        }, 0, delay);
    }

    /**
     * Starts MainActivity without finishing this activity. The flag is set first, as in every
     * other navigation path.
     */
    public void ClickBackActivity(View v) {
        m_ButtonBackTouch = true;
        startActivity(new Intent(m_Context, MainActivity.class));
    }


    /**
     * Dispatches on the clicked view's id. Each speed case is guarded by its own flag, so tapping
     * the speed that is already active does nothing.
     */
    public void TopMenu(View v){
        switch (v.getId()) {
            case R.id.pause:
                if (!m_pause){
                    m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                    m_play_IV.setImageResource(R.drawable.ic_play);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                    m_pause = true; m_play = false; m_doubleplay = false;
                    // Pause only cancels the timer and leaves myTimer null; nothing is scheduled
                    // again until play or double speed is chosen.
                    if (myTimer!=null) myTimer.cancel(); myTimer = null;
                }
                break;
            case R.id.play:
                if (!m_play){
                    m_pause_IV.setImageResource(R.drawable.ic_pause);
                    m_play_IV.setImageResource(R.drawable.ic_play_active);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                    m_pause = false; m_play = true; m_doubleplay = false;
                    if (myTimer!=null) myTimer.cancel(); myTimer = null;
                    // A cancelled java.util.Timer cannot schedule new tasks, so a fresh instance
                    // is created before RecoverTimer is called.
                    myTimer = new Timer();
                    RecoverTimer();
                }
                break;
            case R.id.doubleplay:
                if (!m_doubleplay){
                    m_pause_IV.setImageResource(R.drawable.ic_pause);
                    m_play_IV.setImageResource(R.drawable.ic_play);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed_active);
                    m_pause = false; m_play = false; m_doubleplay = true;
                    if (myTimer!=null) myTimer.cancel(); myTimer = null;
                    myTimer = new Timer();
                    RecoverTimer();
                }
                break;
            // Settings menu. Every button in it dismisses this dialog first, then opens its own
            // dialog or screen.
            case R.id.imageView:
                final Dialog blankPolice = new Dialog(m_Context);
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LinearLayout linearLayout20 = (LinearLayout) View.inflate(m_Context, R.layout.dialogsettings, null);

                Button btnRestart = (Button) linearLayout20.findViewById(R.id.button10);
                btnRestart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        final Dialog DialogRestart = new Dialog(m_Context);
                        DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout linearLayout10 = (LinearLayout) View.inflate(m_Context, R.layout.dialogevent, null);

                        // The confirmation dialog's minimum width is 60% of the visible window
                        // frame; for example, a frame 1080 px wide gives 648 px.
                        Rect displayRectangle = new Rect();
                        Window window = Taxes.this.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        linearLayout10.setMinimumWidth((int) (displayRectangle.width() * 0.6f));

                        TextView textView = (TextView) linearLayout10.findViewById(R.id.textView230);
                        textView.setText(getResources().getString(R.string.restartmsg));
                        View BtnYes = linearLayout10.findViewById(R.id.button22);
                        BtnYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Restart resets every field to the same values as the
                                // declarations, except m_POPULATION, which becomes zero. It then
                                // stops the timer, clears stored data through DeleteData and
                                // relaunches the app's launch activity with
                                // FLAG_ACTIVITY_CLEAR_TOP.
                                m_MONEY = new BigDecimal("0"); m_PLUSPLUS = 5000;
                                m_pause = false; m_play = true; m_doubleplay = false;
                                m_pause_IV.setImageResource(R.drawable.ic_pause);
                                m_play_IV.setImageResource(R.drawable.ic_play_active);
                                m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                                m_POPULARITY =50; m_POPULATION = new BigDecimal("0"); m_POPULATION_PLUS = 50;
                                m_YEAR =2016; m_MONTH =0;  m_DAY =1;
                                if (myTimer!=null) myTimer.cancel(); myTimer = null;
                                m_DBHelper.DeleteData();
                                Intent mStartActivity = Taxes.this.getBaseContext().getPackageManager().getLaunchIntentForPackage(Taxes.this.getBaseContext().getPackageName());
                                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                m_ButtonBackTouch = true;
                                Taxes.this.startActivity(mStartActivity);
                                DialogRestart.dismiss();
                            }
                        });

                        View BtnNo = linearLayout10.findViewById(R.id.button21);
                        BtnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogRestart.dismiss();
                            }
                        });
                        DialogRestart.setContentView(linearLayout10);
                        DialogRestart.show();
                    }
                });


                Button btnParametrs = (Button) linearLayout20.findViewById(R.id.button19);
                btnParametrs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        final Dialog dialog = new Dialog(m_Context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout linearLayout15 = (LinearLayout) View.inflate(m_Context, R.layout.dialogparametrs, null);

                        // The parameters dialog uses 80% of the visible window width, wider than
                        // the restart prompt.
                        Rect displayRectangle = new Rect();
                        Window window = Taxes.this.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        linearLayout15.setMinimumWidth((int) (displayRectangle.width() * 0.8f));

                        final ImageView ButtonMusic = (ImageView) linearLayout15.findViewById(R.id.imageView52);
                        // Only the off state changes the icon here; with status 1 the image from
                        // the inflated layout is kept.
                        if (m_parametrs.m_StatusMusic == 0) {
                            ButtonMusic.setImageResource(R.drawable.icon_music_off);
                        }
                        ButtonMusic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Flips the stored music status through Parametrs. Turning it on
                                // starts BackgroundAudioService with the status extra; turning it
                                // off stops the service.
                                if (m_parametrs.m_StatusMusic == 0) {
                                    m_parametrs.ChangeMusicStatus(1);
                                    ButtonMusic.setImageResource(R.drawable.icon_music_on);
                                    startService(new Intent(Taxes.this,BackgroundAudioService.class).putExtra("status","TEXT_START"));
                                } else {
                                    m_parametrs.ChangeMusicStatus(0);
                                    ButtonMusic.setImageResource(R.drawable.icon_music_off);
                                    stopService(new Intent(Taxes.this,BackgroundAudioService.class));
                                }
                            }
                        });

                        final ToggleButton ButtonMap = (ToggleButton) linearLayout15.findViewById(R.id.toggleButton);
                        // Only the checked state is applied here, so with status 0 the toggle
                        // keeps its state from the layout.
                        if (m_parametrs.m_StatusMap == 1) {
                            ButtonMap.setChecked(true);
                        }
                        ButtonMap.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A ToggleButton flips its own checked state on click. The
                                // explicit setChecked keeps it matched to the status stored in
                                // Parametrs.
                                if (m_parametrs.m_StatusMap == 0) {
                                    m_parametrs.ChangeMapStatus(1);
                                    ButtonMap.setChecked(true);
                                } else {
                                    m_parametrs.ChangeMapStatus(0);
                                    ButtonMap.setChecked(false);
                                }
                            }
                        });


                        final ToggleButton ButtonDialogEconomy = (ToggleButton) linearLayout15.findViewById(R.id.toggleButton2);
                        // Mirror of the map toggle: only the unchecked state is applied, so status
                        // 1 relies on the layout's default.
                        if (m_parametrs.m_StatusDialogEconomy == 0) {
                            ButtonDialogEconomy.setChecked(false);
                        }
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
                        dialog.setContentView(linearLayout15);
                        dialog.show();
                    }
                });

                Button btnHelp = (Button) linearLayout20.findViewById(R.id.button11);
                btnHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        m_ButtonBackTouch = true;
                        startActivity(new Intent(m_Context, Help.class));
                    }
                });

                View btnFacebook = linearLayout20.findViewById(R.id.button5);
                btnFacebook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleGamePage"));
                        startActivity(intent);
                    }
                });

                View btnRate = linearLayout20.findViewById(R.id.button193);
                btnRate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // Tries the store app's market scheme first. If no activity handles it,
                        // ActivityNotFoundException is thrown and the same listing opens as a web
                        // page instead.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.simulatorgame"));
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.simulatorgame"));
                            startActivity(intent);
                        }
                    }
                });

                View btnMore = linearLayout20.findViewById(R.id.button12);
                btnMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                        startActivity(intent);
                    }
                });


                blankPolice.setContentView(linearLayout20);
                blankPolice.show();
                break;
            // Opens the Shop screen, setting the navigation flag first like the other exits.
            case R.id.imageView21:
                m_ButtonBackTouch = true;
                startActivity(new Intent(m_Context, Shop.class));
                break;
        }
    }

    /**
     * Only the first row of generalinfo is read. If the query returns no rows, the fields keep
     * their defaults and the TextViews are not filled, but the calendar and the two event objects
     * are still built below.
     */
    private void initStartData() {
        SQLiteDatabase database = m_DBHelper.getReadableDatabase();
        Cursor cursor = database.query("generalinfo", null, null, null, null, null, null);
        if (cursor!=null)
            if (cursor.getCount() > 0){
                if (cursor.moveToFirst()) {
                    // Money and population are stored as text, so they are parsed back into
                    // BigDecimal. The other columns are read as numbers.
                    int index = cursor.getColumnIndex("money");          m_MONEY = new BigDecimal(cursor.getString(index));
                    index = cursor.getColumnIndex("plusplus");           m_PLUSPLUS = cursor.getDouble(index);
                    index = cursor.getColumnIndex("popularity");         m_POPULARITY = cursor.getFloat(index);
                    index = cursor.getColumnIndex("city");               m_city = cursor.getString(index);
                    index = cursor.getColumnIndex("population");         m_POPULATION = new BigDecimal(cursor.getString(index));
                    index = cursor.getColumnIndex("populationplus");     m_POPULATION_PLUS = cursor.getFloat(index);
                    index = cursor.getColumnIndex("year");               m_YEAR = cursor.getInt(index);
                    index = cursor.getColumnIndex("month");              m_MONTH = cursor.getInt(index);
                    index = cursor.getColumnIndex("day");                m_DAY = cursor.getInt(index);
                    index = cursor.getColumnIndex("buttonindex");
                    int ButtonIndex = cursor.getInt(index);
                    // Decodes the speed saved by RecordMainData: 1 is pause and 2 is play. Any
                    // other value, including 3, selects double speed.
                    if (ButtonIndex == 1) {
                        m_pause = true; m_play = false; m_doubleplay = false;
                        m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                        m_play_IV.setImageResource(R.drawable.ic_play);
                        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                    } else if (ButtonIndex == 2) {
                        m_play = true; m_pause = false; m_doubleplay = false;
                        m_pause_IV.setImageResource(R.drawable.ic_pause);
                        m_play_IV.setImageResource(R.drawable.ic_play_active);
                        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                    }else{
                        m_doubleplay = true; m_pause = false; m_play = false;
                        m_pause_IV.setImageResource(R.drawable.ic_pause);
                        m_play_IV.setImageResource(R.drawable.ic_play);
                        m_doubleplay_IV.setImageResource(R.drawable.ic_speed_active);
                    }

                    // A plus sign is added only when m_PLUSPLUS is zero or positive. For example,
                    // money 1000 with a change of 5000 renders as the formatted 1000, then " (+",
                    // the formatted 5000 and ")".
                    String plusplus = " (+";
                    if (m_PLUSPLUS < 0) plusplus = " (";
                    // The value is clamped here on load only. The corrected value reaches the
                    // database on the next RecordMainData call.
                    if (m_POPULARITY <0 )m_POPULARITY = 0;
                    if (m_POPULARITY >100 )m_POPULARITY = 100;

                    String money = MyApplication.foundStringNumber(m_MONEY)  + plusplus + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";

                    // Population is shown in millions, rounded half-up to two decimals; for
                    // example, 12345678 becomes 12.35.
                    BigDecimal pop = m_POPULATION.divide(new BigDecimal("1000000"), 2, BigDecimal.ROUND_HALF_UP);
                    String cor = DF_For_Popularity.format(pop)  + " " + getResources().getString(R.string.amount40);
                    String pop2 = DF_For_Popularity.format(m_POPULARITY) + "%";


                    // Builds a dd.MM.yyyy string with zero padding; for example, day 5, month 0
                    // and year 2016 give 05.01.2016.
                    int MoN = m_MONTH+1;
                    String DAY = m_DAY<10?"0"+String.valueOf(m_DAY):String.valueOf(m_DAY);
                    String MON = MoN<10?"0"+String.valueOf(MoN):String.valueOf(MoN);
                    String DATE = DAY+"."+MON+"."+m_YEAR;

                    m_TV_Money.setText(money);
                    m_TV_Corruption.setText(cor);
                    m_TV_Popularity.setText(pop2);


                    //Цвет значений
                    if (m_POPULARITY<30) m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                    else m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));

                    // As with popularity below 30, the value turns red when population is under
                    // the PopulationForMinimum threshold. That string is parsed into a BigDecimal
                    // on each call, so it must hold a numeric value before a row is loaded.
                    if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum))<0) m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
                    else m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));

                    m_DATE_TV.setText(DATE);
                }
            }
        // The cursor is closed whether or not a row was found.
        if (cursor!=null)cursor.close();

        // clear() before set() zeroes the time fields, so the calendar points at midnight of the
        // saved date rather than at the current time of day.
        m_calendar = Calendar.getInstance();m_calendar.clear();
        m_calendar.set(m_YEAR,m_MONTH,m_DAY);
        // These objects are built only after loading, so they receive the stored m_PLUSPLUS and
        // m_city. With an empty table they receive 5000 and a null city.
        m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
        m_Zabastovka = new Zabastovka(m_Context,this,m_PLUSPLUS,m_city);
    }

    /**
     * Uses update, not insert, on the row with id 1. If that row does not exist, no rows change
     * and nothing is saved.
     */
    private void RecordMainData() {
        SQLiteDatabase database = m_DBHelper.getWritableDatabase();
        database.beginTransaction();
        try{
            ContentValues contentValues = new ContentValues();
            // Encodes the active speed with the same 1/2/3 scheme that initStartData decodes; the
            // checks run in order pause, then play, otherwise double speed.
            if (m_pause)contentValues.put("buttonindex",1);
            else if (m_play)contentValues.put("buttonindex",2);
            else contentValues.put("buttonindex",3);
            // Money and population are written as text to keep BigDecimal precision, matching the
            // string reads in initStartData.
            contentValues.put("money", m_MONEY.toString());
            contentValues.put("plusplus", m_PLUSPLUS);
            contentValues.put("city", m_city);
            contentValues.put("popularity", m_POPULARITY);
            contentValues.put("population", m_POPULATION.toString());
            contentValues.put("populationplus", m_POPULATION_PLUS);
            contentValues.put("year",m_YEAR);
            contentValues.put("month",m_MONTH);
            contentValues.put("day",m_DAY);

            database.update("generalinfo", contentValues, "id = 1", null);
            // endTransaction in the finally block commits only when this line was reached. If any
            // put or update throws, the change is rolled back.
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }



    //Проверка на наличие данных в базе данных если нет, то создаем
    private void initBD() {
        // One ContentValues serves both the insert and the update. Its keys must match the column
        // names CancelChange reads back.
        final ContentValues values = new ContentValues();
        final SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        // The write commits only if setTransactionSuccessful is reached. If insert or update
        // throws, endTransaction in the finally block rolls it back.
        db.beginTransaction();
        try {
            values.put("prybylfactory", m_Rating_PrybylFactory);
            values.put("prybylpeople", m_Rating_PrybylPeople);
            values.put("dobavlenastoimost", m_Rating_DobavlenaStoimost);
            values.put("excise", m_Rating_Excise);
            values.put("firstregistrationauto", m_Rating_FirstRegistrationAuto);
            values.put("econalog", m_Rating_EcoNalog);
            values.put("transneft", m_Rating_TransNeft);
            values.put("transgas", m_Rating_TransGas);
            values.put("dobychaneftgas", m_Rating_DobychaNeftGas);
            values.put("polzovaniyenedramy", m_Rating_PolzovaniyeNedramy);
            values.put("zemlyanalog", m_Rating_ZemlyaNalog);
            values.put("radiochastotnyi", m_Rating_Radiochastotnyi);
            values.put("specvoda", m_Rating_SpecVoda);
            values.put("les", m_Rating_Les);
            values.put("selonalog", m_Rating_SeloNalog);
            values.put("vinograd", m_Rating_Vinograd);
            values.put("poshlyna", m_Rating_Poshlyna);
            values.put("nadbavkaenergy", m_Rating_TselevayaNadbavkaEnergy);
            values.put("nadbavkagas", m_Rating_NadbavkaGas);

            // The first save creates the row. Every later save updates the row with id 1, so the
            // table is expected to hold that single row.
            if(m_FirstLaunch){
                db.insert("taxes", null, values);
                m_FirstLaunch = false;
            }
            else {
                db.update("taxes", values, "id = 1", null);
            }
            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
    }

    // Скрытие или отображение меню для покупки улучшений и изменений
    // true - скрыто; false - не скрыто
    private void HideMenuLower(boolean b) {
        // true hides the confirm/cancel menu and false shows it. bottomClick always hides it once
        // a choice has been handled.
        if (b) {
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

    // Функция для отмены действий что произошли выше
    // Возвращаем значения для SeekBar'ов из Базы данных
    private void CancelChange(){
        final SQLiteDatabase db = m_DBHelper.getReadableDatabase();
        // Reads the whole table but uses only the first row.
        final Cursor cursor = db.query("taxes", null, null, null, null, null, null);
        if (cursor != null) {
            // If the table is empty, moveToFirst fails and both the fields and the sliders keep
            // their current values. Otherwise each field is reloaded and its slider is set to
            // match.
            if (cursor.moveToFirst()) {
    // --------------------------------------------------------------------------------------------------------------------------------
                m_Rating_PrybylFactory = cursor.getInt(cursor.getColumnIndex("prybylfactory"));
                m_PrybylFactory.setProgress(m_Rating_PrybylFactory);
                m_Rating_PrybylPeople = cursor.getInt(cursor.getColumnIndex("prybylpeople"));
                m_PrybylPeople.setProgress(m_Rating_PrybylPeople);
                m_Rating_DobavlenaStoimost = cursor.getInt(cursor.getColumnIndex("dobavlenastoimost"));
                m_DobavlenaStoimost.setProgress(m_Rating_DobavlenaStoimost);
                m_Rating_Excise = cursor.getInt(cursor.getColumnIndex("excise"));
                m_Excise.setProgress(m_Rating_Excise);
                m_Rating_FirstRegistrationAuto = cursor.getInt(cursor.getColumnIndex("firstregistrationauto"));
                m_FirstRegistrationAuto.setProgress(m_Rating_FirstRegistrationAuto);
                m_Rating_EcoNalog = cursor.getInt(cursor.getColumnIndex("econalog"));
                m_EcoNalog.setProgress(m_Rating_EcoNalog);
                m_Rating_TransNeft = cursor.getInt(cursor.getColumnIndex("transneft"));
                m_TransNeft.setProgress(m_Rating_TransNeft);
                m_Rating_TransGas = cursor.getInt(cursor.getColumnIndex("transgas"));
                m_TransGas.setProgress(m_Rating_TransGas);
                m_Rating_DobychaNeftGas = cursor.getInt(cursor.getColumnIndex("dobychaneftgas"));
                m_DobychaNeftGas.setProgress(m_Rating_DobychaNeftGas);
                m_Rating_PolzovaniyeNedramy = cursor.getInt(cursor.getColumnIndex("polzovaniyenedramy"));
                m_PolzovaniyeNedramy.setProgress(m_Rating_PolzovaniyeNedramy);
                m_Rating_ZemlyaNalog = cursor.getInt(cursor.getColumnIndex("zemlyanalog"));
                m_ZemlyaNalog.setProgress(m_Rating_ZemlyaNalog);
                m_Rating_Radiochastotnyi = cursor.getInt(cursor.getColumnIndex("radiochastotnyi"));
                m_Radiochastotnyi.setProgress(m_Rating_Radiochastotnyi);
                m_Rating_SpecVoda = cursor.getInt(cursor.getColumnIndex("specvoda"));
                m_SpecVoda.setProgress(m_Rating_SpecVoda);
                m_Rating_Les = cursor.getInt(cursor.getColumnIndex("les"));
                m_Les.setProgress(m_Rating_Les);
                m_Rating_SeloNalog = cursor.getInt(cursor.getColumnIndex("selonalog"));
                m_SeloNalog.setProgress(m_Rating_SeloNalog);
                m_Rating_Vinograd = cursor.getInt(cursor.getColumnIndex("vinograd"));
                m_Vinograd.setProgress(m_Rating_Vinograd);
                m_Rating_Poshlyna = cursor.getInt(cursor.getColumnIndex("poshlyna"));
                m_Poshlyna.setProgress(m_Rating_Poshlyna);
                m_Rating_TselevayaNadbavkaEnergy = cursor.getInt(cursor.getColumnIndex("nadbavkaenergy"));
                m_TselevayaNadbavkaEnergy.setProgress(m_Rating_TselevayaNadbavkaEnergy);
                m_Rating_NadbavkaGas = cursor.getInt(cursor.getColumnIndex("nadbavkagas"));
                m_NadbavkaGas.setProgress(m_Rating_NadbavkaGas);
            }
        }
        // Closed in every case where a cursor was returned, including when it was empty.
        if (cursor != null)
            cursor.close();
    }

    /**
     * Handles the lower menu: button reverts the sliders and button2 tries to confirm them. Either
     * way the pending deltas are then cleared and the menu is hidden.
     */
    public void bottomClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                CancelChange();
                    break;
            case R.id.button2:
                // The budget check: with m_PLUSPLUS 5000, a change of -6000 gives -1000 and is
                // refused, while a change of -4000 gives 1000 and is accepted.
                if (m_PLUSPLUS + m_PRICE_CHANGES > 0) {
                    // The fields must be copied from the sliders before initBD, because initBD
                    // saves the fields and not the slider positions.
                    m_Rating_PrybylFactory = m_PrybylFactory.getProgress();
                    m_Rating_PrybylPeople = m_PrybylPeople.getProgress();
                    m_Rating_DobavlenaStoimost = m_DobavlenaStoimost.getProgress();
                    m_Rating_Excise = m_Excise.getProgress();
                    m_Rating_FirstRegistrationAuto = m_FirstRegistrationAuto.getProgress();
                    m_Rating_EcoNalog = m_EcoNalog.getProgress();
                    m_Rating_TransNeft = m_TransNeft.getProgress();
                    m_Rating_TransGas = m_TransGas.getProgress();
                    m_Rating_DobychaNeftGas = m_DobychaNeftGas.getProgress();
                    m_Rating_PolzovaniyeNedramy = m_PolzovaniyeNedramy.getProgress();
                    m_Rating_ZemlyaNalog = m_ZemlyaNalog.getProgress();
                    m_Rating_Radiochastotnyi = m_Radiochastotnyi.getProgress();
                    m_Rating_SpecVoda = m_SpecVoda.getProgress();
                    m_Rating_Les = m_Les.getProgress();
                    m_Rating_SeloNalog = m_SeloNalog.getProgress();
                    m_Rating_Vinograd = m_Vinograd.getProgress();
                    m_Rating_Poshlyna = m_Poshlyna.getProgress();
                    m_Rating_TselevayaNadbavkaEnergy = m_TselevayaNadbavkaEnergy.getProgress();
                    m_Rating_NadbavkaGas = m_NadbavkaGas.getProgress();
                    initBD();
                    // A positive price change makes the popularity delta ten times larger. For
                    // example, a delta of 1.5 becomes 15 before it is added.
                    if (m_PRICE_CHANGES > 0)
                        m_POPULARITY_CHANGES *= 10;
                    m_POPULARITY += m_POPULARITY_CHANGES;
                    m_PLUSPLUS += m_PRICE_CHANGES;
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.moneyranout));
                    builder.show();
                    // Refused changes are undone by reloading the sliders from the table, so the
                    // screen matches the stored values.
                    CancelChange();
                }
                break;
        }
        // Runs after every branch, including an unmatched id, so pending changes never carry over
        // into the next edit.
        m_PRICE_CHANGES = 0;
        m_POPULARITY_CHANGES = 0;
        HideMenuLower(true);
    }

    // -------------------------------------------------------- Utils job
    public void ClickOnCommander(View v){ // при нажатии на кнопку команды
        switch (v.getId()){
            case R.id.button7: // Нажатие на кнопку отправить инспекцию
                // Pays for the coefficient change since the last inspection. With m_realTaxes 700,
                // m_CurrentCoff 10 and m_LastCoff 5, MATH is 700*10/35 - 700*5/35 = 200 - 100 =
                // 100.
                final float MATH = m_realTaxes*m_CurrentCoff/35 - m_realTaxes*m_LastCoff/35;
                final AlertDialog.Builder myAlert = new AlertDialog.Builder(m_Context);
                if (MATH > 0){ // prybutok
                    String message = getResources().getString(R.string.taxesinspect1)+dfPopulation.format(MATH);
                    myAlert.setMessage(message);
                    // The BigDecimal is built from the float's string form, so 100.0f adds exactly
                    // 100.0.
                    m_MONEY = m_MONEY.add(new BigDecimal(String.valueOf(MATH)));
                }
                else if (MATH < 0){ // zboitku
                    String message = getResources().getString(R.string.taxesinspect2)+dfPopulation.format(MATH);
                    myAlert.setMessage(message);
                    // MATH здесь отрицательное, поэтому прибавление уменьшает деньги
                    m_MONEY = m_MONEY.add(new BigDecimal(String.valueOf(MATH)));
                }
                else {
                    String message = getResources().getString(R.string.taxesinspect3);
                    myAlert.setMessage(message);
                }
                myAlert.show();
                // Moving the baseline means a second inspection with no coefficient change gives
                // MATH 0 and the taxesinspect3 message.
                m_LastCoff = m_CurrentCoff;
                break;
            case R.id.button8: // нажатие на кнопку Изменить команду
                // A new dialog and a new inflated layout are created on each click, so the
                // listeners below always see the current field values.
                final Dialog blankPolice = new Dialog(m_Context);
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                final LinearLayout llPolice = (LinearLayout) View.inflate(m_Context, R.layout.dialogtaxes, null);
                final Rect displayRectangle = new Rect();

                final Window window = getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                // Sizes the dialog to at least 80% of the activity's visible display frame in each
                // direction.
                llPolice.setMinimumWidth((int)(displayRectangle.width() * 0.8f));
                llPolice.setMinimumHeight((int)(displayRectangle.height() * 0.8f));

                final Button btnCommander1 = llPolice.findViewById(R.id.button6);
                btnCommander1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // First refunds the old preset's popularity cost, then removes its income.
                        // MATH simplifies to m_realTaxes*prybutok/100, so with m_realTaxes 1000
                        // and prybutok 10 it removes 100, and the new 2% then adds 20.
                        m_POPULARITY += m_COST_COMMANDER;
                        float MATH = m_realTaxes - (m_realTaxes*(100-m_COMMANDER_prybutok)/100);
                        m_PLUSPLUS -= MATH;
                        m_COMMANDER_prybutok = 2;
                        m_PLUSPLUS += m_realTaxes*m_COMMANDER_prybutok/100;
                        m_COMMANDER_zaborgovanist = 0;
                        m_COMMANDER_corruption = 3;
                        m_DESCRIPTION_COMMANDER = getResources().getString(R.string.taxesdesc1);
                        // The cost is zero, so the subtraction that follows leaves popularity
                        // unchanged.
                        m_COST_COMMANDER = 0;
                        m_POPULARITY -= m_COST_COMMANDER;
                        // Called only after every preset field is set, so both updates read the
                        // new commander's values.
                        UpdateCommander();
                        UpdateCorruptionTaxe();
                        blankPolice.dismiss();
                    }
                });
                final Button btnCommander2 = llPolice.findViewById(R.id.button4);
                btnCommander2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same refund of the old preset. It must run before m_COMMANDER_prybutok
                        // is overwritten, because MATH reads the old percentage.
                        m_POPULARITY += m_COST_COMMANDER;
                        float MATH = m_realTaxes - (m_realTaxes*(100-m_COMMANDER_prybutok)/100);
                        m_PLUSPLUS -= MATH;
                        // A zero percentage means this preset adds no income, while its cost of 8
                        // is taken from popularity.
                        m_COMMANDER_prybutok = 0;
                        m_PLUSPLUS += m_realTaxes*m_COMMANDER_prybutok/100;
                        m_COMMANDER_zaborgovanist = 5;
                        m_COMMANDER_corruption = 6;
                        m_DESCRIPTION_COMMANDER = getResources().getString(R.string.taxesdesc2);
                        m_COST_COMMANDER = 8;
                        m_POPULARITY -= m_COST_COMMANDER;
                        UpdateCommander();
                        UpdateCorruptionTaxe();
                        blankPolice.dismiss();
                    }
                });
                final Button btnCommander3 = llPolice.findViewById(R.id.button8);
                btnCommander3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same refund order as the other presets: old cost back, old income share
                        // removed, then the new values applied.
                        m_POPULARITY += m_COST_COMMANDER;
                        float MATH = m_realTaxes - (m_realTaxes*(100-m_COMMANDER_prybutok)/100);
                        m_PLUSPLUS -= MATH;
                        // The highest income share, 10% of m_realTaxes, at the highest popularity
                        // cost of 15.
                        m_COMMANDER_prybutok = 10;
                        m_PLUSPLUS += m_realTaxes*m_COMMANDER_prybutok/100;
                        m_COMMANDER_zaborgovanist = 9;
                        m_COMMANDER_corruption = 0;
                        m_DESCRIPTION_COMMANDER = getResources().getString(R.string.taxesdesc3);
                        m_COST_COMMANDER = 15;
                        m_POPULARITY -= m_COST_COMMANDER;
                        UpdateCommander();
                        UpdateCorruptionTaxe();
                        blankPolice.dismiss();
                    }
                });
                final Button btnCommander4 = llPolice.findViewById(R.id.button9);
                btnCommander4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the purchase flow starts, and no commander
                        // fields change in this branch.
                        blankPolice.dismiss();

                        // Делаем покупку
                      bp.purchase(Taxes.this, "taxescomm");
                    }
                });
                // The layout is attached only after all listeners are set, and then the dialog is
                // shown.
                blankPolice.setContentView(llPolice);
                blankPolice.show();
                break;
        }
    }

    // Save commander to base
    private void UpdateBDCommander(){
        // The update runs in a transaction that commits only if setTransactionSuccessful is
        // reached. If an exception is thrown first, endTransaction rolls the change back.
        SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("cost", m_COST_COMMANDER);
            cv.put("description", m_DESCRIPTION_COMMANDER);
            cv.put("prybutok", m_COMMANDER_prybutok);
            cv.put("zaborgovanist", m_COMMANDER_zaborgovanist);
            cv.put("corruption", m_COMMANDER_corruption);
            cv.put("levelcontrol", m_LevelControl);
            cv.put("procentkorruption", m_LastCoff);
            cv.put("datelast", m_DateLastSpisaniye);
            // Only the row with id 1 is updated. If that row does not exist, nothing is written
            // and no error is raised.
            db.update("taxeschief", cv, "id = 1", null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void UpdateCommander(){
        // Обновление показателей Коммандира
        String digitParam;
        // Only four fixed stat pairs are recognised, each choosing which two percentages to show
        // and an icon. For any other combination the labels and icon keep their previous contents,
        // but the description below is still refreshed.
        if (m_COMMANDER_prybutok == 2 && m_COMMANDER_corruption == 3)
        {
            digitParam = getResources().getString(R.string.taxesprybutok) + m_COMMANDER_prybutok + "%";
            m_FIRST_PARAMETR_TV.setText(digitParam);
            digitParam = getResources().getString(R.string.taxescorruption) + m_COMMANDER_corruption + "%";
            m_SECOND_PARAMETR_TV.setText(digitParam);
            m_IconCommander_IV.setImageResource(R.drawable.icon_taxes_1);
        }
        else if(m_COMMANDER_zaborgovanist == 5 && m_COMMANDER_corruption == 6)
        {
            digitParam = getResources().getString(R.string.taxeszaborgovanist) + m_COMMANDER_zaborgovanist + "%";
            m_FIRST_PARAMETR_TV.setText(digitParam);
            digitParam = getResources().getString(R.string.taxescorruption) + m_COMMANDER_corruption + "%";
            m_SECOND_PARAMETR_TV.setText(digitParam);
            m_IconCommander_IV.setImageResource(R.drawable.icon_taxes_2);
        }
        else if(m_COMMANDER_prybutok == 10 && m_COMMANDER_zaborgovanist == 9)
        {
            digitParam = getResources().getString(R.string.taxesprybutok) + m_COMMANDER_prybutok + "%";
            m_FIRST_PARAMETR_TV.setText(digitParam);
            digitParam = getResources().getString(R.string.taxeszaborgovanist) + m_COMMANDER_zaborgovanist + "%";
            m_SECOND_PARAMETR_TV.setText(digitParam);
            m_IconCommander_IV.setImageResource(R.drawable.icon_taxes_3);
        }
        else if(m_COMMANDER_zaborgovanist == 50 && m_COMMANDER_prybutok == 50)
        {
            digitParam = getResources().getString(R.string.taxeszaborgovanist) + m_COMMANDER_zaborgovanist + "%";
            m_FIRST_PARAMETR_TV.setText(digitParam);
            digitParam = getResources().getString(R.string.taxesprybutok) + m_COMMANDER_prybutok + "%";
            m_SECOND_PARAMETR_TV.setText(digitParam);
            m_IconCommander_IV.setImageResource(R.drawable.icon_taxes_4);
        }
        m_DESCRIPTION_PARAMETR_TV.setText(m_DESCRIPTION_COMMANDER);
    }

    // Button Debt
    public void ClickDebt(View v) {
        Dialog helpDialog;
        LinearLayout myLayout;
        String digitParam;
        Rect displayRectangle;
        switch (v.getId()) {
            case R.id.button13:
                digitParam = getResources().getString(R.string.taxesspysaty1);
                // Shows the debt rounded to whole units with thousands separators, e.g. 12345.6
                // becomes "12,346".
                digitParam = digitParam + this.dfPopulation.format(m_CurrentDolg);
                digitParam += "\n" + getResources().getString(R.string.taxesspysaty2);
                helpDialog = new Dialog(m_Context);
                helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                myLayout = (LinearLayout) View.inflate(m_Context, R.layout.dialogtaxesspysaty, null);
                displayRectangle = new Rect();
                Window window = getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                // The dialog is at least 60% of the visible window width; the court dialog uses
                // 70%.
                myLayout.setMinimumWidth((int) (displayRectangle.width() * 0.6F));
                ((TextView) myLayout.findViewById(R.id.textView230)).setText(digitParam);
                myLayout.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int year = m_calendar.get(Calendar.YEAR);
                        int month = m_calendar.get(Calendar.MONTH) + 1;
                        int day = m_calendar.get(Calendar.DAY_OF_MONTH);
                        // Stamping today's date makes the next debt calculation start from zero
                        // days.
                        m_DateLastSpisaniye = day + "." + month + "." + year;
                        // A floor of 1 keeps the ratio finite when income is zero or negative.
                        float tmpBaseDochod = (m_CurrentDochod < 1) ? 1 : m_CurrentDochod;
                        // Popularity change is debt as a share of yearly income, times 5, capped
                        // at 3. Example: debt 20,000 against income 100,000 gives 1.0. Debt 80,000
                        // gives 4.0, which is capped to 3.
                        float popularityMinus = m_CurrentDolg * 5 / tmpBaseDochod;
                        if (popularityMinus > 3) popularityMinus = 3;
                        m_POPULARITY = m_POPULARITY + popularityMinus;
                        // UpdateCorruptionTaxe overwrites the debt from the date gap, so this zero
                        // only survives if the stored date cannot be split into three parts.
                        m_CurrentDolg = 0;
                        UpdateCorruptionTaxe();
                        helpDialog.dismiss();
                    }
                });
                myLayout.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        helpDialog.dismiss();
                    }
                });
                helpDialog.setContentView(myLayout);
                helpDialog.show();
                break;
            case R.id.button14:
                // Recovered amount is the debt plus the chief's "zaborgovanist" percentage, e.g.
                // debt 1,000 with 5 gives 1,050. It is fixed when the dialog opens, so it uses the
                // debt at that moment, not at confirmation.
                final float procsud = m_CurrentDolg * (float) (m_COMMANDER_zaborgovanist + 100) / (float)100;
                digitParam = getResources().getString(R.string.taxessud1);
                digitParam = digitParam + this.dfPopulation.format(m_CurrentDolg);
                digitParam += "\n" + getResources().getString(R.string.taxessud2);
                final Dialog okDialog = new Dialog(m_Context);
                okDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LinearLayout myLayout2 = (LinearLayout) View.inflate(m_Context, R.layout.dialogtaxessud, null);
                displayRectangle = new Rect();
                Window window2 = getWindow();
                window2.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                myLayout2.setMinimumWidth((int) (displayRectangle.width() * 0.7F));
                ((TextView) myLayout2.findViewById(R.id.textView230)).setText(digitParam);
                myLayout2.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int year = m_calendar.get(Calendar.YEAR);
                        int month = m_calendar.get(Calendar.MONTH) + 1;
                        int day = m_calendar.get(Calendar.DAY_OF_MONTH);
                        m_DateLastSpisaniye = day + "." + month + "." + year;
                        float tmpBaseDochod = (m_CurrentDochod < 1) ? 1 : m_CurrentDochod;
                        float popularityMinus = m_CurrentDolg * 5 / tmpBaseDochod;
                        // Same ratio as the write-off, but capped at 5 and subtracted from
                        // popularity.
                        if (popularityMinus > 5) popularityMinus = 5;
                        m_POPULARITY = m_POPULARITY - popularityMinus;
                        // Going through String.valueOf puts the float's short decimal text into
                        // BigDecimal rather than its full binary expansion.
                        m_MONEY = m_MONEY.add(new BigDecimal(String.valueOf(procsud)));
                        m_CurrentDolg = 0;
                        UpdateCorruptionTaxe();
                        okDialog.dismiss();
                    }
                });
                myLayout2.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        okDialog.dismiss();
                    }
                });
                okDialog.setContentView(myLayout2);
                okDialog.show();
                break;
            default:
                break;
        }
    }

    // Recalculate taxes, corruption, income and debt
    private void UpdateCorruptionTaxe(){
        // Daily gross tax: each rating times a fixed weight. For example, 10 points of
        // PrybylFactory alone contribute 180.
        m_realTaxes = m_Rating_PrybylFactory * 18 + m_Rating_PrybylPeople * 12 + m_Rating_DobavlenaStoimost * (float) 13.5 + m_Rating_Excise * 10 +
                m_Rating_FirstRegistrationAuto * (float) 3.5 + m_Rating_EcoNalog * (float) 2.5
                + m_Rating_TransNeft * (float) 9.5 + m_Rating_TransGas * (float) 8.5 + m_Rating_DobychaNeftGas * 13 +
                m_Rating_PolzovaniyeNedramy * (float) 11.5 + m_Rating_ZemlyaNalog * 5 + m_Rating_Radiochastotnyi * 4
                + m_Rating_SpecVoda * 5 + m_Rating_Les * (float) 7.5 + m_Rating_SeloNalog * 4 + m_Rating_Vinograd * 5
                + m_Rating_Poshlyna * 6 + m_Rating_TselevayaNadbavkaEnergy * (float) 6.5 + m_Rating_NadbavkaGas * (float) 7.5;
        // The chief's profit percentage scales the base, e.g. 1,000 with prybutok 2 gives 1,020.
        float baseWithCommander = m_realTaxes * (float) (100 + m_COMMANDER_prybutok) / (float) 100;
        // Corruption rate is (35 − control%) reduced by the chief's corruption percentage, then
        // halved. With control 15 and chief corruption 3: 0.20 × 0.97 / 2 = 0.097. A control value
        // above 35 makes the rate negative.
        float corruptionInProcentM = ((float) 35 - m_CurrentCoff) / (float) 100;
        corruptionInProcentM = corruptionInProcentM * ((float) (100 - m_COMMANDER_corruption) / (float) 100) / (float) 2;
        // Continuing the example: 1,020 × 0.097 ≈ 98.94 lost per day.
        float corruptionSum = baseWithCommander * corruptionInProcentM;
        String digitParam = getResources().getString(R.string.corruptiontaxes) + m_YEAR + " " + getResources().getString(R.string.year) + ": -" + dfPopulation.format(corruptionSum) + "/" + getResources().getString(R.string.day3);
        m_Corruption_TV.setText(digitParam);
        // Получение дохода в год
        m_CurrentDochod = (baseWithCommander - corruptionSum) * 365;
        digitParam = getResources().getString(R.string.dochid) + m_YEAR + " " + getResources().getString(R.string.year) + ": " + dfPopulation.format(m_CurrentDochod);
        m_OrientirDochod_TV.setText(digitParam);
        // Обновление долга
        String[] parts = m_DateLastSpisaniye.split("\\.");
        // If the stored date does not split into three parts, the debt and its label are left as
        // they were. Non-numeric parts would make parseInt throw.
        if (parts.length == 3) {
            int dayLast = Integer.parseInt(parts[0]);
            int monthLast = Integer.parseInt(parts[1]);
            int yearLast = Integer.parseInt(parts[2]);
            int year = m_calendar.get(Calendar.YEAR) - yearLast;
            int month = m_calendar.get(Calendar.MONTH) + 1 - monthLast;
            int day = m_calendar.get(Calendar.DAY_OF_MONTH) - dayLast;
            // Approximate day count using 365-day years and 30-day months. Negative field
            // differences cancel out, e.g. from 10.3.2016 to 5.4.2016 gives 0 + 30 − 5 = 25 days.
            float timedif = year * 365 + month * 30 + day;
            // Debt grows by one hundred-thousandth of yearly income per day. Example: income
            // 336,187 over 25 days gives about 84.05.
            m_CurrentDolg = m_CurrentDochod / 100000 * timedif;
            digitParam = getResources().getString(R.string.zaborgovanisttaxes) + this.dfPopulation.format(m_CurrentDolg);
            m_CurrentZadolzhenost_TV.setText(digitParam);
        }
    }

}
