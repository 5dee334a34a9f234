/*
 * Builds one random news headline for the player's country from string resources, game tables and
 * the current in-game date. getNews first asks getHolidays for a date-specific greeting. Only when
 * the date matches no listed holiday does it draw at random between a generic item from
 * generalNews and a status report from getNewsSpec. getNewsSpec reads the first row of the police
 * or taxes table through the shared DBHelper and picks one of two fixed messages by a percentage
 * threshold. The country index comes from StartData, which reads it from the database when the
 * constructor creates it; that index selects the country name and, when no city list is passed,
 * the city list.
 */
package garvavo.allcountriessimulatorsecond.notification;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Random;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;
import garvavo.allcountriessimulatorsecond.servicefunctions.StartData;

public class MainNews {
    private DBHelper m_DBHelper;
    private final Context m_Context;
    private final StartData m_StartData;

    private final Random rand = new Random();
    /**
     * Country names indexed by the stored country ID; they fill the placeholder in each holiday
     * template.
     */
    private final String nameCountry[];
    /**
     * Comma-separated city names; getNameCity picks one of them at random.
     */
    private final String m_CityText;
    /**
     * Base for the random population figure in generalNews case 0.
     */
    private int m_Population;

    /**
     * In-game day and month, with no zero padding, joined as text and compared against the holiday
     * keys.
     */
    private final int m_day;
    private final int m_month;


    public MainNews(Context context, String sity, int Population, int day, int month) {
        m_Context = context;

        m_DBHelper = DBHelper.getInstance(context);
        m_StartData = new StartData(context);
        nameCountry = context.getResources().getStringArray(R.array.country);

        // With no city list given, the entry of the countrycity array at the stored country index
        // is used, the same index that selects the country name.
        if (sity == null) {
            String[] testCity = m_Context.getResources().getStringArray(R.array.countrycity);

            m_CityText = testCity[m_StartData.GetId()];
        } else {
            m_CityText = sity;
        }

        m_Population = Population;
        // Kept at least 1 because Random.nextInt rejects a zero or negative bound with an
        // IllegalArgumentException; a population of 0 becomes 1, so the figure in generalNews case
        // 0 is then always 0 + 1 / 2 = 0.
        if (m_Population < 1) m_Population = 1;

        m_day = day;
        m_month = month;
    }


    /**
     * Returns 0, 1 or 2 with equal chance. getNews treats 0 as a general item and 1 or 2 as a
     * status report, so status reports come up about two times in three.
     */
    private int getTypeNews() {
        int type = rand.nextInt(3);

        return type;
    }

    /**
     * Splits the city list at commas and returns one piece uniformly at random. A list with no
     * comma yields the whole string, and pieces keep any spaces next to the commas.
     */
    private String getNameCity() {
        String[] arrayCity = m_CityText.split(",");

        return arrayCity[rand.nextInt(arrayCity.length)];
    }

    /**
     * Builds one of six generic texts chosen by key 0 to 5, each joining resource strings with
     * random numbers or names. Any other key leaves the result empty.
     */
    private String generalNews(int key) {
        String Text = "";

        switch (key) {
            case 0: {
                // Gives a value from half the population up to one and a half times it, less one.
                // With m_Population 10, nextInt(10) is 0..9 and 10 / 2 is 5, so the figure lies in
                // 5..14.
                int temp = rand.nextInt(m_Population) + m_Population / 2;

                Text = m_Context.getResources().getString(R.string.news1) +
                        temp + m_Context.getResources().getString(R.string.news2);

                break;
            }
            case 1: {
                // nextInt(1000000) is 0..999999, so the salary lies in 5000..1004999.
                int avsalary = rand.nextInt(1000000) + 5000;
                Text = m_Context.getResources().getString(R.string.news3) + avsalary + m_Context.getResources().getString(R.string.news4);

                break;
            }
            case 2: {
                // Severity is 1..5 and the frequency figure 1..10; the +1 keeps both above zero.
                int degreeOfDevastation = rand.nextInt(5) + 1;
                int linkFrequency = rand.nextInt(10) + 1;
                String tempText = m_Context.getResources().getString(R.string.news8) +
                        degreeOfDevastation + " " + m_Context.getResources().getString(R.string.news9) + ", " +
                        linkFrequency + " " + m_Context.getResources().getString(R.string.news10);
                Text = tempText;

                break;
            }
            case 3: {
                String[] arrayList = m_Context.getResources().getStringArray(R.array.categorysport);
                String nameOfSport = arrayList[rand.nextInt(arrayList.length)];
                // Three outcomes with equal chance: 1 picks news11, 2 picks news12, and 0 falls to
                // the else branch and picks news13.
                int typeResult = rand.nextInt(3);

                String resultText;

                if (typeResult == 1) {
                    resultText = m_Context.getResources().getString(R.string.news11);
                } else if (typeResult == 2) {
                    resultText = m_Context.getResources().getString(R.string.news12);
                } else {
                    resultText = m_Context.getResources().getString(R.string.news13);
                }
                // The sport name comes first, and the result string is appended to it with no
                // separator added here.
                Text = nameOfSport + resultText;

                break;
            }
            case 4: {
                Text = m_Context.getResources().getString(R.string.news15);

                break;
            }

            case 5: {
                // The city from getNameCity sits between news16 and news17 with no spaces added.
                Text = m_Context.getResources().getString(R.string.news16) + getNameCity() +
                        m_Context.getResources().getString(R.string.news17);

                break;
            }
        }

        return Text;
    }

