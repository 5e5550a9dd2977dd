/*
 * Runnable that, from whatever thread runs it, reposts ad precaching onto the owner's activity UI
 * thread through UiPrecacheTask.
 */
package com.pridatro.HgEngine;

class ActivityPrecacheTask implements Runnable {
	final AdInstance owner;

	ActivityPrecacheTask(AdInstance a) {
		owner = a;
	}

	public void run() {
		//	On UI thread...
		owner.activity.runOnUiThread(
				new UiPrecacheTask(this)
				);
	}
}
