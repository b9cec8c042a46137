/*
 * Exposes the static entry points an app calls for product checks, ordering, payment,
 * unsubscribing, user info and profiles, and routes them all to one shared CyberManager held in
 * _inistance. init must run first: it tears down any earlier manager, creates a new one with the
 * caller's callback and starts it if the arguments pass. Every later call except onPause and
 * onResume returns early with a log line while _inistance is null. Each entry point checks its
 * arguments, and on bad input, or when CyberManager.EnableSdkVersion is 2 for a call that version
 * does not support, it builds a result carrying an ErrorCode and hands it to paramOrCallFunError
 * instead of forwarding. deinit releases the manager so init can run again.
 */
package com.caltetix.sdk.cyberpay;

import android.app.Activity;

import com.cloud.cyber.logservice.LogService;
import com.caltetix.sdk.cyberpay.CallBackResultVo.BalanceResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.InitResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.OrderProductResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.PDCheckupResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.PayResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.ProfileResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.ResultBase;
import com.caltetix.sdk.cyberpay.CallBackResultVo.UnsubscribeProductResult;
import com.caltetix.sdk.cyberpay.HandleThread.CyberTerminal.AndroidServerManager;
import com.caltetix.sdk.cyberpay.Interface.ICallback;
import com.caltetix.sdk.cyberpay.Tool.SysUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 *
 * 描述：
 * 		这里主要是几类接口
 * 		1）SDK初始化和反初始化init和deinit函数
 * 		2）商品计费 productCheckup
 * 		3）商品订购和退定 orderProduct 和 unsubscribeProduct
 * 		4）获取用户信息 getUserInfo
 * 		5) 计费结算 payOrder  和退定计费 balanceOrder
 * 		6) 存档更新和取存档的接口函数
 *    
 */

public class CyberPaySDK {

	public static Boolean _isCalteTixDebug = false;

	// ////////////////////////////////////////////////////////////////////////////////////////////////
	// CyberPaySDK的层面的变量
	private static String TAG = "CyberSDK";

	/**
	 * Set to true at the start of every init call, before the arguments are checked; setSdkRuning
	 * is package-visible so other classes can change it.
	 */
	private static boolean SdkRuning = false;// SDK是否处于运行状态

	public static boolean isSDKCURRENTSTATEISRUN() {
		return SdkRuning;
	}

	protected static void setSdkRuning(boolean sdkRuning) {
		SdkRuning = sdkRuning;
	}

	/**
	 * A null value means not initialised or already deinitialised, and every entry point that
	 * tests it tells the caller to call init first.
	 */
	private static CyberManager _inistance = null;// CyberManager对象只能有一个

	/**
	 * Lazily creates the manager; while an instance exists a new callback is ignored, which is why
	 * init runs deinit first to drop the old manager.
	 */
	private static CyberManager getInistance(ICallback callinter) {

		if (_inistance == null) {
			_inistance = new CyberManager(callinter);
		}

		return _inistance;

	}

	// 接入apk升级逻辑用的地址、最低版本号和包名
	public static String CyberApkInstalledAddr = "http://www.apkhost.example:10716/apk/install";
	public static int CyberApkMinVersionCode = 22;
	public static String CyberApkPackageName = "com.cloud.cyber";
	/**
	 * Set only after init accepts its arguments; cleared at the start of init and, outside version
	 * 2, in deinit when the call did not come through the CalteTix apk path.
	 */
	public static Activity activity=null;
	
