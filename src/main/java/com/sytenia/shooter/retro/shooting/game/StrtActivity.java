/*
 * Launcher activity that starts analytics and ad SDKs in onCreate. It then alternates between two
 * states through the "activityCallTime" preference. A start that finds 1 stores 2 and opens
 * RetroCosmos. The next start, when the user returns, stores 1, clears "firstTime" and shows the
 * rating dialog. The static startCount follows the same alternation, and onStop finishes the
 * activity only on even counts, which is after the return from the game.
 */
package com.sytenia.shooter.retro.shooting.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.example.admediation.mopub.AdmediationInterstitial;
import com.flurry.android.FlurryAgent;
import com.inmobi.adtracker.androidsdk.IMAdTracker;
import com.ironsource.mobilcore.MobileCore;
import com.mopub.mobileads.MoPubConversionTracker;
import com.sponsorpay.sdk.android.SponsorPay;
import com.tapjoy.TapjoyConnect;
import com.trademob.tracking.api.TMUniversalTracking;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StrtActivity extends Activity {

	SharedPreferences removeads;
	AdmediationInterstitial interstitial;
	boolean value = false;
	boolean valuePause = false;
	/**
	 * Static, so the count lasts for the process's lifetime and its parity stays matched with the
	 * stored flag.
	 */
	static int startCount = 0;
	/**
	 * Static so isFirstTime can read it; isFirstTime must not be called before onCreate has
	 * assigned it.
	 */
	static SharedPreferences sp;
	TMUniversalTracking tracker;

	static Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tracker = TMUniversalTracking.getTracker();
		tracker.initialise(this);
		activity = this;
		AppLovinSdk.initializeSdk(this);
		FlurryAgent.onStartSession(getApplicationContext(),"YOUR_FLURRY_API_KEY");

		MobileCore
				.init(StrtActivity.this,
						"YOUR_MOBILECORE_DEV_HASH",
						MobileCore.LOG_TYPE.DEBUG);

		sp = getSharedPreferences("ads", Context.MODE_PRIVATE);
		// Each new creation resets the flag to 1, so the next onStart always launches the game
		// first.
		sp.edit().putInt("activityCallTime", 1).commit();
		sp.edit().putInt("callCount", 0).commit();

		TapjoyConnect.requestTapjoyConnect(getApplicationContext(),
				"YOUR_TAPJOY_APP_ID",
				"YOUR_TAPJOY_SECRET_KEY");
		IMAdTracker.getInstance().init(getApplicationContext(),
				"YOUR_INMOBI_APP_ID");

		MoPubConversionTracker conversionTracker = new MoPubConversionTracker();
		conversionTracker.reportAppOpen(this);
		interstitial = new AdmediationInterstitial();
		logKeyHash();
	}

	@Override
	protected void onStart() {
		super.onStart();
		tracker.trackAppload();
		startCount++;

		sp = getSharedPreferences("ads", Context.MODE_PRIVATE);

		// Trace: onCreate sets 1; the first onStart stores 2 and opens the game (startCount 1, so
		// onStop keeps the activity). On return, onStart stores 1 and shows the dialog (startCount
		// 2, so the next onStop finishes).
		if (sp.getInt("activityCallTime", 1) == 1) {
			sp.edit().putInt("activityCallTime", 2).commit();
			Log.d("tag", sp.getInt("activityCallTime", -2) + "");
			Intent intent = new Intent(this, RetroCosmos.class);
			startActivity(intent);
		} else {
			sp.edit().putInt("activityCallTime", 1).commit();
			sp.edit().putBoolean("firstTime", false).commit();
			RateMyApp.showRateDialog(this);
		}
	}

	public static boolean isFirstTime() {
		return sp.getBoolean("firstTime", true);
	}

	protected void onStop() {

		Log.i("tag", "onstop Called" + startCount);

		super.onStop();
		// This is called on every stop, not only on the even-count stop that finishes the
		// activity.
		interstitial.onDestroy();
		if (startCount % 2 == 0) {
			FlurryAgent.onEndSession(getApplicationContext());
			finish();
			Log.i("tag", "flurry session ended" + startCount);

		}
	}

	public static boolean checkInternetConnection(Context context) {

		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// All three checks must pass; any exception, such as a missing service, is treated as
			// no connection.
			if (cm.getActiveNetworkInfo() != null
					&& cm.getActiveNetworkInfo().isAvailable()
					&& cm.getActiveNetworkInfo().isConnected()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception p) {
			return false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		valuePause = true;

	}

	@Override
	protected void onDestroy() {
		Log.d("TAG", "In OnDestroy");
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// A RuntimeException from SponsorPay.start is logged so that resuming still completes.
			SponsorPay.start("YOUR_SPONSORPAY_APP_ID", null, null,
					getApplicationContext());
		} catch (RuntimeException e) {
			Log.d("sponser", "SponsorPay.start failed", e);
		}
	}

	/**
	 * Returns null if the settings lookup throws.
	 */
	public static String getAndroidId(Context context) {
		String androidId = null;
		try {
			androidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			Log.i("test", "android id : " + androidId);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return androidId;
	}
	 private void logKeyHash(){
	        
	        // Print out the key hash of each signing certificate
	        try {
	            // Each signing certificate is hashed with SHA-1, Base64-encoded and logged; lookup
	            // or digest failures are silently ignored.
	            PackageInfo info= getPackageManager().getPackageInfo(getPackageName(),
	                    PackageManager.GET_SIGNATURES);
	            for (Signature signature : info.signatures) {
	                MessageDigest md= MessageDigest.getInstance("SHA");
	                md.update(signature.toByteArray());
	                Log.e("MY KEY HASH:",Base64.encodeToString(md.digest(), Base64.DEFAULT));
	            }
	           
	        } catch (PackageManager.NameNotFoundException e) {
	            
	        } catch (NoSuchAlgorithmException e) {
	            
	        }
	    }

}
