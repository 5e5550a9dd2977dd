/*
 * Test harness that launches KiwiActivity under Robolectric and then plays the GL thread's part by
 * calling the renderer directly. The engine writes lines to the file named by HGENGINE_LOG; tests
 * read them with lines and block on them with await, while waitFor keeps idling the main looper so
 * UI-thread posts still run. Each new Game deletes the file first, so the lines seen afterwards
 * come from that game.
 */
package com.pridatro.HgEngine;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import com.pridatro.kiwi.KiwiActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the game as Android would and drives its frames as the GL thread would; reads the engine
 * stand-in's lines from the file HGENGINE_LOG names.
 */
public class Game {
	/**
	 * HGENGINE_LOG must be set: getenv returns null when it isn't, and new File(null) throws, so
	 * the class fails to initialize.
	 */
	static final File LOG = new File(System.getenv("HGENGINE_LOG"));
	public final ActivityController<KiwiActivity> controller;
	public final KiwiActivity activity;
	public final HgGLSurfaceView view;

	public Game() {
		this(null);
	}

	/** Started by the given intent, as a notification tap starts it. */
	public Game(Intent intent) {
		// After the delete, lines() returns an empty list until the engine writes again.
		LOG.delete();
		controller = Robolectric.buildActivity(KiwiActivity.class, intent).setup();
		activity = controller.get();
		view = activity.glView;
	}

	/** Focus, a 480x800 surface and the first frames: the engine is running. */
	public static Game started() {
		return new Game().start();
	}

	public Game start() {
		// Focus comes first, then the surface size and two frames, and start returns only after
		// the engine has logged step.
		controller.windowFocusChanged(true);
		view.gameRenderer.onSurfaceChanged(null, 480, 800);
		frame();
		frame();
		await("step");
		return this;
	}

	public void frame() {
		view.gameRenderer.onDrawFrame(null);
	}

	/** Runs what is posted to the UI thread. */
	public void ui() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static List<String> lines() {
		try {
			// A missing file reads as no lines rather than as an error, so waiting can begin
			// before the engine has written anything.
			return LOG.exists() ? Files.readAllLines(LOG.toPath(), StandardCharsets.UTF_8) : List.of();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Waits up to ten seconds, running the UI thread meanwhile, for the engine to get a line. */
	public void await(String line) {
		assertTrue("the engine never got " + line + "; it got " + lines(), waitFor(10, () -> lines().contains(line)));
	}

	/** Waits up to the given seconds, running the UI thread meanwhile; true once the condition holds. */
	public static boolean waitFor(int seconds, BooleanSupplier condition) {
		// seconds is widened to long before the multiply, so large waits don't overflow int.
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			// Idling between checks lets conditions that depend on UI-thread work become true; the
			// 20 ms sleep gives other threads time to progress.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return true;
	}

	/** Lines the engine got, in order, as a check that each came after the one before. */
	public void awaitInOrder(String... expected) {
		// Waiting for the last line first means the earlier ones, if sent, are already in the
		// file.
		await(expected[expected.length - 1]);
		int from = 0;
		List<String> got = lines();
		for (String line : expected) {
			// Each line is searched for only after the previous match, so ["a","b"] passes for
			// a,x,b but fails for b,a.
			int at = got.subList(from, got.size()).indexOf(line);
			assertTrue(line + " in order in " + got, at >= 0);
			from += at + 1;
		}
	}
}
