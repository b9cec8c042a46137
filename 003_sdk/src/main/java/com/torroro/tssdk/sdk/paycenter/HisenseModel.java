/*
 * Hands the payment to an installed payment app by intent action, after checkPackageInfo confirms
 * that the app's package exists. If the package is missing, or present without an activity for the
 * action, a store page for the app opens instead and payIml returns false. Otherwise payIml
 * returns true once the intent is started, and the result arrives through onActivityResult with
 * request code 1.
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
import com.torroro.tssdk.sdk.constant.PayKeys;
import com.torroro.tssdk.sdk.utils.CryptoUtils2;
import com.torroro.tssdk.sdk.utils.LogUtils2;

/**
 * 海信支付
 *
 */
public class HisenseModel extends BaseModel{

	public HisenseModel(Context context) {
		super(context);
	}

    public boolean checkPackageInfo(Context ctx, String packageName) {
        // A null or empty name returns false without querying the package manager.
        if (packageName == null || "".equals(packageName)){
            return false;
        }
        try {
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(packageName,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            if (info != null) {
                /*判断系统应用*/
                LogUtils2.logInfo("App info: " + info.flags);
                boolean isSys = ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
                isSys = isSys || ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0);
                LogUtils2.logInfo("System App: " + isSys);
                // Any package the lookup finds returns true, whatever its flags.
                return true;

            } else {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package throws NameNotFoundException, which is mapped to false.
            return false;
        }
    }

	public boolean checkPayResult(String mCpOrderCode, ISDKCallback mICallback) {
		return true;
	}

	@Override
	public boolean onInit() {
		return true;
	}

	@Override
	protected boolean payIml(Activity activity) {

		boolean isSucess =true;

          if (checkPackageInfo(activity,"com.hisense.hitv.payment")) {
			Intent it1 = new Intent();
			it1.setAction("com.hisense.hitv.payment.QC");
			it1.putExtra("platformId", "");
			it1.putExtra("appName", getString(PayKeys.APP_NAME));//应用程序名称
			// The package name comes from the pay map, not from mContext, and it also feeds the
			// MD5 key below.
			it1.putExtra("packageName", getString(PayKeys.PACKAGE_NAME));//包名
			it1.putExtra("paymentMD5Key", CryptoUtils2.md5Encrypt(getString(PayKeys.PACKAGE_NAME) + getManifestStringData("hisense_md5key")));//生成方式为md5(包名+md5Key)

			// tradeNum takes the GOODS_ID value from the pay map.
			it1.putExtra("tradeNum", getString(PayKeys.GOODS_ID));//订单号
			it1.putExtra("goodsPrice", getString(PayKeys.PRICE));//价格
			it1.putExtra("goodsName", getString(PayKeys.GOODS_NAME));//商品名称或说明
			it1.putExtra("alipayUserAmount", "hsyzf@hisense.com");
			it1.putExtra("notifyUrl", getString(PayKeys.NOTIFY_URL));
			try {
				activity.startActivityForResult(it1, 1);
			}catch (ActivityNotFoundException e){
				LogUtils2.logInfo("出现异常版本过低，进入市场升级");
				e.printStackTrace();
				// The package is present but lacks the action, so the store page opens with
				// automatic download requested and the payment is reported as not started.
				Intent it = new Intent(Intent.ACTION_VIEW);
				it.setData(Uri.parse("himarket://details?id=com.hisense.hitv.payment&isAutoDownload=1"));
				activity.startActivity(it);
				isSucess =false;

			}

        }else{
            LogUtils2.logInfo("未找到支付程序");
            // The plain store page, without the automatic-download parameter.
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setData(Uri.parse("himarket://details?id=com.hisense.hitv.payment"));
            activity.startActivity(it);
            isSucess =false;
        }
		return isSucess;
	}

}
