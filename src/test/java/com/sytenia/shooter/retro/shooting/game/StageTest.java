/*
 * Plays a stage from start to end on a 320 by 480 bitmap surface and checks the completed screen,
 * the saved progress, the result code and the ads that were started. It then checks the
 * every-fifth-call ad on its own. The surface view shadow returns a holder that draws into a
 * bitmap, and the native graphics mode renders that drawing. setUp turns music off before any
 * activity reads the preferences. Each loop pass moves the Robolectric clock by 100 ms and the
 * real clock by 5 ms, and the private level field is read by reflection.
 */
package com.sytenia.shooter.retro.shooting.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * A stage played from StageActivity, and the ad after every fifth won level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StageTest.DeviceSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StageTest {
	/**
	 * The device's part: a surface view whose holder draws into a bitmap.
	 */
	@Implements(SurfaceView.class)
	public static class DeviceSurfaceView extends ShadowSurfaceView {
		/**
		 * One holder for each shadow, so every getHolder call on a view returns the same bitmap
		 * target.
		 */
		private final SurfaceHolder holder = new BitmapSurfaceHolder(320, 480);

		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	@Before
	public void setUp() {
		// Stored before any activity is built, so the stage reads music as off.
		RuntimeEnvironment.getApplication().getSharedPreferences("RetroCosmos", 0).edit().putBoolean("music", false).commit();
	}

	@Test
	public void tenWonLevelsCompleteTheStage() throws Exception {
		StringBuilder levels = new StringBuilder();
		for (int i = 0; i < 10; i++) {
			// A level without aliens is won as soon as it starts.
			levels.append(i == 0 ? "{}" : ",{}");
		}
		// Stage 0 is an empty object. Stage 1, picked by stageNb "1", has the images and ten empty
		// levels.
		String json = "{\"stages\":[{},{\"backgroundImage\":\"marsnolines\",\"menuImage\":\"mars\",\"levels\":[" + levels + "]}]}";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StageActivity.class)
				.putExtra("stageNb", "1").putExtra("jsonLevelsData", json);
		StageActivity stage = Robolectric.buildActivity(StageActivity.class, intent).setup().get();
		SurfaceView view = stage.findViewById(R.id.stageview);
		// Called directly with the shadow's bitmap holder, since nothing else in the test creates
		// the surface.
		stage.surfaceCreated(view.getHolder());

		// Time passes and the player taps on until the stage completed screen shows.
		long end = System.currentTimeMillis() + 120000;
		// Ends on the completed screen or after 120 s of wall time. Each pass taps with ACTION_UP
		// at (160, 400), low in the middle of the 320 by 480 surface.
		while (!(ReflectionHelpers.getField(stage, "level") instanceof StageCompletedScreen) && System.currentTimeMillis() < end) {
			stage.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 160, 400, 0));
			SystemClock.sleep(100);
			Thread.sleep(5);
		}
		assertTrue(ReflectionHelpers.getField(stage, "level") instanceof StageCompletedScreen);
		// Finishing stage 1 must store completedStage as 1.
		assertEquals(1, stage.getSharedPreferences("RetroCosmos", 0).getInt("completedStage", -1));

		while (!stage.isFinishing() && System.currentTimeMillis() < end) {
			// This phase taps with ACTION_DOWN instead and runs until the activity finishes.
			stage.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 400, 0));
			SystemClock.sleep(100);
			Thread.sleep(5);
		}
		assertTrue(stage.isFinishing());
		assertEquals(1, shadowOf(stage).getResultCode());
		// Levels 5 and 10 each showed the ad.
		assertEquals(AtEveryFiveActivity.class.getName(), shadowOf(stage).getNextStartedActivity().getComponent().getClassName());
		assertEquals(AtEveryFiveActivity.class.getName(), shadowOf(stage).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(stage).getNextStartedActivity());
	}

	@Test
	public void everyFifthWonLevelShowsAnAd() {
		Activity stage = Robolectric.buildActivity(Activity.class).setup().get();
		// After this assignment, the test looks for the ad intent on the activity stored in
		// StageActivity.mainAct.
		StageActivity.mainAct = stage;

		// Four calls must start nothing; the fifth starts AtEveryFiveActivity.
		for (int i = 0; i < 4; i++) {
			AtEveryFiveActivity.call();
		}
		assertNull(shadowOf(stage).getNextStartedActivity());
		AtEveryFiveActivity.call();
		Intent ad = shadowOf(stage).getNextStartedActivity();
		assertEquals(new ComponentName(stage, AtEveryFiveActivity.class), ad.getComponent());

		// The ad closes at once, and the activity with it.
		assertTrue(Robolectric.buildActivity(AtEveryFiveActivity.class, ad).setup().get().isFinishing());
	}
}