    /**
     * Picks with equal chance a police report or a tax report. Each is built from the first row of
     * its table and reduced to one of two fixed messages.
     */
    private String getNewsSpec() {
        int type = rand.nextInt(2);

        String Text = "";

        switch (type) {
            //police status
            case 0: {
                SQLiteDatabase db = m_DBHelper.getWritableDatabase();
                Cursor c = db.query("police", null, null, null, null, null, null);

                // All eight police levels start at 0 and stay 0 when the table is empty. That
                // gives 0 percent and the news19 message.
                float luchs = 0, patrul = 0, ugolovnii = 0, drug = 0, special = 0, specnaz = 0, president = 0, chast = 0;

                if (c != null) {
                    if (c.getCount() > 0) {
                        if (c.moveToFirst()) {
                            int m_levelidLuch = c.getColumnIndex("crime");
                            int m_levelidPatrul = c.getColumnIndex("patrol");
                            int m_levelidUgolovnii = c.getColumnIndex("pretrial");
                            int m_levelidDrug = c.getColumnIndex("security");
                            int m_levelidSpecial = c.getColumnIndex("special");
                            int m_levelidSpecnaz = c.getColumnIndex("specialpurpose");
                            int m_levelidPresident = c.getColumnIndex("president");
                            int m_levelidChast = c.getColumnIndex("proprietary");


                            luchs = c.getFloat(m_levelidLuch);
                            patrul = c.getFloat(m_levelidPatrul);
                            ugolovnii = c.getFloat(m_levelidUgolovnii);
                            drug = c.getFloat(m_levelidDrug);
                            special = c.getFloat(m_levelidSpecial);
                            specnaz = c.getFloat(m_levelidSpecnaz);
                            president = c.getFloat(m_levelidPresident);
                            chast = c.getFloat(m_levelidChast);
                        }
                    }
                }

                // The cursor is closed whether or not a row was read.
                if (c != null) {
                    c.close();
                }

                // Scales the sum of the eight levels against 40. A sum of 20 gives 20 * 100 / 40 =
                // 50 percent, which reaches the threshold and selects news18; a sum of 19.5 gives
                // 48.75 and selects news19.
                float percent = (luchs + patrul + ugolovnii + drug + special + specnaz + president + chast) * 100.0F / 40.0F;

                if (percent >= 50.0) {
                    Text = m_Context.getResources().getString(R.string.news18);
                } else {
                    Text = m_Context.getResources().getString(R.string.news19);
                }

                break;
            }
            //tax news
            case 1: {
                SQLiteDatabase db = m_DBHelper.getWritableDatabase();
                Cursor c = db.query("taxes", null, null, null, null, null, null);

                // Nineteen tax values start at 0, so an empty taxes table gives 0 and the news20
                // message.
                int prybylfactory = 0, prybylpeople = 0, firstregistrationauto = 0, dobavlenastoimost = 0,
                        excise = 0, poshlyna = 0, econalog = 0, transneft = 0, transgas = 0,
                        dobychaneftgas = 0, polzovaniyenedramy = 0, zemlyanalog = 0,
                        radiochastotnyi = 0, specvoda = 0, les = 0, selonalog = 0, vinograd = 0,
                        nadbavkaenergy = 0, nadbavkagas = 0;

                if (c != null) {
                    if (c.getCount() > 0) {
                        if (c.moveToFirst()) {
                            // Column indexes are looked up by name, so the order of columns in the
                            // table does not matter here.
                            int m_levelidProfitIndustry = c.getColumnIndex("prybylfactory");
                            int m_levelidProfitPeople = c.getColumnIndex("prybylpeople");
                            int m_levelidVATotal = c.getColumnIndex("dobavlenastoimost");
                            int m_levelidExcise = c.getColumnIndex("excise");
                            int m_levelidRegNewCars = c.getColumnIndex("firstregistrationauto");
                            int m_levelidEcoTax = c.getColumnIndex("econalog");
                            int m_levelidTransportPetroleum = c.getColumnIndex("transneft");
                            int m_levelidTransportGas = c.getColumnIndex("transgas");
                            int m_levelidExtractionOilandGas = c.getColumnIndex("dobychaneftgas");
                            int m_levelidSubsoilbUse = c.getColumnIndex("polzovaniyenedramy");
                            int m_levelidLandTax = c.getColumnIndex("zemlyanalog");
                            int m_levelidFrequencyTax = c.getColumnIndex("radiochastotnyi");
                            int m_levelidSpecialWatrTax = c.getColumnIndex("specvoda");
                            int m_levelidForrestTax = c.getColumnIndex("les");
                            int m_levelidFarmeTax = c.getColumnIndex("selonalog");
                            int m_levelidVinograd = c.getColumnIndex("vinograd");
                            int m_levelidDuty = c.getColumnIndex("poshlyna");
                            int m_levelidEnergySurcharge = c.getColumnIndex("nadbavkaenergy");
                            int m_levelidGasSurcharge = c.getColumnIndex("nadbavkagas");


                            prybylfactory = c.getInt(m_levelidProfitIndustry);
                            prybylpeople = c.getInt(m_levelidProfitPeople);
                            dobavlenastoimost = c.getInt(m_levelidVATotal);
                            excise = c.getInt(m_levelidExcise);
                            firstregistrationauto = c.getInt(m_levelidRegNewCars);
                            econalog = c.getInt(m_levelidEcoTax);
                            transneft = c.getInt(m_levelidTransportPetroleum);
                            transgas = c.getInt(m_levelidTransportGas);
                            dobychaneftgas = c.getInt(m_levelidExtractionOilandGas);
                            polzovaniyenedramy = c.getInt(m_levelidSubsoilbUse);
                            zemlyanalog = c.getInt(m_levelidLandTax);
                            radiochastotnyi = c.getInt(m_levelidFrequencyTax);
                            specvoda = c.getInt(m_levelidSpecialWatrTax);
                            les = c.getInt(m_levelidForrestTax);
                            selonalog = c.getInt(m_levelidFarmeTax);
                            vinograd = c.getInt(m_levelidVinograd);
                            poshlyna = c.getInt(m_levelidDuty);
                            nadbavkaenergy = c.getInt(m_levelidEnergySurcharge);
                            nadbavkagas = c.getInt(m_levelidGasSurcharge);
                        }
                    }
                }

                if (c != null) {
                    c.close();
                }

                // Integer arithmetic multiplies the sum by 100 before dividing by 475, and the
                // division truncates. A sum of 237 gives 23700 / 475 = 49 and news20, while 238
                // gives 23800 / 475 = 50 and news21.
                int all = (prybylfactory + prybylpeople + dobavlenastoimost + excise +
                        firstregistrationauto + econalog + transneft + transgas + dobychaneftgas +
                        polzovaniyenedramy + zemlyanalog + radiochastotnyi + specvoda + les +
                        selonalog + vinograd + poshlyna + nadbavkaenergy + nadbavkagas) * 100 / 475;


                if (all < 50) {
                    Text = m_Context.getResources().getString(R.string.news20);
                } else {
                    Text = m_Context.getResources().getString(R.string.news21);
                }

                break;
            }
        }

        return Text;
    }

