/*
 * Builds payment analytics events as JSON and sends them through HeliosBIManager. The singleton is
 * first initialised with a context, which binds the manager. Each public upload method fills its
 * own keys, named in BaseCode, with values from BaseInfo or the caller, then hands the object to
 * uploadLog. uploadLog adds the fixed common fields, uploads the event to the TV pay log with the
 * default strategy, and echoes the JSON to the release log.
 */
package com.alnofen.pay.utility.helper;

import android.content.Context;

import com.alnofen.middleware.bi.HeliosBIManager;
import com.alnofen.middleware.bi.HeliosBIServiceCallback;
import com.alnofen.middleware.bi.LogUrl;
import com.alnofen.middleware.bi.Strategy;

import org.json.JSONException;
import org.json.JSONObject;

public class BIHelper {
    private Context mContext;
    /**
     * Single shared instance, held statically and created on the first getInstance call.
     */
    private static BIHelper mBIHelper = null;
    private BIInitCallBack mCallBack;

    public static BIHelper getInstance(){
        if(mBIHelper == null){
            mBIHelper = new BIHelper();
        }
        return mBIHelper;
    }

    private BIHelper(){

    }

    /**
     * Stores the context and, only when it is non-null, starts binding the BI manager. When the
     * bind result arrives it is logged, and mCallBack, if it holds an instance, gets onBind
     * whether binding succeeded or not.
     */
    public void init(Context context){
        this.mContext = context;
        if(context != null){
            HeliosBIManager.getInstance().init(context, new HeliosBIServiceCallback() {
                @Override
                public void onCallback(boolean bindSuccess) {
                    LogHelper.releaseLog("mineBI-->paysdk",""+bindSuccess);
                    if(mCallBack != null){
                        mCallBack.onBind();
                    }
                }
            });
        }
    }


