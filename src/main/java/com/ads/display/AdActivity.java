/*
 * Full-screen Activity that shows one interstitial ad through an AdScreen and passes each
 * lifecycle and input callback on to it. onCreate builds the screen from the intent's "adCode"
 * extra, calls create() and records the activity in AdManager.currentActivity. Later callbacks
 * forward to the screen, and whenever adView is null they finish the activity instead.
 */
package com.ads.display;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Activity that hosts an interstitial ad and forwards its lifecycle
 * events to the ad host.
 */

public class AdActivity extends Activity {



	protected AdActivityBase adView;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AdLog.debug(this, "Activity onCreate()");
		
	
		final Bundle extras = getIntent().getExtras();	

		// The intent must carry extras, since they are used directly; getInt gives 0 when "adCode"
		// is absent.
		adView = new AdScreen(this, "interstitial", extras.getInt("adCode"));

		adView.create();

		// A static field shared with AdManager, set only after create() has built the screen.
		AdManager.currentActivity = this;
	}

	@Override
	protected void onStart(){
		super.onStart();
		AdLog.debug(this, "Activity onStart()");
		if(adView!=null){
			adView.start();
		}
		else
			this.finish();
	}

	@Override
	protected void onPause(){
		super.onPause();
		if(adView!=null){
			adView.pause();
			AdLog.debug(this, "Activity onPause()");
		}
		else
			this.finish();

	}

	@Override
	protected void onStop(){
		super.onStop();
		AdLog.debug(this, "Activity onStop()");
		if(adView!=null){
			adView.stop();
		}
		else
			this.finish();
	}

	@Override
	protected void onResume(){
		super.onResume();
		AdLog.debug(this, "Activity onResume()");
		if(adView!=null){
			adView.resume();
		}
		else
			this.finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		AdLog.debug(this, "Configuration change received for " + newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){

		boolean result;
		if(adView == null){
			this.finish();
			result = false;
		}
		else
		{
			// The key counts as handled only when the ad screen says so; with no screen the
			// activity closes and reports it unhandled.
			result = adView.keyDown(keyCode, event);
		}		

		return result;
	}

	@Override
	public void onUserLeaveHint()
	{

		if(adView == null){
			this.finish();
		}
		else
		{
			adView.userLeaveHint();
		}

	}


	@Override
	public void onDestroy(){
		super.onDestroy();
		AdLog.debug(this, "ACTIVITY is being detroyed");

		if(adView!=null){
			adView.destroy();
			// Cleared after destroy, so any later callback takes the finish branch instead of
			// reaching a released screen.
			adView = null;
		}
	}

	@Override
	public void finish(){
		super.finish();
	}


	@Override
	protected Dialog onCreateDialog(int id){

		return super.onCreateDialog(id);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AdLog.debug(this, "FINISING ACTIVITY requestCOde = " + requestCode + "\tresultCOde = " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
	}

}
