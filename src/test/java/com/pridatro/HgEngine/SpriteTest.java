/*
 * Checks the view's off-thread sprite and texture loading: createBitmapAsync reports a name, the
 * requested size and the image's width and height, and a missing file gives zero width and height.
 * Texture load steps and the filter start and finish reach the engine with their arguments. Loads
 * still queued on textureExecutor when cancelAsyncLoads runs are dropped, and each reports a
 * cancel instead of loading.
 */
package com.pridatro.HgEngine;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sprites and textures loaded off the GL thread. */
@RunWith(RobolectricTestRunner.class)
public class SpriteTest {
	@Test
	public void spriteIsUploadedAndAMissingFileGivesZeroSize() throws Exception {
		Game game = Game.started();
		File png = new File(game.activity.getCacheDir(), "sprite.png");
		ImageIO.write(new BufferedImage(300, 150, BufferedImage.TYPE_INT_ARGB), "png", png);
		game.view.createBitmapAsync(png.getPath(), 300, "hero", 0, 0, 512, 256);
		// A 300x150 file gives width 300 and height 150 after the name and the 300 requested.
		game.await("asyncSpriteCallback(hero, 300, 300, 150)");
		game.view.createBitmapAsync("/no/such.png", 300, "ghost", 0, 0, 512, 256);
		// A missing file is not an error: the callback still comes, with zero width and height.
		game.await("asyncSpriteCallback(ghost, 300, 0, 0)");
		game.view.loadTextureAsync(64, 7, 1, 2);
		game.await("startLoadTextureStepOne(64, 7, 1, 2)");
		game.view.stepLoadTextureAsync(7, 8, 8);
		game.await("createAsyncTexture(7, 8, 8)");
		game.view.startFilter(3, 32, 16);
		game.view.filterDone(3, 9);
		game.await("startFilterThread(3, 32, 16)");
		game.await("filterAndThen(3, 9)");
	}

	@Test
	public void cancellingDropsQueuedLoadsAndTellsTheEngine() throws Exception {
		Game game = Game.started();
		CountDownLatch busy = new CountDownLatch(1);
		// The test relies on this task holding the executor until the latch opens, so the two
		// loads below are still queued when cancel runs.
		game.view.textureExecutor.execute(() -> {
			try {
				busy.await();
			} catch (InterruptedException e) {
			}
		});
		game.view.createBitmapAsync("/any.png", 64, "queued", 0, 0, 64, 64);
		game.view.loadTextureAsync(64, 5, 1, 2);
		game.view.cancelAsyncLoads();
		busy.countDown();
		// The dropped sprite still gets its callback, with zero sizes, so the engine isn't left
		// waiting.
		game.await("asyncSpriteCallback(queued, 64, 0, 0)");
		game.await("cancelAsyncTexture(5)");
		// Gives a wrongly run load time to be recorded before checking that step one never
		// started.
		Thread.sleep(200);
		org.junit.Assert.assertFalse(Game.lines().contains("startLoadTextureStepOne(64, 5, 1, 2)"));
	}
}
