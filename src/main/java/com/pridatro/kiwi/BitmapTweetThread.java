/*
 * Uploads an in-memory Bitmap and tweets its link. run compresses the bitmap to JPEG at quality
 * 100 into a byte array and streams it to the activity's imageUpload, using the caption as the
 * file name. It then posts the message, a space and the link. An upload failure is only logged and
 * posts nothing.
 */
package com.pridatro.kiwi;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import twitter4j.TwitterException;

class BitmapTweetThread extends Thread {
	final KiwiActivity activity;
	private final Bitmap bitmap;
	private final String fileName;
	private final String tweetPrefix;
	BitmapTweetThread(KiwiActivity activity, Bitmap image, String caption, String message) {
		this.activity = activity;
		bitmap = image;
		fileName = caption;
		tweetPrefix = message;
	}

	@Override
	public void run() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		byte[] bytes = bos.toByteArray();
		ByteArrayInputStream is = new ByteArrayInputStream(bytes);
		
		try {
			String link = activity.imageUpload.upload(fileName, is);
			activity.postStatus(tweetPrefix + " " + link);
		} catch (TwitterException e) {
			activity.logError(e);
		}	
	}
}