    /**
     * Adds the four common fields to the caller's object, so the passed object itself is changed,
     * then uploads its string form and logs the same text. If a put throws JSONException, the
     * trace is printed and nothing is uploaded.
     */
    private void uploadLog(JSONObject object, LogUrl url, Strategy mode){
        try {
            object.put(BaseCode.LOG_VERSION,BaseInfo.BI_VER);
            object.put(BaseCode.LOG_ACTION,BaseInfo.BI_ACTION);
            object.put(BaseCode.LOG_VIPPACKAGETYPE, BaseInfo.BI_VIPPACKAGETYPE);
            object.put(BaseCode.LOG_BUYTHING,BaseInfo.BI_BUYTHING);
            HeliosBIManager.getInstance().uploadLog(url, mode, object.toString());
            LogHelper.releaseLog("mineBI-->paysdk", object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传支付页面PV统计
     * bi平台传递数据eg：
     * strTracking =  {
     * 'logVersion': '02',
     * 'logType': 'paypageview',   支付页面PV统计
     * 'event': 'view',            固定view
     * 'page': 'payqrcode',        扫码页
     * 'action': 'xxxxxxxx',
     * 'vipPackageType': 'xxxxxxx',
     * 'buyThing': 'xxxxxxxx',
     * };
     * @param pageconstants 页面名称
     */
    public void upLoadPageView(String pageconstants) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The event is always the fixed value view; only the page name differs between calls.
            jsonObject.put(BaseCode.LOG_TYPE, BaseInfo.BI_TYPE_PAGE);
            jsonObject.put(BaseCode.LOG_EVENT, BaseInfo.BI_EVENT_PAGE);
            jsonObject.put(BaseCode.LOG_PAG, pageconstants);
            uploadLog(jsonObject, LogUrl.TV_PAYLOG, Strategy.DEFAULT);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 上传点击来源
     * bi平台传递数据eg：
     * strTracking = {
     * 'logVersion': '02',
     * 'logType': 'paypageview',
     * 'source': 'selectpayway',
     * 'action': 'xxxxxxxx',
     * 'vipPackageType': 'xxxxxxx',
     * 'buyThing': 'xxxxxxxx',
     * };
     * @param source 点击来源内容
     */
    public void upLoadSource(String source) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Uses the page-view log type but sends a source key, with no event or page key.
            jsonObject.put(BaseCode.LOG_TYPE, BaseInfo.BI_TYPE_PAGE);
            jsonObject.put(BaseCode.LOG_SOURCE, source);
            uploadLog(jsonObject, LogUrl.TV_PAYLOG, Strategy.DEFAULT);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }


    /**
     * 上传支付后的状态
     * bi平台传递数据eg：
     * strTracking = {
     * 'logVersion': '02',
     * 'logType': 'paystatus',
     * 'event': 'success',
     * 'action': 'xxxxxxxx',
     * 'vipPackageType': 'xxxxxxx',
     * 'buyThing': 'xxxxxxxx',
     * };
     * @param event  支付状态. 取值有:BIHelper.BaseInfo.BI_EVENT_STATUS_FAILURE、BIHelper.BaseInfo.BI_EVENT_STATUS_EXIT、BIHelper.BaseInfo.BI_EVENT_STATUS_SUCCESS
     */
    public void upLoadPayStatus(String event) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(BaseCode.LOG_TYPE, BaseInfo.BI_TYPE_STATUS);
            // The event string is passed on as given and is not checked against the BaseInfo
            // status constants.
            jsonObject.put(BaseCode.LOG_EVENT, event);
            uploadLog(jsonObject, LogUrl.TV_PAYLOG, Strategy.DEFAULT);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 上传支付方式
     * bi平台传递数据eg：
     * strTracking = {
     * 'logVersion': '02',
     * 'logType': 'paystatus',
     * 'payWay': 'weixin',
     * 'action': 'xxxxxxxx',
     * 'vipPackageType': 'xxxxxxx',
     * 'buyThing': 'xxxxxxxx',
     * };
     * @param payMethod   BIHelper.BaseInfo.BI_PAYWAY_WEIXIN、BIHelper.BaseInfo.BI_PAYWAY_YINLIAN、BIHelper.BaseInfo.BI_PAYWAY_ZHIFUBAO
     */
  public void upLoadPayway(String payMethod) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Shares the paystatus log type with status events but carries payWay instead of
            // event.
            jsonObject.put(BaseCode.LOG_TYPE, BaseInfo.BI_TYPE_STATUS);
            jsonObject.put(BaseCode.LOG_PAYWAY, payMethod);
            uploadLog(jsonObject, LogUrl.TV_PAYLOG, Strategy.DEFAULT);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Holds string constants for log types, common values, page names, pay ways, status events and
     * click sources. Because they are compile-time constants they can be read as
     * BIHelper.BaseInfo.NAME without an outer instance, even though the class is not static.
     */
    public class BaseInfo{
        /**tv log */
        public static final String BI_TYPE_PAGE = "paypageview";
        public static final String BI_TYPE_STATUS = "paystatus";
        /**
         * uploadLog writes these four values into every event, so they cannot vary per call.
         */
        public static final String BI_VER = "02";
        public static final String BI_ACTION = "购买";
        public static final String BI_VIPPACKAGETYPE = "应用商店";
        public static final String BI_BUYTHING = "应用商店";


        /**page constants(payType) */
        public static final String BI_PAGE_SELECTPAYWAY = "selectpayway";
        public static final String BI_PAGE_PAYQRCODE = "payqrcode";
        public static final String BI_PAGE_PAYSUCCESS = "paysuccess";

        /**Third payconstants */
        public static final String BI_PAYWAY_ZHIFUBAO = "zhifubao";//支付宝
        public static final String BI_PAYWAY_YINLIAN = "yinlian";//银联
        public static final String BI_PAYWAY_WEIXIN = "weixin";//微信
        public static final String BI_PAYWAY_JINGBI = "jingbi";//金币支付
        public static final String BI_EVENT_STATUS_SUCCESS = "success";
        public static final String BI_EVENT_STATUS_FAILURE = "failure";
        public static final String BI_EVENT_STATUS_EXIT = "exit";

        /**event constants */
        public static final String BI_EVENT_PAGE = "view";

        /**source : 点击来源内容*/
        public static final String BI_SOURCE_SELECTPAYWAY = "selectpayway";         //二级菜单
        public static final String BI_SOURCE_RESELECTPAYWAY = "reselectPayway";      //切换支付
        public static final String BI_SOURCE_BUYAPP = "buyApp";                     //APP购买
    }

    /**
     * JSON key names. They are private but still usable from BIHelper, since nested members share
     * access with their enclosing class.
     */
    public class BaseCode {
        private static final String LOG_TYPE = "logType";
        private static final String LOG_PAG = "page";
        private static final String LOG_SYSTEMERROR = "isSystemError";
        private static final String LOG_VERSION = "logVersion";
        private static final String LOG_ACTION = "action";
        private static final String LOG_VIPPACKAGETYPE = "vipPackageType";
        private static final String LOG_BUYTHING = "buyThing";
        private static final String LOG_PAYWAY = "payWay";
        private static final String LOG_SOURCE = "source";
        private static final String LOG_EVENT = "event";
    }

    /**
     * Called from init's bind callback after binding reports, on success or failure.
     */
    public interface BIInitCallBack{
        void onBind();
    }

}
