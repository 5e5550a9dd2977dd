/*
 * Reports a confirmed input dialog, button code 1 plus the field's current text, then shows the
 * next queued popup.
 */
package com.pridatro.HgEngine;

import android.widget.EditText;

class TextFieldPositiveTask implements Runnable {
    final AlertPositiveListener positiveListener;
    private final EditText input;
    private final String callbackId;
    
    TextFieldPositiveTask(AlertPositiveListener positiveListener, EditText input, String callbackId) {
        this.positiveListener = positiveListener;
        this.input = input;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        // The text is read when the task runs, so it is whatever the field holds at that moment.
        HgGLSurfaceView.onPopupButtonClicked(1, input.getText().toString(), callbackId);
        positiveListener.dialogTask.surfaceView.showNextPopup();
    }
}
