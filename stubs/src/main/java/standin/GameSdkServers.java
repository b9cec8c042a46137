/*
 * Stand-in for the game's own servers that the game SDK (com.torroro.tssdk.sdk) talks to:
 * - reports and heartbeats, POST {gameid, data} to report-api.example and stats-api.example /getGameData.php,
 *   where data is the report's JSON in DES (key: the game's secret key, its first and last four characters);
 *   each is read with the key of its game (the manifest's game only) and kept in REPORTS;
 * - the QR pay orders of pay-api.example /pay_code_url.php: an order for the asked price, never paid;
 * - the sign-in of sdk-api.example /login/: sign-in QR codes that nobody scans, and no token is valid;
 * - the QR pay status socket (the fixed addresses of PayDialog and QrCodeDialog): on this machine, pointed
 *   at by the system property "tssdk.qr.socket"; it reads the dialogs' lines into SOCKET_LINES and never
 *   reports a scan or a payment.
 * The answers are DES-wrapped with the keys the callers read them with. Not part of the program on a device.
 */
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class GameSdkServers {
    /** The system property that points the QR pay status socket at this machine ("host:port"). */
    public static final String QR_SOCKET = "tssdk.qr.socket";
    /** The games the report server knows: game id to secret key (the manifest's VCGAME_GAMEID, VCGAME_SECRETKEY). */
    private static final Map<String, String> GAME_KEYS = Map.of("1001", "YOUR_SECRET_KEY");
    /** The keys that PayDialog's HTTP client reads the pay and sign-in answers with. */
    private static final String PAY_ANSWER_KEY = "REPLACE_WITH_KEY";
    private static final String SIGN_IN_ANSWER_KEY = "YOUR_API_KEY";
    /** The QR code's lifetime in milliseconds, after which the dialog asks for a new one. */
    private static final long QR_TIMEOUT = 120000;

    /** The reports and heartbeats received, read with their game's key, newest last. */
    public static final List<JsonObject> REPORTS = new CopyOnWriteArrayList<>();
    /** The lines the QR pay dialogs sent on the status socket, newest last. */
    public static final List<String> SOCKET_LINES = new CopyOnWriteArrayList<>();
    private static ServerSocket qrSocket;

    public static void register() throws IOException {
        StandInServer.route("report-api.example", "/getGameData.php", GameSdkServers::report);
        StandInServer.route("stats-api.example", "/getGameData.php", GameSdkServers::report);
        StandInServer.route("pay-api.example", "/pay_code_url.php", request -> des(order(request), PAY_ANSWER_KEY));
        StandInServer.route("sdk-api.example", "/login/login_code_url.php",
                request -> des(signInCodes(), SIGN_IN_ANSWER_KEY));
        StandInServer.route("sdk-api.example", "/login/verify_token.php",
                request -> des("{\"code\":401,\"msg\":\"token not valid\"}", SIGN_IN_ANSWER_KEY));
        startQrSocket();
    }

    private static byte[] report(StandInServer.Request request) {
        String answer;
        try {
            JsonObject sent = JsonParser.parseString(request.bodyText()).getAsJsonObject();
            String key = GAME_KEYS.get(sent.get("gameid").getAsString());
            JsonObject report = JsonParser.parseString(decrypt(sent.get("data").getAsString(), key)).getAsJsonObject();
            REPORTS.add(report);
            answer = "{\"code\":200,\"msg\":\"ok\"}";
        } catch (Exception e) {
            answer = "{\"code\":400,\"msg\":\"the report cannot be read\"}";
        }
        return answer.getBytes(StandardCharsets.UTF_8);
    }

    private static String order(StandInServer.Request request) {
        JsonObject asked = JsonParser.parseString(request.bodyText()).getAsJsonObject();
        if (!asked.has("price") || !asked.has("sign")) {
            return "{\"code\":400,\"msg\":\"price and sign are needed\"}";
        }
        String orderId = UUID.randomUUID().toString().replace("-", "");
        JsonObject data = new JsonObject();
        data.addProperty("orderid", orderId);
        data.addProperty("qrcodeurl", "http://pay-api.example/qr/" + orderId + "?price=" + asked.get("price").getAsString());
        data.addProperty("timeout", QR_TIMEOUT);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "ok");
        answer.add("data", data);
        return answer.toString();
    }

    private static String signInCodes() {
        String code = UUID.randomUUID().toString().replace("-", "");
        return "{\"code\":200,\"msg\":\"ok\",\"data\":{\"unicode\":\"" + code + "\",\"wxurl\":\"http://sdk-api.example/login/wx/"
                + code + "\",\"qqurl\":\"http://sdk-api.example/login/qq/" + code + "\"}}";
    }

    private static synchronized void startQrSocket() throws IOException {
        if (qrSocket == null) {
            qrSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread acceptor = new Thread(() -> {
                while (true) {
                    try {
                        Socket client = qrSocket.accept();
                        Thread reader = new Thread(() -> readLines(client), "qr-socket-client");
                        reader.setDaemon(true);
                        reader.start();
                    } catch (IOException e) {
                        return;
                    }
                }
            }, "qr-socket");
            acceptor.setDaemon(true);
            acceptor.start();
        }
        System.setProperty(QR_SOCKET, "127.0.0.1:" + qrSocket.getLocalPort());
    }

    private static void readLines(Socket client) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                SOCKET_LINES.add(line);
            }
        } catch (IOException e) {
            // the dialog closed the socket
        }
    }

    /** DES/CBC with the first and last four characters of key as key and IV, in Base64, as the SDK does. */
    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] shortKey = (key.substring(0, 4) + key.substring(key.length() - 4)).getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(shortKey)),
                new IvParameterSpec(shortKey));
        return cipher;
    }

    static String decrypt(String data, String key) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getMimeDecoder().decode(data)),
                StandardCharsets.UTF_8);
    }

    private static byte[] des(String answer, String key) throws IOException {
        try {
            return Base64.getEncoder().encode(cipher(Cipher.ENCRYPT_MODE, key).doFinal(answer.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
