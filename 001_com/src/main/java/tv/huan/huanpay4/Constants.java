/*
 * Holds shared settings: a writable test flag and two fixed web addresses.
 */
package tv.huan.huanpay4;

public class Constants {
    public static boolean isTest = true;
    /**
     * Ends with "?", so query parameters can be appended directly.
     */
    public static final String URL = "http://203.0.113.20:8080/PayWeb/home?";
    public static final String API_URL = "http://203.0.113.10:8080/tvPay";
}
