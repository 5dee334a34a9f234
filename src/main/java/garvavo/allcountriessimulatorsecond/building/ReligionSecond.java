/*
 * Configures a BuildingTab for Religion's eight groups, with no starting stock, and adds a subsidy
 * line to each row through ExtraText. After the base constructor runs, the first row of
 * religionsubsidiya is read into m_Subsidy, one column per kind. Money and date are read from and
 * written to the Religion activity's public fields.
 */
package garvavo.allcountriessimulatorsecond.building;

import android.content.Context;
import android.database.Cursor;
import android.widget.ScrollView;

import java.math.BigDecimal;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.activity.Religion;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;

/**
 * Religion's building tab: the houses of worship of the eight groups, each row with the group's
 * daily subsidy, which Religion writes to religionsubsidiya just before it builds this class.
 * Religion keeps its daily income private, so building changes money only.
 */
public class ReligionSecond extends BuildingTab {
    /**
     * Parallel arrays: index i of KINDS, NAMES, PRICE and DAYS describes one group. KINDS also
     * names the subsidy columns, so the order here fixes which subsidy each row shows.
     */
    private static final String[] KINDS = {"christianity", "islam", "hinduism", "buddhism", "sikhism", "judaism", "bahaism", "atheism"};
    private static final int[] NAMES = {R.string.bld_religion_christianity, R.string.bld_religion_islam,
            R.string.bld_religion_hinduism, R.string.bld_religion_buddhism, R.string.bld_religion_sikhism,
            R.string.bld_religion_judaism, R.string.bld_religion_bahaism, R.string.bld_religion_atheism};
    private static final int[] PRICE = {250000, 250000, 200000, 200000, 150000, 150000, 120000, 100000};
    private static final int[] DAYS = {240, 240, 210, 210, 180, 180, 150, 120};
    private final Religion m_Host;
    /**
     * Daily subsidy per group, indexed like KINDS; it stays 0 when religionsubsidiya has no row.
     */
    private final int[] m_Subsidy = new int[KINDS.length];

    public ReligionSecond(Context context, ScrollView container, Religion activity) {
        super(context, container, "religionsecond", KINDS, NAMES, PRICE, DAYS, null);
        m_Host = activity;
        Cursor c = DBHelper.getInstance(context).getWritableDatabase().query("religionsubsidiya", null, null, null, null, null, null);
        if (c != null && c.moveToFirst()) {
            for (int i = 0; i < KINDS.length; i++) {
                // Column names are "number" plus the kind, for example "numberchristianity".
                m_Subsidy[i] = c.getInt(c.getColumnIndex("number" + KINDS[i]));
            }
        }
        if (c != null) {
            c.close();
        }
    }

    @Override
    protected String ExtraText(int kind) {
        // The leading newline puts the subsidy on its own line; m_Context and m_DF come from
        // BuildingTab.
        return "\n" + m_Context.getString(R.string.bld_religion_subsidy, m_DF.format(m_Subsidy[kind]));
    }

    @Override
    protected BigDecimal GetMoney() {
        return m_Host.m_MONEY;
    }

    @Override
    protected void SetMoney(BigDecimal money) {
        m_Host.m_MONEY = money;
    }

    @Override
    protected int[] GetDate() {
        // Returns day, month and year in that order, as a new array each call.
        return new int[]{m_Host.m_DAY, m_Host.m_MONTH, m_Host.m_YEAR};
    }
}
