package com.pridatro.Billing;

import android.content.Context;

/**
 * Stand-in for the store's billing service, which these machines lack. It answers through
 * BillingRelay as the store's responses would arrive: it confirms support, and a purchase or a
 * restore gets the state in purchaseAnswer / restoreAnswer. Both answer unpaid
 * (RESULT_BILLING_UNAVAILABLE) unless a test's own call sets them; requestPurchase returns false,
 * a request that fails at once, while supported is false.
 */
public class BillingService {
	public static boolean supported = true;
	public static BillingState purchaseAnswer = BillingState.RESULT_BILLING_UNAVAILABLE;
	public static BillingState restoreAnswer = BillingState.RESULT_BILLING_UNAVAILABLE;

	public static boolean requestPurchase(Context context, String productId) {
		BillingRelay.notifyConfirmation(supported);
		if (!supported) {
			return false;
		}
		BillingRelay.notifyPurchaseUpdate(context, new PurchaseRequest(productId), purchaseAnswer);
		return true;
	}

	public static void restoreTransactions(Context context) {
		BillingRelay.notifyRestoreUpdate(context, new RestoreRequest(), restoreAnswer);
	}
}
