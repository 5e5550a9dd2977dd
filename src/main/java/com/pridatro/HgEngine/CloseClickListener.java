/*
 * Close button's click handler: it queues a CloseViewTask on the engine view's event queue instead
 * of closing the view directly.
 */
package com.pridatro.HgEngine;

import android.view.View;

// Click listener to close the view
class CloseClickListener implements View.OnClickListener {
	final WebViewOverlay overlay;

	CloseClickListener(WebViewOverlay overlay) {
		this.overlay = overlay;
	}
	
	@Override
	public void onClick(View v) {
		overlay.engineView.queueEvent(new CloseViewTask(this));
	}
}
