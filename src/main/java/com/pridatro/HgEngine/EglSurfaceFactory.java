/*
 * Creates and destroys the EGL window surface for the view and keeps the view's surface fields in
 * step. While the native side is running, a new surface is bound to the view's existing context. A
 * surface being destroyed first gets the context made current so native code can save its state,
 * then the context is detached before the surface is destroyed.
 */
package com.pridatro.HgEngine;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

class EglSurfaceFactory implements GLSurfaceView.EGLWindowSurfaceFactory {
    final HgGLSurfaceView view;

    EglSurfaceFactory(final HgGLSurfaceView v) {
        view = v;
    }

    @Override
    public EGLSurface createWindowSurface(final EGL10 egl10, final EGLDisplay eglDisplay,
                                          final EGLConfig eglConfig, final Object o) {
        Logger.warn(HgGLSurfaceView.TAG, "createWindowSurface 1");
        view.eglSurface = egl10.eglCreateWindowSurface(eglDisplay, eglConfig, o, null);
        Logger.warn(HgGLSurfaceView.TAG, "createWindowSurface 2");
        // Before the native side runs nothing is made current here; the existing context is
        // rebound only once it is running.
        if (view.mJNIRunning) {
            egl10.eglMakeCurrent(eglDisplay, view.eglSurface, view.eglSurface, view.eglContext);
            Logger.warn(HgGLSurfaceView.TAG, "createWindowSurface 3");
            Logger.warn(HgGLSurfaceView.TAG, "createWindowSurface 4");
            Logger.warn(HgGLSurfaceView.TAG, "createWindowSurface 5");
        }
        return view.eglSurface;
    }

    @Override
    public void destroySurface(final EGL10 egl10, final EGLDisplay eglDisplay, final EGLSurface eglSurface) {
        Logger.warn(HgGLSurfaceView.TAG, "destroySurface");
        // Marked invalid first so pending texture loads and upload tasks see the loss before the
        // surface goes.
        view.contextValid = false;
        if (view.textureExecutor != null) {
            view.textureExecutor.cancelAll();
        }
        if (view.mJNIRunning) {
            egl10.eglMakeCurrent(eglDisplay, view.eglSurface, view.eglSurface, view.eglContext);
            HgGLSurfaceView.SaveContext();
            egl10.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
        }
        egl10.eglDestroySurface(eglDisplay, eglSurface);
        view.surfaceValid = false;
        view.m_jniResumed = false;
        Logger.warn(HgGLSurfaceView.TAG, "m_jniResumed = false");
        view.eglSurface = null;
    }
}
