/*
 * When run, signals the static HgGLSurfaceView.fbDidLogin, which FacebookTest expects after an OK
 * login result that carries an access token.
 */
package com.pridatro.kiwi;

import com.pridatro.HgEngine.HgGLSurfaceView;

/**
 * Tells the engine the Facebook login succeeded.
 */
class FbLoginCompleteRunnable implements Runnable {
	final KiwiActivity activity;

	FbLoginCompleteRunnable(KiwiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HgGLSurfaceView.fbDidLogin();
	}
}
