package com.rentavik.lib.component.networkcomponent;

/**
 * Stand-in for the Rentavik mediation SDK's bridge from a network's callbacks to an adaptor: success
 * and fail hand the network's result on to the subclass.
 */
public abstract class AbstractLifecycleAdaptor<T> {
	protected final String mTag;

	protected AbstractLifecycleAdaptor(String tag) {
		mTag = tag;
	}

	public void success(T result) {
		invokeSuccessImpl(result);
	}

	public void fail(T result) {
		invokeFailImpl(result);
	}

	protected abstract void invokeSuccessImpl(T result, Object... params);

	protected abstract void invokeFailImpl(T result, Object... params);
}
