package com.pridatro.HgEngine;

class PurchaseFailedTask2 implements Runnable {
    final BillingCallbacks owner;
    private final String message;

    PurchaseFailedTask2(BillingCallbacks p, final String s) {
        owner = p;
        message = s;
    }

    @Override
    public void run() {
        Logger.warn(HgGLSurfaceView.TAG, "PurchaseFailed 3: " + message);
        // Passes false for every non-OK, non-cancel billing state.
        HgGLSurfaceView.purchaseFailed(message, 0, false);
    }
}
