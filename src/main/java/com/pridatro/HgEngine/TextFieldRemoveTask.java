package com.pridatro.HgEngine;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

class TextFieldRemoveTask implements Runnable {
    final HgGLSurfaceView surfaceView;
    private final RelativeLayout entryView;
    private final EditText input;
    
    TextFieldRemoveTask(HgGLSurfaceView view, RelativeLayout relativelayout, EditText edittext) {
        this.surfaceView = view;
        entryView = relativelayout;
        input = edittext;
    }

    @Override
    public void run() {
        surfaceView.layout.removeView(entryView);
        // The shared overlay leaves the root once its last field is gone; TextFieldCreateTask
        // re-attaches it when needed.
        int i = surfaceView.layout.getChildCount();
        if(i == 0)
            surfaceView.activity.frameLayout.removeView(surfaceView.layout);
        ((InputMethodManager)surfaceView.activity.getSystemService("input_method")).hideSoftInputFromWindow(input.getWindowToken(), 0);
    }
}
