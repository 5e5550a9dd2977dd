/*
 * Ties one ad view's lifecycle to the host layout and to callbacks from the view. Banners get
 * corner layout rules and are attached, paused and detached by resume and pause. The full-screen
 * type keeps a preloaded flag, which didPrecacheAd sets and which is cleared when an ad shows or
 * fails to display, and it precaches again after each show. resume and pause stamp lastShownTime
 * for getTimeSinceLastShown. Size changes are queued to the GL surface's event thread, and
 * dismissal starts a background WaitForViewTask.
 */
package com.pridatro.HgEngine;

import android.app.Activity;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.rentavik.lib.ui.AdSize;
import com.rentavik.lib.ui.RentavikView;
import com.rentavik.lib.ui.IRentavikAdListener;

/**
 * Wraps one RentavikView for one ad type. Banners are requested and attached immediately.
 * Full-screen ads are only precached here and requested on resume.
 */
public class AdInstance implements IRentavikAdListener {
	Activity activity;
	RentavikView rentavikView;
	String zoneId;
	RelativeLayout layout;
	RelativeLayout.LayoutParams layoutParams;
	long lastShownTime;
	/**
	 * Only didPrecacheAd sets this to true, and resume requests no full-screen ad until it does.
	 */
	boolean preloaded = false;
	/**
	 * Set when the network presents a full-screen ad, so that the next onShow runs the dismiss
	 * path once.
	 */
	boolean fullScreenShown;
	AdType adType;
	boolean inlineAd;
	double sessionLife;

	public AdInstance(final Activity activity, final RelativeLayout layout, final String zoneId, final AdType adType, final double sessionLife) {
		this.activity = activity;
		this.zoneId = zoneId;
		this.layout = layout;
		this.fullScreenShown = false;
		this.adType = adType;
		this.inlineAd = true;
		this.sessionLife = sessionLife;

		this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (adType == AdType.AdBannerTop) {
			this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		} else if (adType == AdType.AdBannerBottom) {
			this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		} else if (adType == AdType.AdFullScreen) {
			// This overrides the caller's value, and full-screen instances never pass it to
			// setDefaultSessionLife because only the banner branch below does.
			this.sessionLife = 9999999; // forever
			this.inlineAd = false;
		} else {
			Logger.warn("AdInstance", "Warning - invalid ad type " + adType );
		}

		this.rentavikView = new RentavikView(this.activity);
		this.rentavikView.setPublisherId("YOUR_RENTAVIK_PUBLISHER_ID");
		this.rentavikView.setZoneId(zoneId);
		// The ordinal gives each ad type its own view id; for example, ordinal 1 yields
		// "kiwiBView1".
		this.rentavikView.setRentavikViewId("kiwiBView" + adType.ordinal());
		this.rentavikView.setRentavikAdListener(this);
		if (adType == AdType.AdFullScreen) {
			this.rentavikView.precacheAd();
		} else {
			this.rentavikView.setDefaultSessionLife((int)this.sessionLife);
			this.rentavikView.sendRequestForAd();
			this.layout.addView(this.rentavikView, this.layoutParams);
		}
	}

	public void resume() {
		// A banner that pause removed is added back here, and the null-parent check avoids adding
		// a view that is still attached, which would make addView throw.
		if (this.rentavikView.getParent() == null && adType != AdType.AdFullScreen) {
			this.layout.addView(this.rentavikView, this.layoutParams);
		}
		if (adType == AdType.AdFullScreen) {
			// Without a precached ad nothing is requested: the dismiss path runs at once, and the
			// method returns before lastShownTime is stamped.
			if (!preloaded) {
				adNetworkDismissFullScreen("notPreloaded");
				return;
			}
			this.rentavikView.sendRequestForAd();
		} else {
			this.rentavikView.setPaused(false);
		}
		lastShownTime = System.currentTimeMillis();
	}

	public void pause() {
		if (adType != AdType.AdFullScreen) {
			this.layout.removeView(this.rentavikView);
			this.rentavikView.setPaused(true);
		}
		lastShownTime = System.currentTimeMillis();
	}

	public long getTimeSinceLastShown() {
		Logger.warn("AdInstance", "adInstance getTimeSinceLastShown");
		// For full-screen ads, or a detached banner, this returns the milliseconds since the last
		// resume or pause. An attached banner counts as still showing and yields 0.
		if (this.rentavikView.getParent() == null || adType == AdType.AdFullScreen) {
			return System.currentTimeMillis() - lastShownTime;
		}
		Logger.warn("AdInstance", "adInstance parent == null");
		return 0; // ad was shown and has not left the parent yet
	}
	
