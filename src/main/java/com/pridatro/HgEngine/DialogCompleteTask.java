/*
 * Runnable that passes the stored string to the static HgGLSurfaceView.dialogDidComplete when run.
 */
package com.pridatro.HgEngine;

class DialogCompleteTask implements Runnable {
public void run() { HgGLSurfaceView.dialogDidComplete(value); }
private String value;
DialogCompleteTask(HgGLSurfaceView surface, String value) {this.surface = surface; this.value = value; }
final HgGLSurfaceView surface;
}
