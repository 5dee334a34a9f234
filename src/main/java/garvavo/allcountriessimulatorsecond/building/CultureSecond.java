/*
 * Supplies BuildingTab with Culture's seven building kinds and their prices and build times, and
 * links the money and date to the Culture activity's fields, so a purchase changes the activity's
 * money in place.
 */
package garvavo.allcountriessimulatorsecond.building;

import android.content.Context;
import android.widget.ScrollView;

import java.math.BigDecimal;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.activity.Culture;

/**
 * Culture's building tab: a building for each area that the ratings of the first tab fund.
 */
public class CultureSecond extends BuildingTab {
    /**
     * Each name is the suffix of the amount, building and time columns of table culturesecond; all
     * four arrays are index-parallel.
     */
    private static final String[] KINDS = {"theatre", "cinema", "tvorsouz", "library", "museum", "smi", "izdaniye"};
    private static final int[] NAMES = {R.string.bld_culture_theatre, R.string.bld_culture_cinema, R.string.bld_culture_tvorsouz, R.string.bld_culture_library, R.string.bld_culture_museum, R.string.bld_culture_smi, R.string.bld_culture_izdaniye};
    private static final int[] PRICE = {400000, 150000, 100000, 120000, 300000, 250000, 200000};
    private static final int[] DAYS = {240, 120, 90, 120, 180, 150, 120};
    private final Culture m_Host;

    public CultureSecond(Context context, ScrollView container, Culture activity) {
        // With start null, BuildingTab inserts a missing row with zero amounts. The base
        // constructor only loads data and builds views, so the getters below are never called
        // before m_Host is assigned.
        super(context, container, "culturesecond", KINDS, NAMES, PRICE, DAYS, null);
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
        // The month is passed through 0-based, as BuildingTab's GetDate requires.
        return new int[]{m_Host.m_DAY, m_Host.m_MONTH, m_Host.m_YEAR};
    }
}
