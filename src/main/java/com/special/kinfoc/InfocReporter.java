package com.special.kinfoc;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The public parameters added to every report row ({@link BaseInfocReport#report()}).
 */
public class InfocReporter {

    private static final Map<String, String> PARAMS = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    private InfocReporter() {
    }

    /**
     * Sets a public parameter for the rows written from now on; with logNow the parameter is also
     * written to the log at once.
     */
    public static void setParam(String key, String value, boolean logNow) {
        PARAMS.put(key == null ? "" : key, value == null ? "" : value);
        if (logNow) {
            Log.i(BaseInfocReport.TAG, "param " + key + "=" + value);
        }
    }

    static Map<String, String> getParams() {
        synchronized (PARAMS) {
            return new LinkedHashMap<>(PARAMS);
        }
    }
}
