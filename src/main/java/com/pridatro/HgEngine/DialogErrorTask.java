/*
 * Queued on the GL thread by the dialog listener's onError, carrying the exception's toString
 * text; run ignores surface.
 */
package com.pridatro.HgEngine;

/**
 * Passes a dialog error on to dialogDidFailWithError, as DialogFailedTask does.
 */
class DialogErrorTask implements Runnable {
public void run() { HgGLSurfaceView.dialogDidFailWithError(error); }
private String error;
DialogErrorTask(HgGLSurfaceView surface, String msg) {this.surface = surface; this.error = msg; }
final HgGLSurfaceView surface;
}
