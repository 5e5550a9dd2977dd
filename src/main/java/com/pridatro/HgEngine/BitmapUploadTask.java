package com.pridatro.HgEngine;

import android.graphics.Bitmap;

/**
 * Runs from the view queue; uploads the padded bitmap or reports failure through a zero-size
 * sprite callback.
 */
class BitmapUploadTask implements Runnable {
    final BitmapLoader owner;
    private final Bitmap bitmap;
    /**
     * Holds !contextValid at queue time; when true the upload is skipped.
     */
    private final boolean canUpload;
    private final int width;
    private final int height;

    BitmapUploadTask(BitmapLoader p, final Bitmap b, final boolean u, final int w, final int h) {
        owner = p;
        bitmap = b;
        canUpload = u;
        width = w;
        height = h;
    }

    @Override
    public void run() {
        Logger.warn(HgGLSurfaceView.TAG, "createBitmapAsync callback: " + bitmap);
        if (owner.view.exited) {
            Logger.warn(HgGLSurfaceView.TAG, "don't async loadbitmapintotexture, already exited app");
        } else {
            if (bitmap == null || canUpload) {
                owner.postCallback();
            } else {
                final int w2 = bitmap.getWidth();
                final int h2 = bitmap.getHeight();
                // Rechecked because the context can be lost between queueing and running.
                if (!owner.view.contextValid) {
                    Logger.warn(HgGLSurfaceView.TAG,
                            "failing here so we don't try to load the texture into something that was just unloaded");
                    owner.postCallback();
                } else {
                    Logger.warn(HgGLSurfaceView.TAG, "createBitmapAsync loadBitmapIntoTexture: " +
                            w2 + ", " + h2);
                    // Target rect comes from the loader; the callback gets the scaled size before
                    // padding.
                    owner.view.loadBitmapIntoTexture(bitmap, owner.x, owner.y, owner.width, owner.height);
                    Logger.warn(HgGLSurfaceView.TAG, "createBitmapAsync 8");
                    HgGLSurfaceView.asyncSpriteCallback(owner.name, owner.maxSize, width, height);
                }
            }
            Logger.warn(HgGLSurfaceView.TAG, "createBitmapAsync 9");
        }
    }
}
