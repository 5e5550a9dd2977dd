/*
 * Exercises GreystripeAdaptor through the calls a mediation host makes. adaptor() builds one with
 * Host as its listener and a chosen adType, and getNewAd then returns either a wrapped BannerView
 * or nothing. The tests then fire BannerView's listener, or set GSSDK's shared adReady flag, to
 * steer which reports reach Host.
 */
package com.rentavik.lib.component.networkcomponent.greystripe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.greystripe.android.sdk.BannerView;
import com.greystripe.android.sdk.GSSDK;
import com.rentavik.lib.component.IRentavikAdaptor;
import com.rentavik.lib.component.networkcomponent.ClickAwareWrapper;
import com.rentavik.lib.component.networkcomponent.Host;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The GreyStripe adaptor as the mediation host drives it, on the GreyStripe SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GsInterstitialFetcherTest {
	final Host host = new Host();
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	GreystripeAdaptor adaptor(String adType) {
		GreystripeAdaptor adaptor = new GreystripeAdaptor(activity, "slot-3");
		adaptor.setAdaptorListener(host);
		adaptor.setViewId("view-3");
		// "banner" and "interstitial" are the adType values that give the two ad types asserted
		// below.
		adaptor.checkParameters(Map.of("appId", "gs-1", "adType", adType));
		return adaptor;
	}

	@Test
	public void bannerIsWrappedAndItsResultsReachTheHost() {
		GreystripeAdaptor adaptor = adaptor("banner");
		assertEquals(IRentavikAdaptor.RentavikAdType.BANNER_AD_TYPE, adaptor.getAdType());
		ClickAwareWrapper ad = (ClickAwareWrapper) adaptor.getNewAd();
		BannerView banner = (BannerView) ad.getChildAt(0);
		// One refresh shows that getNewAd already asked the banner for an ad.
		assertEquals(1, banner.requests);
		banner.listener.onReceivedAd(banner);
		banner.listener.onFailedToReceiveAd(banner);
		// Reports keep their arrival order, and the false in each marks a result that is not for
		// an interstitial.
		assertEquals(java.util.List.of("didLoad greystripe false", "failedToLoad greystripe false No ad received."), host.reports);
	}

	@Test
	public void interstitialIsReadyOrNotReadyYet() {
		// initialize hands back the one shared GSSDK, so this flag is what the adaptor reads.
		GSSDK.initialize(activity, "gs-1").adReady = false;
		GreystripeAdaptor adaptor = adaptor("interstitial");
		assertEquals(IRentavikAdaptor.RentavikAdType.INTERSTITIAL_AD_TYPE, adaptor.getAdType());
		// An interstitial gives no view; its result comes later through the listener, hence the
		// await.
		assertNull(adaptor.getNewAd());
		host.await("failedToLoad greystripe true Not ready yet.");
		GSSDK.initialize(activity, "gs-1").adReady = true;
		adaptor.precacheAd();
		host.await("didLoad greystripe true");
	}
}
