/*
 * Queued by WebPageClient.onReceivedError; when the engine view runs it, it calls
 * HgGLSurfaceView.OnViewLoadError().
 */
package com.pridatro.HgEngine;

class ViewLoadErrorTask implements Runnable {
	final WebPageClient client;
	
	ViewLoadErrorTask(WebPageClient client) {
		this.client = client;
	}
	
	@Override
	public void run() {
		HgGLSurfaceView.OnViewLoadError();
	}
}
