/*
 * Runs after the entry animation: puts a half-transparent black (alpha 128 of 255) behind the
 * layout, makes the web view see-through and passes the stored ad arguments to onAdData.
 */
package com.ads.display;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

class ExitRunnable implements Runnable {

	final ExitAnimationListener listener;
	private final AdEventListener callback;

	ExitRunnable(ExitAnimationListener listener, AdEventListener interstitial) {
		this.listener = listener;
		callback = interstitial;
	}
	@Override
	public void run() {
		ColorDrawable background = new ColorDrawable(Color.BLACK);
		background.setAlpha(128);
		listener.adLayout.setBackgroundDrawable(background);
		listener.adLayout.webView.setBackgroundColor(Color.TRANSPARENT);
		callback.onAdData(listener.adLayout.adArgs);
	}       
}
