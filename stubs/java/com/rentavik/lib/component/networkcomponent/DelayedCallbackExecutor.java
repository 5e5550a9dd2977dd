package com.rentavik.lib.component.networkcomponent;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Rentavik mediation SDK's delayed callback: clear drops a callback still waiting.
 */
public class DelayedCallbackExecutor {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final long delay;
	private final Runnable callback;

	public DelayedCallbackExecutor(long delay, Runnable callback) {
		this.delay = delay;
		this.callback = callback;
	}

	public void clear() {
		handler.removeCallbacks(callback);
	}
}
