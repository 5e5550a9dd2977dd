package com.pridatro.HgEngine;

import android.content.DialogInterface;

class AlertNegativeListener implements android.content.DialogInterface.OnClickListener {
    final AlertDialogTask dialogTask;
    private final String callbackId;
    private final boolean showInput;
    
    AlertNegativeListener(AlertDialogTask alertdialogtask, boolean flag, String s) {
        this.dialogTask = alertdialogtask;
        showInput = flag;
        callbackId = s;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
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
