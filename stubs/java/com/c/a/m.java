package com.c.a;

/**
 * Stand-in for the Facebook SDK's error from the service.
 */
public class m extends RuntimeException {
	public m(String message) {
		super(message);
	}
}
