/*
 * Checks the Shop in a paused new game made for each test; each test reaches the Shop by clicking
 * a view on another screen and opening the activity that click starts. Purchases are made by
 * clicking views whose ids are resolved by name, and they go through only after paid is called.
 * Results are read back from generalinfo, generalstafsecond, weaponsecond and yadernaprogramm, or
 * from the screens that show them. Each army or guard unit bought adds 100,000 of its kind, which
 * assertAdded checks kind by kind.
 */
package garvavo.allcountriessimulatorsecond.activity;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.TestDb;
import garvavo.allcountriessimulatorsecond.military.GeneralStaffArmy;

import static garvavo.allcountriessimulatorsecond.TestDb.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Shop's jobs: money, income, army, guard weapons and the rewarded video. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * These kinds serve both as Shop button ids and as column suffixes of generalstafsecond;
     * transportavia has no button of that name and is bought through omp.
     */
    private static final String ARMY = "fortautomat bortovoykraz engineeringmachinery btr artillery volleyfiresystems"
            + " helicopters radarsystems pvo bpla tank transportavia";
    /**
     * Column suffixes of weaponsecond; the Shop's guard buttons carry other names, which are
     * listed where they are clicked.
     */
    private static final String GUARD = "fortautomat bortovoykraz ptur pzrk broneauto btr tank transportavia";

    @Rule
    public final TestRule game = newPausedGameForEachTest();

    /** Opens hub button k (clock held still), clicks the view via there and opens the Shop it asks for. */
    private static Activity openShop(int button, int via) throws Exception {
        Activity screen = open(button);
        screen.findViewById(via).performClick();
        // The first screen is left before the Shop opens, just as it would be paused first when it
        // starts another activity.
        leave(screen);
        // The Shop is opened from the exact intent the click started.
        return open(shadowOf(screen).getNextStartedActivity());
    }

    /** Clicks the views of the ids named, in turn. */
    private static void click(Activity shop, String ids) {
        // Ids are resolved from their names at run time, so a name with no id finds no view and
        // the click fails.
        for (String id : ids.split(" "))
            shop.findViewById(shop.getResources().getIdentifier(id, "id", shop.getPackageName())).performClick();
    }

    /** The amounts of the kinds in table. */
    private static long[] amounts(String table, String kinds) {
        // Each space becomes ", amount", so "fortautomat tank" reads amountfortautomat and
        // amounttank; the single row comes back split on |.
        String[] s = rows("SELECT amount" + kinds.replace(" ", ", amount") + " FROM " + table).split("\\|");
        long[] a = new long[s.length];
        for (int i = 0; i < s.length; i++)
            a[i] = Long.parseLong(s[i]);
        return a;
    }

    private static void assertAdded(long[] before, long[] after) {
        // Each kind must have gained exactly 100,000.
        for (int i = 0; i < before.length; i++)
            assertEquals("kind " + i, before[i] + 100000, after[i]);
    }

    // ---- the jobs

    @Test
    public void moneyBoughtIsAddedSavedAndShown() throws Exception {
        Activity shop = openShop(16, R.id.textView); // from the Taxes money label
        click(shop, "firstmoney"); // the stand-in answers unpaid
        // An unpaid purchase shows no toast and leaves money at 0.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("0", rows("SELECT money FROM generalinfo"));
        paid(shop);
        click(shop, "firstmoney secondmoney thirdmoney fourthmoney fifthmoney");
        assertEquals(shop.getString(R.string.purchasedok), ShadowToast.getTextOfLatestToast());
        // Starting from 0, the five packs together add 1,001,111,000,000.
        assertEquals("1001111000000", rows("SELECT money FROM generalinfo"));
        leave(shop);
        // A Shop reopened from the other view shows the sum grouped with commas, with the income
        // still at +5,000.
        assertEquals("1,001,111,000,000 (+5,000)", text(openShop(16, R.id.imageView21), R.id.textView));
    }

    @Test
    public void incomeBoughtIsAddedSavedAndShown() throws Exception {
        Activity shop = openShop(16, R.id.imageView21);
        paid(shop);
        click(shop, "firstplus secondplus thirdplus fourthplus fifthplus");
        leave(shop);
        // The five income packs take plusplus from 5,000 to 1,001,116,000, so together they add
        // 1,001,111,000.
        assertEquals("0 (+1,001,116,000)", text(openShop(16, R.id.textView), R.id.textView));
    }

    @Test
    public void armyBoughtAddsToTheGeneralStaffsStock() throws Exception {
        // The starting army is written first so there are amounts to compare against.
        new GeneralStaffArmy(RuntimeEnvironment.getApplication()).UpdateData(1, 1, 2016); // the starting army
        long[] before = amounts("generalstafsecond", ARMY);
        Activity shop = openShop(16, R.id.textView);
        paid(shop);
        tab(shop, 2);
        // transportavia is swapped for omp in the click list, and that purchase also sets the
        // yadernaprogramm status to 1.
        click(shop, ARMY.replace(" transportavia", " omp"));
        assertAdded(before, amounts("generalstafsecond", ARMY));
        assertEquals("1", rows("SELECT status FROM yadernaprogramm"));
    }

    @Test
    public void guardWeaponsBoughtShowOnThePoliceScreen() throws Exception {
        Activity police = open(11);
        tab(police, 1); // the starting stock
        long[] before = amounts("weaponsecond", GUARD);
        // The money label starts the Shop from the police screen.
        police.findViewById(R.id.textView).performClick();
        leave(police);
        Activity shop = open(shadowOf(police).getNextStartedActivity());
        paid(shop);
        click(shop, "fortautomatguard krazduard pturguard pzrkguard broneautoguard btrguard tankguard transportaviaguard");
        leave(shop);
        assertAdded(before, amounts("weaponsecond", GUARD));
        police = open(11);
        tab(police, 1);
        // The first row of the second police tab shows the first guard kind's new total, grouped
        // as %,d groups it.
        String tab = row(police, 0);
        assertTrue(tab, tab.contains("Built: " + String.format("%,d", before[0] + 100000)));
    }

    @Test
    public void rewardedVideoAddsIncome() throws Exception {
        Activity shop = openShop(16, R.id.textView);
        tab(shop, 3);
        click(shop, "videoadmob");
        // One video adds 100 to the income, taking it from 5,000 to 5,100.
        assertEquals("5100", rows("SELECT plusplus FROM generalinfo"));
        leave(shop);
        assertEquals("0 (+5,100)", text(openShop(16, R.id.textView), R.id.textView));
    }

    // ---- the rules

    @Test
    public void firstPurchasesIntoEmptyTablesInsertOneRowThenAdd() throws Exception {
        Activity shop = openShop(16, R.id.textView);
        paid(shop);
        click(shop, "fortautomat tank omp omp fortautomatguard krazduard");
        // the insert holds the starting stock plus the purchase; the next purchase updates it
        assertEquals("1|300000|100000|200000", rows(
                "SELECT count(*), amountfortautomat, amounttank, amounttransportavia FROM generalstafsecond"));
        // Two omp purchases leave a single yadernaprogramm row with status 1.
        assertEquals("1|1", rows("SELECT count(*), status FROM yadernaprogramm"));
        assertEquals("1|300000|100000", rows(
                "SELECT count(*), amountfortautomat, amountbortovoykraz FROM weaponsecond"));
    }

    @Test
    public void videoNotReadyIsRefusedAndAFailedOneIsLoadedAgain() throws Exception {
        Shop shop = (Shop) openShop(16, R.id.textView);
        setField(field(shop, "mRewardedVideoAd"), "loaded", false); // still loading
        click(shop, "videoadmob");
        assertEquals(shop.getString(R.string.videohelp2), alert());
        // Reporting a failed load with code 3 makes the next click answer videohelp1, and neither
        // refused click changes the income of 5,000.
        shop.onRewardedVideoAdFailedToLoad(3);
        click(shop, "videoadmob");
        assertEquals(shop.getString(R.string.videohelp1), alert());
        assertEquals("5000", rows("SELECT plusplus FROM generalinfo"));
        click(shop, "videoadmob"); // the new load is ready
        assertEquals("5100", rows("SELECT plusplus FROM generalinfo"));
    }
}
