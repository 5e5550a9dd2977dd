/*
 * RelativeLayout that tells a listener when a measure pass shrinks or grows its height, then asks
 * its parent to lay out again.
 */
package com.pridatro.HgEngine;

import android.content.Context;
import android.view.ViewParent;
import android.widget.RelativeLayout;

public class ResizableRelativeLayout extends RelativeLayout
{
	private LayoutChangeListener layoutChangeListener;

	public ResizableRelativeLayout(Context context)
	{
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int newHeight = MeasureSpec.getSize(heightMeasureSpec);
		int oldHeight = this.getHeight();
		// Compares the incoming size with the last laid-out height, e.g. 800 to 500 calls
		// onShrink; equal sizes call neither, and a listener must already be set when they differ.
		if (oldHeight > newHeight) {
			// Do the layout change for the view you need to shrink
			layoutChangeListener.onShrink();
		} else if (oldHeight < newHeight) {
			// Do the layout change for the view you need to expand
			layoutChangeListener.onExpand();
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ViewParent vParent = this.getParent();
		vParent.requestLayout();

	}

	public void setLayoutChangeListener(LayoutChangeListener listener) {
		this.layoutChangeListener = listener;
	}

	public LayoutChangeListener getLayoutChangeListener() {
		return layoutChangeListener;
	}

	@Override
	protected void onAnimationEnd() {
		super.onAnimationEnd();
		Logger.warn("MyRelativeLayout", "onAnimationEnd: " + this);
	}
}
