package com.c.a;

/**
 * Stand-in for the Facebook SDK's dialog error.
 */
public class e extends Exception {
	public e(String message) {
		super(message);
	}
}
