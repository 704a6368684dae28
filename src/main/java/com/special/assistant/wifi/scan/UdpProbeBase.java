/*
 * Handles one-shot UDP sends. sendPacket asks the subclass for the payload, host and port on each
 * call and sends them over the one socket opened in the constructor; the caller must release that
 * socket with closeSocket.
 */
package com.special.assistant.wifi.scan;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public abstract class UdpProbeBase {
    private DatagramSocket socket;
    private byte[] payload;

    protected UdpProbeBase() throws SocketException {
        this.socket = new DatagramSocket();
        this.socket.setSoTimeout(500);
    }

    protected void sendPacket() throws IOException {
        payload = buildPayload();
        // The host string is resolved on each send, and a failed lookup throws
        // UnknownHostException, which is an IOException.
        DatagramPacket packet = new DatagramPacket(payload, payload.length,
                InetAddress.getByName(getHost()), getPort());
        socket.send(packet);
    }

    protected void closeSocket() {
        if (socket != null) {
            socket.close();
        }
    }

    public abstract String getHost();
    public abstract int getPort();
    public abstract byte[] buildPayload();
}
