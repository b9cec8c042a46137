package com.torroro.tssdk.manager.api;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.torroro.tssdk.sdk.bean.PaymentBean;
import com.torroro.tssdk.sdk.interfaces.TsSdkCallBack;

/**
* @Description: sdk提供给应用层的方法接口
 */
public interface ITSSDK extends DontObfuscateInterface {

    //这里声明请在原接口处注释

    //启动心跳服务
    public void startHeartBeat();

    //初始化
    public void init(Context context, final Activity activity, String appId, TsSdkCallBack callBack);

    //获取设备Id
    void getDevice();

    //获取服务器时间
    long getTime();

    //支付
    void paySDK(PaymentBean params);

    //月度认证
    void monthAuth();

    //短信计费认证
    void mouthPay(String phone);

    //退出
    void destoryTSSDK();

    //显示全屏视频广告
    public void showFullVideo(String unitId);

    //显示全屏图片广告
    public void showFullImage(String wxAppId,String unitId,int or);

    /**
     * @param context
     * @param host_version 应用当前版本
     * @return
     * @Description sdk封装sdk更新相关请求参数接口，便于应用sdk实时更新
     */
    public JsonObject getSDKUpatdeParams(Context context, int host_version);

    //获取显示用的SDK版本
    String getSDKVersion();

    //获取SDK版本号，用于记录远程更新使用
    int getSDKVersionCode();

    //获取版本
    String getVersion();

    //获取验签密钥
    String getSignKey();

    //获取回调监听
    TsSdkCallBack getTsSdkCallBack();

    //获取MAC地址
    String getWlanMac();

    //初始化
    String miKuInit(String appId, String appKey, String packageName);


    //包校验结果查询
    boolean checkPackageInfo(Context context,String packageNameformLocal);

    /**
     * 用于二次验签
     * @param appid 应用
     * @param orderNo 订单号
     * @param channelCode 渠道商编号
     * @return  返回渠道商用于二次校验的字符串信息
     */
    String checkResult(String appid,String orderNo,String channelCode);





    //小米初始化
    public void xiaoMiInit(String appId, String appKey);

    //小米登录
    public void xiaoMiLogin();

    //小米支付
    public void xiaoMiPayment(String userId, final int money, String typeName, String productId, String gameName, String partnerId, String attach, String notify, String orderId, String ExtraStr);


    //判断远程配置渠道是否与支付渠道 还有登錄信息 或是登錄页面显示
    public void judgeUserInfo();


         /*--------------------------------统计请在相应函数调用处注释---------------------------------------*/

    /**
     * 购买道具记录
     * @param proeName
     * @param proeId
     * @param price
     * @return
     */
    public void buyPropReport(String proeName, String proeId, String price);

    /**
     * 道具使用行为记录
     * @param proeId 道具分类
     * @param action 1,购入 2,售卖 3,强化（放入道具栏中） 4,消费（直接使用）
     * @return
     */
    public void propBehaviorReport(String proeId, String action);

    /**
     * 用户角色升级记录
     * @param roleLevel
     * @param roleId
     * @return
     */
    public void useRoleReport(String roleLevel, String roleId);

    /**
     * 关卡达到情况
     * @param levelId
     * @param taskDec
     * @return
     */
    public void gameChapterReport(String levelId, String taskDec);

    /**
     * 游戏货币收入支出情况
     * @param currencyChange
     * @param currencyType
     * @param changeAmount
     * @param currencyLevel
     * @return
     */
    public void currencyReport(String currencyChange, String currencyType, String changeAmount, int currencyLevel);

    /**
     * 充值记录 eventId =Order.requestId 订单的标记id
     * * @param amount  = 支付金额 单位为分
     * @param type    = 货币类型，使用CNY表示
     * @param paytype = 支付方式(1.微信；2.支付宝；3.微信+支付宝)
     * @return
     */
    public void paymentReport(final String eventId, final String amount, final String type, final String paytype);

    /**
     * 自定义统计事件
     * @param event_type  eventType表示游戏内主类型
     * @param event_id  eventId表示游戏内的子类型
     * @param event_param  给事件打的自定义标签
     * @return
     */
    public void eventReport(String event_type, String event_id, String event_param);

    /**
     *使用角色 统计
     *角色升级统计
     *角色战力
     */
    public void gameStartReport(String userId, String user_server,String gameUiVersion);

    /**
    *隐形统计 用于记录闪退次数
    */
    public void exitReport();

    //开始执行登录动画
    public void showLoginView();


        /* 添加ads模块 参考已有模块添加*/

}
