// Stand-in for the speed-test SDK's IWangDing: keeps the app context and the ids it was started with.
package com.iwangding.basis;

import android.content.Context;

public class IWangDing {
    private static Context context;
    private static String appId;
    private static String appKey;
    private static String deviceId;

    public static synchronized void initialize(Context context, String appId, String appKey, String deviceId) {
        IWangDing.context = context == null ? null : context.getApplicationContext();
        IWangDing.appId = appId;
        IWangDing.appKey = appKey;
        IWangDing.deviceId = deviceId;
    }
}
