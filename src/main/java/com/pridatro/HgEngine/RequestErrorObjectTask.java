package com.pridatro.HgEngine;

/**
 * Makes the same call as RequestErrorTask: requestDidFailWithError with url and object.
 */
class RequestErrorObjectTask implements Runnable {
private final String url;
private final Object obj;

RequestErrorObjectTask(HgGLSurfaceView surface, String url, Object obj) { this.surface = surface; this.url = url; this.obj = obj; }

public void run() { 
	HgGLSurfaceView.requestDidFailWithError(url, obj);
}

final HgGLSurfaceView surface;
}
