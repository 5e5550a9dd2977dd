/*
 * Animation listener that hides the layout's close button when the animation ends and ignores the
 * repeat and start events.
 */
package com.ads.display;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
	final AdLayout adView;

	HideAnimationListener(final AdLayout adLayout) {
		adView = adLayout;
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		// INVISIBLE keeps the button's space in the layout, unlike GONE.
		adView.closeButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public void onAnimationStart(final Animation animation) {
	}

}
