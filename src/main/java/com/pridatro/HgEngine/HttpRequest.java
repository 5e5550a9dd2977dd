/*
 * Runs one HTTP or HTTPS download or upload and reports it as numbered messages to a Handler. A
 * constructor parses the URL, pulling any user:password credentials out of it, and chooses file or
 * memory output. run() then sends a raw POST body, a multipart form with one binary part, or
 * nothing, and reads the reply into a file or into responseBody. Failures leave their text, or the
 * server's error body, in errorMessage. A 3xx reply with a Location header is not reported; the
 * request goes back to the owner's retry() with the new URL.
 */
package com.pridatro.HgEngine;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

/**
 * The call that is managed by the HttpRequestHandler.
 * 
 */
public class HttpRequest implements Runnable  {
	/**
	 * The URL as passed to the constructor, credentials included; it is replaced by the Location
	 * target on a redirect.
	 */
	public String url;
	/**
	 * Null when the URL could not be parsed; run() then reports failure at once.
	 */
	public URL parsedUrl;
	/**
	 * Set, together with password, only when the URL has user:password before an '@';
	 * CredentialAuthenticator reads both.
	 */
	String username;
	String password;
	public String postBody;
	/**
	 * Strings of the form name=value, each sent as one form field; entries without '=' are
	 * skipped.
	 */
	public Vector formParams;
	/**
	 * Bytes sent as the form's file part.
	 */
	public byte[] uploadData;
	public String filePath;
	/**
	 * Failure text: the URL parse exception, "Download cancelled", the I/O exception message, or
	 * the server's error body.
	 */
	public String errorMessage;
	/**
	 * Reply bytes, filled only when the reply is kept in memory; it stays null when saving to a
	 * file.
	 */
	public byte[] responseBody;
	public int requestId;
	public RequestListener listener;
	/**
	 * Volatile so that a cancel() from another thread is seen by the read loops in run().
	 */
	volatile boolean cancelled;
	Handler handler;
	/**
	 * False when filePath is null or empty, in which case the reply is buffered into responseBody.
	 */
	boolean saveToFile;
	/**
	 * Gets this request back through retry() after a redirect.
	 */
	final HttpRequestHandler owner;

	/**
	 * Constructor
	 * @param owner the object responsible for making requests.
	 * @param url the URL to request
	 * @param postBody the body to send in a POST request
	 * @param filePath a path to save binary data responses
	 * @param listener receiver of onSuccess(), onFailure() callbacks.
	 * @param handler used to perform callbacks in the engine thread.
	 */
	public HttpRequest(
		HttpRequestHandler owner,
		String url,
		String postBody,
		int requestId,
		String filePath,
		RequestListener listener,
		Handler handler
	) {
		this.owner = owner;
		formParams = null;
		responseBody = null;
		this.filePath = filePath;
		this.url = url;
		this.postBody = postBody;
		this.requestId = requestId;
		this.listener = listener;
		this.handler = handler;
		saveToFile = true;
		cancelled = false;
		username = null;
		password = null;
		if (filePath == null || filePath.equals("")) {
			saveToFile = false;
		}
		try {
			int atIx = url.indexOf('@');
			if (atIx != -1) {
				int slashIx = url.indexOf('/');
				String creds = url.substring(slashIx + 2, atIx);
				int colonIx = creds.indexOf(':');
				if (colonIx != -1) {
					username = creds.substring(0, colonIx);
					password = creds.substring(colonIx + 1);
					// Only the local url is stripped; the url field keeps the credentials.
					url = url.substring(0, slashIx + 2) + url.substring(atIx + 1);
				}
			}
			// A bad URL is logged and leaves parsedUrl null with errorMessage set; nothing is
			// thrown.
			parsedUrl = new URL(url);
		} catch (MalformedURLException e) {
			Logger.warn("HgHttpRequest", "error making url from (" + url + "): " + e);
			errorMessage = e.toString();
		}
	}

	/**
	 * Multipart variant: postBody is left null so that run() sends formParams and data as form
	 * data; the URL and credential handling match the other constructor.
	 */
	public HttpRequest(
			HttpRequestHandler owner,
			String url,
			Vector formParams,
			byte[] data,
			int requestId,
			String filePath,
			RequestListener listener,
			Handler handler
		) {
			this.owner = owner;
			this.formParams = null;
			responseBody = null;
			this.filePath = filePath;
			this.url = url;
			this.postBody = null;
			this.formParams = formParams;
			this.uploadData = data;
			this.requestId = requestId;
			this.listener = listener;
			this.handler = handler;
			saveToFile = true;
			cancelled = false;
			username = null;
			password = null;
			if (filePath == null || filePath.equals("")) {
				saveToFile = false;
			}
			try {
				int atIx = url.indexOf('@');
				if (atIx != -1) {
					int slashIx = url.indexOf('/');
					String creds = url.substring(slashIx + 2, atIx);
					int colonIx = creds.indexOf(':');
					if (colonIx != -1) {
						username = creds.substring(0, colonIx);
						password = creds.substring(colonIx + 1);
						url = url.substring(0, slashIx + 2) + url.substring(atIx + 1);
					}
				}
				parsedUrl = new URL(url);
			} catch (MalformedURLException e) {
				Logger.warn("HgHttpRequest", "error making url from (" + url + "): " + e);
				errorMessage = e.toString();
			}
		}
	/**
	 * Signal this HTTP request to abort; the download stops and a failure is reported.
	 */
	public void cancel() {
		// The flag is checked only between reads, so a connect or a blocked read in progress
		// finishes first.
		cancelled = true;
	}
	
