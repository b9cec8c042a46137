package com.torroro.tssdk.manager;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.torroro.tssdk.manager.api.IAdCenter;
import com.torroro.tssdk.manager.api.IDevTools;
import com.torroro.tssdk.manager.api.IGameCenter;
import com.torroro.tssdk.manager.api.IMessageCenter;
import com.torroro.tssdk.manager.api.IPayHelper;
import com.torroro.tssdk.manager.api.IVcGameSDK;
import com.torroro.tssdk.manager.files.FileUtils;
import com.torroro.tssdk.manager.files.IOUtils;
import com.torroro.tssdk.sdk.VcSdkIml;

import dalvik.system.DexClassLoader;

import java.io.File;

//后期客户端需要初始化的sdk集合类
public class TSSdkManager {
    private static final String TAG = "TSSdkManager";
    public static final int SDK_HOST_VERSION_CODE = 770;
    private static final String SDK_DIR = "TSSDK";
    private static final String SDK_DIR_TEMP = "TSSDKemp";
    private static TSSdkManager tsSdkManager = null;
    private static Context mStaticContext;
    private static String mStaticAppId;
    private static String mStaticAppKey;
    public static String mStaticLocalSDKFile;
    public static String mStaticLocalSDKVersionFile;
    public static String mStaticLocalSDKDir;
    public static String mStaticLocalSDKDirTemp;
    public static String mStaticDownloadFile;
    private static String mStaticAssetSDKFile = "TSSDK.zip";
    private static String mStaticSDKFile = "TSSDK.jar";
    private static UpdateSDKThread mStaticUpdateSDKThread = null;

    private IVcGameSDK mVcGameSDK;

    private TSSdkManager() {}

    public static TSSdkManager getInstance() {
        if (tsSdkManager == null) {
            synchronized (TSSdkManager.class) {
                if (tsSdkManager == null) {
                    tsSdkManager = new TSSdkManager();
                }
            }
        }
        return tsSdkManager;
    }

    public void testInit(int value, Context context) {
        ((VcSdkIml) mVcGameSDK).testInit(value, context);
    }
    /**
     * init sdk
     *
     * @param context context
     * @param debug debug mode
     * @param reportLog report log
     */
    public boolean init(final Context context, boolean debug, boolean reportLog) {
        synchronized (TSSdkManager.class) {
            mStaticContext = context;
            if (mVcGameSDK == null) {
                mStaticLocalSDKFile = TSSdkManager.getFilesDir() + File.separator + SDK_DIR + File.separator + mStaticSDKFile;
                mStaticLocalSDKVersionFile = TSSdkManager.getFilesDir() + File.separator + SDK_DIR + File.separator + Integer.toString(SDK_HOST_VERSION_CODE);
                mStaticLocalSDKDir = TSSdkManager.getFilesDir() + File.separator + SDK_DIR;
                mStaticLocalSDKDirTemp = TSSdkManager.getFilesDir() + File.separator + SDK_DIR_TEMP;

                if (loadSDK() == false) {
                    return false;
                }
            }

            if (mVcGameSDK.init(context, debug, reportLog) == false) {
                return false;
            }
        }

        if (mStaticUpdateSDKThread == null) {
            mStaticUpdateSDKThread = new UpdateSDKThread();
            if (mStaticUpdateSDKThread != null) {
                mStaticUpdateSDKThread.start();
            }
        }
        return true;
    }

    /**
     * get pay interface
     *
     * @return 支付接口
     */
    public IPayHelper getPayHelper() {
        return mVcGameSDK.getPayHelper();
    }

    /**
     * get game center interface
     * @return 游戏中心接口
     */
    public IGameCenter getGameCenter() {
        return mVcGameSDK.getGameCenter();
    }

    /**
     * get ad interface
     * @return 广告中心接口
     */
    public IAdCenter getAdCenter() {
        return mVcGameSDK.getAdCenter();
    }

    /**
     * get dev tools interface
     * @return 基础工具接口
     */
    public IDevTools getDevTools() { return mVcGameSDK.getDevTools(); }

    /**
     * get message interface
     * @return 聊天消息推送接口
     */
    public IMessageCenter getMessageCenter() { return mVcGameSDK.getMessageCenter(); }

    /**
     * release resource
     */
    public void releaseResource() {
        mVcGameSDK.releaseResource();
    }

    public String getSDKVersion () {
        return mVcGameSDK.getSDKVersion();
    }

    public int getSDKVersionCode () {
        return mVcGameSDK.getSDKVersionCode();
    }

    public JsonObject getSDKUpatdeParams(int argCode){
        JsonObject ParamsJson = null;

        if (mVcGameSDK != null ){
            ParamsJson = mVcGameSDK.getSDKUpatdeParams(mStaticContext,argCode);
        }

        return ParamsJson;
    }

    public String getSignKey() {
        return mVcGameSDK.getSignKey();
    }

    static public String getFilesDir() {
        String filesDir = "";

        if (mStaticContext != null ) {
            filesDir = mStaticContext.getFilesDir().toString();
        }

        return filesDir;
    }

    public boolean loadSDK () {
        File sdkdexJarFile = new File(mStaticLocalSDKFile);
        File sdkVersionDir = new File(mStaticLocalSDKVersionFile);

        if (!sdkVersionDir.exists()) {
            File sdkPathFile = new File(mStaticLocalSDKDir);
            IOUtils.deleteFileOrDir(sdkPathFile);
        }

        if (!sdkdexJarFile.exists()) {
            if (FileUtils.unZipFolderFromAsset(mStaticContext, mStaticAssetSDKFile, mStaticLocalSDKDir, true) == false) {
                return false;
            }

            sdkVersionDir.mkdir();
        }

        File dexDir = new File(TSSdkManager.getFilesDir() + File.separator + "dex");
        dexDir.delete();
        dexDir.mkdir();

        Boolean isLoadOK = false;
        DexClassLoader dexClassLoader = new DexClassLoader(sdkdexJarFile.getAbsolutePath(), dexDir.getAbsolutePath(), null, mStaticContext.getClassLoader());
        try {
            Class<?> dexClass = dexClassLoader.loadClass("com.torroro.tssdk.sdk.VcSdkIml");
            mVcGameSDK = (IVcGameSDK)dexClass.newInstance();
            Log.i(TAG, "SDK Version:" + mVcGameSDK.getSDKVersion());

            isLoadOK = true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return isLoadOK;
    }
}
