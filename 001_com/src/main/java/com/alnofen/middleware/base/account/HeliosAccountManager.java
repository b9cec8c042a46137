/*
 * Wraps a remote account service, reached over the IHeliosAccount binder, as a process-wide
 * singleton. A main-thread Handler drives startup. Each WAHT_START_SERVER or WHAT_START_QRCODE
 * message binds the service and registers a broadcast receiver if either is missing, then reposts
 * itself every 100 ms until both are ready. Synchronous calls go straight to the binder and return
 * null, false or nothing when it is absent or throws RemoteException. Asynchronous results (login,
 * login state, QR code, scan, account update) arrive as broadcasts, which the receiver routes to
 * whichever callback was last stored. On systems where Core.isYunOSSystem() holds, a separate
 * QRCodeLoginManager runs its own QR login, and success there asks the service to reload its
 * account.
 */
package com.alnofen.middleware.base.account;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.alnofen.middleware.base.Core;
import com.alnofen.middleware.base.utils.MLog;
import com.alnofen.middleware.iservice.AccountDefine;
import com.alnofen.middleware.iservice.IHeliosAccount;
import com.yunos.account.login.QRCodeLoginCallback;
import com.yunos.account.login.QRCodeLoginManager;

import java.util.ArrayList;

public class HeliosAccountManager {
    final static String TAG = "HeliosAccountManager";
    /**
     * Broadcast actions the receiver handles; any action added here must also be added to both
     * IntentFilters built in H, or its broadcasts never reach onReceive.
     */
    private final static String ACTION_LOGIN = "com.alnofen.middleware.account.logincallback";
    private final static String ACTION_LOGINSTATE = "com.alnofen.middleware.account.loginstatecallback";
    private final static String ACTION_SCANQRCODE = "com.alnofen.middleware.account.scanqrcodecallback";
    private final static String ACTION_QRCODE = "com.alnofen.middleware.account.qrcallback";
    private final static String ACTION_ACCOUNT_UPDATE = "com.alnofen.middleware.account.accountupdatecallback";

    public static final String GET_ACCOUNTINFO = "tv";
    public static final String MODIFY_AVATAR = "avatar";
    public static final String MODIFY_NAME = "uname";

    /**
     * Message codes understood only by H; WAHT_START_SERVER is used with its spelling as it
     * stands.
     */
    private final static int WHAT_START_QRCODE = 49;
    private final static int WAHT_START_SERVER = 50;

    /**
     * Created once by createInstance and kept for the life of the process; destory does not clear
     * it, so a later init reuses the same object.
     */
    private static HeliosAccountManager instance = null;

    // scan result callback
    AccountDefine.ScanQRCodeCallback scanQRCodeCallback = null;
    /**
     * Each callback field holds only the most recent registration: login, autoLogin and
     * setLoginCallback all overwrite loginCallback, so an earlier caller stops getting results.
     */
    AccountDefine.LoginCallback loginCallback = null;
    AccountDefine.LoginStateCallback loginStateCallback = null;
    AccountDefine.AccountUpdateCallback accountUpdateCallback = null;
    /**
     * Static guard pairing registerReceiver with unregisterReceiver; it is set true right after
     * registering and false in destory, so the receiver is never unregistered twice.
     */
    static boolean receiverRegistered = false;

    /**
     * Told true when the binder connects and false when it disconnects.
     */
    AccountServiceCallback serviceCallback;
    ServiceConnection serviceConnection = new HeliosAccountManager.IServiceConnection();
    static Context context = null;
    /**
     * Local Binder identifying this client to the service; the same object is passed to
     * acquireWakeLock on connect and to releaseWakeLock in destory so the service can match the
     * two.
     */
    IBinder clientToken = new Binder();

    /**
     * Stays null unless Core.isYunOSSystem() returned true in the constructor, which makes
     * showYunOSQRCode and qrLoginCallback do nothing.
     */
    QRCodeLoginManager qrCodeLoginManager = null;


