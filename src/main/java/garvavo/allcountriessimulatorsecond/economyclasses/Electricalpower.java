package garvavo.allcountriessimulatorsecond.economyclasses;

import android.content.Context;
import android.database.Cursor;

import garvavo.allcountriessimulatorsecond.activity.Energetics;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;

/**
 * The electricity balance shown on the Energetics statistics tab, in billions of kWh a year,
 * computed by the constructor. The starting stock of power plants (one per million people)
 * covers the starting population's consumption.
 */
public class Electricalpower {
    /** Output of one power plant, billions of kWh a year. */
    private static final float PLANT_OUTPUT = 3.5f;
    /** Consumption of one inhabitant, kWh a year. */
    private static final float PERSON_CONSUMPTION = 3500f;

    public float m_Proizvedeno;
    public float m_Potrebleno;

    public Electricalpower(Context context, Energetics activity) {
        // The power plants of ElectricalpowerDialog's row; before its first day, the starting stock.
        int plants = IndustryDialog.InitialAmount(context);
        Cursor c = DBHelper.getInstance(context).getWritableDatabase().query("industry", null,
                "name = ?", new String[]{"electro"}, null, null, null);
        if (c.moveToFirst()) {
            plants = c.getInt(c.getColumnIndex("amount"));
        }
        c.close();
        m_Proizvedeno = plants * PLANT_OUTPUT;
        m_Potrebleno = activity.m_POPULATION.floatValue() * PERSON_CONSUMPTION / 1000000000f;
    }
}
