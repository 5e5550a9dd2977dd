package com.rentavik.lib.component.networkcomponent.ivdopia;

import com.ads.display.AdManagerListener;
import com.ads.display.Ad;
import com.ads.display.BannerLayout;

import java.lang.ref.WeakReference;

/**
 * Holds the adaptor weakly so SDK callbacks do not keep it alive; callbacks arriving after it is
 * collected are dropped.
 */
class IvdopiaAdaptor$VdoListener implements AdManagerListener {

    private final WeakReference mBanner;

    private boolean mIsInterstitial;

    IvdopiaAdaptor$VdoListener(final IvdopiaAdaptor activity) {
        mBanner = new WeakReference(activity);
        // Read once here, so the adaptor's configurator must already be set, and later changes to
        // the ad kind are not seen.
        mIsInterstitial = activity.mConfigurator.isInterstitial();
    }

    /**
     * Tap events and interstitial show/dismiss events are ignored.
     */
    public void bannerTapEnded(BannerLayout view) {
    }

    public void bannerTapStarted(BannerLayout view) {
    }

    public void displayedBanner(BannerLayout view) {
        final IvdopiaAdaptor activity = (IvdopiaAdaptor)mBanner.get();
        if (activity != null) {
            activity.LOG.logInfo(activity.mTag, "iVdopia banner ad recieved...");
            activity.getAdaptorListener().didLoad("ivdopia", mIsInterstitial);
        }
    }

    public void interstitialDidDismiss(Ad ad) {
    }

    public void interstitialWillShow(Ad ad) {
    }

    public void noBanner(BannerLayout view) {
        final IvdopiaAdaptor activity = (IvdopiaAdaptor) mBanner.get();
        if (activity != null) {
            activity.LOG.logInfo(activity.mTag, "Failed to recieve iVdopia Banner ad... Restarting...");
            // Failures are passed on with an empty reason string.
            activity.getAdaptorListener().failedToLoad("ivdopia", mIsInterstitial, "");
        }
    }

    public void noInApp(Ad ad) {
        final IvdopiaAdaptor activity = (IvdopiaAdaptor)mBanner.get();
        if (activity != null) {
            activity.LOG.logInfo(activity.mTag,
                    "Failed to recieve iVdopia InApp ad... Restarting...");
            activity.getAdaptorListener().failedToLoad("ivdopia",
                    mIsInterstitial, "");
        }

    }

    public void noPreApp(Ad ad) {
        final IvdopiaAdaptor activity = (IvdopiaAdaptor)mBanner.get();
        if (activity != null) {
            activity.LOG.logInfo(activity.mTag,
                    "Failed to recieve iVdopia PreApp ad... Restarting...");
            activity.getAdaptorListener().failedToLoad("ivdopia",
                    mIsInterstitial, "");
        }
    }

    public void playedInApp(Ad ad) {
        final IvdopiaAdaptor activity = (IvdopiaAdaptor)mBanner.get();
        if (activity != null) {
            activity.LOG.logInfo(activity.mTag, "iVdopia InApp ad played...");
            activity.getAdaptorListener().didLoad("ivdopia", mIsInterstitial);
        }

    }

    public void playedPreApp(Ad ad) {
        final IvdopiaAdaptor activity = (IvdopiaAdaptor)mBanner.get();
        if (activity != null) {
            activity.LOG.logInfo(activity.mTag, "iVdopia PreApp ad played...");
            activity.getAdaptorListener().didLoad("ivdopia", mIsInterstitial);
        }
    }
}
