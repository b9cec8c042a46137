/*
 * Runs the SDK start-up sequence on a background thread, and every outcome reaches the caller as a
 * Message on _handler with what = 1 and an InitResult as obj. It adds a scheme to the app service
 * URL if needed, reads the integration service address from a content provider, fetches start
 * parameters, requests an authorization code, and then hands off to
 * InitCommonHandler.getAccessToken. The steps run in that fixed order, each one called from the
 * success branch of the one before. Results are stored in the static fields of
 * CalteTixAndTerminalService and ApplicationServices, where the later steps and the retry callback
 * read them back.
 */
package com.caltetix.sdk.cyberpay.HandleThread.CalteTix;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Message;

import com.cloud.cyber.logservice.LogService;
import com.caltetix.sdk.cyberpay.AsyncTask.MyHandler;
import com.caltetix.sdk.cyberpay.CallBackResultVo.InitResult;
import com.caltetix.sdk.cyberpay.CalteTixAndTerminalService;
import com.caltetix.sdk.cyberpay.ErrorCode;
import com.caltetix.sdk.cyberpay.HandleThread.InitCommonHandler;
import com.caltetix.sdk.cyberpay.Response.AppAuthorizeResponse;
import com.caltetix.sdk.cyberpay.Response.GetStartParamResponse;
import com.caltetix.sdk.cyberpay.Tool.AddSHA1;
import com.caltetix.sdk.cyberpay.Tool.ContentProvideTool;

public class ThreadInitHandler extends Thread {
    private Context _context;
    private MyHandler _handler;
    /**
     * appInternalParam is set to an empty string in the constructor and is sent unchanged with the
     * start-parameter query.
     */
    private String appid, appkey,AppServiceUrl,appInternalParam;
    private String transStartAppParam;
    private static String TAG="ThreadInitHandler";
    public static final String AUTHORITY = "com.cloud.androidserviceauto.AndroidSdkProvider";
    public static final String IP_ADDR="ip_addr";
    /**
     * The Context supplies the ContentResolver and the application context given to the token
     * step; the handler receives the single result message.
     */
    public ThreadInitHandler(Context activity,
                             MyHandler handler, String appid, String appkey,String transStartAppParam,String AppServiceUrl) {
        _context = activity;
        _handler = handler;
        this.appid = appid;
        this.appkey = appkey;
        this.transStartAppParam=transStartAppParam;
        this.appInternalParam="";
        this.AppServiceUrl=AppServiceUrl;

    }

