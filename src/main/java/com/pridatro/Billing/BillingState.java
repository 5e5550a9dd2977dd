/*
 * RESULT_OK has ordinal 0 and RESULT_ERROR has 6; inserting or moving a constant shifts every
 * value after it.
 */
package com.pridatro.Billing;

/**
 * The store's response codes; the engine receives the ordinal, so the order is the codes' order.
 */
public enum BillingState {
    RESULT_OK,
    RESULT_USER_CANCELED,
    RESULT_SERVICE_UNAVAILABLE,
    RESULT_BILLING_UNAVAILABLE,
    RESULT_ITEM_UNAVAILABLE,
    RESULT_DEVELOPER_ERROR,
    RESULT_ERROR
}
