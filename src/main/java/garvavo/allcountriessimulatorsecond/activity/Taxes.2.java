package garvavo.allcountriessimulatorsecond.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Timer;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.economyclasses.ChemicalIndustryDialog;
import garvavo.allcountriessimulatorsecond.economyclasses.ElectricalpowerDialog;
import garvavo.allcountriessimulatorsecond.economyclasses.EngineeringDialog;
import garvavo.allcountriessimulatorsecond.economyclasses.FerrousMetallurgyDialog;
import garvavo.allcountriessimulatorsecond.economyclasses.FoodIndestryDialog;
import garvavo.allcountriessimulatorsecond.economyclasses.FuelIndustryDialog;
import garvavo.allcountriessimulatorsecond.economyclasses.GlassIndustryDialog;
import garvavo.allcountriessimulatorsecond.economyclasses.LightIndustryDialog;
import garvavo.allcountriessimulatorsecond.economyclasses.MedicalDialog;
import garvavo.allcountriessimulatorsecond.economyclasses.MilitaryIndustryDialog;
import garvavo.allcountriessimulatorsecond.economyclasses.NonFerrousMetallDialog;
import garvavo.allcountriessimulatorsecond.economyclasses.TimberIndustryDialog;
import garvavo.allcountriessimulatorsecond.events.Disaster;
import garvavo.allcountriessimulatorsecond.events.TradeGenerate;
import garvavo.allcountriessimulatorsecond.servicefunctions.BackgroundAudioService;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;
import garvavo.allcountriessimulatorsecond.servicefunctions.MyApplication;
import garvavo.allcountriessimulatorsecond.servicefunctions.Parametrs;
import garvavo.allcountriessimulatorsecond.servicefunctions.StartData;

public class Taxes extends Activity {

    private final Handler uiHandler = new Handler();
    public double m_PLUSPLUS = 5000;

    // Money TV
    private TextView m_TV_Money;
    // Corruption TV
    private TextView m_TV_Corruption;
    // Popularity TV
    private TextView m_TV_Popularity;
    // Date TV
    private TextView m_DATE_TV;
    // News TV
    private TextView m_NEWS_TV;
    // Pause IV
    private ImageView m_pause_IV;
    // Play IV
    private ImageView m_play_IV;
    private ImageView m_IconCommander_IV;
    private ImageView m_doubleplay_IV;
    // Smile IV
    private ImageView m_Smile;
    private TextView m_Cost;
    private Button m_Okay;
    private Button m_Cancel;
    private TextView m_DESCRIPTION_PARAMETR_TV; // TextView for description
    private TextView m_FIRST_PARAMETR_TV;
    private TextView m_SECOND_PARAMETR_TV;
    private TextView m_CurrentZadolzhenost_TV;
    private SeekBar m_PrybylFactory;
    private SeekBar m_PrybylPeople;
    private SeekBar m_DobavlenaStoimost;
    private SeekBar m_Excise;
    private SeekBar m_FirstRegistrationAuto;
    private SeekBar m_EcoNalog;
    private SeekBar m_TransNeft;
    private SeekBar m_TransGas;
    private SeekBar m_DobychaNeftGas;
    private SeekBar m_PolzovaniyeNedramy;
    private SeekBar m_ZemlyaNalog;
    private SeekBar m_Radiochastotnyi;
    private SeekBar m_SpecVoda;
    private SeekBar m_Les;
    private SeekBar m_SeloNalog;
    private SeekBar m_Vinograd;
    private SeekBar m_Poshlyna;
    private SeekBar m_TselevayaNadbavkaEnergy;
    private SeekBar m_NadbavkaGas;
    private RadioButton m_Low;
    private RadioButton m_Medium;
    private RadioButton m_High;
    private TextView m_Corruption_TV;
    private TextView m_OrientirDochod_TV;
    private Context m_Context;
    private String PopulationForLose;
    private String PopulationForMinimum;
    private BigDecimal m_POPULATION;
    private Timer myTimer; // Timer object
    private Disaster m_Disaster;
    private TradeGenerate m_TradeGenerate;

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
    private int m_PRICE_CHANGES;
    private float m_POPULARITY_CHANGES;
    private float m_POPULARITY = 50;
    private String m_DESCRIPTION_COMMANDER; // Commander description
    private String m_DateLastSpisaniye; // Date for spisaniye
    private Boolean m_doubleplay = false;
    private int m_COMMANDER_corruption;
    private String[] nameCountry;
    private ChemicalIndustryDialog m_CID;
    private ElectricalpowerDialog m_EPD;
    private EngineeringDialog m_ED;
    private FerrousMetallurgyDialog m_FMD;
    private FoodIndestryDialog m_FID;
    private FuelIndustryDialog m_FUID;
    private GlassIndustryDialog m_GID;
    private LightIndustryDialog m_LID;
    private MedicalDialog m_MEDD;
    private MilitaryIndustryDialog m_MLID;
    private NonFerrousMetallDialog m_NFD;
    private TimberIndustryDialog m_TID;

