/*
 * Detaches the web overlay from the activity's frame layout and clears webViewOverlay, so a new
 * overlay must be added before anything loads again.
 */
package com.pridatro.HgEngine;

class RemoveAdViewTask implements Runnable {
    final HgGLSurfaceView surfaceView;
    
    RemoveAdViewTask(HgGLSurfaceView view) {
        this.surfaceView = view;
    }

    @Override
    public void run() {
        surfaceView.activity.frameLayout.removeView(surfaceView.webViewOverlay);
        surfaceView.webViewOverlay = null;
    }
}
