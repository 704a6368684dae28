/*
 * Provides the WiFi-acceleration entry in the same way AccountCard does, using guard slot 6. When
 * slot 6 is pending and not dismissed, the subtitle switches to its alternate text, sets the
 * changed flag and calls markDone(6). A click opens the main page through HomeRouter before
 * sending its reports, and onRefresh reports and marks the card dirty.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.special.common.guard.CardGuard;
import com.special.home.ConfigStrings;
import com.special.home.R;
import com.special.home.provider.HomeRouter;
import com.special.home.report.MultiByteReport;
import com.special.home.report.SimpleReport;
import com.special.utils.LogUtil;

public class WifiAccelerateCard extends ListItemCard {
    Context context;

    public WifiAccelerateCard(Context context) {
        this.context = context;
        setTitle(context.getString(R.string.main_wifi_acc_clean_item_title));
        setSubtitle(loadSubtitle());
        setIcon(R.drawable.icon_main_item_wifi);
        setButtonText(context.getString(R.string.main_wifi_acc_clean_item_button));
    }

    /**
     * Unlike CleanCard and CoolerCard, this routine touches no red dot; only the changed flag
     * signals the alternate text.
     */
    private String loadSubtitle() {
        setSubtitleChanged(false);
        String title = context.getString(R.string.main_wifi_acc_clean_item_title_sub_0);
        if (CardGuard.isPending(6) && !CardGuard.isDismissed(6)) {
            setSubtitleChanged(true);
            title = context.getString(R.string.main_wifi_acc_clean_item_title_sub_1);
            CardGuard.markDone(6);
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

        HomeRouter.getInstance().openMainPage();
        SimpleReport.send((byte) 10, (byte) 2);
        // The third byte is 1 only when getState(6) equals 6 and slot 6 is not dismissed,
        // otherwise 2. This read comes after loadSubtitle may already have called markDone(6).
        MultiByteReport.report((byte) 2, (byte) 8,
                CardGuard.getState(6) == 6 &&
                        !CardGuard.isDismissed(6) ? (byte) 1 : (byte) 2);
    }

    @Override
    public int getFuncType() {
        return 8;
    }

    @Override
    public void onRefresh() {
        SimpleReport.send((byte) 10, (byte) 1);
        setDirty(true);
    }
}
