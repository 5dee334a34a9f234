/*
 * Tests the world map screen, index 10, in native graphics mode so that drawn pixels can be read
 * back. An overridden executor queues CatTask's AsyncTask work, and only load runs it, so a test
 * can look at the screen both before and after the map exists. load drains that queue, idles the
 * main looper and returns the one MapAdditional in maplayout. Tests then click the mode icons and
 * check flags, drawables, dialogs or pixels.
 */
package garvavo.allcountriessimulatorsecond.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import garvavo.allcountriessimulatorsecond.MapAdditional;
import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.military.GeneralStaffArmy;
import garvavo.allcountriessimulatorsecond.military.GeneralstaffWar;

import static garvavo.allcountriessimulatorsecond.TestDb.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest {
    /** CatTask's background work, run when the test says. */
    private final List<Runnable> m_Background = new ArrayList<>();

    @Rule
    public final TestRule reset = resetAroundEachTest();

    @Before
    public void holdBackgroundWork() {
        // Must be in place before a test opens the screen, or the screen's task would not be held
        // back.
        ShadowPausedAsyncTask.overrideExecutor(m_Background::add);
    }

    /** Lets CatTask finish and returns the map it added. */
    private MapAdditional load(Activity s) {
        // The loop rechecks the queue each pass, so work queued by a running task also runs.
        while (!m_Background.isEmpty())
            m_Background.remove(0).run();
        // Idling the main looper delivers what the background work posted, which the asserts below
        // rely on to find the map and the closed quote.
        shadowOf(Looper.getMainLooper()).idle();
        List<MapAdditional> maps = find(s.findViewById(R.id.maplayout), MapAdditional.class);
        assertEquals(1, maps.size());
        return maps.get(0);
    }

    /** A quote shows while the map loads; then the map of every country is on the screen. */
    @Test
    public void viewWorldMap() throws Exception {
        Map s = openPaused(10);
        Dialog quote = ShadowDialog.getLatestDialog();
        assertTrue(quote.isShowing());
        assertTrue(Arrays.asList(s.getResources().getStringArray(R.array.citations)).contains(firstText(quote.getWindow().getDecorView())));
        load(s);
        assertFalse(quote.isShowing());
        // mPathString holds one entry per country in the country array.
        assertEquals(s.getResources().getStringArray(R.array.country).length, s.mPathString.size());
    }

    /** Each icon picks its mode and lights up alone; before the map loads, mapinfo shows. */
    @Test
    public void switchMapMode() throws Exception {
        Map s = openPaused(10);
        s.findViewById(R.id.imageView45).performClick();
        // Before loading, a mode click only shows mapinfo and leaves the defaults: conquered mode
        // on, embassies off.
        assertEquals(s.getString(R.string.mapinfo), closeAlert());
        assertTrue(s.m_Zavoevannaya_Bolean && !s.m_Posolstvo_Bolean);
        load(s);
        // icons[i] and active[i] pair each button with its own highlighted drawable, and index i
        // also names the flag it should set.
        int[] icons = {R.id.imageView45, R.id.imageView43, R.id.imageView47, R.id.imageView46};
        int[] active = {R.drawable.icon_map_1_active, R.drawable.icon_map_2_active, R.drawable.icon_map_4_active, R.drawable.icon_map_3_active};
        for (int i = 0; i < 4; i++) {
            s.findViewById(icons[i]).performClick();
            assertEquals(Arrays.asList(i == 0, i == 1, i == 2, i == 3),
                    Arrays.asList(s.m_Posolstvo_Bolean, s.m_Defense_Bolean, s.m_Torgovyi_Bolean, s.m_Zavoevannaya_Bolean));
            for (int k = 0; k < 4; k++)
                assertEquals(k == i, shadowOf(((ImageView) s.findViewById(icons[k])).getDrawable()).getCreatedFromResId() == active[k]);
        }
        assertNull(closeAlert());
    }

    /** The tutorial follows the first loading only. */
    @Test
    public void firstVisitTutorial() throws Exception {
        Activity s = openPaused(10);
        load(s);
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertTrue(tutorial.isShowing());
        assertEquals(firstText(View.inflate(s, R.layout.maptraine, null)), firstText(tutorial.getWindow().getDecorView()));
        tutorial.dismiss();
        s = destroyAndReopen(s);
        load(s);
        // No dialog is left showing after the second load, and maptraine records the first
        // tutorial.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("1", rows("SELECT traine FROM maptraine"));
    }

    /**
     * The colours of the four modes, drawn: ours always amber; embassies green, trade partners
     * blue, a defence treaty covers all in indigo, others grey; conquered from red to green by
     * our chance to win.
     */
    @Test
    public void mapColours() throws Exception {
        // These three rows give the other countries the embassy, alliance and trade state that the
        // expected colours rely on.
        Map s = openPaused(10, "INSERT INTO tradepartners (partners) VALUES ('2')",
                "INSERT INTO organization (nato, odkb) VALUES (0, 1)",
                "INSERT INTO forreignaffairssecond (statusposolstva) VALUES ('0,1')");
        MapAdditional map = load(s);
        // This order, unlike the previous test's, is embassy, trade, defence, conquered, matching
        // the rows of colours.
        int[] icons = {R.id.imageView45, R.id.imageView47, R.id.imageView43, R.id.imageView46};
        GeneralStaffArmy army = new GeneralStaffArmy(s);
        army.UpdateData(1, 1, 2016);
        // The expected conquered colour uses this win chance; at win = 0.5 it would be rgb(110,
        // 100, 40).
        float win = new GeneralstaffWar(s, army, s).GetWinChance(1);
        int[][] colours = {
                {Color.rgb(76, 175, 80), Color.LTGRAY},
                {Color.LTGRAY, Color.rgb(33, 150, 243)},
                {Color.rgb(63, 81, 181), Color.rgb(63, 81, 181)},
                {Color.rgb((int) (220 * (1 - win)), (int) (200 * win), 40), -1}};
        // Gives the map the bitmap's size so that each sampled pixel falls where it is drawn.
        map.layout(0, 0, 1296, 1296);
        for (int i = 0; i < 4; i++) {
            s.findViewById(icons[i]).performClick();
            Bitmap b = Bitmap.createBitmap(1296, 1296, Bitmap.Config.ARGB_8888);
            map.draw(new Canvas(b));
            // Our own country stays amber in every mode.
            assertEquals(Color.rgb(255, 193, 7), b.getPixel(12, 12));
            assertEquals(colours[i][0], b.getPixel(112, 12));
            // A value of -1 marks a pixel left unchecked in that mode.
            if (colours[i][1] != -1)
                assertEquals(colours[i][1], b.getPixel(212, 12));
        }
    }
}
