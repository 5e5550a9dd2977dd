/*
 * Carries one pointer's cancelled touch, with its position and deltas, to the static
 * touchCancelled when run.
 */
package com.pridatro.HgEngine;

class TouchCancelTask implements Runnable {
    final HgGLSurfaceView surfaceView;
    private final float dx;
    private final float dy;
    /**
     * Identifies the pointer, so each finger in a multi-touch gesture is tracked separately.
     */
    private final int pointerID;
    private final float x;
    private final float y;
    
    TouchCancelTask(HgGLSurfaceView view, int pointerID, float x, float y, float dx, float dy) {
        this.surfaceView = view;
        this.pointerID = pointerID;
        this.x = x;
        this.y = y;
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public void run() {
        HgGLSurfaceView.touchCancelled(pointerID, x, y, dx, dx, dy);
    }
}
