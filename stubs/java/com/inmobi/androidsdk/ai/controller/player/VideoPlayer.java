package com.inmobi.androidsdk.ai.controller.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.androidsdk.ai.controller.JSController;
import com.inmobi.androidsdk.internal.PlayerState;

/**
 * Stand-in for the InMobi SDK's audio and video player (an outside ad SDK, not rebuilt): a View that
 * keeps what it is asked (pause, seek, mute, volume, hide) and tells its PlayerListener when it is
 * released, as the player does when it stops for good.
 */
public class VideoPlayer extends View {
	private final String propertyId;
	private final String mediaUrl;
	private final JSController.PlayerProperties properties;
	private final JSController.Dimensions dimensions;
	private final boolean inline;
	private PlayerListener listener;
	private ViewGroup backGroundLayout;
	public PlayerState state = PlayerState.PLAYING;
	public boolean muted;
	public int volume;
	public int position;

	public VideoPlayer(Context context, String propertyId, String mediaUrl, JSController.PlayerProperties properties,
			JSController.Dimensions dimensions, boolean inline) {
		super(context);
		this.propertyId = propertyId;
		this.mediaUrl = mediaUrl;
		this.properties = properties;
		this.dimensions = dimensions;
		this.inline = inline;
	}

	public void setListener(PlayerListener listener) {
		this.listener = listener;
	}

	public void releasePlayer(boolean userAction) {
		state = PlayerState.RELEASED;
		if (listener != null) {
			listener.onPlayerComplete(this);
		}
	}

	public ViewGroup getBackGroundLayout() {
		return backGroundLayout;
	}

	public void setBackGroundLayout(ViewGroup layout) {
		backGroundLayout = layout;
	}

	public String getPropertyID() {
		return propertyId;
	}

	public PlayerState getState() {
		return state;
	}

	public void pause() {
		state = PlayerState.PAUSED;
	}

	public void hide() {
		setVisibility(GONE);
	}

	public String getMediaURL() {
		return mediaUrl;
	}

	public JSController.Dimensions getPlayDimensions() {
		return dimensions;
	}

	public JSController.PlayerProperties getProperties() {
		return properties;
	}

	public void seekTo(int milliseconds) {
		position = milliseconds;
	}

	public void mute() {
		muted = true;
	}

	public void unMute() {
		muted = false;
	}

	public void setVolume(int level) {
		volume = level;
	}

	public boolean isInline() {
		return inline;
	}
}
