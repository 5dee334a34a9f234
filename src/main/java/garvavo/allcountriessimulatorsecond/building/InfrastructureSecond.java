/*
 * Configures a BuildingTab for the Infrastructure screen: seven building kinds with their names,
 * prices and build days go to the base constructor under "infrastructuresecond", with no starting
 * stock. The overrides read and write the Infrastructure activity's money and date fields
 * directly.
 */
package garvavo.allcountriessimulatorsecond.building;

import android.content.Context;
import android.widget.ScrollView;

import java.math.BigDecimal;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.activity.Infrastructure;

/**
 * Infrastructure's building tab: a building for each area that the ratings of the first tab fund.
 */
public class InfrastructureSecond extends BuildingTab {
    /**
     * Parallel arrays: index i of KINDS, NAMES, PRICE and DAYS is one kind, seven entries apiece.
     */
    private static final String[] KINDS = {"auto", "zdputi", "velo", "lep", "voda", "svyaz", "parky"};
    private static final int[] NAMES = {R.string.bld_infr_auto, R.string.bld_infr_zdputi, R.string.bld_infr_velo, R.string.bld_infr_lep, R.string.bld_infr_voda, R.string.bld_infr_svyaz, R.string.bld_infr_parky};
    private static final int[] PRICE = {900000, 600000, 50000, 300000, 150000, 200000, 80000};
    private static final int[] DAYS = {365, 300, 45, 150, 90, 90, 60};
    private final Infrastructure m_Host;

    public InfrastructureSecond(Context context, ScrollView container, Infrastructure activity) {
        super(context, container, "infrastructuresecond", KINDS, NAMES, PRICE, DAYS, null);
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
