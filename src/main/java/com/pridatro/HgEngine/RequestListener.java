/*
 * Receiver of request start, progress, success and failure events, each identified by request id.
 */
package com.pridatro.HgEngine;

public interface RequestListener {
	public void onFailure(int requestId, String message);
	public void onStart(int requestId);
	public void onSuccess(int requestId);
	public void onUpdate(int requestId, float p);
}
