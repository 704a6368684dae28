/*
 * Builds the antivirus entry of the home list, choosing its subtitle from AppSettings scan data, a
 * cloud-config day threshold and the CardGuard state for id 4. While id 4 is pending, an unshown
 * and undismissed card shows a text with a random count. Otherwise a stored virus count, a
 * never-scanned state or a stale scan each picks its own text. Every highlighted path sets the
 * changed flag, marks id 4 shown and commits the scan state. A tap starts a scan through a
 * security service found with ARouter and then reports.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader;
import com.special.common.guard.CardGuard;
import com.special.common.prefs.AppSettings;
import com.special.connector.security.ISecurityPovider;
import com.special.home.ConfigStrings;
import com.special.home.R;
import com.special.home.report.MultiByteReport;
import com.special.home.report.SimpleReport;
import com.special.utils.LogUtil;

import java.util.Random;

public class VirusKillCard extends ListItemCard {
    private Context context;
    /**
     * Read once at class load and passed as the second argument of the cloud-config lookup in
     * isLongTimeNotScanned.
     */
    private static final String CONFIG_KEY = ConfigStrings.get("");

    public VirusKillCard(Context context) {
        this.context = context;
        setTitle(context.getString(R.string.main_virus_kill_clean_item_title));
        setSubtitle(getDescription());
        setIcon(R.drawable.icon_main_item_antivirus);
        setButtonText(context.getString(R.string.main_virus_kill_clean_item_button));
    }

    private String getDescription() {
        setSubtitleChanged(false);
        // Read once, so the count test and the count shown in the text use the same value.
        int virusCount = AppSettings.getInstance().getVirusCount();
        String description = context.getString(R.string.main_virus_kill_clean_item_title_sub_0);
        if (CardGuard.isPending(4)) {
            if (!CardGuard.isShown(4)) {
                if (!CardGuard.isDismissed(4)) {
                    description = context.getString(R.string.main_virus_kill_clean_item_title_sub_1, randomCount());
                    setSubtitleChanged(true);
                    CardGuard.markShown(4);
                    AppSettings.getInstance().commitScanState();
                }
            } else if (virusCount > 0) {
                // A high-risk count above zero takes priority and selects a text without a number;
                // otherwise the text shows the virus count.
                if (AppSettings.getInstance().getHighRiskCount() > 0) {
                    description = context.getString(R.string.main_security_tab_red_virus);
                } else {
                    description = context.getString(R.string.main_security_tab_virus_red_dot, virusCount);
                }
                setSubtitleChanged(true);
                CardGuard.markShown(4);
                AppSettings.getInstance().commitScanState();
            } else if (isNeverScanned()) {
                description = context.getString(R.string.main_security_tab_never_scan_red_dot);
                setSubtitleChanged(true);
                CardGuard.markShown(4);
                AppSettings.getInstance().commitScanState();
            } else if (isLongTimeNotScanned()) {
                description = context.getString(R.string.main_security_tab_long_time_not_scan_red_dot, getDaysSinceScan());
                setSubtitleChanged(true);
                CardGuard.markShown(4);
                AppSettings.getInstance().commitScanState();
            }
        }
        return description;
    }

    private String randomCount() {
        Random random = new Random();
        // nextInt(4) is already 0..3, so % 4 leaves it unchanged, and +1 gives 1..4.
        return String.valueOf(random.nextInt(4) % 4 + 1);
    }

    public static boolean isNeverScanned() {
        long lastScanTime = AppSettings.getInstance().getLastScanTime();
        return lastScanTime == 0;
    }

    public static boolean isLongTimeNotScanned() {
        int daysSinceScan = getDaysSinceScan();
        // The threshold defaults to 3 days; for example, a scan 3.5 days ago gives 3 whole days,
        // which meets it.
        int daysOfLongTime = CloudConfigReader.getIntValue(9,
                CONFIG_KEY, ConfigStrings.get(""), 3);
        return daysSinceScan >= daysOfLongTime;
    }

    // A device that was never scanned counts as one day since the last scan.
    public static int getDaysSinceScan() {
        long lastScanTime = AppSettings.getInstance().getLastScanTime();
        // Integer division truncates, so 47 hours counts as 1 day, and a last-scan time in the
        // future gives a negative count.
        return lastScanTime == 0 ? 1 : (int) ((System.currentTimeMillis() - lastScanTime) / DateUtils.DAY_IN_MILLIS);
    }

    @Override
    public void refresh() {
        setSubtitle(getDescription());
    }

    @Override
    public void onClick(Activity activity, View v) {
        LogUtil.log(ConfigStrings.get(""), ConfigStrings.get(""));
        ISecurityPovider securityPovider = (ISecurityPovider) ARouter.getInstance()
                .build(ConfigStrings.get("")).navigation();
        // Without the service no scan starts, but both reports below are still sent.
        if (null != securityPovider) {
            securityPovider.startScan(context);
        }
        SimpleReport.send((byte) 9, (byte) 2);
        MultiByteReport.report((byte) 2, (byte) 7,
                CardGuard.getState(4) == 4
                        && !CardGuard.isDismissed(4)
                        ? (byte) 1 : (byte) 2);
    }

    @Override
    public void onRefresh() {
        SimpleReport.send((byte) 9, (byte) 1);
        setDirty(true);
    }

    @Override
    public int getFuncType() {
        return 7;
    }
}
