package com.special.common.settings;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import com.special.base.application.BaseApplication;
import com.special.common.prefs.BasePrefs;
import com.special.common.vip.VipManager;

/**
 * Settings shared by the parts: launch funnel, card timestamps, scan results, home flags.
 * Also imported as {@code common.prefs.AppSettings} and {@code common.config.AppSettings}.
 */
public class AppSettings extends BasePrefs {
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_DISPLAY_STATE = "display_state";
    private static final String KEY_DISPLAY_SUB_STATE = "display_sub_state";
    private static final String KEY_LAST_SCAN_TIME = "last_scan_time";
    private static final String KEY_WEATHER_TIMESTAMP = "weather_timestamp";
    private static final String KEY_LAST_TIMESTAMP = "last_timestamp";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_WALLPAPER_CONFIGURED = "wallpaper_configured";
    private static final String KEY_LAST_REFRESH_TIME = "last_refresh_time";
    private static final String KEY_LAST_REPORT_TIME = "last_report_time";
    private static final String KEY_LAST_CLEAN_TIME = "last_clean_time";
    private static final String KEY_VIRUS_COUNT = "virus_count";
    private static final String KEY_HIGH_RISK_COUNT = "high_risk_count";
    private static final String KEY_SCAN_STATE_TIME = "scan_state_time";
    private static final String KEY_XIAOMAN_ENABLED = "xiaoman_enabled";
    private static final String KEY_PENDING_NAVIGATION = "pending_navigation";
    private static final String KEY_PERMISSION_FLAG = "permission_flag";
    private static final String KEY_OVERLAY_REQUESTED = "overlay_requested";

    private static final class Holder {
        private static final AppSettings INSTANCE = new AppSettings();
    }

    protected AppSettings() {
    }

    public static AppSettings getInstance() {
        return Holder.INSTANCE;
    }

    // ---- paid state: unpaid unless a test sets it on VipManager ----

    public boolean isVip() {
        return VipManager.getInstance().isVip();
    }

    public boolean isAdFree() {
        return VipManager.getInstance().isVip();
    }

    public boolean isPremium() {
        return VipManager.getInstance().isVip();
    }

    // ---- launch funnel ----

    /** True on the first call after install, false afterwards. */
    public boolean isFirstLaunch() {
        boolean first = getBoolean(KEY_FIRST_LAUNCH, true);
        if (first) {
            putBoolean(KEY_FIRST_LAUNCH, false);
        }
        return first;
    }

    public int getLaunchCount() {
        return getInt(KEY_LAUNCH_COUNT, 0);
    }

    public void setLaunchCount(int count) {
        putInt(KEY_LAUNCH_COUNT, count);
    }

    /** The launch funnel sets a live wallpaper, so it runs only where the device offers one. */
    public boolean isLaunchAllowed() {
        return BaseApplication.getContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER);
    }

    public boolean isWallpaperConfigured() {
        return getBoolean(KEY_WALLPAPER_CONFIGURED, false);
    }

    public void setWallpaperConfigured(boolean configured) {
        putBoolean(KEY_WALLPAPER_CONFIGURED, configured);
    }

    public void setDisplayState(int state, int subState) {
        putInt(KEY_DISPLAY_STATE, state);
        putInt(KEY_DISPLAY_SUB_STATE, subState);
    }

    // ---- timestamps ----

    public void setLastScanTime(long time) {
        putLong(KEY_LAST_SCAN_TIME, time);
    }

    public long getLastScanTime() {
        return getLong(KEY_LAST_SCAN_TIME, 0L);
    }

    public long getWeatherTimestamp() {
        return getLong(KEY_WEATHER_TIMESTAMP, 0L);
    }

    public void setLastTimestamp(long time) {
        putLong(KEY_LAST_TIMESTAMP, time);
    }

    public long getLastTimestamp() {
        return getLong(KEY_LAST_TIMESTAMP, 0L);
    }

    public void setLastCleanTime(long time) {
        putLong(KEY_LAST_CLEAN_TIME, time);
    }

    public long getLastRefreshTime() {
        return getLong(KEY_LAST_REFRESH_TIME, 0L);
    }

    public long getLastReportTime() {
        return getLong(KEY_LAST_REPORT_TIME, 0L);
    }

    // ---- virus scan results ----

    public int getVirusCount() {
        return getInt(KEY_VIRUS_COUNT, 0);
    }

    public int getHighRiskCount() {
        return getInt(KEY_HIGH_RISK_COUNT, 0);
    }

    /** Records when the scan state was last put on the card. */
    public void commitScanState() {
        putLong(KEY_SCAN_STATE_TIME, System.currentTimeMillis());
    }

    // ---- device state ----

    public boolean isCallActive() {
        AudioManager audioManager = (AudioManager) BaseApplication.getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        int mode = audioManager.getMode();
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION
                || mode == AudioManager.MODE_RINGTONE;
    }

    public boolean isKeyguardLocked() {
        KeyguardManager keyguardManager = (KeyguardManager) BaseApplication.getContext()
                .getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    // ---- home flags ----

    public boolean isXiaomanEnabled() {
        return getBoolean(KEY_XIAOMAN_ENABLED, true);
    }

    public boolean hasPendingNavigation() {
        return getBoolean(KEY_PENDING_NAVIGATION, false);
    }

    public void clearPendingNavigation() {
        putBoolean(KEY_PENDING_NAVIGATION, false);
    }

    public void setFlag(boolean flag) {
        putBoolean(KEY_PERMISSION_FLAG, flag);
    }

    public boolean isOverlayRequested() {
        return getBoolean(KEY_OVERLAY_REQUESTED, false);
    }

    public void clearOverlayRequest() {
        putBoolean(KEY_OVERLAY_REQUESTED, false);
    }
}