    private final DecimalFormat dfPopulation = new DecimalFormat("#,###");
    private Boolean m_play = true;
    private boolean m_ButtonBackTouch = false;
    private BillingProcessor bp;
    private int m_LevelControl;
    private float m_CurrentCoff;
    private float m_LastCoff;
    private int m_COST_COMMANDER;
    private int m_COMMANDER_prybutok;
    private int m_COMMANDER_zaborgovanist;
    private DBHelper m_DBHelper;
    private Parametrs m_parametrs;
    private boolean m_FirstLaunch;
    private float m_realTaxes;
    private float m_Rating_Crime;
    private float m_Rating_Patrol;
    private float m_Rating_PreTrial;
    private float m_Rating_Security;
    private float m_Rating_Special;
    private float m_Rating_SpecialPurpose;
    private float m_Rating_President;
    private float m_Rating_Proprietary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // Disable the activity header
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // Disable the default Android OS header inside the activity
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // Keep the screen on
        this.setContentView(R.layout.taxes); // Set the layout

        m_Context = this;
        //DataBase
        m_DBHelper = DBHelper.getInstance(m_Context);

        StartData m_StartData = new StartData(m_Context);
        m_TradeGenerate = new TradeGenerate(m_Context, m_StartData);
        // Population
        m_POPULATION = new BigDecimal(m_StartData.GetPopulation());
        PopulationForLose = m_POPULATION.divide(new BigDecimal("8"), 4).toString();
        PopulationForMinimum = m_POPULATION.divide(new BigDecimal("3"), 4).toString();
        // Names of countries
        nameCountry = getResources().getStringArray(R.array.country);
        // Disasters
        m_Disaster = new Disaster(m_Context);
        // Default commander description
        m_DESCRIPTION_COMMANDER = getResources().getString(R.string.taxesdesc1);

        startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_START"));

