/*
 * Plain value holding one input event's type, code and value along with its view.
 */
package com.pridatro.HgEngine;

class TouchEvent {
    final HgGLSurfaceView view;
    int type;
    int code;
    float value;

    public TouchEvent(HgGLSurfaceView surfaceView, final int type, final int code, final float value) {
        view = surfaceView;
        this.type = type;
        this.code = code;
        this.value = value;
    }
}
