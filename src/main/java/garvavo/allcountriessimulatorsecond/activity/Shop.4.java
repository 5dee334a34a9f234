package garvavo.allcountriessimulatorsecond.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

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
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;
import garvavo.allcountriessimulatorsecond.servicefunctions.MyApplication;
import garvavo.allcountriessimulatorsecond.servicefunctions.Parametrs;
import garvavo.allcountriessimulatorsecond.servicefunctions.StartData;

/**
 * Main game screen. A Timer advances one in-game day per tick, updates money, population,
 * popularity and random events, and shows the results on the UI thread.
 */
public class Shop extends Activity implements RewardedVideoAdListener {

    private BigDecimal m_POPULATION;

    private Calendar m_calendar;
    private TextView m_DATE_TV, m_NEWS_TV;
    private TextView m_TV_Money, m_TV_Corruption, m_TV_Popularity;
    private Context m_Context;

    /**
     * This is a blank final, so every constructor has to assign it.
     */
    private final DecimalFormat DF_For_Popularity;
    private final Handler uiHandler = new Handler();
    private final DecimalFormat dfPopulation = new DecimalFormat("#,###");

    public BigDecimal m_MONEY = new BigDecimal("0");
    private float m_POPULARITY = 50, m_POPULATION_PLUS = 50;
    public double m_PLUSPLUS = 5000;
    private int m_YEAR = 2016;
    /**
     * m_MONTH is zero-based as in Calendar, so 0 is January.
     */
    private int m_MONTH = 0, m_DAY = 1;
    /**
     * Starting at 2 makes the first tick produce news.
     */
    private int m_CountForNews = 2;
    private String m_city;

    private Timer myTimer;
    private Manifestation m_Manifestation;
    private Zabastovka m_Zabastovka;
    private GeneralStaffArmy m_GeneralStaffArmy = null;
    private WarBetweenCountry m_WarBetweenCountry = null;
    private AttackUs m_AttackUs = null;

    private Disaster m_Disaster;
    private Epidemic m_Epidemic;
    private TradeGenerate m_TradeGenerate;

    private PopularityDrop m_PopularityDrop;
    private PopulationRegulation m_PopulationRegulation;

    private ImageView m_pause_IV, m_play_IV, m_doubleplay_IV;
    private Boolean m_pause = false, m_play = true, m_doubleplay = false;
    private boolean m_ButtonBackTouch = false;
    private Parametrs m_parametrs;
    private String PopulationForLose, PopulationForMinimum;
    private DBHelper m_DBHelper;

    private Adviser m_Adviser;
    private DialogHelpMinRes m_DialogHelpMinRes;

    private String[] nameCountry;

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

