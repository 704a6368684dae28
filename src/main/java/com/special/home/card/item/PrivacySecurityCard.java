/*
 * Builds the privacy-security entry of the home list, enabled only when PrivacyChecker passes. The
 * subtitle is a default text, replaced by a second fixed text while the CardGuard state for id 7
 * is pending and not dismissed; that path also marks id 7 shown. A tap logs and sends a simple
 * report and a multi-byte report whose last byte reflects that state. It then opens the privacy
 * page through HomeRouter.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.special.common.checker.PrivacyChecker;
import com.special.common.guard.CardGuard;
import com.special.home.ConfigStrings;
import com.special.home.R;
import com.special.home.provider.HomeRouter;
import com.special.home.report.MultiByteReport;
import com.special.home.report.SimpleReport;
import com.special.utils.LogUtil;

public class PrivacySecurityCard extends ListItemCard {
    Context context;

    public PrivacySecurityCard(Context context) {
        this.context = context;
        setTitle(context.getString(R.string.main_privacy_security_item_title));
        setSubtitle(getDescription());
        setIcon(R.drawable.icon_main_item_privacy_security);
        setButtonText(context.getString(R.string.main_privacy_security_item_button));
    }

    private String getDescription() {
        // Resetting the changed flag first keeps it true only after the highlighted branch has
        // run.
        setSubtitleChanged(false);
        String description = context.getString(R.string.main_privacy_security_item_title_sub_0);
        if (CardGuard.isPending(7) && !CardGuard.isDismissed(7)) {
            setSubtitleChanged(true);
            description = context.getString(R.string.main_privacy_security_item_title_sub_1);
            CardGuard.markShown(7);
        }
        return description;
    }

    @Override
    public void refresh() {
        setSubtitle(getDescription());
    }

    @Override
    public void onClick(Activity activity, View v) {
        LogUtil.log(ConfigStrings.get(""), ConfigStrings.get(""));
        openPrivacyPage();
    }

    private void openPrivacyPage() {
        SimpleReport.send((byte) 15, (byte) 2);
        // The last byte is 1 when getState(7) equals 7 and id 7 is not dismissed, otherwise 2.
        MultiByteReport.report((byte) 2, (byte) 4,
                CardGuard.getState(7) == 7
                        && !CardGuard.isDismissed(7)
                        ? (byte) 1 : (byte) 2);
        HomeRouter.getInstance().openPrivacySecurity();
    }

    @Override
    public void onRefresh() {
        // Only reports and flags the card dirty; refresh rebuilds the subtitle.
        SimpleReport.send((byte) 15, (byte) 1);
        setDirty(true);
    }

    @Override
    public int getFuncType() {
        return 4;
    }

    @Override
    public boolean isEnabled() {
        return PrivacyChecker.INSTANCE.check();
    }
}
