/*
 * Provides the network-measure entry. Its subtitle text is fixed, but computing it consumes guard
 * slot 13 and sets the clean red dot and the changed flag when that slot is pending, unfinished
 * and not dismissed. A click reports, stores the current time as the shared last timestamp and
 * opens the network page through a provider resolved by ARouter. isEnabled always returns false.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.common.guard.CardGuard;
import com.special.common.settings.AppSettings;
import com.special.connector.network.INetProvider;
import com.special.home.ConfigStrings;
import com.special.home.R;
import com.special.home.report.MultiByteReport;
import com.special.home.report.SimpleReport;
import com.special.home.settings.StatusSettings;
import com.special.utils.LogUtil;

public class NetMeasureCard extends ListItemCard {
    private Context context;

    public NetMeasureCard(Context context) {
        this.context = context;
        setTitle(context.getString(R.string.main_list_item_title_net_measure));
        setSubtitle(loadSubtitle());
        setIcon(R.drawable.icon_main_item_clean);
        setButtonText(context.getString(R.string.main_list_item_btn_measure));
    }

    public String loadSubtitle() {
        setSubtitleChanged(false);
        StatusSettings statusSettings = StatusSettings.getInstance();
        // Uses the same putCleanRedDot call as CleanCard's fake mode, so both cards write through
        // one setter.
        statusSettings.putCleanRedDot(false);

        // The red dot is raised only when the slot is pending, unfinished and not dismissed. Every
        // other combination leaves it cleared by the line above, and the returned text is the same
        // in all cases.
        if (CardGuard.isPending(13)) {
            if (!CardGuard.isFinished(13)) {
                if (!CardGuard.isDismissed(13)) {
                    setSubtitleChanged(true);
                    statusSettings.putCleanRedDot(true);
                    CardGuard.markDone(13);
                }
            }
        }

        return context.getString(R.string.net_measure_sub_file);
    }
    @Override
    public void refresh() {
        setSubtitle(loadSubtitle());
    }

    @Override
    public void onClick(Activity activity, View button) {
        LogUtil.log(ConfigStrings.get(""),
                context.getString(R.string.net_measure_sub_file));

        SimpleReport.send((byte) 22, (byte) 2);
        MultiByteReport.report((byte) 2, (byte) 17,
                CardGuard.getState(13) == 13 && !CardGuard.isDismissed(13) ? (byte) 1 : (byte) 2);

        // CoolerCard compares this timestamp against its five-minute window. A click here
        // therefore makes that card's next subtitle computation within five minutes return its
        // short-interval text.
        AppSettings.getInstance().setLastTimestamp(System.currentTimeMillis());

        INetProvider netProvider = (INetProvider) ARouter.getInstance()
                .build(ConfigStrings.get("")).navigation();
        netProvider.openNetworkPage(context);
    }

    @Override
    public void onRefresh() {
        SimpleReport.send((byte) 22, (byte) 1);
        setDirty(true);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public int getFuncType() {
        return 17;
    }
}
