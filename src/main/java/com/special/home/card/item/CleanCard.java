/*
 * Provides the cleaning entry on the home list in one of two modes, picked by the constructor
 * flag. Each mode has its own title, subtitle routine, guard slot, report codes, saved timestamp
 * and follow-up flow step, while the icon, button text and func type are shared. Both subtitle
 * routines clear the clean red dot and the changed flag, then walk the same decision tree over the
 * guard state and the cache size from WeatherCacheUtil, raising the dot where the case calls for
 * attention. refresh picks the routine that matches the mode, and onRefresh sends a mode-specific
 * report and then marks the card dirty.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.special.common.flags.PermissionFlags;
import com.special.common.guard.CardGuard;
import com.special.common.settings.AppSettings;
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
    /** true: the fake-clean card (guard 10); false: the real-clean card (guard 1). */
    private final boolean fake;

    public CleanCard(Context context, boolean fake) {
        this.context = context;
        this.fake = fake;
        if (fake) {
            setTitle(context.getString(R.string.main_list_item_title_fake_clean));
            setSubtitle(loadSubtitle());
        } else {
            setTitle(context.getString(R.string.main_list_item_title_clean));
            setSubtitle(getDescription());
        }
        setIcon(R.drawable.icon_main_item_clean);
        setButtonText(context.getString(R.string.main_list_item_btn_clean));
    }

    /**
     * Resolves in order. If slot 10 is not pending, the default text stays. If it is pending but
     * not finished, the never-cleaned text is shown unless the slot is dismissed. If it is
     * finished, the cache size in MB decides. Above 10 MB the formatted size is shown, with the
     * red dot only from 300 MB: 50 MB gives the size text without a dot, and 500 MB gives it with
     * one. At 10 MB or less, the never text is shown when the data is stale and no cache exists.
     * Otherwise the over-three-days text is shown when the weather cache is stale, and failing
     * both the default text stays.
     */
    public String loadSubtitle() {
        setSubtitleChanged(false);
        StatusSettings settings = StatusSettings.getInstance();
        settings.putCleanRedDot(false);
        long size = WeatherCacheUtil.getCacheSize();
        float mb = FormatUtils.toMb(size);
        String title = context.getString(R.string.garbage_fake_clean_sub_file);
        if (CardGuard.isPending(10)) {
            if (!CardGuard.isFinished(10)) {
                if (!CardGuard.isDismissed(10)) {
                    setSubtitleChanged(true);
                    settings.putCleanRedDot(true);
                    title = context.getString(R.string.garbage_fake_clean_sub_never);
                    CardGuard.markDone(10);
                }
            } else {
                // Exactly 10 MB does not pass this test and falls through to the staleness checks.
                if (mb > 10) {
                    if (mb >= 300) {
                        setSubtitleChanged(true);
                        settings.putCleanRedDot(true);
                    }
                    title = context.getString(R.string.garbage_fake_clean_sub, FormatUtils.formatSize(size));
                    CardGuard.markDone(10);
                } else {

                    if (WeatherCacheUtil.isDataStale() && !WeatherCacheUtil.hasCache()) {
                        setSubtitleChanged(true);
                        settings.putCleanRedDot(true);
                        title = context.getString(R.string.garbage_fake_clean_sub_never);
                        CardGuard.markDone(10);
                        // Returning here keeps the over-three-days check below from overwriting
                        // this text.
                        return title;
                    }

                    if (WeatherCacheUtil.isWeatherCacheStale()) {
                        setSubtitleChanged(true);
                        settings.putCleanRedDot(true);
                        title = context.getString(R.string.garbage_fake_clean_sub_over_three_days);
                        CardGuard.markDone(10);
                        return title;
                    }
                }
            }
        }
        return title;
    }

    /**
     * Follows the same tree as loadSubtitle but for slot 1. It uses isShown and markShown instead
     * of isFinished and markDone, and setCleanRedDot instead of putCleanRedDot. The else-if chain
     * does the job of the early returns, so only the first matching staleness case applies.
     */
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
        if (fake) {
            setSubtitle(loadSubtitle());
        } else {
            setSubtitle(getDescription());
        }
    }

    /**
     * Each mode reports first, then stores the current time, then starts the cleaning and opens
     * its flow step. The fake mode writes setLastTimestamp, which CoolerCard compares against its
     * five-minute window. The real mode writes setLastCleanTime.
     */
    @Override
    public void onClick(Activity activity, View button) {
        if (fake) {
            LogUtil.log(ConfigStrings.get(""),
                    ConfigStrings.get(""));

            SimpleReport.send((byte) 19, (byte) 2);
            // The third byte is 1 only when getState(10) equals 10 and slot 10 is not dismissed,
            // otherwise 2. The real-mode branch below applies the same test to slot 1.
            MultiByteReport.report((byte) 2, (byte) 13,
                    CardGuard.getState(10) == 10 && !CardGuard.isDismissed(10) ? (byte) 1 : (byte) 2);

            AppSettings.getInstance().setLastTimestamp(System.currentTimeMillis());

            HomeRouter.getInstance().startClean(context);
            HomeRouter.getInstance().openFlowStepTwo();
        } else {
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
    }

    @Override
    public void onRefresh() {
        if (fake) {
            SimpleReport.send((byte) 19, (byte) 1);
        } else {
            SimpleReport.send((byte) 5, (byte) 1);
        }
        setDirty(true);
    }

    /**
     * In fake mode this follows the PermissionFlags switch. In real mode it falls back to the base
     * enabled field, which reads false until setEnabled(true) is called.
     */
    @Override
    public boolean isEnabled() {
        if (fake) {
            return PermissionFlags.INSTANCE.isEnabled();
        }
        return super.isEnabled();
    }

    @Override
    public int getFuncType() {
        return 2;
    }
}
