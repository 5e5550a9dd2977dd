package com.pridatro.HgEngine;

import android.widget.EditText;

class TextFieldPositiveTask implements Runnable {
    final AlertPositiveListener positiveListener;
    private final EditText input;
    private final String message;
    
    TextFieldPositiveTask(AlertPositiveListener alertpositivelistener, EditText edittext, String s) {
        this.positiveListener = alertpositivelistener;
        input = edittext;
        message = s;
    }

    @Override
    public void run() {
        // Sends the typed text with the positive code, then asks the view to show the next queued
        // popup.
        HgGLSurfaceView.onPopupButtonClicked(1, input.getText().toString(), message);
        positiveListener.dialogTask.surfaceView.showNextPopup();
    }
}
