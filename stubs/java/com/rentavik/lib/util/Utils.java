package com.rentavik.lib.util;

import android.os.Process;

/**
 * Stand-in for the Rentavik mediation SDK's small helpers.
 */
public class Utils {
	public static void checkNotNull(Object value, String message) {
		if (value == null) {
			throw new IllegalArgumentException(message);
		}
	}

	/** The number in text, or the default when there is none. */
	public static Integer getIntValue(String text, int defaultValue) {
		try {
			return Integer.valueOf(text.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static void lowerCurrentThreadPriority() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
	}
}
