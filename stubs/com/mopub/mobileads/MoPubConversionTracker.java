/* Stand-in for an ad SDK's conversion tracker (a tracking service, not rebuilt): only what StrtActivity calls. */
package com.mopub.mobileads;

import android.content.Context;

public class MoPubConversionTracker {
	public void reportAppOpen(Context context) {
	}
}
