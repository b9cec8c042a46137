/*
 * Runs a QR-code checkout dialog that can charge either the full price or a per-user discounted
 * price. loadParams reads and signs the order, then checkPlatformLogin tries a companion app's
 * account service, then a stored token, and otherwise waits for the user to pick a path.
 * startPayment asks the pay server for a QR code, and the handler shows it and opens or reuses one
 * socket that streams scan, pay and login status back. Network callbacks and socket threads post
 * numbered messages to the handler, which changes the views. The socket fields, the volatile flags
 * and payResult are shared by all of these threads.
 */
package com.torroro.tssdk.sdk.dialog2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torroro.tssdk.sdk.bean.CheckTokenBean;
import com.torroro.tssdk.sdk.bean.DeviceInfoBean;
import com.torroro.tssdk.sdk.bean.LoginResponModel;
import com.torroro.tssdk.sdk.bean.LoginUrlModel;
import com.torroro.tssdk.sdk.bean.OrderInfoData;
import com.torroro.tssdk.sdk.bean.TsPayResultBean;
import com.torroro.tssdk.sdk.callback.PayResultListener;
import com.torroro.tssdk.sdk.net.ApiResult;
import com.torroro.tssdk.sdk.net.JsonRequest;
import com.torroro.tssdk.sdk.utils.CryptoUtils2;
import com.torroro.tssdk.sdk.utils.DecimalUtils;
import com.torroro.tssdk.sdk.utils.DeviceInfo2;
import com.torroro.tssdk.sdk.utils.HttpClient2;
import com.torroro.tssdk.sdk.utils.ImageLoader2;
import com.torroro.tssdk.sdk.utils.LogUtils2;
import com.torroro.tssdk.sdk.utils.NetworkMonitor;
import com.torroro.tssdk.sdk.utils.PrefsUtil;
import com.torroro.tssdk.sdk.utils.QrCodeUtils;
import com.torroro.tssdk.sdk.utils.QrSocket;
import com.torroro.tssdk.sdk.utils.ServiceBinder;
import com.torroro.tssdk.sdk.utils.TaskExecutor;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码支付对话框，支持普通支付和登录后的优惠支付
 */
public class PayDialog extends BaseDialog {
    /**
     * Static, so every dialog instance shares the listener that was set last; notifySuccess and
     * notifyFailure do nothing while it is null.
     */
    public static PayResultListener resultListener;

    /**
     * 设置事件监听器
     */
    public static void setResultListener(PayResultListener listener) {
        resultListener = listener;
    }

    private static String LOG_TAG = "QrCheckout";
    private LinearLayout payOkLayout;
    private LinearLayout scanOkLayout;
    private LinearLayout qrLayout;

    // 请求参数
    private String goodsName;
    private String price;
    private String cpUserId;
    private String cpOrderId;
    private String platformId;
    private String gameId;
    private String cpId;
    private String gameName;
    private String notifyUrl;
    private String cpPrivateInfo;
    private String cpKey;
    private String sign;

    // UI控件
    private TextView goodsNameView;
    private TextView priceView;
    private ImageView qrImageView;

    // 支付相关
    private String orderId;
    private long timeout;
    /**
     * onScanSuccess sets 1 and onPaySuccess sets 2; onKeyDown reads this to decide what the back
     * key does.
     */
    private int payState = 0; // 0=等待扫码, 1=已扫码, 2=支付成功

    // 背景资源
    private String colorStart;
    private String colorEnd;
    private int cornerRadius;

    // 优惠支付相关
    private ImageButton youhuiPayButton;
    ImageButton commonPayButton;
    private ImageButton changeUserButton;
    LinearLayout loginLayout; // 二维码登录
    ImageView wechatIcon;
    ImageView qqIcon;
    RelativeLayout loginRoot;

    // 网络通信
    private volatile Socket socket = null;
    /**
     * Written by the socket's own task and by sendRequestBody threads; writeLock serialises those
     * writes so login, request and heartbeat lines never interleave on the wire.
     */
    volatile OutputStream outputStream;
    InputStream inputStream;
    volatile DataInputStream dataInputStream;
    private final Object writeLock = new Object();
    /**
     * The reader task waits on this until a socket exists; startSocket and onDismissed call
     * notifyAll on it so the reader re-checks socket, dismissed and stopped.
     */
    private final Object connectLock = new Object();

    private Gson gson;
    private ServiceBinder binder;

    // 优惠用户信息
    private ImageView avatarView;
    TextView usernameView;
    TextView bottomTextView;
    TextView totalPriceView;
    TextView subtotalView;
    TextView discountView;
    TextView waitTipView;
    LinearLayout loginChoiceLayout;
    private LinearLayout userInfoLayout;
    private ImageView bottomImage;
    ImageView userAvatarView;
    private TextView xjLabel;
    private TextView yhLabel;

    // 设备和登录信息
    LoginUrlModel loginUrlModel;
    LoginResponModel loginResponse;
    DeviceInfoBean deviceInfo;
    String accountToken;
    private String confirmText = "请确认你的充值账户信息";
    private String originalPriceLabel = "原价";

