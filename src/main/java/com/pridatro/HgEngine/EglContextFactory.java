/*
 * Creates and destroys the EGL context for the surface view, recording the live context in
 * view.eglContext and clearing that field on destroy.
 */
package com.pridatro.HgEngine;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

class EglContextFactory implements GLSurfaceView.EGLContextFactory {
	final HgGLSurfaceView view;
	
	EglContextFactory(HgGLSurfaceView view) {
		this.view = view;
	}

	@Override
	public EGLContext createContext(EGL10 egl10, EGLDisplay egldisplay, EGLConfig eglconfig) {
		Logger.warn(HgGLSurfaceView.TAG, "creating OpenGL ES 2.0 context");
		// Errors are checked on both sides of the call, so a reported error can be placed before
		// or at context creation.
		HgGLSurfaceView.checkEglError("Before eglCreateContext", egl10);
		// Attribute list for eglCreateContext; passing EGL_NO_CONTEXT below means the new context
		// shares objects with no other context.
		int attribs[] = {
            0x3098, 2, 
            0x3038
        };
		EGLContext eglcontext = egl10.eglCreateContext(egldisplay, eglconfig, EGL10.EGL_NO_CONTEXT, attribs);
		HgGLSurfaceView.checkEglError("After eglCreateContext", egl10);
		view.eglContext = eglcontext;
		return eglcontext;
	}

	@Override
	public void destroyContext(EGL10 egl10, EGLDisplay egldisplay, EGLContext eglcontext) {
		Logger.warn(HgGLSurfaceView.TAG, "destroying OpenGL ES 2.0 context");
		egl10.eglDestroyContext(egldisplay, eglcontext);
		// Cleared after destroying, so the field does not keep referring to the destroyed context.
		view.eglContext = null;
	}
}
