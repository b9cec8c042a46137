package com.torroro.tssdk.manager.api;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;

public interface IGameCenter extends DontObfuscateInterface {

    /**
     * 小米sdk登录
     */

    boolean xmLogin(Activity activity, OnLoginProcessListener listener);

    /**
     * 游戏启动日志接口。
     */
    boolean gameStartReport(String gameSessionId, String playerId, String uin);

    /**
     * 游戏数值平衡接口--进入关卡接口
     */
    boolean gameChapterReport(String chapterId, String chapterName);

    /**
     * 游戏数值平衡接口--货币变化接口
     */
    boolean currencyReport(String currencyType, String currencyAmount, String reason);

    /**
     * 游戏数值平衡接口--玩法参与接口
     */
    boolean eventReport(String eventId, String eventName, String eventParm);

    /**
     * 游戏数值平衡接口--商城购买道具接口
     */
    boolean propBehaviorReport(String propId, String propName);

    /**
     * 游戏数值平衡接口--付费接口
     */
    boolean paymentReport(String grade, String amount, String goodsName, String propId);

    /**
     * 角色的相关信息上报
     */
    boolean useRoleReport(String vip, String level);

    /**
     * 购买道具上报
     */

    boolean buyPropReport(String propId, String amount, String cost);
    /**
     * 游戏退出上报接口
     */
    boolean exitReport();

    /**
     * 关闭欢迎页浮窗
     */
    boolean removeFullScreenTip();

}
