package com.pridatro.HgEngine;

import android.content.Context;
import android.webkit.WebView;

/**
 * Simple mod to allow for debug logging of @ref loadUrl and @ref postUrl calls.
 */

public class CustomWebView extends WebView {
	final WebViewOverlay overlay;
	
	public CustomWebView(WebViewOverlay overlay, Context context) {
		super(context);
		this.overlay = overlay;
	}

	/*
	 *  (non-Javadoc)
	 * @see android.webkit.WebView#loadUrl(java.lang.String)
	 */
	@Override
	public void loadUrl(String url) {
		super.loadUrl(url);
		// Logged after the call, so a load that throws is not logged.
		Logger.warn("HgWebView", "loadUrl: " + url);
	}
	
	/*
	 *  (non-Javadoc)
	 * @see android.webkit.WebView#postUrl(java.lang.String, byte[])
	 */
	@Override
	public void postUrl(String url, byte[] postData) {
		super.postUrl(url, postData);
		Logger.warn("HgWebView", "postUrl: " + url);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// Only NullPointerException is swallowed here; any other exception from the framework
		// still propagates.
		try {
			super.onWindowFocusChanged(hasWindowFocus);
		} catch (NullPointerException e) {
			// the WebView may throw on focus changes; ignore it
		}
	}
}
