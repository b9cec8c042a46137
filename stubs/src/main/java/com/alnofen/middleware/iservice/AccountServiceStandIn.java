package com.alnofen.middleware.iservice;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the TV middleware app's account service (action com.alnofen.middleware.iservice.account).
 * It holds the accounts known on this device and answers as the real one does: data by return value,
 * results by broadcast. Sign-in answers not signed in until a sign-in is told to it: a phone scanning
 * the sign-in QR code (phoneScanned), or a login of an account it knows.
 */
public class AccountServiceStandIn extends IHeliosAccount.Stub {
    private static final String ACTION = "com.alnofen.middleware.account.";

    private final Context context;
    private final List<JSONObject> accounts = new ArrayList<JSONObject>();
    private JSONObject loggedIn;
    private boolean synDataSwitchOpen = true;
    private boolean scanning;

    public AccountServiceStandIn(Context context) {
        this.context = context;
    }

    /**
     * A phone scanned the sign-in QR code and confirmed: the account is added and signed in, and the
     * app is told if it is waiting for a scan.
     */
    public void phoneScanned(String accountJson) {
        JSONObject account = parse(accountJson);
        remember(account);
        loggedIn = account;
        if (scanning) {
            scanning = false;
            broadcast(new Intent(ACTION + "scanqrcodecallback").putExtra("scanresult", AccountDefine.ScanResult.SUCCESS)
                    .putExtra("accountinfo", account.toString()));
        }
    }

    @Override
    public void acquireWakeLock(IBinder token, String packageName) {
    }

    @Override
    public void releaseWakeLock(IBinder token) {
    }

    @Override
    public void autoLogin() {
        login(accounts.isEmpty() ? null : accounts.get(0).toString());
    }

    @Override
    public void changeSynDataSwitch(boolean open) {
        synDataSwitchOpen = open;
    }

    @Override
    public void deleteAccount(String accountId) {
        JSONObject account = find(accountId);
        accounts.remove(account);
        if (account != null && account == loggedIn) {
            loggedIn = null;
        }
    }

    @Override
    public void deleteAllAccount() {
        accounts.clear();
        loggedIn = null;
    }

    @Override
    public String getAllAccountInfos() {
        return new JSONArray(accounts).toString();
    }

    @Override
    public String getLoginAccount() {
        return loggedIn == null ? "" : loggedIn.toString();
    }

    @Override
    public void getLoginState() {
        int state = loggedIn != null ? AccountDefine.LoginState.ACCOUNT_LOGIN
                : accounts.isEmpty() ? AccountDefine.LoginState.NO_ACCOUNT : AccountDefine.LoginState.ACCOUNT_NOT_LOGIN;
        broadcast(new Intent(ACTION + "loginstatecallback").putExtra("loginstate", state));
    }

    @Override
    public boolean isSynDataSwitchOpen() {
        return synDataSwitchOpen;
    }

    @Override
    public void loadYunOSAccount() {
    }

    /** Signs in an account this device knows; any other fails. */
    @Override
    public void login(String accountInfo) {
        JSONObject account = TextUtils.isEmpty(accountInfo) ? null : find(parse(accountInfo).optString("accountid"));
        if (account != null) {
            loggedIn = account;
        }
        broadcast(new Intent(ACTION + "logincallback").putExtra("loginresult",
                account != null ? AccountDefine.LoginResult.SUCCESS : AccountDefine.LoginResult.FAIL_INVALIDATE));
    }

    @Override
    public void logout() {
        loggedIn = null;
        broadcast(new Intent(ACTION + "logincallback").putExtra("loginresult", AccountDefine.LoginResult.LOGOUT));
    }

    @Override
    public String onEvent(String event, String arg1, String arg2) {
        if ("isalilogin".equals(event)) {
            return "false";
        }
        if ("isNeedLoginAgain".equals(event)) {
            return "0";
        }
        return null;
    }

    @Override
    public void setDeviceBindQRCode() {
    }

    /** Sends the app the sign-in QR code's address, then waits for a phone to scan it. */
    @Override
    public void startScanQRCode(String caseType, String urlCode, String extra, int timeout) {
        scanning = true;
        String url = "http://account.middleware.example/qr?type=" + caseType + "&code=" + urlCode + "&timeout=" + timeout;
        broadcast(new Intent(ACTION + "qrcallback").putExtra("statuscode", AccountDefine.ScanResult.SUCCESS)
                .putExtra("qrcode", url).putExtra("weixinqrode", url + "&app=weixin"));
    }

    @Override
    public void stopScanQRCode() {
        scanning = false;
    }

    @Override
    public void updateAccountInfo(String accountInfo) {
        JSONObject update = parse(accountInfo);
        if (loggedIn != null) {
            for (String key : new String[]{"nickname", "avatar"}) {
                if (update.has(key)) {
                    put(loggedIn, key, update.opt(key));
                }
            }
            broadcast(new Intent(ACTION + "accountupdatecallback"));
        }
    }

    private void remember(JSONObject account) {
        JSONObject known = find(account.optString("accountid"));
        if (known != null) {
            accounts.remove(known);
        }
        accounts.add(0, account);
    }

    private JSONObject find(String accountId) {
        for (JSONObject account : accounts) {
            if (account.optString("accountid").equals(accountId)) {
                return account;
            }
        }
        return null;
    }

    private void broadcast(Intent intent) {
        context.sendBroadcast(intent);
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
