package com.f.a;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Medialets SDK's ad service (an outside ad SDK, not rebuilt), which the adaptor
 * drives through reflection: it keeps its application id and counts the cache syncs it is asked
 * for; its field f holds the wake lock holder.
 */
public class d extends Service {
	private String applicationId;
	private int syncs;
	private q f = new q();

	@Override
	public IBinder onBind(Intent intent) {
		return new e(this);
	}

	private void setApplicationId(String id) {
		applicationId = id;
	}

	private void runCleanSync() {
		syncs++;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public int getSyncs() {
		return syncs;
	}
}
