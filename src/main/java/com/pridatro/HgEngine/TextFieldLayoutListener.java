package com.pridatro.HgEngine;

import android.widget.RelativeLayout;

/**
 * Relays size changes by requesting a fresh layout of the container stored under key.
 */
class TextFieldLayoutListener implements LayoutChangeListener {
    final TextFieldCreateTask createTask;
    private final String key;
    
    TextFieldLayoutListener(TextFieldCreateTask textfieldcreatetask, String s) {
        this.createTask = textfieldcreatetask;
        key = s;
    }

    @Override
    public void onExpand() {
        ((RelativeLayout)createTask.surfaceView.textFieldLayouts.get(key)).requestLayout();
    }

    @Override
    public void onShrink() {
        ((RelativeLayout)createTask.surfaceView.textFieldLayouts.get(key)).requestLayout();
    }
}
