/*
 * Drives the game's two ad slots, index 0 the banner and index 1 the full-screen ad, through
 * setAdVisible and the RentavikView listener callbacks. It then checks the view's recorded
 * counters and flags and the lines the engine received. game.ui runs the UI-thread work each call
 * posts, so it follows every visibility change before any assertion.
 */
package com.pridatro.HgEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.rentavik.lib.RentavikSdk;
import com.rentavik.lib.ui.AdSize;
import com.rentavik.lib.ui.RentavikView;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The banner and full-screen placements on the mediation stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {
	@Test
	public void bannerIsShownAndHiddenAndAdsShutDownOnExit() {
		Game game = Game.started();
		game.view.setAdVisible(0, true);
		game.ui();
		RentavikView banner = game.view.adManager.bannerAd.rentavikView;
		assertEquals(game.view.adManager.adLayout, banner.getParent());
		assertEquals(game.activity.frameLayout, game.view.adManager.adLayout.getParent());
		assertEquals(1, banner.adRequests);
		assertEquals(30, banner.sessionLife);
		game.view.setAdVisible(0, false);
		game.ui();
		// Hiding detaches and pauses the same banner; it isn't destroyed until the game exits.
		assertNull(banner.getParent());
		assertTrue(banner.paused);
		game.view.hideAds();
		game.ui();
		assertFalse(banner.activityShown);
		game.view.showAds();
		game.ui();
		assertTrue(banner.activityShown);

		// A size change is passed on scaled by m_scale and truncated; at a scale of 1.5, 300x250
		// would become setAdSize(450, 375).
		banner.listener.viewDidChangeSize(new AdSize(300, 250), new AdSize(320, 50));
		float scale = game.view.m_scale;
		game.await("setAdSize(" + (int) (300 * scale) + ", " + (int) (250 * scale) + ")");

		// Back reaches the engine as keyDown(4); after the next frame and UI run, both ad views
		// are destroyed and the SDK has stopped.
		game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.await("keyDown(4)");
		game.frame();
		game.ui();
		assertTrue(banner.destroyed && game.view.adManager.fullScreenAd.rentavikView.destroyed);
		assertFalse(RentavikSdk.running);
	}

	@Test
	public void fullScreenAdIsDismissedWithoutAPrecacheOrAfterItShows() {
		Game game = Game.started();
		game.view.setAdVisible(1, true);
		game.ui();
		// Without a precached ad the show is dismissed at once and no ad is requested.
		game.await("fullScreenInterstitialDismissed");
		RentavikView fullScreen = game.view.adManager.fullScreenAd.rentavikView;
		assertEquals(0, fullScreen.adRequests);

		// Reporting a precache makes the next show request an ad.
		fullScreen.listener.didPrecacheAd("net");
		game.view.setAdVisible(1, true);
		game.ui();
		assertEquals(1, fullScreen.adRequests);
		fullScreen.listener.adNetworkPresentFullScreen("net");
		fullScreen.listener.onShow();
		// Both dismissals, the one without a precache and the one after onShow, must reach the
		// engine, and there are exactly two at this point.
		Game.waitFor(10, () -> Collections.frequency(Game.lines(), "fullScreenInterstitialDismissed") >= 2);
		assertEquals(2, Collections.frequency(Game.lines(), "fullScreenInterstitialDismissed"));

		int precached = fullScreen.precacheRequests;
		// A throttle of 2 seconds delays the next precache: none after 1.5 s, one more by 2.1 s.
		fullScreen.listener.requestThrottled(2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals("not before the throttle's seconds", precached, fullScreen.precacheRequests);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(precached + 1, fullScreen.precacheRequests);
	}
}
