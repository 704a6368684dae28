/*
 * Provides static accessors that read typed switches and limits from the cloud configuration
 * through CloudConfigReader, passing a group name, a key and a local default for each. The class
 * holds no mutable state: every group, key and log string is decrypted once when the class loads,
 * and each getter is a single reader call. Several keys are reused across groups (KEY_PRELOAD,
 * KEY_TIMEOUT, KEY_SDK_FOREGROUND, KEY_SDK_BACKGROUND), so the group, not the key alone, selects
 * the value. matchesChannel and isRefreshDue add logic on top: one checks a channel id against a
 * digit list chosen by source type, the other picks a screen-on or screen-off interval and
 * compares it with the last refresh time held in AppSettings.
 */
package com.special.assistant.cloudconfig;

import android.os.SystemClock;
import android.text.TextUtils;

import com.cmcm.ad.core.util.log.AdLogger;
import com.cmcm.ad.placement.AdPlacements;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader;
import com.special.assistant.StringCipher;
import com.special.assistant.config.EncryptedStrings;
import com.special.assistant.schedule.AssistantLog;
import com.special.common.screen.ScreenState;
import com.special.common.settings.AppSettings;

import java.util.Arrays;

public class CloudConfigSwitches {
    /**
     * Each constant here is produced by StringCipher.decrypt during static initialization, so a
     * group or key name can only be changed through its cipher input; the public ones are exposed
     * for use outside this class.
     */
    public static final String LOG_TAG = StringCipher.decrypt("");
    public static final String KEY_GROUP_EXTRA = StringCipher.decrypt("");
    public static final String KEY_PRELOAD = StringCipher.decrypt("");
    private static final String KEY_LIST_LIMIT = StringCipher.decrypt("");
    private static final String KEY_ADS_PER_PAGE = StringCipher.decrypt("");
    private static final String KEY_SLOT_ALT = StringCipher.decrypt("");
    private static final String KEY_SLOT_BACKUP = StringCipher.decrypt("");
    private static final String KEY_APP_KEY = StringCipher.decrypt("");
    private static final String KEY_TIMEOUT = StringCipher.decrypt("");
    private static final String KEY_PLACEMENT = StringCipher.decrypt("");
    private static final String GROUP_ACCOUNT = StringCipher.decrypt("");
    public static final String KEY_DEBUG = StringCipher.decrypt("");
    private static final String GROUP_MAIN = StringCipher.decrypt("");
    private static final String GROUP_URL = StringCipher.decrypt("");
    public static final String KEY_REPORT_TIMEOUT = StringCipher.decrypt("");
    private static final String KEY_CLICK_TRACK_ALT = StringCipher.decrypt("");
    private static final String GROUP_SECONDARY = StringCipher.decrypt("");
    public static final String GROUP_REPORT = StringCipher.decrypt("");
    private static final String KEY_FAIL_THRESHOLD = StringCipher.decrypt("");
    private static final String KEY_BATCH_SIZE = StringCipher.decrypt("");
    private static final String GROUP_CACHE_ALT = StringCipher.decrypt("");
    private static final String KEY_REFRESH_LIMIT = StringCipher.decrypt("");
    private static final String KEY_REFRESH_INTERVAL = StringCipher.decrypt("");
    private static final String KEY_BACKUP_CONFIG = StringCipher.decrypt("");
    private static final String KEY_LOAD_TIMEOUT = StringCipher.decrypt("");
    private static final String KEY_RETRY = StringCipher.decrypt("");
    private static final String KEY_INTERVAL = StringCipher.decrypt("");
    private static final String KEY_ENABLED = StringCipher.decrypt("");
    private static final String KEY_EXPIRE_DAYS = StringCipher.decrypt("");
    private static final String KEY_PLACEMENT_ID = StringCipher.decrypt("");
    private static final String KEY_AD_UNIT_ID = StringCipher.decrypt("");
    private static final String KEY_AD_UNIT = StringCipher.decrypt("");
    private static final String KEY_SLOT = StringCipher.decrypt("");
    private static final String KEY_SERVER_URL = StringCipher.decrypt("");
    public static final String KEY_CACHE_DAYS_ALT = StringCipher.decrypt("");
    private static final String KEY_REPORT_ENABLED = StringCipher.decrypt("");
    private static final String GROUP_SDK = StringCipher.decrypt("");
    private static final String KEY_SDK_RETRY = StringCipher.decrypt("");
    private static final String KEY_SDK_PRIORITY = StringCipher.decrypt("");
    private static final String KEY_FALLBACK_URL = StringCipher.decrypt("");
    private static final String KEY_SDK_LIMIT = StringCipher.decrypt("");
    private static final String KEY_SDK_BATCH = StringCipher.decrypt("");
    private static final String KEY_SDK_FOREGROUND = StringCipher.decrypt("");
    private static final String KEY_SDK_BACKGROUND = StringCipher.decrypt("");
    private static final String KEY_SDK_EXTRA = StringCipher.decrypt("");
    private static final String KEY_SDK_EXTRA_2 = StringCipher.decrypt("");
    private static final String GROUP_CACHE = StringCipher.decrypt("");
    private static final String KEY_CACHE_TIMEOUT = StringCipher.decrypt("");
    private static final String KEY_CACHE_BACKUP = StringCipher.decrypt("");
    private static final String KEY_CACHE_EXTRA = StringCipher.decrypt("");
    private static final String CACHE_BACKUP_DEFAULT = StringCipher.decrypt("");
    private static final String KEY_CHANNEL_PREFIX = StringCipher.decrypt("");
    private static final String GROUP_LOAD = StringCipher.decrypt("");
    private static final String KEY_LOAD_A = StringCipher.decrypt("");
    private static final String KEY_LOAD_B = StringCipher.decrypt("");
    private static final String KEY_LOAD_C = StringCipher.decrypt("");
    private static final String KEY_LOAD_D = StringCipher.decrypt("");
    private static final String KEY_LOAD_E = StringCipher.decrypt("");
    private static final String KEY_LOAD_TIMEOUT_ALT = StringCipher.decrypt("");
    private static final String GROUP_FLAG = StringCipher.decrypt("");
    private static final String KEY_FLAG_ENABLED = StringCipher.decrypt("");
    private static final String KEY_FLAG_COUNT = StringCipher.decrypt("");
    private static final String GROUP_TIMING = StringCipher.decrypt("");
    private static final String KEY_TIMING_DAYS = StringCipher.decrypt("");
    private static final String KEY_TIMING_EXPIRE = StringCipher.decrypt("");
    private static final String KEY_TIMING_A = StringCipher.decrypt("");
    private static final String KEY_TIMING_B = StringCipher.decrypt("");
    public static final String KEY_RETRY_COUNT = StringCipher.decrypt("");
    public static final String KEY_PRIORITY_ALT = StringCipher.decrypt("");
    /**
     * Unlike the other constants, this default is taken from AdPlacements and not from the cipher,
     * so getFallbackUrl follows whatever that class defines.
     */
    private static final String FALLBACK_URL_DEFAULT = AdPlacements.FALLBACK_URL;

