package com.rentavik.lib.component.networkcomponent;

import android.content.Context;
import android.widget.RelativeLayout;

import com.rentavik.lib.component.IRentavikAdaptorListener;

/**
 * Stand-in for the Rentavik mediation SDK's wrapper around a network's ad view: a layout that keeps
 * which host listener, view and network it belongs to.
 */
public class ClickAwareWrapper extends RelativeLayout {
	public final IRentavikAdaptorListener listener;
	public final String viewId;
	public final String networkName;

	public ClickAwareWrapper(Context context, IRentavikAdaptorListener listener, String viewId, String networkName) {
		super(context);
		this.listener = listener;
		this.viewId = viewId;
		this.networkName = networkName;
	}
}
