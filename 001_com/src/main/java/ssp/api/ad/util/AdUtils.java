/*
 * Static helpers for the ad SDK. A "lock" SharedPreferences file holds request timestamps, cached
 * ad JSON and a generated UUID, and shouldRequestAd and shouldRefreshAdSize read and rewrite those
 * entries to throttle requests. The sizing methods turn a requested width or height into
 * FrameLayout.LayoutParams, either by scaling one side with a 32:5 ratio or by handing off to
 * LayoutBuilder, whose orientation check reads DeviceInfo2's shared activity. handleAdData parses
 * cached ad JSON into AdProvider, starts image loading or fills the HTML view, and then notifies
 * the handler and callback. Other helpers build close buttons, labels, user-agent headers, storage
 * paths and device identifiers.
 */
package ssp.api.ad.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import ssp.api.ad.entity.AdAcquireResult;
import ssp.api.ad.internal.CrossView;
import ssp.api.ad.port.AdCloseCallBack;
import ssp.api.ad.port.AdProvider;
import ssp.api.ad.port.AdStatus;
import ssp.api.ad.request.AdConfigRequest;
import ssp.api.ad.request.AdTaskRunner;

public class AdUtils {

    /**
     * Set by getAdFileDir to record whether the external-storage path was chosen. It keeps its
     * last value when the internal "Again" path is taken, and it is false until that method first
     * runs.
     */
    public static boolean externalStorageMounted;


    /*****************************************************
     * log 信息
     **************************************************/
    public static int logInfo(String info) {
        // Logs at info level under one fixed tag used by every SDK log call, and returns Log.i's
        // result, which is the number of bytes written.
        return Log.i("【TanSuoLog】- ", info);
    }

    /**
     * 将 ID 进行掩码处理，只保留首尾各四位
     *
     * @param id 需要被掩码处理的 ID
     * @return 掩码处理后的 ID
     */
    public static String maskId(String id) {
        // Keeps the first four and last four characters with nothing between them, so "ABCDEFGHIJ"
        // becomes "ABCDGHIJ". An id shorter than four characters makes substring throw, and ids of
        // four to seven characters repeat overlapping characters.
        String head = id.substring(0, 4);
        String tail = id.substring(id.length() - 4);
        return head + tail;
    }


    /*****************************************************
     * SharedPreferences
     **************************************************/
    public static void saveLockValue(Context context, String key, String lockValue) {
        // All lock helpers share the "lock" preferences file, so keys such as
        // adRequestTime<posId>, adData<posId>, adSizeTime, adSize, isAgain and UUID must stay
        // distinct within it.
        SharedPreferences sharedPreferences = context.getSharedPreferences("lock", Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, lockValue);
        // 异步提交更改
        editor.apply();
    }

    public static String loadLockValue(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("lock", Context.MODE_APPEND);
        // Returns null when the key was never saved or has been removed; callers treat null as
        // "not cached yet".
        return sharedPreferences.getString(key, null);
    }

    public static void removeLockValue(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("lock", Context.MODE_APPEND);
        // apply() writes to disk asynchronously, but the in-memory preferences drop the key at
        // once, so a following loadLockValue already sees null.
        sharedPreferences.edit().remove(key).apply();
    }