    @Override
    public void run() {
        // 获取接入参数
        try {
            ContentResolver contentResolver= _context.getContentResolver();

            if(!AppServiceUrl.startsWith("http")){
                AppServiceUrl="http://"+AppServiceUrl;
            }
            // The URL is stored before the provider lookup, so it is set even if later steps fail;
            // appAuthorizeRetry reads it back from here.
            CalteTixAndTerminalService.setAppServiceUrl(AppServiceUrl);
            //应用集成服务地址
            Uri aisUri=Uri.parse("content://"+ AUTHORITY + "/ipaddr/1");
            // Reads the IP_ADDR column of the provider row addressed by .../ipaddr/1.
            String AisURL=new ContentProvideTool().getServiceUrl(contentResolver,aisUri,IP_ADDR);

            // Only a non-empty address continues; from there getStartParam and appAuthorize send
            // their own messages.
            if(AisURL!=null && !AisURL.isEmpty())
            {//获取到ais_url地址
                ApplicationServices.AisURL=AisURL;
                getStartParam(AppServiceUrl);
            }else {//内容提供者获取到的应用集成服务地址为空 提前返回
                InitResult result = new InitResult();
                Message msg = _handler.obtainMessage();
                msg.what = 1;
                result.setResultCode(ErrorCode.GetContentproviderAddrNull);
                result.setDescription("无法获取aisUri:"+aisUri+"地址");
                LogService.e(TAG, "3.0sdk 获取应用集成服务地址初始化失败。请检查Uri:"+aisUri+"是否存在。");
                msg.obj = result;
                _handler.sendMessage(msg);
            }
        }catch (Exception e){
            // Exceptions that propagate out of getStartParam or appAuthorize are also caught here,
            // because they run synchronously inside the try.
            InitResult result = new InitResult();
            Message msg = _handler.obtainMessage();
            msg.what = 1;
            result.setResultCode(ErrorCode.GetContentproviderUnknownException);
            result.setDescription("无法获取应用服务地址");
            LogService.e(TAG, "获取接入参数未知异常Exception:"+e.getMessage());
            msg.obj = result;
            _handler.sendMessage(msg);
        }
    }
    /**
     * 初始化sdk 获取启动参数 */
    private void getStartParam(String AppServiceUrl) {
        LogService.i(TAG,"开始获取接入参数 ");
        InitResult result = new InitResult();
        Message msg = _handler.obtainMessage();
        msg.what = 1;
        if(AppServiceUrl!=null && !AppServiceUrl.equals(""))
        {
            ApplicationServices appServers=new ApplicationServices();
            GetStartParamResponse ParamsResponse = appServers.queryStartParams(AppServiceUrl, transStartAppParam,appInternalParam);
            if (ParamsResponse == null) {
                result.setResultCode(ErrorCode.GetContentproviderUnknownException);
                result.setDescription("无法获取接入参数");
            } else {
                // A non-zero server code is passed to the caller as the result code, together with
                // the server's description.
                if (ParamsResponse.getRetCode()!= 0) {
                    result.setResultCode(ParamsResponse.getRetCode());
                    result.setDescription(ParamsResponse.getDescription());
                    LogService.e(TAG, "业务系统获取接入参数失败getReturnCode："+ParamsResponse.getRetCode());
                } else {
                    if (ParamsResponse.getCloudParam() ==null) {
                        result.setResultCode(ErrorCode.GetContentproviderUnknownException);
                        result.setDescription("从应用服务器获取启动参数失败 getCloudParam为空");

                    }else{
                        GetStartParamResponse.CloudParam param = ParamsResponse.getCloudParam();
                        GetStartParamResponse.StartAppParam startAppParam = ParamsResponse.getStartAppParam();
                        if (param != null){
                            //各服务地址统一使用CyberCBMPSvcBaseUrl
                            param.setAppSessionSvcBaseUrl(param.getCyberCBMPSvcBaseUrl());
                            // All four service URLs are overwritten with the CBMP base URL, so the
                            // later check on getAppSessionSvcBaseUrl is in effect a check on
                            // CyberCBMPSvcBaseUrl.
                            param.setLogPrintSvcUrl(param.getCyberCBMPSvcBaseUrl());
                            param.setPaySvcBaseUrl(param.getCyberCBMPSvcBaseUrl());
                            param.setUpdateSvcUrl(param.getCyberCBMPSvcBaseUrl());
                        }
                        // To succeed, the terminal parameter map needs a non-empty "UserID" entry
                        // and the session URL must be non-empty; if any part is missing the result
                        // is GetCloudStartParamCbmpUrlNull.
                        if (startAppParam == null || startAppParam.getTerminalParam() == null || startAppParam.getTerminalParam().get("UserID")== null
                                || startAppParam.getTerminalParam().get("UserID").isEmpty() || param ==null ||param.getAppSessionSvcBaseUrl()==null ||param.getAppSessionSvcBaseUrl().isEmpty()){
                            result.setResultCode(ErrorCode.GetCloudStartParamCbmpUrlNull);
                            result.setDescription("从应用服务器获取启动参数失败");
                            LogService.e(TAG, "业务系统获取接入参数返回数据不完整");
                        }else {
                            // These values are published before authorization because
                            // appAuthorizeRetry rebuilds its arguments from this static store.
                            CalteTixAndTerminalService.setCloudParam(param);
                            CalteTixAndTerminalService.setStartAppParam(startAppParam);
                            CalteTixAndTerminalService.setTransID(ParamsResponse.getTransID());
                            LogService.i(TAG,"获取完启动参数后开启授权检测流程");
                            appAuthorize(AppServiceUrl,param.getAppSessionSvcBaseUrl(),startAppParam);
                            return;
                        }
                    }
                }
            }
        }else{
            result.setResultCode(ErrorCode.GetContentproviderServiceUrlNull);
            result.setDescription("获取应用服务地址为空");
            LogService.e(TAG,"contentprovide下面存储的应用服务地址为空");
        }
        // This point is reached only by the failure branches, since success returned above.
        LogService.i(TAG,"初始化接口getStartParam提前结束并返回："+result.getDescription());
        msg.obj = result;
        _handler.sendMessage(msg);

    }


