/*
 * Fits a field's container to the field's current size plus its offsets, and hides the container
 * when the field would fall outside the view's height.
 */
package com.pridatro.HgEngine;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

class TextFieldResizeTask implements Runnable {
    final HgGLSurfaceView surfaceView;
    private final EditText input;
    private final RelativeLayout layout_entryView;
    private final int top;
    private final int left;
    
    TextFieldResizeTask(HgGLSurfaceView view, EditText input, int top, RelativeLayout entryView, int left) {
        this.surfaceView = view;
        this.input = input;
        this.top = top;
        layout_entryView = entryView;
        this.left = left;
    }

    @Override
    public void run() {
        int width = input.getWidth();
        int height = input.getHeight();
        // The limit is m_height / m_scale: with m_height 1920 and m_scale 2 it is 960, so top 900
        // with a field 80 high (980) hides it. Only the vertical bound is checked.
        if(top < 0 || top + height > surfaceView.m_height / surfaceView.m_scale) {
            layout_entryView.setVisibility(View.INVISIBLE);
        } else {
            layout_entryView.setVisibility(View.VISIBLE);
            // As in TextFieldCreateTask, the container's size is the field's size plus the
            // offsets, and the bottom-right gravity set there puts the field at (left, top).
            layout_entryView.getLayoutParams().width = width + left;
            layout_entryView.getLayoutParams().height = height + top;
            // Asks the parent to lay out again so the new size takes effect.
            layout_entryView.getParent().requestLayout();
        }
    }
}
