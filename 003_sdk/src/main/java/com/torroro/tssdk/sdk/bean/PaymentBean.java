/*
 * Gathers the parameters of one payment request in twenty-five fields. They are filled by one of
 * thirteen argument-taking constructors matching the caller's set of values, or by the no-argument
 * constructor plus setters. Each overload assigns only its own subset, so every other String reads
 * null, the ints 0 and isRepeated false. sign is assigned by no constructor. Nothing here
 * validates, formats or relates the values, and toString renders every field.
 */
package com.torroro.tssdk.sdk.bean;

public class PaymentBean extends BaseBean {
    private String cpid;    //商户id
    private String appid;   //应用id
    private String price;   //商品价格
    private String goodsId; //商品id
    private String goodsname;   //商品名称
    private String oderid;  //订单号
    /**
     * Kept as an int beside the String price; no code here converts one into the other or checks
     * that they agree.
     */
    private int payamount;
    private String sign;
    private String appuserid;    //充值用户账号
    private String use_selnolix_user_sys;
    private String distribution_channels;   //分发渠道号
    private String cpprivateinfo;
    private String notifyurl;
    /**
     * Set by the eight-argument and thirteen-argument overloads or by setRt_comm_Key.
     */
    private String rt_comm_Key;
    private int chargingduration;   //计费时长
    private String charingName; //计费事项名称
    /**
     * Set by three overloads, each taking it as the last or second-to-last argument.
     */
    private String cpkey;
    private String packname;
    private String appname;
    /**
     * Only the six-argument overload ending in a boolean and setRepeated assign this; its accessor
     * is isRepeated() rather than getIsRepeated().
     */
    private boolean isRepeated;
    private String goods_info;
    private String accountID;
    private String validateType;
    /**
     * Set only by the eight-argument overload or setUsertype; 0 otherwise.
     */
    private int usertype;
    private String otherParam;

    /**
     * Sets three fields only: a bean from PaymentBean("g1", "o1", 100) has goodsId g1, oderid o1,
     * payamount 100, and price and goodsname null.
     */
    public PaymentBean(String goodsId,String oderid, int payamount) {
        this.goodsId = goodsId;
        this.oderid = oderid;
        this.payamount = payamount;
    }

    /**
     * Told apart from the four-String overload only by its int third argument. There the second
     * argument means goodsId; here it means goodsname.
     */
    public PaymentBean(String price, String goodsname, int payamount, String cpprivateinfo) {
        this.price = price;
        this.goodsname = goodsname;
        this.payamount = payamount;
        this.cpprivateinfo = cpprivateinfo;
    }

