package garvavo.allcountriessimulatorsecond.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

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
 * The activity is itself the rewarded-video listener, so ad callbacks arrive on this instance.
 */
public class Shop extends Activity
        implements
        RewardedVideoAdListener
{

    private static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    private static final String MERCHANT_ID = "YOUR_MERCHANT_ID";
    private BillingProcessor bp;

    private Context m_Context;
    private boolean m_ButtonBackTouch = false;
    private ImageView m_play_IV, m_pause_IV, m_doubleplay_IV;
    /**
     * These are boxed Booleans, so a null here would throw when unboxed in a condition. Play
     * starts true and the other two start false, giving exactly one active speed.
     */
    private Boolean
            m_pause = false,
            m_play = true,
            m_doubleplay = false;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds it. Activities are
     * created on the main thread, so work posted here runs where views may be touched.
     */
    private final Handler uiHandler = new Handler();
    private TextView m_TV_Money, m_TV_Corruption,
            m_TV_Popularity, m_NEWS_TV,
            m_DATE_TV;
    /**
     * The BigDecimal is built from a string so the value is exact. Compare it with compareTo, not
     * equals, because equals also compares scale: 0 and 0.00 are not equal.
     */
    public BigDecimal m_MONEY = new BigDecimal("0");
    private float           m_POPULARITY = 50, m_POPULATION_PLUS = 50;
    public double m_PLUSPLUS = 5000;
    /**
     * The month counts from 0, like Calendar months, while the day counts from 1.
     */
    private int
            m_YEAR = 2016,
            m_MONTH = 0,
            m_DAY = 1;
    private int m_CountForNews = 2;
    private String m_city;
    private String []                   nameCountry;
    private String PopulationForMinimum, PopulationForLose;
    private BigDecimal m_POPULATION;
    /**
     * Timer tasks run on the Timer's own background thread, not the UI thread. Anything they
     * change on screen has to go through uiHandler.
     */
    private Timer                    myTimer;
    private Calendar              m_calendar;
    /**
     * Grouping follows the default locale. In an English locale, 1234567 prints as "1,234,567".
     * DecimalFormat is not synchronized, so keep its use to one thread.
     */
    private final DecimalFormat dfPopulation = new DecimalFormat("#,###");
    private DBHelper m_DBHelper;
    private Zabastovka m_Zabastovka;
    /**
     * The dialog and event fields start as null. Each must be checked before use until it is
     * created.
     */
    private GeneralStaffArmy m_GeneralStaffArmy = null;
    private AttackUs                          m_AttackUs = null;
    private WarBetweenCountry           m_WarBetweenCountry = null;
    private ChemicalIndustryDialog      m_CID = null;
    private ElectricalpowerDialog       m_EPD = null;
    private EngineeringDialog           m_ED = null;
    private FerrousMetallurgyDialog     m_FMD = null;
    private FoodIndestryDialog          m_FID = null;
    private FuelIndustryDialog          m_FUID = null;
    private GlassIndustryDialog         m_GID= null;
    private LightIndustryDialog         m_LID = null;
    private MedicalDialog               m_MEDD = null;
    private MilitaryIndustryDialog      m_MLID = null;
    private NonFerrousMetallDialog      m_NFD = null;
    private TimberIndustryDialog        m_TID = null;
    private PopularityDrop              m_PopularityDrop;
    private Manifestation               m_Manifestation;
    private Disaster                    m_Disaster;
    private TradeGenerate               m_TradeGenerate;
    /**
     * These counters are final and set to zero, so they can never be assigned in this class.
     */
    private final int
            m_AMOUNT_fortautomat = 0,
            m_AMOUNT_bortovoykraz = 0,
            m_AMOUNT_engineeringmachinery = 0,
            m_AMOUNT_btr = 0,
            m_AMOUNT_artillery = 0,
            m_AMOUNT_volleyfiresystems = 0,
            m_AMOUNT_helicopters = 0,
            m_AMOUNT_radarsystems = 0,
            m_AMOUNT_pvo = 0,
            m_AMOUNT_bpla = 0,
            m_AMOUNT_tank = 0,
            m_AMOUNT_transportavia = 0,
            m_AMOUNT_armyfighter = 0,
            m_AMOUNT_armybomber = 0,
            m_AMOUNT_armydestroyer = 0,
            m_AMOUNT_armycruiser = 0,
            m_AMOUNT_armyaircraftcarrier = 0,
            m_AMOUNT_armyapl = 0;
    private final int
            m_BULDING_fortautomat = 0,
            m_BULDING_bortovoykraz = 0,
            m_BULDING_engineeringmachinery = 0,
            m_BULDING_btr = 0,
            m_BULDING_artillery = 0,
            m_BULDING_volleyfiresystems = 0;
    /**
     * The start-time strings are final as well and keep their initial value for the life of the
     * activity.
     */
    private final String
            m_TIME_START_fortautomat = "",
            m_TIME_START_bortovoykraz = "",
            m_TIME_START_engineeringmachinery = "",
            m_TIME_START_btr = "",
            m_TIME_START_artillery = "",
            m_TIME_START_volleyfiresystems = "";
    private final int
            m_BULDING_helicopters = 0,
            m_BULDING_radarsystems = 0,
            m_BULDING_pvo = 0,
            m_BULDING_bpla = 0,
            m_BULDING_tank = 0,
            m_BULDING_transportavia = 0;
    private final String
            m_TIME_START_helicopters = "",
            m_TIME_START_radarsystems = "",
            m_TIME_START_pvo = "",
            m_TIME_START_bpla = "",
            m_TIME_START_tank = "",
            m_TIME_START_transportavia = "";
    private final int
            m_BULDING_armyfighter = 0,
            m_BULDING_armybomber = 0,
            m_BULDING_armydestroyer = 0,
            m_BULDING_armycruiser = 0,
            m_BULDING_armyaircraftcarrier = 0,
            m_BULDING_armyapl = 0;
    private final String
            m_TIME_START_armyfighter = "",
            m_TIME_START_armybomber = "",
            m_TIME_START_armydestroyer = "",
            m_TIME_START_armycruiser = "",
            m_TIME_START_armyaircraftcarrier = "",
            m_TIME_START_armyapl = "";
    /**
     * One decimal place is always shown. For example, 50 prints as "50.0" and 1234.56 as
     * "1,234.6".
     */
    private final DecimalFormat DF_For_Popularity = new DecimalFormat("#,##0.0");
    private Epidemic        m_Epidemic = null;
    private final int
            m_AMOUNT_fortautomat_Guard = 0,
            m_AMOUNT_bortovoykraz_Guard = 0,
            m_AMOUNT_ptur_Guard = 0,
            m_AMOUNT_pzrk_Guard = 0,
            m_AMOUNT_broneauto_Guard = 0,
            m_AMOUNT_btr_Guard = 0,
            m_AMOUNT_tank_Guard = 0,
            m_AMOUNT_transportavia_Guard = 0;
    private final int
            m_BULDING_fortautomat_Guard = 0,
            m_BULDING_bortovoykraz_Guard = 0,
            m_BULDING_ptur_Guard = 0,
            m_BULDING_pzrk_Guard = 0,
            m_BULDING_broneauto_Guard = 0,
            m_BULDING_btr_Guard = 0,
            m_BULDING_tank_Guard = 0,
            m_BULDING_transportavia_Guard = 0;
    private final String
            m_TIME_START_fortautomat_Guard = "",
            m_TIME_START_bortovoykraz_Guard = "",
            m_TIME_START_ptur_Guard = "",
            m_TIME_START_pzrk_Guard = "",
            m_TIME_START_broneauto_Guard = "",
            m_TIME_START_btr_Guard = "",
            m_TIME_START_tank_Guard = "",
            m_TIME_START_transportavia_Guard = "";
    private Parametrs m_parametrs;
    private PopulationRegulation m_PopulationRegulation = null;
    private Adviser m_Adviser = null;
    private DialogHelpMinRes m_DialogHelpMinRes = null;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * This starts false and is only meant to change once a video error has been seen.
     */
    private boolean StatusErrorVideo = false;

}
