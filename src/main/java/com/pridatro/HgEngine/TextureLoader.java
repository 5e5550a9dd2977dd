/*
 * Starts the first native step of loading a texture, passing width, texture id, format and type.
 * Cancelling goes through scheduleCancel, which queues a CancelTextureTask on the view instead of
 * cancelling directly.
 */
package com.pridatro.HgEngine;

public class TextureLoader implements Runnable {
    final HgGLSurfaceView view;
    boolean cancelled;
    int width;
    int textureId;
    int format;
    int type;

    public TextureLoader(final HgGLSurfaceView surfaceView, final int pixels, final int texId, final int format,
                                 final int type) {
        view = surfaceView;
        width = pixels;
        textureId = texId;
        this.format = format;
        this.type = type;
    }

    public void scheduleCancel() {
        view.queueEvent(new CancelTextureTask(this));
    }

    public void run() {
        Logger.warn(HgGLSurfaceView.TAG, "startLoadTextureStepOne " + width + ", " + textureId);
        HgGLSurfaceView.startLoadTextureStepOne(width, textureId, format, type);
    }
}
