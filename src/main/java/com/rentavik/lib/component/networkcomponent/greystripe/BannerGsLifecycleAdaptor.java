/*
 * Bridges the GreyStripe SDK's banner listener to the shared lifecycle adaptor. Each SDK banner
 * callback is passed to the inherited fail or success, and the two Impl hooks forward the banner
 * to the wrapped listener's matching callback.
 */
package com.rentavik.lib.component.networkcomponent.greystripe;

import com.rentavik.lib.component.networkcomponent.AbstractLifecycleAdaptor;
import com.greystripe.android.sdk.BannerListener;
import com.greystripe.android.sdk.BannerView;

/**
 * Encapsulates banner callbacks from GreyStripe SDK.
 */
final class BannerGsLifecycleAdaptor extends AbstractLifecycleAdaptor<BannerView> implements BannerListener {

    private final BannerListener mListener;

    BannerGsLifecycleAdaptor(BannerListener listener, String token) {
        // The token is prefixed so log lines from several instances can be told apart.
        super(token + " BannerGsLifecycleAdaptor");
        this.mListener = listener;
    }

    @Override
    public void onFailedToReceiveAd(BannerView banner) {
        fail(banner);
    }

    @Override
    public void onReceivedAd(BannerView banner) {
        success(banner);
    }

    @Override
    protected void invokeFailImpl(BannerView result, Object... params) {
        mListener.onFailedToReceiveAd(result);
    }

    @Override
    protected void invokeSuccessImpl(BannerView result, Object... params) {
        mListener.onReceivedAd(result);
    }
}
