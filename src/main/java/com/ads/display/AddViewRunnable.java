/*
 * Runnable that adds the layout's done view to its control bar with the stored params, doing
 * nothing when the bar is null.
 */
package com.ads.display;

class AddViewRunnable implements Runnable {
	final AdLayout adView;

	AddViewRunnable(final AdLayout adLayout) {
		adView = adLayout;
	}

	@Override
	public void run() {
		if (adView.controlBar != null)
			adView.controlBar.addView(adView.doneView, adView.doneParams);
	}
}
