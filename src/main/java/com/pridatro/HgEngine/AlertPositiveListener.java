/*
 * Handles the confirm button of dialogs built by AlertDialogTask and passes the result on through
 * queueEvent.
 */
package com.pridatro.HgEngine;

import android.content.DialogInterface;
import android.widget.EditText;

class AlertPositiveListener implements android.content.DialogInterface.OnClickListener {
    final AlertDialogTask dialogTask;
    /**
     * Null when the dialog has no field; it is read only in the input branch.
     */
    private final EditText inputText;
    private final String callbackId;
    private final boolean showInput;
    
    AlertPositiveListener(AlertDialogTask dialogTask, boolean showInput, String callbackId, EditText inputText) {
        this.dialogTask = dialogTask;
        this.showInput = showInput;
        this.callbackId = callbackId;
        this.inputText = inputText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Plain popups report only while popupQueue holds an entry, then show the next one; input
        // dialogs always report and advance through TextFieldPositiveTask.
        if(!showInput) {
            // This branch calls showNextPopup at once, while the input branch leaves that call to
            // TextFieldPositiveTask, after it reports.
            if(!dialogTask.surfaceView.popupQueue.isEmpty()) {
                dialogTask.surfaceView.queueEvent(new PopupPositiveTask(this, callbackId));
                dialogTask.surfaceView.showNextPopup();
            }
        } else {
            dialogTask.surfaceView.queueEvent(new TextFieldPositiveTask(this, inputText, callbackId));
        }
    }
}
