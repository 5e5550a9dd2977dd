/*
 * Player listener for video that, when playback ends or fails, clears videoPlaying, detaches and
 * forgets the player's background layout, and clears currentVideo if it is the same player. Errors
 * take the completion path.
 */
package com.inmobi.androidsdk.ai.mraidview;

import android.util.Log;
import android.view.ViewGroup;

import com.inmobi.androidsdk.internal.DebugFlags;
import com.inmobi.androidsdk.ai.controller.player.PlayerListener;
import com.inmobi.androidsdk.ai.controller.player.VideoPlayer;

/**
 * Removes the video layout and clears the current video once a player is done.
 */
class VideoPlayerListener implements PlayerListener {


    final MraidView view;

    VideoPlayerListener(final MraidView aView) {
        view = aView;
    }

    @Override
    public void onPlayerPrepared(final VideoPlayer videoPlayer) {
        //nothing to do
    }

    @Override
    public void onPlayerError(final VideoPlayer videoPlayer) {
        onPlayerComplete(videoPlayer);
    }


    @Override
    public void onPlayerComplete(final VideoPlayer videoPlayer) {

        view.videoPlaying = false;
        try {
            // Removal and the null reset share one try block, so if removal throws,
            // setBackGroundLayout(null) is skipped and the failure is only logged with debug flags
            // on.
            ViewGroup layout = (ViewGroup) videoPlayer.getBackGroundLayout().getParent();
            if (layout != null)
                layout.removeView(videoPlayer.getBackGroundLayout());
            videoPlayer.setBackGroundLayout(null);
        } catch (Exception ex) {
            if (DebugFlags.enabled) {
                Log.d("InMobiAndroidSDK_3.5.0_beta", "Problem removing the video framelayout or relativelayout depending on video startstyle");
            }
        }
        // Property IDs are compared ignoring case, so a finished player clears currentVideo only
        // when it is the current one; the lock is held on this listener.
        synchronized (this) {
            if (view.currentVideo != null &&
                    videoPlayer.getPropertyID().equalsIgnoreCase(view.currentVideo.getPropertyID())) {
                view.currentVideo = null;
            }
        }
    }

}
