/*
 * Pays through an installed payment package. If the package is present, an implicit intent carries
 * the order data and an MD5 value computed over the package name and a manifest key. If the
 * package is absent, or no activity answers the intent, a market details page is opened and false
 * is returned, so the caller learns that no payment screen was started.
 */
package com.torroro.tssdk.sdk.paycenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.torroro.tssdk.manager.api.ISDKCallback;
import com.torroro.tssdk.sdk.constant.MapKey;
import com.torroro.tssdk.sdk.utils.LogUtils;
import com.torroro.tssdk.sdk.utils.SignUtils;

public class HisenseModel extends BaseModel {

    public HisenseModel(Context con) {
        super(con);
    }

    @Override
    public boolean onInit() {
        return true;
    }

    @Override
    protected boolean payIml(Activity activity) {
        boolean result = true;
        // Looks up the payment package before building the intent, so that a missing package leads
        // to the market page instead of a failed launch.
        if (checkPackageInfo(activity, "com.hisense.hitv.payment")) {
            Intent intent_hisense = new Intent();

            intent_hisense.setAction("com.hisense.hitv.payment.QC");
            intent_hisense.putExtra("platformId", "");
            intent_hisense.putExtra("appName", getString(MapKey.appname));
            intent_hisense.putExtra("packageName", getString(MapKey.packname));
            // The key is read from the manifest meta-data, and the digest input is the packname
            // order field with that key appended, for example "com.a.b" followed by the key.
            String gkey = getManifestStringData("hisense_md5key");
            String paymentMD5 = SignUtils.hisensemd5(getString(MapKey.packname) + gkey);
            intent_hisense.putExtra("paymentMD5Key", paymentMD5);
            // tradeNum is filled from the goodsId field of the order map.
            intent_hisense.putExtra("tradeNum", getString(MapKey.goodsId));
            intent_hisense.putExtra("goodsPrice", getString(MapKey.price));
            intent_hisense.putExtra("goodsName", getString(MapKey.goodsname));
            intent_hisense.putExtra("alipayUserAmount", "payee@tvpay.example");
            intent_hisense.putExtra("notifyUrl", getString(MapKey.notifyurl));

            try {
                activity.startActivityForResult(intent_hisense, 1);
            } catch (ActivityNotFoundException e) {
                LogUtils.i("出现异常版本过低，进入市场升级");
                e.printStackTrace();
                Intent it = new Intent("android.intent.action.VIEW");
                it.setData(Uri.parse("himarket://details?id=com.hisense.hitv.payment&isAutoDownload=1"));
                activity.startActivity(it);
                result = false;
            }
        } else {
            LogUtils.i("未找到支付程序");
            // Not installed: the same market page opens, but without the auto-download flag.
            Intent it = new Intent("android.intent.action.VIEW");
            it.setData(Uri.parse("himarket://details?id=com.hisense.hitv.payment"));
            activity.startActivity(it);
            result = false;

        }
        return result;
    }

    /**
     * Returns true when the package manager reports an ApplicationInfo for packname, and false for
     * a null or empty name or an unknown package. With GET_UNINSTALLED_PACKAGES, packages
     * uninstalled while keeping their data also count. The logged flag is true for an updated
     * system app or for any non-system app.
     */
    public boolean checkPackageInfo(Context cx, String packname) {
        if (packname == null || "".equals(packname))
            return false;
        try {
            ApplicationInfo app_info = cx.getPackageManager().getApplicationInfo(packname,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            if (app_info != null) {
                LogUtils.i("App info: " + app_info.flags);
                LogUtils.i("System App: " + (((app_info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) ||
                        ((app_info.flags & ApplicationInfo.FLAG_SYSTEM) == 0)));
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        // Reached only when getApplicationInfo returns null without throwing.
        return false;
    }

    @Override
    public boolean checkPayResult(String orderID, ISDKCallback callback) {
        return true;
    }

}
