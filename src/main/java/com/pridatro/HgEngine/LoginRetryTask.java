/*
 * Runnable that calls b on the surface's facebook field with the activity until it returns true.
 * It stops after three tries or once the field is null.
 */
package com.pridatro.HgEngine;

class LoginRetryTask implements Runnable {
LoginRetryTask(HgGLSurfaceView surface) { this.surface = surface; }
public void run() {
	int i=0;
	while (i<3 && surface.facebook!=null && !surface.facebook.b(surface.kiwiActivity)) i++;
}
final HgGLSurfaceView surface;
}