    /**
     * Last code sent to the socket server, kept so onNetworkError can reconnect with the same
     * code.
     */
    volatile String currentCode;
    /**
     * Set once by onDismissed; the handler, both socket tasks and onNetworkError check it so
     * nothing reconnects or redraws after the dialog is gone.
     */
    volatile boolean dismissed = false;
    /**
     * Keeps the heartbeat loop in startSocket alive; closeSocket clears it and startSocket sets it
     * again.
     */
    volatile boolean socketRunning = true;
    boolean loginAck = false;
    boolean socketConnected = false;
    /**
     * True from startSocket until closeSocket; the handler uses it to choose between opening a
     * connection and sending an R line on the current one.
     */
    volatile boolean socketMode = false;
    /**
     * Set only by closeSocket(true) and never reset, so after payment success or dismissal every
     * later connect attempt closes at once and the reader loop ends.
     */
    volatile boolean stopped = false;

    public PayDialog(Activity activity) {
        super(activity);
    }

    @Override
    void initContent() {
        colorStart = "#7f40b8";
        colorEnd = "#6685dd";
        cornerRadius = 13;
        this.setCanceledOnTouchOutside(false);
        this.inflateLayout("com_51ivc_activity_qrcode.xml", (ViewGroup.LayoutParams) null);
    }

    @Override
    void loadData() {
        // loadParams writes into goodsNameView and priceView, so it depends on onViewReady having
        // already looked those views up.
        loadParams();
    }

