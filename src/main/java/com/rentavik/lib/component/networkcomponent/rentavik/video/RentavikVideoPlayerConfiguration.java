/*
 * Process-wide registry of video player parameters keyed by ad tag. Each access locks on the map
 * itself, so gets, puts and removes from different threads are serialised.
 */
package com.rentavik.lib.component.networkcomponent.rentavik.video;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores video player parameters by key.
 */
public final class RentavikVideoPlayerConfiguration {

    private static final Map<String, VideoPlayerParams> PLAYER_PARAMS_MAP = new HashMap<String, VideoPlayerParams>(10);

    /**
     * Private constructor.
     */
    private RentavikVideoPlayerConfiguration() {
    }

    static VideoPlayerParams getVideoPlayerParams(final String adTag) {
        synchronized (PLAYER_PARAMS_MAP) {
            return PLAYER_PARAMS_MAP.get(adTag);
        }
    }

    /**
     * Replaces any earlier entry for the same tag; a get for an absent tag returns null.
     */
    static void setVideoPlayerParams(final String adTag, final VideoPlayerParams params) {
        synchronized (PLAYER_PARAMS_MAP) {
            PLAYER_PARAMS_MAP.put(adTag, params);
        }
    }

    static void removeVideoPlayerParams(final String adTag) {
        synchronized (PLAYER_PARAMS_MAP) {
            PLAYER_PARAMS_MAP.remove(adTag);
        }
    }
}
