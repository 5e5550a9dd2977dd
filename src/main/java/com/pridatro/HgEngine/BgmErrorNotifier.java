/*
 * Queued on the GL thread by the view's onError after the player is released; run ignores glView.
 */
package com.pridatro.HgEngine;

/**
 * Tells the engine to unload background music the player failed on, as BgmUnloadNotifier does.
 */
class BgmErrorNotifier implements Runnable {

    final HgGLSurfaceView glView;

    BgmErrorNotifier(HgGLSurfaceView glView) {
        this.glView = glView;
    }

    public void run() {
        //  Engine notify
        HgGLSurfaceView.BackgroundMusicUnload();
    }
}
