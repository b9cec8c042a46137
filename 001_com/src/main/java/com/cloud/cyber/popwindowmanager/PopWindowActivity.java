/*
 * Shows a web page in a popup activity, sized to the width and height passed in the launching
 * Intent or to the full screen, and gives the page a JavaScript bridge object. Exits handled here
 * (the page closing itself through the bridge, the error panel's confirm button, Back with no
 * history, and the Home key or Home broadcast) report a result code, the caller's private
 * parameter and any notify data to PopWindowManager. A background thread waits ten seconds after
 * each load; if progress is still below 100, it posts to a main-thread Handler that swaps the page
 * for an error panel. onNewIntent reports the current popup as closed, then reuses the same
 * WebView for the new URL.
 */
package com.cloud.cyber.popwindowmanager;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloud.cyber.PopWindowManager;
import com.cloud.cyber.base.BaseActivity;
import com.cloud.cyber.js.CyberJavaScript;
import com.cloud.cyber.logservice.LogService;

/**
 * Implements IpageNotify so that closeWebWindow and terminalCmd can be called back; this activity
 * is handed to CyberJavaScript as that callback.
 */
public class PopWindowActivity extends BaseActivity implements CyberJavaScript.IpageNotify {

    public final String TAG = "PopWindowActivity";
    private WebView mWebView = null;
    /**
     * A substring checked against _url to choose which error text is shown; when the URL contains
     * it, the message asks the user to install a client first.
     */
    private static String CyberApkDownLoadAddr = "www.caltetix.cyberapk";
    private RelativeLayout frameLayout;
    /**
     * The ten-second load watchdog; a new thread is created on every cyberJsWebStart and
     * interrupted when a page finishes, when the page closes the window, when a new load starts,
     * and in onDestroy.
     */
    private Thread timer;
    /**
     * Written by the WebChromeClient on the main thread and read by the watchdog thread; 100
     * counts as fully loaded.
     */
    private int currentProgress = 0;

    /**
     * Starts at 2, which Back and the Home key also send; the error panel's button sends 1, and
     * closeWebWindow stores whatever the page passes. The Home broadcast reports whatever value is
     * current.
     */
    private int _result_code = 2;
    private String _url = null;
    private int _width = 0;
    private int _height = 0;
    /**
     * Taken from the Intent, passed into CyberJavaScript, and echoed back unchanged in every close
     * notification.
     */
    private String _privateParam = null;
    /**
     * Set only by closeWebWindow, so every other notification sends whatever it last held, null at
     * first.
     */
    private String _notifyData = null;
    private CyberJavaScript jsObj = null;


    /**
     * Assigned at the end of onCreate, after the first watchdog has started. The watchdog reads it
     * only after its ten-second sleep.
     */
    private Handler mHandler;

    /**
     * Screen size in pixels; used as the root layout size and as the fallback popup size.
     */
    private int screenWidth;
    private int screenHeigh;

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, or the title bar cannot be removed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeigh = dm.heightPixels;

        Intent intent = getIntent();
        _url = intent.getStringExtra("url");
        _width = intent.getIntExtra("width",0);
        _height = intent.getIntExtra("height",0);
        _privateParam = intent.getStringExtra("privateParam");

        // If either dimension is invalid, both are replaced. For example, width 0 and height 600
        // on a 1920x1080 screen become 1920x1080.
        if (_width <= 0 || _height <= 0) {
            Log.i(TAG, "webview width or height is 0 or < 0");
            LogService.i(TAG, "webview width or height is 0 or < 0");
            _width = screenWidth;
			_height = screenHeigh;
        }
        Log.i(TAG, "popwebview width = "+_width + "  height = " + _height + ";screenWidth=" + screenWidth + "screenHeigh=" + screenHeigh);

        frameLayout = new RelativeLayout(this);
        frameLayout.setGravity(Gravity.CENTER);
        // The root covers the whole screen, and its centre gravity places the smaller popup
        // container in the middle.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, screenHeigh);
        this.setContentView(frameLayout, layoutParams);

