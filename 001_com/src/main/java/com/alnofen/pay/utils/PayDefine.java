/*
 * Shared constants for the payment screens: method identifiers, ARGB colors, Android key codes
 * with one normalizing helper, the user-facing strings, and two integer code sets, one for
 * failures and one for normal flow states and chosen methods. PayDialogHelper reads its dialog
 * titles and button labels from PaySdkString, and callbacks receive PayStateNormal values. The
 * nested classes hold only static members, so nothing has to be created or initialized before they
 * are used.
 */
package com.alnofen.pay.utils;

import android.view.KeyEvent;

public class PayDefine
{
	/**
	 * String identifiers for the three payment methods; the fields are not final, so any code can
	 * reassign them at runtime.
	 */
	public static class PayMethod{
		public static String UPAY_ALIPAY_YUN   = "upay_alipay_yun";     //支付宝(U扶贫)
		public static String UPAY_ALIPAY_NOYUN = "upay_alipay";			//支付宝(U扶贫)
		public static String UPAY_WECHAT	   = "upay_weixin";  		//微信支付(U扶贫)
	}
	
	public static class PaySdkColor 
	{
		/**
		 * Colors are packed ARGB ints with alpha in the top byte: 0xFF is opaque, and 0x66 is 102
		 * of 255, which gives the 40% white of white_40.
		 */
		public static int white = 0xFFFFFFFF;
		public static int white_40 = 0x66FFFFFF;  // 40%透明度白色
		public static int color_ali_pay_bg = 0xFF00AAEF;  // 支付宝支付背景色
		public static int color_wechat_pay_bg = 0xFF4FB640;  // 微信支付背景色		
	}
	
	public static class KeyCode
	{
		/**
		 * Values equal the matching Android KeyEvent codes (BACK 4, DPAD_UP 19, ENTER 66), so raw
		 * event codes can be compared against them directly. NAV_DOWN shares 20 with DOWN, so the
		 * two cannot both appear as case labels in one switch.
		 */
		public static final int BACK = 4;
		public static final int KEY_HOME = 3;
		public static final int UP = 19;
		public static final int DOWN = 20;
		public static final int NAV_DOWN = 20;
		public static final int LEFT = 21;
		public static final int RIGHT = 22;
		public static final int OK = 66;
		public static final int MENU = 82;
		public static final int VOLUME_UP = 24;
		public static final int VOLUME_DOWN = 25;
		public static final int VOLUME_MUTE = 164;
		public static final int KEY_MEDIA_PAUSE_PLAY = 0x7f;
		public static final int KEY_MEDIA_PREVIOUS = 88;
		public static final int KEY_MEDIA_NEXT = 87;
		
		/**
		 * Normalizes keys that mean the same thing: ENTER and DPAD_CENTER both become OK (66),
		 * pause, play and play-pause all become KEY_MEDIA_PAUSE_PLAY, and ESCAPE becomes BACK. For
		 * example DPAD_CENTER, code 23, returns 66; any other key returns its raw code unchanged.
		 */
		public static int getKeyCode(KeyEvent event){
			int keyCode = event.getKeyCode();
			
			if(keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER){
				keyCode = PayDefine.KeyCode.OK;
			}else if(keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
					|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE){
				keyCode = PayDefine.KeyCode.KEY_MEDIA_PAUSE_PLAY;
			}else if(keyCode == KeyEvent.KEYCODE_ESCAPE){
				keyCode = PayDefine.KeyCode.BACK;
			}
			
			return keyCode;
		}
	}
	
	/**
	 * User-facing texts in Chinese read by the dialogs; none is final, so a host can assign
	 * replacements, and each PayDialogHelper method uses whatever value is current when it runs.
	 */
	public static class PaySdkString 
	{	
		public static  String  text_payment_loading_generate = "正在生成订单…"; //订单生成时显示的文字
		public static  String  text_payment_loading_obtain   = "正在获取授权信息…"; //获取支付授权信息时显示的文字
		public static  String  text_payment_loading_inquiry  = "正在查询订单状态…"; //查询支付结果时显示的文字
		public static  String  text_payment_result_hint_success = "恭喜你支付成功！"; //支付成功的提示文字
		public static  String  text_payment_result_hint_failure = "抱歉，订单支付失败"; //支付失败的提示文字
		public static  String  text_payment_result_deadline_success = "您的会员有效期至";//支付成功后，会员有效期提示前面加"您的会员有效期至"
		public static  String  text_payment_result_deadline_failure = "请查询余额或者网络后重试";//支付失败是显示的文字
		public static  String  text_payment_result_btn_success = "确定"; //最左边的按钮上显示的文字
		public static  String  text_payment_result_btn_failure = "重试"; //最右边的按钮上显示的文字
		public static  String  text_payment_qrcode_alipay = "请打开支付宝并扫描二维码支付";
		public static  String  text_payment_qrcode_wechat = "请打开微信并扫描二维码支付";
		
