/*
 * Downloads and decodes one image on its own thread, then reports through BitmapCallback; the
 * callback runs on that background thread, not the UI thread.
 */
package com.ads.display;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapDownloader extends Thread {
	private BitmapCallback listener;
	private String url;

	public BitmapDownloader(final String url, final BitmapCallback listener) {
		this.url = url;
		this.listener = listener;
		// The download begins as soon as the object is constructed, so callers must not call start
		// again.
		this.start();
	}

	@Override
	public void run() {
		try {
			final HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
			connection.setDoInput(true);
			connection.connect();

			final InputStream input = connection.getInputStream();
			final Bitmap bitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();
			if (bitmap == null) {
				// not decodable as an image
				this.listener.onBitmapLoaded(this.url, null, 0, 0);
				return;
			}
			// Sizes come from the decoded bitmap, not from any response header.
			this.listener.onBitmapLoaded(this.url, bitmap, bitmap.getWidth(), bitmap.getHeight());

		} catch (IOException e) {
			// Only IOException is caught here; any other exception ends the thread without a
			// callback.
			this.listener.onBitmapLoaded(this.url, null, 0, 0);
		}
	}
}
