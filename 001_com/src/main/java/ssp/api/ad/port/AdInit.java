/*
 * Saves the app id and app key into the AdUtils lock store so later ad requests can read them.
 */
package ssp.api.ad.port;

import android.app.Activity;

import ssp.api.ad.util.AdUtils;

/**
 * 广告配置数据
 */
public class AdInit {
    private Activity activity;

    public AdInit(Activity activity) {
        this.activity = activity;
    }

    /**
     * 广告服务初始化
     *
     * @param appID  应用ID
     * @param appKey 应用密钥
     */
    public void init(String appID, String appKey) {
        // Both values are stored under fixed keys, and calling again overwrites the earlier
        // values.
        AdUtils.saveLockValue(activity, "appid", appID);
        AdUtils.saveLockValue(activity, "appkey", appKey);
    }
}
