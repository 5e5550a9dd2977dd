package com.h;

import android.content.Context;

/**
 * Stand-in for an obfuscated partner SDK's start call (an outside service, not rebuilt): it keeps
 * the app id and secret it is given.
 */
public class a_2 {
	static String appId;
	static String secret;

	public static void a(Context context, String id, String appSecret) {
		appId = id;
		secret = appSecret;
	}
}
