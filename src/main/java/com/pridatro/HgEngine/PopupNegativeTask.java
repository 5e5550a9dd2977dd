/*
 * Reports a negative choice for a plain popup: button code 0 and no text. The listener that queued
 * this task has already called showNextPopup.
 */
package com.pridatro.HgEngine;

class PopupNegativeTask implements Runnable {
    final AlertNegativeListener negativeListener;
    private final String callbackId;
    
    PopupNegativeTask(AlertNegativeListener negativeListener, String callbackId) {
        this.negativeListener = negativeListener;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        HgGLSurfaceView.onPopupButtonClicked(0, null, callbackId);
    }
}
