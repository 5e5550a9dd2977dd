/*
 * Hides ads through the ad SDK's shared AdController for the view's activity; ShowAdTask is its
 * counterpart.
 */
package com.pridatro.HgEngine;

class HideAdTask implements Runnable {
    final HgGLSurfaceView surfaceView;
    
    HideAdTask(HgGLSurfaceView view) {
        this.surfaceView = view;
    }

    @Override
    public void run() {
        com.ads.sdk.core.AdController.getInstance().setVisible(surfaceView.activity, false);
    }
}
