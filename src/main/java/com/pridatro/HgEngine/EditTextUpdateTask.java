/*
 * Wraps replacing a field's text in a Runnable, so the update can be queued and applied later.
 */
package com.pridatro.HgEngine;

import android.widget.EditText;

class EditTextUpdateTask implements Runnable {
    final HgGLSurfaceView surfaceView;
    private final EditText input;
    private final String text;
    
    EditTextUpdateTask(HgGLSurfaceView view, EditText input, String text) {
        this.surfaceView = view;
        this.input = input;
        this.text = text;
    }

    @Override
    public void run() {
        // Overwrites whatever the field holds when the task runs, including text the user typed
        // after it was queued.
        input.setText(text);
    }
}
