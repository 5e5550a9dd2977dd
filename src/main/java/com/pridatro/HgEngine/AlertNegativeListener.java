package com.pridatro.HgEngine;

import android.content.DialogInterface;

class AlertNegativeListener implements android.content.DialogInterface.OnClickListener {
    final AlertDialogTask dialogTask;
    private final String callbackId;
    private final boolean showInput;
    
    AlertNegativeListener(AlertDialogTask dialogTask, boolean showInput, String callbackId) {
        this.dialogTask = dialogTask;
        this.showInput = showInput;
        this.callbackId = callbackId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Plain popups report only while popupQueue is non-empty and then show the next one; input
        // dialogs always report and advance.
        if(!showInput) {
            if(!dialogTask.surfaceView.popupQueue.isEmpty()) {
                dialogTask.surfaceView.queueEvent(new PopupNegativeTask(this, callbackId));
                dialogTask.surfaceView.showNextPopup();
            }
        } else {
            dialogTask.surfaceView.queueEvent(new PopupNegativeDismissTask(this, callbackId));
        }
    }
}
