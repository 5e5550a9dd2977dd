/*
 * Runnable that, when run, calls the engine's static background-music completion callback on
 * HgGLSurfaceView.
 */
package com.pridatro.HgEngine;

class BgmCompleteNotifier implements Runnable {

    final HgGLSurfaceView glView;
    
    BgmCompleteNotifier(HgGLSurfaceView glView) {
        this.glView = glView;
    }
    
    public void run() {
        //  Engine notify
        HgGLSurfaceView.OnBGMCompleteCB();
    }
}
