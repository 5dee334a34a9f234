/*
 * Runs the game's daily simulation loop: a java.util.Timer fires on a background thread, moves the
 * in-game calendar forward one day, adds money and population, recomputes popularity, and asks the
 * event, industry, trade and war helpers whether anything happened that day. Each result is frozen
 * into final locals and posted through a Handler to the UI thread. There the text views are
 * updated, event dialogs are shown, and their money, popularity and population penalties are
 * applied. Helpers are created lazily on the first tick and then reused, so their flags carry over
 * between ticks. Falling below a population threshold, or popularity reaching 1 or less, stops the
 * timer; cancelling the final message wipes stored data and relaunches the app.
 */
package garvavo.allcountriessimulatorsecond.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class Taxes extends Activity {
    /**
     * Treasury balance. It is a BigDecimal, so the daily m_PLUSPLUS additions build up without
     * binary rounding. It is written both by the timer thread and by UI-thread dialog callbacks.
     */
    public BigDecimal m_MONEY = new BigDecimal("0");
    /**
     * Daily money change added on every tick. Its sign decides whether the money label shows "("
     * or "(+", and it is put back to 5000 when a lost game restarts.
     */
    public double m_PLUSPLUS = 5000;

    /**
     * Popularity percentage. The timer step clamps it to 0..100, but penalties applied later on
     * the UI thread subtract from it directly, and the result is clamped again only on the next
     * tick.
     */
    private float m_POPULARITY = 50;

    /**
     * Daily population growth. It starts at 50 and is replaced once by
     * PopulationRegulation.GivePopularity() when that helper is first created; after that it stays
     * fixed.
     */
    private float m_POPULATION_PLUS = 50;
    /**
     * Copies of the calendar fields. m_MONTH is zero-based like Calendar.MONTH, while the month
     * shown on screen and the one passed to MainNews and GeneralStaffArmy add 1.
     */
    private int m_YEAR = 2016, m_MONTH = 0, m_DAY = 1;
    /**
     * Tick counter for news. It starts at 2, so the very first tick produces news; after that the
     * sequence 0, 1, 2 repeats and news appears on every third tick.
     */
    private int m_CountForNews = 2;

    /**
     * Decimal string parsed into a BigDecimal on each check. If the population drops below this
     * value the game ends, so it must hold a valid number or the BigDecimal constructor throws
     * NumberFormatException.
     */
    private String PopulationForLose;
    /**
     * Decimal string for the low-population warning. Below it the population label turns red and a
     * one-time help dialog is requested.
     */
    private String PopulationForMinimum;
    /**
     * Owner of every dialog. It is also cast to Activity before each show to call isFinishing(),
     * so it has to be an Activity.
     */
    private Context m_Context;
    /**
     * m_TV_Corruption shows the population label in millions, not a corruption value.
     */
    private TextView m_TV_Money, m_TV_Corruption, m_TV_Popularity, m_DATE_TV, m_NEWS_TV;
    private BigDecimal m_POPULATION;
    /**
     * Holds the authoritative game date. Each tick adds one day, and Calendar rolls the month and
     * year over on its own.
     */
    private Calendar m_calendar;
    private PopulationRegulation m_PopulationRegulation;
    private PopularityDrop m_PopularityDrop;
    private TradeGenerate m_TradeGenerate;
    private Manifestation m_Manifestation;
    private Zabastovka m_Zabastovka;
    private Disaster m_Disaster;
    private DBHelper m_DBHelper;
    private String m_city;
    /**
     * Speed-control icons. On game over they switch to the paused look, and on restart back to
     * normal play.
     */
    private ImageView m_pause_IV, m_play_IV, m_doubleplay_IV;
    private Parametrs m_parametrs;
    /**
     * Set to null after it is cancelled. RecoverTimer schedules on it without a null check, and a
     * cancelled java.util.Timer throws IllegalStateException on schedule, so a fresh Timer must be
     * assigned first.
     */
    private Timer myTimer;
    /**
     * Indexed by the country index from AttackUs.GetCountry() when the war result dialogs are
     * built.
     */
    private String[] nameCountry;
    private boolean m_ButtonBackTouch = false;
    /**
     * Speed flags. Only m_doubleplay affects the tick period; m_pause and m_play are toggled here
     * only on game over and restart.
     */
    private Boolean m_pause = false, m_play = true, m_doubleplay = false;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, which is the
     * activity's main thread, so posted Runnables touch views there.
     */
    private final Handler uiHandler = new Handler();
    /**
     * Grouping formatter for the disaster dialog's people count and cost. For example, 1234567
     * becomes "1,234,567", with the separator following the default locale.
     */
    private final DecimalFormat dfPopulation = new DecimalFormat("#,###");
    /**
     * Industry helpers, created on the first tick with the current date, null views and this
     * activity. Each tick's UpdateDataBuilding result decides whether DialogInform runs.
     */
    private ChemicalIndustryDialog m_CID;
    private ElectricalpowerDialog m_EPD;
    private EngineeringDialog m_ED;
    private FerrousMetallurgyDialog m_FMD;
    private FoodIndestryDialog m_FID;
    private FuelIndustryDialog m_FUID;
    private GlassIndustryDialog m_GID;
    private LightIndustryDialog m_LID;
    private MedicalDialog m_MEDD;
    private MilitaryIndustryDialog m_MLID;
    private NonFerrousMetallDialog m_NFD;
    private TimberIndustryDialog m_TID;
    /**
     * A blank final, so Java requires it to be assigned during construction. It formats both the
     * popularity percentage and the population in millions.
     */
    private final DecimalFormat DF_For_Popularity;
    /**
     * Keeps latch flags (m_popularity, m_population) so each low-resource warning appears once per
     * dip, not on every tick.
     */
    private DialogHelpMinRes m_DialogHelpMinRes;
    private Adviser m_Adviser;
    private GeneralStaffArmy m_GeneralStaffArmy;
    private AttackUs m_AttackUs;
    private WarBetweenCountry m_WarBetweenCountry;
    private Epidemic m_Epidemic;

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
        // the disaster dialog, because inside the anonymous TimerTask "this" is the task.
        final Taxes t = this;
        // Everything up to the uiHandler.post runs on the Timer's background thread. Views are
        // only touched inside the posted Runnable.
        myTimer.schedule(new TimerTask() {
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
                    m_DialogHelpMinRes = new DialogHelpMinRes(m_Context, t);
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
                    m_Adviser = new Adviser(m_POPULATION, m_Context, t);
                }

                // The probability roll and SearchId run on the timer thread. The advice dialog
                // itself is shown later on the UI thread.
                final boolean statusAdviser = m_Adviser.GetProbability();

                if (statusAdviser) {
                    m_Adviser.SearchId();
                }

                // All twelve industry helpers are updated on every tick, whatever the value of
                // m_parametrs.m_StatusDialogEconomy. That setting only decides whether their
                // notification dialogs appear.
                if (m_CID == null) {
                    m_CID = new ChemicalIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, t, null, null);
                }

                final boolean CheckEconomy_CID = m_CID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_EPD == null) {
                    m_EPD = new ElectricalpowerDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, t, null, null);
                }

                final boolean CheckEconomy_EPD = m_EPD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_ED == null) {
                    m_ED = new EngineeringDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, t, null, null);
                }

                final boolean CheckEconomy_ED = m_ED.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_FMD == null) {
                    m_FMD = new FerrousMetallurgyDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, t, null, null);
                }

                final boolean CheckEconomy_FMD = m_FMD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_FID == null) {
                    m_FID = new FoodIndestryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, t, null, null);
                }

                final boolean CheckEconomy_FID = m_FID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_FUID == null) {
                    m_FUID = new FuelIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, t, null, null);
                }

                final boolean CheckEconomy_FUID = m_FUID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_GID == null) {
                    m_GID = new GlassIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, t, null, null);
                }

                final boolean CheckEconomy_GID = m_GID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_LID == null) {
                    m_LID = new LightIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, t, null, null);
                }

                final boolean CheckEconomy_LID = m_LID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_MEDD == null) {
                    m_MEDD = new MedicalDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, t, null, null);
                }

                final boolean CheckEconomy_MEDD = m_MEDD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_MLID == null) {
                    m_MLID = new MilitaryIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, t, null, null);
                }

                final boolean CheckEconomy_MLID = m_MLID.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_NFD == null) {
                    m_NFD = new NonFerrousMetallDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, t, null, null);
                }

                final boolean CheckEconomy_NFD = m_NFD.UpdateDataBuilding(m_DAY, m_MONTH, m_YEAR);

                if (m_TID == null) {
                    m_TID = new TimberIndustryDialog(m_Context, m_DAY, m_MONTH, m_YEAR, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, t, null, null);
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
                    m_Epidemic = new Epidemic(m_Context, t, m_city, m_PLUSPLUS);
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
                            Window window = t.getWindow();
                            window.getDecorView().getWindowVisibleDisplayFrame(displayRect);
                            // The layout is at least 60% of the visible window width. For example,
                            // a frame 1080 px wide gives a minimum of 648 px.
                            m_CustomLayAll.setMinimumWidth((int) (displayRect.width() * 0.6f));

                            TextView m_Title = (TextView) m_CustomLayAll.findViewById(R.id.textView224);
                            m_Title.setText(m_TitleDisasterView);

                            TextView m_IndexCity = (TextView) m_CustomLayAll.findViewById(R.id.textView230);
                            // Uses the index and the split array chosen together on the timer
                            // thread, so the index is always within that array.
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
        }, 0, delay);
    }
}
