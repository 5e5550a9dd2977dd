/*
 * Reports a sprite as loaded with size 0x0, at most once per BitmapLoader because of its done
 * flag.
 */
package com.pridatro.HgEngine;

class SpriteCallbackTask implements Runnable {
    final BitmapLoader owner;

    SpriteCallbackTask(BitmapLoader loader) {
        owner = loader;
    }

    @Override
    public void run() {
        if (!owner.done) {
            HgGLSurfaceView.asyncSpriteCallback(owner.name, owner.maxSize, 0, 0);
            owner.done = true;
        }
    }
}
