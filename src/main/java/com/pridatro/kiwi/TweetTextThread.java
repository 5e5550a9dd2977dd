/*
 * Queued by queueTweet and started after login; posts its text as a status through postStatus.
 */
package com.pridatro.kiwi;

class TweetTextThread extends Thread {
	final KiwiActivity activity;
	private final String text;
	TweetTextThread(KiwiActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		activity.postStatus(this.text);
	}
}
