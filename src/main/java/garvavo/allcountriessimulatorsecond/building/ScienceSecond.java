/*
 * Configures a BuildingTab for the Science screen: twelve institute kinds with their names, prices
 * and build days go to the base constructor under "sciencesecond", with no starting stock. The
 * three overrides read and write the Science activity's money and date fields directly.
 */
package garvavo.allcountriessimulatorsecond.building;

import android.content.Context;
import android.widget.ScrollView;

import java.math.BigDecimal;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.activity.Science;

/**
 * Science's building tab: a research institute for each of the twelve industries of the first tab.
 */
public class ScienceSecond extends BuildingTab {
    /**
     * Parallel arrays: index i of KINDS, NAMES, PRICE and DAYS is one industry's institute, twelve
     * entries apiece, so keep their order in step.
     */
    private static final String[] KINDS = {"toplivo", "electro", "chernametall", "tctvetnametall", "chimichna", "machynostroi", "legka", "farfor", "food", "les", "voennyi", "medicine"};
    private static final int[] NAMES = {R.string.bld_science_toplivo, R.string.bld_science_electro, R.string.bld_science_chernametall, R.string.bld_science_tctvetnametall, R.string.bld_science_chimichna, R.string.bld_science_machynostroi, R.string.bld_science_legka, R.string.bld_science_farfor, R.string.bld_science_food, R.string.bld_science_les, R.string.bld_science_voennyi, R.string.bld_science_medicine};
    private static final int[] PRICE = {500000, 450000, 600000, 400000, 450000, 550000, 350000, 350000, 350000, 300000, 700000, 500000};
    private static final int[] DAYS = {270, 240, 300, 240, 240, 270, 210, 210, 210, 180, 330, 270};
    private final Science m_Host;

    public ScienceSecond(Context context, ScrollView container, Science activity) {
        super(context, container, "sciencesecond", KINDS, NAMES, PRICE, DAYS, null);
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
