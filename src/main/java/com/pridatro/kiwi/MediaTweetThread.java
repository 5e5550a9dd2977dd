/*
 * Uploads an image from a local path, or failing that from a URL, with a caption, then tweets the
 * message, a space and the returned link. Started from the pending queue once Twitter is verified;
 * upload and network errors are logged and nothing is posted.
 */
package com.pridatro.kiwi;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import twitter4j.TwitterException;

class MediaTweetThread extends Thread {
	final KiwiActivity activity;
	private final String mediaPath;
	private final String mediaUrl;
	private final String mediaCaption;
	private final String tweetPrefix;
	MediaTweetThread(KiwiActivity activity, String imgPath, String imgUrl, String caption, String message) {
		this.activity = activity;
		mediaPath = imgPath;
		mediaUrl = imgUrl;
		mediaCaption = caption;
		tweetPrefix = message;
	}

	@Override
	public void run() {
		try {
			File imgFile =  new File(mediaPath);
			String link;
			// A missing file switches to downloading mediaUrl. The upload name is the text after
			// the last slash, so a URL ending in /pics/cat.jpg gives cat.jpg. The stream is closed
			// even if the upload throws.
			if (!imgFile.exists()) {
				String imgName = mediaUrl.substring( mediaUrl.lastIndexOf('/')+1 );
				InputStream is = new URL(mediaUrl).openStream();
				try {
					link = activity.imageUpload.upload(imgName, is, mediaCaption);
				} finally {
					is.close();
				}
	        } else {
	        	link = activity.imageUpload.upload(imgFile, mediaCaption);
	        }
			activity.postStatus(tweetPrefix + " " + link);
		} catch (TwitterException e) {
			activity.logError(e);
		} catch (MalformedURLException e) {
			activity.logError(e);
		} catch (IOException e) {
			activity.logError(e);
		}
	}
}
