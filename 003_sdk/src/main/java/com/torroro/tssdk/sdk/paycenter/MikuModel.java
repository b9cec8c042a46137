/*
 * Drives billing through GameInterface. When the init flag is clear, payIml initializes the
 * library with manifest values, and the library's uid callback picks one of three flows. A
 * non-empty otherParam value selects monthly billing. An empty parameter map selects a monthly
 * authorization check. Otherwise a signed single-item billing request is built. Each library
 * result code becomes a numeric code and message for onPaySuccess or onPayFail, and isMKInit and
 * mikuuserid are shared between payIml and the init callback.
 */
package com.torroro.tssdk.sdk.paycenter;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.torroro.tssdk.manager.api.ISDKCallback;
import com.torroro.tssdk.sdk.constants.PayParams;
import com.torroro.tssdk.sdk.utils.CryptoUtils2;
import com.torroro.tssdk.sdk.utils.LogUtils2;
import com.ystgame.sdk.billing.api.GameInterface;

/**
 * 咪咕的sdk
 */
public class MikuModel extends BaseModel{

    /**
     * Set true only inside the initializeApp callback, so payIml keeps starting initialization
     * until the library has answered.
     */
    private boolean isMKInit;
    /**
     * Holds the uid reported by initializeApp, or the Wi-Fi MAC address when no uid is set at the
     * check that follows initializeApp.
     */
    private String mikuuserid;

    public MikuModel(Context ctx){
        super(ctx);
    }

    @Override
    public boolean onInit() {
        isMKInit = false;
        getManifestStringData("mk_gamekey");
        return true;
    }

    @Override
    protected boolean payIml(final Activity mActivity) {
        if(!isMKInit) {
            LogUtils2.logInfoIfEnabled("初始化");
            // The game id is read from the manifest as an int; the key, the provider and the
            // mk_tel value are passed as strings.
            GameInterface.initializeApp(mActivity, getManifestIntData("mk_gameid"),
                    "" + getManifestStringData("mk_gamekey"),
                    getManifestStringData("mk_provider"),
                    "" + getInt("mk_tel"), new GameInterface.IAppUidCallback() {
                        @Override
                        public void onResult(int resultcode, String appuserid) {
                            LogUtils2.logInfo("resultcode:" + resultcode);
                            LogUtils2.logInfo("appuserid:" + appuserid);
                            mikuuserid = appuserid;
                            isMKInit = true;
                            // Payment starts here, so the chosen flow runs only after the library
                            // has returned its uid result.
                            mkPay(mActivity);
                        }
                    });
            // This check runs as soon as initializeApp returns; if the callback has not yet stored
            // a uid, the current Wi-Fi connection's MAC address is used instead.
            if (mikuuserid==null || mikuuserid.isEmpty()){
                WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifiManager.getConnectionInfo();
                mikuuserid = info.getMacAddress();
            } else {
                LogUtils2.logInfo("appuserid:" + mikuuserid);
            }
        }
        return true;
    }

