package com.aliyun.ams.tyid;

/**
 * Stand-in for the TV sign-in service's (TYID) error type.
 */
public class TYIDException extends Exception {
    public TYIDException(String message) {
        super(message);
    }
}
