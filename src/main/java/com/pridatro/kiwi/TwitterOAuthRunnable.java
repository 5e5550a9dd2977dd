package com.pridatro.kiwi;

import android.content.SharedPreferences;

import twitter4j.TwitterException;
import twitter4j.auth.AccessToken;

/**
 * Exchanges the verifier through the client that fetched the request token, then stores the access
 * pair in prefs. Any failure is only logged.
 */
class TwitterOAuthRunnable implements Runnable {
	final KiwiActivity activity;
	private final String verifier;
	
	TwitterOAuthRunnable(KiwiActivity activity, String verifier) {
		this.activity = activity;
		this.verifier = verifier;
	}
	
	@Override
	public void run() {
		try {
			AccessToken at = activity.twitter.getOAuthAccessToken(verifier);
			String token = at.getToken();
			String secret = at.getTokenSecret();
			// Store access/token pair
			SharedPreferences.Editor editor = activity.prefs.edit();
			editor.putString("twitter_access_token", token);
			editor.putString("twitter_access_token_secret", secret);
			editor.commit();
			
			// The session is rebuilt and verified on this background thread, not the UI thread;
			// a verified session flushes the queue with the login event itself.
			activity.restoreTwitterSession();
		} catch (TwitterException e) {
			activity.logError(e);
		}
	}
}