    @Override
    void onDismissed() {
        // Sets dismissed first and then wakes any reader blocked on connectLock so it sees the
        // flag and exits; closeSocket(true) also cancels the QR refresh and sets stopped so no new
        // connection starts.
        super.onDismissed();
        dismissed = true;
        synchronized (connectLock) {
            connectLock.notifyAll();
        }
        youhuiPayButton.setClickable(true);
        commonPayButton.setClickable(true);
        // The pay buttons are made clickable again here because onShowLogin disables them and
        // nothing else in this class re-enables them.
        closeSocket(true);

        // 解绑账户服务
        if (binder != null) {
            binder.unbind();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    void onViewReady() {
        // HTML escaping is turned off so characters such as '<' or '=' in parsed JSON strings are
        // not rewritten as unicode escapes.
        gson = new GsonBuilder().disableHtmlEscaping().create();

        // 根节点
        View rootLayout = findView("ll_root");
        resourceLoader.layoutView(rootLayout, 1024, 680, 0, 0, 0, 0);

        // 商品名称和价格
        View headerLayout = findView("ll_1");
        Drawable headerBackground = resourceLoader.createGradientDrawable(cornerRadius, 0, 0, cornerRadius, colorStart, colorEnd);
        applyBackground(headerLayout, headerBackground);

        View goodsNameContainer = findView("ll_2");
        resourceLoader.layoutView(goodsNameContainer, 0, 0, 80, 0, 130, 0);

        goodsNameView = (TextView) findView("tv_goodsnamesdk");

        View priceContainer = findView("ll_3");
        resourceLoader.layoutView(priceContainer, 0, 0, 80, 0, 40, 0);

        priceView = (TextView) findView("tv_pricesdk");

        // 安全支付图标
        View safeIcon = findView("iv_safesdk");
        Bitmap safeImage = resourceLoader.loadBitmap("safe.png");
        setBackgroundBitmap(safeIcon, safeImage);

        // 二维码部分
        qrLayout = (LinearLayout) findView("ll_showqrcodesdk");
        Drawable qrBackground = resourceLoader.createGradientDrawable(0, cornerRadius, cornerRadius, 0, "#ffffff", "#ffffff");
        applyBackground(qrLayout, qrBackground);

        qrImageView = (ImageView) findView("iv_qrcodesdk");
        resourceLoader.layoutView(qrImageView, 380, 380, 0, 0, 30, 0);

        View channelContainer = findView("ll_4");
        resourceLoader.layoutView(channelContainer, 0, 0, 0, 0, 20, 0);

        ImageView alipayIcon = (ImageView) findView("iv_zfb");
        resourceLoader.layoutView(alipayIcon, 114, 48, 118, 0, 0, 0);
        Bitmap zfbImage = resourceLoader.loadBitmap("zfb.png");
        alipayIcon.setImageBitmap(zfbImage);

        ImageView wechatPayIcon = (ImageView) findView("iv_wx");
        resourceLoader.layoutView(wechatPayIcon, 114, 48, 30, 0, 0, 0);
        Bitmap wxImage = resourceLoader.loadBitmap("wx.png");
        wechatPayIcon.setImageBitmap(wxImage);

        // 二维码扫描成功状态
        scanOkLayout = (LinearLayout) findView("ll_scanoksdk");
        applyBackground(scanOkLayout, qrBackground);

        ImageView scanOkIcon = (ImageView) findView("iv_scanok");
        scanOkIcon.setImageBitmap(resourceLoader.loadBitmap("scanok.png"));
        resourceLoader.layoutView(scanOkIcon, 88, 88, 0, 0, 120, 0);

        // 支付成功状态
        payOkLayout = (LinearLayout) findView("ll_payoksdk");
        applyBackground(payOkLayout, qrBackground);

        ImageView payOkIcon = (ImageView) findView("iv_payok");
        resourceLoader.layoutView(payOkIcon, 88, 88, 0, 0, 120, 0);
        payOkIcon.setImageBitmap(resourceLoader.loadBitmap("payokpic.png"));

        View paySuccessText = findView("tv_paysuccess");
        resourceLoader.layoutView(paySuccessText, 0, 0, 0, 0, 42, 0);

        View scanText = findView("tv_scan");
        resourceLoader.layoutView(scanText, 0, 0, 0, 0, 50, 0);

        // 默认显示二维码界面
        qrLayout.setVisibility(View.VISIBLE);
        scanOkLayout.setVisibility(View.GONE);
        payOkLayout.setVisibility(View.GONE);

        // 优惠支付相关UI初始化
        View youhuiRoot = findView("rl_login");
        Drawable youhuiRootBg = resourceLoader.createGradientDrawable(cornerRadius, cornerRadius, cornerRadius, cornerRadius, colorStart, colorEnd);
        applyBackground(youhuiRoot, youhuiRootBg);

        youhuiPayButton = (ImageButton) findView("tv_youhui_pay");
        setBackgroundBitmap(youhuiPayButton, resourceLoader.loadBitmap("com_51ivc_youhui.png"));

        commonPayButton = (ImageButton) findView("tv_common_pay");
        setBackgroundBitmap(commonPayButton, resourceLoader.loadBitmap("com_51ivc_commonpay.png"));

        // 登录选择图标
        ImageView wechatLoginIcon = (ImageView) findView("iv_wechat_icon");
        wechatLoginIcon.setImageBitmap(resourceLoader.loadBitmap("com_51ivc_wechat_icon.png"));

        ImageView qqLoginIcon = (ImageView) findView("iv_qq_icon");
        qqLoginIcon.setImageBitmap(resourceLoader.loadBitmap("com_51ivc_qq_icon.png"));

        // 按钮焦点效果
        setFocusBackground(youhuiPayButton,
                resourceLoader.loadBitmap("com_51ivc_youhui_focus.png"),
                resourceLoader.loadBitmap("com_51ivc_youhui.png"));
        setFocusBackground(commonPayButton,
                resourceLoader.loadBitmap("com_51ivc_common_focus.png"),
                resourceLoader.loadBitmap("com_51ivc_commonpay.png"));
        // The discount button gets the initial focus so a key-driven user lands on it first.
        requestFocusDelayed(youhuiPayButton);

        // 头像
        avatarView = (ImageView) findView("iv_avatar");
        resourceLoader.layoutView(avatarView, 222, 222, 0, 0, 0, 0);
        avatarView.setImageBitmap(resourceLoader.loadBitmap("com_51ivc_avatar.png"));

        // 登录容器
        loginLayout = (LinearLayout) findView("ll_login");
        applyBackground(loginLayout, new BitmapDrawable(resourceLoader.loadBitmap("com_51ivc_bg_login.png")));

        // 微信登录二维码
        wechatIcon = (ImageView) findView("iv_login_wechat");
        resourceLoader.layoutView(wechatIcon, 307, 304, 0, 0, 0, 0);

        // QQ登录二维码
        qqIcon = (ImageView) findView("iv_login_qq");
        resourceLoader.layoutView(qqIcon, 307, 304, 0, 0, 0, 0);

        loginRoot = (RelativeLayout) findView("rl_login");

        // 用户信息区域
        usernameView = (TextView) findView("tv_username");

        // 切换用户按钮
        changeUserButton = (ImageButton) findView("bt_changeUser");
        setBackgroundBitmap(changeUserButton, resourceLoader.loadBitmap("com_51ivc_change_user.png"));

        // 底部图标
        bottomImage = (ImageView) findView("iv_bottom");
        bottomImage.setImageBitmap(resourceLoader.loadBitmap("com_51ivc_cloud.png"));

        userAvatarView = (ImageView) findView("iv_user_avatar");
        bottomTextView = (TextView) findView("tv_bottom_text");
        totalPriceView = (TextView) findView("tv_totle_price");
        subtotalView = (TextView) findView("tv_xiaoji");
        discountView = (TextView) findView("tv_youhui_price");

        waitTipView = (TextView) findView("tv_wait_tip");
        loginChoiceLayout = (LinearLayout) findView("ll_login_choice");
        userInfoLayout = (LinearLayout) findView("ll_userinfo");
        xjLabel = (TextView) findView("tv_xj_str");
        yhLabel = (TextView) findView("tv_yh_str");

        // 价格项间距
        View totalContainer = findView("ll_xiaoji");
        resourceLoader.layoutView(totalContainer, 0, 0, 80, 0, 40, 0);

        View discountContainer = findView("ll_yiyouhui");
        resourceLoader.layoutView(discountContainer, 0, 0, 80, 0, 40, 0);

        // 点击事件
        youhuiPayButton.setOnClickListener(v -> onShowLogin());

        // Clearing useDiscount makes startPayment, including later timed refreshes, send the full
        // price.
        commonPayButton.setOnClickListener(v -> {
            useDiscount = false;
            hideLoginRoot();
            startPayment();
        });

        // If a connection already exists, the current login code is re-sent as an R request so the
        // server starts waiting for a new login; onShowLogin then shows the panel again, but it
        // only fetches new login URLs if loginLayout is still hidden.
        changeUserButton.setOnClickListener(v -> {
            if (socket != null && loginUrlModel != null) {
                sendRequestBody(loginUrlModel.data.unicode);
            }
            onShowLogin();
        });
    }

    private void loadParams() {
        // 201 marks the payment as not finished; onKeyDown and finishWithResult report that state
        // to onFailure.
        payResult.setCode(201);

        // Each parameter is cast to String, so a non-String value under one of these keys throws
        // ClassCastException here.
        goodsName = (String) getParam("goodsname");
        price = (String) getParam("price");
        cpUserId = (String) getParam("cpuserid");
        cpOrderId = (String) getParam("cporderid");
        platformId = (String) getParam("platformid");
        gameId = (String) getParam("gameid");
        cpId = (String) getParam("cpid");
        gameName = (String) getParam("gamename");
        notifyUrl = (String) getParam("notifyurl");
        cpPrivateInfo = (String) getParam("cpprivateinfo");
        cpKey = (String) getParam("cpkey");

        // The first signature covers the full price; startPayment replaces it with one over the
        // discounted price when discount mode is used.
        sign = buildSign(price);

        goodsNameView.setText(goodsName);
        priceView.setText("￥" + price);

        // No payment QR is requested here: startPayment runs only from the full-price button,
        // handler message 6, or the refresh timer.
        checkPlatformLogin();
    }

    /**
     * Signs the ten order fields with cpKey, which is passed as the key and is not itself in the
     * map. The price is a parameter so the same fields can be signed against either the full or
     * the discounted amount.
     */
    private String buildSign(String targetPrice) {
        Map<String, String> params = new HashMap<>();
        params.put("goodsname", goodsName);
        params.put("price", targetPrice);
        params.put("cpuserid", cpUserId);
        params.put("cporderid", cpOrderId);
        params.put("platformid", platformId);
        params.put("gameid", gameId);
        params.put("cpid", cpId);
        params.put("gamename", gameName);
        params.put("notifyurl", notifyUrl);
        params.put("cpprivateinfo", cpPrivateInfo);

        return CryptoUtils2.signGameParams(params, cpKey);
    }

    /**
     * loginLayout being GONE acts as a first-time guard, so repeat calls only re-show loginRoot.
     * The device info built here is what requestLoginUrl reads.
     */
    private void onShowLogin() {
        loginRoot.setVisibility(View.VISIBLE);
        if (loginLayout.getVisibility() == View.GONE) {
            loginLayout.setVisibility(View.VISIBLE);

            deviceInfo = new DeviceInfoBean(getContext());
            requestLoginUrl(deviceInfo.getDev_id(), DeviceInfo2.getIpAddress(getContext()));

            youhuiPayButton.setClickable(false);
            commonPayButton.setClickable(false);
        }
    }

    private void hideLoginRoot() {
        loginRoot.setVisibility(View.GONE);
    }

    /**
     * Shows the waiting tip while the login source is unknown. A reply of "VCGAME_ERROR" from the
     * companion service, a failed bind, or a missing package all fall back to
     * loginWithStoredToken; any other reply string is treated as the platform token and verified.
     */
    private void checkPlatformLogin() {
        waitTipView.setVisibility(View.VISIBLE);
        loginChoiceLayout.setVisibility(View.GONE);

        if (DeviceInfo2.isPackageInstalled("com.torroro.vcgame", getContext().getApplicationContext())) {
            binder = new ServiceBinder();
            if (!binder.bindService(
                    getContext(),
                    "com.torroro.vcgame",
                    "com.torroro.vcgame.service.AccountService",
                    "VCGAME_ACCOUNT",
                    "VCSDK_REQUEST",
                    new Messenger(new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            String message = msg.getData().getString("VCGAME_ACCOUNT");
                            // Prints the reply only when it is the error marker, so a real token
                            // never reaches the log.
                            LogUtils2.logInfoIfEnabled("---" + ("VCGAME_ERROR".equals(message) ? message : "***"));
                            if ("VCGAME_ERROR".equals(message)) {
                                LogUtils2.logInfoIfEnabled("平台没有登录过");
                                loginWithStoredToken();
                            } else {
                                LogUtils2.logInfoIfEnabled("平台登录过");
                                accountToken = message;
                                deviceInfo = new DeviceInfoBean(getContext());
                                LogUtils2.logInfoIfEnabled("token: ***");
                                LogUtils2.logInfoIfEnabled(deviceInfo.getDev_id());
                                verifyToken(accountToken, deviceInfo.getDev_id());
                            }
                        }
                    })
            )) {
                loginWithStoredToken();
            }
        } else {
            loginWithStoredToken();
        }
    }

