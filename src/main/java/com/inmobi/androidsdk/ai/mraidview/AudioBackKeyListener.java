/*
 * Key listener that reacts only to the back key's down action: it releases the view's current
 * audio player and consumes the event, while every other key or action returns false and passes
 * through.
 */
package com.inmobi.androidsdk.ai.mraidview;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.inmobi.androidsdk.internal.DebugFlags;

/**
 * Releases the current audio player when the back key is pressed.
 */
class AudioBackKeyListener implements View.OnKeyListener {

    final MraidView view;

    AudioBackKeyListener(final MraidView aView) {
        view = aView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Checking ACTION_DOWN means one press releases the player once; the matching up event
        // falls through with false.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode() &&
                event.getAction() == KeyEvent.ACTION_DOWN) {
            if (DebugFlags.enabled)
                Log.d("InMobiAndroidSDK_3.5.0_beta", "Back Button pressed while fullscreen audio is playing ");
            view.currentAudio.releasePlayer(true);
            return true;
        }
        return false;
    }
}
