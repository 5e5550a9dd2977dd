/*
 * Callable that lowers its thread's priority and then runs the owner's doInBackground with the
 * params that execute stored. Its return value becomes the future's result.
 */
package com.ads.display;

import android.os.Process;

class TaskCallable extends ParamsCallable
{
    final BackgroundTask owner;

    TaskCallable( BackgroundTask task )
    {
        owner = task;
    }

    @Override
    public Object call()
    {
        // Affects the calling pool thread, which keeps background priority for later tasks it
        // runs.
        Process.setThreadPriority( Process.THREAD_PRIORITY_BACKGROUND );
        return owner.doInBackground( params );
    }
}
