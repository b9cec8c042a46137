/*
 * Provides payment UI helpers. A key-code normaliser folds keys with the same effect into one
 * value, so callers can switch on fewer cases. A static createOrder2 forwards order data to the
 * pay handler manager of HeliosThirdpartyPayServiceManager.
 */
package com.alnofen.pay.ui;

import android.util.Log;
import android.view.KeyEvent;

import com.alnofen.middleware.thirdpartypay.HeliosThirdpartyPayCallback;
import com.alnofen.middleware.thirdpartypay.HeliosThirdpartyPayServiceManager;

import java.util.List;

public class PayUiManager {

    public PayUiManager() {

    }

    public void setPayMethod(String payMethod) {
        Log.i(null, "PayUiManager->setPayMethod " + payMethod);
    }

    public String getPayMethod() {
        return null;
    }

    public List getPayList() {
        return null;
    }

    public String getPayDescription() {
        return null;
    }

    // 将作用相同的按键统一为同一个键值
    public static int normalizeKeyCode(KeyEvent event) {
        // For example, DPAD_CENTER returns KEYCODE_ENTER, MEDIA_PLAY returns KEYCODE_MEDIA_PAUSE,
        // ESCAPE returns KEYCODE_BACK, and any other key, such as DPAD_UP, comes back unchanged.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                return KeyEvent.KEYCODE_ENTER;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                return KeyEvent.KEYCODE_MEDIA_PAUSE;
            case KeyEvent.KEYCODE_ESCAPE:
                return KeyEvent.KEYCODE_BACK;
        }
        return event.getKeyCode();
    }


    public void reset() {
        ;
    }

    /**
     * 创建订单
     */
    public static void createOrder2(String payMethod, String orderNo, String notifyUrl, String goodsName, String goodsNo, String price, String goodsDesc, String extra, HeliosThirdpartyPayCallback callback) {
        // All arguments and the callback pass through unchanged to createOrder; this method adds
        // no checks of its own.
        HeliosThirdpartyPayServiceManager.newInstance().getPayHandlerManager().createOrder(payMethod, orderNo, notifyUrl, goodsName, goodsNo, price, goodsDesc, extra, callback);
    }


}
