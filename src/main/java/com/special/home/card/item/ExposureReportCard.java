/*
 * Acts as a list entry with no texts and no click action. Its only job is to send two reports and
 * mark itself dirty each time onRefresh fires, and it reports the same func type, 99, as NoopCard.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.view.View;

import com.special.home.report.SimpleReport;

/**
 * 统计曝光数
 */
public class ExposureReportCard extends ListItemCard {
    @Override
    public void onRefresh() {
        SimpleReport.send((byte) 18, (byte) 1);
        SimpleReport.send((byte) 17, (byte) 1);
        setDirty(true);
    }

    @Override
    public int getFuncType() {
        return 99;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onClick(Activity activity, View button) {

    }
}
