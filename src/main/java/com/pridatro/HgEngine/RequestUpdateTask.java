/*
 * Runnable that passes a request's progress value to HgGLSurfaceView.requestUpdate. It drops the
 * value once the surface's exited flag is set.
 */
package com.pridatro.HgEngine;

class RequestUpdateTask implements Runnable {
private final int requestId;
private final float percent;

RequestUpdateTask(HgGLSurfaceView surface, int requestId, float percent) { this.surface = surface; this.requestId = requestId; this.percent = percent; }

public void run() { 
    if (!surface.exited)
        HgGLSurfaceView.requestUpdate(requestId, percent);
}

final HgGLSurfaceView surface;
}
