/*
 * Runs purchases and restores through BillingService's static answer fields and checks what
 * reaches the engine log or the activity's preferences. Because the fields are static, the @After
 * method puts back the unpaid defaults that each test assumes at its start.
 */
package com.pridatro.HgEngine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pridatro.Billing.BillingService;
import com.pridatro.Billing.BillingState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Purchases and restore through the billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	@After
	public void unpaidAgain() {
		BillingService.supported = true;
		BillingService.purchaseAnswer = BillingState.RESULT_BILLING_UNAVAILABLE;
		BillingService.restoreAnswer = BillingState.RESULT_BILLING_UNAVAILABLE;
	}

	@Test
	public void unpaidCancelledAndRefusedPurchasesFail() {
		Game game = Game.started();
		// A billing-unavailable answer is not a cancel, so the engine hears false.
		game.view.purchase("gems");
		game.await("purchaseFailed(gems, 0, false)");
		BillingService.purchaseAnswer = BillingState.RESULT_USER_CANCELED;
		game.view.purchase("coins");
		// A user cancel is the case that reports true.
		game.await("purchaseFailed(coins, 0, true)");
		// With billing unsupported the purchase still ends in a failure report, with false.
		BillingService.supported = false;
		game.view.purchase("hats");
		game.await("purchaseFailed(hats, 0, false)");
	}

	@Test
	public void restoreFailsWithTheStateOrSavesTheFlag() throws Exception {
		Game game = Game.started();
		game.view.restorePurchases();
		game.await("restoreFailed(3)");
		// A failed restore leaves the saved flag unset.
		assertFalse(game.activity.getPreferences(0).getBoolean("transactions_restored", false));
		BillingService.restoreAnswer = BillingState.RESULT_OK;
		game.view.restorePurchases();
		// With an OK answer the flag is saved by the time restorePurchases returns, with no await
		// needed.
		assertTrue(game.activity.getPreferences(0).getBoolean("transactions_restored", false));
	}

	@Test
	public void answersReachTheGameOnlyWhileItRuns() throws Exception {
		Game game = Game.started();
		// Purchasing while stopped checks that such answers are dropped rather than delivered late
		// after the resume.
		game.controller.pause().stop();
		game.view.purchase("gems");
		game.controller.restart().start().resume();
		game.view.purchase("coins");
		game.await("purchaseFailed(coins, 0, false)");
		assertFalse(Game.lines().contains("purchaseFailed(gems, 0, false)"));
	}
}