    private HeliosAccountManager(Context c) {
        context = c;
        if (Core.isYunOSSystem()) {
            qrCodeLoginManager = new QRCodeLoginManager(context);
        }
        // Built on the main looper, so startup retries, the binder connection callbacks and (with
        // the default registerReceiver) onReceive all run on the main thread and share the fields
        // below without locking.
        handler = new H(context.getMainLooper());
    }

    /**
     * Synchronized so that concurrent first calls still construct a single instance; the context
     * passed by the first caller is kept in the static field and later contexts are ignored.
     */
    private static synchronized void createInstance(Context c) {
        if (instance == null) {
            instance = new HeliosAccountManager(c);
        }
    }

    public static HeliosAccountManager getInstance(Context c) {
        if (instance == null) {
            createInstance(c);
        }
        return instance;
    }

    /**
     * Removing any pending message first keeps at most one startup message queued; init returns at
     * once, and isStart reports when the binder has actually connected.
     */
    public void init() {
        MLog.d(TAG, "--->init");
        handler.removeMessages(WAHT_START_SERVER);
        handler.sendEmptyMessage(WAHT_START_SERVER);
    }

    /**
     * Cancels pending startup and scan messages first so a queued retry cannot rebind or
     * re-register after teardown.
     */
    public void destory() {
        handler.removeMessages(WHAT_START_QRCODE);
        handler.removeMessages(WAHT_START_SERVER);
        if (receiverRegistered) {
            Log.d(TAG, "--->destory unregisterReceiver");
            context.unregisterReceiver(accountReceiver);
            receiverRegistered = false;
        }

        MLog.d(TAG, "--->YunOSQRCodeCallBack clearQrCodeLoginManager");
        if (qrCodeLoginManager != null) {
            qrCodeLoginManager.clearQrCodeLoginManager();
        }

        // The wake lock is released while the binder is still usable, before unbindService drops
        // the connection.
        if (mHeliosAccount != null) {
            try {
                mHeliosAccount.releaseWakeLock(clientToken);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // unbindService throws IllegalArgumentException when the connection is not bound (for
        // example destory called twice), which is caught here.
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // With the binder null every service call becomes a no-op and isStart returns false, until
        // another init binds again.
        mHeliosAccount = null;
    }


    /**
     * Dispatches the five service broadcasts to the stored callbacks; a broadcast whose callback
     * is null is only logged.
     */
    BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();

            MLog.d(TAG, "-->onReceive: " + action);

            if(ACTION_LOGIN.equals(action)) {
                // A missing extra reads as 0.
                int result = intent.getIntExtra("loginresult", 0);
                MLog.d(TAG, "ACTION_LOGIN: " + result);
                if(loginCallback != null) {
                    loginCallback.callback(result);
                }
            } else if(ACTION_SCANQRCODE.equals(action)) {
                String str = intent.getStringExtra("accountinfo");
                int result = intent.getIntExtra("scanresult", 0);
                MLog.d(TAG, "ACTION_SCANQRCODE: " + str);
                MLog.d(TAG, "ACTION_SCANQRCODE: " + result);
                if(scanQRCodeCallback != null) {
                    AccountDefine.AccountInfo ai = null;
                    // A null or empty account string reaches onAccount as a null AccountInfo
                    // rather than being parsed.
                    if (!TextUtils.isEmpty(str)) {
                        ai = new AccountDefine.AccountInfo(str);
                    }
                    scanQRCodeCallback.onAccount(result, ai);
                }
            } else if (ACTION_LOGINSTATE.equals(action)) {
                int result = intent.getIntExtra("loginstate", 0);
                MLog.d(TAG, "ACTION_LOGINSTATE: " + result);
                if(loginStateCallback != null) {
                    loginStateCallback.callback(result);
                }
            } else if (ACTION_QRCODE.equals(action)) {
                // The status code is only logged; onQRCode receives just the two code strings.
                int errStatus = intent.getIntExtra("statuscode", 0);
                String qrCode = intent.getStringExtra("qrcode");
                // The extra key is read with the exact spelling "weixinqrode", which must match
                // the sending side.
                String weixinQRCode = intent.getStringExtra("weixinqrode");
                MLog.d(TAG, "statusCode:" + errStatus + "  qrcode: "+ qrCode +"  weixin:" + weixinQRCode);
                if(scanQRCodeCallback != null) {
                    scanQRCodeCallback.onQRCode(qrCode, weixinQRCode);
                }
            } else if (ACTION_ACCOUNT_UPDATE.equals(action)) {
                if (accountUpdateCallback != null) {
                    accountUpdateCallback.onAccountUpdate();
                }
            }
        }
    };

