/*
 * Wraps setting a field's text in a Runnable, so the caller can hand the change to a queue and run
 * it later.
 */
package com.pridatro.HgEngine;

import android.widget.EditText;

class EditTextSetTextTask implements Runnable {
    final HgGLSurfaceView surfaceView;
    private final EditText input;
    private final String msg;
    
    EditTextSetTextTask(HgGLSurfaceView view, EditText input, String msg) {
        this.surfaceView = view;
        this.input = input;
        this.msg = msg;
    }

    @Override
    public void run() {
        // Replaces all existing text; an empty msg clears the field.
        input.setText(msg);
    }
}
