/*
 * Background task that requests each given URL in turn and reads one byte to make the request
 * happen. A failure is logged for that URL alone, so the later URLs still run.
 */
package com.ads.display;

import java.net.HttpURLConnection;
import java.net.URL;

class UrlFollowTask extends BackgroundTask {
	@Override
	public Object doInBackground(final Object... object) {
		// The arguments must be a String[] at runtime, or the cast throws.
		return followUrls((String[]) object);
	}

	public Void followUrls(final String... urls) {
		for (String url : urls) {
			try {
				AdLog.debug(this, "FOLLOWING URL = " + url);
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				try {
					connection.getInputStream().read();
				} finally {
					connection.disconnect();
				}
			} catch (Exception e) {
				AdLog.info(this, "Exception while following URL connection " + e + " - " + url);
			}
		}
		return null;
	}
}
