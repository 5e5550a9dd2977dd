/*
 * Carries the scheme, host and query that WebPageClient.handleUrl split from a URL, and passes
 * them to HgGLSurfaceView.HandleDeepLink when the engine view runs it.
 */
package com.pridatro.HgEngine;

class DeepLinkTask implements Runnable {
	final WebPageClient client;
	private final String host;
	private final String scheme;
	private final String query;
	
	DeepLinkTask(WebPageClient client, String scheme, String host, String query) {
		this.client = client;
		this.scheme = scheme;
		this.host = host;
		this.query = query;
	}
	
	@Override
	public void run() {
		HgGLSurfaceView.HandleDeepLink(this.scheme, this.host, this.query);
	}
}
