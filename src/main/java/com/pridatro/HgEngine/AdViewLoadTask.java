package com.pridatro.HgEngine;

class AdViewLoadTask implements Runnable {
    final HgGLSurfaceView surfaceView;
    private final String url;
    
    AdViewLoadTask(HgGLSurfaceView view, String s) {
        this.surfaceView = view;
        url = s;
    }

    @Override
    public void run() {
        // Requires an overlay already added by AddAdViewTask, since renderer is dereferenced
        // directly.
        surfaceView.renderer.loadUrl(url);
    }
}
