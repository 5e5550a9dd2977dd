/*
 * Logs the request, then starts asynchronous creation of a texture with the given id and size
 * through the static createAsyncTexture.
 */
package com.pridatro.HgEngine;

class TextureLoadTask implements Runnable {
    final HgGLSurfaceView surfaceView;
    private final int textureId;
    private final int width;
    private final int height;
    
    TextureLoadTask(HgGLSurfaceView view, int textureId, int width, int height) {
        this.surfaceView = view;
        this.textureId = textureId;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // Logged at warn level, like the other lifecycle messages under HgGLSurfaceView.TAG.
        Logger.warn(HgGLSurfaceView.TAG, "stepLoadTextureAsync " + textureId);
        HgGLSurfaceView.createAsyncTexture(textureId, width, height);
    }
}
