/*
 * Runnable that passes a request id and error string to HgGLSurfaceView.requestFailed. It skips
 * the call once the surface's exited flag is set.
 */
package com.pridatro.HgEngine;

class RequestFailedTask implements Runnable {
private final int requestId;
private final String error;

RequestFailedTask(HgGLSurfaceView surface, int requestId, String error) { this.surface = surface; this.requestId = requestId; this.error = error; }

public void run() { 
    if (!surface.exited)
	HgGLSurfaceView.requestFailed(requestId, error);
}

final HgGLSurfaceView surface;
}
