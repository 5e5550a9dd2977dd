/*
 * Public callback contract with two methods: one takes a boolean state change and the other takes
 * a Bundle of data.
 */
package com.ads.display;

import android.os.Bundle;

public interface AdEventListener {
	void onAdStateChanged(boolean isOpened);

	void onAdData(Bundle bundle);
}
