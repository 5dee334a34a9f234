/*
 * Shows the game's economy screen: money with its per-step change, population in millions,
 * popularity and the in-game date, plus pause, play and double-speed controls and a settings
 * dialog. initStartData reads the single generalinfo row through DBHelper into the fields, renders
 * them into the TextViews and then builds Manifestation and Zabastovka from the loaded values.
 * RecordMainData writes the same fields back into the row with id 1, so the two methods share one
 * column set and one buttonindex encoding. Changing speed always cancels the current Timer before
 * another is created.
 */
package garvavo.allcountriessimulatorsecond.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Timer;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.events.Manifestation;
import garvavo.allcountriessimulatorsecond.notification.Zabastovka;
import garvavo.allcountriessimulatorsecond.servicefunctions.BackgroundAudioService;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;
import garvavo.allcountriessimulatorsecond.servicefunctions.MyApplication;
import garvavo.allcountriessimulatorsecond.servicefunctions.Parametrs;

public class Taxes extends Activity{
    private Context m_Context;
    private BigDecimal m_POPULATION;
    private DBHelper m_DBHelper;
    private String PopulationForMinimum;
    private Parametrs m_parametrs;
    private Calendar m_calendar;
    private Zabastovka m_Zabastovka;
    private Manifestation m_Manifestation;
    /**
     * Set to true just before every navigation this screen starts: back, restart, help and shop.
     */
    private boolean m_ButtonBackTouch = false;
    /**
     * Speed state as three flags. Every branch in TopMenu and initStartData leaves exactly one of
     * them true and sets the matching icon. They are boxed Booleans, so the ! tests unbox them.
     */
    private Boolean m_pause=false, m_play=true, m_doubleplay=false;
    private ImageView m_pause_IV, m_play_IV, m_doubleplay_IV;
    /**
     * Kept as BigDecimal and saved as its toString text, then rebuilt with new BigDecimal on load,
     * so large or fractional amounts survive a save and reload unchanged.
     */
    public BigDecimal m_MONEY = new BigDecimal("0");
    private   String m_city;
    /**
     * m_POPULARITY is treated as a percentage; initStartData clamps it to 0..100 before displaying
     * it.
     */
    private  float m_POPULARITY =50, m_POPULATION_PLUS = 50;
    public double m_PLUSPLUS =5000;
    private TextView m_TV_Money, m_TV_Corruption, m_TV_Popularity, m_DATE_TV;
    /**
     * m_MONTH is zero-based, as Calendar.set expects; the date text adds 1 to it.
     */
    private int m_YEAR =2016, m_MONTH =0, m_DAY =1;
    private Timer myTimer;
    /**
     * Formats both the population in millions and the popularity percentage.
     */
    private final DecimalFormat DF_For_Popularity;

    /**
     * Starts MainActivity without finishing this activity. The flag is set first, as in every
     * other navigation path.
     */
    public void ClickBackActivity(View v) {
        m_ButtonBackTouch = true;
        startActivity(new Intent(m_Context, MainActivity.class));
    }


