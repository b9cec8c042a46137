/*
 * Settles an existing order on a worker thread and reports the outcome to a MyHandler as a
 * Message. The constructor fixes the message code and result type from orderType: 0 gives a
 * PayResult on what 6, and any other value gives a BalanceResult on what 8. run() checks the
 * cached cloud and start parameters, signs the request with SHA-1 and calls
 * BusinessService.payOrder. On success it hands the polling to QueryOrderPayResult and sends
 * nothing itself. Every failure fills result with a server code or an errorcodeHead-based code and
 * sends msg.
 */
package com.caltetix.sdk.cyberpay.HandleThread;

import android.os.Message;

import com.cloud.cyber.logservice.LogService;
import com.caltetix.sdk.cyberpay.AsyncTask.MyHandler;
import com.caltetix.sdk.cyberpay.BusinessService;
import com.caltetix.sdk.cyberpay.CallBackResultVo.BalanceResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.CommonPayResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.PayResult;
import com.caltetix.sdk.cyberpay.CalteTixAndTerminalService;
import com.caltetix.sdk.cyberpay.Response.Cbmp.PayOrderResponse;
import com.caltetix.sdk.cyberpay.Response.Cbmp.RedirectInfo;
import com.caltetix.sdk.cyberpay.Response.GetStartParamResponse;
import com.caltetix.sdk.cyberpay.Tool.AddSHA1;

public class OrderPayHandler extends Thread {

    private MyHandler handler;
    private Message msg;
    private String order_number;
    private String cbmpkey;
    private int orderType;
    private CommonPayResult result;
    private String TAG = "OrderPayHandler";
    private int errorcodeHead;
    public OrderPayHandler(MyHandler handler, String orderNumber, String cbmpkey, int orderType, int errorcodeHead) {
        this.handler = handler;
        this.orderType = orderType;
        this.errorcodeHead = errorcodeHead;
        this.order_number = orderNumber;
        // The Message is taken from the handler's pool once, here, and carries the what code for
        // the lifetime of this instance; run() fills obj and sends it.
        msg = handler.obtainMessage();
        if (orderType == 0) {
            result = new PayResult();
            msg.what = 6;
        } else {
            result = new BalanceResult();
            msg.what = 8;
        }
        this.cbmpkey = cbmpkey;
    }

    /**
     * Hashes userid, ordernumber and cbmpkey joined with no separators, so userid "u1" and order
     * "O9" hash the text "u1O9" followed by the key. The same signature is reused for the result
     * query that follows.
     */
    private String autoAuthSignOrderPay(String userid, String ordernumber) {
        LogService.i(TAG,"开始计算签名");
        StringBuilder EncryptData = new StringBuilder();
        EncryptData = EncryptData.append(userid).append(ordernumber);
        EncryptData= EncryptData.append(cbmpkey);
        String paysign = AddSHA1.Sha1(EncryptData.toString());
        LogService.i(TAG,"签名加密后："+paysign);
        return paysign;
    }

    @Override
    public void run() {
        GetStartParamResponse.CloudParam param= CalteTixAndTerminalService.getCloudParam();
        GetStartParamResponse.StartAppParam startAppParam=CalteTixAndTerminalService.getStartAppParam();
        // Requires a non-empty pay service URL and a non-empty UserID in the terminal parameters,
        // which are filled by initialisation; if either is missing the call fails with
        // 1+errorcodeHead. The cast assumes the UserID value is a String.
        if (param!= null && startAppParam !=null
                && param.getPaySvcBaseUrl()!=null && !param.getPaySvcBaseUrl().isEmpty()
                && startAppParam.getTerminalParam()!= null
                && startAppParam.getTerminalParam().get("UserID")!= null
                && !((String) startAppParam.getTerminalParam().get("UserID")).isEmpty())
        {
            if (order_number != null && !order_number.isEmpty()) {
                String cbmpServiceUrl = param.getPaySvcBaseUrl();
                String userID = (String) startAppParam.getTerminalParam().get("UserID");
                BusinessService businessServers = new BusinessService();
                String digitSign = autoAuthSignOrderPay(userID, order_number);
                PayOrderResponse payOrderResponse = businessServers.payOrder(cbmpServiceUrl, userID, order_number, digitSign,errorcodeHead);
                if (payOrderResponse != null) {
                    int resultCode = payOrderResponse.getRetCode();
                    if (resultCode == 0) {
                        RedirectInfo redirectInfo = payOrderResponse.getRedirectInfo();
                        if (redirectInfo != null) {
                            InitCommonHandler comm = new InitCommonHandler();
                            // skipRedirectInfo is called with false; if it returns false the error
                            // is sent at once and run() returns, so the message at the end is not
                            // sent twice. A null redirectInfo skips this check and goes straight
                            // to polling.
                            if (!(comm.skipRedirectInfo(redirectInfo, false))) {
                                result.setResultCode(6+errorcodeHead);
                                result.setDescription("redirectInfo 返回的结构不正确或出现异常。");
                                LogService.e(TAG,"未知错误订单结算redirectInfo 返回的结构不正确");
                                msg.obj = result;
                                handler.sendMessage(msg);
                                return;
                            }
                        }
                        // isLive and close are static, so one query is tracked across all handler
                        // instances; an earlier one is closed before a new one starts when payment
                        // is called again.
                        if(QueryOrderPayResult.isLive()){
                            QueryOrderPayResult.close();
                            LogService.e(TAG,"检测到上次查询订单结算结果的线程未关闭,先关闭再启动（这种情况出现在支付被重复调用的场景）");
                        }
                        QueryOrderPayResult qr = new QueryOrderPayResult(handler, cbmpServiceUrl, userID, order_number, digitSign, orderType,errorcodeHead);
                        // run() is called directly, so the query executes on this worker thread,
                        // and reporting the final result is left to it.
                        qr.run();
                        return;
                    } else {
                        // A non-zero server retCode is passed on unchanged, without the
                        // errorcodeHead offset.
                        result.setResultCode(resultCode);
                        result.setDescription(payOrderResponse.getDescription());
                        LogService.e(TAG, "订单结算业务系统接口调用失败resultCode=" + resultCode);
                    }
                } else {
                    // With errorcodeHead 1000 this reports 1004; the missing-parameter branches
                    // report 1001 and a bad redirect reports 1006.
                    result.setResultCode(4+errorcodeHead);
                    result.setDescription("未知错误订单结算无法获取结果。");
                    LogService.e(TAG, "下单知异常PayOrderResponse返回空");
                }
            } else {
                result.setResultCode(1+errorcodeHead);
                result.setDescription("参数错误order_number为空");
                LogService.e(TAG, "订单结算接口获取关键参数错误，无法获取order_number");
            }
        }
        else{
            result.setResultCode(1+errorcodeHead);
            result.setDescription("获取关键参数错误，请查看初始化是否成功");
            LogService.e(TAG,"订单结算接口获取关键参数错误，无法获取cbmpServiceUrl或userID");
        }
        // Single send point for every branch that did not return early.
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
