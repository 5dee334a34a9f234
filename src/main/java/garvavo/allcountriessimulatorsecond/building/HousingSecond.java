/*
 * Configures a BuildingTab for the Housing screen with six building kinds and no starting stock.
 * Housing supplies a RelativeLayout rather than a ScrollView, so the constructor first wraps it
 * through Scroll and hands the base class the new ScrollView. Money and date are read from and
 * written to the Housing activity's public fields.
 */
package garvavo.allcountriessimulatorsecond.building;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.math.BigDecimal;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.activity.Housing;

/**
 * Housing's building tab: a building for each area that the ratings of the first tab fund.
 * Housing's tab content is a RelativeLayout, so the rows go into a ScrollView placed in it.
 */
public class HousingSecond extends BuildingTab {
    /**
     * Parallel arrays: index i of KINDS, NAMES, PRICE and DAYS describes one kind, six entries
     * apiece, so keep their order in step.
     */
    private static final String[] KINDS = {"energo", "lift", "voda", "musor", "uborka", "prydvorova"};
    private static final int[] NAMES = {R.string.bld_housing_energo, R.string.bld_housing_lift, R.string.bld_housing_voda,
            R.string.bld_housing_musor, R.string.bld_housing_uborka, R.string.bld_housing_prydvorova};
    private static final int[] PRICE = {200000, 80000, 250000, 350000, 60000, 40000};
    private static final int[] DAYS = {120, 60, 150, 200, 60, 30};
    private final Housing m_Host;

    public HousingSecond(Context context, RelativeLayout container, Housing activity) {
        // Scroll runs as an argument to super, before any field is set, which is why it must be
        // static.
        super(context, Scroll(context, container), "housingsecond", KINDS, NAMES, PRICE, DAYS, null);
        m_Host = activity;
    }

    private static ScrollView Scroll(Context context, RelativeLayout container) {
        // Clearing first leaves the new ScrollView as the container's only child, so any earlier
        // content of the tab is dropped.
        container.removeAllViews();
        ScrollView scroll = new ScrollView(context);
        container.addView(scroll, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return scroll;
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
