/*
 * Gives UdpProbeBase a target host and port that can be changed, plus a fixed 50-byte payload. One
 * socket can then reach many hosts: the caller sets the host and port before each sendPacket, as
 * HostScanner does for every candidate address.
 */
package com.special.assistant.wifi.scan;

import java.net.SocketException;

public class UdpProbe extends UdpProbeBase {
    private String host;
    private int port;

    public UdpProbe() throws SocketException
    {
        super();
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public String getHost() {
        return this.host;
    }

    @Override
    public int getPort() {
        return this.port;
    }

    /**
     * A new array is built on every call, so each sendPacket gets its own buffer. The loop fills
     * bytes 15 to 44 with one repeated value.
     */
    @Override
    public byte[] buildPayload() {
        /* NetBIOS node status request (NBSTAT) for the wildcard name "*". */
        byte[] payload = new byte[50];
        payload[0] = 0x00; payload[1] = 0x00; payload[2] = 0x00; payload[3] = 0x10; /* transaction id, flags */
        payload[4] = 0x00; payload[5] = 0x01; /* one question */
        payload[6] = 0x00; payload[7] = 0x00; payload[8] = 0x00; payload[9] = 0x00;
        payload[10] = 0x00; payload[11] = 0x00;
        payload[12] = 0x20; /* encoded name length */
        payload[13] = 0x43;
        payload[14] = 0x4b;
        for (int i = 15; i < 45; i++) payload[i] = 0x41;
        /* name terminator, type NBSTAT, class IN */
        payload[45] = 0x00; payload[46] = 0x00; payload[47] = 0x21; payload[48] = 0x00; payload[49] = 0x01;
        return payload;
    }
}
