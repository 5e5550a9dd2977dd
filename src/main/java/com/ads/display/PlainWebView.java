/*
 * Web view tied to an AdLayout that clears its current content before each loadUrl; touch events
 * pass to the superclass unchanged.
 */
package com.ads.display;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

class PlainWebView extends WebView {
	final AdLayout adView;

	PlainWebView(final AdLayout adLayout, final Context context) {
		super(context);
		adView = adLayout;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		ev.getAction();
		return super.onTouchEvent(ev);
	}

	@Override
	public void loadUrl(final String url) {
		clearView();
		super.loadUrl(url);
	}
}
