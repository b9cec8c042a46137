/*
 * Extends com.vcgame.niupixuan.MainActivity with payment requests and game-event reporting through
 * the TSSdkManager SDK. The pay and test methods each build a parameter map and pass it to the
 * private pay(). pay() gives the map to the SDK pay helper along with a new MyPayCallBack, which
 * shows a toast and sends TianJiaYuanBao or PayLose to the Unity object "top (1)". Results that
 * return through startActivityForResult arrive in onActivityResult, which chooses a handler by
 * request code. The report methods depend on mtsSdkManager, which is set only in onCreate. A
 * STATUS_CHANGE receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.BelvaRio.shafa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.selnolix.tvpay.KKPayClient;
import com.torroro.tssdk.manager.TSSdkManager;
import com.torroro.tssdk.sdk.utils.MapBuilder;
import com.torroro.tssdk.manager.api.ICallbackResult;
import com.torroro.tssdk.manager.api.ISDKCallback;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends com.vcgame.niupixuan.MainActivity {
    public int payamo;
    public String pri;
    public String goodsna;
    int switchcode;
    /**
     * These are the defaults read by the no-argument test methods: testWangSu, testWhaley,
     * testHisense, testKukai, testMiku and testDangBei. The parameterised methods such as
     * WangsuPay shadow these fields with their own arguments.
     */
    String price = "0.01";
    String goodsname = "元宝";
    int payamount = 1;
    String goods_info = "购买元宝";
    /**
     * Assigned in onCreate and read only by the report methods. pay() calls
     * TSSdkManager.getInstance() itself, so payments do not depend on this field.
     */
    private TSSdkManager mtsSdkManager;
    public String goods_inf;

    
   @Override
   protected void onCreate(final Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // Stores the receiver instance in mBroadcastReceiver so that onDestroy unregisters the same
       // object that was registered here.
       registReceiver();
       mtsSdkManager = TSSdkManager.getInstance();
   }

   
   /**
    * goods_info 商品简介 
    *goodsname String 商品名称
    * payamount int 商品数量 
    * price String 商品价格，单位元，“0.01”表示一分钱。必须是0.01的整数倍。
    * goods_info String 支持中文字符，如果是对象则转换为json串 
    * */
   public void WangsuPay(String price, String goodsname, String goods_info, int payamount) {
       // orderid is a random UUID with its four dashes removed, which leaves 32 hex characters (36
       // − 4). notifyurl is sent as an empty string.
       HashMap payInfo = new MapBuilder()
               .put("orderid", UUID.randomUUID().toString().replace("-", ""))//orderid; 订单号
               .put("price", price)//价格
               .put("goodsname", goodsname)//商品名称
               .put("goods_info", goods_info)
               .put("payamount", payamount)
               .put("notifyurl", "")
               .build();
       pay(payInfo);
   }

   /**
    * Builds the same keys as WangsuPay, filled from the default fields, for example price "0.01"
    * and payamount 1.
    */
   public void testWangSu() {
       HashMap payInfo = new MapBuilder()
               .put("orderid", UUID.randomUUID().toString().replace("-", ""))
               .put("price", price)
               .put("goodsname", goodsname)
               .put("payamount", payamount)
               .put("goods_info", goods_info)
               .put("notifyurl", "")
               .build();
       pay(payInfo);
   }
   /**
    * The result comes back through onActivityResult with request code 0. Without a "back" extra it
    * is routed to huangwnag.
    */
   public void testHuanWang(){
      Intent it = new Intent(MainActivity.this,HuanPayActivity.class);
      startActivityForResult(it, 0);
   }
   
   /**
    * Sends only goodsId, a dashed 36-character UUID as orderid, and payamount 1. No price key is
    * included.
    */
   public void testXiaoMiPay(){
       HashMap payInfo = new MapBuilder()
       .put("goodsId", "com.demo_1") /*商品ID*/
       .put("orderid", UUID.randomUUID().toString())
       .put("payamount", 1)
       .build();
       pay(payInfo);

  }
   
   /**
    * orderid is the 32-character dash-free UUID followed directly by the
    * System.currentTimeMillis() digits, so it is longer than the UUID alone.
    */
   public void WhaleyPay(String price, String goodsId, String goodsname) {
       HashMap payInfo = new MapBuilder()
               .put("price", price)
               .put("goodsId", goodsId)/*商品ID，开发者要根据实际商品传入值，计费参数*/
               .put("goodsname", goodsname)
               .put("orderid", UUID.randomUUID().toString().replace("-", "")+System.currentTimeMillis())
               .build();
       pay(payInfo);
   }
    
    /**测试电视直播间支付*/
    public void testWhaley(){
        // Unlike WhaleyPay, this uses the fixed goodsId "001" and orderid "WJabcd123456789", so
        // every call sends the same order number.
        HashMap payInfo = new MapBuilder()
        .put("price", price)
        .put("goodsId", "001")/*商品ID，开发者要根据实际商品传入值，计费参数*/
        .put("goodsname", goodsname)
        .put("orderid", "WJabcd123456789")
        .build();
        pay(payInfo);
    }

    /**上报进入游戏数据
     * @param remain
     * @param rolelevel 角色等级
     * @param role_id 角色id
     */
    public void gameStartReport(String remain, String rolelevel, String role_id){
        // Each report method forwards its arguments unchanged to mtsSdkManager.getGameCenter().
        // Because mtsSdkManager is assigned in onCreate, calling any of these earlier would
        // dereference null.
        mtsSdkManager.getGameCenter().gameStartReport(remain, rolelevel, role_id);
    }

    /**创建/使用角色时上报角色相关信息
     * @param rolelevel 角色等级
     * @param role_id 角色id
     */
    public void useRoleReport(String rolelevel, String role_id){
        mtsSdkManager.getGameCenter().useRoleReport(rolelevel, role_id);

    }
    /**
     * 章节报告
     * @param chapter_id
     * @param chapter_status
     */
    public void gameChapterReport(String chapter_id, String chapter_status){
        mtsSdkManager.getGameCenter().gameChapterReport(chapter_id, chapter_status);
    }
    /**
     * 支付报告
     * @param pay 支付后剩余钻石数量
     * @param pay_method 支付方式
     * @param pay_position  支付位置
     * @param chapter_id  当前关卡
     */
    public void paymentReport(String pay, String pay_method, String pay_position, String chapter_id){
        mtsSdkManager.getGameCenter().paymentReport(pay, pay_method, pay_position, chapter_id);

    }
    /**
     * 购买道具报告
     * @param remain 剩余钻石数
     * @param propid 购买道具id
     * @param coinid 购买消耗货币id
     */
    public void buyPropReport(String remain, String propid, String coinid){
        mtsSdkManager.getGameCenter().buyPropReport(remain, propid, coinid);
    }
    /**
     * 道具行为报告
     * @param behaviortype  道具行为
     * @param propid    道具id
     */
    public void propBehaviorReport(String behaviortype, String propid){
        mtsSdkManager.getGameCenter().propBehaviorReport(behaviortype, propid);
    }
    /**
     * 事件上报
     * @param eventid 事件id
     * @param role_id 角色id
     * @param event_status 事件状态
     */
    public void eventReport(String eventid, String role_id, String event_status){
        mtsSdkManager.getGameCenter().eventReport(eventid, role_id, event_status);
    }
    /**
     * 货币来源报告
     * @param currencysource  货币来源
     * @param currency_id  货币id
     * @param currency_count  货币数量
     */
    public void currencyReport(String currencysource, String currency_id, String currency_count){
        mtsSdkManager.getGameCenter().currencyReport(currencysource, currency_id, currency_count);
    }
    /**
     * 退出游戏时报告
     */
    public void exitReport() {
        mtsSdkManager.getGameCenter().exitReport();
    }
   
