package garvavo.allcountriessimulatorsecond.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.events.Manifestation;
import garvavo.allcountriessimulatorsecond.notification.Zabastovka;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;
import garvavo.allcountriessimulatorsecond.servicefunctions.MyApplication;

/**
 * Shop activity: restores saved game state into the screen, saves that state back,
 * handles purchase buttons and the rewarded video flow.
 */
public class Shop extends Activity implements RewardedVideoAdListener {

    /** View *********************************/
    private ImageView m_pause_IV, m_play_IV, m_doubleplay_IV;

    /**
     * m_TV_Corruption shows the population in millions.
     */
    private TextView m_TV_Money, m_TV_Corruption, m_TV_Popularity, m_DATE_TV;

    /**
     * This starts false, so a tap before any load attempt is treated as still loading.
     */
    private boolean StatusErrorVideo;


    /** Date *********************************/
    private int m_YEAR = 2016;
    /**
     * The month is zero-based, as Calendar expects.
     */
    private int m_MONTH = 0;
    private int m_DAY = 1;


    /** status ***********************************************/
    private Boolean m_pause = false;
    private Boolean m_play = true;
    private Boolean m_doubleplay = false;

    /** MONEY POPULARITY  POPULATION *******************/
    public BigDecimal m_MONEY = new BigDecimal("0");
    private float m_POPULARITY = 50;
    private float m_POPULATION_PLUS = 50;

    /** Money AND ////Corruption//// ++++++ */
    public double m_PLUSPLUS = 5000;

    private String m_city;

    private String PopulationForMinimum;

    /**
     * This stays null until a saved row is read.
     */
    private BigDecimal m_POPULATION;
    private final DecimalFormat DF_For_Popularity;


    /** CLASSES */
    private RewardedVideoAd mRewardedVideoAd;
    private Context m_Context;
    private BillingProcessor bp;
    private DBHelper m_DBHelper;
    private Manifestation m_Manifestation;
    private Zabastovka m_Zabastovka;
    private Calendar m_calendar;

