/*
 * Checks that Parametrs reads music 1, map 0 and dialog economy 1 from parametrsstatus on a fresh
 * database. It also checks that its three setters rewrite the row with id 1.
 */
package garvavo.allcountriessimulatorsecond.servicefunctions;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import garvavo.allcountriessimulatorsecond.TestDb;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ParametrsTest {
    @Rule
    public final TestRule reset = TestDb.resetAroundEachTest();

    @Test
    public void firstRowHoldsTheDefaultsAndTheSettersChangeIt() {
        Context app = RuntimeEnvironment.getApplication();
        // The first instance is thrown away, so the second reads whatever the first left in the
        // table.
        new Parametrs(app);
        Parametrs p = new Parametrs(app);
        assertEquals("1 0 1", p.m_StatusMusic + " " + p.m_StatusMap + " " + p.m_StatusDialogEconomy);

        p.ChangeMusicStatus(0);
        p.ChangeMapStatus(1);
        p.ChangeDialogEconomyStatus(0);
        // rows joins columns with "|", and a single expected line means the second construction
        // and the setters added no row.
        assertEquals("1|0|1|0", TestDb.rows("SELECT id, music, statusmap, dialogeconomy FROM parametrsstatus"));
    }
}
