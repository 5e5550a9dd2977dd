/*
 * Handles keyboard actions for fields made by TextFieldCreateTask. Finishing hands the text to
 * TextFieldDoneTask through queueEvent and closes the keyboard; Next moves focus to the view
 * below.
 */
package com.pridatro.HgEngine;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TextFieldEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    final TextFieldCreateTask createTask;
    private final String key;
    
    TextFieldEditorActionListener(TextFieldCreateTask createTask, String key) {
        this.createTask = createTask;
        this.key = key;
    }

    @Override
    public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent) {
        // Done, or no action with a key-down (Enter), ends editing; Next moves focus downward.
        if(actionId != EditorInfo.IME_ACTION_DONE && (actionId != EditorInfo.IME_NULL || keyevent.getAction() != KeyEvent.ACTION_DOWN)) {
            if(actionId == EditorInfo.IME_ACTION_NEXT) {
                View view = textview.focusSearch(View.FOCUS_DOWN);
                // If there is no view below, focus stays where it is.
                if(view != null)
                    view.requestFocus();
            }
        } else {
            createTask.surfaceView.queueEvent(new TextFieldDoneTask(this, key, textview));
            // Looks the container up by key, so the key must still be present in textFieldLayouts.
            RelativeLayout relativelayout = (RelativeLayout)createTask.surfaceView.textFieldLayouts.get(key);
            EditText edittext = (EditText)relativelayout.getChildAt(0);
            ((InputMethodManager)createTask.surfaceView.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edittext.getWindowToken(), 0);
            // Removing and re-adding the field keeps it as the container's only child, so
            // getChildAt(0) still finds it.
            relativelayout.removeView(edittext);
            relativelayout.addView(edittext);
        }
        // Every action is consumed, including a key-up Enter and any other action that does
        // nothing here.
        return true;
    }
}
