package com.c.a;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Stand-in for the Facebook SDK's request listener: one success and four failure callbacks, each
 * with the state object the request was made with.
 */
public interface c {
	void onComplete(String response, Object state);

	void onIOException(IOException error, Object state);

	void onFileNotFoundException(FileNotFoundException error, Object state);

	void onMalformedURLException(MalformedURLException error, Object state);

	void onFacebookError(m error, Object state);
}
