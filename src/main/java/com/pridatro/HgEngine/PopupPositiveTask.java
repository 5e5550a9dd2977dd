/*
 * Reports a positive choice for a plain popup: button code 1 and no text. The listener that queued
 * this task has already called showNextPopup.
 */
package com.pridatro.HgEngine;

class PopupPositiveTask implements Runnable {
    final AlertPositiveListener positiveListener;
    private final String callbackId;
    
    PopupPositiveTask(AlertPositiveListener positiveListener, String callbackId) {
        this.positiveListener = positiveListener;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        HgGLSurfaceView.onPopupButtonClicked(1, null, callbackId);
    }
}
