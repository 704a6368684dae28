/*
 * Builds the boost entry of the home list, whose subtitle comes from a boost service found through
 * ARouter and from the CardGuard state for id 3. getDescription picks a base text from whether a
 * boost is due and the cleanable size, then may override it with a highlighted text, set the red
 * dot and mark id 3 shown. A tap reports whether that state was active and starts a boost through
 * the same service.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ijinshan.cloudconfig.deepcloudconfig.CloudConfigReader;
import com.special.common.guard.CardGuard;
import com.special.connector.boost.IBoostProvider;
import com.special.home.ConfigStrings;
import com.special.home.R;
import com.special.home.report.MultiByteReport;
import com.special.home.report.SimpleReport;
import com.special.home.settings.StatusSettings;
import com.special.utils.LogUtil;
import com.special.widgets.utils.FormatUtils;

import java.util.Random;

public class BoostCard extends ListItemCard {
    private Context context;

    public BoostCard(Context context) {
        this.context = context;
        setTitle(context.getString(R.string.main_list_item_title_boost));
        setSubtitle(getDescription());
        setIcon(R.drawable.icon_main_item_boost);
        setButtonText(context.getString(R.string.main_list_item_btn_boost));
    }

    public String getDescription() {
        // The changed flag and the boost red dot are cleared first, so they stay set only when a
        // highlight branch below runs on this call.
        setSubtitleChanged(false);
        final StatusSettings settings = StatusSettings.getInstance();
        settings.setBoostRedDot(false);
        String description;
        if (needsRescan()) {
            description = context.getString(R.string.process_sub);
        } else {
            // A size of zero, including the 0 returned when the service is missing, formats the
            // text with an empty string instead of a size.
            String size = getCachedSize() > 0 ? FormatUtils.formatSizeShort(getCachedSize()) : "";
            description = context.getString(R.string.process_clean_sub, size);
        }
        // The highlight applies only while id 3 is pending: the first branch needs it unshown and
        // undismissed; once shown, the second needs a due boost and enough processes.
        if (CardGuard.isPending(3)) {
            if (!CardGuard.isShown(3)) {
                if (!CardGuard.isDismissed(3)) {
                    setSubtitleChanged(true);
                    settings.setBoostRedDot(true);
                    description = context.getString(R.string.process_sub_red, randomSuffix());
                    CardGuard.markShown(3);
                }
            } else if (needsRescan() && hasEnoughProcesses()) {
                setSubtitleChanged(true);
                settings.setBoostRedDot(true);
                description = context.getString(R.string.main_boost_tab_desc_red_dot, getProcessCount())
                        + ConfigStrings.get("");
                CardGuard.markShown(3);
            }
        }
        return description;
    }

    private String randomSuffix() {
        // nextInt(75) gives 0..74, % 26 folds that to 0..25, and +50 gives 50..75; for example, 60
        // % 26 = 8 yields 58.
        return new Random().nextInt(75) % 26 + 50 + ConfigStrings.get("");
    }

    // Boost is due when it never ran or last ran more than ten minutes ago.
    private static boolean needsRescan() {
        // A missing provider counts as not due, so the size-based text is used.
        IBoostProvider boostProvider = (IBoostProvider) ARouter.getInstance().build(ConfigStrings.get("")).navigation();
        if (boostProvider == null) {
            return false;
        }
        final long lastBoostTime = boostProvider.getLastBoostTime();
        // For example, a boost 11 minutes ago leaves a gap of 660000 ms, which is due; a gap of
        // exactly 600000 is not.
        return lastBoostTime == 0 || System.currentTimeMillis() - lastBoostTime > 600_000L;
    }

    public static long getCachedSize() {
        IBoostProvider boostProvider = (IBoostProvider) ARouter.getInstance().build(ConfigStrings.get("")).navigation();
        if (boostProvider != null) {
            return boostProvider.getCleanableSize();
        }
        return 0;
    }

    private boolean hasEnoughProcesses() {
        // The threshold comes from cloud config with a default of 40; a missing provider gives a
        // count of 0, which never reaches a positive threshold.
        return getProcessCount() >= CloudConfigReader.getIntValue(9,
                ConfigStrings.get(""),
                ConfigStrings.get(""), 40);
    }

    private int getProcessCount() {
        return queryProcessCount();
    }

    private int queryProcessCount() {
        IBoostProvider boostProvider = (IBoostProvider) ARouter.getInstance().build(ConfigStrings.get("")).navigation();
        if (boostProvider != null)
            return boostProvider.getProcessCount();
        else
            return 0;
    }

    @Override
    public void refresh() {
        setSubtitle(getDescription());
    }

    @Override
    public void onClick(Activity activity, View v) {
        LogUtil.log(ConfigStrings.get(""), ConfigStrings.get(""));
        SimpleReport.send((byte) 6, (byte) 2);
        // The last byte is 1 when getState(3) equals 3 and id 3 is not dismissed, otherwise 2.
        MultiByteReport.report((byte) 2, (byte) 3,
                CardGuard.getState(3) == 3
                        && !CardGuard.isDismissed(3)
                        ? (byte) 1 : (byte) 2);
        IBoostProvider boostProvider = (IBoostProvider) ARouter.getInstance().build(ConfigStrings.get("")).navigation();

        // Without the service no boost starts, but both reports above have already been sent.
        if (boostProvider != null)
            boostProvider.startBoost(context, 100);
    }

    @Override
    public void onRefresh() {
        SimpleReport.send((byte) 6, (byte) 1);
        setDirty(true);
    }

    @Override
    public int getFuncType() {
        return 3;
    }
}
