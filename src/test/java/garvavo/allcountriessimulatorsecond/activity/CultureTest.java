/*
 * Checks the culture screen from the player's side: funding by star bars, refused and cancelled
 * changes, and building theatres and cinemas on the second tab. Each test opens screen 0 through
 * the TestDb helpers, works its widgets, then reopens it from the hub. It then compares the
 * widgets and SQL rows of culturerating, culturesecond and generalinfo with expected values. The
 * figures assume the new game's starting values, an income (plusplus) of 5000 and a popularity of
 * 50, as the cancel test confirms.
 */
package garvavo.allcountriessimulatorsecond.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import garvavo.allcountriessimulatorsecond.R;

import static garvavo.allcountriessimulatorsecond.TestDb.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Culture: funding by stars and building (their rules, tested here for all screens). */
@RunWith(RobolectricTestRunner.class)
public class CultureTest {
    @Rule
    public final TestRule game = newPausedGameForEachTest();

    /**
     * Reads the pending daily change label, signed and comma-grouped as in "-1,640/day".
     */
    private static String cost(Culture c) {
        return text(c, R.id.textView6);
    }

    @Test
    public void fundCulture() throws Exception {
        Culture c = open(0);
        rate(c, R.id.ratingBar, 2);
        // Two theatre stars cost 1,640 a day, shown negative because it is spending.
        assertEquals("-1,640/day", cost(c));
        c.findViewById(R.id.button2).performClick();
        // The confirm button hides once the change is applied.
        assertEquals(View.GONE, c.findViewById(R.id.button2).getVisibility());
        assertEquals("2", rows("SELECT theatre FROM culturerating"));
        // Reopening proves the two stars come back from culturerating, not from the old screen's
        // state.
        c = reopenFromHub(c, 0);
        assertEquals(2f, stars(c, R.id.ratingBar), 0);
        // Income 5000 - 1640 = 3360; popularity rises from 50 to 50.514.
        assertEquals("3360|50.514", rows("SELECT plusplus, round(popularity, 3) FROM generalinfo"));
    }

