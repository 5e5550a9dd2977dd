package com.rentavik.lib.component.networkcomponent.ivdopia;

import android.content.Context;
import android.content.Intent;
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

import java.util.Map;

/**
 * Implements Runnable so it can serve as the delayed failure callback given to mFailedExecutor.
 */
final class IvdopiaAdaptor extends AbstractAdaptor implements IActivityLauncherSource, Runnable {

    private static final String NETWORK_NAME = "ivdopia";

    public static final long CALLBACK_DELAY = 50;

    private IvdopiaAdaptor$VdoView mVdoView;

    IvdopiaConfigurator mConfigurator;

    private final DelayedCallbackExecutor mFailedExecutor;

    /**
     * Runs as the delayed failure callback; the reason text depends on whether the configurator
     * marks the ad as interstitial.
     */
    public void run() {
        final boolean interstitial = mConfigurator.isInterstitial();
        final String reason =  interstitial ? "Interstitial is not ready yet." :
                                              "Banner is not ready yet.";
        getAdaptorListener().failedToLoad(NETWORK_NAME, interstitial, reason);
    }

    @Override
    protected void checkParameters(Map serverParameters) {
        mConfigurator.initConfigurator(serverParameters);
    }

    private void createComponent() {
        final String bannerSize = mConfigurator.getBannerSize();
        mVdoView = new IvdopiaAdaptor$VdoView(getContext(), bannerSize, 0);
        final RelativeLayout.LayoutParams params =
            (RelativeLayout.LayoutParams) mVdoView.getLayoutParams();
        //location 0 aligns the banner to the top, any other to the bottom
        if (mConfigurator.getBannerLocation() .intValue() == 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }

        final RelativeLayout wrapper = new RelativeLayout(getContext());
        wrapper.addView(mVdoView, params);
        wrapper.requestFocus();
    }

    IvdopiaAdaptor(Context context, String tag) {
        super(context, tag);
        mTag = tag + " IvdopiaAdaptor";
        mFailedExecutor = new DelayedCallbackExecutor(CALLBACK_DELAY, this);
        mConfigurator = new IvdopiaConfigurator();
    }

    @Override
    public void stop() {
        super.stop();

        mFailedExecutor.clear();
    }

    public void destroy() {
        super.destroy();

        // After destroy mConfigurator is null, so run, getAdType, getNewAd and onFailToLaunch must
        // not be called.
        mVdoView        = null;
        mConfigurator   = null;
    }

    private ViewGroup wrap(View view) {
        final ClickAwareWrapper res = new ClickAwareWrapper(getContext(),
            getAdaptorListener(),
            getViewId(),
            NETWORK_NAME);
        res.addView(view);
        return res;
    }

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

    public View getNewAd() {
        final Context context = getContext();
        // The listener is set before the banner or interstitial is created, so load callbacks from
        // it reach IvdopiaLifecycleAdaptor.
        AdManager.init(mConfigurator.getAppKey(), context);
        AdManager.setListener(
            new IvdopiaLifecycleAdaptor(
                new IvdopiaAdaptor$VdoListener(this), getViewId()));
        // Banners return their aligning layout in a click-aware wrapper; interstitials are shown at
        // once and null is returned.
        if (!mConfigurator.isInterstitial()) {
            createComponent();
            return wrap((View) mVdoView.getParent());
        } else {
            final Ad ad = AdManager.createAd(getContext());
            ad.show(null, 30.0);
        }
        return null;
    }

    public View precacheAd() {
        // Precaching does not defer anything; it loads and shows the ad just as getNewAd does.
        return getNewAd();
    }

    public boolean supports(String adaptorAction) {
        // Every action except interstitial precaching is supported; a null action throws
        // NullPointerException.
        return !adaptorAction.equals(IRentavikAdaptor.AdaptorAction.PRECACHE_INTERSTITIAL.getCode());
    }

    public void beforeLaunch() {
        //nothing to do
    }

    public Intent getIntent() {
        final Intent i = new Intent();
        i.setClass(getContext(), AdActivity.class);
        i.putExtra("adCode", mConfigurator.getAdType().intValue());
        return i;
    }

    public boolean isAllowedToLaunch() {
        return true;
    }

    /**
     * Launch failures are reported as load failures under the network name.
     */
    public void onFailToLaunch(String message) {
        getAdaptorListener().failedToLoad(NETWORK_NAME, mConfigurator.isInterstitial(), message);
    }

    public void onSuccesToLaunch() {
        //nothing to do
    }

    public void onActivityNotFound(String message) {
        onFailToLaunch(message);
    }
}
