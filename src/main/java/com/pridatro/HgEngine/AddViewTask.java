/*
 * Runnable that builds a ConsoleView for the given surface and parent at the given width and
 * height, stores it in the owner's consoleView field and adds it to the activity's frameLayout.
 * Because it changes a view hierarchy, it must run on the thread that owns that hierarchy.
 */
package com.pridatro.HgEngine;

import android.content.Context;
import android.view.ViewGroup;

class AddViewTask implements Runnable {
public void run() {
	owner.consoleView = new ConsoleView(context, surface, parent, width, height);
	owner.kiwiActivity.frameLayout.addView(owner.consoleView);
}
final HgGLSurfaceView owner;
final private ViewGroup parent;
final private Context context;
final private HgGLSurfaceView surface;
final private int width;
final private int height;
AddViewTask(HgGLSurfaceView owner, Context context, HgGLSurfaceView surface, ViewGroup parent, int width, int height) { this.owner = owner; this.context = context; this.surface = surface; this.parent = parent; this.width = width; this.height = height; }
}
