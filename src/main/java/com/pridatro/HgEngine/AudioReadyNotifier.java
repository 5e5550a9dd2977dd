/*
 * Runnable posted to the UI thread that builds the loopback audio URL from the server's bound port
 * and passes it to the server's listener.
 */
package com.pridatro.HgEngine;

class AudioReadyNotifier implements Runnable {

	final AudioServerThread server;
	private final int port;

    AudioReadyNotifier(AudioServerThread audioServerThread, int port) {
    	this.server = audioServerThread;
        this.port = port;
    }

    public void run() {
        Thread.yield();

        String url = "http://127.0.0.1:" + port + "/a.mp3";

        server.listener.AudioServerReady(url);
    }
}
