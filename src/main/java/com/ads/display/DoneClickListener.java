/*
 * Click handler that ends the stored AdLayout through exitFromActivity, with that layout's adHost
 * as the listener.
 */
package com.ads.display;

import android.view.View;

class DoneClickListener implements View.OnClickListener {
	final AdLayout adView;

	DoneClickListener(final AdLayout adLayout) {
		adView = adLayout;
	}

	@Override
	public void onClick(final View view) {
		// Same exit as the close button, and adHost must implement AdEventListener.
		adView.exitFromActivity((AdEventListener) adView.adHost);
	}
}
