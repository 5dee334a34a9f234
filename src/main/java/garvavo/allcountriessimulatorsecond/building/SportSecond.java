/*
 * Configures a BuildingTab for ten sport facility kinds, with no starting stock, and mirrors the
 * base class's m_Amount counts into the ten public fields through AmountsChanged. The constructor
 * calls UpdateDataBuilding right after setup, so the fields hold current counts before anything
 * reads them. Money and date come from the Sport activity's public fields.
 */
package garvavo.allcountriessimulatorsecond.building;

import android.content.Context;
import android.widget.ScrollView;

import java.math.BigDecimal;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.activity.Sport;

/**
 * Sport's building tab: the ten kinds of facility whose numbers the statistics tab reads from the
 * public m_AMOUNT_ fields, which are filled by the constructor and kept current.
 */
public class SportSecond extends BuildingTab {
    /**
     * Parallel arrays: index i of KINDS, NAMES, PRICE and DAYS is one facility, ten entries
     * apiece.
     */
    private static final String[] KINDS = {"stadium", "palacesports", "shootingrange", "rink", "basketballarena",
            "chessclub", "pool", "speedway", "cycling", "racecourse"};
    private static final int[] NAMES = {R.string.bld_sport_stadium, R.string.bld_sport_palacesports,
            R.string.bld_sport_shootingrange, R.string.bld_sport_rink, R.string.bld_sport_basketballarena,
            R.string.bld_sport_chessclub, R.string.bld_sport_pool, R.string.bld_sport_speedway,
            R.string.bld_sport_cycling, R.string.bld_sport_racecourse};
    private static final int[] PRICE = {900000, 600000, 150000, 300000, 400000, 40000, 250000, 500000, 120000, 450000};
    private static final int[] DAYS = {365, 300, 120, 180, 210, 30, 150, 240, 90, 240};
    private final Sport m_Host;
    /**
     * Set by AmountsChanged and zero until it first runs.
     */
    public int m_AMOUNT_stadium, m_AMOUNT_palacesports, m_AMOUNT_shootingrange, m_AMOUNT_rink,
            m_AMOUNT_basketballarena, m_AMOUNT_chessclub, m_AMOUNT_pool, m_AMOUNT_speedway,
            m_AMOUNT_cycling, m_AMOUNT_racecourse;

    public SportSecond(Context context, ScrollView container, Sport activity) {
        super(context, container, "sportsecond", KINDS, NAMES, PRICE, DAYS, null);
        m_Host = activity;
        // getStat reads the counts at once: what has come due while away must count
        UpdateDataBuilding();
    }

    @Override
    protected void AmountsChanged() {
        // The mapping is fixed by index, from 0 "stadium" to 9 "racecourse"; reordering KINDS
        // means changing these lines the same way.
        m_AMOUNT_stadium = m_Amount[0];
        m_AMOUNT_palacesports = m_Amount[1];
        m_AMOUNT_shootingrange = m_Amount[2];
        m_AMOUNT_rink = m_Amount[3];
        m_AMOUNT_basketballarena = m_Amount[4];
        m_AMOUNT_chessclub = m_Amount[5];
        m_AMOUNT_pool = m_Amount[6];
        m_AMOUNT_speedway = m_Amount[7];
        m_AMOUNT_cycling = m_Amount[8];
        m_AMOUNT_racecourse = m_Amount[9];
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
