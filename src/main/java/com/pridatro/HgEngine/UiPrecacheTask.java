/*
 * UI-thread Runnable that makes the owning AdInstance's ad view precache an ad.
 */
package com.pridatro.HgEngine;

class UiPrecacheTask implements Runnable {
	final ActivityPrecacheTask outerTask;

	UiPrecacheTask(ActivityPrecacheTask task) {
		outerTask = task;
	}

	public void run() {
		outerTask.owner.rentavikView.precacheAd();
	}
}
