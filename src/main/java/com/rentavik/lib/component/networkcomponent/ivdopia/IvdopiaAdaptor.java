/*
 * Serves banner and interstitial ads from the iVdopia SDK through the library's adaptor contract
 * and reports results to the adaptor listener. Server parameters are read into a configurator
 * first, and later calls read it for banner size, location, app key and ad type. getNewAd
 * initialises the SDK's static AdManager and registers a listener chain: SDK callbacks go through
 * a lifecycle adaptor to a VdoListener, which holds this adaptor weakly and calls didLoad or
 * failedToLoad. A banner is placed in a RelativeLayout and returned inside a click-aware wrapper,
 * while an interstitial is shown at once and null is returned. The adaptor also supplies the
 * intent used to launch the SDK's activity.
 */
package com.rentavik.lib.component.networkcomponent.ivdopia;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rentavik.lib.component.AbstractAdaptor;
import com.rentavik.lib.component.IRentavikAdaptor;
import com.rentavik.lib.component.activitylauncher.IActivityLauncherSource;
import com.rentavik.lib.component.networkcomponent.ClickAwareWrapper;
import com.rentavik.lib.component.networkcomponent.DelayedCallbackExecutor;
import com.ads.display.Ad;
import com.ads.display.AdActivity;
import com.ads.display.AdManager;
import com.ads.display.AdManagerListener;
import com.ads.display.BannerLayout;

import java.lang.ref.WeakReference;
import java.util.Map;

final class IvdopiaAdaptor extends AbstractAdaptor implements IActivityLauncherSource, Runnable {

    private static final String NETWORK_NAME = "ivdopia";

    /**
     * Delay handed to the failure executor; its unit depends on DelayedCallbackExecutor.
     */
    public static final long CALLBACK_DELAY = 50;

    /**
     * Set by createComponent on each banner request and cleared by destroy.
     */
    private VdoView mVdoView;

    /**
     * Package-visible so VdoListener can read the interstitial flag when it is built; destroy sets
     * it to null, so no method that reads it may run after destroy.
     */
    IvdopiaConfigurator mConfigurator;

    /**
     * Holds this adaptor as its Runnable, so the callback it delays is run(); stop clears it.
     */
    private final DelayedCallbackExecutor mFailedExecutor;

    /**
     * Reports a not-ready failure; for example, an interstitial config gives the reason
     * "Interstitial is not ready yet.".
     */
    public void run() {
        final boolean interstitial = mConfigurator.isInterstitial();
        final String reason =  interstitial ? "Interstitial is not ready yet." :
                                              "Banner is not ready yet.";
        getAdaptorListener().failedToLoad(NETWORK_NAME, interstitial, reason);
    }

    /**
     * Must run before getNewAd, getAdType or getIntent, which all read values the configurator
     * loads here.
     */
    @Override
    protected void checkParameters(Map serverParameters) {
        mConfigurator.initConfigurator(serverParameters);
    }

    /**
     * Builds the banner view and its aligning parent; the RelativeLayout is kept only as
     * mVdoView's parent, so getNewAd reaches it through getParent.
     */
    private void createComponent() {
        final String bannerSize = mConfigurator.getBannerSize();
        mVdoView = new VdoView(getContext(), bannerSize, 0);
        // The cast requires BannerLayout to have set RelativeLayout params on itself; any other
        // params type throws ClassCastException here.
        final RelativeLayout.LayoutParams params =
            (RelativeLayout.LayoutParams) mVdoView.getLayoutParams();
        //location 0 aligns the banner to the top, any other to the bottom
        if (mConfigurator.getBannerLocation() .intValue() == 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }

        // The wrapper is not attached to any window here; the caller attaches it through the view
        // getNewAd returns.
        final RelativeLayout wrapper = new RelativeLayout(getContext());
        wrapper.addView(mVdoView, params);
        wrapper.requestFocus();
    }

    IvdopiaAdaptor(Context context, String tag) {
        super(context, tag);
        mTag = tag + " IvdopiaAdaptor";
        // Passing this makes run() the delayed failure callback.
        mFailedExecutor = new DelayedCallbackExecutor(CALLBACK_DELAY, this);
        mConfigurator = new IvdopiaConfigurator();
    }

    @Override
    public void stop() {
        super.stop();

        // Clearing after super.stop drops any pending delayed failure report.
        mFailedExecutor.clear();
    }

    public void destroy() {
        super.destroy();

        mVdoView        = null;
        mConfigurator   = null;
    }

    /**
     * The click-aware wrapper gets the listener, view id and network name so taps on the banner
     * can be reported for this network.
     */
    private ViewGroup wrap(View view) {
        final ClickAwareWrapper res = new ClickAwareWrapper(getContext(),
            getAdaptorListener(),
            getViewId(),
            NETWORK_NAME);
        res.addView(view);
        return res;
    }

