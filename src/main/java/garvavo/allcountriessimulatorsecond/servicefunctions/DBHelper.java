/*
 * Creates, hands out and wipes the single SQLite database that stores the game. One static list of
 * table names and column lists drives both schema creation in onCreate and wiping in DeleteData,
 * so a new table only needs one new entry there. Callers get the shared helper from getInstance.
 * SQLiteOpenHelper opens the file on the first getWritableDatabase or getReadableDatabase call and
 * runs onCreate only when the file does not yet exist. Editing the list therefore changes nothing
 * in a database that was already created.
 */
package garvavo.allcountriessimulatorsecond.servicefunctions;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The game's database, one instance for the process. Every table keeps its data in the row with
 * id = 1, so ids are plain INTEGER PRIMARY KEY (no AUTOINCREMENT).
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * Name of the database file in the app's databases directory. Renaming it makes the helper
     * open a different, empty file with fresh tables; the old file stays on disk with its saved
     * game.
     */
    private static final String DATABASE_NAME = "allcountries.db";
    /**
     * SQLiteOpenHelper stores this number in the file and compares it on open. A higher value
     * makes it call onUpgrade, which is empty here, so the existing tables would keep their old
     * columns. The value must be at least 1, or the SQLiteOpenHelper constructor throws.
     */
    private static final int DATABASE_VERSION = 1;

    // table name, then its columns after id
    private static final String[][] TABLES = {
            // TABLES-START (one line per table: {"name", "col TYPE, col TYPE, ..."})
            {"armyrating", "suchoputni REAL, avia REAL, pvo REAL, sso REAL, vms REAL, capelanstvo REAL, pravoporyadok REAL, socpsych REAL, vnz REAL, numberarmy INTEGER, salaryarmy INTEGER"},
            {"countryindex", "setindex INTEGER"},
            {"culturerating", "theatre REAL, cinema REAL, tvorsouz REAL, library REAL, museum REAL, smi REAL, izdaniye REAL"},
            {"currentarmycomm", "cost INTEGER"},
            {"currentemergcomm", "cost INTEGER"},
            {"currentguardcomm", "cost INTEGER"},
            {"currentpolicecomm", "cost INTEGER"},
            {"ecologyrating", "vidchody REAL, licenziya REAL, zabrudnenyaair REAL, roslyny REAL, tvaryny REAL, zapovidnyky REAL, vidtvorenyavody REAL, rozvytokvody REAL, nadry REAL, sotrudniky INTEGER, salary INTEGER"},
            {"educationrating", "vnz REAL, seredne REAL, zagalne REAL, doshkolne REAL, stypendii REAL, books REAL, vneshkolnoe REAL"},
            {"emergsitrating", "spasatelnipodr REAL, inzhpodr REAL, chimpodr REAL, piropodr REAL, pozharpodr REAL, svyaz REAL, matobespech REAL, sotrudniky INTEGER, salary INTEGER"},
            {"energyrating", "aes REAL, ges REAL, tes REAL, ses REAL, ves REAL, securityproizvodstvo REAL, securityobjest REAL, sotrudniky INTEGER, salary INTEGER"},
            {"family", "firstbaby INTEGER, secondbaby INTEGER, thirdbaby INTEGER, mrot INTEGER, minpensiya INTEGER, ageman INTEGER, agewoman INTEGER"},
            {"foreignaffairstraine", "traine INTEGER"},
            {"forreignaffairs", "foreignpolicy REAL, dipvidnosyny REAL, worldpravo REAL, worlddii REAL, contact REAL, consul REAL, sotrudniky INTEGER, salary INTEGER"},
            {"forreignaffairssecond", "statusposolstva TEXT"},
            {"generalinfo", "money TEXT, plusplus REAL, popularity REAL, city TEXT, population TEXT, populationplus REAL, year INTEGER, month INTEGER, day INTEGER, buttonindex INTEGER"},
            {"generalstafsecond", "amountfortautomat INTEGER, amountbortovoykraz INTEGER, amountengineeringmachinery INTEGER, amountbtr INTEGER, amountartillery INTEGER, amountvolleyfiresystems INTEGER, amounthelicopters INTEGER, amountradarsystems INTEGER, amountpvo INTEGER, amountbpla INTEGER, amounttank INTEGER, amounttransportavia INTEGER, buildingfortautomat INTEGER, buildingbortovoykraz INTEGER, buildingengineeringmachinery INTEGER, buildingbtr INTEGER, buildingartillery INTEGER, buildingvolleyfiresystems INTEGER, buildinghelicopters INTEGER, buildingradarsystems INTEGER, buildingpvo INTEGER, buildingbpla INTEGER, buildingtank INTEGER, buildingtransportavia INTEGER, timefortautomat TEXT, timebortovoykraz TEXT, timeengineeringmachinery TEXT, timebtr TEXT, timeartillery TEXT, timevolleyfiresystems TEXT, timehelicopters TEXT, timeradarsystems TEXT, timepvo TEXT, timebpla TEXT, timetank TEXT, timetransportavia TEXT, timebuildingfortautomat INTEGER, timebuildingbortovoykraz INTEGER, timebuildingengineeringmachinery INTEGER, timebuildingbtr INTEGER, timebuildingartillery INTEGER, timebuildingvolleyfiresystems INTEGER, timebuildinghelicopters INTEGER, timebuildingradarsystems INTEGER, timebuildingpvo INTEGER, timebuildingbpla INTEGER, timebuildingtank INTEGER, timebuildingtransportavia INTEGER, amountarmyfighter INTEGER, amountarmybomber INTEGER, amountarmydestroyer INTEGER, amountarmycruiser INTEGER, amountarmyaircraftcarrier INTEGER, amountarmyapl INTEGER, buildingarmyfighter INTEGER, buildingarmybomber INTEGER, buildingarmydestroyer INTEGER, buildingarmycruiser INTEGER, buildingarmyaircraftcarrier INTEGER, buildingarmyapl INTEGER, timearmyfighter TEXT, timearmybomber TEXT, timearmydestroyer TEXT, timearmycruiser TEXT, timearmyaircraftcarrier TEXT, timearmyapl TEXT, timebuildingarmyfighter INTEGER, timebuildingarmybomber INTEGER, timebuildingarmydestroyer INTEGER, timebuildingarmycruiser INTEGER, timebuildingarmyaircraftcarrier INTEGER, timebuildingarmyapl INTEGER"},
            {"healthrating", "liky REAL, poliklinika REAL, bolnitsa REAL, sanatorii REAL, vakcyny REAL, rak REAL, tuberkuloz REAL, tools REAL"},
            {"housingrating", "energo REAL, voda REAL, lift REAL, musor REAL, uborka REAL, prydvorova REAL"},
            {"infrrating", "auto REAL, zdputi REAL, velo REAL, lep REAL, voda REAL, svyaz REAL, parky REAL"},
            {"interorgtraine", "traine INTEGER"},
            {"justicerating", "sud REAL, turma REAL, notariat REAL, procuratura REAL, pravgram REAL, control REAL, otchet REAL, freehelp REAL"},
            {"maptraine", "traine INTEGER"},
            {"organization", "nato INTEGER, odkb INTEGER, obse INTEGER, wto INTEGER, shos INTEGER, oon INTEGER, gigantseven INTEGER, sng INTEGER, europeunited INTEGER, soveteurope INTEGER"},
            {"parametrsstatus", "music INTEGER, statusmap INTEGER, dialogeconomy INTEGER"},
            {"police", "crime REAL, patrol REAL, pretrial REAL, security REAL, special REAL, specialpurpose REAL, president REAL, proprietary REAL"},
            {"policeoffice", "numberpolice INTEGER, numberguard INTEGER, salarypolice INTEGER, salaryguard INTEGER"},
            {"religionsubsidiya", "numberchristianity INTEGER, numberislam INTEGER, numberhinduism INTEGER, numberbuddhism INTEGER, numbersikhism INTEGER, numberjudaism INTEGER, numberbahaism INTEGER, numberatheism INTEGER"},
            {"sciencerating", "toplivo REAL, chernametall REAL, tctvetnametall REAL, electro REAL, chimichna REAL, machynostroi REAL, legka REAL, farfor REAL, food REAL, les REAL, voennyi REAL, medicine REAL"},
            {"sciencetraine", "traine INTEGER"},
            {"securerating", "razvedka REAL, kontrrazvedka REAL, terror REAL, kryptografia REAL, podgkadrov REAL, voenrazvedka REAL, promshpion REAL, itrazv REAL, numberagent INTEGER, salaryagent INTEGER"},
            {"sportrating", "football REAL, tenis REAL, hockey REAL, basketball REAL, biatlon REAL, karate REAL, legkaatletyka REAL, chess REAL, ganball REAL, voleyball REAL, box REAL, swimming REAL, automoto REAL, bilyard REAL, velosport REAL, golf REAL, cybersport REAL, nasttenis REAL, parussport REAL, regby REAL"},
            {"taxes", "prybylfactory INTEGER, prybylpeople INTEGER, dobavlenastoimost INTEGER, excise INTEGER, firstregistrationauto INTEGER, econalog INTEGER, transneft INTEGER, transgas INTEGER, dobychaneftgas INTEGER, polzovaniyenedramy INTEGER, zemlyanalog INTEGER, radiochastotnyi INTEGER, specvoda INTEGER, les INTEGER, selonalog INTEGER, vinograd INTEGER, poshlyna INTEGER, nadbavkaenergy INTEGER, nadbavkagas INTEGER"},
            {"taxeschief", "cost INTEGER, description TEXT, prybutok INTEGER, zaborgovanist INTEGER, corruption INTEGER, levelcontrol INTEGER, procentkorruption REAL, datelast TEXT"},
            {"weaponsecond", "amountfortautomat INTEGER, amountbortovoykraz INTEGER, amountptur INTEGER, amountpzrk INTEGER, amountbroneauto INTEGER, amountbtr INTEGER, amounttank INTEGER, amounttransportavia INTEGER, buildingfortautomat INTEGER, buildingbortovoykraz INTEGER, buildingptur INTEGER, buildingpzrk INTEGER, buildingbroneauto INTEGER, buildingbtr INTEGER, buildingtank INTEGER, buildingtransportavia INTEGER, timefortautomat TEXT, timebortovoykraz TEXT, timeptur TEXT, timepzrk TEXT, timebroneauto TEXT, timebtr TEXT, timetank TEXT, timetransportavia TEXT"},
            {"workrating", "sluzhbaz REAL, helptrud REAL, discriminat REAL, invalid REAL, deti REAL, control REAL, razmerposob INTEGER, dlitelposob INTEGER, prodolzhytelnost INTEGER"},
            {"yadernaprogramm", "status INTEGER"},
            {"industry", "name TEXT, amount INTEGER, due INTEGER"},
            {"tradepartners", "partners TEXT"},
            {"culturesecond", "amounttheatre INTEGER, buildingtheatre INTEGER, timetheatre TEXT, amountcinema INTEGER, buildingcinema INTEGER, timecinema TEXT, amounttvorsouz INTEGER, buildingtvorsouz INTEGER, timetvorsouz TEXT, amountlibrary INTEGER, buildinglibrary INTEGER, timelibrary TEXT, amountmuseum INTEGER, buildingmuseum INTEGER, timemuseum TEXT, amountsmi INTEGER, buildingsmi INTEGER, timesmi TEXT, amountizdaniye INTEGER, buildingizdaniye INTEGER, timeizdaniye TEXT"},
            {"educationsecond", "amountvnz INTEGER, buildingvnz INTEGER, timevnz TEXT, amountseredne INTEGER, buildingseredne INTEGER, timeseredne TEXT, amountzagalne INTEGER, buildingzagalne INTEGER, timezagalne TEXT, amountdoshkolne INTEGER, buildingdoshkolne INTEGER, timedoshkolne TEXT, amountstypendii INTEGER, buildingstypendii INTEGER, timestypendii TEXT, amountbooks INTEGER, buildingbooks INTEGER, timebooks TEXT, amountvneshkolnoe INTEGER, buildingvneshkolnoe INTEGER, timevneshkolnoe TEXT"},
            {"healthsecond", "amountliky INTEGER, buildingliky INTEGER, timeliky TEXT, amountpoliklinika INTEGER, buildingpoliklinika INTEGER, timepoliklinika TEXT, amountbolnitsa INTEGER, buildingbolnitsa INTEGER, timebolnitsa TEXT, amountsanatorii INTEGER, buildingsanatorii INTEGER, timesanatorii TEXT, amountvakcyny INTEGER, buildingvakcyny INTEGER, timevakcyny TEXT, amountrak INTEGER, buildingrak INTEGER, timerak TEXT, amounttuberkuloz INTEGER, buildingtuberkuloz INTEGER, timetuberkuloz TEXT, amounttools INTEGER, buildingtools INTEGER, timetools TEXT"},
            {"housingsecond", "amountenergo INTEGER, buildingenergo INTEGER, timeenergo TEXT, amountlift INTEGER, buildinglift INTEGER, timelift TEXT, amountvoda INTEGER, buildingvoda INTEGER, timevoda TEXT, amountmusor INTEGER, buildingmusor INTEGER, timemusor TEXT, amountuborka INTEGER, buildinguborka INTEGER, timeuborka TEXT, amountprydvorova INTEGER, buildingprydvorova INTEGER, timeprydvorova TEXT"},
            {"infrastructuresecond", "amountauto INTEGER, buildingauto INTEGER, timeauto TEXT, amountzdputi INTEGER, buildingzdputi INTEGER, timezdputi TEXT, amountvelo INTEGER, buildingvelo INTEGER, timevelo TEXT, amountlep INTEGER, buildinglep INTEGER, timelep TEXT, amountvoda INTEGER, buildingvoda INTEGER, timevoda TEXT, amountsvyaz INTEGER, buildingsvyaz INTEGER, timesvyaz TEXT, amountparky INTEGER, buildingparky INTEGER, timeparky TEXT"},
            {"justicesecond", "amountsud INTEGER, buildingsud INTEGER, timesud TEXT, amountturma INTEGER, buildingturma INTEGER, timeturma TEXT, amountnotariat INTEGER, buildingnotariat INTEGER, timenotariat TEXT, amountprocuratura INTEGER, buildingprocuratura INTEGER, timeprocuratura TEXT, amountpravgram INTEGER, buildingpravgram INTEGER, timepravgram TEXT, amountcontrol INTEGER, buildingcontrol INTEGER, timecontrol TEXT, amountotchet INTEGER, buildingotchet INTEGER, timeotchet TEXT, amountfreehelp INTEGER, buildingfreehelp INTEGER, timefreehelp TEXT"},
            {"religionsecond", "amountchristianity INTEGER, buildingchristianity INTEGER, timechristianity TEXT, amountislam INTEGER, buildingislam INTEGER, timeislam TEXT, amounthinduism INTEGER, buildinghinduism INTEGER, timehinduism TEXT, amountbuddhism INTEGER, buildingbuddhism INTEGER, timebuddhism TEXT, amountsikhism INTEGER, buildingsikhism INTEGER, timesikhism TEXT, amountjudaism INTEGER, buildingjudaism INTEGER, timejudaism TEXT, amountbahaism INTEGER, buildingbahaism INTEGER, timebahaism TEXT, amountatheism INTEGER, buildingatheism INTEGER, timeatheism TEXT"},
            {"sciencesecond", "amounttoplivo INTEGER, buildingtoplivo INTEGER, timetoplivo TEXT, amountelectro INTEGER, buildingelectro INTEGER, timeelectro TEXT, amountchernametall INTEGER, buildingchernametall INTEGER, timechernametall TEXT, amounttctvetnametall INTEGER, buildingtctvetnametall INTEGER, timetctvetnametall TEXT, amountchimichna INTEGER, buildingchimichna INTEGER, timechimichna TEXT, amountmachynostroi INTEGER, buildingmachynostroi INTEGER, timemachynostroi TEXT, amountlegka INTEGER, buildinglegka INTEGER, timelegka TEXT, amountfarfor INTEGER, buildingfarfor INTEGER, timefarfor TEXT, amountfood INTEGER, buildingfood INTEGER, timefood TEXT, amountles INTEGER, buildingles INTEGER, timeles TEXT, amountvoennyi INTEGER, buildingvoennyi INTEGER, timevoennyi TEXT, amountmedicine INTEGER, buildingmedicine INTEGER, timemedicine TEXT"},
            {"sportsecond", "amountstadium INTEGER, buildingstadium INTEGER, timestadium TEXT, amountpalacesports INTEGER, buildingpalacesports INTEGER, timepalacesports TEXT, amountshootingrange INTEGER, buildingshootingrange INTEGER, timeshootingrange TEXT, amountrink INTEGER, buildingrink INTEGER, timerink TEXT, amountbasketballarena INTEGER, buildingbasketballarena INTEGER, timebasketballarena TEXT, amountchessclub INTEGER, buildingchessclub INTEGER, timechessclub TEXT, amountpool INTEGER, buildingpool INTEGER, timepool TEXT, amountspeedway INTEGER, buildingspeedway INTEGER, timespeedway TEXT, amountcycling INTEGER, buildingcycling INTEGER, timecycling TEXT, amountracecourse INTEGER, buildingracecourse INTEGER, timeracecourse TEXT"},
            {"culturethird", "amount INTEGER, building INTEGER, permillion REAL"},
            {"securityservicesecond", "numberagent INTEGER, salaryagent INTEGER, level REAL, cost REAL"},
            // TABLES-END
    };

    /**
     * The one helper per process, created lazily by getInstance and kept in a static field, so
     * every screen shares the same open connection instead of opening its own.
     */
    private static DBHelper m_Instance;

    /**
     * Synchronized so that two threads calling at the same moment cannot both see null and build
     * two helpers with separate connections to one file. After the first call, later calls just
     * return the stored instance and ignore their context.
     */
    public static synchronized DBHelper getInstance(Context context) {
        if (m_Instance == null) {
            // The application context is kept instead of the caller's, so the static field holds
            // no Activity and any Context may be passed. Building the helper does not touch the
            // file yet; that waits for the first get-database call.
            m_Instance = new DBHelper(context.getApplicationContext());
        }
        // Never null here: either the earlier instance or the one just built.
        return m_Instance;
    }

    /**
     * Private so that only getInstance can build the helper, which keeps the single-instance rule.
     */
    private DBHelper(Context context) {
        // A null cursor factory means the platform's default cursors. The name and version decide
        // which file is opened and whether onCreate or onUpgrade runs.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Called by SQLiteOpenHelper only when the file is new, inside a transaction it opens. If any
     * CREATE statement throws, the whole transaction rolls back and no table is kept, and the next
     * open tries again.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are created in list order. No statement refers to another table, so the order
        // does not matter, but each name must be unique or the second CREATE TABLE fails.
        for (String[] table : TABLES) {
            // Builds each statement by joining strings. For example {"countryindex", "setindex
            // INTEGER"} becomes CREATE TABLE countryindex (id INTEGER PRIMARY KEY, setindex
            // INTEGER). Each column string must be valid SQL with no trailing comma. An INTEGER
            // PRIMARY KEY column is an alias of SQLite's rowid, so an insert without an id gets
            // the largest existing id plus one, or 1 in an empty table.
            db.execSQL("CREATE TABLE " + table[0] + " (id INTEGER PRIMARY KEY, " + table[1] + ")");
        }
    }

    /**
     * Runs only when the version constant is raised above the stored one. While it stays at 1,
     * this method is never reached.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Empties every table, so that the next start is a new game.
     */
    public void DeleteData() {
        // Opens the file, creating it first through onCreate on a fresh install, so DeleteData
        // also works before any game was saved; it then just empties new tables. It throws
        // SQLiteException if the database cannot be opened for writing.
        SQLiteDatabase db = getWritableDatabase();
        // Each delete runs and commits on its own, with no surrounding transaction. If one throws,
        // the tables earlier in the list are already empty and the later ones keep their rows.
        for (String[] table : TABLES) {
            // A null where clause removes every row but keeps the table and its columns. Because
            // ids are not AUTOINCREMENT, the first insert afterwards gets id 1 again, which
            // matches the single-row layout the class comment describes.
            db.delete(table[0], null, null);
        }
    }
}
