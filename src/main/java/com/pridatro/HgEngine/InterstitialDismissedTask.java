/*
 * Runnable holding a WaitForViewTask owner; running it calls
 * HgGLSurfaceView.fullScreenInterstitialDismissed().
 */
package com.pridatro.HgEngine;

class InterstitialDismissedTask implements Runnable {
	final WaitForViewTask owner;
	
	InterstitialDismissedTask( WaitForViewTask owner )
	{
		this.owner = owner;
	}

	@Override
	public void run() {
		HgGLSurfaceView.fullScreenInterstitialDismissed();
	}
}
