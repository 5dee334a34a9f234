package garvavo.allcountriessimulatorsecond.economyclasses;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.GregorianCalendar;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.activity.Culture;
import garvavo.allcountriessimulatorsecond.activity.Ecology;
import garvavo.allcountriessimulatorsecond.activity.Education;
import garvavo.allcountriessimulatorsecond.activity.Energetics;
import garvavo.allcountriessimulatorsecond.activity.ForeignAffairs;
import garvavo.allcountriessimulatorsecond.activity.Health;
import garvavo.allcountriessimulatorsecond.activity.Help;
import garvavo.allcountriessimulatorsecond.activity.Housing;
import garvavo.allcountriessimulatorsecond.activity.Infrastructure;
import garvavo.allcountriessimulatorsecond.activity.Justice;
import garvavo.allcountriessimulatorsecond.activity.PoliceWeapon;
import garvavo.allcountriessimulatorsecond.activity.Science;
import garvavo.allcountriessimulatorsecond.activity.SecurityService;
import garvavo.allcountriessimulatorsecond.activity.Shop;
import garvavo.allcountriessimulatorsecond.activity.Sport;
import garvavo.allcountriessimulatorsecond.activity.Taxes;
import garvavo.allcountriessimulatorsecond.activity.Work;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;
import garvavo.allcountriessimulatorsecond.servicefunctions.StartData;

/**
 * What the twelve industry dialogs share. An industry's production enterprises are one row of
 * table "industry", keyed by the industry's sciencerating column: how many are in service and the
 * day (year * 10000 + month * 100 + day, month 0-based) the next one comes into service.
 *
 * The constructor and UpdateDataBuilding run in the clock's daily tick and make no views; only
 * DialogInform builds a dialog, after the tick. Exactly one activity slot is non-null: the
 * screen running the clock, whose income a new enterprise raises.
 */
public abstract class IndustryDialog {
    /** Days between two new enterprises with no Science funding; 5 stars make it 6 times faster. */
    private static final float BASE_DAYS = 90f;

    private final String m_Name;
    private final int m_TitleId;
    private final double m_Income;
    private final Context m_Context;
    private final DBHelper m_DBHelper;

    private Culture m_Culture;
    private Ecology m_Ecology;
    private Education m_Education;
    private Energetics m_Energetics;
    private ForeignAffairs m_ForeignAffairs;
    private Health m_Health;
    private Help m_Help;
    private Housing m_Housing;
    private Infrastructure m_Infrastructure;
    private Justice m_Justice;
    private PoliceWeapon m_PoliceWeapon;
    private Science m_Science;
    private SecurityService m_SecurityService;
    private Shop m_Shop;
    private Sport m_Sport;
    private Taxes m_Taxes;
    private Work m_Work;

    private int m_Amount;
    private int m_Due;
    private boolean m_Changed = false;

    /**
     * name: the industry's sciencerating column and row key; titleId: its name for the notice;
     * income: what each new enterprise adds to the daily income.
     */
    protected IndustryDialog(String name, int titleId, double income,
                             Context context, int day, int month, int year, Activity a5, Activity a6,
                             Culture culture, Ecology ecology, Education education, Activity a10,
                             Energetics energetics, Activity a12, ForeignAffairs foreignAffairs,
                             Health health, Help help, Housing housing, Activity a17,
                             Infrastructure infrastructure, Justice justice, Activity a20, Activity a21,
                             Activity a22, PoliceWeapon policeWeapon, Science science,
                             SecurityService securityService, Shop shop, Sport sport, Taxes taxes,
                             Activity a29, Work work) {
        m_Name = name;
        m_TitleId = titleId;
        m_Income = income;
        m_Context = context;
        m_DBHelper = DBHelper.getInstance(context);
        m_Culture = culture;
        m_Ecology = ecology;
        m_Education = education;
        m_Energetics = energetics;
        m_ForeignAffairs = foreignAffairs;
        m_Health = health;
        m_Help = help;
        m_Housing = housing;
        m_Infrastructure = infrastructure;
        m_Justice = justice;
        m_PoliceWeapon = policeWeapon;
        m_Science = science;
        m_SecurityService = securityService;
        m_Shop = shop;
        m_Sport = sport;
        m_Taxes = taxes;
        m_Work = work;

        LoadData(day, month, year);
    }

    /**
     * Brings the next enterprise into service once its day has come, and returns true on that day
     * only. The row is read again each day, since other screens move the same industry on while
     * this one is paused, and written on the day of a change, so they see it at once.
     */
    public boolean UpdateDataBuilding(int day, int month, int year) {
        LoadData(day, month, year);
        if (m_Due > DateKey(day, month, year)) {
            return false;
        }
        m_Amount++;
        AddToOwner(BigDecimal.ZERO, m_Income);
        m_Due = NextDue(day, month, year);
        m_Changed = true;
        SaveDataToBD();
        return true;
    }

