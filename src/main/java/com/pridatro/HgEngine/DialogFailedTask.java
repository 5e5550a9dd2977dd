/*
 * Runnable that passes the stored error message to the static
 * HgGLSurfaceView.dialogDidFailWithError when run.
 */
package com.pridatro.HgEngine;

class DialogFailedTask implements Runnable {
public void run() { HgGLSurfaceView.dialogDidFailWithError(error); }
private String error;
DialogFailedTask(HgGLSurfaceView surface, String msg) {this.surface = surface; this.error = msg; }
final HgGLSurfaceView surface;
}
