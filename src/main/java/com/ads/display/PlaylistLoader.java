package com.ads.display;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.EnumMap;
import java.util.Map;

/**
 * One loader per process. Each getInstance call updates appId and restarts the fetch if its thread
 * has ended.
 */
class PlaylistLoader implements Runnable {
	// Singleton instance
	private static PlaylistLoader instance = null;
	// Lock used to wake waiting threads
	private static final Object lock = new Object();
	private Thread worker;
	private Context context;
	private String appId;

	/**
	 * Returns the single PlaylistLoader, creating it if needed.
	 * @param context The context to use.
	 * @param appId  Application Id
	 * @return the loader
	 */
	static synchronized PlaylistLoader getInstance(final Context context, final String appId) {
		if (instance == null) {
			instance = new PlaylistLoader(context, appId);
		}
		// The latest appId wins, but a fetch already running may have read the previous one.
		instance.appId = appId;
		instance.ensureRunning(context);
		return instance;
	}

	private PlaylistLoader(final Context context, final String appId) {
		this.context = context;
		this.appId = appId;
		this.worker = new Thread(this);
		this.worker.start();
	}
//Restarts the worker thread if it is not running and wakes waiting threads
	private void ensureRunning(final Context context) {
		// Each thread fetches once and ends. A call during a running fetch starts no new one.
		if (this.worker == null || this.worker.getState() == Thread.State.TERMINATED) {
			this.context = context;
			this.worker = new Thread(this);
			this.worker.start();
		}
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	// Fetches the playlist in the background
	@Override
	public void run() {
		long twentyfour = 0;
		AdLog.debug(this, "run method called on thread:" + this.worker.getId());
		try {
			this.fetchPlaylist();
		} catch (Exception e) {
			twentyfour++;
			AdLog.debug(this, "Exception in background thread: " + TrackerUtils.stackTraceOf(e) + e);
		}
	}

	//Downloads the playlist and creates the trackers; returns whether it succeeded
	private boolean fetchPlaylist() {
		boolean success = false;
		HttpURLConnection connection = null;
		try {
			AdLog.debug(this, "Starting plist download");
			String str = AdHelper.buildSignedUrl(this.appId, context);
			AdLog.verbose(this, "PL url = " + str);
			final URL url = new URL(str);
			final URLConnection urlConnection = url.openConnection();
			connection = (HttpURLConnection) urlConnection;
			// The read timeout is 3 seconds, and no connect timeout is set.
			urlConnection.setReadTimeout(3 * 1000);
			try {
				PlistParser.load(urlConnection.getInputStream());
				// Trackers are built only after the playlist loads. A null basetracker stores null
				// URLs.
				createTrackers(PlistParser.getString("basetracker"));
				success = true;
			} catch (Exception e) {
				AdLog.debug(this, "Exception in background thread in function fetchPlayList:  "
						+ TrackerUtils.stackTraceOf(e) + e);
			}
		} catch (Exception e) {
			AdLog.debug(this, "Exception in background thread in function fetchPlayList:  "
					+ TrackerUtils.stackTraceOf(e) + e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return success;
	}

	//Converting tokenised urls into actual working urls
	void createTrackers(final String trackerTemplate) {
		// For each platform, stores one EnumMap from measure to URL under "<platform>tracker". ci
		// and ai are fixed to "na".
		for (TrackerPlatform at : TrackerPlatform.values()) {
			final EnumMap map = new EnumMap(MeasureType.class);
			final Map argsMap = TrackerUtils.buildParams("na", "na", at, appId);
			for (MeasureType eventType : MeasureType.values()) {
				String tracker = null;
				// The map is reused, and each measure overwrites the previous one before
				// replacement.
				TrackerUtils.putMeasure(argsMap, eventType);
				if (trackerTemplate != null) {
					/**
					 * Convert the tokenised template into actual url
					 */
					tracker = new String(TrackerUtils.replaceTokens(trackerTemplate, argsMap));
				}
				map.put(eventType, tracker);
				final String at_str = at.toString();
				final String trackerVar = at_str.concat("tracker");
				AdLog.debug(this, "Created tracker :" + trackerVar + "And value :" + map);
				// Here we are giving the actual object
				PlistParser.putObject(trackerVar, map);
			}
		}

	}

}