        final TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("tag1");
        tabSpec.setIndicator(getResources().getString(R.string.tabwidget8));
        tabSpec.setContent(R.id.linearLayout);
        tabHost.addTab(tabSpec);
        TabHost.TabSpec tabSpec2 = tabHost.newTabSpec("tag2");
        tabSpec2.setIndicator(getResources().getString(R.string.tabwidget1));
        tabSpec2.setContent(R.id.linearLayout2);
        tabHost.addTab(tabSpec2);
        tabHost.setCurrentTabByTag("tag1");
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = (int) (40 * this.getResources().getDisplayMetrics().density);
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            // Highlight the first tab as active
            if (i == 0) {
                tv.setTextColor(Color.parseColor("#ffffff"));
            } else {
                tv.setTextColor(Color.parseColor("#00899a"));
            }
        }

        // Init controls
        m_Smile = (ImageView) findViewById(R.id.imageView54);
        m_Cost = (TextView) findViewById(R.id.textView6);
        m_Okay = (Button) findViewById(R.id.button2);
        m_Cancel = (Button) findViewById(R.id.button);
        m_pause_IV = (ImageView) findViewById(R.id.pause);
        m_play_IV = (ImageView) findViewById(R.id.play);
        m_doubleplay_IV = (ImageView) findViewById(R.id.doubleplay);
        m_IconCommander_IV = (ImageView) findViewById(R.id.iconcommander);
        m_pause_IV.setImageResource(R.drawable.ic_pause);
        m_play_IV.setImageResource(R.drawable.ic_play_active);
        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
        m_TV_Money = (TextView) findViewById(R.id.textView);
        m_TV_Corruption = (TextView) findViewById(R.id.textView3);
        m_TV_Popularity = (TextView) findViewById(R.id.textView2);
        m_TV_Money.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                m_ButtonBackTouch = true;
                startActivity(new Intent(m_Context, Shop.class));
            }
        });
        m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(getResources().getString(R.string.help25));
                builder.show();
            }
        });
        m_TV_Corruption.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(m_Context);
                builder.setMessage(getResources().getString(R.string.help26));
                builder.show();
            }
        });
        m_DATE_TV = (TextView) findViewById(R.id.textView4);
        m_NEWS_TV = (TextView) findViewById(R.id.textView222);
        m_parametrs = new Parametrs(m_Context);

        // Tax sliders on the first tab
        m_PrybylFactory = (SeekBar) findViewById(R.id.seekBar);
        m_PrybylPeople = (SeekBar) findViewById(R.id.seekBar2);
        m_DobavlenaStoimost = (SeekBar) findViewById(R.id.seekBar3);
        m_Excise = (SeekBar) findViewById(R.id.seekBar4);
        m_FirstRegistrationAuto = (SeekBar) findViewById(R.id.seekBar5);
        m_EcoNalog = (SeekBar) findViewById(R.id.seekBar6);
        m_TransNeft = (SeekBar) findViewById(R.id.seekBar7);
        m_TransGas = (SeekBar) findViewById(R.id.seekBar8);
        m_DobychaNeftGas = (SeekBar) findViewById(R.id.seekBar9);
        m_PolzovaniyeNedramy = (SeekBar) findViewById(R.id.seekBar10);
        m_ZemlyaNalog = (SeekBar) findViewById(R.id.seekBar11);
        m_Radiochastotnyi = (SeekBar) findViewById(R.id.seekBar12);
        m_SpecVoda = (SeekBar) findViewById(R.id.seekBar13);
        m_Les = (SeekBar) findViewById(R.id.seekBar14);
        m_SeloNalog = (SeekBar) findViewById(R.id.seekBar15);
        m_Vinograd = (SeekBar) findViewById(R.id.seekBar16);
        m_Poshlyna = (SeekBar) findViewById(R.id.seekBar17);
        m_TselevayaNadbavkaEnergy = (SeekBar) findViewById(R.id.seekBar18);
        m_NadbavkaGas = (SeekBar) findViewById(R.id.seekBar19);

        m_Low = (RadioButton) findViewById(R.id.radioButton);
        m_Medium = (RadioButton) findViewById(R.id.radioButton2);
        m_High = (RadioButton) findViewById(R.id.radioButton3);
        // Init controls
        m_FIRST_PARAMETR_TV = (TextView) findViewById(R.id.textView19);
        m_SECOND_PARAMETR_TV = (TextView) findViewById(R.id.textView20);
        m_DESCRIPTION_PARAMETR_TV = (TextView) findViewById(R.id.textView18);
        m_Corruption_TV = (TextView) findViewById(R.id.textView83);
        m_OrientirDochod_TV = (TextView) findViewById(R.id.textView84);
        m_CurrentZadolzhenost_TV = (TextView) findViewById(R.id.textView86);
        // Control level radio buttons
        m_Low.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (m_LevelControl != 0) {
                    if (m_Medium.isChecked()) {
                        m_CurrentCoff = m_CurrentCoff - 5;
                        m_POPULARITY = m_POPULARITY + 3;
                    } else if (m_High.isChecked()) {
                        m_CurrentCoff = m_CurrentCoff - 10;
                        m_POPULARITY = m_POPULARITY + 6;
                    }
                    m_Low.setChecked(true);
                    m_Medium.setChecked(false);
                    m_High.setChecked(false);
                    m_LevelControl = 0;
                    UpdateCorruptionTaxe();
                }
            }
        });
        m_Medium.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (m_LevelControl != 1) {
                    if (m_High.isChecked()) {
                        m_CurrentCoff = m_CurrentCoff - 10;
                        m_POPULARITY = m_POPULARITY + 6;
                    }
                    m_CurrentCoff = m_CurrentCoff + 5;
                    m_Low.setChecked(false);
                    m_Medium.setChecked(true);
                    m_High.setChecked(false);
                    m_LevelControl = 1;
                    m_POPULARITY = m_POPULARITY - 3;
                    UpdateCorruptionTaxe();
                }
            }
        });
        m_High.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (m_LevelControl != 2) {
                    if (m_Medium.isChecked()) {
                        m_CurrentCoff = m_CurrentCoff - 5;
                        m_POPULARITY = m_POPULARITY + 3;
                    }
                    m_CurrentCoff = m_CurrentCoff + 10;
                    m_Low.setChecked(false);
                    m_Medium.setChecked(false);
                    m_High.setChecked(true);
                    m_LevelControl = 2;
                    m_POPULARITY = m_POPULARITY - 6;
                    UpdateCorruptionTaxe();
                }
            }
        });

        SQLiteDatabase db = m_DBHelper.getWritableDatabase();
        Cursor c = db.query("taxes", null, null, null, null, null, null);
        boolean m_TAXE_BOOL;
        if ((c != null) && (c.getCount() > 0) && (c.moveToFirst())) {
            m_TAXE_BOOL = true;
        } else {
            m_TAXE_BOOL = false;
        }
        if (!m_TAXE_BOOL) {
            m_FirstLaunch = true;
            initBD();
        } else {
            m_Rating_PrybylFactory = c.getInt(c.getColumnIndex("prybylfactory"));
            m_PrybylFactory.setProgress(m_Rating_PrybylFactory);
            m_Rating_PrybylPeople = c.getInt(c.getColumnIndex("prybylpeople"));
            m_PrybylPeople.setProgress(m_Rating_PrybylPeople);
            m_Rating_DobavlenaStoimost = c.getInt(c.getColumnIndex("dobavlenastoimost"));
            m_DobavlenaStoimost.setProgress(m_Rating_DobavlenaStoimost);
            m_Rating_Excise = c.getInt(c.getColumnIndex("excise"));
            m_Excise.setProgress(m_Rating_Excise);
            m_Rating_FirstRegistrationAuto = c.getInt(c.getColumnIndex("firstregistrationauto"));
            m_FirstRegistrationAuto.setProgress(m_Rating_FirstRegistrationAuto);
            m_Rating_EcoNalog = c.getInt(c.getColumnIndex("econalog"));
            m_EcoNalog.setProgress(m_Rating_EcoNalog);
            m_Rating_TransNeft = c.getInt(c.getColumnIndex("transneft"));
            m_TransNeft.setProgress(m_Rating_TransNeft);
            m_Rating_TransGas = c.getInt(c.getColumnIndex("transgas"));
            m_TransGas.setProgress(m_Rating_TransGas);
            m_Rating_DobychaNeftGas = c.getInt(c.getColumnIndex("dobychaneftgas"));
            m_DobychaNeftGas.setProgress(m_Rating_DobychaNeftGas);
            m_Rating_PolzovaniyeNedramy = c.getInt(c.getColumnIndex("polzovaniyenedramy"));
            m_PolzovaniyeNedramy.setProgress(m_Rating_PolzovaniyeNedramy);
            m_Rating_ZemlyaNalog = c.getInt(c.getColumnIndex("zemlyanalog"));
            m_ZemlyaNalog.setProgress(m_Rating_ZemlyaNalog);
            m_Rating_Radiochastotnyi = c.getInt(c.getColumnIndex("radiochastotnyi"));
            m_Radiochastotnyi.setProgress(m_Rating_Radiochastotnyi);
            m_Rating_SpecVoda = c.getInt(c.getColumnIndex("specvoda"));
            m_SpecVoda.setProgress(m_Rating_SpecVoda);
            m_Rating_Les = c.getInt(c.getColumnIndex("les"));
            m_Les.setProgress(m_Rating_Les);
            m_Rating_SeloNalog = c.getInt(c.getColumnIndex("selonalog"));
            m_SeloNalog.setProgress(m_Rating_SeloNalog);
            m_Rating_Vinograd = c.getInt(c.getColumnIndex("vinograd"));
            m_Vinograd.setProgress(m_Rating_Vinograd);
            m_Rating_Poshlyna = c.getInt(c.getColumnIndex("poshlyna"));
            m_Poshlyna.setProgress(m_Rating_Poshlyna);
            m_Rating_TselevayaNadbavkaEnergy = c.getInt(c.getColumnIndex("nadbavkaenergy"));
            m_TselevayaNadbavkaEnergy.setProgress(m_Rating_TselevayaNadbavkaEnergy);
            m_Rating_NadbavkaGas = c.getInt(c.getColumnIndex("nadbavkagas"));
            m_NadbavkaGas.setProgress(m_Rating_NadbavkaGas);
        }
        if (c != null) {
            c.close();
        }
