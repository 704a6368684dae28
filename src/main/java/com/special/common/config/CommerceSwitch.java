package com.special.common.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.format.DateUtils;

import com.special.base.application.BaseApplication;
import com.special.common.prefs.BasePrefs;
import com.special.common.state.FeatureStateB;
import com.special.common.vip.VipManager;

/**
 * When the home screen may show its full-screen commerce ad.
 */
public final class CommerceSwitch {
    private static final String KEY_ENABLED = "commerce_enabled";
    private static final String KEY_LAST_SHOWN = "commerce_last_shown";
    /** Downstream bandwidth from which a mobile link counts as fast. */
    private static final int FAST_BANDWIDTH_KBPS = 10_000;

    private CommerceSwitch() {
    }

    /** Switched on by default; a paid user sees no commerce ad. */
    public static boolean isCommerceEnabled() {
        return new BasePrefs().getBoolean(KEY_ENABLED, true) && !VipManager.getInstance().isVip();
    }

    public static boolean isCommerceAvailable() {
        return FeatureStateB.INSTANCE.isCommerceAvailable();
    }

    public static void setCommerceAvailable(boolean available) {
        FeatureStateB.INSTANCE.setCommerceAvailable(available);
    }

    public static boolean isCommerceShownToday() {
        long lastShown = new BasePrefs().getLong(KEY_LAST_SHOWN, 0L);
        return lastShown != 0 && DateUtils.isToday(lastShown);
    }

    /** Wi-Fi, Ethernet or a mobile link of at least 10 Mbit/s. */
    public static boolean isFastNetwork() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected() && (info.getType() == ConnectivityManager.TYPE_WIFI
                    || info.getType() == ConnectivityManager.TYPE_ETHERNET);
        }
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        if (caps == null) {
            return false;
        }
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                || caps.getLinkDownstreamBandwidthKbps() >= FAST_BANDWIDTH_KBPS;
    }
}
