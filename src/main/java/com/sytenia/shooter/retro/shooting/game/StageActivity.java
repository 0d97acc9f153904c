/*
 * Full-screen activity that plays one stage. It reads the stage number and the levels JSON from
 * intent extras. A background thread then runs up to ten LevelScreen instances in turn, each
 * blocking in run until it is passed or failed. Lifecycle, surface and touch callbacks go to
 * whichever screen the thread currently holds in level. When all ten levels pass, it records
 * completion in preferences and shows StageCompletedScreen, then sets the result and finishes.
 */
package com.sytenia.shooter.retro.shooting.game;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class StageActivity extends Activity implements View.OnTouchListener,
		SurfaceHolder.Callback {

	private SurfaceView stageView;

	private MainLoop mainLoop;
	private int stageNb = 0;

	/**
	 * Written by the loop thread and read by the UI callbacks; it is null before the first level
	 * and after the stage ends.
	 */
	private Screen level;
	/**
	 * Remembered because a level created after the surface already exists never gets the
	 * surfaceCreated callback, so the loop forwards it itself.
	 */
	private boolean hasSurface = false;

	// Data of the current stage:
	private JSONObject stageJsonData;

	public static Activity mainAct;
	public static Typeface vtFont;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mainAct = this;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Number of the current stage.
		Bundle bundle = getIntent().getExtras();
		// Both extras are required; the stage number arrives as a string and is parsed to an int.
		stageNb = Integer.parseInt(bundle.getString("stageNb"));

		setContentView(R.layout.stage);

		// The main drawable zone.
		stageView = findViewById(R.id.stageview);

		stageView.getHolder().addCallback(this);
		stageView.setFocusable(true);
		stageView.setOnTouchListener(this);

		// Static so that screens can set it on their text paints.
		vtFont = Typeface.createFromAsset(getAssets(), "VT323.ttf");

		String json = bundle.getString("jsonLevelsData");

		try {
			// Expects a top-level object with a "stages" array and keeps only the entry at
			// stageNb; a JSON error is rethrown as an Error and ends the app.
			stageJsonData = (JSONObject) new JSONTokener(json).nextValue();
			stageJsonData = stageJsonData.getJSONArray("stages").getJSONObject(
					stageNb);
		} catch (JSONException e) {
			throw new Error(e);
		}

		SoundMgr.init(this);
		// Blocks briefly, through SoundMgr's retry loop, until the sound starts or the retries run
		// out.
		SoundMgr.playSoundSync(R.raw.force, 1.0f, 1.0f, 0, 0, 1.0f);

		// Create the main loop.
		mainLoop = new MainLoop();
		// Started last, because the loop reads stageView, stageNb and stageJsonData.
		mainLoop.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (level != null) {
			level.pause();
		}
		// Re-initializing on pause releases the sound pool and rereads the sound, music and
		// vibration settings, so changes made elsewhere apply on return.
		SoundMgr.init(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (level != null) {
			level.resume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (level != null) {
			level.deinit();
		}
		level = null;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (level != null) {
			level.surfaceChanged(width, height);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (level != null) {
			level.surfaceCreated();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
		if (level != null) {
			level.surfaceDestroyed();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		Screen current = level;
		if (current != null) {
			return current.onTouch(ev);
		} else {
			return false;
		}
	}

	class MainLoop extends Thread {
		@Override
		public void run() {
			// Lives and the stage clock are reset once per stage, not per level.
			StarShip.nbLife = 3;
			LevelScreen.stageStartTime = LevelScreen.elapsedMs();

			int levelNb;
			boolean passed;
			for (levelNb = 0; levelNb < 10; levelNb++) {

				// Load the requested level.
				level = new LevelScreen(StageActivity.this,
						stageView.getHolder(), stageNb, levelNb, stageJsonData);
				try {
					level.init();
					// The check covers a surface that already exists; a surface created later
					// reaches this level through the activity's surfaceCreated.
					if (hasSurface) {
						level.surfaceCreated();
					}
				} catch (IOException e) {
					throw new Error(e);
				}

				// Run the level !
				passed = level.run();

				if (!passed) {
					break;
				}
			}

			// Result is 1 if all 10 levels of the stage were passed
			int result = (levelNb == 10) ? 1 : 0;
			// 0 equals Activity.RESULT_CANCELED, so any failed level reports a cancelled result.
			StageActivity.this.setResult(result);

			if (result == 1) {
				SharedPreferences settings = getSharedPreferences(
						"RetroCosmos", Context.MODE_PRIVATE);
				// completedStage only ever increases; the default of -1 means no stage has been
				// completed.
				if (stageNb > settings.getInt("completedStage", -1)) {
					SharedPreferences.Editor editor = settings.edit();
					editor.putInt("completedStage", stageNb);
					editor.commit();
				}

				level = new StageCompletedScreen(StageActivity.this,
						stageView.getHolder(), stageNb, stageJsonData);
				try {
					level.init();
				} catch (IOException e) {
					throw new Error(e);
				}
				level.run();
			}

			// Cleared so that callbacks arriving while the activity finishes are ignored.
			level = null;
			
			StageActivity.this.finish();
		}
	}

}
