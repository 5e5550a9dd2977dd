/*
 * Web chrome client whose only change is to log each JavaScript alert message. The log call has no
 * debug-flag check, so it always runs. It then returns false so the WebView still shows the alert
 * in its default way.
 */
package com.inmobi.androidsdk.ai.mraidview;

import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client that logs JS alerts.
 */
class JsAlertChromeClient extends WebChromeClient {

    final MraidView view;

    JsAlertChromeClient(final MraidView aView) {
        view = aView;
    }


    /**
     * Logs the alert and leaves it to the default handling.
     *
     * @param view    the current view
     * @param url     the url
     * @param message the message
     * @param result  the result
     * @return false
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Log.d("InMobiAndroidSDK_3.5.0_beta", "IMWebView-> onJsAlert, " + message);
        return false;
    }
}
