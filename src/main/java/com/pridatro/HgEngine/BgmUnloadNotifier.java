/*
 * Runnable that, when run, calls HgGLSurfaceView's static BackgroundMusicUnload on whichever
 * thread runs it.
 */
package com.pridatro.HgEngine;

class BgmUnloadNotifier implements Runnable {

    final HgGLSurfaceView glView;

    BgmUnloadNotifier(HgGLSurfaceView glView) {
        this.glView = glView;
    }

    public void run() {
        //  Engine notify
        HgGLSurfaceView.BackgroundMusicUnload();
    }
}
