/*
 * Player listener for audio that detaches the player's views from their parent once playback ends,
 * and treats an error exactly like completion. The full-screen flag in the player properties given
 * at construction decides which view is removed. Preparation needs no action.
 */
package com.inmobi.androidsdk.ai.mraidview;

import android.util.Log;
import android.view.ViewGroup;

import com.inmobi.androidsdk.internal.DebugFlags;
import com.inmobi.androidsdk.ai.controller.JSController;
import com.inmobi.androidsdk.ai.controller.player.PlayerListener;
import com.inmobi.androidsdk.ai.controller.player.VideoPlayer;

/**
 * Removes the audio player's layout once the player is done.
 */
class AudioPlayerListener implements PlayerListener {

    final MraidView view;
    private final JSController.PlayerProperties properties;

    AudioPlayerListener(final MraidView aView, JSController.PlayerProperties aProperties) {
        view = aView;
        properties = aProperties;
    }

    @Override
    public void onPlayerPrepared(VideoPlayer audioPlayer) {
        //nothing to do
    }

    @Override
    public void onPlayerError(VideoPlayer audioPlayer) {
        onPlayerComplete(audioPlayer);
    }

    @Override
    public void onPlayerComplete(VideoPlayer audioPlayer) {
        ViewGroup parentLayout = null;
        try {
            // In full screen the player's background layout is detached from its parent; otherwise
            // the player view itself is. A null parent means the view is already detached, so
            // nothing is removed.
            if (properties.isFullScreen()) {
                parentLayout = (ViewGroup) audioPlayer.getBackGroundLayout().getParent();
                if (parentLayout != null)
                    parentLayout.removeView(audioPlayer.getBackGroundLayout());
            } else {
                parentLayout = (ViewGroup) audioPlayer.getParent();
                if (parentLayout != null)
                    parentLayout.removeView(audioPlayer);
            }
        } catch (Exception ex) {
            if (DebugFlags.enabled) {
                Log.d("InMobiAndroidSDK_3.5.0_beta", "Problem removing the audio relativelayout");
            }
        }
    }
}
