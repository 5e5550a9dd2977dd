/*
 * Queued by onFacebookError; like the dialog error case, calls fbDidNotLogin with false.
 */
package com.pridatro.kiwi;

import com.pridatro.HgEngine.HgGLSurfaceView;

class FbLoginErrorRunnable implements Runnable {
	final KiwiActivity activity;
	FbLoginErrorRunnable(KiwiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		HgGLSurfaceView.fbDidNotLogin(false);
	}
}