// Police ratings
        SQLiteDatabase db_police = m_DBHelper.getWritableDatabase();
        Cursor c_police = db_police.query("police", null, null, null, null, null, null);
        boolean m_POLICE_BOOL;
        if ((c_police != null) && (c_police.getCount() > 0) && (c_police.moveToFirst())) {
            m_POLICE_BOOL = true;
        } else {
            m_POLICE_BOOL = false;
        }
        if (m_POLICE_BOOL) {
            m_Rating_Crime = c_police.getFloat(c_police.getColumnIndex("crime"));
            m_Rating_Patrol = c_police.getFloat(c_police.getColumnIndex("patrol"));
            m_Rating_PreTrial = c_police.getFloat(c_police.getColumnIndex("pretrial"));
            m_Rating_Security = c_police.getFloat(c_police.getColumnIndex("security"));
            m_Rating_Special = c_police.getFloat(c_police.getColumnIndex("special"));
            m_Rating_SpecialPurpose = c_police.getFloat(c_police.getColumnIndex("specialpurpose"));
            m_Rating_President = c_police.getFloat(c_police.getColumnIndex("president"));
            m_Rating_Proprietary = c_police.getFloat(c_police.getColumnIndex("proprietary"));
        }
        if (c_police != null) {
            c_police.close();
        }
        // Corruption percentage derived from the police ratings and the control level
        m_CurrentCoff = m_Rating_Crime + m_Rating_Patrol + m_Rating_PreTrial + m_Rating_Security + m_Rating_Special + m_Rating_SpecialPurpose + m_Rating_President + m_Rating_Proprietary;
        m_CurrentCoff = m_CurrentCoff * 25.0F / 40.0F;
        if (m_LevelControl == 1) {
            m_CurrentCoff = m_CurrentCoff + 5;
        } else if (m_LevelControl == 2) {
            m_CurrentCoff = m_CurrentCoff + 10;
        }
        m_LastCoff = m_CurrentCoff;
