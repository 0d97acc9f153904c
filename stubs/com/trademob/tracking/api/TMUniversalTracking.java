/* Stand-in for an install tracking SDK (a tracking service, not rebuilt): only what StrtActivity calls. */
package com.trademob.tracking.api;

import android.content.Context;

public class TMUniversalTracking {
	private static final TMUniversalTracking tracker = new TMUniversalTracking();

	public static TMUniversalTracking getTracker() {
		return tracker;
	}

	public void initialise(Context context) {
	}

	public void trackAppload() {
	}
}
