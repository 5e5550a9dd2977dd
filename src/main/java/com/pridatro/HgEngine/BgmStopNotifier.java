/*
 * Queued on the GL thread by stopBackgroundMusic once the player is paused and rewound. run
 * ignores glView and calls a static native.
 */
package com.pridatro.HgEngine;

/**
 * Tells the engine that background music was stopped, with BgmCompleteNotifier's OnBGMCompleteCB.
 */
class BgmStopNotifier implements Runnable {
	
    final HgGLSurfaceView glView;
    
    BgmStopNotifier(HgGLSurfaceView glView) {
        this.glView = glView;
    }
    
    public void run() {
        //  Engine notify
        HgGLSurfaceView.OnBGMCompleteCB();
    }
}