    /**
     * Reads the token written by saveToken after an earlier successful login; an empty value means
     * no login is known, so the login choice replaces the waiting tip.
     */
    private void loginWithStoredToken() {
        accountToken = (String) PrefsUtil.get(getContext(), "token", "");
        if (!TextUtils.isEmpty(accountToken)) {
            deviceInfo = new DeviceInfoBean(getContext());
            LogUtils2.logInfoIfEnabled("已经登录过");
            verifyToken(accountToken, deviceInfo.getDev_id());
        } else {
            loginChoiceLayout.setVisibility(View.VISIBLE);
            waitTipView.setVisibility(View.GONE);
        }
    }

    // 回调处理
    private void onPayFailed() {
        payResult.setCode(201);
        payResult.setMsg("支付失败");
    }

    /**
     * closeSocket(true) cancels the refresh timer and sets stopped, so no new QR code or
     * connection follows a completed payment.
     */
    private void onPaySuccess(Intent data) {
        qrLayout.setVisibility(View.GONE);
        scanOkLayout.setVisibility(View.GONE);
        payOkLayout.setVisibility(View.VISIBLE);
        payState = 2;

        closeSocket(true);
        payResult.setCode(200);
        payResult.setMsg("支付成功");

        notifySuccess(payResult);
    }

