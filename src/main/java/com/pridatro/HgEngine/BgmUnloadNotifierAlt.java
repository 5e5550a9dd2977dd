package com.pridatro.HgEngine;

/**
 * Same engine call as BgmUnloadNotifier, BackgroundMusicUnload.
 */
class BgmUnloadNotifierAlt implements Runnable {

    final HgGLSurfaceView glView;

    BgmUnloadNotifierAlt(HgGLSurfaceView glView) {
        this.glView = glView;
    }

    public void run() {
        //  Engine notify
        HgGLSurfaceView.BackgroundMusicUnload();
    }
}
