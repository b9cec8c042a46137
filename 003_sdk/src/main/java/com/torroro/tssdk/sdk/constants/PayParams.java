package com.torroro.tssdk.sdk.constants;

import com.torroro.tssdk.sdk.constant.MapKey;

/**
 * The pay-map key names that HuanPayDialog reads, under the values of {@link MapKey} that the host puts.
 */
public class PayParams {
    public static final String orderIdKey = MapKey.orderid;
    public static final String rtCommKey = MapKey.rt_comm_Key;
    public static final String goodsNameKey = MapKey.goodsname;
    public static final String payAmountKey = MapKey.payamount;
    public static final String priceKey = MapKey.price;
    public static final String notifyUrlKey = MapKey.notifyurl;
    public static final String validateTypeKey = MapKey.validateType;
    public static final String accountIdKey = MapKey.accountID;
    public static final String userTypeKey = MapKey.usertype;
}
