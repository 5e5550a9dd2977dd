/*
 * Drives each frame: it paces frames to a target interval, then acts on one state of the view. If
 * the native side is not running yet and the window has focus with a valid surface, it configures
 * the surface with the size saved by onSurfaceChanged. If the context was lost while running, it
 * flushes queued events. Otherwise it steps the native code, and a false step shuts everything
 * down.
 */
package com.pridatro.HgEngine;

import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.SystemClock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GameRenderer implements GLSurfaceView.Renderer {
    final HgGLSurfaceView view;

    public GameRenderer(final HgGLSurfaceView surfaceView) {
        view = surfaceView;
        Logger.warn(HgGLSurfaceView.TAG, "Renderer constructor");
    }

    @Override
    public void onDrawFrame(final GL10 gl10) {
        final long time = SystemClock.uptimeMillis();
        // createdTime holds the start of the previous frame; if 10 ms have passed the thread
        // sleeps the target time minus 10 ms, and an interrupt just ends the sleep early.
        final long timeDiff = time - view.createdTime;
        if (timeDiff < HgGLSurfaceView.TARGET_FRAME_TIME) {
            try {
                Thread.sleep(HgGLSurfaceView.TARGET_FRAME_TIME - timeDiff);
            } catch (InterruptedException ex) {
            }
        }
        view.createdTime = SystemClock.uptimeMillis();
        if (!view.exited) {
            if ((!view.mJNIRunning) && view.hasWindowFocus && view.surfaceValid) {
                Logger.warn(HgGLSurfaceView.TAG, "initialGLSetup");
                view.configureSurface(gl10, view.pendingWidth, view.pendingHeight);
            } else if (!view.contextValid && view.mJNIRunning && view.hasWindowFocus && view.surfaceValid) {
                Logger.warn(HgGLSurfaceView.TAG, "resumeJNI");
                view.flushEvents();
            } else if (!view.isRunning() || HgGLSurfaceView.step(view)) {
            } else {
                Logger.warn(HgGLSurfaceView.TAG, "exiting java code");
                // exited is set first so later frames and BitmapLoader tasks stop, and mJNIRunning
                // false keeps the surface factory from rebinding the context.
                view.exited = true;
                view.mJNIRunning = false;
                view.activity.finish();
                if (view.adManager != null) {
                    view.activity.runOnUiThread(new RendererExitTask(this));
                }
                Logger.warn(HgGLSurfaceView.TAG, "destroy jni code");
                HgGLSurfaceView.Destroy();
                HgGLSurfaceView.m_httpClient.shutdown();
                if (view.textureExecutor != null) {
                    view.textureExecutor.shutdownNow();
                }
                if (view.filterExecutor != null) {
                    view.filterExecutor.shutdownNow();
                }
            }
        }
    }

    @Override
    public void onSurfaceChanged(final GL10 gl10, final int w, final int h) {
        Logger.warn(HgGLSurfaceView.TAG, "onSurfaceChanged: " + w + ", " + h + "; run: " + view.mJNIRunning +
                ", focus: " + view.hasWindowFocus);
        // Before Gingerbread a size wider than tall is ignored and surfaceValid stays unset; from
        // Gingerbread on every size is taken.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || w <= h) {
            view.surfaceValid = true;
            view.pendingWidth = w;
            view.pendingHeight = h;
        }
    }

    @Override
    public void onSurfaceCreated(final GL10 gl10, final EGLConfig eglConfig) {
        Logger.warn(HgGLSurfaceView.TAG, "onSurfaceCreated");
    }
}
