/*
 * Runs the SDK's initialization chain and reports its outcome to a MyHandler as a message with
 * what set to 1 and an InitResult object. getAccessToken obtains a token from the business
 * service, then appCheckup authenticates the app. A response with a session leads through an
 * optional cloud-save restore to initSuccessOpenSession, which records the session ID and starts
 * the heartbeat thread. A response with only redirect info opens a web or SDK page through
 * skipRedirectInfo and hands polling to a QueryAppCheckup thread, while an expired-token code
 * clears the cached token and calls back through AccessTokenOutDate. Shared state in CyberManager
 * and CalteTixAndTerminalService, such as the run model, the save mode and the session ID, is read
 * and written along the way.
 */
package com.caltetix.sdk.cyberpay.HandleThread;

import android.content.Context;
import android.os.Environment;
import android.os.Message;
import android.util.Log;

import com.cloud.cyber.PaySdkSetting;
import com.cloud.cyber.Tool.Client;
import com.cloud.cyber.Tool.CyberHttpClient;
import com.cloud.cyber.logservice.LogService;
import com.caltetix.sdk.cyberpay.AsyncTask.MyHandler;
import com.caltetix.sdk.cyberpay.BusinessService;
import com.caltetix.sdk.cyberpay.CallBackResultVo.InitResult;
import com.caltetix.sdk.cyberpay.CalteTixAndTerminalService;
import com.caltetix.sdk.cyberpay.CalteTixStore.StoreDownloadManager;
import com.caltetix.sdk.cyberpay.CalteTixStore.StoreGzipTarDecopress;
import com.caltetix.sdk.cyberpay.CyberManager;
import com.caltetix.sdk.cyberpay.CyberPaySDK;
import com.caltetix.sdk.cyberpay.ErrorCode;
import com.caltetix.sdk.cyberpay.HandleThread.CalteTix.ApplicationServices;
import com.caltetix.sdk.cyberpay.HandleThread.CalteTix.ThreadSessionHb;
import com.caltetix.sdk.cyberpay.HandleThread.CyberTerminal.TerminalCyberApkPrivateMethodHandler;
import com.caltetix.sdk.cyberpay.Response.Cbmp.AppCheckupResponse;
import com.caltetix.sdk.cyberpay.Response.Cbmp.GetAccessTokenResponse;
import com.caltetix.sdk.cyberpay.Response.Cbmp.RedirectInfo;
import com.caltetix.sdk.cyberpay.Response.CalteTixStore.CalteTixStoreGet;
import com.caltetix.sdk.cyberpay.Response.GetStartParamResponse;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class InitCommonHandler {
    /**
     * Log tag shared by every LogService and Log call in this class.
     */
    private static String TAG = "InitCommonHandler";

    /**
     * Start of the chain; the user ID comes from the "UserID" entry of the start parameters'
     * terminal map. When a usable token is returned, control passes to appCheckup and this method
     * sends nothing; on any failure it sends one InitResult to the handler itself.
     */
    public void getAccessToken(String cbmpserver,String appid , int runMode,
                               final String authCode, final String digitSign,
                               GetStartParamResponse.StartAppParam startAppParam,
                               AccessTokenOutDate accessTokenOutDate,
                               final Context context, final MyHandler handler){

        final InitResult result = new InitResult();
        // The message is obtained up front but is sent only on the failure paths at the end,
        // because the success path returns before reaching them and leaves messaging to later
        // steps.
        final Message msg = handler.obtainMessage();
        msg.what = 1;

        // Any run model other than TerminalDevice counts as the cloud variant here; the flag only
        // decides whether the token is cached locally.
        boolean isCalteTix;
        if (CyberManager.getRunModel().equals(CyberManager.TerminalDevice)) {
            isCalteTix = false;
        } else {
            isCalteTix = true;
        }

        BusinessService cbmpService = new BusinessService();
        String userId = (String) startAppParam.getTerminalParam().get("UserID");

        GetAccessTokenResponse accessTokenResponse = cbmpService.getAccessToken(cbmpserver, userId, authCode, digitSign, appid, runMode);

        // A response counts as successful only when it exists and its return code is 0. A non-zero
        // code is passed to the caller unchanged, and a missing response maps to
        // AppCheckUpUnknownException.
        if (accessTokenResponse != null && accessTokenResponse.getRetCode()==0){
            String accessToken  = accessTokenResponse.getAccessToken();
            if(accessToken!=null && !accessToken.isEmpty()) {
                LogService.i(TAG,"初始化接口获取到accessToken后保存到缓存中并开启应用鉴权流程");
                // On a terminal device the token is cached in PaySdkSetting under the app ID,
                // which is the same key appCheckup blanks when the token has expired.
                if(!isCalteTix) {
                    PaySdkSetting.getSetting(context).putString(appid,accessToken);
                }

                // The wrapper only forwards appAuthorizeRetry to the caller's callback, so a
                // token-expired code from the checkup restarts authorization through whatever the
                // caller supplied.
                appCheckup(cbmpserver, appid, accessToken, startAppParam, new AccessTokenOutDate() {
                    @Override
                    public void appAuthorizeRetry() {
                        accessTokenOutDate.appAuthorizeRetry();
                    }
                }, CalteTixAndTerminalService.getTransID(), runMode,context, handler);
                // Returning here keeps the pending failure message below from being sent.
                return;
            }
            else{
                // A retCode of 0 with a null or empty token is still treated as a failure.
                result.setResultCode(ErrorCode.GetAccessTokenOpenUserCodeNull);
                result.setDescription("未获取到accessToken");
                LogService.e(TAG,"初始化接口获取的accecssToken业务系统返回数据不完整，未返回accessToken");
            }

        }
        else if(accessTokenResponse != null){
            result.setResultCode(accessTokenResponse.getRetCode());
            result.setDescription(accessTokenResponse.getDescription());
            LogService.e(TAG,"初始化接口获取accessToken业务系统返回异常");
        }
        else {
            result.setResultCode(ErrorCode.AppCheckUpUnknownException);
            result.setDescription("获取accesstoken未知异常");
            LogService.e(TAG,"初始化接口获取accessToken未知异常GetAccessTokenResponse为空");

        }

        LogService.i(TAG, "初始化接口获取accessToken提前结束并返回：" + result.getDescription());
        msg.obj = result;
        handler.sendMessage(msg);
        return;

    }

    /**
     * A session in the response moves on to the restore check and session start. Redirect info
     * with a query URL opens the page and starts a polling thread, and the expired-token code
     * clears the cache and retries authorization. Every other case ends in sendInitResult carrying
     * the failure.
     */
    public void appCheckup(String cbmpServiceUrl, String appid, final String accessToken,
                                               GetStartParamResponse.StartAppParam startAppParam, AccessTokenOutDate accessTokenOutDate,
                                               final String transID,final int runMode, final Context context, final MyHandler handler) {
        InitResult result = new InitResult();
        String userId = (String) startAppParam.getTerminalParam().get("UserID");

        BusinessService cbmpService = new BusinessService();

        AppCheckupResponse appCheckupResponse = cbmpService.appCheckup(cbmpServiceUrl, userId, accessToken, startAppParam.getTerminalParam(),transID,runMode);
        if (appCheckupResponse != null && appCheckupResponse.getRetCode()==0){
            //认证成功
            if(appCheckupResponse.getSessionInfo()!=null) {
                String session=appCheckupResponse.getSessionInfo().getSessionID();
                int hbInterval=appCheckupResponse.getSessionInfo().getHbInterval();
                appCheckupSuccessCheckRestoreChace(handler, context, cbmpServiceUrl, userId, session, hbInterval, appid);
                return;

            }else {
                //有跳转的需要展示
                RedirectInfo redirectInfo = appCheckupResponse.getRedirectInfo();
                // skipRedirectInfo is evaluated last, so the page is opened only after the query
                // URL is known to be non-empty. If opening fails, the case falls through to
                // AppCheckUpRetQueryUrlNull.
                if (redirectInfo != null && redirectInfo.getRetQueryUrl() != null && !redirectInfo.getRetQueryUrl().isEmpty() &&
                        skipRedirectInfo(redirectInfo, true)) {
                    final String queryUrl = redirectInfo.getRetQueryUrl();

                    // Only one QueryAppCheckup poller is kept: a live one left over from a
                    // repeated checkup call is closed before the new one starts.
                    if (QueryAppCheckup.isLive()) {
                        QueryAppCheckup.close();
                        LogService.e(TAG, "检测到上次查询应用鉴权结果的线程未关闭,先关闭再启动（这种情况出现在鉴权被重复调用的场景）");
                    }

                    QueryAppCheckup queryAppCheckupResult = new QueryAppCheckup(handler, context, queryUrl, cbmpServiceUrl, userId, appid);
                    queryAppCheckupResult.start();
                    return;

                } else {
                    result.setResultCode(ErrorCode.AppCheckUpRetQueryUrlNull);
                    result.setDescription("应用鉴权过程中失败数据返回不完整");
                    LogService.e(TAG, "业务系统应用鉴权返回的数据不完整");
                }
            }
        }
        else if(appCheckupResponse!=null) {
            // The cached token is overwritten with an empty string rather than removed. No
            // InitResult is sent on this path, so the outcome depends on what the retry callback
            // does.
            if (appCheckupResponse.getRetCode() == CyberManager.accessTokenOutDateErrorCode) {
                //check token失败，清空过期token
                LogService.i(TAG, "初始化接口应用鉴权accessToken过期，清空本地缓存并重新授权");
                PaySdkSetting.getSetting(context).putString(appid,"");
                accessTokenOutDate.appAuthorizeRetry();
                return;
            } else {
                //认证失败
                result.setResultCode(appCheckupResponse.getRetCode());
                result.setDescription(appCheckupResponse.getDescription());
                LogService.e(TAG, "业务系统应用鉴权失败getDescription：" + appCheckupResponse.getDescription());
            }
        }
        else {
            result.setResultCode(ErrorCode.AppCheckUpUnknownException);
            result.setDescription("应用鉴权未知异常");
            LogService.e(TAG,"初始化接口应用鉴权未知异常appCheckupResponse为空");
        }

        sendInitResult(handler, result);

        return;

    }
    //鉴权成功,检查恢复存档
    public void appCheckupSuccessCheckRestoreChace( MyHandler handler, Context context, String cbmpServiceUrl, String userId,String session,int hbInterval,String appid)
    {
        // Every branch of this method ends in initSuccessOpenSession, so a successful
        // authentication always yields a success result, even when the save cannot be fetched or
        // restored. The save service only adds a restore step before it.
        if(!CyberManager.use_profile_svc){
            LogService.i(TAG, "应用不使用云存档服务");
            initSuccessOpenSession(handler,cbmpServiceUrl,userId,session,hbInterval);

        }
        else {
            // checkCalteTixStore never returns null, because it falls back to a fresh result with
            // an error code when an exception occurs.
            InitCommonHandler.CalteTixStoreResult result = checkCalteTixStore(appid);
            if (result.retCode == 0) {
                // When retCode is 0, ProFileMode has just been set by checkCalteTixStore, so this
                // log shows "file" or "k-v".
                LogService.i(TAG, "存档类型：" + CyberManager.ProFileMode);
                //存档分为2种，一种是直接存储到flash中 一种是为文件类型
                if (result.proFileMode == "file") {

                    //如果为文件模式，则需要把文件下载到本地路径下
                    downLoadGzAndDecompress(context, result.downLoadUrl,
                            new InitCommonHandler.GizDecompressResult() {

                                // Runs when the download-and-decompress step finishes. The session
                                // is opened here rather than after the call, so it waits for that
                                // step.
                                @Override
                                public void gizDecompressFinish(int resultcode) {
                                    if (resultcode != 0 && resultcode != 404) {
                                        LogService.e(TAG, "==存档还原失败==继续开启session");
                                    }
                                    // A 404 (not found) from the download switches the global mode
                                    // to k-v and is not logged as a failure.
                                    if (resultcode == 404) {
                                        CyberManager.ProFileMode = "k-v";
                                        LogService.i(TAG, "SC_NOT_FOUND 修改ProFileMode为：k-v");
                                    }

                                    initSuccessOpenSession(handler, cbmpServiceUrl, userId, session, hbInterval);

                                }
                            });

                } else {

                    LogService.i(TAG, "==获取存档完成 存档为kv模式==继续开启session");
                    initSuccessOpenSession(handler, cbmpServiceUrl, userId, session, hbInterval);

                }
            } else {

                //如果获取存档失败,也需要继续，不能影响以后的心跳
                LogService.e(TAG, "==初始化存档失败==继续开启session");
                initSuccessOpenSession(handler, cbmpServiceUrl, userId, session, hbInterval);

            }
        }
    }


    /**
     * Always sends resultCode 0. The heartbeat interval and the state of an earlier heartbeat
     * thread only affect logging and whether a new thread starts.
     */
    private void initSuccessOpenSession(MyHandler handler, String cbmpServiceUrl, String userId,String session,int hbInterval) {

        InitResult result = new InitResult();
        result.setResultCode(0);
        result.setDescription("初始化成功");

        // An interval below 1 is only logged; it is still passed to the heartbeat thread
        // unchanged.
        if (hbInterval < 1) {
            LogService.e(TAG, "应用鉴权返回的心跳时间不合理hbInterval：" + hbInterval);
        }

        // The session ID is published globally before the heartbeat thread starts.
        CalteTixAndTerminalService.setSessionID(session);

        //开启心跳汇报线程
        ThreadSessionHb thread = new ThreadSessionHb(cbmpServiceUrl, userId, session, hbInterval);
        // The new thread object is built either way but is started only when no earlier heartbeat
        // thread is live; otherwise the new one is discarded and the earlier one is left running.
        if (!ThreadSessionHb.isLive()) {
            thread.start();
        } else {
            LogService.e(TAG, "上次心跳汇报线程未停止");
        }

        sendInitResult(handler,result);
    }


    /**
     * Used by both success and failure paths. Because what is always 1, the handler tells outcomes
     * apart only by the InitResult's result code.
     */
    private void sendInitResult(MyHandler handler, InitResult result) {
        Message msg = handler.obtainMessage();
        msg.what = 1;
        LogService.i(TAG, "初始化：" + result.getDescription());
        msg.obj = result;
        handler.sendMessage(msg);
        return;
    }

    /**
     * 需要根据应用鉴权返回的信息判断 是否需要跳转
     */
    public boolean skipRedirectInfo(RedirectInfo redirectInfo, Boolean isNeedRetQueryUrl) {
        // Returns true only when the redirect is enabled, the query URL requirement is met and the
        // chosen open call reports success. It returns false in every other case, including when
        // nothing is attempted.
        boolean ret=false;
        // && binds tighter than ||, so when isNeedRetQueryUrl is false the query URL is not
        // checked, and when it is true the URL must be non-null and non-empty.
        if (redirectInfo.argsEnable() &&
                (!isNeedRetQueryUrl || redirectInfo.getRetQueryUrl() != null && !redirectInfo.getRetQueryUrl().isEmpty())) {
            boolean isCalteTix;
            if (CyberManager.getRunModel().equals(CyberManager.TerminalDevice)) {
                isCalteTix = false;
            } else {
                isCalteTix = true;
            }

            // queryUrl is read here only for the log line; appCheckup does the polling.
            String queryUrl = redirectInfo.getRetQueryUrl();

            // A null sdkinfo selects the web page from getWebInfo, and any other value selects the
            // SDK page.
            Object sdkinfo = redirectInfo.getSdkInfo();
            LogService.i(TAG, "应用鉴权需要打开web页面，或sdk页面queryUrl：" + queryUrl + "sdkinfo=" + sdkinfo);

            if (!isCalteTix) {
                // On a terminal device the page is opened locally through CyberPaySDK's stored
                // activity. In the cloud variant the request goes to the application-services URL
                // instead.
                TerminalCyberApkPrivateMethodHandler terminalCyberApkPrivateMethod = new TerminalCyberApkPrivateMethodHandler(CyberPaySDK.activity);
                if(sdkinfo==null){
                    ret=terminalCyberApkPrivateMethod.openUrl(redirectInfo.getWebInfo());
                }
                else {
                    ret=terminalCyberApkPrivateMethod.openSDK(sdkinfo);
                }
            } else {
                ApplicationServices cloudApplicationServices = new ApplicationServices();
                String AppServiceURL = ApplicationServices.getAppServiceUrl();
                if(sdkinfo==null){
                    ret=cloudApplicationServices.openWebURL(AppServiceURL, redirectInfo.getWebInfo());
                }
                else {
                    ret=cloudApplicationServices.openSDK(AppServiceURL, sdkinfo);
                }
            }
        }

        return ret;
    }

    /**
     * The caller returns at once while the POST runs on a new thread with an empty body. The
     * parsed response is discarded, and timeouts or I/O errors are only logged.
     */
    public void exceptionNotify(final String exceptionUrl,final String desc){
        LogService.i(TAG,"调用异常汇报"+desc);
        // An empty URL skips the report and only logs.
        if(exceptionUrl.isEmpty()){
            LogService.e(TAG,"异常汇报地址为空");
        }
        else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        CyberHttpClient cyberHttpClient = Client.initHttpClient();
                        try {
                            // Timeouts are caught separately, so they are logged as a plain
                            // timeout without a stack trace.
                            cyberHttpClient.doPostObject(exceptionUrl, "", Object.class);
                        } catch (CyberHttpClient.OutTimeException e){
                            LogService.e(TAG,"exceptionNotify本次超时");
                        }
                    } catch (ClientProtocolException e){
                        LogService.e(TAG,"exceptionNotify出错："+e.getMessage());
                    } catch (IOException e){
                        LogService.e(TAG,"exceptionNotify出错："+e.getMessage());
                        e.printStackTrace();
                    }
                }
            }).start();

        }


    }

    /**
     * Callback for an expired token; appCheckup calls it after clearing the cached token so the
     * caller can start authorization again.
     */
    public interface AccessTokenOutDate{
        void appAuthorizeRetry();
    }


    /**
     * Queries the cloud-save service for this app. It uses the save service URL from the global
     * cloud parameters and the user and area codes from the terminal map, and when retCode is 0 it
     * also sets CyberManager.ProFileMode.
     */
    private CalteTixStoreResult checkCalteTixStore(String appID) {
        CalteTixStoreResult result = null;
        try {
            LogService.i(TAG, "-获取存档-");

            GetStartParamResponse.CloudParam terminalCloudParam = CalteTixAndTerminalService.getCloudParam();
            GetStartParamResponse.StartAppParam startAppParam = CalteTixAndTerminalService.getStartAppParam();

            String appDataBaseSvcUrl = terminalCloudParam.getAppDataBaseSvcUrl();
            String userID = startAppParam.getTerminalParam().get("UserID");
            String areaCode = startAppParam.getTerminalParam().get("AreaCode");

            BusinessService business = new BusinessService();
            result = new CalteTixStoreResult();

            // A missing save service URL is reported with the same unknown-error code as a missing
            // response, and the service is not called.
            if (appDataBaseSvcUrl != null && !appDataBaseSvcUrl.isEmpty()) {
                CalteTixStoreGet obj = business.calteTixStoreGet(appDataBaseSvcUrl, userID, areaCode, appID, null);
                if (obj != null) {

                    // Only this branch touches the global mode; an error code from the service
                    // leaves ProFileMode as it was.
                    if (obj.getRetCode() == 0) {
                        result.retCode = 0;
                        // A non-null, non-empty file URL selects file mode. Anything else with retCode 0
                        // selects k-v mode with an empty download URL.
                        if (obj.getFileUrl() != null && !obj.getFileUrl().isEmpty()) {
                            CyberManager.ProFileMode = "file";
                            result.proFileMode = "file";
                            result.downLoadUrl = obj.getFileUrl();
                        } else {
                            CyberManager.ProFileMode = "k-v";
                            result.proFileMode = "k-v";
                        }
                    } else {
                        // A non-zero code from the service is copied through, and both mode fields
                        // stay empty.
                        result.retCode = obj.getRetCode();
                    }
                } else {
                    result.retCode = ErrorCode.CalteTixStoreGetUnKnownError;
                }
            } else {
                result.retCode = ErrorCode.CalteTixStoreGetUnKnownError;
                LogService.e(TAG, "存档服务地址为空无法获取存档信息");
            }
        } catch (Exception e) {

            // Any exception yields a fresh result with the unknown-error code, so the caller
            // always gets a non-null result.
            result = new CalteTixStoreResult();
            result.retCode = ErrorCode.CalteTixStoreGetUnKnownError;
            LogService.e(TAG, "cloudStore exception :" + e.getMessage());

        }

        return result;
    }

    /**
     * Outcome of checkCalteTixStore. The defaults mean retCode 0 with an empty mode and URL until
     * the check fills them in.
     */
    public class CalteTixStoreResult {
        public int retCode = 0;
        public String proFileMode = "";
        public String downLoadUrl = "";
    }
    //下载解压回调函数
    public interface GizDecompressResult{
        /**
         * Receives 0 when both download and decompression succeed, 404 when the download was not
         * found, and any other value on failure. The value comes either from the download status
         * or from the decompressor.
         */
        void gizDecompressFinish(int resultcode);
    }
    /**
     * Downloads the save archive into a temporary folder, decompresses it there and reports a
     * single result code through the callback.
     */
    private void downLoadGzAndDecompress(Context context,String downLoadHttpUrl,final GizDecompressResult decompressCallback) {

        // External storage is used when it is mounted; otherwise the app's internal files
        // directory holds the same Cloud_Terminal/TempJieYa/ folder.
        String outPutPath;
        //存档地址
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            //这是SD卡存在的情况 sdcard
            outPutPath= android.os.Environment.getExternalStorageDirectory() + "/Cloud_Terminal/TempJieYa/";
        } else {
            //这是SD卡不存在时候呀 系统内置存储 data
            outPutPath= context.getFilesDir() + "/Cloud_Terminal/TempJieYa/";
        }
        //下载的gz文件名
        int index = downLoadHttpUrl.lastIndexOf("/")+1;
        // The archive name is the text after the URL's last slash; for example, a URL ending in
        // "/save/a.tar.gz" gives "a.tar.gz". A URL without a slash gives index 0 and so uses the
        // whole string.
        final String fileName =downLoadHttpUrl.substring(index);


        // The folder is cleared before each download so that files from an earlier restore do not
        // mix with the new ones.
        StoreGzipTarDecopress.deleteTempDir(outPutPath);

        // A final copy of the path is needed because the anonymous download callback captures it.
        final String outPath = outPutPath;
        StoreDownloadManager downLoadStore = new StoreDownloadManager(downLoadHttpUrl, fileName,outPutPath,new StoreDownloadManager.StoreDownloadStatus() {
            @Override
            public void onDownloadFinish(int resultcode) {
                // After a successful download the result code is replaced by the decompressor's,
                // so the callback sees a decompression failure rather than the download's success.
                if (resultcode == 0) {
                    Log.i(TAG, "下载结束");
                    String desGzipFile = outPath +"/"+ fileName;
                    StoreGzipTarDecopress gzip = new StoreGzipTarDecopress();
                    resultcode = gzip.startDecompress(desGzipFile, outPath);

                } else {
                    // A 404 is not logged as an error because appCheckupSuccessCheckRestoreChace
                    // treats it as the k-v case. The temp folder is deleted after every failed
                    // download.
                    if (resultcode != 404) {
                        Log.e(TAG, "下载失败 result:" + resultcode);
                    }
                    //如果下载失败，则需要删除解压目录
                    StoreGzipTarDecopress.deleteTempDir(outPath);
                }
                //这里下载解压完成
                if (decompressCallback != null) {
                    // The callback receives the final code once per onDownloadFinish call; with a
                    // null callback the code is dropped.
                    decompressCallback.gizDecompressFinish(resultcode);
                }

            }
        });

    }
}
