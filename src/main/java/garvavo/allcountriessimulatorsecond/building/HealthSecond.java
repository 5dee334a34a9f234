/*
 * Configures a BuildingTab for the Health screen: eight building kinds, with their string names,
 * prices and build days, go to the base constructor under the name "healthsecond" with no starting
 * stock. The three overrides tie the tab's money and calendar to the Health activity's public
 * fields.
 */
package garvavo.allcountriessimulatorsecond.building;

import android.content.Context;
import android.widget.ScrollView;

import java.math.BigDecimal;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.activity.Health;

/**
 * Health's building tab: a building for each area that the ratings of the first tab fund.
 */
public class HealthSecond extends BuildingTab {
    /**
     * Parallel arrays: index i of KINDS, NAMES, PRICE and DAYS describes one kind, so all four
     * must keep the same length and order (eight here).
     */
    private static final String[] KINDS = {"liky", "poliklinika", "bolnitsa", "sanatorii", "vakcyny", "rak", "tuberkuloz", "tools"};
    private static final int[] NAMES = {R.string.bld_health_liky, R.string.bld_health_poliklinika, R.string.bld_health_bolnitsa, R.string.bld_health_sanatorii, R.string.bld_health_vakcyny, R.string.bld_health_rak, R.string.bld_health_tuberkuloz, R.string.bld_health_tools};
    private static final int[] PRICE = {60000, 300000, 700000, 400000, 150000, 600000, 350000, 450000};
    private static final int[] DAYS = {60, 180, 300, 240, 90, 300, 200, 210};
    private final Health m_Host;

    public HealthSecond(Context context, ScrollView container, Health activity) {
        super(context, container, "healthsecond", KINDS, NAMES, PRICE, DAYS, null);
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
        // Returns day, month and year in that order, as a new array on each call.
        return new int[]{m_Host.m_DAY, m_Host.m_MONTH, m_Host.m_YEAR};
    }
}
