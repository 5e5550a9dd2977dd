package com.rentavik.lib;

import android.content.Context;

/**
 * Stand-in for the Rentavik mediation SDK's global start and stop (ad services are not rebuilt).
 */
public class RentavikSdk {
	public static boolean running;

	public static void init(Context context) {
		running = true;
	}

	public static void shutdown(Context context) {
		running = false;
	}
}
