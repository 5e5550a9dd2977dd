/*
 * Drives Twitter login, tweets, media tweets, screen name lookup and logout against TwitterApi,
 * which records statuses and images. answerLogin plays the user on the OAuth page: it waits for
 * the login activity, reads the page HTML at the loaded URL, follows the allow or deny link and
 * relays the result. A stored access token lets a later game log in without the web page, and a
 * denial sends nothing. The share tests check the email and SMS intents started for the activity.
 */
package com.pridatro.kiwi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.pridatro.HgEngine.Game;
import com.pridatro.HgEngine.TwitterWebviewActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.TwitterApi;

/** Twitter against the API stand-in, sharing. */
@RunWith(RobolectricTestRunner.class)
public class TwitterTest {
	/** Plays the user on the OAuth page: follows its allow or deny link through the login activity. */
	static void answerLogin(Game game, String link) throws Exception {
		ShadowActivity shadow = shadowOf(game.activity);
		// The array lets the lambda hand back the intent it polls for.
		ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
		Game.waitFor(10, () -> (started[0] = shadow.getNextStartedActivityForResult()) != null);
		ShadowActivity.IntentForResult login = started[0];
		// The login activity is started with request code 200.
		assertEquals(200, login.requestCode);
		TwitterWebviewActivity page = Robolectric.buildActivity(TwitterWebviewActivity.class, login.intent).setup().get();
		WebView webview = (WebView) page.findViewById(R.id.webview);
		// The page HTML is fetched from the URL the web view last loaded, as the browser would.
		String html = new String(new URL(shadowOf(webview).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
		// Finds the anchor with id allow or deny and captures its href.
		Matcher href = Pattern.compile("id=\"" + link + "\" href=\"([^\"]*)\"").matcher(html);
		assertTrue(html, href.find());
		// Handing the link to the client acts as the tap; the page then finishes with a result.
		shadowOf(webview).getWebViewClient().shouldOverrideUrlLoading(webview, href.group(1));
		assertTrue(page.isFinishing());
		// The page's result is relayed to the game activity as the system would.
		shadow.receiveResult(login.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
	}

	static void awaitStatus(TwitterApi api, String text) throws Exception {
		// The failure message lists the statuses received so far.
		assertTrue(api.statuses + " has " + text, Game.waitFor(10, () -> api.statuses.contains(text)));
	}

	@Test
	public void loginTweetsAndLogout() throws Exception {
		TwitterApi api = TwitterApi.get();
		Game game = Game.started();
		// The tweet is queued before login; it is sent once login succeeds.
		game.view.queueEvent(() -> game.activity.queueTweet("first tweet"));
		answerLogin(game, "allow");
		game.await("twitterDidLogin");
		awaitStatus(api, "first tweet");
		// A successful login stores a token starting with "access-" in prefs.
		assertTrue(game.activity.prefs.getString("twitter_access_token", "").startsWith("access-"));

		File picture = new File(game.activity.getCacheDir(), "shot.png");
		ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "png", picture);
		// The next image is numbered one past the current count, and the status ends with that
		// image's link.
		int image = api.images.size() + 1;
		game.view.queueEvent(() -> game.activity.queueMediaTweet(picture.getPath(), "http://127.0.0.1:1/unused.png", "my farm", "Look:"));
		awaitStatus(api, "Look: http://twitpic.com/p" + image);
		// The last stored image carries the title given with the media tweet.
		assertEquals("my farm", api.images.get(api.images.size() - 1));
		game.view.queueEvent(() -> game.activity.getTwitterScreenName(true));
		game.await("twitterDidGetUsername");
		// Later calls reuse the session, so twitterDidLogin is recorded only once.
		assertEquals(1, Collections.frequency(Game.lines(), "twitterDidLogin"));

		Game later = Game.started();
		// A new game finds the stored token and logs in without the web page.
		later.view.queueEvent(() -> later.activity.checkTwitterLogin());
		later.await("twitterDidLogin");
		assertNull("no web login for a stored session", shadowOf(later.activity).getNextStartedActivityForResult());
		later.view.queueEvent(() -> later.activity.logoutTwitter());
		// Logout removes the token from prefs.
		Game.waitFor(10, () -> !later.activity.prefs.contains("twitter_access_token"));
		assertNull(later.activity.prefs.getString("twitter_access_token", null));
	}

	@Test
	public void aDeniedLoginSendsNothing() throws Exception {
		TwitterApi api = TwitterApi.get();
		Game game = Game.started();
		// Clearing prefs drops any token, so this game must log in through the page.
		game.activity.prefs.edit().clear().commit();
		game.view.queueEvent(() -> game.activity.queueTweet("never sent"));
		answerLogin(game, "deny");
		// Absence can't be awaited, so a fixed wait gives any send time to happen.
		Thread.sleep(500);
		assertTrue(!api.statuses.contains("never sent"));
		assertTrue(!Game.lines().contains("twitterDidLogin"));
	}

	static Intent awaitStarted(Game game) {
		Intent[] started = new Intent[1];
		// Polls until the activity has started an intent and hands it back.
		assertTrue(Game.waitFor(10, () -> (started[0] = shadowOf(game.activity).getNextStartedActivity()) != null));
		return started[0];
	}

	@Test
	public void shareByEmailAndSms() {
		Game game = Game.started();
		game.view.queueEvent(() -> game.activity.shareByEmail("My farm", "Come and see"));
		Intent email = awaitStarted(game);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("My farm", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Come and see", email.getStringExtra(Intent.EXTRA_TEXT));
		game.view.queueEvent(() -> game.activity.shareBySms("Come and see"));
		Intent sms = awaitStarted(game);
		// The SMS intent uses this type and puts the text in sms_body.
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("Come and see", sms.getStringExtra("sms_body"));
	}
}
