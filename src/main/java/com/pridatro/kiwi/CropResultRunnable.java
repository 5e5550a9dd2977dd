/*
 * Carries the crop activity's result into the engine. onActivityResult fills it with the decoded
 * bitmap, its size, rotation 0 and the path string, and glView.queueEvent runs it to call
 * didFinishPickingMedia.
 */
package com.pridatro.kiwi;

import android.graphics.Bitmap;

import com.pridatro.HgEngine.HgGLSurfaceView;

class CropResultRunnable implements Runnable {
	final KiwiActivity activity;
	private final Bitmap bitmap;
	private final int width;
	private final int height;
	private final int rotation;
	private final String path;
	
	CropResultRunnable(KiwiActivity activity, Bitmap bitmap, int width, int height, int rotation, String path) {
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
