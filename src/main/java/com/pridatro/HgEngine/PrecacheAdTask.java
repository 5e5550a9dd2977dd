/*
 * Runnable that asks an AdInstance's ad view to precache an ad.
 */
package com.pridatro.HgEngine;

class PrecacheAdTask implements Runnable {
	final AdInstance adView;

	PrecacheAdTask(AdInstance adView) {
		this.adView = adView;
	}

	public void run() {
		adView.rentavikView.precacheAd();
	}
}
