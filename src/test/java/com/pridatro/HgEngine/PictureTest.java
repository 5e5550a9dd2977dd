/*
 * Drives the gallery pick and crop flow: pickFromGallery starts a pick activity with request code
 * 100, the picked content URI is resolved through the Gallery provider, and a crop activity is
 * started with code 161. The crop's result reaches the engine as a 500 by 500 bitmap saved at the
 * view's temp "crop" file. When the provider gives no row, the content URI string itself goes to
 * the crop as its image-path. A cancelled pick reports a null picture with zero sizes and an empty
 * path.
 */
package com.pridatro.HgEngine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.droid4you.util.cropimage.CropImage;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** A picture picked from the gallery, cropped to 500x500 and handed to the engine. */
@RunWith(RobolectricTestRunner.class)
public class PictureTest {
	/**
	 * Path the Gallery provider answers; it is static because Robolectric creates the provider and
	 * the test holds no reference to it, and null makes the provider return an empty cursor.
	 */
	static String picked;

	/** The gallery's content provider: it answers the picture's path. */
	public static class Gallery extends ContentProvider {
		public boolean onCreate() { return true; }
		/**
		 * Selection, arguments and order are ignored, so every URI under the authority gets the
		 * same answer.
		 */
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// The cursor has the data column, which holds the file path, and the display name
			// column.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA, MediaStore.MediaColumns.DISPLAY_NAME });
			if (picked != null) {
				cursor.addRow(new Object[] { picked, "photo.jpg" });
			}
			return cursor;
		}
		public String getType(Uri uri) { return "image/jpeg"; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void pickedPictureIsCroppedTo500Square() throws Exception {
		Game game = Game.started();
		File photo = new File(game.activity.getCacheDir(), "photo.jpg");
		// An 800x600 picture is not square, so the crop must change both its shape and its size to
		// reach 500x500.
		ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		picked = photo.getPath();
		// Registers the provider under the authority that the result URIs below use.
		Robolectric.buildContentProvider(Gallery.class).create("kiwi.gallery");
		game.view.pickFromGallery();
		ShadowActivity shadow = shadowOf(game.activity);
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(100, pick.requestCode);
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new android.content.Intent().setData(Uri.parse("content://kiwi.gallery/photos/1")));

		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals(161, crop.requestCode);
		// setup runs the crop activity through its start; it finishes on its own with RESULT_OK,
		// and its result intent is relayed to the game activity as the system would.
		ActivityController<CropImage> cropper = Robolectric.buildActivity(CropImage.class, crop.intent).setup();
		assertEquals(Activity.RESULT_OK, shadowOf(cropper.get()).getResultCode());
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper.get()).getResultIntent());
		String saved = Uri.fromFile(game.view.getTempFile("crop")).toString();
		game.await("didFinishPickingMedia(bitmap, 500, 500, 0, " + saved + ")");

		// Second pass: with no path the provider's cursor is empty.
		picked = null;
		game.view.pickFromGallery();
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new android.content.Intent().setData(Uri.parse("content://kiwi.gallery/photos/2")));
		// With nothing to resolve, the crop intent's image-path extra carries the content URI
		// string.
		assertEquals("content://kiwi.gallery/photos/2", shadow.getNextStartedActivityForResult().intent.getStringExtra("image-path"));
	}

	@Test
	public void cancelledPickGivesNoPicture() {
		Game game = Game.started();
		game.view.pickFromGallery();
		ShadowActivity shadow = shadowOf(game.activity);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		// A cancelled result with no data gives null, two zero sizes, a zero and an empty path.
		game.await("didFinishPickingMedia(null, 0, 0, 0, )");
	}
}
