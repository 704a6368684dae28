/*
 * Works out which of two runtime permissions the app still lacks and, when any is missing, either
 * routes to a guide screen or shows a dialog asking for them. hasGuideToShow and launchGuide both
 * call getMissingPermissions, so the check runs against whatever activity PermissionGuide last
 * stored. launchGuide increments the persisted launch count in AppSettings and reports it on both
 * paths. The static onRequestPermissionsResult takes the system's result arrays, clears the
 * guide-shown flag, then reports or acts on each permission in turn.
 */
package com.special.home.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.service.PermanentService;
import com.special.common.util.AppStyleUtil;
import com.special.home.ConfigStrings;
import com.special.home.R;
import com.special.home.report.CounterReport;
import com.special.home.settings.AppSettings;
import com.special.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CleanPermissionGuide extends PermissionGuide {
    /**
     * Scene value passed to the guide route as an int extra; it is set only by the constructor.
     */
    private int scene;

    public CleanPermissionGuide(int scene) {
        this.scene = scene;
    }

    @Override
    public boolean hasGuideToShow() {
        ArrayList missingPermissions = getMissingPermissions();
        return missingPermissions.size() > 0;
    }

    @Override
    public void requestGuide(int requestCode) {
        launchGuide(requestCode);
    }

    private void launchGuide(final int requestCode) {
        // Recomputed here instead of reusing the list from hasGuideToShow, so a permission granted
        // between the two calls is not asked for again. An empty list returns before anything is
        // shown or counted.
        final ArrayList<String> missingPermissions = getMissingPermissions();
        if (missingPermissions.size() <= 0) {
            return;
        }
        // isRequestPending returns false, so this routing branch is the one taken.
        if (!isRequestPending()) {
            // The route result comes back under requestCode + 103, e.g. 5 becomes 108. That keeps
            // it apart from 19, used for the direct permission request, and 601, used after a
            // denial.
            ARouter.getInstance().build(ConfigStrings.decode("")).withInt(ConfigStrings.decode(""), scene).navigation(activity, requestCode + 103);
            // The launch count is incremented and the new value reported, then the guide-shown
            // flag is set; onRequestPermissionsResult clears that flag again.
            AppSettings.getInstance().incrementLaunchCount();
            CounterReport.reportCount(AppSettings.getInstance().getLaunchCount());
            AppSettings.getInstance().setGuideShown(true);
        } else {
            showDialog(activity.getString(R.string.dialog_home_permission_guide_clean_title),
                    buildContentMessage(missingPermissions),  R.drawable.home_pop_first_top_bg, new GuideCallback() {
                        @Override
                        public void onClose() {
                            // Close reports 2 and confirm reports 1, each before dismissing the
                            // dialog field that showDialog assigned.
                            CounterReport.reportByte((byte) 2);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onConfirm() {
                            CounterReport.reportByte((byte) 1);
                            // toArray fills the presized array, so the request gets exactly the
                            // missing names; the results reach the activity under request code 19.
                            String[] perms = new String[missingPermissions.size()];
                            ActivityCompat.requestPermissions(activity, missingPermissions.toArray(perms), 19);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
            // Unlike the routing path, this path counts the launch but leaves the guide-shown flag
            // unchanged.
            AppSettings.getInstance().incrementLaunchCount();
            CounterReport.reportCount(AppSettings.getInstance().getLaunchCount());
        }
    }

    @SuppressLint("InlinedApi")
    private ArrayList<String> getMissingPermissions() {
        ArrayList<String> arrayList = new ArrayList<>();
        // Two permissions are checked in a fixed order, so the list holds zero, one or two names.
        // The second is checked only on API 16 (Jelly Bean) and above.
        if (ActivityCompat.checkSelfPermission(activity, ConfigStrings.decode("")) != PackageManager.PERMISSION_GRANTED) {
            arrayList.add(ConfigStrings.decode(""));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(activity, ConfigStrings.decode("")) != PackageManager.PERMISSION_GRANTED) {
            arrayList.add(ConfigStrings.decode(""));
        }
        return arrayList;
    }

    private String buildContentMessage(List<String> list) {
        // Null or empty input gives an empty message.
        if (list == null || list.size() == 0) {
            return "";
        }
        List<String> tips = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            String permission = list.get(i);
            // Maps each permission to a tip. Two different permissions share the storage tip, and
            // the contains check keeps it to one entry, so missing both still gives a single
            // storage tip.
            if (permission.equals(ConfigStrings.decode(""))) {
                tips.add(activity.getString(R.string.dialog_home_permission_guide_phone_state));
            } else if (permission.equals(ConfigStrings.decode("")) || permission.equals(ConfigStrings.decode(""))) {
                String sdCardStoreGuide = activity.getString(R.string.dialog_home_permission_guide_external_storage);
                if (!tips.contains(sdCardStoreGuide)) {
                    tips.add(sdCardStoreGuide);
                }
            } else if (permission.equals(ConfigStrings.decode(""))) {
                tips.add(activity.getString(R.string.dialog_home_permission_guide_find_location));
            }
        }
        // Each tip is wrapped in the HTML template before joining: two tips give template(A) + and
        // + template(B), three or more use the and1 separator and then and, showing only the first
        // three. The joined text then fills the content string.
        String tipTemplate = activity.getString(R.string.dialog_home_permission_guide_content_tip_html);
        String content;
        if (tips.size() == 1) {
            String tipText = String.format(tipTemplate, tips.get(0));
            content = getFormattedString(R.string.dialog_home_permission_guide_clean_permission_content, tipText);
        } else if (tips.size() == 2) {
            String tipText = String.format(tipTemplate, tips.get(0))
                    + activity.getString(R.string.dialog_home_permission_guide_and)
                    + String.format(tipTemplate, tips.get(1));
            content = getFormattedString(R.string.dialog_home_permission_guide_clean_permission_content, tipText);
        } else {
            String tipText = String.format(tipTemplate, tips.get(0))
                    + activity.getString(R.string.dialog_home_permission_guide_and1)
                    + String.format(tipTemplate, tips.get(1))
                    + activity.getString(R.string.dialog_home_permission_guide_and)
                    + String.format(tipTemplate, tips.get(2));
            content = getFormattedString(R.string.dialog_home_permission_guide_clean_permission_content, tipText);
        }
        return content;
    }

    /**
     * Formats the string resource with one argument, so the resource must hold a single
     * placeholder.
     */
    private String getFormattedString(int resId, String append) {
        return String.format(activity.getString(resId), append);
    }


    /**
     * Returns a constant false, which sends launchGuide down its routing branch.
     */
    private static boolean isRequestPending() {
        return false;
    }

    public static void onPermissionGranted() {
    }

    @SuppressLint("InlinedApi")
    public static void onRequestPermissionsResult(final Activity activity, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Cleared before any result is inspected, so a grant or a denial both reset the flag set
        // by launchGuide.
        AppSettings.getInstance().setGuideShown(false);
        // permissions and grantResults are parallel arrays read at the same index, so grantResults
        // must be at least as long as permissions.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted();
                String permission = permissions[i];
                // Each matched granted permission reports a fixed total code from 1 to 4. The
                // first one also prepares and then starts PermanentService, in that order.
                if (permission.equals(ConfigStrings.decode(""))) {
                    PermanentService.prepare();
                    PermanentService.start();
                    CounterReport.reportTotal(1);
                } else if (permission.equals(ConfigStrings.decode(""))) {
                    CounterReport.reportTotal(3);
                } else if (permission.equals(ConfigStrings.decode(""))) {
                    CounterReport.reportTotal(2);
                } else if (permission.equals(ConfigStrings.decode(""))) {
                    CounterReport.reportTotal(4);
                }
            } else if (AppStyleUtil.isPrimaryStyle() || AppStyleUtil.isSecondaryStyle()) {
                if (ConfigStrings.decode( "").equals(permissions[i]) && StringUtils.isEmpty(activity.getIntent().getStringExtra(ConfigStrings.decode(""))) ) {
                    ARouter.getInstance()
                            .build(ConfigStrings.decode(""))
                            .withInt(ConfigStrings.decode(""), 3)
                            .navigation(activity, 601);
                }
            }
        }
    }
}
