/*
 * Builds the app-manager entry of the home card list, with a fixed title, subtitle, icon and
 * configured button label. A tap logs, opens a configured route through ARouter and sends a simple
 * report and a multi-byte report.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.home.ConfigStrings;
import com.special.home.R;
import com.special.home.report.MultiByteReport;
import com.special.home.report.SimpleReport;
import com.special.utils.LogUtil;

public class AppManagerCard extends ListItemCard {
    private Context context;

    public AppManagerCard(Context context) {
        this.context = context;
        setTitle(context.getString(R.string.main_mgr_item_title));
        setSubtitle(getDescription());
        setIcon(R.drawable.icon_main_item_app_manager);
        setButtonText(ConfigStrings.get(""));
    }

    private String getDescription() {
        return context.getString(R.string.main_mgr_item_desc);
    }

    @Override
    public void refresh() {
        // Rereads the same string resource, because this card has no pending-state branch that
        // could change its subtitle.
        setSubtitle(getDescription());
    }

    @Override
    public void onClick(Activity activity, View v) {
        LogUtil.log(ConfigStrings.get(""), ConfigStrings.get(""));
        ARouter.getInstance()
                .build(ConfigStrings.get(""))
                .navigation();
        // Action byte 2 marks a tap; onRefresh sends the same first byte with 1.
        SimpleReport.send((byte) 21, (byte) 2);
        MultiByteReport.report((byte) 2, (byte) 16, (byte) 2);
    }

    @Override
    public void onRefresh() {
        SimpleReport.send((byte) 21, (byte) 1);
        setDirty(true);
    }

    @Override
    public int getFuncType() {
        return 7;
    }
}
