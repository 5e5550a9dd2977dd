package com.pridatro.HgEngine;

/**
 * Makes the same call as DialogFailedTask: dialogDidFailWithError with the message.
 */
class DialogFailedStringTask implements Runnable {
public void run() { HgGLSurfaceView.dialogDidFailWithError(error); }
private String error;
DialogFailedStringTask(HgGLSurfaceView surface, String msg) {this.surface = surface; this.error = msg; }
final HgGLSurfaceView surface;
}
