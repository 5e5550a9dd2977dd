/*
 * Runs IvdopiaAdaptor against AdServer, whose recorded requests and inventory the tests inspect
 * and change. setUp clears AdManager's static initialized flag so that no earlier test's state
 * carries over. The banner test waits for the banner request and AdManager's dataReady flag,
 * drains the main looper, attaches the ad and finishes its page load by hand. The interstitial
 * test empties one inventory entry to force a failure report.
 */
package com.rentavik.lib.component.networkcomponent.ivdopia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ads.display.AdManager;
import com.rentavik.lib.component.networkcomponent.ClickAwareWrapper;
import com.rentavik.lib.component.networkcomponent.Host;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.AdServer;

/** The iVdopia adaptor as the mediation host drives it, on the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IvdopiaAdaptorTest {
	final Host host = new Host();
	AdServer server;
	Activity activity;

	@Before
	public void setUp() throws Exception {
		server = AdServer.get();
		ReflectionHelpers.setStaticField(AdManager.class, "initialized", false);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	IvdopiaAdaptor adaptor(String adType) {
		IvdopiaAdaptor adaptor = new IvdopiaAdaptor(activity, "slot-1");
		adaptor.setAdaptorListener(host);
		adaptor.setViewId("view-1");
		// The banner test passes adType 44291 and expects bottom alignment with bannerLocation
		// "1"; the interstitial test passes 44290.
		adaptor.checkParameters(Map.of("appKey", "key-3", "adType", adType, "bannerLocation", "1"));
		return adaptor;
	}

	@Test
	public void bannerIsWrappedAndItsDisplayReachesTheHost() throws Exception {
		IvdopiaAdaptor adaptor = adaptor("44291");
		View ad = adaptor.getNewAd();
		assertTrue(ad instanceof ClickAwareWrapper);
		// The wrapper's first child is a container, and that container's first child is the
		// banner.
		View banner = ((ViewGroup) ((ClickAwareWrapper) ad).getChildAt(0)).getChildAt(0);
		assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		// The UI thread waits here, so the banner's result is handled only once the playlist is in.
		for (long end = System.currentTimeMillis() + 10000; !server.requests.stream().anyMatch(r -> r.contains("adFormat=vdobanner&ak=key-3"))
				|| !ReflectionHelpers.<java.util.concurrent.atomic.AtomicBoolean>getStaticField(AdManager.class, "dataReady").get(); ) {
			// Fails once ten seconds pass without both the banner request and dataReady.
			assertTrue(System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
		// A short grace period after both conditions hold, before the main looper is drained.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		// Attaching the ad puts it in a window; the next idle runs whatever that attachment posts.
		activity.setContentView(ad);
		shadowOf(Looper.getMainLooper()).idle();
		WebView page = (WebView) ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(0);
		// Robolectric's WebView loads nothing, so the test calls the installed client's
		// onPageFinished itself before awaiting didLoad.
		shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
		host.await("didLoad ivdopia false");
		adaptor.destroy();
	}

	@Test
	public void interstitialIsRequestedAndAMissingAdReachesTheHost() throws Exception {
		IvdopiaAdaptor adaptor = adaptor("44290");
		// The adType string reaches the intent as an Integer extra named adCode.
		assertEquals(Integer.valueOf(44290), adaptor.getIntent().getExtras().get("adCode"));
		// Removing the "inappvideo" entry leaves the server no interstitial to serve; the finally
		// block puts it back for later tests.
		String ad = server.inventory.remove("inappvideo");
		try {
			assertNull(adaptor.getNewAd());
			// The failure reason is empty, so the expected report ends with a space.
			host.await("failedToLoad ivdopia true ");
			assertTrue(server.requests.stream().anyMatch(r -> r.contains("adFormat=inappvideo&ak=key-3")));
		} finally {
			server.inventory.put("inappvideo", ad);
		}
	}
}
