/*
 * Reports the session heartbeat on a background thread, calling business.sessionHb every
 * hbInterval seconds while isLive is true. A reply with redirect info either runs a command or
 * follows the redirect, and the two session-expiry codes finish CyberPaySDK.activity. The static
 * close() and isLive() act on the most recently constructed instance. A class-level lock is shared
 * by close() and the start of run(), so a close issued before the loop starts still stops it.
 */
package com.caltetix.sdk.cyberpay.HandleThread.CalteTix;

import com.cloud.cyber.logservice.LogService;
import com.caltetix.sdk.cyberpay.BusinessService;
import com.caltetix.sdk.cyberpay.CyberManager;
import com.caltetix.sdk.cyberpay.CyberPaySDK;
import com.caltetix.sdk.cyberpay.HandleThread.CyberTerminal.TerminalCyberApkPrivateMethodHandler;
import com.caltetix.sdk.cyberpay.HandleThread.InitCommonHandler;
import com.caltetix.sdk.cyberpay.Response.Cbmp.SessionHb;

public class ThreadSessionHb extends Thread {


    /**
     * CyberManager.currentAction is compared with these constants, which are sent with each
     * heartbeat.
     */
    public class SessionHbStatus {
        /**
         * 结束
         */
        public final static String teardown = "teardown";
        /**
         * 暂停
         */
        public final static String pause = "pause";
        /**
         * 心跳保持
         */
        public final static String keepalive = "keepalive";
    }
    /**
     * Holds the thread that is running the loop, so that close() can interrupt it during a sleep.
     */
    private static Thread currentThread;
    private String userID;
    private String sessionID;
    private String cbmpServiceUrl;
    private boolean isLive = false;
    /**
     * closed records a close() request even if the loop has not started; isLive is what the loop
     * tests.
     */
    private boolean closed = false;
    private int hbInterval = 10;
    private BusinessService business;
    private static String TAG = "ThreadSessionHb";
    /**
     * Either of these two codes ends the app unless teardown is already under way.
     */
    private int sessionDateOutRetCode = 80050021;
    private int sessionDisExitRetCode = 80050010;
    /**
     * Each constructor call replaces this reference, so close() and isLive() affect only the
     * newest heartbeat.
     */
    private static ThreadSessionHb inistance;

    public ThreadSessionHb(String cbmpServiceUrl, String userID,
                           String sessionID, int hbInterval) {
        this.business = new BusinessService();
        this.cbmpServiceUrl = cbmpServiceUrl;
        this.userID = userID;
        this.sessionID = sessionID;
        // Zero keeps the default of 10 seconds. A negative value is stored as given, and
        // Thread.sleep then throws IllegalArgumentException, which the outer catch turns into
        // isLive = false after the first report.
        if(hbInterval!=0)
        {
            this.hbInterval = hbInterval;
        }
        LogService.i(TAG, "开启心跳汇报");
        inistance = this;
    }
    public static boolean isLive(){
        if(inistance==null){
            return false;
        }
        return inistance.isLive;
    }
    @Override
    public void run() {
        // If the SDK has already been shut down, the thread exits without reporting.
        if(!CyberPaySDK.isSDKCURRENTSTATEISRUN()){
            LogService.e(TAG, "sdk已经反初始化，由于异步处理此处开启心跳做无效处理");
            isLive = false;
        }else{
            // If close() ran first, closed is already true, so isLive starts false and the loop is
            // skipped.
            synchronized (ThreadSessionHb.class) {
                isLive = !closed;
                currentThread = Thread.currentThread();
            }
            try {
                while (isLive) {
                    SessionHb result = business.sessionHb(cbmpServiceUrl, userID, sessionID,
                            CyberManager.currentAction);
                    if (result != null) {
                        if (result.getRetCode() == 0) {
                            if (result.getRedirectInfo() != null) {
                                if (result.getRetCode() == 0) {
                                    if (result.getRedirectInfo() != null) {
                                        openUrlOrSdkOrCmd(result.getRedirectInfo());
                                    }
                                }
                            }
                        }else {
                            LogService.e(TAG, "返回数据错误 retcode:" + result.getRetCode());
                            if (result.getRetCode() == sessionDateOutRetCode || result.getRetCode() == sessionDisExitRetCode) {
                                // The activity is left open when CyberManager.currentAction is the
                                // teardown constant, because the session is expected to end then.
                                if (CyberManager.currentAction != SessionHbStatus.teardown) {
                                    LogService.e(TAG, "========================sessionID已过期支付sdk强制应用退出=========================");
                                    if (CyberPaySDK.activity != null) {
                                        CyberPaySDK.activity.finish();
                                    }
                                }
                            }
                        }
                    } else {
                        LogService.e(TAG, "心跳汇报网络连接异常或返回数据错误");
                    }
                    // For example, an hbInterval of 10 gives a sleep of 10000 ms between reports.
                    int sleeptime = hbInterval * 1000;
                    long l = sleeptime;
                    try {
                        Thread.sleep(l);
                    } catch (InterruptedException e) {
                        isLive = false;
                        LogService.i(TAG, "心跳线程sleep时强制终止了查询线程");
                    }
                }
            } catch (Exception e) {
                isLive = false;
                LogService.e(TAG, "心跳汇报异常 error:" + e.getMessage());
            }
            currentThread = null;
        }
    }

    /**
     * 打开url或sdk或cmd页面
     *
     * @param redirectInfo
     */
    private void openUrlOrSdkOrCmd(SessionHb.SessionRedirectInfo redirectInfo) {
        boolean isCalteTix=false;
        // Any run model other than TerminalDevice takes the CalteTix path.
        if(!CyberManager.getRunModel().equals(CyberManager.TerminalDevice)){
            isCalteTix=true;
        }
        Object cmddata = redirectInfo.getCmdInfo();
        LogService.i(TAG, "心跳汇报需要打开web页面，或sdk页面");
        // Command info takes priority, and the redirect is followed only when there is no command.
        if (cmddata != null) {
            if (!isCalteTix) {
                TerminalCyberApkPrivateMethodHandler terminalCyberApkPrivateMethod =new TerminalCyberApkPrivateMethodHandler(CyberPaySDK.activity);
                terminalCyberApkPrivateMethod.excuteCMD(cmddata);
            } else {
                ApplicationServices applicationServices=new ApplicationServices();
                applicationServices.ExcuteCMD(ApplicationServices.getAppServiceUrl(),cmddata);//第一参数本地获取的appservice地址，第二参数是cmd命令
            }
        }else {
            new InitCommonHandler().skipRedirectInfo(redirectInfo,false);
         }
    }

    /**
     * Sets closed first, so a thread that is not yet running stops as well; a running loop is also
     * marked dead and interrupted under the same lock.
     */
    public static void close() {
        synchronized (ThreadSessionHb.class) {
            if (inistance != null) {
                inistance.closed = true;
            }
            if (inistance != null && inistance.isLive) {
                LogService.i(TAG,"关闭心跳汇报");
                inistance.isLive=false;
                if (currentThread !=null) {
                    currentThread.interrupt();
                    currentThread=null;
                }
            }
        }

    }
}
