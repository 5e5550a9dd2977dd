package com.pridatro.HgEngine;

import android.app.AlertDialog;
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
    
    AlertDialogTask(HgGLSurfaceView view, String s, String s1, boolean flag, String s2, boolean flag1, String s3, String s4, String s5) {
        this.surfaceView = view;
        title = s;
        message = s1;
        hasInput = flag;
        text = s2;
        isPassword = flag1;
        confirmButton = s3;
        cancelButton = s4;
        callbackId = s5;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(surfaceView.activity);
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setMessage(message);
        EditText edittext;
        int i;
        if(hasInput) {
            edittext = new EditText(surfaceView.activity);
            // Pre-filled text is set only for non-empty initial text. A password field always gets
            // its input type; any other field only with initial text, else it keeps its defaults.
            if(text.length() > 0) {
                edittext.setText(text, TextView.BufferType.EDITABLE);
                edittext.append(" ");
                edittext.setSelection(edittext.getText().length());
            }
            // 524289 (0x80001) is TYPE_CLASS_TEXT with the no-suggestions flag; 129 (0x81) is
            // TYPE_CLASS_TEXT with the password variation, which masks the text.
            if(isPassword)
                i = 129;
            else
                i = 524289;
            if(isPassword || text.length() > 0)
                edittext.setInputType(i);
            builder.setView(edittext);
        } else {
            edittext = null;
        }
        // With an empty confirm label the dialog shows a single button that carries the cancel
        // text but reports as positive.
        builder.setPositiveButton(confirmButton.equals("") ? cancelButton : confirmButton, new AlertPositiveListener(this, hasInput, callbackId, edittext));
        if(!confirmButton.equals(""))
            builder.setNegativeButton(cancelButton, new AlertNegativeListener(this, hasInput, callbackId));
        builder.show();
    }
}
