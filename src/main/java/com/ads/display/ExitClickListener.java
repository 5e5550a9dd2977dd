/*
 * On click, starts the layout's exit animation with its host as listener; the host must implement
 * AdEventListener.
 */
package com.ads.display;

import android.view.View;

/**
 * Exit button click listener 
 *
 */
class ExitClickListener implements View.OnClickListener {

	final AdLayout adLayout;
	ExitClickListener(AdLayout adLayout) {
		this.adLayout = adLayout;
	}
	@Override
	public void onClick(View clicked) {

		adLayout.exitFromActivity((AdEventListener)adLayout.adHost);

	}
}
