/*
 * Runnable that passes the stored url and loaded object to the static
 * HgGLSurfaceView.requestDidLoad when run.
 */
package com.pridatro.HgEngine;

class RequestLoadedTask implements Runnable {
private final String url;
private final Object obj;

RequestLoadedTask(HgGLSurfaceView surface, String url, Object obj) { this.surface = surface; this.url = url; this.obj = obj; }

public void run() { 
	HgGLSurfaceView.requestDidLoad(url, obj);
}

final HgGLSurfaceView surface;
}
