package com.rentavik.lib.ui;

/**
 * Stand-in for the Rentavik mediation SDK's ad view listener.
 */
public interface IRentavikAdListener {
	void onCollapse();
	void onExpand(boolean fullScreen);
	void onHide();
	void onShow();
	void viewDidChangeSize(AdSize newSize, AdSize oldSize);
	void adNetworkDismissFullScreen(String networkId);
	void adNetworkPresentFullScreen(String networkId);
	void adNetworkWasClicked(String networkId);
	void attemptingToLoad(String networkId);
	void didLoad(String networkId, boolean loadAdAlways);
	void didPrecacheAd(String networkId);
	void failedToDisplayAds();
	void failedToLoad(String networkId);
	void finishRequestToServer();
	void requestThrottled(int seconds);
	void startRequestToServer();
}
