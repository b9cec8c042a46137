/*
 * Implements the SDK facade by building its modules at initialisation: an ad module, a game-center
 * module and one payment model chosen by an integer id. init reads that id from the manifest
 * meta-data key VCGAME_PAYID, while testInit takes it as an argument. Both use the same
 * id-to-model table and call onInit on the chosen model. The getters then return the built
 * objects, and getSDKUpatdeParams assembles a signed JSON body describing the SDK, host app and
 * device. Manifest meta-data is fetched once and cached for later lookups.
 */
package com.torroro.tssdk.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.gson.JsonObject;
import com.torroro.tssdk.manager.api.IAdCenter;
import com.torroro.tssdk.manager.api.IDevTools;
import com.torroro.tssdk.manager.api.IGameCenter;
import com.torroro.tssdk.manager.api.IMessageCenter;
import com.torroro.tssdk.manager.api.IPayHelper;
import com.torroro.tssdk.manager.api.IVcGameSDK;
import com.torroro.tssdk.sdk.adCenter.ADIml;
import com.torroro.tssdk.sdk.devTools.DevToolIml;
import com.torroro.tssdk.sdk.gamesCenter.GameCenterIml;
import com.torroro.tssdk.sdk.paycenter.BaseModel;
import com.torroro.tssdk.sdk.paycenter.ChiqPayModel;
import com.torroro.tssdk.sdk.paycenter.DaMaiModel;
import com.torroro.tssdk.sdk.paycenter.DangBeiModel;
import com.torroro.tssdk.sdk.paycenter.HisenseModel;
import com.torroro.tssdk.sdk.paycenter.HuanWangModel;
import com.torroro.tssdk.sdk.paycenter.SelnolixModel;
import com.torroro.tssdk.sdk.paycenter.KuKaiModel;
import com.torroro.tssdk.sdk.paycenter.MikuModel;
import com.torroro.tssdk.sdk.paycenter.ShaFaModel;
import com.torroro.tssdk.sdk.paycenter.ShiBoYunModel;
import com.torroro.tssdk.sdk.paycenter.WangSuModel;
import com.torroro.tssdk.sdk.paycenter.WiJingModel;
import com.torroro.tssdk.sdk.paycenter.XiaomiModel;
import com.torroro.tssdk.sdk.security.MD5;
import com.torroro.tssdk.sdk.utils.DeviceUtils;

public class VcSdkIml implements IVcGameSDK {
    public static volatile VcSdkIml vcSdkIml = null;

    /**
     * Returned by getSDKVersionCode and sent as client_version_code in the update parameters.
     */
    private int mSDKVersionCode = 200;
    private String mSDKVersion = "2.0.0";
    private String mProductId = "YOUR_PRODUCT_ID";
    private int mOSType = 100;//android平台-->100
    private String mChandelId = "1000";
    /**
     * Appended to the JSON text before hashing to form the sign field; it is never itself placed
     * in the JSON.
     */
    private String mAppKey = "YOUR_APP_KEY";

    /**
     * Filled lazily by getAppInfo and reused by later meta-data reads; it stays null if the
     * package lookup fails.
     */
    ApplicationInfo appInfo = null;
    /**
     * Payment model chosen by paycenterInit or testInit and served as the IPayHelper; it stays
     * null when no id has matched.
     */
    BaseModel baseModel;
    private Context mContext;
    private GameCenterIml gameCenterIml;
    private ADIml adIml;


    /**
     * Creates the shared instance lazily, using double-checked locking on the volatile field.
     */
    public static VcSdkIml getInstance() {
        if (vcSdkIml == null) {
            synchronized (VcSdkIml.class) {
                if (vcSdkIml == null) {
                    vcSdkIml = new VcSdkIml();
                }
            }
        }
        return vcSdkIml;
    }

    @Override
    public boolean init(Context context, boolean isDebug, boolean isReportLog) {
        // The context must be stored first, because gameCenterInit and paycenterInit both read
        // mContext. Returns true whatever the modules do.
        this.mContext = context;
        this.adInit();
        this.gameCenterInit();
        this.paycenterInit();
        return true;
    }

    //游戏初始化
    private void gameCenterInit() {
        //在此执行对应sdk的初始化方法
        gameCenterIml = new GameCenterIml(mContext);
        // init runs on the new GameCenterIml immediately, before getGameCenter can hand it out.
        gameCenterIml.init();//依赖关系
    }

    //支付初始化
    private void paycenterInit() {
        // A missing meta-data bundle gives 0, and so does a missing key, since Bundle.getInt
        // defaults to 0. Either falls to default and selects no model. For example, VCGAME_PAYID
        // set to 5 builds the case-5 model and then calls its onInit.
        int payId = getAnInt(mContext, "VCGAME_PAYID");

        switch (payId) {
            case 1:
                baseModel = new DaMaiModel(mContext);
                break;//大麦支付
            case 2:
                baseModel = new ShaFaModel(mContext);
                break;//沙发
            case 3:
                baseModel = new SelnolixModel(mContext);
                break;//康佳科技
            case 4:
                baseModel = new WiJingModel(mContext);
                break;
            case 5:
                baseModel = new HisenseModel(mContext);
                break;//海信
            case 6:
                baseModel = new KuKaiModel(mContext);
                break;//酷开
            case 7:
                baseModel = new MikuModel(mContext);
                break;//Mi科技
            case 8:
                baseModel = new XiaomiModel(mContext);
                break;//小米
            case 9:
                baseModel = new HuanWangModel(mContext);
                break;//欢网
            case 10:
                baseModel = new DangBeiModel(mContext);
                break;//当贝
            case 11:
                baseModel = new WangSuModel(mContext);
                break;//网速
            case 12:
                baseModel = new ShiBoYunModel(mContext);
                break;//视播阳
            case 13:
                baseModel = new ChiqPayModel(mContext);
                break;
            // An unmatched id leaves baseModel unchanged: null on a first call, or the model from
            // an earlier init or testInit.
            default:
                break;
        }
        if (baseModel != null) {
            baseModel.onInit();//依赖初始化函数
        }
    }

