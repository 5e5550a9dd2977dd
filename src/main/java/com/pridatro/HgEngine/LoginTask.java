/*
 * Posted to the UI thread by facebookLogin, which passes kiwiActivity as both the activity and the
 * listener. run reads surface.facebook when it executes, so a field replaced before then is the
 * one used.
 */
package com.pridatro.HgEngine;

import android.app.Activity;

/**
 * Runs the Facebook login on surface.facebook with the stored activity, permissions and listener.
 */
class LoginTask implements Runnable {
public void run() { surface.facebook.a(activity, permissions, listener); }
final private Activity activity;
final private String[] permissions;
final private com.c.a.i listener;

LoginTask(HgGLSurfaceView surface, Activity activity, String[] permissions, com.c.a.i listener) { this.surface = surface; this.activity = activity; this.permissions = permissions; this.listener = listener; }
 
final HgGLSurfaceView surface;
}
