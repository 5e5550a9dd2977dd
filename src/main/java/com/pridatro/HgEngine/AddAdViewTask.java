package com.pridatro.HgEngine;

/**
 * Builds the web overlay at the given position and size and keeps it in webViewOverlay, where the remove
 * and load tasks find it.
 */
class AddAdViewTask implements Runnable {
    final HgGLSurfaceView surfaceView;
    private final HgGLSurfaceView glView;
    private final int height;
    private final int width;
    private final int x;
    private final int y;
    
    AddAdViewTask(HgGLSurfaceView view, HgGLSurfaceView glView, int x, int y, int width, int height) {
        this.surfaceView = view;
        this.glView = glView;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        surfaceView.webViewOverlay = new WebViewOverlay(surfaceView.activity, glView, x, y, width, height);
        surfaceView.activity.frameLayout.addView(surfaceView.webViewOverlay);
    }
}
