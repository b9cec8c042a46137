/*
 * Holds a single exceptionReportURL string; its Javadoc places this inside the sdkInfo of a
 * redirectInfo.
 */
package com.caltetix.sdk.cyberpay.Response.Cbmp;

/**
 *
 * redirectInfo里sdkInfo里的exceptionReportURL
 */

public class SdkInfoForExceptionUrl {
    private String exceptionReportURL;

    public String getExceptionReportURL() {
        return exceptionReportURL;
    }

    public void setExceptionReportURL(String exceptionReportURL) {
        this.exceptionReportURL = exceptionReportURL;
    }
}
