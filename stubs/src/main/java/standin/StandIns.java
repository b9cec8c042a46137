/*
 * Stand-ins for the servers that the program calls, registered on the stand-in server in one place:
 * the program's start and the tests call startAll() before the program runs.
 */
package standin;

import java.io.IOException;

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
        return port;
    }
}
