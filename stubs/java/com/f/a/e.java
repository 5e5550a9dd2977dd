package com.f.a;

import android.os.Binder;

/**
 * Stand-in for the Medialets SDK's in-process service binder.
 */
public class e extends Binder {
	private final d service;

	public e(d service) {
		this.service = service;
	}

	public d a() {
		return service;
	}
}
