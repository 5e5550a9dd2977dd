/*
 * Builds and shows an alert dialog that cannot be cancelled, optionally with a text field, and
 * wires its buttons to AlertPositiveListener and AlertNegativeListener, which carry callbackId
 * back to the engine. With an empty confirm label, only one button appears.
 */
package com.pridatro.HgEngine;

import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

class AlertDialogTask implements Runnable {
    final HgGLSurfaceView surfaceView;
    private final String cancelButton;
    private final String callbackId;
    private final String confirmButton;
    private final boolean hasInput;
    private final boolean isPassword;
    private final String message;
    private final String text;
    private final String title;
    
    AlertDialogTask(HgGLSurfaceView view, String title, String message, boolean hasInput, String text, boolean isPassword, String confirmButton, String cancelButton, String callbackId) {
        this.surfaceView = view;
        this.title = title;
        this.message = message;
        this.hasInput = hasInput;
        this.text = text;
        this.isPassword = isPassword;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.callbackId = callbackId;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(surfaceView.activity);
        builder.setTitle(title);
        // Back and outside taps cannot close the dialog, so every close goes through a button
        // listener.
        builder.setCancelable(false);
        builder.setMessage(message);
        EditText edittext;
        int inputType;
        // text must be non-null whenever hasInput is set, because its length is read.
        if(hasInput) {
            edittext = new EditText(surfaceView.activity);
            // Pre-filled text is set only for non-empty initial text. A password field always gets
            // its input type; any other field only with initial text, else it keeps its defaults.
            if(text.length() > 0) {
                edittext.setText(text, TextView.BufferType.EDITABLE);
                // A trailing space is added and the cursor is placed after it, so "abc" shows as
                // "abc " with the cursor at index 4.
                edittext.append(" ");
                edittext.setSelection(edittext.getText().length());
            }
            // A password field masks its text; any other field gets no suggestions.
            if(isPassword)
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            else
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            if(isPassword || text.length() > 0)
                edittext.setInputType(inputType);
            builder.setView(edittext);
        } else {
            // With no field, the positive listener gets null and never reads it, because its input
            // branch is off.
            edittext = null;
        }
        // With an empty confirmButton, the lone button takes the cancelButton label but is still
        // the positive one and reports through AlertPositiveListener; ("", "OK") gives a single OK
        // button.
        builder.setPositiveButton(confirmButton.equals("") ? cancelButton : confirmButton, new AlertPositiveListener(this, hasInput, callbackId, edittext));
        if(!confirmButton.equals(""))
            builder.setNegativeButton(cancelButton, new AlertNegativeListener(this, hasInput, callbackId));
        builder.show();
    }
}