    /**
     * The code stays 201 because scanning is not payment; a back press at this stage still reports
     * onFailure.
     */
    private void onScanSuccess(Intent data) {
        qrLayout.setVisibility(View.GONE);
        scanOkLayout.setVisibility(View.VISIBLE);
        payOkLayout.setVisibility(View.GONE);
        payState = 1;

        payResult.setCode(201);
        payResult.setMsg("扫码成功");
    }

    /**
     * Reports whatever payResult currently holds through onFailure, including the "扫码成功" message,
     * and then closes the dialog.
     */
    private void finishWithResult() {
        notifyFailure(payResult);
        dismiss();
    }

    /**
     * Created with no Looper argument, so it runs on the thread that constructs the dialog. HTTP
     * callbacks, socket tasks and NetworkMonitor post here: 1 for a new payment QR, 2 scanned, 3
     * paid, 4 failed, 5 login URLs ready, 6 user identified, 7 retry connection.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent data = new Intent();
            switch (msg.what) {
                case 1:
                    // A payment reply that arrives after dismissal is ignored, so it cannot open a
                    // fresh socket.
                    if (dismissed) {
                        break;
                    }
                    qrImageView.setImageBitmap(
                            QrCodeUtils.generateBitmap((String) msg.obj,
                                    400, 400));

                    // The first payment QR opens the connection with the order id; when a
                    // connection already exists, as after a login, the order id is sent on it as
                    // an R line.
                    if (!socketMode) {
                        startSocket(orderId);
                    } else {
                        sendRequestBody(orderId);
                    }

                    // Removing before posting keeps exactly one pending refresh, including the one
                    // refreshRunnable posted for itself. timeout comes from the server and is used
                    // as milliseconds, so a value of 60000 fetches a new QR code every 60 s.
                    handler.removeCallbacks(refreshRunnable);
                    handler.postDelayed(refreshRunnable, timeout);

                    payResult.setCode(201);
                    break;

                case 2:
                    onScanSuccess(data);
                    break;

                case 3:
                    onPaySuccess(data);
                    break;

                case 4:
                    onPayFailed();
                    break;

                case 5:
                    // Both login QR codes come from the same response; its unicode identifies this
                    // login session on the socket server.
                    wechatIcon.setImageBitmap(createQrBitmap(loginUrlModel.data.wxurl));
                    qqIcon.setImageBitmap(createQrBitmap(loginUrlModel.data.qqurl));

                    if (!socketMode) {
                        startSocket(loginUrlModel.data.unicode);
                    } else {
                        sendRequestBody(loginUrlModel.data.unicode);
                    }
                    break;

                case 6:
                    // Switches to discount mode, shows the user panel, stores the token for next
                    // time, and requests the discounted QR code. This message comes from both
                    // verifyToken and a JSON login reply on the socket.
                    useDiscount = true;
                    setFocusBackground(changeUserButton,
                            resourceLoader.loadBitmap("com_51ivc_change_user_focus.png"),
                            resourceLoader.loadBitmap("com_51ivc_change_user.png"));
                    requestFocusDelayed(changeUserButton);

                    hideLoginRoot();
                    waitTipView.setVisibility(View.GONE);
                    userInfoLayout.setVisibility(View.VISIBLE);
                    loginChoiceLayout.setVisibility(View.VISIBLE);

                    xjLabel.setVisibility(View.VISIBLE);
                    yhLabel.setVisibility(View.VISIBLE);

                    bindUserInfo();
                    saveToken();
                    startPayment();
                    break;

                case 7:
                    // msg.obj must hold the unique code; onNetworkError passes NetworkMonitor the
                    // handler, the code and what value 7.
                    if (!dismissed) {
                        startSocket((String) msg.obj);
                    }
                    break;
            }
        }
    };

    /**
     * Single result object reused for the whole dialog: 201 means pending or failed, and 200 is
     * set only by onPaySuccess.
     */
    TsPayResultBean payResult = new TsPayResultBean();

