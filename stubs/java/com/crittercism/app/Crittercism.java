package com.crittercism.app;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the Crittercism crash-reporting SDK (an outside service, not rebuilt): it keeps the
 * app id and the metadata it is given and reports nothing.
 */
public class Crittercism {
	static String appId;
	static JSONObject metadata;

	public static void a(Context context, String id) {
		appId = id;
	}

	public static void a(JSONObject data) {
		metadata = data;
	}
}
