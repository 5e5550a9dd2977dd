package com.ads.display;

// The constant names are sent as the measure value in tracker URLs
enum MeasureType {
	/**
	 * Renaming a constant changes the value sent in trackers.
	 */
	cui, ato, apl
}
