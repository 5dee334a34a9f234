package garvavo.allcountriessimulatorsecond.activity;

import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.TestDb;

import static garvavo.allcountriessimulatorsecond.TestDb.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PoliceWeaponTest {
    @Rule
    public final TestRule reset = resetAroundEachTest();

    private static List<RatingBar> bars(PoliceWeapon s) {
        return find(s.findViewById(R.id.linearLayout), RatingBar.class);
    }

    /** A star set by the player's touch: the bar reports it as from the user. */
    private static void rate(RatingBar bar, float stars) {
        bar.setRating(stars);
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars, true);
    }

    /** Tab 1: each police star costs its area's price a day at once; a raise the income cannot pay is refused. */
    @Test
    public void managePolice() throws Exception {
        PoliceWeapon s = openPaused(11);
        List<RatingBar> bars = bars(s);
        assertEquals(8, bars.size());
        rate(bars.get(0), 3);
        assertNull(closeAlert());
        assertEquals(5000 - 3 * 840, s.m_PLUSPLUS, 0);
        List<TextView> texts = find(s.findViewById(R.id.linearLayout), TextView.class);
        assertEquals(s.getString(R.string.police_figures, "2,520", "7.5"), texts.get(texts.size() - 1).getText().toString());

        rate(bars.get(7), 3);
        assertEquals(s.getString(R.string.moneyranout), closeAlert());
        assertEquals(0f, bars.get(7).getRating(), 0);
        assertEquals(2480, s.m_PLUSPLUS, 0);

        s = destroyAndReopen(s);
        assertEquals(3f, bars(s).get(0).getRating(), 0);
        assertEquals("3|0|0|0|0|0|0|0", rows("SELECT crime, patrol, pretrial, security, special, specialpurpose, president, proprietary FROM police"));
        assertEquals(2480, number("SELECT plusplus FROM generalinfo"), 0);
    }

    /** Tab 2: the guard's weapons, with the stock a new game starts with. */
    @Test
    public void manageGuardWeapons() throws Exception {
        assertBuildingJob(11, "weaponsecond", "fortautomat", 800, 10);
        assertEquals("200000", rows("SELECT amountfortautomat FROM weaponsecond"));
    }
}
