/*
 * Hides ads through the view's ad manager; adManager must already be set, as it is used without a
 * null check.
 */
package com.pridatro.HgEngine;

class AdBannerHideTask implements Runnable {
    final HgGLSurfaceView surfaceView;
    
    AdBannerHideTask(HgGLSurfaceView view) {
        this.surfaceView = view;
    }

    @Override
    public void run() {
        surfaceView.adManager.hideAds();
    }
}
