/*
 * Runs HTTP requests on a cached thread pool and relays their progress back through this Handler.
 * fetch, post and upload each build an HttpRequest, store it in requests under a fresh id, start
 * it and return that id. The request later sends messages whose what code picks the listener call
 * in handleMessage. The id map serves cancel, removeRequest, getBody and retry, which reuses an id
 * for a new request.
 */
package com.pridatro.HgEngine;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import java.net.HttpURLConnection;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.client.params.HttpClientParams;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class HttpRequestHandler extends Handler {
    /**
     * Ids start at 0 and rise by one per request; each method returns the value before
     * incrementing.
     */
    private int nextRequestId = 0;
    SparseArray requests = new SparseArray();
    ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();

    public HttpRequestHandler() {
        executor.setThreadFactory(new HttpThreadFactory(this));
        // These static setters turn on redirect following for every such connection in the
        // process, not just this handler's.
        HttpsURLConnection.setFollowRedirects(true);
        HttpURLConnection.setFollowRedirects(true);
        final HttpParams params = new BasicHttpParams();
        HttpClientParams.setRedirecting(params, true);
    }

    public void shutdown() {
        executor.shutdown();
    }

    public int fetch(final String url, final String filePath, final RequestListener requestListener) {
        final HttpRequest httpRequest = new HttpRequest(this, url, null, nextRequestId, filePath, requestListener, this);
        requests.put(nextRequestId, httpRequest);
        executor.execute(httpRequest);
        return nextRequestId++;
    }

    public int post(final String url, final String payload, final String filePath,
                    final RequestListener requestListener) {
        final HttpRequest httpRequest = new HttpRequest(this, url, payload, nextRequestId, filePath, requestListener, this);
        requests.put(nextRequestId, httpRequest);
        executor.execute(httpRequest);
        return nextRequestId++;
    }

    public int upload(final String url, final Vector keysAndValues, final byte[] data, final String filePath,
                      final RequestListener requestListener) {
        final HttpRequest httpRequest = new HttpRequest(this, url, keysAndValues, data, nextRequestId, filePath,
                requestListener, this);
        requests.put(nextRequestId, httpRequest);
        executor.execute(httpRequest);
        return nextRequestId++;
    }

    public String getBody(final int requestId) {
        // Returns the request's filePath, or an empty string for an unknown or removed id.
        final HttpRequest httpRequest = (HttpRequest) requests.get(requestId);
        if (httpRequest == null) {
            return "";
        }
        return httpRequest.filePath;
    }

    public void removeRequest(final int requestId) {
        // Cancel comes first because it finds the request through the map.
        cancel(requestId);
        requests.remove(requestId);
    }

    public void cancel(final int requestId) {
        final HttpRequest httpRequest = (HttpRequest) requests.get(requestId);
        if (httpRequest != null) {
            httpRequest.cancel();
        }
    }

    @Override
    public void handleMessage(final Message message) {
        final int what = message.what;
        // Codes: 0 start, 1 success, 2 failure with the request's errorMessage, 3 progress; others
        // are ignored. Messages run on the thread of the Looper this Handler was built on.
        final HttpRequest httpRequest = (HttpRequest) message.obj;
        switch (what) {
            case 0:
                httpRequest.listener.onStart(httpRequest.requestId);
                return;
            case 1:
                httpRequest.listener.onSuccess(httpRequest.requestId);
                return;
            case 2:
                httpRequest.listener.onFailure(httpRequest.requestId, httpRequest.errorMessage);
                return;
            case 3:
                // arg1 is progress in units of 1/32768, e.g. 16384 becomes 0.5.
                final float n = message.arg1 / 32768.0f;
                httpRequest.listener.onUpdate(httpRequest.requestId, n);
                return;
            default:
        }
    }

    void retry(final HttpRequest httpRequest) {
        // Replaces the entry under the request's own id and resends it with a null payload.
        final HttpRequest httpRequest2 = new HttpRequest(this, httpRequest.url, null, httpRequest.requestId, httpRequest.filePath,
                httpRequest.listener, this);
        // The same id is kept so callers' ids and getBody keep working for the resent request.
        requests.put(httpRequest.requestId, httpRequest2);
        executor.execute(httpRequest2);
    }
}
