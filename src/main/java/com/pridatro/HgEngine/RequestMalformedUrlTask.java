/*
 * Stores the URL and payload of a failed request and, on run, forwards the pair unchanged to the
 * static requestDidFailWithError.
 */
package com.pridatro.HgEngine;

/**
 * Passes a request's malformed-URL error on to requestDidFailWithError, as RequestErrorTask does.
 */
class RequestMalformedUrlTask implements Runnable {
private final String url;
/**
 * Forwarded as is; run does not look inside it.
 */
private final Object obj;

RequestMalformedUrlTask(HgGLSurfaceView surface, String url, Object obj) { this.surface = surface; this.url = url; this.obj = obj; }

public void run() { 
	HgGLSurfaceView.requestDidFailWithError(url, obj);
}

final HgGLSurfaceView surface;
}
