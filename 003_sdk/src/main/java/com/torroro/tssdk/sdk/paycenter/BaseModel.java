/*
 * Shared base for the payment channels. pay stores the caller's parameter map, activity and
 * callback, then hands control to the subclass's payIml. payIml reads order fields through the
 * typed getters and reports back through onPaySuccess or onPayFail. Manifest meta-data is loaded
 * into appInfo on the first getManifest call and reused afterwards. The fields are per-instance
 * state overwritten on every pay call, so one instance tracks only its latest order.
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
import com.torroro.tssdk.sdk.utils.ConvertUtils2;
import com.torroro.tssdk.sdk.utils.LogUtils2;

import java.util.Map;

public abstract class BaseModel implements IPayHelper {

	/**
	 * 支付结果回调接口。
	 */
	protected ISDKCallback mCallback;
	
	/**
	 * Set by pay; getString tolerates null here, but getboolean and getInt read it directly, so
	 * those two are only usable after pay.
	 */
	protected Map<String, Object> mDataMap;

	protected Context mContext;

	protected Activity mActivity;

	protected ConvertUtils2 mConvertUtils;

	/**
	 * Filled by getManifestObject; stays null if the package lookup throws NameNotFoundException.
	 */
	ApplicationInfo appInfo = null;
	
	public BaseModel(Context context){
		mContext = context;
		mConvertUtils = ConvertUtils2.getInstance();
	}
	
	public void LogPayResult(String result, int code) {
		LogUtils2.logInfo("TsPayResult", code + "__" + result);
	}

	/**
	 * With no callback registered, the result is dropped without notice; onPayFail behaves the
	 * same way.
	 */
	public void onPaySuccess(CallbackResult tsPayResultCode) {
		if (mCallback != null)
			mCallback.onSuccess(tsPayResultCode);
	}

	public void onPayFail(CallbackResult tsPayResultCode) {
		if (mCallback != null)
			mCallback.onFailed(tsPayResultCode);
	}
	
	/**
	 * 初始化
	 * @return
	 */
	public abstract boolean onInit();
	
	public boolean pay(Map<String, Object> params, Activity activity, ISDKCallback callback) {

		// Stored before payIml runs, so results that arrive later through listeners still reach
		// this callback.
		this.mCallback = callback;
		this.mDataMap = params;
		
		// params.toString() is evaluated before the logging call, so a null map throws here.
		LogUtils2.logInfoIfEnabled(params.toString());
		
		this.mActivity = activity;
		return payIml(activity);
	}
	
	/**
	 * 获取支付类的结果
	 * @return
	 */
	public CallbackResult getCallBack(int resultCode, String msgResult){
		// Wraps the code and message with an empty payload and zero cost.
		return new CallbackResult(resultCode, msgResult, "", 0);
	}
	
	public void destroyInit(){
		
	}
	
	/**
	 * 支付实现方法
	 * @param activity
	 * @return
	 */
	protected abstract boolean payIml(Activity activity);

	public void showToast(String text){
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 获取应用信息对象
	 */
	public void getManifestObject(){
		PackageManager pm = mContext.getPackageManager();

		try {
			appInfo =
					pm.getApplicationInfo( mContext.getPackageName(), PackageManager.GET_META_DATA);

			} catch (PackageManager.NameNotFoundException e) {

				e.printStackTrace();

			}
	}


	/**
	 * 获取数字配置
	 * @param VCgamId
	 * @return
	 */
	public int getManifestIntData(String VCgamId){
		if (appInfo == null)
		{
			getManifestObject();
		}
		// Bundle.getInt returns 0 when the key is missing or holds a non-int value.
		int msg = appInfo.metaData.getInt(VCgamId);
		LogUtils2.logInfo(VCgamId +"="+ msg);
		return msg;
	}

	/**
	 * 获取文字配置
	 * @param keyStr
	 * @return
	 */
	public String getManifestStringData(String keyStr){

		if (appInfo == null)
		{
			getManifestObject();
		}
		// Bundle.getString returns null for an absent key.
		String msg = appInfo.metaData.getString(keyStr);
		// 只记录键名，配置值可能是密钥
		LogUtils2.logInfo(keyStr);
		return msg;
	}


	public String getIntMoreLength(String keyStr){
		String result;
		if (appInfo == null)
		{
			getManifestObject();
		}
		String msg = getManifestStringData(keyStr);
		// Drops the first two characters, e.g. "ab12345" gives "12345"; a value shorter than two
		// characters makes substring throw, and a missing key gives null and throws too.
		result= msg.substring(2, msg.length());
		LogUtils2.logInfo(keyStr + "=="+result);
		return result;
	}

	/**
	 * 从Map中取出boolean，默认为false
	 * @param key
	 * @return
	 */
	public boolean getboolean(String key){
		boolean result = false;
		// A missing key gives the default, but a present value of another type throws instead of
		// being converted, e.g. the string "true" fails.
		if(mDataMap.containsKey(key)){
			if(mDataMap.get(key) instanceof Boolean){
				result = (Boolean) mDataMap.get(key);
			}else{
				throw new IllegalArgumentException("VCSDKthe Key is " + key + "but the value is not boolean ");
			}
		}
		return result;
	}
	/**
	 * 从Map中取出int，默认为0
	 * @param key
	 * @return
	 */
	public int getInt(String key){
		int result = 0;
		if(mDataMap.containsKey(key)){
			// Only a boxed Integer passes; a Long, a numeric string or a key mapped to null fails
			// instanceof and throws.
			if(mDataMap.get(key) instanceof Integer){
				result = (Integer) mDataMap.get(key);
			}else{
				throw new IllegalArgumentException("VCSDKthe Map value is not Int ");
			}
		}
		return result;
	}

	/**
	 * 从Map中取出String,默认为""
	 * @param key
	 * @return
	 */
	public String getString(String key){
		String result ="";
		// Unlike getboolean and getInt, a null map yields "" here instead of throwing.
		if(mDataMap == null){
			return result;
		}
		if(mDataMap.containsKey(key)){
			if(mDataMap.get(key) instanceof String){
				result = (String) mDataMap.get(key);
			}else{
				throw new IllegalArgumentException("VCSDKthe Map value is not String ");
			}
		}
		return result;
	}

}
