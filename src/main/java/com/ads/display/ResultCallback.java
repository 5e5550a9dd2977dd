/*
 * Callback that reports a boolean outcome along with an AdDataHolder.
 */
package com.ads.display;

interface ResultCallback {

	public void onResult(boolean result,AdDataHolder holder);

}
