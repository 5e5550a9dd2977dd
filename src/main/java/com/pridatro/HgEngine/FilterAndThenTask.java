/*
 * Forwards a filter type and a callback id to the static filterAndThen entry point when run.
 */
package com.pridatro.HgEngine;

class FilterAndThenTask implements Runnable {
    final HgGLSurfaceView surfaceView;
    private final int callback_id;
    private final int filterType;
    
    FilterAndThenTask(HgGLSurfaceView view, int filterType, int callbackId) {
        this.surfaceView = view;
        this.filterType = filterType;
        callback_id = callbackId;
    }

    @Override
    public void run() {
        // Both values are fixed at construction, so later changes by the caller do not affect this
        // call.
        HgGLSurfaceView.filterAndThen(filterType, callback_id);
    }
}
