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

}
