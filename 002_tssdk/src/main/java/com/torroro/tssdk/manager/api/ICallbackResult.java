/*
 * Read-only callback outcome: code, payload, message and elapsed milliseconds.
 */
package com.torroro.tssdk.manager.api;

public interface ICallbackResult extends DontObfuscateInterface{
    int getMsgCode();

    Object getData();

    String getMsg();

    int getCost();//单位毫秒
}
