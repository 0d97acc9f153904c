/*
 * Static helpers that open Play store pages and run an exit prompt flow built on the "ads"
 * SharedPreferences file and the static StrtActivity.activity. showRateDialog shows the rating
 * dialog only when "firstTime" is stored as false and "count" is not yet true; in every other case
 * it goes straight to showmobilecore. Each of the "Later" and "Needs Work" buttons also ends in
 * showmobilecore, which shows the offer wall when a connection is reported and finishes
 * StrtActivity.activity on confirmation, or finishes it at once when offline. Every path except
 * moreapps(Activity) needs StrtActivity.activity to be set.
 */
package com.sytenia.shooter.retro.shooting.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;

public class RateMyApp {


	/**
	 * Holds the preferences opened by the latest showRateDialog call; the "Love It!" listener
	 * writes through it later, so it must still point at the "ads" file when that button is
	 * tapped.
	 */
	static SharedPreferences sp;


	public static void moreapps(Activity act) {
		act.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("https://play.google.com/store")));

	}


	/**
	 * Builds a market: details URI from StrtActivity.activity's own package name, so it opens this
	 * app's listing.
	 */
	public static void rateAppDirect() {
		StrtActivity.activity.startActivity(new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("market://details?id="
						+ StrtActivity.activity.getPackageName())));
	}

	public static void moreapps() {
		StrtActivity.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("https://play.google.com/store")));		
	}

	public static void showRateDialog(final Activity act) {

		sp = act.getSharedPreferences("ads", Context.MODE_PRIVATE);
		// A missing "firstTime" reads as true, so the dialog stays hidden until "firstTime" is
		// stored as false; nothing in this class writes that key.
		if (!(sp.getBoolean("firstTime", true))) {
			
			// "count" is set only by the "Love It!" button, so after one positive answer every
			// later call skips the dialog and goes to the offer wall.
			if (!sp.getBoolean("count", false)) {

				try {

					AlertDialog.Builder builder = new AlertDialog.Builder(act);

					builder.setTitle("Galaxy Shooter");
					builder.setMessage(
							  "We are constantly working to improve this app for you. "
							+ "Please help us by giving your valuable feedback. "
							+ "\n\n"
							+ "How about sharing your experience?")
							.setCancelable(false)
							
							.setNegativeButton("Later",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog, int id) {
											
											// "Later" changes no preference, so the dialog appears
											// again on the next call.
											showmobilecore();
											dialog.cancel();

										}
									})
							.setNeutralButton("Needs Work",
									new DialogInterface.OnClickListener() {

									public void onClick(
												DialogInterface dialog,
												int which) {

											// The message/rfc822 type limits the chooser to apps
											// that handle email messages.
											Intent gmailIntent = new Intent(
													Intent.ACTION_SEND);
											gmailIntent.setType("message/rfc822");
											gmailIntent
													.putExtra(
															android.content.Intent.EXTRA_EMAIL,
															new String[] { "feedback@mail.example" });
											gmailIntent
													.putExtra(
															android.content.Intent.EXTRA_SUBJECT,
															"Feedback for Galaxy Shooter");
											gmailIntent.putExtra(
													android.content.Intent.EXTRA_TEXT,
													"");

											act.startActivity(Intent
													.createChooser(gmailIntent,
															"Choose"));
											// The offer wall is requested right after the email
											// chooser is launched, not after the email is sent.
											showmobilecore();
											dialog.cancel();
										}
									})
									.setPositiveButton(
											"Love It!",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int id) {

													// commit writes synchronously, so the flag is stored
													// before the activity is finished below.
													sp.edit()
															.putBoolean(
																	"count",
																	true)
															.commit();
													act.startActivity(new Intent(
															Intent.ACTION_VIEW,
															Uri.parse("market://details?id="
																	+ StrtActivity.activity
																			.getPackageName())));

													dialog.cancel();
													// Finishes StrtActivity.activity instead of the
													// passed activity; this path skips the offer wall.
													StrtActivity.activity
															.finish();

												}
											});

					AlertDialog alert = builder.create();
					alert.show();		

				} catch (Exception e) {
				}
			} else {
				
			showmobilecore();
	
			}
		} else {
		
			showmobilecore();
		}

	}

	private static void showmobilecore() {
		if(StrtActivity.checkInternetConnection(StrtActivity.activity)){
			Log.i("mopub", "my mopub tag");

			// The callback finishes the activity only once the offer wall reports confirmation.
			MobileCore.showOfferWall(StrtActivity.activity, new CallbackResponse() {
				
				@Override
				public void onConfirmation(TYPE arg0) {
					Log.i("TAG", "finishing activity");
					StrtActivity.activity.finish();
				}
			});
		}else{
			Log.i("TAG_Check", "finishing activity");
			StrtActivity.activity.finish();
		}
		
	}

}
