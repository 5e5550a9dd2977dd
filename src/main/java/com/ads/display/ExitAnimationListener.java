/*
 * Handles the end of the entry animation: it clears the animation so fillAfter no longer holds the
 * transform, then posts an ExitRunnable to the layout's message queue.
 */
package com.ads.display;

import android.view.animation.Animation;

class ExitAnimationListener implements Animation.AnimationListener {

	final AdLayout adLayout;
	private final AdEventListener callback;

	ExitAnimationListener(AdLayout adLayout, AdEventListener interstitial) {
		this.adLayout = adLayout;
		callback = interstitial;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		adLayout.clearAnimation();
		adLayout.post(new ExitRunnable(this,callback));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
