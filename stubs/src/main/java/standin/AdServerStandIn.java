/*
 * Stand-in for the ad service at api.adx.adserver.example that the ad SDK ssp.api.ad calls (not rebuilt
 * here): /rsize answers the ad sizes, DES-wrapped as the SDK decrypts them; /rview answers one ad for the
 * position, type and format asked, as the SDK's AdJsonCallback parses it; /media/ answers a small image or
 * video; /track/ takes the tracking calls. The service knows one ad app, the manifest's VCGAME_AD_APPID
 * with its key; it refuses any other (404). Not part of the program on a device.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import ssp.api.ad.util.AdUtils;
import ssp.api.ad.util.DesCrypto;

public class AdServerStandIn {

    static final String HOST = "api.adx.adserver.example";
    private static final String APP_ID = "1001";
    private static final String APP_KEY = "YOUR_AD_APP_KEY";
    /** The sizes per ad type and dpi range (min 0 and max 0: any dpi). */
    private static final String SIZES = "{"
            + "\"banner\":[{\"dpi\":{\"min\":0,\"max\":320},\"size\":{\"w\":640,\"h\":100}},"
            + "{\"dpi\":{\"min\":320,\"max\":0},\"size\":{\"w\":960,\"h\":150}}],"
            + "\"insert\":[{\"dpi\":{\"min\":0,\"max\":0},\"size\":{\"w\":600,\"h\":500}}],"
            + "\"full\":[{\"dpi\":{\"min\":0,\"max\":0},\"size\":{\"w\":1080,\"h\":1920}}],"
            + "\"video\":[{\"dpi\":{\"min\":0,\"max\":0},\"size\":{\"w\":1280,\"h\":720}}],"
            + "\"tv_full\":[{\"dpi\":{\"min\":0,\"max\":0},\"size\":{\"w\":1920,\"h\":1080}}],"
            + "\"tv_video\":[{\"dpi\":{\"min\":0,\"max\":0},\"size\":{\"w\":1920,\"h\":1080}}]}";
    /** The head (ftyp box) of an MP4 file: the video the service serves. */
    private static final byte[] VIDEO = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    static void register() {
        StandInServer.route(HOST, "/rsize", request -> params(request) == null ? null
                : DesCrypto.toUrlSafe(DesCrypto.encryptDes(SIZES, AdUtils.maskId(APP_KEY))).getBytes(StandardCharsets.UTF_8));
        StandInServer.route(HOST, "/rview", request -> {
            Map<String, String> params = params(request);
            return params == null ? null : ad(params).getBytes(StandardCharsets.UTF_8);
        });
        StandInServer.route(HOST, "/media/", request -> request.path.endsWith(".mp4") ? VIDEO : image());
        StandInServer.route(HOST, "/track/", request -> new byte[0]);
    }

    /** The request's DES-wrapped data, decrypted into its parameters; null for an app the service doesn't know. */
    private static Map<String, String> params(StandInServer.Request request) throws IOException {
        Map<String, String> body = split(request.bodyText());
        if (!APP_ID.equals(body.get("appid"))) {
            return null;
        }
        return split(DesCrypto.decryptDes(DesCrypto.fromUrlSafe(body.get("data")), AdUtils.maskId(APP_KEY)));
    }

    private static Map<String, String> split(String text) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                values.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return values;
    }

    /** One ad for the position: its image or video by the ad type, an HTML snippet for format html, native data for type 9. */
    private static String ad(Map<String, String> params) {
        String posId = params.get("posid");
        int adType = Integer.parseInt(params.get("adtype"));
        boolean video = adType == 6 || adType == 8;
        String site = "http://" + HOST;
        String img = site + "/media/" + posId + ".png";
        String clickUrl = site + "/click/" + posId;
        JsonObject ad = new JsonObject();
        ad.addProperty("time", 5);
        ad.addProperty("viewurl", site + "/track/view/" + posId);
        JsonArray thirdView = new JsonArray();
        thirdView.add(site + "/track/third/" + posId);
        ad.add("thirdview", thirdView);
        ad.addProperty("clickurl", clickUrl);
        if (video) {
            ad.addProperty("video", site + "/media/" + posId + ".mp4");
        } else {
            ad.addProperty("img", img);
        }
        if ("html".equals(params.get("format"))) {
            ad.addProperty("html_snippet", video
                    ? "<video id=\"ad\" src=\"" + site + "/media/" + posId + ".mp4\"></video>"
                    + "<script>function autoplay(){document.getElementById('ad').play();}</script>"
                    : "<a href=\"" + clickUrl + "\"><img src=\"" + img + "\" width=\"100%\"/></a>");
        }
        if (adType == 9) {
            JsonObject nativeAd = new JsonObject();
            nativeAd.addProperty("title", "Ad " + posId);
            nativeAd.addProperty("desc", "An ad for position " + posId);
            nativeAd.addProperty("img", img);
            nativeAd.addProperty("clickurl", clickUrl);
            ad.add("nativeData", nativeAd);
            ad.add("native", nativeAd);
        }
        JsonArray list = new JsonArray();
        list.add(ad);
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return answer.toString();
    }

    /** A small PNG in one colour. */
    private static byte[] image() throws IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(0xFF8800));
        graphics.fillRect(0, 0, 160, 90);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
