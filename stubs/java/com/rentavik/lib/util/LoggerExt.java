package com.rentavik.lib.util;

/**
 * Stand-in for the Rentavik mediation SDK's logger: it keeps the level it is given.
 */
public class LoggerExt {
	static int logLevel;

	public static void setLogLevel(int level) {
		logLevel = level;
	}
}
