/*
 * Teardown after the exit slide: removes all child views, releases the web view, then reports true
 * through onAdStateChanged.
 */
package com.ads.display;

import android.widget.RelativeLayout;

class LayoutRunnable implements Runnable {

	final LayoutAnimationListener listener;

	private final RelativeLayout layout;

	private final AdEventListener callback;

	LayoutRunnable(LayoutAnimationListener listener,RelativeLayout layout, AdEventListener exitListener) {
		this.listener = listener;
		this.layout = layout;
		this.callback = exitListener;
	}
	@Override
	public void run() {
		layout.removeAllViews();
		listener.adLayout.release();
		
		callback.onAdStateChanged(true);
	}
}
