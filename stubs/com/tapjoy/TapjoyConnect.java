/* Stand-in for an ad SDK's connection (an ad service, not rebuilt): only what StrtActivity calls. */
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {
	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
	}
}