    /**
     * Dispatches on the clicked view's id. Each speed case is guarded by its own flag, so tapping
     * the speed that is already active does nothing.
     */
    public void TopMenu(View v){
        switch (v.getId()) {
            case R.id.pause:
                if (!m_pause){
                    m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                    m_play_IV.setImageResource(R.drawable.ic_play);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                    m_pause = true; m_play = false; m_doubleplay = false;
                    // Pause only cancels the timer and leaves myTimer null; nothing is scheduled
                    // again until play or double speed is chosen.
                    if (myTimer!=null) myTimer.cancel(); myTimer = null;
                }
                break;
            case R.id.play:
                if (!m_play){
                    m_pause_IV.setImageResource(R.drawable.ic_pause);
                    m_play_IV.setImageResource(R.drawable.ic_play_active);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                    m_pause = false; m_play = true; m_doubleplay = false;
                    if (myTimer!=null) myTimer.cancel(); myTimer = null;
                    // A cancelled java.util.Timer cannot schedule new tasks, so a fresh instance
                    // is created before RecoverTimer is called.
                    myTimer = new Timer();
                    RecoverTimer();
                }
                break;
            case R.id.doubleplay:
                if (!m_doubleplay){
                    m_pause_IV.setImageResource(R.drawable.ic_pause);
                    m_play_IV.setImageResource(R.drawable.ic_play);
                    m_doubleplay_IV.setImageResource(R.drawable.ic_speed_active);
                    m_pause = false; m_play = false; m_doubleplay = true;
                    if (myTimer!=null) myTimer.cancel(); myTimer = null;
                    myTimer = new Timer();
                    RecoverTimer();
                }
                break;
            // Settings menu. Every button in it dismisses this dialog first, then opens its own
            // dialog or screen.
            case R.id.imageView:
                final Dialog blankPolice = new Dialog(m_Context);
                blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LinearLayout linearLayout20 = (LinearLayout) View.inflate(m_Context, R.layout.dialogsettings, null);

                Button btnRestart = (Button) linearLayout20.findViewById(R.id.button10);
                btnRestart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        final Dialog DialogRestart = new Dialog(m_Context);
                        DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout linearLayout10 = (LinearLayout) View.inflate(m_Context, R.layout.dialogevent, null);

                        // The confirmation dialog's minimum width is 60% of the visible window
                        // frame; for example, a frame 1080 px wide gives 648 px.
                        Rect displayRectangle = new Rect();
                        Window window = Taxes.this.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        linearLayout10.setMinimumWidth((int) (displayRectangle.width() * 0.6f));

                        TextView textView = (TextView) linearLayout10.findViewById(R.id.textView230);
                        textView.setText(getResources().getString(R.string.restartmsg));
                        View BtnYes = linearLayout10.findViewById(R.id.button22);
                        BtnYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Restart resets every field to the same values as the
                                // declarations, except m_POPULATION, which becomes zero. It then
                                // stops the timer, clears stored data through DeleteData and
                                // relaunches the app's launch activity with
                                // FLAG_ACTIVITY_CLEAR_TOP.
                                m_MONEY = new BigDecimal("0"); m_PLUSPLUS = 5000;
                                m_pause = false; m_play = true; m_doubleplay = false;
                                m_pause_IV.setImageResource(R.drawable.ic_pause);
                                m_play_IV.setImageResource(R.drawable.ic_play_active);
                                m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                                m_POPULARITY =50; m_POPULATION = new BigDecimal("0"); m_POPULATION_PLUS = 50;
                                m_YEAR =2016; m_MONTH =0;  m_DAY =1;
                                if (myTimer!=null) myTimer.cancel(); myTimer = null;
                                m_DBHelper.DeleteData();
                                Intent mStartActivity = Taxes.this.getBaseContext().getPackageManager().getLaunchIntentForPackage(Taxes.this.getBaseContext().getPackageName());
                                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                m_ButtonBackTouch = true;
                                Taxes.this.startActivity(mStartActivity);
                                DialogRestart.dismiss();
                            }
                        });

                        View BtnNo = linearLayout10.findViewById(R.id.button21);
                        BtnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogRestart.dismiss();
                            }
                        });
                        DialogRestart.setContentView(linearLayout10);
                        DialogRestart.show();
                    }
                });


                Button btnParametrs = (Button) linearLayout20.findViewById(R.id.button19);
                btnParametrs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        final Dialog dialog = new Dialog(m_Context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        LinearLayout linearLayout15 = (LinearLayout) View.inflate(m_Context, R.layout.dialogparametrs, null);

                        // The parameters dialog uses 80% of the visible window width, wider than
                        // the restart prompt.
                        Rect displayRectangle = new Rect();
                        Window window = Taxes.this.getWindow();
                        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                        linearLayout15.setMinimumWidth((int) (displayRectangle.width() * 0.8f));

                        final ImageView ButtonMusic = (ImageView) linearLayout15.findViewById(R.id.imageView52);
                        // Only the off state changes the icon here; with status 1 the image from
                        // the inflated layout is kept.
                        if (m_parametrs.m_StatusMusic == 0) {
                            ButtonMusic.setImageResource(R.drawable.icon_music_off);
                        }
                        ButtonMusic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Flips the stored music status through Parametrs. Turning it on
                                // starts BackgroundAudioService with the status extra; turning it
                                // off stops the service.
                                if (m_parametrs.m_StatusMusic == 0) {
                                    m_parametrs.ChangeMusicStatus(1);
                                    ButtonMusic.setImageResource(R.drawable.icon_music_on);
                                    startService(new Intent(Taxes.this,BackgroundAudioService.class).putExtra("status","TEXT_START"));
                                } else {
                                    m_parametrs.ChangeMusicStatus(0);
                                    ButtonMusic.setImageResource(R.drawable.icon_music_off);
                                    stopService(new Intent(Taxes.this,BackgroundAudioService.class));
                                }
                            }
                        });

                        final ToggleButton ButtonMap = (ToggleButton) linearLayout15.findViewById(R.id.toggleButton);
                        // Only the checked state is applied here, so with status 0 the toggle
                        // keeps its state from the layout.
                        if (m_parametrs.m_StatusMap == 1) {
                            ButtonMap.setChecked(true);
                        }
                        ButtonMap.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A ToggleButton flips its own checked state on click. The
                                // explicit setChecked keeps it matched to the status stored in
                                // Parametrs.
                                if (m_parametrs.m_StatusMap == 0) {
                                    m_parametrs.ChangeMapStatus(1);
                                    ButtonMap.setChecked(true);
                                } else {
                                    m_parametrs.ChangeMapStatus(0);
                                    ButtonMap.setChecked(false);
                                }
                            }
                        });


                        final ToggleButton ButtonDialogEconomy = (ToggleButton) linearLayout15.findViewById(R.id.toggleButton2);
                        // Mirror of the map toggle: only the unchecked state is applied, so status
                        // 1 relies on the layout's default.
                        if (m_parametrs.m_StatusDialogEconomy == 0) {
                            ButtonDialogEconomy.setChecked(false);
                        }
                        ButtonDialogEconomy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (m_parametrs.m_StatusDialogEconomy == 0) {
                                    m_parametrs.ChangeDialogEconomyStatus(1);
                                    ButtonDialogEconomy.setChecked(true);
                                } else {
                                    m_parametrs.ChangeDialogEconomyStatus(0);
                                    ButtonDialogEconomy.setChecked(false);
                                }
                            }
                        });
                        dialog.setContentView(linearLayout15);
                        dialog.show();
                    }
                });

                Button btnHelp = (Button) linearLayout20.findViewById(R.id.button11);
                btnHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        m_ButtonBackTouch = true;
                        startActivity(new Intent(m_Context, Help.class));
                    }
                });

                View btnFacebook = linearLayout20.findViewById(R.id.button5);
                btnFacebook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleGamePage"));
                        startActivity(intent);
                    }
                });

                View btnRate = linearLayout20.findViewById(R.id.button193);
                btnRate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        // Tries the store app's market scheme first. If no activity handles it,
                        // ActivityNotFoundException is thrown and the same listing opens as a web
                        // page instead.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.simulatorgame"));
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.simulatorgame"));
                            startActivity(intent);
                        }
                    }
                });

                View btnMore = linearLayout20.findViewById(R.id.button12);
                btnMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blankPolice.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
                        startActivity(intent);
                    }
                });


                blankPolice.setContentView(linearLayout20);
                blankPolice.show();
                break;
            // Opens the Shop screen, setting the navigation flag first like the other exits.
            case R.id.imageView21:
                m_ButtonBackTouch = true;
                startActivity(new Intent(m_Context, Shop.class));
                break;
        }
    }

    /**
     * Only the first row of generalinfo is read. If the query returns no rows, the fields keep
     * their defaults and the TextViews are not filled, but the calendar and the two event objects
     * are still built below.
     */
    private void initStartData() {
        SQLiteDatabase database = m_DBHelper.getReadableDatabase();
        Cursor cursor = database.query("generalinfo", null, null, null, null, null, null);
        if (cursor!=null)
            if (cursor.getCount() > 0){
                if (cursor.moveToFirst()) {
                    // Money and population are stored as text, so they are parsed back into
                    // BigDecimal. The other columns are read as numbers.
                    int index = cursor.getColumnIndex("money");          m_MONEY = new BigDecimal(cursor.getString(index));
                    index = cursor.getColumnIndex("plusplus");           m_PLUSPLUS = cursor.getDouble(index);
                    index = cursor.getColumnIndex("popularity");         m_POPULARITY = cursor.getFloat(index);
                    index = cursor.getColumnIndex("city");               m_city = cursor.getString(index);
                    index = cursor.getColumnIndex("population");         m_POPULATION = new BigDecimal(cursor.getString(index));
                    index = cursor.getColumnIndex("populationplus");     m_POPULATION_PLUS = cursor.getFloat(index);
                    index = cursor.getColumnIndex("year");               m_YEAR = cursor.getInt(index);
                    index = cursor.getColumnIndex("month");              m_MONTH = cursor.getInt(index);
                    index = cursor.getColumnIndex("day");                m_DAY = cursor.getInt(index);
                    index = cursor.getColumnIndex("buttonindex");
                    int ButtonIndex = cursor.getInt(index);
                    // Decodes the speed saved by RecordMainData: 1 is pause and 2 is play. Any
                    // other value, including 3, selects double speed.
                    if (ButtonIndex == 1) {
                        m_pause = true; m_play = false; m_doubleplay = false;
                        m_pause_IV.setImageResource(R.drawable.ic_pause_active);
                        m_play_IV.setImageResource(R.drawable.ic_play);
                        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                    } else if (ButtonIndex == 2) {
                        m_play = true; m_pause = false; m_doubleplay = false;
                        m_pause_IV.setImageResource(R.drawable.ic_pause);
                        m_play_IV.setImageResource(R.drawable.ic_play_active);
                        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
                    }else{
                        m_doubleplay = true; m_pause = false; m_play = false;
                        m_pause_IV.setImageResource(R.drawable.ic_pause);
                        m_play_IV.setImageResource(R.drawable.ic_play);
                        m_doubleplay_IV.setImageResource(R.drawable.ic_speed_active);
                    }

                    // A plus sign is added only when m_PLUSPLUS is zero or positive. For example,
                    // money 1000 with a change of 5000 renders as the formatted 1000, then " (+",
                    // the formatted 5000 and ")".
                    String plusplus = " (+";
                    if (m_PLUSPLUS < 0) plusplus = " (";
                    // The value is clamped here on load only. The corrected value reaches the
                    // database on the next RecordMainData call.
                    if (m_POPULARITY <0 )m_POPULARITY = 0;
                    if (m_POPULARITY >100 )m_POPULARITY = 100;

                    String money = MyApplication.foundStringNumber(m_MONEY)  + plusplus + MyApplication.foundStringNumberDouble(m_PLUSPLUS) + ")";

                    // Population is shown in millions, rounded half-up to two decimals; for
                    // example, 12345678 becomes 12.35.
                    BigDecimal pop = m_POPULATION.divide(new BigDecimal("1000000"), 2, BigDecimal.ROUND_HALF_UP);
                    String cor = DF_For_Popularity.format(pop)  + " " + getResources().getString(R.string.amount40);
                    String pop2 = DF_For_Popularity.format(m_POPULARITY) + "%";


                    // Builds a dd.MM.yyyy string with zero padding; for example, day 5, month 0
                    // and year 2016 give 05.01.2016.
                    int MoN = m_MONTH+1;
                    String DAY = m_DAY<10?"0"+String.valueOf(m_DAY):String.valueOf(m_DAY);
                    String MON = MoN<10?"0"+String.valueOf(MoN):String.valueOf(MoN);
                    String DATE = DAY+"."+MON+"."+m_YEAR;

                    m_TV_Money.setText(money);
                    m_TV_Corruption.setText(cor);
                    m_TV_Popularity.setText(pop2);


                    //Цвет значений
                    if (m_POPULARITY<30) m_TV_Popularity.setTextColor(Color.parseColor("#FF0000"));
                    else m_TV_Popularity.setTextColor(Color.parseColor("#ffffff"));

                    // As with popularity below 30, the value turns red when population is under
                    // the PopulationForMinimum threshold. That string is parsed into a BigDecimal
                    // on each call, so it must hold a numeric value before a row is loaded.
                    if (m_POPULATION.compareTo(new BigDecimal(PopulationForMinimum))<0) m_TV_Corruption.setTextColor(Color.parseColor("#FF0000"));
                    else m_TV_Corruption.setTextColor(Color.parseColor("#ffffff"));

                    m_DATE_TV.setText(DATE);
                }
            }
        // The cursor is closed whether or not a row was found.
        if (cursor!=null)cursor.close();

        // clear() before set() zeroes the time fields, so the calendar points at midnight of the
        // saved date rather than at the current time of day.
        m_calendar = Calendar.getInstance();m_calendar.clear();
        m_calendar.set(m_YEAR,m_MONTH,m_DAY);
        // These objects are built only after loading, so they receive the stored m_PLUSPLUS and
        // m_city. With an empty table they receive 5000 and a null city.
        m_Manifestation = new Manifestation(m_Context, this, m_PLUSPLUS, m_city);
        m_Zabastovka = new Zabastovka(m_Context,this,m_PLUSPLUS,m_city);
    }

    /**
     * Uses update, not insert, on the row with id 1. If that row does not exist, no rows change
     * and nothing is saved.
     */
    private void RecordMainData() {
        SQLiteDatabase database = m_DBHelper.getWritableDatabase();
        database.beginTransaction();
        try{
            ContentValues contentValues = new ContentValues();
            // Encodes the active speed with the same 1/2/3 scheme that initStartData decodes; the
            // checks run in order pause, then play, otherwise double speed.
            if (m_pause)contentValues.put("buttonindex",1);
            else if (m_play)contentValues.put("buttonindex",2);
            else contentValues.put("buttonindex",3);
            // Money and population are written as text to keep BigDecimal precision, matching the
            // string reads in initStartData.
            contentValues.put("money", m_MONEY.toString());
            contentValues.put("plusplus", m_PLUSPLUS);
            contentValues.put("city", m_city);
            contentValues.put("popularity", m_POPULARITY);
            contentValues.put("population", m_POPULATION.toString());
            contentValues.put("populationplus", m_POPULATION_PLUS);
            contentValues.put("year",m_YEAR);
            contentValues.put("month",m_MONTH);
            contentValues.put("day",m_DAY);

            database.update("generalinfo", contentValues, "id = 1", null);
            // endTransaction in the finally block commits only when this line was reached. If any
            // put or update throws, the change is rolled back.
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }
}
