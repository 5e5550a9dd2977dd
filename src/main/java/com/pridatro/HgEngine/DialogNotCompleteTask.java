/*
 * Runnable that calls the static HgGLSurfaceView.dialogDidNotComplete when run.
 */
package com.pridatro.HgEngine;

class DialogNotCompleteTask implements Runnable {
DialogNotCompleteTask(HgGLSurfaceView surface) { this.surface = surface; }
public void run() { HgGLSurfaceView.dialogDidNotComplete(); }
final HgGLSurfaceView surface;
}
