package com.ads.display;

import android.view.View;

class SecondaryClickListener implements View.OnClickListener {
	final AdLayout adView;

	SecondaryClickListener(final AdLayout adLayout) {
		adView = adLayout;
	}

	@Override
	public void onClick(final View view) {
		// Same exit as the primary click, and adHost must implement AdEventListener.
		adView.exitFromActivity((AdEventListener) adView.adHost);
	}
}
