package ssp.api.ad.port;

/**
 * 广告关闭接口
 */

public interface AdCloseCallBack {
    /**
     * 广告关闭回调
     */
    void adClose();
}
