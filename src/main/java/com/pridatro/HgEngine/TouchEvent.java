package com.pridatro.HgEngine;

/**
 * Holder for one input event; values are stored as given, unchecked.
 */
class TouchEvent {
    final HgGLSurfaceView view;
    int type;
    int code;
    float value;

    public TouchEvent(HgGLSurfaceView surfaceView, final int i, final int j, final float f) {
        view = surfaceView;
        type = i;
        code = j;
        value = f;
    }
}
