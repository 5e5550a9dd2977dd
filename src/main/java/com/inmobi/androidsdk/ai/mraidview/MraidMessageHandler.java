/*
 * Handler that carries out the web view's requests on the looper it was created on, choosing the
 * action by the numeric code in msg.what. Most cases read their arguments from the message's data
 * bundle (a player reference, property ID, volume or seek position), while some take the target
 * player straight from msg.obj. Each case then calls back into MraidView to change its state,
 * visibility or players. A request that fails a check is reported to the page by injecting a
 * fireErrorEvent call on window.mraidview. After the switch, every message also reaches the base
 * Handler.
 */
package com.inmobi.androidsdk.ai.mraidview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.inmobi.androidsdk.internal.DebugFlags;
import com.inmobi.androidsdk.internal.PlayerState;
import com.inmobi.androidsdk.ai.controller.player.VideoPlayer;

/**
 * Handles the messages posted to the MRAID web view.
 */
class MraidMessageHandler extends Handler {


    final MraidView view;

    MraidMessageHandler(final MraidView aView) {
        view = aView;
    }

    /* (non-Javadoc)
    * @see android.os.Handler#handleMessage(android.os.Message)
    */
    @Override
    public void handleMessage(Message msg) {

        if (DebugFlags.enabled)
            Log.d("InMobiAndroidSDK_3.5.0_beta", "IMWebView->handleMessag: msg:" + msg);
        // The bundle is read for every code, and cases that need no arguments ignore it; getData
        // returns an empty bundle rather than null when none was set.
        Bundle bundle = msg.getData();
        switch (msg.what) {

            // close, depending on the current state
            case 1001: {
                // A fixed-size default view expands into expandContext instead of hiding. An
                // expanded or expanding view closes its video and leaves dialog mode. A hidden
                // view gets an error event. LOADING and RESIZED do nothing.
                switch (view.state) {
                    case DEFAULT: {
                        if (view.fixedSize) {
                            view.expand(view.expandContext);
                        } else {
                            view.hide();
                        }
                        break;
                    }
                    case EXPANDED:
                    case EXPANDING: {
                        view.closeVideo(view.expandContext);
                        view.inDialog = false;
                        break;
                    }
                    case HIDDEN: {
                        final String js = "window.mraidview.fireErrorEvent(\"Current state is not expanded or default\", \"close\")";
                        view.injectJavaScript(js);
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            // hide the view
            case 1002: {
                // The view turns invisible first, then its state is recorded as HIDDEN; the page
                // is not told of the change here.
                view.setVisibility(View.INVISIBLE);
                view.setState(ViewState.HIDDEN);
                break;
            }
            // show the view again
            case 1003: {
                // Only the page learns of the default state here; view.state itself is left as it
                // was set before.
                final String state = "window.mraidview.fireChangeEvent({ state: 'default' });";
                view.injectJavaScript(state);
                view.setVisibility(View.VISIBLE);
                break;
            }
            case 1004: {
                // Audio expansion runs only while the view is EXPANDING; in any other state the
                // message is dropped.
                if (view.state == ViewState.EXPANDING) {
                    view.expandAudio(bundle);
                }
                break;
            }
            case 1005: {
                // Skipped when no bridge is set; code 1025 uses the same guard.
                if (null != view.bridge)
                    view.bridge.isPlaying();
                break;
            }
            // play video
            case 1007: {
                // Any exception from playVideo is swallowed and printed only with debug flags on,
                // so a bad request does not leave handleMessage with an error.
                try {
                    view.playVideo(bundle, view.expandContext);
                } catch (Exception ex) {
                    if (DebugFlags.enabled) {
                        ex.printStackTrace();
                    }
                }

                break;
            }
            // play audio
            case 1008: {
                // Unlike code 1007, playAudio has no try block, so its exceptions propagate out of
                // handleMessage.
                view.playAudio(bundle, view.expandContext);
                break;
            }
            // raise an error event in the page
            case 1009: {
                // Message and action are placed inside double quotes in the script; for message x
                // and action close, the page runs window.mraidview.fireErrorEvent("x", "close").
                final String js = "window.mraidview.fireErrorEvent(\"" + bundle.getString("message") + "\", \"" + bundle.getString("action") + "\")";
                view.injectJavaScript(js);
                break;
            }
            case 1010: {
                // Only the flag changes; no player is touched.
                view.videoPlaying = false;
                break;
            }
            case 1011: {
                view.hideAudio();
                break;
            }
            // pause the player registered under the given reference
            case 1012: {
                // Codes 1012 and 1021 to 1023 find the player under the aplayerref string in
                // playersByRef and silently ignore an unknown reference, while the pid-based codes
                // report an error.
                VideoPlayer avPlayer = view.playersByRef.get(bundle.getString("aplayerref"));
                if (null != avPlayer) {
                    avPlayer.pause();
                }
                break;
            }
            // pause video by property id
            case 1013: {
                final String pid = bundle.getString("pid");
                // Pausing needs a player in PLAYING state; a known player in any other state and
                // an unknown pid each produce their own error text.
                VideoPlayer vPlayer = view.getPlayer(pid);
                if (null != vPlayer) {
                    if (vPlayer.getState() == PlayerState.PLAYING)
                        vPlayer.pause();
                    else {
                        final String js = "window.mraidview.fireErrorEvent(\"Invalid player state\", \"pauseVideo\")";
                        view.injectJavaScript(js);
                    }

                } else {
                    final String js = "window.mraidview.fireErrorEvent(\"Invalid property ID\", \"pauseVideo\")";
                    view.injectJavaScript(js);
                }

                break;
            }
            // release the player
            case 1014: {
                // Codes 1014, 1017 to 1020 and 1024 take the player from msg.obj and require it to
                // be a non-null VideoPlayer.
                VideoPlayer vPlayer = (VideoPlayer) msg.obj;
                vPlayer.releasePlayer(false);
                break;
            }
            // hide video by property id
            case 1015: {
                final String pid = bundle.getString("pid");
                VideoPlayer vPlayer = view.getPlayer(pid);
                if (vPlayer != null) {
                    // A player not yet released is stored in hiddenPlayers under its pid before it
                    // is hidden and released; code 1016 removes that entry when the video is shown
                    // again.
                    if (vPlayer.getState() != PlayerState.RELEASED) {
                        view.hiddenPlayers.put(pid, vPlayer);
                        vPlayer.hide();
                        vPlayer.releasePlayer(false);
                    } else {
                        final String js = "window.mraidview.fireErrorEvent(\"Invalid player state\", \"hideVideo\")";
                        view.injectJavaScript(js);
                    }
                } else {
                    final String js = "window.mraidview.fireErrorEvent(\"Invalid property ID\", \"hideVideo\")";
                    view.injectJavaScript(js);
                }
                break;
            }
            // show a hidden video by property id
            case 1016: {
                final String pid = bundle.getString("pid");
                VideoPlayer vPlayer = view.getPlayer(pid);
                if (vPlayer != null) {
                    // Showing works only on a RELEASED player, and only when no video is current
                    // or the current one has the same pid, compared ignoring case.
                    if (vPlayer.getState() == PlayerState.RELEASED) {
                        if (view.currentVideo == null ||
                                view.currentVideo.getPropertyID().equalsIgnoreCase(pid)) {
                            view.hiddenPlayers.remove(pid);
                            // The incoming bundle is replaced, so playVideo receives only the URL,
                            // dimensions and properties rebuilt from the stored player, the same
                            // keys code 1007 expects.
                            bundle = new Bundle();
                            bundle.putString("expand_url", vPlayer.getMediaURL());
                            bundle.putParcelable("expand_dimensions", vPlayer.getPlayDimensions());
                            bundle.putParcelable("player_properties", vPlayer.getProperties());
                            view.playVideo(bundle, view.expandContext);
                        } else {
                            final String js = "window.mraidview.fireErrorEvent(\"Show failed. There is already a video playing\", \"showVideo\")";
                            view.injectJavaScript(js);
                        }
                    } else {
                        final String js = "window.mraidview.fireErrorEvent(\"Invalid player state\", \"showVideo\")";
                        view.injectJavaScript(js);
                    }
                } else {
                    final String js = "window.mraidview.fireErrorEvent(\"Invalid property ID\", \"showVideo\")";
                    view.injectJavaScript(js);
                }
                break;
            }
            // seek, the position is given in seconds
            case 1020: {
                VideoPlayer vPlayer = (VideoPlayer) msg.obj;
                // Seconds are turned into milliseconds: a seek value of 12 seeks to 12000; a
                // missing key gives 0.
                vPlayer.seekTo(bundle.getInt("seek") * 1000);

                break;
            }
            // Codes 1021 to 1023 mute, unmute and set the volume on a referenced player, mirroring
            // 1017 to 1019, which take the player from msg.obj.
            case 1021: {
                VideoPlayer avPlayer = view.playersByRef.get(bundle.getString("aplayerref"));
                if (null != avPlayer) {
                    avPlayer.mute();
                }
                break;
            }
            case 1022: {
                VideoPlayer avPlayer = view.playersByRef.get(bundle.getString("aplayerref"));
                if (null != avPlayer) {
                    avPlayer.unMute();
                }
                break;
            }
            case 1023: {
                VideoPlayer avPlayer = view.playersByRef.get(bundle.getString("aplayerref"));
                if (null != avPlayer) {
                    // The volume key here is vol, while code 1019 reads volume; a missing key
                    // gives 0.
                    avPlayer.setVolume(bundle.getInt("vol"));
                }
                break;
            }
            // seek audio, the position is given in seconds
            case 1024: {

                VideoPlayer avPlayer = (VideoPlayer) msg.obj;
                // Same conversion as code 1020, but read from the seekaudio key.
                avPlayer.seekTo(bundle.getInt("seekaudio") * 1000);
                break;
            }
            case 1025: {
                if (null != view.bridge)
                    view.bridge.isFullscreen();
                break;
            }
            case 1026: {
                view.recoverForResume();
                break;
            }
            case 1017: {
                VideoPlayer vPlayer = (VideoPlayer) msg.obj;
                vPlayer.mute();
                break;
            }
            case 1018: {
                VideoPlayer vPlayer = (VideoPlayer) msg.obj;
                vPlayer.unMute();
                break;
            }
            case 1019: {
                VideoPlayer vPlayer = (VideoPlayer) msg.obj;
                vPlayer.setVolume(bundle.getInt("volume"));
                break;
            }
            case 1027: {
                // Opens the URL stored under expand_url, the same key code 1016 writes for
                // playVideo.
                view.openUrl(bundle.getString("expand_url"));
                break;
            }
            default:
                break;

        }
        // Every message, whether handled or not, is also passed to the base Handler, whose
        // handleMessage does nothing by default.
        super.handleMessage(msg);
    }

}
