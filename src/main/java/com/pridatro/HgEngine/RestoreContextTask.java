/*
 * Restores the engine's graphics context, resumes it, then sets m_jniResumed; the flag is set only
 * after both calls return.
 */
package com.pridatro.HgEngine;

class RestoreContextTask implements Runnable {
    final HgGLSurfaceView surfaceView;
    
    RestoreContextTask(HgGLSurfaceView view) {
        this.surfaceView = view;
    }

    @Override
    public void run() {
        HgGLSurfaceView.RestoreContext();
        HgGLSurfaceView.Resume();
        surfaceView.m_jniResumed = true;
        Logger.warn(HgGLSurfaceView.TAG, "m_jniResumed = true");
    }
}
