/*
 * Builds an ad request URL from the campaign type, app key and banner options, then downloads it
 * on its own thread while a TimeoutWatcher waits on that thread. run stores the body in
 * responseBody and sets finished only when the status is 200 and the whole body has been read. The
 * watcher then reads those fields, closes the shared reader, reports through FetchCallback and
 * hands the body with responseHandler to a SettingsXmlParser. The constructor must finish before
 * startFetch, which starts both threads.
 */
package com.ads.display;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class AdFetchTask implements Runnable {

	ResultCallback responseHandler;
	Thread fetchThread;
	BufferedReader reader;
	HttpResponse response;
	FetchCallback callback;
	/**
	 * Set only by run after a full 200 response; TimeoutWatcher reads it once finished is true.
	 */
	String responseBody = null;
	String requestUrl;
	String adType;
	String bannerSize;
	/**
	 * Written by the fetch thread and read by the watcher after join; false means a failed or
	 * timed-out fetch.
	 */
	boolean finished;
	private URL requestUri;
	/**
	 * Seconds; TimeoutWatcher converts this to milliseconds for join.
	 */
	double timeoutSeconds;

	AdFetchTask(final Ad campaign, final double timeout, final String appId, final int locbot, final String bSize,
			final FetchCallback callback, final ResultCallback responseHandler) {
		try {
			String urlstring = new String(AdHelper.adFetchUrl);
			// Default format; the banner and in-app campaign types override it below.
			this.adType = "preappvideo";
			if (campaign.getAdType() == AdController.AD_TYPE_BANNER) {
				this.adType = "vdobanner";
				this.bannerSize = new String(bSize);
			} else if (campaign.getAdType() == AdController.AD_TYPE_INAPP) {
				this.adType = "inappvideo";
			}
			// Every parameter is prefixed with '&', so the base URL is expected to carry a query
			// already; e.g. type inappvideo and appId abc add &adFormat=inappvideo&ak=abc.
			urlstring = String.format(
					"%s&caller=vdosdk&adFormat=%s&ak=%s&version=1.0&fullscreen=1&showClose=0&vdo=1&container=androidWeb&sleepAfter=0",
					urlstring, this.adType, appId);
			if (campaign.getAdType() == AdController.AD_TYPE_BANNER) {
				// Only banners carry size and location; e.g. bSize 320x50 and locbot 1 append
				// &bannerSize=320x50&locbot=1.
				urlstring = String.format("%s&bannerSize=%s&locbot=%d", urlstring, bSize, locbot);
			}
			this.timeoutSeconds = timeout;
			// The thread is created here but started only by startFetch.
			this.fetchThread = new Thread((Runnable) this);
			this.callback = callback;
			this.responseHandler = responseHandler;
			this.requestUrl = urlstring;
			AdLog.debug(this, "URL request is " + requestUrl);
			try {
				// requestUri is used only in the log message below; run builds its request from
				// the requestUrl string.
				this.requestUri = new URL(urlstring);
			} catch (MalformedURLException e) {
				AdLog.debug(this, "Bad URL: " + this.requestUri);
			}
		} catch (Exception e) {
			AdLog.debug(this, "Exception caught " + e);
		}
	}

	/**
	 * Call once, since a Thread can be started only once; the watcher joins the fetch thread, so
	 * the order of the two starts doesn't matter.
	 */
	public void startFetch() {
		fetchThread.start();
		TimeoutWatcher timeoutThread = new TimeoutWatcher(this);
		timeoutThread.start();
	}

	@Override
	public void run() {
		// Reset before the request so that only a completed read below can report success.
		this.finished = false;
		AdLog.debug(this, "run method called on thread:" + this.fetchThread.getId());
		try {
			final HttpGet request = new HttpGet(this.requestUrl);
			final HttpParams my_httpParams = new BasicHttpParams();
			HttpClient client = new DefaultHttpClient(my_httpParams);
			this.response = client.execute(request);
			// Any status other than 200 leaves finished false, which the watcher reports as a
			// failure.
			if (this.response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				try {
					reader = new BufferedReader(new InputStreamReader(this.response.getEntity().getContent()));
					final StringBuffer responseBuffer = new StringBuffer("");
					// Each line is re-terminated with the platform separator, so the body always
					// ends with one even if the response did not.
					final String SEPARATOR = System.getProperty("line.separator");
					while (true) {
						final String line = reader.readLine();
						if (line == null) {
							break;
						}
						responseBuffer.append(line + SEPARATOR);
					}
					reader.close();
					this.responseBody = responseBuffer.toString();
					// Set after responseBody, so a true flag means the body is present.
					this.finished = true;
				} catch (Exception e) {
					AdLog.debug(this, "Exception in BufferedReader stream: " + TrackerUtils.stackTraceOf(e) + e);
				} finally {
					// The reader field is shared with TimeoutWatcher, which also closes it and
					// sets it to null.
					if (reader != null) {
						try {
							reader.close();
						} catch (Exception e) {
							AdLog.debug(this, "Exception in closing stream: " + TrackerUtils.stackTraceOf(e) + e);
						}
					}

				}

			}
			client.getConnectionManager().shutdown();
		} catch (Exception e) {
			// check for connection timeout
			if (e instanceof SocketTimeoutException || e instanceof SocketException) {
				// Socket-level failures, including timeouts, send the ato measure; other errors
				// are only logged.
				AdHelper.sendTracker(this.adType, MeasureType.ato);
			}
			AdLog.debug(this, "Exception in background thread in function fetchAdsFromServer:  "
					+ TrackerUtils.stackTraceOf(e) + e);
		}

	}

}
