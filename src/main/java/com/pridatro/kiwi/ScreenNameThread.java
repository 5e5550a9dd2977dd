/*
 * Queued by getTwitterScreenName. It fetches the screen name, discards it, then notifies the
 * engine; a thrown exception skips the notice.
 */
package com.pridatro.kiwi;

import com.pridatro.HgEngine.HgGLSurfaceView;

import twitter4j.TwitterException;

class ScreenNameThread extends Thread {
	final KiwiActivity activity;
	ScreenNameThread(KiwiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			activity.twitter.getScreenName();
			HgGLSurfaceView.twitterDidGetUsername();
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		} catch (TwitterException e) {
			activity.logError(e);
		}
	}
}
