// Stand-in for the cmcm ad SDK: debug log.
package com.cmcm.ad.base.util.log;

import android.util.Log;

public final class AdLog {
    private AdLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
