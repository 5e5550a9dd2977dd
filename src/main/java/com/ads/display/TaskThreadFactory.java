/*
 * Gives pool threads numbered names from one atomic counter per factory. BackgroundTask uses a
 * single static factory, so its pool's numbering runs across the whole process.
 */
package com.ads.display;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class TaskThreadFactory implements ThreadFactory
{
    private final AtomicInteger threadCount = new AtomicInteger( 1 );
    
    @Override
    public Thread newThread( Runnable task )
    {
        // getAndIncrement starts at 1, so names run "UserTask #1", "#2", and so on, with no
        // duplicates even when threads are created concurrently.
        return new Thread( task, "UserTask #" + threadCount.getAndIncrement() );
    }
}
