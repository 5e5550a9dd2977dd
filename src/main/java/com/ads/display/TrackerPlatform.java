/*
 * The constants are lowercase, so name() yields the key text as written.
 */
package com.ads.display;

/**
 * The ad kinds that get trackers; each one's trackers are kept under "<name>tracker".
 */
enum TrackerPlatform {
	preapp, inapp, banner
}
