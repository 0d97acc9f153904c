/* Stand-in for an ad SDK (a service, not rebuilt): only what StrtActivity calls. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
	public static void initializeSdk(Context context) {
	}
}
