package com.a.a.a;

import android.content.Context;

/**
 * Stand-in for an obfuscated install-tracking SDK (an outside service, not rebuilt): it keeps the
 * app token from the application and counts the activity starts it is told of.
 */
public class a_2 {
	static String appToken;
	static int launches;

	public static void a(Context context, String token) {
		appToken = token;
	}

	public static void a(Context context) {
		launches++;
	}
}
