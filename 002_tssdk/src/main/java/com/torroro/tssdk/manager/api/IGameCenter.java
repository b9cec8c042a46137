package com.torroro.tssdk.manager.api;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;

/**
 * Each method returns a boolean, while the matching ITSSDK methods take the same arguments and
 * return void. VcSdkIml returns this module only after init or testInit has built it. Report
 * fields are passed as strings, including prices and amounts; only currencyLevel is an int.
 */
public interface IGameCenter extends DontObfuscateInterface{
    /**
     * 小米登录
     * @param activity
     * @return
     */
    public boolean xmLogin(Activity activity, OnLoginProcessListener onLoginProcessListener);

    /**
     * 通用函数记录用户账号创建
     * @param userId
     * @param user_server
     * @return
     */
    public boolean gameStartReport(String userId, String user_server,String gameUiVersion);

    /**
     * 购买道具
     * @param proeName
     * @param proeId
     * @param price
     * @return
     */
    public boolean buyPropReport(String proeName, String proeId, String price);

    /**
     * 道具行为
     * @param proeId
     * @param action
     * @return
     */
    public boolean propBehaviorReport(String proeId, String action);

    /**
     * 角色升级
     * @param roleLevel
     * @param roleId
     * @return
     */
    public boolean useRoleReport(String roleLevel, String roleId);

    /**
     * 关卡达到
     * @param levelId
     * @param taskDec
     * @return
     */
    public boolean gameChapterReport(String levelId, String taskDec);

    /**
     * 货币收入支出情况
     * @param currencyChange
     * @param currencyType
     * @param changeAmount
     * @param currencyLevel
     * @return
     */
    public boolean currencyReport(String currencyChange, String currencyType, String changeAmount, int currencyLevel);

    /**
     * 代币购买记录
     * @param order_event
     * @param e_id
     * @param e_price
     * @param e_currency
     * @return
     */
    public boolean paymentReport(String order_event, String e_id, String e_price, String e_currency);

    /**
     * 自用自定义事件
     * @param event_type
     * @param event_id
     * @param event_param
     * @return
     */
    public boolean eventReport(String event_type, String event_id, String event_param);

    /**
     * 退出记录
     * @return
     */
    public boolean exitReport();

}
