/*
 * Lays out a field's container again, looked up by key, whenever the container reports that it
 * grew or shrank.
 */
package com.pridatro.HgEngine;

import android.widget.RelativeLayout;

class TextFieldLayoutListener implements LayoutChangeListener {
    final TextFieldCreateTask createTask;
    private final String key;
    
    TextFieldLayoutListener(TextFieldCreateTask createTask, String key) {
        this.createTask = createTask;
        this.key = key;
    }

    /**
     * Expand and shrink do the same thing; the map lookup needs the key to still be present.
     */
    @Override
    public void onExpand() {
        ((RelativeLayout)createTask.surfaceView.textFieldLayouts.get(key)).requestLayout();
    }

    @Override
    public void onShrink() {
        ((RelativeLayout)createTask.surfaceView.textFieldLayouts.get(key)).requestLayout();
    }
}
