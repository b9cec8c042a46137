/*
 * Collects the parameters of one payment request in a single mutable object. Each constructor
 * fills a different subset of fields and leaves the rest at null, 0 or false. Setters can fill in
 * or change any field afterwards, and toString prints them all. Money appears both as the text
 * price and as the integer payamount, and the bean keeps the two apart without converting one to
 * the other.
 */
package com.torroro.tssdk.sdk.bean;

public class PaymentBean {


    /**
     * 游戏公司ID
     */
    private String cpid;
    /**
     * 游戏ID
     */
    private String appid;
    /**
     * 游戏公司金额
     */
    private String price;
    private String goodsId;
    /**
     * 商品名称
     */
    private String goodsname;
    /**
     * CP订单号
     */
    private String oderid;
    /**
     * 游戏公司支付点数
     */
    private int payamount;
    /**
     * No constructor sets sign; only setSign fills it, so it is null until then.
     */
    private String sign;
    /**
     * CP用户ID
     */
    private String appuserid;
    /**
     * 用户是否使用客户系统
     */
    private String use_selnolix_user_sys;
    /**
     * 渠道即代理商或者本身
     */
    private String distribution_channels;
    /**
     * CP厂商自定义私有信息
     */
    private String cpprivateinfo;
    private String notifyurl;
    /**
     * The eight-argument constructor sets this directly, and the thirteen-argument one sets it
     * from its appkey parameter.
     */
    private String rt_comm_Key;
    /**
     * 充值时长
     */
    private int chargingduration;
    /**
     * 计费点名称
     */
    private String charingName;
    /**
     * Set by three constructors and by setCpkey; the last constructor sets it through its cpKey
     * parameter.
     */
    private String cpkey;
    /**
     * Filled only by the six-String constructor or by setPackname.
     */
    private String packname;
    /**
     * Set by the first ten-argument constructor and by the six-String one.
     */
    private String appname;

    /**
     * 是否允许重复充值
     */
    private boolean isRepeated;
    private String goods_info;

    /**
     * 账户的账号
     */
    private String accountID;

    /**
     * 支付验证类型
     */
    private String validateType;
    /**
     * 认证类型
     */
    private int usertype;
    /**
     * 其他参数
     */
    private String otherParam;

    /**
     * The no-argument form leaves every field at its default, for callers that fill the bean
     * through setters.
     */
    public PaymentBean() {}

    /**
     * Prints every field in declaration order. Text fields appear quoted, so a null shows as
     * 'null' in quotes, while payamount, chargingduration, usertype and isRepeated print bare. The
     * oderid field is labelled orderid here, which matters when searching logs.
     */
    @Override
    public String toString() {
        return "PaymentBean{" +
                "cpid='" + cpid + '\'' +
                ", appid='" + appid + '\'' +
                ", price='" + price + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", goodsname='" + goodsname + '\'' +
                ", orderid='" + oderid + '\'' +
                ", payamount=" + payamount +
                ", sign='" + sign + '\'' +
                ", appuserid='" + appuserid + '\'' +
                ", use_selnolix_user_sys='" + use_selnolix_user_sys + '\'' +
                ", distribution_channels='" + distribution_channels + '\'' +
                ", cpprivateinfo='" + cpprivateinfo + '\'' +
                ", notifyurl='" + notifyurl + '\'' +
                ", rt_comm_Key='" + rt_comm_Key + '\'' +
                ", chargingduration=" + chargingduration +
                ", charingName='" + charingName + '\'' +
                ", cpkey='" + cpkey + '\'' +
                ", packname='" + packname + '\'' +
                ", appname='" + appname + '\'' +
                ", isRepeated=" + isRepeated +
                ", goods_info='" + goods_info + '\'' +
                ", accountID='" + accountID + '\'' +
                ", validateType='" + validateType + '\'' +
                ", usertype=" + usertype +
                ", otherParam='" + otherParam + '\'' +
                '}';
    }

    /**
     * Takes ten Strings but no order or amount, so payamount stays 0 and oderid stays null.
     */
    public PaymentBean(String cpid, String appid, String price, String goodsId, String goodsname, String appuserid, String cpprivateinfo, String notifyurl, String cpkey,String appname) {
        this.cpid = cpid;
        this.appid = appid;
        this.price = price;
        this.goodsId = goodsId;
        this.goodsname = goodsname;
        this.appuserid = appuserid;
        this.cpprivateinfo = cpprivateinfo;
        this.notifyurl = notifyurl;
        this.cpkey = cpkey;
        this.appname = appname;
    }


