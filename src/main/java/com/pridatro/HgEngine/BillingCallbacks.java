/*
 * Turns billing results delivered to the PurchaseObserver base into engine reactions. Purchase
 * updates split three ways: success is only logged, a user cancel queues PurchaseCanceledTask, and
 * every other state queues PurchaseResultFailedTask. Both tasks run through the view's event queue
 * rather than on the calling thread. A restore that succeeds records a flag in the activity's
 * preferences, while a failed restore queues RestoreFailedTask carrying the state.
 */
package com.pridatro.HgEngine;

import android.content.SharedPreferences;
import android.os.Handler;

import com.pridatro.Billing.BillingState;
import com.pridatro.Billing.PurchaseObserver;
import com.pridatro.Billing.PurchaseRequest;
import com.pridatro.Billing.RestoreRequest;

class BillingCallbacks extends PurchaseObserver {
    final HgGLSurfaceView view;

    public BillingCallbacks(final HgGLSurfaceView surfaceView, final Handler handler) {
        super(surfaceView.activity, handler);
        view = surfaceView;
    }

    @Override
    public void onConfirmation(final boolean supported, final String message) {
        Logger.info(HgGLSurfaceView.TAG, "supported: " + supported);
    }

    @Override
    public void onPurchaseUpdate(final PurchaseRequest purchaseRequest, final BillingState billingState,
                                 final String message) {
        Logger.debug(HgGLSurfaceView.TAG, purchaseRequest.productId + ": " + billingState);
        // No task is queued on success, so the engine hears nothing from this branch.
        if (billingState == BillingState.RESULT_OK) {
            Logger.info(HgGLSurfaceView.TAG, "purchase was successfully sent to server");
            Logger.info(HgGLSurfaceView.TAG, "sending purchase request: " + purchaseRequest.productId);
        } else if (billingState == BillingState.RESULT_USER_CANCELED) {
            Logger.info(HgGLSurfaceView.TAG, "user canceled purchase");
            Logger.info(HgGLSurfaceView.TAG, "dismissed purchase dialog: " + purchaseRequest.productId);
            final String productId = purchaseRequest.productId;
            view.queueEvent(new PurchaseCanceledTask(this, productId));
        } else {
            Logger.info(HgGLSurfaceView.TAG, "purchase failed");
            Logger.info(HgGLSurfaceView.TAG, "request purchase returned: " + purchaseRequest.productId + ", " + billingState);
            final String productId = purchaseRequest.productId;
            view.queueEvent(new PurchaseResultFailedTask(this, productId));
        }
    }

    @Override
    public void onRestoreUpdate(final String message, final RestoreRequest request, final BillingState state) {
        if (state == BillingState.RESULT_OK) {
            Logger.debug(HgGLSurfaceView.TAG, "completed RestoreTransactions request");
            // Mode 0 is the private mode, and commit writes the flag synchronously before this
            // callback returns.
            final SharedPreferences.Editor edit = view.activity.getPreferences(0).edit();
            edit.putBoolean("transactions_restored", true);
            edit.commit();
        } else {
            Logger.debug(HgGLSurfaceView.TAG, "RestoreTransactions error: " + state);
            view.queueEvent(new RestoreFailedTask(this, state));
        }
    }
}
