/*
 * Key listener that reacts only to the back key's down action: it releases the view's current
 * video player and consumes the event, while every other key or action returns false and passes
 * through.
 */
package com.inmobi.androidsdk.ai.mraidview;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.inmobi.androidsdk.internal.DebugFlags;

/**
 * Releases the current video when the back key is pressed.
 */
class VideoBackKeyListener implements View.OnKeyListener {

    final MraidView view;

    VideoBackKeyListener(final MraidView aView) {
        view = aView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Checking ACTION_DOWN means one press releases the player once; the matching up event
        // returns false.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode() &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            if (DebugFlags.enabled)
                Log.d("InMobiAndroidSDK_3.5.0_beta", "Back Button pressed while fullscreen video is playing ");
            view.currentVideo.releasePlayer(true);
            return true;
        }
        return false;
    }
}