    /**
     * Returns a holiday text with the country name filled in when the current day and month match
     * a listed date, or an empty string otherwise. It uses no randomness.
     */
    private String getHolidays() {
        String Text = "";

        // Builds keys such as "1.5" for day 1 of month 5. The values are not zero-padded, matching
        // the case labels.
        String day_month = m_day + "." + m_month;

        switch (day_month) {
            //1 января
            case "1.1": {
                Text = String.format(m_Context.getResources().getString(R.string.news22), nameCountry[m_StartData.GetId()]);
                break;
            }
            //26.01
            case "26.1": {
                Text = String.format(m_Context.getResources().getString(R.string.news26), nameCountry[m_StartData.GetId()]);
                break;
            }
            //8 марта
            case "8.3": {
                Text = String.format(m_Context.getResources().getString(R.string.news29), nameCountry[m_StartData.GetId()]);
                break;
            }
            //27.03
            case "27.3": {
                Text = String.format(m_Context.getResources().getString(R.string.news35), nameCountry[m_StartData.GetId()]);
                break;
            }
            //1 апреля
            case "1.4": {
                Text = String.format(m_Context.getResources().getString(R.string.news36), nameCountry[m_StartData.GetId()]);
                break;
            }
            //7 апреля
            case "7.4": {
                Text = String.format(m_Context.getResources().getString(R.string.news37), nameCountry[m_StartData.GetId()]);
                break;
            }
            //21 апреля
            case "21.4": {
                Text = String.format(m_Context.getResources().getString(R.string.news39), nameCountry[m_StartData.GetId()]);
                break;
            }
            //1,2 мая
            case "1.5": {
                Text = String.format(m_Context.getResources().getString(R.string.news40), nameCountry[m_StartData.GetId()]);
                break;
            }
            //1,2 мая
            case "2.5": {
                Text = String.format(m_Context.getResources().getString(R.string.news40), nameCountry[m_StartData.GetId()]);
                break;
            }
            //7 мая
            case "7.5": {
                Text = String.format(m_Context.getResources().getString(R.string.news41), nameCountry[m_StartData.GetId()]);
                break;
            }
            //9 мая
            case "9.5": {
                Text = String.format(m_Context.getResources().getString(R.string.news42), nameCountry[m_StartData.GetId()]);
                break;
            }
            //12 мая
            case "12.5": {
                Text = String.format(m_Context.getResources().getString(R.string.news43), nameCountry[m_StartData.GetId()]);
                break;
            }
            //13 мая
            case "13.5": {
                Text = String.format(m_Context.getResources().getString(R.string.news44), nameCountry[m_StartData.GetId()]);
                break;
            }
            //15 мая
            case "15.5": {
                Text = String.format(m_Context.getResources().getString(R.string.news45), nameCountry[m_StartData.GetId()]);
                break;
            }
            //19 мая
            case "19.5": {
                Text = String.format(m_Context.getResources().getString(R.string.news46), nameCountry[m_StartData.GetId()]);
                break;
            }
            //1.06
            case "1.6": {
                Text = String.format(m_Context.getResources().getString(R.string.news50), nameCountry[m_StartData.GetId()]);
                break;
            }
            //5.06
            case "5.6": {
                Text = String.format(m_Context.getResources().getString(R.string.news61), nameCountry[m_StartData.GetId()]);
                break;
            }
            //6.06
            case "6.6": {
                Text = String.format(m_Context.getResources().getString(R.string.news62), nameCountry[m_StartData.GetId()]);
                break;
            }
            //12.08
            case "12.8": {
                Text = String.format(m_Context.getResources().getString(R.string.news65), nameCountry[m_StartData.GetId()]);
                break;
            }
            //17.11
            case "17.11": {
                Text = String.format(m_Context.getResources().getString(R.string.news100), nameCountry[m_StartData.GetId()]);
                break;
            }
            //3.12
            case "3.12": {
                Text = String.format(m_Context.getResources().getString(R.string.news103), nameCountry[m_StartData.GetId()]);
                break;
            }
            //10.12
            case "10.12": {
                Text = String.format(m_Context.getResources().getString(R.string.news105), nameCountry[m_StartData.GetId()]);
                break;
            }
        }

        return Text;
    }

    /**
     * Holiday texts take priority: on a matching date no random item is drawn. Otherwise
     * getTypeNews decides between generalNews, given a key 0..5 that each case handles, and
     * getNewsSpec.
     */
    public String getNews() {
        String finalText = "";

        String testHolidy = getHolidays();
        // An empty string from getHolidays means the date is not a holiday.
        if (testHolidy.equals("")) {
            int key = getTypeNews();

            if (key == 0) {
                finalText = generalNews(rand.nextInt(6));
            } else {
                finalText = getNewsSpec();
            }

        } else {
            // getHolidays depends only on the date and the stored country, so this second call
            // returns the same text as testHolidy.
            finalText = getHolidays();
        }

        return finalText;
    }
}
