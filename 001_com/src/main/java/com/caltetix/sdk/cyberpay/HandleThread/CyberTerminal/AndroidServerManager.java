/*
 * Wraps a bound connection to an Android service in another package, reached through AIDL, and
 * exposes it to one shared instance obtained with getInistance. Each request method stores the
 * caller's IServiceCallBack and then takes one of two paths. If a binder proxy is already held, it
 * forwards the request at once and returns success. If not, it records the pending MethodName
 * through setCurrentMethodName, starts and binds the service, and returns isConnectService. When
 * the bind completes, conn registers MyNotifyCallBack and calls serviceConnect on the stored
 * callback. Results for queryStartParams and appAuthorize arrive later through MyNotifyCallBack,
 * and stopConnectService tears the connection down.
 */
package com.caltetix.sdk.cyberpay.HandleThread.CyberTerminal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.cloud.cyber.logservice.LogService;
import com.cloud.cyberservice.aidl.CyberServiceIntertface;
import com.cloud.cyberservice.aidl.NotifyCallBack;
import com.caltetix.sdk.cyberpay.CalteTixAndTerminalService;
import com.caltetix.sdk.cyberpay.CyberPaySDK;
import com.caltetix.sdk.cyberpay.HandleThread.InitCommonHandler;
import com.caltetix.sdk.cyberpay.Response.Cbmp.RedirectInfo;
import com.caltetix.sdk.cyberpay.Response.Cbmp.SdkInfoForExceptionUrl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

//android 服务基本功能调用封装类
public class AndroidServerManager extends CalteTixAndTerminalService {

    /**
     * Shared instance; conn and MyNotifyCallBack reach serviceCallBack through this field rather
     * than through the enclosing object.
     */
    private static AndroidServerManager _inistance;
    private Context _context;
    private static String TAG = "AndroidServerManager";//日志打印标签
    public static String ServiceActionName = "android.intent.action.START_CYBER_SERVICE";
    /**
     * Binder proxy; non-null only between onServiceConnected and a disconnect or unbind.
     */
    private CyberServiceIntertface basicFunInterface;
    private String packageName;
    private MyNotifyCallBack notifyCallBack;
    /**
     * True only after onServiceConnected obtained the proxy; every request method uses it to
     * choose between calling now and starting a bind.
     */
    private boolean isConnect = false;
    private boolean isBind = false;//bindService是否已成功提交
    /**
     * Holds the callback of the most recent request; each request method overwrites it, so
     * connection and result notifications go to the latest caller.
     */
    private IServiceCallBack serviceCallBack = null;

    /**
     * Set when a bind starts so onServiceConnected can log how long the connection took.
     */
    private long connectServiceStartTime = 0;//连接服务开始时间






    //函数调用时状态值
    public enum FunctionCallState{
        success,//调用成功
        isConnectService,//正在连接service
        unenableConnectService,//无法连接service
        argsError,//参数错误
    }

    //当前调用方法状态
    public enum MethodName{
        queryStartParams,//接入参数查询
        appAuthorize,//应用授权
        OpenUrl,//打开url
        OpenSdk,//打开sdk
        excuteCMD,//执行命令
    }

    public AndroidServerManager(Context activity){
        _context = activity;
        packageName = _context.getPackageName();
        notifyCallBack = new MyNotifyCallBack();
    }

    /**
     * Lazily creates the shared instance; ctx is used only on the first call, and later contexts
     * are ignored.
     */
    public static AndroidServerManager getInistance(Context ctx) {
        if(_inistance == null){
            _inistance = new AndroidServerManager(ctx);
        }
        return _inistance;
    }

    /**
     * 停止连接service
     */
    public static void stopConnectService() {
        if (_inistance != null){
            _inistance.unbindService();
        }
    }

    /**
     * Returns the result of bindService. isBind is set only when that result is true, so a failed
     * bind leaves both flags false.
     */
    private Boolean connectService(){
        Log.i(TAG,"与android服务开始建立连接");
        connectServiceStartTime = System.currentTimeMillis();
        Boolean b_binds = false;
        if (_context != null){
            Intent intent = new Intent();
            intent.setAction(ServiceActionName);
            intent.setPackage(CyberPaySDK.CyberApkPackageName);
            // Starting the service before binding keeps it running as a started service after this
            // side unbinds.
            _context.getApplicationContext().startService(intent);
            b_binds = _context.getApplicationContext().bindService(intent, conn,Context.BIND_AUTO_CREATE); //绑定服务,自动创建
            if (b_binds) {
                isBind = true;
            }
        } else {
            LogService.e(TAG,"activity为空无法与android服务建立连接");
        }

        return b_binds;
    }

