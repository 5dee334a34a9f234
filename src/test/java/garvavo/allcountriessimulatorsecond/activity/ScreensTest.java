/*
 * Runs one Robolectric test for each hub button index from 0 to 17, each in a fresh game for
 * country 0 with the database reset around it. The test opens the screen behind that index and
 * waits until its date label shows the day after the game's start.
 */
package garvavo.allcountriessimulatorsecond.activity;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import garvavo.allcountriessimulatorsecond.TestDb;

import static org.junit.Assert.assertEquals;

/** Each of the hub's screens opens from its button and runs a day of its clock. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensTest {
    @ParameterizedRobolectricTestRunner.Parameters(name = "button {0}")
    public static List<Object[]> buttons() {
        List<Object[]> list = new ArrayList<>();
        // Each index is wrapped alone in an array because the runner passes each array's elements
        // to the constructor as its arguments.
        for (int i = 0; i < 18; i++)
            list.add(new Object[]{i});
        return list;
    }

    private final int m_Button;

    public ScreensTest(int button) {
        m_Button = button;
    }

    @Rule
    public final TestRule reset = TestDb.resetAroundEachTest();

    @Test
    public void screenOpensFromTheHubAndItsClockTicks() throws Exception {
        TestDb.newGame(0);
        Activity screen = TestDb.open(m_Button);
        assertEquals("02.01.2016", TestDb.tick(screen, "02.01.2016"));
    }
}
