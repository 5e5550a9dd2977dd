/*
 * Activity that shows the twitter_webview layout and loads the "URL" extra from its launch intent
 * into the web view. The OAuthWebViewClient is attached before loadUrl, so it receives callbacks
 * from the first page.
 */
package com.pridatro.HgEngine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.pridatro.kiwi.R;

public class TwitterWebviewActivity extends Activity {

    Intent launchIntent;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twitter_webview);
        launchIntent = getIntent();
        String auth_url = (String) launchIntent.getExtras().get("URL");
        WebView webview = (WebView) findViewById(R.id.webview);
        webview.setWebViewClient(new OAuthWebViewClient(this));
        webview.loadUrl(auth_url);
    }
}
