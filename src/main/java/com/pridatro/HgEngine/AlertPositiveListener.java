package com.pridatro.HgEngine;

import android.content.DialogInterface;
import android.widget.EditText;

class AlertPositiveListener implements android.content.DialogInterface.OnClickListener {
    final AlertDialogTask dialogTask;
    private final EditText inputText;
    private final String message;
    private final boolean showInput;
    
    AlertPositiveListener(AlertDialogTask alertdialogtask, boolean flag, String s, EditText edittext) {
        this.dialogTask = alertdialogtask;
        showInput = flag;
        message = s;
        inputText = edittext;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Plain popups report only while popupQueue holds an entry, then show the next one; input
        // dialogs always report and advance through TextFieldPositiveTask.
        if(!showInput) {
            if(!dialogTask.surfaceView.popupQueue.isEmpty()) {
                dialogTask.surfaceView.queueEvent(new PopupPositiveTask(this, message));
                dialogTask.surfaceView.showNextPopup();
            }
        } else {
            dialogTask.surfaceView.queueEvent(new TextFieldPositiveTask(this, inputText, message));
        }
    }
}