    /**
     * Receives status codes from QRCodeLoginManager; only 200 and 10005 change state, and nothing
     * happens when the manager was never created.
     */
    private QRCodeLoginCallback qrLoginCallback = new QRCodeLoginCallback() {
        @Override
        public void onQRCodeLoginResult(int i, String s) {
            Log.d("QRCodeLoginManager", "onQRCodeLoginResult call on activity: status = " + i + " info = " + s);
            if (qrCodeLoginManager != null) {
                // status codes reported by QRCodeLoginManager
                switch (i) {
                    // On 200 the manager is cleared and the service is asked to load the account;
                    // if the binder is not connected the reload is skipped silently.
                    case 200: {
                        MLog.d(TAG, "--->YunOSQRCodeCallBack 登陆成功!!!");
                        MLog.d(TAG, "--->clearQrCodeLoginManager");
                        qrCodeLoginManager.clearQrCodeLoginManager();
                        try {
                            if (mHeliosAccount != null) {
                                mHeliosAccount.loadYunOSAccount();
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                    }

                    // 10000 and 10001 are progress states that are only logged.
                    case 10000: {
                        MLog.d(TAG, "--->YunOSQRCodeCallBack 请用手机淘宝扫一扫登陆");
                        break;
                    }

                    case 10001: {
                        MLog.d(TAG, "--->YunOSQRCodeCallBack 手机扫码成功，请在手机上确认登陆");
                        break;
                    }

                    // 10005 clears the manager without touching the service.
                    case 10005: {
                        MLog.d(TAG, "--->YunOSQRCodeCallBack 用户在手机端取消登陆");
                        qrCodeLoginManager.clearQrCodeLoginManager();
                        break;
                    }
                }
            }
        }
    };


    public void setScanQRCodeCallback(AccountDefine.ScanQRCodeCallback callback) {
        scanQRCodeCallback = callback;
    }


    /**
     * 注销
     */
    public void logout() {
        // Does nothing when unbound; any resulting state change reaches callers only through the
        // broadcasts.
        try {
            if (mHeliosAccount != null) {
                mHeliosAccount.logout();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登陆
     */
    public void login(final AccountDefine.AccountInfo accountInfo, final AccountDefine.LoginCallback loginCallback) {
        // The callback is stored even when accountInfo is null, so a null info replaces the
        // previous callback without sending a request.
        this.loginCallback = loginCallback;
        if (accountInfo != null) {
            String accountInfoStr = accountInfo.toJson();
            MLog.d(TAG, "-->login:" + accountInfoStr);
            try {
                if (mHeliosAccount != null) {
                    mHeliosAccount.login(accountInfoStr);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取账号info
     */
    public AccountDefine.AccountInfo getLoginAccount() {
        // Returns null when unbound or on RemoteException; otherwise the returned string goes to
        // AccountInfo as is, unlike the scan broadcast path, which skips empty strings.
        try {
            if (mHeliosAccount != null) {
                String str = mHeliosAccount.getLoginAccount();
                return new AccountDefine.AccountInfo(str);
            }
        } catch(RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取所有账户info
     */
    public ArrayList getAllAccountInfos() {
        // Null when unbound or on failure; an empty list is different and means the service
        // answered.
        try {
            if (mHeliosAccount != null) {
                return AccountDefine.AccountInfo.getAccountInfos(mHeliosAccount.getAllAccountInfos());
            }
        } catch(RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询登录状态，结果通过广播回调
     */
    public void getLoginState(final AccountDefine.LoginStateCallback callback) {
        // The callback is stored before the request; the answer arrives later as an
        // ACTION_LOGINSTATE broadcast, and when unbound the callback is kept for any later
        // broadcast.
        this.loginStateCallback = callback;
        try {
            if (mHeliosAccount != null) {
                MLog.d(TAG, "getLoginState");
                mHeliosAccount.getLoginState();
            } else {
                MLog.d(TAG, "getLoginState but mHeliosAccount is null.");
            }
        } catch(RemoteException e) {
            e.printStackTrace();
        }
    }

    public void updateAccountInfo(final String accountInfo) {
        // Null or empty strings are never sent to the service.
        if (!TextUtils.isEmpty(accountInfo)) {
            try {
                if (mHeliosAccount != null) {
                    mHeliosAccount.updateAccountInfo(accountInfo);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void showAliAccountView() {
        try {
            if (mHeliosAccount != null) {
                // onEvent carries string-named commands; here the event name alone is sent, with
                // both arguments null.
                mHeliosAccount.onEvent("aliaccountview", null, null);
            }
        } catch(RemoteException e) {
            e.printStackTrace();
        }
    }

    public void autoLogin(final AccountDefine.LoginCallback loginCallback) {
        // The outcome arrives as an ACTION_LOGIN broadcast and goes to the loginCallback stored
        // here.
        this.loginCallback = loginCallback;
        try {
            if (mHeliosAccount != null) {
                mHeliosAccount.autoLogin();
            }
        } catch(RemoteException e) {
            e.printStackTrace();
        }
    }


    public void changeSynDataSwitch(boolean b) {
        try {
            if (mHeliosAccount != null) {
                mHeliosAccount.changeSynDataSwitch(b);
            }
        } catch(RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean isSynDataSwitchOpen() {
        // false is returned both when the switch is closed and when the service is unbound or
        // throws, so callers cannot tell these apart.
        boolean b = false;
        try {
            if (mHeliosAccount != null) {
                b = mHeliosAccount.isSynDataSwitchOpen();
            }
        } catch(RemoteException e) {
            e.printStackTrace();
        }
        return b;
    }

    public boolean isAliLogin() {
        String result = null;
        boolean b = false;
        try {
            if (mHeliosAccount != null) {
                // Only the exact string "true" counts; null or any other reply gives false.
                result = mHeliosAccount.onEvent("isalilogin", null, null);
                if ("true".equals(result)) {
                    b = true;
                }
            }
        } catch(RemoteException e) {
            e.printStackTrace();
        }
        return b;
    }


    public void startScanQRCode(final String caseType, String urlCode, final String extData, final int timeout,AccountDefine.ScanQRCodeCallback callback) {
        // Arguments are parked in fields because the Handler message carries none; removeMessages
        // keeps one pending start, so a second call before it runs replaces the first call's
        // parameters.
        scanQRCodeCallback = callback;
        handler.removeMessages(WHAT_START_QRCODE);
        scanCaseType = caseType;
        scanUrlCode = urlCode;
        scanExtra = extData;
        scanTimeout = timeout;
        handler.sendEmptyMessage(WHAT_START_QRCODE);
    }

    public void stopScanQRCode() {
        try {
            if (mHeliosAccount != null) {
                mHeliosAccount.stopScanQRCode();
            }
        } catch(RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setLoginCallback(AccountDefine.LoginCallback loginCallback) {
        MLog.d(TAG, "setLoginCallback");
        this.loginCallback = loginCallback;
    }

    public void setAccountUpdateCallback(AccountDefine.AccountUpdateCallback callback) {
        MLog.d(TAG, "setAccountUpdateCallback");
        this.accountUpdateCallback = callback;
    }

    /**
     * Hands the view and qrLoginCallback to QRCodeLoginManager; login progress then arrives
     * through qrLoginCallback rather than through broadcasts.
     */
    public void showYunOSQRCode(ImageView imageView) {
        MLog.d(TAG, "--->showYunOSQRCode");
        if (qrCodeLoginManager != null) {
            qrCodeLoginManager.qrCodeLoginHandle(imageView, qrLoginCallback);
        }
    }

    /**
     * Only the exact reply "1" means a new login is needed; unbound, a RemoteException or any
     * other reply gives false.
     */
    public boolean needLoginAgain(String uid) {
        boolean result = false;
        if (mHeliosAccount != null) {
            try {
                String reloginStr = mHeliosAccount.onEvent("isNeedLoginAgain", uid, null);
                if ("1".equals(reloginStr)) {
                    result = true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void deleteAccountByID(String uid) {
        // Null or empty ids are ignored.
        if (!TextUtils.isEmpty(uid)) {
            try {
                if (mHeliosAccount != null) {
                    mHeliosAccount.deleteAccount(uid);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void deleteAllAccounts() {
        try {
            if (mHeliosAccount != null) {
                mHeliosAccount.deleteAllAccount();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only between onServiceConnected and the next disconnect or destory; it says nothing
     * about whether the receiver is registered.
     */
    public boolean isStart() {
        return (mHeliosAccount != null);
    }

    public void setDeviceBindQRCode() {
        try {
            if (mHeliosAccount != null) {
                mHeliosAccount.setDeviceBindQRCode();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by onServiceConnected and cleared by onServiceDisconnected and destory; every public
     * call checks it first.
     */
    IHeliosAccount mHeliosAccount = null;
    /**
     * Parameters stored by startScanQRCode for H to read when WHAT_START_QRCODE runs.
     */
    String scanCaseType;
    String scanUrlCode;
    String scanExtra;
    int scanTimeout;
    Handler handler = null;

    /**
     * Runs the startup loop on the main looper: each message either finds the binder and receiver
     * ready or sets up what is missing and reposts itself after 100 ms.
     */
    class H extends Handler {
        public H(android.os.Looper looper) {
            super(looper);
        };

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_START_QRCODE: {
                    // Scanning needs both the binder and the receiver, since results come back
                    // only as broadcasts. Example: a call just after getInstance finds both
                    // missing, so the first run binds and registers, and the retry 100 ms later
                    // either scans or, if the binder has not connected yet, tries again.
                    if (mHeliosAccount != null && receiverRegistered) {
                        MLog.d(TAG, String.format("casetype:%s ,urlcode:%s ,sotime: %d ", scanCaseType, scanUrlCode, scanTimeout));
                        try {
                            mHeliosAccount.startScanQRCode(scanCaseType, scanUrlCode, scanExtra, scanTimeout);

                            if (context != null) {
                                String packageName = context.getApplicationContext().getPackageName();
                                MLog.d(TAG, "-->setLoopPkgName: " + packageName);
                                // After starting the scan, the service is told this application's
                                // package name through the setLoopPkgName event.
                                mHeliosAccount.onEvent("setLoopPkgName", packageName, null);
                            }
                        } catch(RemoteException e) {
                            e.printStackTrace();
                        }
                    } else {
                        MLog.d(TAG, "WHAT_START_QRCODE"+ "  mHeliosAccount == null");
                        // While the binder is still null, each retry calls startService and
                        // bindService again.
                        if (mHeliosAccount == null) {
                            Intent action = new Intent("com.alnofen.middleware.iservice.account");
                            action.setPackage("com.alnofen.middleware.iservice");
                            context.startService(action);
                            context.bindService(action, serviceConnection, Context.BIND_AUTO_CREATE);
                        }

                        if (!receiverRegistered) {
                            MLog.d(TAG, "--->init registerReceiver");
                            IntentFilter myfilter = new IntentFilter();
                            myfilter.addAction(ACTION_SCANQRCODE);
                            myfilter.addAction(ACTION_LOGIN);
                            myfilter.addAction(ACTION_LOGINSTATE);
                            myfilter.addAction(ACTION_QRCODE);
                            myfilter.addAction(ACTION_ACCOUNT_UPDATE);
                            context.registerReceiver(accountReceiver, myfilter);

                            receiverRegistered = true;
                        }
                        // The retry continues until the scan can start; only removeMessages in
                        // startScanQRCode or destory ends it early.
                        handler.sendEmptyMessageDelayed(WHAT_START_QRCODE, 100);
                    }
                }
                    break;

                case WAHT_START_SERVER: {
                    // Same setup as the scan case, but once both parts are ready it only logs and
                    // stops reposting.
                    if (mHeliosAccount == null || !receiverRegistered) {
                        MLog.d(TAG, "--->WAHT_START_SERVER mHeliosAccount init");
                        if (mHeliosAccount == null) {
                            Intent action = new Intent("com.alnofen.middleware.iservice.account");
                            action.setPackage("com.alnofen.middleware.iservice");
                            context.startService(action);
                            context.bindService(action, serviceConnection, Context.BIND_AUTO_CREATE);
                        }

                        if (!receiverRegistered) {
                            MLog.d(TAG, "--->init registerReceiver");
                            IntentFilter myfilter = new IntentFilter();
                            myfilter.addAction(ACTION_SCANQRCODE);
                            myfilter.addAction(ACTION_LOGIN);
                            myfilter.addAction(ACTION_LOGINSTATE);
                            myfilter.addAction(ACTION_QRCODE);
                            myfilter.addAction(ACTION_ACCOUNT_UPDATE);
                            context.registerReceiver(accountReceiver, myfilter);
                            receiverRegistered = true;
                        }
                        handler.sendEmptyMessageDelayed(WAHT_START_SERVER, 100);
                    } else {
                        MLog.d(TAG, "--->WAHT_START_SERVER init success!");
                    }
                }
                    break;
            }

            super.handleMessage(msg);
        };

    }

    /**
     * Publishes the binder to the rest of the class and tells serviceCallback about the change.
     */
    final class IServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            MLog.d(TAG, "onServiceConnected");
            // From this point isStart is true and all service calls go through.
            mHeliosAccount = IHeliosAccount.Stub.asInterface(iBinder);
            if (serviceCallback != null) {
                serviceCallback.onCallback(true);
            }

            if (mHeliosAccount != null && context != null) {
                try {
                    // A wake lock is taken in the service under clientToken and this application's
                    // package name; destory releases it with the same token.
                    mHeliosAccount.acquireWakeLock(clientToken, context.getApplicationContext().getPackageName());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Unbinding here stops the system from reconnecting on its own, so the binder returns
            // only when another startup message binds again; the catch also covers unbindService
            // throwing on a connection that is no longer bound.
            try {
                if (mHeliosAccount != null) {
                    context.unbindService(serviceConnection);
                }

                MLog.d(TAG, "onServiceDisconnected");
                mHeliosAccount = null;
                if (serviceCallback != null) {
                    serviceCallback.onCallback(false);
                }

            } catch (Exception e) {e.printStackTrace();}
        }
    }

    /**
     * If the binder is already connected, the new callback is told true at once, so a late
     * registrant does not miss the connection event.
     */
    public void setAccountServiceCallback(AccountServiceCallback callback) {
        this.serviceCallback = callback;

        if (mHeliosAccount != null && serviceCallback != null) {
            serviceCallback.onCallback(true);
        }
    }


}
