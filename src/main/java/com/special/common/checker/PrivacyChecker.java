package com.special.common.checker;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import com.special.base.application.BaseApplication;

/**
 * Whether the privacy feature can work: the app has usage access, which it needs to see
 * which apps ran.
 */
public final class PrivacyChecker {
    public static final PrivacyChecker INSTANCE = new PrivacyChecker();

    private PrivacyChecker() {
    }

    public boolean check() {
        Context context = BaseApplication.getContext();
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
