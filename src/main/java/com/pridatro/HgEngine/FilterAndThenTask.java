package com.pridatro.HgEngine;

class FilterAndThenTask implements Runnable {
    final HgGLSurfaceView surfaceView;
    private final int callback_id;
    private final int filterType;
    
    FilterAndThenTask(HgGLSurfaceView view, int i, int j) {
        this.surfaceView = view;
        filterType = i;
        callback_id = j;
    }

    @Override
    public void run() {
        // Passes filter type and callback_id to the static filterAndThen call.
        HgGLSurfaceView.filterAndThen(filterType, callback_id);
    }
}
