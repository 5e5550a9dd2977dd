/*
 * Runnable that forwards a received C2DM message string to the engine, allowing rendering only if
 * the surface view's stopped flag is clear when the task runs.
 */
package com.pridatro.HgEngine;

class C2dmMessageTask implements Runnable {
    final C2DMReceiver receiver;
    private final String msg;

    C2dmMessageTask(C2DMReceiver receiver, String msg) {
        this.receiver = receiver;
        this.msg = msg;
    }

    public void run() {
        final boolean bAllowRender = !HgGLSurfaceView.get().stopped;   // Render only if engine is not stopped
        Logger.warn("C2DMReceiver", "sending c2dm message to jni: " + msg);
        HgGLSurfaceView.didReceiveC2DMMessage(msg, bAllowRender);
    }
}
