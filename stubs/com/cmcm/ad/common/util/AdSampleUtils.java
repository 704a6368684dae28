// Stand-in for the cmcm ad SDK: the ad sampling bucket of this install (0 = not sampled; the stand-in samples nothing).
package com.cmcm.ad.common.util;

import android.content.Context;

public final class AdSampleUtils {
    private AdSampleUtils() {
    }

    public static int getSampleCode(Context context) {
        return 0;
    }
}
