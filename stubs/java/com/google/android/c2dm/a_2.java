package com.google.android.c2dm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the C2DM push library's receiver base (the push service itself is not rebuilt). It
 * dispatches the standard push intents it receives to the subclass's callbacks: a registration
 * intent with registration_id, unregistered or error, and a received message.
 */
public abstract class a_2 extends BroadcastReceiver {
	public static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	public static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	protected final String senderId;

	public a_2(String senderId) {
		this.senderId = senderId;
	}

	/** Registered with the given id. */
	public abstract void b(Context context, String registrationId);

	/** Unregistered. */
	public abstract void a(Context context);

	/** A push message. */
	protected abstract void a(Context context, Intent intent);

	/** A registration error. */
	public abstract void a(Context context, String errorId);

	@Override
	public void onReceive(Context context, Intent intent) {
		if (REGISTRATION.equals(intent.getAction())) {
			if (intent.getStringExtra("unregistered") != null) {
				a(context);
			} else if (intent.getStringExtra("error") != null) {
				a(context, intent.getStringExtra("error"));
			} else if (intent.getStringExtra("registration_id") != null) {
				b(context, intent.getStringExtra("registration_id"));
			}
		} else if (RECEIVE.equals(intent.getAction())) {
			a(context, intent);
		}
	}
}
