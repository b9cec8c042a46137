/*
 * Wraps the shared HeliosAccountManager in a singleton that is built on first use. Account screens
 * use it to list, add, switch, delete and log out accounts, and to read the current user id and
 * token. Adding an account starts a QR scan session; its QRScanCallback draws the codes into image
 * views kept on the helper and reports to the stored AddAccountListener. Login and login-state
 * requests are wrapped in proxies that, on a re-login result, log out and show a dialog whose
 * outcome comes back through DialogStateHandler or DialogLoginStateHandler. Callers who ask for
 * the account service before it reports ready are queued in pendingCallbacks and drained by
 * ServiceCallbackHandler.
 */
package com.utility.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.alnofen.middleware.base.account.AccountServiceCallback;
import com.alnofen.middleware.base.account.HeliosAccountManager;
import com.alnofen.middleware.iservice.AccountDefine.AccountInfo;
import com.alnofen.middleware.iservice.AccountDefine.AccountUpdateCallback;
import com.alnofen.middleware.iservice.AccountDefine.LoginCallback;
import com.alnofen.middleware.iservice.AccountDefine.LoginStateCallback;
import com.utility.common.AppContext;
import com.utility.common.LogUtil;
import com.utility.identity.AuthIdentity;
import com.utility.dialog.DialogManager;
import com.utility.ui.commonCtrl.NetImageView;
import com.utility.widget.message.dialog.DialogState;

import java.util.ArrayList;
import java.util.Hashtable;

public class AccountHelper
{
    /**
     * Context from the latest getInstance call, or AppContext's when that call passed null; it is
     * replaced on every getInstance call and read by the proxies and by the re-login dialog.
     */
    static Context appContext = null;

    /**
     * The single helper, built on the first getInstance call and not reset anywhere here.
     */
    static AccountHelper instance;

    /**
     * Image view for the common QR code of the current add-account session; startAddAccount sets
     * it and QRScanCallback draws into it.
     */
    NetImageView qrImageView;

    // 服务端提供的微信二维码图片地址
    String weixinUrl = null;

    /**
     * Set by startAddAccount before the scan starts, so that QRScanCallback can load the WeChat
     * code into it by address.
     */
    NetImageView weixinImageView;

    /**
     * Static so that the proxy and dialog classes can reach it directly; assigned in the
     * constructor.
     */
    static HeliosAccountManager accountManager = null;

    public static String TAG = "accountlog--";

    /**
     * Last readiness status reported through ServiceCallbackHandler; false until the service first
     * reports.
     */
    boolean serviceReady;

    /**
     * Raw list of AccountServiceCallback objects waiting for the service status;
     * ServiceCallbackHandler calls them and then clears the list.
     */
    ArrayList pendingCallbacks;

    /**
     * Receiver of the current add-account session's results; each startAddAccount call replaces
     * it.
     */
    AddAccountListener addAccountListener;

    /**
     * Created during field initialization, so it already exists when the constructor registers it
     * with the manager.
     */
    private AccountServiceCallback serviceCallback = new ServiceCallbackHandler(this);

    private AccountHelper(Context context)
    {
    	accountManager = HeliosAccountManager.getInstance(context);
        pendingCallbacks = new ArrayList();
    	accountManager.setAccountServiceCallback(serviceCallback);

        // Runs last, once accountManager is set; it also reads appContext, which getInstance
        // assigns before building the helper.
        isNeedLoginOut();
    }

    public boolean isAliLogin()
    {
        return accountManager.isAliLogin();
    }

    public void showAliAccountView()
    {
        accountManager.showAliAccountView();
    }

    /**
     * Passes a null state callback to the manager and sets its login callback to null; does
     * nothing if no instance was ever built.
     */
    public void release() {
        if (instance != null) {
            LogUtil.releaseLog(TAG, "AccountHelper release");
            accountManager.getLoginState(null);
            accountManager.setLoginCallback(null);
        }
    }

