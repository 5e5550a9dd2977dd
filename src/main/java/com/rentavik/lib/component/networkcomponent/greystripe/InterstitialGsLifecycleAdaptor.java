/*
 * Turns the generic success and fail callbacks of AbstractLifecycleAdaptor into didLoad and
 * failedToLoad calls on the host listener, always under the network name "greystripe". The Void
 * type parameter means neither callback receives a usable result. GreystripeAdaptor creates one
 * for each interstitial fetch.
 */
package com.rentavik.lib.component.networkcomponent.greystripe;

import com.rentavik.lib.component.IRentavikAdaptorListener;
import com.rentavik.lib.component.networkcomponent.AbstractLifecycleAdaptor;

/**
 * Encapsulates interstitial callbacks from GreyStripe SDK.
 */
final class InterstitialGsLifecycleAdaptor extends AbstractLifecycleAdaptor<Void> {

    private final IRentavikAdaptorListener mListener;

    InterstitialGsLifecycleAdaptor(IRentavikAdaptorListener listener, String concatenatedToken) {
        // The log token is the caller's token with this adaptor's label appended.
        super(concatenatedToken + " GrayInterstitalLifecycleAdaptor");
        this.mListener = listener;
    }

    @Override
    protected void invokeSuccessImpl(Void result, Object... params) {
        // Both callbacks pass true for the interstitial flag, since this adaptor serves only
        // interstitials.
        mListener.didLoad("greystripe", true);
    }

    @Override
    protected void invokeFailImpl(Void result, Object... params) {
        // The fail path carries no result, so the reason text is always the same.
        mListener.failedToLoad("greystripe", true, "Not ready yet.");
    }
}
