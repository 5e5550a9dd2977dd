/*
 * Queued by onLowMemory so the engine's onLowMemory runs through glView's event queue.
 */
package com.pridatro.kiwi;

import com.pridatro.HgEngine.HgGLSurfaceView;

class LowMemoryRunnable implements Runnable {
	final KiwiActivity activity;
	LowMemoryRunnable(KiwiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		HgGLSurfaceView.onLowMemory();
	}
}