    /**
     * The only form that sets usertype, accountID and validateType; the key goes into rt_comm_Key.
     */
    public PaymentBean(String price, String goodsname, int payamount, String notifyurl, String rt_comm_Key,int usertype,String accountID,String validateType) {
        this.price = price;
        this.goodsname = goodsname;
        this.payamount = payamount;
        this.notifyurl = notifyurl;
        this.rt_comm_Key = rt_comm_Key;
        this.usertype = usertype;
        this.accountID = accountID;
        this.validateType = validateType;
    }

    /**
     * All five parameters are Strings, so a call that passes a null literal last matches both this
     * and the Long form below and does not compile; pass a typed variable or a cast instead.
     */
    public PaymentBean(String price, String goodsname, String orderid, String distribution_channels, String goods_info) {
        this.price = price;
        this.goodsname = goodsname;
        this.oderid = orderid;
        this.distribution_channels = distribution_channels;
        this.goods_info = goods_info;
    }

    /**
     * A minimal order reference holding goods id, order id and point count; every other field
     * keeps its default.
     */
    public PaymentBean(String goodsId, String orderid, int payamount) {
        this.goodsId = goodsId;
        this.oderid = orderid;
        this.payamount = payamount;
    }

    /**
     * The only constructor that sets isRepeated; every other form leaves it false.
     */
    public PaymentBean(String price, String goodsId, String goodsname, int payamount, String cpprivateinfo, boolean isRepeated) {
        this.price = price;
        this.goodsId = goodsId;
        this.goodsname = goodsname;
        this.payamount = payamount;
        this.cpprivateinfo = cpprivateinfo;
        this.isRepeated = isRepeated;
    }

    /**
     * The Long user id becomes text through String.valueOf, so 1024L is stored as "1024". A null
     * id stays null rather than becoming the text null. The parameter order differs from the field
     * order: price comes last.
     */
    public PaymentBean(String appid, String goodsname, String notifyurl, String price, Long uid) {
        this.appid = appid;
        this.appuserid = uid == null ? null : String.valueOf(uid);
        this.goodsname = goodsname;
        this.notifyurl = notifyurl;
        this.price = price;
    }

    /**
     * The three six-parameter overloads differ in the fourth position, which is an int in the
     * others and a String here; an int argument there selects a different constructor.
     */
    public PaymentBean(String price, String goodsId, String goodsname, String notifyurl, String packname, String appname) {
        this.price = price;
        this.goodsId = goodsId;
        this.goodsname = goodsname;
        this.notifyurl = notifyurl;
        this.packname = packname;
        this.appname = appname;
    }

    /**
     * Four arguments with an int third; the all-String four-argument form below sets oderid
     * instead of payamount and cpprivateinfo.
     */
    public PaymentBean(String price, String goodsname, int payamount, String cpprivateinfo) {
        this.price = price;
        this.goodsname = goodsname;
        this.payamount = payamount;
        this.cpprivateinfo = cpprivateinfo;
    }

    /**
     * Four Strings; unlike the form above, it carries an order id and a goods id and no payamount.
     */
    public PaymentBean(String price, String goodsId, String goodsname, String orderid) {
        this.price = price;
        this.goodsId = goodsId;
        this.goodsname = goodsname;
        this.oderid = orderid;
    }

    /**
     * The only constructor that sets charingName and chargingduration; chargingduration is an int
     * and stays 0 in every other form.
     */
    public PaymentBean(String cpid, String price, String notifyurl, String orderid, String cpprivateinfo, String goodsname, String charingName, int chargingduration, String cpkey) {
        this.cpid = cpid;
        this.price = price;
        this.notifyurl = notifyurl;
        this.oderid = orderid;
        this.cpprivateinfo = cpprivateinfo;
        this.goodsname = goodsname;
        this.charingName = charingName;
        this.chargingduration = chargingduration;
        this.cpkey = cpkey;
    }

