/*
 * FutureTask bound to a BackgroundTask whose done hook only reports the outcome in the log. The
 * result of doInBackground is read and discarded. An exception thrown there arrives as an
 * ExecutionException whose cause is logged.
 */
package com.ads.display;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class TaskFuture extends FutureTask
{
    final BackgroundTask owner;

    TaskFuture( BackgroundTask task, Callable callable )
    {
        super( callable );

        owner = task;
    }

    @Override
    protected void done()
    {
        // get() does not block here because done runs only after the task has finished. It
        // rethrows the task's outcome so the catches below can log it.
        try
        {
            get();
        }
        catch ( InterruptedException e )
        {
            AdLog.info( this, e.toString() );
        }
        catch ( ExecutionException e )
        {
            // getCause is the exception thrown by doInBackground.
            AdLog.warn( this, "An error occured while executing doInBackground(). " + e.getCause() );
        }
        catch ( CancellationException e )
        {
            AdLog.warn( this, "Action was cancelled while executing doInBackground(). " + e );
        }
        catch ( Throwable e )
        {
            AdLog.warn( this, "An error occured while executing doInBackground(). " + e );
        }
    }
}