    /**
     * Returns the mipmap id the mood image was built from, so asserts can compare it with R.mipmap
     * ids.
     */
    private static int smile(Culture c) {
        return shadowOf(((ImageView) c.findViewById(R.id.imageView54)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pendingChangeAddsUpOverBarsAndColoursBySign() throws Exception {
        Culture c = open(0);
        TextView cost = (TextView) c.findViewById(R.id.textView6);
        // Moving a bar twice counts only its final value, so 3 then 1 is one theatre star, and the
        // second bar adds its own star on top: if one theatre star is 820, half of 1,640, the
        // other bar's star is 600, making 1,420.
        rate(c, R.id.ratingBar, 3);
        rate(c, R.id.ratingBar, 1);
        rate(c, R.id.ratingBar1, 1);
        assertEquals("-1,420/day", cost(c));
        // Net spending shows red.
        assertEquals(Color.parseColor("#E00000"), cost.getCurrentTextColor());
        assertEquals(R.mipmap.smile1, smile(c));
        rate(c, R.id.ratingBar, 0);
        rate(c, R.id.ratingBar1, 0);
        assertEquals("0/day", cost.getText().toString());
        // A zero change shows green and the neutral smile3 rather than the spending smile1.
        assertEquals(Color.parseColor("#6AC521"), cost.getCurrentTextColor());
        assertEquals(R.mipmap.smile3, smile(c));
    }

    /** The change is refused unless income stays above zero: at exactly zero too. */
    @Test
    public void changeTheIncomeCannotPayIsRefusedAndRestored() throws Exception {
        // An income of 1800 is set so that the two stars below would leave no income at all.
        db().execSQL("UPDATE generalinfo SET plusplus = 1800");
        Culture c = open(0);
        rate(c, R.id.ratingBar6, 2);
        c.findViewById(R.id.button2).performClick();
        assertTrue(alert().startsWith(c.getString(R.string.moneyranout)));
        // On refusal the bar goes back to its stored value and the confirm button hides.
        assertEquals(0f, stars(c, R.id.ratingBar6), 0);
        assertEquals(View.GONE, c.findViewById(R.id.button2).getVisibility());
        c = reopenFromHub(c, 0);
        // Nothing is written: izdaniye stays 0, and income and popularity keep their values.
        assertEquals("0|1800|50", rows("SELECT izdaniye, plusplus, popularity FROM culturerating, generalinfo"));
    }

    /** A saving costs twenty times the popularity that spending the same earns. */
    @Test
    public void savingCostsTwentyfoldPopularity() throws Exception {
        // Three stored theatre stars make the move to one star a saving rather than a cost.
        insert("culturerating", "theatre", 3);
        Culture c = open(0);
        assertEquals(3f, stars(c, R.id.ratingBar), 0);
        rate(c, R.id.ratingBar, 1);
        assertEquals("1,640/day", cost(c));
        c.findViewById(R.id.button2).performClick();
        reopenFromHub(c, 0);
        // Income 5000 + 1640 = 6640; popularity 50 - 10.286 = 39.714, twenty times the 0.514 that
        // two stars' spending earned in fundCulture.
        assertEquals("1|6640|39.714", rows("SELECT theatre, plusplus, round(popularity, 3) FROM culturerating, generalinfo"));
    }

    @Test
    public void cancelRestoresTheBarsAndChargesNothing() throws Exception {
        Culture c = open(0);
        rate(c, R.id.ratingBar4, 4);
        // The second button appears with a pending change and cancels it.
        assertEquals(View.VISIBLE, c.findViewById(R.id.button).getVisibility());
        c.findViewById(R.id.button).performClick();
        assertEquals(0f, stars(c, R.id.ratingBar4), 0);
        assertEquals(View.GONE, c.findViewById(R.id.textView6).getVisibility());
        // the next change counts from the stored rating again
        rate(c, R.id.ratingBar4, 1);
        // The 570 is one museum star counted from the stored 0, not a change from the abandoned 4
        // stars.
        assertEquals("-570/day", cost(c));
        c.findViewById(R.id.button).performClick();
        reopenFromHub(c, 0);
        // Both changes were cancelled, so museum stays 0 and income 5000.
        assertEquals("0|5000", rows("SELECT museum, plusplus FROM culturerating, generalinfo"));
    }

    /** The last child of the list is CultureThird's figures. */
    private static String figures(Culture c) {
        return ((TextView) secondTab(c).getChildAt(secondTab(c).getChildCount() - 1)).getText().toString();
    }

    @Test
    public void buildCultureFacility() throws Exception {
        // Money enough for the 400,000 theatre.
        db().execSQL("UPDATE generalinfo SET money = '1000000'");
        Culture c = open(0);
        tab(c, 1);
        // Eight children: one row per building kind plus the figures text at the end.
        assertEquals(8, secondTab(c).getChildCount());
        build(c, 0);
        assertEquals("Theatre\nBuilt: 0\nUnder construction: 1, days left: 240\nPrice: 400,000, built in 240 days", row(c, 0));
        c = reopenFromHub(c, 0);
        tab(c, 1);
        assertTrue(row(c, 0).contains("Under construction: 1, days left: 240"));
        assertTrue(figures(c).contains("Under construction: 1"));
        // 1,000,000 - 400,000 = 600000, and the start day recorded is 1.1.2016, the current game
        // day.
        assertEquals("600000|0|1|1.1.2016", rows("SELECT money, amounttheatre, buildingtheatre, timetheatre FROM generalinfo, culturesecond"));
    }

    @Test
    public void buildingWithoutTheMoneyIsRefused() throws Exception {
        // One below the 400,000 price.
        db().execSQL("UPDATE generalinfo SET money = '399999'");
        Culture c = open(0);
        tab(c, 1);
        // No alert yet, so the alert checked after build must come from the build attempt.
        assertNull(alert());
        build(c, 0);
        assertEquals(c.getString(R.string.bld_nomoney), alert());
        assertTrue(row(c, 0).contains(c.getString(R.string.bld_nowork)));
        reopenFromHub(c, 0);
        // Neither money nor the theatre count moved.
        assertEquals("399999|0", rows("SELECT money, buildingtheatre FROM generalinfo, culturesecond"));
    }

    /** Units ordered together finish together on their day, and the figures follow. */
    @Test
    public void constructionFinishesOnItsDay() throws Exception {
        // 07.05.2015 + 120 days = 04.09.2015 < today; 07.05.2015 + 240 days = 02.01.2016, tomorrow
        insert("culturesecond", "amounttheatre", 1, "buildingtheatre", 2, "timetheatre", "7.5.2015",
                "amountcinema", 0, "buildingcinema", 1, "timecinema", "7.5.2015");
        Culture c = open(0);
        tab(c, 1);
        // The two theatres ordered on 7.5.2015 have one day left, while the single cinema, 120
        // days long, is already counted as built.
        assertTrue(row(c, 0).contains("Built: 1\nUnder construction: 2, days left: 1"));
        assertTrue(row(c, 1).contains("Built: 1\nUnder construction: 0"));
        // Play starts the clock, and tick advances it to the day given.
        c.findViewById(R.id.play).performClick();
        assertEquals("02.01.2016", tick(c, "02.01.2016"));
        assertTrue(row(c, 0).contains("Built: 3\nUnder construction: 0"));
        // 3 theatres + 1 cinema = 4 buildings, none left under construction.
        assertTrue(figures(c).startsWith("Culture buildings in all: 4\nUnder construction: 0"));
        // The start day of the theatres is cleared once nothing is under construction.
        assertEquals("3|0|", rows("SELECT amounttheatre, buildingtheatre, timetheatre FROM culturesecond"));
    }
}
