/*
 * Runnable that passes the stored key code to the static HgGLSurfaceView.keyDown when run.
 */
package com.pridatro.HgEngine;

class KeyDownTask implements Runnable {
private final int keyCode;

KeyDownTask(HgGLSurfaceView surface, int keyCode) { this.surface = surface; this.keyCode = keyCode; }

public void run() { HgGLSurfaceView.keyDown(keyCode); }

final HgGLSurfaceView surface;
}
