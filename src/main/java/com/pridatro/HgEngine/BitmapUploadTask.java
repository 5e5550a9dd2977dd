/*
 * Second stage of a BitmapLoader, run from the view's event queue. It uploads the prepared bitmap
 * into the loader's target rectangle and reports the sprite's scaled size, or else falls back to
 * the loader's zero-size callback. After the view has exited it does nothing, so no callback of
 * either kind is made.
 */
package com.pridatro.HgEngine;

import android.graphics.Bitmap;

class BitmapUploadTask implements Runnable {
    final BitmapLoader owner;
    private final Bitmap bitmap;
    /**
     * True when the context was invalid while the bitmap was prepared; the bitmap is then not
     * uploaded.
     */
    private final boolean canUpload;
    private final int width;
    private final int height;

    BitmapUploadTask(BitmapLoader loader, final Bitmap bitmap, final boolean canUpload, final int width, final int height) {
        owner = loader;
        this.bitmap = bitmap;
        this.canUpload = canUpload;
        this.width = width;
        this.height = height;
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
                final int bitmapWidth = bitmap.getWidth();
                final int bitmapHeight = bitmap.getHeight();
                // The context is checked again here because it can be lost between decoding and
                // this task running.
                if (!owner.view.contextValid) {
                    Logger.warn(HgGLSurfaceView.TAG,
                            "failing here so we don't try to load the texture into something that was just unloaded");
                    owner.postCallback();
                } else {
                    Logger.warn(HgGLSurfaceView.TAG, "createBitmapAsync loadBitmapIntoTexture: " +
                            bitmapWidth + ", " + bitmapHeight);
                    owner.view.loadBitmapIntoTexture(bitmap, owner.x, owner.y, owner.width, owner.height);
                    Logger.warn(HgGLSurfaceView.TAG, "createBitmapAsync 8");
                    // Reports the size after fitting to maxSize, not the power-of-two bitmap size.
                    HgGLSurfaceView.asyncSpriteCallback(owner.name, owner.maxSize, width, height);
                }
            }
            Logger.warn(HgGLSurfaceView.TAG, "createBitmapAsync 9");
        }
    }
}
