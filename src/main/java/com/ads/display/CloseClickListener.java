/*
 * Click handler that makes the stored AdLayout exit, passing the layout's own adHost as the
 * AdEventListener.
 */
package com.ads.display;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final AdLayout adView;

	CloseClickListener(final AdLayout adLayout) {
		adView = adLayout;
	}

	@Override
	public void onClick(final View view) {
		// adHost must implement AdEventListener, or this cast throws ClassCastException.
		adView.exitFromActivity((AdEventListener) adView.adHost);
	}
}
