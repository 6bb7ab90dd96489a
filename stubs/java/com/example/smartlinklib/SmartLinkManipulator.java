package com.example.smartlinklib;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Wi-Fi module maker's SmartLink setup library (no registry serves it): sends a
 * network's name and password to the Wi-Fi modules in setup mode ("SMARTLINK", SSID and password,
 * one a line, in a UDP datagram to the address given, once a second) until a module answers, and
 * reports through the callback: onConnect and onConnectOk when one answered, onConnectTimeOut
 * after 30 s without.
 */
public class SmartLinkManipulator {
    private static final int TIMEOUT = 30000;

    private final String host;
    private final int port;

    public interface ConnectCallBack {
        void onConnect(ModuleInfo moduleInfo);

        void onConnectOk();

        void onConnectTimeOut();
    }

    public SmartLinkManipulator(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void startConnection(final String ssid, final String password, final ConnectCallBack callback) {
        new Thread() {
            @Override
            public void run() {
                byte[] setup = ("SMARTLINK\n" + ssid + "\n" + password).getBytes(StandardCharsets.UTF_8);
                long end = System.currentTimeMillis() + TIMEOUT;
                try (DatagramSocket socket = new DatagramSocket()) {
                    socket.setSoTimeout(1000);
                    while (System.currentTimeMillis() < end) {
                        socket.send(new DatagramPacket(setup, setup.length, InetAddress.getByName(host), port));
                        try {
                            socket.receive(new DatagramPacket(new byte[64], 64));
                            callback.onConnect(new ModuleInfo());
                            callback.onConnectOk();
                            return;
                        } catch (SocketTimeoutException e) {
                            // no module yet: send again
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.onConnectTimeOut();
            }
        }.start();
    }
}
