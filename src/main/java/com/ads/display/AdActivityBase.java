/*
 * Forwards each lifecycle stage from the hosting activity to one abstract hook, so a subclass
 * supplies all the behavior. The constructor keeps only adType, and host and adData are left for
 * subclasses to store. No method here forwards to onRestart, and userLeaveHint does nothing.
 */
package com.ads.display;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * The ad screen that AdActivity hosts: AdActivity hands it its lifecycle and keys. create sets up
 * the window before any content; destroy clears the ad's state.
 */
abstract class AdActivityBase {
	int adType;

	AdActivityBase(Activity host, String adData, int adType) {
		this.adType = adType;
	}

	void create() {
		setupWindow();
	}

	void start() {
		onStart();
	}

	void resume() {
		onResume();
	}

	void pause() {
		onPause();
	}

	void stop() {
		onStop();
	}

	void destroy() {
		clearAdState();
	}

	void userLeaveHint() {
	}

	boolean keyDown(int keyCode, KeyEvent event) {
		return onKey(keyCode, event);
	}

	abstract void setupWindow();

	abstract void clearAdState();

	abstract boolean onKey(int keyCode, KeyEvent event);

	abstract void onRestart();

	abstract void onResume();

	abstract void onPause();

	abstract void onStart();

	abstract void onStop();
}
