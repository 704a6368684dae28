/*
 * Shows a fixed wallpaper entry whose subtitle never changes, because the constructor sets all
 * texts and the icon once and refresh does nothing. A click sends two reports, then resolves a
 * wallpaper service through ARouter. If the service says it is supported, it sets the wallpaper
 * directly; otherwise it launches CardLauncher with a configured string. If the service cannot be
 * resolved, nothing opens. onRefresh reports and marks the card dirty.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.common.guard.CardGuard;
import com.special.connector.interfaces.IWallpaperService;
import com.special.home.ConfigStrings;
import com.special.home.R;
import com.special.home.report.MultiByteReport;
import com.special.home.report.SimpleReport;
import com.special.utils.CardLauncher;

/**
 * 壁纸 调用壁纸功能，设置壁纸
 */
public class WallpaperCard extends ListItemCard {
    private Context context;

    public WallpaperCard(Context context) {
        this.context = context;
        setTitle(context.getString(R.string.main_list_item_title_wallpaper));
        setSubtitle(this.context.getString(R.string.huge_amount_beautiful_wallpaper));
        setIcon(R.drawable.icon_main_item_wallpaper);
        setButtonText(context.getString(R.string.set_it_right_now));
    }

    @Override
    public void onClick(Activity activity, View button) {
        SimpleReport.send((byte) 20, (byte) 2);
        // The third byte is 1 when getState(21) equals 21 and slot 21 is not dismissed, otherwise
        // 2. Nothing in this class marks slot 21.
        MultiByteReport.report((byte) 2, (byte) 21,
                CardGuard.getState(21) == 21 &&
                        !CardGuard.isDismissed(21) ? (byte) 1 : (byte) 2);

        IWallpaperService wallpaperService = (IWallpaperService) ARouter.getInstance()
                .build(ConfigStrings.get("")).navigation();
        if (wallpaperService != null) {
            if (wallpaperService.isSupported()) {
                wallpaperService.setWallpaper(context);
            } else {
                CardLauncher.launch(context,
                        ConfigStrings.get(""));
            }
        }
    }

    @Override
    public void onRefresh() {
        SimpleReport.send((byte) 20, (byte) 1);
        setDirty(true);
    }

    @Override
    public void refresh() {

    }

    @Override
    public int getFuncType() {
        return 13;
    }
}
