/*
 * Shows or hides the layout's loading view according to page progress, but only when that view is
 * a ProgressBar.
 */
package com.ads.display;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class ProgressChromeClient extends WebChromeClient {
	final AdLayout adView;

	ProgressChromeClient(final AdLayout adLayout) {
		super();
		adView = adLayout;
	}

	@Override
	public void onProgressChanged(final WebView view, final int progress) {
		if (adView.loadingView instanceof ProgressBar) {
			// At 100 only the loading view is hidden and the control bar is left as it is; any
			// lower value shows both.
			if (progress == 100) {
				adView.loadingView.setVisibility(View.INVISIBLE);
			} else {
				adView.controlBar.setVisibility(View.VISIBLE);
				adView.loadingView.setVisibility(View.VISIBLE);
			}
		}
	}

}
