package com.caltetix.sdk.cyberpay.CallBackResultVo;

import com.caltetix.sdk.cyberpay.Response.GetStartParamResponse;

/**
 * Delivered through PrivateForCalteTixApkHandler. Both parts stay null until set, and the
 * getters return the stored objects themselves.
 */
public class ParamResult extends ResultBase {

    /**
     * APP参数
     */
    private GetStartParamResponse.StartAppParam startAppParam;

    /**
     * 云参数
     */
    private GetStartParamResponse.CloudParam cloudParam;


    public GetStartParamResponse.StartAppParam getStartAppParam() {
        return startAppParam;
    }

    public void setStartAppParam(GetStartParamResponse.StartAppParam startAppParam) {
        this.startAppParam = startAppParam;
    }

    public GetStartParamResponse.CloudParam getCloudParam() {
        return cloudParam;
    }

    public void setCloudParam(GetStartParamResponse.CloudParam cloudParam) {
        this.cloudParam = cloudParam;
    }
}
