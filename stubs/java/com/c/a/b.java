package com.c.a;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's asynchronous request runner (a sign-in service, not rebuilt): it
 * does no network. Each request is recorded in {@link #pending}; whoever plays the server answers it
 * through the request's listener.
 */
public class b {
	public static final List<b> pending = new ArrayList<b>();
	final f facebook;
	public String graphPath;
	public Bundle params;
	public String method;
	public c listener;
	public Object state;

	public b(f facebook) {
		this.facebook = facebook;
	}

	public void a(String graphPath, Bundle params, String method, c listener, Object state) {
		this.graphPath = graphPath;
		this.params = params;
		this.method = method;
		this.listener = listener;
		this.state = state;
		synchronized (pending) {
			pending.add(this);
		}
	}
}
