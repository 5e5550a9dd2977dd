/*
 * Checks that music bytes given to the view are served at a loopback http URL ending in a.mp3,
 * which the media player opens, and that the player's preload and completion events, then unload,
 * reach the engine. The shadow player reports a 1000 ms length for every source, so idling the
 * main looper for 2 s lets playback end.
 */
package com.pridatro.HgEngine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Background music served once on loopback to the media player. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {
	@Test
	public void musicBytesAreServedToThePlayerAndItsEventsReachTheEngine() throws Exception {
		// MediaInfo(1000, 0) gives each source a 1000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Game game = Game.started();
		byte[] music = new byte[4096];
		// A fixed seed gives the same 4096 bytes on every run.
		new Random(1).nextBytes(music);
		game.view.playBackgroundMusic(music);
		Game.waitFor(10, () -> game.view.bgmPlayer != null);
		// The shadow keeps the data source as an object, so its URL string is read from the field
		// by reflection.
		String url = ReflectionHelpers.getField(shadowOf(game.view.bgmPlayer).getDataSource(), "dataSource");
		assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/a\\.mp3"));
		HttpURLConnection player = (HttpURLConnection) new URL(url).openConnection();
		// The served length must equal the byte count, 4096, and the body must be those bytes in
		// order.
		assertEquals(music.length, player.getContentLength());
		assertArrayEquals(music, player.getInputStream().readAllBytes());

		game.await("OnBGMPreloadCompleteCB");
		assertEquals(PlaybackState.PLAYING, game.view.bgmState);
		// Two seconds is past the 1000 ms length, so the player completes and reports
		// OnBGMCompleteCB.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		game.await("OnBGMCompleteCB");
		game.view.unloadBackgroundMusic();
		game.await("BackgroundMusicUnload");
		assertEquals(null, game.view.bgmPlayer);
	}
}
