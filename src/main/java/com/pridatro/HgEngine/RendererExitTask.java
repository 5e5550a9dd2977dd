/*
 * Shuts down the view's ad manager; GameRenderer posts it to the UI thread.
 */
package com.pridatro.HgEngine;

class RendererExitTask implements Runnable {
    final GameRenderer renderer;

    RendererExitTask(final GameRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.view.adManager.shutdown();
    }
}
