/* Stand-in for an offer-wall SDK (an ad service, not rebuilt): only what StrtActivity calls. */
package com.sponsorpay.sdk.android;

import android.content.Context;

public class SponsorPay {
	public static void start(String appId, String userId, String securityToken, Context context) {
	}
}
