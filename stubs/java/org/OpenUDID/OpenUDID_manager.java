package org.OpenUDID;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the OpenUDID library: sync takes the device's ANDROID_ID as the shared id.
 */
public class OpenUDID_manager {
	static String openUDID;

	/**
	 * OpenUDID reuses an id kept in preferences or shared by other apps; this stub reads
	 * ANDROID_ID on every sync.
	 */
	public static void sync(Context context) {
		openUDID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
