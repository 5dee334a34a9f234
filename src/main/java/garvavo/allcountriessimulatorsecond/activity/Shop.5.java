package garvavo.allcountriessimulatorsecond.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.math.BigDecimal;
import java.util.Timer;

import garvavo.allcountriessimulatorsecond.R;
import garvavo.allcountriessimulatorsecond.servicefunctions.BackgroundAudioService;
import garvavo.allcountriessimulatorsecond.servicefunctions.DBHelper;
import garvavo.allcountriessimulatorsecond.servicefunctions.Parametrs;

/**
 * Game screen activity; TopMenu handles the top-bar taps: the settings menu and the pause, normal
 * and double speed controls.
 */
public class Shop extends Activity implements RewardedVideoAdListener {

    /**
     * Set to true just before this activity opens back, restart or help; the external links leave
     * it unchanged.
     */
    private boolean m_ButtonBackTouch = false;
	
	private Timer myTimer; 
	
	/**
	 * Exactly one of these three flags is true at a time. Each speed branch sets all three and the
	 * matching icons together.
	 */
	private Boolean m_pause = false;
	private Boolean m_play = true;
	private Boolean m_doubleplay = false;
	
	private Context m_Context;
	
	private ImageView m_pause_IV;
	private ImageView m_play_IV;
	private ImageView m_doubleplay_IV;
	
	private Parametrs m_parametrs;
    private DBHelper m_DBHelper;
	
	public BigDecimal m_MONEY = new BigDecimal("0");
	private BigDecimal m_POPULATION;
	private float m_POPULARITY = 50;
	private float m_POPULATION_PLUS = 50;

    public double m_PLUSPLUS = 5000;

    private int m_YEAR = 2016;
    private int m_MONTH = 0;
    private int m_DAY = 1;

    public void ClickBackActivity(View v){

        m_ButtonBackTouch = true;

        startActivity(new Intent(m_Context, MainActivity.class));


    }

