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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.math.BigDecimal;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.events.Disaster;
import garvavo.allcountriessimulatorsecond.events.TradeGenerate;
import garvavo.allcountriessimulatorsecond.servicefunctions.BackgroundAudioService;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;
import garvavo.allcountriessimulatorsecond.servicefunctions.Parametrs;
import garvavo.allcountriessimulatorsecond.servicefunctions.StartData;

public class Shop extends Activity implements RewardedVideoAdListener {
    private RewardedVideoAd mRewardedVideoAd;
    private Context m_Context;
    private DBHelper m_DBHelper;
    private ImageView m_pause_IV, m_play_IV, m_doubleplay_IV;

    private Disaster m_Disaster;
    private TextView m_DATE_TV, m_TV_Money, m_TV_Corruption, m_TV_Popularity;

    public BigDecimal m_MONEY = new BigDecimal("0");
    public double m_PLUSPLUS = 5000;

    private TextView m_NEWS_TV;

    private Parametrs m_parametrs;

    private TradeGenerate m_TradeGenerate;
    private BillingProcessor bp;
    private BigDecimal m_POPULATION; // Население на начало игры


    private String[] nameCountry; // Названия стран
    private String PopulationForLose, PopulationForMinimum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.setContentView(R.layout.shop);

        m_Context = Shop.this;
        m_DBHelper = DBHelper.getInstance(m_Context);
        StartData startData = new StartData(m_Context);


        m_TradeGenerate = new TradeGenerate(m_Context, startData);
        m_POPULATION = new BigDecimal(startData.GetPopulation());
        PopulationForLose = m_POPULATION.divide(new BigDecimal("8"), 4).toString();
        PopulationForMinimum = m_POPULATION.divide(new BigDecimal("3"), 4).toString();

        // Подготавливаем массив с названиями стран
        nameCountry = getResources().getStringArray(R.array.country);

        m_Disaster = new Disaster(m_Context);


        Intent serviceIntent = new Intent(this, BackgroundAudioService.class);
        serviceIntent.putExtra("status", "TEXT_START");
        startService(serviceIntent);


        // Rewarded video ads
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();


        final TabHost tabHost = findViewById(android.R.id.tabhost);
        tabHost.setup();

        TabHost.TabSpec spec = tabHost.newTabSpec("tag1");
        spec.setIndicator(getResources().getString(R.string.tabwidget9));
        spec.setContent(R.id.linearLayout);
        tabHost.addTab(spec);

        spec = tabHost.newTabSpec("tag2");
        spec.setIndicator(getResources().getString(R.string.tabwidget10));
        spec.setContent(R.id.linearLayout2);
        tabHost.addTab(spec);

        spec = tabHost.newTabSpec("tag3");
        spec.setIndicator(getResources().getString(R.string.tabwidget11));
        spec.setContent(R.id.linearLayout3);
        tabHost.addTab(spec);

        spec = tabHost.newTabSpec("tag4");
        spec.setIndicator(getResources().getString(R.string.free));
        spec.setContent(R.id.linearLayoutVideo);
        tabHost.addTab(spec);

        tabHost.setCurrentTabByTag("tag1");


        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {

            final float scale = getResources().getDisplayMetrics().density;
            int dpHeightInPx = (int) (40 * scale);

            tabHost.getTabWidget().getChildAt(i).getLayoutParams().height = dpHeightInPx;

            TextView textView = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);

