/*
 * Queued by onCancel; calls fbDidNotLogin with true, where both error runnables pass false.
 */
package com.pridatro.kiwi;

import com.pridatro.HgEngine.HgGLSurfaceView;

class FbCancelRunnable implements Runnable {
	final KiwiActivity activity;
	FbCancelRunnable(KiwiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		HgGLSurfaceView.fbDidNotLogin(true);
	}
}
