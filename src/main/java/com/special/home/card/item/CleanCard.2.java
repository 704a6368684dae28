package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.special.common.guard.CardGuard;
import com.special.common.prefs.AppSettings;
import com.special.home.ConfigStrings;
import com.special.home.R;
import com.special.home.card.weather.WeatherCacheUtil;
import com.special.home.provider.HomeRouter;
import com.special.home.report.MultiByteReport;
import com.special.home.report.SimpleReport;
import com.special.home.settings.StatusSettings;
import com.special.utils.LogUtil;
import com.special.widgets.utils.FormatUtils;

public class CleanCard extends ListItemCard {
    private Context context;

    public CleanCard(Context context) {
        this.context = context;
        setTitle(context.getString(R.string.main_list_item_title_clean));
        setSubtitle(getDescription());
        setIcon(R.drawable.icon_main_item_clean);
        setButtonText(context.getString(R.string.main_list_item_btn_clean));
    }

    public String getDescription() {
        setSubtitleChanged(false);
        final StatusSettings settings = StatusSettings.getInstance();
        settings.setCleanRedDot(false);
        long cacheSize = WeatherCacheUtil.getCacheSize();
        float cacheSizeMB = FormatUtils.toMegabytes(cacheSize);
        String description = context.getString(R.string.garbage_clean_sub_file);
        if (CardGuard.isPending(1)) {
            if (!CardGuard.isShown(1)) {
                if (!CardGuard.isDismissed(1)) {
                    setSubtitleChanged(true);
                    settings.setCleanRedDot(true);
                    description = context.getString(R.string.garbage_clean_sub_never);
                    CardGuard.markShown(1);
                }
            } else {
                if (cacheSizeMB > 10) {
                    if (cacheSizeMB >= 300) {
                        setSubtitleChanged(true);
                        settings.setCleanRedDot(true);
                    }
                    description = context.getString(R.string.garbage_clean_sub, FormatUtils.formatSize(cacheSize));
                    CardGuard.markShown(1);
                } else if (WeatherCacheUtil.isDataStale() && !WeatherCacheUtil.hasCache()) {
                    setSubtitleChanged(true);
                    settings.setCleanRedDot(true);
                    description = context.getString(R.string.garbage_clean_sub_never);
                    CardGuard.markShown(1);

                } else if (WeatherCacheUtil.isWeatherCacheStale()) {
                    setSubtitleChanged(true);
                    settings.setCleanRedDot(true);
                    description = context.getString(R.string.garbage_clean_sub_over_three_days);
                    CardGuard.markShown(1);
                }
            }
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
        SimpleReport.send((byte) 5, (byte) 2);
        MultiByteReport.report((byte) 2, (byte) 1,
                CardGuard.getState(1) == 1
                        && !CardGuard.isDismissed(1)
                        ? (byte) 1 : (byte) 2);
        AppSettings.getInstance().setLastCleanTime(System.currentTimeMillis());
        HomeRouter.getInstance().startClean(context);
        HomeRouter.getInstance().openFlowStepOne();
    }

    @Override
    public void onRefresh() {
        SimpleReport.send((byte) 5, (byte) 1);
        setDirty(true);
    }

    @Override
    public int getFuncType() {
        return 2;
    }
}
