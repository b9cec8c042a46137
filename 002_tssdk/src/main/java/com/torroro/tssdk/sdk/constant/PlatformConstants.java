/*
 * Collects string constants, two endpoint addresses, one int code and three game-state labels for
 * use elsewhere in the SDK. WangSuCode is an int, 11, and equals VCSdkConstants.WangsuValue, so
 * the two can be compared directly.
 */
package com.torroro.tssdk.sdk.constant;

public class PlatformConstants {
    public static final String SHIBOYUNAPPID = "cyber_appid";
    public static final String SHIBOYUNAPPKEY = "cyber_appkey";

    public static final String vcgame_Payid = "VCGAME_PAYID";
    public static final String vcgame_mPlatformId = "VCGAME_PLATFORMID";
    public static final String vcgame_mGameId = "VCGAME_GAMEID";
    public static final String vcgame_secretkey = "VCGAME_SECRETKEY";
    public static final String ad_appid = "VCGAME_AD_APPID";
    public static final String ad_appkey = "VCGAME_AD_APPKEY";
    public static final String WS_APPKEY = "ws_appkey";
    public static final String WJ_APPID = "wj_appid";
    /**
     * Unlike the key strings around it, this holds a full endpoint address; GameDataURL below is
     * the only other such constant.
     */
    public static final String URL_PAY_URL = "http://pay-api.example/pay_code_url.php";

    public static final String PropsBehavior_Buy = "BuyProps";
    public static final String Mi_Appkey = "mi_appKey";
    public static final String Mi_Appid = "mi_appId";
    public static final String Hisense_md5="hisense_md5key";

    public static final int WangSuCode = 11;
    public static final String Miku_GameId="mk_gameid";
    public static final String Miku_Appname="mk_appname";
    public static final String Miku_GameKey="mk_gamekey";
    public static final String Miku_provider="mk_provider";
    public static final String Miku_Tel="mk_tel";
    //state
    public static final String GameState_Wait = "wait";
    /**
     * The start state is the literal begin, not start, so comparisons must use these constants or
     * their exact values.
     */
    public static final String GameState_Start = "begin";
    public static final String GameState_End = "end";

    public static final String GameDataURL = "http://data-api.example/getGameData.php";

}
