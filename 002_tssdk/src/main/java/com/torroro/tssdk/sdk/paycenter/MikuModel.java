/*
 * Drives GameInterface billing. The first payIml calls initializeApp with values from the
 * manifest, and its asynchronous IAppUidCallback stores the user id, marks the model ready and
 * goes on to mkPay; later calls go straight to mkPay. mkPay chooses between three flows:
 * doMonthBilling when otherParam is set, monthAuth when the data map is empty, and otherwise a
 * single signed doBilling request. Each callback turns the SDK's result code into onPaySuccess
 * with 200 or onPayFail with a code from 201 to 206.
 */
package com.torroro.tssdk.sdk.paycenter;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.torroro.tssdk.manager.api.ISDKCallback;
import com.torroro.tssdk.sdk.constant.MapKey;
import com.torroro.tssdk.sdk.utils.LogUtils;
import com.torroro.tssdk.sdk.utils.SignUtils;
import com.ystgame.sdk.billing.api.GameInterface;

public class MikuModel extends BaseModel {

    public MikuModel(Context context) {
        super(context);
    }


    @Override
    public boolean onInit() {
        // Resetting the flag makes the next payment run initializeApp again.
        isMKInit = false;
        getManifestStringData("mk_gamekey");
        return true;
    }

    /**
     * Set only inside the initializeApp callback, not when initializeApp returns.
     */
    private boolean isMKInit;
    private String mikuuserid;

    @Override
    protected boolean payIml(final Activity activity) {
        if (!isMKInit) {
            LogUtils.debugI("初始化");
            // The "" concatenations turn the manifest key, the provider and the int mk_tel value
            // into strings.
            GameInterface.initializeApp(activity, getManifestIntData("mk_gameid"), ""
                            + getManifestStringData("mk_gamekey"), getManifestStringData("mk_provider"), ""
                    + getInt("mk_tel"), new GameInterface.IAppUidCallback() {
                @Override
                public void onResult(int resultCode, String appuserid) {
                    LogUtils.i("resultcode:" + resultCode);
                    LogUtils.i("appuserid:" + appuserid);
                    mikuuserid = appuserid;
                    isMKInit = true;
                    // The first payment continues from here, so it depends on this callback being
                    // delivered.
                    mkPay(activity);
                }
            });
            // Runs right after initializeApp returns; unless the callback has already run, the
            // field is still empty and takes the Wi-Fi MAC address instead.
            if (mikuuserid == null || mikuuserid.isEmpty()) {
                WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                mikuuserid = wm.getConnectionInfo().getMacAddress();
            } else {
                LogUtils.i("appuserid:" + mikuuserid);
            }

        } else {
            mkPay(activity);
        }
        return true;
    }

    private void mkPay(Activity activity) {


        String otherparam = getString(MapKey.otherParam);
        if (!TextUtils.isEmpty(otherparam)) {
            monthPay(activity, otherparam);
        } else if (mDataMap.size() == 0) {
            mikuMonth(activity);
        } else {
            // The fee is in cents: quantity times unit price times 100, rounded. For example, 2
            // items at "6.5" give 2 * 6.5 * 100 = 1300.
            int billingfee = (int) Math.round(getInt(MapKey.payamount) * Double.valueOf(getString(MapKey.price)) * 100);
            // The signed string joins gameId, billingIndex, billingFee, billingCount and extStr
            // with &, then appends #gameKey=<key>. The same fee, index, count and extStr go into
            // doBilling below.
            String mksign = SignUtils.hisensemd5("gameId="
                    + getManifestIntData("mk_gameid")
                    + "&billingIndex=" + getString(MapKey.goodsId) + "&billingFee=" + billingfee + "&billingCount=" + getInt(MapKey.payamount) + "&extStr=" + getString(MapKey.cpprivateinfo) + "#gameKey="
                    + getManifestStringData("mk_gamekey"));

            GameInterface.doBilling(activity, getboolean(MapKey.isRepeated), getString(MapKey.goodsname), getString(MapKey.goodsId),
                    billingfee + "", getInt(MapKey.payamount), getString(MapKey.cpprivateinfo), mksign, new GameInterface.IPayCallback() {
                        @Override
                        public void onResult(int resultCode, String billingIndex, Object message) {
                            LogUtils.i(resultCode + ":" + billingIndex + "message：" + message);
                            // The message is split on a literal pipe only to log each part.
                            String arr[] = message.toString().split("\\|");
                            for (int i = 0; i < arr.length; i++) {
                                LogUtils.i(arr[i]);
                            }
                            // Codes other than 0, 1, 2 and -1 report nothing to the caller.
                            switch (resultCode)  // 支付结果回调
                            {
                                case 0:    // 支付成功
                                    onPaySuccess(getCallBack(200, "支付成功"));
                                    break;

                                case 1:    // 支付失败
                                    onPayFail(getCallBack(202, "支付失败"));
                                    break;

                                case 2:    // 正在支付
                                    onPayFail(getCallBack(203, "正在支付"));
                                    break;
                                case -1:
                                    onPayFail(getCallBack(201, "支付失败"));
                                    break;
                            }

                        }
                    });
        }
    }

    public void monthPay(Activity activity, final String extStr) {
        GameInterface.doMonthBilling(activity, extStr, new GameInterface.IMonthPayback() {
            @Override
            public void onResult(int code, String msg) {
                // Codes 3 to 7 all map to 204, and other unlisted codes report nothing; in every
                // case extStr goes back as the message.
                switch (code) {
                    case 0:
                        onPaySuccess(getCallBack(200, extStr));
                        break;
                    case 1:
                        onPayFail(getCallBack(202, extStr));
                        break;
                    case 2:
                        onPayFail(getCallBack(203, extStr));
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        onPayFail(getCallBack(204, extStr));
                        break;
                    case -1:
                        onPayFail(getCallBack(201, extStr));
                        break;
                }
            }

        });
    }

    public void mikuMonth(Activity activity) {
        GameInterface.monthAuth(activity, new GameInterface.IAuthCallback() {
            public void onResult(int code, String msg) {    // 包月状态回调
                // Every code reports: 0 succeeds, 3 gives 202, 1 gives 204, 2 gives 203, 400 gives
                // 201, -1 gives 205, and anything else gives 206.
                switch (code) {
                    case 0:    // 用户已经包月
                        onPaySuccess(getCallBack(200, "用户已购买"));
                        break;

                    case 3:
                        onPayFail(getCallBack(202, ""));
                        break;

                    case 1:
                        onPayFail(getCallBack(204, ""));
                        break;

                    case 2:
                        onPayFail(getCallBack(203, ""));
                        break;
                    case 400:
                        onPayFail(getCallBack(201, "用户未购买"));
                        break;
                    case -1:
                        onPayFail(getCallBack(205, ""));
                        break;
                    default:
                        onPayFail(getCallBack(206, ""));
                        break;
                }
            }
        });

    }

    @Override
    public boolean checkPayResult(String orderID, ISDKCallback callback) {
        return true;
    }
}
