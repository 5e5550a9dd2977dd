/*
 * Runnable that reports a completed request to the engine by id, passing the file path from its
 * /hghttptmp/ segment onward, then deletes the downloaded file.
 */
package com.pridatro.HgEngine;

import java.io.File;

class FinishedRequestTask implements Runnable {
    final HgGLSurfaceView glView;
    private final String fileName;
    private final int requestId;

    FinishedRequestTask(HgGLSurfaceView glView, String fileName, int id) {
        this.glView = glView;
        this.fileName = fileName;
        this.requestId = id;
    }
    public void run() {

    	Logger.warn(HgGLSurfaceView.TAG, "call requestFinished");

        // E.g. /data/app/hghttptmp/r7 gives /hghttptmp/r7; a path without the segment fails the
        // request and the file is left in place.
        int startIndex = fileName.indexOf("/hghttptmp/");
        if (startIndex == -1) {
        	Logger.warn(HgGLSurfaceView.TAG, "hghttp onsuccess fileName contains no path, failing");

        	if (!glView.exited) {
            	HgGLSurfaceView.requestFailed(requestId, "request deleted before finished");
        	}
		}
        else {
	        String urlFilename = fileName.substring(startIndex);

	        if (!glView.exited) {
	        	HgGLSurfaceView.requestFinished(requestId, urlFilename);
	        }

	        Logger.warn(HgGLSurfaceView.TAG, "after call requestFinished");

	        // Deletion follows the callback, so the file exists only while requestFinished runs,
	        // and it is deleted even when exited skipped the call.
	        new File(fileName).delete();

	        Logger.warn(HgGLSurfaceView.TAG, "delete after call requestFinished");
        }
    }
}
