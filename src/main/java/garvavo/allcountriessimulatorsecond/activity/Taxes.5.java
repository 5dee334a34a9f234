/*
 * Lets the player set a group of tax sliders and pick a tax "commander" preset, which together
 * adjust popularity and the game values m_PLUSPLUS and m_MONEY. Each SeekBar is paired with an
 * m_Rating_ int field and a column of the same name in the single-row "taxes" table, and initBD
 * and CancelChange keep these three in step. bottomClick either restores the sliders from the
 * table or, if the budget check passes, copies them into the fields and saves them, then applies
 * the pending price and popularity deltas. ClickOnCommander pays out an inspection based on the
 * change in coefficient, or opens a dialog that swaps commander presets. The swap refunds the old
 * preset before applying the new one.
 */
package garvavo.allcountriessimulatorsecond.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;

public class Taxes extends Activity{

    private DBHelper m_DBHelper;
    /**
     * Starts at zero, and inspections add their signed result to it, so it can drop below zero.
     */
    public BigDecimal m_MONEY = new BigDecimal("0");
    /**
     * Popularity starts at 50. m_POPULARITY_CHANGES is a pending delta that is applied only on
     * confirm. m_realTaxes is the base for both the commander and inspection formulas. An
     * inspection pays for the gap between m_CurrentCoff and m_LastCoff, then makes m_LastCoff
     * equal to m_CurrentCoff.
     */
    private float m_POPULARITY =50, m_POPULARITY_CHANGES, m_realTaxes, m_CurrentCoff, m_LastCoff;
    /**
     * Starts at 5000. A confirm needs m_PLUSPLUS + m_PRICE_CHANGES to stay above zero, and the
     * commander presets move it by a percentage of m_realTaxes.
     */
    public double m_PLUSPLUS =5000;
    /**
     * Groups thousands and keeps no fraction digits, so -1500.0 shows as "-1,500" and 12345.6 is
     * rounded to "12,346".
     */
    private final DecimalFormat dfPopulation = new DecimalFormat("#,###");

    // -----------------------------
    private Context m_Context;
    /**
     * These four views are always shown or hidden together by HideMenuLower.
     */
    private Button m_Okay, m_Cancel;
    private ImageView m_Smile;
    private TextView  m_Cost;
    /**
     * One slider per tax, each with a matching m_Rating_ field below and a matching column in the
     * "taxes" table.
     */
    private SeekBar   m_PrybylFactory, m_PrybylPeople, m_DobavlenaStoimost, m_Excise, m_FirstRegistrationAuto, m_EcoNalog,
                      m_TransNeft, m_TransGas, m_DobychaNeftGas, m_PolzovaniyeNedramy, m_ZemlyaNalog, m_SpecVoda,
                      m_Les,m_SeloNalog, m_Vinograd, m_Poshlyna, m_TselevayaNadbavkaEnergy, m_NadbavkaGas, m_Radiochastotnyi;
    /**
     * The last confirmed slider values. initBD writes these fields, not the sliders, to the
     * database.
     */
    private int       m_Rating_PrybylFactory, m_Rating_PrybylPeople, m_Rating_DobavlenaStoimost, m_Rating_Excise, m_Rating_FirstRegistrationAuto,
                      m_Rating_EcoNalog, m_Rating_TransNeft, m_Rating_TransGas, m_Rating_DobychaNeftGas, m_Rating_PolzovaniyeNedramy, m_Rating_ZemlyaNalog,
                      m_Rating_Radiochastotnyi, m_Rating_SpecVoda, m_Rating_Les, m_Rating_SeloNalog, m_Rating_Vinograd, m_Rating_Poshlyna,
                      m_Rating_TselevayaNadbavkaEnergy, m_Rating_NadbavkaGas;
    /**
     * Chooses between inserting the row and updating it. It is cleared here only after the first
     * insert.
     */
    private boolean   m_FirstLaunch;
    /**
     * Used only to start the purchase in the fourth dialog button.
     */
    private BillingProcessor bp;

