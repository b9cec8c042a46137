/*
 * Checks authorisation for a list of product codes on a worker thread and posts a PDCheckupResult
 * to a MyHandler with what 4. It uses the app session service URL and the session ID instead of
 * the pay service URL, and calls BusinessService.productCheckup. Error codes come from fixed
 * ErrorCode constants, with no caller offset. run() wraps the work so that an exception is only
 * logged.
 */
package com.caltetix.sdk.cyberpay.HandleThread;

import android.os.Message;

import com.cloud.cyber.logservice.LogService;
import com.caltetix.sdk.cyberpay.AsyncTask.MyHandler;
import com.caltetix.sdk.cyberpay.BusinessService;
import com.caltetix.sdk.cyberpay.CallBackResultVo.PDCheckupResult;
import com.caltetix.sdk.cyberpay.CalteTixAndTerminalService;
import com.caltetix.sdk.cyberpay.ErrorCode;
import com.caltetix.sdk.cyberpay.Response.Cbmp.ProductCheckupResponse;
import com.caltetix.sdk.cyberpay.Response.GetStartParamResponse;

import java.util.ArrayList;
import java.util.List;

public class ProductCheckupHandler extends Thread {
    private MyHandler handler;
    private String[] productCodeList;
    /**
     * These three are assigned during productCheckup() from the cached start parameters, not in
     * the constructor.
     */
    private String cbmpServiceUrl;
    private String sessionID;
    private String userID;
    private static String TAG = "ProductCheckupHandler";

    public ProductCheckupHandler(MyHandler handler,  String[] productCodeList) {
        this.handler = handler;
        this.productCodeList = productCodeList;
    }
    @Override
    public void run() {
        // If productCheckup throws, the exception is logged and no Message reaches the handler, so
        // the caller gets no callback for that call.
        try {
            productCheckup();
        } catch (Exception e) {
            LogService.e(TAG, "通过接口查询产品鉴权异常 error:" + e.getMessage());
        }
    }

    private void productCheckup() {
        PDCheckupResult result = new PDCheckupResult();
        Message msg = handler.obtainMessage();
        msg.what = 4;
        BusinessService business = new BusinessService();
        GetStartParamResponse.CloudParam param= CalteTixAndTerminalService.getCloudParam();
        GetStartParamResponse.StartAppParam startAppParam=CalteTixAndTerminalService.getStartAppParam();
        if (param != null && startAppParam != null
                && param.getAppSessionSvcBaseUrl()!= null  && !param.getAppSessionSvcBaseUrl().isEmpty()
                && startAppParam.getTerminalParam() != null
                && startAppParam.getTerminalParam().get("UserID") != null
                && !((String) startAppParam.getTerminalParam().get("UserID")).isEmpty())
        {
            // At least one product code is needed; a null or empty array reports
            // ErrorCode.ProductlistNull, the same code used when initialisation data is missing.
            if (productCodeList != null && productCodeList.length >= 1) {
                cbmpServiceUrl = param.getAppSessionSvcBaseUrl();
                userID = (String) startAppParam.getTerminalParam().get("UserID");
                // The session ID is passed on without a null or empty check.
                sessionID = CalteTixAndTerminalService.getSessionID();
                ProductCheckupResponse obj = business.productCheckup(cbmpServiceUrl, userID, sessionID,productCodeList);

                if (obj != null) {
                    int resultCode = obj.getRetCode();
                    if (resultCode == 0) {
                        result.setResultCode(0);
                        List<ProductCheckupResponse.ProductList> list = obj.getProductList();
                        // A success response with a null or empty list still reports code 0;
                        // authInfo is then left as PDCheckupResult holds it by default.
                        if (list != null && !list.isEmpty()) {
                            result.authInfo = new ArrayList<PDCheckupResult.AuthInfo>();
                            for (ProductCheckupResponse.ProductList product : list) {
                                // AuthInfo is an inner class of PDCheckupResult, so each entry is
                                // created through the result instance.
                                PDCheckupResult.AuthInfo resultobj =  result.new AuthInfo();
                                resultobj.setEndTime(product.getEndTime());
                                // Only an isInOrder of exactly 1 maps to true; 0 or any other
                                // value maps to false.
                                if (product.getIsInOrder() == 1) {
                                    resultobj.setIsInorder(true);
                                } else {
                                    resultobj.setIsInorder(false);
                                }
                                resultobj.setProductCode(product.getProductCode());
                                resultobj.setStartTime(product.getStartTime());
                                result.authInfo.add(resultobj);
                            }
                        }
                        result.setDescription(obj.getDescription());
                        LogService.i(TAG, "产品鉴权接口结束并返回");
                    } else {
                        // A non-zero server retCode and its description are passed on unchanged.
                        result.setResultCode(resultCode);
                        result.setDescription(obj.getDescription());
                        LogService.e(TAG, "productCheckup业务系统接口调用失败resultCode=" + resultCode);
                    }
                } else {
                    // A null response reports ErrorCode.ProductlistUnkonownException.
                    result.setResultCode(ErrorCode.ProductlistUnkonownException);
                    result.setDescription("未知错误productCheckup无法获取结果。");
                    LogService.e(TAG, "productCheckup未知异常ProductCheckupResponse返回空");
                }
            } else {
                result.setResultCode(ErrorCode.ProductlistNull);
                result.setDescription("获取关键参数错误，无效参数");
                LogService.e(TAG, "产品鉴权接口获取关键参数错误，无法获取cbmpServiceUrl或userID");
            }
        }else{
            result.setResultCode(ErrorCode.ProductlistNull);
            result.setDescription("获取关键参数错误，请查看初始化是否成功");
            LogService.e(TAG, "产品鉴权接口获取关键参数错误，无法获取cbmpServiceUrl或userID");
        }
        // Single send point for every branch, unless an exception was thrown before it.
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
