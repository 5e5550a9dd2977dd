/*
 * Runs the com.ads.display code end to end under Robolectric, against AdServer's recorded requests
 * and editable inventory. Before each test, init installs a listener that appends each callback's
 * name to events, fixes the Android id, and forces a fresh AdManager.init whose data is awaited.
 * Assertions then compare the events list, the request URLs the server recorded, and the intents
 * and WebView data that Robolectric's shadows captured.
 */
package com.ads.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.WebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.pridatro.HgEngine.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.AdServer;

/** The com.ads.display ad code against the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdDisplayTest {
	/**
	 * Callback names in arrival order; tests compare it with exact lists, so any extra callback
	 * fails them.
	 */
	final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	AdServer server;
	Application app;

	@Before
	public void init() throws Exception {
		server = AdServer.get();
		app = RuntimeEnvironment.getApplication();
		AdManager.setListener(new AdManagerListener() {
			public void displayedBanner(BannerLayout b) { events.add("displayedBanner"); }
			public void noBanner(BannerLayout b) { events.add("noBanner"); }
			public void playedInApp(Ad ad) { events.add("playedInApp"); }
			public void playedPreApp(Ad ad) { events.add("playedPreApp"); }
			public void noInApp(Ad ad) { events.add("noInApp"); }
			public void noPreApp(Ad ad) { events.add("noPreApp"); }
			public void bannerTapStarted(BannerLayout b) { events.add("bannerTapStarted"); }
			public void bannerTapEnded(BannerLayout b) { events.add("bannerTapEnded"); }
			public void interstitialWillShow(Ad ad) { events.add("interstitialWillShow"); }
			public void interstitialDidDismiss(Ad ad) { events.add("interstitialDidDismiss"); }
		});
		// A fixed Android id lets the tracker test expect "device-7" in its URLs.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
		// Reset so init does its work again in every test, since AdManager's state is static and
		// outlives a single test.
		AdManager.initialized = false;
		AdManager.init("key-1", app);
		waitFor(() -> AdManager.dataReady.get());
	}

	static void waitFor(BooleanSupplier condition) {
		// Delegates to Game.waitFor with ten seconds, which idles the main looper while it polls.
		assertTrue("timed out", Game.waitFor(10, condition));
	}

	@Test
	public void interstitialIsFetchedShownAndClosed() throws Exception {
		// The resolver request made by init must carry the app key that init was given.
		assertTrue(server.requests.stream().anyMatch(r -> r.contains("/adserver/appResolver.php?") && r.contains("ak=key-1")));
		assertEquals(2, AdManager.createAd(app).show(null, 1.0));
		assertEquals(0, AdManager.createAd(app).show(null, 3.0));
		waitFor(() -> events.contains("interstitialWillShow"));
		// The ad is shown by starting AdActivity; the shadow application records the intent
		// instead of launching anything.
		Intent shown = shadowOf(app).getNextStartedActivity();
		assertEquals(AdActivity.class.getName(), shown.getComponent().getClassName());
		assertEquals("0", shown.getStringExtra("skipas"));

		// The activity is built by hand from the recorded intent, so it sees the same extras.
		ActivityController<AdActivity> adActivity = Robolectric.buildActivity(AdActivity.class, shown).setup();
		// idleFor advances the fake clock, so main-looper work posted with delays of up to two
		// seconds runs now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		WebView page = ((AdScreen) adActivity.get().adView).adView.webView;
		assertTrue(shadowOf(page).getLastLoadData().data.contains("Play Kiwi Farm"));
		adActivity.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(adActivity.get().isFinishing());
		adActivity.pause().stop().destroy();
		// Exact equality also proves that no noInApp or other callback fired.
		assertEquals(List.of("interstitialWillShow", "interstitialDidDismiss", "playedInApp"), events);
	}

	@Test
	public void aFetchWithNoAdIsReported() throws Exception {
		// Without the inappvideo entry the fetch has no ad to get; finally puts it back even if
		// the wait times out.
		String ad = server.inventory.remove("inappvideo");
		try {
			assertEquals(0, AdManager.createAd(app).show(null, 3.0));
			waitFor(() -> events.contains("noInApp"));
		} finally {
			server.inventory.put("inappvideo", ad);
		}
	}

	@Test
	public void bannerIsShownOnceAttached() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BannerLayout banner = new BannerLayout(activity, "320X48", 0);
		// Constructing the banner on its own starts its request, so the test waits for that
		// request before attaching the view.
		waitFor(() -> server.requests.stream().anyMatch(r -> r.contains("adFormat=vdobanner")));
		// The sleep and idle let the response arrive and be handled before the banner is attached.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		activity.setContentView(banner);
		shadowOf(Looper.getMainLooper()).idle();
		WebView page = banner.bannerView.webView;
		assertTrue(shadowOf(page).getLastLoadData().data.contains("Kiwi banner"));
		// The shadow WebView never finishes loading by itself, so the test fires onPageFinished,
		// which is what yields displayedBanner.
		shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
		assertEquals(List.of("displayedBanner"), events);

		// A size it doesn't know and, without a key, attaching leave no crash.
		new BannerLayout(activity, "468X60", 0);
		// With the stored key removed, the next attach reports noBanner.
		PreferenceManager.getDefaultSharedPreferences(app).edit().remove("vdo_api_key").commit();
		activity.setContentView(new BannerLayout(activity, "320X48", 0));
		assertEquals(List.of("displayedBanner", "noBanner"), events);
	}

	@Test
	public void aNewPlaylistReplacesOldValuesAndSettingsKeepTheirFields() throws Exception {
		// Loading twice checks that the second playlist replaces refresh instead of keeping the
		// first value.
		PlistParser.load(xml("<plist><dict><key>refresh</key><string>1</string></dict></plist>"));
		PlistParser.load(xml("<plist><dict><key>refresh</key><string>2</string></dict></plist>"));
		assertEquals("2", PlistParser.getString("refresh"));

		AdDataHolder[] parsed = new AdDataHolder[1];
		// The callback keeps the parsed holder; the assertions show that vdoTitle lands in
		// imageUrl and skipas in ctaText.
		new SettingsXmlParser().parse(xml("<xhtml><vdoTitle>Sponsored</vdoTitle><skipas>5</skipas></xhtml>"), (done, holder) -> parsed[0] = holder);
		assertEquals("Sponsored", parsed[0].imageUrl);
		assertEquals("5", parsed[0].ctaText);
	}

	static java.io.InputStream xml(String text) {
		// Encodes with UTF-8 explicitly so parsing doesn't depend on the platform's default
		// charset.
		return new java.io.ByteArrayInputStream(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	@Test
	public void trackersAreSignedAndCarryTheDeviceId() throws Exception {
		// Only requests after this index are searched, so earlier requests, such as init's, can't
		// match.
		int before = server.requests.size();
		AdHelper.hasLinearAds(false);
		AdHelper.hasLinearAds(false);
		PlistParser.putString("kTempLinearAds", null);
		waitFor(() -> server.requests.stream().skip(before).anyMatch(r -> r.contains("/adserver/track?")));
		String tracker = server.requests.stream().skip(before).filter(r -> r.contains("/adserver/track?")).findFirst().get();
		assertTrue(tracker, tracker.contains("ak=key-1&di=" + AdHelper.deviceId + "&at=banner&m=apl&du="));
		assertTrue(AdHelper.deviceId.equals("device-7") || AdHelper.deviceId.equals("NO_ID_FROM_ANDROID"));
		// The signed part runs from after '?' up to, but not including, "&t="; for
		// "?ak=key-1&di=x&t=ab" that is "ak=key-1&di=x".
		String signed = tracker.substring(tracker.indexOf('?') + 1, tracker.indexOf("&t="));
		java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("MD5");
		// The t value must be the hex MD5 of that query text followed by a fixed suffix string.
		assertTrue(tracker, tracker.endsWith("&t=" + TrackerUtils.toHex(md5.digest((signed + "test string to check logging").getBytes()))));
	}
}