    /**
     * Reads the main group's enabled switch, passing true as the default to the reader.
     */
    public static boolean isEnabled() {
        return CloudConfigReader.getBooleanValue(
            1, GROUP_MAIN, KEY_ENABLED, true);
    }

    public static int getRetryInterval() {
        return CloudConfigReader.getIntValue(
            1, GROUP_MAIN, KEY_INTERVAL, 30);
    }

    /**
     * The default is EncryptedStrings.encryptedData passed as it stands, with no decrypt call
     * here, so callers receive that field in whatever form it holds.
     */
    public static String getServerUrl() {
        return CloudConfigReader.getStringValue(1,
                GROUP_URL, KEY_SERVER_URL, EncryptedStrings.encryptedData);
    }

    public static boolean isDebugMode() {
        return CloudConfigReader.getBooleanValue(
            1, GROUP_ACCOUNT, KEY_DEBUG, false);
    }

    /**
     * Reads KEY_PRELOAD from GROUP_SECONDARY; the same key under GROUP_SDK backs
     * isAutoRefreshEnabled, so the two switches are set independently.
     */
    public static boolean isReportEnabled() {
        return CloudConfigReader.getBooleanValue(
            1, GROUP_SECONDARY, KEY_PRELOAD, true);
    }

    public static int getReportInterval() {
        return CloudConfigReader.getIntValue(
            1, GROUP_SECONDARY, KEY_TIMEOUT, 30);
    }

    /**
     * Shares KEY_TIMEOUT with getReportInterval but reads it from GROUP_MAIN, with 60 as the
     * default instead of 30.
     */
    public static int getShowIntervalMinutes() {
        return CloudConfigReader.getIntValue(
            1, GROUP_MAIN, KEY_TIMEOUT, 60);
    }

    public static int getRenderMode() {
        return CloudConfigReader.getIntValue(
            1, GROUP_MAIN, KEY_RETRY, 2);
    }

    public static int getSlotShowLimit() {
        return CloudConfigReader.getIntValue(
            1, GROUP_MAIN, KEY_BACKUP_CONFIG, 1);
    }

    public static int getAllDayShowLimit() {
        return CloudConfigReader.getIntValue(
            1, GROUP_MAIN, KEY_LOAD_TIMEOUT, 50);
    }

