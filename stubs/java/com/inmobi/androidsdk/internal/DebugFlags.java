package com.inmobi.androidsdk.internal;

/**
 * Stand-in for the InMobi SDK's debug switch (an outside ad SDK, not rebuilt).
 */
public class DebugFlags {
	public static boolean enabled;
}
