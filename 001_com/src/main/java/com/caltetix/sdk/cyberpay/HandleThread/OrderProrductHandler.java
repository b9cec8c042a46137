/*
 * Places a product order on a worker thread, or an unsubscribe when orderType is not 0, and
 * reports to a MyHandler. orderType 0 uses an OrderProductResult on what 5; other values use an
 * UnsubscribeProductResult on what 7. run() reads productCode and appOrderNo from param_map, signs
 * them with the user and app IDs and cbmpkey, and calls BusinessService.applyOrder with the whole
 * map. A response carrying an order number is reported directly. A response with a usable redirect
 * instead hands off to QueryOrderProduct. Other outcomes send an error code.
 */
package com.caltetix.sdk.cyberpay.HandleThread;

import android.os.Message;

import com.cloud.cyber.logservice.LogService;
import com.caltetix.sdk.cyberpay.AsyncTask.MyHandler;
import com.caltetix.sdk.cyberpay.BusinessService;
import com.caltetix.sdk.cyberpay.CallBackResultVo.CommonOrderProductResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.OrderProductResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.UnsubscribeProductResult;
import com.caltetix.sdk.cyberpay.CalteTixAndTerminalService;
import com.caltetix.sdk.cyberpay.Response.Cbmp.ApplyOrderResponse;
import com.caltetix.sdk.cyberpay.Response.Cbmp.RedirectInfo;
import com.caltetix.sdk.cyberpay.Response.GetStartParamResponse;
import com.caltetix.sdk.cyberpay.Tool.AddSHA1;

import java.util.Iterator;
import java.util.Map;

public class OrderProrductHandler extends Thread {
    private MyHandler handler;
    private Message msg;
    private Map<String,String>  param_map ;
    private int orderType;
    private CommonOrderProductResult result;
    private String TAG = "OrderProrductHandler";
    private String _appID;
    private String cbmpkey;
    private int errorcodeHead;
    public OrderProrductHandler(MyHandler handler,String appid,Map<String,String> param_map, String cbmpkey, int orderType,int errorcodeHead) {
        this.handler = handler;
        this.param_map = param_map;
        this.orderType = orderType;
        this.errorcodeHead = errorcodeHead;
        _appID = appid;
        msg = handler.obtainMessage();
        if (orderType == 0) {
            result = new OrderProductResult();
            msg.what = 5;
        } else {
            result = new UnsubscribeProductResult();;
            msg.what = 7;
        }
        this.cbmpkey = cbmpkey;
    }

    /**
     * Scans the entries one by one and compares keys with equals. It returns "" when the map is
     * null or the key is absent, and returns the stored value when the key is found, so
     * {"productCode":"P1"} gives "P1" and an absent key gives "".
     */
    private String getMapValue(Map<String,String> map,String key){   //获取map中的值
        String value ="";
        if (map != null){
            Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
            Map.Entry<String, String>entry ;
            while (iter.hasNext()){
                entry = iter.next();
                if (entry.getKey().equals(key)){
                    value = entry.getValue();
                    break;
                }
            }
        }
        return value;
    }

    /**
     * Concatenates userid, app_id, outtradeno, pordutcode and cbmpkey in that order with no
     * separators before hashing with SHA-1; a missing appOrderNo contributes "".
     */
    private String autoAuthSignOrder(String userid, String app_id, String outtradeno, String pordutcode,String cbmpkey) {
        LogService.i(TAG,"开始计算签名");
        StringBuilder EncryptData = new StringBuilder();
        EncryptData  = EncryptData.append(userid).append(app_id).append(outtradeno).append(pordutcode).append(cbmpkey);
        String ordersign = AddSHA1.Sha1(EncryptData.toString());
        LogService.i(TAG,"签名加密后："+ordersign);
        return ordersign;
    }

