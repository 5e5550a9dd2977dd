/*
 * Waits until the surface view is running, then queues InterstitialDismissedTask on it.
 */
package com.pridatro.HgEngine;

class WaitForViewTask implements Runnable {
    final AdInstance adInstance;
    
    WaitForViewTask(AdInstance adInstance) {
        this.adInstance = adInstance;
    }

    @Override
    public void run() {
        // Does nothing when no view exists or the view has exited.
        if(HgGLSurfaceView.get() != null && !HgGLSurfaceView.get().exited) {
            try {
                // Polls every 500 ms and blocks the running thread while it waits; an interrupt
                // ends the wait early, and the event is still queued.
                while (!HgGLSurfaceView.get().isRunning())
                    Thread.sleep(500L);
            } catch(InterruptedException e) {
                e.printStackTrace();
            }
            HgGLSurfaceView.get().queueEvent(new InterstitialDismissedTask(this));
        }
    }
}