    /**
     * Only code 44291 maps to banner; any other code, such as 44289 or 44290, counts as
     * interstitial, and a null code throws.
     */
    @Override
    public IRentavikAdaptor.RentavikAdType getAdType() {
        //44291 is the banner ad type
        return mConfigurator.getAdType().equals(Integer.valueOf(44291)) ?
            IRentavikAdaptor.RentavikAdType.BANNER_AD_TYPE :
            IRentavikAdaptor.RentavikAdType.INTERSTITIAL_AD_TYPE;
    }

    public String getNetworkName() {
        return NETWORK_NAME;
    }

    /**
     * Each call re-initialises the static AdManager and replaces its listener, so only the latest
     * request's callbacks reach an adaptor.
     */
    public View getNewAd() {
        final Context context = getContext();
        AdManager.init(mConfigurator.getAppKey(), context);
        // A fresh VdoListener captures the interstitial flag now, so checkParameters must have run
        // first.
        AdManager.setListener(
            new IvdopiaLifecycleAdaptor(
                new VdoListener(this), getViewId()));
        // Banners return their aligning layout in a click-aware wrapper; interstitials are shown at
        // once and null is returned.
        if (!mConfigurator.isInterstitial()) {
            createComponent();
            return wrap((View) mVdoView.getParent());
        } else {
            // Interstitials are created and shown right here, so the caller gets no view back and
            // learns the result only from the listener.
            final Ad ad = AdManager.createAd(getContext());
            ad.show(null, 30.0);
        }
        return null;
    }

    /**
     * Does the same work as getNewAd, so a precached interstitial is shown at once.
     */
    public View precacheAd() {
        return getNewAd();
    }

    /**
     * Every action except interstitial precaching is supported; the action must be non-null.
     */
    public boolean supports(String adaptorAction) {
        return !adaptorAction.equals(IRentavikAdaptor.AdaptorAction.PRECACHE_INTERSTITIAL.getCode());
    }

    public void beforeLaunch() {
        //nothing to do
    }

    /**
     * The extra "adCode" carries the configured ad type as an int, for example 44290 for an in-app
     * ad.
     */
    public Intent getIntent() {
        final Intent i = new Intent();
        i.setClass(getContext(), AdActivity.class);
        i.putExtra("adCode", mConfigurator.getAdType().intValue());
        return i;
    }

    public boolean isAllowedToLaunch() {
        return true;
    }

    public void onFailToLaunch(String message) {
        getAdaptorListener().failedToLoad(NETWORK_NAME, mConfigurator.isInterstitial(), message);
    }

    public void onSuccesToLaunch() {
        //nothing to do
    }

    /**
     * A missing activity is reported the same way as any launch failure.
     */
    public void onActivityNotFound(String message) {
        onFailToLaunch(message);
    }

    /**
     * Banner view that looks visible and focused while detached and logs and swallows SDK
     * exceptions in input handling.
     */
    static class VdoView extends BannerLayout {

        private static final String TAG = "VdoView";

        /**
         * Set only between onAttachedToWindow and onDetachedFromWindow; the overrides below use it
         * to choose between fixed values and the real state.
         */
        private boolean mAttached;

        VdoView(Context context,
                       String bannerSize,
                       int option) {
            super(context, bannerSize, option);
        }

        /**
         * Before attach this reports VISIBLE, so visibility checks made while the view is still
         * off-window see it as shown.
         */
        public int getVisibility() {
            return !mAttached ? View.VISIBLE : super.getVisibility();
        }

        protected void onAttachedToWindow() {
            mAttached = true;
            super.onAttachedToWindow();
        }

        protected void onDetachedFromWindow() {
            mAttached = false;
            super.onDetachedFromWindow();
        }

        /**
         * While detached, focus and window visibility are also reported as present; once attached,
         * the real values are returned.
         */
        public boolean hasWindowFocus() {
            return !mAttached ? true : super.hasWindowFocus();
        }

        public int getWindowVisibility() {
            return !mAttached ? View.VISIBLE : super.getWindowVisibility();
        }

        /**
         * Any exception from the SDK's handler is logged and the event is reported consumed
         * (true), so it does not propagate into view dispatch; the touch and key overrides below
         * follow the same pattern.
         */
        @Override
        public boolean onTrackballEvent(MotionEvent event) {
            boolean ret;
            try {
                ret = super.onTrackballEvent(event);
            } catch (Exception e) {
                IvdopiaAdaptor.LOG
                        .logWarning(TAG, Log.getStackTraceString(e));
                ret = true;
            }
            return ret;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            boolean ret;
            try {
                ret = super.onInterceptTouchEvent(event);
            } catch (Exception e) {
                IvdopiaAdaptor.LOG
                        .logWarning(TAG, Log.getStackTraceString(e));
                ret = true;
            }
            return ret;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean ret;
            try {
                ret = super.onTouchEvent(event);
            } catch (Exception e) {
                IvdopiaAdaptor.LOG
                        .logWarning(TAG, Log.getStackTraceString(e));
                ret = true;
            }
            return ret;
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            boolean ret;
            try {
                ret = super.onKeyDown(keyCode, event);
            } catch (Exception e) {
                IvdopiaAdaptor.LOG
                        .logWarning(TAG, Log.getStackTraceString(e));
                ret = true;
            }
            return ret;
        }

