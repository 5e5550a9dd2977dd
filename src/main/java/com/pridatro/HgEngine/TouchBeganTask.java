/*
 * Runnable that holds one touch-down event's pointer id, position and deltas, and passes them to
 * the static HgGLSurfaceView.touchBegan when it runs.
 */
package com.pridatro.HgEngine;

class TouchBeganTask implements Runnable {
private final int id;
private final float x;
private final float y;
private final float dx;
private final float dy;

TouchBeganTask(HgGLSurfaceView surface, int id, float x, float y, float dx, float dy) { this.surface = surface; this.id = id; this.x = x; this.y = y; this.dx = dx; this.dy = dy; }

public void run() { HgGLSurfaceView.touchBegan(id, x, y, dx, dx, dy); }

final HgGLSurfaceView surface;
}
