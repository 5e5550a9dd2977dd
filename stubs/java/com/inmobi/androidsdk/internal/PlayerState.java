package com.inmobi.androidsdk.internal;

/**
 * Stand-in for the InMobi SDK's player states.
 */
public enum PlayerState {
	INIT, PLAYING, PAUSED, COMPLETED, RELEASED
}
