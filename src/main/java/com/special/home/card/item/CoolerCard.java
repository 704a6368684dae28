/*
 * Drives the cooling entry on the home list. Each subtitle computation reads a temperature
 * threshold from cloud config and the status loads from a boost provider found through ARouter. If
 * the shared last timestamp is under five minutes old, it shows a short-interval text; otherwise
 * it hands the loads to computeStatus. computeStatus applies guard slot 2 and the threshold to
 * pick the text and the cooler red dot. A click opens the CPU page through another ARouter
 * provider and reports, and onRefresh reports and then marks the card dirty.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ijinshan.cloudconfig.deepcloudconfig.u2bd;
import com.special.common.guard.CardGuard;
import com.special.common.settings.AppSettings;
import com.special.connector.boost.IBoostProvider;
import com.special.connector.cpu.ICpuPovider;
import com.special.home.ConfigStrings;
import com.special.home.R;
import com.special.home.report.MultiByteReport;
import com.special.home.report.SimpleReport;
import com.special.home.settings.StatusSettings;
import com.special.utils.LogUtil;

public class CoolerCard extends ListItemCard {
    private Context context;

    /**
     * This is overwritten on every loadSubtitle call before computeStatus reads it, so the initial
     * 0 is never used in a comparison.
     */
    private int temperatureThreshold = 0;

    public CoolerCard(Context context) {
        this.context = context;

        setTitle(context.getString(R.string.main_cool_item_title));
        setSubtitle(loadSubtitle());
        setIcon(R.drawable.icon_main_item_cooler);
        setButtonText(context.getString(R.string.main_cool_item_button));
    }

    public String loadSubtitle() {
        setSubtitleChanged(false);
        // Fetched again on each subtitle computation, with 40 passed as the last argument.
        temperatureThreshold = u2bd.getIntValue(9, ConfigStrings.get(""),
                ConfigStrings.get(""), 40);

        // 读取温度数据
        IBoostProvider boostProvider = (IBoostProvider) ARouter.getInstance()
                .build(ConfigStrings.get("")).navigation();
        float[] loads = null;
        // A missing provider or a null status leaves loads null, and computeStatus treats that as
        // unusable data.
        if (boostProvider != null && boostProvider.getStatus() != null) {
            loads = boostProvider.getStatus().getLoads(true);
        }

        StatusSettings.getInstance().setCoolerRedDot(false);

        // ts is written by CleanCard's fake-mode click and by NetMeasureCard's click. A stored
        // value of 0 skips the interval check and goes straight to computeStatus.
        long ts = AppSettings.getInstance().getLastTimestamp();
        if (ts == 0) {
            return computeStatus(loads);
        } else {
            long curr = System.currentTimeMillis();
            long diff = curr - ts;
            long tmin = 5 * 60 * 1000;
            // tmin is 300000 ms. A ts two minutes old gives a diff of 120000 and returns the
            // short-interval text without a dot; one seven minutes old gives 420000 and falls
            // through. A ts later than now gives a negative diff and also takes this branch.
            if (diff < tmin) {
                setSubtitleChanged(false);
                StatusSettings.getInstance().setCoolerRedDot(false);
                return context.getString(R.string.main_cool_item_title_sub_2);
            }
            return computeStatus(loads);
        }
    }

    private String computeStatus(float[] loads) {
        setSubtitleChanged(false);
        StatusSettings settings = StatusSettings.getInstance();
        settings.setCoolerRedDot(false);
        String title = context.getString(R.string.main_cool_item_title_sub_0);
        if (CardGuard.isPending(2)) {
            if (!CardGuard.isFinished(2)) {
                if (!CardGuard.isDismissed(2)) {
                    setSubtitleChanged(true);
                    settings.setCoolerRedDot(true);
                    title = context.getString(R.string.main_cool_item_title_sub_3);
                    CardGuard.markDone(2);
                }
            } else {
                // Unless loads has exactly two entries and both are positive, the card gets the
                // red dot and the default text. A NaN entry also fails the greater-than-zero test.
                if (loads == null || (loads.length != 2) || !(loads[0] > 0) || !(loads[1] > 0)) {
                    setSubtitleChanged(true);
                    settings.setCoolerRedDot(true);
                    title = context.getString(R.string.main_cool_item_title_sub_0);
                    CardGuard.markDone(2);
                    return title;
                }
                // The cast truncates before the comparison. 45.9 becomes 45, which meets a
                // threshold of 40, while 39.9 becomes 39 and keeps the default text without a dot.
                int temp = (int) loads[1];
                if (temp >= temperatureThreshold) {
                    setSubtitleChanged(true);
                    settings.setCoolerRedDot(true);
                    title = context.getString(R.string.main_cool_item_title_sub_1);
                    CardGuard.markDone(2);
                }
            }
        }
        return title;
    }

    @Override
    public void refresh() {
        setSubtitle(loadSubtitle());
    }

    @Override
    public void onClick(Activity activity, View button) {
        LogUtil.log(ConfigStrings.get(""),
                ConfigStrings.get(""));
        // The CPU page opens only when ARouter resolves the provider; the reports below are sent
        // either way.
        ICpuPovider cpuPovider = (ICpuPovider) ARouter.getInstance()
                .build(ConfigStrings.get("")).navigation();
        if (cpuPovider != null) {
            cpuPovider.open(activity, 100);
        }
        SimpleReport.send((byte) 12, (byte) 2);
        MultiByteReport.report((byte) 2, (byte) 2,
                CardGuard.getState(2) == 2 &&
                        !CardGuard.isDismissed(2) ? (byte) 1 : (byte) 2);
    }

    @Override
    public int getFuncType() {
        return 10;
    }

    @Override
    public void onRefresh() {
        SimpleReport.send((byte) 12, (byte) 1);
        setDirty(true);
    }
}
