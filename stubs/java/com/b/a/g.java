package com.b.a;

import android.content.Context;

/**
 * Stand-in for an obfuscated analytics SDK (an outside service, not rebuilt): a per-process
 * session that keeps its key and secret and counts the sessions it is asked to start.
 */
public class g {
	private static g session;
	String key;
	String secret;
	int started;

	public static g a(Context context) {
		if (session == null) {
			session = new g();
		}
		return session;
	}

	public void a(String key) {
		this.key = key;
	}

	public void b(String secret) {
		this.secret = secret;
	}

	public void a() {
		started++;
	}
}