// Commander
        SQLiteDatabase db_commander = m_DBHelper.getWritableDatabase();
        Cursor c_commander = db_commander.query("taxeschief", null, null, null, null, null, null);
        if ((c_commander != null) && (c_commander.getCount() < 1) && (!c_commander.moveToFirst())) {
            db_commander.beginTransaction();
            try {
                // initialize the values for writing to the database
                ContentValues cv = new ContentValues();
                cv.put("cost", m_COST_COMMANDER);
                cv.put("description", m_DESCRIPTION_COMMANDER);
                cv.put("prybutok", m_COMMANDER_prybutok);
                cv.put("zaborgovanist", m_COMMANDER_zaborgovanist);
                cv.put("corruption", m_COMMANDER_corruption);
                cv.put("levelcontrol", m_LevelControl);
                cv.put("procentkorruption", m_CurrentCoff);
                cv.put("datelast", m_DateLastSpisaniye);
                db_commander.insert("taxeschief", null, cv);
                db_commander.setTransactionSuccessful();
            } finally {
                db_commander.endTransaction();
            }
        } else {
            if ((c_commander != null) && (c_commander.moveToFirst())) {
                m_COST_COMMANDER = c_commander.getInt(c_commander.getColumnIndex("cost"));
                m_DESCRIPTION_COMMANDER = c_commander.getString(c_commander.getColumnIndex("description"));
                m_COMMANDER_prybutok = c_commander.getInt(c_commander.getColumnIndex("prybutok"));
                m_COMMANDER_zaborgovanist = c_commander.getInt(c_commander.getColumnIndex("zaborgovanist"));
                m_COMMANDER_corruption = c_commander.getInt(c_commander.getColumnIndex("corruption"));
                m_LevelControl = c_commander.getInt(c_commander.getColumnIndex("levelcontrol"));
                m_LastCoff = c_commander.getFloat(c_commander.getColumnIndex("procentkorruption"));
                m_DateLastSpisaniye = c_commander.getString(c_commander.getColumnIndex("datelast"));
            }
        }
        if (c_commander != null) {
            c_commander.close();
        }
