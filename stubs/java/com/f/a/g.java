package com.f.a;

/**
 * Stand-in for the Medialets SDK's ad listener.
 */
public interface g {
	void onAdVisible(f ad);

	void onFinishedLoadingView(f ad);

	void onInterstitialDismissed(f ad);

	void onNoAdsAvailable(f ad);
}
