/*
 * Models the start parameter reply as nested beans. startAppParam holds the cloud app start URL,
 * the terminal parameters and an AppParam pairing a StartParam with a BackParam. cloudParam holds
 * service base URLs and integer switches, while redirectInfo and transID sit at top level. Every
 * nested type is a non-static inner class, so building one in code needs an instance of its
 * enclosing class. Reading a start value means walking getStartAppParam, then getAppParam, then
 * getStartParam or getBackParam, and any of these is null until set.
 */
package com.caltetix.sdk.cyberpay.Response;

import com.caltetix.sdk.cyberpay.Response.Cbmp.CbmpCommonResponse;
import com.caltetix.sdk.cyberpay.Response.Cbmp.RedirectInfo;

import java.util.Map;

public class GetStartParamResponse extends CbmpCommonResponse {
    private StartAppParam startAppParam;
    private CloudParam cloudParam;
    private RedirectInfo redirectInfo;
    /**
     * Returned unchanged by getTransID; nothing here derives it from the other fields.
     */
    private String transID;

    public String getTransID() {
        return transID;
    }

    public void setTransID(String transID) {
        this.transID = transID;
    }

    public StartAppParam getStartAppParam() {
        return startAppParam;
    }

    public void setStartAppParam(StartAppParam startAppParam) {
        this.startAppParam = startAppParam;
    }

    public CloudParam getCloudParam() {
        return cloudParam;
    }

    public void setCloudParam(CloudParam cloudParam) {
        this.cloudParam = cloudParam;
    }

    public RedirectInfo getRedirectInfo() {
        return redirectInfo;
    }

    public void setRedirectInfo(RedirectInfo redirectInfo) {
        this.redirectInfo = redirectInfo;
    }

    /**
     * Pairs the parameters for the start and back directions. StartParam and BackParam carry
     * identical fields but are distinct types, so neither can be passed where the other is
     * expected.
     */
    public class AppParam {
        private StartParam startParam;
        private BackParam backParam;

        public StartParam getStartParam() {
            return startParam;
        }

        public void setStartParam(StartParam startParam) {
            this.startParam = startParam;
        }

        public BackParam getBackParam() {
            return backParam;
        }

        public void setBackParam(BackParam backParam) {
            this.backParam = backParam;
        }
    }

    public class StartAppParam {
        private String startCloudAppUrl;
        private AppParam appParam;
        /**
         * Terminal parameters as a flat string map, which is null until set rather than empty.
         */
        private Map<String,String> terminalParam;

        public Map<String, String> getTerminalParam() {
            return terminalParam;
        }

        public void setTerminalParam(Map<String, String> terminalParam) {
            this.terminalParam = terminalParam;
        }

        public AppParam getAppParam() {
            return appParam;
        }

        public void setAppParam(AppParam appParam) {
            this.appParam = appParam;
        }

        public String getStartCloudAppUrl() {
            return startCloudAppUrl;
        }

        public void setStartCloudAppUrl(String startCloudAppUrl) {
            this.startCloudAppUrl = startCloudAppUrl;
        }


    }

    /**
     * Holds base URLs for the pay, app session, CBMP and app data services, a log print URL and an
     * update URL, plus two int flags.
     */
    public class CloudParam {
        private String paySvcBaseUrl;
        private String appSessionSvcBaseUrl;
        private String cyberCBMPSvcBaseUrl;
        private String appDataBaseSvcUrl;
        /**
         * Stored as an int, not a boolean, so it reads 0 when never set; no value is interpreted
         * in this class.
         */
        private int isPrintLog;
        private String logPrintSvcUrl;
        private String updateSvcUrl;
        /**
         * Like isPrintLog, an int flag that reads 0 when never set.
         */
        private int isUpdateSupported;
        public String getCyberCBMPSvcBaseUrl() {
            return cyberCBMPSvcBaseUrl;
        }

        public void setCyberCBMPSvcBaseUrl(String cyberCBMPSvcBaseUrl) {
            this.cyberCBMPSvcBaseUrl = cyberCBMPSvcBaseUrl;
        }

