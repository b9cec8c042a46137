/*
 * Stand-in for the service of the operator's app com.cloud.cyber (action
 * android.intent.action.START_CYBER_SERVICE): hands out the start parameters with the base URLs of the
 * stand-in pay servers on this machine (CyberPayServers) and authorization codes, answering on a thread
 * of its own as a binder thread would; an app below minVersionCode is told to upgrade. Opening pages and SDKs and terminal commands are only recorded.
 * Not part of the program on a device.
 */
package standin;

import android.os.RemoteException;

import com.cloud.cyberservice.aidl.CyberServiceIntertface;
import com.cloud.cyberservice.aidl.NotifyCallBack;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CyberServiceStandIn extends CyberServiceIntertface.Stub {

    /** The operator's forced-upgrade code, answered to an app whose versionCode is below minVersionCode. */
    public static final int FORCED_UPGRADE = 73201009;
    public volatile int minVersionCode = 0;
    /** The page, SDK and command requests received, as "openWebURL <json>" and so on. */
    public final List<String> opened = new CopyOnWriteArrayList<>();
    private final Map<String, NotifyCallBack> callBacks = new ConcurrentHashMap<>();

    @Override
    public void registerCallBack(String packageName, NotifyCallBack callBack) {
        callBacks.put(packageName, callBack);
    }

    @Override
    public void unregisterCallBack(String packageName) {
        callBacks.remove(packageName);
    }

    @Override
    public void getStartParam(String packageName, String transStartAppParam, String appInternalParam) {
        NotifyCallBack callBack = callBacks.get(packageName);
        int versionCode = JsonParser.parseString(appInternalParam).getAsJsonObject().get("versionCode").getAsInt();
        if (versionCode < minVersionCode) {
            answer(() -> callBack.getStartParamCallBack(FORCED_UPGRADE, "upgrade required", "", ""));
            return;
        }
        answer(() -> callBack.getStartParamCallBack(0, "ok",
                CyberPayServers.toJson(CyberPayServers.startAppParam()),
                CyberPayServers.toJson(CyberPayServers.cloudParam())));
    }

    @Override
    public void appAuthorize(String packageName, String startAppParam) {
        NotifyCallBack callBack = callBacks.get(packageName);
        String authCode = "auth-" + Integer.toHexString((packageName + startAppParam).hashCode());
        answer(() -> callBack.appAuthorizeCallBack(0, "ok", authCode));
    }

    @Override
    public void openWebURL(String packageName, String webInfo) {
        opened.add("openWebURL " + webInfo);
    }

    @Override
    public void openSDK(String packageName, String sdkInfo) {
        opened.add("openSDK " + sdkInfo);
    }

    @Override
    public void excuteCMD(String packageName, String cmdData) {
        opened.add("excuteCMD " + cmdData);
    }

    private interface Answer {
        void run() throws RemoteException;
    }

    private static void answer(Answer answer) {
        new Thread(() -> {
            try {
                answer.run();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }, "cyber-service-binder").start();
    }
}
