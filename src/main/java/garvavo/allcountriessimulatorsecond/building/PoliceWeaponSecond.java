package garvavo.allcountriessimulatorsecond.building;

import android.content.Context;
import android.widget.ScrollView;

import java.math.BigDecimal;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.activity.PoliceWeapon;

/**
 * PoliceWeapon's second tab: the guard's weapons in weaponsecond, the table that the Shop's guard
 * purchases add 100000 to. An empty table gets the starting stock that the Shop's own insert
 * implies (its insert value less 100000), so a later purchase takes the Shop's update path.
 */
public class PoliceWeaponSecond extends BuildingTab {
    private static final String[] KINDS = {"fortautomat", "bortovoykraz", "ptur", "pzrk", "broneauto", "btr", "tank", "transportavia"};
    private static final int[] NAMES = {R.string.bld_weapon_fortautomat, R.string.bld_weapon_bortovoykraz,
            R.string.bld_weapon_ptur, R.string.bld_weapon_pzrk, R.string.bld_weapon_broneauto,
            R.string.bld_weapon_btr, R.string.bld_weapon_tank, R.string.bld_weapon_transportavia};
    private static final int[] PRICE = {800, 60000, 90000, 70000, 150000, 400000, 1500000, 5000000};
    private static final int[] DAYS = {10, 30, 60, 60, 60, 90, 120, 180};
    private static final int[] START = {200000, 400, 50, 80, 257, 120, 30, 23};
    private final PoliceWeapon m_Host;

    public PoliceWeaponSecond(Context context, ScrollView container, PoliceWeapon activity) {
        super(context, container, "weaponsecond", KINDS, NAMES, PRICE, DAYS, START);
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
        return new int[]{m_Host.m_DAY, m_Host.m_MONTH, m_Host.m_YEAR};
    }
}
