package com.inmobi.androidsdk.ai.mraidview;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.webkit.WebView;

import com.inmobi.androidsdk.ai.controller.player.VideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the InMobi SDK's MRAID web view (an outside ad SDK, not rebuilt): the fields and
 * methods its handlers use. Each method applies its plain effect on state and visibility, or keeps
 * what it was asked (injected scripts, played bundles, opened URLs, the locked orientation).
 */
public class MraidView extends WebView {
	static boolean closeClicked;
	ViewState state = ViewState.DEFAULT;
	boolean fixedSize;
	boolean inDialog;
	boolean videoPlaying;
	boolean isTablet;
	Context expandContext;
	Context hostContext;
	MraidBridge bridge;
	MraidView parentView;
	final Map<String, VideoPlayer> playersByRef = new HashMap<String, VideoPlayer>();
	final Map<String, VideoPlayer> hiddenPlayers = new HashMap<String, VideoPlayer>();
	VideoPlayer currentVideo;
	VideoPlayer currentAudio;
	int orientation;
	int lastOrientation;
	int appliedOrientation = -5;
	int lockedOrientation = -5;
	int currentWidth;
	Display orientationSource;
	final Sizing sizing = new Sizing();
	final List<String> scripts = new ArrayList<String>();
	final List<Bundle> played = new ArrayList<Bundle>();
	final List<String> opened = new ArrayList<String>();

	/** The view's placement and limits. */
	static class Sizing {
		int x, y, width, height, maxWidth, maxHeight, baseMaxWidth, baseMaxHeight, topInset, paddingLeft, paddingTop;
		boolean fullScreen;
	}

	public MraidView(Context context) {
		super(context);
		expandContext = context;
		hostContext = context;
	}

	void close() {
		state = state == ViewState.EXPANDED || state == ViewState.EXPANDING ? ViewState.DEFAULT : ViewState.HIDDEN;
	}

	void expand(Context context) {
		state = ViewState.EXPANDED;
	}

	void hide() {
		setVisibility(INVISIBLE);
		state = ViewState.HIDDEN;
	}

	void closeVideo(Context context) {
		if (currentVideo != null) {
			currentVideo.releasePlayer(false);
		}
		state = ViewState.DEFAULT;
	}

	void injectJavaScript(String script) {
		scripts.add(script);
	}

	void setState(ViewState newState) {
		state = newState;
	}

	void expandAudio(Bundle bundle) {
		played.add(bundle);
	}

	void playVideo(Bundle bundle, Context context) {
		videoPlaying = true;
		played.add(bundle);
	}

	void playAudio(Bundle bundle, Context context) {
		played.add(bundle);
	}

	void hideAudio() {
		if (currentAudio != null) {
			currentAudio.hide();
		}
	}

	VideoPlayer getPlayer(String propertyId) {
		if (hiddenPlayers.containsKey(propertyId)) {
			return hiddenPlayers.get(propertyId);
		}
		for (VideoPlayer player : playersByRef.values()) {
			if (player.getPropertyID().equals(propertyId)) {
				return player;
			}
		}
		return null;
	}

	void recoverForResume() {
		state = ViewState.DEFAULT;
	}

	void openUrl(String url) {
		opened.add(url);
	}

	void lockOrientation(int newOrientation) {
		lockedOrientation = newOrientation;
	}
}
