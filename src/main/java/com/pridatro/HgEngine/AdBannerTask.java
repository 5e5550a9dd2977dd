/*
 * Sets the visibility of one banner slot, building the shared ad manager and the slot table lazily
 * on the first request to show a banner.
 */
package com.pridatro.HgEngine;

class AdBannerTask implements Runnable {
    final HgGLSurfaceView surfaceView;
    private final int adIndex;
    private final boolean visible;
    
    AdBannerTask(HgGLSurfaceView view, boolean visible, int adIndex) {
        this.surfaceView = view;
        this.visible = visible;
        this.adIndex = adIndex;
    }

    @Override
    public void run() {
        // A hide request before any manager exists does nothing, so no manager is built just to
        // hide; adIndex must be a valid index into AdPlacement.values().
        if(surfaceView.adManager == null && visible) {
            surfaceView.adManager = new AdManager(surfaceView.activity, HgGLSurfaceView.getAdBannerCycleInterval());
            surfaceView.adSlots = AdPlacement.values();
        }
        if(surfaceView.adManager != null)
            surfaceView.adManager.setAdVisible(surfaceView.adSlots[adIndex], visible);
    }
}
