package com.torroro.tssdk.sdk.utils;

import java.io.IOException;
import java.net.Socket;

/**
 * Opens the QR pay dialogs' status socket. The system property "tssdk.qr.socket" ("host:port"), when set,
 * takes the place of the server's fixed address (the start and the tests point it at this machine).
 */
public class QrSocket {

    public static Socket open(String host, int port) throws IOException {
        String address = System.getProperty("tssdk.qr.socket");
        if (address != null) {
            int colon = address.lastIndexOf(':');
            host = address.substring(0, colon);
            port = Integer.parseInt(address.substring(colon + 1));
        }
        return new Socket(host, port);
    }
}
