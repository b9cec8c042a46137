/*
 * Holds an order's integer state plus an open map of extra string parameters.
 */
package com.Sdk.Vo;

import java.util.Map;

/**
 * 将订单状态结果转成实体绑定
 */
public class GetOrderStateResult extends CSDK_Result {
    public int order_state;
    public Map<String,String> param_map;  //可扩展参数表
}
