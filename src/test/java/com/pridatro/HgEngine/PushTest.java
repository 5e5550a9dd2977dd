/*
 * Sends push, local notification and install referrer broadcasts to the activity and checks what
 * reaches the engine, the notification manager and shared preferences. When the engine runs,
 * registration and messages become engine calls; when it does not, a message becomes a
 * notification whose tap intent later starts a game that delivers the message once after init.
 * message pulls the JSON of the first recorded message line, and push builds the broadcasts with
 * the category every test uses.
 */
package com.pridatro.HgEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Push messages, local notifications and the install referrer. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	static Intent push(String action) {
		// Every push broadcast here carries this category.
		return new Intent(action).addCategory("com.pridatro.kiwi");
	}

	static JSONObject message() throws Exception {
		// Takes the first recorded message line and cuts out the JSON between the opening
		// parenthesis and the last ", ", which separates the trailing flag:
		// "didReceiveC2DMMessage({...}, true)" gives "{...}". lastIndexOf keeps any ", " inside
		// the JSON.
		String line = Game.lines().stream().filter(l -> l.startsWith("didReceiveC2DMMessage(")).findFirst().get();
		return new JSONObject(line.substring("didReceiveC2DMMessage(".length(), line.lastIndexOf(", ")));
	}

	@Test
	public void registrationAndMessagesReachTheRunningEngine() throws Exception {
		Game game = Game.started();
		game.activity.sendBroadcast(push("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1"));
		game.ui();
		game.await("didRegisterC2DM(reg-1)");
		// The registration id is kept in prefs under gcmRegister as well as sent to the engine.
		assertEquals("reg-1", game.activity.prefs.getString("gcmRegister", null));
		game.activity.sendBroadcast(push("com.google.android.c2dm.intent.REGISTRATION").putExtra("unregistered", "x"));
		game.ui();
		game.await("didUnregisterC2DM");
		game.activity.sendBroadcast(push("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("aps", "{\"alert\":\"Hi\"}").putExtra("d", "gift"));
		game.ui();
		Game.waitFor(10, () -> Game.lines().stream().anyMatch(l -> l.startsWith("didReceiveC2DMMessage(")));
		JSONObject json = message();
		// The aps extra, sent as a JSON string, arrives as a nested object, while d, a plain
		// string, stays a string.
		assertEquals("Hi", json.getJSONObject("aps").getString("alert"));
		assertEquals("gift", json.getString("d"));
		// With the game running the flag is true; a notification tap, as at the intent below,
		// gives false.
		assertTrue(Game.lines().stream().anyMatch(l -> l.startsWith("didReceiveC2DMMessage(") && l.endsWith(", true)")));
	}

	@Test
	public void aMessageWhileTheGameDoesNotRunBecomesANotificationWhoseTapStartsTheGameWithIt() throws Exception {
		// A Game that is not started has no running engine, so messages go to notifications
		// instead.
		Game game = new Game();
		game.activity.sendBroadcast(push("com.google.android.c2dm.intent.RECEIVE").putExtra("aps", "{\"alert\":\"Come back\"}").putExtra("d", "{\"level\":12}"));
		game.activity.sendBroadcast(push("com.google.android.c2dm.intent.RECEIVE").putExtra("aps", "{\"alert\":\"Come back\"}").putExtra("d", "{\"level\":13}"));
		game.ui();
		NotificationManager manager = (NotificationManager) game.activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Two messages were posted; the notification is read under id 2.
		Notification notification = shadowOf(manager).getNotification(2);
		assertEquals("Come back", notification.tickerText.toString());
		Game tapped = new Game(shadowOf(notification.contentIntent).getSavedIntent()).start();
		tapped.frame();
		// The notification carries the later message, level 13, not the first one.
		assertEquals(13, message().getJSONObject("d").getInt("level"));
		List<String> sent = Game.lines().stream().filter(l -> l.startsWith("didReceiveC2DMMessage(")).collect(Collectors.toList());
		assertEquals(1, sent.size());
		// The message is sent once, and only after the engine's init.
		tapped.awaitInOrder("init(480, 800)", sent.get(0));
	}

	@Test
	public void notificationTapAndInstallIdsReachTheEngine() throws Exception {
		Game game = Game.started();
		// An intent with an aps extra and no action is taken as a notification tap and reported
		// with the false flag.
		game.controller.newIntent(new Intent().putExtra("aps", "{\"alert\":\"Hi\"}"));
		game.await("didReceiveC2DMMessage({\"aps\":{\"alert\":\"Hi\"}}, false)");
		game.controller.newIntent(new Intent("com.pridatro.kiwi.url").putExtra("postInstallId", "p1").putExtra("conversionId", "c1"));
		// The install ids come from this action's postInstallId and conversionId extras.
		game.await("setGrabInstallIds(p1, c1)");
	}

	@Test
	public void localNotificationsPostAndTheFirstReferrerStays() {
		Game game = new Game();
		game.activity.sendBroadcast(new Intent("com.pridatro.LocalNotification").putExtra("title", "Your crops are ready").putExtra("id", 7));
		game.activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=first"));
		// A second referrer broadcast does not replace the stored one; the prefs keep the first.
		game.activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=second"));
		game.ui();
		NotificationManager manager = (NotificationManager) game.activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Your crops are ready", shadowOf(manager).getNotification(7).tickerText.toString());
		SharedPreferences referrer = game.activity.getSharedPreferences("referrer", Context.MODE_PRIVATE);
		assertEquals("utm_source=first", referrer.getString("referrer", null));
	}
}
