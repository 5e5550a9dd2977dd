package com.pridatro.HgEngine;

/**
 * Carries one pointer's release, with position and deltas, to the static touchEnded call.
 */
class TouchEndTask implements Runnable {
    final HgGLSurfaceView surfaceView;
    private final float dx;
    private final float dy;
    private final int pointerID;
    private final float x;
    private final float y;
    
    TouchEndTask(HgGLSurfaceView view, int i, float f, float f1, float f2, float f3) {
        this.surfaceView = view;
        pointerID = i;
        x = f;
        y = f1;
        dx = f2;
        dy = f3;
    }

    @Override
    public void run() {
        HgGLSurfaceView.touchEnded(pointerID, x, y, dx, dx, dy);
    }
}
