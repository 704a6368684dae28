/*
 * Finds other hosts on the device's local IPv4 subnet. It builds candidate addresses from the
 * device's own address, sends each one a UDP packet to port 137 through UdpProbe, then reads a
 * text table and passes the addresses it lists to the callback. Everything runs on the caller's
 * thread: every packet is sent and the file is read before the callback fires.
 */
package com.special.assistant.wifi.scan;

import android.text.TextUtils;

import com.special.assistant.StringCipher;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class HostScanner {

    /**
     * The candidate addresses, rebuilt only when the local address changes.
     */
    private List<String> hostList;
    /**
     * Starts empty. If getLocalIp also returns empty, the first refresh returns early and the list
     * stays empty.
     */
    private String localIp;
    private ScanCallback scanCallback;

    public interface ScanCallback {
        void onHostsFound(List<String> hosts);
    }

    public HostScanner() {
        hostList = new ArrayList<String>();
        localIp = "";
        refreshHostList();
    }

    private void refreshHostList() {
        // getLocalIp runs twice, once for this check and once to store the result.
        if (localIp.equals(getLocalIp())) return;
        localIp = getLocalIp();
        if (TextUtils.isEmpty(localIp)) return;
        hostList.clear();
        // Keeps everything up to and including the last separator, then appends 1 to 254. That
        // gives 254 candidates, and the own address is removed, leaving 253 when it was among
        // them. If no separator is found, the prefix is empty and the candidates are just "1" to
        // "254".
        String prefix = localIp.substring(0, localIp.lastIndexOf(StringCipher.decrypt("")) + 1);
        for (int i = 1; i < 255; i++) {
            hostList.add(prefix + i);
        }
        hostList.remove(localIp);
    }

    public void scan(ScanCallback callback) {
        // Order matters: the candidate list is refreshed, every candidate is probed, and only then
        // is the table read for the callback.
        refreshHostList();
        pingHosts();
        scanCallback = callback;
        scanCallback.onHostsFound(readArpHosts());
    }

    /**
     * Sends a UDP probe to port 137 of every candidate host in the local subnet.
     */
    private void pingHosts() {
        // One socket serves every send. The first exception stops the remaining sends, and finally
        // still closes the socket.
        UdpProbe probe = null;
        try {
            probe = new UdpProbe();
            for (int i = 0; i < hostList.size(); i++) {
                String host = hostList.get(i);
                probe.setHost(host);
                probe.setPort(137);
                probe.sendPacket();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (probe != null) {
                probe.closeSocket();
            }
        }
    }

    /**
     * Collects the fourth column of each table line that matches the expected format.
     */
    private ArrayList<String> readArpHosts() {
        ArrayList<String> hosts = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new FileReader(StringCipher.decrypt("")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Only lines with at least four fields are used. The fourth field is kept if it
                // matches the pattern and is not the excluded value.
                String[] splitted = line.split(StringCipher.decrypt(""));
                if (splitted != null && splitted.length >= 4) {
                    String ip = splitted[3];
                    if (ip.matches(StringCipher.decrypt(""))) {
                        if (!ip.equals(StringCipher.decrypt(""))) {
                            hosts.add(ip);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hosts;
    }

    /**
     * Walks every interface and keeps overwriting ip, so the last non-loopback IPv4 address seen
     * wins. Returns "" if there is none or on SocketException.
     */
    private String getLocalIp() {
        String ip = "";
        try {
            Enumeration<NetworkInterface> infos = NetworkInterface.getNetworkInterfaces();
            while (infos.hasMoreElements()) {
                NetworkInterface niFace = infos.nextElement();
                Enumeration<InetAddress> enumIpAddr = niFace.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress mInetAddress = enumIpAddr.nextElement();
                    if (!mInetAddress.isLoopbackAddress() && mInetAddress instanceof Inet4Address) {
                        ip = mInetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }
}