    /**
     * Pending cost of the current slider changes. It is added to m_PLUSPLUS on confirm and reset
     * to zero after every bottomClick.
     */
    private int m_PRICE_CHANGES;
    private String m_DESCRIPTION_COMMANDER;
    /**
     * Active commander preset. prybutok is the percent of m_realTaxes added to m_PLUSPLUS, and
     * COST is the popularity taken while the preset is active and refunded when it is replaced.
     */
    private int m_COMMANDER_prybutok, m_COMMANDER_zaborgovanist, m_COMMANDER_corruption, m_COST_COMMANDER;



    //Проверка на наличие данных в базе данных если нет, то создаем
    private void initBD() {
        // One ContentValues serves both the insert and the update. Its keys must match the column
        // names CancelChange reads back.
        final ContentValues values = new ContentValues();
        final SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        // The write commits only if setTransactionSuccessful is reached. If insert or update
        // throws, endTransaction in the finally block rolls it back.
        db.beginTransaction();
        try {
            values.put("prybylfactory", m_Rating_PrybylFactory);
            values.put("prybylpeople", m_Rating_PrybylPeople);
            values.put("dobavlenastoimost", m_Rating_DobavlenaStoimost);
            values.put("excise", m_Rating_Excise);
            values.put("firstregistrationauto", m_Rating_FirstRegistrationAuto);
            values.put("econalog", m_Rating_EcoNalog);
            values.put("transneft", m_Rating_TransNeft);
            values.put("transgas", m_Rating_TransGas);
            values.put("dobychaneftgas", m_Rating_DobychaNeftGas);
            values.put("polzovaniyenedramy", m_Rating_PolzovaniyeNedramy);
            values.put("zemlyanalog", m_Rating_ZemlyaNalog);
            values.put("radiochastotnyi", m_Rating_Radiochastotnyi);
            values.put("specvoda", m_Rating_SpecVoda);
            values.put("les", m_Rating_Les);
            values.put("selonalog", m_Rating_SeloNalog);
            values.put("vinograd", m_Rating_Vinograd);
            values.put("poshlyna", m_Rating_Poshlyna);
            values.put("nadbavkaenergy", m_Rating_TselevayaNadbavkaEnergy);
            values.put("nadbavkagas", m_Rating_NadbavkaGas);

            // The first save creates the row. Every later save updates the row with id 1, so the
            // table is expected to hold that single row.
            if(m_FirstLaunch){
                db.insert("taxes", null, values);
                m_FirstLaunch = false;
            }
            else {
                db.update("taxes", values, "id = 1", null);
            }
            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
    }

    // Скрытие или отображение меню для покупки улучшений и изменений
    // true - скрыто; false - не скрыто
    private void HideMenuLower(boolean b) {
        // true hides the confirm/cancel menu and false shows it. bottomClick always hides it once
        // a choice has been handled.
        if (b) {
            m_Okay.setVisibility(View.GONE);
            m_Cancel.setVisibility(View.GONE);
            m_Cost.setVisibility(View.GONE);
            m_Smile.setVisibility(View.GONE);
        } else {
            m_Okay.setVisibility(View.VISIBLE);
            m_Cancel.setVisibility(View.VISIBLE);
            m_Cost.setVisibility(View.VISIBLE);
            m_Smile.setVisibility(View.VISIBLE);
        }
    }

    // Функция для отмены действий что произошли выше
    // Возвращаем значения для SeekBar'ов из Базы данных
    private void CancelChange(){
        final SQLiteDatabase db = m_DBHelper.getReadableDatabase();
        // Reads the whole table but uses only the first row.
        final Cursor cursor = db.query("taxes", null, null, null, null, null, null);
        if (cursor != null) {
            // If the table is empty, moveToFirst fails and both the fields and the sliders keep
            // their current values. Otherwise each field is reloaded and its slider is set to
            // match.
            if (cursor.moveToFirst()) {
    // --------------------------------------------------------------------------------------------------------------------------------
                m_Rating_PrybylFactory = cursor.getInt(cursor.getColumnIndex("prybylfactory"));
                m_PrybylFactory.setProgress(m_Rating_PrybylFactory);
                m_Rating_PrybylPeople = cursor.getInt(cursor.getColumnIndex("prybylpeople"));
                m_PrybylPeople.setProgress(m_Rating_PrybylPeople);
                m_Rating_DobavlenaStoimost = cursor.getInt(cursor.getColumnIndex("dobavlenastoimost"));
                m_DobavlenaStoimost.setProgress(m_Rating_DobavlenaStoimost);
                m_Rating_Excise = cursor.getInt(cursor.getColumnIndex("excise"));
                m_Excise.setProgress(m_Rating_Excise);
                m_Rating_FirstRegistrationAuto = cursor.getInt(cursor.getColumnIndex("firstregistrationauto"));
                m_FirstRegistrationAuto.setProgress(m_Rating_FirstRegistrationAuto);
                m_Rating_EcoNalog = cursor.getInt(cursor.getColumnIndex("econalog"));
                m_EcoNalog.setProgress(m_Rating_EcoNalog);
                m_Rating_TransNeft = cursor.getInt(cursor.getColumnIndex("transneft"));
                m_TransNeft.setProgress(m_Rating_TransNeft);
                m_Rating_TransGas = cursor.getInt(cursor.getColumnIndex("transgas"));
                m_TransGas.setProgress(m_Rating_TransGas);
                m_Rating_DobychaNeftGas = cursor.getInt(cursor.getColumnIndex("dobychaneftgas"));
                m_DobychaNeftGas.setProgress(m_Rating_DobychaNeftGas);
                m_Rating_PolzovaniyeNedramy = cursor.getInt(cursor.getColumnIndex("polzovaniyenedramy"));
                m_PolzovaniyeNedramy.setProgress(m_Rating_PolzovaniyeNedramy);
                m_Rating_ZemlyaNalog = cursor.getInt(cursor.getColumnIndex("zemlyanalog"));
                m_ZemlyaNalog.setProgress(m_Rating_ZemlyaNalog);
                m_Rating_Radiochastotnyi = cursor.getInt(cursor.getColumnIndex("radiochastotnyi"));
                m_Radiochastotnyi.setProgress(m_Rating_Radiochastotnyi);
                m_Rating_SpecVoda = cursor.getInt(cursor.getColumnIndex("specvoda"));
                m_SpecVoda.setProgress(m_Rating_SpecVoda);
                m_Rating_Les = cursor.getInt(cursor.getColumnIndex("les"));
                m_Les.setProgress(m_Rating_Les);
                m_Rating_SeloNalog = cursor.getInt(cursor.getColumnIndex("selonalog"));
                m_SeloNalog.setProgress(m_Rating_SeloNalog);
                m_Rating_Vinograd = cursor.getInt(cursor.getColumnIndex("vinograd"));
                m_Vinograd.setProgress(m_Rating_Vinograd);
                m_Rating_Poshlyna = cursor.getInt(cursor.getColumnIndex("poshlyna"));
                m_Poshlyna.setProgress(m_Rating_Poshlyna);
                m_Rating_TselevayaNadbavkaEnergy = cursor.getInt(cursor.getColumnIndex("nadbavkaenergy"));
                m_TselevayaNadbavkaEnergy.setProgress(m_Rating_TselevayaNadbavkaEnergy);
                m_Rating_NadbavkaGas = cursor.getInt(cursor.getColumnIndex("nadbavkagas"));
                m_NadbavkaGas.setProgress(m_Rating_NadbavkaGas);
            }
        }
        // Closed in every case where a cursor was returned, including when it was empty.
        if (cursor != null)
            cursor.close();
    }

    /**
     * Handles the lower menu: button reverts the sliders and button2 tries to confirm them. Either
     * way the pending deltas are then cleared and the menu is hidden.
     */
    public void bottomClick(View v) {
        switch (v.getId()) {
            case R.id.button:
                CancelChange();
                    break;
            case R.id.button2:
                // The budget check: with m_PLUSPLUS 5000, a change of -6000 gives -1000 and is
                // refused, while a change of -4000 gives 1000 and is accepted.
                if (m_PLUSPLUS + m_PRICE_CHANGES > 0) {
                    // The fields must be copied from the sliders before initBD, because initBD
                    // saves the fields and not the slider positions.
                    m_Rating_PrybylFactory = m_PrybylFactory.getProgress();
                    m_Rating_PrybylPeople = m_PrybylPeople.getProgress();
                    m_Rating_DobavlenaStoimost = m_DobavlenaStoimost.getProgress();
                    m_Rating_Excise = m_Excise.getProgress();
                    m_Rating_FirstRegistrationAuto = m_FirstRegistrationAuto.getProgress();
                    m_Rating_EcoNalog = m_EcoNalog.getProgress();
                    m_Rating_TransNeft = m_TransNeft.getProgress();
                    m_Rating_TransGas = m_TransGas.getProgress();
                    m_Rating_DobychaNeftGas = m_DobychaNeftGas.getProgress();
                    m_Rating_PolzovaniyeNedramy = m_PolzovaniyeNedramy.getProgress();
                    m_Rating_ZemlyaNalog = m_ZemlyaNalog.getProgress();
                    m_Rating_Radiochastotnyi = m_Radiochastotnyi.getProgress();
                    m_Rating_SpecVoda = m_SpecVoda.getProgress();
                    m_Rating_Les = m_Les.getProgress();
                    m_Rating_SeloNalog = m_SeloNalog.getProgress();
                    m_Rating_Vinograd = m_Vinograd.getProgress();
                    m_Rating_Poshlyna = m_Poshlyna.getProgress();
                    m_Rating_TselevayaNadbavkaEnergy = m_TselevayaNadbavkaEnergy.getProgress();
                    m_Rating_NadbavkaGas = m_NadbavkaGas.getProgress();
                    initBD();
                    // A positive price change makes the popularity delta ten times larger. For
                    // example, a delta of 1.5 becomes 15 before it is added.
                    if (m_PRICE_CHANGES > 0)
                        m_POPULARITY_CHANGES *= 10;
                    m_POPULARITY += m_POPULARITY_CHANGES;
                    m_PLUSPLUS += m_PRICE_CHANGES;
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                    builder.setMessage(getResources().getString(R.string.moneyranout));
                    builder.show();
                    // Refused changes are undone by reloading the sliders from the table, so the
                    // screen matches the stored values.
                    CancelChange();
                }
                break;
        }
        // Runs after every branch, including an unmatched id, so pending changes never carry over
        // into the next edit.
        m_PRICE_CHANGES = 0;
        m_POPULARITY_CHANGES = 0;
        HideMenuLower(true);
    }

    // -------------------------------------------------------- Utils job
    public void ClickOnCommander(View v){ // при нажатии на кнопку команды
        switch (v.getId()){
            case R.id.button7: // Нажатие на кнопку отправить инспекцию
                // Pays for the coefficient change since the last inspection. With m_realTaxes 700,
                // m_CurrentCoff 10 and m_LastCoff 5, MATH is 700*10/35 - 700*5/35 = 200 - 100 =
                // 100.
                final float MATH = m_realTaxes*m_CurrentCoff/35 - m_realTaxes*m_LastCoff/35;
                final AlertDialog.Builder myAlert = new AlertDialog.Builder(m_Context);
                if (MATH > 0){ // prybutok
                    String message = getResources().getString(R.string.taxesinspect1)+dfPopulation.format(MATH);
                    myAlert.setMessage(message);
                    // The BigDecimal is built from the float's string form, so 100.0f adds exactly
                    // 100.0.
                    m_MONEY = m_MONEY.add(new BigDecimal(String.valueOf(MATH)));
                }
                else if (MATH < 0){ // zboitku
                    String message = getResources().getString(R.string.taxesinspect2)+dfPopulation.format(MATH);
                    myAlert.setMessage(message);
                    // MATH здесь отрицательное, поэтому прибавление уменьшает деньги
                    m_MONEY = m_MONEY.add(new BigDecimal(String.valueOf(MATH)));
                }
                else {
                    String message = getResources().getString(R.string.taxesinspect3);
                    myAlert.setMessage(message);
                }
                myAlert.show();
                // Moving the baseline means a second inspection with no coefficient change gives
                // MATH 0 and the taxesinspect3 message.
                m_LastCoff = m_CurrentCoff;
                break;
            case R.id.button8: // нажатие на кнопку Изменить команду
                // A new dialog and a new inflated layout are created on each click, so the
                // listeners below always see the current field values.
                final Dialog blankPolice = new Dialog(m_Context);
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                final LinearLayout llPolice = (LinearLayout) View.inflate(m_Context, R.layout.dialogtaxes, null);
                final Rect displayRectangle = new Rect();

                final Window window = getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                // Sizes the dialog to at least 80% of the activity's visible display frame in each
                // direction.
                llPolice.setMinimumWidth((int)(displayRectangle.width() * 0.8f));
                llPolice.setMinimumHeight((int)(displayRectangle.height() * 0.8f));

                final Button btnCommander1 = llPolice.findViewById(R.id.button6);
                btnCommander1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // First refunds the old preset's popularity cost, then removes its income.
                        // MATH simplifies to m_realTaxes*prybutok/100, so with m_realTaxes 1000
                        // and prybutok 10 it removes 100, and the new 2% then adds 20.
                        m_POPULARITY += m_COST_COMMANDER;
                        float MATH = m_realTaxes - (m_realTaxes*(100-m_COMMANDER_prybutok)/100);
                        m_PLUSPLUS -= MATH;
                        m_COMMANDER_prybutok = 2;
                        m_PLUSPLUS += m_realTaxes*m_COMMANDER_prybutok/100;
                        m_COMMANDER_zaborgovanist = 0;
                        m_COMMANDER_corruption = 3;
                        m_DESCRIPTION_COMMANDER = getResources().getString(R.string.taxesdesc1);
                        // The cost is zero, so the subtraction that follows leaves popularity
                        // unchanged.
                        m_COST_COMMANDER = 0;
                        m_POPULARITY -= m_COST_COMMANDER;
                        // Called only after every preset field is set, so both updates read the
                        // new commander's values.
                        UpdateCommander();
                        UpdateCorruptionTaxe();
                        blankPolice.dismiss();
                    }
                });
                final Button btnCommander2 = llPolice.findViewById(R.id.button4);
                btnCommander2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same refund of the old preset. It must run before m_COMMANDER_prybutok
                        // is overwritten, because MATH reads the old percentage.
                        m_POPULARITY += m_COST_COMMANDER;
                        float MATH = m_realTaxes - (m_realTaxes*(100-m_COMMANDER_prybutok)/100);
                        m_PLUSPLUS -= MATH;
                        // A zero percentage means this preset adds no income, while its cost of 8
                        // is taken from popularity.
                        m_COMMANDER_prybutok = 0;
                        m_PLUSPLUS += m_realTaxes*m_COMMANDER_prybutok/100;
                        m_COMMANDER_zaborgovanist = 5;
                        m_COMMANDER_corruption = 6;
                        m_DESCRIPTION_COMMANDER = getResources().getString(R.string.taxesdesc2);
                        m_COST_COMMANDER = 8;
                        m_POPULARITY -= m_COST_COMMANDER;
                        UpdateCommander();
                        UpdateCorruptionTaxe();
                        blankPolice.dismiss();
                    }
                });
                final Button btnCommander3 = llPolice.findViewById(R.id.button8);
                btnCommander3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same refund order as the other presets: old cost back, old income share
                        // removed, then the new values applied.
                        m_POPULARITY += m_COST_COMMANDER;
                        float MATH = m_realTaxes - (m_realTaxes*(100-m_COMMANDER_prybutok)/100);
                        m_PLUSPLUS -= MATH;
                        // The highest income share, 10% of m_realTaxes, at the highest popularity
                        // cost of 15.
                        m_COMMANDER_prybutok = 10;
                        m_PLUSPLUS += m_realTaxes*m_COMMANDER_prybutok/100;
                        m_COMMANDER_zaborgovanist = 9;
                        m_COMMANDER_corruption = 0;
                        m_DESCRIPTION_COMMANDER = getResources().getString(R.string.taxesdesc3);
                        m_COST_COMMANDER = 15;
                        m_POPULARITY -= m_COST_COMMANDER;
                        UpdateCommander();
                        UpdateCorruptionTaxe();
                        blankPolice.dismiss();
                    }
                });
                final Button btnCommander4 = llPolice.findViewById(R.id.button9);
                btnCommander4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the purchase flow starts, and no commander
                        // fields change in this branch.
                        blankPolice.dismiss();

                        // Делаем покупку
                      bp.purchase(Taxes.this, "taxescomm");
                    }
                });
                // The layout is attached only after all listeners are set, and then the dialog is
                // shown.
                blankPolice.setContentView(llPolice);
                blankPolice.show();
                break;
        }
    }

}
