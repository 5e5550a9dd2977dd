package com.pridatro.HgEngine;

class PopupPositiveTask implements Runnable {
    final AlertPositiveListener positiveListener;
    private final String message;
    
    PopupPositiveTask(AlertPositiveListener alertpositivelistener, String s) {
        this.positiveListener = alertpositivelistener;
        message = s;
    }

    @Override
    public void run() {
        // Code 1 marks the positive button; a plain popup sends no text.
        HgGLSurfaceView.onPopupButtonClicked(1, null, message);
    }
}