    private void unbindService(){
        // isBind also covers a bind that was submitted but whose onServiceConnected has not
        // arrived, so such a bind is still undone.
        if ((isConnect || isBind) && _context != null){
            try {
                // Unregistration needs the proxy, which exists only while connected.
                if (isConnect) {
                    basicFunInterface.unregisterCallBack(packageName);
                }
            } catch (RemoteException e) {
                LogService.e(TAG,"调用service的注销回调接口远程调用异常");
                e.printStackTrace();
            }
            // Unbinds even if unregistration threw, and resets all state so the next request binds
            // afresh.
            _context.getApplicationContext().unbindService(conn);
            isConnect = false;
            isBind = false;
            basicFunInterface = null;
            Log.i(TAG,"与android服务断开连接packageName：" + packageName);
        }else {
            LogService.i(TAG,"与android服务连接已断开无需再调用");
        }
    }

    ServiceConnection conn = new ServiceConnection() {
        //注意onServiceConnected方法是在主线程运行的，所以请注意这里的耗时操作！！！
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // A failure here returns early with isConnect still false, and serviceConnect is not
            // signalled.
            try {
                basicFunInterface = CyberServiceIntertface.Stub.asInterface(service);
            }catch (Exception e){
                LogService.e(TAG,"视博云aidl文件sdk和service端不统一");
                return;
            }
            isConnect = true;
            try {
                // Registration precedes serviceConnect, so results of any call made from inside
                // serviceConnect can reach notifyCallBack.
                basicFunInterface.registerCallBack(packageName,notifyCallBack);
            } catch (RemoteException e) {
                LogService.e(TAG,"aidl注册回调失败，远程连接异常");
            }
            long durration = System.currentTimeMillis() - connectServiceStartTime;
            LogService.i(TAG,"与android服务建立了连接 时间间隔" + durration);
            // Uses the callback stored by the request that triggered the bind.
            _inistance.serviceCallBack.serviceConnect();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The proxy and isConnect are cleared but isBind stays true, so unbindService still
            // unbinds. The next request sees isConnect false and calls connectService again.
            LogService.e(TAG,"android 服务异常断开 是否在连接状态下终端:" + isConnect);
            isConnect = false;
            basicFunInterface = null;
        }
    };

    /**
     * Example: a first call while disconnected records queryStartParams, binds, and returns
     * isConnectService. A later call once connected sends getStartParam and returns success, and
     * its result comes through getStartParamCallBack.
     */
    public FunctionCallState queryStartParams(String transStartAppParam,String appInternalParam,IServiceCallBack serviceCallBack){
        this.serviceCallBack = serviceCallBack;
        FunctionCallState callState;
        if (isConnect) {
            try {
                basicFunInterface.getStartParam(packageName,transStartAppParam,appInternalParam);
                callState = FunctionCallState.success;
            } catch (RemoteException e) {
                LogService.e(TAG,"调用service的接入参数接口远程调用异常");
                callState = FunctionCallState.unenableConnectService;
            }
        }else {
            // Recorded before binding because onServiceConnected runs later and the callback needs
            // to know which request is pending.
            serviceCallBack.setCurrentMethodName(MethodName.queryStartParams);
            if (connectService()) {
                callState = FunctionCallState.isConnectService;
            }else {
                callState = FunctionCallState.unenableConnectService;
                LogService.e(TAG,"android service不存在或绑定名称错误");
            }
        }
        return callState;
    }

    /**
     * Same connect-or-call pattern as queryStartParams; the result arrives in
     * appAuthorizeCallBack.
     */
    public FunctionCallState appAuthorize(String startAppParam, IServiceCallBack serviceCallBack){
        this.serviceCallBack = serviceCallBack;
        FunctionCallState callState;
        if (isConnect) {
            try {
                basicFunInterface.appAuthorize(packageName,startAppParam);
                callState = FunctionCallState.success;
            } catch (RemoteException e) {
                LogService.e(TAG,"调用service的应用授权接口远程调用异常");
                callState = FunctionCallState.unenableConnectService;
            }
        }else {
            serviceCallBack.setCurrentMethodName(MethodName.appAuthorize);
            if (connectService()) {
                callState = FunctionCallState.isConnectService;
            }else {
                callState = FunctionCallState.unenableConnectService;
                LogService.e(TAG,"android service不存在或绑定名称错误");
            }
        }
        return callState;
    }

    /**
     * A null webinfo returns argsError before the stored callback is replaced. webinfo is sent as
     * Gson JSON, and MyNotifyCallBack has no result method for this request.
     */
    public FunctionCallState openUrl(RedirectInfo.WebInfo webinfo, IServiceCallBack serviceCallBack){
        FunctionCallState callState;
        if (webinfo == null){
            LogService.e(TAG,"打开openUrl传递webinfo不能为空");
            callState = FunctionCallState.argsError;
            return callState;
        }
        this.serviceCallBack = serviceCallBack;
        if (isConnect) {
            try {
                Gson gson = new GsonBuilder().create();
                String web = gson.toJson(webinfo);
                basicFunInterface.openWebURL(packageName,web);
                callState = FunctionCallState.success;
            } catch (RemoteException e) {
                LogService.e(TAG,"调用service的打开url接口远程调用异常");
                // The failure is reported only when the web info carries a non-empty exception
                // report URL.
                if(webinfo.getExceptionReportURL() != null && !webinfo.getExceptionReportURL().isEmpty()){
                    new InitCommonHandler().exceptionNotify(webinfo.getExceptionReportURL(),"openUrl RemoteException");
                }
                callState = FunctionCallState.unenableConnectService;
            }
        }else {
            serviceCallBack.setCurrentMethodName(MethodName.OpenUrl);
            if (connectService()) {
                callState = FunctionCallState.isConnectService;
            }else {
                callState = FunctionCallState.unenableConnectService;
                LogService.e(TAG,"android service不存在或绑定名称错误");
            }
        }
        return callState;
    }

    /**
     * sdkinfo may be any object, which Gson serializes to JSON for the remote call; a null value
     * gives argsError.
     */
    public FunctionCallState openSDK(Object sdkinfo, IServiceCallBack serviceCallBack){
        FunctionCallState callState;
        if (sdkinfo == null){
            LogService.e(TAG,"打开openSDK传递sdkinfo不能为空");
            callState = FunctionCallState.argsError;
            return callState;
        }
        this.serviceCallBack = serviceCallBack;
        if (isConnect) {
            Gson gson = new GsonBuilder().create();
            try {
                String sdk = gson.toJson(sdkinfo);
                basicFunInterface.openSDK(packageName,sdk);
                callState = FunctionCallState.success;
            } catch (RemoteException e) {
                LogService.e(TAG,"调用service的打开sdk接口远程调用异常");
                // Because sdkinfo is typed Object, a JSON round trip into SdkInfoForExceptionUrl
                // extracts its exception report URL field whatever the concrete class is.
                String sdk = gson.toJson(sdkinfo);
                SdkInfoForExceptionUrl exception = gson.fromJson(sdk,SdkInfoForExceptionUrl.class);
                if(exception != null && exception.getExceptionReportURL() != null && !exception.getExceptionReportURL().isEmpty()){
                    new InitCommonHandler().exceptionNotify(exception.getExceptionReportURL(),"openSDK RemoteException");
                }
                callState = FunctionCallState.unenableConnectService;
            }
        }else {
            serviceCallBack.setCurrentMethodName(MethodName.OpenSdk);
            if (connectService()) {
                callState = FunctionCallState.isConnectService;
            }else {
                callState = FunctionCallState.unenableConnectService;
                LogService.e(TAG,"android service不存在或绑定名称错误");
            }
        }
        return callState;
    }

    /**
     * Same pattern as openSDK, with cmddata serialized to JSON. No exception report is sent on
     * failure.
     */
    public FunctionCallState excuteCMD(Object cmddata, IServiceCallBack serviceCallBack){
        FunctionCallState callState;
        if (cmddata == null){
            LogService.e(TAG,"打开excuteCMD传递cmddata不能为空");
            callState = FunctionCallState.argsError;
            return callState;
        }
        this.serviceCallBack = serviceCallBack;
        if (isConnect) {
            try {
                Gson gson = new GsonBuilder().create();
                basicFunInterface.excuteCMD(packageName,gson.toJson(cmddata));
                callState = FunctionCallState.success;
            } catch (RemoteException e) {
                LogService.e(TAG,"调用service的执行命令接口远程调用异常");
                callState = FunctionCallState.unenableConnectService;
            }
        }else {
            serviceCallBack.setCurrentMethodName(MethodName.excuteCMD);
            if (connectService()) {
                callState = FunctionCallState.isConnectService;
            }else {
                callState = FunctionCallState.unenableConnectService;
                LogService.e(TAG,"android service不存在或绑定名称错误");
            }
        }
        return callState;
    }


    //android端的回调类
    public class MyNotifyCallBack extends NotifyCallBack.Stub{

        @Override
        public void getStartParamCallBack(int returnCode, String returnDesc, String startAppParam, String cloudParam) throws RemoteException {
            _inistance.serviceCallBack.getStartParamCallBack(returnCode,returnDesc,startAppParam,cloudParam);
        }

        @Override
        public void appAuthorizeCallBack(int returnCode, String returnDesc, String authCode) throws RemoteException {
            _inistance.serviceCallBack.appAuthorizeCallBack(returnCode,returnDesc,authCode);
        }
    }



}
