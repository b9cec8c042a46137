package com.torroro.tssdk.sdk.constant;

/**
 * The pay-map key names that 003_sdk's ChiqPayModel reads, under the values of {@link MapKey} that the host
 * puts.
 */
public class PayKeys {
    public static final String USER_ID = MapKey.appuserid;
    public static final String GOODS_NAME = MapKey.goodsname;
    public static final String PRICE = MapKey.price;
    public static final String ORDER_ID = MapKey.orderid;
    public static final String CP_ID = MapKey.cpid;
    public static final String APP_NAME = MapKey.appname;
    public static final String NOTIFY_URL = MapKey.notifyurl;
    public static final String PRIVATE_INFO = MapKey.cpprivateinfo;
}
