/*
 * Holds the app checkup reply. On top of the common response fields it carries a RedirectInfo and
 * a SessionInfo. The SessionInfo holds a session ID, a tenant ID and two integer timing values.
 */
package com.caltetix.sdk.cyberpay.Response.Cbmp;

public class AppCheckupResponse extends CbmpCommonResponse{
    private RedirectInfo redirectInfo;
    private SessionInfo sessionInfo;

    public RedirectInfo getRedirectInfo() {
        return redirectInfo;
    }

    public void setRedirectInfo(RedirectInfo redirectInfo) {
        this.redirectInfo = redirectInfo;
    }

    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public void setSessionInfo(SessionInfo sessionInfo) {
        this.sessionInfo = sessionInfo;
    }
    /**
     * SessionInfo is a non-static inner class, so creating one in code needs an enclosing
     * AppCheckupResponse instance.
     */
    public class SessionInfo{
        private String sessionID;
        private String tenantID;
        /**
         * Both int fields read as 0 when never set, and this class does not interpret or
         * range-check either value.
         */
        private int sessionExpireTime;
        private int hbInterval;

        public String getSessionID() {
            return sessionID;
        }

        public void setSessionID(String sessionID) {
            this.sessionID = sessionID;
        }

        public String getTenantID() {
            return tenantID;
        }

        public void setTenantID(String tenantID) {
            this.tenantID = tenantID;
        }

        public int getSessionExpireTime() {
            return sessionExpireTime;
        }

        public void setSessionExpireTime(int sessionExpireTime) {
            this.sessionExpireTime = sessionExpireTime;
        }

        public int getHbInterval() {
            return hbInterval;
        }

        public void setHbInterval(int hbInterval) {
            this.hbInterval = hbInterval;
        }
    }
}
