/*
 * Receives the loopback URL once AudioServerThread's socket is bound and listening.
 */
package com.pridatro.HgEngine;

public interface AudioServerListener  {
	void AudioServerReady(String url);
}
