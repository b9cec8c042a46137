/*
 * Stand-ins for the servers that the program calls, registered on the stand-in server in one place:
 * the program's start and the tests call startAll() before the program runs.
 */
package standin;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class StandIns {

    public static int startAll() throws IOException {
        int port = StandInServer.start();
        // SDK update server (UpdateSDKThread): no newer SDK for this host version
        StandInServer.text("upgrade.sdk-vendor.example", "/1.0/index.php",
                "{\"code\":404,\"msg\":\"no update\",\"data\":\"\",\"cost\":0}");
        // ad service (ssp.api.ad): sizes, ads, media, tracking
        AdServerStandIn.register();
        // cyber pay servers (com.caltetix.sdk.cyberpay, com.Sdk): sessions, orders (unpaid), the 2.0 API
        CyberPayServers.register(port);
        // the game SDK's servers (com.torroro.tssdk.sdk): reports, heartbeats, QR pay orders (unpaid), sign-in
        // (nobody signed in), and the QR pay status socket
        GameSdkServers.register();
        // the middleware account service's WeChat sign-in QR code (AccountServiceStandIn's weixinqrode):
        // a QR code image of the address asked for
        StandInServer.route("account.middleware.example", "/qr",
                request -> qrCodePng("http://" + request.host + request.path + "?" + request.query));
        return port;
    }

    private static byte[] qrCodePng(String content) throws IOException {
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (WriterException e) {
            throw new IOException(e);
        }
    }
}
