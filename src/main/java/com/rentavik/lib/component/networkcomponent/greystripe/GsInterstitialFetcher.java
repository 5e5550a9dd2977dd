package com.rentavik.lib.component.networkcomponent.greystripe;

import android.os.AsyncTask;

import com.rentavik.lib.component.networkcomponent.AbstractLifecycleAdaptor;
import com.rentavik.lib.util.Utils;
import com.greystripe.android.sdk.GSSDK;

/**
 * Helper for GreyStripe SDK.
 * Polls the SDK with some time interval until an interstitial ad is ready
 * and notifies the listener whether it was success or fail.
 */
final class GsInterstitialFetcher extends AsyncTask<Void, Void, Void> {

    /**
     * With a 1000 ms sleep after each miss, polling lasts about 15 seconds at most before
     * reporting failure.
     */
    private static final int TOTAL_ATTEMPTS_TO_FETCH = 15;
    private static final int SLEEP_BETWEEN_ATTEMPTS = 1000;
    private volatile boolean mFetched;
    private final AbstractLifecycleAdaptor<Void> mListener;
    private final GSSDK mGssdk;

    GsInterstitialFetcher(AbstractLifecycleAdaptor<Void> listener, GSSDK gssdk) {
        this.mListener = listener;
        this.mGssdk = gssdk;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Runs on an AsyncTask worker thread; the lowered priority lets polling yield to other
        // work.
        Utils.lowerCurrentThreadPriority();
        boolean result = false;
        Thread currentThread = Thread.currentThread();
        for (int i = 0; i < TOTAL_ATTEMPTS_TO_FETCH && !currentThread.isInterrupted(); i++) {
            result = mGssdk.isAdReady();
            if (!result) {
                sleep();
            } else {
                break;
            }
        }
        // An interrupted thread reports neither success nor failure to the listener.
        if (!currentThread.isInterrupted()) {
            if (result) {
                // Set before notifying, so isFetched is already true when the listener runs.
                mFetched = true;
                mListener.success(null);//notify about success
            } else {
                mListener.fail(null);
            }
        }
        return null;
    }

    private static void sleep() {
        try {
            Thread.sleep(SLEEP_BETWEEN_ATTEMPTS);
        } catch (InterruptedException e) {
            // keeps the interrupt, so polling stops and nothing is reported
            Thread.currentThread().interrupt();
        }
    }

    boolean isFetched() {
        return mFetched;
    }

    void fetchInterstitial() {
        // AsyncTask allows execute only once per instance, so each fetch needs a new fetcher.
        execute();
    }
}