    private void initStartData() {

        // Only the first row of generalinfo is read. If the table is empty, every field keeps its
        // default and m_POPULATION stays null.
        final SQLiteDatabase db = m_DBHelper.getReadableDatabase();
        final Cursor cursor = db.query("generalinfo", null, null, null, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                m_MONEY = new BigDecimal(cursor.getString(cursor.getColumnIndex("money")));
                m_PLUSPLUS = cursor.getDouble(cursor.getColumnIndex("plusplus"));
                m_POPULARITY = cursor.getFloat(cursor.getColumnIndex("popularity"));
                m_city = cursor.getString(cursor.getColumnIndex("city"));

                m_POPULATION = new BigDecimal(cursor.getString(cursor.getColumnIndex("population")));
                m_POPULATION_PLUS = cursor.getFloat(cursor.getColumnIndex("populationplus"));

                m_YEAR = cursor.getInt(cursor.getColumnIndex("year"));
                m_MONTH = cursor.getInt(cursor.getColumnIndex("month"));
                m_DAY = cursor.getInt(cursor.getColumnIndex("day"));

                // 1 means paused and 2 means playing. Any other stored value falls through to
                // double speed, so exactly one of the three flags ends up true.
                int buttonIndex = cursor.getInt(cursor.getColumnIndex("buttonindex"));

                if (buttonIndex == 1) // остановленно
                {
                    m_pause = true;
                    m_play = false;
                    m_doubleplay = false;
                    m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                    m_play_IV.setImageResource(R.drawable.ic_play);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);

                } else {
                    if (buttonIndex == 2) // старт
                    {
                        m_play = true;
                        m_pause = false;
                        m_doubleplay = false;
                        m_pause_IV.setImageResource(R.drawable.ic_pause);
                        m_play_IV.setImageResource(R.drawable.ic_play_active);
                        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                    } else  // x2
                    {
                        m_doubleplay = true;
                        m_pause = false;
                        m_play = false;
                        m_pause_IV.setImageResource(R.drawable.ic_pause);
                        m_play_IV.setImageResource(R.drawable.ic_play);
                        m_doubleplay_IV.setImageResource(R.drawable.ic_speed_active);
                    }
                }


                ///*** text MONEY ++++++ */
                String pp = " (+";
                // A negative increment gets no "+" before it. For example, 5000 shows as
                // "(+5000)".
                if (m_PLUSPLUS < 0) {
                    pp = " (";
                }

                // keep popularity within 0..100
                if (m_POPULARITY < 0) {
                    m_POPULARITY = 0;
                }
                if (m_POPULARITY > 100) {
                    m_POPULARITY = 100;
                }

                String stringmoney = MyApplication.foundStringNumber(m_MONEY) + pp + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";

                // population shown in millions
                BigDecimal sm = m_POPULATION.divide(new BigDecimal("1000000"), 2, BigDecimal.ROUND_HALF_UP);
                // This population text is what goes into m_TV_Corruption.
                String corruptionString = DF_For_Popularity.format(sm) + " " + getResources().getString(R.string.amount40);
                String popularity = DF_For_Popularity.format(m_POPULARITY) + "%";
                // дата в формате ДД.ММ.ГГГГ

                String datetoday = "";

                // m_MONTH is zero-based like Calendar, so 1 is added. Day 5, month 0, year 2016
                // gives "05.01.2016".
                if (m_DAY < 10) {
                    datetoday = "0" + String.valueOf(m_DAY);
                } else {
                    datetoday = String.valueOf(m_DAY);
                }
                datetoday = datetoday + '.';
                if ((m_MONTH + 1) < 10) {
                    datetoday = datetoday + "0" + String.valueOf((m_MONTH + 1));
                } else {
                    datetoday = datetoday + String.valueOf((m_MONTH + 1));

                }

                datetoday = datetoday + '.' + m_YEAR;

                m_TV_Money.setText(stringmoney);
                m_TV_Corruption.setText(corruptionString);
                m_TV_Popularity.setText(popularity);
                // A popularity below 30 is shown in red.
                if (m_POPULARITY < 30) {
                    m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));
                }
                // PopulationForMinimum must hold a parseable number by this point, or new
                // BigDecimal throws.
                if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum)) < 0) {
                    m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));
                }
                m_DATE_TV.setText(datetoday);

            }
        }
        // The cursor is closed whether or not a row was read.
        if (cursor != null) {
            cursor.close();
        }


        // clear() zeroes the time-of-day fields so only the game date is set. If no row was read,
        // the defaults give 1 January 2016.
        m_calendar = Calendar.getInstance();
        m_calendar.clear();
        m_calendar.set(m_YEAR, m_MONTH, m_DAY);

        // These objects get the m_PLUSPLUS value as it is at load time. A later change, such as a
        // reward, does not reach them.
        m_Manifestation = new Manifestation(m_Context, Shop.this, m_PLUSPLUS, m_city);
        m_Zabastovka = new Zabastovka(m_Context, Shop.this, m_PLUSPLUS, m_city);

    } ///******* END initStartData *////////////////////////////////////

    /**
     * This only updates the row with id = 1 and never inserts one, so without that row nothing is
     * saved. m_POPULATION must be non-null, or toString() throws.
     */
    private void RecordMainData() {
        // ///////////////////////////// записать //////////////////////////
        final SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        // If anything throws before setTransactionSuccessful, endTransaction in the finally block
        // rolls the write back.
        db.beginTransaction();

        try {

            final ContentValues cv = new ContentValues();

            // 1 - pause, 2 - play, 3 - double speed
            if (m_pause) {
                cv.put("buttonindex", 1);
            } else {
                if (m_play) {
                    cv.put("buttonindex", 2);
                } else {
                    cv.put("buttonindex", 3);
                }
            }

            cv.put("money", m_MONEY.toString());
            cv.put("plusplus", m_PLUSPLUS);
            cv.put("city", m_city);

            cv.put("popularity", m_POPULARITY);
            cv.put("population", m_POPULATION.toString());
            cv.put("populationplus", m_POPULATION_PLUS);

            cv.put("year", m_YEAR);
            cv.put("month", m_MONTH);
            cv.put("day", m_DAY);

            db.update("generalinfo", cv, "id = 1", null);

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
    }///*** end RecordMainData *////////////////////////////////////

    /**
     * Each product is consumed before it is bought, so one bought earlier can be bought again.
     * Keep that order when adding buttons. Ids not listed here are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.firstplus: {
                bp.consumePurchase("firstplus");
                bp.purchase(Shop.this, "firstplus");
                break;
            }
            case R.id.secondplus: {
                bp.consumePurchase("secondplus");
                bp.purchase(Shop.this, "secondplus");
                break;
            }
            case R.id.thirdplus: {
                bp.consumePurchase("thirdplus");
                bp.purchase(Shop.this, "thirdplus");
                break;
            }
            case R.id.firstmoney: {
                bp.consumePurchase("firstmoney");
                bp.purchase(Shop.this, "firstmoney");
                break;
            }
            case R.id.fourthplus: {
                bp.consumePurchase("fourthplus");
                bp.purchase(Shop.this, "fourthplus");
                break;
            }
            case R.id.secondmoney: {
                bp.consumePurchase("secondmoney");
                bp.purchase(Shop.this, "secondmoney");
                break;
            }
            case R.id.thirdmoney: {
                bp.consumePurchase("thirdmoney");
                bp.purchase(Shop.this, "thirdmoney");
                break;
            }
            case R.id.fourthmoney: {
                bp.consumePurchase("fourthmoney");
                bp.purchase(Shop.this, "fourthmoney");
                break;
            }
            case R.id.fifthmoney: {
                bp.consumePurchase("fifthmoney");
                bp.purchase(Shop.this, "fifthmoney");
                break;
            }
            case R.id.fifthplus: {
                bp.consumePurchase("fifthplus");
                bp.purchase(Shop.this, "fifthplus");
                break;
            }
            ///////////// ВОЕННЫЕ //////////////////////////////////////////
            case R.id.artillery: {
                bp.consumePurchase("artillery");
                bp.purchase(Shop.this, "artillery");
                break;
            }
            case R.id.tank: {
                bp.consumePurchase("tank");
                bp.purchase(Shop.this, "tank");
                break;
            }
            case R.id.pvo: {
                bp.consumePurchase("pvo");
                bp.purchase(Shop.this, "pvo");
                break;
            }
            case R.id.omp: {
                bp.consumePurchase("omp");
                bp.purchase(Shop.this, "omp");
                break;
            }
            case R.id.btr: {
                bp.consumePurchase("btr");
                bp.purchase(Shop.this, "btr");
                break;
            }
            case R.id.bpla: {
                bp.consumePurchase("bpla");
                bp.purchase(Shop.this, "bpla");
                break;
            }
            case R.id.krazduard: {
                bp.consumePurchase("krazduard");
                bp.purchase(Shop.this, "krazduard");
                break;
            }
            case R.id.bortovoykraz: {
                bp.consumePurchase("bortovoykraz");
                bp.purchase(Shop.this, "bortovoykraz");
                break;
            }
            case R.id.helicopters: {
                bp.consumePurchase("helicopters");
                bp.purchase(Shop.this, "helicopters");
                break;
            }
            ///////////// военные УЛУЧШЕНИЕ //////////////////////////////////////////
            case R.id.tankguard: {
                bp.consumePurchase("tankguard");
                bp.purchase(Shop.this, "tankguard");
                break;
            }
            case R.id.btrguard: {
                bp.consumePurchase("btrguard");
                bp.purchase(Shop.this, "btrguard");
                break;
            }
            case R.id.broneautoguard: {
                bp.consumePurchase("broneautoguard");
                bp.purchase(Shop.this, "broneautoguard");
                break;
            }
            case R.id.pturguard: {
                bp.consumePurchase("pturguard");
                bp.purchase(Shop.this, "pturguard");
                break;
            }
            case R.id.pzrkguard: {
                bp.consumePurchase("pzrkguard");
                bp.purchase(Shop.this, "pzrkguard");
                break;
            }
            case R.id.fortautomat: {
                bp.consumePurchase("fortautomat");
                bp.purchase(Shop.this, "fortautomat");
                break;
            }
            case R.id.fortautomatguard: {
                bp.consumePurchase("fortautomatguard");
                bp.purchase(Shop.this, "fortautomatguard");
                break;
            }
            case R.id.transportaviaguard: {
                bp.consumePurchase("transportaviaguard");
                bp.purchase(Shop.this, "transportaviaguard");
                break;
            }
            case R.id.engineeringmachinery: {
                bp.consumePurchase("engineeringmachinery");
                bp.purchase(Shop.this, "engineeringmachinery");
                break;
            }
            case R.id.volleyfiresystems: {
                bp.consumePurchase("volleyfiresystems");
                bp.purchase(Shop.this, "volleyfiresystems");
                break;
            }
            case R.id.radarsystems: {
                bp.consumePurchase("radarsystems");
                bp.purchase(Shop.this, "radarsystems");
                break;
            }

        }
    } //// END onClick ///////

    /**
     * StatusErrorVideo is true only after a failed load and is reset when an ad is shown. After a
     * failure, a tap starts a new load and shows videohelp1. Otherwise the ad is still loading, so
     * only videohelp2 is shown and no new request is made.
     */
    public void ClickVideo(View v) {
        switch (v.getId()) {
            case R.id.videoadmob: {
                if (mRewardedVideoAd.isLoaded()) {
                    StatusErrorVideo=false;
                    mRewardedVideoAd.show();
                } else {
                    if (StatusErrorVideo) {
                        loadRewardedVideoAd();
                        showPopupMessage(getResources().getString(R.string.videohelp1));
                    } else {
                        showPopupMessage(getResources().getString(R.string.videohelp2));
                    }
                }
                break;
            }
        }
    } //// END ClickVideo ///////

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // A rewarded video can't be shown twice, so the next one is loaded here. That way a later
        // tap has an ad ready.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // The reward raises the per-period increment by 100 and is saved at once.
        m_PLUSPLUS += 100;
        // RecordMainData needs m_POPULATION. It is null when initStartData found no row, so the
        // save is skipped then and the reward stays in memory only.
        if (m_POPULATION != null) {
            RecordMainData();
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Marking the failure makes the next video tap request a new ad.
        StatusErrorVideo=true;
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    /**
     * show dialog
     */
    private void showPopupMessage(String message) {
        // The dialog has only a message and no buttons.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(m_Context);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.show();
    }
}
