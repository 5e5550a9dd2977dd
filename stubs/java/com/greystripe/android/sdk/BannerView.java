package com.greystripe.android.sdk;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the GreyStripe SDK's banner view.
 */
public class BannerView extends View {
	public BannerView(Context context) {
		super(context);
	}
}