    /** Tells the player that an enterprise came into service and what it earns. UI thread. */
    public void DialogInform() {
        AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
        ad.setTitle(m_TitleId);
        ad.setMessage(m_Context.getString(R.string.economy_inform,
                new DecimalFormat("#,###.#").format(m_Income), m_Amount));
        ad.setPositiveButton(android.R.string.ok, null);
        try {
            if (!((Activity) m_Context).isFinishing()) {
                ad.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes the state not yet in the table. Changes are written on their day, so the table
     * normally holds this state already, or a newer one from another screen, which stays.
     */
    public void SaveDataToBD() {
        if (!m_Changed) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put("amount", m_Amount);
        cv.put("due", m_Due);
        m_DBHelper.getWritableDatabase().update("industry", cv, "name = ?", new String[]{m_Name});
        m_Changed = false;
    }

    /** Enterprises in service. */
    public int GetAmount() {
        return m_Amount;
    }

    /** Pays money into the treasury of the screen running the clock (a sale of this industry). */
    public void AddMoney(BigDecimal money) {
        AddToOwner(money, 0);
    }

    /** The starting stock of every industry: one enterprise per million people, at least one. */
    static int InitialAmount(Context context) {
        float population = Float.parseFloat(new StartData(context).GetPopulation());
        return Math.max(1, (int) (population / 1000000f));
    }

    private void LoadData(int day, int month, int year) {
        SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        Cursor c = db.query("industry", null, "name = ?", new String[]{m_Name}, null, null, null);
        if (c.moveToFirst()) {
            m_Amount = c.getInt(c.getColumnIndex("amount"));
            m_Due = c.getInt(c.getColumnIndex("due"));
        } else {
            m_Amount = InitialAmount(m_Context);
            m_Due = NextDue(day, month, year);
            ContentValues cv = new ContentValues();
            cv.put("name", m_Name);
            cv.put("amount", m_Amount);
            cv.put("due", m_Due);
            db.insert("industry", null, cv);
        }
        c.close();
        m_Changed = false;
    }

    /** The next enterprise's day: sooner the higher the industry's Science rating (0..5). */
    private int NextDue(int day, int month, int year) {
        float rating = 0;
        Cursor c = m_DBHelper.getWritableDatabase().query("sciencerating", null, null, null, null, null, null);
        if (c.moveToFirst()) {
            rating = c.getFloat(c.getColumnIndex(m_Name));
        }
        c.close();
        GregorianCalendar calendar = new GregorianCalendar(year, month, day);
        calendar.add(GregorianCalendar.DAY_OF_MONTH, Math.round(BASE_DAYS / (1f + rating)));
        return DateKey(calendar.get(GregorianCalendar.DAY_OF_MONTH), calendar.get(GregorianCalendar.MONTH),
                calendar.get(GregorianCalendar.YEAR));
    }

    private static int DateKey(int day, int month, int year) {
        return year * 10000 + month * 100 + day;
    }

    /** The activities share no supertype, so the owner's public fields are reached by its type. */
    private void AddToOwner(BigDecimal money, double income) {
        if (m_Culture != null) {
            m_Culture.m_MONEY = m_Culture.m_MONEY.add(money);
            m_Culture.m_PLUSPLUS += income;
        } else if (m_Ecology != null) {
            m_Ecology.m_MONEY = m_Ecology.m_MONEY.add(money);
            m_Ecology.m_PLUSPLUS += income;
        } else if (m_Education != null) {
            m_Education.m_MONEY = m_Education.m_MONEY.add(money);
            m_Education.m_PLUSPLUS += income;
        } else if (m_Energetics != null) {
            m_Energetics.m_MONEY = m_Energetics.m_MONEY.add(money);
            m_Energetics.m_PLUSPLUS += income;
        } else if (m_ForeignAffairs != null) {
            m_ForeignAffairs.m_MONEY = m_ForeignAffairs.m_MONEY.add(money);
            m_ForeignAffairs.m_PLUSPLUS += income;
        } else if (m_Health != null) {
            m_Health.m_MONEY = m_Health.m_MONEY.add(money);
            m_Health.m_PLUSPLUS += income;
        } else if (m_Help != null) {
            m_Help.m_MONEY = m_Help.m_MONEY.add(money);
            m_Help.m_PLUSPLUS += income;
        } else if (m_Housing != null) {
            m_Housing.m_MONEY = m_Housing.m_MONEY.add(money);
            m_Housing.m_PLUSPLUS += income;
        } else if (m_Infrastructure != null) {
            m_Infrastructure.m_MONEY = m_Infrastructure.m_MONEY.add(money);
            m_Infrastructure.m_PLUSPLUS += income;
        } else if (m_Justice != null) {
            m_Justice.m_MONEY = m_Justice.m_MONEY.add(money);
            m_Justice.m_PLUSPLUS += income;
        } else if (m_PoliceWeapon != null) {
            m_PoliceWeapon.m_MONEY = m_PoliceWeapon.m_MONEY.add(money);
            m_PoliceWeapon.m_PLUSPLUS += income;
        } else if (m_Science != null) {
            m_Science.m_MONEY = m_Science.m_MONEY.add(money);
            m_Science.m_PLUSPLUS += income;
        } else if (m_SecurityService != null) {
            m_SecurityService.m_MONEY = m_SecurityService.m_MONEY.add(money);
            m_SecurityService.m_PLUSPLUS += income;
        } else if (m_Shop != null) {
            m_Shop.m_MONEY = m_Shop.m_MONEY.add(money);
            m_Shop.m_PLUSPLUS += income;
        } else if (m_Sport != null) {
            m_Sport.m_MONEY = m_Sport.m_MONEY.add(money);
            m_Sport.m_PLUSPLUS += income;
        } else if (m_Taxes != null) {
            m_Taxes.m_MONEY = m_Taxes.m_MONEY.add(money);
            m_Taxes.m_PLUSPLUS += income;
        } else if (m_Work != null) {
            m_Work.m_MONEY = m_Work.m_MONEY.add(money);
            m_Work.m_PLUSPLUS += income;
        }
    }
}
