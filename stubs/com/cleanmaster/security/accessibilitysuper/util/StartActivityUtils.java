// Stand-in for the accessibility library's StartActivityUtils: opens the device's auto-start settings.
package com.cleanmaster.security.accessibilitysuper.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

public class StartActivityUtils {
    /** The caller reads the result of the settings page under this request code. */
    public static final int REQUEST_AUTO_START = 9998;

    /** Auto-start pages of the phone makers' system managers; the first that resolves is opened. */
    private static final String[][] AUTO_START_PAGES = {
            {"com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
            {"com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"},
            {"com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"},
            {"com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
            {"com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"},
            {"com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
            {"com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"},
            {"com.meizu.safe", "com.meizu.safe.permission.SmartBGActivity"},
            {"com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"},
            {"com.letv.android.letvsafe", "com.letv.android.letvsafe.AutobootManageActivity"},
    };

    /**
     * Starts, for result {@link #REQUEST_AUTO_START}, the first auto-start page the device has, else
     * the app's details page in the system settings.
     *
     * @return true when a page was started
     */
    public static boolean startToAutoStartSetting(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        for (String[] page : AUTO_START_PAGES) {
            Intent intent = new Intent().setComponent(new ComponentName(page[0], page[1]));
            if (pm.resolveActivity(intent, 0) != null && start(activity, intent)) {
                return true;
            }
        }
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        return start(activity, details);
    }

    private static boolean start(Activity activity, Intent intent) {
        try {
            activity.startActivityForResult(intent, REQUEST_AUTO_START);
            return true;
        } catch (RuntimeException e) {
            // not exported or gone: SecurityException / ActivityNotFoundException
            return false;
        }
    }
}
