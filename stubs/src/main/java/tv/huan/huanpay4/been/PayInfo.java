/*
 * Stand-in for the Huan TV pay SDK's order (outside code, not rebuilt here).
 */
package tv.huan.huanpay4.been;

public class PayInfo {
    public String appSerialNo;
    public String appPayKey;
    public String productName;
    public String productCount;
    public String productPrice;
    public String noticeUrl;
    public String signType;
    public String validateType;
    public String accountID;
    public String termUnitParam;
    public String validateParam;
}
