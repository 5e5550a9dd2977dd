/*
 * On gaining focus, replaces a field's text with the stored hint value while the text still equals
 * the stored originalText; losing focus changes nothing.
 */
package com.pridatro.HgEngine;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

class TextFieldFocusListener implements android.view.View.OnFocusChangeListener {
    final TextFieldCreateTask createTask;
    private final String hint;
    private final String key;
    private final String originalText;
    
    /**
     * Arguments bind by position: the third becomes originalText and the fourth becomes hint.
     */
    TextFieldFocusListener(TextFieldCreateTask createTask, String key, String originalText, String hint) {
        this.createTask = createTask;
        this.key = key;
        this.originalText = originalText;
        this.hint = hint;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus) {
            // Finds the field by key at child 0 rather than using the view passed in.
            EditText edittext = (EditText)((RelativeLayout)createTask.surfaceView.textFieldLayouts.get(key)).getChildAt(0);
            if(edittext.getText().toString().equals(originalText))
                edittext.setText(hint);
        }
    }
}
