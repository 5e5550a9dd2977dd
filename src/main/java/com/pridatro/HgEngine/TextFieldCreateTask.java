/*
 * Creates or updates an on-screen text field, keyed by a string, inside a shared transparent
 * overlay on the activity's frame layout. Each key maps to one container in textFieldLayouts that
 * holds exactly one EditText at child 0, which the done, focus and layout listeners look up by
 * key. Calling again with the same key reuses both container and field and restyles and
 * repositions them. Colors arrive as floats from 0 to 1 and are scaled to 0 to 255.
 */
package com.pridatro.HgEngine;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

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
    private final float left;
    private final float fieldWidth;
    private final float top;
    private final float fieldHeight;
    
    TextFieldCreateTask(HgGLSurfaceView view, String key, float left, float fieldWidth, float top, float fieldHeight, float bgAlpha, 
            float bgRed, float bgGreen, float bgBlue, float textAlpha, float textRed, float textGreen, float textBlue, 
            boolean multiline, boolean password, String hint, String text, int maxChars) {
        this.surfaceView = view;
        this.key = key;
        this.left = left;
        this.fieldWidth = fieldWidth;
        this.top = top;
        this.fieldHeight = fieldHeight;
        this.bgAlpha = bgAlpha;
        this.bgRed = bgRed;
        this.bgGreen = bgGreen;
        this.bgBlue = bgBlue;
        this.textAlpha = textAlpha;
        this.textRed = textRed;
        this.textGreen = textGreen;
        this.textBlue = textBlue;
        this.multiline = multiline;
        this.password = password;
        this.hint = hint;
        this.text = text;
        this.maxChars = maxChars;
    }

    @Override
    public void run() {
        // One shared transparent full-size overlay holds all fields; it is re-attached if a
        // removal detached it.
        if(surfaceView.layout == null) {
            surfaceView.layout = new RelativeLayout(surfaceView.activity);
            surfaceView.layout.setBackgroundColor(Color.argb(0, 0, 0, 0));
            surfaceView.layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if(surfaceView.layout.getParent() == null)
            surfaceView.activity.frameLayout.addView(surfaceView.layout);
        // A key seen before keeps its container and field. removeAllViews is needed because the
        // addView call below throws if the field still has a parent.
        ResizableRelativeLayout entryView = (ResizableRelativeLayout)surfaceView.textFieldLayouts.get(key);
        EditText input;
        if(entryView == null) {
            entryView = new ResizableRelativeLayout(surfaceView.activity);
            // The layout listener is set only when the container is first made, so it stays tied
            // to the first task made for this key.
            entryView.setLayoutChangeListener(new TextFieldLayoutListener(this, key));
            input = new EditText(surfaceView.activity);
            // The map entry outlives TextFieldRemoveTask, which only detaches the container, so a
            // later call with this key reuses it.
            surfaceView.textFieldLayouts.put(key, entryView);
        } else {
            input = (EditText)entryView.getChildAt(0);
            entryView.removeAllViews();
        }
        // Container is field size plus offsets; the gravity pins the field bottom-right, so
        // left=100, fieldWidth=200 leaves 100 px to its left.
        entryView.setLayoutParams(new ViewGroup.LayoutParams((int)(fieldWidth + left), (int)(fieldHeight + top)));
        entryView.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
        entryView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        input.setLayoutParams(new ViewGroup.LayoutParams((int)fieldWidth, (int)fieldHeight));
        entryView.setPadding(0, 0, 0, 0);
        // Each channel is multiplied by 255 and truncated: bgAlpha 0.5 gives 127, and 1.0 gives
        // 255.
        input.setBackgroundColor(Color.argb((int)(255F * bgAlpha), (int)(255F * bgRed), (int)(255F * bgGreen), (int)(255F * bgBlue)));
        // 2 px of padding on each side, inside the fieldWidth by fieldHeight size set above.
        input.setPadding(2, 2, 2, 2);
        input.setLineSpacing(0F, 1.0F);
        input.setTextColor(Color.argb((int)(255F * textAlpha), (int)(255F * textRed), (int)(255F * textGreen), (int)(255F * textBlue)));
        int inputType;
        // Single-line text gets no suggestions, multiline is plain text; a password overrides
        // both.
        if(!multiline) {
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        } else {
            inputType = InputType.TYPE_CLASS_TEXT;
        }
        if(password) {
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }
        input.setHint(hint);
        input.setText(text);
        input.setInputType(inputType);
        // setFilters replaces any filter from an earlier call for this key, so maxChars always
        // reflects the latest request.
        input.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(maxChars)
        });
        entryView.addView(input);
        // Only a new or detached container is added; adding one that already has a parent would
        // throw.
        if(entryView.getParent() == null)
            surfaceView.layout.addView(entryView);
        // Both listeners are replaced on every call, so they hold the hint and text from the
        // latest request for this key.
        input.setOnEditorActionListener(new TextFieldEditorActionListener(this, key));
        input.setOnFocusChangeListener(new TextFieldFocusListener(this, key, hint, text));
    }
}
