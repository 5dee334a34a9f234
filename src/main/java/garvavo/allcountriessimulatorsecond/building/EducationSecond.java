/*
 * Supplies BuildingTab with Education's seven building kinds and their prices and build times, and
 * links the money and date to the Education activity's fields, so a purchase changes the
 * activity's money in place.
 */
package garvavo.allcountriessimulatorsecond.building;

import android.content.Context;
import android.widget.ScrollView;

import java.math.BigDecimal;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.activity.Education;

/**
 * Education's building tab: a building for each area that the ratings of the first tab fund.
 */
public class EducationSecond extends BuildingTab {
    /**
     * Column suffixes in table educationsecond; the four arrays must stay index-parallel and the
     * same length.
     */
    private static final String[] KINDS = {"vnz", "seredne", "zagalne", "doshkolne", "stypendii", "books", "vneshkolnoe"};
    private static final int[] NAMES = {R.string.bld_education_vnz, R.string.bld_education_seredne, R.string.bld_education_zagalne, R.string.bld_education_doshkolne, R.string.bld_education_stypendii, R.string.bld_education_books, R.string.bld_education_vneshkolnoe};
    private static final int[] PRICE = {800000, 400000, 250000, 120000, 200000, 100000, 90000};
    private static final int[] DAYS = {365, 240, 180, 120, 150, 90, 90};
    private final Education m_Host;

    public EducationSecond(Context context, ScrollView container, Education activity) {
        // Null start means a missing row is inserted with zero amounts. The base constructor
        // touches neither money nor date, so m_Host being set afterwards is enough.
        super(context, container, "educationsecond", KINDS, NAMES, PRICE, DAYS, null);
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
        // Day, 0-based month, year: the order and month base that BuildingTab parses.
        return new int[]{m_Host.m_DAY, m_Host.m_MONTH, m_Host.m_YEAR};
    }
}