    /**
     * Schedules the game clock: 1000 ms per day at double speed, 3000 ms otherwise. myTimer,
     * m_calendar, m_POPULATION, PopulationForMinimum, PopulationForLose, m_TradeGenerate,
     * m_Manifestation, m_Zabastovka, m_Disaster and m_parametrs must already be set, because none
     * of them is created here.
     */
    private void RecoverTimer() {

        int time;
        if (m_doubleplay) {
            time = 1000;
        } else {
            time = 3000;
        }

        // The period is read once here, so a later change to m_doubleplay only takes effect when
        // the timer is scheduled again. The first tick runs immediately (delay 0), and each tick
        // advances one in-game day.
        myTimer.schedule(new TimerTask() {
            public void run() {

                // BigDecimal is built from the decimal string so the exact printed value is added.
                // For example 0.1 adds as 0.1, not as the binary fraction the double constructor
                // would give.
                m_MONEY = m_MONEY.add(new BigDecimal(Double.toString(m_PLUSPLUS)));
                m_POPULATION = m_POPULATION.add(new BigDecimal(Float.toString(m_POPULATION_PLUS)));

                m_calendar.add(Calendar.DATE, 1);

                String disaster_Title = null, disasterCity[] = new String[]{};
                int disasterPeople = 0;
                int cityIndex = 0;
                double disasterMoney = 0;
                float disasterPopularity = 0;

                String a;
                // A negative income already carries its own minus sign from formatting, so only
                // non-negative values, zero included, get a "+" prefix. For example "1,000
                // (+5,000)".
                if (m_PLUSPLUS < 0) {
                    a = " (";
                } else a = " (+";

                final String kolvo = MyApplication.foundStringNumber(m_MONEY)
                        + a + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";

                // Population is shown in millions with two decimals, rounded half-up. For example
                // 12,345,678 becomes 12.35 followed by the amount40 suffix.
                final String people = DF_For_Popularity.format(m_POPULATION.divide(new BigDecimal("1000000"), 2, BigDecimal.ROUND_HALF_UP))
                        + " "
                        + getResources().getString(R.string.amount40);

                // Created lazily from the population on the first tick, and UpdatePopularity runs
                // only then. Later ticks reuse the same per-day drop.
                if (m_PopularityDrop == null) {
                    m_PopularityDrop = new PopularityDrop(m_Context, m_POPULATION);
                    m_PopularityDrop.UpdatePopularity();
                }

                // The clamp keeps popularity within 0..100 here. The event penalties applied later
                // on the UI thread are subtracted after this clamp.
                m_POPULARITY = m_POPULARITY - m_PopularityDrop.GetCurrentKoffForRating();

                if (m_POPULARITY > 100) {
                    m_POPULARITY = 100;
                } else {
                    if (m_POPULARITY < 0) {
                        m_POPULARITY = 0;
                    }
                }

                final String popularity = DF_For_Popularity.format(m_POPULARITY) + "%";

                // Calendar months are zero-based, so March is 2 and is shown as 03. A date of 5
                // March 2016 renders as "05.03.2016".
                final int month = m_calendar.get(Calendar.MONTH) + 1;

                String day;
                if (m_calendar.get(Calendar.DATE) < 10) {
                    day = "0" + String.valueOf(m_calendar.get(Calendar.DATE));
                } else {
                    day = String.valueOf(m_calendar.get(Calendar.DATE));
                }

                String monthS;
                if (month < 10) {
                    monthS = "0" + String.valueOf(month);
                } else {
                    monthS = String.valueOf(month);
                }

                final String data = day + "." + monthS + "." + m_calendar.get(Calendar.YEAR);

                // These fields mirror the calendar. m_MONTH stays zero-based as Calendar returns
                // it, while the displayed month was shifted by one above.
                m_YEAR = m_calendar.get(Calendar.YEAR);
                m_MONTH = m_calendar.get(Calendar.MONTH);
                m_DAY = m_calendar.get(Calendar.DATE);

                // The quotient keeps the population's scale, so it may carry a decimal point,
                // which int parsing would reject; parsing as float and casting truncates instead.
                // For example 12,345,678.0 / 50,000 rounds half-up to 246.9 and becomes 246.
                int time_news = (int) Float.parseFloat(m_POPULATION.divide(new BigDecimal("50000"), BigDecimal.ROUND_HALF_UP).toString());

                final String news;
                // The counter starts at 2, so news appears on the first tick and then on every
                // third tick (ticks 1, 4, 7, …). Other ticks pass an empty string, and the UI
                // keeps the previous headline.
                if (m_CountForNews == 2) {
                    MainNews mainNews = new MainNews(m_Context, m_city, time_news, m_DAY, month);
                    news = mainNews.getNews();
                    m_CountForNews = 0;
                } else {
                    news = "";
                    m_CountForNews++;
                }

                // The regulator is built once, from the population on the first tick. The growth
                // it returns is then kept in m_POPULATION_PLUS for every later tick until that
                // field is reset.
                if (m_PopulationRegulation == null) {
                    m_PopulationRegulation = new PopulationRegulation(m_Context, m_POPULATION);
                    m_PopulationRegulation.UpdatePopulation();
                    m_POPULATION_PLUS = m_PopulationRegulation.GivePopularity();
                }

                final Shop shopCS = Shop.this;

                if (m_DialogHelpMinRes == null) {
                    m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, shopCS);
                }

                // This is a latch. The help dialog is queued only on the tick popularity first
                // drops below 30. The flag clears only when popularity rises above 30, so exactly
                // 30 neither re-arms nor clears it.
                if (m_POPULARITY < 30 && m_DialogHelpMinRes.m_popularity != 1) {
                    m_DialogHelpMinRes.SetPopularity(1);
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(1);
                } else {
                    m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                }

                // Only values strictly above 30 clear the latch; see the check above.
                if (m_POPULARITY > 30) {
                    m_DialogHelpMinRes.SetPopularity(0);

                }

                // The same latch applies to population against PopulationForMinimum. That value
                // and PopulationForLose must be numeric strings, or the BigDecimal constructor
                // throws.
                if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0
                        && m_DialogHelpMinRes.m_population != 1) {
                    m_DialogHelpMinRes.SetPopulation(1);
                    m_DialogHelpMinRes.Set_Is_Show_Population(1);
                } else {
                    m_DialogHelpMinRes.Set_Is_Show_Population(0);
                }

                // Only values strictly above the minimum clear the population latch.
                if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) > 0) {
                    m_DialogHelpMinRes.SetPopulation(0);
                }