	/**
	 * 
	 * Function: 初始化SDK 调用入口： 应用程序接入
	 * 
	 * @param activity
	 *            接入sdk的应用Activity
	 * @param game_id
	 *            应用ID
	 * @param game_key
	 *            应用密钥
	 * @param use_profile_svc
	 *            是否使用存档服务，true：使用，false：不使用
	 * @param callback
	 *            接入sdk传入的回调接口
	 */
	public static void init(Activity activity,String game_id,
			String game_key, Boolean use_profile_svc, ICallback callback) {
		// Cleared first so a failed init leaves no activity from an earlier call behind.
		CyberPaySDK.activity=null;
		
		// Without this, getInistance would hand back the old manager bound to the old callback.
		if (_inistance != null) {

			LogService.i(TAG, "上层应用多次调用了初始化接口,sdk内部将先调用反初始化接口再进行初始化");
			deinit();
		}
		SdkRuning = true;
		// 创建管理类

		getInistance(callback);

		// The manager is created before this check because the error path needs it to deliver the
		// InitResult through the callback; game_key and use_profile_svc are not checked, e.g.
		// game_id "" reports InitArgError 73002001.
		if (  activity != null && callback != null && game_id != null && ! game_id.isEmpty() ) {
			
			// Reads and logs the packaged SDK version before the manager starts.
			getApkVersion(activity);// 获取apk打包配置文件中的版本号
			CyberPaySDK.activity=activity;
			_inistance.init(activity,game_id, game_key, use_profile_svc);

		} 
		else {

			// The interface number passed to paramOrCallFunError is fixed per entry point: 1 init,
			// 4 productCheckup, 5 orderProduct, 6 payOrder, 7 unsubscribeProduct, 8 balanceOrder
			// and deinit, 9 saveProfile, 16 getProfile.
			InitResult jresult = new InitResult();
			jresult.setResultCode(ErrorCode.InitArgError);
			jresult.setDescription("初始化参数错误。");

			// 调用接口错误，通知接入方
			_inistance.paramOrCallFunError(
					1, jresult);

			// Dropping the manager makes every later call return early until an init succeeds.
			_inistance = null;
		}

	}

