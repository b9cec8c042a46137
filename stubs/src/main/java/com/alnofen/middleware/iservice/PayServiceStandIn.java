package com.alnofen.middleware.iservice;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.alnofen.middleware.thirdpartypay.IHeliosThirdpartyPay;
import com.alnofen.middleware.thirdpartypay.IHeliosThirdpartyPayCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the TV middleware app's pay service (action com.alnofen.middleware.iservice.thirdpartypay):
 * offers its pay methods, creates QR orders and reports their status to the callers polling them.
 * Billing answers unpaid: an order stays WAIT_BUYER_PAY; only code among the tests may change it
 * (setOrderStatus). With an error code set (failWith), every call answers onError with it. Answers
 * come later, on the main looper, as the real service answers from its own thread.
 */
public class PayServiceStandIn extends IHeliosThirdpartyPay.Stub {
    public static final String UNPAID = "WAIT_BUYER_PAY";
    private static final String[][] METHODS = {{"upay_alipay", "Alipay"}, {"upay_weixin", "WeChat Pay"}};

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, String> orderStatus = new HashMap<String, String>();
    private final Map<String, List<IHeliosThirdpartyPayCallback>> polling = new HashMap<String, List<IHeliosThirdpartyPayCallback>>();
    /** Every order as created: payChannel, cardNum, scene, orderNo, amount, goodsName, goodsDesc, extras. */
    public final List<String[]> orders = new ArrayList<String[]>();
    private int errorCode;

    public void failWith(int code) {
        errorCode = code;
    }

    public String statusOf(String orderNo) {
        return orderStatus.get(orderNo);
    }

    /** Changes an order's status and tells the callers polling it. */
    public void setOrderStatus(String orderNo, String status) {
        orderStatus.put(orderNo, status);
        List<IHeliosThirdpartyPayCallback> callbacks = polling.get(orderNo);
        if (callbacks != null) {
            for (IHeliosThirdpartyPayCallback callback : new ArrayList<IHeliosThirdpartyPayCallback>(callbacks)) {
                answer(callback, statusAnswer(orderNo));
            }
        }
    }

    @Override
    public void getPayChannel(String payScene, IHeliosThirdpartyPayCallback callback) throws RemoteException {
        JSONArray payment = new JSONArray();
        for (String[] method : METHODS) {
            payment.put(json("imgUrl", "", "payMethodNo", method[0], "payMethodName", method[1]));
        }
        JSONObject answer = json("status", "200", "msg", "ok");
        put(answer, "payment", payment);
        answer(callback, answer.toString());
    }

    @Override
    public void createOrder(String payChannel, String cardNum, String scene, String orderNo, String amount,
                            String goodsName, String goodsDesc, String extras, IHeliosThirdpartyPayCallback callback) throws RemoteException {
        orders.add(new String[]{payChannel, cardNum, scene, orderNo, amount, goodsName, goodsDesc, extras});
        orderStatus.put(orderNo, UNPAID);
        String payUrl = "https://pay.middleware.example/qr?channel=" + payChannel + "&order=" + orderNo + "&amount=" + amount;
        answer(callback, json("status", "200", "orderNo", orderNo, "data", payUrl, "msg", "ok").toString());
    }

    @Override
    public void getOrderDetail(String orderNo, IHeliosThirdpartyPayCallback callback) throws RemoteException {
        getOrderStatus(orderNo, callback);
    }

    @Override
    public void getOrderStatus(String orderNo, IHeliosThirdpartyPayCallback callback) throws RemoteException {
        if (!orderStatus.containsKey(orderNo)) {
            fail(callback, 404, "no such order: " + orderNo);
            return;
        }
        List<IHeliosThirdpartyPayCallback> callbacks = polling.get(orderNo);
        if (callbacks == null) {
            callbacks = new ArrayList<IHeliosThirdpartyPayCallback>();
            polling.put(orderNo, callbacks);
        }
        callbacks.add(callback);
        answer(callback, statusAnswer(orderNo));
    }

    @Override
    public void stopGetOrderStatus(String orderNo, IHeliosThirdpartyPayCallback callback) throws RemoteException {
        polling.remove(orderNo);
    }

    public boolean isPolling(String orderNo) {
        return polling.containsKey(orderNo);
    }

    private String statusAnswer(String orderNo) {
        JSONObject info = json("order_status", orderStatus.get(orderNo));
        put(info, "products", new JSONArray());
        JSONObject answer = json("status", "200", "msg", "ok");
        put(answer, "info", info);
        return answer.toString();
    }

    private void answer(final IHeliosThirdpartyPayCallback callback, final String result) {
        if (errorCode != 0) {
            fail(callback, errorCode, "error " + errorCode);
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onResult(result);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void fail(final IHeliosThirdpartyPayCallback callback, final int code, final String message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onError(code, message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static JSONObject json(String... keysAndValues) {
        JSONObject object = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            put(object, keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
