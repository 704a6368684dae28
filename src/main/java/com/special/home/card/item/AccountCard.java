/*
 * Builds the account-center entry on the home list. The constructor fills the title, icon and
 * button text and computes the subtitle, and refresh recomputes it. onRefresh sends a report with
 * second byte 1 and marks the card dirty. A click opens a page through HomeRouter and then sends
 * reports with second byte 2. Both the subtitle and the click report read CardGuard slot 9.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.special.common.flags.FeatureFlags;
import com.special.common.guard.CardGuard;
import com.special.home.ConfigStrings;
import com.special.home.R;
import com.special.home.provider.HomeRouter;
import com.special.home.report.MultiByteReport;
import com.special.home.report.SimpleReport;
import com.special.utils.LogUtil;

/**
 * 账号中心 跳转到账号中心模块
 */
public class AccountCard extends ListItemCard {
    Context context;

    public AccountCard(Context context) {
        // This must be assigned before loadSubtitle runs two lines below, because loadSubtitle
        // reads string resources through this field.
        this.context = context;
        setTitle(context.getString(R.string.main_account_item_title));
        setSubtitle(loadSubtitle());
        setIcon(R.drawable.icon_main_item_account);
        setButtonText(context.getString(R.string.main_account_item_button));
    }

    /**
     * Starts from the plain text with the changed flag cleared. Only when slot 9 is pending and
     * not dismissed does it switch to the alternate text, set the flag and call markDone(9).
     */
    private String loadSubtitle() {
        setSubtitleChanged(false);
        String title = context.getString(R.string.main_account_item_title_sub_0);
        if (CardGuard.isPending(9) && !CardGuard.isDismissed(9)) {
            setSubtitleChanged(true);
            title = context.getString(R.string.main_account_item_title_sub_1);
            CardGuard.markDone(9);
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
        reportAndOpen();
    }

    @Override
    public boolean isEnabled() {
        return FeatureFlags.INSTANCE.isEnabled();
    }

    @Override
    public void onRefresh() {
        SimpleReport.send((byte) 13, (byte) 1);
        setDirty(true);
    }

    private void reportAndOpen() {
        HomeRouter.getInstance().openPageWithInt(100);
        SimpleReport.send((byte) 13, (byte) 2);
        // The third byte is 1 when getState(9) equals 9 and the slot is not dismissed, otherwise
        // 2. It is computed after the page has been opened.
        MultiByteReport.report((byte) 2, (byte) 6,
                CardGuard.getState(9) == 9 &&
                        !CardGuard.isDismissed(9) ? (byte) 1 : (byte) 2);
    }

    @Override
    public int getFuncType() {
        return 6;
    }
}
