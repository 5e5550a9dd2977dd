/*
 * Binds the service class d in-process and drives MedialetsAdaptor over it. Parameters must reach
 * both the banner view j and the service, and a completed cache sync must show the banner once.
 * j's listener callbacks must become Host reports, and stop must destroy a banner that was shown.
 */
package com.rentavik.lib.component.networkcomponent.medialets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Looper;
import android.view.ViewGroup;

import com.f.a.a_2;
import com.f.a.d;
import com.f.a.f;
import com.f.a.j;
import com.rentavik.lib.component.networkcomponent.ClickAwareWrapper;
import com.rentavik.lib.component.networkcomponent.Host;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Medialets adaptor on the Medialets SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MedialetsAdaptorTest {
	@Test
	public void parametersReachTheBannerAndItsCallbacksReachTheHost() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// getServiceInfo throws NameNotFoundException unless d is declared in the manifest, so a
		// missing declaration fails the test here.
		activity.getPackageManager().getServiceInfo(new ComponentName(activity, d.class), 0);
		d service = Robolectric.buildService(d.class).create().get();
		// A bindService to d's component now connects with this instance's binder, an e that wraps
		// service.
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(activity, d.class), service.onBind(null));
		MedialetsAdaptor adaptor = new MedialetsAdaptor(activity, "slot-2");
		// Runs the tasks posted during construction before the parameters are set.
		shadowOf(Looper.getMainLooper()).idle();
		Host host = new Host();
		adaptor.setAdaptorListener(host);
		adaptor.setLayoutParamsResolver(() -> new ViewGroup.LayoutParams(320, 50));
		adaptor.checkParameters(Map.of("appId", "app-9", "slotName", "top", "width", "300", "keyWords", "sports news"));

		ClickAwareWrapper ad = (ClickAwareWrapper) adaptor.getNewAd();
		j banner = (j) ad.getChildAt(0);
		assertEquals("top", banner.slotName);
		// Space-separated keyWords reach the banner comma-separated.
		assertEquals("sports,news", banner.slotKeywords);
		assertEquals(300, banner.width);
		// The height of 50 comes from the layout resolver; the width of 300 comes from the
		// parameters.
		assertEquals(50, banner.height);
		assertEquals("app-9", service.getApplicationId());
		assertEquals(1, service.getSyncs());
		// Completing the sync through the listener registered on a_2 makes the banner show once.
		a_2.a().syncListener.onSyncComplete();
		assertEquals(1, banner.shows);

		banner.adListener.onAdVisible(new f());
		banner.adListener.onNoAdsAvailable(new f());
		assertEquals(java.util.List.of("didLoad medialets false", "failedToLoad medialets false No ads available"), host.reports);
		adaptor.stop();
		assertTrue("a shown banner is destroyed on stop", banner.destroyed);
	}
}