	// IRentavikAdListener
	@Override
	public void onCollapse() {
		Logger.warn("AdInstance", "adInstance onCollapse");
	}
	
	@Override
	public void onExpand(final boolean bFullScreen) {
		Logger.warn("AdInstance", "adInstance onExpand: " + bFullScreen);
	}
	
	@Override
	public void onHide() {
		Logger.warn("AdInstance", "adInstance onHide");
		this.rentavikView.onHideActivity();
	}
	
	@Override
	public void onShow() {
		Logger.warn("AdInstance", "adInstance onShow");
		this.rentavikView.onShowActivity();
		// On the onShow that follows a presented full-screen ad, this runs the dismiss handling
		// once and clears the flag.
		if (fullScreenShown && adType == AdType.AdFullScreen) {
			adNetworkDismissFullScreen("");
			fullScreenShown = false;
		}
		// Each full-screen onShow clears preloaded and starts a new precache, so a later resume
		// waits for didPrecacheAd again.
		if (adType == AdType.AdFullScreen) {
			preloaded = false;
			this.rentavikView.precacheAd();
		}
	}

	public void destroy() {
		this.rentavikView.destroy();
	}
	
	@Override
	public void viewDidChangeSize(final AdSize newSize, final AdSize oldSize) {
		Logger.warn("AdInstance", "ad changes size from "+oldSize.getWidth()+"x"+oldSize.getHeight()+" to "+newSize.getWidth()+"x"+newSize.getHeight());
		// The event is skipped when the surface is absent or has exited. Unchanged sizes are also
		// skipped, so 320x50 to 320x50 queues nothing.
		if (HgGLSurfaceView.get() != null && !HgGLSurfaceView.get().exited) {
			if (oldSize.getWidth() != newSize.getWidth() || oldSize.getHeight() != newSize.getHeight()) {
				HgGLSurfaceView.get().queueEvent(new AdSizeTask(this, newSize));
			}
		}
	}
	
	@Override
	public void adNetworkDismissFullScreen(final String networkId) {
		Logger.warn("AdInstance", "adInstance adNetworkDismissFullScreen: " + networkId);
		// pause detaches and pauses banners, but for full-screen ads it only restamps
		// lastShownTime.
		pause(); // put the ad instance back into its hidden state
		
		new Thread(new WaitForViewTask(this)).start();
	}
	
	@Override
	public void adNetworkPresentFullScreen(final String networkId) {
		Logger.warn("AdInstance", "adInstance adNetworkPresentFullScreen: " + networkId );
		fullScreenShown = true;
	}

	@Override
	public void adNetworkWasClicked(final String networkId) {
		Logger.warn("AdInstance", "adInstance adNetworkWasClicked: " + networkId);
	}

	@Override
	public void attemptingToLoad(final String networkId) {
		Logger.warn("AdInstance", "adInstance attemptingToLoad: " + networkId);
	}

	@Override
	public void didLoad(final String networkId, final boolean loadAdAlways) {
		Logger.warn("AdInstance", "adInstance didLoad: " + networkId + ", " + loadAdAlways );
	}

	@Override
	public void didPrecacheAd(final String networkId) {
		Logger.warn("AdInstance", "adInstance didPrecacheAd: " + networkId);
		preloaded = true;
	}

	@Override
	public void failedToDisplayAds() {
		Logger.warn("AdInstance", "adInstance failedToDisplayAds: " + adType);
		if (adType == AdType.AdFullScreen) {
			preloaded = false;
			// The new precache is posted to the UI thread instead of being run inline.
			activity.runOnUiThread(new PrecacheAdTask(this));
		}
	}

	@Override
	public void failedToLoad(final String networkId) {
		Logger.warn("AdInstance", "adInstance failedToLoad: " + networkId );
	}

	@Override
	public void finishRequestToServer() {
		Logger.warn("AdInstance", "adInstance finishRequestToServer");
	}

	@Override
	public void requestThrottled(final int throttleSeconds) {
		Logger.warn("AdInstance", "adInstance requestThrottled: " + throttleSeconds);
		// try again after delay
		new Handler(activity.getMainLooper()).postDelayed(new ActivityPrecacheTask(this), throttleSeconds * 1000L);
	}

	@Override
	public void startRequestToServer() {
		Logger.warn("AdInstance", "adInstance startRequestToServer");
	}
}
