package com.ads.display;

/**
 * Shows the close button once its delay has passed
 *
 */
class ShowCloseRunnable implements Runnable {

	final AdLayout adLayout;

	ShowCloseRunnable(AdLayout adLayout) {
		this.adLayout = adLayout;
	}
	@Override
	public void run() {
		// Posted from createCloseButton after delaySeconds.
		adLayout.showCloseButton();
	}       
}