    /**
     * 判断是否需要请求广告数据
     * 每十分钟发起一次，十分钟内不重复请求
     */
    public static boolean shouldRequestAd(Activity activity, String posId) {
        // 从 SharedPreferences 中加载上次访问时间戳
        String lastVisitTimeMillisStr = loadLockValue(activity, "adRequestTime" + posId);

        // Constructing DeviceInfo2 also stores this activity in its static field, which later
        // static DeviceInfo2 calls read.
        DeviceInfo2 deviceInfo2 = new DeviceInfo2(activity);
        String currentTimeMillisStr = deviceInfo2.getTimestampMillis();

        // 锁值不存在（首次访问），保存并保存该锁的时间戳
        if (lastVisitTimeMillisStr == null) {
            // First request for this position: records now as the start of the ten-minute window
            // and allows the request.
            saveLockValue(activity, "adRequestTime" + posId, currentTimeMillisStr);
            return true;


        } else if (loadLockValue(activity, "adData" + posId) == null) {
            // No cached ad data under adData<posId>, so the request is allowed without touching
            // the stored timestamp; the window therefore still counts from the earlier request.
            return true;
        } else {
            // Both strings come from getTimestampMillis, so they parse as epoch milliseconds; a
            // non-numeric stored value would throw NumberFormatException here.
            long currentTimeMillis = Long.valueOf(currentTimeMillisStr);
            long lastVisitTimeMillis = Long.valueOf(lastVisitTimeMillisStr);
            long tenMinutesMillisecond = 10 * 60 * 1000;
            // 如果当前时间戳与上次访问时间戳的差值大于10分钟，可以请求广告数据
            if (currentTimeMillis - lastVisitTimeMillis > tenMinutesMillisecond) {

                // Window expired, e.g. last 1,000,000 and now 1,700,000 give 700,000 > 600,000, so
                // the stale cache is dropped and the window restarts from now. A difference of
                // exactly 600,000 still returns false.
                removeLockValue(activity, "adData" + posId);
                saveLockValue(activity, "adRequestTime" + posId, currentTimeMillisStr);

                return true;
            } else {
                // 十分内请求过同个广告位，不可再请求
                return false;
            }
        }
    }


    /**
     * 判断是否需要请求广告尺寸,一周请求一次
     */
    public static boolean shouldRefreshAdSize(Activity activity) {


        // 从 SharedPreferences 中加载上次的访问时间戳
        String lastVisitTimeMillisStr = loadLockValue(activity, "adSizeTime");
        // Static call: getTimestampMillis does not use DeviceInfo2's activity, so no instance is
        // needed here.
        String currentTimeMillisStr = DeviceInfo2.getTimestampMillis();
        // 锁值不存在（首次访问），保存并保存该锁的时间戳
        if (lastVisitTimeMillisStr == null) {
            // First size check: starts the seven-day window and asks for sizes.
            saveLockValue(activity, "adSizeTime", currentTimeMillisStr);
            return true;

        } else {

            // While a size is cached, every call moves the timestamp to now and returns false, so
            // the seven-day expiry below applies only once adSize is absent.
            if (loadLockValue(activity, "adSize") != null) {
                saveLockValue(activity, "adSizeTime", currentTimeMillisStr);
                return false;
            }

            long currentTimeMillis = Long.valueOf(currentTimeMillisStr);
            long lastVisitTimeMillis = Long.valueOf(lastVisitTimeMillisStr);
            // 一周毫秒值
            long sevenDays = 7 * 24 * 60 * 60 * 1000;
            // 如果当前时间戳与上次访问时间戳的差值大于一周，更新时间戳
            if (currentTimeMillis - lastVisitTimeMillis > sevenDays) {
                // The week constant is 604,800,000 ms, computed in int arithmetic without overflow
                // before widening to long. Past that, the window restarts and sizes are requested;
                // otherwise nothing is written and false is returned.
                saveLockValue(activity, "adSizeTime", currentTimeMillisStr);
                return true;
            } else {
                // 未过期
                return false;
            }
        }
    }


    // 向下取整
    public static int floorToInt(double value) {
        // Math.floor rounds toward negative infinity before the cast, so 2.9 gives 2 and -1.5
        // gives -2. Values beyond int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
        return (int) Math.floor(value);
    }


    /**
     * 添加 UserAgent 头信息
     */

