/*
 * Wraps the remote pay interface with argument checks and plain Java callbacks. Each public
 * request returns silently if no service was given, returns with a log line if a required string
 * is empty, and otherwise forwards to IHeliosThirdpartyPay with a fresh
 * IHeliosThirdpartyPayCallback.Stub that relays onError and onResult to the caller's
 * HeliosThirdpartyPayCallback. Results thus arrive later through that relay, not as return values.
 * A RemoteException from the forwarding call is only printed, so a failed send gives the caller no
 * callback at all.
 */
package com.alnofen.middleware.thirdpartypay;

import android.os.RemoteException;
import android.text.TextUtils;

import com.alnofen.middleware.base.utils.MLog;

public class PayHandlerManager {

    /**
     * Set once in the constructor; a null here makes every request a silent no-op.
     */
    private IHeliosThirdpartyPay service;
    private static final String tag = PayHandlerManager.class.getSimpleName();

    public PayHandlerManager(IHeliosThirdpartyPay mHeliosThirdpartyPay) {
        MLog.d(tag, "PayHandlerManager init");
        this.service = mHeliosThirdpartyPay;
    }

    /**
     * cardNum and amount are passed on without an emptiness check; the other six strings must be
     * non-empty.
     */
    public void createOrder(String payChannel, String cardNum, String scene, String orderNo, String amount, String goodsName, String goodsDescribe, String extra, HeliosThirdpartyPayCallback callback) {
        // Checked first, so a missing service returns without any log line.
        if (isThirdpartyPayServiceEmpty()) {
            return;
        } else if (TextUtils.isEmpty(payChannel) || TextUtils.isEmpty(scene) || TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(goodsName) || TextUtils.isEmpty(goodsDescribe) || TextUtils.isEmpty(extra)) {
            MLog.d(tag, "===>params is null please check");
            return;
        }
        try {
            service.createOrder(payChannel,
                    cardNum, scene, orderNo, amount,
                    goodsName, goodsDescribe, extra,
                    new IHeliosThirdpartyPayCallback.Stub() {
                        @Override
                        public void onError(int statusCode, String message) throws RemoteException {
                            if (callback != null) {
                                callback.onError(statusCode, message);
                            }
                        }

                        @Override
                        public void onResult(String result) throws RemoteException {
                            if (callback != null) {
                                callback.onResult(result);
                            }
                        }
                    });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only orderNo is required; a null callback still sends the request.
     */
    public void getOrderDetail(String orderNo, HeliosThirdpartyPayCallback callback) {
        if (isThirdpartyPayServiceEmpty()) {
            return;
        } else if (TextUtils.isEmpty(orderNo)) {
            MLog.d(tag, "===> getOrderDetail －－》orderNo is null");
            return;
        }
        try {
            service.getOrderDetail(orderNo, new IHeliosThirdpartyPayCallback.Stub() {
                @Override
                public void onError(int statusCode, String message) throws RemoteException {
                    if (callback != null) {
                        callback.onError(statusCode, message);
                    }
                }

                @Override
                public void onResult(String result) throws RemoteException {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void getOrderStatus(String orderNo, HeliosThirdpartyPayCallback callback) {
        if (isThirdpartyPayServiceEmpty()) {
            return;
        } else if (TextUtils.isEmpty(orderNo)) {
            MLog.d(tag, "===> getOrderStatus －－》orderNo is null");
            return;
        }
        try {
            service.getOrderStatus(orderNo, new IHeliosThirdpartyPayCallback.Stub() {
                @Override
                public void onError(int statusCode, String message) throws RemoteException {
                    if (callback != null) {
                        callback.onError(statusCode, message);
                    }
                }

                @Override
                public void onResult(String result) throws RemoteException {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void getPayChannel(String scene, HeliosThirdpartyPayCallback callback) {
        if (isThirdpartyPayServiceEmpty()) {
            return;
        } else if (TextUtils.isEmpty(scene)) {
            MLog.d(tag, "===>payScene is null");
            return;
        }
        try {
            service.getPayChannel(scene, new IHeliosThirdpartyPayCallback.Stub() {
                @Override
                public void onError(int statusCode, String message) throws RemoteException {
                    if (callback != null) {
                        callback.onError(statusCode, message);
                    }
                }

                @Override
                public void onResult(String result) throws RemoteException {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * true means every request method in this class returns at once without contacting the
     * service.
     */
    public boolean isThirdpartyPayServiceEmpty() {
        return service == null;
    }

    public void stopGetOrderStatus(String orderNo, HeliosThirdpartyPayCallback callback) {
        if (isThirdpartyPayServiceEmpty()) {
            return;
        } else if (TextUtils.isEmpty(orderNo)) {
            MLog.d(tag, "===> stopGetOrderStatus －－》orderNo is null");
            return;
        }
        try {
            // The relay Stub sent here is a new object, distinct from the one any earlier
            // getOrderStatus call sent for the same orderNo.
            service.stopGetOrderStatus(orderNo, new IHeliosThirdpartyPayCallback.Stub() {
                @Override
                public void onError(int statusCode, String message) throws RemoteException {
                    if (callback != null) {
                        callback.onError(statusCode, message);
                    }
                }

                @Override
                public void onResult(String result) throws RemoteException {
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
