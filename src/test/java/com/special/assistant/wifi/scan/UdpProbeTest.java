/*
 * Sends one probe from UdpProbe to a loopback socket and checks the received bytes against a
 * NetBIOS node status query. The expected layout is a 12-byte header with one question, a length
 * byte of 32, the 32-byte encoded wildcard name, a zero terminator, then two-byte type and class
 * fields: 50 bytes in all. decodeName reverses the name encoding so the test can compare plain
 * bytes.
 */
package com.special.assistant.wifi.scan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class UdpProbeTest {

    /** NetBIOS first-level decoding: each byte is two letters 'A' + nibble. */
    private static byte[] decodeName(byte[] encoded) {
        // Two letters per byte, high nibble first: "CK" gives (2 << 4) | 10 = 0x2A, which is '*',
        // and "AA" gives 0.
        byte[] name = new byte[encoded.length / 2];
        for (int i = 0; i < name.length; i++) {
            name[i] = (byte) (((encoded[2 * i] - 'A') << 4) | (encoded[2 * i + 1] - 'A'));
        }
        return name;
    }

    @Test
    public void probeSendsNetbiosNodeStatusQueryForTheWildcardName() throws Exception {
        // Port 0 lets the system choose a free port; the 2 s timeout makes receive throw rather
        // than wait forever.
        try (DatagramSocket receiver = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            receiver.setSoTimeout(2000);
            // as HostScanner sends it: host and port set, one packet, then the socket closed
            UdpProbe probe = new UdpProbe();
            probe.setHost(InetAddress.getLoopbackAddress().getHostAddress());
            probe.setPort(receiver.getLocalPort());
            probe.sendPacket();
            probe.closeSocket();

            // The buffer is larger than the query; getLength gives the size of the datagram
            // actually received.
            DatagramPacket packet = new DatagramPacket(new byte[512], 512);
            receiver.receive(packet);
            byte[] data = Arrays.copyOf(packet.getData(), packet.getLength());

            assertEquals(50, data.length);
            assertEquals(1, ((data[4] & 0xff) << 8) | (data[5] & 0xff));   // one question
            // The OR is zero only if the answer, authority and additional counts are all zero;
            // bytes 0 to 3 are not checked.
            assertEquals(0, data[6] | data[7] | data[8] | data[9] | data[10] | data[11]);
            assertEquals(32, data[12]);                                    // encoded name length
            byte[] name = new byte[16];
            name[0] = '*';
            // The wildcard name is '*' followed by 15 zero bytes.
            assertArrayEquals(name, decodeName(Arrays.copyOfRange(data, 13, 45)));
            assertEquals(0, data[45]);                                     // end of name
            assertEquals(0x21, ((data[46] & 0xff) << 8) | (data[47] & 0xff)); // NBSTAT
            assertEquals(1, ((data[48] & 0xff) << 8) | (data[49] & 0xff));    // class IN
        }
    }
}
