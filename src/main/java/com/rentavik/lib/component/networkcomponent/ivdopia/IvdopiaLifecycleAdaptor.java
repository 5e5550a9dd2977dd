/*
 * Converts iVdopia SDK callbacks into typed lifecycle events and back. Each display, play or no-ad
 * callback is passed to success or fail with the ad type code of the matching callback. The Impl
 * hooks switch on that code and call the wrapped listener's matching callback with a null view or
 * ad. Taps and interstitial show or dismiss go straight through with their real arguments.
 */
package com.rentavik.lib.component.networkcomponent.ivdopia;

import com.rentavik.lib.component.networkcomponent.AbstractLifecycleAdaptor;
import com.ads.display.AdManagerListener;
import com.ads.display.Ad;
import com.ads.display.BannerLayout;

/**
 * Ad types: 44289 - pre-app, 44290 - in-app, 44291 - banner.
 */
final class IvdopiaLifecycleAdaptor extends AbstractLifecycleAdaptor<Integer> implements AdManagerListener {

    private final AdManagerListener mListener;

    IvdopiaLifecycleAdaptor(AdManagerListener listener, String logTag) {
        super(logTag + " IvdopiaLifecycleAdaptor");
        this.mListener = listener;
    }

    @Override
    protected void invokeFailImpl(Integer type, Object... params) {
        // A null type is ignored here, and a code other than the three listed calls nothing.
        if (type != null) {
            switch (type.intValue()) {
                case 44291:
                    mListener.noBanner(null);
                    break;
                case 44290:
                    mListener.noInApp(null);
                    break;
                case 44289:
                    mListener.noPreApp(null);
                    break;
            }
        }
    }

    @Override
    protected void invokeSuccessImpl(Integer type, Object... params) {
        // Unlike the fail path, there is no null check: a null type throws on intValue, so callers
        // must pass one of the codes.
        switch (type.intValue()) {
            case 44291:
                mListener.displayedBanner(null);
                break;
            case 44290:
                mListener.playedInApp(null);
                break;
            case 44289:
                mListener.playedPreApp(null);
                break;
        }
    }

    public void bannerTapEnded(BannerLayout view) {
        mListener.bannerTapEnded(view);
    }

    public void bannerTapStarted(BannerLayout view) {
        mListener.bannerTapStarted(view);
    }

    /**
     * The banner view is not kept; only code 44291 is passed on, so the listener receives null.
     */
    public void displayedBanner(BannerLayout view) {
        success(44291);
    }

    public void interstitialDidDismiss(Ad ad) {
        mListener.interstitialDidDismiss(ad);
    }

    public void interstitialWillShow(Ad ad) {
        mListener.interstitialWillShow(ad);
    }

    public void noBanner(BannerLayout view) {
        fail(44291);
    }

    public void noInApp(Ad ad) {
        fail(44290);
    }

    public void noPreApp(Ad ad) {
        fail(44289);
    }

    public void playedInApp(Ad ad) {
        success(44290);
    }

    public void playedPreApp(Ad ad) {
        success(44289);
    }
}
