/*
 * Serves one byte array as a single audio/mpeg HTTP response on a loopback socket. The constructor
 * starts the thread; run binds a free port, posts the URL to the listener through
 * AudioReadyNotifier on the UI thread, accepts one client, skips its request headers, writes
 * headers and body, then closes everything.
 */
package com.pridatro.HgEngine;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class AudioServerThread extends Thread {

	private byte[] audioData;

	AudioServerListener listener;

	/**
	 * The thread starts before the constructor returns, so run can begin before the caller has
	 * stored the returned object.
	 */
	public AudioServerThread(byte[] data, final Context context, AudioServerListener listener) {
		audioData = data;
		this.listener = listener;
		start();
	}

	public void run() {

		ServerSocket socket = null;
		try {
			byte[] ip = new byte[] { 127, 0, 0, 1 };
			InetAddress addr = InetAddress.getByAddress(ip);
			socket = new ServerSocket(0, 50, addr);
		} catch (IOException e) {
			Logger.warn("AudioServer", "error creating server socket, returning: " + e.getLocalizedMessage());
			return;
		} catch (Exception e) {
			Logger.warn("AudioServer", "error creating server socket, returning: " + e.getLocalizedMessage());
			return;
		}

		if (socket == null)
			return;

		OutputStream outStream = null;
		Socket clientSock = null;

		try {
			if (listener != null) {
				int port = socket.getLocalPort();
				// A client that connects before accept is reached waits in the socket's backlog of
				// 50.
				HgGLSurfaceView.get().getActivity().runOnUiThread(new AudioReadyNotifier(this, port));
			}

			// Only one client is accepted; afterwards the server socket is closed, so the URL
			// works once.
			clientSock = socket.accept();

			Logger.warn("AudioServer", "client connected");

			InputStream iStream = clientSock.getInputStream();
			InputStreamReader inputReader = new InputStreamReader(iStream);
			BufferedReader input = new BufferedReader(inputReader, 1024);
			String tmp = null;

			outStream = clientSock.getOutputStream();

			//  Wait for end of http headers
			do {
				// Reads until the blank line that ends the headers, or end of stream; the request
				// line and headers are not checked.
				tmp = input.readLine();
			} while (tmp != null && tmp.length() != 0);

			//	Write minimal response - header is written as a single chunk.
			StringBuilder head = new StringBuilder();

			String result_string = "HTTP/1.1 200 OK\r\n";

			head.append(result_string);

			//	Extract the HTTP Date header (we don't want the TZ offset bit on the end)
			SimpleDateFormat httpformat = new SimpleDateFormat("E, d MMM yyyy HH:mm:ss z");
			httpformat.setTimeZone(TimeZone.getTimeZone("GMT"));
			String httpDate = httpformat.format(new Date());
			httpDate = httpDate.substring(0, httpDate.length()-6);

			head.append("Date: " + httpDate + "\r\n");
			head.append("Content-Type: audio/mpeg\r\n");
		    head.append("Connection: close\r\n");
			head.append("Accept-Ranges: bytes\r\n");

			head.append("Content-Length: " + audioData.length + "\r\n");
			head.append("\r\n");

			Logger.warn("AudioServer", "header data: " + head.toString());
			outStream.write(head.toString().getBytes());

			//	Write data in one big chunk.
			outStream.write(audioData);
		} catch (Exception ex) {
			Logger.warn("AudioServer", "Exception in socket serving: " + ex);
		} finally {
			try {
				if (outStream != null)
					outStream.close();

				if (clientSock != null)
					clientSock.close();

				socket.close();
			} catch (IOException ex) {
				Logger.warn("AudioServer", "Exception in finally: " + ex);
			}

			// Dropping the array lets it be collected once served, whether or not serving
			// succeeded.
			audioData = null;
		}
	}


}
