package com.pridatro.HgEngine;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TextFieldEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    final TextFieldCreateTask createTask;
    private final String key;
    
    TextFieldEditorActionListener(TextFieldCreateTask textfieldcreatetask, String s) {
        this.createTask = textfieldcreatetask;
        key = s;
    }

    @Override
    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent) {
        // 6 is IME_ACTION_DONE and 0 with a key-down covers Enter; 5 (next) moves focus downward,
        // 130 being FOCUS_DOWN.
        if(i != 6 && (i != 0 || keyevent.getAction() != 0)) {
            if(i == 5) {
                View view = textview.focusSearch(130);
                if(view != null)
                    view.requestFocus();
            }
        } else {
            createTask.surfaceView.queueEvent(new TextFieldDoneTask(this, key, textview));
            RelativeLayout relativelayout = (RelativeLayout)createTask.surfaceView.textFieldLayouts.get(key);
            EditText edittext = (EditText)relativelayout.getChildAt(0);
            ((InputMethodManager)createTask.surfaceView.activity.getSystemService("input_method")).hideSoftInputFromWindow(edittext.getWindowToken(), 0);
            // The text is queued before the field is detached and re-added, so TextFieldDoneTask
            // reads it when it runs.
            relativelayout.removeView(edittext);
            relativelayout.addView(edittext);
        }
        // Always consumes the action, including ones that do nothing.
        return true;
    }
}
