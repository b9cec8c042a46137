package ssp.api.ad.base;

import java.util.List;

import ssp.api.ad.entity.AdAcquireResult;

/**
 * Receives the native ads of a template request with the template type.
 */
public interface NativeAdListener {

    void adNativeSucceed(List<AdAcquireResult.ListBean.NativeBean> nativeLists, int type);
}
