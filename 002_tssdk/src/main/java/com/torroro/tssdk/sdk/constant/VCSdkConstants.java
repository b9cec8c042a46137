/*
 * Pairs each name string with an int value. The pairing exists only in the identifiers, with no
 * lookup table in this class. The thirteen int values cover 1 through 13, and each is used once.
 */
package com.torroro.tssdk.sdk.constant;

public class VCSdkConstants {

    public static final String Shafa = "shafa";
    public static final String Whaley = "whaley";
    public static final String Hisense = "hisense";
    public static final String Kukai = "kukai";
    public static final String Miku = "miku";
    public static final String Dangbei = "dangbei";
    public static final String Xiaomi = "xiaomi";
    public static final String Damai = "damai";
    public static final String SelnoLix = "selnolix";
    public static final String ShiBoYun = "cyber";
    public static final String Chiq= "chiq";
    public static final String WangSu= "wangsu";
    public static final String HuanWang= "huanwang";

    /**
     * BaseDialog.sendBroadcast puts this action on its status intents, so a receiver must register
     * for this exact string to get ad results.
     */
    public static final String Receiver_Result_Action = "STATUS_CHANGE";//MANAGER广播RESULT_ACTION

    public static final int WhaleyValue=4;
    public static final int ShafaValue=2;
    public static final int HisenseValue = 5;
    public static final int KukaiValue = 6;
    public static final int MikuValue = 7;
    public static final int DangbeiValue = 10;
    public static final int XiaomiValue = 8;
    public static final int DamaiValue = 1;
    public static final int SelnoLixValue=3;
    public static final int ShiBoYunValue = 12;
    public static final int ChiqValue=13;
    /**
     * 11 also appears as PlatformConstants.WangSuCode.
     */
    public static final int WangsuValue=11;
    public static final int HuanWangValue=9;



}
