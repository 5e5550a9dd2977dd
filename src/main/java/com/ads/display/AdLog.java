/*
 * Static logging helpers that send every level through printLog, which drops messages below
 * minLogLevel and tags the rest with the sender's simple class name.
 */
package com.ads.display;

import android.util.Log;

class AdLog {
	/**
	 * The default of ERROR suppresses all info, warn, debug and verbose output unless this value
	 * is lowered.
	 */
	static int minLogLevel = Log.ERROR;

	static void info(Object sender, String msg) {
		printLog(Log.INFO, sender, msg);
	}

	static void warn(Object sender, String msg) {
		printLog(Log.WARN, sender, msg);
	}

	static void debug(Object sender, String msg) {
		printLog(Log.DEBUG, sender, msg);
	}

	static void verbose(Object sender, String msg) {
		printLog(Log.VERBOSE, sender, msg);
	}

	// Prints only messages at or above the minimum level
	private static void printLog(int level, Object sender, String msg) {
		if (level >= minLogLevel) {
			// A String sender is used as the tag name as it stands.
			String name = TrackerUtils.simpleNameOf(sender);
			Log.println(level, "VDO", name + ":" + msg);
		}
	}

	// Does nothing
	public static void logError(Object sender, String string) {
	}

}
