package com.ads.sdk.core;

import android.app.Activity;

/**
 * Stand-in for an outside ad SDK's controller (ad services are not rebuilt): it keeps whether its
 * ads are visible for the activity last named.
 */
public class AdController {
	private static final AdController instance = new AdController();
	Activity activity;
	boolean visible;

	public static AdController getInstance() {
		return instance;
	}

	public void setVisible(Activity activity, boolean visible) {
		this.activity = activity;
		this.visible = visible;
	}
}
