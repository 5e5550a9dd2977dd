/*
 * Takes the game through Facebook login, dialogs and requests, with the test acting as user and
 * server by calling activity results and captured listeners directly. loggingIn creates the
 * Facebook object through the GL view's event queue, waits for it, and starts a login that the
 * other tests then answer through onActivityResult.
 */
package com.pridatro.HgEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Facebook login, dialogs and requests on the sign-in stand-in; the test answers for the user and server. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
	static Game loggingIn() {
		Game game = Game.started();
		// Queued on the GL thread, as the engine would call it; waitFor then polls until UI-thread
		// work has assigned view.facebook.
		game.view.queueEvent(() -> game.activity.initFacebookOnUiThread("app-1"));
		assertTrue(Game.waitFor(10, () -> game.view.facebook != null));
		game.view.facebookLogin(new String[] { "email" });
		game.ui();
		return game;
	}

	@Test
	public void loginSavesTheTokenForTheNextStart() {
		Game game = loggingIn();
		game.activity.onActivityResult(32665, Activity.RESULT_OK,
				new Intent().putExtra("access_token", "tok-9").putExtra("expires_in", "3600"));
		game.await("fbDidLogin");
		// The token is stored in prefs, so a later start's Facebook object begins with it.
		assertEquals("tok-9", game.activity.prefs.getString("access_token", null));
		// A second Game rebuilds the activity; the restored object must report the same token and
		// the same d() as the live one.
		com.c.a.f restored = new Game().activity.getOrCreateFacebook("app-1");
		assertEquals("tok-9", restored.c());
		assertEquals(game.view.facebook.d(), restored.d());
	}

	@Test
	public void cancelledAndFailedLoginsAreTold() {
		Game game = loggingIn();
		game.activity.onActivityResult(32665, Activity.RESULT_CANCELED, null);
		game.await("fbDidNotLogin(true)");
		// An OK result that carries an error extra counts as a failed login, not a cancelled one.
		game.activity.onActivityResult(32665, Activity.RESULT_OK, new Intent().putExtra("error", "access_denied"));
		game.await("fbDidNotLogin(false)");
	}

	@Test
	public void dialogAndRequestResultsReachTheEngine() throws Exception {
		Game game = loggingIn();
		game.view.facebookFeedPost(new String[] { "name" }, new String[] { "Kiwi" });
		game.ui();
		com.c.a.f facebook = game.view.facebook;
		assertEquals("feed", facebook.dialogAction);
		assertEquals("Kiwi", facebook.dialogParams.getString("name"));
		Bundle posted = new Bundle();
		posted.putString("post_id", "42");
		// The test answers as the user through the listener the dialog captured, and the bundle
		// reaches the engine as JSON, post_id 42 becoming {"post_id":"42"}.
		facebook.dialogListener.onComplete(posted);
		game.await("dialogDidComplete({\"post_id\":\"42\"})");
		facebook.dialogListener.onCancel();
		game.await("dialogDidNotComplete");
		facebook.dialogListener.onFacebookError(new com.c.a.m("rate limited"));
		game.await("dialogDidFailWithError(rate limited)");

		game.view.facebookRequest("me/friends", new String[0], new String[0], "GET");
		// The newest pending request is the one just made.
		com.c.a.b request = com.c.a.b.pending.get(com.c.a.b.pending.size() - 1);
		request.listener.onComplete("{\"data\":[]}", request.state);
		game.await("requestDidLoad(me/friends, {\"data\":[]})");
		// An IO failure is reported with the request's path and the exception's message.
		request.listener.onIOException(new IOException("no network"), request.state);
		game.await("requestDidFailWithError(me/friends, no network)");
	}
}
