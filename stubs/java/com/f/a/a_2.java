package com.f.a;

import android.app.Activity;

/**
 * Stand-in for the Medialets ad SDK's manager (an outside ad SDK, not rebuilt): it keeps the
 * activity it was last started, resumed or stopped for, and the cache sync listener.
 */
public class a_2 {
	private static final a_2 instance = new a_2();
	public Activity activity;
	public boolean running;
	public c syncListener;

	public static a_2 a() {
		return instance;
	}

	/** The activity starts. */
	public void d(Activity host) {
		activity = host;
	}

	/** The activity resumes. */
	public void a(Activity host) {
		activity = host;
		running = true;
	}

	/** The activity resumes after a pause. */
	public void c(Activity host) {
		a(host);
	}

	/** The activity stops. */
	public void b(Activity host) {
		running = false;
	}

	public void a(c listener) {
		syncListener = listener;
	}
}
