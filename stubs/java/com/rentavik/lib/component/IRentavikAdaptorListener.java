package com.rentavik.lib.component;

/**
 * Stand-in for the Rentavik mediation host's listener for adaptor results.
 */
public interface IRentavikAdaptorListener {
	void didLoad(String network, boolean isInterstitial);

	void failedToLoad(String network, boolean isInterstitial, String reason);
}
