package com.droid4you.util.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small replacement for the cropimage library's activity. It reads the picture named by the
 * image-path extra (a file path or a Uri), cuts the largest centred area of aspectX:aspectY out of
 * it, scales that to outputX x outputY when scale is set, saves it as JPEG to saveLoc and returns
 * RESULT_OK with the saved file's Uri as the result intent's action (and its path as saveLoc). A
 * picture that can't be read gives RESULT_CANCELED.
 */
public class CropImage extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cropimage library shows the picture and lets the user move and resize the crop box
		// before saving; this stub picks the centred box itself and saves at once, with no screen
		// shown.
		Bundle extras = getIntent().getExtras();
		String path = extras.getString("image-path");
		String saveLoc = extras.getString("saveLoc");
		try {
			InputStream in = path.contains("://") ? getContentResolver().openInputStream(Uri.parse(path))
					: new FileInputStream(path);
			Bitmap picture = BitmapFactory.decodeStream(in);
			in.close();
			int aspectX = extras.getInt("aspectX", 1);
			int aspectY = extras.getInt("aspectY", 1);
			int width = picture.getWidth();
			int height = width * aspectY / aspectX;
			if (height > picture.getHeight()) {
				height = picture.getHeight();
				width = height * aspectX / aspectY;
			}
			Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
					(picture.getHeight() - height) / 2, width, height);
			if (extras.getBoolean("scale") && extras.getInt("outputX") > 0 && extras.getInt("outputY") > 0) {
				cropped = Bitmap.createScaledBitmap(cropped, extras.getInt("outputX"), extras.getInt("outputY"), true);
			}
			OutputStream out = new FileOutputStream(saveLoc);
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			setResult(RESULT_OK, new Intent(Uri.fromFile(new java.io.File(saveLoc)).toString()).putExtra("saveLoc", saveLoc));
		} catch (Exception e) {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
