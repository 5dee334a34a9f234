package garvavo.allcountriessimulatorsecond.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.TestDb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Each of the hub's screens opens from its button and runs a day of its clock. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "button {0}")
    public static List<Object[]> buttons() {
        List<Object[]> list = new ArrayList<>();
        for (int i = 0; i < 18; i++)
            list.add(new Object[]{i});
        return list;
    }

    private final int m_Button;

    public ScreensTest(int button) {
        m_Button = button;
    }

    @Before
    @After
    public void reset() throws Exception {
        TestDb.reset();
    }

    @Test
    public void screenOpensFromTheHubAndItsClockTicks() throws Exception {
        MainActivity main = TestDb.newGame(0);
        ((LinearLayout) main.findViewById(R.id.hubbuttons)).getChildAt(m_Button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity screen = TestDb.open(intent);
        assertEquals("02.01.2016", TestDb.tick(screen, "02.01.2016"));
    }
}
