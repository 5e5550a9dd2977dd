/*
 * Drives the MRAID message handler and listener classes against MraidView under Robolectric,
 * checking view state, visibility, scripts queued for the page, and player state. Messages go
 * through send, which queues them and runs the main looper, or straight through handleMessage when
 * a test must fill the message's own data bundle. Each test gets a fresh view and handler from
 * setUp.
 */
package com.inmobi.androidsdk.ai.mraidview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import com.inmobi.androidsdk.ai.controller.JSController;
import com.inmobi.androidsdk.ai.controller.player.VideoPlayer;
import com.inmobi.androidsdk.internal.PlayerState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The MRAID handlers acting on the MraidView stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MraidTest {
	Context context;
	MraidView view;
	MraidMessageHandler handler;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		view = new MraidView(context);
		handler = new MraidMessageHandler(view);
	}

	/**
	 * keysAndValues alternates key and value, so "pid", "a1" becomes pid=a1; an odd count throws
	 * on the missing last value.
	 */
	void send(int what, Object obj, String... keysAndValues) {
		Message msg = handler.obtainMessage(what, obj);
		Bundle data = new Bundle();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			data.putString(keysAndValues[i], keysAndValues[i + 1]);
		}
		// setData replaces the message's bundle, which is why tests needing int extras use getData
		// and handleMessage instead.
		msg.setData(data);
		handler.sendMessage(msg);
		// sendMessage only queues the message; idling the main looper delivers it before the
		// caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	VideoPlayer player(String id, boolean fullScreen) {
		JSController.PlayerProperties properties = new JSController.PlayerProperties();
		properties.fullScreen = fullScreen;
		return new VideoPlayer(context, id, "http://127.0.0.1/" + id + ".mp4", properties, new JSController.Dimensions(), true);
	}

	@Test
	public void hideShowAndErrorMessages() {
		send(1002, null);
		assertEquals(View.INVISIBLE, view.getVisibility());
		assertEquals(ViewState.HIDDEN, view.state);
		send(1003, null);
		assertEquals(View.VISIBLE, view.getVisibility());
		assertEquals("window.mraidview.fireChangeEvent({ state: 'default' });", view.scripts.get(0));
		// 1009 turns the message and action extras into an error event, with the arguments in that
		// order.
		send(1009, null, "message", "bad size", "action", "resize");
		assertEquals("window.mraidview.fireErrorEvent(\"bad size\", \"resize\")", view.scripts.get(1));
	}

	@Test
	public void closeActsByState() {
		// Each close below starts from the state the previous one left, and the asserted states
		// show how fixedSize and inDialog choose the result.
		view.fixedSize = true;
		send(1001, null);
		assertEquals(ViewState.EXPANDED, view.state);
		view.inDialog = true;
		send(1001, null);
		assertEquals(ViewState.DEFAULT, view.state);
		assertFalse(view.inDialog);
		view.fixedSize = false;
		send(1001, null);
		assertEquals(ViewState.HIDDEN, view.state);
		// A close from HIDDEN is refused and reported to the page as an error for close.
		send(1001, null);
		assertEquals("window.mraidview.fireErrorEvent(\"Current state is not expanded or default\", \"close\")", view.scripts.get(0));
	}

	@Test
	public void playerMessagesReachTheNamedPlayer() {
		VideoPlayer video = player("v1", false);
		VideoPlayer audio = player("a1", false);
		view.playersByRef.put("ref-a", audio);
		// Volume and seek carry ints, so they are built and handled directly rather than through
		// send.
		Message volume = handler.obtainMessage(1019, video);
		volume.getData().putInt("volume", 40);
		handler.handleMessage(volume);
		Message seek = handler.obtainMessage(1020, video);
		seek.getData().putInt("seek", 3);
		handler.handleMessage(seek);
		send(1017, video);
		assertTrue(video.muted);
		assertEquals(40, video.volume);
		// A seek of 3 ends up as position 3000, so the handler scales seconds to milliseconds.
		assertEquals(3000, video.position);
		// 1021 finds the audio player through its aplayerref key in playersByRef, not through its
		// id.
		send(1021, null, "aplayerref", "ref-a");
		assertTrue(audio.muted);
		Message vol = handler.obtainMessage(1023);
		vol.getData().putString("aplayerref", "ref-a");
		vol.getData().putInt("vol", 70);
		handler.handleMessage(vol);
		assertEquals(70, audio.volume);
		// 1013 looks players up by pid; an unknown id yields an "Invalid property ID" error for
		// pauseVideo instead.
		send(1013, null, "pid", "a1");
		assertEquals(PlayerState.PAUSED, audio.state);
		send(1013, null, "pid", "nobody");
		assertEquals("window.mraidview.fireErrorEvent(\"Invalid property ID\", \"pauseVideo\")", view.scripts.get(0));
	}

	@Test
	public void finishedPlayersLeaveTheirLayouts() {
		VideoPlayer video = player("v1", false);
		FrameLayout screen = new FrameLayout(context);
		FrameLayout background = new FrameLayout(context);
		screen.addView(background);
		video.setBackGroundLayout(background);
		video.setListener(new VideoPlayerListener(view));
		view.currentVideo = video;
		view.videoPlaying = true;
		// Back while a video plays releases it, removes its background layout from the screen and
		// clears the view's video fields.
		new VideoBackKeyListener(view).onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(PlayerState.RELEASED, video.state);
		assertEquals(0, screen.getChildCount());
		assertNull(view.currentVideo);
		assertFalse(view.videoPlaying);

		VideoPlayer audio = player("a1", false);
		screen.addView(audio);
		// A player error on an audio player that isn't full screen detaches the player itself.
		new AudioPlayerListener(view, audio.getProperties()).onPlayerError(audio);
		assertNull(audio.getParent());
		VideoPlayer fullAudio = player("a2", true);
		FrameLayout fullBackground = new FrameLayout(context);
		screen.addView(fullBackground);
		fullAudio.setBackGroundLayout(fullBackground);
		fullAudio.setListener(new AudioPlayerListener(view, fullAudio.getProperties()));
		view.currentAudio = fullAudio;
		// For a full-screen audio player the back key is consumed, and its background layout is
		// what gets removed.
		assertTrue(new AudioBackKeyListener(view).onKey(view, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertNull(fullBackground.getParent());
	}

	@Test
	public void closeButtonAndTouchBlockers() {
		view.state = ViewState.EXPANDED;
		// closeClicked is static, so once set here it stays set for later tests in the same run.
		new CloseClickListener(view).onClick(view);
		assertTrue(MraidView.closeClicked);
		assertEquals(ViewState.DEFAULT, view.state);
		// One down event at (1,1) is reused, and each blocker must report it consumed.
		MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
		assertTrue(new ContentTouchBlocker(view).onTouch(view, touch));
		assertTrue(new RootTouchBlocker(view).onTouch(view, touch));
		assertTrue(new ViewTouchBlocker(view).onTouch(view, touch));
	}

	@Test
	public void orientationChangeLocksEvenWithoutAVideoContainer() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new MraidView(activity);
		activity.setContentView(view);
		// The display is set directly so the listener reads the rotation the shadow controls.
		view.orientationSource = activity.getWindowManager().getDefaultDisplay();
		shadowOf(view.orientationSource).setRotation(Surface.ROTATION_90);
		// appliedOrientation starts at 0, rotation zero, so the 90-degree rotation counts as a
		// change.
		view.appliedOrientation = 0;
		// A null sensor event is enough, since the listener acts on the display's rotation rather
		// than on the event's values.
		new OrientationListener(view).onSensorChanged(null);
		assertEquals(Surface.ROTATION_90, view.lockedOrientation);
		assertEquals(Surface.ROTATION_90, view.appliedOrientation);
	}
}
