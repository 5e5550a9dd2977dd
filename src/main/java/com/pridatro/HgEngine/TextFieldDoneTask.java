/*
 * Reports a field's final text, with its key, to the engine's textfieldDoneEditing when run.
 */
package com.pridatro.HgEngine;

import android.widget.TextView;

class TextFieldDoneTask implements Runnable {
    final TextFieldEditorActionListener actionListener;
    private final String key;
    private final TextView view;
    
    TextFieldDoneTask(TextFieldEditorActionListener actionListener, String key, TextView view) {
        this.actionListener = actionListener;
        this.key = key;
        this.view = view;
    }

    @Override
    public void run() {
        // The text is read when the task runs, not when it was queued, so keys typed in between
        // are included.
        HgGLSurfaceView.textfieldDoneEditing(key, view.getText().toString());
    }
}
