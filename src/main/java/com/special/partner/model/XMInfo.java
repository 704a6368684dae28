/*
 * Holds the partner constants (ad-source codes, app key, place id, URL extra key) and builds
 * request values from them. addAdSources turns ad codes into a comma list, getActivityURL puts
 * that list and the device id into the activity page URL, and getDeviceId picks the first
 * non-empty id from three ScreenState sources.
 */
package com.special.partner.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.StringDef;

import com.special.common.device.ScreenState;
import com.special.common.utils.AppInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class XMInfo {

    @StringDef({ADT_BYTE, ADT_TENCENT, ADT_KS, ADT_BAIDU})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdType {
    }

    /**
     * 字节
     */
    public static final String ADT_BYTE = "1";

    /**
     * 腾讯
     */
    public static final String ADT_TENCENT = "2";

    /**
     * 快手
     */
    public static final String ADT_KS = "3";

    /**
     * 百度
     */
    public static final String ADT_BAIDU = "4";

    /**
     * appKey
     */
    public static final String APP_KEY = "YOUR_APP_KEY";

    public static final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * PLACE ID
     */
    public static final String PLACE_ID = "8687";

    /**
     * 前端 URL Key
     */
    public static final String URL = "url";

    /**
     * 获取用于拼接在 URL 中的广告商字符串
     */
    public static String addAdSources(String... adSources) {
        // No codes at all yields ADT_BYTE alone.
        if (adSources == null || adSources.length == 0) {
            return ADT_BYTE;
        }

        StringBuilder adStringBuilder = new StringBuilder();
        // Each code gets a leading comma, then the first comma is cut: ("1","2","3") gives
        // ",1,2,3", then "1,2,3".
        for (String adSource : adSources) {
            adStringBuilder.append(",");
            adStringBuilder.append(adSource);
        }

        String adSourceString = adStringBuilder.toString();
        // A single empty code leaves just ",", whose length is 1, so it is returned unchanged.
        if (!TextUtils.isEmpty(adSourceString) && adSourceString.length() > 1) {
            adSourceString = adSourceString.substring(1);
        }

        return adSourceString;
    }

    /**
     * 获取小满前端地址
     */
    public static String getActivityURL(Context context, String adSources) {
        // adSources is appended as given, for example "1,2,3" from addAdSources; the device id is
        // looked up again on each call.
        return "https://saas.hixiaoman.com" + "/activity/index?"
                + "appKey=" + APP_KEY
                + "&placeId=" + PLACE_ID
                + "&consumerId=" + ScreenState.getConsumerId()
                + "&apiVersion=107"
                + "&appVersion=" + AppInfo.getVersionCode()
                + "&extData="
                + "&deviceId=" + getDeviceId(context)
                + "&adSources=" + adSources;
    }

    public static String getDeviceId(Context context) {
        // Tries the device id, then the unique id, then the fallback id; the fallback result is
        // returned even if it is empty.
        String deviceId = ScreenState.getDeviceId(context);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = ScreenState.getUniqueId();
        }

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = ScreenState.getFallbackId(context);
        }

        return deviceId;
    }

}
