/*
 * Runnable that logs the message and then calls HgGLSurfaceView.purchaseFailed with it, passing 0
 * and false as the other two arguments.
 */
package com.pridatro.HgEngine;

class PurchaseFailedTask implements Runnable {
public void run() { Logger.warn(HgGLSurfaceView.TAG, "PurchaseFailed 0: "+msg); HgGLSurfaceView.purchaseFailed(msg, 0, false); }
private String msg;
PurchaseFailedTask(HgGLSurfaceView surface, String msg) { this.surface = surface; this.msg = msg; }
final HgGLSurfaceView surface;
}