        public String getAppDataBaseSvcUrl() {
            return appDataBaseSvcUrl;
        }

        public void setAppDataBaseSvcUrl(String appDataBaseSvcUrl) {
            this.appDataBaseSvcUrl = appDataBaseSvcUrl;
        }



        public int getIsPrintLog() {
            return isPrintLog;
        }

        public void setIsPrintLog(int isPrintLog) {
            this.isPrintLog = isPrintLog;
        }

        public String getLogPrintSvcUrl() {
            return logPrintSvcUrl;
        }

        public void setLogPrintSvcUrl(String logPrintSvcUrl) {
            this.logPrintSvcUrl = logPrintSvcUrl;
        }


        public String getAppSessionSvcBaseUrl() {
            return appSessionSvcBaseUrl;
        }

        public void setAppSessionSvcBaseUrl(String appSessionSvcBaseUrl) {
            this.appSessionSvcBaseUrl = appSessionSvcBaseUrl;
        }

        public String getPaySvcBaseUrl() {
            return paySvcBaseUrl;
        }

        public void setPaySvcBaseUrl(String paySvcBaseUrl) {
            this.paySvcBaseUrl = paySvcBaseUrl;
        }

        public String getUpdateSvcUrl() {
            return updateSvcUrl;
        }

        /**
         * The parameter is named adpBaseUrl, yet the value goes into updateSvcUrl and comes back
         * from getUpdateSvcUrl.
         */
        public void setUpdateSvcUrl(String adpBaseUrl) {
            this.updateSvcUrl = adpBaseUrl;
        }

        public int getIsUpdateSupported() {
            return isUpdateSupported;
        }

        public void setIsUpdateSupported(int isUpdateSupported) {
            this.isUpdateSupported = isUpdateSupported;
        }
    }

    /**
     * Fields keep capitalized names such as AppID and AppRunMode, while their accessors use the
     * usual getAppID style.
     */
    public class StartParam {
        private String AppID;
        private String TenantID;
        private String AppParam;
        private String ExtParam;
        /**
         * The initializer sets 1 when an instance is built through a constructor, so the field
         * reads 1 rather than 0 until setAppRunMode replaces it. Other values are not interpreted
         * here.
         */
        private int  AppRunMode=1;
        public int getAppRunMode() {
            return AppRunMode;
        }

        public void setAppRunMode(int appRunMode) {
            AppRunMode = appRunMode;
        }
        public String getAppID() {
            return AppID;
        }

        public void setAppID(String appID) {
            AppID = appID;
        }

        public String getTenantID() {
            return TenantID;
        }

        public void setTenantID(String tenantID) {
            TenantID = tenantID;
        }

        public String getAppParam() {
            return AppParam;
        }

        public void setAppParam(String appParam) {
            AppParam = appParam;
        }

        public String getExtParam() {
            return ExtParam;
        }

        public void setExtParam(String extParam) {
            ExtParam = extParam;
        }

    }

    /**
     * Back-direction counterpart of StartParam, with the same five fields and the same default of
     * 1 for AppRunMode.
     */
    public class BackParam {
        private String AppID;
        private String TenantID;
        private String AppParam;
        private String ExtParam;
        private int AppRunMode = 1;
        public int getAppRunMode() {
            return AppRunMode;
        }

        public void setAppRunMode(int appRunMode) {
            AppRunMode = appRunMode;
        }


        public String getAppID() {
            return AppID;
        }

        public void setAppID(String appID) {
            AppID = appID;
        }

        public String getTenantID() {
            return TenantID;
        }

        public void setTenantID(String tenantID) {
            TenantID = tenantID;
        }

        public String getAppParam() {
            return AppParam;
        }

        public void setAppParam(String appParam) {
            AppParam = appParam;
        }

        public String getExtParam() {
            return ExtParam;
        }

        public void setExtParam(String extParam) {
            ExtParam = extParam;
        }

    }
}
