/*
 * Callback that receives the native ad data list on success, or an int code on failure.
 */
package ssp.api.ad.port;

import java.util.List;

import ssp.api.ad.entity.AdAcquireResult;

public interface AdNativeCallback {

    void adNativeSucceed(List<AdAcquireResult.ListBean.NativeDataBean> nativeLists);

    void adNativeFailure(int failure);
}
