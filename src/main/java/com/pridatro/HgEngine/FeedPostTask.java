/*
 * Runnable that later calls a on the surface's facebook field, passing the stored context, params
 * and listener with the name "feed". AppRequestsTask does the same with "apprequests".
 */
package com.pridatro.HgEngine;

import android.content.Context;
import android.os.Bundle;

class FeedPostTask implements Runnable {
public void run() {surface.facebook.a(context, "feed", params, listener); }
final private Context context;
final private Bundle params;
final private com.c.a.i listener;

FeedPostTask(HgGLSurfaceView surface, Context context, Bundle params, com.c.a.i listener) { this.surface = surface; this.context = context; this.params = params; this.listener = listener; }
 
final HgGLSurfaceView surface;
}
