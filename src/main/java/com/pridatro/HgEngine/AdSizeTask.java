/*
 * Scales an ad's size by the view's m_scale and passes the scaled width and height to the engine.
 */
package com.pridatro.HgEngine;

import com.rentavik.lib.ui.AdSize;

class AdSizeTask implements Runnable {
    final AdInstance adInstance;
    private final AdSize adSize;
    
    AdSizeTask(AdInstance adInstance, AdSize adSize) {
        this.adInstance = adInstance;
        this.adSize = adSize;
    }

    @Override
    public void run() {
        float scale = HgGLSurfaceView.get().m_scale;
        // The casts truncate: width 320 at scale 1.5 gives 480, and height 50 at scale 1.75 gives
        // 87.
        HgGLSurfaceView.setAdSize((int)(adSize.getWidth() * scale), (int)(adSize.getHeight() * scale));
    }
}
