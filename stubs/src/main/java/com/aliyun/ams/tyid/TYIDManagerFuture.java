package com.aliyun.ams.tyid;

import java.io.IOException;

/**
 * Stand-in for the TV sign-in service's (TYID) pending answer.
 */
public interface TYIDManagerFuture<V> {
    V getResult() throws TYIDException, IOException;
}
