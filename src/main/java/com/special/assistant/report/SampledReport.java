/*
 * Sends a realtime report of a position, a uri string and a network code. When CloudConfigSwitches
 * reports debug mode, calls are thinned out by random sampling.
 */
package com.special.assistant.report;

import com.cmcm.ad.data.common.utils.net.NetUtils;
import com.special.assistant.StringCipher;
import com.special.assistant.cloudconfig.CloudConfigSwitches;
import com.special.base.application.BaseApplication;
import com.special.kinfoc.BaseInfocReport;

import java.util.Random;

public class SampledReport extends BaseInfocReport {
    private SampledReport() {
        super(StringCipher.decrypt(""));
    }

    /**
     * The one-argument form passes a single space as the uri rather than null.
     */
    public static void report(int position) {
        report(position, " ");
    }

    public static void report(int position, String uri) {
        // In debug mode only about one call in 20 is reported
        if (CloudConfigSwitches.isDebugMode() && !isSampled(20)) {
            return;
        }
        SampledReport report = new SampledReport();
        report.enableRealtime();
        report.putByte(StringCipher.decrypt(""), (byte) position);
        report.putByte(StringCipher.decrypt(""), (byte) position);
        report.putString(StringCipher.decrypt(""), uri);
        report.putByte(StringCipher.decrypt(""), (byte) getNetworkType());
        report.report();
    }

    /**
     * Same mapping as the other network helpers: the first of four StringCipher names equal to the
     * NetUtils type gives 2, 4, 8 or 16, otherwise 0.
     */
    private static int getNetworkType() {
        String netType = NetUtils.getNetworkTypeName(BaseApplication.getContext(), StringCipher.decrypt(""));
        if (netType.equals(StringCipher.decrypt(""))) {
            return 2;
        }
        if (netType.equals(StringCipher.decrypt(""))) {
            return 4;
        }
        if (netType.equals(StringCipher.decrypt(""))) {
            return 8;
        }
        if (netType.equals(StringCipher.decrypt(""))) {
            return 16;
        }
        return 0;
    }

    // Returns true roughly once in rate calls; a non-positive rate always samples
    protected static boolean isSampled(int rate) {
        // The bound is clamped to at least 1 because Random.nextInt throws
        // IllegalArgumentException for a bound of zero or less. With bound 1, nextInt always
        // returns 0. Each call seeds a fresh Random from the clock.
        int bound;
        if (rate > 0) {
            bound = rate;
        } else {
            bound = 1;
        }
        return new Random(System.currentTimeMillis()).nextInt(bound) == 0;
    }
}
