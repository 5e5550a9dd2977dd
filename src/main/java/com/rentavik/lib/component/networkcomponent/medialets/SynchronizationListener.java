/*
 * Receives sync callbacks after setSyncListener registers it through mAdManager.a. It holds the
 * adaptor, the current banner and the current lifecycle adaptor weakly, and the latter two are
 * replaced on each getNewAd. Only sync completion acts: it calls c() on the banner while all three
 * are still reachable. Start and failure only log.
 */
package com.rentavik.lib.component.networkcomponent.medialets;

import com.f.a.c;
import com.f.a.j;

import java.lang.ref.WeakReference;

class SynchronizationListener implements c {
    private static final String LOG_TAG = "MedialetsSynchronizationListener";
    private final WeakReference mAdaptor;
    /**
     * setSyncListener sets both of these references before registering the listener, so they are
     * in place when callbacks arrive.
     */
    private WeakReference mLifecycleAdaptor;
    private WeakReference mBannerView;

    SynchronizationListener(MedialetsAdaptor adaptor) {
        mAdaptor = new WeakReference(adaptor);
    }

    @Override
    public void onSyncStarted() {
        final MedialetsAdaptor adaptor = (MedialetsAdaptor) mAdaptor.get();
        if (adaptor == null) {
            MedialetsAdaptor.LOG.logDebug(LOG_TAG, "Medialets adaptor was collected by GC.");
            return;
        }

        MedialetsAdaptor.LOG.logDebug(adaptor.mTag, "onSyncStarted");
    }

    @Override
    public void onSyncFailed(int errorCode) {
        final MedialetsAdaptor adaptor = (MedialetsAdaptor) mAdaptor.get();
        if (adaptor == null) {
            MedialetsAdaptor.LOG.logDebug(LOG_TAG, "Medialets adaptor was collected by GC.");
            return;
        }

        MedialetsAdaptor.LOG.logDebug(adaptor.mTag, "onSyncFailed");
    }

    @Override
    public void onSyncComplete() {
        final MedialetsAdaptor adaptor = (MedialetsAdaptor) mAdaptor.get();
        final j bannerView = (j) mBannerView.get();
        final MedialetsLifecycleAdaptor lifecycleAdaptor = (MedialetsLifecycleAdaptor) mLifecycleAdaptor.get();

        // If any one of the three has been collected, the banner is not touched.
        if (adaptor == null || bannerView == null || lifecycleAdaptor == null) {
            MedialetsAdaptor.LOG.logDebug(LOG_TAG, "Medialets adaptor was collected by GC.");
            return;
        }

        MedialetsAdaptor.LOG.logDebug(adaptor.mTag, "onSyncComplete");
        // Runs only after the cache sync started in getNewAd has completed.
        bannerView.c();

    }

    final void setLifecycleAdaptor(MedialetsLifecycleAdaptor lifecycleAdaptor) {
        mLifecycleAdaptor = new WeakReference<MedialetsLifecycleAdaptor>(lifecycleAdaptor);
    }

    final void setBannerView(j bannerView) {
        mBannerView = new WeakReference<j>(bannerView);
    }
}
