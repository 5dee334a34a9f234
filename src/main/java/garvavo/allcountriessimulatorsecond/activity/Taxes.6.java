/*
 * Runs a tax screen where a tax chief's percentage modifiers shape daily tax take, corruption
 * losses, yearly income and a debt that grows with the days since the last write-off date.
 * UpdateCorruptionTaxe is the central step. It sums the weighted tax ratings, applies the chief's
 * profit and corruption percentages, and turns the days elapsed since m_DateLastSpisaniye into
 * m_CurrentDolg. ClickDebt opens one of two confirmation dialogs that settle that debt, changing
 * popularity and possibly money, and then call UpdateCorruptionTaxe again. UpdateCommander
 * refreshes the chief's labels and icon, and UpdateBDCommander saves the chief's fields to one
 * database row.
 */
package garvavo.allcountriessimulatorsecond.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;

public class Taxes extends Activity {

    private Context m_Context;
    private DBHelper m_DBHelper;

    /**
     * Public, so code outside the shown methods may read or change it. The court dialog adds the
     * recovered debt here.
     */
    public BigDecimal m_MONEY = new BigDecimal("0");
    /**
     * Changed only by the debt dialogs: a write-off raises it by up to 3 and a court case lowers
     * it by up to 5.
     */
    private float m_POPULARITY = 50;
    private int m_YEAR = 2016;
    private final DecimalFormat dfPopulation = new DecimalFormat("#,###");

    private int m_Rating_PrybylFactory;
    private int m_Rating_PrybylPeople;
    private int m_Rating_DobavlenaStoimost;
    private int m_Rating_Excise;
    private int m_Rating_FirstRegistrationAuto;
    private int m_Rating_EcoNalog;
    private int m_Rating_TransNeft;
    private int m_Rating_TransGas;
    private int m_Rating_DobychaNeftGas;
    private int m_Rating_PolzovaniyeNedramy;
    private int m_Rating_ZemlyaNalog;
    private int m_Rating_Radiochastotnyi;
    private int m_Rating_SpecVoda;
    private int m_Rating_Les;
    private int m_Rating_SeloNalog;
    private int m_Rating_Vinograd;
    private int m_Rating_Poshlyna;
    private int m_Rating_TselevayaNadbavkaEnergy;
    private int m_Rating_NadbavkaGas;
    private int m_LevelControl;
    /**
     * Corruption control percentage, subtracted from 35 in UpdateCorruptionTaxe and saved as
     * "procentkorruption".
     */
    private float m_CurrentCoff;
    private float m_realTaxes;
    // Коммандир
    private int m_COST_COMMANDER;
    private int m_COMMANDER_prybutok;
    private int m_COMMANDER_zaborgovanist;
    private int m_COMMANDER_corruption;
    /**
     * Debt accrued since the last write-off. It is recomputed from the date gap on every
     * UpdateCorruptionTaxe call.
     */
    private float m_CurrentDolg;
    /**
     * Yearly net income (daily net × 365). It is the base that debt accrual and the popularity
     * change scale against.
     */
    private float m_CurrentDochod;

    private String m_DESCRIPTION_COMMANDER;
    /**
     * Date of the last debt settlement as "day.month.year", unpadded (e.g. "5.4.2016").
     * UpdateCorruptionTaxe splits it on dots, so it must be non-null before that runs.
     */
    private String m_DateLastSpisaniye;

    private TextView m_FIRST_PARAMETR_TV;
    private TextView m_SECOND_PARAMETR_TV;
    /**
     * Read as "today" both when stamping a settlement date and when measuring how many days have
     * passed since one.
     */
    private Calendar m_calendar;

    private TextView m_OrientirDochod_TV;
    private TextView m_Corruption_TV;
    private TextView m_CurrentZadolzhenost_TV;
    private TextView m_DESCRIPTION_PARAMETR_TV;
    private ImageView m_IconCommander_IV;

