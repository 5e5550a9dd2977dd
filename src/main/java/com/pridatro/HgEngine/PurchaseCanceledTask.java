package com.pridatro.HgEngine;

class PurchaseCanceledTask implements Runnable {
    final BillingCallbacks owner;
    private final String message;

    PurchaseCanceledTask(BillingCallbacks p, final String s) {
        owner = p;
        message = s;
    }

    @Override
    public void run() {
        Logger.warn(HgGLSurfaceView.TAG, "PurchaseFailed 2: " + message);
        // Passes true, unlike PurchaseFailedTask2 which passes false, so the user-cancel path is
        // distinguishable.
        HgGLSurfaceView.purchaseFailed(message, 0, true);
    }
}