//*****************************************下面是支付**************************************************
    
  /**
    * 测试上海够家支付
    */
   private void testXiaomiMoney() {
       // Sends amount, which its note gives in fen, instead of price, along with role, party and
       // server details. balance is empty and userinfo is a fixed pass-through value.
       HashMap payInfo = new MapBuilder()
               .put("orderid", UUID.randomUUID().toString())
                /*或传入订单号，不超过32位*/
               .put("userinfo", "123")
                /*透传参数*/
               .put("amount", 1)
                /*订单金额，单位：分，根据 SDK 的大小额计费策略确定是否弹计费提示*/
               .put("balance","")
                /*玩家游戏内账号虚拟币余额*/
               .put("vip","3")
                /*玩家游戏内 VIP 等级*/
               .put("lv", "34")
                /*玩家游戏内等级，根据不同游戏定制*/
               .put("partyname", "测试帮")
               .put("rolename", "测试角色")
               .put("roleid","123")
               .put("servername","dfff")
               .build();
       pay(payInfo);
   }
   /*------------长虹购物支付-------------*/
   /**
    * 测试长虹支付
    * @param price String 商品价格，单位元，“0.01”表示一分钱。必须是0.01的整数倍。
    * @param goodsname String 商品名称
    * @param goods_info  商品描述
    * @param payamount int 总支付金额
    */
   public void ChanghongPay(String price, String goodsname, int payamount , String goods_info) {
       // Delegates to ShafaPay, so the resulting map holds only price, goodsname, payamount and an
       // empty cpprivateinfo.
       ShafaPay(price, goodsname,payamount,"");       
   }
   
   /*------------湖南广电（ShiBoYun）支付-------------*/
   /**
    * 测试湖南支付 
    * tips 购买元宝
    */
   public void testShiboyun() {
       // Every value except the dashed UUID orderid is fixed, so repeated calls differ only in
       // orderid.
       HashMap payInfo = new MapBuilder()
               .put("notifyurl","")
               .put("orderid", UUID.randomUUID().toString())
               .put("price","0.01")
               .put("otherParam","添加元宝")
               .put("payamount", 1)//商品单价
               .put("goods_info", "测试")//商品简介
               .put("cpkey","YOUR_SHIBOYUN_CP_KEY")//支付地址请求需要使用的key
               .put("goodsId","PDSGLM17113001")//商品ID
               .build();
       pay(payInfo);
   }
   
   /*------------康佳支付-------------*/
   /**
    *测试康佳支付
    */
   public void testSelnolix(String price,String goodsname,int payamount) {
       // Only price, goodsname and payamount come from the arguments. The other fields are
       // constant strings, including orderid "1", so every call sends the same order number.
       HashMap payInfo = new MapBuilder()
               .put("cpid", "YOUR_SELNOLIX_CP_ID")
               .put("appid", "YOUR_SELNOLIX_APP_ID")
               .put("price", price)
               .put("goodsId", "1")
               .put("goodsname", goodsname)
               .put("orderid", "1")
               .put("payamount", payamount)
               .put("appuserid", "1")
               .put("use_selnolix_user_sys", "1")
               .put("distribution_channels", "1")
               .put("cpprivateinfo", "1")
               .put("notifyurl", "1")
               .put("appkey", "YOUR_SELNOLIX_APP_KEY")
               .build();

       pay(payInfo);
   }
   
   /*------------大麦-------------*/
   
   /*
    * cpid                               （必传）
    * price	0.01               			（必传）
    * notifyurl	                        （必传）
    * orderid                            （必传）
    * cpprivateinfo                      （选填）
    * goodsname	充值元宝
    * cpkey                              （必传）
    * chargingduration	单位分钟
    */
   /**
    * 测试大麦支付
    * <Br>
    * @param price 商品价格
    * @param goodsname 商品名称
    */
   public void testDamai(String price,String goodsname) {
       // orderid is a full dashed UUID, notifyurl and cpprivateinfo are empty, and
       // chargingduration is sent as -1.
       HashMap payInfo = new MapBuilder()
               .put("cpid", "YOUR_DAMAI_CP_ID")
               .put("price", price)
               .put("notifyurl", "")
               .put("orderid", UUID.randomUUID().toString())
               .put("cpprivateinfo", "")
               .put("goodsname", goodsname)
               .put("cpkey", "YOUR_DAMAI_CP_KEY")
               .put("chargingduration", -1)
               .build();
       pay(payInfo);
   }
   
   /**
    * 测试沙发支付 sdk整合
    * @param price 商品价格
    * @param goodsname 商品名称
    * @param payamount 商品数量
    * @param cpprivateinfo 商品内容
    */
   public void ShafaPay(String price,String goodsname,int payamount,String cpprivateinfo) {
     // Builds a plain HashMap instead of using MapBuilder. The result is the same four-key map
     // that pay() receives.
     Map map = new HashMap<String, Object>();
     map.put("price", price);
     map.put("goodsname", goodsname);
     map.put("payamount", payamount);
     map.put("cpprivateinfo", cpprivateinfo);
     pay(map);
 }

   /**
    * 测试海信支付 海信电视sdk整合
    */
   public void testHisense() {
	   // No orderid or payamount is sent. packname and appname are fixed strings, alongside the
	   // default price and goodsname.
	   HashMap payInfo = new MapBuilder()
               .put("price", price)
               .put("goodsId","adhjaddk12313141563464629")//商品ID
               .put("goodsname", goodsname)
               .put("notifyurl","")
               .put("packname", "com.vcgame.PlaneFight") //应用的包名
               .put("appname", "测试").build();
       pay(payInfo);
   }
   

   /**
    * 测试酷开支付
    */
   public void testKukai() {
       // Combines the default goodsname and price with an empty notifyurl and a 32-character
       // dash-free UUID as orderid.
       HashMap payInfo = new MapBuilder()
               .put("appid","YOUR_KUKAI_APP_ID")
               .put("goodsname",goodsname)
               .put("price",price)
               .put("notifyurl","")
               .put("orderid", UUID.randomUUID().toString().replace("-", "")).build();

       pay(payInfo);
   }
   /*------------酷乐迷-------------*/
   public void testMiku() {
      HashMap payInfo = new MapBuilder()
              .put("price",price)
              .put("goodsId","PP000000100240101")//商品ID
              .put("goodsname", goodsname)
              .put("payamount", 1)
              .put("cpprivateinfo", "")
              .put("isRepeated", true).build();
      // Calls the pay helper directly with a new MyPayCallBack, which is exactly what pay() does.
      // isRepeated is the only Boolean value placed in any map here.
      TSSdkManager.getInstance().getPayHelper().pay(payInfo, this,new MyPayCallBack() );
  }
    /**
     * Handles the outcome of every payment sent through pay() or testMiku. Each branch switches to
     * the UI thread, shows a toast, and sends a message with an empty argument to the Unity object
     * "top (1)": TianJiaYuanBao on success and PayLose on failure. The ICallbackResult is never
     * inspected.
     */
    private class MyPayCallBack implements ISDKCallback{

        @Override
        public void onSuccess(ICallbackResult callbackResult) {
            // runOnUiThread runs the Runnable at once if already on the UI thread and posts it
            // otherwise. Either way, the toast and the Unity call run on that thread.
            runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    MainActivity.this.showToast("支付成功");
                    UnityPlayer.UnitySendMessage("top (1)", "TianJiaYuanBao", "");
                }
            });
        }

        @Override
        public void onFailed(ICallbackResult callbackResult) {
            runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    MainActivity.this.showToast("支付失败");
                    UnityPlayer.UnitySendMessage("top (1)", "PayLose", "");
                }
            });
        }
        
    }
    /**
     * 酷乐迷包月测试：
     * 参数：商品名 <Br>
     */
    public void testMikuMonthPay(){
        // Sends only the pass-through otherParam. testMikuMonthAuth below sends an empty map.
        HashMap payInfo = new MapBuilder()
                .put("otherParam", "米酷包月测试")//透传
                .build();

        pay(payInfo);
    }
    /**
     * 酷乐迷包月测试
     * */
    public void testMikuMonthAuth(){
        HashMap payInfo = new MapBuilder()
                .build();

        pay(payInfo);
    }

    /**
     * 当贝测试
     */
    public void testDangBei() {
        // orderid is the fixed "1231231", so repeated calls send the same order number.
        HashMap payInfo = new MapBuilder()
                .put("price", price)
                .put("goodsname", goodsname)
                .put("distribution_channels", "测试商品")
                .put("goods_info", goods_info)
                .put("orderid", "1231231")
                .build();
        pay(payInfo);
    }
    
    /**
     * Checks request codes in this order: 6 goes to damai, 1 goes to haixin, and 0 goes to dangbei
     * only when data is non-null and has a "back" extra. Any other 0 goes to huangwnag, and every
     * remaining code goes to kangjia. For example, requestCode 0 with back=1 reaches dangbei and
     * shows its success toast, while a result from HuanPayActivity with no such extra reaches
     * huangwnag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       if (requestCode == 6) {
           damai(data);
       } else if (requestCode == 1) {
           haixin(resultCode, data);
       } else if (requestCode == 0 && data != null && data.hasExtra("back")) {
           dangbei(requestCode, resultCode, data);
       } else if (requestCode == 0) {
           huangwnag(requestCode, resultCode, data);
       } else {
           // Any unmatched code, such as 3 or -1, goes to the KKPayClient handler.
           kangjia(requestCode, resultCode, data);
       }
    }

   
    private void kangjia(int requestCode,int resultCode,Intent data){
        // The anonymous KKPayResult is built from the raw codes and is not stored. Its overrides
        // send TianJiaYuanBao on success and PayLose on both failure and cancel, each after
        // showing a toast.
        new KKPayClient.KKPayResult(requestCode, resultCode, data) {

            @Override
            public void onPaySucceed(String resultCode, String resultWord) {
                showToast("康佳支付成功");
                UnityPlayer.UnitySendMessage("top (1)", "TianJiaYuanBao", "");
            }

            @Override
            public void onPayFailure(String resultCode, String resultWord) {
                showToast("康佳支付失败");
                UnityPlayer.UnitySendMessage("top (1)", "PayLose", "");
            }

            @Override
            public void onPayCancel(String resultCode, String resultWord) {
                showToast("康佳支付取消");
                UnityPlayer.UnitySendMessage("top (1)", "PayLose", "");
            }
        };
    }
    /**
     * Acts only when resultCode is RESULT_OK. The "state" extra defaults to 0 when absent, so a
     * missing state counts as failure and any non-zero value counts as success. Like dangbei and
     * haixin, this handler sends nothing to Unity.
     */
    private void huangwnag(int requestCode,int resultCode,Intent data){
        if(requestCode == 0 && resultCode == RESULT_OK) {
            int state=data.getIntExtra("state", 0);
            if(state==0) {
                Toast.makeText(MainActivity.this, "欢网支付失败", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(MainActivity.this, "欢网支付成功", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Only back == 1 counts as success. Any other value, including the default 0 when the key is
     * absent, shows the failure toast. A null extras Bundle shows nothing at all.
     */
    private void dangbei(int requestCode,int resultCode,Intent data){
        if(requestCode == 0 && resultCode == RESULT_OK){
            Bundle d = data.getExtras();
            if(d != null){
                 int intExtra = d.getInt("back");
                 if(intExtra == 1 ){
                     showToast("当贝支付成功");
                 }else{
                     showToast("当贝支付失败");
                 }
            }
        }
    }
    /**
     * Logs payResult, platformId and trade_no under the tag "test". Success is decided by whether
     * payResult contains "SUCCESS" anywhere, so "PAY_SUCCESS" also passes. A non-OK resultCode
     * always shows the failure toast.
     */
    private void haixin(int resultCode,Intent data){
        if (resultCode == RESULT_OK) {
            String payResult = data.getStringExtra("payResult");
            Log.d("test", "payResult is " + payResult);
            String platformId = data.getStringExtra("platformId");
            Log.d("test", "platformId is " + platformId);
            String trade_no = data.getStringExtra("trade_no");
            Log.d("test", "trade_no is " + trade_no);
            if (payResult.indexOf("SUCCESS") != -1) {
                showToast("海信支付成功");
            } else {
                showToast("海信支付失败");
            }
        } else {
            showToast("海信支付失败");
        }
    }
    /**
     * Three paths reach Unity. A null Intent or a missing payCashResult sends PayLose immediately.
     * JSON whose "code" equals "N000000" sends TianJiaYuanBao. Any other code, or a JSONException
     * from malformed JSON or a missing "code" key, sends PayLose.
     */
    private void damai(Intent data){
        String payCashResult = null;
        try {
            payCashResult = data == null ? null : data.getStringExtra("payCashResult");
            if (payCashResult == null) {
                UnityPlayer.UnitySendMessage("top (1)", "PayLose", "");
                return;
            }
            // The raw result string is shown before parsing, so it appears even when parsing later
            // fails.
            Toast.makeText(MainActivity.this, payCashResult, Toast.LENGTH_SHORT).show();//如果要提示大麦支付返回结果，这里显示
            JSONObject jsondata = new JSONObject(
                    payCashResult);
            String code = jsondata.getString("code");
            if("N000000".equals(code)){
                showToast("大麦支付成功");
                UnityPlayer.UnitySendMessage("top (1)", "TianJiaYuanBao", "");
            }else {
                showToast("大麦支付失败");
                UnityPlayer.UnitySendMessage("top (1)", "PayLose", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            UnityPlayer.UnitySendMessage("top (1)", "PayLose", "");
        }
    }
   /**
    * @param map 传递支付所需要的参数 封装成map传递
    */
   private void pay(Map map){
       // This is the single entry point for map-based payments. Each call passes this activity and
       // a fresh MyPayCallBack, so every outcome reaches Unity through that callback.
       TSSdkManager.getInstance().getPayHelper().pay(map, this,new MyPayCallBack() );
   }
   /**
    * Keeps the instance registered in registReceiver so that onDestroy can unregister the same
    * object.
    */
   private mBroadcastReceiver mBroadcastReceiver;
   private void registReceiver() {
       IntentFilter intentFilter = new IntentFilter();
       mBroadcastReceiver = new mBroadcastReceiver();
       intentFilter.addAction("STATUS_CHANGE");

       registerReceiver(mBroadcastReceiver, intentFilter);
   }
   /**
    * Every STATUS_CHANGE broadcast produces the same toast, whatever its "status" extra holds.
    */
   public class mBroadcastReceiver extends BroadcastReceiver {

       @Override
       public void onReceive(Context context, Intent intent) {
           intent.getIntExtra("status", 0);

           showToast("广告");
       }
   }
   
   @Override
   protected void onResume() {
       super.onResume();
   }
   @Override
   protected void onDestroy() {
       // Unregisters before super.onDestroy(), matching the registration made in onCreate, so the
       // receiver does not outlive this activity.
       unregisterReceiver(mBroadcastReceiver);
       super.onDestroy();
   }
   
   

   /**
    * Shared toast helper for MyPayCallBack and the result handlers. It uses the application
    * context, whereas huangwnag and damai pass the activity to Toast.makeText directly.
    */
   public void showToast(String str){
	   Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
   }
   
   
}
