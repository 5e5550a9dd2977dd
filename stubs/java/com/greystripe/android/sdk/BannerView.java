package com.greystripe.android.sdk;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the GreyStripe SDK's banner view: it counts the ad requests it gets and keeps its
 * listener, which a run or test tells whether an ad arrived.
 */
public class BannerView extends View {
	public BannerListener listener;
	public int requests;

	public BannerView(Context context) {
		super(context);
	}

	public void addListener(BannerListener bannerListener) {
		listener = bannerListener;
	}

	public void refresh() {
		requests++;
	}
}
