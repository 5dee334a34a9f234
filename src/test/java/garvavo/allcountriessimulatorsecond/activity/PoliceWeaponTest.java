package garvavo.allcountriessimulatorsecond.activity;

import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.TestDb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PoliceWeaponTest {
    @Before
    @After
    public void reset() throws Exception {
        TestDb.reset();
    }

    private static List<RatingBar> bars(PoliceWeapon s) {
        return Jobs.find(s.findViewById(R.id.linearLayout), RatingBar.class, new ArrayList<RatingBar>());
    }

    /** A star set by the player's touch: the bar reports it as from the user. */
    private static void rate(RatingBar bar, float stars) {
        bar.setRating(stars);
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars, true);
    }

    /** Tab 1: each police star costs its area's price a day at once; a raise the income cannot pay is refused. */
    @Test
    public void managePolice() throws Exception {
        PoliceWeapon s = (PoliceWeapon) TestDb.openPaused(11);
        List<RatingBar> bars = bars(s);
        assertEquals(8, bars.size());
        rate(bars.get(0), 3);
        assertNull(Jobs.alert());
        assertEquals(5000 - 3 * 840, s.m_PLUSPLUS, 0);
        List<TextView> texts = Jobs.find(s.findViewById(R.id.linearLayout), TextView.class, new ArrayList<TextView>());
        assertEquals(s.getString(R.string.police_figures, "2,520", "7.5"), texts.get(texts.size() - 1).getText().toString());

        rate(bars.get(7), 3);
        assertEquals(s.getString(R.string.moneyranout), Jobs.alert());
        assertEquals(0f, bars.get(7).getRating(), 0);
        assertEquals(2480, s.m_PLUSPLUS, 0);

        s = (PoliceWeapon) TestDb.reopen(s);
        assertEquals(3f, bars(s).get(0).getRating(), 0);
        assertEquals("3|0|0|0|0|0|0|0", TestDb.rows("SELECT crime, patrol, pretrial, security, special, specialpurpose, president, proprietary FROM police"));
        assertEquals(2480, Jobs.number("SELECT plusplus FROM generalinfo"), 0);
    }

    /** Tab 2: the guard's weapons, with the stock a new game starts with. */
    @Test
    public void manageGuardWeapons() throws Exception {
        Jobs.build(11, "weaponsecond", "fortautomat", 800, 10);
        assertEquals("200000", TestDb.rows("SELECT amountfortautomat FROM weaponsecond"));
    }
}
