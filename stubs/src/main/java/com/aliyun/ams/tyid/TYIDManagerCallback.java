package com.aliyun.ams.tyid;

/**
 * Stand-in for the TV sign-in service's (TYID) answer callback: run when the answer is ready.
 */
public interface TYIDManagerCallback<V> {
    void run(TYIDManagerFuture<V> future);
}
