package com.pridatro.Billing;

/**
 * A request to restore the purchases made before.
 */
public class RestoreRequest {
}
