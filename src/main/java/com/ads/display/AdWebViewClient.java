/*
 * Routes navigation from an ad web view to the platform: dial, mail, map and sms links open
 * external apps, video URLs open a viewer, and other URLs load in the same view. For non-banner
 * ads it also expands or collapses the owning AdLayout, depending on whether the URL passes its
 * overlay check. Each external launch uses the layout's activity when one is set, and otherwise
 * its context with FLAG_ACTIVITY_NEW_TASK.
 */
package com.ads.display;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {
	final AdLayout adView;

	AdWebViewClient(final AdLayout adLayout) {
		super();
		adView = adLayout;
	}

	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
	}

	@Override
	public void onReceivedError(final WebView view, final int errorCode, final String description,
			final String failingUrl) {
		AdLog.debug(this, "onReceivedError in webview code:" + errorCode);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	// Launches a viewer for video URLs; returns whether it did
	private boolean launchVideo(final String url, final String mimeType) {
		boolean retval = false;

		// The MIME type comes from the URL's extension, so a .mp4 URL mapped to video/mp4 is
		// launched, while a null or non-video type falls through to the web view.
		if (mimeType != null && mimeType.startsWith("video/")) {
			AdLog.debug(this, "Launching VIEW for video URL...");

			final Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(url), mimeType);

			if (adView.activity != null) {
				adView.activity.startActivity(intent);
			} else {
				// Starting an activity from a context that is not an Activity requires the
				// new-task flag.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				adView.context.startActivity(intent);
			}

			retval = true;
		}

		return retval;
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		// Each page that finishes loading in a banner that is not dismissed calls displayedBanner;
		// other ad types report nothing here.
		if (adView.adType.equalsIgnoreCase("Banner") && (adView.dismissed == false)) {
			adView.callback.displayedBanner();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// replay: URLs are swallowed: nothing loads, and true is still returned.
		if (true != url.startsWith("replay:")) {
			if (url.startsWith("tel:")) {
				AdLog.debug(this, "Launching dialer for " + url);
				final Intent intent = Intent.createChooser(new Intent(Intent.ACTION_DIAL, Uri.parse(url)), "Choose Dialer");
				if (adView.activity != null) {
					adView.activity.startActivity(intent);
				} else {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					adView.context.startActivity(intent);
				}
			} else if (url.startsWith("mailto:")) {
				AdLog.debug(this, "Launching mailer for " + url);

				final Intent intent = Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)), "Send Message");
				if (adView.activity != null) {
					adView.activity.startActivity(intent);
				} else {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					adView.context.startActivity(intent);
				}
			} else if (url.startsWith("geo:0,0?q=")) {
				// For "geo" URLs, which are location links
				AdLog.debug(this, "Launching app for " + url);
				// Only this exact geo prefix matches; other geo: URLs fall to the default branch
				// and load in the web view.
				final Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), "Choose Viewer");
				if (adView.activity != null) {
					adView.activity.startActivity(intent);
				} else {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					adView.context.startActivity(intent);
				}
			} else if (url.startsWith("sms")) {
				// For sms links
				AdLog.debug(this, "Launching sms app for " + url);
				final Intent intent = new Intent(Intent.ACTION_VIEW);
				// The address is everything after the first colon, e.g. sms:12345 gives 12345; the
				// prefix test also matches smsto: URLs.
				intent.putExtra("address", url.substring(url.indexOf(":") + 1));
				intent.setType("vnd.android-dir/mms-sms");
				if (adView.activity != null) {
					adView.activity.startActivity(intent);
				} else {
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					adView.context.startActivity(intent);
				}
			} else {
				// Determine the URL and the URLs MIME type and see if it's a video launch
				final String extension = MimeTypeMap.getFileExtensionFromUrl(url);
				// A URL without a known extension gets a null MIME type and is treated as a page
				// to load.
				final String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

				AdLog.debug(this, "URL = " + url + "\tMIMETYPE = " + mimeType);
				if (!launchVideo(url, mimeType)) {
					if (!adView.adType.equalsIgnoreCase("Banner")) {
						if (adView.checkOverlayUrl(url)) {
							if (adView.state != 1) {
								adView.expandIfNeeded();
							}
						} else {
							if (adView.state != 2) {
								adView.collapseIfNeeded();
							}
						}
					}
					// Banner URLs also load here, but with no expand or collapse step.
					view.loadUrl(url);
				}
			}
		}
		// Because every URL returns true, the WebView never navigates on its own, and all loading
		// goes through the branches above.
		return true; // indicate we have handled the event
	}
}
