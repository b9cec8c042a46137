/*
 * Runs background tasks on one shared fixed-size thread pool, created on first use.
 */
package com.torroro.tssdk.sdk.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    private long keepAliveTime = 1;

    private int corePoolSize;
    private int maxPoolSize;
    private TimeUnit keepAliveUnit = TimeUnit.HOURS;
    private ThreadPoolExecutor executor;
    private static TaskExecutor instance;

    private TaskExecutor() {
        // The pool size is 2 × cores + 1, e.g. 9 threads on 4 cores, and core equals max. With an
        // unbounded LinkedBlockingQueue, extra tasks wait in the queue, so the one-hour keep-alive
        // has no thread above core to apply to. AbortPolicy rejects tasks only after shutdown.
        int cores = Runtime.getRuntime().availableProcessors();
        corePoolSize = cores * 2 + 1;
        maxPoolSize = corePoolSize;
        executor = new ThreadPoolExecutor(corePoolSize,
                maxPoolSize,
                keepAliveTime,
                keepAliveUnit,
                new LinkedBlockingQueue<Runnable>(),
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy());
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * Null tasks are ignored here, where ThreadPoolExecutor.execute would throw
     * NullPointerException.
     */
    public void execute(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }

    /**
     * Removes only a task still waiting in the queue; a task already running is not stopped.
     */
    public void remove(Runnable runnable) {
        if (runnable != null) {
            executor.remove(runnable);
        }
    }


}
