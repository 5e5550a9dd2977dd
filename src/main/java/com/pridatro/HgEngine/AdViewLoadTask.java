package com.pridatro.HgEngine;

class AdViewLoadTask implements Runnable {
    final HgGLSurfaceView surfaceView;
    private final String url;
    
    AdViewLoadTask(HgGLSurfaceView view, String url) {
        this.surfaceView = view;
        this.url = url;
    }

    @Override
    public void run() {
        // Requires an overlay already added by AddAdViewTask, since webViewOverlay is dereferenced
        // directly.
        surfaceView.webViewOverlay.loadUrl(url);
    }
}
