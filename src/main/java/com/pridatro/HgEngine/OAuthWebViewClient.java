/*
 * WebView client that catches the OAuth callback redirect, stores its oauth_verifier in the
 * activity's launch intent, sets the result and finishes the activity.
 */
package com.pridatro.HgEngine;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridatro.kiwi.R;

class OAuthWebViewClient extends WebViewClient {

	final TwitterWebviewActivity twitterActivity;

	OAuthWebViewClient(TwitterWebviewActivity twitterActivity) {
		this.twitterActivity = twitterActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean do_ret = false;
		
		// Only URLs containing the callback string are intercepted; all others return false and
		// load normally.
		if (url.contains(twitterActivity.getResources().getString(R.string.twitter_callback))) {
			Uri uri = Uri.parse(url);
			String oauth_verifier = uri.getQueryParameter("oauth_verifier");
			twitterActivity.launchIntent.putExtra("oauth_verifier", oauth_verifier);

			do_ret = true;

			// Any occurrence of denied in the URL gives RESULT_CANCELED; the verifier, possibly
			// null, has already been put in the intent.
			if (url.contains("denied")) {
				twitterActivity.setResult(Activity.RESULT_CANCELED, twitterActivity.launchIntent);
			} else {
				twitterActivity.setResult(Activity.RESULT_OK, twitterActivity.launchIntent);
			}
			twitterActivity.finish();
		}
		return do_ret;
	}
}
