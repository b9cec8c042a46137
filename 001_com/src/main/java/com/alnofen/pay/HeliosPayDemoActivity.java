/*
 * Demo screen that shows an order field and a pay button, then on a click or key press swaps in
 * the SDK payment layout and submits a fixed sample order. onCreate inflates the layout from an
 * assets XML file and initialises PaySdkManager. pay() builds a GoodsInfo and hands it, with the
 * callback, to PaySdkManager.setPayOrderData. Once the payment layout exists, key presses go to it
 * first. The callback receives states and results, and some states or a PAY_SUCCESS result close
 * the activity.
 */
package com.alnofen.pay;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alnofen.middleware.thirdpartypay.HeliosThirdpartyPayServiceManager;
import com.alnofen.pay.data.GoodsInfo;
import com.alnofen.pay.data.PayResult;
import com.alnofen.pay.data.UserInfo;
import com.alnofen.pay.middlewareAdapter.PayStateCallback;
import com.alnofen.pay.paySdkManager.PaySdkManager;
import com.alnofen.pay.payment.PaymentLayout;
import com.alnofen.pay.utils.ResourceManager;

public class HeliosPayDemoActivity extends Activity {
    /**
     * Created by the first pay() call and reused on later calls; while it is null,
     * dispatchKeyEvent treats most key presses as a request to pay.
     */
    private PaymentLayout mPaymentLayout;
    private EditText orderIdEdit;
    private Button paybutton;
    private String TAG = HeliosPayDemoActivity.class.getName();
    /**
     * Copy of the order field text, read in onCreate right after the field is set, so it holds
     * basic_12.
     */
    private String mGoodsTag;
    /**
     * Built without a Looper argument, so posted tasks run on the thread that constructs the
     * activity, which is its main thread; the callback methods use it to reach that thread.
     */
    Handler mHanlder = new Handler() {
    };

    HeliosThirdpartyPayServiceManager heliosThirdpartyPayServiceManager;
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            pay();
        }
    };
    /**
     * Passed to PaySdkManager.setPayOrderData in pay(). State 106 shows a toast and closes the
     * activity, 104 closes it without a message, and any other state leaves it open.
     */
    PayStateCallback callback = new PayStateCallback() {
        @Override
        public void onPayNormalState(int payState) {
            Log.i("PayStateCallback==>payState:", " " + payState);
            if (payState == 106) {
                mHanlder.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(HeliosPayDemoActivity.this, "106", Toast.LENGTH_SHORT).show();
                    }
                });
                HeliosPayDemoActivity.this.finish();
            } else if (payState == 104) {
                mHanlder.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                HeliosPayDemoActivity.this.finish();
            } else {
                mHanlder.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }

        @Override
        public void onPayExceptionState(int payException) {
            mHanlder.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onPayAccountState(final UserInfo userName) {

        }

        @Override
        public void onPayResult(final PayResult result) {
            mHanlder.post(new Runnable() {
                @Override
                public void run() {
                    // Only a non-null result whose order_status is PAY_SUCCESS closes the
                    // activity; any other status keeps the payment screen showing.
                    if (result != null && !result.info.order_status.equals(""))
                        if (result.info.order_status.equals("PAY_SUCCESS"))
                            HeliosPayDemoActivity.this.finish();
                }
            });

        }


    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View layoutView = null;
        try {
            // The layout is read from an XML file under assets rather than from compiled
            // resources, and the parser is closed once inflation finishes.
            XmlResourceParser parserSplash = getAssets().openXmlResourceParser("assets/xml/activity_demo.xml");
            layoutView = (LayoutInflater.from(this).inflate(parserSplash, null, true));
            parserSplash.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置view背景
        ResourceManager.getInstance().setViewBg(this, layoutView, "drawable/bg.jpg");
        //订单号
        orderIdEdit = (EditText) layoutView.findViewWithTag("orderid");
        // Views are found by their tag, not by id.
        paybutton = (Button) layoutView.findViewWithTag("paybutton");
        paybutton.setText("确认支付");
        setContentView(layoutView);
        // Runs before the click listener is attached, so initialisation has already happened by
        // the time pay() can run.
        PaySdkManager.initBasicData(this, "YOUR_APP_ID");// 初始化支付信息
        orderIdEdit.setText("basic_12");
        paybutton.setOnClickListener(mOnClickListener);
        //获取商品标签
        StringBuilder builder = new StringBuilder();
        builder.append(orderIdEdit.getText());
        mGoodsTag = builder.toString();

    }


    private void pay() {
        if (mPaymentLayout == null) {
            mPaymentLayout = (PaymentLayout) PaySdkManager.initPayLayout(this);
        }
        // Replaces the demo layout with the payment layout each time pay() runs.
        setContentView(mPaymentLayout);
        GoodsInfo goodsInfo = new GoodsInfo();
        // Appending currentTimeMillis gives each press a new order number; two presses in the same
        // millisecond would share one.
        goodsInfo.orderNo = "abcd1234567891234567891" + System.currentTimeMillis();
        goodsInfo.goodsName = "188颗砖石游戏包";
        goodsInfo.goodsNo = "001";
        goodsInfo.price = "1000";
        PaySdkManager.setPayOrderData(goodsInfo, callback);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only ACTION_DOWN is handled here. Other actions are passed on to super.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (mPaymentLayout != null) {
                // A false return means the payment layout did not consume the key, so it falls
                // back to the default handling; otherwise true is returned below.
                if (!mPaymentLayout.dispatchKeyEvent(keyEvent)) {
                    return super.dispatchKeyEvent(keyEvent);
                }
            } else if (keyEvent.getKeyCode() != KeyEvent.KEYCODE_BACK) {
                // Before the payment layout exists, any key press other than back starts payment,
                // not just the button.
                pay();
            } else {
                return super.dispatchKeyEvent(keyEvent);
            }
            return true;
        }
        // Key releases and other non-down actions always get the default handling, even while the
        // payment layout is shown.
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and passes the application context, not the activity, to
        // PaySdkManager.setDestory.
        PaySdkManager.setDestory(this.getApplicationContext());
    }


}
