/*
 * Stand-in for the Xiaomi game-centre SDK's pay listener (a billing service, not rebuilt here).
 */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
