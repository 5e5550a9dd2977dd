package com.pridatro.HgEngine;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

class TextFieldFocusListener implements android.view.View.OnFocusChangeListener {
    final TextFieldCreateTask createTask;
    private final String hint;
    private final String key;
    private final String originalText;
    
    TextFieldFocusListener(TextFieldCreateTask textfieldcreatetask, String s, String s1, String s2) {
        this.createTask = textfieldcreatetask;
        key = s;
        originalText = s1;
        hint = s2;
    }

    @Override
    public void onFocusChange(View view, boolean flag) {
        // On gaining focus, a field still showing originalText is replaced with the value held in
        // hint; losing focus changes nothing.
        if(flag) {
            EditText edittext = (EditText)((RelativeLayout)createTask.surfaceView.textFieldLayouts.get(key)).getChildAt(0);
            if(edittext.getText().toString().equals(originalText))
                edittext.setText(hint);
        }
    }
}