	/**
	 * Performs the request and reports start, progress, success and failure through the handler.
	 * Message codes: 0 start, 1 success, 2 failure, 3 progress update.
	 */
	@Override
	public void run() {
		// dispatchMessage runs the handler's code on this thread right away, not through its
		// queue, so each message is handled before run() goes on.
		Message msg = Message.obtain(handler, 0, this);
		handler.dispatchMessage(msg);
		// An unparsed URL fails right after the start message, without waiting for the engine's
		// ready flag.
		if (parsedUrl == null) {
			msg = Message.obtain(handler, 2, this);
			handler.dispatchMessage(msg);
			return;
		}
		boolean redirecting = false;
		
		OutputStream out  = null;
		InputStream in = null;
		HttpURLConnection connection = null;
		ByteArrayOutputStream bfos = null;
		FileOutputStream ffos = null;
		int read = 0;
		int totalRead = 0;
		// Fixed multipart boundary, used in the header and between every part.
		String boundary = "WebKitFormBoundaryB0rZPx7G4NzdgTlK";
		try {
			// Authenticator.setDefault() is process-wide, so CredentialAuthenticator answers only
			// challenges from this URL's host.
			if (username != null) {
				Authenticator.setDefault (new CredentialAuthenticator(this));
			}
			// Both schemes open the connection the same way; any other protocol throws a
			// MalformedURLException, which the IOException handler reports as a failure.
			if (parsedUrl.getProtocol().equals("http")) {
				connection = (HttpURLConnection) parsedUrl.openConnection();
			}
			else if (parsedUrl.getProtocol().equals("https")) {
				connection = (HttpURLConnection) parsedUrl.openConnection();

			}
			else {
				throw new MalformedURLException("unknown protocol: " + parsedUrl.getProtocol());
			}
			// Reads wait up to 60 s and connecting up to 15 s before an IOException ends the
			// request as a failure.
			connection.setReadTimeout(60000);
			connection.setConnectTimeout(15000);
			// A raw body is written with only doOutput set; no method or Content-Type header is
			// set for it.
			if (postBody != null) {
				connection.setDoOutput(true);
				out = new BufferedOutputStream(connection.getOutputStream());
				out.write(postBody.getBytes());
				out.flush();
			}
			else if (formParams != null) {
				connection.setDoOutput(true);
				connection.setDoInput(true);				
				connection.setRequestMethod("POST");
				connection.setRequestProperty( "Content-Type", "multipart/form-data;boundary=" + boundary);
				connection.connect();
				out = new BufferedOutputStream(connection.getOutputStream());
				
				// After this opening boundary come each name=value field, then one part named file
				// holding uploadData, then the closing boundary.
				String start = "\r\n\r\n--"+boundary + "\r\n";
				out.write(start.getBytes());
				String filename = null;
				for (int i = 0; i < formParams.size(); i++) {
					String s = (String)(formParams.elementAt(i));
					int eIx = s.indexOf("=");
					if (eIx != -1) {
						String name = s.substring(0, eIx);
						String value = s.substring(eIx+1);
						// A field named filename is also sent as an ordinary field, and its value
						// becomes the file part's filename.
						if (name.equals("filename")) {
							filename = value;
						}
						String disp = "Content-Disposition: form-data; name=\""+name+"\"\r\n\r\n" + value;
						Logger.warn("HgHttpRequest", disp);
						out.write(disp.getBytes());
						String pdisp = "\r\n--"+boundary + "\r\n" ;
						out.write(pdisp.getBytes());
					}
				}
				String end = "\r\n--"+boundary + "--\r\n" ;
				String disp = null;
				// With a filename the file part is labeled image/jpg; otherwise it is labeled
				// application/octet-stream.
				if (filename != null) {
					disp = "Content-Disposition: form-data; name=\"file\"; filename=\""+filename+"\" \r\nContent-Type: image/jpg \r\n\r\n";
				}
				else {
					disp = "Content-Disposition: form-data; name=\"file\" \r\nContent-Type: application/octet-stream \r\n\r\n";					
				}
				out.write(disp.getBytes());
				out.write(uploadData);
		        out.write(end.getBytes());
		        out.flush();
			}
			in = connection.getInputStream();
			// Location is read before the body. When a 3xx reply (one the connection did not follow)
			// carries it, the body is still read, but the request ends as a redirect instead of a
			// success.
			String redir = connection.getHeaderField("Location");
			int responseCode = connection.getResponseCode();
			int contentLen = connection.getContentLength();
			// An unknown length (-1) falls back to 2048, which serves as the initial buffer size
			// and as the progress divisor.
			if (contentLen == -1) {
				contentLen = 2048;
			}
			if (saveToFile == false) {
				bfos = new ByteArrayOutputStream(contentLen);
			} else {
				// false means any existing file at filePath is overwritten, not appended to.
				ffos = new FileOutputStream(filePath, false);
			}
			byte[] buffer = new byte[32768];
			while (cancelled == false) {
				read = in.read(buffer);
				if (read == -1) break;
				totalRead += read;
				
				if (read > 0) {
					if (saveToFile == true)
						ffos.write(buffer, 0, read);
					else
						bfos.write(buffer, 0, read);
					// arg1 scales the bytes read so that the full length maps to 32768: 16384 of
					// 65536 bytes gives 8192.
					msg = Message.obtain(handler, 3, (int)(totalRead * 32768L / contentLen), 0, this);
					handler.dispatchMessage(msg);
				}
			}
			if (cancelled) {
				// A cancelled file download is closed and deleted so that no partial file remains;
				// the memory buffer is simply dropped.
				if (saveToFile) {
					ffos.close();
					File f = new File(filePath);
					f.delete();
				} else {
					bfos.close();
				}
				errorMessage = "Download cancelled";
				// Success and failure messages wait, by yielding, until the engine view is ready;
				// start and progress messages do not wait.
				HgGLSurfaceView engineView = HgGLSurfaceView.get();
				while (engineView.ready == false) {
					Thread.yield();
				}
				msg = Message.obtain(handler, 2, this);  
				handler.dispatchMessage(msg);
				return;
			} else {
				if (saveToFile == false) {
					responseBody = bfos.toByteArray();
				}
				// A redirect sends no result itself. url and parsedUrl keep the target, and after
				// cleanup the request is removed from m_httpClient and issued again to the target.
				if (redir != null && responseCode / 100 == 3) {
					redirecting = true;
					url = redir;
					parsedUrl = new URL(url);
				} else {
					HgGLSurfaceView engineView = HgGLSurfaceView.get();
					while (engineView.ready == false) {
						Thread.yield();
					}
					msg = Message.obtain(handler, 1, this);  
					handler.dispatchMessage(msg);
				}
			}
		} catch (IOException e) {
			// Reached on network errors, timeouts, unknown protocols and HTTP error statuses, for
			// which getInputStream() throws.
			errorMessage = e.getLocalizedMessage();
			// Reset so that only bytes from the error stream, not a partial reply, can become the
			// error text.
			bfos = null;
			totalRead = 0;
			// A missing connection or a null error stream throws inside this try and is swallowed,
			// leaving the exception text.
			try {
				in = connection.getErrorStream();
				bfos = new ByteArrayOutputStream(2048);
				byte[] buffer = new byte[16384];
				while (cancelled == false) {
					read = in.read(buffer);
					if (read == -1) break;
					totalRead += read;
					bfos.write(buffer, 0, read);
				}
			}
			catch (IOException ioe) {
				
			}
			catch (Exception ex) {
				
			}
			// A non-empty error body replaces the exception text; an empty one leaves that text in
			// place.
			if (bfos != null && totalRead > 0) {
				byte[] array = bfos.toByteArray();
				errorMessage = new String(array);
			}
			// getLocalizedMessage() may return null; the empty string keeps the failure text
			// non-null.
			if (errorMessage == null) errorMessage = "";
			// A malformed Location target throws after redirecting was set; clearing it here keeps
			// a failed request from also being retried.
			redirecting = false;
			HgGLSurfaceView engineView = HgGLSurfaceView.get();
			while (engineView.ready == false) {
				Thread.yield();
			}
			msg = Message.obtain(handler, 2, this);
			handler.dispatchMessage(msg);
		}
		finally {
			// Streams and the connection are closed on every path, and errors while closing are
			// ignored.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
			if (bfos != null) {
				try {
					bfos.close();
				} catch (IOException e) {
				}
			}
			if (ffos != null) {
				try {
					ffos.close();
				} catch (IOException e) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		// redirecting is true here only when the redirect branch completed without an exception.
		if (redirecting) {
			HgGLSurfaceView.m_httpClient.removeRequest( requestId );
			owner.retry(this);
		}
	}
}
