/*
 * Runnable for the UI thread, since it builds and shows a dialog, that reports an unreadable
 * library and offers one Ok button whose handler finishes the activity.
 */
package com.pridatro.HgEngine;

import android.app.AlertDialog;

class ErrorDialogTask implements Runnable {
    final HgGLSurfaceView glView;

    ErrorDialogTask(HgGLSurfaceView glView) {
        this.glView = glView;
    }

    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(glView.kiwiActivity);
        builder.setMessage("System error, unable to read library. Please re-install.")
               .setPositiveButton("Ok", new ErrorDialogClickListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }
}
