/*
 * Passes a failed restore's state to native code as its enum ordinal, so reordering BillingState
 * constants changes the number sent.
 */
package com.pridatro.HgEngine;

import com.pridatro.Billing.BillingState;

class RestoreFailedTask implements Runnable {
    final BillingCallbacks owner;
    private final BillingState result;

    RestoreFailedTask(BillingCallbacks callbacks, final BillingState billingState) {
        owner = callbacks;
        result = billingState;
    }

    @Override
    public void run() {
        HgGLSurfaceView.restoreFailed(result.ordinal());
    }
}
