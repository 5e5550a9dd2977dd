package com.pridatro.HgEngine;

import android.widget.EditText;
import android.widget.RelativeLayout;

class TextFieldResizeTask implements Runnable {
    final HgGLSurfaceView surfaceView;
    private final EditText input;
    private final RelativeLayout layout_entryView;
    private final int x_from_bottom;
    private final int y_from_top;
    
    TextFieldResizeTask(HgGLSurfaceView view, EditText edittext, int i, RelativeLayout relativelayout, int j) {
        this.surfaceView = view;
        input = edittext;
        x_from_bottom = i;
        layout_entryView = relativelayout;
        y_from_top = j;
    }

    @Override
    public void run() {
        int i = input.getWidth();
        int j = input.getHeight();
        // Hides the field if its offset is negative or it would pass the screen height in unscaled
        // units, e.g. m_height 960 at m_scale 2 gives 480.
        if(x_from_bottom < 0 || x_from_bottom + j > surfaceView.m_height / surfaceView.m_scale) {
            layout_entryView.setVisibility(4);
        } else {
            layout_entryView.setVisibility(0);
            layout_entryView.getLayoutParams().width = i + y_from_top;
            layout_entryView.getLayoutParams().height = j + x_from_bottom;
            layout_entryView.getParent().requestLayout();
        }
    }
}
