package com.f.a;

import android.os.PowerManager;

/**
 * Stand-in for the Medialets SDK's holder of the service's wake lock (field b).
 */
public class q {
	PowerManager.WakeLock b;
}