		public static  String  text_payment_method_item_alipay = "支付宝扫码支付"; // 支付宝支付item上显示的文字
		public static  String  text_payment_method_item_wechat = "微信扫码支付"; // 微信支付item上显示的文字
		public static  String  text_payment_loading_requestqrcode = "正在加载二维码…"; // 扫码后二维码没有加载出来时的提示
		
		/**
		 * Button labels shared by the dialogs; the same strings are reused by several
		 * PayDialogHelper methods, so changing one changes every dialog that uses it.
		 */
		public static  String  payment_exception_btn_ok    = "确定"; 	   	    		//确定按钮
		public static  String  payment_exception_btn_cancle=  "取消";				//取消按钮
		public static  String  payment_exception_btn_retry =  "重试"; 	   		 	//重试按钮
		public static  String  payment_exception_btn_back  = "返回"; 	   		 		//返回按钮
		
		
		public static  String  payment_exception_get_data_fail     = "网络数据获取失败";//支付信息获取失败
		public static  String  payment_exception_system_fail       = "操作失败";				//系统错误
		public static  String  payment_exception_server_error      = "服务器开了小差，请稍后重试。如有问题，请联系星帆客服：4000-123-456。";//服务端异常
		public static  String  payment_exception_network_disconnect= "本设备的网络未连接，无法完成支付，请检查网络后再试，如有问题，请联系星帆客服：4000-123-456。";
		public static  String  payment_exception_dont_leave_me 	   = "支付尚未完成，确定退出支付吗？";//退出支付，确定按钮
		public static  String  payment_exception_pay_timeout       = "支付已超时，请重试";//支付超时异常
		public static  String  payment_exception_pay_fail       = "请检查余额和网络后重试（错误码：404）";//支付失败
		public static  String  payment_exception_pay_change       = "更换支付方式";
		
	}
	
	/**
	 * Failure codes. Positive values are server or platform codes, while the negative ones (-200,
	 * -201, -202, -302) sit outside that range. Every value in this class is distinct, so all of
	 * them can be cases of one switch.
	 */
	public static class PayStateException
	{
		public static final int EXCEPTION_SERVER_ERROR            		= 0;		// 服务器内部错误
		
		public static final int EXCEPTION_PAY_FAILED            		= 404;		// 支付失败（网络超时等）
		public static final int EXCEPTION_NETWOR_ERROR            		= -200;		// 网络错误

		
		public static final int EXCEPTION_SERVER_DECRYPT_ERROR    		= 311;  	// 服务端解密失败
		public static final int EXCEPTION_DECRYPTO_FAIL 	  			= 520;   	// 服务端解密失败
		public static final int EXCEPTION_TEMP_SERVER_FAIL    			= 521;  	// 平台服务短暂失败
		
		public static final int EXCEPTION_SYS_ERR 		      			= 501;  	// 系统异常	
		public static final int EXCEPTION_PARAM_ERR 		  			= 502;  	// 参数错误
		public static final int EXCEPTION_SN_ERR 		      			= 503;  	// SN不存在
		public static final int EXCEPTION_KGC_ERR 		      			= 504;  	// KGC不存在
		public static final int EXCEPTION_SYS_DATA_ERR 		  			= 505;  	// 系统数据错误
		
		public static final int EXCEPTION_INTERNAL_AUTH_ERR   			= 506;  	// 内部系统认证失败
		public static final int EXCEPTION_CP_ERR              			= 507;  	// 运营商不存在
		public static final int EXCEPTION_CP_ACCOUNT_ERR              	= 508;  	// 运营商账户不存在
		public static final int EXCEPTION_INTERNAL_TOKEN_ERR 	  		= 509;  	// 内部系统token错误
		
		public static final int EXCEPTION_SIGN_ERR 	 	  				= 510;  	// 签名错误
		 
