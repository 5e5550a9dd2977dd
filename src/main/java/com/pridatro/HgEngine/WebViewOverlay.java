package com.pridatro.HgEngine;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.pridatro.kiwi.R;

/**
 * Subclass of FrameLayout, it is mostly a wrapper for a WebView. This wrapper serves two purposes:
 * 1) Tracks the loading/error states of the webview and forwards those to HgGLSurfaceView
 * 2) Listens to key events and forwards to HgGLSurfaceView (CloseView().)
 */

public class WebViewOverlay extends FrameLayout implements View.OnKeyListener {
	Context context;
	boolean loading = false;
	boolean enabled = true;
	HgGLSurfaceView engineView;
	protected WebPageClient webViewClient;
	protected JsConfirmChromeClient chromeClient;
	protected WebView webView;
	protected ProgressBar progressBar;
	protected ImageButton closeButton;
	
	public WebViewOverlay(Context context, HgGLSurfaceView view, int x, int y, int width, int height) {
		super(context);
		// Fully transparent, so only the web view and the close button cover the engine view.
		this.setBackgroundColor(Color.TRANSPARENT);
		engineView = view;
		this.context = context;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		this.setLayoutParams(params);
		// Set up key listeners so engineView gets close notifications
		setOnKeyListener(this);
		webView = new CustomWebView(this, context);
		// The web view has the given pixel size and is centred in the full-screen frame.
		FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(width, height);
		viewParams.gravity = Gravity.CENTER;
		webView.setLayoutParams(viewParams);
		webView.setOnKeyListener(this);
		webViewClient = new WebPageClient(this);
		webView.setWebViewClient(webViewClient);
		chromeClient = new JsConfirmChromeClient(this);
		webView.setWebChromeClient(chromeClient);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(false);
		this.addView(webView);
		progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(true);
		progressBar.setVisibility(View.GONE);
		FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(60, 60);
		progressParams.gravity = Gravity.CENTER;
		progressBar.setLayoutParams(progressParams);
		this.addView(progressBar);
		closeButton = new ImageButton(context);
		closeButton.setBackgroundColor(Color.TRANSPARENT);
		closeButton.setImageResource(R.drawable.close);
		closeButton.setOnClickListener(new CloseClickListener(this));
		FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		closeParams.gravity = Gravity.CENTER;
		// Centre gravity plus negative half-size margins puts the button's centre on the web
		// view's top-left corner. A width of 400 and a height of 300 give margins of -200 and
		// -150.
		closeParams.leftMargin = (0 - width) / 2;
		closeParams.topMargin = (0 - height) / 2;
		this.addView(closeButton, closeParams);
	}
	
	public void loadUrl(String url) {
		Logger.warn("HgWebView", "loadURL: " + url);
		// Focus lets the back key reach onKey(). The loading flag lets WebPageClient.handleUrl()
		// pass the first http navigation to the web view.
		requestFocus();
		loading = true;
		webView.loadUrl(url);
	}
	
	// Key listener so we can close out the view if hardware back button is selected/pressed
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the back key is consumed; all other keys go on to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			HgGLSurfaceView.CloseView();
			result = true;
		}
		return result;
	}
}
