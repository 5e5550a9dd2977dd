/*
 * Cancels a TextureLoader's native load from the view's queue; the cancelled flag makes repeated
 * requests do nothing.
 */
package com.pridatro.HgEngine;

class CancelTextureTask implements Runnable {
    final TextureLoader loader;

    CancelTextureTask(TextureLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (!loader.cancelled) {
            HgGLSurfaceView.cancelAsyncTexture(loader.textureId);
            loader.cancelled = true;
        }
    }
}
