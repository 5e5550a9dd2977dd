package com.rentavik.lib.component.networkcomponent.rentavik.video;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** J20: video player parameters kept by tag. */
public class RentavikVideoPlayerConfigurationTest {
	@Test
	public void storesReadsAndRemovesByTag() {
		VideoPlayerParams params = new VideoPlayerParams();
		RentavikVideoPlayerConfiguration.setVideoPlayerParams("tag-1", params);
		assertSame(params, RentavikVideoPlayerConfiguration.getVideoPlayerParams("tag-1"));
		assertNull(RentavikVideoPlayerConfiguration.getVideoPlayerParams("tag-2"));
		RentavikVideoPlayerConfiguration.removeVideoPlayerParams("tag-1");
		assertNull(RentavikVideoPlayerConfiguration.getVideoPlayerParams("tag-1"));
	}
}
