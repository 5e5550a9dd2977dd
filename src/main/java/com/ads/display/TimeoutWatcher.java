/*
 * Waits up to the fetch timeout for an AdFetchTask thread and sends the ato tracker if the fetch
 * has not finished. In every case it then closes the shared reader and reports the result; on
 * success it also parses the body.
 */
package com.ads.display;

import java.io.ByteArrayInputStream;

class TimeoutWatcher extends Thread {
	final AdFetchTask fetcher;

	TimeoutWatcher(final AdFetchTask fetcher) {
		super();
		this.fetcher = fetcher;
	}

	@Override
	public void run() {
		try {
			// 2.5 seconds waits 2500 ms. A timeout of 0 makes join wait without limit.
			final int timeout = (int) (this.fetcher.timeoutSeconds * 1000);
			this.fetcher.fetchThread.join(timeout);
			if (!this.fetcher.finished) {
				// Timeout has occured
				AdHelper.sendTracker(this.fetcher.adType, MeasureType.ato);
			}
		} catch (InterruptedException e) {
			AdLog.debug(this, "Exception in class WaitThread: " + TrackerUtils.stackTraceOf(e) + e);
		} finally {
			if (this.fetcher.reader != null) {
				try {
					this.fetcher.reader.close();
					this.fetcher.reader = null;
				} catch (Exception e) {
					AdLog.debug(this, "Exception in closing stream: " + TrackerUtils.stackTraceOf(e) + e);
				}
			}
			// The callback runs on this watcher thread and before parsing, so at that point it
			// gets only the success flag and the format.
			this.fetcher.callback.onResult(this.fetcher.finished, this.fetcher.adType);
			if (this.fetcher.finished) {
				final SettingsXmlParser handler = new SettingsXmlParser();
				// getBytes uses the platform default charset to turn the body back into bytes.
				handler.parse(new ByteArrayInputStream(this.fetcher.responseBody.getBytes()), this.fetcher.responseHandler);
			}
		}
	}
}
