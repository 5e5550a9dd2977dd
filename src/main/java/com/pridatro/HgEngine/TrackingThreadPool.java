/*
 * ThreadPoolExecutor that keeps its own list of submitted, unfinished tasks so that cancelAll()
 * can reach each one; execute(), afterExecute() and cancelAll() all hold one lock around that
 * list.
 */
package com.pridatro.HgEngine;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TrackingThreadPool extends ThreadPoolExecutor 
{
	private Object lock = new Object();
	/**
	 * Tasks submitted and not yet finished, whether queued or running.
	 */
	private List runnables = new LinkedList();
	
	  public TrackingThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue workQueue) 
	  {
	    super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
	  }
	  
	  @Override
	  public void execute(Runnable runnable)
	  {
		  // Tracked before it is handed on, so afterExecute always finds it to remove.
		  synchronized (lock) {
		      runnables.add(runnable);
		  }
		  super.execute(runnable);
	  }
	  
	  @Override
	  protected void afterExecute(Runnable runnable, Throwable throwable)
	  {
		  // Runs on the worker thread after each task, whether the task returned normally or
		  // threw.
		  super.afterExecute(runnable, throwable);
		  synchronized (lock) {
		      runnables.remove(runnable);
		  }
	  }
	  
	  public void cancelAll()
	  {
		  synchronized (lock) {
			  Iterator it = runnables.iterator();
			  while (it.hasNext()) {
				  Runnable runnable = (Runnable)it.next();
				  // BitmapLoader gets postCallback() and TextureLoader gets scheduleCancel()
				  // before removal; other tasks are only removed.
				  if (runnable instanceof BitmapLoader) {
					  ((BitmapLoader)runnable).postCallback();					  
				  } else if (runnable instanceof TextureLoader) {
					  ((TextureLoader)runnable).scheduleCancel();
				  }
				  // remove() drops the task only if it is still queued; a running task goes on.
				  remove(runnable);
			  }
			  runnables.clear();
		  }
	  }
}
