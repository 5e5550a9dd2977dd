/*
 * Starts the engine's filter thread for a filter type and pixel size by calling the static
 * startFilterThread when run.
 */
package com.pridatro.HgEngine;

class StartFilterThreadTask implements Runnable {
    final HgGLSurfaceView surfaceView;
    private final int filterType;
    private final int height;
    private final int width;
    
    StartFilterThreadTask(HgGLSurfaceView view, int filterType, int width, int height) {
        this.surfaceView = view;
        this.filterType = filterType;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        // The arguments are captured at construction, so the call uses the width and height known
        // when the task was made.
        HgGLSurfaceView.startFilterThread(filterType, width, height);
    }
}
