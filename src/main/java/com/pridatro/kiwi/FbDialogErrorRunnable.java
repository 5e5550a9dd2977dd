/*
 * Queued by onError; calls fbDidNotLogin with false, unlike the cancel case.
 */
package com.pridatro.kiwi;

import com.pridatro.HgEngine.HgGLSurfaceView;

class FbDialogErrorRunnable implements Runnable {
	final KiwiActivity activity;
	FbDialogErrorRunnable(KiwiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HgGLSurfaceView.fbDidNotLogin(false);
	}
}
