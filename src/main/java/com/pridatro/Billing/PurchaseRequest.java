/*
 * Holds the id of the product to buy; it is immutable and has no other state.
 */
package com.pridatro.Billing;

/**
 * A purchase of one product.
 */
public class PurchaseRequest {
    public final String productId;

    public PurchaseRequest(String productId) {
        this.productId = productId;
    }
}
