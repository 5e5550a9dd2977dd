package com.pridatro.HgEngine;

import android.graphics.Color;
import android.text.InputFilter;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * Creates or reuses the field registered under key and restyles it on every run, so repeated calls
 * with one key update one field.
 */
class TextFieldCreateTask implements Runnable {
    final HgGLSurfaceView surfaceView;
    private final float bgAlpha;
    private final float bgBlue;
    private final float bgGreen;
    private final float bgRed;
    private final String hint;
    private final String key;
    private final int maxChars;
    private final boolean multiline;
    private final boolean password;
    private final float textAlpha;
    private final float textBlue;
    private final float textGreen;
    private final float textRed;
    private final String text;
    private final float w;
    private final float w_field;
    private final float x_field;
    private final float y_field;
    
    TextFieldCreateTask(HgGLSurfaceView view, String s, float f, float f1, float f2, float f3, float f4, 
            float f5, float f6, float f7, float f8, float f9, float f10, float f11, 
            boolean flag, boolean flag1, String s1, String s2, int i) {
        this.surfaceView = view;
        key = s;
        w = f;
        w_field = f1;
        x_field = f2;
        y_field = f3;
        bgAlpha = f4;
        bgRed = f5;
        bgGreen = f6;
        bgBlue = f7;
        textAlpha = f8;
        textRed = f9;
        textGreen = f10;
        textBlue = f11;
        multiline = flag;
        password = flag1;
        hint = s1;
        text = s2;
        maxChars = i;
    }

    @Override
    public void run() {
        // One shared transparent full-size overlay (-1 is MATCH_PARENT) holds all fields; it is
        // re-attached if a removal detached it.
        if(surfaceView.layout == null) {
            surfaceView.layout = new RelativeLayout(surfaceView.activity);
            surfaceView.layout.setBackgroundColor(Color.argb(0, 0, 0, 0));
            surfaceView.layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        }
        if(surfaceView.layout.getParent() == null)
            surfaceView.activity.frameLayout.addView(surfaceView.layout);
        ResizableRelativeLayout resizablerelativelayout = (ResizableRelativeLayout)surfaceView.textFieldLayouts.get(key);
        EditText edittext;
        // An existing entry keeps its EditText, which is detached here and re-added below so new
        // attributes apply to the same widget.
        if(resizablerelativelayout == null) {
            resizablerelativelayout = new ResizableRelativeLayout(surfaceView.activity);
            resizablerelativelayout.setLayoutChangeListener(new TextFieldLayoutListener(this, key));
            edittext = new EditText(surfaceView.activity);
            surfaceView.textFieldLayouts.put(key, resizablerelativelayout);
        } else {
            edittext = (EditText)resizablerelativelayout.getChildAt(0);
            resizablerelativelayout.removeAllViews();
        }
        // Container is field size plus offsets; gravity 85 (BOTTOM|RIGHT) pins the field
        // bottom-right, so w=100, w_field=200 leaves 100 px to its left.
        resizablerelativelayout.setLayoutParams(new ViewGroup.LayoutParams((int)(w_field + w), (int)(y_field + x_field)));
        resizablerelativelayout.setGravity(85);
        resizablerelativelayout.setBackgroundColor(Color.argb(0, 0, 0, 0));
        edittext.setLayoutParams(new ViewGroup.LayoutParams((int)w_field, (int)y_field));
        resizablerelativelayout.setPadding(0, 0, 0, 0);
        // Colour parts arrive as 0..1 floats and become 0..255 ints; 0.5 gives 127.
        edittext.setBackgroundColor(Color.argb((int)(255F * bgAlpha), (int)(255F * bgRed), (int)(255F * bgGreen), (int)(255F * bgBlue)));
        edittext.setPadding(2, 2, 2, 2);
        edittext.setLineSpacing(0F, 1.0F);
        edittext.setTextColor(Color.argb((int)(255F * textAlpha), (int)(255F * textRed), (int)(255F * textGreen), (int)(255F * textBlue)));
        int i;
        // Single-line uses 524289 (text, no suggestions), multiline plain text 1; password 129
        // overrides both.
        if(!multiline) {
            i = 524289;
        } else {
            i = 1;
        }
        if(password) {
            i = 129;
        }
        edittext.setHint(hint);
        edittext.setText(text);
        edittext.setInputType(i);
        // Replaces any earlier filters; maxChars caps the typed length.
        edittext.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(maxChars)
        });
        resizablerelativelayout.addView(edittext);
        if(resizablerelativelayout.getParent() == null)
            surfaceView.layout.addView(resizablerelativelayout);
        edittext.setOnEditorActionListener(new TextFieldEditorActionListener(this, key));
        edittext.setOnFocusChangeListener(new TextFieldFocusListener(this, key, hint, text));
    }
}
