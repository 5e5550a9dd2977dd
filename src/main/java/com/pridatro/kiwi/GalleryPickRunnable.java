/*
 * Hands a picked image to the engine without cropping. onActivityResult queues it when no crop is
 * started or the pick was cancelled, and glView.queueEvent runs it to call didFinishPickingMedia.
 */
package com.pridatro.kiwi;

import android.graphics.Bitmap;

import com.pridatro.HgEngine.HgGLSurfaceView;

class GalleryPickRunnable implements Runnable {
	final KiwiActivity activity;
	private final Bitmap bitmap;
	private final int width;
	private final int height;
	private final int rotation;
	private final String path;
	
	GalleryPickRunnable(KiwiActivity activity, Bitmap bitmap, int width, int height, int rotation, String path) {
		this.activity = activity;
		this.bitmap = bitmap;
		this.width = width;
		this.height = height;
		this.rotation = rotation;
		this.path = path;
	}
	
	@Override
	public void run() {
		HgGLSurfaceView.didFinishPickingMedia(bitmap, width, height, rotation, path);
	}
}
