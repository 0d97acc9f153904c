/* Stand-in for an ad tracking SDK (a tracking service, not rebuilt): only what StrtActivity calls. */
package com.inmobi.adtracker.androidsdk;

import android.content.Context;

public class IMAdTracker {
	private static final IMAdTracker instance = new IMAdTracker();

	public static IMAdTracker getInstance() {
		return instance;
	}

	public void init(Context context, String appId) {
	}
}
