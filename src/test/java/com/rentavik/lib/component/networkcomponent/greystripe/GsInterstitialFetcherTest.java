package com.rentavik.lib.component.networkcomponent.greystripe;

import static org.junit.Assert.assertTrue;

import com.greystripe.android.sdk.GSSDK;
import com.rentavik.lib.component.networkcomponent.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J20: the GreyStripe interstitial fetcher polling the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GsInterstitialFetcherTest {
	@Test
	public void readyOrNotReadyYet() throws Exception {
		Host host = new Host();
		GSSDK sdk = new GSSDK();
		GsInterstitialFetcher waiting = new GsInterstitialFetcher(new InterstitalGsLifecycleAdaptor(host, "slot-3"), sdk);
		waiting.fetchInterstitial();
		host.await("failedToLoad greystripe true Not ready yet.");
		sdk.adReady = true;
		GsInterstitialFetcher fetcher = new GsInterstitialFetcher(new InterstitalGsLifecycleAdaptor(host, "slot-3"), sdk);
		fetcher.fetchInterstitial();
		host.await("didLoad greystripe true");
		assertTrue(fetcher.isFetched());
	}
}
