package com.rentavik.lib.util;

import android.util.Log;

/**
 * Stand-in for the Rentavik mediation SDK's logger: it keeps the level it is given and writes to
 * Android's log at or above it.
 */
public class LoggerExt {
	private static final LoggerExt instance = new LoggerExt();
	static int logLevel;

	public static LoggerExt getInstance() {
		return instance;
	}

	public static void setLogLevel(int level) {
		logLevel = level;
	}

	public void logDebug(String tag, String message) {
		log(Log.DEBUG, tag, message);
	}

	public void logInfo(String tag, String message) {
		log(Log.INFO, tag, message);
	}

	public void logWarning(String tag, String message) {
		log(Log.WARN, tag, message);
	}

	public void logError(String tag, String message) {
		log(Log.ERROR, tag, message);
	}

	private void log(int level, String tag, String message) {
		if (level >= logLevel) {
			Log.println(level, tag, String.valueOf(message));
		}
	}
}