    /**
     * Encodes the text as a 300 by 300 QR code with a one-module margin, then paints it into an
     * RGB_565 bitmap, black for set modules and white for the rest; throws WriterException when
     * encoding fails.
     */
    public static Bitmap Create2DCode(String str) throws WriterException {
        //生成二维矩阵,编码时指定大小
        Hashtable hints = new Hashtable();
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, 300, 300, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        //二维矩阵转为一维像素数组,也就是一直横着排了
        int[] pixels = new int[width * height];
        // Row-major fill: the pixel at column x of row y sits at index y * width + x, so with
        // width 300 the point (2, 1) lands at index 302.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if(matrix.get(x, y)){
                    pixels[y * width + x] = 0xff000000;
                }else{
                    pixels[y * width + x] = 0xffffffff;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 登出并弹框提示重新登录，弹框结果交给登录状态回调处理
     */
    void promptReloginForState(LoginStateCallback callback)
    {
        // Logs out first, then points the dialog manager at the helper's current context before
        // showing the prompt.
        logout();
        DialogManager.getInstance().setContext(appContext);
        // The listener is registered before showDialogAccesstoken, so the dialog's result reaches
        // DialogLoginStateHandler and, through it, the state callback.
        DialogManager.getInstance().setAccesstokenListener(new DialogLoginStateHandler(this, callback));
        DialogManager.getInstance().showDialogAccesstoken("为了确保帐户安全，请重新登录", "", "前去登录");
    }

    /**
     * 登出并弹框提示重新登录，弹框结果交给登录回调处理
     */
    void promptReloginForLogin(LoginStateListener listener, LoginCallback callback)
    {
        // Same steps as promptReloginForState, except that the dialog result goes to
        // DialogStateHandler, which reports to the login callback or to the LoginStateListener.
        logout();
        DialogManager.getInstance().setContext(appContext);
        DialogManager.getInstance().setAccesstokenListener(new DialogStateHandler(this, listener, callback));
        DialogManager.getInstance().showDialogAccesstoken("为了确保帐户安全，请重新登录", "", "前去登录");
    }

    /**
     * Every call replaces appContext, even when the singleton already exists, and falls back to
     * AppContext.getContext() for null; only the first call builds the helper, using that context.
     */
    public static AccountHelper getInstance(Context context)
    {
        appContext = context;
        if (appContext == null)
        {
            appContext = AppContext.getContext();
        }
        if (instance == null)
        {
            instance = new AccountHelper(appContext);
        }
        return instance;
    }

    /**
     * If the service has already reported ready, a non-null callback is called with true at once.
     * Otherwise the callback, null included, is queued until ServiceCallbackHandler reports, so
     * callers are still queued after a false report.
     */
    public void setAccountServiceCallback(AccountServiceCallback callback)
    {
        LogUtil.releaseLog(TAG, "  --setAccountServiceCallback--  ");
        if (serviceReady)
        {
            if (callback != null)
            {
                callback.onCallback(true);
            }
            return;
        } else
        {
            pendingCallbacks.add(callback);
        }
    }

    /**
     * True when the manager's login account has a non-empty account id; no login account counts as
     * false, because getLoginAccountInfo returns an empty AccountInfo then.
     */
    public boolean isAccount()
    {
        getLoginAccountInfo();
        return !TextUtils.isEmpty(instance.getLoginAccountInfo().accountid);
    }

    /**
     * 添加账号
     *
     * @param default_nickName 默认昵称
     * @param default_iconUrl 默认头像地址
     * @param extra 附加信息
     * @param imageview 显示通用二维码
     * @param weiXinImageView 显示微信二维码
     * @param accountListener 扫码添加账号结果 (添加结果，二维码请求失败，操作过期)
     */
    public void startAddAccount(String default_nickName, String default_iconUrl, String extra, final NetImageView imageview, final NetImageView weiXinImageView,
                                AddAccountListener accountListener)
    {
        // Stored on the helper because QRScanCallback reads the views and the listener later, when
        // the manager reports.
        qrImageView = imageview;
        weixinImageView = weiXinImageView;
        this.addAccountListener = accountListener;
        LogUtil.releaseLog(TAG, "  --startAddAccount--  ");

        // The timeout argument is 120 * 1000 * 60 = 7,200,000.
        accountManager.startScanQRCode(default_nickName, default_iconUrl, extra,
            120 * 1000 * 60, new QRScanCallback(this));
    }

    /**
     * Sets the manager's update callback before asking it to refresh the account; this replaces
     * any callback set earlier, including one from setUpdateAccountInfoCallBack.
     */
    public void updateAccountInfo(String accountid, AccountUpdateCallback callback)
    {
        LogUtil.releaseLog(TAG, "  --updateAccountInfo-- accountid:"+ accountid);
        accountManager.setAccountUpdateCallback(callback);
        accountManager.updateAccountInfo(accountid);
    }

    /** 修改二维码
     * @param default_nickName
     * @param default_iconUrl
     * @param imageview
     * @param extra
     */
    public void operateAccountProfession(final String default_nickName, final String default_iconUrl, NetImageView imageview, final String extra)
    {
    	// Starts a scan session as startAddAccount does, but with a 300 * 1000 timeout and a
    	// QRImageCallback. Only the common code is drawn into the given view, and the stored
    	// listener and views stay untouched.
    	accountManager.startScanQRCode(default_nickName, default_iconUrl, extra,
				300 * 1000, new QRImageCallback(this,imageview));
    }

    /**
     * Returns null for both an unset and an empty WeChat address, so callers need only a null
     * check.
     */
    public String getWinxinUrl()
    {
        if (!TextUtils.isEmpty(weixinUrl))
        {
            return weixinUrl;
        }
        return null;
    }

    public void stopAddAccount()
    {
        LogUtil.releaseLog(TAG, "  --stopAddAccount--  ");
        accountManager.stopScanQRCode();
    }

    /**
     * Never returns null: a null list from the manager becomes an empty list before it is logged.
     */
    public ArrayList getAllAccountInfo()
    {
        ArrayList accountInfos = accountManager.getAllAccountInfos();
        if (accountInfos == null)
        {
            accountInfos = new ArrayList();
        }
        LogUtil.releaseLog(TAG,
            "getAllAccountInfo: " + (accountInfos == null ? " null " : " size:" + accountInfos.size()));
        return accountInfos;
    }

    /**
     * 获取当前信息
     */
    public AccountInfo getLoginAccountInfo()
    {
        // A null login account is replaced by an empty AccountInfo, so callers can read its fields
        // without a null check.
        AccountInfo accountInfo = accountManager.getLoginAccount();
        if (accountInfo == null)
        {
            accountInfo = new AccountInfo();
        }
        LogUtil.releaseLog(TAG, "getLoginAccountInfo: " + (accountInfo == null ? " null " : " accountId:"
            + accountInfo.accountid + " name:" + accountInfo.nickname));
        return accountInfo;
    }

    public void setUpdateAccountInfoCallBack(AccountUpdateCallback uc)
    {
        accountManager.setAccountUpdateCallback(uc);
    }

    public void changeSynDataSwitch(boolean open)
    {
        LogUtil.releaseLog(TAG, "  --changeSynDataSwitch--  open:"+open);
        accountManager.changeSynDataSwitch(open);
    }

    public boolean isSynDataSwitchOpen()
    {
        boolean open = accountManager.isSynDataSwitchOpen();
        LogUtil.releaseLog(TAG, "  --isSynDataSwitchOpen-- open:"+ open);
        return open;
    }

    /**
     * 删除所有账号
     */
    public void deleteAllAccount()
    {
        LogUtil.releaseLog(TAG, "  --deleteAllAccount-- ");
        accountManager.deleteAllAccounts();
    }

    /**
     * 删除账号 （accountid）
     */
    public void deleteAccountById(String accountid)
    {
        LogUtil.releaseLog(TAG, "  --deleteAccountById--  accountid:"+accountid);
        accountManager.deleteAccountByID(accountid);
    }

    /**
     * 切换账号 （accountid）
     *
     * @param accountInfo
     * @param loginListener
     */
    public void login(AccountInfo accountInfo,  LoginCallback loginListener)
    {
        // A null account does nothing, and the callback is not called.
        if(accountInfo!=null)
        {
            LogUtil.releaseLog(TAG, "  --login-- accountid:"+accountInfo.accountid+"");

            //注册登录回调代理
            LoginStateForwarder forwarder = new LoginStateForwarder(this,accountInfo,loginListener);

            // The forwarder repeats this same login after a successful re-login dialog. The proxy
            // wraps the caller's callback and opens that dialog on results -400 and 106.
            LoginCallbackProxy proxy = new LoginCallbackProxy(this,forwarder,loginListener);

            accountManager.login(accountInfo,proxy);
        }
    }

    /**
     * 获取当前登录状态信息
     */
    public void getLoginState(LoginStateCallback accountListener)
    {
        LogUtil.releaseLog(TAG, "  --getLoginState-- ");

        //注册登录状态回调代理
        LoginStateProxy proxy = new LoginStateProxy(this,accountListener);

        // The proxy passes results on to accountListener, or opens the re-login dialog on -400 or
        // 106.
        accountManager.getLoginState(proxy);
    }

    /**
     * 退出登录
     */
    public void logout()
    {
        LogUtil.releaseLog(TAG, "  --logout-- ");
        accountManager.logout();
    }

    public String getUserID()
    {
        // Falls back to AuthIdentity's MAC user id when the account id is null or empty.
        String userID = instance.getLoginAccountInfo().accountid;
        if (userID == null || userID.equals(""))
        {
            userID = AuthIdentity.getMacUserID();
        }
        return userID;
    }

    public String getToken()
    {
        // 未登录时使用MAC token
        String token = instance.getLoginAccountInfo().accessToken;
        // TextUtils.isEmpty treats null and empty alike, so both fall back to the MAC token.
        if (TextUtils.isEmpty(token))
        {
            token = AuthIdentity.getMacToken();
        }
        return token;
    }

    /**
     * 当前账号需要重新登录时登出
     */
    public void isNeedLoginOut(){
        // An empty account id skips the check. Otherwise the manager decides whether the account
        // must log in again, and if so the helper logs out without telling any caller.
        String accountID = getLoginAccountInfo().accountid;
        LogUtil.releaseLog(TAG, "----isNeedLoginOut----accountid----:"+accountID);
        if(!TextUtils.isEmpty(accountID)){
            //判断账号是否需要二次登录
            boolean isNeedLoginAgain = HeliosAccountManager.getInstance(appContext).needLoginAgain(accountID);
            LogUtil.releaseLog(TAG, "----isNeedLoginOut----isNeedLoginAgain----:"+isNeedLoginAgain);
            if(isNeedLoginAgain){
                //登出
                logout();
            }
        }
    }

    /**
     * 添加账号结果通知
     */
    public interface AddAccountListener
    {
        /**
         * 扫码添加账号结果
         */
        void AddSuccess(int result, AccountInfo accountInfo);

        /**
         * 未获取到二维码地址
         */
        void QRCodeRequestFail();

        /**
         * 扫码操作过期
         */
        void OperationExpire();
    }

    /**
     * Link between LoginCallbackProxy, DialogStateHandler and LoginStateForwarder; told when the
     * re-login dialog ends in success.
     */
    interface LoginStateListener
    {
        void onLoginSuccess(DialogState result);
    }
}
