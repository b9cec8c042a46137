/*
 * Abstract base for payment providers. pay stores the callback, order map and activity, then
 * delegates to the subclass's payIml. Subclasses read order fields through typed getters over
 * mDataMap and report outcomes through onPaySuccess or onPayFail, which forward to the stored
 * callback. Manifest meta-data is looked up once and cached in appInfo.
 */
package com.torroro.tssdk.sdk.paycenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.torroro.tssdk.manager.api.IPayHelper;
import com.torroro.tssdk.manager.api.ISDKCallback;
import com.torroro.tssdk.sdk.parameter.CallbackResult;
import com.torroro.tssdk.sdk.utils.ConvertUtils;
import com.torroro.tssdk.sdk.utils.LogUtils;

import java.util.Map;

public abstract class BaseModel implements IPayHelper {

    protected Context mContext;
    protected Activity mActivity;
    protected Map<String,Object> mDataMap ;
    protected ISDKCallback mCallback;
    protected ConvertUtils   mConvertUtils;
    /**
     * Stays null until getManifestObject finds this package; later manifest getters reuse it.
     */
    ApplicationInfo appInfo = null;

    public BaseModel(Context con) {
        mContext = con;
            mConvertUtils = ConvertUtils.getInstance();
    }

    public void destroyInit() {
    }

    /**
     * The map, callback and activity are stored before payIml runs so that the getters see this
     * order. dataMap must be non-null because it is logged before anything else.
     */
    public boolean pay(Map<String,Object> dataMap, Activity activity, ISDKCallback callback) {
        this.mCallback = callback;
        this.mDataMap = dataMap;
        LogUtils.debugI(dataMap.toString());
        this.mActivity = activity;
        return payIml(activity);
    }



    public void getManifestObject() {

        try {
            appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getManifestStringData(String data) {

        if (appInfo == null) {
            getManifestObject();
        }
        // Bundle.getString yields null when the key is absent or holds a non-string value.
        String msg = appInfo.metaData.getString(data);
        // values may be signing keys, so only the key name is logged
        LogUtils.i(data + " loaded");
        return msg;
    }

    public String getIntMoreLength(String data) {

        if (appInfo == null) {
            getManifestObject();
        }
        String tmpData = getManifestStringData(data);
        // Drops the first two characters of the meta-data string, for example "ab1234" becomes
        // "1234". A value shorter than two characters throws StringIndexOutOfBoundsException.
        String msg = tmpData.substring(2, tmpData.length());
        LogUtils.i(data + "==" + msg);
        return msg;
    }

    public int getManifestIntData(String data) {

        if (appInfo == null) {
            getManifestObject();
        }
        // Bundle.getInt yields 0 when the key is absent or not an int.
        int msg = appInfo.metaData.getInt(data);
        LogUtils.i(data + "=" + msg);
        return msg;
    }

    public void LogPayResult(String tag, int code) {
        LogUtils.i("TsPayResult", code + "__" + tag);
    }

    public void showToast(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Both result forwarders do nothing when pay was given no callback.
     */
    public void onPaySuccess(CallbackResult callbackResult) {
        if (mCallback != null) {
            mCallback.onSuccess(callbackResult);
        }
    }

    public void onPayFail(CallbackResult callbackResult) {
        if (mCallback != null) {
            mCallback.onFailed(callbackResult);
        }
    }

    /**
     * Returns "" when no map has been stored or the key is missing. A present key whose value is
     * not a String, null included, throws IllegalArgumentException.
     */
    public String getString(String key) {
        String retValue = "";
        if (mDataMap == null) {
            retValue = "";
        } else {
            if (mDataMap.containsKey(key)) {
                if (mDataMap.get(key) instanceof String)
                    retValue = (String) mDataMap.get(key);
                else {
                    throw new IllegalArgumentException("VCSDKthe Map value is not String ");
                }
            }


        }
        return retValue;
    }





    /**
     * Unlike getString, this does not check for a null map. A missing key gives 0, and only an
     * Integer value is accepted, so a Long or the string "5" throws.
     */
    public int  getInt(String key) {
        int retValue = 0;
        if (mDataMap.containsKey(key)) {

            if (mDataMap.get(key) instanceof Integer)
                retValue = (int) mDataMap.get(key);
            else {
                throw new IllegalArgumentException("VCSDKthe Map value is not Int ");
            }

        }
        return retValue;
    }

    /**
     * A missing key gives false. Any value that is not a Boolean, such as the string "true",
     * throws.
     */
    public boolean getboolean(String key) {
        boolean retValue = false;
        if (mDataMap.containsKey(key)) {
            if (mDataMap.get(key) instanceof Boolean)
                retValue = (boolean) mDataMap.get(key);
            else {
                throw new IllegalArgumentException("VCSDKthe Key is " + key + "but the value is not boolean ");
            }
        }
        return retValue;
    }

    public CallbackResult getCallBack(int code, String msg) {
        // Builds a result with empty-string data and zero cost.
        return new CallbackResult(code, msg, "", 0);
    }

    public abstract boolean onInit();

    protected abstract boolean payIml(Activity activity);

}
