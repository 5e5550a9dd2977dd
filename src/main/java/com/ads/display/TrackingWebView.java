/*
 * Web view that, once the user lifts a finger on it, turns the next loadUrl into a click message
 * sent through the layout's callback instead of loading the page.
 */
package com.ads.display;

import android.content.Context;
import android.os.Message;
import android.view.MotionEvent;
import android.webkit.WebView;

class TrackingWebView extends WebView {
	final AdLayout adView;

	TrackingWebView(final AdLayout adLayout, final Context context) {
		super(context);
		adView = adLayout;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		// The flag lives on AdLayout and is cleared only after a click message has been sent.
		if (ev.getAction() == MotionEvent.ACTION_UP)
			adView.finished = true;
		return super.onTouchEvent(ev);
	}

	@Override
	public void loadUrl(final String url) {
		if (adView.finished) {
			// When hasLinearAds(true) is true, the URL is dropped and finished stays set, so later
			// loads are dropped too.
			if (!AdHelper.hasLinearAds(true)) {
				final Message msg = new Message();
				msg.what = 4; // click message
				// Writes into the layout's shared bundle, so the clickurl key stays there for
				// later messages.
				adView.bundleExtras.putString("clickurl", url);
				msg.setData(adView.bundleExtras);
				adView.callback.setExpandState(true);
				adView.callback.sendMessage(msg);
				adView.finished = false;
			}

		} else {
			super.loadUrl(url);
		}
	}
}
