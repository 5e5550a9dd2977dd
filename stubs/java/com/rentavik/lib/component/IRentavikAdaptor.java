package com.rentavik.lib.component;

/**
 * Stand-in for the Rentavik mediation SDK's adaptor type (ad services are not rebuilt): its ad
 * kinds and the actions the host asks adaptors whether they support.
 */
public interface IRentavikAdaptor {
	enum RentavikAdType {
		BANNER_AD_TYPE, INTERSTITIAL_AD_TYPE
	}

	enum AdaptorAction {
		PRECACHE_INTERSTITIAL("precacheInterstitial"), PRECACHE_BANNER("precacheBanner");

		private final String code;

		AdaptorAction(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}
}
