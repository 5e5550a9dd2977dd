/*
 * Shows ads through the ad SDK's shared AdController for the view's activity; HideAdTask is its
 * counterpart.
 */
package com.pridatro.HgEngine;

class ShowAdTask implements Runnable {
    final HgGLSurfaceView surfaceView;
    
    ShowAdTask(HgGLSurfaceView view) {
        this.surfaceView = view;
    }

    @Override
    public void run() {
        com.ads.sdk.core.AdController.getInstance().setVisible(surfaceView.activity, true);
    }
}
