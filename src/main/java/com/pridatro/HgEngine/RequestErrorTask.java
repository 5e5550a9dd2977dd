/*
 * Runnable that passes the stored url and result object to the static
 * HgGLSurfaceView.requestDidFailWithError when run.
 */
package com.pridatro.HgEngine;

class RequestErrorTask implements Runnable {
private final String url;
private final Object obj;

RequestErrorTask(HgGLSurfaceView surface, String url, Object obj) { this.surface = surface; this.url = url; this.obj = obj; }

public void run() { 
	HgGLSurfaceView.requestDidFailWithError(url, obj);
}

final HgGLSurfaceView surface;
}
