package com.special.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.special.base.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the user for the runtime (dangerous) permissions the manifest declares and the user has not yet
 * granted. A request stays pending while any of them is still missing.
 */
public class PermissionRequester {

    private static final int DEFAULT_REQUEST_CODE = 112;

    private static volatile boolean requested;
    private static volatile int lastRequestCode = DEFAULT_REQUEST_CODE;

    private PermissionRequester() {
    }

    /** True when permissions were asked for and some of them are still not granted. */
    public static boolean isRequestPending() {
        if (!requested) {
            return false;
        }
        Context context = BaseApplication.getContext();
        if (context == null || missingPermissions(context).length == 0) {
            requested = false;
            return false;
        }
        return true;
    }

    /** Asks again, with the request code of the last request. */
    public static void requestPermission(Activity activity) {
        request(activity, lastRequestCode);
    }

    /** Asks for the missing permissions; the answer comes to the activity's onRequestPermissionsResult. */
    public static void request(Activity activity, int requestCode) {
        String[] missing = missingPermissions(activity);
        if (missing.length == 0) {
            requested = false;
            return;
        }
        requested = true;
        lastRequestCode = requestCode;
        ActivityCompat.requestPermissions(activity, missing, requestCode);
    }

    private static String[] missingPermissions(Context context) {
        List<String> missing = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        String[] declared;
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            declared = info.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            declared = null;
        }
        if (declared == null) {
            return new String[0];
        }
        for (String permission : declared) {
            if (isDangerous(pm, permission)
                    && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    private static boolean isDangerous(PackageManager pm, String permission) {
        try {
            PermissionInfo info = pm.getPermissionInfo(permission, 0);
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
