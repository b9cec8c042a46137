/*
 * Heartbeat reply whose redirect info is a SessionRedirectInfo. That type is a RedirectInfo
 * subclass that keeps argsEnable and the inherited fields and adds an untyped cmdInfo object.
 */
package com.caltetix.sdk.cyberpay.Response.Cbmp;

/**
 *
 * 心跳
 */

public class SessionHb extends CbmpCommonResponse {
    private SessionRedirectInfo redirectInfo;
    public SessionRedirectInfo getRedirectInfo() {
        return redirectInfo;
    }

    public void setRedirectInfo(SessionRedirectInfo redirectInfo) {
        this.redirectInfo = redirectInfo;
    }

    public class SessionRedirectInfo extends RedirectInfo {
        private Object cmdInfo;

        public Object getCmdInfo() {
            return cmdInfo;
        }

        public void setCmdInfo(Object cmdInfo) {
            this.cmdInfo = cmdInfo;
        }
    }

 }
