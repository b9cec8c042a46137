/*
 * Describes a redirect target as either an opaque sdkInfo object or a WebInfo, plus a result query
 * URL. The WebInfo holds a URL, a size, an open mode and an exception report URL. argsEnable
 * checks that at least one usable target is present.
 */
package com.caltetix.sdk.cyberpay.Response.Cbmp;

import com.cloud.cyber.logservice.LogService;

/**
 * CBMP的跳转类实体
 */

public class RedirectInfo {
    private String retQueryUrl;
    private WebInfo  webInfo;
    /**
     * Typed as Object, so any non-null value counts as a target in argsEnable.
     */
    private Object sdkInfo;

    public WebInfo  getWebInfo() {
        return webInfo;
    }

    public void setWebInfo(WebInfo  webInfo) {
        this.webInfo = webInfo;
    }

    public Object getSdkInfo() {
        return sdkInfo;
    }

    public void setSdkInfo(Object sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    public String getRetQueryUrl() {
        return retQueryUrl;
    }

    public void setRetQueryUrl(String retQueryUrl) {
        this.retQueryUrl = retQueryUrl;
    }

    public class WebInfo {
        private String url;
        private int width;
        private int height;
        private int openMode;
        private String exceptionReportURL;

        public String getExceptionReportURL() {
            return exceptionReportURL;
        }

        public void setExceptionReportURL(String exceptionReportURL) {
            this.exceptionReportURL = exceptionReportURL;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getOpenMode() {
            return openMode;
        }

        public void setOpenMode(int openMode) {
            this.openMode = openMode;
        }
    }

    /**
     * Returns true when sdkInfo is non-null, or when it is null but webInfo and its URL are both
     * set. Otherwise it logs the missing part and returns false. Example: sdkInfo null and url
     * null gives false; sdkInfo set with webInfo null gives true.
     */
    public boolean argsEnable(){
        boolean result = false;
        if(getSdkInfo()==null && getWebInfo()==null){
            LogService.e("RedirectInfo","RedirectInfo redirectSDK和webInfo全部为空");
        }else if(getSdkInfo()==null && getWebInfo().getUrl()==null){
            LogService.e("RedirectInfo","RedirectInfo webInfo.getUrl()为空");
        }else{
            result = true;
        }
        return result;
    }
 }
