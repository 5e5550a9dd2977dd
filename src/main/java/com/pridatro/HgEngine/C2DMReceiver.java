/*
 * Handles push messaging callbacks: it stores the registration id in preferences and reports
 * registration changes to the GL surface when one exists. A message with extras is converted to
 * JSON and queued to the surface's event thread while the surface is running. Otherwise it becomes
 * a system notification whose tap opens KiwiActivity with the "d" and "aps" extras. bundleToJson
 * turns string values that parse as JSON into nested objects.
 */
package com.pridatro.HgEngine;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.pridatro.kiwi.KiwiActivity;
import com.pridatro.kiwi.R;

import org.json.JSONException;
import org.json.JSONObject;

public class C2DMReceiver extends com.google.android.c2dm.a_2 {

	public C2DMReceiver() {
		super("YOUR_C2DM_SENDER_ID");
	}

	@Override
	public void b(final Context context, final String registrationId) {
		Logger.warn("C2DMReceiver", "C2DM Registered: " + registrationId );
		// The id is saved whether or not a surface exists, and getPreferences picks which store.
		final SharedPreferences.Editor editor = getPreferences( context ).edit();
		editor.putString( "gcmRegister", registrationId );
		// commit writes synchronously, so the value is stored before the surface is told.
		editor.commit();
		if( HgGLSurfaceView.get() != null ) {
			HgGLSurfaceView.didRegisterC2DM(registrationId);
		}
	}

	/**
	 * Uses the activity's preferences while the surface exists. Otherwise it opens the same private
	 * file, the one KiwiActivity's getPreferences names after its class.
	 */
	private static SharedPreferences getPreferences( final Context context ) {
		return HgGLSurfaceView.get() != null
				? HgGLSurfaceView.get().kiwiActivity.prefs
				: context.getSharedPreferences( KiwiActivity.class.getSimpleName(), Context.MODE_PRIVATE );
	}

	@Override
	public void a(final Context context) {
		// called when the devices unregisters itself.
		if( HgGLSurfaceView.get() != null ) {
			HgGLSurfaceView.didUnregisterC2DM();
		}
	}

	@Override
	protected void a(final Context context, final Intent intent) {
		final Bundle extras = intent.getExtras();
		if(extras != null)
		{
			// 'aps' holds the alert and sound strings
			// 'd' holds passed data
			if( HgGLSurfaceView.get() != null && HgGLSurfaceView.get().isRunning() ) {
				String s = bundleToJson(extras);
				if (s != null) {
					HgGLSurfaceView.get().queueEvent(new C2dmMessageTask(this, s));
				}
			} else {
				showNotification( context, intent );
			}
		}
	}

	private void showNotification( final Context context, final Intent intent ) {
		final NotificationManager nmgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		final String aps = intent.getStringExtra("aps");

		String alertMessage = "";
		String sound = "";
		try {
			// A missing or malformed aps leaves the alert and sound empty instead of failing. A
			// null aps makes the constructor throw, and that exception is caught here.
			final JSONObject jsonObject = new JSONObject( aps );
			// The default text applies only when aps parses but has no alert key.
			alertMessage = jsonObject.optString( "alert", "Check for new updates!" );
			sound = jsonObject.optString( "sound", "" );
		} catch ( Exception ex ) {
			// ignore
		}
		final String d = intent.getStringExtra("d");
		final ApplicationInfo appInfo;
		final String packageName = context.getPackageName();
		final PackageManager pm = context.getPackageManager();
		try {
			appInfo = pm.getApplicationInfo(packageName, 0);
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException("Unable to locate assets, aborting...");
		}
		final String appName = (String) ((appInfo != null) ? pm.getApplicationLabel(appInfo) : "(unknown)");
		final long when = System.currentTimeMillis();
		final Notification notification = new Notification(R.drawable.notification_img, alertMessage, when);
		sound = sound.toLowerCase();
		// A named sound maps to a raw resource after lowercasing and removing ".caf", so
		// "Ding.caf" becomes raw/ding. An empty name or "default" uses the system sound.
		if( sound.length() > 0 && !sound.equals( "default" ) ) {
			sound = sound.replace( ".caf", "" );
			notification.sound = Uri.parse("android.resource://" + packageName + "/raw/" + sound);
		} else {
			notification.defaults |= Notification.DEFAULT_SOUND;
		}
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		Logger.warn("C2DMReceiver", "Scheduling notification " + alertMessage + ", " + when + ", d:" + d + ", aps:" + aps );

		final Intent notificationIntent = new Intent(context, KiwiActivity.class);
		notificationIntent.putExtra("d", d);
		notificationIntent.putExtra("aps", aps);
		// With request code 0 and FLAG_UPDATE_CURRENT, each new notification updates the extras of
		// the previous pending intent.
		final PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, appName, alertMessage, contentIntent);
		// The fixed id 2 makes each push notification replace the previous one instead of adding
		// another.
		nmgr.notify((int) 2L, notification);
	}

	public static String bundleToJson( final Bundle bundle )
	{
		try {
			final JSONObject jsonObject = new JSONObject();
			// A value such as {"k":1} becomes a nested object, while "hello" fails to parse and
			// stays a string.
			for( final String str : bundle.keySet() ) {
				Object value = bundle.get( str );
				if( value instanceof String ) {
					try {
						value = new JSONObject( (String)value );
					} catch (final Exception ignore) {
						// ignore
					}
				}
				jsonObject.put( str, value );
			}
			return jsonObject.toString();
		}
		catch (final JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void a(final Context context, final String errorId)
	{
		// called when C2DM reports an error
		Logger.warn("C2DMReceiver", "Error in C2DM: " + errorId );
	}
}
