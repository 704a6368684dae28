/*
 * Assembles a system-information record as one string that alternates ConfigStrings separators
 * with values such as time, build info, device id and locale details, then hands it to
 * InfocReporter.setParam. Each helper reads one value from the application context or the default
 * locale. The locale helpers swallow exceptions and return a fallback instead.
 */
package com.special.home.report;

import com.special.base.application.BaseApplication;
import com.special.common.constant.Tags;
import com.special.home.ConfigStrings;
import com.special.utils.DpUtils;
import com.special.utils.XaidUtils;

import java.util.Locale;

/**
 * 系统信息同一用此类进行上报
 */
public class SystemInfoReport {

    public static void report(int result) {
        // Time is in whole seconds: integer division turns 12345 ms into 12.
        String infoc = ConfigStrings.get("")
                +System.currentTimeMillis()/1000  //1 时间
                +ConfigStrings.get("")
                + (XaidUtils.isEnabled() ? 1 : 0)  //2 是否开启xaid
                +ConfigStrings.get("")
                + getBuildInfo()        //3 渠道 + 版本号
                +ConfigStrings.get("")
                + getAdCode()           //4 ad 采样
                +ConfigStrings.get("")
                +getDeviceId()          // 5 设备ID
                +ConfigStrings.get("")
                +getCountryCode()        //6 国家码
                +ConfigStrings.get("")
                + (isDefaultLanguage() ? 1 : 0)   //7 是否默认语言
                +ConfigStrings.get("")
                +result                 //8 结果
                +ConfigStrings.get("")
                +"0"
                +ConfigStrings.get("")
                +"0"
                +ConfigStrings.get("")
                +"10"
                +ConfigStrings.get("")
                +"0"
                +ConfigStrings.get("")
                +"0"
                ;
        com.special.kinfoc.InfocReporter.setParam(ConfigStrings.get(""), infoc, true);
    }
    private static String getDeviceId() {
        // Ids longer than 20 characters are cut to their first 20; shorter ones pass unchanged.
        String appid = String.valueOf(DpUtils.getAppId(BaseApplication.getContext()));
        return appid.length() > 20 ? appid.substring(0, 20) : appid;
    }

    private static int getAdCode() {
        int code = com.cmcm.ad.common.util.AdSampleUtils.getSampleCode(BaseApplication.getContext());
        // A sample code of 0 is replaced by 64; any other code is passed through as is.
        return code == 0 ? 64 : code;
    }

    private static String getBuildInfo() {
        return  DpUtils.getChannel(BaseApplication.getContext())
                + ConfigStrings.get("")
                + DpUtils.getVersion(BaseApplication.getContext());
    }

    private static String getCountryCode(){
        // The result always starts with Tags.LOCALE_TAG; if reading the locale throws or the
        // country is null, that prefix alone is returned.
        String result = Tags.LOCALE_TAG;
        try {
            String country = Locale.getDefault().getCountry();
            if (country != null) {
                result += country;
            }
        } catch (Exception e){}
        return result;
    }


    /**
     * 当前语言版本是否为默认语言版本
     */
    private static boolean isDefaultLanguage() {
        String language = null;
        try {
            language = Locale.getDefault().getLanguage();
        } catch (Exception e){}
        // If reading the language throws, language stays null and equalsIgnoreCase returns false,
        // so the report records 0.
        return Tags.LOCALE_TAG.equalsIgnoreCase(language);
    }
}
