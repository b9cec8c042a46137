/*
 * Shows a QR-code payment dialog. On load it signs the order fields with the caller's key, posts
 * them to a payment endpoint, and draws the returned URL as a QR bitmap. The first code opens a
 * socket that registers the order id and sends a heartbeat every five seconds, while a second pool
 * task reads single-letter status messages and forwards them to the Handler. The Handler switches
 * between the QR, scanned and paid panels and re-requests the code whenever the server-given
 * timeout elapses. The outcome is reported through a static callback, and orderid, overtime, the
 * socket streams and the result bean are shared between network threads and the Handler's thread.
 */
package com.torroro.tssdk.sdk.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torroro.tssdk.sdk.bean.OrderInfoData;
import com.torroro.tssdk.sdk.bean.TsPayResultBean;
import com.torroro.tssdk.sdk.http.HttpResult;
import com.torroro.tssdk.sdk.http.RequestParams;
import com.torroro.tssdk.sdk.interfaces.TsSdkCallBack;
import com.torroro.tssdk.sdk.utils.LogUtils;
import com.torroro.tssdk.sdk.utils.OKUtils;
import com.torroro.tssdk.sdk.utils.QrCodeUtils;
import com.torroro.tssdk.sdk.utils.QrSocket;
import com.torroro.tssdk.sdk.utils.SignUtils;
import com.torroro.tssdk.sdk.utils.ThreadPoolUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class QrCodeDialog extends BaseDialog {
    private static String TAG = "ChiqPay";
    private LinearLayout ll_scancode, ll_showqrcode, ll_payok;
    private ImageView iv_qcdoe;
    private TextView tv_goodsname, tv_goodsprice;
    private Gson gson;
    /**
     * Order fields are read from the dialog data in getIntentData, and sign is derived from them
     * with cpkey; orderid and overtime come from each QR response and are reused for the socket
     * messages and the refresh timer.
     */
    private String goodsname, price, cpuserid, cporderid, platformid, cpid, gameid, gamename, notifyurl, cpprivateinfo, cpkey, sign,orderid;
    private long overtime;
    private int scanflag = 0;//1扫码成功，2支付成功
    /**
     * The connect task writes this and the reader task and closeIO read it, hence volatile; after
     * a connection reset it is set back to null so the reader waits for the new connection.
     */
    private volatile Socket socket = null;

    /**
     * Static, so one callback serves every dialog instance; when it is null, OnPaySuccess and
     * onPayFailed do nothing.
     */
    public static TsSdkCallBack mtsSdkCallBack;
    /**
     * These streams are assigned by the pool tasks in heartThreat and closed from closeIO on
     * another thread.
     */
    volatile DataInputStream input;
    volatile OutputStream outputStream;
    volatile InputStream is;

    public QrCodeDialog(Activity activity) {
        super(activity);
    }

    @Override
    void OnDialogCreate() {
        // An outside tap cannot close the dialog, so the flow ends only through keys or payment
        // state.
        setCanceledOnTouchOutside(false);
        setMyContentView("com_51ivc_activity_qrcode.xml", null);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Enter or centre is always consumed: at scanflag 1 it returns to the QR panel, at 2 it
        // closes, and at 0 it does nothing. Back reports failure unless payment succeeded, then
        // closes.
        boolean hand = false;
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            hand = true;
            if (scanflag == 1) {
                ll_showqrcode.setVisibility(View.VISIBLE);
                ll_scancode.setVisibility(View.GONE);
                ll_payok.setVisibility(View.GONE);
            } else if (scanflag == 2) {
                dismiss();
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            hand = true;
            // The code is 201 from getIntentData onward and becomes 200 only in PaySuccess, so
            // Back before an "O" message reports failure with the bean's current message.
            if (tsPayResultBean.getCode() != 200) {
                onPayFailed(tsPayResultBean);
            }
            dismiss();
        } else {
            hand = super.onKeyDown(keyCode, event);
        }
        return hand;
    }

    @Override
    void initViews() {
        // Gson here only parses the QR-code response in getQRCode.
        gson = new GsonBuilder().disableHtmlEscaping().create();
        uiTools.setLayoutParam(findviewByTag("ll_root"), 1024, 680, 0, 0, 0, 0);
        setViewBackGround(findviewByTag("ll_1"), uiTools.getGradientDrawable(26, 0, 0, 26, "#7f40b8", "#6685dd"));
        uiTools.setLayoutParam(findviewByTag("ll_2"), 0, 0, 80, 0, 130, 0);
        tv_goodsname = (TextView) findviewByTag("tv_goodsnamesdk");
        uiTools.setLayoutParam(findviewByTag("ll_3"), 0, 0, 80, 0, 40, 0);
        tv_goodsprice = (TextView) findviewByTag("tv_pricesdk");
        setViewBackGround(findviewByTag("iv_safesdk"), uiTools.getImageFromAssetsFile("safe.png"));

        ll_showqrcode = (LinearLayout) findviewByTag("ll_showqrcodesdk");
        Drawable gd = uiTools.getGradientDrawable(0, 26, 26, 0, "#ffffff", "#ffffff");
        setViewBackGround(ll_showqrcode, gd);
        iv_qcdoe = (ImageView) findviewByTag("iv_qrcodesdk");

        uiTools.setLayoutParam(iv_qcdoe, 380, 380, 0, 0, 30, 0);
        uiTools.setLayoutParam(findviewByTag("ll_4"), 0, 0, 0, 0, 20, 0);

        ImageView iv_zfb = (ImageView) findviewByTag("iv_zfb");
        uiTools.setLayoutParam(iv_zfb, 114, 48, 118, 0, 0, 0);
        iv_zfb.setImageBitmap(uiTools.getImageFromAssetsFile("zfb.png"));

        ImageView iv_wx = (ImageView) findviewByTag("iv_wx");
        uiTools.setLayoutParam(iv_wx, 114, 48, 30, 0, 0, 0);
        iv_wx.setImageBitmap(uiTools.getImageFromAssetsFile("wx.png"));


        ll_scancode = (LinearLayout) findviewByTag("ll_scanoksdk");
        setViewBackGround(ll_scancode, gd);

        ImageView iv_scanok = (ImageView) findviewByTag("iv_scanok");
        iv_scanok.setImageBitmap(uiTools.getImageFromAssetsFile("scanok.png"));
        uiTools.setLayoutParam(iv_scanok, 88, 88, 0, 0, 120, 0);

        ll_payok = (LinearLayout) findviewByTag("ll_payoksdk");
        setViewBackGround(ll_payok, gd);

        ImageView iv_payok = (ImageView) findviewByTag("iv_payok");
        uiTools.setLayoutParam(iv_payok, 88, 88, 0, 0, 120, 0);
        iv_payok.setImageBitmap(uiTools.getImageFromAssetsFile("payokpic.png"));

        uiTools.setLayoutParam(findviewByTag("tv_paysuccess"), 0, 0, 0, 0, 42, 0);
        uiTools.setLayoutParam(findviewByTag("tv_scan"), 0, 0, 0, 0, 50, 0);


        // Only the QR panel starts visible; the Handler's cases 2 and 3 show the scanned and paid
        // panels.
        ll_showqrcode.setVisibility(View.VISIBLE);
        ll_scancode.setVisibility(View.GONE);
        ll_payok.setVisibility(View.GONE);

    }

    @Override
    void getData() {
        // getIntentData must run first, because getQRCode sends the fields and the sign it fills.
        getIntentData();
        getQRCode();
    }

    private void getIntentData() {
        // Starting at 201 marks the order as pending, so an early Back counts as failure.
        tsPayResultBean.setCode(201);
        goodsname = (String) getdataValue("goodsname");
        price = (String) getdataValue("price");
        cpuserid = (String) getdataValue("cpuserid");
        cporderid = (String) getdataValue("cporderid");
        platformid = (String) getdataValue("platformid");
        gameid = (String) getdataValue("gameid");
        cpid = (String) getdataValue("cpid");
        gamename = (String) getdataValue("gamename");
        notifyurl = (String) getdataValue("notifyurl");
        cpprivateinfo = (String) getdataValue("cpprivateinfo");
        cpkey = (String) getdataValue("cpkey");
        Map<String, String> map = new HashMap<>();
        map.put("goodsname", goodsname);
        map.put("price", price);
        map.put("cpuserid", cpuserid);
        map.put("cporderid", cporderid);
        map.put("platformid", platformid);
        map.put("gameid", gameid);
        map.put("cpid", cpid);
        map.put("gamename", gamename);
        map.put("notifyurl", notifyurl);
        map.put("cpprivateinfo", cpprivateinfo);
        // The sign covers these ten values, with cpkey as the key; getQRCode sends the same ten
        // values plus the sign, but never cpkey itself.
        sign = SignUtils.genTokenCH(map, cpkey);
        tv_goodsname.setText(goodsname);
        // The price text is shown exactly as passed in, with no number formatting.
        tv_goodsprice.setText("￥" + price);
    }


    /**
     * Called on load and by the refresh runnable. A 200 response is parsed into OrderInfoData,
     * orderid and timeout are stored, and the URL goes to the Handler as message 1 so the image
     * and timers change on the Handler's thread. Any other code only shows the server message.
     */
    public void getQRCode() {
        try {
            RequestParams requestParams = new RequestParams();
            requestParams.getRequestParams().addProperty("gameid", gameid);
            requestParams.getRequestParams().addProperty("goodsname", goodsname);
            requestParams.getRequestParams().addProperty("price", price);
            requestParams.getRequestParams().addProperty("cpuserid", cpuserid);
            requestParams.getRequestParams().addProperty("cporderid", cporderid);
            requestParams.getRequestParams().addProperty("platformid", platformid);
            requestParams.getRequestParams().addProperty("cpid", cpid);
            requestParams.getRequestParams().addProperty("gamename", gamename);
            requestParams.getRequestParams().addProperty("notifyurl", notifyurl);
            requestParams.getRequestParams().addProperty("cpprivateinfo", cpprivateinfo);
            requestParams.getRequestParams().addProperty("sign", sign);
            OKUtils.getInstance().sendStatisticData("http://pay-api.example/pay_code_url.php", requestParams, new OKUtils.Func2() {
                @Override
                public void onResponse(HttpResult result) throws Exception {
                    LogUtils.i(TAG, "getQRCode--result-->" + result.getData().toString());
                    if (result.getCode() == 200) {
                        OrderInfoData orderinfo = gson.fromJson(result.getData().toString(), OrderInfoData.class);
                        String url = orderinfo.data.qrcodeurl;
                        orderid = orderinfo.data.orderid;
                        // The timeout is used directly as the postDelayed delay in milliseconds.
                        overtime = orderinfo.data.timeout;
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = url;
                        handler.sendMessage(msg);
                    } else {
                        showToast(result.getMsg());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Message codes: 1 is a new QR URL, 2 is a scan ("S"), 3 is payment done ("O") and 4 is
     * failure ("F").
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent mIntent = new Intent();
            switch (msg.what) {
                case 1:
                    loadCodePic(msg);
                    // The first code opens the socket. Later codes reuse it and send an "R"
                    // message with the new orderid from a separate thread, keeping the socket
                    // write off the Handler's thread.
                    if (!creatsocket) {
                        heartThreat();
                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // If the connection is not up yet, the refresh notice is
                                    // skipped and the next registration carries the stored
                                    // orderid.
                                    if (socket != null && outputStream != null && socket.isConnected()) {
                                        outputStream.write(("{\"type\":\"R\",\"body\":\"" + orderid + "\"}\n").getBytes("utf-8"));
                                        outputStream.flush();
                                        LogUtils.i(TAG, "刷新二维码 orderid = " + orderid);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                    // Removing first leaves one pending refresh. For example, with a timeout of
                    // 60000 the code is re-requested 60 s after this code arrived, and each new
                    // code restarts that countdown.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, overtime);
                    // A fresh code means the order is pending again.
                    tsPayResultBean.setCode(201);
                    break;
                case 2:
                    GetCodeSucces(mIntent);
                    break;
                case 3:
                    PaySuccess(mIntent);
                    break;
                case 4:
                    payFailed();
                    break;
            }
        }
    };

    /**
     * Only the bean changes; the panel and scanflag stay, and the failure reaches the callback
     * only if the user then presses Back.
     */
    private void payFailed() {
        tsPayResultBean.setCode(201);
        tsPayResultBean.setMsg("支付失败");
    }

    private void loadCodePic(Message msg) {
        String url = (String) msg.obj;
        Bitmap ERbitmap = null;
        // The bitmap is 400x400, and the view it goes into was laid out at 380x380.
        ERbitmap = generateBitmap(url, 400, 400);
        iv_qcdoe.setImageBitmap(ERbitmap);
    }

    private void PaySuccess(Intent mIntent) {
        ll_showqrcode.setVisibility(View.GONE);
        ll_scancode.setVisibility(View.GONE);
        ll_payok.setVisibility(View.VISIBLE);
        // scanflag 2 makes Enter close the dialog. closeIO(true) stops the refresh timer and
        // closes the socket before the success callback runs.
        scanflag = 2;
        closeIO(true);
        tsPayResultBean.setCode(200);
        tsPayResultBean.setMsg("支付成功");
        OnPaySuccess(tsPayResultBean);
    }

    private void GetCodeSucces(Intent mIntent) {
        ll_showqrcode.setVisibility(View.GONE);
        ll_scancode.setVisibility(View.VISIBLE);
        ll_payok.setVisibility(View.GONE);
        // scanflag 1 lets Enter switch back to the QR panel; the result stays pending (201).
        scanflag = 1;
        tsPayResultBean.setCode(201);
        tsPayResultBean.setMsg("扫码成功");
    }

    /**
     * A refresh loop that requests a new code and reposts itself. closeIO(true) removes it, and
     * each response's removeCallbacks collapses duplicate postings.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getQRCode();
            handler.postDelayed(this, overtime);
        }
    };

    TsPayResultBean tsPayResultBean = new TsPayResultBean();
    /**
     * Set at the start of heartThreat, so every later code takes the "R" branch instead of opening
     * another socket.
     */
    boolean creatsocket = false;

    /**
     * Starts two pool tasks: a reader that waits for the socket and turns status letters into
     * Handler messages, and a connector that connects, registers orderid and sends heartbeats. A
     * "Connection reset" in the reader closes the streams (keeping the refresh timer), clears
     * socket and calls this method again for a fresh connection.
     */
    public void heartThreat() {
        creatsocket = true;
        ThreadPoolUtils.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {

                    while (true) {
                        // Until the connector assigns socket, the loop repeats without waiting.
                        if (socket != null) {
                            is = socket.getInputStream();
                            input = new DataInputStream(is);
                            // Each read takes at most 10000 bytes, and the whole chunk is compared
                            // as one message.
                            byte[] b = new byte[10000];
                            int len = input.read(b);
                            if (len > 0) {
                                String Msg = new String(b, 0, len, "utf-8");//接收服务器端发过来的信息
                                LogUtils.i(TAG, "get server message -->" + Msg);
                                // Matching is exact, so a chunk that joins two letters or carries
                                // a newline matches nothing and is ignored.
                                if (Msg.equals("S")) {
                                    Message msg = new Message();
                                    msg.what = 2;
                                    handler.sendMessage(msg);
                                } else if (Msg.equals("O")) {
                                    Message msg = new Message();
                                    msg.what = 3;
                                    handler.sendMessage(msg);
                                } else if (Msg.equals("F")) {
                                    Message msg = new Message();
                                    msg.what = 4;
                                    handler.sendMessage(msg);
                                }
                            } else if (len < 0) {
                                // End of stream (-1) ends the reader with no reconnect.
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "接收数据异常 -->" + e.toString());
                    // Only a connection reset reconnects; any other exception ends the reader
                    // task.
                    if (e.toString().contains("Connection reset")) {
                        closeIO(false);
                        socket = null;
                        heartThreat();
                    }
                }
            }
        });

        ThreadPoolUtils.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e(TAG, " < 开始建立连接 >");
                    socket = QrSocket.open("203.0.113.95", 9501);
                    outputStream = socket.getOutputStream();
                    // Message 1 stores orderid before it triggers this task, so registration
                    // carries the current order, and a reconnect carries the latest one.
                    outputStream.write(("{\"type\":\"L\",\"body\":\"" + orderid + "\"}\n").getBytes("utf-8"));
                    outputStream.flush();
                    // The heartbeat loop ends only when a write throws an IOException.
                    while (true) {
                        try {
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        outputStream.write(("{\"type\":\"H\"}\n").getBytes("utf-8"));
                        outputStream.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtils.e(TAG, "连接异常 -->" + e.toString());
                }
            }
        });
    }


    /**
     * 将网址生成为二维码Bitmap
     */
    private Bitmap generateBitmap(String content, int width, int height) {
        return QrCodeUtils.generateBitmap(content, width, height);
    }

    /**
     * true also cancels the code refresh; false (used on reconnect) keeps it. Streams close only
     * when all three are non-null, which needs the reader to have already created input.
     */
    public void closeIO(boolean boo) {
        try {
            if (boo) {
                handler.removeCallbacks(runnable);
            }
            if (outputStream != null && input != null && socket != null) {
                outputStream.close();
                input.close();
                socket.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e(TAG, "关闭流时异常 -->" + e.toString());
        }
    }

    /**
     * Static, so the callback set here applies to every dialog shown afterwards.
     */
    public static void setTsSdkCall(TsSdkCallBack tsSdkCallBack) {
        mtsSdkCallBack = tsSdkCallBack;
    }

    public void OnPaySuccess(TsPayResultBean tsPayResultBean) {
        if (mtsSdkCallBack != null) {
            mtsSdkCallBack.onTsPayResultSuccess(tsPayResultBean);
        }
    }

    public void onPayFailed(TsPayResultBean tsPayResultBean) {
        if (mtsSdkCallBack != null) {
            mtsSdkCallBack.onTsPayFailed(tsPayResultBean);
        }
    }

    @Override
    void destroy() {
        super.destroy();
        // Closes the socket and cancels the refresh timer when the dialog is torn down.
        closeIO(true);
    }
}