    // Save commander to base
    private void UpdateBDCommander(){
        // The update runs in a transaction that commits only if setTransactionSuccessful is
        // reached. If an exception is thrown first, endTransaction rolls the change back.
        SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues cv = new ContentValues();
            cv.put("cost", m_COST_COMMANDER);
            cv.put("description", m_DESCRIPTION_COMMANDER);
            cv.put("prybutok", m_COMMANDER_prybutok);
            cv.put("zaborgovanist", m_COMMANDER_zaborgovanist);
            cv.put("corruption", m_COMMANDER_corruption);
            cv.put("levelcontrol", m_LevelControl);
            cv.put("procentkorruption", m_CurrentCoff);
            cv.put("datelast", m_DateLastSpisaniye);
            // Only the row with id 1 is updated. If that row does not exist, nothing is written
            // and no error is raised.
            db.update("taxeschief", cv, "id = 1", null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
    private void UpdateCommander(){
        // Обновление показателей Коммандира
        String digitParam;
        // Only four fixed stat pairs are recognised, each choosing which two percentages to show
        // and an icon. For any other combination the labels and icon keep their previous contents,
        // but the description below is still refreshed.
        if (m_COMMANDER_prybutok == 2 && m_COMMANDER_corruption == 3)
        {
            digitParam = getResources().getString(R.string.taxesprybutok) + m_COMMANDER_prybutok + "%";
            m_FIRST_PARAMETR_TV.setText(digitParam);
            digitParam = getResources().getString(R.string.taxescorruption) + m_COMMANDER_corruption + "%";
            m_SECOND_PARAMETR_TV.setText(digitParam);
            m_IconCommander_IV.setImageResource(R.drawable.icon_taxes_1);
        }
        else if(m_COMMANDER_zaborgovanist == 5 && m_COMMANDER_corruption == 6)
        {
            digitParam = getResources().getString(R.string.taxeszaborgovanist) + m_COMMANDER_zaborgovanist + "%";
            m_FIRST_PARAMETR_TV.setText(digitParam);
            digitParam = getResources().getString(R.string.taxescorruption) + m_COMMANDER_corruption + "%";
            m_SECOND_PARAMETR_TV.setText(digitParam);
            m_IconCommander_IV.setImageResource(R.drawable.icon_taxes_2);
        }
        else if(m_COMMANDER_prybutok == 10 && m_COMMANDER_zaborgovanist == 9)
        {
            digitParam = getResources().getString(R.string.taxesprybutok) + m_COMMANDER_prybutok + "%";
            m_FIRST_PARAMETR_TV.setText(digitParam);
            digitParam = getResources().getString(R.string.taxeszaborgovanist) + m_COMMANDER_zaborgovanist + "%";
            m_SECOND_PARAMETR_TV.setText(digitParam);
            m_IconCommander_IV.setImageResource(R.drawable.icon_taxes_3);
        }
        else if(m_COMMANDER_zaborgovanist == 50 && m_COMMANDER_prybutok == 50)
        {
            digitParam = getResources().getString(R.string.taxeszaborgovanist) + m_COMMANDER_zaborgovanist + "%";
            m_FIRST_PARAMETR_TV.setText(digitParam);
            digitParam = getResources().getString(R.string.taxesprybutok) + m_COMMANDER_prybutok + "%";
            m_SECOND_PARAMETR_TV.setText(digitParam);
            m_IconCommander_IV.setImageResource(R.drawable.icon_taxes_4);
        }
        m_DESCRIPTION_PARAMETR_TV.setText(m_DESCRIPTION_COMMANDER);
    }

    // Button Debt
    public void ClickDebt(View v) {
        Dialog helpDialog;
        LinearLayout myLayout;
        String digitParam;
        Rect displayRectangle;
        switch (v.getId()) {
            case R.id.button13:
                digitParam = getResources().getString(R.string.taxesspysaty1);
                // Shows the debt rounded to whole units with thousands separators, e.g. 12345.6
                // becomes "12,346".
                digitParam = digitParam + this.dfPopulation.format(m_CurrentDolg);
                digitParam += "\n" + getResources().getString(R.string.taxesspysaty2);
                helpDialog = new Dialog(m_Context);
                helpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                myLayout = (LinearLayout) View.inflate(m_Context, R.layout.dialogtaxesspysaty, null);
                displayRectangle = new Rect();
                Window window = getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                // The dialog is at least 60% of the visible window width; the court dialog uses
                // 70%.
                myLayout.setMinimumWidth((int) (displayRectangle.width() * 0.6F));
                ((TextView) myLayout.findViewById(R.id.textView230)).setText(digitParam);
                myLayout.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int year = m_calendar.get(Calendar.YEAR);
                        int month = m_calendar.get(Calendar.MONTH) + 1;
                        int day = m_calendar.get(Calendar.DAY_OF_MONTH);
                        // Stamping today's date makes the next debt calculation start from zero
                        // days.
                        m_DateLastSpisaniye = day + "." + month + "." + year;
                        // A floor of 1 keeps the ratio finite when income is zero or negative.
                        float tmpBaseDochod = (m_CurrentDochod < 1) ? 1 : m_CurrentDochod;
                        // Popularity change is debt as a share of yearly income, times 5, capped
                        // at 3. Example: debt 20,000 against income 100,000 gives 1.0. Debt 80,000
                        // gives 4.0, which is capped to 3.
                        float popularityMinus = m_CurrentDolg * 5 / tmpBaseDochod;
                        if (popularityMinus > 3) popularityMinus = 3;
                        m_POPULARITY = m_POPULARITY + popularityMinus;
                        // UpdateCorruptionTaxe overwrites the debt from the date gap, so this zero
                        // only survives if the stored date cannot be split into three parts.
                        m_CurrentDolg = 0;
                        UpdateCorruptionTaxe();
                        helpDialog.dismiss();
                    }
                });
                myLayout.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        helpDialog.dismiss();
                    }
                });
                helpDialog.setContentView(myLayout);
                helpDialog.show();
                break;
            case R.id.button14:
                // Recovered amount is the debt plus the chief's "zaborgovanist" percentage, e.g.
                // debt 1,000 with 5 gives 1,050. It is fixed when the dialog opens, so it uses the
                // debt at that moment, not at confirmation.
                final float procsud = m_CurrentDolg * (float) (m_COMMANDER_zaborgovanist + 100) / (float)100;
                digitParam = getResources().getString(R.string.taxessud1);
                digitParam = digitParam + this.dfPopulation.format(m_CurrentDolg);
                digitParam += "\n" + getResources().getString(R.string.taxessud2);
                final Dialog okDialog = new Dialog(m_Context);
                okDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LinearLayout myLayout2 = (LinearLayout) View.inflate(m_Context, R.layout.dialogtaxessud, null);
                displayRectangle = new Rect();
                Window window2 = getWindow();
                window2.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                myLayout2.setMinimumWidth((int) (displayRectangle.width() * 0.7F));
                ((TextView) myLayout2.findViewById(R.id.textView230)).setText(digitParam);
                myLayout2.findViewById(R.id.button22).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int year = m_calendar.get(Calendar.YEAR);
                        int month = m_calendar.get(Calendar.MONTH) + 1;
                        int day = m_calendar.get(Calendar.DAY_OF_MONTH);
                        m_DateLastSpisaniye = day + "." + month + "." + year;
                        float tmpBaseDochod = (m_CurrentDochod < 1) ? 1 : m_CurrentDochod;
                        float popularityMinus = m_CurrentDolg * 5 / tmpBaseDochod;
                        // Same ratio as the write-off, but capped at 5 and subtracted from
                        // popularity.
                        if (popularityMinus > 5) popularityMinus = 5;
                        m_POPULARITY = m_POPULARITY - popularityMinus;
                        // Going through String.valueOf puts the float's short decimal text into
                        // BigDecimal rather than its full binary expansion.
                        m_MONEY = m_MONEY.add(new BigDecimal(String.valueOf(procsud)));
                        m_CurrentDolg = 0;
                        UpdateCorruptionTaxe();
                        okDialog.dismiss();
                    }
                });
                myLayout2.findViewById(R.id.button21).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        okDialog.dismiss();
                    }
                });
                okDialog.setContentView(myLayout2);
                okDialog.show();
                break;
            default:
                break;
        }
    }
    // Recalculate taxes, corruption, income and debt
    private void UpdateCorruptionTaxe(){
        // Daily gross tax: each rating times a fixed weight. For example, 10 points of
        // PrybylFactory alone contribute 180.
        m_realTaxes = m_Rating_PrybylFactory * 18 + m_Rating_PrybylPeople * 12 + m_Rating_DobavlenaStoimost * (float) 13.5 + m_Rating_Excise * 10 +
                m_Rating_FirstRegistrationAuto * (float) 3.5 + m_Rating_EcoNalog * (float) 2.5
                + m_Rating_TransNeft * (float) 9.5 + m_Rating_TransGas * (float) 8.5 + m_Rating_DobychaNeftGas * 13 +
                m_Rating_PolzovaniyeNedramy * (float) 11.5 + m_Rating_ZemlyaNalog * 5 + m_Rating_Radiochastotnyi * 4
                + m_Rating_SpecVoda * 5 + m_Rating_Les * (float) 7.5 + m_Rating_SeloNalog * 4 + m_Rating_Vinograd * 5
                + m_Rating_Poshlyna * 6 + m_Rating_TselevayaNadbavkaEnergy * (float) 6.5 + m_Rating_NadbavkaGas * (float) 7.5;
        // The chief's profit percentage scales the base, e.g. 1,000 with prybutok 2 gives 1,020.
        float baseWithCommander = m_realTaxes * (float) (100 + m_COMMANDER_prybutok) / (float) 100;
        // Corruption rate is (35 − control%) reduced by the chief's corruption percentage, then
        // halved. With control 15 and chief corruption 3: 0.20 × 0.97 / 2 = 0.097. A control value
        // above 35 makes the rate negative.
        float corruptionInProcentM = ((float) 35 - m_CurrentCoff) / (float) 100;
        corruptionInProcentM = corruptionInProcentM * ((float) (100 - m_COMMANDER_corruption) / (float) 100) / (float) 2;
        // Continuing the example: 1,020 × 0.097 ≈ 98.94 lost per day.
        float corruptionSum = baseWithCommander * corruptionInProcentM;
        String digitParam = getResources().getString(R.string.corruptiontaxes) + m_YEAR + " " + getResources().getString(R.string.year) + ": -" + dfPopulation.format(corruptionSum) + "/" + getResources().getString(R.string.day3);
        m_Corruption_TV.setText(digitParam);
        // Получение дохода в год
        m_CurrentDochod = (baseWithCommander - corruptionSum) * 365;
        digitParam = getResources().getString(R.string.dochid) + m_YEAR + " " + getResources().getString(R.string.year) + ": " + dfPopulation.format(m_CurrentDochod);
        m_OrientirDochod_TV.setText(digitParam);
        // Обновление долга
        String[] parts = m_DateLastSpisaniye.split("\\.");
        // If the stored date does not split into three parts, the debt and its label are left as
        // they were. Non-numeric parts would make parseInt throw.
        if (parts.length == 3) {
            int dayLast = Integer.parseInt(parts[0]);
            int monthLast = Integer.parseInt(parts[1]);
            int yearLast = Integer.parseInt(parts[2]);
            int year = m_calendar.get(Calendar.YEAR) - yearLast;
            int month = m_calendar.get(Calendar.MONTH) + 1 - monthLast;
            int day = m_calendar.get(Calendar.DAY_OF_MONTH) - dayLast;
            // Approximate day count using 365-day years and 30-day months. Negative field
            // differences cancel out, e.g. from 10.3.2016 to 5.4.2016 gives 0 + 30 − 5 = 25 days.
            float timedif = year * 365 + month * 30 + day;
            // Debt grows by one hundred-thousandth of yearly income per day. Example: income
            // 336,187 over 25 days gives about 84.05.
            m_CurrentDolg = m_CurrentDochod / 100000 * timedif;
            digitParam = getResources().getString(R.string.zaborgovanisttaxes) + this.dfPopulation.format(m_CurrentDolg);
            m_CurrentZadolzhenost_TV.setText(digitParam);
        }
    }

}