    public static Map buildUserAgentHeaders(Activity activity) {
        // The instance is created so that DeviceInfo2's static activity is set before getLanguage
        // reads it.
        DeviceInfo2 deviceInfo2 = new DeviceInfo2(activity);
        String androidVersion = deviceInfo2.getAndroidVersion() + ";";
        String language = deviceInfo2.getLanguage() + ";";
        String model = deviceInfo2.getModel() + " ";
        Map headers = new HashMap();
        // Produces e.g. "Mozilla/5.0 (Linux; U; Android X;en;MODEL Build/LMY47V)
        // AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 ADSSDK/1.3 ", where only the Android
        // release, language and model vary.
        headers.put("User-Agent", "Mozilla/5.0 (Linux; U; " + androidVersion + language + model + "Build/LMY47V) AppleWebKit/537.36 " +
                "(KHTML, like Gecko) Version/4.0 ADSSDK/1.3 ");

        return headers;
    }


    // 销毁 WebView
    public static void destroyWebView(WebView webView) {
        // Halts loading and clears form data and history before destroy(); the WebView must not be
        // used again after this call.
        webView.reload();
        webView.onPause();
        webView.stopLoading();
        webView.clearFormData();
        webView.clearHistory();
        webView.destroy();
    }


    /*****************************************************
     * 构建布局参数，根据不同的需求
     **************************************************/

    public static FrameLayout.LayoutParams buildLayoutParams(Context context, int width, int height, int initAdType, boolean customAdSize) {
        // 自定义广告尺寸
        if (customAdSize) {

            // 自定义宽度
            if (width != 0 && height == 0) {
                // 宽度 width, 计算高度 height
                width = dpToPx(context, width);
                // Width given in dp: it is converted to px and the height is derived from the 32:5
                // ratio. For example, 320 dp at density 2.0 gives 640 px wide and floor(640 / 32 *
                // 5) = 100 px high.
                int minWidth = 32;
                int minHeight = 5;
                height = floorToInt((double) width / minWidth * minHeight);
                return buildScreenLayoutParams(context, width, height, initAdType);
            }
            // 自定义高度
            else if (width == 0 && height != 0) {
                // 高度 height,计算宽度 width
                height = dpToPx(context, height);
                // Height given in dp: the width is derived from the same 32:5 ratio. For example,
                // 50 dp at density 2.0 gives 100 px high and floor(100 / 5 * 32) = 640 px wide.
                int minWidth = 32;
                int minHeight = 5;
                width = floorToInt((double) height / minHeight * minWidth);
                return buildScreenLayoutParams(context, width, height, initAdType);

            } else if (width != 0 && height != 0) {
                // 宽度 width 高度 height,开发者不可同时修改广告尺寸
                logInfo("暂不支持同时修改宽高,已恢复默认状态");
                // Both sides given: the request is ignored and the 32:5 ratio goes to
                // LayoutBuilder, which sizes the ad from the screen and initAdType.
                width = 32;
                height = 5;
                LayoutBuilder layoutBuilder = new LayoutBuilder(context);
                return layoutBuilder.computeLayoutParams(width, height, initAdType);
            }
        }

        // Reached when customAdSize is false or both sides are 0. Width and height are then passed
        // as the ratio parts that computeLayoutParams scales, not as pixel sizes.
        LayoutBuilder layoutBuilder = new LayoutBuilder(context);
        return layoutBuilder.computeLayoutParams(width, height, initAdType);
    }

