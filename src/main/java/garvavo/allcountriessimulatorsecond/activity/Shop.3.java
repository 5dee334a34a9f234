package garvavo.allcountriessimulatorsecond.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.math.BigDecimal;
import java.util.Timer;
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
import garvavo.allcountriessimulatorsecond.servicefunctions.BackgroundAudioService;

// Handles the ad, billing and background-audio lifecycle, and saves the economy dialogs
// when the screen pauses.
public class Shop extends Activity implements RewardedVideoAdListener {

    private boolean m_ButtonBackTouch = false;
    private Context m_Context;
    private RewardedVideoAd mRewardedVideoAd;
    private BigDecimal m_POPULATION;

    private BillingProcessor bp;

    private Boolean m_play = true;
    private final Handler uiHandler = new Handler();
    private Timer myTimer;
    private Boolean m_doubleplay = false;

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                new AdRequest.Builder().build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor gets the result first; the default handling runs only when it did
        // not consume it.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    private void showToast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Once set, this screen stops sending pause, resume and stop messages to the audio
        // service, so music keeps playing into MainActivity.
        m_ButtonBackTouch = true;
        Intent intent9 = new Intent(m_Context, MainActivity.class);
        startActivity(intent9);
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        if (bp != null) bp.release();
        // A null token removes every pending callback and message, so none run after the activity
        // is gone.
        uiHandler.removeCallbacksAndMessages(null);

        // Leaving by back keeps the audio service running for the next screen; any other
        // destruction stops it.
        if (!m_ButtonBackTouch) stopService(new Intent(this, BackgroundAudioService.class));

        super.onDestroy();
    }

    @Override
    protected void onPause() {

        mRewardedVideoAd.pause(this);

        super.onPause();

        if (!m_ButtonBackTouch) startService(new Intent(this, BackgroundAudioService.class).
                putExtra("status", "TEXT_PAUSE"));
        // A cancelled java.util.Timer cannot schedule new tasks, so it is dropped here and
        // onResume always creates a fresh one.
        if (myTimer != null) myTimer.cancel();
        myTimer = null;

        // Each dialog field stays null until that dialog is created, so only opened dialogs save
        // their data.
        if (m_POPULATION != null) RecordMainData();
        if (m_EPD != null) m_EPD.SaveDataToBD();
        if (m_ED != null) m_ED.SaveDataToBD();
        if (m_FMD != null) m_FMD.SaveDataToBD();
        if (m_FID != null) m_FID.SaveDataToBD();
        if (m_FUID != null) m_FUID.SaveDataToBD();
        if (m_GID != null) m_GID.SaveDataToBD();
        if (m_LID != null) m_LID.SaveDataToBD();
        if (m_MEDD != null) m_MEDD.SaveDataToBD();
        if (m_MLID != null) m_MLID.SaveDataToBD();
        if (m_NFD != null) m_NFD.SaveDataToBD();
        if (m_TID != null) m_TID.SaveDataToBD();
        if(m_CID != null) m_CID.SaveDataToBD();
    }

    @Override
    protected void onResume() {

        mRewardedVideoAd.resume(this);

        super.onResume();

        if (!m_ButtonBackTouch) startService(new Intent(this, BackgroundAudioService.class).
                putExtra("status", "TEXT_RESUME"));
        // The timer is created before initStartData and RecoverTimer run.
        myTimer = new Timer();
        initStartData();

        // m_play starts true, so a resume restores the timer unless play was switched off.
        if (m_play || m_doubleplay) RecoverTimer();
    }

    private ChemicalIndustryDialog m_CID = null;
    private ElectricalpowerDialog m_EPD = null;
    private EngineeringDialog m_ED = null;
    private FerrousMetallurgyDialog m_FMD = null;
    private FoodIndestryDialog m_FID = null;
    private FuelIndustryDialog m_FUID = null;
    private GlassIndustryDialog m_GID = null;
    private LightIndustryDialog m_LID = null;
    private MedicalDialog m_MEDD = null;
    private MilitaryIndustryDialog m_MLID = null;
    private NonFerrousMetallDialog m_NFD = null;
    private TimberIndustryDialog m_TID = null;

}
