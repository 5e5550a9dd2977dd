/*
 * Holds the Medialets slot settings taken from a parameter map, along with the service binding.
 * The constructor binds to service class d right away. initConfigurator reads the app id, slot
 * name, size and keywords, replacing a zero width or height with the resolved layout size. It
 * throws until the connection has received the service. configure then copies the stored settings
 * onto a banner.
 */
package com.rentavik.lib.component.networkcomponent.medialets;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.rentavik.lib.component.LayoutParametersResolver;
import com.rentavik.lib.component.networkcomponent.AbstractNetworkConfigurator;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;
import com.f.a.d;
import com.f.a.j;

import java.util.Map;

class MedialetsConfigurator extends AbstractNetworkConfigurator<j> {
    private static final String APP_ID_KEY = "appId";
    private static final String WIDTH_KEY = "width";
    private static final String HEIGHT_KEY = "heigth";
    private static final LoggerExt LOG = LoggerExt.getInstance();
    private static String sTag;

    private MedialetsServiceConnection mConnection;
    private String mApplicationId;
    private String mSlotName;
    private Integer mWidth;
    private Integer mHeight;
    private String mSlotKeywords;
    private String mBlockedKeywords;
    /**
     * Becomes true once bindService accepts the request, which stops later calls from binding
     * again; the code shown never resets it.
     */
    private boolean mConnected;
    private Context mContext;
    private LayoutParametersResolver mLayoutParametersResolver;

    MedialetsConfigurator(String tag, Context context) {
        mConnection = new MedialetsServiceConnection(tag);
        mContext = context;
        sTag = "MedialetsConfigurator";
        bindToMedialetsService();
    }

    void setLayoutParametersResolver(LayoutParametersResolver layoutParametersResolver) {
        mLayoutParametersResolver = layoutParametersResolver;
    }

    MedialetsServiceConnection getConnection() {
        return mConnection;
    }

    void setConnection(MedialetsServiceConnection connection) {
        mConnection = connection;
    }

    @Override
    public void initConfigurator(Map<String, String> options) {
        // Targeting runs first, so a keyWords value sets mSlotKeywords, and a slotKeywords option
        // below then overrides it.
        applyClientTargetingIfAllowed(options);
        mApplicationId = options.get(APP_ID_KEY);
        Utils.checkNotNull(mApplicationId, "appId can not be null");

        mSlotName = options.get("slotName");

        // 0 is the default passed for a missing value and triggers the layout fallback below.
        mWidth = Utils.getIntValue(options.get(WIDTH_KEY), 0);
        mHeight = Utils.getIntValue(options.get(HEIGHT_KEY), 0);

        // For example, options with width "320" and no height, in a 320x50 slot, give mWidth 320
        // and mHeight 50.
        if (mLayoutParametersResolver != null) {
            ViewGroup.LayoutParams layoutParams = mLayoutParametersResolver.resolveParameters();
            if (mWidth == 0) {
                LOG.logInfo(sTag, "No 'width' in params. Using slot size by default.");
                mWidth = layoutParams.width;
            }

            if (mHeight == 0) {
                LOG.logInfo(sTag, "No 'height' in params. Using slot size by default.");
                mHeight = layoutParams.height;
            }
        }

        mBlockedKeywords = options.get("blockedKeywords");

        String slotKeywords = options.get("slotKeywords");
        // When slotKeywords is absent, the earlier value is kept, whether it came from targeting
        // or from a previous call.
        mSlotKeywords = slotKeywords != null ? slotKeywords : mSlotKeywords;

        // All fields are stored before this check, so a later retry only has to wait for the
        // connection; the bind attempt is skipped if an earlier one succeeded.
        if (mConnection.getService() == null) {
            bindToMedialetsService();
            throw new IllegalArgumentException("Not connected to Medialets service yet. Try later.");
        }
    }

    @Override
    protected void applyClientTargetingParamsToNetwork(Map<String, String> targetingParameters) {
        // first check whether appropriate keywords param are present, then apply
        String keywordValue = targetingParameters.get("keyWords");
        // Only spaces become commas, so "sports news" turns into "sports,news".
        if (keywordValue != null) {
            mSlotKeywords = keywordValue.replace(' ', ',');
        }
    }

    @Override
    public void configure(j banner) {
        banner.setSlotName(this.mSlotName);
        banner.setSlotKeywords(mSlotKeywords);
        banner.setBlockedKeywords(mBlockedKeywords);
        banner.setWidth(this.mWidth);
        banner.setHeight(this.mHeight);
    }

    private void bindToMedialetsService() {
        if (!mConnected) {
            try {
                // BIND_AUTO_CREATE starts the service if needed; if bindService throws, mConnected
                // stays false and the next initConfigurator tries again.
                mConnected = mContext.bindService(new Intent(mContext, d.class), mConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                LOG.logWarning(sTag, e.getMessage());
            }

            if (!mConnected) {
                LOG.logError(sTag, "Could not bind to AdManager service!");
            }
        }
    }

    String getApplicationId() {
        return this.mApplicationId;
    }
}