    /**
     * The only overload that sets accountID, validateType and usertype; usertype is the sixth
     * argument, between rt_comm_Key and accountID.
     */
    public PaymentBean(String price, String goodsname, int payamount, String notifyurl, String rt_comm_Key, int usertype, String accountID, String validateType) {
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
     * Unlike most overloads, oderid comes first and price second; since both are Strings, swapping
     * them still compiles.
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
     * Its boolean last argument distinguishes it from the other six-argument overloads, and it is
     * the only constructor path to isRepeated.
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
     * With four Strings the order is price, goodsId, goodsname, oderid; payamount stays 0.
     */
    public PaymentBean(String price, String goodsId, String goodsname, String oderid) {
        this.price = price;
        this.goodsId = goodsId;
        this.goodsname = goodsname;
        this.oderid = oderid;
    }

    /**
     * Distinguished from the other nine-argument overload by where the int falls: fifth here
     * (payamount), eighth there (chargingduration). It is the only constructor that sets
     * otherParam.
     */
    public PaymentBean(String oderid, String price, String goodsname, String goodsId, int payamount, String goods_info, String notifyurl,String otherParam,String cpkey) {
        this.oderid = oderid;
        this.price = price;
        this.goodsname = goodsname;
        this.goodsId = goodsId;
        this.payamount = payamount;
        this.goods_info = goods_info;
        this.notifyurl = notifyurl;
        this.otherParam = otherParam;
        this.cpkey = cpkey;
    }

    /**
     * Differs from the five-String overload only by its Long last parameter, so a bare null in
     * that position matches both and fails to compile without a cast. Argument order here is
     * appid, goodsname, notifyurl, price.
     */
    public PaymentBean(String appid, String goodsname,String notifyurl, String price, Long oderid) {
        this.appid = appid;
        this.goodsname = goodsname;
        this.notifyurl = notifyurl;
        this.price = price;
    }

    /**
     * Besides the thirteen-argument overload, the only constructor that sets
     * distribution_channels; the order is price, goodsname, oderid, distribution_channels,
     * goods_info.
     */
    public PaymentBean(String price, String goodsname, String oderid, String distribution_channels, String goods_info) {
        this.price = price;
        this.goodsname = goodsname;
        this.oderid = oderid;
        this.distribution_channels = distribution_channels;
        this.goods_info = goods_info;
    }

    /**
     * The only overload that sets packname; appname is also set by the ten-argument overload.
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
     * The only overload that sets use_selnolix_user_sys. payamount is the seventh argument, between
     * oderid and appuserid.
     */
    public PaymentBean(String cpid, String appid, String price, String goodsId, String goodsname, String oderid, int payamount, String appuserid, String use_selnolix_user_sys, String distribution_channels, String cpprivateinfo, String notifyurl, String rt_comm_Key) {
        this.cpid = cpid;
        this.appid = appid;
        this.price = price;
        this.goodsId = goodsId;
        this.goodsname = goodsname;
        this.oderid = oderid;
        this.payamount = payamount;
        this.appuserid = appuserid;
        this.use_selnolix_user_sys = use_selnolix_user_sys;
        this.distribution_channels = distribution_channels;
        this.cpprivateinfo = cpprivateinfo;
        this.notifyurl = notifyurl;
        this.rt_comm_Key = rt_comm_Key;
    }

    /**
     * Carries charingName and chargingduration, which no other constructor sets; chargingduration
     * is the int eighth argument.
     */
    public PaymentBean(String cpid, String price, String notifyurl, String oderid, String cpprivateinfo, String goodsname, String charingName,int chargingduration,String cpkey) {
        this.cpid = cpid;
        this.price = price;
        this.notifyurl = notifyurl;
        this.oderid = oderid;
        this.cpprivateinfo = cpprivateinfo;
        this.goodsname = goodsname;
        this.charingName = charingName;
        this.chargingduration = chargingduration;
        this.cpkey = cpkey;
    }

    /**
     * All ten arguments are Strings, so the compiler cannot flag a misplaced value; payamount
     * stays 0 and oderid null.
     */
    public PaymentBean(String cpid, String appid, String price, String goodsId, String goodsname, String appuserid, String cpprivateinfo, String notifyurl, String cpkey, String appname) {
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
     * Leaves every String null, the ints 0 and isRepeated false, for callers that fill the bean
     * through setters.
     */
    public PaymentBean() {
    }

    public String getAccountID() {
        return accountID;
    }

    public String getAppid() {
        return appid;
    }

    public String getAppname() {
        return appname;
    }

    public String getAppuserid() {
        return appuserid;
    }

    public int getChargingduration() {
        return chargingduration;
    }

    public String getCharingName() {
        return charingName;
    }

    public String getCpid() {
        return cpid;
    }

    public String getCpkey() {
        return cpkey;
    }

    public String getCpprivateinfo() {
        return cpprivateinfo;
    }

    public String getDistribution_channels() {
        return distribution_channels;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoods_info() {
        return goods_info;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public String getNotifyurl() {
        return notifyurl;
    }

    public String getOderid() {
        return oderid;
    }

    public String getOtherParam() {
        return otherParam;
    }

    public String getPackname() {
        return packname;
    }

    public int getPayamount() {
        return payamount;
    }

    public String getPrice() {
        return price;
    }

    public String getRt_comm_Key() {
        return rt_comm_Key;
    }

    public String getSign() {
        return sign;
    }

    public String getUse_selnolix_user_sys() {
        return use_selnolix_user_sys;
    }

    public int getUsertype() {
        return usertype;
    }

    public String getValidateType() {
        return validateType;
    }

    public boolean isRepeated() {
        return isRepeated;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setAppuserid(String appuserid) {
        this.appuserid = appuserid;
    }

    public void setChargingduration(int chargingduration) {
        this.chargingduration = chargingduration;
    }

    public void setCharingName(String charingName) {
        this.charingName = charingName;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public void setCpkey(String cpkey) {
        this.cpkey = cpkey;
    }

    public void setCpprivateinfo(String cpprivateinfo) {
        this.cpprivateinfo = cpprivateinfo;
    }

    public void setDistribution_channels(String distribution_channels) {
        this.distribution_channels = distribution_channels;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoods_info(String goods_info) {
        this.goods_info = goods_info;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public void setNotifyurl(String notifyurl) {
        this.notifyurl = notifyurl;
    }

    /**
     * The field and its accessors are spelled oderid, while toString labels it orderid.
     */
    public void setOderid(String oderid) {
        this.oderid = oderid;
    }

    public void setOtherParam(String otherParam) {
        this.otherParam = otherParam;
    }

    public void setPackname(String packname) {
        this.packname = packname;
    }

    public void setPayamount(int payamount) {
        this.payamount = payamount;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRepeated(boolean repeated) {
        isRepeated = repeated;
    }

    public void setRt_comm_Key(String rt_comm_Key) {
        this.rt_comm_Key = rt_comm_Key;
    }

    /**
     * The only way sign gets a value.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUse_selnolix_user_sys(String use_selnolix_user_sys) {
        this.use_selnolix_user_sys = use_selnolix_user_sys;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public void setValidateType(String validateType) {
        this.validateType = validateType;
    }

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
}
