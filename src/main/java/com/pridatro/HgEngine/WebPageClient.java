/*
 * Web view client for the overlay: it shows and hides the progress spinner as pages start, finish
 * or fail, queues load errors and deep links as tasks on the engine view, and decides which
 * navigations the web view itself may load. The overlay's loading flag, set when a load is
 * requested, is cleared by the first navigation or by a finished page.
 */
package com.pridatro.HgEngine;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebPageClient extends WebViewClient {
	final WebViewOverlay overlay;

	public WebPageClient(WebViewOverlay overlay) {
		super();
		this.overlay = overlay;
	}
	
	@Override
	public void onScaleChanged(WebView view, float oldScale,
            float newScale) {
		Logger.warn("HgWebView", "onScaleChanged: " + oldScale + ", " + newScale);
		super.onScaleChanged(view, oldScale, newScale);
		// Any zoom away from 1.0 resets the initial scale to 100 percent.
		if (newScale != 1.0f) {
			view.setInitialScale(100);
		}
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.warn("HgWebView", "webview did start load: " + url);
		overlay.progressBar.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		if (overlay.loading) {
			overlay.loading = false;
		}
		Logger.warn("HgWebView", "webview did finish load: " + url);
		overlay.progressBar.setVisibility(View.GONE);
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Logger.warn("HgWebView", "webview onReceivedError: " + errorCode + ", " + description + ", " + failingUrl);		
		overlay.progressBar.setVisibility(View.GONE);
		// Report the load error to HgGLSurfaceView through its event queue
		overlay.engineView.queueEvent(new ViewLoadErrorTask(this));
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url) {
		Logger.warn("HgWebView", "shouldOverrideUrlLoading: " + url);		
		// Returning true keeps the web view from loading the URL, since the engine handles it
		// instead.
		return handleUrl(url);
	}
	
 	public boolean handleUrl(String url) {
 		boolean result = false;
 		// While the overlay's own load is pending, the first URL is let through if it starts with
 		// http; the flag is cleared either way.
 		if (overlay.loading) {
			overlay.loading = false;
			if (url.startsWith("http")) {
				return result;
			}
		}
 		int ix = url.indexOf("://");
		if (ix != -1) {
			final String scheme = url.substring(0, ix);
			int hostIx = url.indexOf("?", ix + 3);
			String host = "";
			String paramsRaw = "";
			if (hostIx == -1) {
				host = url.substring(ix+3, url.length());
			} else {
				host = url.substring(ix + 3, hostIx);
				paramsRaw = url.substring(hostIx + 1);
			}
			final String query = paramsRaw;
			overlay.engineView.queueEvent(new DeepLinkTask(this, scheme, host, query));
			result = true;
		}
		return result;
 	}
}
