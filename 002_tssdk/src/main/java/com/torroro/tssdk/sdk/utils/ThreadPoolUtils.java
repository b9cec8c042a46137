/*
 * Provides one process-wide thread pool of fixed size for running Runnables in the background,
 * created lazily by getThreadPool. execute ignores null tasks, and remove drops a queued task that
 * has not yet started.
 */
package com.torroro.tssdk.sdk.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtils {
    private ThreadPoolExecutor executor;
    private long keepAliveTime = 1;
    private TimeUnit unit = TimeUnit.HOURS;
    private int corePoolSize;
    private int maximumPoolSize;
    private static volatile ThreadPoolUtils threadPool;
    public static ThreadPoolUtils getThreadPool(){
        if (threadPool == null){
            synchronized (ThreadPoolUtils.class){
                if (threadPool == null){
                    threadPool = new ThreadPoolUtils();
                }
            }
        }
        return threadPool;
    }

    private ThreadPoolUtils() {
        // Core and maximum sizes are equal, so the pool size is fixed: 4 processors give 4 * 2 + 1
        // = 9 threads.
        corePoolSize=Runtime.getRuntime().availableProcessors() * 2 + 1;
        this.maximumPoolSize = corePoolSize;
        // The queue has no capacity bound, so extra tasks wait instead of adding threads, and the
        // one-hour keep-alive does not end core threads because core timeout is not enabled.
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit,
                new LinkedBlockingQueue<Runnable>(),
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy());
    }
    public void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        executor.execute(runnable);
    }
    public void remove(Runnable runnable){
        if (runnable != null){
            executor.remove(runnable);
        }
    }

}
