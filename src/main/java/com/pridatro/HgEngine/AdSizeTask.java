package com.pridatro.HgEngine;

import com.rentavik.lib.ui.AdSize;

class AdSizeTask implements Runnable {
    final AdInstance adManager;
    private final AdSize adSize;
    
    AdSizeTask(AdInstance adInstance, AdSize adsize) {
        this.adManager = adInstance;
        adSize = adsize;
    }

    @Override
    public void run() {
        float f = HgGLSurfaceView.get().m_scale;
        // Scales the ad size by m_scale and truncates, e.g. 320x50 at 1.5 gives 480x75.
        HgGLSurfaceView.setAdSize((int)(adSize.getWidth() * f), (int)(adSize.getHeight() * f));
    }
}
