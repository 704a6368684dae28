/*
 * Assembles a request URL from a base, a query path and a map of parameter fragments. Each value
 * in that map is a whole fragment built by putEncoded: the key, a separator and the URL-encoded
 * value. The first construction fills the static DEFAULTS once from ApplicationHolder's device and
 * app data. Every instance then copies DEFAULTS into its own map, and later putParam or add calls
 * replace entries by key. build appends the fragments after the base and query.
 */
package com.special.news.entry;

import android.content.Context;
import android.text.TextUtils;

import com.special.news.StringDecoder;
import com.special.news.callback.Payload;
import com.special.news.connection.ApplicationHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UrlBuilder implements Payload {

    public static final String PREFIX = StringDecoder.decode("");
    /**
     * Static and shared by all instances; it stays filled once the first constructor call
     * populates it.
     */
    private static Map<String, String> DEFAULTS;
    protected String baseUrl;
    protected int port;
    protected String query;
    protected Map<String, String> params;

    static {
        DEFAULTS = new HashMap();
    }

    public UrlBuilder() {
        baseUrl = "";
        port = 80;
        query = "";
        params = new HashMap();
        // Shared default parameters are collected once and merged into every instance
        if (DEFAULTS.isEmpty()) {
            // ApplicationHolder.instance must be set before the first UrlBuilder is created, or
            // this dereference fails.
            Context context = ApplicationHolder.instance.getContext();
            putEncoded(DEFAULTS, StringDecoder.decode(""), StringDecoder.decode(""));
            putEncoded(DEFAULTS, StringDecoder.decode(""), ApplicationHolder.instance.getDeviceInfo().getImei(context));
            putEncoded(DEFAULTS, StringDecoder.decode(""), ApplicationHolder.instance.getDeviceInfo().getModel());
            putEncoded(DEFAULTS, StringDecoder.decode(""), ApplicationHolder.instance.getDeviceInfo().getOsVersion());
            putEncoded(DEFAULTS, StringDecoder.decode(""), ApplicationHolder.instance.getDeviceInfo().getBrand());
            putEncoded(DEFAULTS, StringDecoder.decode(""), ApplicationHolder.instance.getDeviceInfo().getMacAddress(context));
            putEncoded(DEFAULTS, StringDecoder.decode(""), String.valueOf(4));
            putEncoded(DEFAULTS, StringDecoder.decode(""), ApplicationHolder.instance.getAppVersion());
            putEncoded(DEFAULTS, StringDecoder.decode(""), ApplicationHolder.instance.getChannelId());
            putEncoded(DEFAULTS, StringDecoder.decode(""), ApplicationHolder.instance.getProductId());
        }
        // params is still empty here, so the instance ends up with its own copy of DEFAULTS. Later
        // putParam calls change only this copy, not the shared defaults.
        HashMap<String, String> all = new HashMap<>();
        all.putAll(params);
        try {
            all.putAll(DEFAULTS);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        params = all;
    }

    /**
     * Stored verbatim and appended after the base and its separator in build.
     */
    public UrlBuilder query(String path) {
        query = path;
        return this;
    }

    /**
     * Each add method calls putParam with a fixed key, so calling it again replaces the earlier
     * value.
     */
    protected void addAppId(String value) {
        putParam(StringDecoder.decode(""), value);
    }

    public void addToken(String token) {
        putParam(StringDecoder.decode(""), token);
    }

    protected void addDevice(String device) {
        putParam(StringDecoder.decode(""), device);
    }

    protected void addChannel(String channel) {
        putParam(StringDecoder.decode(""), channel);
    }

    protected void addVersion(String version) {
        putParam(StringDecoder.decode(""), version);
    }

    protected void addNetwork(String network) {
        putParam(StringDecoder.decode(""), network);
    }

    protected void addLocale(String locale) {
        putParam(StringDecoder.decode(""), locale);
    }

    protected UrlBuilder putParam(String key, String value) {
        // A null value becomes "", so the fragment keeps its key and separator.
        if (value == null) {
            value = "";
        }

        putEncoded(params, key, value);
        return this;
    }

    /**
     * Stores the full fragment under the bare key rather than the raw value. URLEncoder turns a
     * value such as "x y" into "x+y". If encoding throws, the fragment keeps only the key and
     * separator.
     */
    public static Map<String, String> putEncoded(Map<String, String> map, String key, String value) {
        if (value == null) {
            value = "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(key).append(StringDecoder.decode(""));
        try {
            sb.append(URLEncoder.encode(value, StringDecoder.decode("")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Duplicate keys overwrite, so the last value written wins.
        map.put(key, sb.toString());
        return map;
    }

    public String build() {
        StringBuilder sb = new StringBuilder();
        // The base is trimmed, and the separator is added only when the base does not already end
        // with it, so it never appears twice.
        String base = baseUrl.trim();
        sb.append(base);
        if (!base.endsWith(StringDecoder.decode("")))
            sb.append(StringDecoder.decode(""));
        sb.append(query);
        if (!params.isEmpty()) {
            // The fragments come out in HashMap iteration order, not the order they were added.
            sb.append(TextUtils.join(StringDecoder.decode(""), params.values()));
        }
        return sb.toString();
    }

    public void addSession(String keySession) {
        putParam(StringDecoder.decode(""), keySession);
    }
}
