/*
 * Kinds of ad view: top banner, bottom banner or full screen.
 */
package com.pridatro.HgEngine;

public enum AdType {
	AdBannerTop,
	AdBannerBottom,
	AdFullScreen
}
