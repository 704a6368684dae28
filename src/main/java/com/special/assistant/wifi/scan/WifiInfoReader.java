/*
 * Static helpers that read Wi-Fi state: the connected network's name, a value parsed from an
 * external command's output, and the current signal strength. For the cases they check, they
 * return a fallback instead: an empty string, a fixed decrypted text, or -127.
 */
package com.special.assistant.wifi.scan;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.special.assistant.StringCipher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;

public class WifiInfoReader {

    /**
     * Picks its source by API level. Level 27 uses the active network's extra info, level 28 and
     * up looks up the configured network by id, and older levels use getSSID. A null context gives
     * "".
     */
    public static String getWifiSsid(Context context) {
        String ssid = "";
        if (context == null) {
            return "";
        } else {
            int sdkVersion = Build.VERSION.SDK_INT;
            if (sdkVersion == Build.VERSION_CODES.O_MR1) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringCipher.decrypt(""));
                if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
                    ssid = connectivityManager.getActiveNetworkInfo().getExtraInfo();
                }
            } else {
                WifiManager wifiManager = (WifiManager) context.getSystemService(StringCipher.decrypt(""));
                if (wifiManager != null) {
                    WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                    // With a null BSSID the device is not associated with a network, so ssid stays
                    // "".
                    if (connectionInfo != null && connectionInfo.getBSSID() != null) {
                        if (sdkVersion >= Build.VERSION_CODES.P) {
                            int networkId = connectionInfo.getNetworkId();
                            Iterator<WifiConfiguration> iterator = wifiManager.getConfiguredNetworks().iterator();

                            while(iterator.hasNext()) {
                                WifiConfiguration configuration = iterator.next();
                                // The configured entry is matched by the current connection's
                                // networkId. If nothing matches, ssid stays "".
                                if (configuration.networkId == networkId) {
                                    ssid = configuration.SSID;
                                    break;
                                }
                            }
                        } else {
                            ssid = connectionInfo.getSSID();
                        }
                    }
                }
            }

            // Strip the surrounding quotes
            if (!TextUtils.isEmpty(ssid) && ssid.length() > 2) {
                return ssid.substring(1, ssid.length() - 1);
            } else {
                return ssid;
            }
        }
    }

    /**
     * Runs a command built from two decrypted strings and reads its output line by line. A marked
     * line whose number parses to 0 returns a fixed text at once. Otherwise the last line with the
     * second marker supplies the result, and an empty result becomes a fixed fallback.
     */
    public static String readNetworkDelay() {
        String readLine;
        String rt;
        int flagIndex;
        int valueIndex;
        String result;
        result = new String();
        BufferedReader bufferedReader;
        Process process = null;

        try {
            rt = StringCipher.decrypt("");
            process = Runtime.getRuntime().exec(StringCipher.decrypt("") + rt);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while ((readLine = bufferedReader.readLine()) != null) {
                if (readLine.contains(StringCipher.decrypt(""))) {
                    flagIndex = readLine.indexOf(StringCipher.decrypt(""));
                    if (Integer.parseInt(readLine.substring(flagIndex + 1, readLine.indexOf(StringCipher.decrypt(""), flagIndex)).trim()) == 0) {
                        return StringCipher.decrypt("");
                    }
                }

                if (readLine.contains(StringCipher.decrypt(""))) {
                    // The search starts at index 20, so earlier occurrences of the marker in the
                    // line are skipped.
                    valueIndex = readLine.indexOf(StringCipher.decrypt(""), 20);
                    result = readLine.substring(valueIndex + 1, readLine.indexOf(StringCipher.decrypt(""), valueIndex));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                // The process is destroyed on every exit path, including the early return above.
                process.destroy();
            }
        }
        if (TextUtils.isEmpty(result)) {
            result = StringCipher.decrypt("");
        }

        return result;
    }

    /**
     * 获取Wifi信号强度
     *
     * @param context Context
     * @return Signal strength, -127 when not connected
     */
    public static int getWifiRssi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(StringCipher.decrypt(""));
        // -127 is returned when there is no WifiManager or when the BSSID is null, meaning not
        // connected.
        int rssi = -127;
        if (wifiManager == null) {
            return rssi;
        } else {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo.getBSSID() == null) {
                return rssi;
            } else {
                return connectionInfo.getRssi();
            }
        }
    }
}
