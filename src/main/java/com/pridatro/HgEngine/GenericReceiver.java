/*
 * Broadcast receiver that handles three intent actions. Local-notification intents become system
 * notifications, install-referrer intents store the first referrer in the "referrer" preferences,
 * and the URL action is accepted with no work. Extras are unparceled first inside a try block, so
 * an intent whose extras cannot be read is dropped before its action is checked.
 */
package com.pridatro.HgEngine;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.pridatro.kiwi.KiwiActivity;
import com.pridatro.kiwi.R;

public class GenericReceiver extends BroadcastReceiver {
	private static String tag = "GenericReceiver";

	@Override
	public void onReceive(final Context context, final Intent intent) {
		try {
			final Bundle extras = intent.getExtras();
			if(extras != null) {
				// forces the extras to be unparceled so malformed ones are caught here
				extras.containsKey(null);
			}
		}
		catch (final Exception e) {
			// ignore
			return;
		}

		final String action = intent.getAction();
		Log.w(tag, "onReceive: " + action);
		// Actions that match no branch are ignored.
		if (action.equals("com.pridatro.LocalNotification")) {
			showLocalNotification( context, intent );
		} else if (action.equals("com.android.vending.INSTALL_REFERRER")) {
			handleReferrer( context, intent );
		} else if (action.equals("com.pridatro.kiwi.url")) {
			// nothing to do for URL intents
		}
	}

	private void handleReferrer( final Context context, final Intent intent ) {
		final String referrer = intent.getStringExtra("referrer");
		Log.w(tag, "App installed");
		// Finished app install - check to see if we are referred
		if (referrer != null) {
			// Only the first referrer is kept: later broadcasts find the key and leave it, its
			// sent flag and its timestamp unchanged.
			final SharedPreferences refPrefs = context.getSharedPreferences("referrer", Context.MODE_PRIVATE);
			if (!refPrefs.contains("referrer")) {
				final SharedPreferences.Editor editor = refPrefs.edit();
				editor.putString("referrer", referrer);
				// sent starts as false, and ts records the install time in milliseconds.
				editor.putBoolean("sent", false);
				editor.putLong("ts", System.currentTimeMillis());
				editor.commit();
			}
		}
	}

	private void showLocalNotification( final Context context, final Intent intent ) {
		final NotificationManager nmgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		final String title = intent.getStringExtra("title");
		String sound = intent.getStringExtra("sfx");
		// Without an id extra the notification uses id 1, so such notifications replace each
		// other, while distinct ids add separate notifications.
		final int notifyId = intent.getIntExtra("id", 1);
		if( sound == null ) {
			sound = "";
		}

		final String packageName = context.getPackageName();
		final PackageManager pm = context.getPackageManager();

		final ApplicationInfo appInfo;
		try {
			appInfo = pm.getApplicationInfo(packageName, 0);
		} catch (final PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException("Unable to locate assets, aborting...");
		}
		final String appName = (String) ((appInfo != null) ? pm.getApplicationLabel(appInfo) : "(unknown)");
		final long when = System.currentTimeMillis();
		final Notification notification = new Notification(R.drawable.notification_img, title, when);
		sound = sound.toLowerCase();
		// The sfx name is only lowercased, with no ".caf" removal, so "Pop" maps to raw/pop. An
		// empty name or "default" uses the system sound.
		if( sound.length() > 0 && !sound.equals( "default" ) ) {
			notification.sound = Uri.parse("android.resource://" + packageName + "/raw/" + sound);
		} else {
			notification.defaults |= Notification.DEFAULT_SOUND;
		}
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		Logger.warn(tag, "Scheduling notifcation " + title + ", " + notifyId + ", " + when );

		final Intent notificationIntent = new Intent(context, KiwiActivity.class);
		// With request code 0 and no flags, a tap opens KiwiActivity with no extras.
		final PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		notification.setLatestEventInfo(context, appName, title, contentIntent);
		nmgr.notify(notifyId, notification);
	}
}
