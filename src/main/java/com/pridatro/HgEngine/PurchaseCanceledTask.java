package com.pridatro.HgEngine;

class PurchaseCanceledTask implements Runnable {
    final BillingCallbacks owner;
    private final String productId;

    PurchaseCanceledTask(BillingCallbacks callbacks, final String productId) {
        owner = callbacks;
        this.productId = productId;
    }

    @Override
    public void run() {
        Logger.warn(HgGLSurfaceView.TAG, "PurchaseFailed 2: " + productId);
        // Passes true, unlike PurchaseResultFailedTask which passes false, so the user-cancel path is
        // distinguishable.
        HgGLSurfaceView.purchaseFailed(productId, 0, true);
    }
}
