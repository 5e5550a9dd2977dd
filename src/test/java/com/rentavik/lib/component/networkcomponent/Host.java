/*
 * Collects every load result an adaptor reports as one string, such as "didLoad greystripe false"
 * or "failedToLoad greystripe true Not ready yet.", so a test can compare the whole list or wait
 * for one entry to appear.
 */
package com.rentavik.lib.component.networkcomponent;

import static org.junit.Assert.assertTrue;
import com.pridatro.HgEngine.Game;
import com.rentavik.lib.component.IRentavikAdaptorListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Plays the mediation host's listener, keeping what the adaptors report. */
public class Host implements IRentavikAdaptorListener {
	/**
	 * Synchronized because adaptor callbacks can add entries from other threads while await reads
	 * the list.
	 */
	public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

	public void didLoad(String network, boolean isInterstitial) {
		reports.add("didLoad " + network + " " + isInterstitial);
	}

	public void failedToLoad(String network, boolean isInterstitial, String reason) {
		reports.add("failedToLoad " + network + " " + isInterstitial + " " + reason);
	}

	/** Waits up to twenty seconds, running the UI thread meanwhile, for a report. */
	public void await(String report) {
		// A timeout fails with a message that lists every report seen so far.
		assertTrue(reports + " has " + report, Game.waitFor(20, () -> reports.contains(report)));
	}
}
