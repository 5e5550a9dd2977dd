/*
 * Names pool threads pool-HgHttp-0, pool-HgHttp-1 and so on in creation order, and gives them
 * priority 3, below the normal 5.
 */
package com.pridatro.HgEngine;

import java.util.concurrent.ThreadFactory;

public class HttpThreadFactory implements ThreadFactory {
    final HttpRequestHandler owner;
    int threadCount;

    protected HttpThreadFactory(HttpRequestHandler handler) {
        owner = handler;
        threadCount = 0;
    }

    public Thread newThread(Runnable runnable) {
        final Thread thread = new Thread(runnable);
        thread.setPriority(3);
        thread.setName("pool-HgHttp-" + threadCount);
        ++threadCount;
        return thread;
    }
}
