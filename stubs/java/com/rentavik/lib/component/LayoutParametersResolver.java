package com.rentavik.lib.component;

import android.view.ViewGroup;

/**
 * Stand-in for the Rentavik mediation host's source of an ad slot's layout size.
 */
public interface LayoutParametersResolver {
	ViewGroup.LayoutParams resolveParameters();
}
