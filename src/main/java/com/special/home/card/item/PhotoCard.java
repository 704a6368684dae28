/*
 * Builds the photo-clean entry of the home list, enabled only when PhotoChecker passes. The
 * subtitle is a default text unless the CardGuard state for id 8 is pending and not dismissed. In
 * that case a text with a random count is used and id 8 is marked shown. A tap reports the action
 * along with whether that state was active, then opens the photo clean page through HomeRouter.
 */
package com.special.home.card.item;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.special.common.checker.PhotoChecker;
import com.special.common.guard.CardGuard;
import com.special.home.ConfigStrings;
import com.special.home.R;
import com.special.home.provider.HomeRouter;
import com.special.home.report.MultiByteReport;
import com.special.home.report.SimpleReport;
import com.special.utils.LogUtil;

import java.util.Random;

public class PhotoCard extends ListItemCard {
    Context context;

    public PhotoCard(Context context) {
        this.context = context;
        setTitle(context.getString(R.string.main_photo_item_title));
        setSubtitle(getDescription());
        setIcon(R.drawable.icon_main_item_photo);
        setButtonText(context.getString(R.string.main_photo_item_button));
    }

    private String getDescription() {
        // Resetting the changed flag on each call keeps it true only after the highlighted branch
        // has run.
        setSubtitleChanged(false);
        String description = context.getString(R.string.main_photo_item_title_sub_0);
        if (CardGuard.isPending(8) && !CardGuard.isDismissed(8)) {
            setSubtitleChanged(true);
            description = context.getString(R.string.main_photo_item_title_sub_1, randomCount());
            CardGuard.markShown(8);
        }
        return description;
    }

    private String randomCount() {
        Random random = new Random();
        // nextInt(400) gives 0..399, % 201 folds that to 0..200, and +200 gives 200..400; for
        // example, 250 % 201 = 49 yields 249.
        return String.valueOf(random.nextInt(400) % 201 + 200);
    }

    @Override
    public void refresh() {
        setSubtitle(getDescription());
    }

    @Override
    public void onClick(Activity activity, View v) {
        LogUtil.log(ConfigStrings.get(""), ConfigStrings.get(""));
        openPhotoPage();
    }

    @Override
    public boolean isEnabled() {
        return PhotoChecker.INSTANCE.check();
    }

    private void openPhotoPage() {
        SimpleReport.send((byte) 14, (byte) 2);
        // The last byte is 1 when getState(8) equals 8 and id 8 is not dismissed, otherwise 2.
        MultiByteReport.report((byte) 2, (byte) 5,
                CardGuard.getState(8) == 8
                        && !CardGuard.isDismissed(8)
                        ? (byte) 1 : (byte) 2);
        HomeRouter.getInstance().openPhotoClean();
    }

    @Override
    public void onRefresh() {
        // Only reports and flags the card dirty; the subtitle is rebuilt by refresh.
        SimpleReport.send((byte) 14, (byte) 1);
        setDirty(true);
    }

    @Override
    public int getFuncType() {
        return 5;
    }
}
