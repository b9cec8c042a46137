/*
 * Stand-in for the WangSu pay SDK's result callback (a billing service, not rebuilt here).
 */
package com.pridelix.wspay;

public interface WsPayOrderCallback {
    void onSuccess(String orderNum);

    void onFail(int code, String description);
}
