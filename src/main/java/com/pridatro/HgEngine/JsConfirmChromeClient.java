package com.pridatro.HgEngine;

import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Subclass implementation of WebChromeClient that is used to implement modal dialogs for JavaScript confirm(msg) commands.
 * The dialog is titled with the application's name; its 'Ok' and 'Cancel' buttons confirm or cancel the JavaScript result.
 *
 * NOTES
 * The overriding function is onJsConfirm(), which has boolean return type. Returning 'true' notifies the WebView that the dialog
 * has been handled.
 */
public class JsConfirmChromeClient extends WebChromeClient {

    final WebViewOverlay overlay;

	public JsConfirmChromeClient(WebViewOverlay overlay) {
        this.overlay = overlay;
    }
	
	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		// Get the name of the application, so we can use it as the modal title
        String packageName = overlay.context.getPackageName();
        PackageManager packageManager = overlay.context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        // If the app cannot find its own package info, it aborts with a RuntimeException instead
        // of showing an untitled dialog.
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException("Unable to locate assets, aborting...");
        }
        String title = (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");
        // The page's text is shown as the message. Each button resolves the JsResult once, since
        // the dialog closes on click; the back key or a touch outside cancels it as Cancel does.
        AlertDialog.Builder builder = new AlertDialog.Builder(overlay.context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, new ConfirmClickListener(this, result));
        CancelClickListener cancelListener = new CancelClickListener(this, result);
        builder = builder.setNegativeButton(android.R.string.cancel, cancelListener).setOnCancelListener(cancelListener);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Returning true keeps the page's confirm() waiting until a button resolves the result.
        return true;
	}
}
