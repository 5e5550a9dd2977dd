package com.f.a;

/**
 * Stand-in for a Medialets SDK ad.
 */
public class f {
}
