package com.inmobi.androidsdk.ai.controller.player;

/**
 * Stand-in for the InMobi SDK's player listener.
 */
public interface PlayerListener {
	void onPlayerPrepared(VideoPlayer player);

	void onPlayerError(VideoPlayer player);

	void onPlayerComplete(VideoPlayer player);
}
