/*
 * Holds eight package-visible string fields, with no behavior or validation.
 */
package com.ads.display;

class AdDataHolder {
	String clickUrl;

	String trackingUrl;

	String imageUrl;

	String videoUrl;

	String impressionUrl;

	String title;

	String subtitle;

	String ctaText;
}
