/*
 * Covers the engine's start, input and lifecycle. The engine starts only after the window has
 * focus and the renderer has a surface size, and later frames then step it. Touches and keys
 * become engine calls, back ends in one Destroy, and stop, low memory and a lost surface are
 * handled, with a restore only after a new surface size.
 */
package com.pridatro.HgEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start and exit, input, lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startsStepsAndExitsOnBack() {
		Game game = new Game();
		// The view is set as the current view as soon as the Game is made.
		assertEquals(game.view, HgGLSurfaceView.get());
		game.frame();
		// A frame without focus and a size must not init the engine.
		assertFalse("no engine before focus and a size", Game.lines().contains("init(480, 800)"));
		game.controller.windowFocusChanged(true);
		// The size goes straight to the renderer; the GL handle is not needed here.
		game.view.gameRenderer.onSurfaceChanged(null, 480, 800);
		game.frame();
		game.frame();
		// After two frames the engine runs, the context is valid and the view is ready.
		assertTrue(game.view.mJNIRunning && game.view.contextValid && game.view.ready);
		assertEquals(800, game.view.m_height);
		// A touch at 240,400 on pointer 0 should arrive as touchBegan with those coordinates after
		// init and step.
		game.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 400, 0));
		game.awaitInOrder("init(480, 800)", "step", "touchBegan(0, 240, 400, 0, 0, 0)");

		game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back reaches the engine as key code 4; the next frame runs Destroy and finishes the
		// activity.
		game.await("keyDown(4)");
		game.frame();
		game.await("Destroy");
		assertTrue(game.activity.isFinishing());
		assertTrue(game.view.exited);
		// Exit also shuts the texture executor, so no queued load runs afterward.
		assertTrue(game.view.textureExecutor.isShutdown());
		game.frame();
		// A frame after exit must not run the engine again, so Destroy appears once.
		assertEquals("no step after exit", 1, java.util.Collections.frequency(Game.lines(), "Destroy"));
	}

	@Test
	public void touchesOfEachPointerAndKeysReachTheEngine() {
		Game game = Game.started();
		MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		props[0].id = 0;
		props[1].id = 1;
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		at[0].x = 10; at[0].y = 20; at[1].x = 100; at[1].y = 200;
		// Pointer 0 goes down at 10,20; then pointer 1, at index 1 of the action, goes down at
		// 100,200.
		game.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, props, at, 0, 0, 1, 1, 0, 0, 0, 0));
		game.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, at, 0, 0, 1, 1, 0, 0, 0, 0));
		// Pointer 0 moves on x from 10 to 15 and pointer 1 on y from 200 to 190; the expected
		// lines carry these changes as 5 and -10.
		at[0].x = 15; at[1].y = 190;
		game.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, props, at, 0, 0, 1, 1, 0, 0, 0, 0));
		game.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, props, at, 0, 0, 1, 1, 0, 0, 0, 0));
		game.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1, props, at, 0, 0, 1, 1, 0, 0, 0, 0));
		game.view.requestFocus();
		assertFalse("volume keys keep their default handling",
				game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		game.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		game.awaitInOrder("touchBegan(0, 10, 20, 0, 0, 0)", "touchBegan(1, 100, 200, 0, 0, 0)",
				"touchMoved(0, 15, 20, 5, 5, 0)", "touchMoved(1, 100, 190, 0, 0, -10)",
				"touchEnded(1, 100, 190, 0, 0, 0)", "touchCancelled(0, 15, 20, 0, 0, 0)", "keyDown(24)", "keyDown(29)");
		// Key 24 must be recorded once, not once per handler.
		assertEquals("each key reaches the engine once", 1, java.util.Collections.frequency(Game.lines(), "keyDown(24)"));
	}

	@Test
	public void lowMemorySurfaceLossAndRestore() {
		Game game = Game.started();
		// Stopping sets the view's stopped flag and the restart clears it again.
		game.controller.pause().stop();
		assertTrue(game.view.stopped);
		game.controller.restart().start().resume();
		assertFalse(game.view.stopped);
		game.activity.onLowMemory();
		game.await("onLowMemory");

		// A surface loss as EglSurfaceFactory.destroySurface leaves it (EGL itself can't load on the JVM).
		game.view.contextValid = false;
		game.view.surfaceValid = false;
		game.frame();
		// With the flags cleared, a frame alone must not restore; RestoreContext waits for a new
		// surface size.
		assertFalse("no restore before a new surface", Game.lines().contains("RestoreContext"));
		game.view.gameRenderer.onSurfaceChanged(null, 480, 800);
		game.frame();
		// The restore comes before Resume, and after it the context is valid and the engine
		// resumed.
		game.awaitInOrder("RestoreContext", "Resume");
		assertTrue(game.view.contextValid && game.view.m_jniResumed);
	}
}
