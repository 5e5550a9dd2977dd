package com.pridatro.HgEngine;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * Takes a field's container off the shared overlay, drops the overlay itself once it holds no
 * fields, and closes the soft keyboard.
 */
class TextFieldRemoveTask implements Runnable {
    final HgGLSurfaceView surfaceView;
    private final RelativeLayout entryView;
    private final EditText input;
    
    TextFieldRemoveTask(HgGLSurfaceView view, RelativeLayout entryView, EditText input) {
        this.surfaceView = view;
        this.entryView = entryView;
        this.input = input;
    }

    @Override
    public void run() {
        // The container is only detached; its textFieldLayouts entry stays, so a later create with
        // the same key reuses it and attaches it again.
        surfaceView.layout.removeView(entryView);
        // When the last field leaves, the shared overlay is detached as well; TextFieldCreateTask
        // attaches it again when needed.
        if(surfaceView.layout.getChildCount() == 0)
            surfaceView.activity.frameLayout.removeView(surfaceView.layout);
        ((InputMethodManager)surfaceView.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(input.getWindowToken(), 0);
    }
}
