package com.f.a;

/**
 * Stand-in for the Medialets SDK's cache sync listener.
 */
public interface c {
	void onSyncStarted();

	void onSyncFailed(int errorCode);

	void onSyncComplete();
}
