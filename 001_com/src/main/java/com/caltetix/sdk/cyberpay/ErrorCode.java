/*
 * Holds the integer result codes the SDK puts into callback results. Codes are eight digits
 * grouped by area in the middle digits, for example 73003xxx ordering, 73004xxx payment, 73005xxx
 * unsubscribe and 73006xxx unsubscribe settlement, with the last digits giving the cause. In many
 * groups 001 is an argument error, 002 a network failure and 004 an unknown error. Each BaseError
 * value is its group's 000 code; CyberPaySDK passes these as a flow's error range or adds an
 * offset, as in UnOrderBaseError + 4 for the version 2 rejection.
 */
package com.caltetix.sdk.cyberpay;

/**
 * The fields are public static but not final, so any class can change a code at run time and
 * switch cases cannot use them; only UPDATEWEBERROR is a constant.
 */
public class ErrorCode
{
	//产品计费
	public static  int ProductlistNull=73000001;
	/**
	 * CyberPaySDK also sends this code when version 2 mode rejects a product check.
	 */
	public static  int ProductlistUnkonownException=73000004;
	public static  int CheckupProductNetWorkWrong=73000002;
	
	//用户信息
	 public static  int GetUserInfoArgError=73001001;
	 public static  int GetUserInfoNetWorkWrong=73001002;
	 public static  int GetUserInfoUnkonownException=73001004;
	 
   //sdk反初始化
	 public static  int DeinitException=73018004;
	
  //接入
	 public static  int InitUnkonownException=73002000;
	 /**
	  * CyberPaySDK sends this when init gets a null activity, a null callback or a null or empty
	  * game_id.
	  */
	 public static  int InitArgError=73002001;
	 public static  int InitBeforeUnDeinit=73002002;
	 public static  int InitArgUnBindService=73002003;
	 public static  int GetAccessTokenUnknownException=73002004;
	 public static  int GetStartParamCbmpUrlNull=73002005;
	 public static  int NeedGetAuthcode=73002006;
	 public static  int GetAppAuthError=73002007;
	 public static  int GetAccessTokenNetWorkWrong=73002008;
	 public static  int GetAccessTokenOpenUserCodeNull=73002009;
	 public static  int AppCheckUpNetworkWrong=73002010;
	 public static  int AppCheckUpRetQueryUrlNull=73002011;
	 public static  int AppCheckUpUnknownException=73002014;

   //订购产品
	 public static  int OrderBaseError=73003000;
	 public static  int OrderArgError=73003001;
	 public static  int OrderNetWorkWrong=73003002;
	 public static  int OrderUnkonownException=73003004;
	 public static  int OrderRedirectInfoNull=73003005;
	  	
   //支付结算接口
	 public static  int PayOrderBaseError=73004000;
	 public static  int PayOrderArgError=73004001;
	 /**
	  * Payment reports network failure as 005 rather than 002; 006 and 007 cover redirect and
	  * order-state failures.
	  */
	 public static  int PayOrderNetWorkWrong=73004005;
	 public static  int PayOrderredirectUrlAndredirectSDKNull=73004006;
     public static  int QueryOrderStateNetWorkWrong=73004007;
  
  //退定计费接口
	 public static  int UnOrderBaseError=73005000;
     public static  int UnOrderArgError=73005001;
     public static  int UnOrderNetWorkWrong=73005002;
     public static  int UnOrderOrderNumberAndredirectInfoNull=73005005;
     
  //退定结算接口
     public static  int UnPayOrderBaseError=73006000;
     public static  int UnPayOrderArgError=73006001;
     /**
      * Unsubscribe settlement mirrors the payment layout: 005 network, 006 redirect, 007 state
      * query.
      */
     public static  int UnPayOrderNetWorkWrong=73006005;
     public static  int UnPayOrderredirectUrlAndredirectSDK=73006006;
     public static  int QueryUnPayOrderStateNetWorkWrong=73006007;
   
  //启动参数获取
     public static  int GetStartParamArgError=73007001;
     public static  int GetStartParamJsonParaseNull=73007002;
     public static  int GetStartParamUnkonownException=73007004;
     public static  int OpenWebUrlNull=73008001;
     public static  int OpenSdkUrlNull=73009001;
     
  //cloud非云存档apk下nocontentprovidesdk
     public static  int GetContentproviderUnknownException=73010004;
     public static  int GetContentproviderAddrNull=73010005;
     public static  int GetContentproviderServiceUrlNull=73010006;
     public static  int GetCloudStartParamUnNetwork=73010007;
     public static  int GetCloudStartParamCbmpUrlNull=73010008;
     public static  int GetAppAuthNetWorkError=73010011;
     public static  int NeedCloudGetAuthcode=73010010;
     
      
  //cloud非云存档apk下的cybersdk
    public static  int GetCloudStartParamNetworkError=73015002;
    
  //cloud非云存档apk下的openWeb
    public static  int CloudWebOpenUrlError=73016001;
  
  //cloud非云存档apk下的opensdk
    public static  int CloudWebOpenSdkError=73017001;

    
  //终端命令未知类型或命令数据为空
    public static  int TerminalCmdTypeUnknown=73106005;  
    public static  int TerminalCmdDataNull=73106006;
   
  //存档更新
    public static  int CalteTixStoreUpdateArgsError=73019001;  
    public static  int CalteTixStoreUpdateNetworkError=73019002;
    /**
     * CyberPaySDK uses this code both for the version 2 rejection and for a null map in
     * saveProfile.
     */
    public static  int CalteTixStoreUpdateUnKnownError=73019004;
  
  //取存档
    public static  int CalteTixStoreGetArgsError=73020001;  
    public static  int CalteTixStoreGetNetworkError=73020002;
    /**
     * getProfile sends this code, under interface number 16, when version 2 mode rejects it.
     */
    public static  int CalteTixStoreGetUnKnownError=73020004;
  
    //取存档解压
    public static  int CalteTixStoreDecompressError=73021001; 

  // 升级页面
    public static  final int UPDATEWEBERROR=73201009;
}
