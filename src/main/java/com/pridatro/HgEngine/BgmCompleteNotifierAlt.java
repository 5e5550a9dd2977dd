package com.pridatro.HgEngine;

/**
 * Same engine callback as BgmCompleteNotifier, OnBGMCompleteCB.
 */
class BgmCompleteNotifierAlt implements Runnable {
	
    final HgGLSurfaceView glView;
    
    BgmCompleteNotifierAlt(HgGLSurfaceView glView) {
        this.glView = glView;
    }
    
    public void run() {
        //  Engine notify
        HgGLSurfaceView.OnBGMCompleteCB();
    }
}
