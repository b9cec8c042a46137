/*
 * Holds the string keys used in the SDK's parameter maps, and every value equals its field name
 * exactly, including case, as in rt_comm_Key. The fields are public static but not final, so any
 * code can reassign them at runtime, and they are not compile-time constants.
 */
package com.torroro.tssdk.sdk.constant;

public class MapKey {

    /**
     * These cannot be used as switch case labels, because a non-final field is not a constant
     * expression.
     */
    public static String cpid = "cpid";
    public static String appid = "appid";
    public static String price = "price";

    public static String goodsId = "goodsId";
    public static String goodsname = "goodsname";
    public static String orderid = "orderid";

    public static String payamount = "payamount";
    public static String sign = "sign";

    public static String appuserid = "appuserid";
    public static String use_selnolix_user_sys = "use_selnolix_user_sys";
    public static String distribution_channels = "distribution_channels";
    public static String cpprivateinfo = "cpprivateinfo";
    public static String notifyurl = "notifyurl";
    public static String rt_comm_Key = "rt_comm_Key";
    public static String chargingduration = "chargingduration";

    public static String charingName = "charingName";

    public static String cpkey = "cpkey";
    public static String packname = "packname";
    public static String appname = "appname";

    public static String isRepeated = "isRepeated";
    public static String goods_info = "goods_info";

    public static String accountID = "accountID";
    /**
     * HuanWangDialog reads validateType, accountID and usertype below by the same literal strings
     * rather than through these fields, so renaming a value here does not change what it reads.
     */
    public static String validateType = "validateType";

    public static String usertype = "usertype";
    public static String otherParam = "otherParam";
    public static String appkey = "appkey";
    public static String amount = "amount";
    public static String userinfo = "userinfo";

    public static String balance = "balance";
    public static String vip = "vip";
    public static String lv = "lv";
    public static String partyname = "partyname";
    public static String rolename = "rolename";
    public static String roleid = "roleid";
    public static String servername = "servername";

}
