/*
 * Reports a negative choice (button code 0, no text) for a dialog with an input field, then shows
 * the next queued popup.
 */
package com.pridatro.HgEngine;

class PopupNegativeDismissTask implements Runnable {
    final AlertNegativeListener negativeListener;
    private final String callbackId;
    
    PopupNegativeDismissTask(AlertNegativeListener negativeListener, String callbackId) {
        this.negativeListener = negativeListener;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        HgGLSurfaceView.onPopupButtonClicked(0, null, callbackId);
        // The next popup is shown only after the result is reported, so the report comes first.
        negativeListener.dialogTask.surfaceView.showNextPopup();
    }
}
