/*
 * Owns the app's two ads, a bottom banner and a full-screen ad, which share one RelativeLayout
 * layered over the activity's frame layout. Construction sets up the ad SDK and its logging, then
 * builds the layer and both instances. The remaining methods route a placement to the matching
 * AdInstance, and shutdown destroys both instances and then shuts the SDK down.
 */
package com.pridatro.HgEngine;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rentavik.lib.RentavikSdk;
import com.rentavik.lib.util.LoggerExt;
import com.pridatro.kiwi.KiwiActivity;

public class AdManager {

	KiwiActivity activity;
	RelativeLayout adLayout;
	AdInstance bannerAd;
	AdInstance fullScreenAd;


	/**
	 * Builds one full-size layer holding a bottom banner and a full-screen ad, then adds it to the
	 * activity's frame layout. sessionLife is passed unchanged to both instances.
	 */
	public AdManager(KiwiActivity activity, double sessionLife) {
		this.activity = activity;

		//	Initialise (global init)
		try {
			// A failed SDK init is only logged, so the layout and both ad instances are still
			// built.
			RentavikSdk.init(activity);
		} catch (Exception e) {
			Logger.warn("Ads", "RentavikSdk.init exception: " + e);
		}

		//	Configure logging
		if (!Logger.debugBuild) {
			LoggerExt.setLogLevel(7);
		}
		else {
			LoggerExt.setLogLevel(5);
		}

		// FILL_PARENT in both directions makes the ad layer cover its parent.
		adLayout = new RelativeLayout(activity);
		adLayout.setLayoutParams(
				new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT
					)
				);

		bannerAd = new AdInstance(activity, adLayout, "BANNER_ZONE_ID", AdType.AdBannerBottom, sessionLife);
		fullScreenAd = new AdInstance(activity, adLayout, "FULLSCREEN_ZONE_ID", AdType.AdFullScreen, sessionLife);

		activity.frameLayout.addView(adLayout);
	}

	public void setAdVisible(AdPlacement type, boolean visible) {
		// Placements other than the two real ones, such as NumAdPlacements, leave ad null and the
		// call does nothing.
		AdInstance ad = null;
		if (type == AdPlacement.BottomBanner) {
			ad = bannerAd;
		}
		else if (type == AdPlacement.FullScreenInterstitial) {
			ad = fullScreenAd;
		}

		if (ad != null)	{
			if (visible) {
				ad.resume();
			}
			else {
				ad.pause();
			}
		}
	}

	public double getAdDuration(AdPlacement type) {
		// Milliseconds since last shown are returned as seconds, e.g. 2500 gives 2.5; -1 is
		// returned for a placement with no ad.
		double t = -1;

		if (type == AdPlacement.BottomBanner) {
			t = bannerAd.getTimeSinceLastShown() / 1000.0;
		}
		else if(type == AdPlacement.FullScreenInterstitial) {
			t = fullScreenAd.getTimeSinceLastShown() / 1000.0;
		}
		return t;
	}

	public void showAds() {
		bannerAd.onShow();
		fullScreenAd.onShow();
	}

	public void hideAds() {
		bannerAd.onHide();
		fullScreenAd.onHide();
	}

	public void shutdown() {
		bannerAd.destroy();
		fullScreenAd.destroy();

		try {
			RentavikSdk.shutdown(activity);
		} catch (Exception e) {
			Logger.warn("Ads", "exception on burstlysdk shutdown: " + e);
		}
	}
}