            if (i == 0) {
                textView.setTextColor(Color.parseColor("#ffffff"));
            } else {
                textView.setTextColor(Color.parseColor("#00899a"));
            }
        }

        // Если changedTab
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {

                if ("tag2".equals(tabId)) {

                    TextView textView2 = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#00899a"));

                    textView2 = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#ffffff"));

                    textView2 = (TextView) tabHost.getTabWidget().getChildAt(2).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#00899a"));

                    textView2 = (TextView) tabHost.getTabWidget().getChildAt(3).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#00899a"));

                } else if ("tag3".equals(tabId)) {

                    TextView textView2 = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#00899a"));

                    textView2 = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#00899a"));

                    textView2 = (TextView) tabHost.getTabWidget().getChildAt(2).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#ffffff"));

                    textView2 = (TextView) tabHost.getTabWidget().getChildAt(3).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#00899a"));

                } else if ("tag4".equals(tabId)) {

                    TextView textView2 = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#00899a"));

                    textView2 = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#00899a"));

                    textView2 = (TextView) tabHost.getTabWidget().getChildAt(2).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#00899a"));

                    textView2 = (TextView) tabHost.getTabWidget().getChildAt(3).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#ffffff"));
                } else if ("tag1".equals(tabId)) {

                    TextView textView2 = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#ffffff"));

                    textView2 = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#00899a"));

                    textView2 = (TextView) tabHost.getTabWidget().getChildAt(2).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#00899a"));

                    textView2 = (TextView) tabHost.getTabWidget().getChildAt(3).findViewById(android.R.id.title);
                    textView2.setTextColor(Color.parseColor("#00899a"));
                }

            }
        });


        m_TV_Money = (TextView) findViewById(R.id.textView);
        m_TV_Corruption = (TextView) findViewById(R.id.textView3);
        m_TV_Popularity = (TextView) findViewById(R.id.textView2);

        m_TV_Money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context); // Вывод

                builder.setMessage(getResources().getString(R.string.help24));
                builder.show();
            }
        });

        m_TV_Popularity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context); // Вывод

                builder.setMessage(getResources().getString(R.string.help25));
                builder.show();
            }
        });
        m_TV_Corruption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(m_Context); // Вывод

                builder.setMessage(getResources().getString(R.string.help26));
                builder.show();
            }
        });


        m_DATE_TV = (TextView) findViewById(R.id.textView4);
        m_NEWS_TV = (TextView) findViewById(R.id.textView222);

        m_pause_IV = findViewById(R.id.pause);
        m_play_IV = findViewById(R.id.play);
        m_doubleplay_IV = findViewById(R.id.doubleplay);


        m_parametrs = new Parametrs(m_Context);

        // Сразу ставим картинки
        m_pause_IV.setImageResource(R.drawable.ic_pause);
        m_play_IV.setImageResource(R.drawable.ic_play_active);
        m_doubleplay_IV.setImageResource(R.drawable.ic_speed);


        // Если сервис оплаты недоступен - сообщаем об этом
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }

        bp = new BillingProcessor(this, "YOUR_LICENSE_KEY", "YOUR_MERCHANT_ID", new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {

                showToast(getResources().getString(R.string.purchasedok));

                switch (productId) {

                    case "firstmoney":
                        m_MONEY = m_MONEY.add(new BigDecimal("1000000"));
                        if (m_POPULATION != null)
                            RecordMainData();
                        break;
                    case "secondmoney":
                        m_MONEY = m_MONEY.add(new BigDecimal("10000000"));
                        if (m_POPULATION != null)
                            RecordMainData();
                        break;
                    case "thirdmoney":
                        m_MONEY = m_MONEY.add(new BigDecimal("100000000"));
                        if (m_POPULATION != null)
                            RecordMainData();
                        break;
                    case "fourthmoney":
                        m_MONEY = m_MONEY.add(new BigDecimal("1000000000"));
                        if (m_POPULATION != null)
                            RecordMainData();
                        break;
                    case "fifthmoney":
                        m_MONEY = m_MONEY.add(new BigDecimal("1000000000000"));
                        if (m_POPULATION != null)
                            RecordMainData();
                        break;
                    case "firstplus":
                        m_PLUSPLUS += 1000;
                        if (m_POPULATION != null)
                            RecordMainData();
                        break;
                    case "secondplus":
                        m_PLUSPLUS += 10000;
                        if (m_POPULATION != null)
                            RecordMainData();
                        break;
                    case "thirdplus":
                        m_PLUSPLUS += 100000;
                        if (m_POPULATION != null)
                            RecordMainData();
                        break;
                    case "fourthplus":
                        m_PLUSPLUS += 1000000;
                        if (m_POPULATION != null)
                            RecordMainData();
                        break;
                    case "fifthplus":
                        m_PLUSPLUS += 1000000000;
                        if (m_POPULATION != null)
                            RecordMainData();
                        break;


                    // Automat
                    case "fortautomat":
                        SQLiteDatabase db = m_DBHelper.getWritableDatabase();
                        Cursor c = db.query("generalstafsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {

                            int data = c.getInt(c.getColumnIndex("amountfortautomat"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", data2);
                            db.update("generalstafsecond", cv, "id = 1", null);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 300000);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountengineeringmachinery", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amountartillery", 0);
                            cv.put("amountvolleyfiresystems", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingengineeringmachinery", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingartillery", 0);
                            cv.put("buildingvolleyfiresystems", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeengineeringmachinery", "");
                            cv.put("timebtr", "");
                            cv.put("timeartillery", "");
                            cv.put("timevolleyfiresystems", "");
                            cv.put("amounthelicopters", 0);
                            cv.put("amountradarsystems", 0);
                            cv.put("amountpvo", 0);
                            cv.put("amountbpla", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildinghelicopters", 0);
                            cv.put("buildingradarsystems", 0);
                            cv.put("buildingpvo", 0);
                            cv.put("buildingbpla", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timehelicopters", "");
                            cv.put("timeradarsystems", "");
                            cv.put("timepvo", "");
                            cv.put("timebpla", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            cv.put("timebuildingfortautomat", 0);
                            cv.put("timebuildingbortovoykraz", 0);
                            cv.put("timebuildingengineeringmachinery", 0);
                            cv.put("timebuildingbtr", 0);
                            cv.put("timebuildingartillery", 0);
                            cv.put("timebuildingvolleyfiresystems", 0);
                            cv.put("timebuildinghelicopters", 0);
                            cv.put("timebuildingradarsystems", 0);
                            cv.put("timebuildingpvo", 0);
                            cv.put("timebuildingbpla", 0);
                            cv.put("timebuildingtank", 0);
                            cv.put("timebuildingtransportavia", 0);
                            cv.put("amountarmyfighter", 0);
                            cv.put("amountarmybomber", 0);
                            cv.put("amountarmydestroyer", 0);
                            cv.put("amountarmycruiser", 0);
                            cv.put("amountarmyaircraftcarrier", 0);
                            cv.put("amountarmyapl", 0);
                            cv.put("buildingarmyfighter", 0);
                            cv.put("buildingarmybomber", 0);
                            cv.put("buildingarmydestroyer", 0);
                            cv.put("buildingarmycruiser", 0);
                            cv.put("buildingarmyaircraftcarrier", 0);
                            cv.put("buildingarmyapl", 0);
                            cv.put("timearmyfighter", "");
                            cv.put("timearmybomber", "");
                            cv.put("timearmydestroyer", "");
                            cv.put("timearmycruiser", "");
                            cv.put("timearmyaircraftcarrier", "");
                            cv.put("timearmyapl", "");
                            cv.put("timebuildingarmyfighter", 0);
                            cv.put("timebuildingarmybomber", 0);
                            cv.put("timebuildingarmydestroyer", 0);
                            cv.put("timebuildingarmycruiser", 0);
                            cv.put("timebuildingarmyaircraftcarrier", 0);
                            cv.put("timebuildingarmyapl", 0);
                            db.insert("generalstafsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    case "bortovoykraz":
                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("generalstafsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amountbortovoykraz"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountbortovoykraz", data2);
                            db.update("generalstafsecond", cv, "id = 1", null);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 103800);
                            cv.put("amountengineeringmachinery", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amountartillery", 0);
                            cv.put("amountvolleyfiresystems", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingengineeringmachinery", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingartillery", 0);
                            cv.put("buildingvolleyfiresystems", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeengineeringmachinery", "");
                            cv.put("timebtr", "");
                            cv.put("timeartillery", "");
                            cv.put("timevolleyfiresystems", "");
                            cv.put("amounthelicopters", 0);
                            cv.put("amountradarsystems", 0);
                            cv.put("amountpvo", 0);
                            cv.put("amountbpla", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildinghelicopters", 0);
                            cv.put("buildingradarsystems", 0);
                            cv.put("buildingpvo", 0);
                            cv.put("buildingbpla", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timehelicopters", "");
                            cv.put("timeradarsystems", "");
                            cv.put("timepvo", "");
                            cv.put("timebpla", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            cv.put("timebuildingfortautomat", 0);
                            cv.put("timebuildingbortovoykraz", 0);
                            cv.put("timebuildingengineeringmachinery", 0);
                            cv.put("timebuildingbtr", 0);
                            cv.put("timebuildingartillery", 0);
                            cv.put("timebuildingvolleyfiresystems", 0);
                            cv.put("timebuildinghelicopters", 0);
                            cv.put("timebuildingradarsystems", 0);
                            cv.put("timebuildingpvo", 0);
                            cv.put("timebuildingbpla", 0);
                            cv.put("timebuildingtank", 0);
                            cv.put("timebuildingtransportavia", 0);
                            cv.put("amountarmyfighter", 0);
                            cv.put("amountarmybomber", 0);
                            cv.put("amountarmydestroyer", 0);
                            cv.put("amountarmycruiser", 0);
                            cv.put("amountarmyaircraftcarrier", 0);
                            cv.put("amountarmyapl", 0);
                            cv.put("buildingarmyfighter", 0);
                            cv.put("buildingarmybomber", 0);
                            cv.put("buildingarmydestroyer", 0);
                            cv.put("buildingarmycruiser", 0);
                            cv.put("buildingarmyaircraftcarrier", 0);
                            cv.put("buildingarmyapl", 0);
                            cv.put("timearmyfighter", "");
                            cv.put("timearmybomber", "");
                            cv.put("timearmydestroyer", "");
                            cv.put("timearmycruiser", "");
                            cv.put("timearmyaircraftcarrier", "");
                            cv.put("timearmyapl", "");
                            cv.put("timebuildingarmyfighter", 0);
                            cv.put("timebuildingarmybomber", 0);
                            cv.put("timebuildingarmydestroyer", 0);
                            cv.put("timebuildingarmycruiser", 0);
                            cv.put("timebuildingarmyaircraftcarrier", 0);
                            cv.put("timebuildingarmyapl", 0);
                            db.insert("generalstafsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    case "engineeringmachinery":
                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("generalstafsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amountengineeringmachinery"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountengineeringmachinery", data2);
                            db.update("generalstafsecond", cv, "id = 1", null);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountengineeringmachinery", 100018);
                            cv.put("amountbtr", 0);
                            cv.put("amountartillery", 0);
                            cv.put("amountvolleyfiresystems", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingengineeringmachinery", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingartillery", 0);
                            cv.put("buildingvolleyfiresystems", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeengineeringmachinery", "");
                            cv.put("timebtr", "");
                            cv.put("timeartillery", "");
                            cv.put("timevolleyfiresystems", "");
                            cv.put("amounthelicopters", 0);
                            cv.put("amountradarsystems", 0);
                            cv.put("amountpvo", 0);
                            cv.put("amountbpla", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildinghelicopters", 0);
                            cv.put("buildingradarsystems", 0);
                            cv.put("buildingpvo", 0);
                            cv.put("buildingbpla", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timehelicopters", "");
                            cv.put("timeradarsystems", "");
                            cv.put("timepvo", "");
                            cv.put("timebpla", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            cv.put("timebuildingfortautomat", 0);
                            cv.put("timebuildingbortovoykraz", 0);
                            cv.put("timebuildingengineeringmachinery", 0);
                            cv.put("timebuildingbtr", 0);
                            cv.put("timebuildingartillery", 0);
                            cv.put("timebuildingvolleyfiresystems", 0);
                            cv.put("timebuildinghelicopters", 0);
                            cv.put("timebuildingradarsystems", 0);
                            cv.put("timebuildingpvo", 0);
                            cv.put("timebuildingbpla", 0);
                            cv.put("timebuildingtank", 0);
                            cv.put("timebuildingtransportavia", 0);
                            cv.put("amountarmyfighter", 0);
                            cv.put("amountarmybomber", 0);
                            cv.put("amountarmydestroyer", 0);
                            cv.put("amountarmycruiser", 0);
                            cv.put("amountarmyaircraftcarrier", 0);
                            cv.put("amountarmyapl", 0);
                            cv.put("buildingarmyfighter", 0);
                            cv.put("buildingarmybomber", 0);
                            cv.put("buildingarmydestroyer", 0);
                            cv.put("buildingarmycruiser", 0);
                            cv.put("buildingarmyaircraftcarrier", 0);
                            cv.put("buildingarmyapl", 0);
                            cv.put("timearmyfighter", "");
                            cv.put("timearmybomber", "");
                            cv.put("timearmydestroyer", "");
                            cv.put("timearmycruiser", "");
                            cv.put("timearmyaircraftcarrier", "");
                            cv.put("timearmyapl", "");
                            cv.put("timebuildingarmyfighter", 0);
                            cv.put("timebuildingarmybomber", 0);
                            cv.put("timebuildingarmydestroyer", 0);
                            cv.put("timebuildingarmycruiser", 0);
                            cv.put("timebuildingarmyaircraftcarrier", 0);
                            cv.put("timebuildingarmyapl", 0);
                            db.insert("generalstafsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    case "btr":
                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("generalstafsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amountbtr"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountbtr", data2);
                            db.update("generalstafsecond", cv, "id = 1", null);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountengineeringmachinery", 0);
                            cv.put("amountbtr", 106500);
                            cv.put("amountartillery", 0);
                            cv.put("amountvolleyfiresystems", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingengineeringmachinery", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingartillery", 0);
                            cv.put("buildingvolleyfiresystems", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeengineeringmachinery", "");
                            cv.put("timebtr", "");
                            cv.put("timeartillery", "");
                            cv.put("timevolleyfiresystems", "");
                            cv.put("amounthelicopters", 0);
                            cv.put("amountradarsystems", 0);
                            cv.put("amountpvo", 0);
                            cv.put("amountbpla", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildinghelicopters", 0);
                            cv.put("buildingradarsystems", 0);
                            cv.put("buildingpvo", 0);
                            cv.put("buildingbpla", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timehelicopters", "");
                            cv.put("timeradarsystems", "");
                            cv.put("timepvo", "");
                            cv.put("timebpla", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            cv.put("timebuildingfortautomat", 0);
                            cv.put("timebuildingbortovoykraz", 0);
                            cv.put("timebuildingengineeringmachinery", 0);
                            cv.put("timebuildingbtr", 0);
                            cv.put("timebuildingartillery", 0);
                            cv.put("timebuildingvolleyfiresystems", 0);
                            cv.put("timebuildinghelicopters", 0);
                            cv.put("timebuildingradarsystems", 0);
                            cv.put("timebuildingpvo", 0);
                            cv.put("timebuildingbpla", 0);
                            cv.put("timebuildingtank", 0);
                            cv.put("timebuildingtransportavia", 0);
                            cv.put("amountarmyfighter", 0);
                            cv.put("amountarmybomber", 0);
                            cv.put("amountarmydestroyer", 0);
                            cv.put("amountarmycruiser", 0);
                            cv.put("amountarmyaircraftcarrier", 0);
                            cv.put("amountarmyapl", 0);
                            cv.put("buildingarmyfighter", 0);
                            cv.put("buildingarmybomber", 0);
                            cv.put("buildingarmydestroyer", 0);
                            cv.put("buildingarmycruiser", 0);
                            cv.put("buildingarmyaircraftcarrier", 0);
                            cv.put("buildingarmyapl", 0);
                            cv.put("timearmyfighter", "");
                            cv.put("timearmybomber", "");
                            cv.put("timearmydestroyer", "");
                            cv.put("timearmycruiser", "");
                            cv.put("timearmyaircraftcarrier", "");
                            cv.put("timearmyapl", "");
                            cv.put("timebuildingarmyfighter", 0);
                            cv.put("timebuildingarmybomber", 0);
                            cv.put("timebuildingarmydestroyer", 0);
                            cv.put("timebuildingarmycruiser", 0);
                            cv.put("timebuildingarmyaircraftcarrier", 0);
                            cv.put("timebuildingarmyapl", 0);
                            db.insert("generalstafsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    case "artillery":
                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("generalstafsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amountartillery"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountartillery", data2);
                            db.update("generalstafsecond", cv, "id = 1", null);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountengineeringmachinery", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amountartillery", 105100);
                            cv.put("amountvolleyfiresystems", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingengineeringmachinery", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingartillery", 0);
                            cv.put("buildingvolleyfiresystems", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeengineeringmachinery", "");
                            cv.put("timebtr", "");
                            cv.put("timeartillery", "");
                            cv.put("timevolleyfiresystems", "");
                            cv.put("amounthelicopters", 0);
                            cv.put("amountradarsystems", 0);
                            cv.put("amountpvo", 0);
                            cv.put("amountbpla", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildinghelicopters", 0);
                            cv.put("buildingradarsystems", 0);
                            cv.put("buildingpvo", 0);
                            cv.put("buildingbpla", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timehelicopters", "");
                            cv.put("timeradarsystems", "");
                            cv.put("timepvo", "");
                            cv.put("timebpla", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            cv.put("timebuildingfortautomat", 0);
                            cv.put("timebuildingbortovoykraz", 0);
                            cv.put("timebuildingengineeringmachinery", 0);
                            cv.put("timebuildingbtr", 0);
                            cv.put("timebuildingartillery", 0);
                            cv.put("timebuildingvolleyfiresystems", 0);
                            cv.put("timebuildinghelicopters", 0);
                            cv.put("timebuildingradarsystems", 0);
                            cv.put("timebuildingpvo", 0);
                            cv.put("timebuildingbpla", 0);
                            cv.put("timebuildingtank", 0);
                            cv.put("timebuildingtransportavia", 0);
                            cv.put("amountarmyfighter", 0);
                            cv.put("amountarmybomber", 0);
                            cv.put("amountarmydestroyer", 0);
                            cv.put("amountarmycruiser", 0);
                            cv.put("amountarmyaircraftcarrier", 0);
                            cv.put("amountarmyapl", 0);
                            cv.put("buildingarmyfighter", 0);
                            cv.put("buildingarmybomber", 0);
                            cv.put("buildingarmydestroyer", 0);
                            cv.put("buildingarmycruiser", 0);
                            cv.put("buildingarmyaircraftcarrier", 0);
                            cv.put("buildingarmyapl", 0);
                            cv.put("timearmyfighter", "");
                            cv.put("timearmybomber", "");
                            cv.put("timearmydestroyer", "");
                            cv.put("timearmycruiser", "");
                            cv.put("timearmyaircraftcarrier", "");
                            cv.put("timearmyapl", "");
                            cv.put("timebuildingarmyfighter", 0);
                            cv.put("timebuildingarmybomber", 0);
                            cv.put("timebuildingarmydestroyer", 0);
                            cv.put("timebuildingarmycruiser", 0);
                            cv.put("timebuildingarmyaircraftcarrier", 0);
                            cv.put("timebuildingarmyapl", 0);
                            db.insert("generalstafsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    case "volleyfiresystems":
                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("generalstafsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amountvolleyfiresystems"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountvolleyfiresystems", data2);
                            db.update("generalstafsecond", cv, "id = 1", null);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountengineeringmachinery", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amountartillery", 0);
                            cv.put("amountvolleyfiresystems", 100340);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingengineeringmachinery", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingartillery", 0);
                            cv.put("buildingvolleyfiresystems", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeengineeringmachinery", "");
                            cv.put("timebtr", "");
                            cv.put("timeartillery", "");
                            cv.put("timevolleyfiresystems", "");
                            cv.put("amounthelicopters", 0);
                            cv.put("amountradarsystems", 0);
                            cv.put("amountpvo", 0);
                            cv.put("amountbpla", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildinghelicopters", 0);
                            cv.put("buildingradarsystems", 0);
                            cv.put("buildingpvo", 0);
                            cv.put("buildingbpla", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timehelicopters", "");
                            cv.put("timeradarsystems", "");
                            cv.put("timepvo", "");
                            cv.put("timebpla", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            cv.put("timebuildingfortautomat", 0);
                            cv.put("timebuildingbortovoykraz", 0);
                            cv.put("timebuildingengineeringmachinery", 0);
                            cv.put("timebuildingbtr", 0);
                            cv.put("timebuildingartillery", 0);
                            cv.put("timebuildingvolleyfiresystems", 0);
                            cv.put("timebuildinghelicopters", 0);
                            cv.put("timebuildingradarsystems", 0);
                            cv.put("timebuildingpvo", 0);
                            cv.put("timebuildingbpla", 0);
                            cv.put("timebuildingtank", 0);
                            cv.put("timebuildingtransportavia", 0);
                            cv.put("amountarmyfighter", 0);
                            cv.put("amountarmybomber", 0);
                            cv.put("amountarmydestroyer", 0);
                            cv.put("amountarmycruiser", 0);
                            cv.put("amountarmyaircraftcarrier", 0);
                            cv.put("amountarmyapl", 0);
                            cv.put("buildingarmyfighter", 0);
                            cv.put("buildingarmybomber", 0);
                            cv.put("buildingarmydestroyer", 0);
                            cv.put("buildingarmycruiser", 0);
                            cv.put("buildingarmyaircraftcarrier", 0);
                            cv.put("buildingarmyapl", 0);
                            cv.put("timearmyfighter", "");
                            cv.put("timearmybomber", "");
                            cv.put("timearmydestroyer", "");
                            cv.put("timearmycruiser", "");
                            cv.put("timearmyaircraftcarrier", "");
                            cv.put("timearmyapl", "");
                            cv.put("timebuildingarmyfighter", 0);
                            cv.put("timebuildingarmybomber", 0);
                            cv.put("timebuildingarmydestroyer", 0);
                            cv.put("timebuildingarmycruiser", 0);
                            cv.put("timebuildingarmyaircraftcarrier", 0);
                            cv.put("timebuildingarmyapl", 0);
                            db.insert("generalstafsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    case "helicopters":
                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("generalstafsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amounthelicopters"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amounthelicopters", data2);
                            db.update("generalstafsecond", cv, "id = 1", null);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountengineeringmachinery", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amountartillery", 0);
                            cv.put("amountvolleyfiresystems", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingengineeringmachinery", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingartillery", 0);
                            cv.put("buildingvolleyfiresystems", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeengineeringmachinery", "");
                            cv.put("timebtr", "");
                            cv.put("timeartillery", "");
                            cv.put("timevolleyfiresystems", "");
                            cv.put("amounthelicopters", 100163);
                            cv.put("amountradarsystems", 0);
                            cv.put("amountpvo", 0);
                            cv.put("amountbpla", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildinghelicopters", 0);
                            cv.put("buildingradarsystems", 0);
                            cv.put("buildingpvo", 0);
                            cv.put("buildingbpla", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timehelicopters", "");
                            cv.put("timeradarsystems", "");
                            cv.put("timepvo", "");
                            cv.put("timebpla", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            cv.put("timebuildingfortautomat", 0);
                            cv.put("timebuildingbortovoykraz", 0);
                            cv.put("timebuildingengineeringmachinery", 0);
                            cv.put("timebuildingbtr", 0);
                            cv.put("timebuildingartillery", 0);
                            cv.put("timebuildingvolleyfiresystems", 0);
                            cv.put("timebuildinghelicopters", 0);
                            cv.put("timebuildingradarsystems", 0);
                            cv.put("timebuildingpvo", 0);
                            cv.put("timebuildingbpla", 0);
                            cv.put("timebuildingtank", 0);
                            cv.put("timebuildingtransportavia", 0);
                            cv.put("amountarmyfighter", 0);
                            cv.put("amountarmybomber", 0);
                            cv.put("amountarmydestroyer", 0);
                            cv.put("amountarmycruiser", 0);
                            cv.put("amountarmyaircraftcarrier", 0);
                            cv.put("amountarmyapl", 0);
                            cv.put("buildingarmyfighter", 0);
                            cv.put("buildingarmybomber", 0);
                            cv.put("buildingarmydestroyer", 0);
                            cv.put("buildingarmycruiser", 0);
                            cv.put("buildingarmyaircraftcarrier", 0);
                            cv.put("buildingarmyapl", 0);
                            cv.put("timearmyfighter", "");
                            cv.put("timearmybomber", "");
                            cv.put("timearmydestroyer", "");
                            cv.put("timearmycruiser", "");
                            cv.put("timearmyaircraftcarrier", "");
                            cv.put("timearmyapl", "");
                            cv.put("timebuildingarmyfighter", 0);
                            cv.put("timebuildingarmybomber", 0);
                            cv.put("timebuildingarmydestroyer", 0);
                            cv.put("timebuildingarmycruiser", 0);
                            cv.put("timebuildingarmyaircraftcarrier", 0);
                            cv.put("timebuildingarmyapl", 0);
                            db.insert("generalstafsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    case "radarsystems":
                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("generalstafsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {

                            int data = c.getInt(c.getColumnIndex("amountradarsystems"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountradarsystems", data2);
                            db.update("generalstafsecond", cv, "id = 1", null);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountengineeringmachinery", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amountartillery", 0);
                            cv.put("amountvolleyfiresystems", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingengineeringmachinery", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingartillery", 0);
                            cv.put("buildingvolleyfiresystems", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeengineeringmachinery", "");
                            cv.put("timebtr", "");
                            cv.put("timeartillery", "");
                            cv.put("timevolleyfiresystems", "");
                            cv.put("amounthelicopters", 0);
                            cv.put("amountradarsystems", 100041);
                            cv.put("amountpvo", 0);
                            cv.put("amountbpla", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildinghelicopters", 0);
                            cv.put("buildingradarsystems", 0);
                            cv.put("buildingpvo", 0);
                            cv.put("buildingbpla", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timehelicopters", "");
                            cv.put("timeradarsystems", "");
                            cv.put("timepvo", "");
                            cv.put("timebpla", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            cv.put("timebuildingfortautomat", 0);
                            cv.put("timebuildingbortovoykraz", 0);
                            cv.put("timebuildingengineeringmachinery", 0);
                            cv.put("timebuildingbtr", 0);
                            cv.put("timebuildingartillery", 0);
                            cv.put("timebuildingvolleyfiresystems", 0);
                            cv.put("timebuildinghelicopters", 0);
                            cv.put("timebuildingradarsystems", 0);
                            cv.put("timebuildingpvo", 0);
                            cv.put("timebuildingbpla", 0);
                            cv.put("timebuildingtank", 0);
                            cv.put("timebuildingtransportavia", 0);
                            cv.put("amountarmyfighter", 0);
                            cv.put("amountarmybomber", 0);
                            cv.put("amountarmydestroyer", 0);
                            cv.put("amountarmycruiser", 0);
                            cv.put("amountarmyaircraftcarrier", 0);
                            cv.put("amountarmyapl", 0);
                            cv.put("buildingarmyfighter", 0);
                            cv.put("buildingarmybomber", 0);
                            cv.put("buildingarmydestroyer", 0);
                            cv.put("buildingarmycruiser", 0);
                            cv.put("buildingarmyaircraftcarrier", 0);
                            cv.put("buildingarmyapl", 0);
                            cv.put("timearmyfighter", "");
                            cv.put("timearmybomber", "");
                            cv.put("timearmydestroyer", "");
                            cv.put("timearmycruiser", "");
                            cv.put("timearmyaircraftcarrier", "");
                            cv.put("timearmyapl", "");
                            cv.put("timebuildingarmyfighter", 0);
                            cv.put("timebuildingarmybomber", 0);
                            cv.put("timebuildingarmydestroyer", 0);
                            cv.put("timebuildingarmycruiser", 0);
                            cv.put("timebuildingarmyaircraftcarrier", 0);
                            cv.put("timebuildingarmyapl", 0);
                            db.insert("generalstafsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    case "pvo":
                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("generalstafsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amountpvo"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountpvo", data2);
                            db.update("generalstafsecond", cv, "id = 1", null);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountengineeringmachinery", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amountartillery", 0);
                            cv.put("amountvolleyfiresystems", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingengineeringmachinery", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingartillery", 0);
                            cv.put("buildingvolleyfiresystems", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeengineeringmachinery", "");
                            cv.put("timebtr", "");
                            cv.put("timeartillery", "");
                            cv.put("timevolleyfiresystems", "");
                            cv.put("amounthelicopters", 0);
                            cv.put("amountradarsystems", 0);
                            cv.put("amountpvo", 100796);
                            cv.put("amountbpla", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildinghelicopters", 0);
                            cv.put("buildingradarsystems", 0);
                            cv.put("buildingpvo", 0);
                            cv.put("buildingbpla", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timehelicopters", "");
                            cv.put("timeradarsystems", "");
                            cv.put("timepvo", "");
                            cv.put("timebpla", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            cv.put("timebuildingfortautomat", 0);
                            cv.put("timebuildingbortovoykraz", 0);
                            cv.put("timebuildingengineeringmachinery", 0);
                            cv.put("timebuildingbtr", 0);
                            cv.put("timebuildingartillery", 0);
                            cv.put("timebuildingvolleyfiresystems", 0);
                            cv.put("timebuildinghelicopters", 0);
                            cv.put("timebuildingradarsystems", 0);
                            cv.put("timebuildingpvo", 0);
                            cv.put("timebuildingbpla", 0);
                            cv.put("timebuildingtank", 0);
                            cv.put("timebuildingtransportavia", 0);
                            cv.put("amountarmyfighter", 0);
                            cv.put("amountarmybomber", 0);
                            cv.put("amountarmydestroyer", 0);
                            cv.put("amountarmycruiser", 0);
                            cv.put("amountarmyaircraftcarrier", 0);
                            cv.put("amountarmyapl", 0);
                            cv.put("buildingarmyfighter", 0);
                            cv.put("buildingarmybomber", 0);
                            cv.put("buildingarmydestroyer", 0);
                            cv.put("buildingarmycruiser", 0);
                            cv.put("buildingarmyaircraftcarrier", 0);
                            cv.put("buildingarmyapl", 0);
                            cv.put("timearmyfighter", "");
                            cv.put("timearmybomber", "");
                            cv.put("timearmydestroyer", "");
                            cv.put("timearmycruiser", "");
                            cv.put("timearmyaircraftcarrier", "");
                            cv.put("timearmyapl", "");
                            cv.put("timebuildingarmyfighter", 0);
                            cv.put("timebuildingarmybomber", 0);
                            cv.put("timebuildingarmydestroyer", 0);
                            cv.put("timebuildingarmycruiser", 0);
                            cv.put("timebuildingarmyaircraftcarrier", 0);
                            cv.put("timebuildingarmyapl", 0);
                            db.insert("generalstafsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    case "bpla":
                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("generalstafsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amountbpla"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountbpla", data2);
                            db.update("generalstafsecond", cv, "id = 1", null);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountengineeringmachinery", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amountartillery", 0);
                            cv.put("amountvolleyfiresystems", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingengineeringmachinery", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingartillery", 0);
                            cv.put("buildingvolleyfiresystems", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeengineeringmachinery", "");
                            cv.put("timebtr", "");
                            cv.put("timeartillery", "");
                            cv.put("timevolleyfiresystems", "");
                            cv.put("amounthelicopters", 0);
                            cv.put("amountradarsystems", 0);
                            cv.put("amountpvo", 0);
                            cv.put("amountbpla", 100011);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildinghelicopters", 0);
                            cv.put("buildingradarsystems", 0);
                            cv.put("buildingpvo", 0);
                            cv.put("buildingbpla", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timehelicopters", "");
                            cv.put("timeradarsystems", "");
                            cv.put("timepvo", "");
                            cv.put("timebpla", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            cv.put("timebuildingfortautomat", 0);
                            cv.put("timebuildingbortovoykraz", 0);
                            cv.put("timebuildingengineeringmachinery", 0);
                            cv.put("timebuildingbtr", 0);
                            cv.put("timebuildingartillery", 0);
                            cv.put("timebuildingvolleyfiresystems", 0);
                            cv.put("timebuildinghelicopters", 0);
                            cv.put("timebuildingradarsystems", 0);
                            cv.put("timebuildingpvo", 0);
                            cv.put("timebuildingbpla", 0);
                            cv.put("timebuildingtank", 0);
                            cv.put("timebuildingtransportavia", 0);
                            cv.put("amountarmyfighter", 0);
                            cv.put("amountarmybomber", 0);
                            cv.put("amountarmydestroyer", 0);
                            cv.put("amountarmycruiser", 0);
                            cv.put("amountarmyaircraftcarrier", 0);
                            cv.put("amountarmyapl", 0);
                            cv.put("buildingarmyfighter", 0);
                            cv.put("buildingarmybomber", 0);
                            cv.put("buildingarmydestroyer", 0);
                            cv.put("buildingarmycruiser", 0);
                            cv.put("buildingarmyaircraftcarrier", 0);
                            cv.put("buildingarmyapl", 0);
                            cv.put("timearmyfighter", "");
                            cv.put("timearmybomber", "");
                            cv.put("timearmydestroyer", "");
                            cv.put("timearmycruiser", "");
                            cv.put("timearmyaircraftcarrier", "");
                            cv.put("timearmyapl", "");
                            cv.put("timebuildingarmyfighter", 0);
                            cv.put("timebuildingarmybomber", 0);
                            cv.put("timebuildingarmydestroyer", 0);
                            cv.put("timebuildingarmycruiser", 0);
                            cv.put("timebuildingarmyaircraftcarrier", 0);
                            cv.put("timebuildingarmyapl", 0);
                            db.insert("generalstafsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    case "tank":
                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("generalstafsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amounttank"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amounttank", data2);
                            db.update("generalstafsecond", cv, "id = 1", null);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountengineeringmachinery", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amountartillery", 0);
                            cv.put("amountvolleyfiresystems", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingengineeringmachinery", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingartillery", 0);
                            cv.put("buildingvolleyfiresystems", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeengineeringmachinery", "");
                            cv.put("timebtr", "");
                            cv.put("timeartillery", "");
                            cv.put("timevolleyfiresystems", "");
                            cv.put("amounthelicopters", 0);
                            cv.put("amountradarsystems", 0);
                            cv.put("amountpvo", 0);
                            cv.put("amountbpla", 0);
                            cv.put("amounttank", 102110);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildinghelicopters", 0);
                            cv.put("buildingradarsystems", 0);
                            cv.put("buildingpvo", 0);
                            cv.put("buildingbpla", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timehelicopters", "");
                            cv.put("timeradarsystems", "");
                            cv.put("timepvo", "");
                            cv.put("timebpla", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            cv.put("timebuildingfortautomat", 0);
                            cv.put("timebuildingbortovoykraz", 0);
                            cv.put("timebuildingengineeringmachinery", 0);
                            cv.put("timebuildingbtr", 0);
                            cv.put("timebuildingartillery", 0);
                            cv.put("timebuildingvolleyfiresystems", 0);
                            cv.put("timebuildinghelicopters", 0);
                            cv.put("timebuildingradarsystems", 0);
                            cv.put("timebuildingpvo", 0);
                            cv.put("timebuildingbpla", 0);
                            cv.put("timebuildingtank", 0);
                            cv.put("timebuildingtransportavia", 0);
                            cv.put("amountarmyfighter", 0);
                            cv.put("amountarmybomber", 0);
                            cv.put("amountarmydestroyer", 0);
                            cv.put("amountarmycruiser", 0);
                            cv.put("amountarmyaircraftcarrier", 0);
                            cv.put("amountarmyapl", 0);
                            cv.put("buildingarmyfighter", 0);
                            cv.put("buildingarmybomber", 0);
                            cv.put("buildingarmydestroyer", 0);
                            cv.put("buildingarmycruiser", 0);
                            cv.put("buildingarmyaircraftcarrier", 0);
                            cv.put("buildingarmyapl", 0);
                            cv.put("timearmyfighter", "");
                            cv.put("timearmybomber", "");
                            cv.put("timearmydestroyer", "");
                            cv.put("timearmycruiser", "");
                            cv.put("timearmyaircraftcarrier", "");
                            cv.put("timearmyapl", "");
                            cv.put("timebuildingarmyfighter", 0);
                            cv.put("timebuildingarmybomber", 0);
                            cv.put("timebuildingarmydestroyer", 0);
                            cv.put("timebuildingarmycruiser", 0);
                            cv.put("timebuildingarmyaircraftcarrier", 0);
                            cv.put("timebuildingarmyapl", 0);
                            db.insert("generalstafsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    case "omp":

                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("yadernaprogramm", null, null, null, null, null, null);
                        if (c != null && c.getCount() < 1 && c.moveToFirst() == false) {
                            db.beginTransaction();
                            try {
                                ContentValues cv = new ContentValues();
                                cv.put("status", 1);
                                db.insert("yadernaprogramm", null, cv);
                                db.setTransactionSuccessful();
                            } finally {
                                db.endTransaction();
                            }

                        } else {
                            if (c != null && c.moveToFirst()) {
                                db.beginTransaction();
                                try {
                                    ContentValues cv = new ContentValues();
                                    cv.put("status", 1);
                                    db.update("yadernaprogramm", cv, "id = 1", null);
                                    db.setTransactionSuccessful();
                                } finally {
                                    db.endTransaction();
                                }
                            }
                        }
                        if (c != null)
                            c.close();

                        // теперь делаем транспортную авиацию
                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("generalstafsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amounttransportavia"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amounttransportavia", data2);
                            db.update("generalstafsecond", cv, "id = 1", null);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountengineeringmachinery", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amountartillery", 0);
                            cv.put("amountvolleyfiresystems", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingengineeringmachinery", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingartillery", 0);
                            cv.put("buildingvolleyfiresystems", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeengineeringmachinery", "");
                            cv.put("timebtr", "");
                            cv.put("timeartillery", "");
                            cv.put("timevolleyfiresystems", "");
                            cv.put("amounthelicopters", 0);
                            cv.put("amountradarsystems", 0);
                            cv.put("amountpvo", 0);
                            cv.put("amountbpla", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 100000);
                            cv.put("buildinghelicopters", 0);
                            cv.put("buildingradarsystems", 0);
                            cv.put("buildingpvo", 0);
                            cv.put("buildingbpla", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timehelicopters", "");
                            cv.put("timeradarsystems", "");
                            cv.put("timepvo", "");
                            cv.put("timebpla", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            cv.put("timebuildingfortautomat", 0);
                            cv.put("timebuildingbortovoykraz", 0);
                            cv.put("timebuildingengineeringmachinery", 0);
                            cv.put("timebuildingbtr", 0);
                            cv.put("timebuildingartillery", 0);
                            cv.put("timebuildingvolleyfiresystems", 0);
                            cv.put("timebuildinghelicopters", 0);
                            cv.put("timebuildingradarsystems", 0);
                            cv.put("timebuildingpvo", 0);
                            cv.put("timebuildingbpla", 0);
                            cv.put("timebuildingtank", 0);
                            cv.put("timebuildingtransportavia", 0);
                            cv.put("amountarmyfighter", 0);
                            cv.put("amountarmybomber", 0);
                            cv.put("amountarmydestroyer", 0);
                            cv.put("amountarmycruiser", 0);
                            cv.put("amountarmyaircraftcarrier", 0);
                            cv.put("amountarmyapl", 0);
                            cv.put("buildingarmyfighter", 0);
                            cv.put("buildingarmybomber", 0);
                            cv.put("buildingarmydestroyer", 0);
                            cv.put("buildingarmycruiser", 0);
                            cv.put("buildingarmyaircraftcarrier", 0);
                            cv.put("buildingarmyapl", 0);
                            cv.put("timearmyfighter", "");
                            cv.put("timearmybomber", "");
                            cv.put("timearmydestroyer", "");
                            cv.put("timearmycruiser", "");
                            cv.put("timearmyaircraftcarrier", "");
                            cv.put("timearmyapl", "");
                            cv.put("timebuildingarmyfighter", 0);
                            cv.put("timebuildingarmybomber", 0);
                            cv.put("timebuildingarmydestroyer", 0);
                            cv.put("timebuildingarmycruiser", 0);
                            cv.put("timebuildingarmyaircraftcarrier", 0);
                            cv.put("timebuildingarmyapl", 0);
                            db.insert("generalstafsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;



                    // Weapon
                    case "fortautomatguard":

                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("weaponsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amountfortautomat"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", data2);
                            db.update("weaponsecond", cv, "id = 1", null);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 300000);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountptur", 0);
                            cv.put("amountpzrk", 0);
                            cv.put("amountbroneauto", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingptur", 0);
                            cv.put("buildingpzrk", 0);
                            cv.put("buildingbroneauto", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeptur", "");
                            cv.put("timepzrk", "");
                            cv.put("timebroneauto", "");
                            cv.put("timebtr", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            db.insert("weaponsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    case "krazduard":

                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("weaponsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amountbortovoykraz"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountbortovoykraz", data2);
                            db.update("weaponsecond", cv, "id = 1", null);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 100400);
                            cv.put("amountptur", 0);
                            cv.put("amountpzrk", 0);
                            cv.put("amountbroneauto", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingptur", 0);
                            cv.put("buildingpzrk", 0);
                            cv.put("buildingbroneauto", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeptur", "");
                            cv.put("timepzrk", "");
                            cv.put("timebroneauto", "");
                            cv.put("timebtr", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            db.insert("weaponsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    case "pturguard":

                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("weaponsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amountptur"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountptur", data2);
                            db.update("weaponsecond", cv, "id = 1", null);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountptur", 100050);
                            cv.put("amountpzrk", 0);
                            cv.put("amountbroneauto", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingptur", 0);
                            cv.put("buildingpzrk", 0);
                            cv.put("buildingbroneauto", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeptur", "");
                            cv.put("timepzrk", "");
                            cv.put("timebroneauto", "");
                            cv.put("timebtr", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            db.insert("weaponsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    case "pzrkguard":

                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("weaponsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amountpzrk"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountpzrk", data2);
                            db.update("weaponsecond", cv, "id = 1", null);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountptur", 0);
                            cv.put("amountpzrk", 100080);
                            cv.put("amountbroneauto", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingptur", 0);
                            cv.put("buildingpzrk", 0);
                            cv.put("buildingbroneauto", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeptur", "");
                            cv.put("timepzrk", "");
                            cv.put("timebroneauto", "");
                            cv.put("timebtr", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            db.insert("weaponsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    case "broneautoguard":

                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("weaponsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amountbroneauto"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountbroneauto", data2);
                            db.update("weaponsecond", cv, "id = 1", null);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountptur", 0);
                            cv.put("amountpzrk", 0);
                            cv.put("amountbroneauto", 100257);
                            cv.put("amountbtr", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingptur", 0);
                            cv.put("buildingpzrk", 0);
                            cv.put("buildingbroneauto", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeptur", "");
                            cv.put("timepzrk", "");
                            cv.put("timebroneauto", "");
                            cv.put("timebtr", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            db.insert("weaponsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    case "btrguard":

                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("weaponsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amountbtr"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amountbtr", data2);
                            db.update("weaponsecond", cv, "id = 1", null);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountptur", 0);
                            cv.put("amountpzrk", 0);
                            cv.put("amountbroneauto", 0);
                            cv.put("amountbtr", 100120);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingptur", 0);
                            cv.put("buildingpzrk", 0);
                            cv.put("buildingbroneauto", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeptur", "");
                            cv.put("timepzrk", "");
                            cv.put("timebroneauto", "");
                            cv.put("timebtr", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            db.insert("weaponsecond", null, cv);

                        }
                        if (c != null)
                            c.close();
                        break;
                    case "tankguard":

                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("weaponsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amounttank"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amounttank", data2);
                            db.update("weaponsecond", cv, "id = 1", null);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountptur", 0);
                            cv.put("amountpzrk", 0);
                            cv.put("amountbroneauto", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amounttank", 100030);
                            cv.put("amounttransportavia", 0);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingptur", 0);
                            cv.put("buildingpzrk", 0);
                            cv.put("buildingbroneauto", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeptur", "");
                            cv.put("timepzrk", "");
                            cv.put("timebroneauto", "");
                            cv.put("timebtr", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            db.insert("weaponsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                    case "transportaviaguard":

                        db = m_DBHelper.getWritableDatabase();
                        c = db.query("weaponsecond", null, null, null, null, null, null);
                        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                            int data = c.getInt(c.getColumnIndex("amounttransportavia"));
                            int data2 = data + 100000;
                            ContentValues cv = new ContentValues();
                            cv.put("amounttransportavia", data2);
                            db.update("weaponsecond", cv, "id = 1", null);
                        } else {
                            ContentValues cv = new ContentValues();
                            cv.put("amountfortautomat", 0);
                            cv.put("amountbortovoykraz", 0);
                            cv.put("amountptur", 0);
                            cv.put("amountpzrk", 0);
                            cv.put("amountbroneauto", 0);
                            cv.put("amountbtr", 0);
                            cv.put("amounttank", 0);
                            cv.put("amounttransportavia", 100023);
                            cv.put("buildingfortautomat", 0);
                            cv.put("buildingbortovoykraz", 0);
                            cv.put("buildingptur", 0);
                            cv.put("buildingpzrk", 0);
                            cv.put("buildingbroneauto", 0);
                            cv.put("buildingbtr", 0);
                            cv.put("buildingtank", 0);
                            cv.put("buildingtransportavia", 0);
                            cv.put("timefortautomat", "");
                            cv.put("timebortovoykraz", "");
                            cv.put("timeptur", "");
                            cv.put("timepzrk", "");
                            cv.put("timebroneauto", "");
                            cv.put("timebtr", "");
                            cv.put("timetank", "");
                            cv.put("timetransportavia", "");
                            db.insert("weaponsecond", null, cv);
                        }
                        if (c != null)
                            c.close();
                        break;
                }
            }

            @Override
            public void onPurchaseHistoryRestored() {

            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
            }

            @Override
            public void onBillingInitialized() {
            }
        });
    }

}
