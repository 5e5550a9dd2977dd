/*
 * Reports a failed purchase to the engine when run: logs the product id as a warning, then calls
 * the static purchaseFailed with that id, zero and false.
 */
package com.pridatro.HgEngine;

class PurchaseResultFailedTask implements Runnable {
    final BillingCallbacks owner;
    private final String productId;

    PurchaseResultFailedTask(BillingCallbacks callbacks, final String productId) {
        owner = callbacks;
        this.productId = productId;
    }

    @Override
    public void run() {
        Logger.warn(HgGLSurfaceView.TAG, "PurchaseFailed 3: " + productId);
        // Passes false for every non-OK, non-cancel billing state.
        HgGLSurfaceView.purchaseFailed(productId, 0, false);
    }
}
