/*
 * Parses the server parameter map once into typed fields, which the getters then return.
 * initConfigurator must run first, because every field starts null, and isInterstitial would then
 * throw when it unboxes mAdType.
 */
package com.rentavik.lib.component.networkcomponent.ivdopia;

import com.rentavik.lib.util.Utils;

import java.util.Map;

/**
 * Reads the iVdopia ad's server parameters: appKey (required), adType (44291 a banner, 44289 or
 * 44290 an interstitial; a banner by default), bannerSize ("320X48" by default) and
 * bannerLocation (0 the top, the default, any other the bottom).
 */
final class IvdopiaConfigurator {
    private static final int BANNER = 44291;
    private String mAppKey;
    private Integer mAdType;
    private String mBannerSize;
    private Integer mBannerLocation;

    void initConfigurator(Map serverParameters) {
        mAppKey = (String) serverParameters.get("appKey");
        Utils.checkNotNull(mAppKey, "appKey can not be null");
        // Values arrive as strings; when adType is missing, the fallback 44291 makes the ad a
        // banner.
        mAdType = Utils.getIntValue((String) serverParameters.get("adType"), BANNER);
        // The map is read twice here; only a null value, not an empty string, selects the default
        // size.
        mBannerSize = serverParameters.get("bannerSize") != null ? (String) serverParameters.get("bannerSize") : "320X48";
        mBannerLocation = Utils.getIntValue((String) serverParameters.get("bannerLocation"), 0);
    }

    boolean isInterstitial() {
        // Any value other than 44291 counts as an interstitial, so an unexpected number such as 5
        // is treated as one too.
        return mAdType.intValue() != BANNER;
    }

    String getBannerSize() {
        return mBannerSize;
    }

    Integer getBannerLocation() {
        return mBannerLocation;
    }

    Integer getAdType() {
        return mAdType;
    }

    String getAppKey() {
        return mAppKey;
    }
}
