/*
 * Stand-in for the operator's cyber pay servers that the pay SDK (com.caltetix.sdk.cyberpay, com.Sdk) talks
 * to, on the stand-in server at http://127.0.0.1:<port>: the 3.0 session, pay and log services under /cbmp
 * (AppSessionMgr/V1, PayService/V1, LogService/V1), the cloud app service under /cyberapp
 * (CyberAppService), the 2.0 "?method=" API under /cbmp2, APK files under /apk/, and the page host
 * www.apkhost.example:10716. The service app's stand-in (CyberServiceStandIn) and the provider's
 * (AndroidSdkProvider) hand these addresses out.
 * Tokens and sessions are issued and checked as a server would; billing answers unpaid.
 * Not part of the program on a device.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CyberPayServers {

    /** The user the operator's start parameters name; empty gives start parameters without a UserID. */
    public static volatile String userID = "cyber-user-1";

    private static final Set<String> ACCESS_TOKENS = ConcurrentHashMap.newKeySet();
    /** 2.0 orders that the game asked to pay. */
    private static final Set<String> PAY_ASKED = ConcurrentHashMap.newKeySet();
    private static final Gson GSON = new Gson();
    private static int port;

    public static void register(int serverPort) {
        port = serverPort;
        String host = "127.0.0.1:" + port;
        StandInServer.route(host, "/cbmp/AppSessionMgr/V1/", request -> json(session(request)));
        StandInServer.route(host, "/cbmp/PayService/V1/", request -> json(pay(request)));
        // log uploads (com.cloud.cyber.logservice): every piece taken
        StandInServer.route(host, "/cbmp/LogService/V1/uploadTxtFile", request -> json(answer(0, "ok")));
        StandInServer.route(host, "/cyberapp/CyberAppService/", request -> json(appService(request)));
        StandInServer.route(host, "/cbmp2", request -> json(api2(request)));
        // APK files that the operator's pages download: a few bytes named after the file
        StandInServer.route(host, "/apk/", request -> ("stand-in APK " + request.path).getBytes(StandardCharsets.UTF_8));
        StandInServer.text("www.apkhost.example:10716", "/apk/install",
                "<html><body>The cyber service app is not installed on this machine.</body></html>");
    }

    public static String cbmpBaseUrl() {
        return "http://127.0.0.1:" + port + "/cbmp";
    }

    public static String appServiceUrl() {
        return "http://127.0.0.1:" + port + "/cyberapp";
    }

    public static String api2Url() {
        return "http://127.0.0.1:" + port + "/cbmp2";
    }

    public static String apkUrl(String packageName) {
        return "http://127.0.0.1:" + port + "/apk/" + packageName + ".apk";
    }

    /** The operator's start parameters of an app (JSON of GetStartParamResponse.StartAppParam). */
    public static Map<String, Object> startAppParam() {
        Map<String, String> terminalParam = new HashMap<>();
        if (!userID.isEmpty()) {
            terminalParam.put("UserID", userID);
        }
        Map<String, Object> startAppParam = new HashMap<>();
        startAppParam.put("terminalParam", terminalParam);
        return startAppParam;
    }

    /** The operator's service addresses (JSON of GetStartParamResponse.CloudParam). */
    public static Map<String, Object> cloudParam() {
        Map<String, Object> cloudParam = new HashMap<>();
        cloudParam.put("cyberCBMPSvcBaseUrl", cbmpBaseUrl());
        cloudParam.put("appDataBaseSvcUrl", cbmpBaseUrl());
        return cloudParam;
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    private static Map<String, Object> session(StandInServer.Request request) {
        JsonObject body = JsonParser.parseString(request.bodyText()).getAsJsonObject();
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        switch (name) {
            case "getAccessToken": {
                String token = "token-" + Integer.toHexString(body.get("authCode").getAsString().hashCode());
                ACCESS_TOKENS.add(token);
                Map<String, Object> answer = answer(0, "ok");
                answer.put("accessToken", token);
                return answer;
            }
            case "appCheckup": {
                if (!ACCESS_TOKENS.contains(body.get("accessToken").getAsString())) {
                    return answer(80050901, "accessToken expired");
                }
                Map<String, Object> sessionInfo = new HashMap<>();
                sessionInfo.put("sessionID", "session-" + body.get("userID").getAsString());
                sessionInfo.put("hbInterval", 600);
                sessionInfo.put("sessionExpireTime", 3600);
                Map<String, Object> answer = answer(0, "ok");
                answer.put("sessionInfo", sessionInfo);
                return answer;
            }
            case "sessionHb":
                return answer(0, "ok");
            default:
                return answer(404, "no such service: " + name);
        }
    }

    private static Map<String, Object> pay(StandInServer.Request request) {
        JsonObject body = JsonParser.parseString(request.bodyText()).getAsJsonObject();
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        switch (name) {
            case "applyOrder": {
                String appOrderNo = body.get("appOrderNo").getAsString();
                Map<String, Object> data = new HashMap<>();
                data.put("orderNo", "CY" + appOrderNo);
                data.put("appOrderNo", appOrderNo);
                Map<String, Object> answer = answer(0, "ok");
                answer.put("data", data);
                return answer;
            }
            case "payOrder":
                return answer(0, "ok");
            case "queryOrder": {
                Map<String, Object> data = new HashMap<>();
                data.put("orderNo", body.get("orderNo").getAsString());
                data.put("orderStatus", "2");
                data.put("processInfo", "not paid");
                Map<String, Object> answer = answer(0, "ok");
                answer.put("data", data);
                return answer;
            }
            default:
                return answer(404, "no such service: " + name);
        }
    }

    private static Map<String, Object> appService(StandInServer.Request request) {
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        switch (name) {
            case "getStartParam": {
                Map<String, Object> answer = answer(0, "ok");
                answer.put("startAppParam", startAppParam());
                answer.put("cloudParam", cloudParam());
                answer.put("transID", "trans-1");
                return answer;
            }
            case "appAuthorize": {
                Map<String, Object> answer = answer(0, "ok");
                answer.put("authCode", "auth-" + Integer.toHexString(request.bodyText().hashCode()));
                return answer;
            }
            default:
                return answer(0, "ok");
        }
    }

    /** The 2.0 API: GET ?method=...&postjson={...}; keys in lower case as the 2.0 SDK reads them. */
    private static Map<String, Object> api2(StandInServer.Request request) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        for (String pair : request.query == null ? new String[0] : request.query.split("&")) {
            int equals = pair.indexOf('=');
            query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
        }
        JsonObject post = query.containsKey("postjson")
                ? JsonParser.parseString(query.get("postjson")).getAsJsonObject() : new JsonObject();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("resultcode", 0);
        answer.put("resultdescription", "ok");
        switch (String.valueOf(query.get("method"))) {
            case "GetCbmpParam": {
                Map<String, String> cbmpparam = new HashMap<>();
                cbmpparam.put("cbmpurl", api2Url());
                cbmpparam.put("appsessionid", "session2-" + (userID.isEmpty() ? "guest" : userID));
                cbmpparam.put("appkey", "appkey2");
                cbmpparam.put("globalareacode", "area1");
                cbmpparam.put("globalusercode", userID);
                answer.put("cbmpparam", GSON.toJson(cbmpparam));
                break;
            }
            case "ProductOrderAsyn":
                answer.put("cbmporderno", "CB" + post.get("apporderno").getAsString());
                break;
            case "QueryOrder": {
                // placed (2) until the game asks to pay it; then failed (9): not paid
                boolean payAsked = PAY_ASKED.contains(post.get("cbmporderno").getAsString());
                answer.put("orderstatus", payAsked ? 9 : 2);
                answer.put("orderstatusdescription", payAsked ? "not paid" : "placed");
                break;
            }
            case "OrderPay":
                PAY_ASKED.add(post.get("cbmporderno").getAsString());
                break;
            default:
                answer.put("resultcode", 404);
                answer.put("resultdescription", "no such method");
        }
        return answer;
    }

    private static Map<String, Object> answer(int retCode, String description) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("retCode", retCode);
        answer.put("description", description);
        return answer;
    }

    private static byte[] json(Object value) throws IOException {
        return GSON.toJson(value).getBytes(StandardCharsets.UTF_8);
    }
}
