package garvavo.allcountriessimulatorsecond.events;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.economyclasses.NonFerrousMetallDialog;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;
import garvavo.allcountriessimulatorsecond.servicefunctions.MyApplication;
import garvavo.allcountriessimulatorsecond.servicefunctions.StartData;

/**
 * A partner country offers to buy a delivery of the non-ferrous metal works' output. Everything
 * up to UpdatePrice runs in the clock's daily tick; ShowDialog runs after it, and an
 * accepted offer pays the price into the treasury through the NonFerrousMetallDialog and records
 * the partner in table tradepartners.
 */
public class TradeGenerate {
    /** Price of one tonne of each of the goods in R.array.economy_trade_goods. */
    private static final float[] PRICE_TONNE = {2f, 6f, 14f, 2.5f, 2f, 20f, 10f};

    public int ID_Country = -1;

    private final Context m_Context;
    private final int m_MyCountry;
    private final String[] m_CountryNames;
    private final Random m_Random = new Random();

    private BigDecimal m_Population;
    private NonFerrousMetallDialog m_NFD;
    private int m_IdTovar;
    private int m_Quantity;
    private long m_Price;

    public TradeGenerate(Context context, StartData startData) {
        m_Context = context;
        m_MyCountry = startData.GetId();
        m_CountryNames = context.getResources().getStringArray(R.array.country);
    }

    public void InitAllData(BigDecimal population, NonFerrousMetallDialog nfd, int year, int month, int day) {
        m_Population = population;
        m_NFD = nfd;
    }

    /** An offer comes about once in two months. */
    public boolean GetProbability() {
        return m_Random.nextInt(60) == 0;
    }

    /** A random country; none (-1) when the draw falls on the player's own country. */
    public void GetCountry() {
        ID_Country = m_Random.nextInt(m_CountryNames.length);
        if (ID_Country == m_MyCountry) {
            ID_Country = -1;
        }
    }

    /** Metal works to deliver from, and a partner economy to pay for it. */
    public boolean CheckData() {
        return m_NFD.GetAmount() > 0 && MyApplication.m_VVP[ID_Country] > 0;
    }

    /** The goods and the quantity: 50 to 200 tonnes from each metal works. */
    public void ReturnIdTovara() {
        m_IdTovar = m_Random.nextInt(PRICE_TONNE.length);
        m_Quantity = m_NFD.GetAmount() * (50 + m_Random.nextInt(151));
    }

    /** A partner richer per head than the player pays more, up to twice the price, down to half. */
    public void UpdatePrice() {
        float partner = MyApplication.m_VVP[ID_Country] / Float.parseFloat(MyApplication.m_Population[ID_Country]);
        float own = MyApplication.m_VVP[m_MyCountry] / m_Population.floatValue();
        float factor = Math.min(2f, Math.max(0.5f, partner / own));
        m_Price = (long) (m_Quantity * PRICE_TONNE[m_IdTovar] * factor);
    }

    public void ShowDialog() {
        final int country = ID_Country;
        final long price = m_Price;
        final NonFerrousMetallDialog nfd = m_NFD;
        DecimalFormat df = new DecimalFormat("#,###");
        String goods = m_Context.getResources().getStringArray(R.array.economy_trade_goods)[m_IdTovar];

        AlertDialog.Builder ad = new AlertDialog.Builder(m_Context);
        ad.setTitle(R.string.economy_trade_title);
        ad.setMessage(m_Context.getString(R.string.economy_trade_offer, m_CountryNames[country],
                df.format(m_Quantity), goods, df.format(price)));
        ad.setPositiveButton(R.string.economy_trade_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                nfd.AddMoney(new BigDecimal(price));
                AddPartner(country);
            }
        });
        ad.setNegativeButton(R.string.economy_trade_no, null);
        try {
            if (!((Activity) m_Context).isFinishing()) {
                ad.show();
            }
        } catch (Exception e) {
        }
    }

    /** The countries (indexes into R.array.country) whose offers the player has accepted. */
    public static List<Integer> GetPartners(Context context) {
        List<Integer> partners = new ArrayList<Integer>();
        Cursor c = DBHelper.getInstance(context).getWritableDatabase()
                .query("tradepartners", null, null, null, null, null, null);
        if (c.moveToFirst()) {
            String text = c.getString(c.getColumnIndex("partners"));
            if (text != null && !text.equals("")) {
                for (String s : text.split(",")) {
                    partners.add(Integer.parseInt(s));
                }
            }
        }
        c.close();
        return partners;
    }

    private void AddPartner(int country) {
        List<Integer> partners = GetPartners(m_Context);
        if (partners.contains(country)) {
            return;
        }
        partners.add(country);
        StringBuilder text = new StringBuilder();
        for (Integer p : partners) {
            if (text.length() > 0) {
                text.append(",");
            }
            text.append(p);
        }
        ContentValues cv = new ContentValues();
        cv.put("partners", text.toString());
        SQLiteDatabase db = DBHelper.getInstance(m_Context).getWritableDatabase();
        if (db.update("tradepartners", cv, "id = 1", null) == 0) {
            cv.put("id", 1);
            db.insert("tradepartners", null, cv);
        }
    }
}
