package com.c.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Facebook SDK's session object (a sign-in service, not rebuilt): it does no
 * network. It keeps the token values, records each login and dialog with the listener it was
 * given, and answers a login through that listener when the login result comes back to
 * {@link #a(int, int, Intent)}, the way the SDK's login activity would return it.
 */
public class f {
	public final String appId;
	String accessToken;
	long expires;
	long lastUpdate;
	public i loginListener;
	public String dialogAction;
	public Bundle dialogParams;
	public i dialogListener;
	public int extendRequests;

	public f(String appId) {
		this.appId = appId;
	}

	public void a(String accessToken, long expires, long lastUpdate) {
		this.accessToken = accessToken;
		this.expires = expires;
		this.lastUpdate = lastUpdate;
	}

	public String c() {
		return accessToken;
	}

	public long d() {
		return expires;
	}

	public long e() {
		return lastUpdate;
	}

	/** Login: waits for its result in {@link #a(int, int, Intent)}. */
	public void a(Activity activity, String[] permissions, i listener) {
		loginListener = listener;
	}

	/** The login result: access_token and expires_in on success, error when refused, else cancel. */
	public void a(int requestCode, int resultCode, Intent data) {
		// requestCode is ignored here; the Facebook SDK's authorizeCallback acts only on its own
		// login's request code.
		if (loginListener == null) {
			return;
		}
		Bundle values = data == null ? null : data.getExtras();
		if (resultCode == Activity.RESULT_OK && values != null && values.getString("error") == null) {
			lastUpdate = System.currentTimeMillis();
			// An expires_in of 0 sets the expiry to now, whereas the Facebook SDK takes 0 to mean
			// the token never expires.
			a(values.getString("access_token"), lastUpdate + 1000 * Long.parseLong(values.getString("expires_in", "0")), lastUpdate);
			loginListener.onComplete(values);
		} else if (values != null && values.getString("error") != null) {
			loginListener.onFacebookError(new m(values.getString("error")));
		} else {
			loginListener.onCancel();
		}
	}

	/** Token refresh when it is due; the stand-in has no server to refresh from. */
	public void b(Context context, i listener) {
	}

	/** Token refresh: true when there is a session to refresh. */
	public boolean b(Context context) {
		extendRequests++;
		return accessToken != null;
	}

	public void a(Context context, String action, Bundle params, i listener) {
		dialogAction = action;
		dialogParams = params;
		dialogListener = listener;
	}
}
