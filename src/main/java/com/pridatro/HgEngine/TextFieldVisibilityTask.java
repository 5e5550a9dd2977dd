package com.pridatro.HgEngine;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class TextFieldVisibilityTask implements Runnable {
    final HgGLSurfaceView surfaceView;
    private final EditText input;
    private final boolean visible;
    
    TextFieldVisibilityTask(HgGLSurfaceView view, EditText input, boolean visible) {
        this.surfaceView = view;
        this.input = input;
        this.visible = visible;
    }

    @Override
    public void run() {
        // Acts only on a change; hiding uses INVISIBLE, which keeps the field's space, and the
        // keyboard closes either way.
        if((input.getVisibility() == View.VISIBLE) != visible) {
            input.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            ((InputMethodManager)surfaceView.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }
}
