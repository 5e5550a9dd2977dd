/*
 * Callable base holding the argument array that BackgroundTask.execute fills before the task runs.
 */
package com.ads.display;

import java.util.concurrent.Callable;

abstract class ParamsCallable implements Callable
{
    Object[] params;
}
