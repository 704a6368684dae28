/*
 * Builds the power-saving entry of the home list. The subtitle defaults to a fixed text. While the
 * CardGuard state for id 5 is pending and not dismissed, it switches to a text with a random
 * percentage and marks id 5 shown. A tap navigates through ARouter to a configured route with an
 * integer extra of 100, then sends one simple report and two multi-byte reports.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.common.guard.CardGuard;
import com.special.home.ConfigStrings;
import com.special.home.R;
import com.special.home.report.MultiByteReport;
import com.special.home.report.SimpleReport;
import com.special.utils.LogUtil;

import java.util.Random;

public class PowerSaveCard extends ListItemCard {
    private Context context;

    public PowerSaveCard(Context context) {
        this.context = context;
        setTitle(context.getString(R.string.main_power_save_item_title));
        setSubtitle(getDescription(context));
        setIcon(R.drawable.icon_main_item_power);
        setButtonText(context.getString(R.string.main_power_save_item_button));
    }

    private String getDescription(Context context) {
        // The changed flag is reset on each call and set again only on the highlighted path.
        setSubtitleChanged(false);
        String description = context.getString(R.string.main_power_save_item_title_sub_0);
        if (CardGuard.isPending(5) && !CardGuard.isDismissed(5)) {
            setSubtitleChanged(true);
            description = context.getString(R.string.main_power_save_item_title_sub_1, randomPercent());
            CardGuard.markShown(5);
        }
        return description;
    }

    private String randomPercent() {
        Random random = new Random();
        // nextInt(60) gives 0..59, % 21 folds that to 0..20, and +40 gives 40..60; for example, 45
        // % 21 = 3 yields 43.
        return String.valueOf(random.nextInt(60) % 21 + 40);
    }

    @Override
    public void refresh() {
        setSubtitle(getDescription(context));
    }

    @Override
    public void onClick(Activity activity, View v) {
        LogUtil.log(ConfigStrings.get(""), ConfigStrings.get(""));
        ARouter.getInstance()
                .build(ConfigStrings.get(""))
                .withInt(ConfigStrings.get(""), 100).navigation();
        SimpleReport.send((byte) 11, (byte) 2);
        MultiByteReport.report((byte) 2, (byte) 9);
        // This second report adds a byte that is 1 when getState(5) equals 5 and id 5 is not
        // dismissed, otherwise 2.
        MultiByteReport.report((byte) 2, (byte) 9,
                CardGuard.getState(5) == 5
                        && !CardGuard.isDismissed(5)
                        ? (byte) 1 : (byte) 2);
    }

    @Override
    public void onRefresh() {
        SimpleReport.send((byte) 11, (byte) 1);
        setDirty(true);
    }

    @Override
    public int getFuncType() {
        return 9;
    }
}
