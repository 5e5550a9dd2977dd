package com.greystripe.android.sdk;

/**
 * Stand-in for the GreyStripe SDK's banner listener (an outside ad SDK, not rebuilt).
 */
public interface BannerListener {
	void onReceivedAd(BannerView banner);

	void onFailedToReceiveAd(BannerView banner);
}
