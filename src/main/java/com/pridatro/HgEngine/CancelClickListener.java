package com.pridatro.HgEngine;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * 'Cancel' button click call-thru- just call cancel() on the result object. Cancelling the dialog
 * does the same.
 */
class CancelClickListener implements android.content.DialogInterface.OnClickListener, android.content.DialogInterface.OnCancelListener {
	/**
	 * Held so the click can resolve the JsResult the page is waiting on.
	 */
	final private JsResult result;
	final JsConfirmChromeClient chromeClient;

    CancelClickListener(JsConfirmChromeClient chromeClient, final JsResult result) {
    	this.chromeClient = chromeClient;
        this.result = result;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Makes the page's confirm() return false.
		result.cancel();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		result.cancel();
	}
}
