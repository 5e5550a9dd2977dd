/*
 * Connects the Medialets banner network to the Rentavik adaptor interface. The constructor looks
 * up two private methods on class d by reflection and gets an a_2 instance from a_2.a(), which it
 * gives the activity. It also creates a MedialetsConfigurator, which binds to the service at once.
 * getNewAd relies on checkParameters having already filled the configurator. It builds a banner j,
 * wires a lifecycle adaptor and a sync listener, pushes the application id into the bound service
 * and starts a cache sync. When the sync completes, SynchronizationListener calls c() on that
 * banner. stop and destroy tear down the banner, the wake lock and the service binding.
 */
package com.rentavik.lib.component.networkcomponent.medialets;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;

import com.rentavik.lib.component.AbstractAdaptor;
import com.rentavik.lib.component.IRentavikAdaptor;
import com.rentavik.lib.component.networkcomponent.ClickAwareWrapper;
import com.f.a.a_2;
import com.f.a.d;
import com.f.a.j;
import com.f.a.q;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

final class MedialetsAdaptor extends AbstractAdaptor {
    private static final String MEDIALETS_ADAPTOR_COLLECTED_BY_GC = "Medialets adaptor was collected by GC.";
    private static final String NETWORK_NAME = "medialets";

    /**
     * Reflective handles looked up once in the constructor; each stays null if its lookup failed,
     * and destroy clears mSetId.
     */
    private Method mSetId;
    private Method mRefreshMethod;
    private a_2 mAdManager;
    private final MedialetsConfigurator mConfigurator;
    private SynchronizationListener mSynchronizationListener;
    j mBanner;
    /**
     * Set to true by MedialetsListener when an ad becomes visible and reset by each getNewAd; stop
     * only destroys the banner while it is true.
     */
    boolean mShouldBeDestroyed;
    MedialetsLifecycleAdaptor mMedialetsLifecycleAdaptor;

    MedialetsAdaptor(Context context, String logTag) {
        super(context, logTag);
        mTag = logTag + " MedialetsAdaptor";

        mSetId = getMethod("setApplicationId", String.class);
        mRefreshMethod = getMethod("runCleanSync");

        mAdManager = a_2.a();

        // The context must be an Activity, otherwise this cast throws ClassCastException during
        // construction.
        final Activity activity = (Activity) getContext();
        mAdManager.d(activity);
        mAdManager.a(activity);
        mConfigurator = new MedialetsConfigurator(mTag, getContext());
    }

    @Override
    public void resume() {
        mAdManager.c((Activity) getContext());
    }

    /**
     * Searches only methods declared on d itself and makes them accessible so private ones can be
     * invoked; returns null after logging if the lookup is refused or the method does not exist.
     */
    private static Method getMethod(String name, Class<?> ... params) {
        Method result = null;
        try {
            result = d.class.getDeclaredMethod(name, params);
            result.setAccessible(true);
        } catch (SecurityException e) {
            LOG.logError("MedialetsAdaptor", e.getMessage());
        } catch (NoSuchMethodException e) {
            LOG.logError("MedialetsAdaptor", e.getMessage());
        }
        return result;
    }

    @Override
    public View getNewAd() {
        // Reset so that stop leaves this new banner alone until MedialetsListener reports it
        // visible.
        mShouldBeDestroyed = false;

        // One lifecycle adaptor serves both as the banner's ad listener and as the sync listener's
        // target, and forwards outcomes to a MedialetsListener that holds this adaptor weakly.
        mMedialetsLifecycleAdaptor = new MedialetsLifecycleAdaptor(new MedialetsListener(this), getViewId());
        // Uses the id from the last initConfigurator; nothing happens if the service is not
        // connected yet.
        setNewApplicationId(mConfigurator.getApplicationId());

        // Order matters: the banner must exist before setSyncListener captures it, and the sync
        // starts last so its completion finds both the banner and the lifecycle adaptor in place.
        createBanner();
        setBannerLifecycle(mMedialetsLifecycleAdaptor);
        setSyncListener();
        synchronizeMedialetsCache();

        final ClickAwareWrapper layout = new ClickAwareWrapper(getContext(), getAdaptorListener(), getViewId(), NETWORK_NAME);
        layout.addView(mBanner);

        return layout;
    }