        @Override
        public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
            boolean ret;
            try {
                ret = super.onKeyMultiple(keyCode, repeatCount, event);
            } catch (Exception e) {
                IvdopiaAdaptor.LOG
                        .logWarning(TAG, Log.getStackTraceString(e));
                ret = true;
            }
            return ret;
        }

        @Override
        public boolean onKeyPreIme(int keyCode, KeyEvent event) {
            boolean ret;
            try {
                ret = super.onKeyPreIme(keyCode, event);
            } catch (Exception e) {
                IvdopiaAdaptor.LOG
                        .logWarning(TAG, Log.getStackTraceString(e));
                ret = true;
            }
            return ret;
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            boolean ret;
            try {
                ret = super.onKeyUp(keyCode, event);
            } catch (Exception e) {
                IvdopiaAdaptor.LOG
                        .logWarning(TAG, Log.getStackTraceString(e));
                ret = true;
            }
            return ret;
        }

        @Override
        public boolean onKeyShortcut(int keyCode, KeyEvent event) {
            boolean ret;
            try {
                ret = super.onKeyShortcut(keyCode, event);
            } catch (Exception e) {
                IvdopiaAdaptor.LOG
                        .logWarning(TAG, Log.getStackTraceString(e));
                ret = true;
            }
            return ret;
        }
    }

    /**
     * Turns AdManager callbacks into didLoad and failedToLoad calls on the adaptor's listener.
     */
    static class VdoListener implements AdManagerListener {

        /**
         * Weak, so registering this listener with the static AdManager does not keep the adaptor
         * alive; once it is collected every callback is dropped.
         */
        private final WeakReference mAdaptor;

        /**
         * Snapshot taken at construction; later configurator changes do not affect what is
         * reported.
         */
        private boolean mIsInterstitial;

        VdoListener(final IvdopiaAdaptor adaptor) {
            mAdaptor = new WeakReference(adaptor);
            mIsInterstitial = adaptor.mConfigurator.isInterstitial();
        }

        /**
         * Taps and interstitial show or dismiss are not reported.
         */
        public void bannerTapEnded(BannerLayout view) {
        }

        public void bannerTapStarted(BannerLayout view) {
        }

        public void displayedBanner(BannerLayout view) {
            final IvdopiaAdaptor adaptor = (IvdopiaAdaptor)mAdaptor.get();
            if (adaptor != null) {
                adaptor.LOG.logInfo(adaptor.mTag, "iVdopia banner ad recieved...");
                adaptor.getAdaptorListener().didLoad(NETWORK_NAME, mIsInterstitial);
            }
        }

        public void interstitialDidDismiss(Ad ad) {
        }

        public void interstitialWillShow(Ad ad) {
        }

        /**
         * The three no-ad callbacks all report failedToLoad with an empty reason.
         */
        public void noBanner(BannerLayout view) {
            final IvdopiaAdaptor adaptor = (IvdopiaAdaptor) mAdaptor.get();
            if (adaptor != null) {
                adaptor.LOG.logInfo(adaptor.mTag, "Failed to recieve iVdopia Banner ad... Restarting...");
                adaptor.getAdaptorListener().failedToLoad(NETWORK_NAME, mIsInterstitial, "");
            }
        }

        public void noInApp(Ad ad) {
            final IvdopiaAdaptor adaptor = (IvdopiaAdaptor)mAdaptor.get();
            if (adaptor != null) {
                adaptor.LOG.logInfo(adaptor.mTag,
                        "Failed to recieve iVdopia InApp ad... Restarting...");
                adaptor.getAdaptorListener().failedToLoad(NETWORK_NAME,
                        mIsInterstitial, "");
            }

        }

        public void noPreApp(Ad ad) {
            final IvdopiaAdaptor adaptor = (IvdopiaAdaptor)mAdaptor.get();
            if (adaptor != null) {
                adaptor.LOG.logInfo(adaptor.mTag,
                        "Failed to recieve iVdopia PreApp ad... Restarting...");
                adaptor.getAdaptorListener().failedToLoad(NETWORK_NAME,
                        mIsInterstitial, "");
            }
        }

        public void playedInApp(Ad ad) {
            final IvdopiaAdaptor adaptor = (IvdopiaAdaptor)mAdaptor.get();
            if (adaptor != null) {
                adaptor.LOG.logInfo(adaptor.mTag, "iVdopia InApp ad played...");
                adaptor.getAdaptorListener().didLoad(NETWORK_NAME, mIsInterstitial);
            }

        }

        public void playedPreApp(Ad ad) {
            final IvdopiaAdaptor adaptor = (IvdopiaAdaptor)mAdaptor.get();
            if (adaptor != null) {
                adaptor.LOG.logInfo(adaptor.mTag, "iVdopia PreApp ad played...");
                adaptor.getAdaptorListener().didLoad(NETWORK_NAME, mIsInterstitial);
            }
        }
    }
}
