/*
 * Runnable that, when run, calls HgGLSurfaceView's static callback for a finished background-music
 * preload.
 */
package com.pridatro.HgEngine;

class BgmPreloadCompleteNotifier implements Runnable {

    final HgGLSurfaceView glView;
    
    BgmPreloadCompleteNotifier(HgGLSurfaceView glView) {
        this.glView = glView;
    }
    
    public void run() {
        //  Engine notify
        HgGLSurfaceView.OnBGMPreloadCompleteCB();
    }
}
