/*
 * Sits between the Medialets callbacks and MedialetsListener. Visible and no-ads events pass
 * through the base class's success and fail, and invokeSuccessImpl and invokeFailImpl pass them on
 * to the wrapped listener. The other two callbacks are forwarded directly.
 */
package com.rentavik.lib.component.networkcomponent.medialets;

import com.rentavik.lib.component.networkcomponent.AbstractLifecycleAdaptor;
import com.f.a.f;
import com.f.a.g;

final class MedialetsLifecycleAdaptor extends AbstractLifecycleAdaptor<f> implements g {
    private final g mListener;

    MedialetsLifecycleAdaptor(g listener, String logTag) {
        // MedialetsAdaptor passes its view id here as logTag.
        super(logTag + " MedialetsLifecycleAdaptor");
        mListener = listener;
    }

    @Override
    protected void invokeFailImpl(f adObject, Object... params) {
        mListener.onNoAdsAvailable(adObject);
    }

    @Override
    protected void invokeSuccessImpl(f adObject, Object... params) {
        mListener.onAdVisible(adObject);
    }

    @Override
    public void onAdVisible(f adObject) {
        success(adObject);
    }

    @Override
    public void onFinishedLoadingView(f adObject) {
        mListener.onFinishedLoadingView(adObject);
    }

    @Override
    public void onInterstitialDismissed(f adObject) {
        mListener.onInterstitialDismissed(adObject);
    }

    @Override
    public void onNoAdsAvailable(f adObject) {
        fail(adObject);
    }
}
