/*
 * Main menu activity that loads levels.json once, animates a star background on its own thread and
 * launches StageActivity for the chosen stage. A background thread builds a StarsScreen and runs
 * its loop. The level field is shared with the UI thread, whose lifecycle and surface callbacks
 * forward to it only while it is non-null. Picking a stage starts it at once, unless an ad was
 * received; in that case the stage buttons are swapped for the ad layout and a 3-second skip
 * countdown, and either the skip button or dismissing the ad starts the stage. Stage buttons
 * unlock from "completedStage" in the "RetroCosmos" preferences, which also hold the sound, music
 * and vibration toggles.
 */
package com.sytenia.shooter.retro.shooting.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This is the main activity of the application. The activity is in charge of the main menu view.
 */
public class RetroCosmos extends Activity
	implements View.OnClickListener, AdListener,
		SurfaceHolder.Callback
{
	/**
	 * Full text of levels.json, passed unchanged to every StageActivity.
	 */
	private String jsonLevelsData;
	/**
	 * True while the ad layout replaces the stage buttons; the back key and showAds branch on it.
	 */
	private boolean currentlyShowAds = false;
	private StarsView starsView;
	/**
	 * Written and cleared by the loop thread, read by UI callbacks, so each use must null-check.
	 */
	private StarsScreen level;
	/**
	 * Stage index 0 to 2, chosen by the last stage button tapped.
	 */
	private int stageToStart = 0;
	private boolean adReady = false;
	/**
	 * Lets the loop thread catch up if the surface was created before the level existed.
	 */
	private boolean hasSurface = false;
	public static Typeface vtFont;
	/**
	 * Taps within 500 ms of this timestamp are ignored by onClick.
	 */
	private long timeSinceShow;
	private MainLoopStars mainLoopStars;
	private CountDownTimer timer;
	/**
	 * Counts down from 3, one per timer tick.
	 */
	private int remainingSkipTime;

	static final int DIALOG_INFO_ID = 0;
	static final int DIALOG_PREFERENCES_ID = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

		//The music must be associated with the proper stream for the main menu
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Static, so it is shared by every instance of this activity.
		vtFont = Typeface.createFromAsset(getAssets(), "VT323.ttf");

		setContentView(R.layout.main);
		starsView = findViewById(R.id.starsviewbackground);
		starsView.getHolder().addCallback(this);
			
		
		try {
			// A missing or unreadable levels.json aborts start-up with an Error.
			jsonLevelsData = readTextFile(getAssets().open("levels.json"));
		} catch (IOException e) {
			throw new Error(e);
		}

		Button buttonStage1 = findViewById(R.id.buttonstage1);
		buttonStage1.setTypeface(vtFont);
		buttonStage1.setOnClickListener(this);
		
		Button buttonStage2 = findViewById(R.id.buttonstage2);
		buttonStage2.setTypeface(vtFont);
		buttonStage2.setOnClickListener(this);
		
		Button buttonStage3 = findViewById(R.id.buttonstage3);
		buttonStage3.setTypeface(vtFont);
		buttonStage3.setOnClickListener(this);

		Button buttonGetVoxelInvaders = findViewById(R.id.buttonGetVoxelInvaders);
		buttonGetVoxelInvaders.setTypeface(vtFont);
		buttonGetVoxelInvaders.setOnClickListener(this);
		
		Button buttonSkip = findViewById(R.id.buttonskip);
		buttonSkip.setTypeface(vtFont);
		buttonSkip.setOnClickListener(this);
		// Stays disabled until the skip countdown reaches zero.
		buttonSkip.setEnabled(false);
		
		TextView adText = findViewById(R.id.adText);
		adText.setTypeface(vtFont);
		
		//Prepare the sound management, music etc.
		SoundMgr.init(this);
		
		//Hide the ads and show the stage buttons
		showAds(false);
		adReady = false;

		AdView adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
		adView.setAdListener(this);

		timeSinceShow = System.currentTimeMillis();
		
		//Launch the main loop in a separate thread.
		mainLoopStars = new MainLoopStars();
		// Started last so starsView and its callback are in place before the thread reads the
		// holder.
		mainLoopStars.start();
	}
		

	/**
	 * Get the text of a text file stored in assets/
	 * 
	 * @return The content of the text file
	 */
	private String readTextFile(InputStream inputStream) {
	        // Copies 1024-byte chunks until read returns -1; an IOException mid-stream returns
	        // whatever was copied so far, decoded with the platform default charset.
	        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
	        byte buf[] = new byte[1024];
	        int len;
	        try {
	                while((len = inputStream.read(buf)) != -1){
	                        outputStream.write(buf, 0, len);
	                }
	                outputStream.close();
	                inputStream.close();
	        } catch (IOException e) {
	        }
	        return outputStream.toString();
	}
	
	private void getVoxelInvaders() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=com.sytenia.shooter.retro.shooting.game"));
                startActivity(intent);
	}
	
	public void onClick(View v) {
		//If the controls are being shown and not just strating to fade in
		if ((System.currentTimeMillis() - timeSinceShow) < 500) {
			return;
		}
		// A stage button only records stageToStart and falls through; the skip button keeps the
		// last recorded value. Example: tap stage 2 with an ad ready gives stageToStart 1 and the
		// ad layout, and a later skip tap sends stageNb "1".
		if (v == findViewById(R.id.buttonGetVoxelInvaders)) {
			getVoxelInvaders();			
		} else {
			if (v == findViewById(R.id.buttonstage1)) {
				stageToStart = 0;
			}
			if (v == findViewById(R.id.buttonstage2)) {
				stageToStart = 1;
			}
			if (v == findViewById(R.id.buttonstage3)) {
				stageToStart = 2;
			}
			if (v == findViewById(R.id.buttonskip)) {
				startStage();
			} else if (adReady) {
				showAds(true);
			} else {
				//If there aren't any ad, just start the stage directly
				startStage();
			}
		}
	}

	/**
	 * Hide the ads and show the stage buttons when newValue is false; otherwise show the ads,
	 * hide the stage buttons and start the skip countdown.
	 * @param newValue If false, hide the ads
	 */
	private void showAds(boolean newValue) {
		if (newValue == false) {
			findViewById(R.id.adsLayout).setVisibility(View.INVISIBLE);
			findViewById(R.id.stageButtonsLayout).setVisibility(View.VISIBLE);
			// The timestamp is refreshed only when the ads were not already showing (start-up or
			// resume); leaving the ad layout keeps the old one.
			if (!currentlyShowAds) {
				//The controls just start to fade in
				timeSinceShow = System.currentTimeMillis();
			}
			currentlyShowAds = false;
		} else {
			findViewById(R.id.adsLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.stageButtonsLayout).setVisibility(View.INVISIBLE);
			currentlyShowAds = true;
			// Cancels a running countdown so two timers never decrement the same counter.
			if (timer != null) {
				timer.cancel();
			}
			remainingSkipTime = 3;
			// Ticks at 1000 ms intervals over 3000 ms, each tick calling updateSkipButtonTimer.
			timer = new SkipCountdownTimer(this, 3000, 1000).start();
		}
	}
	
	/**
	 * Called by the timer to update the text of the skip button
	 */
	final void updateSkipButtonTimer(long millisleft) {
		Button skipBt = findViewById(R.id.buttonskip);
		// The counter, not millisleft, drives the text: 3 becomes 2 and 1 with the button
		// disabled, then 0 enables it and drops the timer.
		remainingSkipTime--;
		if (remainingSkipTime > 0) {
			skipBt.setEnabled(false);
			skipBt.setText(getString(R.string.skip_button_sec,
							remainingSkipTime));
		} else {
			skipBt.setText(getString(R.string.skip_button));
			skipBt.setEnabled(true);
			if (timer != null) {
				timer.cancel();
			}
			timer = null;
		}
	}
	
	private void startStage() {
		Bundle b = new Bundle();
		
		b.putString("jsonLevelsData", jsonLevelsData);
		// Stage index is passed as a string, e.g. "2" for the third stage.
		b.putString("stageNb", String.valueOf(stageToStart));
		Intent intent = new Intent(this, StageActivity.class);
		intent.putExtras(b);
		startActivity(intent);
	}

	/**
	 * Closing the full-screen ad starts the selected stage.
	 */
	public void onDismissScreen(Ad arg0) {
		startStage();
	}

	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		// With no ad, onClick starts stages directly.
		adReady = false;
	}

	public void onLeaveApplication(Ad arg0) {
	}

	public void onPresentScreen(Ad arg0) {
	}

	public void onReceiveAd(Ad arg0) {
		adReady = true;
	}


	/**
	 * Set the activation status of the buttons for each stage depending
	 * on the progression of the player.
	 */
	private void updateStageButtons() {
        final SharedPreferences settings = getSharedPreferences("RetroCosmos", Context.MODE_PRIVATE);
        // Stored value defaults to -1, so the count starts at 0 and stage 1 is always enabled; a
        // stored 1 gives 2 and unlocks stage 3.
        int completedStage = settings.getInt("completedStage", -1) + 1;

		Button buttonStage1 = findViewById(R.id.buttonstage1);
		buttonStage1.setEnabled(completedStage >= 0);

		Button buttonStage2 = findViewById(R.id.buttonstage2);
		buttonStage2.setEnabled(completedStage >= 1);
		// Index 0 is the left compound drawable, which these buttons must have; alpha 80 dims
		// locked stages and 255 restores them.
		buttonStage2.getCompoundDrawables()[0].setAlpha(completedStage >= 1 ? 255 : 80);

		Button buttonStage3 = findViewById(R.id.buttonstage3);
		buttonStage3.setEnabled(completedStage >= 2);
		buttonStage3.getCompoundDrawables()[0].setAlpha(completedStage >= 2 ? 255 : 80);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while the ad layout is showing returns to the stage buttons and consumes the event;
		// otherwise default handling applies.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (currentlyShowAds) {
				showAds(false);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
    protected void onResume() {
		super.onResume();
		//Resume the game in the level if there are running
		if (level != null) {
			level.resume();
		}
		
		//Make sure the ads are hidden
		showAds(false);
		
		// Re-reads progress so a stage completed in StageActivity unlocks here on return.
		updateStageButtons();
		
        // Starts the 500 ms tap guard again after every resume.
        timeSinceShow = System.currentTimeMillis();
	}
	

	@Override
    protected void onPause() {
    	super.onPause();
    	
		//Pause the level if there are running
		if (level != null) {
			level.pause();
		}
    }
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
		
		//Free the level resources
		if (level != null) {
			// Frees level resources only if the loop thread has not already cleared the field.
			level.deinit();
		}
		level = null;
	}
	
	class MainLoopStars extends Thread {
		@Override
		public void run() {
			// The level is built on this thread, so UI callbacks may find level null before this
			// line runs.
			level = new StarsScreen(RetroCosmos.this, starsView.getHolder());
			
			//Finish to initialize the level
			try {
				level.init();
				// Covers a surface created before the level existed, when surfaceCreated found
				// nothing to forward to.
				if (hasSurface) {
					level.surfaceCreated();
				}
			} catch (IOException e) {
				throw new Error(e);
			}

			//The main loop of the background
			level.run();

			level = null;
		}
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (level != null) {
			level.surfaceChanged(width, height);
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// Set before the null check so the loop thread sees it even if the level is not built yet.
		hasSurface = true;
		if (level != null) {
			level.surfaceCreated();
		}
	}

	
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
		if (level != null) {
			level.surfaceDestroyed();
		}
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        return true;
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.menu_about:
			// showDialog builds each dialog once per id through onCreateDialog and reuses it
			// afterwards.
			showDialog(DIALOG_INFO_ID);
			break;
		case R.id.menu_preferences:
			showDialog(DIALOG_PREFERENCES_ID);
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_INFO_ID: {
			dialog = new Dialog(this);
			dialog.setContentView(R.layout.info_dialog);
			String app_ver = "?";
			try {
				// Falls back to "?" if the package info cannot be found.
				app_ver = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
			}
			dialog.setTitle(getString(R.string.info_dialog_title, app_ver));
			TextView text = dialog.findViewById(R.id.text);
			text.setText(getString(R.string.info_dialog_content));
			ImageView image = dialog.findViewById(R.id.image);
			image.setImageResource(R.drawable.ic_launcher);
			break;
		}
		case DIALOG_PREFERENCES_ID: {
			final CharSequence[] items = {
				getString(R.string.menu_sound_effects),
				getString(R.string.menu_music),
				getString(R.string.menu_vibrations)
			};
			// Each toggle defaults to enabled when no value is stored yet.
			final boolean[] checkedItems = new boolean[3];
			SharedPreferences settings = getSharedPreferences("RetroCosmos", Context.MODE_PRIVATE);
			checkedItems[0] = settings.getBoolean("soundEffects", true);
			checkedItems[1] = settings.getBoolean("music", true);
			checkedItems[2] = settings.getBoolean("vibration", true);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.menu_preferences));

			builder.setMultiChoiceItems(items, checkedItems,
						new DialogInterface.OnMultiChoiceClickListener() {
							public void onClick(DialogInterface dialog, int which, boolean isChecked) {
								SharedPreferences settings = getSharedPreferences("RetroCosmos", Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = settings.edit();
								// The index follows the order of items: 0 sound effects, 1 music,
								// 2 vibration; each change is committed at once.
								switch (which) {
									case 0:
										editor.putBoolean("soundEffects", isChecked);
										break;
									case 1:
										editor.putBoolean("music", isChecked);
										break;
									case 2:
										editor.putBoolean("vibration", isChecked);
										break;
								}
								editor.commit();
							}
						});

			dialog = builder.create();
			break;
		}
		default:
			dialog = null;
		}
		return dialog;
		
	}
}