    public static int getSameWifiIntervalHours() {
        return CloudConfigReader.getIntValue(
            1, GROUP_SECONDARY, KEY_REFRESH_LIMIT, 6);
    }

    /**
     * Reads KEY_REPORT_ENABLED from GROUP_REPORT, so this value is independent of isReportEnabled.
     */
    public static boolean isPreloadEnabled() {
        return CloudConfigReader.getBooleanValue(
            1, GROUP_REPORT, KEY_REPORT_ENABLED, true);
    }

    /**
     * Of the five hour-range getters, only this one passes null as its default, so callers must
     * handle a null result; the other four pass a decrypted constant.
     */
    public static String getFifthHourRange() {
        return CloudConfigReader.getStringValue(1, GROUP_MAIN, KEY_SLOT, null);
    }

    public static String getFourthHourRange() {
        return CloudConfigReader.getStringValue(
                1,
                GROUP_MAIN,
                KEY_AD_UNIT,
                StringCipher.decrypt(""));
    }

    public static String getThirdHourRange() {
        return CloudConfigReader.getStringValue(
                1,
                GROUP_MAIN,
                KEY_AD_UNIT_ID,
                StringCipher.decrypt(""));
    }

    public static String getSecondHourRange() {
        return CloudConfigReader.getStringValue(
                1,
                GROUP_MAIN,
                KEY_PLACEMENT_ID,
                StringCipher.decrypt("")
        );
    }

    public static String getFirstHourRange() {
        return CloudConfigReader.getStringValue(
                1,
                GROUP_MAIN,
                KEY_EXPIRE_DAYS,
                StringCipher.decrypt("")
        );
    }

    /**
     * Same key as isReportEnabled, but read from GROUP_SDK.
     */
    public static boolean isAutoRefreshEnabled() {
        return CloudConfigReader.getBooleanValue(
            1, GROUP_SDK, KEY_PRELOAD, true);
    }

    public static int getLoadStrategy() {
        return CloudConfigReader.getIntValue(
            1, GROUP_SDK, KEY_SDK_PRIORITY, 1);
    }

    public static boolean isClickTrackingEnabled() {
        return CloudConfigReader.getBooleanValue(
            1, GROUP_MAIN, KEY_FAIL_THRESHOLD, true);
    }

    public static String getFallbackUrl() {
        return CloudConfigReader.getStringValue(
            1, GROUP_SDK, KEY_FALLBACK_URL, FALLBACK_URL_DEFAULT);
    }

    public static int getFailureThreshold() {
        return CloudConfigReader.getIntValue(
            1, GROUP_SDK, KEY_SDK_LIMIT, 5);
    }

    public static int getBatchSize() {
        return CloudConfigReader.getIntValue(
            1, GROUP_SDK, KEY_SDK_BATCH, 1);
    }

    public static int getRequestLimit() {
        return CloudConfigReader.getIntValue(
            1, GROUP_SDK, KEY_SDK_FOREGROUND, 5);
    }

    public static int getRefreshLimit() {
        return CloudConfigReader.getIntValue(
            1, GROUP_SDK, KEY_SDK_BACKGROUND, 5);
    }

    /**
     * The default is 60000, which is one minute if read as milliseconds.
     */
    public static int getRefreshIntervalMillis() {
        return CloudConfigReader.getIntValue(
            1, GROUP_CACHE, KEY_CACHE_TIMEOUT, 60000);
    }

    public static String getBackupConfig() {
        return CloudConfigReader.getStringValue(
            1, GROUP_CACHE, KEY_CACHE_BACKUP, CACHE_BACKUP_DEFAULT);
    }

    /**
     * The default is 3000, which is three seconds if read as milliseconds.
     */
    public static int getLoadTimeoutMillis() {
        return CloudConfigReader.getIntValue(
            1, GROUP_LOAD, KEY_LOAD_TIMEOUT_ALT, 3000);
    }

    /**
     * This getter and getPrefetchCount pass 9 rather than 1 as the reader's first argument, unlike
     * every other getter in the class; the default is false.
     */
    public static boolean isPrefetchEnabled() {
        return CloudConfigReader.getBooleanValue(
            9, GROUP_FLAG, KEY_FLAG_ENABLED, false);
    }

    public static int getPrefetchCount() {
        return CloudConfigReader.getIntValue(
            9, GROUP_FLAG, KEY_FLAG_COUNT, 1);
    }

    public static int getCacheDays() {
        return CloudConfigReader.getIntValue(
            1, GROUP_TIMING, KEY_TIMING_DAYS, 7);
    }

    public static int getExpireDays() {
        // The default expiry of 13 is separate from the cache-days default of 7 read just above
        // from the same group.
        return CloudConfigReader.getIntValue(
            1, GROUP_TIMING, KEY_TIMING_EXPIRE, 13);
    }