    private void mkPay(final Activity mActivity){


        // A non-empty otherParam value is taken as the monthly period and wins over the
        // single-item path.
        if(!TextUtils.isEmpty(getString(PayParams.otherParamKey)) ){
            monthPay(mActivity, getString(PayParams.otherParamKey));
        }else {

            // With no pay parameters at all, only the monthly authorization is queried and nothing
            // is billed.
            if(mDataMap.size() == 0){
                mikuMonth(mActivity);
                return;
            }

            // The fee is count times unit price in hundredths, rounded: count 2 and price "1.5"
            // give 2 × 1.5 × 100 = 300. Double.valueOf throws if the price string is not numeric.
            int money = (int) Math.round((getInt(PayParams.payAmountKey) * Double.valueOf(getString(PayParams.priceKey)))*100);

            // The signed string uses the same money and count values that doBilling receives, so
            // the signed and sent amounts match; the game key is appended after '#'.
            String strData = "gameId=" + getManifestIntData("mk_gameid") +
                    "&billingIndex=" + getString(PayParams.goodsIdKey) +
                    "&billingFee=" + money +
                    "&billingCount=" + getInt(PayParams.payAmountKey) +
                    "&extStr=" + getString(PayParams.cpPrivateInfoKey) + "#gameKey=" + getManifestStringData("mk_gamekey");
            // The signature from CryptoUtils2 over strData is passed to doBilling as its signature
            // argument.
            String strSign = CryptoUtils2.sign(strData);

            GameInterface.doBilling(mActivity, getboolean(PayParams.isRepeatedKey), getString(PayParams.goodsNameKey),
                    getString(PayParams.goodsIdKey), "" + money, getInt(PayParams.payAmountKey),
                    getString(PayParams.cpPrivateInfoKey), strSign, new GameInterface.IPayCallback() {

                        @Override
                        public void onResult(int resultCode, String strMsg, Object message) {
                            LogUtils2.logInfo(resultCode + ":" + strMsg + "message：" + message);
                            // The message is split on '|' only for logging; a null message would
                            // make toString throw.
                            String[] res = message.toString().split("\\|");
                            for (int i = 0; i < res.length; i++
                                    ) {
                                LogUtils2.logInfo(res[i]);
                            }
                            // 0 reports success with 200, 1 reports a cancel with 202, -1 reports
                            // a failure with 201; any other code reports nothing.
                            switch (resultCode) {
                                case 0:
                                    onPaySuccess(getCallBack(200, "支付成功"));
                                    break;
                                case 1:
                                    onPayFail(getCallBack(202, "支付取消"));
                                    break;
                                case -1:
                                    onPayFail(getCallBack(201, "支付失败"));
                                    break;

                                default:
                                    break;
                            }
                        }

                    });

        }
    }

    /**
     * 咪咕包月计费
     *
     * @param mActivity
     * @param monthTime
     *            包月时间
     */
    public void monthPay(final Activity mActivity, final String monthTime) {
        // Every result passes monthTime as the message, not the aboutTime value the library
        // returns.
        GameInterface.doMonthBilling(mActivity, monthTime, new GameInterface.IMonthPayback() {
            @Override
            public void onResult(int result, String aboutTime) {
                // 0, 1 and -1 map to 200, 202 and 201; 3 through 7 all report 204; other codes
                // report nothing.
                switch (result) {
                    case 0:
                        onPaySuccess(getCallBack(200, monthTime));
                        break;
                    case 1:
                        onPayFail(getCallBack(202, monthTime));
                        break;
                    case -1:
                        onPayFail(getCallBack(201, monthTime));
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        onPayFail(getCallBack(204, monthTime));
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Asks the library whether the monthly product is already held; a held product counts as a
     * successful payment.
     */
    public void mikuMonth(final Activity mActivity) {
        GameInterface.monthAuth(mActivity,
                new GameInterface.IAuthCallback() {
                    @Override
                    public void onResult(int result, String aboutTime) {
                        // Every unlisted code falls to 206, so each call yields exactly one
                        // result: 400 gives 201, -1 gives 205, 1 gives 204, 2 gives 203 and 3
                        // gives 202.
                        switch (result) {
                            case 0:
                                onPaySuccess(getCallBack(200, "用户已购买"));
                                break;
                            case -1:
                                onPayFail(getCallBack(205, ""));
                                break;

                            case 400:
                                onPayFail(getCallBack(201, "用户未购买"));
                                break;
                            case 1:
                                onPayFail(getCallBack(204, ""));
                                break;
                            case 2:
                                onPayFail(getCallBack(203, ""));
                                break;
                            case 3:
                                onPayFail(getCallBack(202, ""));
                                break;
                            default:
                                onPayFail(getCallBack(206, ""));
                                break;
                        }
                    }
                });
    }

    /**
     * Returns true without checking orderId.
     */
    public boolean checkPayResult(String orderId, ISDKCallback callback) {
        return true;
    }
}
