/*
 * flushPendingTasks queues it to glView after a restored session verifies, so the engine learns
 * Twitter login succeeded.
 */
package com.pridatro.kiwi;

import com.pridatro.HgEngine.HgGLSurfaceView;

class TwitterLoginRunnable implements Runnable {
	final KiwiActivity activity;
	TwitterLoginRunnable(KiwiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		HgGLSurfaceView.twitterDidLogin();
	}
}
