/*
 * Sets up light industry on IndustryDialog. The constructor leaves the row loaded and marked
 * unchanged, UpdateDataBuilding adds one enterprise on its due day and saves at once, and
 * SaveDataToBD writes afterwards only if a change is still pending.
 */
package garvavo.allcountriessimulatorsecond.economyclasses;

import android.app.Activity;
import android.content.Context;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.activity.Culture;
import garvavo.allcountriessimulatorsecond.activity.Ecology;
import garvavo.allcountriessimulatorsecond.activity.Education;
import garvavo.allcountriessimulatorsecond.activity.Energetics;
import garvavo.allcountriessimulatorsecond.activity.ForeignAffairs;
import garvavo.allcountriessimulatorsecond.activity.Health;
import garvavo.allcountriessimulatorsecond.activity.Help;
import garvavo.allcountriessimulatorsecond.activity.Housing;
import garvavo.allcountriessimulatorsecond.activity.Infrastructure;
import garvavo.allcountriessimulatorsecond.activity.Justice;
import garvavo.allcountriessimulatorsecond.activity.PoliceWeapon;
import garvavo.allcountriessimulatorsecond.activity.Science;
import garvavo.allcountriessimulatorsecond.activity.SecurityService;
import garvavo.allcountriessimulatorsecond.activity.Shop;
import garvavo.allcountriessimulatorsecond.activity.Sport;
import garvavo.allcountriessimulatorsecond.activity.Taxes;
import garvavo.allcountriessimulatorsecond.activity.Work;

/**
 * The light industry's factories: row "legka" of table industry, paced by sciencerating.legka.
 * Each new enterprise adds 35 a day to the income.
 */
public class LightIndustryDialog extends IndustryDialog {
    /**
     * The rating is read from the first row of sciencerating. If that table has no rows the rating
     * stays 0, and enterprises come at the slowest pace, every 90 days.
     */
    public LightIndustryDialog(Context context, int day, int month, int year, Activity a5, Activity a6,
            Culture culture, Ecology ecology, Education education, Activity a10,
            Energetics energetics, Activity a12, ForeignAffairs foreignAffairs, Health health,
            Help help, Housing housing, Activity a17, Infrastructure infrastructure,
            Justice justice, Activity a20, Activity a21, Activity a22, PoliceWeapon policeWeapon,
            Science science, SecurityService securityService, Shop shop, Sport sport,
            Taxes taxes, Activity a29, Work work) {
        // A fractional rating changes the pace smoothly: 1.5 gives round(90 / 2.5) = 36 days, so
        // raising the rating from 1 to 1.5 cuts the wait from 45 to 36 days. Each opening adds 35,
        // so ten openings add 350.
        super("legka", R.string.economy_legka, 35, context, day, month, year, a5, a6, culture,
                ecology, education, a10, energetics, a12, foreignAffairs, health, help, housing,
                a17, infrastructure, justice, a20, a21, a22, policeWeapon, science,
                securityService, shop, sport, taxes, a29, work);
    }
}