		public static final int EXCEPTION_ORDER_STATUS_ERR 	 	  		= 511;  	// 订单状态错误
		public static final int EXCEPTION_ORDER_TIMEOUT 	 	  		= 512;  	// 订单超时
		public static final int EXCEPTION_ORDER_FINISHED 	 	  		= 513;  	// 订单已完成
		public static final int EXCEPTION_TOKEN_INVALID 	 	  		= 514;  	// token失效
		
		public static final int EXCEPTION_GET_QRCODE_FAIL 	 	  		= 515;  	// 获取二维码支付订单失败(第三方统一下单失败)
		public static final int EXCEPTION_GET_QRCODE_SIGN_ERR 	 	  	= 516;  	// 验签失败
		public static final int EXCEPTION_CREATE_ORDER_SIGN_ERR	 	  	= 518;  	// 签名验签失败
		public static final int EXCEPTION_ENCRYPT_FAIL 	 	  			= 519;  	// 参数根据平台密钥加密失败
 		
		public static final int EXCEPTION_CREATE_ORDER_FAIL				= 413;		// 生成订单失败
		
		public static final int EXCEPTION_DATA_NOT_EXIST    			= 312;  	// 用户不存在
		public static final int EXCEPTION_OVER_FIVE_REQUEST_ERR			= 306;  	// 系统异常，请5分钟后重试
		public static final int EXCEPTION_OVER_FOUR_YEAR_ERR			= 305;  	// 您的stb已过保修期4年，不允许升级
		public static final int EXCEPTION_ACCOUT_ERR      				= 301;		// 账户异常
		public static final int EXCEPTION_SN_DEVICEID_ERR      			= 302;		// sn和deviceid不匹配
		public static final int EXCEPTION_CLUB_RECEIVED_ERR  	   		= 303;		// 领取会员奖励
		public static final int EXCEPTION_CLUB_TIMEOUT_ERR  	   		= 304;		// 领取会员超时
		public static final int EXCEPTION_ORDER_NOT_FOUND  	  	 		= 307;		// 订单不存在
		public static final int EXCEPTION_GOODS_NOT_EXIST   	 		= 314;		// 产品不存在
		public static final int EXCEPTION_PAY_METHODE_NOT_EXIST    		= 315;		// 支付方式不存在
		public static final int EXCEPTION_ORDER_NOT_EXIST  		 		= 316;		// 订单不存在	
 		
		
		public static final int EXCEPTION_NO_PREINSTALL_DATA  		    = 801;		// 没有预安装资源
		public static final int EXCEPTION_SN_SAME			  		    = 802;		// 与预安装的SN相同
		
	      
		public static final int EXCEPTION_DATA_PARSE_FAIL    		 	= -202;
		public static final int EXCEPTION_PARAM_EMPTY    		 		= -201;
		
		// 后台请求的错误起点
		public static final int EXCEPTION_SERVER_PARAM_EMPTY   		 	= 601;
		
		public static final int EXCEPTION_UNKNOW_ERROR    		 		= -302;
	}
	
	/**
	 * Normal flow states (100 to 106) and the method chosen on entering the order page (110 to
	 * 112). None of these values coincides with a PayStateException code, so an int from either
	 * class identifies its source. PayDialogHelper reports PAY_STATE_USER_CANCLE_PAY (106)
	 * whenever the user abandons payment from a dialog.
	 */
	public static class PayStateNormal
	{
		public static final int PAY_STATE_LOADING = 100;     			// 加载中
		public static final int PAY_STATE_GET_METHOD = 101;     		// 获取支付方式
		public static final int PAY_STATE_CTEATE_ORDER = 102;     		// 创建订单
		public static final int PAY_STATE_WAIT_PAY = 103;     			// 等待支付结果
		public static final int PAY_STATE_PAY_FINISH = 104;     		// 支付结束
		public static final int PAY_STATE_USER_LEAVE = 105;   			// 用户离开
		public static final int PAY_STATE_USER_CANCLE_PAY = 106;  		// 用户取消支付
		
		
		// 进入订单页面
		public static final int PAY_METHOD_ALIPAY_YUN = 110;  			// 带扶贫的支付宝支付
		public static final int PAY_METHOD_ALIPAY_NOYUN = 111;  		// 不带扶贫的支付宝支付
		public static final int PAY_METHOD_UPAY_WECHAT= 112;  			// 微信支付
	}
}
