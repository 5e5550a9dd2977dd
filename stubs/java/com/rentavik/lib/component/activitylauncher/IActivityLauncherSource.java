package com.rentavik.lib.component.activitylauncher;

import android.content.Intent;

/**
 * Stand-in for the Rentavik mediation host's source of an activity to launch for an ad.
 */
public interface IActivityLauncherSource {
	void beforeLaunch();

	Intent getIntent();

	boolean isAllowedToLaunch();

	void onFailToLaunch(String message);

	void onSuccesToLaunch();

	void onActivityNotFound(String message);
}