    /**
     * The signature is the SHA-1 of auth_code, appid and appkey joined in that order, so parts
     * "c", "a" and "k" give Sha1("cak"). Only the length of this input is logged.
     */
    private String getAuthSign(String auth_code){
        LogService.d(TAG, "开始计算应用签名");
        // ================= 计算应用签名======================
        StringBuilder EncryptData = new StringBuilder();
        EncryptData = EncryptData.append(auth_code);
        EncryptData = EncryptData.append(appid);
        EncryptData = EncryptData.append(appkey);
        LogService.d(TAG, "签名加密前数据已组装，长度："+EncryptData.length());
        String auth_sign = AddSHA1.Sha1(EncryptData.toString());
        LogService.d(TAG,"签名计算完成");
        return auth_sign;
    }
    /**
     * 获取授权码并获取accessToken
     */
    private void appAuthorize(final String AppServiceUrl,final String cbmpServiceUrl,GetStartParamResponse.StartAppParam startAppParam) {
        InitResult result = new InitResult();
        Message msg = _handler.obtainMessage();
        msg.what = 1;
        ApplicationServices appServers=new ApplicationServices();
        // An empty package name is sent with the authorization request.
        String appPackageName="";

        AppAuthorizeResponse appAuthorizeResponse = appServers.appAuthorize(AppServiceUrl, startAppParam, appPackageName);

        if(appAuthorizeResponse == null){
            result.setResultCode(ErrorCode.GetContentproviderUnknownException);
            result.setDescription("未知异常");
            LogService.e(TAG, "获取授权码未知异常appAuthorizeResponse为空");
        }else if(appAuthorizeResponse != null && appAuthorizeResponse.getRetCode() == 0){
            String authCode = appAuthorizeResponse.getAuthCode();
            if(authCode == null || authCode.isEmpty()){
                result.setResultCode(ErrorCode.NeedCloudGetAuthcode);
                result.setDescription("获取授权码异常");
                LogService.e(TAG, "获取授权码业务系统返回异常AuthCode和GetAuthCodeUrl都为空");
            }else{
                LogService.i(TAG, "appAuthorize 结束授权 开启获取accesstoken流程");
                InitCommonHandler commonhandler=new InitCommonHandler();
                String auth_sign=getAuthSign(authCode);
                // The retry callback does not reuse this call's arguments: it re-enters
                // appAuthorize with the URL, session URL and start parameters held in
                // CalteTixAndTerminalService.
                commonhandler.getAccessToken(cbmpServiceUrl,appid, 0,authCode,auth_sign,startAppParam, new InitCommonHandler.AccessTokenOutDate() {
                    @Override
                    public void appAuthorizeRetry() {
                        GetStartParamResponse.CloudParam param= CalteTixAndTerminalService.getCloudParam();
                        appAuthorize(CalteTixAndTerminalService.getAppServiceUrl(),param.getAppSessionSvcBaseUrl(), CalteTixAndTerminalService.getStartAppParam());
                    }
                },_context.getApplicationContext(),_handler);
                // Returns without sending, because the result message now comes from the token
                // step.
                return;
            }
        }else{
            // The server's non-zero code and description are passed to the caller unchanged.
            result.setResultCode(appAuthorizeResponse.getRetCode());
            result.setDescription(appAuthorizeResponse.getDescription());
        }
        msg.obj = result;
        _handler.sendMessage(msg);
    }


}
