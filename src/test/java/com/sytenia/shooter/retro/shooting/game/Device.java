package com.sytenia.shooter.retro.shooting.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

/**
 * The device's part in a test, where Robolectric leaves it out.
 */
class Device {
	/**
	 * An installed app is signed, and StrtActivity reads its signatures.
	 */
	static void sign() {
		Context context = RuntimeEnvironment.getApplication();
		PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
		info.signatures = new Signature[] { new Signature("0102") };
	}

	/**
	 * A device's log refuses a null message, where Robolectric's takes it.
	 */
	@Implements(Log.class)
	public static class DeviceLog extends ShadowLog {
		@Implementation
		protected static int d(String tag, String msg) {
			if (msg == null) {
				throw new NullPointerException("println needs a message");
			}
			return ShadowLog.d(tag, msg);
		}
	}
}
