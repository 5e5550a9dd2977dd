package com.pridatro.HgEngine;

class AdBannerTask implements Runnable {
    final HgGLSurfaceView surfaceView;
    private final int adIndex;
    private final boolean visible;
    
    AdBannerTask(HgGLSurfaceView view, boolean flag, int i) {
        this.surfaceView = view;
        visible = flag;
        adIndex = i;
    }

    @Override
    public void run() {
        // The manager is built on the first show request; hide requests before that are ignored,
        // and adIndex must index AdPlacement.values().
        if(surfaceView.adManager == null && visible) {
            double d = HgGLSurfaceView.getAdBannerCycleInterval();
            surfaceView.adManager = new AdManager(surfaceView.activity, d);
            surfaceView.adSlots = AdPlacement.values();
        }
        if(surfaceView.adManager != null)
            surfaceView.adManager.setAdVisible(surfaceView.adSlots[adIndex], visible);
    }
}