    /**
     * Requires loginResponse to be set. With price "10" and discount "0.8", the product 8.0 goes
     * through roundMinCent, the subtotal shows that result, and the discount line shows price
     * minus that result (2.0 here) through roundTwoDecimals. startPayment computes the same
     * product, so the shown and charged amounts match.
     */
    private void bindUserInfo() {
        usernameView.setText(Html.fromHtml(loginResponse.nickname +
                " &nbsp;<font  color='#FFc000'> V" + loginResponse.level + "</font>"));

        double discount = DecimalUtils.roundMinCent(
                Double.valueOf(price) * Double.valueOf(loginResponse.discount));

        bottomTextView.setText(confirmText);
        totalPriceView.setText(originalPriceLabel);

        priceView.getPaint().setAntiAlias(true);
        // The original price stays visible but struck through once a discount applies.
        priceView.getPaint().setFlags(priceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        ImageLoader2 loader = new ImageLoader2(getContext());
        // displayImage receives only the view and a callback, so the avatar URL is put on the
        // view's tag first.
        userAvatarView.setTag(loginResponse.avatarurl);
        subtotalView.setText("￥" + discount);
        discountView.setText("￥" +
                DecimalUtils.roundTwoDecimals(Double.valueOf(Double.valueOf(price) - discount)));

        loader.displayImage(userAvatarView, new ImageLoader2.ImageCallback() {
            @Override
            public void onImageLoaded(Bitmap bitmap, ImageView imageView) {
                // A null bitmap leaves the current avatar image in place.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * Posts the token and device id as an encrypted request. A 200 reply becomes loginResponse and
     * message 6; any other code drops the waiting tip and shows the login choice. Exceptions while
     * building or sending are only printed.
     */
    public void verifyToken(String token, String devId) {
        try {
            JsonRequest jsonRequest = new JsonRequest();
            jsonRequest.getParams().addProperty("token", token);
            jsonRequest.getParams().addProperty("devid", devId);

            HttpClient2.getInstance().postEncrypted(
                    "http://sdk-api.example/login/verify_token.php",
                    jsonRequest,
                    "YOUR_API_KEY",
                    new HttpClient2.ResultCallback() {
                        @Override
                        public void onResult(ApiResult result) {
                            if (result.getCode() == 200) {
                                CheckTokenBean tokenBean = gson.fromJson(
                                        result.getData().toString(),
                                        CheckTokenBean.class);
                                loginResponse = tokenBean.getData();

                                Message message = new Message();
                                message.what = 6;
                                handler.sendMessage(message);
                            } else {
                                waitTipView.setVisibility(View.GONE);
                                loginRoot.setVisibility(View.VISIBLE);
                                loginChoiceLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Written under the same "token" key that loginWithStoredToken reads.
     */
    private void saveToken() {
        PrefsUtil.put(getContext(), "token", loginResponse.token);
    }

    /**
     * Each run requests a new order QR and re-arms itself; handler case 1 then replaces that
     * pending post, so the period follows the latest timeout.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            startPayment();
            handler.postDelayed(this, timeout);
        }
    };

    /**
     * Starts two tasks on the executor. The first connects, wakes the reader, sends an L line with
     * the code, and then sends an H heartbeat every 5 s while socketRunning. The second waits for
     * the socket, reads replies and turns them into handler messages. Each line sent is one JSON
     * object ending in a newline. Reader failures go to onNetworkError; writer failures are only
     * printed.
     */
    public void startSocket(String uniqueCode) {
        LogUtils2.logInfo("==" + uniqueCode);
        currentCode = uniqueCode;
        socketMode = true;
        socketRunning = true;

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtils2.logError(LOG_TAG, " < 开始建立连接 >");
                    socket = QrSocket.open("203.0.113.10", 9501);
                    // The dialog may close or payment may finish while the connect blocks, so the
                    // fresh socket is closed at once instead of being used.
                    if (dismissed || stopped) {
                        closeSocket(true);
                        return;
                    }

                    final OutputStream out = socket.getOutputStream();
                    outputStream = out;
                    // socket is assigned before this notify, so a reader waiting on connectLock
                    // sees it as soon as it wakes.
                    synchronized (connectLock) {
                        connectLock.notifyAll();
                    }
                    synchronized (writeLock) {
                        out.write(("{\"type\":\"L\",\"body\":\"" + uniqueCode + "\"}\n").getBytes("utf-8"));
                        out.flush();
                    }

                    // Ends when closeSocket clears socketRunning; a write on a closed socket
                    // throws, which also ends this task.
                    while (socketRunning) {
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        synchronized (writeLock) {
                            out.write(("{\"type\":\"H\"}\n").getBytes("utf-8"));
                            out.flush();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Rechecks dismissed and stopped on every pass, so either flag ends the loop
                    // after the current read returns.
                    while (!dismissed && !stopped) {
                        synchronized (connectLock) {
                            while (socket == null && !dismissed && !stopped) {
                                connectLock.wait();
                            }
                        }
                        if (socket != null) {
                            inputStream = socket.getInputStream();
                            dataInputStream = new DataInputStream(inputStream);
                            // Each read is handled as one complete reply: the text of a single
                            // read is compared with the status letters, and anything else is
                            // parsed as JSON.
                            byte[] buffer = new byte[10000];
                            int readLen = dataInputStream.read(buffer);
                            // -1 means the server closed the stream; the thrown exception goes to
                            // onNetworkError, which reconnects if the network is still up.
                            if (readLen < 0) {
                                throw new IOException("connection closed");
                            }
                            if (readLen > 0) {
                                String status = new String(buffer, 0, readLen, "utf-8");

                                // S means scanned (message 2), O paid (3) and F failed (4); L only
                                // sets loginAck, and H and R get no action.
                                if (status.equals("S")) {
                                    socketConnected = true;
                                    Message message = new Message();
                                    message.what = 2;
                                    handler.sendMessage(message);
                                } else if (status.equals("O")) {
                                    Message message = new Message();
                                    message.what = 3;
                                    handler.sendMessage(message);
                                } else if (status.equals("F")) {
                                    Message message = new Message();
                                    message.what = 4;
                                    handler.sendMessage(message);
                                } else if (status.equals("L")) {
                                    loginAck = true;
                                } else if (status.equals("H") || status.equals("R")) {
                                    // 心跳或回复
                                } else {
                                    // Malformed JSON throws, which goes to onNetworkError and a
                                    // reconnect; a null parse result, such as for blank text, is
                                    // skipped.
                                    loginResponse = gson.fromJson(status, LoginResponModel.class);
                                    if (loginResponse != null) {
                                        Message message = new Message();
                                        message.what = 6;
                                        handler.sendMessage(message);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    onNetworkError(e, currentCode);
                }
            }
        });
    }

    // 在已建立的连接上发送新的识别码，连接断开时重连
    private void sendRequestBody(final String uniqueCode) {
        // Callers include click listeners and the handler, so the write moves to a new thread
        // because Android rejects network I/O on the main thread. Nothing is sent when no socket
        // or stream exists yet.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (socket != null && outputStream != null) {
                        if (socket.isConnected()) {
                            currentCode = uniqueCode;
                            synchronized (writeLock) {
                                outputStream.write(("{\"type\":\"R\",\"body\":\"" + uniqueCode + "\"}\n").getBytes("utf-8"));
                                outputStream.flush();
                            }
                        } else {
                            reconnect(uniqueCode);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * When the device is online and the dialog is still active, it reconnects with the last code.
     * Offline, it hands the code, the handler, what value 7 and a notice text to
     * NetworkMonitor.startPolling.
     */
    private void onNetworkError(Exception e, final String uniqueCode) {
        LogUtils2.logInfoIfEnabled("==网络" + NetworkMonitor.getInstance().isNetworkConnected(getContext()));
        if (NetworkMonitor.getInstance().isNetworkConnected(getContext())) {
            e.toString();
            if (!dismissed && !stopped) {
                reconnect(uniqueCode);
            }
        } else {
            NetworkMonitor.getInstance().startPolling(
                    getContext(),
                    handler,
                    uniqueCode,
                    7,
                    "网络中断,请停止操作,网络恢复后重试"
            );
        }
    }

    /**
     * closeSocket(false) leaves stopped false and the refresh timer running, which startSocket
     * needs in order to connect again.
     */
    private void reconnect(String currentCode) {
        closeSocket(false);
        startSocket(currentCode);
    }

    /**
     * Synchronized so overlapping closes from socket tasks, the handler and onDismissed do not
     * interleave. Clearing socketMode makes the next handler message open a new connection rather
     * than write to the closed one.
     */
    public synchronized void closeSocket(boolean isPayComplete) {
        try {
            if (isPayComplete) {
                handler.removeCallbacks(refreshRunnable);
                stopped = true;
            }
            if (socket != null) {
                socketRunning = false;
                // Closing the socket closes its streams too.
                socket.close();
                socket = null;

                socketMode = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils2.logError(LOG_TAG, "关闭流时异常 -->" + e.toString());
        }
    }

    /**
     * Set true by handler message 6 and false by the full-price button; startPayment reads it on
     * every call, including timed refreshes.
     */
    boolean useDiscount = false;

    /**
     * In discount mode it sends the discounted price plus originalprice and the user id, and signs
     * that discounted string. For price "30" and discount "0.5", the product 15.0 goes through
     * roundMinCent, and the resulting string is used for both the price field and the signature.
     * sign keeps this value for later calls. A 200 reply stores orderId and timeout and posts
     * message 1; any other code shows the server message.
     */
    public void startPayment() {
        try {
            JsonRequest jsonRequest = new JsonRequest();

            if (useDiscount) {
                jsonRequest.getParams().addProperty("originalprice", price);
                String discountedPrice = "" + DecimalUtils.roundMinCent(
                        Double.valueOf(price) * Double.valueOf(loginResponse.discount));
                jsonRequest.getParams().addProperty("id", loginResponse.id);
                sign = buildSign(discountedPrice);
                jsonRequest.getParams().addProperty("price", discountedPrice);
            } else {
                jsonRequest.getParams().addProperty("price", price);
            }

            jsonRequest.getParams().addProperty("gameid", gameId);
            jsonRequest.getParams().addProperty("goodsname", goodsName);
            jsonRequest.getParams().addProperty("cpuserid", cpUserId);
            jsonRequest.getParams().addProperty("cporderid", cpOrderId);
            jsonRequest.getParams().addProperty("platformid", platformId);
            jsonRequest.getParams().addProperty("cpid", cpId);
            jsonRequest.getParams().addProperty("gamename", gameName);
            jsonRequest.getParams().addProperty("notifyurl", notifyUrl);
            jsonRequest.getParams().addProperty("cpprivateinfo", cpPrivateInfo);
            jsonRequest.getParams().addProperty("sign", sign);

            HttpClient2.getInstance().post2(
                    "http://pay-api.example/pay_code_url.php",
                    jsonRequest,
                    new HttpClient2.ResultCallback() {
                        @Override
                        public void onResult(ApiResult result) {
                            LogUtils2.logInfo(LOG_TAG, "getQRPayCode--result-->" + result.getData().toString());
                            if (result.getCode() == 200) {
                                OrderInfoData orderInfo = gson.fromJson(
                                        result.getData().toString(),
                                        OrderInfoData.class);

                                String qrUrl = orderInfo.data.qrcodeurl;
                                orderId = orderInfo.data.orderid;
                                timeout = orderInfo.data.timeout;

                                LogUtils2.logInfoIfEnabled(orderInfo.getMsg() + "===");

                                Message message = new Message();
                                message.what = 1;
                                message.obj = qrUrl;
                                handler.sendMessage(message);
                            } else {
                                showToast(result.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Precondition: deviceInfo must be set, as onShowLogin does just before calling. The device id
     * is sent under dev_ip, and dev_info joins four identifiers as
     * "androidId:…,sn:…,imei:…,mac:…". A 200 reply becomes loginUrlModel and message 5.
     */
    public void requestLoginUrl(String devId, String ipAddr) {
        try {
            String deviceBinding = "androidId:" + deviceInfo.getAndroidId() +
                    ",sn:" + deviceInfo.getSn() +
                    ",imei:" + deviceInfo.getImei() +
                    ",mac:" + deviceInfo.getWlanMac();

            JsonRequest jsonRequest = new JsonRequest();
            jsonRequest.getParams().addProperty("request_ip", ipAddr);
            jsonRequest.getParams().addProperty("dev_ip", devId);
            jsonRequest.getParams().addProperty("dev_info", deviceBinding);

            HttpClient2.getInstance().postEncrypted(
                    "http://sdk-api.example/login/login_code_url.php",
                    jsonRequest,
                    "YOUR_API_KEY",
                    new HttpClient2.ResultCallback() {
                        @Override
                        public void onResult(ApiResult result) {
                            if (result.getCode() == 200) {
                                loginUrlModel = gson.fromJson(
                                        result.getData().toString(),
                                        LoginUrlModel.class);

                                Message message = new Message();
                                message.what = 5;
                                handler.sendMessage(message);
                            } else {
                                showToast("服务器异常，未获取到登录二维码");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Login codes are drawn at 300×300, while payment codes in handler case 1 are drawn at 400×400
     * by a different QrCodeUtils method.
     */
    private Bitmap createQrBitmap(String content) {
        return QrCodeUtils.Create2DCode(content, 300, 300);
    }

    public void notifySuccess(TsPayResultBean result) {
        if (resultListener != null) {
            resultListener.onSuccess(result);
        }
    }

    public void notifyFailure(TsPayResultBean result) {
        if (resultListener != null) {
            resultListener.onFailure(result);
        }
    }

    /**
     * Every back press is consumed. After a scan, the first back press returns to the QR panel and
     * the next reports failure. After payment, back only dismisses because success was already
     * reported. Before a scan it reports failure while the code is 201. Other keys go to the base
     * class.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (payState == 1) {
                if (qrLayout.getVisibility() == View.VISIBLE) {
                    finishWithResult();
                } else {
                    qrLayout.setVisibility(View.VISIBLE);
                    scanOkLayout.setVisibility(View.GONE);
                    payOkLayout.setVisibility(View.GONE);
                }
            } else if (payState == 2) {
                this.dismiss();
            } else if (payResult.getCode() == 201) {
                finishWithResult();
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }
}
