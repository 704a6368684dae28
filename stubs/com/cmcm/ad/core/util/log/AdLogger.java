// Stand-in for the cmcm ad SDK: debug log.
package com.cmcm.ad.core.util.log;

import android.util.Log;

public final class AdLogger {
    private AdLogger() {
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
