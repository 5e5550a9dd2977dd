package com.pridatro.HgEngine;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class TextFieldVisibilityTask implements Runnable {
    final HgGLSurfaceView surfaceView;
    private final EditText input;
    private final boolean visible;
    
    TextFieldVisibilityTask(HgGLSurfaceView view, EditText edittext, boolean flag) {
        this.surfaceView = view;
        input = edittext;
        visible = flag;
    }

    @Override
    public void run() {
        boolean flag;
        if(input.getVisibility() == 0)
            flag = true;
        else
            flag = false;
        // Acts only on a change; hiding uses 4 (INVISIBLE), which keeps the field's space, and the
        // keyboard closes either way.
        if(flag != visible) {
            int i;
            if(visible)
                i = 0;
            else
                i = 4;
            input.setVisibility(i);
            ((InputMethodManager)surfaceView.activity.getSystemService("input_method")).hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }
}
