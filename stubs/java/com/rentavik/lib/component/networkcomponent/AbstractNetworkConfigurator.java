package com.rentavik.lib.component.networkcomponent;

import java.util.Map;

/**
 * Stand-in for the Rentavik mediation SDK's network configurator base: it reads the server's
 * parameters, applies the client's targeting and configures the network's view.
 */
public abstract class AbstractNetworkConfigurator<T> {
	public abstract void initConfigurator(Map<String, String> options);

	protected abstract void applyClientTargetingParamsToNetwork(Map<String, String> targetingParameters);

	public abstract void configure(T view);

	protected void applyClientTargetingIfAllowed(Map<String, String> options) {
		applyClientTargetingParamsToNetwork(options);
	}
}