	// 获取apk打包配置文件中的版本号
	private static String getApkVersion(Activity activity) {
		// Returns "" when the properties resource is not found through the activity's class loader
		// or cannot be read; otherwise the trimmed CYBTEROTT_VER value.
		String sdk_version = "";

		Properties config = new Properties();
		String sdk_versionFileName = "cyberott_sdkversion.properties";
		InputStream verstream = activity.getClassLoader().getResourceAsStream(
				sdk_versionFileName);

		if (verstream != null) {
			try {
				config.load(verstream);
				sdk_version = config.getProperty("CYBTEROTT_VER").trim();

				LogService.d(TAG, "接入sdk sdk_version: " + sdk_version);

				verstream.close();
			}

			catch (IOException e1) {
				e1.printStackTrace();
			}
			finally {
				try {
					verstream.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		}

		return sdk_version;
	}

	/**
	 * 
	 * Function: 产品鉴权的接入接口 调用入口： 应用程序接入
	 * 
	 * @param productlist 
	 * 		   需要进行计费处理的商品信息数组
	 */
	public static void productCheckup(String[] productlist) {
		
		if(_inistance==null){
			LogService.e(TAG, "请先调用初始化接口");
			return;
		}
		
		// In version 2 mode the call is rejected through the callback with
		// ProductlistUnkonownException rather than forwarded.
		if (CyberManager.EnableSdkVersion == 2 ){
			PDCheckupResult jresult = new PDCheckupResult();
			jresult.setResultCode(ErrorCode.ProductlistUnkonownException);
			jresult.setDescription("2.0sdk不支持该接口。");
			_inistance.paramOrCallFunError(
					4, jresult);
			LogService.e(TAG, "2.0sdk不支持该接口");
			return;
		}
		
		// Only null is rejected; an empty array goes on to the manager.
		if (  productlist== null  ) {
			
			PDCheckupResult jresult = new PDCheckupResult();
			jresult.setResultCode(ErrorCode.ProductlistNull);
			jresult.setDescription("产品鉴权参数错误。");
			
			// 调用接口错误，通知接入方
			_inistance.paramOrCallFunError(
					4, jresult);
		}
		else{
			
			_inistance.productCheckup(productlist);

		}

	}

	/**
	 * 
	 * Function: 订购产品的接入函数 
	 * 
	 * 调用入口： 应用程序接入
	 * 
	 * @param paramMap
	 *            订购参数
	 *            
	 * @param sign
	 *            计费方后台的签名消息
	 */
	public static void orderProduct(Map<String, String> paramMap,
			String sign) {
		// Order and unsubscribe share the manager's orderProduct, and pay and balance share
		// confirmOrder; transflag picks the direction and the base code picks the error range,
		// e.g. 73003000 for ordering versus 73005000 for unsubscribing.
		final int transflag=0;//0：订购，1：退订
		final int  errorcodeflag=ErrorCode.OrderBaseError;
		
		if(_inistance==null){
			LogService.e(TAG, "请先调用初始化接口");
			return;
		}
		
		// paramMap may be empty; only null is rejected, while sign must be non-empty.
		if(  paramMap!=null  && sign!= null &&!sign.isEmpty() ){
			
			_inistance.orderProduct(paramMap,sign,transflag,errorcodeflag);
		}
		else {
			
			OrderProductResult jresult = new OrderProductResult();
			jresult.setResultCode(ErrorCode.OrderArgError);
			jresult.setDescription("下单参数错误。");
			LogService.e(TAG, "产品下单有参数为空");
			// 异常通知用户接口
			_inistance.paramOrCallFunError(
					5, jresult);

		}
		
	}


	/**
	 * 
	 * Function: 计费结算：支付结算接口 调用入口： 应用程序接入
	 * @param order_number
	 *            订单流水号
	 * 
	 * @param sign
	 *            计费方后台的签名消息
	 */
	public static void payOrder(String order_number, String sign) {
		
		// Unlike unsubscribe and balance, payment has no version 2 rejection, so it is forwarded
		// in both modes.
		final int transflag=0;//0：订购，1：退订
		final int  errorcodeflag=ErrorCode.PayOrderBaseError;
		
		if(_inistance==null){
			LogService.e(TAG, "请先调用初始化接口");
			return;
		}
		
		// Either value null or empty fails, e.g. order_number "A1" with sign "" reports
		// PayOrderArgError 73004001 under interface 6 and nothing is sent.
		if (  !(order_number != null && !order_number.isEmpty())
				|| !(sign != null &&!sign.isEmpty()) ) {
			PayResult jresult = new PayResult();
			jresult.setResultCode(ErrorCode.PayOrderArgError);
			jresult.setDescription("支付结算参数错误。");

			LogService.e(TAG, "支付结算参数错误" + "order_number=" + order_number
					+ ";cbmpkey=" + sign);
			// 异常通知用户接口
			_inistance.paramOrCallFunError(
					6, jresult);

			return;
		}

		// 调用接口
		_inistance.confirmOrder(order_number, sign,transflag,errorcodeflag);

	}


	/**
	 * 
	 * Function: 产品退订接口 调用入口： 应用程序接入
	 * @param paramMap
	 *            退订参数
	 * 
	 * @param sign
	 *            计费方后台的签名消息
	 */
	public static void unsubscribeProduct(Map<String, String> paramMap,
			String sign) {
		final int transflag=1;//0：订购，1：退订
		final int  errorcodeflag=ErrorCode.UnOrderBaseError;
		
		if(_inistance==null){
			LogService.e(TAG, "请先调用初始化接口");
			return;
		}
		
		if (CyberManager.EnableSdkVersion == 2 ){
			UnsubscribeProductResult jresult = new UnsubscribeProductResult();
			// UnOrderBaseError + 4 gives 73005004.
			jresult.setResultCode(ErrorCode.UnOrderBaseError+4);
			jresult.setDescription("2.0sdk不支持该接口。");
			_inistance.paramOrCallFunError(
					7, jresult);
			LogService.e(TAG, "2.0sdk不支持该接口");
			return;
		}
		
		if( paramMap!=null && sign != null && !sign.isEmpty() ){
			
			// Same manager path as ordering; transflag 1 and UnOrderBaseError mark it as an
			// unsubscribe.
			_inistance.orderProduct(paramMap,sign,transflag,errorcodeflag);

		}
		else {
			// 退订接口产品退订信息参数错误

			UnsubscribeProductResult jresult = new UnsubscribeProductResult();
			jresult.setResultCode(ErrorCode.UnOrderArgError);
			jresult.setDescription("退订下单参数错误。");

			LogService.e(TAG, "产品退订下单有参数为空");

			_inistance
					.paramOrCallFunError(
							7,
							jresult);
		
		}

	}

	/**
	 * 
	 * Function: 退订结算接口 调用入口： 应用程序接入
	 * 
	 * @param order_number
	 *            订单流水号
	 * 
	 * @param sign
	 *            计费方后台的签名消息
	 */
	public static void balanceOrder(String order_number, String sign) {
		final int transflag=1;//0：订购，1：退订
		final int  errorcodeflag=ErrorCode.UnPayOrderBaseError;
		
		if(_inistance==null){
			LogService.e(TAG, "请先调用初始化接口");
			return;
		}
		
		if (CyberManager.EnableSdkVersion == 2 ){
			BalanceResult jresult = new BalanceResult();
			// UnPayOrderBaseError + 4 gives 73006004.
			jresult.setResultCode(ErrorCode.UnPayOrderBaseError+4);
			jresult.setDescription("2.0sdk不支持该接口。");
			_inistance.paramOrCallFunError(
					8, jresult);
			LogService.e(TAG, "2.0sdk不支持该接口");
			return;
		}
		
		// The rejected values are copied into the description so the caller sees which one was
		// empty.
		if (  (order_number == null || order_number.isEmpty())||  sign == null  || sign.isEmpty() ) {

			BalanceResult jresult = new BalanceResult();
			jresult.setResultCode(ErrorCode.UnPayOrderArgError);
			jresult.setDescription("退订结算参数错误,order_number=" + order_number
					+ ";sign=" + sign);

			// 异常通知用户接口
			_inistance.paramOrCallFunError(
					8, jresult);

			return;
		}

		// 退订结算
		_inistance.confirmOrder(order_number, sign,transflag,errorcodeflag);

	}

	/**
	 * 
	 * Function: 获取用户信息接口；仅仅为数据传递接口 调用入口： 应用程序接入
	 */
	public static void getUserInfo(String getusername  ) {
	

		if(_inistance==null){
			
			LogService.e(TAG, "请先调用初始化接口");
			
			return;
		}
		
	
		 // The argument is forwarded as given, null included, and there is no version 2 rejection
		 // here.
		 _inistance.getUserInfo(getusername);
		 
	}

	/**
	 * 
	 * Function: 保存存档接口；
	 * 调用入口： 应用程序接入
	 */
	public static void saveProfile(Map<String, String> newprolie) {
		if(_inistance==null){
			LogService.e(TAG, "请先调用初始化接口");
			return;
		}
		
		if (CyberManager.EnableSdkVersion == 2 ){
			ResultBase jresult = new ResultBase();
			jresult.setResultCode(ErrorCode.CalteTixStoreUpdateUnKnownError);
			jresult.setDescription("2.0sdk不支持该接口。");
			_inistance.paramOrCallFunError(
					9, jresult);
			LogService.e(TAG, "2.0sdk不支持该接口");
			return;
		}
		
		// A null map is rejected, but an empty map is forwarded.
		if(newprolie==null){
			ResultBase jresult = new ResultBase();
			jresult.setResultCode(ErrorCode.CalteTixStoreUpdateUnKnownError);
			jresult.setDescription("保存存档参数不能为空");
			_inistance.paramOrCallFunError(
					9, jresult);
			return;
		} else {
			
			_inistance.calteTixStoreUpdate(newprolie);
		}
       
		 
	}
	/**
	 * Wraps one pair in a new map; a null key or value is stored as given, so this overload never
	 * reaches the null-map error.
	 */
	public static void saveProfile(String mapkey, String mapvalue) {
	
		Map<String,String>newprolie = new HashMap<String,String>();
		newprolie.put(mapkey, mapvalue);
		saveProfile(newprolie);
	}

	/**
	 * 
	 * Function: 应用程序 onPause 接入接口 
	 * 调用入口： CPActivity.onpause()接入
	 */
	public static void onPause() {
		LogService.i(TAG, "activity onPause");
		// Works without init; outside version 2 it only records the state in the shared
		// CyberManager.currentAction.
		if (CyberManager.EnableSdkVersion == 2 ){
			LogService.e(TAG, "2.0sdk不支持该接口");
			return;
		}

		CyberManager .currentAction ="pause";
	}

	/**
	 * 
	 * Function: 应用程序 onResume 接入接口
	 */
	public static void onResume() {
		LogService.i(TAG, "activity onResume");
		if (CyberManager.EnableSdkVersion == 2 ){
			LogService.e(TAG, "2.0sdk不支持该接口");
			return;
		}
		// Resuming sets the shared action back to "keepalive", undoing the "pause" set by onPause.
		CyberManager .currentAction ="keepalive";
	}

	/**
	 * 
	 * Function: 应用程序 取存档 接入接口
	 * 
	 *@param attrs
	 * 		要获取的存档键
	 */
	
	public static void getProfile(String[] attrs) {
		if(_inistance==null){
			
			LogService.e(TAG, "请先调用初始化接口");
			
			return;
		}
		if (CyberManager.EnableSdkVersion == 2 ){
			ProfileResult jresult = new ProfileResult();
			jresult.setResultCode(ErrorCode.CalteTixStoreGetUnKnownError);
			jresult.setDescription("2.0sdk不支持该接口。");
			_inistance.paramOrCallFunError(
					16, jresult);
			LogService.e(TAG, "2.0sdk不支持该接口");
			return;
		}

       // A null attrs array is forwarded unchecked.
       _inistance.getProfile(attrs );
	}
	/**
	 * A null or empty key becomes a null array rather than an array holding "", then goes through
	 * the checks of the array overload.
	 */
	public static void getProfile(String  attr ) {
		String[] attrs2;
		if( attr == null || attr.isEmpty() )  attrs2 = null ; 
		else {
			 attrs2 = new String[1];
			 attrs2[0] = attr    ;
		}
       getProfile(attrs2);
	}
    /**
     * 
     * Function: 应用程序 获取存档方式，2.0sdk固定为local
     */
	public static String getProfileMode() {
		
		// Tested before the null check, so version 2 answers "local" even before init; otherwise
		// "" means init has not run.
		if (CyberManager.EnableSdkVersion == 2 ){
			
			return "local";
		}
		
		if(_inistance==null){
			
			LogService.e(TAG, "请先调用初始化接口");
			
			return "";
		}
		
		return   _inistance.getProfileMode();
		
	}
	
	 /**
     * 
     * Function: 反初始化接口。
     * 成对调用，接入SDK结束以后，不要使用SDK的接口
     */

	public static void deinit() {
		LogService.i(TAG, "接入sdk反初始化被调用");
		
		try{
			
			// Version 2 only deinitialises the manager; the connect-service stop, session stop and
			// common cleanup below are skipped.
			if (CyberManager.EnableSdkVersion == 2 ){
				if(_inistance!=null)            _inistance.deinit();
				_inistance= null;             	              
				return;
			}
			else {
				// 真正停止服务 
		        if(PrivateCyberSDKForCalteTixApk.FromCalteTixApk ==false){ //cp调用
		        	AndroidServerManager.stopConnectService();	
		        	activity=null;
				}
		        
		        // Runs while _inistance is still set, since the manager is cleared further down.
		        if(_inistance!=null)  _inistance.sendStopSessionToServer();
		        
				PrivateCyberSDKForCalteTixApk.commonDeinit();
		
				if(_inistance != null){               

					
					_inistance.deinit();
					_inistance= null;            
					 
				} else{

					LogService.i(TAG, "未初始化或已经调用过反初始化无需再调用");
				}
		       
			}
	
		
			
		}catch (Exception e)
		{
			// A failure is reported through the callback only if the manager still exists;
			// _inistance is not cleared here, so an exception before the clearing step leaves it
			// set.
			if(_inistance != null){
				ResultBase jresult = new ResultBase();
				jresult.setResultCode(ErrorCode.DeinitException);
				jresult.setDescription("反初始化未知异常");
				_inistance.paramOrCallFunError(
						8, jresult);
			}
			
		 LogService.e(TAG,"反初始化异常："+ SysUtils.getLineInfo());
		}
	
	
	}

}