// Update commander parametr
        if ((m_COMMANDER_prybutok == 2) && (m_COMMANDER_corruption == 3)) {
            String temp = getResources().getString(R.string.taxesprybutok) + m_COMMANDER_prybutok + "%";
            m_FIRST_PARAMETR_TV.setText(temp);
            String temp2 = getResources().getString(R.string.taxescorruption) + m_COMMANDER_corruption + "%";
            m_SECOND_PARAMETR_TV.setText(temp2);
            m_IconCommander_IV.setImageResource(R.drawable.icon_taxes_1);
        } else if ((m_COMMANDER_zaborgovanist == 5) && (m_COMMANDER_corruption == 6)) {
            String temp = getResources().getString(R.string.taxeszaborgovanist) + m_COMMANDER_zaborgovanist + "%";
            m_FIRST_PARAMETR_TV.setText(temp);
            String temp2 = getResources().getString(R.string.taxescorruption) + m_COMMANDER_corruption + "%";
            m_SECOND_PARAMETR_TV.setText(temp2);
            m_IconCommander_IV.setImageResource(R.drawable.icon_taxes_2);
        } else if ((m_COMMANDER_prybutok == 10) && (m_COMMANDER_zaborgovanist == 9)) {
            String temp = getResources().getString(R.string.taxesprybutok) + m_COMMANDER_prybutok + "%";
            m_FIRST_PARAMETR_TV.setText(temp);
            String temp2 = getResources().getString(R.string.taxeszaborgovanist) + m_COMMANDER_zaborgovanist + "%";
            m_SECOND_PARAMETR_TV.setText(temp2);
            m_IconCommander_IV.setImageResource(R.drawable.icon_taxes_3);
        } else if ((m_COMMANDER_zaborgovanist == 50) && (m_COMMANDER_prybutok == 50)) {
            String temp = getResources().getString(R.string.taxeszaborgovanist) + m_COMMANDER_zaborgovanist + "%";
            m_FIRST_PARAMETR_TV.setText(temp);
            String temp2 = getResources().getString(R.string.taxesprybutok) + m_COMMANDER_prybutok + "%";
            m_SECOND_PARAMETR_TV.setText(temp2);
            m_IconCommander_IV.setImageResource(R.drawable.icon_taxes_4);
        }
        m_DESCRIPTION_PARAMETR_TV.setText(m_DESCRIPTION_COMMANDER);
        // Hide layout menu
        HideMenuLower(true);

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            public void onTabChanged(String tabId) {
                if ("tag2".equals(tabId)) {
                    TextView tv2 = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv2.setTextColor(Color.parseColor("#ffffff"));
                    TextView tv3 = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv3.setTextColor(Color.parseColor("#00899a"));
                    if (m_LevelControl == 0) {
                        m_Low.setChecked(true);
                        m_Medium.setChecked(false);
                        m_High.setChecked(false);
                    } else if (m_LevelControl == 1) {
                        m_Low.setChecked(false);
                        m_Medium.setChecked(true);
                        m_High.setChecked(false);
                    } else if (m_LevelControl == 2) {
                        m_Low.setChecked(false);
                        m_Medium.setChecked(false);
                        m_High.setChecked(true);
                    }
                    UpdateCorruptionTaxe();
                } else {
                    TextView tv2 = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    tv2.setTextColor(Color.parseColor("#ffffff"));
                    TextView tv3 = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    tv3.setTextColor(Color.parseColor("#00899a"));
                }
            }
        });

        m_PrybylFactory.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_PrybylFactory;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 18.0F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_PrybylFactory = m_PrybylFactory.getProgress();
                HideMenuLower(false);
            }
        });

        m_PrybylPeople.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_PrybylPeople;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 12.0F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_PrybylPeople = m_PrybylPeople.getProgress();
                HideMenuLower(false);
            }
        });

        m_DobavlenaStoimost.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_DobavlenaStoimost;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 13.5F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_DobavlenaStoimost = m_DobavlenaStoimost.getProgress();
                HideMenuLower(false);
            }
        });

        m_Excise.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_Excise;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 10.0F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_Excise = m_Excise.getProgress();
                HideMenuLower(false);
            }
        });

        m_FirstRegistrationAuto.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_FirstRegistrationAuto;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 3.5F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_FirstRegistrationAuto = m_FirstRegistrationAuto.getProgress();
                HideMenuLower(false);
            }
        });

        m_EcoNalog.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_EcoNalog;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 2.5F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_EcoNalog = m_EcoNalog.getProgress();
                HideMenuLower(false);
            }
        });

        m_TransNeft.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_TransNeft;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 9.5F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_TransNeft = m_TransNeft.getProgress();
                HideMenuLower(false);
            }
        });

        m_TransGas.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_TransGas;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 8.5F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_TransGas = m_TransGas.getProgress();
                HideMenuLower(false);
            }
        });

        m_DobychaNeftGas.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_DobychaNeftGas;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 13.0F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_DobychaNeftGas = m_DobychaNeftGas.getProgress();
                HideMenuLower(false);
            }
        });

        m_PolzovaniyeNedramy.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_PolzovaniyeNedramy;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 11.5F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_PolzovaniyeNedramy = m_PolzovaniyeNedramy.getProgress();
                HideMenuLower(false);
            }
        });

        m_ZemlyaNalog.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_ZemlyaNalog;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 5.0F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_ZemlyaNalog = m_ZemlyaNalog.getProgress();
                HideMenuLower(false);
            }
        });

        m_Radiochastotnyi.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_Radiochastotnyi;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 4.0F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_Radiochastotnyi = m_Radiochastotnyi.getProgress();
                HideMenuLower(false);
            }
        });

        m_SpecVoda.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_SpecVoda;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 5.0F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_SpecVoda = m_SpecVoda.getProgress();
                HideMenuLower(false);
            }
        });

        m_Les.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_Les;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 7.5F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_Les = m_Les.getProgress();
                HideMenuLower(false);
            }
        });

        m_SeloNalog.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_SeloNalog;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 4.0F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_SeloNalog = m_SeloNalog.getProgress();
                HideMenuLower(false);
            }
        });

        m_Vinograd.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_Vinograd;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 5.0F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_Vinograd = m_Vinograd.getProgress();
                HideMenuLower(false);
            }
        });

        m_Poshlyna.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_Poshlyna;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 6.0F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_Poshlyna = m_Poshlyna.getProgress();
                HideMenuLower(false);
            }
        });

        m_TselevayaNadbavkaEnergy.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_TselevayaNadbavkaEnergy;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 6.5F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_TselevayaNadbavkaEnergy = m_TselevayaNadbavkaEnergy.getProgress();
                HideMenuLower(false);
            }
        });

        m_NadbavkaGas.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int val, boolean arg2) {
                int rating = m_Rating_NadbavkaGas;
                m_PRICE_CHANGES = (int) (m_PRICE_CHANGES + (val - rating) * 7.5F * (100.0F + m_COMMANDER_prybutok) / 100.0F);
                m_POPULARITY_CHANGES = m_POPULARITY_CHANGES + (rating - val) * 0.018947368F;
                if (m_PRICE_CHANGES >= 0)
                    m_Cost.setTextColor(Color.parseColor("#6AC521"));
                else
                    m_Cost.setTextColor(Color.parseColor("#E00000"));
                String PriceProgress = "smile" + MyApplication.RatingSmile(m_PRICE_CHANGES);
                m_Smile.setImageResource(m_Context.getResources().getIdentifier(PriceProgress, "mipmap", m_Context.getPackageName()));
                String PriceProgressHint = dfPopulation.format(m_PRICE_CHANGES) + "/" + getResources().getString(R.string.day3);
                m_Cost.setText(PriceProgressHint);
                m_Rating_NadbavkaGas = m_NadbavkaGas.getProgress();
                HideMenuLower(false);
            }
        });

        if (!BillingProcessor.isIabServiceAvailable(this)) {
            showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }

        bp = new BillingProcessor(this, "YOUR_LICENSE_KEY", "YOUR_MERCHANT_ID", new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                showToast(getResources().getString(R.string.purchasedok));
                m_POPULARITY = m_POPULARITY + m_COST_COMMANDER;
                float temp1 = m_realTaxes - ((m_realTaxes * (100 - m_COMMANDER_prybutok)) / 100);
                m_PLUSPLUS = m_PLUSPLUS - temp1;
                m_COMMANDER_prybutok = 50;
                m_PLUSPLUS = m_PLUSPLUS + ((m_realTaxes * m_COMMANDER_prybutok) / 100);
                m_COMMANDER_zaborgovanist = 50;
                m_COMMANDER_corruption = 0;
                m_DESCRIPTION_COMMANDER = getResources().getString(R.string.taxesdesc4);
                m_COST_COMMANDER = 0;
                UpdateCommander();
                UpdateCorruptionTaxe();
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
            }

            @Override
            public void onBillingInitialized() {
            }

            @Override
            public void onPurchaseHistoryRestored() {
            }
        });
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    // On press button back user to back activitity
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        m_ButtonBackTouch = true;
        startActivity(new Intent(m_Context, MainActivity.class));
    }

    // Destroy handler
    @Override
    public void onDestroy() {
        // Destroy billing library
        if (bp != null) {
            bp.release();
        }
        uiHandler.removeCallbacksAndMessages(null); // clear pending uiHandler callbacks
        if (!m_ButtonBackTouch) {
            stopService(new Intent(this, BackgroundAudioService.class));
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!m_ButtonBackTouch) {
            startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_PAUSE"));
        }
        if (myTimer != null) {
            myTimer.cancel();
        }
        myTimer = null;
        if (m_POPULATION != null) {
            RecordMainData();
        }

        UpdateBDCommander();
        if (m_EPD != null) {
            m_EPD.SaveDataToBD();
        }
        if (m_ED != null) {
            m_ED.SaveDataToBD();
        }
        if (m_FMD != null) {
            m_FMD.SaveDataToBD();
        }
        if (m_FID != null) {
            m_FID.SaveDataToBD();
        }
        if (m_FUID != null) {
            m_FUID.SaveDataToBD();
        }
        if (m_GID != null) {
            m_GID.SaveDataToBD();
        }
        if (m_LID != null) {
            m_LID.SaveDataToBD();
        }
        if (m_MEDD != null) {
            m_MEDD.SaveDataToBD();
        }
        if (m_MLID != null) {
            m_MLID.SaveDataToBD();
        }
        if (m_NFD != null) {
            m_NFD.SaveDataToBD();
        }
        if (m_TID != null) {
            m_TID.SaveDataToBD();
        }
        if (m_CID != null) {
            m_CID.SaveDataToBD();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!m_ButtonBackTouch) {
            startService(new Intent(this, BackgroundAudioService.class).putExtra("status", "TEXT_RESUME"));
        }
        myTimer = new Timer();
        initStartData();
        if (m_play || m_doubleplay) {
            RecoverTimer();
        }
    }
}
