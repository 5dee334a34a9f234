/*
 * Configures a BuildingTab for the Justice screen: eight building kinds with their names, prices
 * and build days go to the base constructor under "justicesecond", with no starting stock. The
 * three overrides read and write the Justice activity's money and date fields directly.
 */
package garvavo.allcountriessimulatorsecond.building;

import android.content.Context;
import android.widget.ScrollView;

import java.math.BigDecimal;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.activity.Justice;

/**
 * Justice's building tab: a building for each area that the ratings of the first tab fund.
 */
public class JusticeSecond extends BuildingTab {
    /**
     * Parallel arrays: index i of KINDS, NAMES, PRICE and DAYS describes one kind, eight entries
     * apiece, so their order must match.
     */
    private static final String[] KINDS = {"sud", "turma", "notariat", "procuratura", "pravgram", "control", "otchet", "freehelp"};
    private static final int[] NAMES = {R.string.bld_justice_sud, R.string.bld_justice_turma, R.string.bld_justice_notariat, R.string.bld_justice_procuratura, R.string.bld_justice_pravgram, R.string.bld_justice_control, R.string.bld_justice_otchet, R.string.bld_justice_freehelp};
    private static final int[] PRICE = {400000, 700000, 60000, 300000, 90000, 150000, 200000, 70000};
    private static final int[] DAYS = {200, 300, 45, 180, 90, 120, 150, 60};
    private final Justice m_Host;

    public JusticeSecond(Context context, ScrollView container, Justice activity) {
        super(context, container, "justicesecond", KINDS, NAMES, PRICE, DAYS, null);
        m_Host = activity;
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
