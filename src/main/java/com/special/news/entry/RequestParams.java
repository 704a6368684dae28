/*
 * Assembles request parameters on top of UrlBuilder. The constructor sets the base URL and fills
 * the common app, device, network, locale and session values from ApplicationHolder.instance and
 * its provider, then merges the holder's extra params. The static createVariant methods add a
 * query chosen by the holder, and each setter stores one value under a key from StringDecoder.
 * ApplicationHolder.instance must be set before any instance is built, because every path reads
 * it.
 */
package com.special.news.entry;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.special.news.StringDecoder;
import com.special.news.connection.ApplicationHolder;

import java.util.Locale;

public class RequestParams extends UrlBuilder {
    public static final String KEY_PRIMARY;
    public static final String KEY_SECONDARY;
    public static final String KEY_TERTIARY;

    public static String cachedValue;
    public static int defaultLimit;

    static {
        KEY_PRIMARY = StringDecoder.decode("");
        KEY_SECONDARY = StringDecoder.decode("");
        KEY_TERTIARY = StringDecoder.decode("");
        cachedValue = StringDecoder.decode("");
        defaultLimit = 10;
    }

    public static RequestParams createVariant1() {
        RequestParams params = new RequestParams();
        params.query = ApplicationHolder.instance.queryForVariant1();
        return params;
    }

    public static RequestParams createVariant2() {
        RequestParams params = new RequestParams();
        params.query = ApplicationHolder.instance.queryForVariant2();
        return params;
    }

    public static RequestParams createVariant3() {
        RequestParams params = new RequestParams();
        params.query = ApplicationHolder.instance.queryForVariant3();
        return params;
    }

    public static RequestParams createVariant4() {
        RequestParams params = new RequestParams();
        params.query = ApplicationHolder.instance.queryForVariant4();
        return params;
    }

    public static RequestParams createVariant5() {
        RequestParams params = new RequestParams();
        params.query = ApplicationHolder.instance.queryForVariant5();
        return params;
    }

    /**
     * Unlike the other five factories, this one calls setAppKey a second time, with KEY_PRIMARY,
     * after the constructor has already set the holder's key.
     */
    public static RequestParams createVariant6() {
        RequestParams params = new RequestParams();
        params.query = ApplicationHolder.instance.queryForVariant6();
        params.setAppKey(KEY_PRIMARY);
        return params;
    }

    public RequestParams() {
        this.baseUrl = ApplicationHolder.instance.getBaseUrl();
        Context context = ApplicationHolder.instance.getContext();

        this.setAppKey(ApplicationHolder.instance.getAppKey());
        this.addChannel(ApplicationHolder.instance.getProvider().getChannel(context));
        this.addDevice(ApplicationHolder.instance.getProvider().getDevice(context));
        this.addVersion(ApplicationHolder.instance.getProvider().getVersion(context));
        this.addNetwork(ApplicationHolder.instance.getProvider().getNetwork(context));
        this.addAppId(String.valueOf(ApplicationHolder.instance.getAppId()));
        // The token slot carries the locale string from getLocale, built from the system
        // configuration's language and country.
        this.addToken(getLocale(context));
        this.addLocale(ApplicationHolder.instance.getProvider().getLocaleTag(context));

        // The custom token is written only when it is non-null and non-empty; otherwise no entry
        // for it is added.
        String customToken = ApplicationHolder.instance.getCustomToken();
        if (!TextUtils.isEmpty(customToken)) {
            setCustomToken(customToken);
        }

        this.addSession(getSessionValue());
        // The extras are copied in last with putAll, so an extra whose key matches a parameter set
        // above replaces that value.
        this.params.putAll(ApplicationHolder.instance.getExtras().getParams());
    }

    public void setCustomToken(String value) {
        putParam(StringDecoder.decode(""), value);
    }

    /**
     * Formats with Locale.US so the pattern is applied without the device's own locale rules; a
     * language-only locale gives an empty country string, which passes through as is.
     */
    public static String getLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return String.format(Locale.US, StringDecoder.decode(""),
                locale.getLanguage(), locale.getCountry());
    }

    public void setScenario(String value) {
        putParam(StringDecoder.decode(""), value);
    }

    /**
     * String.valueOf turns a null Uri into the text "null" rather than throwing.
     */
    public void setScenarioUri(Uri value) {
        putParam(StringDecoder.decode(""), String.valueOf(value));
    }

    public void setMode(String value) {
        putParam(StringDecoder.decode(""), value);
    }

    /**
     * The int is stored as its decimal text, so 20 becomes "20".
     */
    public void setLimit(int value) {
        putParam(StringDecoder.decode(""), String.valueOf(value));
    }

    public void setTitle(String value) {
        putParam(StringDecoder.decode(""), value);
    }

    public void setExtra(String value) {
        putParam(StringDecoder.decode(""), value);
    }

    public void setAppKey(String value) {
        putParam(StringDecoder.decode(""), value);
    }

    public void setTag(String value) {
        putParam(StringDecoder.decode(""), value);
    }

    public void setRecommendJson(String value) {
        putParam(StringDecoder.decode(""), value);
    }

    public void setMessages(String value) {
        putParam(StringDecoder.decode(""), value);
    }

    @Override
    public String build() {
        return super.build();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both give the decoded fallback instead of the
     * holder's token.
     */
    public String getSessionValue() {
        String token = ApplicationHolder.instance.getSessionToken();
        if (TextUtils.isEmpty(token)) {
            return StringDecoder.decode("");
        }
        return token;
    }
}
