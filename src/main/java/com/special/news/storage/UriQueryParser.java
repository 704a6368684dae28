/*
 * Reads the query string of a content URI into the pieces the provider needs: a scenario plus
 * group by, having, order by, limit and offset values. parseQueryParams normalizes each optional
 * parameter into a map, storing null when it is missing, empty or equal (ignoring case) to a fixed
 * marker string. The getters then read that map, and getLimit and getOffset also reduce their
 * value to a plain integer string or an empty string.
 */
package com.special.news.storage;

import android.net.Uri;
import android.text.TextUtils;

import com.special.news.StringDecoder;
import com.special.news.model.ONewsScenario;

import java.util.HashMap;
import java.util.Map;

public class UriQueryParser {
    /**
     * Query parameter names; URIs sent to the provider must use these same keys.
     */
    public static final String scenarioKey = StringDecoder.decode("");
    public static final String groupByKey = StringDecoder.decode("");
    public static final String havingKey = StringDecoder.decode("");
    public static final String orderByKey = StringDecoder.decode("");
    public static final String limitKey = StringDecoder.decode("");
    public static final String offsetKey = StringDecoder.decode("");

    /**
     * Always puts all five keys, so an absent parameter shows up as a key mapped to null; a URI
     * with no limit parameter yields limit -> null.
     */
    public static Map<String, String> parseQueryParams(Uri uri) {
        Map<String, String> params = new HashMap<String, String>();

        String groupBy = uri.getQueryParameter(groupByKey);
        if (TextUtils.isEmpty(groupBy) || StringDecoder.decode("").equalsIgnoreCase(groupBy)) {
            params.put(groupByKey, null);
        } else {
            params.put(groupByKey, groupBy);
        }

        String having = uri.getQueryParameter(havingKey);
        if (TextUtils.isEmpty(having) || StringDecoder.decode("").equalsIgnoreCase(having)) {
            params.put(havingKey, null);
        } else {
            params.put(havingKey, having);
        }

        String orderBy = uri.getQueryParameter(orderByKey);
        if (TextUtils.isEmpty(orderBy) || StringDecoder.decode("").equalsIgnoreCase(orderBy)) {
            params.put(orderByKey, null);
        } else {
            params.put(orderByKey, orderBy);
        }

        String limit = uri.getQueryParameter(limitKey);
        if (TextUtils.isEmpty(limit) || StringDecoder.decode("").equalsIgnoreCase(limit)) {
            params.put(limitKey, null);
        } else {
            params.put(limitKey, limit);
        }

        String offset = uri.getQueryParameter(offsetKey);
        if (TextUtils.isEmpty(offset) || StringDecoder.decode("").equalsIgnoreCase(offset)) {
            params.put(offsetKey, null);
        } else {
            params.put(offsetKey, offset);
        }

        return params;
    }

    /**
     * A missing or empty scenario parameter falls back to ONewsScenario.ofType((byte) -1) instead
     * of null, so callers always get a scenario to build a table name from.
     */
    public static ONewsScenario parseScenario(Uri uri) {
        ONewsScenario scenario;
        String scenarioCode = uri.getQueryParameter(scenarioKey);
        if (!TextUtils.isEmpty(scenarioCode)) {
            scenario = ONewsScenario.fromString(scenarioCode);
        } else {
            scenario = ONewsScenario.ofType((byte) -1);
        }
        return scenario;
    }

    /**
     * Same logic as parseScenario; the provider uses this one in every branch except the paging
     * and scenario-item query branches.
     */
    public static ONewsScenario parseScenarioUri(Uri uri) {
        ONewsScenario scenario;
        String scenarioCode = uri.getQueryParameter(scenarioKey);
        if (!TextUtils.isEmpty(scenarioCode)) {
            scenario = ONewsScenario.fromString(scenarioCode);
        } else {
            scenario = ONewsScenario.ofType((byte) -1);
        }
        return scenario;
    }

    /**
     * The empty-string default applies only to a null map; with a map from parseQueryParams the
     * result can be null.
     */
    public static String getGroupBy(Map<String, String> params) {
        String groupBy = "";

        if (params != null) {
            groupBy = params.get(UriQueryParser.groupByKey);
        }

        return groupBy;
    }

    public static String getHaving(Map<String, String> params) {
        String having = "";
        if (params != null) {
            having = params.get(UriQueryParser.havingKey);
        }

        return having;
    }

    public static String getOrderBy(Map<String, String> params) {
        String orderBy = "";
        if (params != null) {
            orderBy = params.get(UriQueryParser.orderByKey);
        }

        return orderBy;
    }

    /**
     * Round-trips through Integer.parseInt so only a plain integer is returned: "20" stays "20",
     * "007" becomes "7", and "abc" or an out-of-range value like "99999999999" becomes "". The map
     * must not be null here.
     */
    public static String getLimit(Map<String, String> params) {
        String limit = params.get(UriQueryParser.limitKey);
        if (TextUtils.isEmpty(limit)) {
            limit = "";
        } else {
            try {
                limit = String.valueOf(Integer.parseInt(limit));
            } catch (Exception e) {
                limit = "";
            }
        }

        return limit;
    }

    /**
     * Same normalization as getLimit, so a missing or unparsable offset comes back as an empty
     * string, never null.
     */
    public static String getOffset(Map<String, String> params) {
        String offset = params.get(UriQueryParser.offsetKey);
        if (TextUtils.isEmpty(offset)) {
            offset = "";
        } else {
            try {
                offset = String.valueOf(Integer.parseInt(offset));
            } catch (Exception e) {
                offset = "";
            }
        }

        return offset;
    }
}
