package garvavo.allcountriessimulatorsecond.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.TestDb;
import garvavo.allcountriessimulatorsecond.military.GeneralStaffArmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Shop's jobs: money, income, army, guard weapons and the rewarded video. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private static final String ARMY = "fortautomat bortovoykraz engineeringmachinery btr artillery volleyfiresystems"
            + " helicopters radarsystems pvo bpla tank transportavia";
    private static final String GUARD = "fortautomat bortovoykraz ptur pzrk broneauto btr tank transportavia";

    private MainActivity m_Main;
    private final List<ActivityController<?>> m_Screens = new ArrayList<>();

    /**
     * Makes the screen's billing answer paid, by test code alone: its BillingProcessor is replaced
     * by one whose purchase starts the store's page and gets a paid result at once, which reaches
     * the handler that the screen gave the stand-in only through the screen's onActivityResult.
     */
    static void paid(Activity screen) throws Exception {
        Field bp = screen.getClass().getDeclaredField("bp");
        bp.setAccessible(true);
        Field h = BillingProcessor.class.getDeclaredField("handler");
        h.setAccessible(true);
        final BillingProcessor.IBillingHandler handler = (BillingProcessor.IBillingHandler) h.get(bp.get(screen));
        bp.set(screen, new BillingProcessor(screen, "", "", handler) {
            private String m_Product;

            @Override
            public boolean purchase(Activity activity, String productId) {
                m_Product = productId;
                Intent store = new Intent("store.purchase");
                activity.startActivityForResult(store, 32459);
                shadowOf(activity).receiveResult(store, Activity.RESULT_OK, new Intent());
                return true;
            }

            @Override
            public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
                if (requestCode != 32459)
                    return false;
                handler.onProductPurchased(m_Product, new TransactionDetails());
                return true;
            }
        });
    }

    @Before
    public void start() throws Exception {
        TestDb.reset();
        m_Main = TestDb.newGame(0);
        TestDb.db().execSQL("UPDATE generalinfo SET buttonindex = 1");
    }

    @After
    public void end() throws Exception {
        for (ActivityController<?> c : m_Screens)
            c.pause();
        m_Screens.clear();
        TestDb.reset();
    }

    /** Opens hub button k (clock held still), or, with via, clicks that view there and opens the Shop. */
    private Activity open(int k, int via) throws Exception {
        ((LinearLayout) m_Main.findViewById(R.id.hubbuttons)).getChildAt(k).performClick();
        Activity screen = start(shadowOf(m_Main).getNextStartedActivity());
        if (via == 0)
            return screen;
        screen.findViewById(via).performClick();
        leave();
        return start(shadowOf(screen).getNextStartedActivity());
    }

    private Activity start(Intent intent) throws Exception {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        m_Screens.add(c);
        return c.get();
    }

    /** Leaves the open screen: the system pauses it, which saves. */
    private void leave() {
        m_Screens.remove(0).pause();
    }

    private static void tap(Activity shop, String ids) {
        for (String id : ids.split(" "))
            shop.findViewById(shop.getResources().getIdentifier(id, "id", shop.getPackageName())).performClick();
    }

    private static String money(Activity screen) {
        return ((TextView) screen.findViewById(R.id.textView)).getText().toString();
    }

    /** The amounts of the kinds in table. */
    private static long[] amounts(String table, String kinds) {
        String[] s = TestDb.rows("SELECT amount" + kinds.replace(" ", ", amount") + " FROM " + table).split("\\|");
        long[] a = new long[s.length];
        for (int i = 0; i < s.length; i++)
            a[i] = Long.parseLong(s[i]);
        return a;
    }

    private static void assertAdded(long[] before, long[] after) {
        for (int i = 0; i < before.length; i++)
            assertEquals("kind " + i, before[i] + 100000, after[i]);
    }

    // ---- the jobs

    @Test
    public void moneyBoughtIsAddedSavedAndShown() throws Exception {
        Activity shop = open(16, R.id.textView); // from the Taxes money label
        tap(shop, "firstmoney"); // the stand-in answers unpaid
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("0", TestDb.rows("SELECT money FROM generalinfo"));
        paid(shop);
        tap(shop, "firstmoney secondmoney thirdmoney fourthmoney fifthmoney");
        assertEquals(shop.getString(R.string.purchasedok), ShadowToast.getTextOfLatestToast());
        assertEquals("1001111000000", TestDb.rows("SELECT money FROM generalinfo"));
        leave();
        assertEquals("1,001,111,000,000 (+5,000)", money(open(16, R.id.imageView21)));
    }

    @Test
    public void incomeBoughtIsAddedSavedAndShown() throws Exception {
        Activity shop = open(16, R.id.imageView21);
        paid(shop);
        tap(shop, "firstplus secondplus thirdplus fourthplus fifthplus");
        leave();
        assertEquals("0 (+1,001,116,000)", money(open(16, R.id.textView)));
    }

    @Test
    public void armyBoughtAddsToTheGeneralStaffsStock() throws Exception {
        new GeneralStaffArmy(RuntimeEnvironment.getApplication()).UpdateData(1, 1, 2016); // the starting army
        long[] before = amounts("generalstafsecond", ARMY);
        Activity shop = open(16, R.id.textView);
        paid(shop);
        ((TabHost) shop.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        tap(shop, ARMY.replace(" transportavia", " omp"));
        assertAdded(before, amounts("generalstafsecond", ARMY));
        assertEquals("1", TestDb.rows("SELECT status FROM yadernaprogramm"));
    }

    @Test
    public void guardWeaponsBoughtShowOnThePoliceScreen() throws Exception {
        Activity police = open(11, 0);
        ((TabHost) police.findViewById(android.R.id.tabhost)).setCurrentTab(1); // the starting stock
        long[] before = amounts("weaponsecond", GUARD);
        police.findViewById(R.id.textView).performClick();
        leave();
        Activity shop = start(shadowOf(police).getNextStartedActivity());
        paid(shop);
        tap(shop, "fortautomatguard krazduard pturguard pzrkguard broneautoguard btrguard tankguard transportaviaguard");
        leave();
        assertAdded(before, amounts("weaponsecond", GUARD));
        police = open(11, 0);
        ((TabHost) police.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        String tab = ((TextView) ((LinearLayout) ((LinearLayout) ((android.view.ViewGroup) police
                .findViewById(R.id.linearLayout2)).getChildAt(0)).getChildAt(0)).getChildAt(0)).getText().toString();
        assertTrue(tab, tab.contains("Built: " + String.format("%,d", before[0] + 100000)));
    }

    @Test
    public void rewardedVideoAddsIncome() throws Exception {
        Activity shop = open(16, R.id.textView);
        ((TabHost) shop.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        tap(shop, "videoadmob");
        assertEquals("5100", TestDb.rows("SELECT plusplus FROM generalinfo"));
        leave();
        assertEquals("0 (+5,100)", money(open(16, R.id.textView)));
    }

    // ---- the rules

    @Test
    public void firstPurchasesIntoEmptyTablesInsertOneRowThenAdd() throws Exception {
        Activity shop = open(16, R.id.textView);
        paid(shop);
        tap(shop, "fortautomat tank omp omp fortautomatguard krazduard");
        // the insert holds the starting stock plus the purchase; the next purchase updates it
        assertEquals("1|300000|100000|200000", TestDb.rows(
                "SELECT count(*), amountfortautomat, amounttank, amounttransportavia FROM generalstafsecond"));
        assertEquals("1|1", TestDb.rows("SELECT count(*), status FROM yadernaprogramm"));
        assertEquals("1|300000|100000", TestDb.rows(
                "SELECT count(*), amountfortautomat, amountbortovoykraz FROM weaponsecond"));
    }

    @Test
    public void videoNotReadyIsRefusedAndAFailedOneIsLoadedAgain() throws Exception {
        Shop shop = (Shop) open(16, R.id.textView);
        Field f = Shop.class.getDeclaredField("mRewardedVideoAd");
        f.setAccessible(true);
        Object ad = f.get(shop);
        Field loaded = ad.getClass().getDeclaredField("loaded");
        loaded.setAccessible(true);
        loaded.set(ad, false); // still loading
        tap(shop, "videoadmob");
        assertEquals(shop.getString(R.string.videohelp2),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shop.onRewardedVideoAdFailedToLoad(3);
        tap(shop, "videoadmob");
        assertEquals(shop.getString(R.string.videohelp1),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("5000", TestDb.rows("SELECT plusplus FROM generalinfo"));
        tap(shop, "videoadmob"); // the new load is ready
        assertEquals("5100", TestDb.rows("SELECT plusplus FROM generalinfo"));
    }
}
