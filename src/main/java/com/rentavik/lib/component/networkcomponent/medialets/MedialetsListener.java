/*
 * Turns Medialets ad outcomes into calls on the adaptor's listener. It holds the adaptor through a
 * WeakReference, so it does not keep the adaptor alive. Once the adaptor has been collected, each
 * callback only logs.
 */
package com.rentavik.lib.component.networkcomponent.medialets;

import com.f.a.f;
import com.f.a.g;

import java.lang.ref.WeakReference;

class MedialetsListener implements g {
    private static final String LOG_TAG = "MedialetsListener";
    private final WeakReference mAdaptor;

    MedialetsListener(MedialetsAdaptor adaptor) {
        mAdaptor = new WeakReference(adaptor);
    }

    @Override
    public void onAdVisible(f ad) {
        final MedialetsAdaptor adaptor = (MedialetsAdaptor) mAdaptor.get();
        if (adaptor == null) {
            MedialetsAdaptor.LOG.logDebug(LOG_TAG, "Medialets adaptor was collected by GC.");
            return;
        }

        // Marks the banner so that the next stop destroys it, then reports a load for the
        // "medialets" network.
        adaptor.mShouldBeDestroyed = true;
        adaptor.getAdaptorListener().didLoad(adaptor.getNetworkName(), false);
    }

    @Override
    public void onFinishedLoadingView(f ad) {
        MedialetsAdaptor.LOG.logDebug(LOG_TAG, "onFinishedLoadingView");
    }

    @Override
    public void onInterstitialDismissed(f ad) {
        MedialetsAdaptor.LOG.logDebug(LOG_TAG, "onInterstitialDismissed");
    }

    @Override
    public void onNoAdsAvailable(f ad) {
        final MedialetsAdaptor adaptor = (MedialetsAdaptor) mAdaptor.get();
        if (adaptor == null) {
            MedialetsAdaptor.LOG.logDebug(LOG_TAG, "Medialets adaptor was collected by GC.");
            return;
        }

        // A no-ads event is reported as a failed load for this network, with a fixed message.
        adaptor.getAdaptorListener().failedToLoad(adaptor.getNetworkName(), false, "No ads available");
    }
}