        PopWindowManager.updateCallBack();
        // The Home key is detected through this broadcast; the receiver is unregistered in
        // onDestroy.
        registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        Log.i(TAG, "url = "+_url);
        // With no URL, no WebView is created and mWebView stays null. Back then takes the branch
        // that notifies and closes directly.
        if(_url == null || "".equals(_url)) {
            LogService.e(TAG, "url is null or blank!");
            showDialog("提示信息", "抱歉，该页无法正常显示，给您带来不便尽请谅解");
        } else {
            if(!(_url.startsWith("http://") || _url.startsWith("https://"))) {
                _url ="http://"+_url;
            }
            cyberJsWebStart(_url, _width,_height);
        }

        // Created on the main thread, so handleMessage runs there and may touch views. The
        // message's what value is not examined; any message shows the error panel.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if(_url != null && _url.indexOf(CyberApkDownLoadAddr) > -1) {
                    showDialog("提示信息","请先安装1+云游戏客户端");
                } else {
                    showDialog("提示信息","抱歉，该页无法正常显示，给您带来不便尽请谅解");
                }

            }
        };

    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogService.i(TAG, "onNewIntent");

        super.onNewIntent(intent);
        // setIntent makes getIntent return the new Intent; without it, the reads below would see
        // the original launch extras.
        setIntent(intent);

        Intent newIntent = getIntent();

        LogService.i(TAG, "onNewIntent Notify result_code = "+_result_code + "  privateParam = "+_privateParam + "  notifyData = "+_notifyData);
        // Sent before the fields are cleared, so the caller receives the previous popup's private
        // parameter and notify data.
        PopWindowManager.webviewPopWindowCloseNotify(_result_code, _privateParam, _notifyData);

        PopWindowManager.updateCallBack();

        // Clearing keeps the old notify data from being reported for the new popup. _result_code
        // is not reset and keeps its last value.
        _url = null;
        _width = 0;
        _height = 0;
        _privateParam = null;
        _notifyData = null;

        _url = newIntent.getStringExtra("url");
        _width = newIntent.getIntExtra("width",0);
        _height = newIntent.getIntExtra("height",0);
        _privateParam = newIntent.getStringExtra("privateParam");

        if (_width <= 0 || _height <= 0) {
            Log.i(TAG, "webview width or height is 0 or < 0");
            LogService.i(TAG, "webview width or height is 0 or < 0");
            _width = screenWidth;
			_height = screenHeigh;
        }

        Log.i(TAG, "webview width = "+_width + "  height = " + _height);
        Log.i(TAG, "url = "+_url);
        if(_url == null || "".equals(_url)) {
            LogService.e(TAG, "url is null!");
            showDialog("提示信息","抱歉，该页无法正常显示，给您带来不便尽请谅解!");
        } else {
            if(!(_url.startsWith("http://") || _url.startsWith("https://"))) {
                _url ="http://"+_url;
                Log.i(TAG, "url = "+_url);
            }
            cyberJsWebStart(_url, _width,_height);
        }
    }

    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_HOME_KEY_LONG = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // The reason extra separates a Home press, which closes the popup after notifying,
            // from the recent-apps press, which is ignored.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    //表示按了home键,程序到了后台
                    LogService.i(TAG, "home key");

                    LogService.i(TAG, "result_code = "+_result_code + "  privateParam = "+_privateParam + "  notifyData = "+_notifyData);
                    PopWindowManager.webviewPopWindowCloseNotify(_result_code, _privateParam, _notifyData);
                    finish();
                }else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                    //表示长按home键,显示最近使用的程序列表
                }
            }
        }
    };

    @Override
    public void closeWebWindow(int result_code, String notifyData) {
        _result_code = result_code;
        _notifyData = notifyData;
        //强制停止 10秒后判断是否加载完成的线程
        interruptDispatchTimer();

        LogService.i(TAG, "Notify result_code = "+_result_code + "  privateParam = "+_privateParam + "  notifyData = "+_notifyData);
        PopWindowManager.webviewPopWindowCloseNotify(_result_code, _privateParam, _notifyData);
        finish();
    }

    @Override
    public void terminalCmd(String CmdType, String CmdData) {
        LogService.i(TAG, "terminalCmd CmdType = "+CmdType + "  CmdData = "+CmdData);
        PopWindowManager.webviewTerminalCmdNotify(CmdType, CmdData);
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "NewApi"})
    public void cyberJsWebStart(String url, int width, int height) {

        LogService.i(TAG, "cyberJsWebStart5:  width = " + width + ";height=" + height);
        if (mWebView == null) {
            LogService.i(TAG, "cyberJsWebStart3 :  mWebView==null");
            mWebView = new WebView(this);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    LogService.i(TAG, "onProgressChanged:  newProgress = " + newProgress);
                    // This value feeds the watchdog's completion check.
                    currentProgress = newProgress;
                    super.onProgressChanged(view, newProgress);
                }

            });
            // Together with LOAD_NO_CACHE below, this makes each load fetch from the network
            // rather than reuse stored content.
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.getSettings().setSupportZoom(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.setFocusable(true);
            mWebView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.setInitialScale(100);
            mWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));

            // This later call wins, so NARROW_COLUMNS replaces the SINGLE_COLUMN set earlier.
            mWebView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
            mWebView.setHorizontalScrollBarEnabled(false);
            mWebView.setVerticalScrollBarEnabled(false);


            // Appends a fixed token to the platform's default user agent, so the server sees both.
            String USER_AGENT_STRING = mWebView.getSettings()
                    .getUserAgentString() + " Rong/2.0";
            mWebView.getSettings().setUserAgentString(USER_AGENT_STRING);
            mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

            jsObj = new CyberJavaScript(this, mWebView,_privateParam,this);
            final String javaScriptInterfaceName = jsObj.getJavaScriptInterfaceName();

            // The same bridge object is exposed under two names: the name it reports and "Cyber".
            mWebView.addJavascriptInterface(jsObj, javaScriptInterfaceName);

            mWebView.addJavascriptInterface(jsObj, "Cyber");

            // Passing null means the WebView draws with the software layer and no custom paint.
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            mWebView.requestFocus();
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogService.d(TAG, "shouldOverrideUrlLoading()--");
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    LogService.d(TAG, "onPageStarted 开始加载,url=" + url);
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    LogService.i(TAG, "页面加载完成");
                    //强制停止 10秒后判断是否加载完成的线程
                    interruptDispatchTimer();
                    // Both interface names are registered again after each finished page.
                    mWebView.addJavascriptInterface(jsObj, javaScriptInterfaceName);
                    mWebView.addJavascriptInterface(jsObj, "Cyber");
                    super.onPageFinished(view, url);
                }

                //页面加载失败
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    LogService.e(TAG, "onReceivedError:" + description + "failngUrl:" + failingUrl + "errorCode:" + errorCode);
                    super.onReceivedError(view, errorCode, description, failingUrl);

                    // A load error replaces the page with the error panel, choosing the text the
                    // same way as the timeout handler.
                    if(_url != null && _url.indexOf(CyberApkDownLoadAddr) > -1) {
                        showDialog("提示信息","请先安装1+游戏客户端应用 ");
                    } else {
                        showDialog("提示信息","抱歉，该页无法正常显示，给您带来不便尽请谅解!");
                    }

                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            });
        }

        // Clears the root so that only the new container, or nothing from a previous error panel,
        // remains before the WebView is added.
        frameLayout.removeAllViews();
        RelativeLayout frameLayoutContatain = new RelativeLayout(this);
        LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(width,height);
        parentLayoutParams.gravity = Gravity.CENTER ;
        frameLayoutContatain.setGravity(Gravity.CENTER);
        frameLayoutContatain.setLayoutParams(parentLayoutParams);
        frameLayout.addView(frameLayoutContatain);

        // The WebView takes the requested size inside a container of the same size. For example,
        // 800x600 on a 1920x1080 screen leaves a centred 800x600 window.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,height);
        mWebView.setLayoutParams(params);
        frameLayoutContatain.addView(mWebView);

        mWebView.loadUrl(url);
        // 10秒后若页面仍未加载完成则显示错误提示
        interruptDispatchTimer();
        timer = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupt during this 10000 ms sleep throws InterruptedException, which
                    // ends the thread without posting anything.
                    Thread.sleep(10000);
                    // The view work is handed to mHandler because this code runs off the main
                    // thread.
                    if(currentProgress < 100) {
                        LogService.e(TAG,"webView load timeout!");
                        Message msg = new Message();
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    }
                } catch (InterruptedException e) {
                    LogService.i(TAG,"InterruptedException:强制终止了查询线程");
                    e.printStackTrace();
                }
            }
        });
        timer.start();
    }

    private void interruptDispatchTimer() {
        // Only signals the thread; it stops only while it is sleeping, and a thread that has
        // already posted is unaffected.
        if (timer != null && !timer.isInterrupted()) {
            LogService.i(TAG, "强制终止 10秒后判断是否加载完成的线程:");
            timer.interrupt();
        }
    }

    /**
     * Builds an in-layout panel, not a system dialog, by replacing the root's children. Its button
     * reports result code 1 and closes the activity.
     */
    private void showDialog(String title , String message) {
        frameLayout.removeAllViews();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xff444444);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);

        TextView tv = new TextView(this);
        tv.setText(message);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(20);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        tv.setLayoutParams(params);
        layout.addView(tv);

        // This empty TextView at text size 20 adds vertical space between the message and the
        // button.
        TextView tv1 = new TextView(this);
        tv1.setTextSize(20);
        layout.addView(tv1);

        Button btn = new Button(this);
        btn.setText("确定");
        layout.addView(btn);
        btn.setFocusable(true);
        // The button takes focus so a key or remote press can confirm at once.
        btn.requestFocus();
        btn.setLayoutParams(params);
        btn.setTextColor(Color.WHITE);
        btn.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View view) {

                _result_code = 1;

                LogService.i(TAG, "result_code = "+_result_code + "  privateParam = "+_privateParam + "  notifyData = "+_notifyData);

                PopWindowManager.webviewPopWindowCloseNotify(_result_code, _privateParam, _notifyData);
                finish();
            }
        });

        // layoutParams is the same object already set on the panel, so the centre gravity applies
        // when the panel is added.
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.addView(layout, layoutParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history. Only when no history remains does it
        // notify with code 2 and let the default Back handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    _result_code = 2;

                    LogService.i(TAG, "result_code = "+_result_code + "  privateParam = "+_privateParam + "  notifyData = "+_notifyData);

                    PopWindowManager.webviewPopWindowCloseNotify(_result_code,_privateParam, _notifyData);
                    return super.onKeyDown(keyCode, event);
                }
            } else {
                _result_code = 2;

                LogService.i(TAG, "result_code = "+_result_code + "  privateParam = "+_privateParam + "  notifyData = "+_notifyData);

                PopWindowManager.webviewPopWindowCloseNotify(_result_code,_privateParam, _notifyData);
                return super.onKeyDown(keyCode, event);
            }
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            LogService.i(TAG, "homekey");

            _result_code = 2;

            LogService.i(TAG, "result_code = "+_result_code + "  privateParam = "+_privateParam + "  notifyData = "+_notifyData);
            PopWindowManager.webviewPopWindowCloseNotify(_result_code,_privateParam, _notifyData);
            finish();
        } else{
            return super.onKeyDown(keyCode, event);
        }
        // Returning true consumes the key, after a history step or the Home handling, so no
        // default handling follows.
        return true;
    }

    @Override
    public void onStop() {
        LogService.i(TAG, "onStop");
        super.onStop();
    }

    //onDestroy是Activity被系统杀死前最后一个执行的方法
    @Override
    protected void onDestroy() {
        //强制停止 10秒后判断是否加载完成的线程
        interruptDispatchTimer();
        //解注册广播接收者
        unregisterReceiver(mHomeKeyEventReceiver);
        // jsObj exists only if a URL was loaded. The receiver must be unregistered here because it
        // was registered in onCreate.
        if (jsObj != null) {
            jsObj.exitWebView();
        }
        super.onDestroy();
    }
}
