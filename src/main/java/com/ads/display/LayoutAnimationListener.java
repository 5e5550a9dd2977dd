/*
 * Waits for the exit slide to end, then posts a LayoutRunnable to the layout's queue, so teardown
 * runs after this animation callback returns.
 */
package com.ads.display;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

class LayoutAnimationListener implements Animation.AnimationListener {

	final AdLayout adLayout;

	private final RelativeLayout layout;

	private final AdEventListener callback;


	LayoutAnimationListener(AdLayout adLayout, RelativeLayout layout, AdEventListener exitListener) {
		this.adLayout = adLayout;
		this.layout = layout;
		this.callback = exitListener;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Posting, not running inline, keeps views from being removed while the animation is still
		// finishing.
		adLayout.post(new LayoutRunnable(this,layout,callback));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
