package com.sytenia.shooter.retro.shooting.game;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;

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
}
