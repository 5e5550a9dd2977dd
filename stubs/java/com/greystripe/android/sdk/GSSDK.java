package com.greystripe.android.sdk;

/**
 * Stand-in for the GreyStripe SDK (an outside ad SDK, not rebuilt): an interstitial is ready only
 * once a run or test says one has arrived.
 */
public class GSSDK {
	public volatile boolean adReady;

	public boolean isAdReady() {
		return adReady;
	}
}
