/*
 * Checks that the first row inserted into each listed table gets id 1. This must hold on a fresh
 * database and again after DBHelper's DeleteData, which must leave every table empty. The tables
 * come from a space-separated list, and each insert goes through TestDb on the database that the
 * rule resets.
 */
package garvavo.allcountriessimulatorsecond.servicefunctions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import garvavo.allcountriessimulatorsecond.TestDb;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    // the tables the first commit's code reads or writes, spelled as it spells them
    private static final String[] TABLES = ("armyrating countryindex culturerating currentarmycomm"
            + " currentemergcomm currentguardcomm currentpolicecomm ecologyrating educationrating"
            + " emergsitrating energyrating family foreignaffairstraine forreignaffairs"
            + " forreignaffairssecond generalinfo generalstafsecond healthrating housingrating"
            + " infrrating interorgtraine justicerating maptraine organization parametrsstatus police"
            + " policeoffice religionsubsidiya sciencerating sciencetraine securerating sportrating"
            + " taxes taxeschief weaponsecond workrating yadernaprogramm").split(" ");

    @Rule
    public final TestRule reset = TestDb.resetAroundEachTest();

    /** The code inserts without an id and then updates "id = 1", also after a restart. */
    @Test
    public void firstRowOfEveryTableGetsId1AndAgainAfterDeleteData() {
        for (String table : TABLES)
            assertEquals(table, 1, TestDb.insert(table));
        // Runs DeleteData through the shared DBHelper instance, the same database that TestDb
        // reads.
        DBHelper.getInstance(RuntimeEnvironment.getApplication()).DeleteData();
        for (String table : TABLES) {
            // An empty string from rows means the table has no rows left.
            assertEquals(table, "", TestDb.rows("SELECT * FROM " + table));
            // Ids must start over at 1 rather than continue from 2.
            assertEquals(table, 1, TestDb.insert(table));
        }
    }
}
