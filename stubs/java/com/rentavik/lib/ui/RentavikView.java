package com.rentavik.lib.ui;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the Rentavik mediation SDK's ad view (ad services are not rebuilt). It records what
 * it is asked and reports to its listener only what a run or test tells it to, the way the ad
 * network would.
 */
public class RentavikView extends View {
	public String publisherId;
	public String zoneId;
	public String viewId;
	public IRentavikAdListener listener;
	public int sessionLife;
	public boolean paused;
	public boolean activityShown = true;
	public boolean destroyed;
	public int precacheRequests;
	public int adRequests;

	public RentavikView(Activity activity) {
		super(activity);
	}

	public void setPublisherId(String id) {
		publisherId = id;
	}

	public void setZoneId(String id) {
		zoneId = id;
	}

	public void setRentavikViewId(String id) {
		viewId = id;
	}

	public void setRentavikAdListener(IRentavikAdListener adListener) {
		listener = adListener;
	}

	public void setDefaultSessionLife(int seconds) {
		sessionLife = seconds;
	}

	public void setPaused(boolean pause) {
		paused = pause;
	}

	public void precacheAd() {
		precacheRequests++;
	}

	public void sendRequestForAd() {
		adRequests++;
	}

	public void onHideActivity() {
		activityShown = false;
	}

	public void onShowActivity() {
		activityShown = true;
	}

	public void destroy() {
		destroyed = true;
	}
}