	/**
	 * Dispatches on the tapped view's id; an id matching no case is ignored.
	 */
	public void TopMenu(View v){
		
		switch (v.getId()) {
         case R.id.imageView: {
        	 
        	 
        	// A new dialog is built on every tap, and each menu button dismisses it before acting.
        	final Dialog blankPolice = new Dialog(m_Context);
       	    blankPolice.requestWindowFeature(Window.FEATURE_NO_TITLE);
       	    
       	 	final LinearLayout parent_professionals = (LinearLayout)View.inflate(m_Context, R.layout.dialogsettings, null);
        	parent_professionals.findViewById(R.id.button10).setOnClickListener(
        		    new Button.OnClickListener() {
        		    public void onClick(View v) {
        		    	
        		    	blankPolice.dismiss();
        		    	
                 	    final Dialog DialogRestart = new Dialog(m_Context);
                 	    DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                 	    
	        	 	    final LinearLayout RestartLinear = (LinearLayout)View.inflate(m_Context, R.layout.dialogevent, null);
	        	 	    
	        	 	    final Activity MA = Shop.this;
	        	 	    
	             	    Rect displayRectangle = new Rect();
	             	    MA.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
	             	    
	             	    // Minimum width is 60% of the visible frame, e.g. 1080 px gives 648 px.
	             	    RestartLinear.setMinimumWidth((int)((float) displayRectangle.width() * 0.6f));
	             	    
	             	    ((TextView)RestartLinear.findViewById(R.id.textView230)).setText(getResources().getString(R.string.restartmsg));
	        	 	    
	             	    RestartLinear.findViewById(R.id.button22).setOnClickListener(
				        		    new Button.OnClickListener() {
				        		    public void onClick(View v) {	
				        		    	
				        		    	// Restores the same starting values as the field
				        		    	// declarations, except population, which becomes 0 rather
				        		    	// than null.
				        		    	m_MONEY = new BigDecimal("0");
				        		    	m_PLUSPLUS = 5000;
				        		    	
				        		    	m_pause = false;
				        		    	m_play = true;
				        		    	m_doubleplay = false;
				        		    	
				        		    	m_pause_IV.setImageResource(R.drawable.ic_pause);
						     		    m_play_IV.setImageResource(R.drawable.ic_play_active);
						     		    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
				        		    	
				        		    	m_POPULARITY = 50;
				        		    	m_POPULATION = new BigDecimal("0");
				        		    	m_POPULATION_PLUS = 50;
				        		    	
				        		    	m_YEAR = 2016;
				        		    	m_MONTH = 0;
				        		    	m_DAY = 1;

										// The timer is cancelled before the data is deleted, so no
										// tick runs while the game restarts.
										if (myTimer != null) {
											myTimer.cancel();
										}
										myTimer = null;

										m_DBHelper.DeleteData();


										// FLAG_ACTIVITY_CLEAR_TOP brings the launcher activity to
										// the top and closes any activities above it in the task.
										Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
										mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        							    m_ButtonBackTouch = true;
        							    startActivity(mStartActivity);
				        		    	
				        		    	DialogRestart.dismiss();

				        	     }
				        	});
	             	    
	             	    RestartLinear.findViewById(R.id.button21).setOnClickListener(
				        		    new Button.OnClickListener() {
				        		    public void onClick(View v) {
				        		    	
				        		    	DialogRestart.dismiss();
				        		    	
				        	     }
				        	});

	             	    DialogRestart.setContentView(RestartLinear);
	             	    DialogRestart.show();
        		    }
        		}
        	);
        	
        	parent_professionals.findViewById(R.id.button19).setOnClickListener(
        		    new Button.OnClickListener() {
        		    public void onClick(View v) {
        		    	
        		    	blankPolice.dismiss();
        		    	
                 	    final Dialog DialogRestart = new Dialog(m_Context);
                 	    DialogRestart.requestWindowFeature(Window.FEATURE_NO_TITLE);
                 	    
	        	 	    final LinearLayout RestartLinear = (LinearLayout)View.inflate(m_Context, R.layout.dialogparametrs, null);
	        	 	    
	        	 	    final Activity MA = Shop.this;
	        	 	    
	             	    Rect displayRectangle = new Rect();
	             	    MA.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
	             	    
	             	    // This dialog is wider, at 80%; 1080 px gives 864 px.
	             	    RestartLinear.setMinimumWidth((int)((float) displayRectangle.width() * 0.8f));
	             	    
	             	   final ImageView ButtonMusic = (ImageView)RestartLinear.findViewById(R.id.imageView52);

	             	   // Only status 0 changes the icon here; any other value keeps the icon the
	             	   // layout shows.
	             	   if(m_parametrs.m_StatusMusic==0){
	             		  ButtonMusic.setImageResource(R.drawable.icon_music_off);
	             	   }
	             	   
	             	   ButtonMusic.setOnClickListener(
		        		    new View.OnClickListener() {
		        		    public void onClick(View v) {
		        		    	

		 				    	// Music status is stored as 0 or 1. Turning it on starts the audio
		 				    	// service with the "TEXT_START" extra; turning it off stops the
		 				    	// service.
		 				    	if(m_parametrs.m_StatusMusic==0){
		 				    		
		 				    		m_parametrs.ChangeMusicStatus(1);
		 				    		
		 				    		ButtonMusic.setImageResource(R.drawable.icon_music_on);

									startService(new Intent(MA, BackgroundAudioService.class).putExtra("status","TEXT_START"));
		 				    	}else{
		 				    		
		 				    		m_parametrs.ChangeMusicStatus(0);
		 				    		
		 				    		ButtonMusic.setImageResource(R.drawable.icon_music_off);

									stopService(new Intent(MA, BackgroundAudioService.class));
		 				    	}
		 				    	
			        	     }
			        	});
	             	   
                 	   final ToggleButton ButtonMap = (ToggleButton)RestartLinear.findViewById(R.id.toggleButton);
		        	   
		        	    // Only status 1 checks the toggle here; otherwise it keeps its state from
		        	    // the layout.
		        	    if(m_parametrs.m_StatusMap==1){
		        	    	ButtonMap.setChecked(true);
		        	    }
		        	    
		        	    ButtonMap.setOnClickListener(
		        		    new View.OnClickListener() {
		        		    public void onClick(View v) {
		        		    	
		        		    	// A ToggleButton flips itself on click. setChecked then re-syncs
		        		    	// it with the stored status, so the stored value decides what is
		        		    	// shown.
		        		    	if(m_parametrs.m_StatusMap==0){
		        		    		m_parametrs.ChangeMapStatus(1);
		        		    		
		        		    		ButtonMap.setChecked(true);
		        				}else{
		        					m_parametrs.ChangeMapStatus(0);
		        					
		        					ButtonMap.setChecked(false);
		        				}
		        				
		        	     }
		        	});
	                   
                 	   final ToggleButton ButtonDialogEconomy = (ToggleButton)RestartLinear.findViewById(R.id.toggleButton2);
		        	   
		        	    // Unlike the map toggle, only status 0 is applied here; any other value
		        	    // keeps the layout's checked state.
		        	    if(m_parametrs.m_StatusDialogEconomy==0){
		        	    	ButtonDialogEconomy.setChecked(false);
		        	    }
		        	    
		        	    ButtonDialogEconomy.setOnClickListener(
		        		    new View.OnClickListener() {
		        		    public void onClick(View v) {
		        		    	
		        		    	if(m_parametrs.m_StatusDialogEconomy==0){
		        		    		m_parametrs.ChangeDialogEconomyStatus(1);
		        		    		
		        		    		ButtonDialogEconomy.setChecked(true);
		        				}else{
		        					m_parametrs.ChangeDialogEconomyStatus(0);
		        					
		        					ButtonDialogEconomy.setChecked(false);
		        				}
		        				
		        	     }
		        	});

	             	    DialogRestart.setContentView(RestartLinear);
	             	    DialogRestart.show();
        		    }
        		}
        	);
        	
        	parent_professionals.findViewById(R.id.button11).setOnClickListener(
        		    new Button.OnClickListener() {
        		    public void onClick(View v) {
        		    	
        		    	blankPolice.dismiss();

						m_ButtonBackTouch = true;

						Intent myIntent = new Intent(m_Context,
								Help.class);

                    	startActivity(myIntent);
        		    }
        		}
        	);
        	
        	parent_professionals.findViewById(R.id.button5).setOnClickListener(
        		    new Button.OnClickListener() {
        		    public void onClick(View v) {
        		    	
        		    	blankPolice.dismiss();
        		    	
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleGamePage")));
        		    }
        		}
        	);
        	
        	parent_professionals.findViewById(R.id.button193).setOnClickListener(
        		    new Button.OnClickListener() {
        		    public void onClick(View v) {
        		    	
        		    	blankPolice.dismiss();
        		    	
        		    	// The market: scheme needs a store app to open it. Without one,
        		    	// ActivityNotFoundException is thrown and the web page opens instead.
        		    	try {
	        			    startActivity(new Intent(Intent.ACTION_VIEW,
	        			        Uri.parse("market://details?id=com.example.simulatorpro")));
        		    	} catch (ActivityNotFoundException e) {
        			        startActivity(new Intent(Intent.ACTION_VIEW,
        			        Uri.parse("https://play.google.com/store/apps/details?id=com.example.simulatorpro")));
        		    	}	
        		    }
        		}
        	);
        	
        	parent_professionals.findViewById(R.id.button12).setOnClickListener(
        		    new Button.OnClickListener() {
        		    public void onClick(View v) {
        		    	
        		    	blankPolice.dismiss();
        		    	
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")));
        		    }
        		}
        	);

       	    blankPolice.setContentView(parent_professionals);
       	    blankPolice.show();
       	 
        	 break;
	       }
         
         case R.id.pause: {
        	 
        	 // Tapping a mode that is already active does nothing, so the running timer is not
        	 // restarted.
        	 if(!m_pause){
        		 
        		 m_pause_IV.setImageResource(R.drawable.ic_pause_active);
     		    m_play_IV.setImageResource(R.drawable.ic_play);
     		    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
     		    
     		    m_pause = true;
     		    m_play = false;
     		    m_doubleplay = false;
     		    
     		    // Pausing only cancels the timer; it creates no new one until play or double speed
     		    // is chosen.
     		    if (myTimer != null) {
     		    	myTimer.cancel();
     	        }
     	        myTimer = null;
     		    
        	 }

        	 break;
	       } 
         
         case R.id.play: {
        	 
        	 if(!m_play){
        		 
        		 m_pause_IV.setImageResource(R.drawable.ic_pause);
     		    m_play_IV.setImageResource(R.drawable.ic_play_active);
     		    m_doubleplay_IV.setImageResource(R.drawable.ic_speed);
     		    
     		    m_pause = false;
     		    m_play = true;
     		    m_doubleplay = false;
     		    
     		    if (myTimer != null) {
     		    	myTimer.cancel();
     	        }
     	        myTimer = null;
     	        // A cancelled java.util.Timer cannot schedule tasks again, so a new one is made
     	        // before RecoverTimer.
     	        myTimer = new Timer();
     	        RecoverTimer();
        	 }
        	 
        	 break;
	       }
         
         case R.id.doubleplay: {
        	 
        	 if(!m_doubleplay){
        		 
        		 m_pause_IV.setImageResource(R.drawable.ic_pause);
     		    m_play_IV.setImageResource(R.drawable.ic_play);
     		    m_doubleplay_IV.setImageResource(R.drawable.ic_speed_active);
     		    
     		    m_pause = false;
     		    m_play = false;
     		    m_doubleplay = true;
     		    
     		   // Same swap as for normal play: the old timer is cancelled and replaced before
     		   // RecoverTimer.
     		   if (myTimer != null) {
 		    		myTimer.cancel();
 	        }
 	        myTimer = null;
 	        myTimer = new Timer();
 	        
 		    RecoverTimer();
        	 }

        	 break;
	       } 
		}
		
	}

}
