/*
 * Holds a HashMap of string parameters. getParams returns the live map, so callers' edits persist.
 */
package com.special.news.connection;

import java.util.HashMap;
import java.util.Map;

public class ParamsHolder {
    private Map<String, String> params;

    public ParamsHolder() {
        params = new HashMap<>();
    }

    public Map<String, String> getParams() {
        return params;
    }

}