    /**
     * Checks whether the channel id is listed in the cloud-configured list for the given source type.
     */
    public static boolean matchesChannel(int sourceType, String defaultChannel, int channelId) {
        // The default list comes from a fixed decrypted constant for source types 1, 2, 3 and 5;
        // any other type, including 4, falls back to the caller's defaultChannel, which may be
        // null or empty.
        String channelListDefault;
        switch (sourceType) {
            case 1:
                channelListDefault = StringCipher.decrypt("");
                break;
            case 2:
                channelListDefault = StringCipher.decrypt("");
                break;
            case 3:
                channelListDefault = StringCipher.decrypt("");
                break;
            case 5:
                channelListDefault = StringCipher.decrypt("");
                break;
            default:
                channelListDefault = defaultChannel;
                break;
        }

        // The key is KEY_CHANNEL_PREFIX followed by the decimal source type, so each type has its
        // own entry in GROUP_CACHE; for example, type 3 reads the prefix plus "3".
        String channelList = CloudConfigReader.getStringValue(
                1,
                GROUP_CACHE,
                KEY_CHANNEL_PREFIX + sourceType,
                channelListDefault
        );
        // Splitting on runs of non-digits turns "3, 7;12" into "3", "7" and "12", so channelId 7
        // matches. A leading separator only adds an empty element, which never equals a channel
        // id. A null or empty list returns false. A negative id gives "-5", which can never match
        // a digit-only token, and "07" in the list does not match 7.
        if (!TextUtils.isEmpty(channelList) && Arrays.asList(channelList.split("\\D+")).contains(String.valueOf(channelId))) {
            return true;
        }
        // A miss is logged with the source type and channel id before returning false.
        AssistantLog.logDebug(LOG_TAG, StringCipher.decrypt("") + sourceType +
                StringCipher.decrypt("") + channelId);
        return false;
    }

    /**
     * Reads KEY_SDK_FOREGROUND from GROUP_MAIN with a default of 0, separate from
     * getRequestLimit's GROUP_SDK entry under the same key. The zero default makes isRefreshDue
     * report due.
     */
    private static int getScreenOnIntervalMinutes() {
        return CloudConfigReader.getIntValue(
            1, GROUP_MAIN, KEY_SDK_FOREGROUND, 0);
    }

    /**
     * This is the screen-off counterpart, reading KEY_SDK_BACKGROUND from GROUP_MAIN, so the
     * screen-off interval is set apart from getRefreshLimit.
     */
    private static int getScreenOffIntervalMinutes() {
        return CloudConfigReader.getIntValue(
            1, GROUP_MAIN, KEY_SDK_BACKGROUND, 0);
    }

    /**
     * Returns true when no interval (in minutes) is configured or when it has passed since the last refresh.
     */
    public static boolean isRefreshDue() {
        int intervalMinutes;
        // The current screen state decides which of the two configured intervals applies to this
        // check.
        if (ScreenState.isScreenOn()) {
            intervalMinutes = getScreenOnIntervalMinutes();
            AdLogger.logDebug(LOG_TAG, StringCipher.decrypt(""));
        } else {
            intervalMinutes = getScreenOffIntervalMinutes();
            AdLogger.logDebug(LOG_TAG, StringCipher.decrypt(""));
        }

        // A zero or negative interval turns throttling off, so the method returns true before
        // reading AppSettings at all.
        if (intervalMinutes <= 0) {
            return true;
        }

        AppSettings settings = AppSettings.getInstance();
        // This method only reads the stored refresh time; nothing in this class updates it.
        long lastRequestTime = settings.getLastRefreshTime();

        AdLogger.logDebug(LOG_TAG, StringCipher.decrypt("") + intervalMinutes +
                StringCipher.decrypt("") + SystemClock.elapsedRealtime() +
                StringCipher.decrypt("") + lastRequestTime);

        // Converts minutes to milliseconds; for example, 30 minutes becomes 30 * 60 * 1000 =
        // 1,800,000.
        long intervalMillis = intervalMinutes * 60 * 1000;
        // The comparison is strictly greater, so elapsed time equal to the interval is not yet
        // due. With a 30-minute interval and a last refresh 20 minutes ago, the elapsed time is
        // 1,200,000 ms, which is not above 1,800,000, so the method returns false.
        if (System.currentTimeMillis() - lastRequestTime > intervalMillis) {
            return true;
        }

        // The not-due path logs before returning false, so every false result after the zero check
        // leaves a trace in the log.
        AdLogger.logDebug(LOG_TAG, StringCipher.decrypt(""));
        return false;
    }
}
