package com.rentavik.lib.component;

import android.content.Context;
import android.view.View;

import com.rentavik.lib.util.LoggerExt;

import java.util.Map;

/**
 * Stand-in for the Rentavik mediation SDK's adaptor base (ad services are not rebuilt). The host
 * creates an adaptor, gives it its listener, view id and slot size, hands it the server's
 * parameters through checkParameters and then asks it for ads.
 */
public abstract class AbstractAdaptor implements IRentavikAdaptor {
	public static LoggerExt LOG = LoggerExt.getInstance();
	public String mTag;
	private final Context context;
	private IRentavikAdaptorListener listener;
	private String viewId;
	private LayoutParametersResolver layoutParamsResolver;
	protected Object bannerLifecycle;

	protected AbstractAdaptor(Context context, String tag) {
		this.context = context;
		this.mTag = tag;
	}

	public Context getContext() {
		return context;
	}

	public String getViewId() {
		return viewId;
	}

	public void setViewId(String id) {
		viewId = id;
	}

	public IRentavikAdaptorListener getAdaptorListener() {
		return listener;
	}

	public void setAdaptorListener(IRentavikAdaptorListener adaptorListener) {
		listener = adaptorListener;
	}

	public LayoutParametersResolver getLayoutParamsResolver() {
		return layoutParamsResolver;
	}

	public void setLayoutParamsResolver(LayoutParametersResolver resolver) {
		layoutParamsResolver = resolver;
	}

	protected void setBannerLifecycle(Object lifecycle) {
		bannerLifecycle = lifecycle;
	}

	public void resume() {
	}

	public void stop() {
	}

	public void destroy() {
	}

	protected abstract void checkParameters(Map serverParameters);

	public abstract View getNewAd();

	public abstract View precacheAd();

	public abstract String getNetworkName();

	public abstract boolean supports(String adaptorAction);

	public abstract RentavikAdType getAdType();
}