    // 居中的布局参数
    public static FrameLayout.LayoutParams buildCenteredLayoutParams(Context context, int width, int height, int initAdType, boolean customAdSize) {
        FrameLayout.LayoutParams layoutParams = buildLayoutParams(context, width, height, initAdType, customAdSize);
        // Only gravity is overridden on the params built above, so the size rules are the same as
        // in buildLayoutParams.
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    /*****************************************************
     * 在自定义广告尺寸下构建的布局参数
     **************************************************/
    // 这个方法,只是在自定义广告尺寸(宽或者高)下,以自定义尺寸为依据,利用广告原始比例,计算出另一个方向的坐标
    public static FrameLayout.LayoutParams buildScreenLayoutParams(Context context, int width, int height, int initAdType) {
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) context;
        DeviceInfo2.ScreenSize screenSize = new DeviceInfo2.ScreenSize(activity);

        int screenWidth = screenSize.width;
        int screenHeight = screenSize.height;
        logInfo("分辨率 " + screenWidth + "*" + screenHeight);

        FrameLayout.LayoutParams layoutParams;
        // 修改的广告尺寸不能大屏幕
        if (screenWidth < width || screenHeight < height || width == 0 || height == 0) {
            // A pixel size larger than the screen in either direction, or a zero side, falls back
            // to LayoutBuilder with the 32:5 ratio. For example, 1200 px wide on a 1080-px-wide
            // screen is rejected.
            logInfo("错误的广告尺寸 " + width + "*" + height);
            logInfo("自定义广告尺寸超出广告最小或最大尺寸，已适配到默认的广告尺寸");
            int minWidth = 32;
            int minHeight = 5;
            LayoutBuilder layoutBuilder = new LayoutBuilder(context);
            FrameLayout.LayoutParams layoutParams_ = layoutBuilder.computeLayoutParams(minWidth, minHeight, initAdType);
            layoutParams = layoutParams_;
        } else {
            // Sizes that fit are used exactly as given in px, because the caller has already
            // applied the ratio.
            logInfo("修改广告尺寸 " + width + "*" + height);
            // 保持广告比例
            layoutParams = new FrameLayout.LayoutParams(width, height);
        }

        return layoutParams;
    }


