/*
 * Drives the launcher and the stage menu under Robolectric and checks what each user action starts
 * or changes. setUp runs Device.sign() before any activity is built. Each test builds a fresh menu
 * through menu(), which also waits out the menu's half-second guard so that clicks register. A
 * stage start is checked through the next started intent, whose extras must carry the stage number
 * as a string and the full levels.json text. Timed behaviour, such as the skip countdown, is
 * advanced by idling the main looper's clock rather than by sleeping.
 */
package com.sytenia.shooter.retro.shooting.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.google.ads.AdRequest;
import com.sponsorpay.sdk.android.SponsorPay;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launcher and the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * Same file name as the app's store with mode 0 (private), so values written here are the ones
	 * the menu reads, and values the menu writes can be checked here.
	 */
	private SharedPreferences settings;

	@Before
	public void setUp() {
		Device.sign();
		settings = RuntimeEnvironment.getApplication().getSharedPreferences("RetroCosmos", 0);
	}

	/** The menu, past the 500 ms of the wall clock in which it ignores clicks. */
	private RetroCosmos menu() throws InterruptedException {
		RetroCosmos menu = Robolectric.buildActivity(RetroCosmos.class).setup().get();
		// This is a real sleep, not looper idling, because the guard is on the wall clock and the
		// paused Robolectric clock would not move past it; 510 gives 10 ms of margin over 500.
		Thread.sleep(510);
		return menu;
	}

	private static void idleSeconds(int seconds) {
		// Moves the paused main looper's clock forward by whole seconds and runs every task that
		// falls due, so the countdown ticks with no real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static void assertStartsStage(RetroCosmos menu, String stageNb) throws Exception {
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(new ComponentName(menu, StageActivity.class), intent.getComponent());
		// Stage numbers are zero-based strings: the tests below expect buttonstage1 to start "0"
		// and buttonstage2 to start "1".
		assertEquals(stageNb, intent.getStringExtra("stageNb"));
		try (InputStream in = menu.getAssets().open("levels.json")) {
			// The \A delimiter matches only at the start of the input, so Scanner returns the
			// whole asset as one token and the extra must match it in full.
			assertEquals(new Scanner(in).useDelimiter("\\A").next(), intent.getStringExtra("jsonLevelsData"));
		}
	}

	@Test
	public void firstStartOpensTheMenuAndALaterStartAsksForARating() {
		// setup() runs create, start and resume; the launcher's first pass must hand off to
		// RetroCosmos.
		ActivityController<StrtActivity> launcher = Robolectric.buildActivity(StrtActivity.class).setup();
		assertEquals(new ComponentName(launcher.get(), RetroCosmos.class),
				shadowOf(launcher.get()).getNextStartedActivity().getComponent());

		// A full stop and restart cycle stands for a later start; the rating dialog must then show
		// while the launcher stays alive.
		launcher.pause().stop().restart().start().resume();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rate.isShowing());
		assertFalse(launcher.get().isFinishing());
		rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs whatever the button click posted to the main looper before finishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(launcher.get().isFinishing());
	}

	/**
	 * Shadow whose start always throws, so the launcher must take its failure path and still open
	 * the menu.
	 */
	@Implements(SponsorPay.class)
	public static class FailingSponsorPay {
		@Implementation
		public static void start(String appId, String userId, String securityToken, Context context) {
			throw new RuntimeException();
		}
	}

	/**
	 * instrumentedPackages lists com.sponsorpay so those classes are instrumented and this shadow
	 * can replace start.
	 */
	@Test
	@Config(shadows = { FailingSponsorPay.class, Device.DeviceLog.class }, instrumentedPackages = "com.sponsorpay")
	public void theLauncherOpensTheMenuWhenTheOfferWallFailsToStart() {
		StrtActivity launcher = Robolectric.buildActivity(StrtActivity.class).setup().get();
		assertEquals(new ComponentName(launcher, RetroCosmos.class),
				shadowOf(launcher).getNextStartedActivity().getComponent());
	}

	@Test
	public void stageButtonsFollowProgress() throws Exception {
		// Committed before the menu is built. With completedStage 0, stages 1 and 2 are enabled at
		// full alpha 255, while stage 3 is disabled and its icon dimmed to 80.
		settings.edit().putInt("completedStage", 0).commit();
		RetroCosmos menu = menu();

		Button stage2 = menu.findViewById(R.id.buttonstage2);
		Button stage3 = menu.findViewById(R.id.buttonstage3);
		assertTrue(((Button) menu.findViewById(R.id.buttonstage1)).isEnabled());
		assertTrue(stage2.isEnabled());
		assertEquals(255, stage2.getCompoundDrawables()[0].getAlpha());
		assertFalse(stage3.isEnabled());
		assertEquals(80, stage3.getCompoundDrawables()[0].getAlpha());
	}

	@Test
	public void withoutAnAdAStageStartsAtOnce() throws Exception {
		RetroCosmos menu = menu();
		// Calling the listener directly with NO_FILL means a stage click must skip the ad screen
		// and start the stage at once.
		menu.onFailedToReceiveAd(null, AdRequest.ErrorCode.NO_FILL);

		menu.findViewById(R.id.buttonstage1).performClick();
		assertStartsStage(menu, "0");
	}

	@Test
	public void withAnAdAStageWaitsForTheSkipCountdown() throws Exception {
		RetroCosmos menu = menu();
		Button skip = menu.findViewById(R.id.buttonskip);

		menu.findViewById(R.id.buttonstage2).performClick();
		// Runs tasks posted to the main looper before the layouts are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.adsLayout).getVisibility());
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.stageButtonsLayout).getVisibility());
		// The banner leaves room for Skip on the screen.
		assertTrue(skip.getGlobalVisibleRect(new Rect()));
		// The countdown starts at 2 with Skip disabled and nothing started. Each idled second
		// lowers it by one, and after two seconds the label becomes the plain skip text and the
		// button enables.
		assertEquals(menu.getString(R.string.skip_button_sec, 2), skip.getText().toString());
		assertFalse(skip.isEnabled());
		assertEquals(null, shadowOf(menu).getNextStartedActivity());

		idleSeconds(1);
		assertEquals(menu.getString(R.string.skip_button_sec, 1), skip.getText().toString());
		idleSeconds(1);
		assertTrue(skip.isEnabled());
		assertEquals(menu.getString(R.string.skip_button), skip.getText().toString());

		skip.performClick();
		assertStartsStage(menu, "1");
	}

	@Test
	public void clickingTheAdStartsTheStageAfterIt() throws Exception {
		RetroCosmos menu = menu();
		menu.findViewById(R.id.buttonstage1).performClick();

		// The ad view's click reports a presented and then a dismissed screen to its listener,
		// after which stage "0" must have started.
		menu.findViewById(R.id.adView).performClick();
		assertStartsStage(menu, "0");
	}

	@Test
	public void backHidesTheAds() throws Exception {
		RetroCosmos menu = menu();
		menu.findViewById(R.id.buttonstage1).performClick();

		// While the ads show, onKeyDown must consume Back by returning true, and it swaps the ad
		// layout back for the stage buttons.
		assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.adsLayout).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.stageButtonsLayout).getVisibility());
	}

	@Test
	public void getVoxelInvadersOpensTheMarket() throws Exception {
		RetroCosmos menu = menu();
		menu.findViewById(R.id.buttonGetVoxelInvaders).performClick();

		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The market link points at this app's own package.
		assertEquals("market://details?id=com.sytenia.shooter.retro.shooting.game", intent.getDataString());
	}

	@Test
	public void aboutShowsTheVersion() throws Exception {
		RetroCosmos menu = menu();
		assertTrue(shadowOf(menu).clickMenuItem(R.id.menu_about));

		Dialog about = ShadowDialog.getLatestDialog();
		// The title must be info_dialog_title formatted with the version string "1.0".
		assertEquals(menu.getString(R.string.info_dialog_title, "1.0"), shadowOf(about).getTitle().toString());
	}

	@Test
	public void preferencesAreSavedAndReadBack() throws Exception {
		RetroCosmos menu = menu();
		assertTrue(shadowOf(menu).clickMenuItem(R.id.menu_preferences));
		// Lets the preferences dialog show before its shadow is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog preferences = shadowOf(ShadowAlertDialog.getLatestAlertDialog());

		// The three item clicks must turn off soundEffects, music and vibration and store them at
		// once, with no confirm click. Reading with a default of true makes a key that was never
		// written fail.
		preferences.clickOnItem(0);
		preferences.clickOnItem(1);
		preferences.clickOnItem(2);
		assertFalse(settings.getBoolean("soundEffects", true));
		assertFalse(settings.getBoolean("music", true));
		assertFalse(settings.getBoolean("vibration", true));
		// init reads the stored settings again, so hasMusic must be false once music was turned
		// off.
		SoundMgr.init(menu);
		assertFalse(SoundMgr.hasMusic);
	}
}
