/*
 * Runnable that passes the request id to HgGLSurfaceView.requestStarted unless the surface has
 * exited.
 */
package com.pridatro.HgEngine;

class RequestStartedTask implements Runnable {
private final int requestId;

RequestStartedTask(HgGLSurfaceView surface, int requestId) { this.surface = surface; this.requestId = requestId; }

public void run() { 
    if (!surface.exited)
	HgGLSurfaceView.requestStarted(requestId);
}

final HgGLSurfaceView surface;
}
