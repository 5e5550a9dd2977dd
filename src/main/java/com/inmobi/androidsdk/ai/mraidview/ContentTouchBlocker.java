/*
 * Touch listener that returns true for every event, so the attached view consumes all touches and
 * its own touch handling never runs.
 */
package com.inmobi.androidsdk.ai.mraidview;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes every touch event.
 */
class ContentTouchBlocker implements View.OnTouchListener {

    final MraidView view;

    ContentTouchBlocker(final MraidView aView) {
        view = aView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
