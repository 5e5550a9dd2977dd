package com.greystripe.android.sdk;

import android.content.Context;

/**
 * Stand-in for the GreyStripe SDK (an outside ad SDK, not rebuilt): one shared instance per
 * process; an interstitial is ready only once a run or test says one has arrived.
 */
public class GSSDK {
	private static GSSDK shared;
	public volatile boolean adReady;

	public static synchronized GSSDK initialize(Context context, String appId) {
		if (shared == null) {
			shared = new GSSDK();
		}
		return shared;
	}

	public boolean isAdReady() {
		return adReady;
	}
}
