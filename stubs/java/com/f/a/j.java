package com.f.a;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Medialets SDK's banner view (an outside ad SDK, not rebuilt): it keeps what it
 * is configured with and how often it is asked to show or destroyed, and reports to its listener
 * only what a run or test tells it to.
 */
public class j extends View {
	public g adListener;
	public String slotName;
	public String slotKeywords;
	public String blockedKeywords;
	public int width;
	public int height;
	public int shows;
	public boolean destroyed;

	public j(Context context) {
		super(context);
	}

	public void setAdListener(g listener) {
		adListener = listener;
	}

	public void setSlotName(String name) {
		slotName = name;
	}

	public void setSlotKeywords(String keywords) {
		slotKeywords = keywords;
	}

	public void setBlockedKeywords(String keywords) {
		blockedKeywords = keywords;
	}

	public void setWidth(int w) {
		width = w;
	}

	public void setHeight(int h) {
		height = h;
	}

	/** Shows the next ad from the synced cache. */
	public void c() {
		shows++;
	}

	/** Destroys the banner. */
	public void e() {
		destroyed = true;
	}
}