    // 将 dp 转换为 px
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before flooring to round to the nearest pixel. For example, 25 dp at density
        // 3.0 gives floor(75.5) = 75 px, and at density 2.625 it gives floor(66.125) = 66 px.
        return floorToInt(dp * density + 0.5f);
    }


    /*****************************************************
     * 创建自定义按钮 view
     **************************************************/
    // 关闭按钮

    public static CrossView createCloseView(Context context) {
        // A 25 dp square; the 10 px margins are raw pixels, not converted from dp.
        int closeLayoutSize = dpToPx(context, 25);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeLayoutSize, closeLayoutSize);
        closeParams.setMargins(10, 10, 10, 10);
        closeParams.gravity = Gravity.RIGHT; // 右上角
        CrossView closeView = new CrossView(context);
        // Starts hidden (GONE), so the code showing the ad has to make it visible.
        closeView.setVisibility(View.GONE);
        closeView.setColor(0xFFFFFEFE);
        closeView.setBackgroundColor(0x8FBDBDBD);

        closeView.setDelay(0L);
        closeView.setLayoutParams(closeParams);
        return closeView;
    }

    // 广告标签
    public static class LabelLayout {

        /**
         * Static fields: each createLabelLayout call replaces them, so the getters return the
         * TextViews of the most recently built label, or null before the first call.
         */
        private static TextView firstText;
        private static TextView secondText;

        public static LinearLayout createLabelLayout(Context context) {

            LinearLayout linearLayout = new LinearLayout(context);
            FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.setMargins(10, 10, 10, 10);
            linearLayout.setPadding(5, 5, 5, 5);
            linearLayoutParams.gravity = Gravity.END;
            linearLayout.setBackgroundColor(0x8FBDBDBD);

            linearLayout.setLayoutParams(linearLayoutParams);
            firstText = new TextView(context);
            secondText = new TextView(context);


            // Both TextViews share this one params object, and each only wraps its content.
            LinearLayout.LayoutParams secondParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


            firstText.setTextColor(0xFFFFFEFE);
            firstText.setTextSize(14);
            firstText.setLayoutParams(secondParams);

            secondText.setTextColor(0xFFFFFEFE);
            secondText.setTextSize(14);
            secondText.setLayoutParams(secondParams);

            // secondText is added first, so in the default horizontal LinearLayout it appears
            // before firstText.
            linearLayout.addView(secondText);
            linearLayout.addView(firstText);

            return linearLayout;
        }

        public static TextView getFirstText() {
            return firstText;
        }

        public static TextView getSecondText() {
            return secondText;
        }
    }


    // 广告关闭处理
    public class AdCloseBinder {

        /**
         * Depending on the constructor used, webView, container or dialog may stay null; the click
         * handler checks each one before using it.
         */
        private WebView webView;
        private FrameLayout container;
        private Dialog dialog;

        /**
         * AdCloseBinder is an inner (non-static) class, so each constructor call needs an
         * enclosing AdUtils instance, e.g. adUtils.new AdCloseBinder(container, webView).
         */
        public AdCloseBinder(FrameLayout container, WebView webView) {
            this.webView = webView;
            this.container = container;
        }

        public AdCloseBinder(FrameLayout container) {
            this.container = container;
        }

        public AdCloseBinder(Dialog dialog, WebView webView) {
            this.webView = webView;
            this.dialog = dialog;
        }

        public AdCloseBinder(Dialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Replaces any earlier click listener on closeView. The handler reads the fields at click
         * time, not at binding time.
         */
        public void bindCloseListener(CrossView closeView, AdCloseCallBack adCloseCallBack) {

            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order on click: the WebView is destroyed first, then the callback runs, then
                    // the container is emptied and the dialog cancelled. The callback therefore
                    // runs while the container still holds its views.
                    if (webView != null) {
                        destroyWebView(webView);
                    }
                    if (adCloseCallBack != null) {
                        adCloseCallBack.adClose();
                    }
                    if (container != null) {
                        container.removeAllViews();
                        // Setting the container to null makes later clicks skip removeAllViews.
                        container = null;
                    }
                    if (dialog != null) {
                        dialog.cancel();
                    }


                }
            });
        }
    }


    /*****************************************************
     * 处理广告数据
     **************************************************/
    public static void handleAdData(Activity activity, String adShowType) {
        // Reads the JSON cached under adData + position id + show type. If nothing is cached,
        // adData is null and toString() throws NullPointerException, so this must run only after
        // the data has been saved.
        String adData = loadLockValue(activity.getApplication(), "adData" + AdProvider.getAdPosId() + adShowType);
        // 解析广告数据
        Gson gson = new Gson();
        AdAcquireResult adAcquireResult = gson.fromJson(adData.toString(), AdAcquireResult.class);
        // The parsed result becomes AdProvider's shared state, which the branches below read back
        // instead of the local variable.
        AdProvider.setAdAcquireResult(adAcquireResult);

        // 处理 Json广告
        if ("Json".equals(adShowType)) {

            // Only the first ad in the list is used; an empty list makes get(0) throw
            // IndexOutOfBoundsException.
            String imgUrl = AdProvider.getAdAcquireResult().getList().get(0).getImg();
            String clickurl = AdProvider.getAdAcquireResult().getList().get(0).getClickurl();
            AdTaskRunner adTaskRunner = new AdTaskRunner();
            adTaskRunner.start(imgUrl, clickurl);
        }


        // 处理 Html广告
        if ("Html".equals(adShowType)) {
            String htmlData = AdProvider.getAdAcquireResult().getList().get(0).getHtml_snippet();
            // The snippet is loaded into AdProvider's shared WebView with a fixed base URL, MIME
            // type text/html and UTF-8 encoding.
            AdProvider.getAdHtmlView().loadDataWithBaseURL("fake://not/needed", htmlData, "text/html", "utf-8", "");
        }
        // Show types other than Json and Html also reach this handler message and the success
        // callback below.
        Message message = new Message();

        AdProvider.getMessage().what = 1;
        AdProvider.getHandler().sendMessage(message);

        // 获取广告成功码
        if (AdProvider.getAdResultCallBack() != null) {
            AdProvider.getAdResultCallBack().adSucceed(AdStatus.REQUEST_SUCCEED);
        }
    }


    /*****************************************************
     * 获取广告存储文件
     * 如果外部存储器（SD 卡）不可用，则返回应用程序的内部存储路径
     **************************************************/
    public static String getAdFileDir(Activity activity) {
        String adFile;
        // A stored isAgain value of "Again" forces the app's internal files directory, even when
        // external storage is mounted.
        String isAgain = loadLockValue(activity, "isAgain");
        if (isAgain != null && isAgain.equals("Again")) {
            String path = activity.getFilesDir().getAbsolutePath();
            adFile = path + File.separator + "AdFile" + File.separator;

        } else {
            // Otherwise external storage is chosen when mounted, and externalStorageMounted
            // records which branch ran. Each path ends with a separator, e.g. <files dir>/AdFile/,
            // so callers can append a file name directly.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                String path = Environment.getExternalStorageDirectory() + "";
                adFile = path + File.separator + "AdFile" + File.separator;

                externalStorageMounted = true;
            } else {
                String path = activity.getFilesDir().getAbsolutePath();
                adFile = path + File.separator + "AdFile" + File.separator;

                externalStorageMounted = false;
            }
        }
        return adFile;
    }


    /*****************************************************
     * 获取设备标识
     **************************************************/
    public static String getDeviceIdentifier(Context context) {
        // The result has the form "<source>{||}<value>". Sources are tried in the order IMEI,
        // ANDROID_ID, SIM serial, then UUID, and the first non-empty one wins.
        StringBuilder deviceId = new StringBuilder();
        try {
            TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // 获取 imei 需要读取设备状态权限
            String imei = null;
            try {
                // Without the phone-state permission this throws SecurityException, which is
                // logged and treated as no IMEI, so the next source is tried.
                imei = mTelephony.getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(imei)) {
                deviceId.append("imei").append("{||}");
                deviceId.append(imei);
                return deviceId.toString();
            }

            String androidId = android.provider.Settings.System.getString(context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidId)) {
                deviceId.append("androidId").append("{||}");
                deviceId.append(androidId);
                return deviceId.toString();
            }
            String simSerialNumber = mTelephony.getSimSerialNumber();
            if (!TextUtils.isEmpty(simSerialNumber)) {
                deviceId.append("sn").append("{||}");
                deviceId.append(simSerialNumber);
                return deviceId.toString();
            }
            String uuid = getOrCreateUuid(context);
            if (!TextUtils.isEmpty(uuid)) {
                deviceId.append("uuid").append("{||}");
                deviceId.append(uuid);
                return deviceId.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any other exception, e.g. from the telephony or settings lookups, falls back to the
            // stored or newly created UUID.
            deviceId.append("uuid").append("{||}").append(getOrCreateUuid(context));
        }
        // Returns the value built in the catch branch, or an empty string if even the UUID came
        // back empty.
        return deviceId.toString();
    }

    // 为防止无法获取 ANDROID\IMEI\伪IMEI，使用 UUID 作为唯一标识
    public static String getOrCreateUuid(Context context) {
        // The UUID is created once and kept in the "lock" preferences, so later calls return the
        // same value until that file is cleared.
        String uuid = loadLockValue(context, "UUID");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            saveLockValue(context, "UUID", uuid);
        }
        return uuid;
    }


    /*****************************************************
     * 发送不同类型的渠道
     **************************************************/
    public static void sendTrackingUrls(Activity activity, String clickUrl, List<String> threeUrls) {
        // Each non-null URL, meaning the click URL and every entry of threeUrls, gets its own
        // AdConfigRequest built with the activity. Null arguments are skipped, and an empty list
        // constructs none.
        if (clickUrl != null) {
            // 点击统计
            AdConfigRequest adConfigRequest = new AdConfigRequest(activity, clickUrl);
        }
        if (threeUrls != null) {
            for (String threeUrl : threeUrls) {
                AdConfigRequest adConfigRequest1 = new AdConfigRequest(activity, threeUrl);
            }
        }
    }
}
