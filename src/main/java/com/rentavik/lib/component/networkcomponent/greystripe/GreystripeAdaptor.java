/*
 * Adapts the GreyStripe SDK to the host's adaptor interface: checkParameters stores the ad kind
 * and the initialized SDK, and getNewAd then either starts an interstitial fetch or builds a
 * refreshing banner view. Banner results reach the host through onReceivedAd and
 * onFailedToReceiveAd on this object, while interstitial results go through a separate lifecycle
 * adaptor. checkParameters has to run before getNewAd, because both the SDK handle and the ad kind
 * are set only there.
 */
package com.rentavik.lib.component.networkcomponent.greystripe;

import android.content.Context;
import android.view.View;

import com.rentavik.lib.component.AbstractAdaptor;
import com.rentavik.lib.component.IRentavikAdaptor;
import com.rentavik.lib.component.networkcomponent.ClickAwareWrapper;
import com.rentavik.lib.util.Utils;
import com.greystripe.android.sdk.BannerListener;
import com.greystripe.android.sdk.BannerView;
import com.greystripe.android.sdk.GSSDK;

import java.util.Map;

/**
 * GreyStripe adaptor. Server parameters: appId (required) and adType ("interstitial" for an
 * interstitial, a banner otherwise). Implements BannerListener to report the banner's result.
 */
final class GreystripeAdaptor extends AbstractAdaptor implements BannerListener {

    private static final String NETWORK_NAME = "greystripe";

    private GSSDK mGssdk;
    private boolean mInterstitial;
    private GsInterstitialFetcher mFetcher;

    GreystripeAdaptor(Context context, String tag) {
        super(context, tag);
        // The adaptor's label is appended to the caller's tag, so a tag of "abc" becomes "abc
        // GreystripeAdaptor".
        mTag = tag + " GreystripeAdaptor";
    }

    @Override
    protected void checkParameters(Map serverParameters) {
        final String appId = (String) serverParameters.get("appId");
        Utils.checkNotNull(appId, "appId can not be null");
        // Any adType other than exactly "interstitial", including a missing one, gives a banner;
        // calling equals on the literal keeps a null value from throwing.
        mInterstitial = "interstitial".equals(serverParameters.get("adType"));
        mGssdk = GSSDK.initialize(getContext(), appId);
    }

    public View getNewAd() {
        // Interstitials are polled for and reported to the host; null is returned.
        if (mInterstitial) {
            // The fetcher is kept so stop can cancel it; a second call replaces the reference to
            // the earlier fetcher.
            mFetcher = new GsInterstitialFetcher(new InterstitialGsLifecycleAdaptor(getAdaptorListener(), getViewId()), mGssdk);
            mFetcher.fetchInterstitial();
            return null;
        }
        final BannerView banner = new BannerView(getContext());
        banner.addListener(new BannerGsLifecycleAdaptor(this, getViewId()));
        banner.refresh();
        // The host receives the wrapper, with the banner as its only child, rather than the bare
        // BannerView.
        final ClickAwareWrapper layout = new ClickAwareWrapper(getContext(), getAdaptorListener(), getViewId(), NETWORK_NAME);
        layout.addView(banner);
        return layout;
    }

    public View precacheAd() {
        // Precaching does the same work as showing, so for an interstitial it also starts a fetch
        // and returns null.
        return getNewAd();
    }

    @Override
    public void stop() {
        super.stop();
        // Interrupts the polling, so the fetcher reports nothing.
        if (mFetcher != null) {
            mFetcher.cancel(true);
        }
    }

    public void onReceivedAd(BannerView banner) {
        // false marks a banner result; the interstitial lifecycle adaptor passes true instead.
        getAdaptorListener().didLoad(NETWORK_NAME, false);
    }

    public void onFailedToReceiveAd(BannerView banner) {
        getAdaptorListener().failedToLoad(NETWORK_NAME, false, "No ad received.");
    }

    public String getNetworkName() {
        return NETWORK_NAME;
    }

    public boolean supports(String adaptorAction) {
        // Every action is reported as supported, whatever the string.
        return true;
    }

    @Override
    public IRentavikAdaptor.RentavikAdType getAdType() {
        return mInterstitial ? IRentavikAdaptor.RentavikAdType.INTERSTITIAL_AD_TYPE :
                               IRentavikAdaptor.RentavikAdType.BANNER_AD_TYPE;
    }
}
