package com.c.a;

import android.os.Bundle;

/**
 * Stand-in for the Facebook SDK's dialog listener (a sign-in service, not rebuilt).
 */
public interface i {
	void onComplete(Bundle values);

	void onFacebookError(m error);

	void onError(e error);

	void onCancel();
}
