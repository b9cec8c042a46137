/*
 * Stand-in for the Huan TV pay SDK's reader of the device's Huan account (a sign-in service, not rebuilt
 * here). No one is signed in on this device: every item reads empty.
 */
package tv.huan.huanpay4.util;

import android.content.Context;

public class BigpadUtil {
    public final String URI_DM = "dm";
    public final String URI_UNAME = "uname";
    public final String URI_UTK = "utk";
    public final String URI_APPID = "appid";
    public final String URI_APPKEY = "appkey";

    public String getBigpadInfo(Context context, String item) {
        return "";
    }
}
