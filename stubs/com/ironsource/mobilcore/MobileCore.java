/*
 * Stand-in for an offer-wall SDK (an ad service, not rebuilt): only what StrtActivity and
 * RateMyApp call. The wall shows nothing and answers as a wall that the user closed would.
 */
package com.ironsource.mobilcore;

import android.app.Activity;

public class MobileCore {
	public enum LOG_TYPE {
		DEBUG, PRODUCTION
	}

	public static void init(Activity activity, String devHash, LOG_TYPE logType) {
	}

	public static void showOfferWall(Activity activity, CallbackResponse callback) {
		callback.onConfirmation(CallbackResponse.TYPE.OFFERWALL_QUIT);
	}
}
