// Stand-in for the cmcm ad SDK: name of the active network type.
package com.cmcm.ad.data.common.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetUtils {
    private NetUtils() {
    }

    /** "wifi", "mobile" etc. of the connected network, or {@code def} when none is connected. */
    public static String getNetworkTypeName(Context context, String def) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return def;
            }
            String name = info.getTypeName();
            return name == null ? def : name.toLowerCase(java.util.Locale.US);
        } catch (SecurityException e) {
            return def;
        }
    }
}