                if (m_Adviser == null) {
                    m_Adviser = new Adviser(m_POPULATION, m_Context, shopCS);
                }

                final boolean statusAdviser = m_Adviser.GetProbability();

                if (statusAdviser) {
                    m_Adviser.SearchId();
                }

                final boolean CheckEconomy_CID, CheckEconomy_EPD, CheckEconomy_ED,
                        CheckEconomy_FMD, CheckEconomy_FID, CheckEconomy_FUID, CheckEconomy_GID,
                        CheckEconomy_LID, CheckEconomy_MEDD, CheckEconomy_MLID, CheckEconomy_NFD,
                        CheckEconomy_TID;

                // Each industry dialog is created once, with this activity as owner, and updated
                // every tick whether or not its dialog will be shown. Its result decides whether
                // DialogInform runs on the UI thread.
                if (m_CID == null) {
                    m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
                            null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, shopCS, null, null, null, null);
                }
                CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_EPD == null) {
                    m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
                            null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, shopCS, null, null, null, null);
                }
                CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_ED == null) {
                    m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
                            null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, shopCS, null, null, null, null);
                }
                CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_FMD == null) {
                    m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
                            null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, shopCS, null, null, null, null);
                }
                CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_FID == null) {
                    m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
                            null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, shopCS, null, null, null, null);
                }
                CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_FUID == null) {
                    m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
                            null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, shopCS, null, null, null, null);
                }
                CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_GID == null) {
                    m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
                            null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, shopCS, null, null, null, null);
                }
                CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_LID == null) {
                    m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
                            null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, shopCS, null, null, null, null);
                }
                CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_MEDD == null) {
                    m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
                            null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, shopCS, null, null, null, null);
                }
                CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_MLID == null) {
                    m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
                            null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, shopCS, null, null, null, null);
                }
                CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_NFD == null) {
                    m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
                            null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, shopCS, null, null, null, null);
                }
                CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_TID == null) {
                    m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null,
                            null, null, null, null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, null, shopCS, null, null, null, null);
                }

                CheckEconomy_TID = m_TID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                final NonFerrousMetallDialog finalNFD = m_NFD;

                // NonFerrousMetallDialog has been created by this point, so the trade data always
                // receives a non-null instance.
                m_TradeGenerate.InitAllData(m_POPULATION, finalNFD, m_YEAR, m_MONTH, m_DAY);

                final boolean statusTrade;

                // A trade offer needs three things: the probability roll, a partner country
                // (ID_Country of -1 means none was found), and CheckData passing. Only then are
                // the goods and price chosen.
                if (m_TradeGenerate.GetProbability()) {
                    m_TradeGenerate.GetCountry();
                    if (m_TradeGenerate.ID_Country != -1) {
                        if (m_TradeGenerate.CheckData()) {
                            statusTrade = true;
                            m_TradeGenerate.ReturnIdTovara();
                            m_TradeGenerate.UpdatePrice();
                        } else statusTrade = false;
                    } else statusTrade = false;
                } else statusTrade = false;

                m_Manifestation.GetProbability();
                final boolean manifestBoolean;
                manifestBoolean = m_Manifestation.GetEvent();
                if (manifestBoolean) {
                    m_Manifestation.GetString();
                }

                m_Zabastovka.GetProbability();
                final boolean m_ZabastovBoolean;
                m_ZabastovBoolean = m_Zabastovka.GetEvent();
                if (m_ZabastovBoolean) {
                    m_Zabastovka.GetString();
                }

                if (m_Epidemic == null) {
                    m_Epidemic = new Epidemic(m_Context, shopCS, m_city, m_PLUSPLUS);
                }
                m_Epidemic.GetProcent();

                // A zero m_Procent means the disaster chance has not been computed yet. It is
                // derived from the current population once and reused afterwards.
                if (m_Disaster.m_Procent == 0) {
                    m_Disaster.GetProcent(m_POPULATION);
                }
                final boolean statusDisaster = m_Disaster.GetProbability();//return true if have disaster

                if (statusDisaster) {
                    disasterMoney = m_Disaster.GetCost(m_PLUSPLUS);
                    disasterPeople = m_Disaster.AmountPeople();
                    disaster_Title = m_Disaster.getTitle();
                    disasterPopularity = m_Disaster.getPopularity();

                    Random generatorDisaster = new Random();

                    // The city list is resolved lazily from the countrycity array at the StartData
                    // index. It is a comma-separated string, and one city is picked at random for
                    // the dialog.
                    if (m_city == null) {
                        StartData m_StartData = new StartData(m_Context);
                        String[] cityFromArray = m_Context.getResources().getStringArray(R.array.countrycity);
                        m_city = cityFromArray[m_StartData.GetId()];
                    }

                    // disasterCity stays an empty array unless a disaster fires. The UI indexes it
                    // only under statusDisaster, so the empty case is never read.
                    disasterCity = m_city.split(",");

                    cityIndex = generatorDisaster.nextInt(disasterCity.length);
                }

                if (m_GeneralStaffArmy == null) {
                    // GeneralStaffArmy takes a one-based month (January is 1). The economy
                    // dialogs, AttackUs and WarBetweenCountry receive the zero-based m_MONTH.
                    int tempMonth = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, tempMonth, m_YEAR);
                }

                if (m_AttackUs == null) {
                    m_AttackUs = new AttackUs(m_Context, m_GeneralStaffArmy);
                }

                m_AttackUs.m_YEAR = m_YEAR;
                m_AttackUs.m_MONTH = m_MONTH;
                m_AttackUs.m_DAY = m_DAY;
                int index = 0;
                boolean War = false, defenseDogovor = false, warResult = false;
                // War is set only when the rolled country exists. A defence treaty skips the
                // battle entirely, so warResult stays false in that case.
                if (m_AttackUs.GetRandom()) {
                    index = m_AttackUs.GetCountry();
                    if (m_AttackUs.CheckCountryIs(index)) {
                        defenseDogovor = m_AttackUs.CheckCountryDogovor(index);
                        War = true;
                        if (!defenseDogovor) { //No defense treaty, so the attack is fought out
                            warResult = m_AttackUs.AttackCountry(index);
                        }
                    }
                }

                if (m_GeneralStaffArmy == null) {
                    int tempMonth = m_MONTH + 1;
                    m_GeneralStaffArmy = new GeneralStaffArmy(m_Context);
                    m_GeneralStaffArmy.UpdateData(m_DAY, tempMonth, m_YEAR);
                }

                if (m_WarBetweenCountry == null) {
                    m_WarBetweenCountry = new WarBetweenCountry(m_Context, m_GeneralStaffArmy);
                }

                m_WarBetweenCountry.m_YEAR = m_YEAR;
                m_WarBetweenCountry.m_MONTH = m_MONTH;
                m_WarBetweenCountry.m_DAY = m_DAY;
                boolean warBetweenCountryResult = false;
                if (m_WarBetweenCountry.GetRandom()) {
                    m_WarBetweenCountry.FindCountryForAttack();
                    if (m_WarBetweenCountry.CheckCountry()) {
                        m_WarBetweenCountry.FindIndexCountry();
                        m_WarBetweenCountry.GetDataForArmy();
                        m_WarBetweenCountry.SimulateAttack();
                        warBetweenCountryResult = true;
                    }
                }

                // Anonymous classes may capture only final locals, so the values computed above
                // are copied into finals before the UI runnable reads them.
                final String[] finalCityDisaster = disasterCity;

                final int finalIndexCityDisaster = cityIndex;
                final int finalAmountDisaster = disasterPeople;
                final double finalCostDisaster = disasterMoney;
                final float finalPopularityDisaster = disasterPopularity;

                final boolean finalstatusTrade = statusTrade;
                final boolean finalwarBetweenCountryResult = warBetweenCountryResult;

                final boolean finalWar = War;
                final boolean finalDefenseDogovor = defenseDogovor;
                final int finalIndex = index;
                final boolean finalWarResult = warResult;
                final String finalTitleDisaster = disaster_Title;

                // Everything above runs on the Timer thread. Views may only be touched on the main
                // thread, so all text, colours and dialogs are posted through uiHandler. The
                // penalties applied inside run there too, one tick after the values shown in the
                // labels were computed.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        m_TV_Money.setText(kolvo);
                        m_TV_Corruption.setText(people);
                        m_TV_Popularity.setText(popularity);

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

                        m_DATE_TV.setText(data);

                        if (!news.equals("")) {
                            m_NEWS_TV.setText(news);
                        }

                        if (statusAdviser) {
                            m_Adviser.GetDialogAdvice();
                        }

                        // The epidemic dialog and its money, popularity and population penalties
                        // run whenever statusEpidemic is false. Money and AmountPeople are
                        // converted from ints.
                        if (!m_Epidemic.statusEpidemic) {
                            m_Epidemic.ShowDialog();
                            m_MONEY = m_MONEY.subtract(new BigDecimal(Integer.toString(m_Epidemic.Money)));
                            m_POPULARITY = m_POPULARITY - m_Epidemic.GetPopularity();
                            m_POPULATION = m_POPULATION.subtract(new BigDecimal(Integer.toString(m_Epidemic.AmountPeople)));
                        }

                        if (manifestBoolean) {
                            m_Manifestation.ShowDialog();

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

                        if (finalwarBetweenCountryResult) {
                            m_WarBetweenCountry.ShowDialog();
                        }

                        if (m_DialogHelpMinRes.m_Is_Show_popularity == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Popularity(0);
                            m_DialogHelpMinRes.ShowDialogPopularity();
                        }

                        if (m_DialogHelpMinRes.m_Is_Show_population == 1) {
                            m_DialogHelpMinRes.Set_Is_Show_Population(0);
                            m_DialogHelpMinRes.ShowDialogPopulation();
                        }

                        // Economy reports appear only when m_StatusDialogEconomy is 1. The
                        // building updates above have already been applied either way.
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
                        // nameCountry is indexed with the country index from AttackUs, so both
                        // must use the same ordering.
                        if (finalWar) {
                            if (finalDefenseDogovor) {
                                m_AttackUs.DialogDefense(nameCountry[finalIndex]);
                            } else if (finalWarResult) {
                                m_AttackUs.DialogWin(nameCountry[finalIndex]);
                                m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForWin()));
                            } else {
                                m_AttackUs.DialogLose(nameCountry[finalIndex]);
                                // Subtracting the balance from itself sets the treasury to zero.
                                // The 0.3 drop is in percentage points on the 0..100 popularity
                                // scale.
                                m_MONEY = m_MONEY.subtract(m_MONEY);
                                m_POPULARITY = m_POPULARITY - 0.3f;
                                m_POPULATION = m_POPULATION.subtract(new BigDecimal(m_AttackUs.GetPeopleDiedForLose()));
                            }
                        }
                        if (statusDisaster) {
                            final Dialog blankPolice = new Dialog(m_Context);
                            // Back presses and outside taps are blocked, so the player has to pick
                            // one of the two buttons.
                            blankPolice.setCanceledOnTouchOutside(false);
                            blankPolice.setCancelable(false);
                            blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);

                            LinearLayout inflater = (LinearLayout) View.inflate(m_Context, R.layout.dialogdisaster, null);
                            //Get visible size without status bar
                            Rect rectangle = new Rect();
                            Window window = shopCS.getWindow();
                            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
                            int width = rectangle.width();
                            //set dialog size
                            final float kofMinWidth = 0.6f;
                            // The dialog is at least 60% of the visible width without the status
                            // bar. For example a 1080 px frame gives a 648 px minimum.
                            inflater.setMinimumWidth((int) (width * kofMinWidth));

                            ((TextView) inflater.findViewById(R.id.textView224)).setText(finalTitleDisaster);
                            ((TextView) inflater.findViewById(R.id.textView230)).setText(String.format(m_Context.getResources().getString(R.string.disaster1), finalCityDisaster[finalIndexCityDisaster]));
                            ((TextView) inflater.findViewById(R.id.textView232)).setText(String.format(m_Context.getResources().getString(R.string.disaster2), dfPopulation.format(finalAmountDisaster)));
                            ((TextView) inflater.findViewById(R.id.textView234)).setText(String.format(m_Context.getResources().getString(R.string.disaster3), dfPopulation.format(finalCostDisaster)));
                            final View button_no = inflater.findViewById(R.id.button21);
                            final View button_yes = inflater.findViewById(R.id.button22);
                            // Declining leaves money untouched but costs the disaster's popularity
                            // and its people.
                            button_no.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {

                                    m_POPULARITY = m_POPULARITY - finalPopularityDisaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmountDisaster)));
                                    blankPolice.dismiss();
                                }
                            });
                            blankPolice.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    m_POPULARITY = m_POPULARITY - finalPopularityDisaster;
                                    m_POPULATION = m_POPULATION.subtract(new BigDecimal(String.valueOf(finalAmountDisaster)));
                                    blankPolice.dismiss();
                                }
                            });
                            // Accepting pays the disaster cost and adds the same amount of
                            // popularity that declining would take away. The population is left
                            // intact.
                            button_yes.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    m_MONEY = m_MONEY.subtract(new BigDecimal(Double.toString(finalCostDisaster)));
                                    m_POPULARITY = m_POPULARITY + finalPopularityDisaster;
                                    blankPolice.dismiss();
                                }
                            });

                            blankPolice.setContentView(inflater);

                            // Showing a dialog while the activity is finishing would fail for lack
                            // of a window, so the show is skipped then. Any other failure is
                            // swallowed.
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    blankPolice.show();
                                }
                            } catch (Exception e) {
                            }
                        }

                        // Falling below PopulationForLose ends the game. The clock is stopped and
                        // the pause icon is shown first, so no further ticks run behind the
                        // dialog.
                        if (m_POPULATION.compareTo(new BigDecimal(PopulationForLose)) < 0) {

                            m_pause = true;
                            m_play = false;
                            m_doubleplay = false;

                            m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                            m_play_IV.setImageResource(R.drawable.ic_play);
                            m_doubleplay_IV.setImageResource(R.drawable.ic_speed);

                            // Null is checked because this same tick's popularity check, or an
                            // earlier reset, may already have cancelled and cleared the timer.
                            if (myTimer != null) {
                                myTimer.cancel();
                            }

                            myTimer = null;
                            String message = getResources().getString(R.string.buntypopulation);
                            final AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(message);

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

                                    if (myTimer != null) {
                                        myTimer.cancel();
                                    }

                                    myTimer = null;

                                    // The reset runs only when the dialog is cancelled, since it
                                    // has no buttons. Saved data is deleted before relaunching, so
                                    // the new start does not restore the lost game.
                                    m_DBHelper.DeleteData();

                                    m_ButtonBackTouch = true;
                                    Context context = getBaseContext();
                                    PackageManager packageManager = context.getPackageManager();
                                    Intent intent = packageManager.getLaunchIntentForPackage(getBaseContext().getPackageName());
                                    // CLEAR_TOP relaunches the app's entry activity on top of a
                                    // cleared back stack instead of stacking a new copy over this
                                    // one.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                }
                            });
                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    builder.show();
                                }
                            } catch (Exception e) {
                            }
                        }

                        // A popularity of 1 or less also ends the game. Two messages are chained,
                        // and the reset only happens when the second one is cancelled.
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

                            String message = getResources().getString(R.string.protest2) + getResources().getString(R.string.protest3) + getResources().getString(R.string.protest4);
                            final AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                            builder.setMessage(message);

                            // Cancelling the first protest message only opens the second one; game
                            // state is untouched at this point.
                            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {

                                    String message = getResources().getString(R.string.protest5) + getResources().getString(R.string.protest6);
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                                    builder.setMessage(message);

                                    // This is the same reset as for losing population: default
                                    // income, popularity 50 and the start date are restored, saved
                                    // data is deleted and the app is relaunched.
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

                                            if (myTimer != null) {
                                                myTimer.cancel();
                                            }

                                            myTimer = null;

                                            m_DBHelper.DeleteData();

                                            m_ButtonBackTouch = true;
                                            Context context = getBaseContext();
                                            PackageManager packageManager = context.getPackageManager();
                                            Intent intent = packageManager.getLaunchIntentForPackage(getBaseContext().getPackageName());
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                        }
                                    });
                                    try {
                                        if (!((Activity) m_Context).isFinishing()) {
                                            builder.show();
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });


                            try {
                                if (!((Activity) m_Context).isFinishing()) {
                                    builder.show();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        }, 0, time);
    }
}
