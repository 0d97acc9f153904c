package com.sytenia.shooter.retro.shooting.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;

import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;

/**
 * Shows an ad over the stage after every fifth won level, and finishes once the ad is closed. The
 * stage's level is paused meanwhile and waits for a tap to go on.
 */
public class AtEveryFiveActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		MobileCore.showOfferWall(this, new CallbackResponse() {
			@Override
			public void onConfirmation(TYPE arg0) {
				finish();
			}
		});
	}

	/**
	 * Counts a won level in callCount of the "ads" preferences, which StrtActivity resets. Every
	 * fifth call opens this activity over StageActivity.mainAct. Runs on the game's loop thread.
	 */
	public static void call() {
		Activity act = StageActivity.mainAct;
		SharedPreferences sp = act.getSharedPreferences("ads", Context.MODE_PRIVATE);
		int callCount = sp.getInt("callCount", 0) + 1;
		sp.edit().putInt("callCount", callCount).commit();
		if (callCount % 5 == 0) {
			act.startActivity(new Intent(act, AtEveryFiveActivity.class));
		}
	}
}
