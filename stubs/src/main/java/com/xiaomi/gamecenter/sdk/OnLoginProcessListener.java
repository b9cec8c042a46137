/*
 * Stand-in for the Xiaomi game-centre SDK's sign-in listener (a sign-in service, not rebuilt here).
 */
package com.xiaomi.gamecenter.sdk;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, Object account);
}
