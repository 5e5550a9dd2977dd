/*
 * Runnable queued by CloseClickListener; when the engine view runs it, it calls the static
 * HgGLSurfaceView.CloseView().
 */
package com.pridatro.HgEngine;

// Task to close the view
class CloseViewTask implements Runnable {
	final CloseClickListener clickListener;

	CloseViewTask(CloseClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void run() {
		HgGLSurfaceView.CloseView();
	}
}