    //广告中心初始化
    private void adInit() {
        adIml = new ADIml();
    }

    /**
     * 测试初始化函数
     *
     * @param payId 测试使用
     */
    public void testInit(int payId, Context context) {
        // Follows the same sequence as init, but the payment id comes from the caller instead of
        // the manifest, so any of the 13 models can be built without changing meta-data.
        this.mContext = context;
        this.adInit();
        this.gameCenterInit();
        switch (payId) {
            case 1:
                baseModel = new DaMaiModel(context);
                break;//大麦支付
            case 2:
                baseModel = new ShaFaModel(context);
                break;//沙发
            case 3:
                baseModel = new SelnolixModel(context);
                break;//康佳科技
            case 4:
                baseModel = new WiJingModel(context);
                break;
            case 5:
                baseModel = new HisenseModel(context);
                break;//海信
            case 6:
                baseModel = new KuKaiModel(context);
                break;//酷开
            case 7:
                baseModel = new MikuModel(context);
                break;//Mi科技
            case 8:
                baseModel = new XiaomiModel(context);
                break;//小米
            case 9:
                baseModel = new HuanWangModel(context);
                break;//欢网
            case 10:
                baseModel = new DangBeiModel(context);
                break;//当贝
            case 11:
                baseModel = new WangSuModel(context);
                break;//网速
            case 12:
                baseModel = new ShiBoYunModel(context);
                break;//视播阳
            case 13:
                baseModel = new ChiqPayModel(context);
                break;
            default:
                break;
        }
        if (baseModel != null) {
            baseModel.onInit();
        }
    }

    /************************************获取对象********************************************/

    @Override
    public IPayHelper getPayHelper() {
        return baseModel;
    }

    @Override
    public IGameCenter getGameCenter() {
        return gameCenterIml;
    }

    @Override
    public IAdCenter getAdCenter() {
        // Before init, adIml is null, so a new ADIml is returned without being stored; each such
        // call yields a different object.
        return adIml == null ? new ADIml() : adIml;
    }

    @Override
    public IDevTools getDevTools() {
        // Returns a fresh DevToolIml on every call, bound to whichever Context init or testInit
        // last stored, or null before either.
        return new DevToolIml(mContext);
    }

    @Override
    public IMessageCenter getMessageCenter() {
        return null;
    }

    @Override
    public void releaseResource() {

    }

    /************************************获取版本版本及其相关方法********************************************/
    @Override
    public String getSDKVersion() {
        return mSDKVersion;
    }

    @Override
    public int getSDKVersionCode() {
        return mSDKVersionCode;
    }

    @Override
    public JsonObject getSDKUpatdeParams(Context context, int host_version) {
        // Gson's JsonObject keeps insertion order when serialized, and that text is what gets
        // hashed. Reordering these properties would therefore change the sign.
        JsonObject paramsJson = new JsonObject();
        paramsJson.addProperty("product_id", mProductId);
        paramsJson.addProperty("os_type", mOSType);
        paramsJson.addProperty("os_version", DeviceUtils.getOSSDKCode());
        paramsJson.addProperty("channel_id", mChandelId);
        paramsJson.addProperty("device_brand", DeviceUtils.getBrand(context));
        paramsJson.addProperty("device_id", DeviceUtils.getDeviceid(context));
        paramsJson.addProperty("device_model", DeviceUtils.getModel());
        paramsJson.addProperty("device_ip", DeviceUtils.getIP(context));
        paramsJson.addProperty("host_version_code", host_version);
        paramsJson.addProperty("client_version_code", mSDKVersionCode);
        // The sign is the MD5 of the ten serialized properties followed by mAppKey. It is added
        // last so it is not part of its own input.
        paramsJson.addProperty("sign", MD5.md5(paramsJson.toString() + mAppKey));
        return paramsJson;
    }

    @Override
    public String getSignKey() {
        return "";
    }

    /*****************************************文件读取********************************/
    private int getAnInt(Context context, String name) {
        // Meta-data is read once per instance; later calls reuse the cached ApplicationInfo.
        if (appInfo == null) {
            getAppInfo(context);
        }
        // Returns 0 when the app declares no meta-data at all.
        return appInfo.metaData == null ? 0 : appInfo.metaData.getInt(name);
    }

    private String getAnString(Context context, String name) {
        if (appInfo == null) {
            getAppInfo(context);
        }
        return appInfo.metaData.getString(name);
    }

    private void getAppInfo(Context context) {
        String pkName = context.getPackageName();
        try {
            // GET_META_DATA is required, because without it the returned ApplicationInfo carries a
            // null metaData.
            appInfo = context.getPackageManager().getApplicationInfo(pkName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure is only logged, and appInfo keeps its previous value.
            e.printStackTrace();
        }
    }
}
