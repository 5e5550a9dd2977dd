/*
 * Base for work that runs off the caller's thread on one shared pool. A subclass implements
 * doInBackground. execute stores the arguments in this task's TaskCallable and submits this task's
 * single TaskFuture, which runs the callable on a pool thread and logs the outcome. A FutureTask
 * runs at most once, so a second execute on the same instance does not repeat the work.
 */
package com.ads.display;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

abstract class BackgroundTask
{
    
    private static final BlockingQueue< Runnable > workQueue =
        new LinkedBlockingQueue< Runnable > ( 5 );

    private static final ThreadFactory threadFactory = new TaskThreadFactory();
    
    /**
     * 2 core threads, 5 at most; idle extra threads end after 10 s. Extra threads start only when
     * the 5-slot queue is full. With 11 tasks pending at once, tasks 1-2 get core threads, 3-7
     * queue, 8-10 get threads 3-5, and the 11th is rejected.
     */
    static private final ThreadPoolExecutor executor =
        new ThreadPoolExecutor( 2, 5, 10, TimeUnit.SECONDS, workQueue, threadFactory );

    private final ParamsCallable worker = new TaskCallable( this );
    private final FutureTask future = new TaskFuture( this, worker );

    public BackgroundTask()
    {

    }
    
    public abstract Object doInBackground( Object ... params );

    public final BackgroundTask execute( Object ... params )
    {
        try
        {
            // Set before submission so the callable sees these arguments when it runs.
            worker.params = params;
            executor.execute( future );
        }
        catch ( Throwable e )
        {
            // A rejected submission is only logged. The task is still returned but does not run.
            AdLog.warn( this, "Exception while executing in background - " + e );
        }
        
        return this;
    }
}
