package com.pridatro.HgEngine;

/**
 * Builds the web overlay at the given position and size and keeps it in renderer, where the remove
 * and load tasks find it.
 */
class AddAdViewTask implements Runnable {
    final HgGLSurfaceView surfaceView;
    private final HgGLSurfaceView glView;
    private final int height;
    private final int width;
    private final int x;
    private final int y;
    
    AddAdViewTask(HgGLSurfaceView view, HgGLSurfaceView view1, int i, int j, int k, int l) {
        this.surfaceView = view;
        glView = view1;
        x = i;
        y = j;
        width = k;
        height = l;
    }

    @Override
    public void run() {
        surfaceView.renderer = new WebViewOverlay(surfaceView.activity, glView, x, y, width, height);
        surfaceView.activity.frameLayout.addView(surfaceView.renderer);
    }
}
