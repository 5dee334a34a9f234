package garvavo.allcountriessimulatorsecond.military;

import android.content.Context;

import garvavo.allcountriessimulatorsecond.activity.Map;

/**
 * Our army against each other country, for the map's conquered mode. The strengths come from
 * GeneralStaffArmy, weighed as AttackUs weighs them in a battle.
 */
public class GeneralstaffWar {
    private final GeneralStaffArmy m_Army;

    public GeneralstaffWar(Context context, GeneralStaffArmy army, Map map) {
        m_Army = army;
    }

    /** Our chance to win a war with the country: our strength over both armies' strength. */
    public float GetWinChance(int index) {
        long our = m_Army.GetArmyPower();
        long their = m_Army.GetCountryPower(index);
        return our / (float) (our + their);
    }
}
