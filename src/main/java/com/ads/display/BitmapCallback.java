/*
 * Receives a downloaded bitmap with its size, or null with zero sizes on failure.
 */
package com.ads.display;

import android.graphics.Bitmap;

interface BitmapCallback {

	void onBitmapLoaded(String url, Bitmap bitmap, int width, int height);
}
