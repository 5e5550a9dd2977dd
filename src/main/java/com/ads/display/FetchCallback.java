/*
 * Reports whether an ad fetch completed, along with its format string such as vdobanner.
 */
package com.ads.display;

interface FetchCallback {
	void onResult(boolean success, String adType);
}
