/*
 * Plain record of one sprite's naming, grouping and load flags, tied to its view; it has no
 * behaviour.
 */
package com.pridatro.HgEngine;

class SpriteInfo {
    String path;
    String name;
    String key;
    String alias;
    String group;
    boolean loaded;
    boolean repeat;
    String label;
    final HgGLSurfaceView view;

    SpriteInfo(final HgGLSurfaceView surfaceView) {
        view = surfaceView;
    }
}
