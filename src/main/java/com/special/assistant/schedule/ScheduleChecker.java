/*
 * Decides whether and when the assistant ad may be shown. It picks the current time slot from
 * cloud-configured hour ranges and per-slot show counts, then applies gates: daily count reset,
 * minimum interval, report switch and interval, same-Wi-Fi interval, a ten-second recent-show
 * guard, and screen orientation and power state. Settings come from CloudConfigSwitches and
 * persistent counters and timestamps from AssistantPrefs. The class itself keeps no state; it only
 * resets counts. Callers are expected to pass getTimeSlot's result into isIntervalElapsed.
 * preloadAd separately loads the ad and reports request, failure and load-time statistics.
 */
package com.special.assistant.schedule;

import android.text.TextUtils;

import com.cmcm.ad.AdManager;
import com.cmcm.ad.interfaces.AdError2;
import com.cmcm.ad.interfaces.AdListener;
import com.cmcm.ad.placement.AdPlacements;
import com.special.assistant.StringCipher;
import com.special.assistant.cloudconfig.AssistantPrefs;
import com.special.assistant.cloudconfig.CloudConfigSwitches;
import com.special.assistant.report.ReportHelper;
import com.special.assistant.wifi.scan.WifiInfoReader;
import com.special.base.application.BaseApplication;
import com.special.common.stat.StatReporter;
import com.special.feature.FeatureSwitch;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class ScheduleChecker {
    private static final String logTag = StringCipher.decrypt("");

    /**
     * 优先获取后台时间段
     *
     * @return 时间段类型
     */
    public static int getTimeSlot() {
        // All four timed slots share this single limit, and each is compared against its own
        // counter.
        int showLimit = CloudConfigSwitches.getSlotShowLimit();
        int slotType = 0;
        String allDayHours = CloudConfigSwitches.getFifthHourRange();

        // The checking order is 1, 2, 4, 3: the third slot uses type 4 and the fourth uses type 3.
        // With the defaults, hour 4 is in both type 1 and type 4, and type 1 wins. Example: limit
        // 3, hour 8, first count 2 gives slot 1; first count 3 falls through to the other checks.
        if (isFirstSlotAvailable(showLimit)) {
            slotType = 1;
        } else if (isSecondSlotAvailable(showLimit)) {
            slotType = 2;
        } else if (isThirdSlotAvailable(showLimit)) {
            slotType = 4;
        } else if (isFourthSlotAvailable(showLimit)) {
            slotType = 3;
        } else {
            // Applies only when the fifth range config equals a fixed value; the hour window is
            // not checked in this branch.
            if (StringCipher.decrypt("").equals(allDayHours)
                    && hasEnoughRecords(CloudConfigSwitches.getAllDayShowLimit())) {
                slotType = 5;
            }
        }

        // The fallback requires the current hour to be inside the fifth window and the fifth count
        // to be under the all-day limit.
        if (slotType == 0 && isAllowedNow(CloudConfigSwitches.getAllDayShowLimit())) {
            slotType = 5;
        }

        AssistantLog.logDebug(logTag, StringCipher.decrypt("")
                + showLimit
                + StringCipher.decrypt("")
                + slotType);

        return slotType;
    }

    /**
     * 全天候时段是否满足条件
     *
     * @param maxAdsPerPage 最大数量
     */
    public static boolean isAllowedNow(int maxAdsPerPage) {
        return isInHourWindow(5) && hasEnoughRecords(maxAdsPerPage);
    }

    /**
     * 检测记录数是否达到最大值
     */
    public static boolean hasEnoughRecords(int maxAdsPerPage) {
        // Returns true while the fifth-slot count is still below the limit, for example count 2
        // with limit 3. A limit of 0 or less always gives false.
        return AssistantPrefs.getInstance().getFifthCount() < maxAdsPerPage;
    }

    /**
     * 第一时间段是否满足条件
     */
    private static boolean isFirstSlotAvailable(int maxAdsPerPage) {
        return isInHourWindow(1) && AssistantPrefs.getInstance().getFirstCount() < maxAdsPerPage;
    }

    /**
     * 第二时间段是否满足条件
     */
    private static boolean isSecondSlotAvailable(int maxAdsPerPage) {
        return isInHourWindow(2) && AssistantPrefs.getInstance().getSecondCount() < maxAdsPerPage;
    }

    /**
     * 第三时间段是否满足条件
     */
    private static boolean isThirdSlotAvailable(int maxAdsPerPage) {
        return isInHourWindow(4) && AssistantPrefs.getInstance().getThirdCount() < maxAdsPerPage;
    }

    /**
     * 第四时间段是否满足条件
     */
    private static boolean isFourthSlotAvailable(int maxAdsPerPage) {
        return isInHourWindow(3) && AssistantPrefs.getInstance().getFourthCount() < maxAdsPerPage;
    }

    /**
     * 是否在当前时间内
     */
    private static boolean isInHourWindow(int slotType) {
        // Unknown slot types get no range, so this returns false rather than matching any hour.
        int[] range = getHourRange(slotType);
        if (range == null) {
            return false;
        }

        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        AssistantLog.logDebug(logTag, StringCipher.decrypt("")
                + hourOfDay
                + StringCipher.decrypt("")
                + range[0]
                + StringCipher.decrypt("")
                + range[1]);

        // Both bounds are inclusive. Because HOUR_OF_DAY runs 0–23, an upper bound of 24 behaves
        // like 23, so {17, 24} covers 17:00 to 23:59.
        return hourOfDay >= range[0] && hourOfDay <= range[1];
    }

    /**
     * 读取云端配置的小时区间，返回 {较小值, 较大值}，配置无效时使用默认区间
     */
    private static int[] getHourRange(int slotType) {
        // The type numbers match the getTimeSlot order: 4 reads the third range and 3 reads the
        // fourth.
        String sRange = null;
        if (slotType == 1) {
            sRange = CloudConfigSwitches.getFirstHourRange();
        } else if (slotType == 2) {
            sRange = CloudConfigSwitches.getSecondHourRange();
        } else if (slotType == 4) {
            sRange = CloudConfigSwitches.getThirdHourRange();
        } else if (slotType == 3) {
            sRange = CloudConfigSwitches.getFourthHourRange();
        } else if (slotType == 5) {
            sRange = CloudConfigSwitches.getFifthHourRange();
        }

        if (TextUtils.isEmpty(sRange)) {
            return getDefaultHourRange(slotType);
        }

        // The config must split into exactly two parts; anything else falls back to the default
        // range.
        String[] split = sRange.split(StringCipher.decrypt(""));
        if (split.length != 2) {
            AssistantLog.logError(logTag, StringCipher.decrypt(""));
            return getDefaultHourRange(slotType);
        }

        int max, min;
        try {
            int start = Integer.parseInt(split[0]);
            int end = Integer.parseInt(split[1]);
            // The bounds are reordered so min comes first. Parts "20" and "8" give {8, 20}, so a
            // range meant to wrap past midnight becomes the daytime span instead.
            max = start > end ? start : end;
            min = start > end ? end : start;
            AssistantLog.logDebug(logTag, StringCipher.decrypt("")
                    + start
                    + StringCipher.decrypt("")
                    + end);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return getDefaultHourRange(slotType);
        }

        return new int[]{min, max};
    }

    private static int[] getDefaultHourRange(int slotType) {
        AssistantLog.logDebug(logTag, StringCipher.decrypt("")
                + slotType);

        // Defaults by type: 1 gives 4–10, 2 gives 17–24, 4 gives 0–4, 3 gives 11–15, and 5 gives
        // 0–24 (all day).
        if (slotType == 1) {
            return new int[]{4, 10};
        } else if (slotType == 2) {
            return new int[]{17, 24};
        } else if (slotType == 4) {
            return new int[]{0, 4};
        } else if (slotType == 3) {
            return new int[]{11, 15};
        } else if (slotType == 5) {
            return new int[]{0, 24};
        }
        return null;
    }

    /**
     * 不是同一天
     */
    public static boolean isDifferentDay(long newMillis, long oldMillis) {
        // A stored time of 0 means nothing was recorded yet, which counts as a new day.
        if (oldMillis == 0) {
            return true;
        }
        // Both instants are formatted with the same pattern in the default locale and time zone,
        // and differing strings count as different days.
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringCipher
                .decrypt(""));
        String newDate = dateFormat.format(new Date(newMillis));
        String oldDate = dateFormat.format(new Date(oldMillis));
        return !newDate.equals(oldDate);
    }

    /**
     * 网络可用
     *
     * @return true/false
     */
    public static boolean isNetworkAvailable() {
        // Despite the method name, only the feature switch is consulted. When it is off, this
        // reports event 14 and returns false.
        if (!FeatureSwitch.isEnabled()) {
            ReportHelper.report(14);
            return false;
        }
        return true;
    }

    /**
     * 预加载广告
     */
    public static void preloadAd() {
        String adUnitName;
        // Render mode 1 selects the primary preload placement; every other value selects the
        // secondary one.
        if (CloudConfigSwitches.getRenderMode() == 1) {
            adUnitName = AdPlacements.PRELOAD_PRIMARY;
        } else {
            adUnitName = AdPlacements.PRELOAD_SECONDARY;
        }
        // In the stat fields, the fourth byte records the phase: 1 for the request, 3 for a
        // failure (with the error code) and 2 for a load (with the duration in ms).
        StatReporter.report(adUnitName, (byte) 13, (byte) 3,
                (byte) 1, (byte) 2, 0, 0, "");

        final String finalAdUnitName = adUnitName;
        final long startMillis = System.currentTimeMillis();
        AdManager.getInstance().loadAd(adUnitName, new AdListener() {
            @Override
            public void onAdFailed(AdError2 error) {
                // A failure without an error object is not reported.
                if (error == null) {
                    return;
                }
                StatReporter.report(finalAdUnitName, (byte) 13, (byte) 3,
                        (byte) 3, (byte) 2, 0, error.getErrorCode(), "");
            }

            @Override
            public void onAdLoaded() {
                long curMillis = System.currentTimeMillis();
                // Duration is clamped to 0 if the clock moved backwards during loading.
                long duration = (startMillis == 0
                        || (curMillis - startMillis) < 0) ? 0 : curMillis - startMillis;
                StatReporter.report(finalAdUnitName, (byte) 13, (byte) 3,
                        (byte) 2, (byte) 2, (int) duration, 0, "");
            }
        });
    }

    /**
     * 距离能展示广告间隔时间
     */
    public static boolean isIntervalElapsed(int timeSlot) {
        long newMillis = System.currentTimeMillis();
        // The stored second time serves as the last show time for both the day check and the
        // interval check.
        long oldMillis = AssistantPrefs.getInstance().getSecondTime();

        if (isDifferentDay(newMillis, oldMillis)) {
            // Counts are reset on a new day, but the interval below is still measured from the old
            // timestamp.
            AssistantPrefs.getInstance().resetCounts();
        }

        // For example, 30 minutes gives 1,800,000 ms. With no stored time (0), the difference is
        // huge and the check passes.
        long minInterval = CloudConfigSwitches.getShowIntervalMinutes() * 60 * 1000;
        if ((newMillis - oldMillis) < minInterval) {
            AssistantLog.logWarn(logTag, StringCipher
                    .decrypt(""));
            ReportHelper.report(103);
            return false;
        }

        // This check comes after the interval check, so a too-early call reports 103 even when no
        // slot is available.
        if (timeSlot == 0) {
            AssistantLog.logWarn(logTag, StringCipher
                    .decrypt(""));
            ReportHelper.report(101);
            return false;
        }
        return true;
    }

    /**
     * 能显示广告
     */
    public static boolean canShowAd() {
        // Gates run in order, and the first failing one returns false: report switch, recent show,
        // report interval, same Wi-Fi, landscape, screen off.
        if (!CloudConfigSwitches.isReportEnabled()) {
            AssistantLog.logWarn(logTag, StringCipher.decrypt(""));
            return false;
        }

        long curTimeMills = System.currentTimeMillis();
        if (isRecentlyShown()) {
            return false;
        }

        long intervalMillis = curTimeMills - AssistantPrefs.getInstance().getThirdTime();
        // The report interval is measured from the stored third time.
        long maxIntevalMillis = CloudConfigSwitches.getReportInterval() * 60 * 1000;
        if (intervalMillis < maxIntevalMillis) {
            AssistantLog.logWarn(logTag, StringCipher.decrypt(""));
            return false;
        }

        String ssid = WifiInfoReader.getWifiSsid(BaseApplication.getContext());
        // An empty SSID, a missing map or an SSID without an entry skips the same-Wi-Fi gate.
        if (!TextUtils.isEmpty(ssid)) {
            HashMap<String, Long> map = AssistantPrefs.getInstance().loadMap();
            if (map != null) {
                Long prevMillis = map.get(ssid);
                if (prevMillis != null) {
                    intervalMillis = curTimeMills - prevMillis;
                    // Example: a 2-hour setting, with this SSID last seen 90 minutes ago, gives
                    // 5,400,000 < 7,200,000, so this returns false.
                    if (intervalMillis < 1000 * 60 * 60 * CloudConfigSwitches.getSameWifiIntervalHours()) {
                        AssistantLog.logWarn(logTag, StringCipher.decrypt(""));
                        return false;
                    }
                }
            }
        }

        if (DeviceScreenUtils.isLandscape(BaseApplication.getContext())) {
            AssistantLog.logWarn(logTag, StringCipher.decrypt(""));
            return false;
        }

        if (!DeviceScreenUtils.isScreenOn(BaseApplication.getContext())) {
            AssistantLog.logWarn(logTag, StringCipher.decrypt(""));
            return false;
        }

        return true;
    }

    /**
     * 最近是否已展示
     */
    public static boolean isRecentlyShown() {
        // With no stored time (0), the interval is huge and this returns false. A stored time in
        // the future gives a negative interval and counts as recently shown.
        long lastTime = AssistantPrefs.getInstance().getLastTime();
        long currentTimeMillis = System.currentTimeMillis();
        long interval = currentTimeMillis - lastTime;
        if (interval < 10 * 1000L) {
            return true;
        }
        return false;
    }
}
