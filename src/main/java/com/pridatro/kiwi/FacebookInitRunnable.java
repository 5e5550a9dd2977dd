/*
 * The app id is held until run, so getOrCreateFacebook executes on whatever thread runs this;
 * until then glView.facebook keeps its earlier value.
 */
package com.pridatro.kiwi;

/**
 * Gets or creates the Facebook object on the UI thread and hands it to the GL view.
 */
class FacebookInitRunnable implements Runnable {
	final KiwiActivity activity;
	private final String appId;

	FacebookInitRunnable(KiwiActivity activity, String appId) {
		this.activity = activity;
		this.appId = appId;
	}

	@Override
	public void run() {
		activity.glView.facebook = activity.getOrCreateFacebook(appId);
	}
}
