/*
 * Static wrappers over android.util.Log that write only when the app is debuggable.
 */
package com.pridatro.HgEngine;

import android.content.pm.ApplicationInfo;
import android.util.Log;

public class Logger {

	/**
	 * Evaluated once when the class loads; if no surface view exists at that moment, it stays
	 * false unless reassigned.
	 */
	public static boolean debugBuild = HgGLSurfaceView.get() != null && (HgGLSurfaceView.get().getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

	//	Log methods only write in debuggable builds
	public static void warn(String tag, String msg) {
		if ( debugBuild )
			Log.w(tag, msg);
	}

	public static void info(String tag, String msg) {
		if ( debugBuild )
			Log.i(tag, msg);
	}

	public static void debug(String tag, String msg) {
		if ( debugBuild )
			Log.d(tag, msg);
	}

	public static void error(String tag, String msg) {
		if ( debugBuild )
			Log.e(tag, msg);
	}

	public static void errorWithThrowable(String tag, String msg, Throwable thr) {
		if ( debugBuild )
			Log.e(tag, msg, thr);
	}
}