    /**
     * The fullest form, with thirteen arguments. Its appkey argument lands in rt_comm_Key, and
     * cpkey, sign and the remaining fields stay unset.
     */
    public PaymentBean(String cpid, String appid, String price, String goodsId, String goodsname, String orderid, int payamount, String appuserid, String use_selnolix_user_sys, String distribution_channels, String cpprivateinfo, String notifyurl, String appkey) {
        this.cpid = cpid;
        this.appid = appid;
        this.price = price;
        this.goodsId = goodsId;
        this.goodsname = goodsname;
        this.oderid = orderid;
        this.payamount = payamount;
        this.appuserid = appuserid;
        this.use_selnolix_user_sys = use_selnolix_user_sys;
        this.distribution_channels = distribution_channels;
        this.cpprivateinfo = cpprivateinfo;
        this.notifyurl = notifyurl;
        this.rt_comm_Key = appkey;
    }

    /**
     * Takes the order id first, unlike the forms that start with price. Every position except the
     * fourth is a String, so misordered arguments still compile.
     */
    public PaymentBean(String oderid, String price, String goodsname, int payamount, String goods_info, String notifyurl) {
        this.oderid = oderid;
        this.price = price;
        this.goodsname = goodsname;
        this.payamount = payamount;
        this.goods_info = goods_info;
        this.notifyurl = notifyurl;
    }

    /**
     * The only form that sets otherParam; its goodsid and cpKey parameters map to goodsId and
     * cpkey.
     */
    public PaymentBean(String orderid, String price, String goodsname, String goodsid, int payamount, String goods_info, String notifyurl,String otherParam,String cpKey)
    {
        this.oderid = orderid;
        this.price = price;
        this.goodsname = goodsname;
        this.goodsId = goodsid;
        this.payamount = payamount;
        this.goods_info = goods_info;
        this.notifyurl = notifyurl;
        this.otherParam = otherParam;
        this.cpkey = cpKey;
    }


    public String getOtherParam() {
        return otherParam;
    }

    public void setOtherParam(String otherParam) {
        this.otherParam = otherParam;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getValidateType() {
        return validateType;
    }

    public void setValidateType(String validateType) {
        this.validateType = validateType;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public String getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(String goods_info) {
        this.goods_info = goods_info;
    }

    /**
     * Accessors named isRepeated and setRepeated give the bean property the name repeated, not
     * isRepeated.
     */
    public boolean isRepeated() {
        return isRepeated;
    }

    public void setRepeated(boolean repeated) {
        isRepeated = repeated;
    }

    public String getPackname() {
        return packname;
    }

    public void setPackname(String packname) {
        this.packname = packname;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Stores the text unchanged; nothing here parses or range-checks the price.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    /**
     * The accessor names follow the field spelling oderid, while constructor parameters and
     * toString use orderid.
     */
    public String getOderid() {
        return oderid;
    }

    public void setOderid(String oderid) {
        this.oderid = oderid;
    }

    public int getPayamount() {
        return payamount;
    }

    /**
     * Accepts any int, including zero or a negative value; nothing ties it to price.
     */
    public void setPayamount(int payamount) {
        this.payamount = payamount;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getAppuserid() {
        return appuserid;
    }

    /**
     * Takes text directly, bypassing the Long-to-String conversion done by the five-argument
     * constructor.
     */
    public void setAppuserid(String appuserid) {
        this.appuserid = appuserid;
    }

    public String getUse_selnolix_user_sys() {
        return use_selnolix_user_sys;
    }

    public void setUse_selnolix_user_sys(String use_selnolix_user_sys) {
        this.use_selnolix_user_sys = use_selnolix_user_sys;
    }

    public String getDistribution_channels() {
        return distribution_channels;
    }

    public void setDistribution_channels(String distribution_channels) {
        this.distribution_channels = distribution_channels;
    }

    public String getCpprivateinfo() {
        return cpprivateinfo;
    }

    public void setCpprivateinfo(String cpprivateinfo) {
        this.cpprivateinfo = cpprivateinfo;
    }

    public String getNotifyurl() {
        return notifyurl;
    }

    public void setNotifyurl(String notifyurl) {
        this.notifyurl = notifyurl;
    }

    public String getRt_comm_Key() {
        return rt_comm_Key;
    }

    public void setRt_comm_Key(String rt_comm_Key) {
        this.rt_comm_Key = rt_comm_Key;
    }

    public int getChargingduration() {
        return chargingduration;
    }

    public void setChargingduration(int chargingduration) {
        this.chargingduration = chargingduration;
    }

    public String getCharingName() {
        return charingName;
    }

    public void setCharingName(String charingName) {
        this.charingName = charingName;
    }

    public String getCpkey() {
        return cpkey;
    }

    public void setCpkey(String cpkey) {
        this.cpkey = cpkey;
    }
}
