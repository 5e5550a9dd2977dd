/*
 * Click handler for ErrorDialogTask's dialog that finishes the engine's activity, whichever button
 * was pressed.
 */
package com.pridatro.HgEngine;

import android.content.DialogInterface;

class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    final ErrorDialogTask task;

    ErrorDialogClickListener(ErrorDialogTask task) {
        this.task = task;
    }

    public void onClick(DialogInterface dialog, int which) {
        task.glView.kiwiActivity.finish();
    }
}
