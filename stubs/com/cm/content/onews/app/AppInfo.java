// Stand-in for the news SDK's AppInfo: reads the app's label from PackageManager.
package com.cm.content.onews.app;

import android.content.Context;

public class AppInfo {

    public static String getAppName(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label != null ? label.toString() : "";
    }
}