    /**
     * Reuses one listener across requests but points its weak references at the newest banner and
     * lifecycle adaptor before registering it with mAdManager.
     */
    private void setSyncListener() {
        if (mSynchronizationListener == null) {
            mSynchronizationListener = new SynchronizationListener(this);
        }
        mSynchronizationListener.setBannerView(mBanner);
        mSynchronizationListener.setLifecycleAdaptor(mMedialetsLifecycleAdaptor);
        mAdManager.a(mSynchronizationListener);
    }

    private void createBanner() {
        mBanner = new j(getContext());
        mBanner.setAdListener(mMedialetsLifecycleAdaptor);
        // The resolver is set again so that configure uses the current layout, though sizes were
        // already resolved in initConfigurator.
        mConfigurator.setLayoutParametersResolver(getLayoutParamsResolver());
        mConfigurator.configure(mBanner);
    }

    private void setNewApplicationId(String applicationId) {
        invokeServiceMethod(mSetId, applicationId);
    }

    private void synchronizeMedialetsCache() {
        // The wake lock is released before the sync is requested.
        releaseWakeLock();
        invokeServiceMethod(mRefreshMethod);
    }

    private void releaseWakeLock() {
        //releases the wake lock held inside the Medialets service, reached via reflection
        try {
            Field holderField = d.class.getDeclaredField("f");
            holderField.setAccessible(true);

            Field wakeLockField = q.class.getDeclaredField("b");
            wakeLockField.setAccessible(true);

            // If the service is not connected, holderField.get(null) throws on this instance
            // field, and the catch below just logs a warning.
            PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) wakeLockField.get(holderField.get(mConfigurator.getConnection().getService()));
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                LOG.logDebug(mTag, "Wake lock released.");
            }
        } catch (Exception e) {
            LOG.logWarning(mTag, Log.getStackTraceString(e));
        }
    }

    /**
     * Invokes a reflected method on the connected service; it is a no-op while unbound, and
     * invocation failures are logged rather than rethrown.
     */
    private void invokeServiceMethod(Method method, Object... args) {
        d adManagerService = mConfigurator.getConnection().getService();
        if (adManagerService != null) {
            try {
                method.invoke(adManagerService, args);
            } catch (IllegalArgumentException e) {
                LOG.logError(mTag, e.getMessage());
            } catch (IllegalAccessException e) {
                LOG.logError(mTag, e.getMessage());
            } catch (InvocationTargetException e) {
                LOG.logError(mTag, e.getMessage());
            }
        }
    }

    @Override
    public View precacheAd() {
        // Precaching builds a full new banner and starts its sync, exactly like getNewAd.
        return getNewAd();
    }

    @Override
    public String getNetworkName() {
        return NETWORK_NAME;
    }

    @Override
    public void stop() {
        super.stop();
        // The banner is only torn down with e() and dropped after it has shown an ad; the wake
        // lock is released in every case.
        if (mBanner != null) {
            if (mShouldBeDestroyed) {
                mBanner.e();
                mBanner = null;
            }
        }
        releaseWakeLock();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Failures from a_2.b or from unbinding are only logged, so the clean-up below always
        // runs; afterwards mAdManager and the configurator's connection are null, and the adaptor
        // is not meant to request ads again.
        try {
            mAdManager.b((Activity) getContext());
            unBindFromMedialetsService();
        } catch (Exception e) {
            LOG.logWarning(mTag, e.getMessage());
        }
        mAdManager = null;
        mSetId = null;
        mConfigurator.setConnection(null);
    }

    @Override
    public boolean supports(String adTypeName) {
        // Every ad type name is accepted.
        return true;
    }

    @Override
    protected void checkParameters(@SuppressWarnings("rawtypes") Map parameters) {
        // The resolver must be set first so that initConfigurator can fall back to the slot size;
        // initConfigurator throws IllegalArgumentException while the service is still unbound.
        mConfigurator.setLayoutParametersResolver(getLayoutParamsResolver());
        mConfigurator.initConfigurator(parameters);
    }

    private void unBindFromMedialetsService() {
        getContext().unbindService(mConfigurator.getConnection());
    }

    @Override
    public IRentavikAdaptor.RentavikAdType getAdType() {
        return IRentavikAdaptor.RentavikAdType.BANNER_AD_TYPE;
    }
}