    @Override
    public void run(){
        GetStartParamResponse.CloudParam param = CalteTixAndTerminalService.getCloudParam();
        GetStartParamResponse.StartAppParam startAppParam=CalteTixAndTerminalService.getStartAppParam();
        // Read before the parameter guard; getMapValue turns an absent key into "", which the
        // check below rejects with 1+errorcodeHead.
        String pordutcode = getMapValue(param_map, "productCode");
        if (param != null && startAppParam != null
                && param.getPaySvcBaseUrl() != null  && !param.getPaySvcBaseUrl().isEmpty()
                && startAppParam.getTerminalParam() != null
                && startAppParam.getTerminalParam().get("UserID") != null
                && !((String) startAppParam.getTerminalParam().get("UserID")).isEmpty()) {
            if (pordutcode != null && !pordutcode.isEmpty()) {
                String cbmpServiceUrl = param.getPaySvcBaseUrl();
                String userID = (String) startAppParam.getTerminalParam().get("UserID");
                // return_url, sign and vcode are always passed to applyOrder as empty strings.
                String return_url = "";
                String sign = "";
                String vcode = "";
                BusinessService businessServers = new BusinessService();
                // outtradeno is not validated; an empty value is still signed and sent, and the
                // server decides.
                String outtradeno = getMapValue(param_map,"appOrderNo");
                String digitSign = autoAuthSignOrder(userID, _appID, outtradeno, pordutcode,cbmpkey);
                // The whole param_map is forwarded, but the signature covers only appOrderNo and
                // productCode from it.
                ApplyOrderResponse applyOrderResponse = businessServers.applyOrder(cbmpServiceUrl, userID, _appID, param_map, digitSign, orderType, return_url, sign, vcode,errorcodeHead);
                if (applyOrderResponse != null) {
                    int resultCode = applyOrderResponse.getRetCode();
                    if (resultCode == 0) {
                        ApplyOrderResponse.OrderData data = applyOrderResponse.getData();
                        String order=null;
                        // With no data the order number stays null, so the outcome falls to the
                        // redirect branch.
                        if(data!=null){
                            order = data.getOrderNo();
                        }
                        RedirectInfo redirectInfo= applyOrderResponse.getRedirectInfo();
                        InitCommonHandler comm = new InitCommonHandler();
                        // A non-empty order number wins over any redirectInfo. order is non-null
                        // only when data was non-null, so data.getAppOrderNo() below cannot hit a
                        // null data.
                        if (order!=null && !order.isEmpty()){
                            result.setResultCode(0);
                            result.setDescription(applyOrderResponse.getDescription());
                            result.setOrderNo(order);
                            result.setAppOrderNo(data.getAppOrderNo());
                            LogService.i(TAG,"下单接口结束并返回");
                        }
                        else if (redirectInfo != null&&!(redirectInfo.getRetQueryUrl()==null)&&!(redirectInfo.getRetQueryUrl().isEmpty())&&comm.skipRedirectInfo(redirectInfo,true)){
                            String queryUrl = redirectInfo.getRetQueryUrl();
                            // isLive and close are static, so a query left from an earlier order
                            // call is closed before the new one starts.
                            if (QueryOrderProduct.isLive()) {
                                QueryOrderProduct.close();
                                LogService.i(TAG,"检测到上次查询下单结果的线程未关闭，先关闭后启动（这种情况出现在下单被重复调用的场景）");
                            }
                            // The query receives only the handler, the redirect query URL and
                            // orderType, not errorcodeHead. It runs on this thread through the
                            // direct run() call, and this method returns without sending msg.
                            QueryOrderProduct qr = new QueryOrderProduct(handler, queryUrl, orderType);
                            qr.run();
                            return;
                        }else {
                            // A success code that carries neither an order number nor a usable
                            // redirect reports 5+errorcodeHead.
                            result.setResultCode(5+errorcodeHead);
                            result.setDescription("下单业务系统接口返回数据结构错误");
                            LogService.e(TAG,"下单业务系统接口返回数据结构不正确");
                        }
                    } else {
                        // A non-zero server retCode and its description are passed on unchanged.
                        result.setResultCode(resultCode);
                        result.setDescription(applyOrderResponse.getDescription());
                        LogService.e(TAG, "下单业务系统接口调用失败resultCode=" + resultCode);
                    }
                } else {
                    result.setResultCode(4+errorcodeHead);
                    result.setDescription("未知错误getUserInfo无法获取结果。");
                    LogService.e(TAG, "下单知异常ApplyOrderResponse返回空");
                }
            } else {
                result.setResultCode(1+errorcodeHead);
                result.setDescription("参数错误productCode为空");
                LogService.e(TAG, "下单接口获取关键参数错误，无法获取productCode");
            }
        }
        else{
            result.setResultCode(1+errorcodeHead);
            result.setDescription("获取关键参数错误，请查看初始化是否成功");
            LogService.e(TAG,"下单接口获取关键参数错误，无法获取cbmpServiceUrl或userID");
        }
        // Single send point for every branch that did not return early.
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
