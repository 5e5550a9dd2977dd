/*
 * Applies a downloaded close image on the Looper of the thread that built the layout. For a
 * message with what 1, it sets the bitmap as the button background and builds closeImageParams
 * from the message's width and height, which showCloseButton uses.
 */
package com.ads.display;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

class ImageHandler extends Handler{

	final AdLayout adLayout;

	ImageHandler(AdLayout adLayout) {
		super();
		this.adLayout = adLayout;
	}

	@Override
	public void handleMessage(Message msg) {

		if(msg.what==1){

			Bundle data = msg.getData();
			int width = data.getInt("width");
			int height = data.getInt("height");
			Bitmap img = (Bitmap)msg.obj;

			// closeButton must already exist; createCloseButton sets it before starting the
			// download.
			adLayout.closeButton.setBackgroundDrawable(new BitmapDrawable(img));
			adLayout.closeImageParams = new RelativeLayout.LayoutParams(width,height);
			adLayout.closeImageParams.topMargin = adLayout.statusBarHeight;
			adLayout.closeImageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}
	}	
}
