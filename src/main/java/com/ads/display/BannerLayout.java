/*
 * Hosts one banner ad as a fixed-size layout. The constructor picks a density-scaled size and
 * creates the Ad. adParseStatus later stores the parsed ad bundle and the message handler.
 * Attaching to a window either builds an AdLayout from that bundle or reports that no banner is
 * available, and detaching removes and releases that AdLayout. Display, no-banner and dismissal
 * events go to AdManager.
 */
package com.ads.display;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class BannerLayout extends RelativeLayout {

	private Handler messageHandler;
	private Ad bannerObject;
	private Bundle adDataReceived;
	private boolean isBannerExpanded;
	AdLayout bannerView;
	private Context context;
	private RelativeLayout.LayoutParams frameParams;

	public BannerLayout(Context context, String adSize, int adType) {
		this(context, null, 0, adSize, adType);
	}

	
	BannerLayout(Context context, AttributeSet attrs, String adSize, int adType) {
		this(context, attrs, 0, adSize, adType);
	}

	BannerLayout(Context context, AttributeSet attrs, int defStyle, String adSize, int adType) {
		super(context, attrs, defStyle);
		this.context = context;

		// Without an API key the view is hidden and bannerObject stays null, so attaching later
		// reports no banner.
		if (!AdManager.hasApiKey(getContext().getApplicationContext())) {
			setVisibility(View.INVISIBLE);
		} else {
			int w = 0, h = 0;
			// "320X48" is matched case-insensitively but "300x50" only in lower case, and both map
			// to the 320 by 48 slot. Any other size leaves frameParams null and passes the size
			// string to the Ad unchanged.
			if (adSize.equalsIgnoreCase("320X48")
					|| adSize.equals("300x50")) {
				adSize = "320X48";
				w = returnPixelsFromDensity(320);
				h = returnPixelsFromDensity(48);
				this.frameParams = new LayoutParams(w, h);
			} else if (adSize.equalsIgnoreCase("300X250")) {
				adSize = "300X250";
				w = returnPixelsFromDensity(300);
				h = returnPixelsFromDensity(250);
				this.frameParams = new LayoutParams(w, h);
			} else if (adSize.equalsIgnoreCase("320X75")) {
				adSize = "320X75";
				w = returnPixelsFromDensity(320);
				h = returnPixelsFromDensity(75);
				this.frameParams = new LayoutParams(w, h);
			}
			bannerObject = new Ad(context,adSize,adType, this);
			if (frameParams != null) {
				setLayoutParams(frameParams);
			}
		}
	}

	private int returnPixelsFromDensity(float originalPixels) {
		float SCALE = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 75 at density 1.5 gives 112.5
		// + 0.5 = 113.
		int finalPixels = (int) (originalPixels * SCALE + 0.5f);
		return finalPixels;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Needs adParseStatus to have stored a bundle first, since showBannerAd reads "AdData"
		// from it.
		if (bannerObject != null && bannerObject.isAdReady()) {
			showBannerAd(bannerObject);
		} else {
			noBanner();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeAllViews();
		if (bannerView != null) {
			bannerView.release();
		}
	}

	/**
	 * The handler exists only after adParseStatus has run.
	 */
	public void sendMessage(Message msg) {
		messageHandler.sendMessage(msg);
	}

	private void showBannerAd(Ad bannerObject) {
		bannerView = new AdLayout(context, null, adDataReceived, this);
		bannerView.setCallback(this);
		addView(bannerView);

		String adData = (String) adDataReceived.get("AdData");
		bannerView.loadContent(adData, false);

	}

	/**
	 * A failed parse keeps any earlier bundle but still replaces the handler. A successful one
	 * copies the data into a new Bundle owned by this view.
	 */
	public void adParseStatus(Boolean adParseStatus, Bundle adData, Handler handler) {
		if (adParseStatus) {
			adDataReceived = new Bundle(adData);
		}
		messageHandler = handler;
	}

	public void displayedBanner() {
		AdManager.notifyBannerDisplayed(this);
	}

	public void noBanner() {
		AdManager.notifyNoBanner(this);
	}

	private void initBackGroundPlaylist() {
		PlaylistLoader.getInstance(context, AdManager.getApiKey(context));
	}

	public void setExpandState(boolean isBannerExpanded) {
		this.isBannerExpanded = isBannerExpanded;
	}

	public boolean isBannerExpanded() {
		return isBannerExpanded;
	}

	/**
	 * Finishes whatever activity AdManager currently holds, not an activity owned by this view.
	 */
	public void closeCurrentBanner() {
		AdManager.currentActivity.finish();
	}
}
